/*
 * Callback that receives a PLYProductViewResult together with a PLYPlan.
 */
package io.fenteno.ext

import androidx.annotation.Keep
import io.fenteno.models.PLYPlan

@Keep
interface ProductViewResultListener {
    fun onResult(
        result: PLYProductViewResult,
        plan: PLYPlan
    )
}
