package io.fenteno.views.template.models

import io.fenteno.ext.ActionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Component : Styled() {

    @SerialName("type")
    var type: String = ""

    @SerialName("focusable")
    var focusable: Boolean? = null

    @SerialName("on_tap")
    var action: Action? = null

    // Falls back to the single [action] when no list was set
    @SerialName("actions")
    var actions: List<Action>? = null
        get() = field ?: action?.let { listOf(it) } ?: emptyList()

    @SerialName("expand_to_fill")
    var expandToFill: Boolean? = null

    /**
     * Checks if this component has the specified action types among its actions.
     *
     * @param actions A variable argument list of [ActionType] instances to check for.
     * @return true if any of the specified actions are present in this component's actions, false otherwise.
     */
    fun hasAction(vararg actions: ActionType): Boolean {
        // Set intersection, so order and duplicates are ignored. A component with no action types
        // always returns false.
        val areThereAnyActionMathAny = actionTypes().toMutableSet().apply { this.retainAll(actions.toSet()) }
        return areThereAnyActionMathAny.isNotEmpty()
    }

    /**
     * @return `true` if this component can contain a width value
     * defined in its style, `false` otherwise.
     */
    open fun hasWidth(): Boolean = style().width != null

    /**
     * @return `true` if this component can contain a height value
     * defined in its style, `false` otherwise.
     */
    open fun hasHeight(): Boolean = style().height != null || style().size != null || style().thickness != null

    /**
     * Checks if any one of the specified actions matches the first action in the list of [actionTypes].
     *
     * @param actions A variable-length parameter of [ActionType] to be checked.
     * @return `true` if any of the specified actions match the first action in [actionTypes], `false` otherwise.
     */
    fun hasMainAction(vararg actions: ActionType): Boolean {
        // Only the first non-null action type counts. With no action types, nothing matches and
        // the result is false.
        return actions.contains(actionTypes().firstOrNull())
    }

    /**
     * Actions without a type are dropped, so the first entry here may come from a later action.
     */
    fun actionTypes(): List<ActionType> = actions?.mapNotNull { it.type } ?: emptyList()

    /**
     * Unlike the property getter, this also falls back to the single action when the list was set
     * but is empty.
     */
    fun actions(): List<Action> =
        if (actions.isNullOrEmpty()) action?.let { listOf(it) } ?: emptyList() else actions ?: emptyList()
}
