/*
 * Turns two inputs into one StateFlow of TemplateViewState that the paywall view collects: the
 * listener callbacks from PLYViewController and the global Fenteno.purchaseState stream. On
 * construction it registers itself with the controller, then resets the store state and collects
 * purchase outcomes. Each outcome becomes an alert, a recorded result or a progress reset, but
 * only when it matches this view's presentation id. User actions such as close, open link,
 * purchase and restore are emitted as states on the Main dispatcher under a single job; destroy()
 * cancels that job and unregisters the listener. purchase() checks existing subscriptions before
 * buying. getPresentation() and verifyConfiguration() emit LoadFailure plus a closing alert when
 * they fail.
 */
package io.fenteno.views.template

import android.app.Activity
import android.content.Context
import io.fenteno.common.getActivity
import io.fenteno.ext.PLYAlertMessage
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.ext.PLYProductViewResult
import io.fenteno.ext.Fenteno
import io.fenteno.ext.State
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.PLYError
import io.fenteno.models.PLYInternalPresentation
import io.fenteno.models.PLYPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Serves as both the controller listener and its own coroutine scope; the owner must call
 * destroy(), or the registration made in init keeps this instance and its context referenced by
 * PLYViewController.
 */
internal class PLYTemplateViewModel(
    private val context: Context
) : PLYViewController.Listener, CoroutineScope {
    /**
     * Parent job of every coroutine launched here; cancelling it stops the purchase-state
     * collection and any pending emits.
     */
    private val job = Job()
    /**
     * Set by the owner; the controller reads it back through presentation().
     */
    var presentation: PLYInternalPresentation? = null
    /**
     * Its presentationId filters purchase states and is passed to PLYPresentationManager when
     * loading a presentation.
     */
    var viewProperties: PLYPresentationViewProperties? = null
    var properties: PresentationProperties? = null

    /**
     * Starts as Empty; being a StateFlow, it drops an emission equal to the current value, and a
     * slow collector sees only the latest state.
     */
    private val _state = MutableStateFlow<TemplateViewState>(TemplateViewState.Empty)
    val state = _state.asStateFlow()

    init {
        PLYViewController.addListener(this)

        // The store state is set to Empty before collection begins, and collection waits one
        // second; it then runs until the flow completes or job is cancelled.
        launch {
            PLYStoreManager.updateState(State.Empty)
            delay(1000)
            Fenteno.purchaseState.collect { onPurchaseStateChanged(it) }
        }
    }

    /**
     * Maps each purchase-state outcome to UI effects: alerts, the result and plan recorded on
     * PLYViewController, events, or clearing progress.
     */
    private suspend fun onPurchaseStateChanged(state: State) {
        // Only react to purchase states of the presentation shown by this view
        if (PLYViewController.current?.presentation?.vendorId != viewProperties?.presentationId) return
        when(state) {
            is State.Empty -> { /* do nothing */ }
            is State.ConsumedError -> {
                // A fresh ValidationFailed error carries the server's message into the alert.
                val error = PLYError.ValidationFailed()
                error.message = state.message
                _state.emit(TemplateViewState.DisplayAlert(
                    message = PLYAlertMessage.InAppError(error)
                ))
                // Progress is reset here only when no uiListener is set; otherwise it is left
                // untouched.
                if (Fenteno.uiListener == null) {
                    hideProgress()
                }
            }
            is State.RestorationFailed -> {
                // Silent restorations show no alert and leave progress as it is.
                if (state.isSilent) return

                _state.emit(TemplateViewState.DisplayAlert(
                    message = PLYAlertMessage.InAppRestorationError(state.error)
                ))
                if (Fenteno.uiListener == null) {
                    hideProgress()
                }
            }
            is State.RestorationNoProducts -> {
                if (state.isSilent) return

                _state.emit(TemplateViewState.DisplayAlert(
                    message = PLYAlertMessage.InAppError(PLYError.NoProductsToRestore)
                ))
                if (Fenteno.uiListener == null) {
                    hideProgress()
                }
            }
            is State.RestorationComplete -> {
                // Result and plan are recorded before the silent check, so a silent restore still
                // marks the view as RESTORED.
                PLYViewController.purchaseResult = PLYProductViewResult.RESTORED
                PLYViewController.planToBuy = state.plan

                if (state.isSilent) return

                // The text depends on whether a vendor user id is stored; the button closes the
                // controller with true.
                _state.emit(TemplateViewState.DisplayAlert(
                    message = if (PLYManager.storage.vendorUserId != null)
                        PLYAlertMessage.InAppRestorationSuccess
                    else
                        PLYAlertMessage.InAppSuccessUnauthentified,
                    buttonAction = { PLYViewController.close(true) }
                ))
            }
            is State.PurchaseDeferred -> {
                // The event is sent first; the lookup below then finds the product whose plans
                // include planToBuy, so the alert can show that subscription's renewal date.
                PLYEventManager.newEvent(PLYEvent.ReceiptValidated(state.planVendorId))

                // With planToBuy null, or with no stored product or subscription matching,
                // product, plans and subscription all end up null, and the alert gets a null
                // renewal date.
                val product = PLYManager.storage.products.firstOrNull {
                    it.plans.any { plan -> plan.id ==  PLYViewController.planToBuy?.id }
                }

                val plans = product?.plans?.map { it.id }
                val subscription = PLYManager.storage.subscriptions.firstOrNull {
                    plans?.contains(it.plan.id) == true
                }

                _state.emit(TemplateViewState.DisplayAlert(
                    message = PLYAlertMessage.InAppOptionChangedSuccess(
                        subscription?.data?.getFormattedRenewalDate(context)
                    ),
                    buttonAction = {
                        PLYViewController.close(true)
                    }
                ))

                if (Fenteno.uiListener == null) {
                    hideProgress()
                }
            }
            is State.PurchaseComplete -> {
                PLYViewController.purchaseResult = PLYProductViewResult.PURCHASED
                PLYViewController.planToBuy = state.plan

                _state.emit(TemplateViewState.DisplayAlert(
                    message = if (PLYManager.storage.vendorUserId != null)
                        PLYAlertMessage.InAppSuccess
                    else
                        PLYAlertMessage.InAppSuccessUnauthentified,
                    buttonAction = {
                        PLYViewController.close(true)
                    }
                ))
            }
            is State.Error -> {
                // Alerts for any non-null error except payment cancellation and the three
                // cloud-service errors listed.
                if (state.error != null && state.error != PLYError.PaymentCancelled && state.error != PLYError.CloudServiceNetworkConnectionFailed &&
                    state.error != PLYError.CloudServicePermissionDenied && state.error != PLYError.CloudServiceRevoked)
                    _state.emit(TemplateViewState.DisplayAlert(
                        message = PLYAlertMessage.InAppError(state.error)
                    ))

                if (state.error == PLYError.PaymentCancelled) {
                    PLYEventManager.newEvent(PLYEvent.PurchaseCancelled())
                }

                if (state.error == PLYError.ProductNotFound) {
                    _state.emit(TemplateViewState.DisplayAlert(
                        message = PLYAlertMessage.InAppError(state.error)
                    ))
                }

                // Unlike the other failure branches, progress is reset here whether or not a
                // uiListener is set.
                hideProgress()
            }
            is State.AlreadyPurchased -> {
                /** Reset to normal state **/
                hideProgress()
            }
            is State.PurchaseFailed -> {
                // An unavailable store product is also reported as a StoreProductFetchFailed event
                // before the alert.
                if (state.error == PLYError.StoreProductNotAvailable)
                    PLYEventManager.newEvent(PLYEvent.StoreProductFetchFailed(PLYError.StoreProductNotAvailable.message))

                _state.emit(TemplateViewState.DisplayAlert(
                    message = PLYAlertMessage.InAppError(state.error)
                ))
                if (Fenteno.uiListener == null) {
                    hideProgress()
                }
            }
            // These states need no UI reaction from this view.
            State.Disconnected, State.RestoreStarted, State.NotAvailable, is State.RestorePurchases,
            State.Setup, is State.SynchronizePurchases -> { /* do nothing */ }
            is State.ValidatePurchase -> { /* do nothing */ }
        }
    }

    /**
     * Must be called once the view is gone; it cancels all coroutines and unregisters from
     * PLYViewController.
     */
    fun destroy() {
        job.cancel()
        PLYViewController.removeListener(this)
    }

    /**
     * Main dispatcher, so emits and controller calls made from these coroutines run on the UI
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Null when the context is not backed by an Activity.
     */
    override val activity: Activity?
        get() = context.getActivity()

    override fun presentation(): PLYInternalPresentation? = presentation

    override fun properties(): PresentationProperties? = properties

    override fun hideProgress() {
        PLYViewController.resetToNormalState()
    }

    /**
     * The store is told it is ready for a new purchase before the view is asked to close itself.
     */
    override fun onClose() {
        launch {
            PLYStoreManager.readyToPurchase()
            _state.emit(TemplateViewState.SelfClose)
        }
    }

    override fun onContainersLoaded() {
        launch {
            _state.emit(TemplateViewState.Loaded)
        }
    }

    override fun onDisplayError(alertMessage: PLYAlertMessage) {
        launch {
            _state.emit(TemplateViewState.DisplayAlert(alertMessage))
        }
    }

    override fun onOpenExternalDeepLink(url: String) {
        launch {
            _state.emit(TemplateViewState.OpenExternalDeepLink(url))
        }
    }

    override fun onOpenPdfFile(title: String?, url: String) {
        launch {
            _state.emit(TemplateViewState.OpenPDF(title, url))
        }
    }

    override fun onOpenPlacement(id: String?) {
        launch {
            _state.emit(TemplateViewState.OpenPlacement(id))
        }
    }

    override fun onOpenPresentation(id: String?) {
        launch {
            _state.emit(TemplateViewState.OpenPresentation(id))
        }
    }

    override fun onOpenPromoCode() {
        launch {
            _state.emit(TemplateViewState.OpenPromoCode)
        }
    }

    override fun onOpenWebView(title: String?, url: String) {
        launch {
            _state.emit(TemplateViewState.OpenWebView(title, url))
        }
    }

    /**
     * Preview presentations cannot buy: the error is logged and progress is cleared instead of
     * emitting Purchase.
     */
    override fun onPurchase(plan: PLYPlan) {
        if (PLYViewController.current?.presentation?.preview == true) {
            PLYLogger.e("You cannot make purchases in preview mode")
            hideProgress()
            return
        }

        // The view handles the Purchase state, typically by calling purchase() below with its
        // activity.
        launch {
            _state.emit(TemplateViewState.Purchase(plan))
        }
    }

    override fun onRefresh() {
        launch {
            _state.emit(TemplateViewState.RefreshPresentation)
        }
    }

    /**
     * Same preview guard as onPurchase.
     */
    override fun onRestore() {
        if (PLYViewController.current?.presentation?.preview == true) {
            PLYLogger.e("You cannot make purchases in preview mode")
            hideProgress()
            return
        }

        // Unlike onPurchase, no state is emitted; the event is logged and the restore is started
        // directly.
        PLYEventManager.newEvent(PLYEvent.RestoreStarted())
        PLYManager.restorePurchases(false)
    }

    override fun restoreState() {
        launch {
            _state.emit(TemplateViewState.RestoreState)
        }
    }

    /**
     * The returned Job lets the caller cancel or await the check. There are three outcomes:
     * already owned, owned through another store, or a new purchase.
     */
    internal fun purchase(
        activity: Activity?,
        plan: PLYPlan,
        onCancelled: (() -> Unit)? = null
    ): Job = launch {
        /* First we must check if there is already a subscription active */
        val subscriptions = try {
            // If fetching fresh subscriptions throws, the cached subscriptions in storage are
            // used.
            PLYManager.getInternalUserSubscriptions()
        } catch (e: Exception) {
            PLYManager.storage.subscriptions
        }
        val product = PLYManager.productForPlan(plan)
        // Matches on the product, so another plan of the same product also counts.
        val existingSubscriptionToSameProduct = subscriptions.find { it.product.id == product?.id }
        // Matches on the exact store product id, the stricter of the two checks.
        val purchaseRequest = subscriptions.find { it.plan.store_product_id == plan.store_product_id }
        // Exact plan already owned: an AlreadyPremium alert is shown, and its button clears
        // progress.
        if (purchaseRequest != null) {
            PLYLogger.d("Plan already purchased ${purchaseRequest.plan.vendorId}")
            _state.emit(TemplateViewState.DisplayAlert(
                message = PLYAlertMessage.InAppError(PLYError.AlreadyPremium),
                buttonAction = { hideProgress() }
            ))
        } else if (existingSubscriptionToSameProduct?.data?.storeType != null
            && existingSubscriptionToSameProduct.data!!.storeType != PLYStoreManager.storeType) {
            // The same product is held through a different store type, so the user is asked to
            // confirm, shown that store's display name. Example: the existing data has a storeType
            // unlike PLYStoreManager.storeType; a null storeType falls through to a normal
            // purchase.
            _state.emit(
                TemplateViewState.ConfirmPurchase(
                    store = existingSubscriptionToSameProduct.data!!.storeType!!.displayName,
                    plan = plan,
                    onPurchaseClick = onCancelled
                )
            )
        } else {
            // Without an activity, the error is only logged; no purchase starts and progress is
            // not cleared.
            if (activity == null) {
                PLYLogger.e("No activity found as host of Fenteno paywall view")
            } else {
                // planToBuy is set before purchasing; the PurchaseDeferred branch relies on it to
                // find the product.
                PLYViewController.planToBuy = plan
                PLYManager.purchase(activity, plan)
            }
        }
    }

    suspend fun getPresentation(
        template: String?,
        displayMode: PLYPresentationDisplayMode?,
    ): PLYInternalPresentation? {
        try {
           // Tracking fields missing from the fetched presentation are filled from the current
           // controller presentation. Example: a fetched copy with a null abTestId inherits the
           // current one, and a non-null value is kept.
           val p = PLYPresentationManager.getPresentation(viewProperties, displayMode, template)
           val currentP = PLYViewController.current?.presentation
           return p.copy(
               abTestId = p.abTestId ?: currentP?.abTestId,
               abTestVariantId = p.abTestVariantId ?: currentP?.abTestVariantId,
               abTestVariantVendorId = p.abTestVariantVendorId ?: currentP?.abTestVariantVendorId,
               abTestVendorId = p.abTestVendorId ?: currentP?.abTestVendorId,
               placementId = p.placementId ?: currentP?.placementId,
               placementVendorId = p.placementVendorId ?: currentP?.placementVendorId,
               audienceId = p.audienceId ?: currentP?.audienceId,
               audienceVendorId = p.audienceVendorId ?: currentP?.audienceVendorId
           )
        } catch (e: PLYError) {
            // Only PLYError is caught; other exceptions reach the caller. On failure, LoadFailure
            // is emitted before the alert, the alert's button closes the view, and null is
            // returned.
            _state.emit(TemplateViewState.LoadFailure)
            PLYLogger.e("Error fetching presentation ${e.message}", e)
            _state.emit(TemplateViewState.DisplayAlert(
                message = PLYAlertMessage.InAppError(e),
                buttonAction = { onClose() }
            ))
        }
        return null
    }

    suspend fun verifyConfiguration(): Boolean {
        // Null and blank API keys are both rejected before any configuration is attempted.
        if (Fenteno.apiKey.isNullOrBlank()) {
            _state.emit(TemplateViewState.LoadFailure)
            PLYLogger.e("SDK configuration failed : API Key not set")
            _state.emit(TemplateViewState.DisplayAlert(
                message = PLYAlertMessage.InAppError(PLYError.Application("SDK configuration failed : API Key not set")),
                buttonAction = { onClose() }
            ))
            return false
        }

        // isConfigured() returns a pair: first tells whether setup is complete, second names the
        // missing item. Configuration is tried once, then checked again.
        if (!PLYManager.isConfigured().first) {
            PLYManager.setContext(context)
            PLYManager.configure()

            if (!PLYManager.isConfigured().first) {
                _state.emit(TemplateViewState.LoadFailure)
                PLYLogger.e("SDK configuration failed : ${PLYManager.isConfigured().second} not found")
                _state.emit(TemplateViewState.DisplayAlert(
                    message = PLYAlertMessage.InAppError(PLYError.Application("SDK configuration failed : ${PLYManager.isConfigured().second} not found")),
                    buttonAction = { onClose() }
                ))
                return false
            }
        }
        return true
    }
}
