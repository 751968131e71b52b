/*
 * Shows an indeterminate grey spinner whose measured size can be limited by optional bounds.
 * setParams stores minimum and maximum width and height, and onMeasure rewrites the parent's specs
 * with them before ProgressBar measures itself.
 */
package io.fenteno.views.template.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ProgressBar

class PLYProgressBar : ProgressBar {
    private var componentMinWidth = 0
    private var componentMinHeight = 0
    private var componentMaxWidth = 0
    private var componentMaxHeight = 0

    /**
     * Only a code-side constructor exists, so this view is built programmatically rather than
     * inflated from XML.
     */
    constructor(context: Context) : super(context) {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(Color.GRAY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        MeasureSpec.getSize(widthMeasureSpec)
        MeasureSpec.getSize(heightMeasureSpec)
        // The maximum is checked first and the minimum second. With max 48, min 64 and EXACTLY
        // 100, the size goes to 48 and then to 64, always in EXACTLY mode.
        if (componentMaxWidth > 0) {
            if (componentMaxWidth < MeasureSpec.getSize(widthMeasureSpec)) {
                val mode = MeasureSpec.getMode(widthMeasureSpec)
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(componentMaxWidth, mode)
            }
        }
        if (componentMinWidth > 0) {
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
     * Values at 0 or below disable that bound. The new values are read on the next onMeasure.
     */
    fun setParams(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int) {
        componentMinWidth = minWidth
        componentMaxWidth = maxWidth
        componentMinHeight = minHeight
        componentMaxHeight = maxHeight
    }
}
