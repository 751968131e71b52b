/*
 * Keeps a public rect with the view's on-screen bounds, refreshed after every layout pass while
 * the view is attached. init creates the paint, the rect, the reusable location array and the
 * layout listener. onAttachedToWindow registers the listener and onDetachedFromWindow removes it,
 * so the order is create, attach, then layouts update rect. setOnSnipsListener keeps only the
 * first listener it receives.
 */
package com.telrevo.karaoke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrevo.karaoke.snip.OnSnipsListener;

public class SnipAppCompatTextView extends AppCompatTextView
{
	private Paint paint = null;
	public Rect rect = null;
	/**
	 * Reused on every update so that layout passes do not allocate a new array.
	 */
	private int[] locationOnScreen = null;

	private OnSnipsListener listener = null;

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

	public SnipAppCompatTextView(Context context)
	{
		super(context);
		init();
	}

	public SnipAppCompatTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SnipAppCompatTextView(Context context, AttributeSet attrs,
								 int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		this.paint = new Paint();
		this.paint.setColor(Color.RED);
		this.paint.setStyle(Paint.Style.FILL);

		this.rect = new Rect();
		this.locationOnScreen = new int[2];
		// This runs after every layout pass while the view is attached, so rect tracks moves and
		// resizes.
		this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout()
			{
				updateRect();
			}
		};
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The same listener instance is added here and removed on detach, which lets the removal
		// find it.
		this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		this.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
		super.onDetachedFromWindow();
	}

	// Keeps rect in sync with the view's on-screen bounds
	private void updateRect()
	{
		// The array receives the x and y of the top-left corner in screen coordinates. For
		// example, a view at (100, 300) that is 200 by 50 gets the rect 100, 300, 300, 350.
		this.getLocationOnScreen(this.locationOnScreen);

		this.rect.left = this.locationOnScreen[0];
		this.rect.top = this.locationOnScreen[1];
		this.rect.right = this.rect.left + this.getWidth();
		this.rect.bottom = this.rect.top + this.getHeight();

		// Requests a redraw once the bounds change.
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	public void setOnSnipsListener(OnSnipsListener listener)
	{
		// While a listener is set, later calls are ignored, and this class offers no way to clear
		// it.
		if (this.listener == null)
		{
			this.listener = listener;
		}
	}
}
