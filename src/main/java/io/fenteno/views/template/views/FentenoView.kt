/*
 * Base class for template views that bind a Component to an Android View, draw its style and run
 * its actions. setup stores the parent, wires the click, touch and focus handlers and moves the
 * component to the normal state. Each updateState call saves the old state, stores the new one on
 * the component and calls draw. draw resolves the min and max sizes against the parent's inner
 * height and applies padding, alpha, visibility, background and TV focusability. Clicks run the
 * component's actions one after another on the main dispatcher through startAction, which sends
 * events and forwards work to PLYViewController.
 */
package io.fenteno.views.template.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import io.fenteno.common.getDeviceType
import io.fenteno.common.isTV
import io.fenteno.ext.ActionType
import io.fenteno.ext.ComponentState
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.PLYPresentationAction
import io.fenteno.ext.PLYPresentationActionParameters
import io.fenteno.managers.PLYEventManager
import io.fenteno.views.getProperDimensions
import io.fenteno.views.parseColor
import io.fenteno.views.px
import io.fenteno.views.template.PLYViewController
import io.fenteno.views.template.models.Action
import io.fenteno.views.template.models.Component
import io.fenteno.views.template.models.Label
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

/**
 * Coroutines launched from this view run on the main dispatcher as children of the private job.
 */
internal abstract class FentenoView<T: Component>(open val context: Context, open val component: T): CoroutineScope {

    /**
     * Becomes true only in setup. Until then draw and updateState do nothing, so the lateinit
     * parent is never read early.
     */
    var isSetup: Boolean = false
    abstract val componentView: View
    private val job = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    lateinit var parent: ViewGroup

    /**
     * Pixel sizes filled in by draw. applyForView applies the minimums only when they are above
     * zero; the maximums are only stored here.
     */
    var componentMinWidth: Int = 0
    var componentMinHeight: Int = 0
    var componentMaxWidth: Int = 0
    var componentMaxHeight: Int = 0

    /**
     * Holds the state from before the latest updateState. handleClick uses it to undo a touch
     * highlight, falling back to normal.
     */
    internal var previousState: ComponentState? = null

    open fun applyDimensionsConstraints() {}


    /**
     * apply only component parameters to apply to the view
     */
    private fun applyForView(view: View) {

        if (componentMinHeight > 0) {
            view.minimumHeight = componentMinHeight
        }

        if (componentMinWidth > 0) {
            view.minimumWidth = componentMinWidth
        }

        // Padding is applied only to start and end, and vertical padding is reset to 0. For
        // example, padding 12 gives both sides 12.px rounded.
        if ((component.style().padding?.toFloat() ?: 0F) > 0) {
            val horizontalPadding = (component.style().padding?.toFloat() ?: 0F).px.roundToInt()
            view.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
        }

        // Alpha defaults to 1. An alpha of exactly 0 uses GONE, so the view also stops taking up
        // layout space.
        view.alpha = component.style().alpha ?: 1F
        view.visibility = if (view.alpha == 0f) View.GONE else View.VISIBLE
        displayBackground(view)

    }

    // An explicit border color on the component's own style wins over the gradient's first color
    private fun getBorderColor(): String? {
        val borderColor = component.style().borderColor ?: component.defaultStyle().borderColor
        val borderGradient = component.style().borderGradient ?: component.defaultStyle().borderGradient

       // Example: the own style has no borderColor, the gradient is [red, blue] and the default
       // borderColor is black, so the result is red. If the own style sets a borderColor, that
       // color wins.
       return if(component.style().borderColor != null)
            borderColor ?: borderGradient?.colors?.firstOrNull()
        else borderGradient?.colors?.firstOrNull() ?:  borderColor
    }


    /**
     * Snaps the angle to the nearest of -90, 0, 90 or 180, and a null angle gives TOP_BOTTOM. For
     * 40, the ceiling is 90 and the floor is 0, and 50 is not less than 40, so the result is 0,
     * which is TOP_BOTTOM. For 50 the result is LEFT_RIGHT. A tie such as 45 goes to the floor.
     */
    private fun getGradientOrientation(angle: Float?): Orientation {
        return if(angle == null) Orientation.TOP_BOTTOM
        else {
            val orientations = listOf(
                -90f, 90f,
                0f, 180f
            )
            val orientationsDegrees = hashMapOf(
                -90f to Orientation.RIGHT_LEFT,
                90f to Orientation.LEFT_RIGHT,
                0f to Orientation.TOP_BOTTOM,
                180f to Orientation.BOTTOM_TOP
            )

            // Outside -90..180 one bound is null and is replaced by the nearest edge. For 200,
            // both bounds become 180, which gives BOTTOM_TOP.
            val ceiling: Float? = TreeSet(orientations).ceiling(angle)
            val floor: Float? = TreeSet(orientations).floor(angle)

            val valueCeiling = ceiling ?: 180f
            val valueFloor = floor ?: -90f

            if (valueCeiling - angle < angle - valueFloor)
                orientationsDegrees[valueCeiling] ?: Orientation.TOP_BOTTOM
            else
                orientationsDegrees[valueFloor] ?: Orientation.TOP_BOTTOM
        }
    }

    private fun displayBackground(view: View) {
        val cornerRadius = component.style().cornerRadius ?: component.defaultStyle().cornerRadius
        val height = component.style().height ?: component.defaultStyle().height
        val backgroundColor = component.style().backgroundColor ?: component.defaultStyle().backgroundColor
        val borderWidth = component.style().borderWidth ?: component.defaultStyle().borderWidth
        // This variable is named borderGradient but holds the background gradient from the style
        // or the default style.
        val borderGradient = component.style().backgroundGradient ?: component.defaultStyle().backgroundGradient

        // The solid path is used when there are no gradient colors, or when the component's own
        // style sets a background color. A background color that comes only from the default style
        // never overrides a gradient.
        if (borderGradient?.colors == null || (component.style().backgroundColor != null && backgroundColor != null)) {
            // A shape drawable is built only when there is a corner radius or a border color.
            // Otherwise a plain color is set, and with no color at all the existing background
            // stays.
            if (cornerRadius != null || getBorderColor() != null) {
                val gradientDrawable = GradientDrawable()

                if (cornerRadius != null && cornerRadius > 0) {
                    gradientDrawable.cornerRadius = cornerRadius.px
                }

                gradientDrawable.color = ColorStateList.valueOf(backgroundColor.parseColor())
                // A missing borderWidth gives a zero-width stroke. The parsed background color is
                // passed to parseColor along with the border color.
                gradientDrawable.setStroke((borderWidth ?: 0F).px.roundToInt(),
                    getBorderColor().parseColor(backgroundColor.parseColor()))

                // Becomes the ripple mask: it has the same radius and the background color at full
                // alpha, so the ripple stays inside the rounded shape.
                val gradientDrawableHover = GradientDrawable()

                if (cornerRadius != null && cornerRadius > 0) {
                    gradientDrawableHover.cornerRadius = cornerRadius.px
                }

                gradientDrawableHover.color =
                    ColorStateList.valueOf(ColorUtils.setAlphaComponent(backgroundColor.parseColor(), 255))

                view.background =
                    RippleDrawable(ColorStateList.valueOf(backgroundColor.parseColor()), gradientDrawable, gradientDrawableHover)
                // Clips drawing to the rounded outline of the background.
                view.clipToOutline = true
            } else if (backgroundColor != null) {
                view.setBackgroundColor(backgroundColor.parseColor())
            }
        } else {
            val gradientDrawable = GradientDrawable()

            // colors cannot be null here, because the condition above sends null colors to the
            // solid branch.
            gradientDrawable.colors = borderGradient.colors!!.map { it.parseColor() }.toIntArray()

            gradientDrawable.orientation = getGradientOrientation(borderGradient.angle)

            // The stroke color falls back to the first gradient color, then to the background
            // color.
            gradientDrawable.setStroke((borderWidth ?: 0F).px.roundToInt(),
                getBorderColor().parseColor(
                    borderGradient.colors!!.map { it.parseColor() }.firstOrNull() ?: backgroundColor.parseColor()
                ))

            if (cornerRadius != null && cornerRadius > 0) {
                gradientDrawable.cornerRadius = cornerRadius.px.toFloat()
            }

            view.background = gradientDrawable
            view.clipToOutline = true
        }
    }

    /**
     * When any alpha is set on the style, even 1, a click only restores the earlier state and runs
     * no actions. A highlighted component returns to its earlier state before its actions start.
     */
    private fun handleClick(view: View) {
        if(component.style().alpha != null) {
            updateState(previousState ?: ComponentState.normal)
            return
        }
        if(component.state == ComponentState.highlighted) {
            updateState(previousState ?: ComponentState.normal)
        }
        launch {
            // Actions run in list order inside one coroutine, so a suspending action delays the
            // ones after it.
            component.actions().forEach {
                startAction(it)
            }
        }
    }

    open fun onDisplayed() {}

    open fun onHidden() {}

    open fun onDestroy() {}

    open fun draw() {
        if(!isSetup) return

        // The parent's height minus its vertical padding is the reference for getProperDimensions.
        // It reads the measured height, so it depends on the parent having been measured.
        val deviceHeight = parent.measuredHeight - parent.paddingTop - parent.paddingBottom
        this.componentMaxWidth = componentView.getProperDimensions(component.style().maxWidth, deviceHeight)
        this.componentMinWidth = componentView.getProperDimensions(component.style().minWidth, deviceHeight)
        this.componentMaxHeight = componentView.getProperDimensions(component.style().maxHeight, deviceHeight)
        this.componentMinHeight = componentView.getProperDimensions(component.style().minHeight, deviceHeight)

        this.applyForView(componentView)
        // On TV, a Label with highlights keeps the non-focusable settings from setup. Every other
        // component is focusable only when isFocusable allows it.
        if(context.isTV()) {
            when(component) {
                is Label -> {
                    if ((component as? Label)?.highlights.isNullOrEmpty()) {
                        componentView.isFocusable = isFocusable()
                        componentView.isFocusableInTouchMode = isFocusable()
                    }
                }
                else -> {
                    componentView.isFocusable = isFocusable()
                    componentView.isFocusableInTouchMode = isFocusable()
                }
            }

        }

        // A selected component with an open_presentation or select_plan action takes focus, so TV
        // navigation starts at the current selection.
        if(context.getDeviceType() == "TV" && component.state == ComponentState.selected && component.hasAction(ActionType.open_presentation, ActionType.select_plan)) {
            componentView.requestFocus()
        }
    }

    internal suspend fun startAction(action: Action) {
        when (action.type) {
            ActionType.select_plan -> {
                // PlanSelected carries the newly chosen plan id and is sent only when it differs
                // from the previously selected plan. The selection itself is applied even when the
                // action's plan id is null.
                action.planVendorId?.let {
                    if(it != PLYViewController.current?.selectedPlanId)
                        sendEvent(PLYEvent.PlanSelected(it))
                }
                PLYViewController.applySelectedForPlan(component, action.planVendorId)
            }
            // PresentationSelected carries the new id and the id that was selected before. It is
            // sent only when the two ids differ.
            ActionType.select_presentation -> {
                action.presentationVendorId?.let {
                    if(it != PLYViewController.current?.selectedPresentationId)
                        sendEvent(PLYEvent.PresentationSelected(it, PLYViewController.current?.selectedPresentationId))
                }
                PLYViewController.applySelectedForPresentation(component, action.presentationVendorId)
            }
            ActionType.purchase -> {
                purchase(action)
            }
            ActionType.restore -> {
                restore()
            }
            ActionType.navigate -> {
                // A navigate action with no url sends no event and does nothing.
                action.url?.let {
                    sendEvent(PLYEvent.LinkOpened(it))
                    PLYViewController.processAction(PLYPresentationAction.NAVIGATE, PLYPresentationActionParameters(
                        url = Uri.parse(it),
                        title = action.title
                    ))
                }
            }
            ActionType.open_presentation -> {
                PLYViewController.processAction(PLYPresentationAction.OPEN_PRESENTATION, PLYPresentationActionParameters(
                    presentationId = action.presentationVendorId
                ))
            }
            // The placement id is read from the action's presentationVendorId field.
            ActionType.open_placement -> {
                PLYViewController.processAction(PLYPresentationAction.OPEN_PLACEMENT, PLYPresentationActionParameters(
                    placementId = action.presentationVendorId
                ))
            }
            ActionType.login -> {
                sendEvent(PLYEvent.LoginTapped())
                PLYViewController.processAction(PLYPresentationAction.LOGIN, PLYPresentationActionParameters())
            }
            ActionType.close -> {
                PLYViewController.processAction(PLYPresentationAction.CLOSE, PLYPresentationActionParameters())
            }
            ActionType.promo_code -> {
                sendEvent(PLYEvent.PromocodeTapped())
                PLYViewController.processAction(PLYPresentationAction.PROMO_CODE, PLYPresentationActionParameters())
            }
            else -> {}
        }
    }

    internal fun sendEvent(event: PLYEvent) {
        PLYEventManager.newEvent(event)
    }

    /**
     * parent and isSetup are set before updateState(normal), so the first draw runs with a parent
     * available. Focus starts disabled, and draw turns it back on for TV.
     */
    open fun setup(parent: ViewGroup) {
        this.parent = parent

        componentView.tag = component.type

        this.isSetup = true

        componentView.isFocusableInTouchMode = false
        componentView.isFocusable = false

        // Gives the view a generated id only when it has none.
        if(componentView.id == View.NO_ID) {
            componentView.id = View.generateViewId()
        }

        handleAction()
        updateState(ComponentState.normal)
    }

    private fun handleAction() {
        // A component without actions gets no listeners, no preselection and no TV focus handling.
        if(component.actions().isEmpty()) return
        componentView.setOnClickListener {
            handleClick(it)
        }

        // The listener consumes every event, so a click only happens through performClick on
        // ACTION_UP. Touches are swallowed while alpha is set or the component is loading.
        componentView.setOnTouchListener { view, motionEvent ->
            if (component.style().alpha != null) {
                return@setOnTouchListener true
            }
            if(component.state == ComponentState.loading) {
                return@setOnTouchListener true
            }
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A touch does not downgrade a selected component to highlighted.
                    if(component.state != ComponentState.selected && component.state != ComponentState.highlighted){
                        updateState(ComponentState.highlighted)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    view.performClick()
                }
                MotionEvent.ACTION_CANCEL -> {
                    if(component.state == ComponentState.highlighted) {
                        updateState(ComponentState.normal)
                    }
                }
            }
            return@setOnTouchListener true
        }

        // Marks the component selected when any of its actions targets the currently selected
        // plan, or else the selected presentation. The plan check comes first.
        val planVendorId = PLYViewController.current?.selectedPlanId
        val presentationVendorId = PLYViewController.current?.selectedPresentationId

        when {
            planVendorId != null && component.actions().any { it.planVendorId == planVendorId } -> updateState(ComponentState.selected)
            presentationVendorId != null && component.actions().any { it.presentationVendorId == presentationVendorId } -> updateState(ComponentState.selected)
        }

        if(context.getDeviceType() == "TV") {
            handleFocusForTv(component)
        }
    }

    /**
     * Skipped before setup or when the component has no style for the state. A change caused by
     * select_presentation is ignored for components whose main action is select_plan, purchase or
     * restore, so their state stays as it is.
     */
    open fun updateState(state: ComponentState, actionType: ActionType? = null){
        if(isSetup && component.hasState(state)) {
            if (actionType == ActionType.select_presentation && component.hasMainAction(
                    ActionType.select_plan,
                    ActionType.purchase,
                    ActionType.restore
                )
            ) {
                return
            }
            // Saves the old state before overwriting it, so handleClick can restore it later.
            this.previousState = component.state
            component.state = state
            draw()
        }
    }

    private fun isFocusable(): Boolean {
        // Focusable only with no alpha set, at least one action, and focusable not explicitly
        // false.
        return component.style().alpha == null && component.actions().isNotEmpty() && component.focusable != false
    }

     fun handleFocusForTv(component: T) {

        if(component.focusable == false) return

        // Turns off clipToPadding on the direct parent, so the view scaled up on focus is not cut
        // off at the padding.
        val parentLayout = componentView.parent as ViewGroup?

        parentLayout?.let {
            parentLayout.clipToPadding = false
        }

        componentView.setOnFocusChangeListener { _, focused ->
            if (focused && component.style().alpha == null) {
                // Only a normal component switches to focused, and only focused goes back to
                // normal. The scale and elevation change whatever the state is.
                if(component.state == ComponentState.normal) {
                    updateState(ComponentState.focused)
                }
                componentView.run {
                    animate().scaleX(1.05f).scaleY(1.05f).start()
                    elevation = 8.px
                }
            } else {
                if(component.state == ComponentState.focused) {
                    updateState(ComponentState.normal)
                }
                componentView.run {
                    animate().scaleX(1f).scaleY(1f).start()
                    elevation = 0f
                }
            }
        }
    }

    private fun purchase(action: Action){
        // If no plan matches the action's plan id, a warning is logged and nothing else happens.
        val plan = PLYViewController.getPlanToPurchase(action.planVendorId)

        if(plan == null) {
            PLYLogger.w("Plan was not found for purchase with ${action.planVendorId}")
            return
        }
        // Registers this view with selected as its paired state, then shows loading before the
        // purchase is handed to the controller.
        PLYViewController.setViewWithAction(Pair(this, ComponentState.selected))
        updateState(ComponentState.loading)
        PLYViewController.processAction(PLYPresentationAction.PURCHASE, PLYPresentationActionParameters(
            plan = plan
        ))
    }

    private fun restore(){
        sendEvent(PLYEvent.RestoreTapped())
        // Unlike purchase, this pairs the view with its current state rather than selected.
        PLYViewController.setViewWithAction(Pair(this, this.component.state))
        updateState(ComponentState.loading)
        PLYViewController.processAction(PLYPresentationAction.RESTORE, PLYPresentationActionParameters())
    }
}
