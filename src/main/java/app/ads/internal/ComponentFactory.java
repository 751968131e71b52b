/*
 * Produces one value chosen by kind, casting the dependency to the type that kind expects; a
 * dependency of another type fails the cast. Kinds 2 and 3 wrap a listener set in an emitter, and
 * kind 1 builds client info from context and ad unit settings. Kind 4 yields the supported format
 * names. Kind 5 and every other value wrap the background executor, in a runner or a scheduler.
 */
package app.ads.internal;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public final class ComponentFactory implements ValueFactory {
   public final int kind;
   public final ValueProvider dependency;

   public ComponentFactory(ValueProvider dependency, int kind) {
      this.kind = kind;
      this.dependency = dependency;
   }

   @Override
   public final Object createValue() {
      switch (this.kind) {
      case 0: {
         EventSource eventSource = (EventSource) this.dependency.createValue();
         return new EventSourceWrapper(eventSource);
      }
      case 1: {
         // Kind 1 reads the pair factory's two provider fields directly and never calls the pair
         // factory's own createValue.
         ContextSettingsPairFactory pairFactory = (ContextSettingsPairFactory) this.dependency;
         Context context = ((ContextModule) pairFactory.contextProvider).getContext();
         AdUnitSettings settings = ((AdUnitSettingsModule) pairFactory.settingsModuleProvider).getSettings();
         ClientInfo clientInfo = new ClientInfo(context, settings.clientInfo);
         return new ClientInfoHolder(clientInfo);
      }
      case 2: {
         Set rewardedVideoListeners = ((SetValueFactory) this.dependency).createValue();
         return new RewardedVideoEmitter(rewardedVideoListeners);
      }
      case 3: {
         Set loadCompleteListeners = ((SetValueFactory) this.dependency).createValue();
         return new LoadCompleteEmitter(loadCompleteListeners);
      }
      case 4: {
         AdFormatConfig formatConfig = (AdFormatConfig) ((FormatConfigProvider) this.dependency).module.formatConfig;
         NullChecks.checkProvided(formatConfig);
         Set formats;
         // Only a non-null bannerSize yields the set {"banner"}. Without a banner size the set is
         // empty, never null.
         if (formatConfig.bannerSize != null) {
            formats = Collections.singleton("banner");
         } else {
            formats = Collections.emptySet();
         }
         NullChecks.checkProvided(formats);
         return formats;
      }
      case 5: {
         TaskExecutor executor = TaskExecutors.BACKGROUND;
         NullChecks.checkProvided(executor);
         return new BackgroundTaskRunner(executor);
      }
      default: {
         TaskExecutor executor = TaskExecutors.BACKGROUND;
         NullChecks.checkProvided(executor);
         return new BackgroundTaskScheduler(executor);
      }
      }
   }
}
