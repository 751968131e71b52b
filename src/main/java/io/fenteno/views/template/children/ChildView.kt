/*
 * Base for leaf components whose content is one Android view: each subclass supplies view, and
 * getComponentView returns that same instance to FentenoView.
 */
package io.fenteno.views.template.children

import android.content.Context
import android.view.View
import io.fenteno.views.template.models.Component
import io.fenteno.views.template.views.FentenoView

internal abstract class ChildView<out T : Component>(
    override val context: Context,
    override val component: T,
) : FentenoView<T>(context, component) {

    abstract val view: View

    override fun getComponentView(): View { return view }

}
