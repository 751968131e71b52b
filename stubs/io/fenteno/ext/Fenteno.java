// Stand-in for the paywall SDK that io.fenteno names (not served): it reaches no server and
// answers unpaid; no purchase is ever emitted.
package io.fenteno.ext;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import io.fenteno.models.PLYPlan;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Fenteno {

    private static final MutableLiveData<PLYPlan> purchases = new MutableLiveData<>();
    private static final Map<Attribute, String> attributes = new EnumMap<>(Attribute.class);
    private static Builder settings;
    private static PLYPaywallActionListener paywallActionsInterceptor;

    private Fenteno() {
    }

    /**
     * Empty in this stub: the settings kept by Builder.build are never read, where the SDK's start
     * sets itself up from them.
     */
    public static void start() {
    }

    public static void setAttribute(Attribute attribute, String value) {
        attributes.put(attribute, value);
    }

    public static LiveData<PLYPlan> livePurchase() {
        return purchases;
    }

    /**
     * Only stored: this stub runs no paywall, so the interceptor is never called, whereas the SDK
     * calls it for each paywall action.
     */
    public static void setPaywallActionsInterceptor(PLYPaywallActionListener listener) {
        paywallActionsInterceptor = listener;
    }

    /**
     * The presentation is an empty fragment: it reports itself loaded when created, and when it
     * goes away (not for a configuration change) the result is CANCELLED with no plan.
     */
    public static Fragment presentationFragment(String placementId, String contentId,
                                                Function1<Boolean, Unit> loaded,
                                                Function2<PLYProductViewResult, PLYPlan, Unit> result) {
        Fragment presentation = new Fragment();
        presentation.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_CREATE && loaded != null) {
                loaded.invoke(true);
            } else if (event == Lifecycle.Event.ON_DESTROY && result != null) {
                FragmentActivity host = presentation.getActivity();
                if (host == null || !host.isChangingConfigurations())
                    result.invoke(PLYProductViewResult.CANCELLED, null);
            }
        });
        return presentation;
    }

    public static class Builder {

        private final Context context;
        private String apiKey;
        private LogLevel logLevel;
        private boolean readyToPurchase;
        private PLYRunningMode runningMode;
        private List<?> stores;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder isReadyToPurchase(boolean readyToPurchase) {
            this.readyToPurchase = readyToPurchase;
            return this;
        }

        public Builder runningMode(PLYRunningMode runningMode) {
            this.runningMode = runningMode;
            return this;
        }

        public Builder stores(List<?> stores) {
            this.stores = stores;
            return this;
        }

        public void build() {
            settings = this;
        }
    }
}
