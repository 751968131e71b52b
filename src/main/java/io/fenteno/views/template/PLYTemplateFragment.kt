/*
 * Hosts a presentation view inside a fragment. newInstance packs the view properties and the
 * display mode's name into the arguments bundle. onViewCreated reads them back and builds the view
 * through Fenteno.presentationView, passing a copy of the properties whose onClose is replaced by
 * this fragment's own close handler. It then adds the view to the content FrameLayout. If the
 * properties are absent nothing is built, and if no view comes back onLoaded is called with false.
 */
package io.fenteno.views.template

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import io.fenteno.R
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.ext.Fenteno
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.views.parseColor

class PLYTemplateFragment: Fragment() {

    companion object {
        /**
         * The display mode is stored as its enum name string and rebuilt with valueOf in
         * onViewCreated, so both sides must use the same key names.
         */
        fun newInstance(
            properties: PLYPresentationViewProperties,
            displayMode: PLYPresentationDisplayMode
        ): PLYTemplateFragment {
            return PLYTemplateFragment().apply {
                arguments = bundleOf(
                    "properties" to properties,
                    "displayMode" to displayMode.name
                )
            }
        }
    }

    private lateinit var content: FrameLayout
    private var paywallView: PLYTemplateView? = null
    private lateinit var properties: PLYPresentationViewProperties

    /**
     * The first matching branch wins: the caller's onClose if set, then the parent fragment's
     * child back stack, then this fragment's manager (falling back to a back press if the pop
     * returns false), else a back press. properties is always assigned by the time this runs,
     * since the handler is only handed out in copies made after assignment.
     */
    private val onClose: () -> Unit = {
        content.removeAllViews()
        when {
            properties.onClose != null -> {
                properties.onClose?.invoke()
            }
            isAdded && (parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0 -> {
                parentFragment?.childFragmentManager?.popBackStackImmediate()
            }
            isAdded && parentFragmentManager.backStackEntryCount > 0 -> {
                if (!parentFragmentManager.popBackStackImmediate()) {
                    activity?.onBackPressed()
                }
            }
            else -> {
                activity?.onBackPressed()
            }
        }
    }

    init {
        paywallView?.isLoaded
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onOptionsItemSelected below receives the toolbar home item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.ply_fragment_template, container, false)
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Unlike the immediate pops in onClose, this pop is scheduled rather than run at once.
            parentFragmentManager.popBackStack()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting a click listener makes the root clickable, so taps are consumed here rather than
        // reaching views behind the fragment.
        view.setOnClickListener { }

        content = view.findViewById(R.id.content)

        arguments?.getString("backgroundColor")?.let {
            content.setBackgroundColor(parseColor(it, Color.WHITE))
        }

        // The bottom system inset becomes bottom padding, so a 48px navigation bar gives 48px of
        // padding. With clipping off the content can still draw into that padded area, and the
        // insets are returned unconsumed.
        content.setOnApplyWindowInsetsListener { _, windowInsets ->
            val navbarHeight = windowInsets.systemWindowInsetBottom
            content.setPaddingRelative(0, 0, 0, navbarHeight)
            content.clipToPadding = false
            windowInsets
        }

        // Get properties from bundle
        arguments?.getParcelable<PLYPresentationViewProperties>("properties")
            ?.let { properties = it } ?: return

        // Display mode
        val displayMode = arguments?.getString("displayMode") ?: PLYPresentationDisplayMode.DEFAULT.name
        // A missing key falls back to DEFAULT, but a string that names no constant makes valueOf
        // throw IllegalArgumentException.
        val mDisplayMode = PLYPresentationDisplayMode.valueOf(displayMode)

        paywallView = when (mDisplayMode) {
            // DEFAULT uses the overload without a display-mode parameter, while every other mode
            // passes it explicitly.
            PLYPresentationDisplayMode.DEFAULT -> Fenteno.presentationView(
                requireContext(),
                properties.copy(onClose = onClose),
                PLYPresentationManager.propertiesLoaded?.resultHandler
            )
            else -> Fenteno.presentationView(
                requireContext(),
                properties.copy(onClose = onClose),
                mDisplayMode,
                PLYPresentationManager.propertiesLoaded?.resultHandler
            )
        }

        if (paywallView == null) {
            // Report the failed load through onLoaded
            properties.onLoaded?.invoke(false)
            return
        }

        content.addView(paywallView)
    }

}
