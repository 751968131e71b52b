/*
 * Hosts a paywall presentation inside a FrameLayout. On construction it inflates a TV or phone
 * layout, checks the configuration and resolves which presentation to show: either from the cache
 * or from the view model. Once attached, it collects the model's state flow and routes each
 * TemplateViewState to a handler, such as alerts, purchases, links, nested presentations or
 * closing. display builds the component tree into the content frame. onLoaded then finishes
 * loading exactly once, applying default selections, revealing the content and firing the loaded
 * callback. On detach it cancels all coroutines, and onViewDestroyed reports the purchase result
 * or restarts the session of a remaining listener.
 */
package io.fenteno.views.template

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.fenteno.R
import io.fenteno.common.getActivity
import io.fenteno.common.getDeviceType
import io.fenteno.common.isTV
import io.fenteno.common.openPDFUrl
import io.fenteno.common.plyString
import io.fenteno.ext.PLYAlertMessage
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.PLYPresentationAction
import io.fenteno.ext.PLYPresentationActionParameters
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.ext.PLYProductViewResult
import io.fenteno.ext.Fenteno
import io.fenteno.ext.State
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.managers.PLYProductsManager
import io.fenteno.managers.PLYSessionManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.PLYInternalPresentation
import io.fenteno.models.PLYPlan
import io.fenteno.views.PLYActivity
import io.fenteno.views.PLYTVLinkActivity
import io.fenteno.views.PLYWebViewActivity
import io.fenteno.views.getComponentView
import io.fenteno.views.getCurrentDate
import io.fenteno.views.parseColor
import io.fenteno.views.px
import io.fenteno.views.template.containers.ContainerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Reads these keys from the arguments Bundle: "properties", "backgroundColor", "progressColor",
 * "displayMode" and "template". The view observes a lifecycle only when its context is a
 * LifecycleOwner; otherwise the onStart, onStop, onPause, onCreate and onDestroy hooks never fire.
 */
class PLYTemplateView(
    context: Context,
    private val arguments: Bundle? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes),
    DefaultLifecycleObserver, CoroutineScope {

    companion object {
        /**
         * Shared by every instance. It supplies fallback colours and a fallback presentation id,
         * and refreshPresentation sets it back to null once a presentation has been resolved.
         * onPause only tears the view down early while it is null.
         */
        private var savedState: SavedState? = null

        /**
         * Runs the optional completion before dismissing the dialog. With a null completion, the
         * click only dismisses.
         */
        private fun onMessageDialogClick(closeCompletion: (() -> Unit)?,
                                         dlg: DialogInterface, which: Int) {
            if (closeCompletion != null)
                closeCompletion()
            dlg.dismiss()
        }
    }

    /**
     * Parent job of every coroutine launched on this view, including the state collection. A
     * failing child does not cancel its siblings, and cancelling this job on detach stops them
     * all.
     */
    private val job = SupervisorJob()
    /**
     * Lazy because the progress bar exists only after the inflate in init. Its first use happens
     * once the layout is in place.
     */
    private val contentLoadingProgress by lazy { findViewById<ProgressBar>(R.id.contentLoadingProgress) }
    /**
     * Stays true after the first successful load. It keeps the PresentationViewed event and the
     * loaded callback to one call per view, even when a refresh resets viewLoaded and onLoaded
     * runs again.
     */
    var isLoaded = false
    private var lifecycleActivity: Activity? = null
    /**
     * Cleared by refreshPresentation and set by onLoaded. While it is true, display does nothing
     * and onLoaded returns at once.
     */
    private var viewLoaded = false
    /**
     * When a callback is still null at refresh time, refreshPresentation fills it from
     * PLYPresentationManager.propertiesLoaded.
     */
    var callbackPaywallClose: (() -> Unit)? = null
    var callbackPaywallLoaded: ((Boolean) -> Unit)? = null
    var callbackResultHandler: ((PLYProductViewResult, PLYPlan?) -> Unit)? = null

    /**
     * Makes onViewDestroyed run its teardown only once, because both onPause and
     * onDetachedFromWindow can reach it.
     */
    private var closed = false

    /**
     * Baseline for the elapsed-time values written by the internal timing logs.
     */
    private var launchedTimeMs = System.currentTimeMillis()

    /**
     * Launched blocks run on the main thread, so they can touch views. Children started on
     * Dispatchers.Default must switch back with withContext before touching views.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val model = PLYTemplateViewModel(context)

    /**
     * The order matters: the observer is registered before anything else, the layout is inflated
     * before any findViewById, and the loading coroutine comes last. Dispatchers.Main is not
     * immediate, so the launched block runs after the constructor returns.
     */
    init {
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        id = ViewCompat.generateViewId()
        if (context.isTV()) {
            View.inflate(context, R.layout.ply_template_tv_view, this)
        } else {
            View.inflate(context, R.layout.ply_template_view, this)
        }

        launch {
            // An invalid configuration closes the view before any presentation is loaded.
            if (!model.verifyConfiguration()) {
                close()
                return@launch
            }
            // The presentation id is resolved in this order: the explicit id, then
            // cachedPresentationId, then the saved state. For example, properties with a null
            // presentationId and a cachedPresentationId of "A" end up with presentationId "A".
            // Without "properties", viewProperties stays null.
            model.viewProperties = arguments?.getParcelable("properties")
            val cachedPresentationId = model.viewProperties?.cachedPresentationId ?: savedState?.presentationId
            model.viewProperties = model.viewProperties?.copy(presentationId = model.viewProperties?.presentationId ?: cachedPresentationId)
            // lastOrNull picks the most recently cached match. When nothing matches,
            // refreshPresentation asks the model instead.
            val cachedPresentation = PLYPresentationManager.cachedPresentations.lastOrNull { it.vendorId == cachedPresentationId }
            refreshPresentation(cachedPresentation)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Collection lives in the view's job, so detaching cancels it.
        launch {
            model.state.collect {
                onStateChanged(it)
            }
        }

        val layout = findViewById<FrameLayout>(R.id.content)
        // Content stays hidden and the spinner visible until onLoaded reveals the content.
        layout.visibility = View.INVISIBLE
        contentLoadingProgress.visibility = View.VISIBLE

        // The argument value wins over the saved state. With neither set, the default background
        // is kept.
        val backgroundColor = arguments?.getString("backgroundColor") ?: savedState?.backgroundColor
        if (backgroundColor != null)
            this.setBackgroundColor(parseColor(backgroundColor, Color.WHITE))
        // Without a configured colour, the spinner is tinted with the ply_white_tv resource
        // colour.
        val progressColor = arguments?.getString("progressColor") ?: savedState?.progressColor
        if (progressColor != null) {
            contentLoadingProgress.indeterminateTintList = ColorStateList.valueOf(parseColor(progressColor, Color.BLACK))
        } else {
            contentLoadingProgress.indeterminateTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.ply_white_tv, null))
        }

        // Pads the content by the bottom system inset. Turning clipToPadding off lets children
        // draw into that padding.
        layout.setOnApplyWindowInsetsListener { _, insets ->
            layout.setPaddingRelative(0, 0, 0, insets.systemWindowInsetBottom)
            layout.setClipToPadding(false)
            insets
        }

        // A match on presentation id is preferred over a match on placement id. When neither
        // exists yet, display happens later from refreshPresentation. Because display returns
        // early while detached, whichever comes second, attach or refresh, is the one that shows
        // the presentation.
        val presentation = PLYPresentationManager.cachedPresentations.lastOrNull { it.vendorId == model.viewProperties?.presentationId }
        val displayingPresentation = PLYPresentationManager.cachedPresentations.lastOrNull { it.placementVendorId == model.viewProperties?.placementId }
        if (presentation != null) {
            display(presentation)
        } else if (displayingPresentation != null) {
            display(displayingPresentation)
        }
    }

    /**
     * The lifecycle observer is removed and coroutines are cancelled before onViewDestroyed
     * reports results.
     */
    override fun onDetachedFromWindow() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        model.destroy()
        this.job.cancel()
        this.lifecycleActivity = null
        this.onViewDestroyed()
        super.onDetachedFromWindow()
    }

    /**
     * Clears viewLoaded so that display and onLoaded run again for the new presentation. With no
     * cached presentation and none from the model, it returns without displaying anything and
     * leaves the spinner showing.
     */
    private suspend fun refreshPresentation(cachedPresentation: PLYInternalPresentation?) {
        viewLoaded = false
        PLYLogger.internalLog("Refresh started in ${System.currentTimeMillis() - launchedTimeMs}")
        // Views are touched only when attached; the first call comes from init, which may run
        // before attachment.
        if (isAttachedToWindow) {
            findViewById<FrameLayout>(R.id.content).visibility = View.INVISIBLE
            contentLoadingProgress.visibility = View.VISIBLE
        }
        if (callbackPaywallClose == null) callbackPaywallClose = PLYPresentationManager.propertiesLoaded?.onClose
        if (callbackPaywallLoaded == null) callbackPaywallLoaded = PLYPresentationManager.propertiesLoaded?.onLoaded
        if (callbackResultHandler == null) callbackResultHandler = PLYPresentationManager.propertiesLoaded?.resultHandler

        // valueOf throws IllegalArgumentException for a name that is not a
        // PLYPresentationDisplayMode constant.
        val displayMode = arguments?.getString("displayMode") ?: PLYPresentationDisplayMode.DEFAULT.name
        val presentation = cachedPresentation ?: model.getPresentation(arguments?.getString("template"), PLYPresentationDisplayMode.valueOf(displayMode)) ?: return
        // Every plan is registered with PLYEvent before the session starts.
        val plans = PLYPresentationManager.fetchAllPlans(presentation)
        plans.forEach { plan ->
            PLYEvent.addPlan(plan)
        }
        // Cleared so that later instances stop falling back to an old presentation id or old
        // colours.
        savedState = null
        PLYPresentationManager.sessionStarted(PLYPresentationManager.toPublicPresentation(presentation))
        model.presentation = presentation
        model.properties = PresentationProperties(presentation)
        // Records the resolved vendor id, so a later onAttachedToWindow can find this presentation
        // in the cache.
        model.viewProperties = model.viewProperties?.copy(presentationId = presentation.vendorId)
        display(presentation)
    }

    /**
     * Returns the launched Job. It is skipped while detached or already loaded, so duplicate calls
     * from attach and refresh render only once.
     */
    private fun display(presentation: PLYInternalPresentation) = launch {
        if (!isAttachedToWindow || viewLoaded) return@launch
        PLYLogger.internalLog("Display called in ${System.currentTimeMillis() - launchedTimeMs}")

        val content = findViewById<FrameLayout>(R.id.content)
        this@PLYTemplateView.setBackgroundColor(parseColor(presentation.backgroundColor, Color.WHITE))
        content.setBackgroundColor(parseColor(presentation.backgroundColor, Color.WHITE))
        // Clears earlier content, so a re-display after a refresh does not stack component trees.
        content.removeAllViews()
        presentation.root?.let {
            val view = getComponentView(content, it)
            // A container root is registered with PLYViewController, which later applies
            // selections, labels and focus to it.
            view?.componentView?.let { componentView ->
                componentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                (view as? ContainerView)?.let { containerView ->
                    PLYViewController.addContainer(containerView)
                }
                content.addView(componentView)
                // Fallback: finish loading if it was not reported in time
                launch(Dispatchers.Default) {
                    // Calls onLoaded if no Loaded state has arrived within 700 ms. onLoaded runs
                    // its UI work through this view's main-dispatcher scope.
                    delay(700)
                    if (!viewLoaded) onLoaded()
                }
            }
        }

        if (Fenteno.isAnonymous() && PLYViewController.paywallActionHandler == null)
            PLYLogger.w("Your app is showing paywalls to anonymous users but doesn't listen to Login tapped button event. You shall use `Fenteno.setPaywallActionsInterceptor() to listen to that event and display your login view or identify your user using `Fenteno.userLogin()`")

        // Tries the product fetch once more. If the store still has no products, it logs the
        // failure and emits StoreProductFetchFailed; otherwise it refreshes every label.
        if (!PLYProductsManager.hasStoreProducts()) {
            PLYLogger.w("Trying again to retrieve ${PLYStoreManager.storeType} products to purchase")
            Fenteno.allProducts()
            if (PLYProductsManager.hasStoreProducts()) {
                PLYViewController.updateAllLabels()
            } else {
                PLYLogger.w("No products were found in ${PLYStoreManager.storeType} to purchase")
                PLYEventManager.newEvent(PLYEvent.StoreProductFetchFailed(null))
            }
        }

        if (context.getDeviceType() == "TV") {
            PLYViewController.setupFocus()
        }
    }

    /**
     * Only shows an alert while the view is attached and visible. A registered uiListener takes
     * over from the built-in dialog, and the progress indicator is hidden first.
     */
    private fun displayAlert(alert: PLYAlertMessage, closeCallback: (() -> Unit)?) {
        if (isAttachedToWindow && visibility == View.VISIBLE) {
            if (Fenteno.uiListener != null) {
                model.hideProgress()
                Fenteno.uiListener?.onAlert(alert)
            } else {
                val title = context.plyString(alert.titleKey)
                val text = alert.contentMessage ?: context.plyString(alert.contentKey)
                val button = context.plyString(alert.buttonKey)

                // The close callback runs on dismissal only if the view is still attached and
                // visible at that moment.
                val onDismissListener = fun () {
                    if (isAttachedToWindow && visibility == View.VISIBLE) {
                        closeCallback?.invoke()
                    }
                }

                displayMessage(title = title, text = text, button = button, onDismissListener = onDismissListener)
            }
        }
    }

    /**
     * Shows the close button only when the current presentation enables it and viewProperties does
     * not set displayCloseButton to false. Null properties count as allowed.
     */
    private fun displayCloseButton(): Boolean {
        return PLYViewController.current?.presentation?.isCloseButtonVisible == true && model.viewProperties?.displayCloseButton != false
    }

    /**
     * Shows nothing without a resolvable activity. The dialog is not cancelable, so it closes only
     * through its button, which falls back to the platform OK label.
     */
    private fun displayMessage(title: String?,
                               text: String?,
                               button: String?,
                               onDismissListener: (() -> Unit)?) {
        getActivity()?.let { activity ->
            if (isAttachedToWindow) {
                val builder = AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(text)
                    .setPositiveButton(button ?: context.plyString(android.R.string.ok)) { dialog, which -> onMessageDialogClick(onDismissListener, dialog, which) }
                    .setCancelable(false)

                builder.create().show()
            }
        }
    }

    /**
     * Asks before buying a plan from another store. Continue stores the plan as planToBuy before
     * purchasing, so the result handler can later report it. Cancel runs closeCompletion.
     */
    private fun confirmPurchase(name: String, plan: PLYPlan, closeCompletion: (() -> Unit)?) {
        val activity = getActivity() ?: return
        val builder = AlertDialog.Builder(activity)
            .setTitle(context.plyString(R.string.ply_modal_change_plan_different_store_title))
            .setMessage(String.format(context.plyString(R.string.ply_modal_change_plan_different_store_content), name))
            .setPositiveButton(context.plyString(R.string.ply_modal_change_plan_different_store_continue_button)) { dialog, which ->
                if (!activity.isFinishing) {
                    PLYViewController.planToBuy = plan
                    PLYManager.purchase(activity, plan)
                } else {
                    PLYLogger.e("No activity found as host of Fenteno paywall view")
                }
                dialog.dismiss()
            }
            .setNegativeButton(context.plyString(R.string.ply_modal_change_plan_different_store_cancel_button)) { dialog, which ->
                if (closeCompletion != null) closeCompletion()
                dialog.dismiss()
            }

        builder.create().show()
    }

    fun setReady(success: Boolean) {
    }

    private fun onStateChanged(state: TemplateViewState) {
        when (state) {
            is TemplateViewState.DisplayAlert -> displayAlert(state.alert, state.block)
            is TemplateViewState.LoadFailure -> callbackPaywallLoaded?.invoke(false).also { callbackPaywallLoaded = null }
            is TemplateViewState.Loaded -> onLoaded()
            is TemplateViewState.ConfirmPurchase -> confirmPurchase(state.name, state.plan, state.onCancelled)
            is TemplateViewState.Purchase -> {
                model.purchase(getActivity(), state.plan)
            }
            is TemplateViewState.OpenExternalDeepLink -> {
                // The URL is handed to whichever app handles ACTION_VIEW. A failure is logged by
                // launchIntent.
                Intent(Intent.ACTION_VIEW, Uri.parse(state.url)).let { intent ->
                    launchIntent(intent, state.url)
                }
            }
            is TemplateViewState.OpenWebView -> {
                try {
                    val url = state.url
                    // The title falls back to the URL's host, then to an empty string.
                    val intent = if (context.isTV())
                        PLYTVLinkActivity.newIntent(context, url, state.title ?: Uri.parse(url).host ?: "")
                    else
                        PLYWebViewActivity.newIntent(context, url, state.title ?: Uri.parse(url).host ?: "")

                    launchIntent(intent, url)
                } catch (e: ActivityNotFoundException) {
                    PLYLogger.e("Unable to display ${state.url}", e)
                }
            }
            is TemplateViewState.OpenPDF -> {
                context.openPDFUrl(state.url)
            }
            TemplateViewState.OpenPromoCode -> {
                // Opens the store's promo code page. The second argument is only used in the error
                // log.
                Intent(Intent.ACTION_VIEW, Uri.parse(PLYStoreManager.promoCodeUrl)).let { intent ->
                    launchIntent(intent, "store for promo code")
                }
            }
            // Passing null skips the cache and fetches the presentation from the model.
            TemplateViewState.RefreshPresentation -> launch {
                refreshPresentation(null)
            }
            is TemplateViewState.OpenPresentation -> {
                openPresentation(state.id)
            }
            is TemplateViewState.OpenPlacement -> {
                openPlacement(state.id)
            }
            TemplateViewState.RestoreState -> {
                restoreState()
            }
            TemplateViewState.SelfClose -> {
                close()
            }
            TemplateViewState.Empty -> { /* Nothing to do */ }
        }
    }

    /**
     * Tells the current controller the presentation is visible again, or hidden on onStop below.
     */
    override fun onStart(owner: LifecycleOwner) {
        PLYViewController.current?.onDisplayed()
    }

    override fun onStop(owner: LifecycleOwner) {
        PLYViewController.current?.onHidden()
    }

    /**
     * When the activity finishes with no saved state, it tears down early. The closed flag then
     * keeps the later detach from reporting results a second time.
     */
    override fun onPause(owner: LifecycleOwner) {
        getActivity()?.let {
            if (it.isFinishing && savedState == null) onDetachedFromWindow()
        }
    }

    /**
     * LifecycleRegistry replays missed events to a newly added observer, so this fires even when
     * the owner was already created.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (owner is Activity) {
            lifecycleActivity = owner
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleActivity = null
    }

    /**
     * Runs its body only once per load. The 50 ms pause on Dispatchers.Default comes before the
     * default presentation and plan selections are applied. Only after that does the main thread
     * hide the spinner and reveal the content.
     */
    private fun onLoaded() {
        if (viewLoaded) return
        PLYLogger.internalLog("onLoaded called in ${System.currentTimeMillis() - launchedTimeMs}")
        if (PLYSessionManager.displayedStartedAt == null)
            PLYSessionManager.displayedStartedAt = getCurrentDate()
        viewLoaded = true

        launch {
            PLYViewController.applyDimensionsConstraints()

            launch(Dispatchers.Default) {
                delay(50)
                // Applies the defaults in this order: presentation selection first, then plan
                // selection.
                PLYViewController.applySelectedForPresentation(null, PLYViewController.current?.presentation?.defaultPresentationVendorId)
                PLYViewController.applySelectedForPlan(null, PLYViewController.current?.presentation?.defaultPlanVendorId, true)
                PLYLogger.internalLog("Finished apply selected in ${System.currentTimeMillis() - launchedTimeMs}")
                withContext(Dispatchers.Main) {
                    PLYViewController.current?.onDisplayed()
                    contentLoadingProgress.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.content).visibility = View.VISIBLE
                    PLYLogger.internalLog("View visible in ${System.currentTimeMillis() - launchedTimeMs}")
                }
            }

            // Requests insets again, so the close button's listener below receives the current
            // window insets.
            ViewCompat.requestApplyInsets(this@PLYTemplateView)
            val v = findViewById<ImageView>(R.id.buttonCloseTemplate)
            v?.visibility = if (displayCloseButton()) View.VISIBLE else View.GONE
            v?.imageTintList = ColorStateList.valueOf(parseColor(PLYViewController.current?.presentation?.closeButtonColor, Color.BLACK))
            // Offsets the close button from the system bars. For example, a 24 px top inset gives
            // a top margin of 4.px() + 24.
            v?.setOnApplyWindowInsetsListener { view, windowInsets ->
                val top = windowInsets.systemWindowInsetTop
                val right = windowInsets.systemWindowInsetRight
                val layoutParams = v.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = 4.px() + top
                layoutParams.rightMargin = 4.px() + right
                v.layoutParams = layoutParams
                windowInsets }
            v?.setOnClickListener {
                PLYViewController.processAction(PLYPresentationAction.CLOSE, PLYPresentationActionParameters())
            }
            // The viewed event and the loaded callback happen only on the first load of this view.
            if (!isLoaded) {
                PLYEventManager.newEvent(PLYEvent.PresentationViewed(PLYPresentationManager.networkRequestDuration))
                callbackPaywallLoaded?.invoke(true)
                callbackPaywallLoaded = null
            }
            isLoaded = true
            PLYLogger.internalLog("View loaded in ${System.currentTimeMillis() - launchedTimeMs}")
        }
    }

    /**
     * The view counts as the root when no listeners are registered, and also when reading them
     * throws.
     */
    private fun isRootView(): Boolean {
        return try {
            PLYViewController.listeners.isEmpty()
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Runs once. It resets the store state, and as root it reports the purchase result and closes
     * the session. When no result exists, it reports CANCELLED with a null plan. The view's own
     * handler takes precedence over defaultCallbackResultHandler.
     */
    private fun onViewDestroyed() {
        if (closed) return
        closed = true
        PLYEventManager.newEvent(PLYEvent.PresentationClosed())
        GlobalScope.launch {
            PLYStoreManager.updateState(State.Empty)
        }
        PLYViewController.apply {
            current?.onDestroy()
            if (isRootView()) {
                if (purchaseResult == null) {
                    purchaseResult = PLYProductViewResult.CANCELLED
                    planToBuy = null
                }
                val resultHandler = callbackResultHandler ?: defaultCallbackResultHandler

                purchaseResult?.let { purchaseResult ->
                    resultHandler?.invoke(purchaseResult, planToBuy)
                }
                PLYPresentationManager.sessionClosed()
                PLYViewController.purchaseResult = null
            }
            // When other presentations remain, the first listener's presentation becomes the
            // active session, and its focus and state are restored.
            if (listeners.isNotEmpty()) {
                listeners.firstOrNull()?.presentation()?.let { presentation ->
                    PLYPresentationManager.sessionStarted(PLYPresentationManager.toPublicPresentation(presentation))
                    if (context.getDeviceType() == "TV")
                        setupFocus()
                    GlobalScope.launch {
                        PLYViewController.restoreState()
                    }
                }
            }
        }
    }

    /**
     * Prefers the host activity. A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity. Any exception is logged with the given label instead of propagating.
     */
    private fun launchIntent(intent: Intent, deeplink: String? = null) {
        try {
            getActivity()?.let {
                it.startActivity(intent)
            } ?: run {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            PLYLogger.e("Unable to open $deeplink", e)
        }
    }

    /**
     * Without a close callback, the view removes itself from its parent. That triggers
     * onDetachedFromWindow and the teardown there.
     */
    private fun close() {
       if (callbackPaywallClose != null) {
            callbackPaywallClose?.invoke()
        } else {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    /**
     * Opens the placement in a new PLYActivity, reusing this presentation's colours. On TV, this
     * view stops taking focus so the new screen keeps it; restoreState undoes that.
     */
    private fun openPlacement(placementId: String) {
        if (!isAttachedToWindow) return
        if (context.isTV()) {
            isFocusable = false
            isFocusableInTouchMode = false
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        PLYViewController.current?.onHidden()
        // Resets the store state before the new screen opens.
        PLYStoreManager.updateState(State.Empty)
        val intent = PLYActivity.newIntent(
            context,
            PLYActivity.Properties(
                null,
                placementId,
                null,
                PLYPresentationDisplayMode.valueOf(arguments?.getString("displayMode") ?: PLYPresentationDisplayMode.DEFAULT.name),
                PLYViewController.current?.presentation?.backgroundColor,
                PLYViewController.current?.presentation?.closeButtonColor
            )
        )
        launchIntent(intent)
    }

    /**
     * Works the same way as openPlacement, but for a presentation id.
     */
    private fun openPresentation(presentationId: String) {
        if (!isAttachedToWindow) return
        if (context.isTV()) {
            isFocusable = false
            isFocusableInTouchMode = false
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        PLYViewController.current?.onHidden()
        PLYStoreManager.updateState(State.Empty)
        val intent = PLYActivity.newIntent(
            context,
            PLYActivity.Properties(
                null,
                presentationId,
                null,
                PLYPresentationDisplayMode.valueOf(arguments?.getString("displayMode") ?: PLYPresentationDisplayMode.DEFAULT.name),
                PLYViewController.current?.presentation?.backgroundColor,
                PLYViewController.current?.presentation?.closeButtonColor
            )
        )
        launchIntent(intent)
    }

    /**
     * Reverses the focus blocking set by openPlacement and openPresentation, then marks the
     * current presentation as displayed again.
     */
    private fun restoreState() {
        if (!isAttachedToWindow) return
        if (context.isTV()) {
            isFocusable = true
            isFocusableInTouchMode = true
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            requestFocus()
        }
        PLYViewController.current?.onDisplayed()
    }

    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()
    }

    /**
     * Prefers the activity captured in onCreate, otherwise resolves one from the context.
     */
    fun getActivity(): Activity? {
        return lifecycleActivity ?: context.getActivity()
    }

    /**
     * Parcelable holder for the colours and the presentation id. writeToParcel and
     * createFromParcel must keep the same field order: parent state, background colour, progress
     * colour, then presentation id.
     */
    class SavedState : View.BaseSavedState {
        private val parcelable: Parcelable?
        val backgroundColor: String?
        val progressColor: String?
        val presentationId: String?

        constructor(parcelable: Parcelable?, backgroundColor: String?, progressColor: String?, presentationId: String?) : super(parcelable) {
            this.parcelable = parcelable
            this.backgroundColor = backgroundColor
            this.progressColor = progressColor
            this.presentationId = presentationId
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(parcelable, flags)
            out.writeString(backgroundColor)
            out.writeString(progressColor)
            out.writeString(presentationId)
        }

        class Creator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                // Reads the fields in exactly the order writeToParcel wrote them, using
                // SavedState's class loader for the nested parcelable.
                return SavedState(parcel.readParcelable<Parcelable>(SavedState::class.java.classLoader), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = Creator()
        }
    }
}
