/*
 * Draws a centred row of dots, one per pager page, with the current page in the selected colour.
 * setPageCount sets the number of dots. setRecyclerView attaches a scroll listener and enables
 * drawing, and setSnapHelper supplies the helper that listener queries. When scrolling stops, the
 * listener turns the settled view's adapter position into currentItem, mirrored for right-to-left
 * layouts, and the setter redraws.
 */
package io.fenteno.views.template.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r_2

import io.fenteno.views.isRightToLeft
import io.fenteno.views.px

internal class PagerIndicator : View {

    /**
     * desiredRadius is recomputed in every onMeasure and stays 0 until the first measure.
     */
    private var count = 0
    private var desiredRadius = 0

    /**
     * Every assignment invalidates, so updates from the scroll listener repaint at once.
     */
    var currentItem = 0
        set(value) {
            field = value
            invalidate()
        }
    private val unselectedPaint = Paint()
    private val selectedPaint = Paint()
    private var pager: RecyclerView? = null
    private var snapHelper:r_2? = null

    private val callback = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Only the idle state updates the selection; positions during a drag or fling are
            // ignored.
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The result of snapHelper.c is treated as the settled child. A null helper or a
                // null result leaves currentItem unchanged.
                snapHelper?.c(recyclerView.layoutManager)?.let { snapView ->
                    val snapPosition = recyclerView.layoutManager?.getPosition(snapView) ?: 0
                    val adapterCount = recyclerView.adapter?.itemCount ?: 1
                    // The index is mirrored for right-to-left: with 5 items, snap position 1
                    // becomes dot 3. A missing adapter counts as 1 item.
                    currentItem = if (isRightToLeft()) {
                        adapterCount - 1 - snapPosition
                    } else {
                        snapPosition
                    }
                }
            }

        }
    }

    init {
        unselectedPaint.color = Color.LTGRAY
        unselectedPaint.style = Paint.Style.FILL_AND_STROKE
        unselectedPaint.isAntiAlias = true

        selectedPaint.color = Color.WHITE
        selectedPaint.style = Paint.Style.FILL_AND_STROKE
        selectedPaint.isAntiAlias = true
    }

    /**
     * Centres are 4 radii apart, one diameter per dot plus a diameter gap. With radius 4 and 5
     * dots, dw is 36 and startX is cx minus 32, giving centres at cx-32, cx-16, cx, cx+16 and
     * cx+32. A total of 0 draws nothing, and a selected index outside the range highlights no dot.
     */
    private fun drawDots(canvas: Canvas, total: Int, selected: Int) {
        // The shared bounds field receives the clip rectangle, so the dots are centred in the
        // visible clip rather than the whole view.
        canvas.getClipBounds(bounds)
        val cx = bounds.centerX().toFloat()
        val cy = bounds.centerY().toFloat()
        val spaces = total - 1 /*spaces between the circles*/
        val dw = desiredRadius * total + desiredRadius * spaces
        var startX = cx - dw + desiredRadius
        for (i in 0 until total) {
            val paint = if (i == selected) selectedPaint else unselectedPaint
            canvas.drawCircle(startX, cy, desiredRadius.toFloat(), paint)
            startX += desiredRadius * 4.0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode) {
            drawDots(canvas, 5 /*arbitrary number for preview*/, 2)
            return
        }
        // Nothing is drawn until setRecyclerView has been called.
        if (pager != null) {
            drawDots(canvas, count, currentItem)
        }
    }

    /**
     * Initialised at construction, before any draw, even though it is declared after onDraw.
     */
    var bounds = Rect()
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        desiredRadius = px(4)
        // The wanted size fits only one dot plus padding. Under UNSPECIFIED or AT_MOST, the view
        // is one dot wide, so a full row needs an exact or wide enough width.
        var desiredWidth = desiredRadius * 2 + (paddingLeft + paddingRight)
        var desiredHeight = desiredRadius * 2 + (paddingTop + paddingBottom)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthAllowed = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightAllowed = MeasureSpec.getSize(heightMeasureSpec)
        when (widthMode) {
            MeasureSpec.UNSPECIFIED -> desiredWidth = desiredWidth
            MeasureSpec.EXACTLY -> desiredWidth = widthAllowed
            MeasureSpec.AT_MOST -> desiredWidth = desiredWidth.coerceAtMost(widthAllowed)
            else -> {}
        }
        when (heightMode) {
            MeasureSpec.UNSPECIFIED -> desiredHeight = desiredHeight
            MeasureSpec.EXACTLY -> desiredHeight = heightAllowed
            MeasureSpec.AT_MOST -> desiredHeight = desiredHeight.coerceAtMost(heightAllowed)
            else -> {}
        }
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)


    /**
     * The colour setters do not invalidate; a new colour appears on the next redraw.
     */
    fun setSelectedColor(color: Int) {
        selectedPaint.color = color
    }

    fun setUnselectedColor(color: Int) {
        unselectedPaint.color = color
    }

    fun setPageCount(count: Int) {
        this.count = count
        // The selection resets to the first page, which is the last index in right-to-left so that
        // it matches the mirrored positions from the listener.
        currentItem = if (isRightToLeft()) count - 1 else 0
        invalidate()
    }

    fun setRecyclerView(pager: RecyclerView) {
        this.pager = pager
        // A listener is added on every call.
        pager.addOnScrollListener(callback)
    }

    /**
     * Without a snap helper, the listener never changes currentItem.
     */
    fun setSnapHelper(snapHelper: r_2) {
        this.snapHelper = snapHelper
    }


}
