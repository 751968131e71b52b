/*
 * Routes paywall actions for a stack of registered presentation screens, acting on the most
 * recently added listener, whose properties supply the shared presentation state. processAction
 * first offers an action to an optional app interceptor. The interceptor's Boolean callback
 * decides whether continueAction runs the built-in behaviour (refresh after login, purchase,
 * restore, close, navigation, promo code, placement or presentation) or only hides progress.
 * Listeners must be added with addListener before actions arrive, since listener calls do nothing
 * on an empty list. resetToNormalState uses viewWithAction to restore a view's state when a
 * purchase or restore is not carried out.
 */
package io.fenteno.views.template

import android.app.Activity
import android.net.Uri
import io.fenteno.ext.ComponentState
import io.fenteno.ext.PLYAlertMessage
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.PLYPresentationAction
import io.fenteno.ext.PLYPresentationActionParameters
import io.fenteno.ext.PLYPresentationInfo
import io.fenteno.ext.PLYProductViewResult
import io.fenteno.ext.Fenteno
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.PLYError
import io.fenteno.models.PLYInternalPresentation
import io.fenteno.models.PLYPlan
import io.fenteno.views.template.containers.ContainerView
import io.fenteno.views.template.models.Component
import io.fenteno.views.template.views.FentenoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PLYViewController {
    /**
     * Registration order forms the stack: the last element is the screen on top, used by
     * currentActivity, current and most dispatches below.
     */
    internal val listeners: MutableList<Listener> = mutableListOf()
    internal val currentActivity: Activity?
        get() = listeners.lastOrNull()?.activity

    var planToBuy: PLYPlan? = null
    var purchaseResult: PLYProductViewResult? = null
    var paywallActionHandler: ((PLYPresentationInfo?, PLYPresentationAction, PLYPresentationActionParameters, (Boolean) -> Unit) -> Unit)? = null
    var defaultCallbackResultHandler: ((PLYProductViewResult, PLYPlan?) -> Unit)? = null
    /**
     * Null when no listener is registered or the top listener returns no properties, so every
     * current?. call below then does nothing.
     */
    val current: PresentationProperties?
        get() = listeners.lastOrNull()?.properties()

    /**
     * Pairs a view with the state it should return to; resetToNormalState applies that state and
     * clears the pair.
     */
    var viewWithAction: Pair<FentenoView<*>, ComponentState>? = null

    fun addContainer(containerView: ContainerView<*>) {
        current?.addContainer(containerView)
    }

    fun addListener(listener: Listener) {
        // Duplicates are ignored, so a listener is notified once per broadcast and a single remove
        // in removeListener unregisters it.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /**
     * Runs on Dispatchers.Default and returns whatever the top presentation returns, or null when
     * there is none.
     */
    suspend fun applyDimensionsConstraints() = withContext(Dispatchers.Default) {
        current?.applyDimensionsConstraints()
    }

    suspend fun applySelectedForPlan(component: Component, planVendorId: String?, reset: Boolean = false) {
        withContext(Dispatchers.Default) {
            // A null vendor id skips the call entirely rather than clearing any selection.
            planVendorId?.let {
                current?.applySelectedForPlan(component, it, reset)
            }
        }
    }

    suspend fun applySelectedForPresentation(component: Component, presentationVendorId: String?, reset: Boolean = false) {
        withContext(Dispatchers.Default) {
            presentationVendorId?.let {
                current?.applySelectedForPresentation(component, it, reset)
            }
        }
    }

    fun close(closeAll: Boolean = false) {
        if (closeAll) {
            // Close from the most recent listener to the oldest
            listeners.toList().asReversed().forEach {
                it.onClose()
            }
        }
        else listeners.lastOrNull()?.onClose()
    }

    internal fun continueAction(
        action: PLYPresentationAction,
        parameters: PLYPresentationActionParameters
    ) {
        when(action) {
            PLYPresentationAction.LOGIN -> {
                // The top screen is refreshed only once the app has really logged the user in;
                // otherwise an error is logged and the screen is left unchanged.
                if (Fenteno.isAnonymous()){
                    PLYLogger.e("Your loginTappedHandler returned that you loggedIn your user but Fenteno is still in anonymous mode. Make sure you called `Fenteno.userLogin()` before calling back the handler.")
                }
                else {
                    listeners.lastOrNull()?.onRefresh()
                }
            }
            PLYPresentationAction.PURCHASE -> {
                val plan = parameters.plan
                // Needs both a plan in the parameters and a running mode that can validate
                // transactions; if either is missing, highlighted views are reset instead.
                if (plan != null && Fenteno.runningMode.checkCanValidateTransaction()) {
                    listeners.lastOrNull()?.onPurchase(plan)
                } else {
                    PLYLogger.e("You are currently in ${Fenteno.runningMode.name} mode that doesn't handle transactions and you don't listen to purchase action using the purchase interceptor.\nYou should do one of the following:\n- use the interceptor and handle the purchase actions\n- set Fenteno to handle transactions using one of the following mode: transactionOnly or full")
                    resetToNormalState()
                }
            }
            PLYPresentationAction.RESTORE -> {
                if (Fenteno.runningMode.checkCanValidateTransaction()) {
                    listeners.lastOrNull()?.onRestore()
                } else {
                    // A restore that the running mode cannot validate is dropped without a log;
                    // only the view state is reset.
                    resetToNormalState()
                }
            }
            // Closes only the top screen, not the whole stack.
            PLYPresentationAction.CLOSE -> close()
            PLYPresentationAction.NAVIGATE -> navigate(parameters.title, parameters.url)
            PLYPresentationAction.PROMO_CODE -> listeners.lastOrNull()?.onOpenPromoCode()
            PLYPresentationAction.OPEN_PLACEMENT -> openPlacement(parameters.placement)
            PLYPresentationAction.OPEN_PRESENTATION -> openPresentation(parameters.presentation)
            else -> { }
        }
    }

    private fun navigate(title: String, uri: Uri?) {
        val urlString = uri?.toString()

        when {
            // The PDF test runs first and ignores case, so a path ending in /terms.PDF opens as a
            // PDF even when the URL is http.
            urlString != null && uri?.path?.endsWith(".pdf", ignoreCase = true) == true -> {
                listeners.lastOrNull()?.onOpenPdfFile(title, urlString)
            }
            // Matches both http and https; any other non-null URI, such as a custom scheme,
            // becomes an external deep link, and a null URI does nothing.
            urlString != null && urlString.startsWith("http") -> {
                listeners.lastOrNull()?.onOpenWebView(title, urlString)
            }
            uri != null -> {
                listeners.lastOrNull()?.onOpenExternalDeepLink(uri.toString())
            }
        }
    }

    private fun openPlacement(placement: String?) {
        placement?.let {
            PLYEventManager.newEvent(PLYEvent.PlacementOpened(it))
            listeners.lastOrNull()?.onOpenPlacement(it)
        }
    }

    private fun openPresentation(presentation: String?) {
        // Falls back to the presentation selected on the top screen; the event and the open both
        // happen only when some id is found.
        val value = presentation ?: current?.selectedPresentationId
        value?.let {
            PLYEventManager.newEvent(PLYEvent.PresentationOpened(it))
            listeners.lastOrNull()?.onOpenPresentation(it)
        }
    }

    internal fun getPlanToPurchase(planVendorId: String?): PLYPlan? {
        // An explicit vendor id wins over the selected plan. All products' plans are flattened and
        // the first match is taken, so a vendor id shared by two products resolves to the earlier
        // product.
        val planId = planVendorId ?: current?.selectedPlanId
        var plans: MutableList<PLYPlan> = mutableListOf()
        PLYManager.storage.products.forEach { plans.addAll(it.plans) }
        val selectedPlan = plans.firstOrNull { it.vendorId == planId }

        if (selectedPlan == null) {
            // When no plan matches, an error is shown and null is returned without recording any
            // event.
            listeners.lastOrNull()?.onDisplayError(PLYAlertMessage.InAppError(PLYError.ProductNotFound))
            return null
        } else {
            // The selected plan is recorded before PurchaseTapped is emitted.
            PLYEvent.setSelectedPlan(selectedPlan.vendorId)
            PLYEventManager.newEvent(PLYEvent.PurchaseTapped())
        }

        return selectedPlan
    }

    internal fun hideProgress() {
        // Sent to every listener, not only the top one.
        listeners.forEach {
            it.hideProgress()
        }
    }

    fun onContainersLoaded() {
        listeners.lastOrNull()?.onContainersLoaded()
    }

    fun processAction(action: PLYPresentationAction, parameters: PLYPresentationActionParameters, required: Boolean = false) {
        var interceptor = paywallActionHandler

        if (interceptor != null) {
            val activity = currentActivity

            val currentPresentation: PLYInternalPresentation? = current?.presentation
            val info = PLYPresentationInfo(
                activity,
                PLYStoreManager.contentId,
                currentPresentation?.vendorId,
                currentPresentation?.placementVendorId,
                currentPresentation?.audienceVendorId,
                currentPresentation?.abTestVendorId,
                currentPresentation?.abTestVariantVendorId
            )

            // A callback value of true hands the action back to the SDK; false means the app
            // handled it.
            interceptor.invoke(info, action, parameters) {
                if (it) {
                    // Required actions are never run by the SDK, even when the interceptor
                    // declines them.
                    if (required) PLYLogger.i("Cannot execute action ${action.value} as it must be handled by application")
                    else {
                        PLYLogger.i("Executing action ${action.value} as it wasn't handled by interceptor.")
                        continueAction(action, parameters)
                    }
                }
                else {
                    // A cancellation event is recorded only for purchases the SDK itself could
                    // have validated; showLogs is false, so the check stays silent.
                    if (action == PLYPresentationAction.PURCHASE && Fenteno.runningMode.checkCanValidateTransaction(showLogs = false)) {
                        PLYEventManager.newEvent(PLYEvent.PurchaseCancelledByApp(parameters.plan?.vendorId))
                    }

                    PLYLogger.i("Interceptor executed action ${action.value}. Skipping SDK execution.")
                    hideProgress()
                }
            }

            // Logged after invoke, so an interceptor that calls back synchronously produces its
            // result logs before this line.
            PLYLogger.i("Passing action ${action.value} to interceptor")
        }
        else {
            if (required) {
                PLYLogger.i("Cannot execute action ${action.value} as it must be handled by application")
            } else {
                PLYLogger.d("Executing action ${action.value} as no interceptor was declared.")
                continueAction(action, parameters)
            }
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun resetToNormalState() {
        // Forcing normal first makes the stored state apply as a fresh change; without a stored
        // view, every container of the top presentation is reset instead.
        viewWithAction?.let {
            it.first.updateState(ComponentState.normal)
            it.first.updateState(it.second)
            viewWithAction = null
        } ?: run {
            current?.containers?.forEach {
                it.updateState(ComponentState.normal)
            }
        }
    }

    suspend fun restoreState() {
        current?.restoreState()
    }

    fun setupFocus() {
        current?.setupFocus()
    }

    fun updateAllLabels() {
        current?.containers?.forEach { it.updateLabels() }
    }

    /**
     * Each registered presentation screen implements this; PLYViewController calls these methods
     * on the top listener, except hideProgress, which reaches every listener.
     */
    interface Listener {
        val activity: Activity?
        fun onClose()
        fun onDisplayError(alertMessage: PLYAlertMessage?)
        fun presentation(): PLYInternalPresentation?
        fun properties(): PresentationProperties?
        fun hideProgress()
        fun onPurchase(plan: PLYPlan)
        fun onRestore()
        fun onRefresh()
        fun restoreState()
        fun onOpenPdfFile(title: String, url: String)
        fun onOpenWebView(title: String, url: String)
        fun onOpenExternalDeepLink(url: String)
        fun onOpenPlacement(placement: String)
        fun onOpenPresentation(presentation: String)
        fun onOpenPromoCode()
        fun onContainersLoaded()
    }
}
