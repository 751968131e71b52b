/*
 * Draws a separator line for a Separator component, sizing its layout params from orientation and
 * thickness and filling it with the style colour.
 */
package io.fenteno.views.template.children

import android.content.Context
import android.view.ViewGroup
import io.fenteno.views.computeHeight
import io.fenteno.views.computeWidth
import io.fenteno.views.parseColor
import io.fenteno.views.px
import io.fenteno.views.template.models.Separator
import io.fenteno.views.template.views.PLYSeparator
import kotlin.math.roundToInt

internal class SeparatorView(
    override val context: Context,
    override val component: Separator,
) : ChildView<Separator>(context, component) {

    override val view: PLYSeparator = PLYSeparator(context)

    override fun setup(parent: ViewGroup) {
        super.setup(parent)

        val thickness = component.style().thickness
        // Only an explicit false is vertical; null counts as horizontal. Thickness becomes the
        // cross dimension, for example a thickness of 2 becomes 2.px() rounded, and it defaults to
        // 1.px() when unset. The length falls back to -1.
        if (component.isHorizontal == false) {
            view.layoutParams = ViewGroup.LayoutParams(thickness?.px()?.roundToInt() ?: 1.px(), component.style().height?.let { view.computeHeight(it, -1) } ?: -1)
        } else {
            view.layoutParams = ViewGroup.LayoutParams(component.style().width?.let { view.computeWidth(it, -1) } ?: -1, thickness?.px()?.roundToInt() ?: 1.px())
        }

        component.style().color?.let {
            this@SeparatorView.view.setBackgroundColor(it.parseColor())
        }
    }
}
