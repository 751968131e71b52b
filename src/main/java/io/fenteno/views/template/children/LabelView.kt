/*
 * Renders a template Label component into a PLYTextView. draw applies the style's colour, size,
 * font, weight, padding and gravity. updateText builds the displayed Spannable on a coroutine in
 * this order: it picks the intro or plain text, substitutes countdown tags, then plan tags, then
 * adds whole-text and per-highlight spans. setup renders the text once and starts a countdown loop
 * that refreshes it every second. onHidden and onDestroy cancel that loop, and onDisplayed
 * restarts it. Spans are placed through setSpan, which falls back to the end of the text when a
 * range overruns it.
 */
package io.fenteno.views.template.children

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import io.fenteno.common.CountdownHelper
import io.fenteno.common.FontHelper
import io.fenteno.common.PlanTagHelper
import io.fenteno.common.getDeviceType
import io.fenteno.ext.ComponentState
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.PLYLogger
import io.fenteno.models.PLYPlan
import io.fenteno.views.parseColor
import io.fenteno.views.px
import io.fenteno.views.template.models.Font
import io.fenteno.views.template.models.Highlight
import io.fenteno.views.template.models.HighlightRange
import io.fenteno.views.template.models.Label
import io.fenteno.views.template.views.PLYTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

internal class LabelView(
    override val context: Context,
    override val component: Label
) : ChildView<Label>(context, component) {

    /**
     * Holds the ticking countdown coroutine. startCountdown checks it so only one loop runs at a
     * time, and onHidden and onDestroy cancel it.
     */
    private var countdownJob: Job? = null
    override val view = PLYTextView(context)

    override fun draw() {
        super.draw()
        val style = component.style()

        // In the normal state, colour and gravity are reset to defaults before the style overrides
        // below. Gravity is reassigned again further down in any case.
        if (component.state == ComponentState.normal) {
            view.setTextColor(Color.BLACK)
            view.gravity = Gravity.CENTER
        }

        style.color?.let {
            view.setTextColor(parseColor(it, Color.BLACK))
        }

        style.font?.size?.let {
            view.textSize = it.toFloat()
        }

        style.font?.name?.takeIf {
            it.isNotEmpty()
        }?.let {
            // The font is applied inside a coroutine, so its typeface can arrive after draw
            // returns. It can then replace a typeface set from the weight below.
            launch {
                FontHelper.applyFont(it, context)?.let { typeface ->
                    view.typeface = typeface
                    view.includeFontPadding = false
                }
            }
        }

        style.font?.weight?.let {
            // API 28 (P) and later use FontHelper.getTypeFace, while older versions use the
            // separate pre-P helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.typeface = FontHelper.getTypeFace(it, view)
            } else {
                view.typeface = FontHelper.getTypeFaceBeforeAndroidP(it, view)
            }
        }

        (style.padding ?: component.defaultStyle().padding)?.let {
            // A padding of zero or less leaves the view's current padding untouched. Otherwise the
            // same dp value goes to all four sides, so 8 becomes px(8) rounded on each side.
            if (it > 0) {
                view.setPaddingRelative(
                    px(it).roundToInt(), px(it).roundToInt(), px(it).roundToInt(), px(it).roundToInt()
                )
            }
        }

        // A missing or unknown alignment centres the text. "natural" maps to start and "unnatural"
        // to end, and every non-centre case is also vertically centred.
        view.gravity = when (style.alignment ?: component.defaultStyle().alignment) {
            "center" -> Gravity.CENTER
            "left" -> Gravity.LEFT or Gravity.CENTER_VERTICAL
            "right" -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
            "start" -> Gravity.START or Gravity.CENTER_VERTICAL
            "natural" -> Gravity.START or Gravity.CENTER_VERTICAL
            "unnatural" -> Gravity.END or Gravity.CENTER_VERTICAL
            "end" -> Gravity.END or Gravity.CENTER_VERTICAL
            else -> Gravity.CENTER
        }

        // Text is rebuilt here only when the state has changed since the previous draw. With no
        // previous state, nothing is rebuilt.
        previousState?.let { prev ->
            if (prev != component.state) {
                updateText()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countdownJob?.cancel()
    }

    override fun onDisplayed() {
        super.onDisplayed()
        startCountdown()
    }

    override fun onHidden() {
        super.onHidden()
        countdownJob?.cancel()
    }

    override fun setup(parent: ViewGroup) {
        super.setup(parent)
        updateText()
        startCountdown()
    }

    private fun startCountdown() {
        // Without a countdown date there is nothing to tick. An active job is kept, so repeated
        // onDisplayed calls do not stack loops.
        component.countdownDate ?: return
        countdownJob?.takeIf { it.isActive }?.let { return }

        // The loop waits one second before each refresh. The first countdown text therefore comes
        // from the updateText call in setup.
        countdownJob = launch(Dispatchers.Default) {
            while (isActive) {
                delay(1000)
                // Update the text on the main thread
                withContext(Dispatchers.Main) {
                    updateText()
                }
            }
        }
    }

    /**
     * Returns the launched Job, so callers do not wait for the new text to be set.
     */
    fun updateText() = launch {

        //Add plan to events
        val plan = component.plan()
        plan?.let {
            addPlanToEvents(it)
        }

        // The intro text is chosen only when it is non-blank and the plan reports an intro offer.
        // Otherwise the plain text is used, and a null result becomes "".
        val text = kotlin.run {
            (if (component.introText.isNullOrBlank() ||
                plan?.hasIntroOffer() != true) {
                    component.text
                } else {
                    component.introText
            } ?: "")
        }

        val contentText = computeText(text, plan)
        // Strike and underline cover the whole text whenever the style field is non-null, whatever
        // its value.
        if (component.style().strike != null) {
            setSpan(contentText, StrikethroughSpan())
        }
        if (component.style().underline != null) {
            setSpan(contentText, UnderlineSpan())
        }
        // Highlights are applied after the whole-text spans, so their spans are added on top for
        // their ranges.
        applyHighlights(component, contentText)

        view.text = contentText
        view.isSingleLine = false
    }

    private fun addPlanToEvents(plan: PLYPlan) {
        PLYEvent.addPlan(plan)
    }

    private fun applyHighlights(
        label: Label,
        contentText: Spannable
    ) {
        // A highlight without a range gets no spans, but its action still switches the view to
        // link handling below.
        label.highlights?.forEach { highlight ->
            highlight.range?.let {

                setClickableSpan(contentText, highlight, it)

                // A transparent highlight colour means tapping a clickable range shows no
                // selection tint.
                view.highlightColor = Color.parseColor("#00FFFFFF")

                highlight.style().font?.let { font ->
                    setHighlightFont(font, contentText, it)
                }

                highlight.style().color?.let { color ->
                    setSpan(contentText, ForegroundColorSpan(parseColor(color, Color.BLACK)), it.start, it.end)
                }

                highlight.style().strike?.let { _ ->
                    setSpan(contentText, StrikethroughSpan(), it.start, it.end)
                }

                highlight.style().underline?.let { _ ->
                    setSpan(contentText, UnderlineSpan(), it.start, it.end)
                }

                // Only "center" changes the paragraph alignment. Every other value maps to
                // ALIGN_NORMAL.
                highlight.style().alignment?.let { alignment ->
                    setSpan(
                        contentText, when (alignment) {
                            "center" -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
                            "left" -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
                            "right" -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
                            "start" -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
                            "natural" -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
                            else -> AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
                        },
                        it.start,
                        it.end
                    )
                }

            }
            highlight.action?.let {
                // LinkMovementMethod is what routes touches on a ClickableSpan to its onClick.
                view.movementMethod = LinkMovementMethod.getInstance()

                // Make textView focusable and focusableInTouchMode for TV
                if (context.getDeviceType() == "TV") {
                    handleFocusForTv(label)
                    // On TV the label is focusable only when its style alpha is not true and its
                    // focusable flag is not false.
                    componentView.isFocusable = label.style().alpha != true && label.focusable != false
                    componentView.isFocusableInTouchMode = label.style().alpha != true && label.focusable != false
                }
            }
        }
    }

    private suspend fun computeText(text: String, plan: PLYPlan?) : Spannable {
        // Countdown tags are replaced before plan tags are parsed.
        var contentText = if (component.countdownDate != null) {
            withCountdown(text)
        } else {
            text
        }

        contentText = fillProductInfo(contentText, plan)

        val spanText = SpannableStringBuilder()
        spanText.append(contentText)
        return spanText
    }

    private suspend fun fillProductInfo(text: String?, plan: PLYPlan?) : String {
        // A null text yields an empty string instead of reaching PlanTagHelper.
        text ?: return ""

        return PlanTagHelper.parse(plan, text)
    }

    private fun setClickableSpan(
        contentText: Spannable,
        highlight: Highlight,
        range: HighlightRange
    ) {
        setSpan(
            contentText,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    highlight.action?.let {
                        launch {
                            startAction(it)
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = Color.parseColor("#00FFFFFF")
                    ds.bgColor = Color.parseColor("#00FFFFFF")
                    ds.isUnderlineText = false
                }
            },
            range.start,
            range.end
        )
    }

    private fun setHighlightFont(
        font: Font,
        contentText: Spannable,
        it: HighlightRange
    ) {

        // The true flag makes AbsoluteSizeSpan read the size as dp, matching view.textSize in sp
        // terms for default scaling.
        font.size?.let { size ->
            setSpan(contentText, AbsoluteSizeSpan(size.toFloat().toInt(), true), it.start, it.end)
        }

        font.weight?.let { weight ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setSpan(contentText, TypefaceSpan(FontHelper.getTypeFace(weight, view)), it.start, it.end)
            } else {
                // Before P only "bold" and "italic" produce a StyleSpan, and any other weight adds
                // no span.
                when(weight) {
                    "bold" -> setSpan(contentText, StyleSpan(Typeface.BOLD), it.start, it.end)
                    "italic" -> setSpan(contentText, StyleSpan(Typeface.ITALIC), it.start, it.end)
                    else -> {}
                }
            }
        }
    }

    private fun withCountdown(text: String): String {
        var computedText = text
        // Each countdown tag is substituted in turn, with each pass working on the previous pass's
        // output.
        CountdownHelper.CountdownTag.values().forEach {
            computedText = CountdownHelper.parse(it, component.countdownDate, computedText)
        }
        return computedText
    }

    /**
     * By default a span covers the whole text. SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the
     * start join the span, while text inserted at the end does not.
     */
    private fun setSpan(spannable: Spannable, span: Any, start: Int = 0, end: Int = spannable.length) {
        try {
            spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (e: IndexOutOfBoundsException) {
            // When the range overruns the text but the start is valid, the span is stretched to
            // the end. For example, start 5, end 20 and length 12 give 5..12. If the start is
            // outside 0..length, the span is dropped and only logged.
            if (start in 0..spannable.length) spannable.setSpan(span, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            PLYLogger.d("Unable to apply ${span::class.java.simpleName} in range $start to $end so we apply until end of text", e)
        } catch (e: Exception) {
            // Any other failure is logged as an error and the span is skipped, so one bad
            // highlight does not stop the rest.
            PLYLogger.e("Unable to apply ${span::class.java.simpleName}", e)
        }
    }

}
