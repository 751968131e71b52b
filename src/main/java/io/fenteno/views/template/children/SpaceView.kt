/*
 * Reserves empty space for a Spacer component, using a drawable View when any colour or gradient
 * style is set and a Space otherwise.
 */
package io.fenteno.views.template.children

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import io.fenteno.views.computeHeight
import io.fenteno.views.computeWidth
import io.fenteno.views.template.models.Spacer

internal class SpaceView(
    override val context: Context,
    override val component: Spacer,
) : ChildView<Spacer>(context, component) {

    override val view: View = if (hasToDraw()) View(context) else Space(context)

    override fun setup(parent: ViewGroup) {
        super.setup(parent)

        // A set size overrides both width and height, so a size of 16 gives a 16-by-16 box through
        // computeWidth and computeHeight, even when width or height is also set.
        val width = if (component.style().size != null) {
            view.computeWidth(component.style().size)
        } else {
            view.computeWidth(component.style().width)
        }

        val height = if (component.style().size != null) {
            view.computeHeight(component.style().size)
        } else {
            view.computeHeight(component.style().height)
        }

        view.layoutParams = ViewGroup.LayoutParams(width, height)
    }

    /**
     * True when any of these six style fields is non-null.
     */
    private fun hasToDraw() = component.style().backgroundColor != null
            || component.style().backgroundGradient != null
            || component.style().color != null
            || component.style().borderColor != null
            || component.style().selectedColor != null
            || component.style().unSelectedColor != null

}
