/*
 * An AppCompatTextView subclass that adds no behaviour beyond defaulted constructor arguments.
 */
package io.fenteno.views.template.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class PLYTextView : AppCompatTextView {
    constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

    }
}
