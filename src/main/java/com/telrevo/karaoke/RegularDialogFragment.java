/*
 * Shows a dialog with a title, a scrolling text, a main button and an optional cancel button, all
 * filled from values passed to the full constructor. onCreate picks a bottom or middle theme, and
 * onCreateView inflates the matching layout, sets up the window and wires the buttons to the
 * listener. The main button calls onButtonClick and closes the dialog 50 ms later on the main
 * thread, while cancel closes first and then calls onButtonCancelClick. The back key is consumed
 * every time but closes the dialog only when canDismiss is true.
 */
package com.telrevo.karaoke;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class RegularDialogFragment extends DialogFragment
{
	private Context context = null;

	/**
	 * Gates the back key; it starts false and this class never changes it.
	 */
	private boolean canDismiss = false;
	private RegularDialogFragmentListener regularDialogFragmentListener = null;

	private String title = null;
	private String text = null;
	private String button = null;
	private String buttonCancel = null;
	public static final String TAG = "RegularDialogFragment";
	/**
	 * Chooses both the theme in onCreate and the layout in onCreateView, so the two always match.
	 */
	private boolean middleDialog = false;

	/**
	 * Only this constructor sets the fields. An instance from the no-arg constructor has a null
	 * context; onCreate closes it.
	 */
	public RegularDialogFragment(Context context, String title, String text, String button, String buttonCancel, boolean middleDialog, RegularDialogFragmentListener regularDialogFragmentListener)
	{
		super();
		this.context = context;
		this.title = title;
		this.text = text;
		this.button = button;
		this.buttonCancel = buttonCancel;
		this.regularDialogFragmentListener = regularDialogFragmentListener;
		this.middleDialog = middleDialog;
	}

	public RegularDialogFragment()
	{
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Re-created by the system through the no-arg constructor: the texts and the listener are
		// gone, so the dialog closes instead of coming back empty.
		if (context == null)
			dismiss();
		// setStyle has to run before the dialog is built, which happens after onCreate. When
		// middleDialog is set, the second call replaces this bottom theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_NoDim);
		if (middleDialog)
			setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Bottom_Dialog_NoDimMiddle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = null;

		if (middleDialog)
		{
			view = inflater.inflate(R.layout.regular_dialog_fragment_middle, container);
		} else
		{
			view = inflater.inflate(R.layout.regular_dialog_fragment, container);
		}

		final Dialog dialog = getDialog();

		// The listener is installed before the context check, so even a re-created, empty instance
		// handles back.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (getCanDismiss(RegularDialogFragment.this))
					{
						dismiss();
					}
					// Returning true consumes back whether or not the dialog closed, so the
					// dialog's own cancel on back never runs.
					return true;
				} else
				{
					return false; // pass on to be processed as normal
				}
			}
		});

		// A re-created instance has no texts to show, and onCreate has already asked for it to
		// close.
		if (context == null)
		{
			return null;
		}

		dialog.setCanceledOnTouchOutside(false);

		try
		{
			// A failure to add this flag is ignored, and the rest of the window setup still runs.
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		} catch (Exception e)
		{

		}

		// With FLAG_NOT_TOUCH_MODAL, touches outside the window reach the windows behind it, and
		// the watch flag above also reports them to this dialog.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Without this flag, the status bar and navigation bar colors set below have no effect.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		dialog.getWindow().setStatusBarColor(context.getResources().getColor(com.telrevo.karaoke.R.color.color_transparent));
		// Clears any system UI visibility flags, which returns the bars to their default
		// appearance.
		dialog.getWindow().getDecorView().setSystemUiVisibility(0);
		dialog.getWindow().setNavigationBarColor(context.getResources().getColor(com.telrevo.karaoke.R.color.dm_color_on_dark));

		TextView titleTextView = (TextView) view.findViewById(R.id.title);
		// An empty or null title keeps the text the layout already defines; the same holds for the
		// text and the button label.
		if (Utilities.isNotEmpty(title))
		{
			titleTextView.setText(title);
		}

		TextView textTextView = (TextView) view.findViewById(R.id.text);
		// Lets a long body scroll inside its TextView without a surrounding ScrollView.
		textTextView.setMovementMethod(new ScrollingMovementMethod());
		if (Utilities.isNotEmpty(text))
		{
			textTextView.setText(text);
		}

		TextView buttonTextView = (TextView) view.findViewById(R.id.button);
		if (Utilities.isNotEmpty(button))
		{
			buttonTextView.setText(button);
		}
		buttonTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if (getRegularDialogFragmentListener(RegularDialogFragment.this) != null)
					getRegularDialogFragmentListener(RegularDialogFragment.this).onButtonClick();
				// The listener runs first and the dialog closes 50 ms later; a failure to dismiss
				// is ignored.
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						try
						{
							dialog.dismiss();
						} catch (Exception e)
						{

						}
					}
				}, 50);
			}
		});

		// Mudar o botão cancel:
		TextView buttonCancelView = view.findViewById(R.id.buttonCancel);
		// The cancel button shows only when a non-empty label is given, otherwise it is GONE and
		// has no click handler.
		if (Utilities.isNotEmpty(buttonCancel))
		{
			buttonCancelView.setVisibility(View.VISIBLE);
			if (Utilities.isNotEmpty(buttonCancel))
				buttonCancelView.setText(buttonCancel);
			buttonCancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					Log.d("clean_log", "button cancel clicked");
					try
					{
						// Unlike the main button, cancel closes the dialog before notifying the
						// listener.
						dialog.dismiss();
					} catch (Exception e)
					{

					}
					if (getRegularDialogFragmentListener(RegularDialogFragment.this) != null)
						getRegularDialogFragmentListener(RegularDialogFragment.this).onButtonCancelClick();
				}
			});
		} else
		{
			buttonCancelView.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Static accessors let the anonymous listeners read the fields of the enclosing dialog.
	 */
	public static boolean getCanDismiss(RegularDialogFragment dialog)
	{
		return dialog.canDismiss;
	}

	public static RegularDialogFragmentListener getRegularDialogFragmentListener(RegularDialogFragment dialog)
	{
		return dialog.regularDialogFragmentListener;
	}

	public interface RegularDialogFragmentListener
	{
		void onButtonClick();

		/**
		 * The default does nothing, so listeners only need to implement onButtonClick.
		 */
		default void onButtonCancelClick()
		{
		}
	}
}
