/*
 * Shows a Carousel's child components as horizontally snapping pages in a RecyclerView. Each page
 * is built by the Adapter and Holder, and clicks or TV focus run the page's actions. `setup` must
 * run first, since it creates the pager, adapter and scroll listener. A posted block then fills
 * the adapter list and lays out the pager indicator. Once scrolling settles, the listener turns
 * the snapped adapter position into a logical index in `pagerIndicator.currentItem`, which
 * `applySelectionOfChild` reads to push the chosen presentation and plan to PLYViewController. In
 * infinite mode the list is padded with one duplicate at each end, and autoplay runs as a
 * coroutine job in `rotationJob`.
 */
package io.fenteno.views.template.containers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import io.fenteno.common.getDeviceType
import io.fenteno.ext.ComponentState
import io.fenteno.ext.PLYEvent
import io.fenteno.managers.PLYEventManager
import io.fenteno.models.PLYEventPropertyCarousel
import io.fenteno.views.computeHeight
import io.fenteno.views.computeWidth
import io.fenteno.views.getComponentView
import io.fenteno.views.isRightToLeft
import io.fenteno.views.parseColor
import io.fenteno.views.px
import io.fenteno.views.template.PLYViewController
import io.fenteno.views.template.children.ImageView
import io.fenteno.views.template.children.LabelView
import io.fenteno.views.template.children.LottieView
import io.fenteno.views.template.children.VideoView
import io.fenteno.views.template.models.Carousel
import io.fenteno.views.template.models.Component
import io.fenteno.views.template.models.Label
import io.fenteno.views.template.views.PLYFrameLayout
import io.fenteno.views.template.views.PagerIndicator
import io.fenteno.views.template.views.FentenoView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
internal class CarouselView(context: Context, component: Carousel) : ContainerView<Carousel>(context, component) {

    override val context: Context = context
    override val view = PLYFrameLayout(context)

    override val component: Carousel = component

    /**
     * Assigned in setup; selectedPlan, selectedPresentation, selectComponent and onDestroy read
     * it, so calling them before setup throws UninitializedPropertyAccessException.
     */
    lateinit var viewPager: RecyclerView
    private lateinit var adapter: Adapter
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    /**
     * Created only inside drawViewPager, which runs from the block posted in setup, so code that
     * reads currentItem before that block runs throws on this lateinit.
     */
    lateinit var pagerIndicator: PagerIndicator
    private var rotationJob: Job? = null
    /**
     * Adapter position last handled by the scroll listener; starting at -1 means the first idle
     * snap is always processed.
     */
    private var lastPosition = -1
    /**
     * Set by startRotation just before it scrolls, so the next idle snap is not reported as a
     * swipe; the scroll listener clears it after that snap.
     */
    var isAutomaticRotation: Boolean = false

    private var selectedChild: Component? = null

    /**
     * Takes the child at the indicator's logical index and passes the first presentationVendorId
     * and the first planVendorId found among its actions; an out-of-range index passes null child
     * and null ids.
     */
    private suspend fun applySelectionOfChild(component: Carousel) {
        val child = component.components().getOrNull( pagerIndicator.currentItem)
        selectedChild = child
        val presentationId = child?.actions()?.firstOrNull { it.presentationVendorId != null }?.presentationVendorId
        PLYViewController.applySelectedForPresentation(child, presentationId)
        val planId = child?.actions()?.firstOrNull { it.planVendorId != null }?.planVendorId
        PLYViewController.applySelectedForPlan(child, planId)
    }

    /**
     * Skipped on TV or when the selected child already has this plan; otherwise it scrolls to
     * every child carrying the plan, adding 1 in infinite mode for the leading duplicate, so child
     * 2 of four goes to adapter position 3 and the last match's scroll wins.
     */
    fun selectedPlan(planId: String) {
        if (getDeviceType(context) == "TV") return

        val isSelected = selectedChild?.actions()?.any { it.planVendorId == planId } ?: false
        if (isSelected) {
            return
        }

        for ((index, child) in component.components().withIndex()) {
            val hasPlan = child.actions().any { it.planVendorId == planId }
            if (hasPlan) {
                viewPager.smoothScrollToPosition(index + if (component.infinite == true && component.components().size > 1) 1 else 0)
            }
        }
    }

    /**
     * Same lookup as selectedPlan, matching presentationVendorId instead of planVendorId.
     */
    fun selectedPresentation(presentationId: String) {
        if (getDeviceType(context) == "TV") return

        val isSelected = selectedChild?.actions()?.any { it.presentationVendorId == presentationId } ?: false
        if (isSelected) {
            return
        }

        for ((index, child) in component.components().withIndex()) {
            val hasPresentation = child.actions().any { it.presentationVendorId == presentationId }
            if (hasPresentation) {
                viewPager.smoothScrollToPosition(index + if (component.infinite == true && component.components().size > 1) 1 else 0)
            }
        }
    }

    /**
     * With "outside", the indicator sits 10 px below the pager and the pager ends at its top;
     * otherwise the pager reaches the parent bottom and the indicator overlaps it. Both cases pin
     * the indicator to the bottom at full width.
     */
    private fun displayPagerIndicator(c: ConstraintSet) {
        if (component.pageControlPosition == "outside") {
            c.connect(pagerIndicator.id, ConstraintSet.TOP, viewPager.id, ConstraintSet.BOTTOM, px(10))
            c.connect(viewPager.id, ConstraintSet.BOTTOM, pagerIndicator.id, ConstraintSet.TOP)
        } else {
            c.connect(viewPager.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        c.connect(pagerIndicator.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        c.connect(pagerIndicator.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        c.connect(pagerIndicator.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, px(10))
        c.constrainWidth(pagerIndicator.id, ViewGroup.LayoutParams.MATCH_PARENT)
        c.constrainHeight(pagerIndicator.id, ConstraintSet.WRAP_CONTENT)

        view.addView(pagerIndicator)
    }

    /**
     * Clones the container's current constraints, pins the pager to the top and sides, and adds
     * the indicator only when pageControl is set; otherwise the pager is pinned to the bottom.
     */
    private fun drawViewPager(view: RecyclerView, carousel: Carousel) {
        val c = ConstraintSet().apply {
            clone(this@CarouselView.view)
        }
        c.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        c.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        c.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        c.constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
        c.constrainHeight(view.id, ViewGroup.LayoutParams.MATCH_PARENT)

        // Built even without pageControl, because currentItem still serves as the logical page
        // index elsewhere.
        pagerIndicator = PagerIndicator(context).apply { id = View.generateViewId() }
        with(pagerIndicator) {
            recyclerView = view
            pageCount = carousel.components().size
            setSnapHelper(this@CarouselView.snapHelper)
            carousel.pageControl?.let { it ->
                selectedColor = parseColor(it.style().selectedColor, Color.WHITE)
                unselectedColor = parseColor(it.style().unSelectedColor, Color.LTGRAY)
                displayPagerIndicator(c)
            } ?: run {
                c.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
        }

        c.applyTo(this.view)
    }

    /**
     * Children are deduplicated by identity; only the first registration schedules a selection
     * pass, 200 ms later.
     */
    private fun onChildCreated(component: FentenoView<*>, carousel: Carousel) {
        if (children.contains(component)) return

        children.add(component)
        if (children.size == 1) {
            launch {
                delay(200)
                applySelectionOfChild(carousel)
            }
        }
    }

    /**
     * indexOf returns the first equal component, so a tapped end duplicate maps to its real index;
     * the jump has no animation.
     */
    private fun selectComponent(component: Component) {
        val index = this.component.components().indexOf(component)
        if (index >= 0) {
            viewPager.scrollToPosition(index + if (this.component.infinite == true && this.component.components().size > 1) 1 else 0)
        }
    }

    /**
     * Waits `interval` (default 5000 ms) and then loops. The next position is the snapped position
     * + 1, or 0 after the last adapter item. With three items and no infinite mode it visits 0, 1,
     * 2 and then stops. Position 0 is reached by an instant jump that also resets the indicator.
     */
    private fun startRotation() = launch(Dispatchers.Main) {
        val interval = component.interval ?: 5000L
        val infinite = component.infinite ?: false

        if (!isActive) return@launch
        delay(interval)
        while (true) {
            // When no view is snapped, for example with an empty list, rotation ends for good.
            val snapView = snapHelper.findSnapView(layoutManager) ?: return@launch // AUTO-SCROLL MUST STOP

            var nextPosition = layoutManager.getPosition(snapView) + 1
            if (layoutManager.getPosition(snapView) >= layoutManager.itemCount - 1) {
                nextPosition = 0
            }

            if (!isActive || (nextPosition == 0 && !infinite)) {
                cancel()
                return@launch // AUTO-SCROLL MUST STOP
            }
            withContext(Dispatchers.Main) {
                isAutomaticRotation = true
                if (nextPosition == 0) {
                    viewPager.scrollToPosition(nextPosition)
                    pagerIndicator.currentItem = 0
                } else {
                    viewPager.smoothScrollToPosition(nextPosition)
                }
            }

            if (!isActive) return@launch // AUTO-SCROLL MUST STOP
            delay(interval)
        }
    }

    /**
     * Replaces the shared carousel list with one entry whose position is 1-based and whose total
     * counts logical components, not end duplicates.
     */
    private fun updateEvents(position: Int) {
        PLYEvent.carousels.clear()
        PLYEvent.carousels.add(
            PLYEventPropertyCarousel(
                position + 1,
                component.components().size,
                component.autoplay == true,
                1
            )
        )
    }

    override fun draw() {
        super.draw()
        // Applies the min and max size limits computed by the base draw.
        view.setParams(componentMinWidth, componentMaxWidth, componentMinHeight, componentMaxHeight)
    }

    /**
     * Emptying the adapter leaves the RecyclerView nothing bound after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        rotationJob?.cancel()
        rotationJob = null

        viewPager.clearOnScrollListeners()
        adapter.list.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onHidden() {
        super.onHidden()
        // Only cancels the job; rotation resumes only through a touch release or a new setup.
        rotationJob?.cancel()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setup(parent: ViewGroup) {
        super.setup(parent)
        viewPager = RecyclerView(context).apply {
            setLayoutManager(this@CarouselView.layoutManager)
            id = View.generateViewId()
        }
        adapter = Adapter(
            carousel = component,
            scope = this,
            childCreated = { onChildCreated(it, component) },
            childClicked = { selectComponent(it) }
        )
        snapHelper.attachToRecyclerView(viewPager)
        viewPager.adapter = adapter
        // Keeps as many off-screen pages cached as there are components, so pages are rebound less
        // often while swiping.
        viewPager.setItemViewCacheSize(component.components().size)
        view.addView(viewPager)
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT fallbacks used when the style gives no
        // width or height.
        view.layoutParams = ViewGroup.LayoutParams(computeWidth(view, component.style().width, -1), computeHeight(view, component.style().height, -2))

        val infinite = component.infinite ?: false

        // Posted so view.width is measured before it becomes containerWidth.
        view.post {
            if (isRightToLeft()) view.layoutDirection = View.LAYOUT_DIRECTION_RTL
            component.spaceBetweenTiles?.let {
                viewPager.clipChildren = false
                viewPager.clipToPadding = false
                adapter.space = it
            }
            adapter.containerWidth = view.width
            adapter.list.clear()
            adapter.list.addAll(component.components())
            // Pads the list so that A, B, C becomes C, A, B, C, A, then starts on position 1, the
            // real A.
            if (infinite && component.components().size > 1) {
                adapter.list.add(0, component.components().last())
                adapter.list.add(component.components().first())
                viewPager.scrollToPosition(1)
            }
            adapter.notifyDataSetChanged()
            drawViewPager(viewPager, component)
        }

        updateEvents(0)

        viewPager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only settled scrolls count, so each swipe or smooth scroll is handled once.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                val snapView = snapHelper.findSnapView(layoutManager) ?: return
                val position = layoutManager.getPosition(snapView)
                if (position == lastPosition) return
                // Computed before the selection changes, so it is the previous child's 1-based
                // index, or 0 if none matches.
                val selectedIndex = children.indexOfFirst { it.component == selectedChild } + 1

                // With a list of five (C, A, B, C, A): position 0 jumps to 3 with indicator 2,
                // position 4 jumps to 1 with indicator 0, and position 2 gives indicator 1.
                // Outside infinite mode, currentItem is not set here.
                if (infinite) {
                    if (position == 0) {
                        viewPager.scrollToPosition(adapter.list.lastIndex - 1)
                        pagerIndicator.currentItem = component.components().lastIndex
                    } else if (position == adapter.list.lastIndex) {
                        viewPager.scrollToPosition(1)
                        pagerIndicator.currentItem = 0
                    } else {
                        pagerIndicator.currentItem = position - 1
                    }
                }

                // Hides the previously selected child and displays the newly indexed one before
                // the asynchronous reselection updates selectedChild.
                children.firstOrNull { it.component == selectedChild }?.onHidden()
                children.getOrNull(pagerIndicator.currentItem)?.onDisplayed()
                launch { applySelectionOfChild(component) }
                updateEvents(pagerIndicator.currentItem)

                // Reports a swipe only for scrolls that startRotation did not trigger.
                if (!isAutomaticRotation) {
                    PLYEventManager.newEvent(PLYEvent.CarouselSlideSwiped(selectedIndex))}

                    isAutomaticRotation = false
                lastPosition = position
            }
        })

        // Lifting a finger restarts the autoplay countdown from a full interval; returning false
        // lets the RecyclerView still handle the touch.
        viewPager.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && component.autoplay == true) {
                rotationJob?.cancel()
                rotationJob = startRotation()
            }
            false
        }

        if (component.autoplay == true) {
            rotationJob = startRotation()
        }
    }

    /**
     * Holds the padded page list that setup fills; containerWidth and space must be set before
     * notifyDataSetChanged so bound pages get real sizes.
     */
    class Adapter(
        private val carousel: Carousel,
        private val scope: CoroutineScope,
        val list: MutableList<Component> = mutableListOf(),
        private val childCreated: (FentenoView<*>) -> Unit,
        private val childClicked: (Component) -> Unit,
    ) : RecyclerView.Adapter<Holder>() {

        var containerWidth: Int = 0
        var space: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): Holder {
            val frameLayout = FrameLayout(parent.context)
            return Holder(frameLayout, carousel)
        }
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Only the final item gets the end margin, so gaps are `space` between and around all
            // tiles.
            holder.bind(list[position], position == list.lastIndex, containerWidth, space, scope, childCreated, childClicked)
        }
        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Each bind builds a fresh child view for the component and replaces the frame's contents.
     */
    class Holder(private val frameLayout: FrameLayout, private val carousel: Carousel) : RecyclerView.ViewHolder(frameLayout) {
        fun bind(component: Component, isLast: Boolean, containerWidth: Int, space: Int, scope: CoroutineScope, childCreated: (FentenoView<*>) -> Unit, childClicked: (Component) -> Unit) {
            val context = frameLayout.context
            // Falls back to an empty label when no view exists for the component.
            val fentenoView = getComponentView(frameLayout, component) ?: LabelView(context, Label())
            val componentView = fentenoView.componentView

            // A tileWidth that computes to zero or less is an offset from the container width:
            // container 1000 and -80 give 920.
            val width = carousel.tileWidth?.let { tileWidth ->
                computeWidth(componentView, tileWidth).let { if (it > 0) it else containerWidth + it }
            } ?: computeWidth(componentView, component.style().width, -1)
            val height = computeHeight(componentView, component.style().height, -1)

            frameLayout.layoutParams = RecyclerView.LayoutParams(width, height).apply {
                setMarginStart(px(space))
                setMarginEnd(if (isLast) px(space) else 0)
            }
            frameLayout.removeAllViews()
            frameLayout.addView(componentView)
            childCreated(fentenoView)

            componentView.layoutParams = FrameLayout.LayoutParams(
                width,
                computeHeight(componentView, component.style().height, -1),
            )

            // Only these view kinds get setup called here, with the frame as parent.
            when (fentenoView) {
                is StackView -> fentenoView.setup(frameLayout)
                is FrameView -> fentenoView.setup(frameLayout)
                is LabelView -> fentenoView.setup(frameLayout)
                is ImageView -> fentenoView.setup(frameLayout)
                is LottieView -> fentenoView.setup(frameLayout)
                is VideoView -> fentenoView.setup(frameLayout)
            }

            // On TV, focusable pages with actions scale to 1.05 and lift to 8 px elevation while
            // focused, unless fully transparent; both gaining and losing focus run all actions.
            if (getDeviceType(context) == "TV") {
                if (component.actions().isNotEmpty()) {
                    if (component.focusable != false) {
                        componentView.isFocusable = true
                        componentView.isFocusableInTouchMode = true

                        (componentView.parent as? ViewGroup)?.clipToPadding = false

                        componentView.setOnFocusChangeListener { _, isFocused ->
                            if (isFocused && component.style().alpha != 0f) {
                                componentView.apply {
                                    animate().scaleX(1.05f).scaleY(1.05f).start()
                                    elevation = px(8).toFloat()
                                }
                            } else {
                                componentView.apply {
                                    animate().scaleX(1f).scaleY(1f).start()
                                    elevation = 0f
                                }
                            }

                            scope.launch {
                                component.actions().forEach { action ->
                                    fentenoView.startAction(action)
                                }
                            }
                        }
                    }
                }
            }

            // A fully transparent page only resets to normal state; otherwise a tap runs every
            // action and scrolls the pager to that page.
            if (component.actions().isNotEmpty()) {
                componentView.setOnClickListener {
                    if (component.style().alpha == 0f) {
                        fentenoView.updateState(ComponentState.normal)
                    } else {
                        scope.launch {
                            component.actions().forEach { action ->
                                fentenoView.startAction(action)
                            }
                        }
                        childClicked(component)
                    }
                }
            }
        }
    }
}
