/*
 * Shows an indeterminate progress bar for a Loader component; draw passes the min and max bounds
 * to setParams and tints the bar from the style colour.
 */
package io.fenteno.views.template.children

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import io.fenteno.views.parseColor
import io.fenteno.views.template.models.Loader
import io.fenteno.views.template.views.PLYProgressBar

internal class LoaderView(
    override val context: Context,
    override val component: Loader,
) : ChildView<Loader>(context, component) {

    override val view: PLYProgressBar = PLYProgressBar(context)

    override fun draw() {
        super.draw()

        view.setParams(componentMinWidth, componentMaxWidth, componentMinHeight, componentMaxHeight)

        // Only values that start with "#" and are at least seven characters long are tried; others
        // leave the tint untouched, and a parse failure falls back to gray.
        component.style().color?.let {
            if (it.startsWith("#") && it.length >= 7) {
                try {
                    view.indeterminateTintList = ColorStateList.valueOf(it.parseColor(defaultColor = Color.GRAY))
                } catch (e: Exception) {
                    view.indeterminateTintList = ColorStateList.valueOf(Color.GRAY)
                }
            }
        }
    }

 }
