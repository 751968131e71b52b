/*
 * Supplies one shared Moshi instance, built on first use, that can read template components and a
 * set of enums leniently. Component JSON is routed to a subclass by its type string through a
 * polymorphic factory. Each listed enum gets an adapter that maps unrecognised strings to a fixed
 * constant instead of failing. Code that builds its own Moshi instead of taking moshi from here
 * does not get these rules.
 */
package io.fenteno.network

import io.fenteno.ext.ActionType
import io.fenteno.ext.ComponentState
import io.fenteno.ext.Direction
import io.fenteno.ext.DistributionType
import io.fenteno.ext.PLYEnvironment
import io.fenteno.ext.PLYOfferType
import io.fenteno.ext.PLYReceiptStatus
import io.fenteno.ext.PLYSubscriptionStatus
import io.fenteno.ext.StoreType
import io.fenteno.ext.Type
import io.fenteno.models.PLYCustomPropertyDataType
import io.fenteno.models.PLYPlanUpdatePolicy
import io.fenteno.views.template.models.Carousel
import io.fenteno.views.template.models.Component
import io.fenteno.views.template.models.Frame
import io.fenteno.views.template.models.Image
import io.fenteno.views.template.models.Label
import io.fenteno.views.template.models.Loader
import io.fenteno.views.template.models.Lottie
import io.fenteno.views.template.models.Scroll
import io.fenteno.views.template.models.Separator
import io.fenteno.views.template.models.Spacer
import io.fenteno.views.template.models.Stack
import io.fenteno.views.template.models.Video
import nj.Moshi
import oj.EnumJsonAdapter
import oj.PolymorphicJsonAdapterFactory

object PLYMoshiProvider {

    /**
     * Kotlin's default lazy is synchronized, so buildMoshi runs once even if several threads ask
     * for moshi at the same time.
     */
    val moshi: Moshi by lazy { buildMoshi() }

    private fun buildMoshi(): Moshi {
        // The value of each object's type key selects the class: hstack and vstack both map to
        // Stack, and zstack maps to Frame. When writing, the first label registered for a class is
        // used, so a Stack is written with type hstack. A type value not listed here reads as the
        // single Spacer created below, and that same instance is returned each time.
        val factory = PolymorphicJsonAdapterFactory
            .of(Component::class.java, "type")
            .withSubtype(Stack::class.java, "hstack")
            .withSubtype(Stack::class.java, "vstack")
            .withSubtype(Frame::class.java, "zstack")
            .withSubtype(Scroll::class.java, "scroll")
            .withSubtype(Carousel::class.java, "carousel")
            .withSubtype(Video::class.java, "video")
            .withSubtype(Image::class.java, "image")
            .withSubtype(Lottie::class.java, "lottie")
            .withSubtype(Label::class.java, "label")
            .withSubtype(Spacer::class.java, "spacer")
            .withSubtype(Loader::class.java, "loader")
            .withSubtype(Separator::class.java, "separator")
            .withDefaultValue(Spacer())

        // Each EnumJsonAdapter below reads a string that matches none of the enum's constants as
        // the value given to withUnknownFallback. For example, an unknown ActionType string
        // becomes ActionType.select_plan and an unknown StoreType becomes StoreType.NONE. Adapters
        // added on the builder are consulted before Moshi's built-in enum handling for these
        // types.
        return Moshi.Builder()
            .add(factory)
            .add(
                ActionType::class.java,
                EnumJsonAdapter.create(ActionType::class.java)
                    .withUnknownFallback(ActionType.select_plan)
            )
            .add(
                ComponentState::class.java,
                EnumJsonAdapter.create(ComponentState::class.java)
                    .withUnknownFallback(ComponentState.normal)
            )
            .add(
                Type::class.java,
                EnumJsonAdapter.create(Type::class.java)
                    .withUnknownFallback(Type.vstack)
            )
            .add(
                Direction::class.java,
                EnumJsonAdapter.create(Direction::class.java)
                    .withUnknownFallback(Direction.vertical)
            )
            .add(
                PLYReceiptStatus::class.java,
                EnumJsonAdapter.create(PLYReceiptStatus::class.java)
                    .withUnknownFallback( PLYReceiptStatus.VERIFYING )
            )
            .add(
                DistributionType::class.java,
                EnumJsonAdapter.create(DistributionType::class.java)
                    .withUnknownFallback( DistributionType.UNKNOWN )
            )
            .add(
                PLYPlanUpdatePolicy::class.java,
                EnumJsonAdapter.create(PLYPlanUpdatePolicy::class.java)
                    .withUnknownFallback( PLYPlanUpdatePolicy.IMMEDIATE_WITH_TIME_PRORATION )
            )
            .add(
                StoreType::class.java,
                EnumJsonAdapter.create(StoreType::class.java)
                    .withUnknownFallback( StoreType.NONE )
            )
            .add(
                PLYOfferType::class.java,
                EnumJsonAdapter.create(PLYOfferType::class.java)
                    .withUnknownFallback( PLYOfferType.NONE )
            )
            .add(
                PLYEnvironment::class.java,
                EnumJsonAdapter.create(PLYEnvironment::class.java)
                    .withUnknownFallback( PLYEnvironment.PRODUCTION )
            )
            .add(
                PLYSubscriptionStatus::class.java,
                EnumJsonAdapter.create(PLYSubscriptionStatus::class.java)
                    .withUnknownFallback( PLYSubscriptionStatus.AUTO_RENEWING )
            )
            .add(
                PLYCustomPropertyDataType::class.java,
                EnumJsonAdapter.create(PLYCustomPropertyDataType::class.java)
                    .withUnknownFallback( PLYCustomPropertyDataType.string )
            )
            .build()
    }
}
