/*
 * Limits the size a parent offers this ConstraintLayout to optional minimum and maximum bounds
 * before the normal constraint measurement runs. setParams stores four bounds, and each later
 * onMeasure rebuilds the width and height specs from them while keeping the parent's measure mode.
 * A bound of zero or less is ignored.
 */
package io.fenteno.views.template.views

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

internal class PLYFrameLayout : ConstraintLayout {
    /**
     * All four bounds start at 0, so there is no clamping until setParams is called; they are
     * compared directly with MeasureSpec sizes.
     */
    private var componentMinWidth = 0
    private var componentMinHeight = 0
    private var componentMaxWidth = 0
    private var componentMaxHeight = 0


    constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        MeasureSpec.getSize(widthMeasureSpec)
        MeasureSpec.getSize(heightMeasureSpec)
        // Max is applied before min, so min wins when it is larger. For example, AT_MOST 500 with
        // max 300 and min 400 becomes AT_MOST 300 and then AT_MOST 400.
        if (componentMaxWidth > 0) {
            if (componentMaxWidth < MeasureSpec.getSize(widthMeasureSpec)) {
                val mode = MeasureSpec.getMode(widthMeasureSpec)
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(componentMaxWidth, mode)
            }
        }
        if (componentMinWidth > 0) {
            // An UNSPECIFIED spec usually carries size 0, so a positive minimum turns it into that
            // size while the mode stays UNSPECIFIED.
            if (componentMinWidth > MeasureSpec.getSize(widthMeasureSpec)) {
                val mode = MeasureSpec.getMode(widthMeasureSpec)
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(componentMinWidth, mode)
            }
        }
        if (componentMaxHeight > 0) {
            if (componentMaxHeight < MeasureSpec.getSize(heightMeasureSpec)) {
                val mode = MeasureSpec.getMode(heightMeasureSpec)
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(componentMaxHeight, mode)
            }
        }
        if (componentMinHeight > 0) {
            if (componentMinHeight > MeasureSpec.getSize(heightMeasureSpec)) {
                val mode = MeasureSpec.getMode(heightMeasureSpec)
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(componentMinHeight, mode)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Only stores the values without requesting layout, so they take effect on the next measure
     * pass.
     */
    fun setParams (
        minWidth: Int,
        maxWidth: Int,
        minHeight: Int,
        maxHeight: Int
    ) {
        componentMinWidth = minWidth
        componentMaxWidth = maxWidth
        componentMinHeight = minHeight
        componentMaxHeight = maxHeight
    }

}
