/*
 * Enumerates the states and one-off actions a template view can signal, from alerts and purchase
 * confirmation to navigation targets, purchases and load outcomes. Being sealed, a when over it
 * can be exhaustive without an else branch.
 */
package io.fenteno.views.template

import io.fenteno.ext.PLYAlertMessage
import io.fenteno.models.PLYPlan

internal sealed class TemplateViewState {
    object Empty : TemplateViewState()

    /**
     * block is an optional callback carried along with the alert.
     */
    class DisplayAlert(val alert: PLYAlertMessage, val block: (() -> Unit)? = null) : TemplateViewState()
    /**
     * onCancelled is nullable, so a confirmation may carry no cancel callback.
     */
    class ConfirmPurchase(
        val name: String,
        val plan: PLYPlan,
        val onCancelled: (() -> Unit)?
    ) : TemplateViewState()

    /**
     * The id is nullable here, unlike the non-null url of the web view and PDF states.
     */
    class OpenPresentation(val id: String?) : TemplateViewState()
    class OpenPlacement(val id: String?) : TemplateViewState()
    class OpenWebView(val title: String?, val url: String) : TemplateViewState()
    class OpenPDF(val title: String?, val url: String) : TemplateViewState()
    object OpenPromoCode : TemplateViewState()
    class OpenExternalDeepLink(val url: String) : TemplateViewState()
    class Purchase(val plan: PLYPlan) : TemplateViewState()
    object RefreshPresentation : TemplateViewState()
    object RestoreState : TemplateViewState()
    object Loaded : TemplateViewState()
    object SelfClose : TemplateViewState()

    object LoadFailure: TemplateViewState()
}
