/*
 * Measures a plain View so that, unlike the framework's default, an AT_MOST spec shrinks it to its
 * suggested minimum instead of filling the offered space. Exact specs still take their full size,
 * so a thin line needs an exact dimension or a minimum width or height.
 */
package io.fenteno.views.template.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PLYSeparator : View {

    constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

    }

    /**
     * The suggested minimums come from the view's minimum size and its background's minimum size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize2(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize2(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    companion object {
        /**
         * With a suggested size of 2, UNSPECIFIED gives 2, AT_MOST 300 gives 2, AT_MOST 1 gives 1,
         * and EXACTLY 300 gives 300. An unknown mode keeps 2.
         */
        private fun getDefaultSize2(size: Int, measureSpec: Int): Int {
            var result = size
            val specMode = MeasureSpec.getMode(measureSpec)
            val specSize = MeasureSpec.getSize(measureSpec)
            when (specMode) {
                MeasureSpec.UNSPECIFIED -> {
                    result = size
                }

                MeasureSpec.AT_MOST -> {
                    result = Math.min(size, specSize)
                }
                MeasureSpec.EXACTLY -> result = specSize
            }
            return result
        }
    }
}
