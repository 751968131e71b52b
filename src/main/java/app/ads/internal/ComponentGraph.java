/*
 * Builds the object graph for one ad. The constructor creates a long chain of providers, each
 * factory receiving providers made on earlier lines, and SetFactoryBuilder groups listener
 * providers into sets that feed emitter factories. Most results are wrapped with
 * CachingProvider.of and stored in final fields. The getters and bundle methods only call
 * createValue on those fields, while createPresentationController assembles a new controller on
 * every call from many of them plus the request settings and ad data.
 */
package app.ads.internal;

import android.content.Context;

import java.util.Set;

import base.UiFactories;
import core.ReporterFactories;

public final class ComponentGraph extends BaseAdComponent {
   public final AppConfig appConfig;
   public final AdData adData;
   public final ConfigurationModule configurationModule;
   public final AdRequestSettings settings;
   public final AdSettingsData adSettingsData;
   public final RenderingModule renderingModule;
   public final SettingsProvider settingsProvider;
   /**
    * All ValueProvider fields below are assigned once, in the constructor, mostly to
    * CachingProvider.of wrappers. Whether repeated createValue calls return the same object is up
    * to CachingProvider, not this class.
    */
   public final ValueProvider adLoaderProvider;
   public final ValueProvider loaderListenerProvider;
   public final ValueProvider responseInfoProvider;
   public final ValueProvider adMetadataProvider;
   public final ValueProvider adSessionProvider;
   public final ValueProvider sessionListenerProvider;
   public final ValueProvider trackerProvider;
   public final ValueProvider adStateProvider;
   public final ValueProvider stateListenerProvider;
   public final ValueProvider loadEmitterProvider;
   public final ValueProvider eventReporterProvider;
   public final ValueProvider reporterListenerProvider;
   public final ValueProvider offlineSignalProvider;
   public final ValueProvider adRequestProvider;
   public final ValueProvider nativeLoaderProvider;
   public final ValueProvider nativeRequestProvider;
   public final ValueProvider nativeTrackerProvider;
   public final ValueProvider impressionReporterProvider;
   public final ValueProvider clickReporterProvider;
   public final ValueProvider adEventRelayProvider;
   public final ValueProvider stateTrackerProvider;
   public final ValueProvider viewabilityProvider;
   public final ValueProvider adEventEmitterProvider;
   public final ValueProvider impressionSourceProvider;
   public final ValueProvider lifecycleListenerProvider;
   public final ValueProvider impressionEmitterProvider;
   public final ValueProvider nativeClickProvider;
   public final ValueProvider clickEventProvider;
   public final ValueProvider clickEmitterProvider;
   public final ValueProvider metadataListenerProvider;
   public final ValueProvider metadataEmitterProvider;
   public final ValueProvider overlayListenerProvider;
   public final ValueProvider overlayEmitterProvider;
   public final ValueProvider appEventListenerProvider;
   public final ValueProvider appEventEmitterProvider;
   public final ValueProvider impressionRelayProvider;
   public final ValueProvider videoReporterProvider;
   public final ValueProvider videoStateProvider;
   public final ValueProvider videoEmitterProvider;
   public final ValueProvider rewardEmitterProvider;
   public final ValueProvider nativeRewardProvider;
   public final ValueProvider rewardedVideoEmitterProvider;
   public final ValueProvider positionReporterProvider;
   public final ValueProvider appStateMonitorProvider;
   public final ValueProvider nativeFeedbackProvider;
   public final ValueProvider feedbackEmitterProvider;
   public final ValueProvider loadRelayProvider;
   public final ValueProvider loadCompleteEmitterProvider;
   public final ValueProvider videoLoadEmitterProvider;
   public final ValueProvider contentListenerProvider;
   public final ValueProvider contentEmitterProvider;
   public final ValueProvider webViewProvider;
   public final ValueProvider renderedViewProvider;
   public final ValueProvider mediaEmitterProvider;
   public final ValueProvider adAssemblyProvider;

   /**
    * Statement order follows dependencies: each factory is handed providers assigned on earlier
    * lines. Moving a statement above one it reads would not compile, whether it reads a local or a
    * blank final field by name.
    */
   public ComponentGraph(AppConfig appConfig, AdData adData, AdRequestSettings settings, AdSettingsData adSettingsData) {
      this.appConfig = appConfig;
      this.adData = adData;
      configurationModule = new ConfigurationModule();
      ListenerMonitor listenerMonitor = new ListenerMonitor();
      this.settings = settings;
      this.adSettingsData = adSettingsData;
      renderingModule = new RenderingModule();
      new ModuleInitializer();
      // settingsProvider wraps the request settings and is handed unwrapped to many factories
      // below; only the values those factories build go through CachingProvider.of.
      this.settingsProvider = new SettingsProvider(settings);
      // adLoaderProvider feeds loaderListenerProvider here and appEventListenerProvider later, in
      // both cases together with configurationModule.
      adLoaderProvider = CachingProvider.of(new AdLoaderFactory(adData.contextProvider, this.settingsProvider, appConfig.requestConfigFactory, 0));
      loaderListenerProvider = CachingProvider.of(new ListenerPairFactory(configurationModule, adLoaderProvider, 0));
      // Unlike most factories here, this one reads appConfig.settingsProvider rather than the
      // request-level settingsProvider built just above.
      this.responseInfoProvider = CachingProvider.of(new MultiEmitterFactory(appConfig.settingsProvider, 0));
      // Metadata, session, session listener, tracker and ad state are built in this order because
      // each factory takes providers made on the lines before it. adStateProvider ends the chain
      // and is later read by the state listener, state tracker, video state, content listener and
      // assembly factories.
      this.adMetadataProvider = CachingProvider.of(new AdMetadataFactory(this.settingsProvider, 0));
      this.adSessionProvider = CachingProvider.of(new AdSessionFactory(this.settingsProvider, appConfig.executorModule, this.adMetadataProvider, com.onesignal.k1_2.h, 0));
      this.sessionListenerProvider = CachingProvider.of(new SessionListenerFactory(appConfig.contextModule, this.adSessionProvider, 0));
      this.trackerProvider = CachingProvider.of(new TrackerFactory(this.adSessionProvider, this.responseInfoProvider, SharedValues.CLOCK, 1));
      this.adStateProvider = CachingProvider.of(new AdStateFactory(this.responseInfoProvider, this.sessionListenerProvider, appConfig.executorProvider, this.trackerProvider, appConfig.clientProvider, 0));
      stateListenerProvider = CachingProvider.of(new StateListenerFactory(this.adStateProvider, ExecutorFactories.BACKGROUND, this.adMetadataProvider, 0));
      // This one local is shared by the monitor listener chain, the ad request factory and the
      // viewability factory, so all three get the same provider built from adSettingsData.
      ListenerModuleProvider listenerModuleProvider = new ListenerModuleProvider(adSettingsData);
      ModuleAdapterFactory moduleAdapterFactory = new ModuleAdapterFactory(listenerModuleProvider);
      // listenerMonitor and moduleAdapterFactory are used only here, and the result is used only
      // as a single provider in the load listener set.
      MonitorListenerFactory monitorListenerFactory = new MonitorListenerFactory(listenerMonitor, moduleAdapterFactory, 2);
      int setSizeHint = SetValueFactory.SIZE_HINT;
      // In every SetFactoryBuilder here, the first argument equals the number of addProvider calls
      // that follow and the second the number of addCollectionProvider calls, here 2 and 3. Keep
      // both in step when adding or removing a listener source.
      SetFactoryBuilder loadListenerBuilder = new SetFactoryBuilder(2, 3);
      loadListenerBuilder.addCollectionProvider(adData.loadListeners);
      loadListenerBuilder.addCollectionProvider(adData.loadCallbacks);
      loadListenerBuilder.addProvider(loaderListenerProvider);
      // stateListenerProvider goes through addCollectionProvider, like the two adData load
      // collections, not through addProvider.
      loadListenerBuilder.addCollectionProvider(stateListenerProvider);
      loadListenerBuilder.addProvider(monitorListenerFactory);
      SetValueFactory loadListenerSet = loadListenerBuilder.build();
      // The load listener set joins adData's two load collections, the loader listener, the state
      // listeners and the monitor listener. loadEmitterProvider is read again by loadRelayProvider
      // and createPresentationController.
      loadEmitterProvider = CachingProvider.of(new LoadEmitterFactory(loadListenerSet, 0));
      // One event reporter provider is shared by the reporter listener, impression, click, click
      // event, overlay, video and position reporter factories and by createPresentationController.
      this.eventReporterProvider = CachingProvider.of(ReporterFactories.DEFAULT);
      this.reporterListenerProvider = CachingProvider.of(new ReporterListenerFactory(this.eventReporterProvider, appConfig.executorProvider, 0));
      RequestOptionsFactory requestOptionsFactory = new RequestOptionsFactory(settings);
      AdConfigurationFactory adConfigurationFactory = new AdConfigurationFactory(settings);
      // offlineSignalProvider has to exist before adRequestProvider, which takes it as an
      // argument. adConfigurationFactory is used only here.
      offlineSignalProvider = CachingProvider.of(new OfflineSignalFactory(appConfig.storageProvider, appConfig.flagsProvider, this.settingsProvider, adConfigurationFactory, adData.activityProvider));
      ListenerModuleFactory listenerModuleFactory = new ListenerModuleFactory(adSettingsData, 1);
      // adRequestProvider is the common source for the request impression, ad event, click, app
      // event and feedback factories created later, each paired with the background executor
      // factory.
      this.adRequestProvider = CachingProvider.of(new AdRequestFactory(appConfig.contextModule, appConfig.executorProvider, appConfig.clockProvider, requestOptionsFactory, this.settingsProvider, adData.requestInfoProvider, offlineSignalProvider, listenerModuleFactory, listenerModuleProvider, appConfig.cacheProvider, adData.requestMetadataProvider, appConfig.preferencesFactory, adData.activityProvider, adData.requestParams));
      // Factories kept as locals, like this one, are not wrapped with CachingProvider.of; they
      // reach the graph only by being added to a set builder.
      RequestImpressionFactory requestImpressionFactory = new RequestImpressionFactory(this.adRequestProvider, ExecutorFactories.BACKGROUND, 0);
      // The native loader and native request providers are used together by the native tracker,
      // click, reward and feedback factories.
      this.nativeLoaderProvider = CachingProvider.of(new NativeLoaderFactory(appConfig.contextModule, appConfig.stateProvider, appConfig.consentProvider, requestOptionsFactory, this.settingsProvider, appConfig.storageProvider));
      nativeRequestProvider = CachingProvider.of(new NativeRequestFactory(appConfig.contextModule, appConfig.stateProvider, requestOptionsFactory, this.settingsProvider, appConfig.storageProvider, appConfig.networkProvider, adData.adFormatProvider, 0));
      nativeTrackerProvider = CachingProvider.of(new TrackerFactory(this.nativeLoaderProvider, ExecutorFactories.BACKGROUND, nativeRequestProvider, 2));
      impressionReporterProvider = CachingProvider.of(new ImpressionReporterFactory(this.eventReporterProvider, appConfig.executorProvider, 0));
      clickReporterProvider = CachingProvider.of(new ClickReporterFactory(this.eventReporterProvider, appConfig.executorProvider, 0));
      // The relay set holds adData's ad event listeners plus the click reporter. Its emitter is
      // then wrapped by adEventSessionFactory and added as a single listener to the larger ad
      // event set below.
      SetFactoryBuilder adEventRelayBuilder = new SetFactoryBuilder(1, 1);
      adEventRelayBuilder.addCollectionProvider(adData.adEventListeners);
      adEventRelayBuilder.addProvider(clickReporterProvider);
      SetValueFactory adEventRelaySet = adEventRelayBuilder.build();
      adEventRelayProvider = CachingProvider.of(new AdEventEmitterFactory(adEventRelaySet, this.settingsProvider, 0));
      SessionListenerFactory adEventSessionFactory = new SessionListenerFactory(adEventRelayProvider, ExecutorFactories.BACKGROUND, 1);
      RequestAdEventFactory requestAdEventFactory = new RequestAdEventFactory(this.adRequestProvider, ExecutorFactories.BACKGROUND, 0);
      stateTrackerProvider = CachingProvider.of(new StateTrackerFactory(this.adStateProvider, ExecutorFactories.BACKGROUND, this.adMetadataProvider, 0));
      // viewabilityProvider feeds three adapters, one each for the ad event, app event and video
      // sets. Each adapter is built from adSettingsData and this provider with its own trailing
      // integer.
      viewabilityProvider = CachingProvider.of(new ViewabilityFactory(appConfig.contextModule, listenerModuleProvider, this.settingsProvider, appConfig.executorModule, UiFactories.MAIN_THREAD, 0));
      ViewabilityListenerFactory viewabilityListenerFactory = new ViewabilityListenerFactory(adSettingsData, viewabilityProvider, 2);
      SetFactoryBuilder adEventBuilder = new SetFactoryBuilder(7, 3);
      adEventBuilder.addProvider(adData.primaryAdEventListener);
      adEventBuilder.addProvider(adData.secondaryAdEventListener);
      adEventBuilder.addCollectionProvider(adData.adEventListenerSet);
      adEventBuilder.addCollectionProvider(adData.extraAdEventListenerSet);
      adEventBuilder.addProvider(nativeTrackerProvider);
      adEventBuilder.addProvider(impressionReporterProvider);
      adEventBuilder.addProvider(adEventSessionFactory);
      adEventBuilder.addProvider(requestAdEventFactory);
      adEventBuilder.addCollectionProvider(stateTrackerProvider);
      adEventBuilder.addProvider(viewabilityListenerFactory);
      SetValueFactory adEventSet = adEventBuilder.build();
      // adEventEmitterProvider is read by impressionSourceProvider on the next line, by
      // getAdEventEmitter and by both bundle methods.
      adEventEmitterProvider = CachingProvider.of(new AdEventListenerEmitterFactory(adEventSet, 0));
      // This provider reads adEventEmitterProvider, so it must come after it. It is reused by the
      // impression source, rewarded, feedback and content adapters and by
      // createPresentationController.
      impressionSourceProvider = CachingProvider.of(new ImpressionSourceFactory(adEventEmitterProvider, this.settingsProvider, appConfig.clockProvider, ExecutorFactories.BACKGROUND, 0));
      ImpressionSourceListenerFactory impressionSourceListenerFactory = new ImpressionSourceListenerFactory(adSettingsData, impressionSourceProvider, 1);
      AppOpenSettingsFactory appOpenSettingsFactory = new AppOpenSettingsFactory(appConfig.contextModule, adData.adUnitSettingsModule);
      AppOpenModuleFactory appOpenModuleFactory = new AppOpenModuleFactory(adSettingsData);
      // The lifecycle listener is used twice: through lifecycleListenerPairFactory in the
      // impression set, and directly in createPresentationController, paired with the callback
      // executor.
      lifecycleListenerProvider = CachingProvider.of(new AppOpenListenerFactory(appOpenSettingsFactory, appConfig.contextModule, appConfig.uiHandlerProvider, appOpenModuleFactory, UiFactories.MAIN_THREAD));
      LifecycleListenerPairFactory lifecycleListenerPairFactory = new LifecycleListenerPairFactory(adSettingsData, lifecycleListenerProvider, 1);
      // The impression set has five single providers (two from adData, the reporter listener, the
      // request impression factory and the lifecycle pair factory) and three collections.
      SetFactoryBuilder impressionBuilder = new SetFactoryBuilder(5, 3);
      impressionBuilder.addProvider(this.adData.primaryImpressionListener);
      impressionBuilder.addCollectionProvider(this.adData.impressionListenerSet);
      impressionBuilder.addCollectionProvider(this.adData.extraImpressionListenerSet);
      impressionBuilder.addProvider(this.adData.secondaryImpressionListener);
      impressionBuilder.addProvider(this.reporterListenerProvider);
      impressionBuilder.addProvider(requestImpressionFactory);
      impressionBuilder.addCollectionProvider(impressionSourceListenerFactory);
      impressionBuilder.addProvider(lifecycleListenerPairFactory);
      SetValueFactory impressionSet = impressionBuilder.build();
      // impressionEmitterProvider is read by the impression relay, the assembly factory and both
      // bundle methods.
      impressionEmitterProvider = CachingProvider.of(new ImpressionEmitterFactory(impressionSet, 2));
      nativeClickProvider = CachingProvider.of(new NativeClickFactory(this.nativeLoaderProvider, ExecutorFactories.BACKGROUND, nativeRequestProvider, 0));
      clickEventProvider = CachingProvider.of(new ClickEventFactory(this.eventReporterProvider, this.appConfig.executorProvider, 0));
      RequestClickFactory requestClickFactory = new RequestClickFactory(this.adRequestProvider, ExecutorFactories.BACKGROUND, 1);
      // The click set has adData's two listeners and two collections plus the native click, click
      // event and request click factories, which matches the 5 and 2 passed in.
      SetFactoryBuilder clickBuilder = new SetFactoryBuilder(5, 2);
      clickBuilder.addProvider(this.adData.primaryClickListener);
      clickBuilder.addProvider(this.adData.secondaryClickListener);
      clickBuilder.addCollectionProvider(this.adData.clickListenerSet);
      clickBuilder.addCollectionProvider(this.adData.extraClickListenerSet);
      clickBuilder.addProvider(nativeClickProvider);
      clickBuilder.addProvider(clickEventProvider);
      clickBuilder.addProvider(requestClickFactory);
      SetValueFactory clickSet = clickBuilder.build();
      clickEmitterProvider = CachingProvider.of(new ClickEmitterFactory(clickSet, 1));
      metadataListenerProvider = CachingProvider.of(new MetadataListenerFactory(this.settingsProvider, this.appConfig.flagsProvider, 0));
      MetadataListenerPairFactory metadataListenerPairFactory = new MetadataListenerPairFactory(metadataListenerProvider, ExecutorFactories.BACKGROUND, 4);
      // The metadata set and the overlay set each pair one adData collection with one built-in
      // listener. AdMetadataFactory is reused here with a set instead of settings and a trailing 1
      // instead of 0.
      SetFactoryBuilder metadataBuilder = new SetFactoryBuilder(1, 1);
      metadataBuilder.addCollectionProvider(this.adData.metadataListenerSet);
      metadataBuilder.addProvider(metadataListenerPairFactory);
      SetValueFactory metadataSet = metadataBuilder.build();
      metadataEmitterProvider = CachingProvider.of(new AdMetadataFactory(metadataSet, 1));
      overlayListenerProvider = CachingProvider.of(new OverlayListenerFactory(this.eventReporterProvider, this.appConfig.executorProvider, 1));
      SetFactoryBuilder overlayBuilder = new SetFactoryBuilder(1, 1);
      overlayBuilder.addCollectionProvider(this.adData.overlayListenerSet);
      overlayBuilder.addProvider(overlayListenerProvider);
      SetValueFactory overlaySet = overlayBuilder.build();
      overlayEmitterProvider = CachingProvider.of(new OverlayEmitterFactory(overlaySet, 1));
      appEventListenerProvider = CachingProvider.of(new AppEventListenerFactory(configurationModule, adLoaderProvider, 1));
      RequestAppEventFactory requestAppEventFactory = new RequestAppEventFactory(this.adRequestProvider, ExecutorFactories.BACKGROUND, 0);
      ListenerPairFactory viewabilityAppEventFactory = new ListenerPairFactory(adSettingsData, viewabilityProvider, 1);
      AppOpenListenerFactory appOpenEventFactory = new AppOpenListenerFactory(adSettingsData, this.adData.contextProvider, this.appConfig.executorModule, this.settingsProvider, this.adData.adUnitSettingsModule);
      // The app event set is the largest. It holds four single adData listeners and three adData
      // collections, plus the loader, request, viewability and app-open listeners, which gives 8
      // and 3.
      SetFactoryBuilder appEventBuilder = new SetFactoryBuilder(8, 3);
      appEventBuilder.addProvider(this.adData.primaryAppEventListener);
      appEventBuilder.addProvider(this.adData.secondaryAppEventListener);
      appEventBuilder.addProvider(this.adData.tertiaryAppEventListener);
      appEventBuilder.addCollectionProvider(this.adData.appEventListenerSet);
      appEventBuilder.addCollectionProvider(this.adData.extraAppEventListenerSet);
      appEventBuilder.addCollectionProvider(this.adData.additionalAppEventListenerSet);
      appEventBuilder.addProvider(this.adData.fallbackAppEventListener);
      appEventBuilder.addProvider(appEventListenerProvider);
      appEventBuilder.addProvider(requestAppEventFactory);
      appEventBuilder.addProvider(viewabilityAppEventFactory);
      appEventBuilder.addProvider(appOpenEventFactory);
      SetValueFactory appEventSet = appEventBuilder.build();
      appEventEmitterProvider = CachingProvider.of(new AppEventEmitterFactory(appEventSet, 0));
      // The relay wraps the impression emitter built above. It reaches the video set through
      // impressionRelayListenerFactory and is passed straight to PresentationController.
      impressionRelayProvider = CachingProvider.of(new ImpressionRelayFactory(impressionEmitterProvider, 2));
      ImpressionRelayListenerFactory impressionRelayListenerFactory = new ImpressionRelayListenerFactory(configurationModule, impressionRelayProvider, 1);
      videoReporterProvider = CachingProvider.of(new VideoReporterFactory(this.eventReporterProvider, this.appConfig.executorProvider, 0));
      videoStateProvider = CachingProvider.of(new VideoStateFactory(this.adStateProvider, ExecutorFactories.BACKGROUND, this.adMetadataProvider, 0));
      AppEventListenerFactory viewabilityVideoFactory = new AppEventListenerFactory(adSettingsData, viewabilityProvider, 2);
      // The video set holds adData's video listeners, the impression relay listener, the video
      // reporter, the video state collection and the viewability adapter.
      SetFactoryBuilder videoBuilder = new SetFactoryBuilder(3, 2);
      videoBuilder.addCollectionProvider(this.adData.videoListenerSet);
      videoBuilder.addProvider(impressionRelayListenerFactory);
      videoBuilder.addProvider(videoReporterProvider);
      videoBuilder.addCollectionProvider(videoStateProvider);
      videoBuilder.addProvider(viewabilityVideoFactory);
      SetValueFactory videoSet = videoBuilder.build();
      videoEmitterProvider = CachingProvider.of(new MultiEmitterFactory(videoSet, 1));
      // The reward set has no built-in listener, only adData's reward collection, hence the
      // arguments 0 and 1.
      SetFactoryBuilder rewardBuilder = new SetFactoryBuilder(0, 1);
      rewardBuilder.addCollectionProvider(this.adData.rewardListenerSet);
      SetValueFactory rewardSet = rewardBuilder.build();
      rewardEmitterProvider = CachingProvider.of(new RewardEmitterFactory(rewardSet));
      nativeRewardProvider = CachingProvider.of(new NativeRewardFactory(this.nativeLoaderProvider, nativeRequestProvider));
      RewardedImpressionFactory rewardedImpressionFactory = new RewardedImpressionFactory(adSettingsData, impressionSourceProvider, 1);
      SetFactoryBuilder rewardedVideoBuilder = new SetFactoryBuilder(1, 1);
      rewardedVideoBuilder.addProvider(nativeRewardProvider);
      rewardedVideoBuilder.addCollectionProvider(rewardedImpressionFactory);
      SetValueFactory rewardedVideoSet = rewardedVideoBuilder.build();
      // ComponentFactory with kind 2 turns the rewarded video set into a RewardedVideoEmitter.
      rewardedVideoEmitterProvider = CachingProvider.of(new ComponentFactory(rewardedVideoSet, 2));
      positionReporterProvider = CachingProvider.of(new PositionReporterFactory(this.eventReporterProvider, this.appConfig.executorProvider, 0));
      OverlayListenerFactory requestFeedbackFactory = new OverlayListenerFactory(this.adRequestProvider, ExecutorFactories.BACKGROUND, 0);
      ClickReporterFactory impressionFeedbackFactory = new ClickReporterFactory(adSettingsData, impressionSourceProvider);
      // appStateMonitorProvider is read by appStateFeedbackFactory, appStateListenerFactory and
      // createPresentationController, so all three go through the same provider.
      appStateMonitorProvider = CachingProvider.of(new AdEventEmitterFactory(this.appConfig.contextModule, this.adData.activityProvider, 4));
      AppStateFeedbackFactory appStateFeedbackFactory = new AppStateFeedbackFactory(adSettingsData, appStateMonitorProvider, 0);
      SetFactoryBuilder feedbackBuilder = new SetFactoryBuilder(3, 2);
      feedbackBuilder.addCollectionProvider(this.adData.feedbackListenerSet);
      feedbackBuilder.addProvider(positionReporterProvider);
      feedbackBuilder.addProvider(requestFeedbackFactory);
      feedbackBuilder.addCollectionProvider(impressionFeedbackFactory);
      feedbackBuilder.addProvider(appStateFeedbackFactory);
      SetValueFactory feedbackSet = feedbackBuilder.build();
      // Feedback listeners are split in two. This factory takes the general set, while the native
      // feedback set built next (one provider, no collections) is passed separately to
      // FeedbackEmitterFactory.
      FeedbackListenerSetFactory feedbackListenerSetFactory = new FeedbackListenerSetFactory(feedbackSet);
      nativeFeedbackProvider = CachingProvider.of(new NativeFeedbackFactory(this.nativeLoaderProvider, ExecutorFactories.BACKGROUND, nativeRequestProvider, 1));
      SetFactoryBuilder nativeFeedbackBuilder = new SetFactoryBuilder(1, 0);
      nativeFeedbackBuilder.addProvider(nativeFeedbackProvider);
      SetValueFactory nativeFeedbackSet = nativeFeedbackBuilder.build();
      feedbackEmitterProvider = CachingProvider.of(new FeedbackEmitterFactory(feedbackListenerSetFactory, nativeFeedbackSet, ExecutorFactories.BACKGROUND, this.appConfig.clockProvider, 0));
      // loadRelayProvider wraps loadEmitterProvider. Its listener factory goes into the
      // load-complete set, which ComponentFactory kind 3 turns into a LoadCompleteEmitter.
      loadRelayProvider = CachingProvider.of(new LoadRelayFactory(loadEmitterProvider, 1));
      AdMetadataFactory loadRelayListenerFactory = new AdMetadataFactory(loadRelayProvider, 2);
      MonitorListenerFactory appStateListenerFactory = new MonitorListenerFactory(adSettingsData, appStateMonitorProvider, 1);
      SetFactoryBuilder loadCompleteBuilder = new SetFactoryBuilder(1, 1);
      loadCompleteBuilder.addCollectionProvider(loadRelayListenerFactory);
      loadCompleteBuilder.addProvider(appStateListenerFactory);
      SetValueFactory loadCompleteSet = loadCompleteBuilder.build();
      loadCompleteEmitterProvider = CachingProvider.of(new ComponentFactory(loadCompleteSet, 3));
      // This provider combines the video emitter and the load-complete emitter, so both have to be
      // built first.
      videoLoadEmitterProvider = CachingProvider.of(new VideoLoadFactory(videoEmitterProvider, loadCompleteEmitterProvider, 1));
      contentListenerProvider = CachingProvider.of(new ContentFactory(this.adStateProvider, ExecutorFactories.BACKGROUND, this.adMetadataProvider, 0));
      ImpressionContentFactory impressionContentFactory = new ImpressionContentFactory(adSettingsData, impressionSourceProvider, 2);
      // The content set holds three collections and no single provider: adData's, the content
      // listeners drawn from ad state, and the impression content adapter.
      SetFactoryBuilder contentBuilder = new SetFactoryBuilder(0, 3);
      contentBuilder.addCollectionProvider(this.adData.contentListenerSet);
      contentBuilder.addCollectionProvider(contentListenerProvider);
      contentBuilder.addCollectionProvider(impressionContentFactory);
      SetValueFactory contentSet = contentBuilder.build();
      // VideoStateFactory is reused here, with context, the content set and settings, to produce
      // the content emitter.
      contentEmitterProvider = CachingProvider.of(new VideoStateFactory(this.adData.contextProvider, contentSet, this.settingsProvider, 1));
      // webViewProvider is built before renderedViewProvider, which takes it, and both later go to
      // AdAssemblyFactory.
      webViewProvider = CachingProvider.of(new WebViewFactory(this.adData.contextProvider, this.appConfig.executorModule, this.settingsProvider, this.appConfig.webViewModule));
      renderedViewProvider = CachingProvider.of(new ContentFactory(renderingModule, this.adData.contextProvider, webViewProvider));
      MediaListenerFactory mediaListenerFactory = new MediaListenerFactory(adSettingsData, this.appConfig.executorProvider, 1);
      SetFactoryBuilder mediaBuilder = new SetFactoryBuilder(1, 1);
      mediaBuilder.addCollectionProvider(this.adData.mediaListenerSet);
      mediaBuilder.addProvider(mediaListenerFactory);
      SetValueFactory mediaSet = mediaBuilder.build();
      mediaEmitterProvider = CachingProvider.of(new MultiEmitterFactory(mediaSet, 2));
      // The assembly factory comes last because it takes the click, impression, video, content,
      // media and overlay emitters plus the ad state, rendered view and web view providers built
      // above.
      adAssemblyProvider = CachingProvider.of(new AdAssemblyFactory(clickEmitterProvider, impressionEmitterProvider, this.adData.adLoadStateProvider, videoEmitterProvider, this.adData.statusEmitterProvider, this.appConfig.executorProvider, contentEmitterProvider, this.adStateProvider, renderedViewProvider, webViewProvider, this.appConfig.cacheProvider, mediaEmitterProvider, this.appConfig.storageProvider, this.appConfig.flagsProvider, this.appConfig.consentProvider,
            this.appConfig.networkProvider, overlayEmitterProvider));
   }

   @Override
   public final ClickEmitter getClickEmitter() {
      return (ClickEmitter) clickEmitterProvider.createValue();
   }

   @Override
   public final AdEventEmitter getAdEventEmitter() {
      return (AdEventEmitter) adEventEmitterProvider.createValue();
   }

   @Override
   public final MetadataEmitter getMetadataEmitter() {
      return (MetadataEmitter) metadataEmitterProvider.createValue();
   }

   @Override
   public final PresentationController createPresentationController() {
      // Builds a new PresentationController on every call from settings, adData and providers.
      // adConfiguration is read from settings twice, once for AdStateHolder and once for
      // RequestDescriptor.
      AdOptions adOptions = this.settings.getAdOptions();
      NullChecks.checkProvided(adOptions);
      AdConfiguration adConfiguration = (AdConfiguration) this.settings.adConfiguration;
      NullChecks.checkProvided(adConfiguration);
      LoadEmitter loadEmitter = (LoadEmitter) loadEmitterProvider.createValue();
      AppEventEmitter appEventEmitter = (AppEventEmitter) appEventEmitterProvider.createValue();
      // adSignals and the mediation listeners come straight from fields of
      // adData.requestParamsModule, not through providers.
      AdSignals adSignals = adData.requestParamsModule.adSignals;
      AdConfiguration descriptorConfiguration = (AdConfiguration) this.settings.adConfiguration;
      NullChecks.checkProvided(descriptorConfiguration);
      String adUnitId = (String) this.settings.adUnitId;
      ClientSignals clientSignals = (ClientSignals) adData.clientSignalsProvider.createValue();
      ServerTransaction serverTransaction = this.settings.getServerTransaction();
      String requestId = (String) adData.requestIdProvider.createValue();
      // The descriptor ties together the configuration, the ad unit id, the client signals, the
      // server transaction and a request id taken from adData's provider at this call.
      RequestDescriptor requestDescriptor = new RequestDescriptor(descriptorConfiguration, adUnitId, clientSignals, serverTransaction, requestId);
      EventReporter eventReporter = (EventReporter) this.eventReporterProvider.createValue();
      int readOnlySetSizeHint = ReadOnlySet.SIZE_HINT;
      // The mediation set holds adData's mediation listeners plus the listener from adData's
      // mediation provider, paired with the background executor. The argument 2 matches the two
      // add calls.
      ReadOnlySetBuilder mediationBuilder = new ReadOnlySetBuilder(2);
      mediationBuilder.addAll(adData.requestParamsModule.mediationListeners);
      MediationListener mediationListener = (MediationListener) adData.mediationListenerProvider.createValue();
      TaskExecutor backgroundExecutor = TaskExecutors.BACKGROUND;
      NullChecks.checkProvided(backgroundExecutor);
      mediationBuilder.add(new ListenerPair(mediationListener, backgroundExecutor));
      ReadOnlySet mediationListeners = mediationBuilder.build();
      MediationListenerSet mediationListenerSet = new MediationListenerSet(mediationListeners);
      AdStateHolder adStateHolder = new AdStateHolder(adOptions, adConfiguration, loadEmitter, appEventEmitter, adSignals, requestDescriptor, eventReporter, mediationListenerSet);
      Context context = (Context) adData.contextProvider.createValue();
      ListenerExecutor listenerExecutor = this.adSettingsData.listenerExecutor;
      // The app-state set holds the impression listeners that adSettingsData builds around the
      // impression source, then the lifecycle listener and the app state monitor, both paired with
      // the callback executor. The argument 3 matches the three add calls.
      ReadOnlySetBuilder appStateBuilder = new ReadOnlySetBuilder(3);
      Set impressionListeners = this.adSettingsData.buildImpressionListeners((AdImpressionSource) impressionSourceProvider.createValue());
      NullChecks.checkProvided(impressionListeners);
      appStateBuilder.addAll(impressionListeners);
      LifecycleListener lifecycleListener = (LifecycleListener) lifecycleListenerProvider.createValue();
      TaskExecutor callbackExecutor = TaskExecutors.CALLBACK;
      appStateBuilder.add(new ListenerPair(lifecycleListener, callbackExecutor));
      AppStateMonitor appStateMonitor = (AppStateMonitor) appStateMonitorProvider.createValue();
      appStateBuilder.add(new ListenerPair(appStateMonitor, callbackExecutor));
      ReadOnlySet appStateListeners = appStateBuilder.build();
      AppStateListenerSet appStateListenerSet = new AppStateListenerSet(appStateListeners);
      // adMetadataListener and listenerExecutor are plain fields of adSettingsData, not provider
      // values.
      AdMetadataListener adMetadataListener = this.adSettingsData.adMetadataListener;
      NullChecks.checkProvided(adMetadataListener);
      ImpressionRelay impressionRelay = (ImpressionRelay) impressionRelayProvider.createValue();
      IdleMonitor idleMonitor = (IdleMonitor) this.appConfig.idleMonitorProvider.createValue();
      FeedbackEmitter feedbackEmitter = (FeedbackEmitter) feedbackEmitterProvider.createValue();
      return new PresentationController(adStateHolder, context, listenerExecutor, appStateListenerSet, adMetadataListener, impressionRelay, idleMonitor, feedbackEmitter);
   }

   @Override
   public final VideoLoadEmitter getVideoLoadEmitter() {
      return (VideoLoadEmitter) videoLoadEmitterProvider.createValue();
   }

   public final VideoEmitter getVideoEmitter() {
      return (VideoEmitter) videoEmitterProvider.createValue();
   }

   public final LoadEmitter getLoadEmitter() {
      return (LoadEmitter) loadEmitterProvider.createValue();
   }

   /**
    * Bundles ten emitters; the status emitter comes from adData rather than from a field of this
    * class.
    */
   public final EmitterBundle createEmitterBundle() {
      return new EmitterBundle((ClickEmitter) clickEmitterProvider.createValue(), (OverlayEmitter) overlayEmitterProvider.createValue(), (AdEventEmitter) adEventEmitterProvider.createValue(), (ImpressionEmitter) impressionEmitterProvider.createValue(), (AppEventEmitter) appEventEmitterProvider.createValue(), (StatusEmitter) adData.statusEmitterProvider.createValue(),
            (VideoEmitter) videoEmitterProvider.createValue(), (RewardEmitter) rewardEmitterProvider.createValue(), (RewardedVideoEmitter) rewardedVideoEmitterProvider.createValue(), (FeedbackEmitter) feedbackEmitterProvider.createValue());
   }

   /**
    * Takes the same ten emitters in the same order as createEmitterBundle; only the bundle class
    * differs.
    */
   public final ExtendedEmitterBundle createExtendedEmitterBundle() {
      return new ExtendedEmitterBundle((ClickEmitter) clickEmitterProvider.createValue(), (OverlayEmitter) overlayEmitterProvider.createValue(), (AdEventEmitter) adEventEmitterProvider.createValue(), (ImpressionEmitter) impressionEmitterProvider.createValue(), (AppEventEmitter) appEventEmitterProvider.createValue(), (StatusEmitter) adData.statusEmitterProvider.createValue(),
            (VideoEmitter) videoEmitterProvider.createValue(), (RewardEmitter) rewardEmitterProvider.createValue(), (RewardedVideoEmitter) rewardedVideoEmitterProvider.createValue(), (FeedbackEmitter) feedbackEmitterProvider.createValue());
   }

   public final AdAssembly getAdAssembly() {
      return (AdAssembly) adAssemblyProvider.createValue();
   }
}
