/*
 * Shows a remote image for an Image component. setup posts its work so it runs after a layout
 * pass, then applies the max size and scale type. It then picks the URL from the component's size
 * list that best fits the measured size. That URL and the view go to the request from y2.h.a_2,
 * and the built request goes to the object from a_2.l.
 */
package io.fenteno.views.template.children

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import io.fenteno.common.isTV
import io.fenteno.views.computeHeight
import io.fenteno.views.computeWidth
import io.fenteno.views.template.models.Image
import p2.a_2

internal class ImageView(
    override val context: Context,
    override val component: Image,
) : ChildView<Image>(context, component) {

    /**
     * TV devices get a plain ImageView; other devices get an AppCompatImageView.
     */
    override val view: android.widget.ImageView =
        if (context.isTV()) {
            android.widget.ImageView(context)
        } else {
            AppCompatImageView(context)
        }

    override fun setup(parent: ViewGroup) {
        super.setup(parent)

        // Posted so the measured size of the view is known when picking the image
        view.post {
            // Limits are applied only when positive, so zero or negative values leave the view's
            // current limit in place.
            if (componentMaxHeight > 0) {
                view.maxHeight = componentMaxHeight
            }
            if (componentMaxWidth > 0) {
                view.maxWidth = componentMaxWidth
            }
            view.adjustViewBounds = true

            with(view) {
                val contentMode = component.contentMode ?: component.style().contentMode
                // The component's contentMode wins over the style's; any value other than "fit" or
                // "center", null included, falls to CENTER_CROP.
                scaleType = when (contentMode) {
                    "fit" -> {
                        android.widget.ImageView.ScaleType.FIT_CENTER
                    }
                    "center" -> {
                        android.widget.ImageView.ScaleType.CENTER_INSIDE
                    }
                    else -> {
                        android.widget.ImageView.ScaleType.CENTER_CROP
                    }
                }
            }

            // A zero measured size, before the view is laid out, falls back to the size computed
            // from the style.
            val width = if(view.measuredWidth > 0) view.measuredWidth else view.computeWidth(component.style().width, -1)
            val height = if(view.measuredHeight > 0) view.measuredHeight else view.computeHeight(component.style().height, -1)
            val imageUrl = getImageUrl(imageWidth = width, imageHeight = height)


            val imageLoader = a_2.l(view.context)
            val request = y2.h.a_2(view.context)
            request.apply {
                c = imageUrl
                b(view)
            }
            imageLoader.a(request.a())
        }
    }

    /**
     * Returns the smallest listed size that covers both requested dimensions, sorted by height
     * when the request is wider than tall and by width otherwise. For example, a 300x200 request
     * with sizes 200x150, 320x240 and 640x480 keeps the last two and picks 320x240. A null list,
     * or no size that covers the request, yields imageUrl.
     */
    private fun getImageUrl(imageWidth: Int, imageHeight: Int): String? {
       val filteredSizes = component.sizes?.filter { it.width != null && it.width >= imageWidth && it.height != null && it.height >= imageHeight} ?: return component.imageUrl

      return filteredSizes.sortedBy {
           if(imageWidth > imageHeight){
               it.height
           } else{
               it.width
           }
       }.firstOrNull()?.url ?: component.imageUrl
    }

}
