/*
 * Tracks the container views of one presentation and drives their selected or normal state. The
 * constructor counts how many containers the component tree should produce, and each container
 * registers through addContainer until about 95% have arrived, at which point PLYViewController is
 * told they are loaded. The plan and presentation selection methods first work out which set-up
 * containers and children match a vendor id. They then switch to the main thread, clear the
 * previous selection and mark the new one. Lifecycle and focus calls go only to containers that
 * report isSetup, and restoreState replays the stored selections through PLYViewController.
 */
package io.fenteno.views.template

import io.fenteno.ext.ActionType
import io.fenteno.ext.ComponentState
import io.fenteno.ext.PLYEvent
import io.fenteno.models.PLYInternalPresentation
import io.fenteno.views.template.containers.CarouselView
import io.fenteno.views.template.containers.ContainerView
import io.fenteno.views.template.models.Carousel
import io.fenteno.views.template.models.Component
import io.fenteno.views.template.models.ParentComponent
import io.fenteno.views.template.models.Scroll
import io.fenteno.views.template.views.FentenoView
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PresentationProperties(
    val presentation: PLYInternalPresentation,
    val containers: MutableList<ContainerView<*>> = mutableListOf(),
    var selectedPlanId: String? = null,
    var selectedPresentationId: String? = null,
) {

    /**
     * Expected container total, set once from the component tree in init and used only as the load
     * threshold in addContainer.
     */
    private var numberOfContainers: Int = 0

    init {
        countNumberOfContainers(presentation.root)
    }

    /**
     * Filters a copy of the list, so a container registered during iteration does not change the
     * list being walked.
     */
    private fun containersSetup(): List<ContainerView<*>> {
        return containers.toList().filter { it.isSetup() }
    }

    /**
     * Each ParentComponent and each Scroll adds one; a Carousel's own children are not counted,
     * and other leaves add nothing. Example: a root parent holding a Scroll whose child is a
     * Carousel of three items counts 3.
     */
    private fun countNumberOfContainers(component: Component) {
        if (component is ParentComponent) {
            numberOfContainers += 1
            if (component is Carousel) return

            component.components().forEach {
                countNumberOfContainers(it)
            }
        } else if (component is Scroll) {
            numberOfContainers += 1
            countNumberOfContainers(component.child)
        }
    }

    /**
     * Null stands for "no originating component" and lets the selection proceed, which
     * restoreState relies on. Otherwise the component must equal a set-up container or one of its
     * children.
     */
    private fun hasComponent(component: Component?): Boolean {
        if(component == null) {
            return true
        }

        val hasComponent = containersSetup().firstOrNull { it.component == component }
        val hasChild = containersSetup().flatMap { it.children }.firstOrNull { it.component == component }
        return hasComponent != null || hasChild != null
    }

    /**
     * An item matches when its first action names this plan, or is a purchase without a plan id.
     * When planVendorId is null, items with no actions also match, because the safe call yields
     * null.
     */
    internal fun removeSelectedForPlan(planVendorId: String?) {
        val viewsToUpdate = mutableListOf<FentenoView<*>>()
        containersSetup().forEach { container ->
            viewsToUpdate.addAll(
                container.children.filter { child ->
                    val childAction = child.component.actions().firstOrNull()
                    (
                            childAction?.planVendorId == planVendorId
                                    || (childAction?.type == ActionType.purchase && childAction?.planVendorId == null)
                            )
                }
            )
        }

        val containersToUpdate = mutableListOf<ContainerView<*>>()
        containersSetup().forEach { container ->
            val containerAction = container.component.actions().firstOrNull()
            if (containerAction?.planVendorId == planVendorId
                || (containerAction?.type == ActionType.purchase && containerAction?.planVendorId == null)
            ) {
                containersToUpdate.add(container)
            }
        }

        // Both lists are collected before any state changes, so updates cannot affect the
        // matching.
        viewsToUpdate.forEach { it.updateState(ComponentState.normal) }
        containersToUpdate.forEach { it.updateState(ComponentState.normal) }
    }

    /**
     * Same matching as removeSelectedForPlan, but using presentationVendorId and
     * open_presentation.
     */
    internal fun removeSelectedForPresentation(presentationVendorId: String?) {
        val viewsToUpdate = mutableListOf<FentenoView<*>>()
        containersSetup().forEach { container ->
            viewsToUpdate.addAll(
                container.children.filter { child ->
                    val childAction = child.component.actions().firstOrNull()
                    (childAction?.presentationVendorId == presentationVendorId
                            || (
                            childAction?.type == ActionType.open_presentation
                                    && childAction?.presentationVendorId == null
                            ))
                }
            )
        }

        val containersToUpdate = mutableListOf<ContainerView<*>>()
        containersSetup().forEach { container ->
            val containerAction = container.component.actions().firstOrNull()
            if (containerAction?.presentationVendorId == presentationVendorId
                || (containerAction?.type == ActionType.open_presentation
                        && containerAction?.presentationVendorId == null
                        )
            ) {
                containersToUpdate.add(container)
            }
        }

        viewsToUpdate.forEach { it.updateState(ComponentState.normal) }
        containersToUpdate.forEach { it.updateState(ComponentState.normal) }
    }

    /**
     * Duplicate registrations are ignored. The callback fires only when the size exactly equals
     * the rounded 95% mark: 20 expected gives 19, and 10 expected gives 9.5, which rounds to 10.
     * If zero containers are expected, the mark is 0 and is never reached after an add.
     */
    fun addContainer(containerView: ContainerView<*>) {
        if(!containers.contains(containerView)) {
            containers.add(containerView)
            if(containers.size == (numberOfContainers * 0.95).roundToInt()) {
                PLYViewController.onContainersLoaded()
            }
        }
    }

    /**
     * Constraint passes touch views, so every set-up container runs its pass on the main thread.
     */
    suspend fun applyDimensionsConstraints() {
        withContext(Dispatchers.Main) {
            containersSetup().forEach {
                it.applyDimensionsConstraints()
            }
        }
    }

    suspend fun applySelectedForPlan(
        component: Component?,
        planVendorId: String?,
        reset: Boolean,
    ) {
        // Reselecting the current plan is a no-op; restoreState clears selectedPlanId first so its
        // replay is not skipped here.
        if(selectedPlanId == planVendorId) return
        if(!hasComponent(component)) return

        // Kept so the old plan's views can be cleared after selectedPlanId is overwritten.
        val previousSelectedPlanId = selectedPlanId

        selectedPlanId = planVendorId
        // The event layer learns of the selection before any view changes and even if no view
        // matches.
        PLYEvent.setSelectedPlan(planVendorId)

        val containersToReset = ArrayList<ContainerView<*>>()
        // On reset, containers whose first action names some other non-null plan go back to normal
        // instead of using removeSelectedForPlan.
        if (reset) {
            containersToReset.addAll(
                containersSetup().filter { container ->
                    val action = container.component.actions().firstOrNull()
                    action?.planVendorId != null && action.planVendorId != planVendorId
                }
            )
        }

        val carouselsToUpdate = mutableListOf<CarouselView>()

        // Every set-up carousel receives the new plan id, whether or not it matched.
        containersSetup().filterIsInstance<CarouselView>().forEach {  container ->
            carouselsToUpdate.add(container)
        }

        // Children match by the same rule as removeSelectedForPlan, so a purchase without a plan
        // id is selected for any plan.
        val viewsToUpdate = ArrayList<FentenoView<*>>()
        viewsToUpdate.addAll(
            containersSetup().flatMap { it.children }.filter { child ->
                val childAction = child.component.actions().firstOrNull()
                (childAction?.planVendorId == planVendorId
                        || (childAction?.type == ActionType.purchase && childAction?.planVendorId == null))
            }
        )

        val containersToUpdate = ArrayList<ContainerView<*>>()

        val containerAction = containersSetup().filter { container ->
            val action = container.component.actions().firstOrNull()
            action?.planVendorId == planVendorId
                    || (action?.type == ActionType.purchase && action?.planVendorId == null)
        }

        containersToUpdate.addAll(containerAction)

        // The previous plan's views are cleared on the main thread before the new selection is applied.
        coroutineScope {
            withContext(Dispatchers.Main) {
                // Clearing runs before selecting because the match rules overlap. For example, a
                // purchase item without a plan id matches both the old and the new plan; if it
                // were cleared last, it would end up normal.
                if(!reset && previousSelectedPlanId != null) {
                    removeSelectedForPlan(previousSelectedPlanId)
                }
            }
            // Selection is applied in order: resets, then children, then containers, then
            // carousels.
            withContext(Dispatchers.Main) {
                containersToReset.forEach { it.updateState(ComponentState.normal) }
                viewsToUpdate.forEach { it.updateState(ComponentState.selected, ActionType.select_plan) }
                containersToUpdate.forEach { it.updateState(ComponentState.selected, ActionType.select_plan) }
                carouselsToUpdate.forEach { carousel -> carousel.selectedPlan(planVendorId) }
            }
        }
    }

    /**
     * Mirrors applySelectedForPlan for presentations, but sends no PLYEvent and can retry once
     * when nothing matches.
     */
    suspend fun applySelectedForPresentation(
        component: Component?,
        presentationVendorId: String?,
        reset: Boolean,
    ) {
        // Same early exits as the plan variant; the stored id must be cleared beforehand for a
        // forced replay.
        if(selectedPresentationId == presentationVendorId) return
        if(!hasComponent(component)) return

        val previousPresentationId = selectedPresentationId
        selectedPresentationId = presentationVendorId

        val containersToReset = ArrayList<ContainerView<*>>()
        if (reset) {
            containersToReset.addAll(
                containersSetup().filter { container ->
                    val action = container.component.actions().firstOrNull()
                    // On reset, containers bound to a different non-null presentation are returned
                    // to normal.
                    action?.presentationVendorId != null && action.presentationVendorId !=  presentationVendorId
                }
            )
        }

        val carouselsToUpdate = mutableListOf<CarouselView>()

        containersSetup().filterIsInstance<CarouselView>().forEach { container ->
            carouselsToUpdate.add(container)
        }

        val viewsToUpdate = ArrayList<FentenoView<*>>()
        viewsToUpdate.addAll(
            containersSetup().flatMap { it.children }.filter { child ->
                val childAction = child.component.actions().firstOrNull()
                (childAction?.presentationVendorId == presentationVendorId
                        || (childAction?.type == ActionType.open_presentation && childAction?.presentationVendorId == null))
            }
        )

        val containersToUpdate = ArrayList<ContainerView<*>>()

        val containerAction = containersSetup().filter { container ->
            val action = container.component.actions().firstOrNull()
            action?.presentationVendorId == presentationVendorId
                    || (action?.type == ActionType.open_presentation && action?.presentationVendorId == null)
        }

        containersToUpdate.addAll(containerAction)

        // Wait briefly when no view or container matches yet
        if(viewsToUpdate.isEmpty() && containersToUpdate.isEmpty()) {
            // After the pause, matching is recomputed against whatever has been set up by then.
            // Carousels are added only if not already listed, so none receives the id twice.
            // containersToReset is not recomputed.
            delay(500)
            viewsToUpdate.addAll(
                containersSetup().flatMap { it.children }.filter { child ->
                    val childAction = child.component.actions().firstOrNull()
                    (childAction?.presentationVendorId == presentationVendorId
                            || (childAction?.type == ActionType.open_presentation && childAction?.presentationVendorId == null))
                }
            )
            containersToUpdate.addAll(
                containersSetup().filter { container ->
                    val action = container.component.actions().firstOrNull()
                    action?.presentationVendorId == presentationVendorId
                            || (action?.type == ActionType.open_presentation && action?.presentationVendorId == null)
                }
            )
            carouselsToUpdate.addAll(
                containersSetup().filterIsInstance<CarouselView>().filter { it !in carouselsToUpdate }
            )
        }

        coroutineScope {
            withContext(Dispatchers.Main) {
                // Runs before selection for the same overlap reason as in the plan variant: an
                // open_presentation action without an id matches every presentation.
                if(!reset && previousPresentationId != null) {
                    removeSelectedForPresentation(previousPresentationId)
                }
            }

            withContext(Dispatchers.Main) {
                containersToReset.forEach { it.updateState(ComponentState.normal) }
                viewsToUpdate.forEach { it.updateState(ComponentState.selected, ActionType.select_presentation) }
                containersToUpdate.forEach { it.updateState(ComponentState.selected, ActionType.select_presentation) }
                carouselsToUpdate.forEach { carousel -> carousel.selectedPresentation(presentationVendorId) }
            }
        }
    }

    /**
     * Equality covers the registered containers and both selections, so it changes as containers
     * arrive and selections move.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresentationProperties) return false

        return presentation == other.presentation
                && containers == other.containers
                && selectedPlanId == other.selectedPlanId
                && selectedPresentationId == other.selectedPresentationId
    }

    /**
     * Combines the same four fields as equals with the usual 31 multiplier; a null id contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = presentation.hashCode()
        result = 31 * result + containers.hashCode()
        result = 31 * result + (selectedPlanId?.hashCode() ?: 0)
        result = 31 * result + (selectedPresentationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PresentationProperties(presentation=$presentation, containers=$containers, " +
                "selectedPlanId=$selectedPlanId, selectedPresentationId=$selectedPresentationId)"
    }

    /**
     * Containers that never finished setup receive no lifecycle callbacks.
     */
    fun onDestroy() {
        containersSetup().forEach { it.onDestroy() }
    }

    fun onDisplayed() {
        containersSetup().forEach { it.onDisplayed() }
    }

    fun onHidden() {
        containersSetup().forEach { it.onHidden() }
    }

    /**
     * Each id is cleared before replay so the equality check at the start of the apply methods
     * does not return early. reset is true, so no previous selection is removed, and null stands
     * in for the originating component.
     */
    suspend fun restoreState() {
        val purchaseId = selectedPlanId
        selectedPlanId = null
        PLYViewController.applySelectedForPlan(null, purchaseId, true)

        val switchID = selectedPresentationId
        selectedPresentationId = null
        PLYViewController.applySelectedForPresentation(null, switchID, true)

        withContext(Dispatchers.Main) {
            // Only the first registered listener is asked to restore, on the main thread.
            PLYViewController.listeners.firstOrNull()?.restoreState()
        }
    }

    /**
     * Looks for the first set-up container, and then the first child, whose first action is
     * select_presentation. The child's focus request is made last.
     */
    fun setupFocus() {
        val focusedContainer = containersSetup()
            .filter { it.component.actions().isNotEmpty() }
            .firstOrNull { it.component.actions().firstOrNull()?.type == ActionType.select_presentation }?.componentView
        focusedContainer?.requestFocus()

        val focusedView = containersSetup()
            .flatMap { it.children }
            .filter { it.component.actions().isNotEmpty() }
            .firstOrNull { it.component.actions().firstOrNull()?.type == ActionType.select_presentation }?.componentView
        focusedView?.requestFocus()
    }
}
