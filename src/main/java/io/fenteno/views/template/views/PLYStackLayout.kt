/*
 * Applies optional minimum and maximum bounds to a LinearLayout's measure specs. setParams records
 * the bounds, and onMeasure clamps each spec's size, keeping its mode, before LinearLayout
 * measures and arranges the children.
 */
package io.fenteno.views.template.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

internal class PLYStackLayout : LinearLayout {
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
        // A child-wrapping stack under AT_MOST 800 with max 600 is measured as AT_MOST 600, so its
        // children share at most 600.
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
        // Runs after the maximum check, so a minimum larger than the maximum overrides it.
        if (componentMinHeight > 0) {
            if (componentMinHeight > MeasureSpec.getSize(heightMeasureSpec)) {
                val mode = MeasureSpec.getMode(heightMeasureSpec)
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(componentMinHeight, mode)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Non-positive arguments leave that dimension unclamped.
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
