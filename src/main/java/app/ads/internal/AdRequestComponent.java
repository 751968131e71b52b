/*
 * Builds the object graph for one ad request from an app-wide scope (session), a request scope and
 * three modules, then hands out the emitters and the renderer built from it. The constructor
 * creates each source in dependency order, wraps most of them with CachedSource.of, and feeds
 * earlier sources into later factories. Listener sets for clicks, ad events, impressions, loads,
 * failures, video, overlays, metadata, visibility and dismissal each mix the request's own
 * listeners with ones built here. After construction, the getters and createRenderer only call
 * get() on these fields and cast the result; createRenderer also reads the request spec, payload
 * and ad unit id from the AdModule.
 */
package app.ads.internal;

import android.content.Context;

import java.util.Set;

import app.tracking.SessionTrackerSources;

public final class AdRequestComponent extends AdComponent {
    /**
     * App-wide scope that supplies context, executors, clock, time, settings, flags, consent,
     * package info, activity tracking and event reporting to the factories below.
     */
    public final AppScope session;
    /**
     * Request scope that supplies the caller's listener collections plus request context, ad size,
     * ad unit, ad format, ad spec and event logging.
     */
    public final RequestScope request;
    /**
     * One instance is passed to the click listener, failure listener and video listener factories,
     * so all three work against the same RequestFactory.
     */
    public final RequestFactory adRequestFactory;
    public final AdModule player;
    public final ViewModule viewModule;
    public final FormatModule formatModule;
    public final EventRegistry eventRegistry;
    /**
     * Wraps the player module and is handed to most factories that need module state, including
     * the request tracker, timer, web view client, monitors, metadata source and storage tracker.
     */
    public final AdModuleSource sessionStore;
    /**
     * Each InstanceSource field from here on is assigned once in the constructor; public methods
     * read them through get() and cast the result to the type they expect.
     */
    public final InstanceSource requestTrackerProvider;
    public final InstanceSource clickListenerProvider;
    public final InstanceSource adapterListenerProvider;
    public final InstanceSource moduleValueProvider;
    public final InstanceSource timerProvider;
    public final InstanceSource contextBoundProvider;
    public final InstanceSource renderMonitorProvider;
    public final InstanceSource rendererProvider;
    public final InstanceSource clickReporterProvider;
    public final InstanceSource clickEmitterProvider;
    /**
     * Built from SessionTrackerSources.INSTANCE and shared by every Omid* factory here and by
     * createRenderer.
     */
    public final InstanceSource omidTrackerProvider;
    public final InstanceSource omidListenerProvider;
    public final InstanceSource adSizeResolverProvider;
    /**
     * Feeds the impression, ad event, load, failure and metadata reporters, so those five event
     * kinds are all passed on through the same web view client.
     */
    public final InstanceSource webViewClientProvider;
    public final InstanceSource activityMonitorProvider;
    public final InstanceSource visibilityMonitorProvider;
    public final InstanceSource activityRenderProvider;
    public final InstanceSource omidEventProvider;
    public final InstanceSource omidLoadProvider;
    public final InstanceSource metadataSourceProvider;
    public final InstanceSource rendererEventProvider;
    public final InstanceSource viewTrackerProvider;
    public final InstanceSource adEventEmitterProvider;
    /**
     * Joins view-side factories to the ad event emitter; createRenderer also passes it to
     * viewModule.collectListeners.
     */
    public final InstanceSource emitterBridgeProvider;
    public final InstanceSource viewHelperProvider;
    public final InstanceSource impressionEmitterProvider;
    public final InstanceSource loadMonitorProvider;
    public final InstanceSource omidSessionProvider;
    public final InstanceSource loadEmitterProvider;
    public final InstanceSource appEventSourceProvider;
    public final InstanceSource lifecycleEmitterProvider;
    public final InstanceSource omidAppEventProvider;
    public final InstanceSource appEventEmitterProvider;
    public final InstanceSource failureListenerProvider;
    public final InstanceSource failureEmitterProvider;
    public final InstanceSource impressionBridgeProvider;
    public final InstanceSource omidVideoProvider;
    public final InstanceSource videoEmitterProvider;
    public final InstanceSource rewardEmitterProvider;
    public final InstanceSource overlayMonitorProvider;
    public final InstanceSource overlayEmitterProvider;
    public final InstanceSource omidMetadataProvider;
    public final InstanceSource metadataProvider;
    public final InstanceSource metadataMonitorProvider;
    public final InstanceSource adMetadataEmitterProvider;
    public final InstanceSource stateListenerProvider;
    public final InstanceSource visibilityEmitterProvider;
    public final InstanceSource storageTrackerProvider;
    public final InstanceSource storageStateProvider;
    public final InstanceSource dismissEmitterProvider;
    /**
     * Takes seventeen inputs in its constructor, so it has to be built after nearly every other
     * emitter.
     */
    public final InstanceSource adStateTrackerProvider;
    public final InstanceSource clickBridgeProvider;
    public final InstanceSource resumeEmitterProvider;
    public final InstanceSource shutdownEmitterProvider;

    /**
     * Statement order matters throughout: a factory that receives a provider field must run after
     * that field is assigned, otherwise it gets null. When moving a block, check that each
     * provider it reads is already built.
     */
    public AdRequestComponent(AppScope session, RequestScope request, AdModule player, ViewModule viewModule,
            FormatModule formatModule) {
        this.session = session;
        this.request = request;
        // Created first because the click, failure and video listener factories below take it.
        adRequestFactory = new RequestFactory();
        this.player = player;
        this.viewModule = viewModule;
        this.formatModule = formatModule;
        this.eventRegistry = new EventRegistry();
        new DefaultsModule();
        this.sessionStore = new AdModuleSource(player);
        InstanceSource requestContext = request.contextProvider;
        AdSettingsSource adSettings = session.adSettings;
        // The click listener and the failure listener below both take this provider, so they share
        // one request tracker.
        requestTrackerProvider = CachedSource.of(new RequestTrackerFactory(requestContext, this.sessionStore, adSettings, 0));
        this.clickListenerProvider = CachedSource.of(new ClickListenerFactory(adRequestFactory, requestTrackerProvider, 0));
        InstanceSource adapters = session.adapterProvider;
        this.adapterListenerProvider = CachedSource.of(new ListenerSetFactory(adapters, 0));
        this.moduleValueProvider = CachedSource.of(new ModuleValueFactory(this.sessionStore, 0));
        ClockSource clock = session.clock;
        TimeSource timeSource = TimeSources.DEFAULT;
        // Combines the session clock with the default TimeSource; the context-bound source and the
        // render monitor are built on top of this timer.
        timerProvider = CachedSource.of(new TimerFactory(this.sessionStore, clock, this.moduleValueProvider, timeSource, 0));
        ContextProvider contextProvider = session.contextProvider;
        this.contextBoundProvider = CachedSource.of(new ContextBoundFactory(contextProvider, timerProvider, 0));
        RendererDefaults rendererDefaults = SharedFactories.RENDERER_DEFAULTS;
        // The same factory class is used again for activityRenderProvider with the activity and
        // visibility monitors and a different trailing argument.
        renderMonitorProvider = CachedSource.of(new RenderMonitorFactory(timerProvider, this.adapterListenerProvider, rendererDefaults, 1));
        InstanceSource executor = session.executorProvider;
        InstanceSource scheduledExecutor = session.scheduledExecutorProvider;
        InstanceSource moduleValues = this.moduleValueProvider;
        // Read later by the click reporter, renderer events, state listener and ad state tracker,
        // so all of them see one renderer source.
        this.rendererProvider = CachedSource.of(new RendererFactory(this.adapterListenerProvider, this.contextBoundProvider, executor, renderMonitorProvider, scheduledExecutor, 0));
        ListenerExecutorSource listenerExecutor = ExecutorFactories.LISTENER_EXECUTOR;
        clickReporterProvider = CachedSource.of(new ClickReporterFactory(this.rendererProvider, listenerExecutor, moduleValues, 0));
        int sizeHint = SetSource.SIZE_HINT;
        // In each builder here, the two constructor arguments equal the number of add and
        // addCollection calls that follow, for example (1, 3) for one add and three addCollection
        // calls; keep them matched when changing a set.
        SetSourceBuilder clickSetBuilder = new SetSourceBuilder(1, 3);
        clickSetBuilder.addCollection(request.clickListeners);
        clickSetBuilder.addCollection(request.secondaryClickListeners);
        clickSetBuilder.add(this.clickListenerProvider);
        clickSetBuilder.addCollection(clickReporterProvider);
        // The click set holds the request's two click listener collections, the internal click
        // listener and the click reporter, which is added as a collection.
        SetSource clickSet = clickSetBuilder.build();
        clickEmitterProvider = CachedSource.of(new ClickEmitterFactory(clickSet, 0));
        this.omidTrackerProvider = CachedSource.of(SessionTrackerSources.INSTANCE);
        InstanceSource omidExecutor = session.executorProvider;
        this.omidListenerProvider = CachedSource.of(new OmidListenerFactory(this.omidTrackerProvider, omidExecutor, 0));
        ModuleValueSource moduleValueSource = new ModuleValueSource(player);
        ModuleInfoSource moduleInfoSource = new ModuleInfoSource(player);
        InstanceSource settings = session.settingsProvider;
        InstanceSource flags = session.flagsProvider;
        InstanceSource adSize = request.adSizeProvider;
        InstanceSource omidListeners = this.omidListenerProvider;
        // Needs the session store and module info, and must exist before the web view client,
        // which receives it.
        adSizeResolverProvider = CachedSource.of(new AdSizeResolverFactory(settings, flags, this.sessionStore, moduleInfoSource, adSize));
        ViewDelegateFactory viewDelegateFactory = new ViewDelegateFactory(viewModule, 1);
        ViewListenerSource viewListenerSource = new ViewListenerSource(viewModule);
        ContextProvider webViewContext = session.contextProvider;
        InstanceSource webViewExecutor = session.executorProvider;
        InstanceSource time = session.timeProvider;
        InstanceSource adUnit = request.adUnitProvider;
        InstanceSource consent = session.consentProvider;
        InstanceSource adFormat = request.adFormatProvider;
        InstanceSource renderer = this.rendererProvider;
        SdkVersionSource sdkVersion = session.sdkVersion;
        InstanceSource omidTracker = this.omidTrackerProvider;
        InstanceSource webViewAdSize = request.adSizeProvider;
        ViewEventSource viewEvents = request.viewEvents;
        AdModuleSource moduleSource = this.sessionStore;
        // Built from fourteen inputs, mostly session and request values plus the size resolver and
        // view delegates; later reporters wrap it with the listener executor.
        this.webViewClientProvider = CachedSource.of(new WebViewClientFactory(webViewContext, webViewExecutor, time, moduleValueSource, this.sessionStore, adUnit, adSizeResolverProvider, viewDelegateFactory, viewListenerSource, consent, adFormat, sdkVersion, webViewAdSize, viewEvents));
        // Not wrapped with CachedSource.of; the factory is placed straight into the impression
        // set.
        ImpressionReporterFactory impressionReporter = new ImpressionReporterFactory(this.webViewClientProvider, listenerExecutor, 0);
        ContextProvider monitorContext = session.contextProvider;
        InstanceSource packageInfo = session.packageInfoProvider;
        InstanceSource activityTracker = session.activityTrackerProvider;
        InstanceSource monitorSettings = session.settingsProvider;
        // The activity and visibility monitors share context, package info, settings and module
        // sources; only the visibility monitor also gets the event reporter and logger.
        activityMonitorProvider = CachedSource.of(new ActivityMonitorFactory(monitorContext, packageInfo, activityTracker, moduleValueSource, moduleSource, monitorSettings));
        ContextProvider visibilityContext = session.contextProvider;
        InstanceSource visibilityPackageInfo = session.packageInfoProvider;
        InstanceSource visibilitySettings = session.settingsProvider;
        InstanceSource eventReporter = session.eventReporterProvider;
        InstanceSource eventLogger = request.eventLoggerProvider;
        this.visibilityMonitorProvider = CachedSource.of(new VisibilityMonitorFactory(visibilityContext, visibilityPackageInfo, moduleValueSource, moduleSource, visibilitySettings, eventReporter, eventLogger, 0));
        // Joins the activity monitor, listener executor and visibility monitor into one listener
        // for the ad event set.
        activityRenderProvider = CachedSource.of(new RenderMonitorFactory(activityMonitorProvider, listenerExecutor, this.visibilityMonitorProvider, 2));
        InstanceSource omidEventExecutor = session.executorProvider;
        omidEventProvider = CachedSource.of(new OmidEventFactory(omidTracker, omidEventExecutor, 0));
        InstanceSource omidLoadExecutor = session.executorProvider;
        omidLoadProvider = CachedSource.of(new OmidLoadFactory(omidTracker, omidLoadExecutor, 0));
        SetSourceBuilder metadataChangeBuilder = new SetSourceBuilder(1, 1);
        metadataChangeBuilder.addCollection(request.metadataChangeListeners);
        metadataChangeBuilder.add(omidLoadProvider);
        SetSource metadataChangeSet = metadataChangeBuilder.build();
        // The metadata source is fed by the request's change listeners plus the Omid load
        // provider, then wrapped with the listener executor so it can join the ad event set.
        metadataSourceProvider = CachedSource.of(new MetadataSourceFactory(metadataChangeSet, moduleSource, 0));
        ContextBoundFactory metadataListener = new ContextBoundFactory(metadataSourceProvider, listenerExecutor, 1);
        AdEventReporterFactory adEventReporter = new AdEventReporterFactory(this.webViewClientProvider, listenerExecutor, 0);
        rendererEventProvider = CachedSource.of(new RendererEventFactory(renderer, listenerExecutor, moduleValues, 0));
        ContextProvider trackerContext = session.contextProvider;
        ClockSource trackerClock = session.clock;
        UiExecutor uiExecutor = UiExecutors.DEFAULT;
        InstanceSource webViewClient = this.webViewClientProvider;
        viewTrackerProvider = CachedSource.of(new ViewTrackerFactory(trackerContext, viewListenerSource, moduleSource, trackerClock, uiExecutor, 0));
        ViewEventFactory viewEvent = new ViewEventFactory(viewModule, viewTrackerProvider, 2);
        // Seven single sources and three collections: the request's four ad event inputs, activity
        // render, Omid event, metadata source, web view reporter, renderer events and the view
        // event factory.
        SetSourceBuilder adEventBuilder = new SetSourceBuilder(7, 3);
        adEventBuilder.add(request.adEventListener);
        adEventBuilder.add(request.secondaryAdEventListener);
        adEventBuilder.addCollection(request.adEventListeners);
        adEventBuilder.addCollection(request.secondaryAdEventListeners);
        adEventBuilder.add(activityRenderProvider);
        adEventBuilder.add(omidEventProvider);
        adEventBuilder.add(metadataListener);
        adEventBuilder.add(adEventReporter);
        adEventBuilder.addCollection(rendererEventProvider);
        adEventBuilder.add(viewEvent);
        SetSource adEventSet = adEventBuilder.build();
        adEventEmitterProvider = CachedSource.of(new AdEventEmitterFactory(adEventSet, 0));
        InstanceSource bridgeTime = session.timeProvider;
        // Wraps the ad event emitter together with the module source, time and listener executor;
        // the view emitter, overlay, visibility and metadata bridge factories all receive this
        // bridge rather than the emitter itself.
        emitterBridgeProvider = CachedSource.of(new EmitterBridgeFactory(adEventEmitterProvider, moduleSource, bridgeTime, listenerExecutor, 0));
        ViewEmitterFactory viewEmitter = new ViewEmitterFactory(viewModule, emitterBridgeProvider, 1);
        ContextProvider helperContext = session.contextProvider;
        AdSpecSource adSpec = request.adSpec;
        ViewContextSource viewContext = new ViewContextSource(helperContext, adSpec);
        ViewSizeSource viewSize = new ViewSizeSource(viewModule);
        InstanceSource webViewFactory = session.webViewFactoryProvider;
        // Built from a view context that pairs the session context with the request's ad spec;
        // createRenderer reads it and runs it on the secondary executor.
        viewHelperProvider = CachedSource.of(new ViewHelperFactory(viewContext, helperContext, webViewFactory, viewSize, uiExecutor));
        ViewImpressionFactory viewImpression = new ViewImpressionFactory(viewModule, viewHelperProvider, 1);
        // Impression sources are the request's listener and two collections, the Omid listener,
        // the web view impression reporter, the view emitter collection and the view impression
        // factory.
        SetSourceBuilder impressionBuilder = new SetSourceBuilder(4, 3);
        impressionBuilder.add(request.impressionListener);
        impressionBuilder.addCollection(request.impressionListeners);
        impressionBuilder.addCollection(request.secondaryImpressionListeners);
        impressionBuilder.add(omidListeners);
        impressionBuilder.add(impressionReporter);
        impressionBuilder.addCollection(viewEmitter);
        impressionBuilder.add(viewImpression);
        SetSource impressionSet = impressionBuilder.build();
        impressionEmitterProvider = CachedSource.of(new ImpressionEmitterFactory(impressionSet, 2));
        loadMonitorProvider = CachedSource.of(new LoadMonitorFactory(activityMonitorProvider, listenerExecutor, this.visibilityMonitorProvider, 0));
        InstanceSource sessionExecutor = this.session.executorProvider;
        omidSessionProvider = CachedSource.of(new OmidSessionFactory(omidTracker, sessionExecutor, 0));
        LoadReporterFactory loadReporter = new LoadReporterFactory(webViewClient, listenerExecutor, 1);
        // Load sources are the request's two single listeners and two collections, the load
        // monitor, the Omid session and the web view load reporter.
        SetSourceBuilder loadBuilder = new SetSourceBuilder(5, 2);
        loadBuilder.add(this.request.loadListener);
        loadBuilder.add(this.request.secondaryLoadListener);
        loadBuilder.addCollection(this.request.loadListeners);
        loadBuilder.addCollection(this.request.secondaryLoadListeners);
        loadBuilder.add(loadMonitorProvider);
        loadBuilder.add(omidSessionProvider);
        loadBuilder.add(loadReporter);
        SetSource loadSet = loadBuilder.build();
        loadEmitterProvider = CachedSource.of(new LoadEmitterFactory(loadSet, 1));
        InstanceSource appEventFlags = this.session.flagsProvider;
        appEventSourceProvider = CachedSource.of(new AppEventSourceFactory(this.sessionStore, appEventFlags, 0));
        // The app event source is bound to the listener executor and joins the request's lifecycle
        // listeners in a separate lifecycle set.
        ExecutorBoundFactory appEventListener = new ExecutorBoundFactory(appEventSourceProvider, listenerExecutor, 4);
        SetSourceBuilder lifecycleBuilder = new SetSourceBuilder(1, 1);
        lifecycleBuilder.addCollection(this.request.lifecycleListeners);
        lifecycleBuilder.add(appEventListener);
        SetSource lifecycleSet = lifecycleBuilder.build();
        lifecycleEmitterProvider = CachedSource.of(new ModuleValueFactory(lifecycleSet, 1));
        InstanceSource appEventExecutor = this.session.executorProvider;
        omidAppEventProvider = CachedSource.of(new OmidAppEventFactory(omidTracker, appEventExecutor, 1));
        // App events go to the request's listeners and to the Omid app event provider only.
        SetSourceBuilder appEventBuilder = new SetSourceBuilder(1, 1);
        appEventBuilder.addCollection(this.request.appEventListeners);
        appEventBuilder.add(omidAppEventProvider);
        SetSource appEventSet = appEventBuilder.build();
        appEventEmitterProvider = CachedSource.of(new AppEventEmitterFactory(appEventSet, 1));
        failureListenerProvider = CachedSource.of(new FailureListenerFactory(adRequestFactory, requestTrackerProvider, 1));
        FailureReporterFactory failureReporter = new FailureReporterFactory(webViewClient, listenerExecutor, 0);
        ClickListenerFactory viewTrackerListener = new ClickListenerFactory(viewModule, viewTrackerProvider, 1);
        RequestScope failureRequest = this.request;
        InstanceSource failureContext = failureRequest.contextProvider;
        ClockSource failureClock = this.session.clock;
        AdSpecSource failureAdSpec = failureRequest.adSpec;
        // Uses a different ViewHelperFactory constructor than viewHelperProvider, built from the
        // request context, clock, session store and ad spec.
        ViewHelperFactory failureHelper = new ViewHelperFactory(viewModule, failureContext, failureClock, this.sessionStore, failureAdSpec);
        // Eight single sources and three collections: the request's seven failure inputs, the
        // internal failure listener, the web view failure reporter, the view tracker listener and
        // the view helper.
        SetSourceBuilder failureBuilder = new SetSourceBuilder(8, 3);
        failureBuilder.add(this.request.failureListener);
        failureBuilder.add(this.request.secondaryFailureListener);
        failureBuilder.add(this.request.tertiaryFailureListener);
        failureBuilder.addCollection(this.request.failureListeners);
        failureBuilder.addCollection(this.request.secondaryFailureListeners);
        failureBuilder.addCollection(this.request.tertiaryFailureListeners);
        failureBuilder.add(this.request.extraFailureListener);
        failureBuilder.add(failureListenerProvider);
        failureBuilder.add(failureReporter);
        failureBuilder.add(viewTrackerListener);
        failureBuilder.add(failureHelper);
        SetSource failureSet = failureBuilder.build();
        failureEmitterProvider = CachedSource.of(new FailureEmitterFactory(failureSet, 0));
        // Wraps the impression emitter; the video listener below takes this bridge, so video
        // callbacks are linked back to impression handling.
        impressionBridgeProvider = CachedSource.of(new ImpressionBridgeFactory(impressionEmitterProvider, 2));
        VideoListenerFactory videoListener = new VideoListenerFactory(adRequestFactory, impressionBridgeProvider, 1);
        InstanceSource videoExecutor = this.session.executorProvider;
        omidVideoProvider = CachedSource.of(new OmidVideoFactory(this.omidTrackerProvider, videoExecutor, 0));
        FailureListenerFactory videoTracker = new FailureListenerFactory(viewModule, viewTrackerProvider, 2);
        SetSourceBuilder videoBuilder = new SetSourceBuilder(3, 1);
        videoBuilder.addCollection(this.request.videoListeners);
        videoBuilder.add(videoListener);
        videoBuilder.add(omidVideoProvider);
        videoBuilder.add(videoTracker);
        SetSource videoSet = videoBuilder.build();
        videoEmitterProvider = CachedSource.of(new ListenerSetFactory(videoSet, 1));
        // Sized (0, 1) because rewards come only from the request's reward listeners; nothing
        // internal is added.
        SetSourceBuilder rewardBuilder = new SetSourceBuilder(0, 1);
        rewardBuilder.addCollection(this.request.rewardListeners);
        SetSource rewardSet = rewardBuilder.build();
        rewardEmitterProvider = CachedSource.of(new RewardEmitterFactory(rewardSet));
        overlayMonitorProvider = CachedSource.of(new OverlayMonitorFactory(activityMonitorProvider, this.visibilityMonitorProvider));
        ViewOverlayFactory viewOverlay = new ViewOverlayFactory(viewModule, emitterBridgeProvider, 1);
        SetSourceBuilder overlayBuilder = new SetSourceBuilder(1, 1);
        overlayBuilder.add(overlayMonitorProvider);
        overlayBuilder.addCollection(viewOverlay);
        SetSource overlaySet = overlayBuilder.build();
        overlayEmitterProvider = CachedSource.of(new OverlayEmitterFactory(overlaySet, 2));
        InstanceSource metadataExecutor = this.session.executorProvider;
        omidMetadataProvider = CachedSource.of(new OmidMetadataFactory(this.omidTrackerProvider, metadataExecutor, 0));
        OmidAppEventFactory metadataReporter = new OmidAppEventFactory(this.webViewClientProvider, listenerExecutor, 0);
        OmidLoadFactory metadataBridge = new OmidLoadFactory(viewModule, emitterBridgeProvider);
        ContextProvider metadataContext = this.session.contextProvider;
        InstanceSource metadataAdSize = this.request.adSizeProvider;
        // A metadata source from the session context and request ad size; viewMetadata, viewResume
        // and createRenderer all read this provider.
        metadataProvider = CachedSource.of(new MetadataSourceFactory(metadataContext, metadataAdSize, 4));
        ViewMetadataFactory viewMetadata = new ViewMetadataFactory(viewModule, metadataProvider, 0);
        SetSourceBuilder metadataBuilder = new SetSourceBuilder(3, 2);
        metadataBuilder.addCollection(this.request.metadataListeners);
        metadataBuilder.add(omidMetadataProvider);
        metadataBuilder.add(metadataReporter);
        metadataBuilder.addCollection(metadataBridge);
        metadataBuilder.add(viewMetadata);
        SetSource metadataSet = metadataBuilder.build();
        // The metadata emitter receives two sets: the listener set built above and a set holding
        // only the metadata monitor, plus the listener executor and time.
        MetadataListenerSet metadataListeners = new MetadataListenerSet(metadataSet);
        metadataMonitorProvider = CachedSource.of(new MetadataMonitorFactory(activityMonitorProvider, listenerExecutor, this.visibilityMonitorProvider, 1));
        SetSourceBuilder metadataMonitorBuilder = new SetSourceBuilder(1, 0);
        metadataMonitorBuilder.add(metadataMonitorProvider);
        SetSource metadataMonitorSet = metadataMonitorBuilder.build();
        InstanceSource metadataTime = this.session.timeProvider;
        adMetadataEmitterProvider = CachedSource.of(new MetadataEmitterFactory(metadataListeners, metadataMonitorSet, listenerExecutor, metadataTime, 0));
        // Reuses the renderer and module values with the listener executor; it joins the
        // visibility set as a collection.
        stateListenerProvider = CachedSource.of(new StateListenerFactory(this.rendererProvider, listenerExecutor, this.moduleValueProvider, 0));
        ViewVisibilityFactory viewVisibility = new ViewVisibilityFactory(viewModule, emitterBridgeProvider, 2);
        SetSourceBuilder visibilityBuilder = new SetSourceBuilder(0, 3);
        visibilityBuilder.addCollection(this.request.visibilityListeners);
        visibilityBuilder.addCollection(stateListenerProvider);
        visibilityBuilder.addCollection(viewVisibility);
        SetSource visibilitySet = visibilityBuilder.build();
        InstanceSource emitterContext = this.request.contextProvider;
        visibilityEmitterProvider = CachedSource.of(new VisibilityEmitterFactory(emitterContext, visibilitySet, this.sessionStore, 1));
        InstanceSource storageContext = this.request.contextProvider;
        AppScope storageSession = this.session;
        ClockSource storageClock = storageSession.clock;
        StorageSource storage = storageSession.storage;
        // Storage tracking uses the request context, session clock, session store and session
        // storage; the storage state provider below takes it together with eventRegistry.
        storageTrackerProvider = CachedSource.of(new StorageTrackerFactory(storageContext, storageClock, this.sessionStore, storage));
        InstanceSource stateContext = this.request.contextProvider;
        storageStateProvider = CachedSource.of(new StateListenerFactory(this.eventRegistry, stateContext, storageTrackerProvider));
        InstanceSource dismissExecutor = this.session.executorProvider;
        ViewDismissFactory viewDismiss = new ViewDismissFactory(viewModule, dismissExecutor, 1);
        SetSourceBuilder dismissBuilder = new SetSourceBuilder(1, 1);
        dismissBuilder.addCollection(this.request.dismissListeners);
        dismissBuilder.add(viewDismiss);
        SetSource dismissSet = dismissBuilder.build();
        dismissEmitterProvider = CachedSource.of(new ListenerSetFactory(dismissSet, 2));
        RequestScope stateRequest = this.request;
        InstanceSource positionEmitter = stateRequest.positionEmitterProvider;
        InstanceSource paidEventEmitter = stateRequest.paidEventEmitterProvider;
        AppScope stateSession = this.session;
        InstanceSource stateExecutor = stateSession.executorProvider;
        InstanceSource stateConsent = stateSession.consentProvider;
        InstanceSource stateSettings = stateSession.settingsProvider;
        InstanceSource stateFlags = stateSession.flagsProvider;
        InstanceSource stateActivityTracker = stateSession.activityTrackerProvider;
        InstanceSource stateReporter = stateSession.eventReporterProvider;
        // Gathers the load, impression, video, visibility, dismiss and app event emitters, the
        // renderer and both storage providers, plus the request's position and paid event emitters
        // and session executor, consent, settings, flags, activity tracker and reporter.
        adStateTrackerProvider = CachedSource.of(new AdStateTrackerFactory(loadEmitterProvider, impressionEmitterProvider, positionEmitter, videoEmitterProvider, paidEventEmitter, stateExecutor, visibilityEmitterProvider, this.rendererProvider, storageStateProvider, storageTrackerProvider, stateConsent, dismissEmitterProvider, stateSettings, stateFlags, stateActivityTracker, stateReporter,
                appEventEmitterProvider));
        // Resume sources are the click bridge, added as a collection, and a view resume factory
        // that reads metadataProvider.
        clickBridgeProvider = CachedSource.of(new ClickBridgeFactory(clickEmitterProvider, 1));
        ModuleValueFactory clickBridge = new ModuleValueFactory(clickBridgeProvider, 2);
        ViewResumeFactory viewResume = new ViewResumeFactory(viewModule, metadataProvider, 1);
        SetSourceBuilder resumeBuilder = new SetSourceBuilder(1, 1);
        resumeBuilder.addCollection(clickBridge);
        resumeBuilder.add(viewResume);
        SetSource resumeSet = resumeBuilder.build();
        resumeEmitterProvider = CachedSource.of(new OverlayEmitterFactory(resumeSet, 3));
        // Built last because it combines the video emitter with the resume emitter, which itself
        // depends on the click emitter.
        shutdownEmitterProvider = CachedSource.of(new ShutdownEmitterFactory(videoEmitterProvider, resumeEmitterProvider, 1));
    }

    @Override
    public final AdEventEmitter getAdEventEmitter() {
        return (AdEventEmitter) adEventEmitterProvider.get();
    }

    /**
     * Assembles a renderer from three parts: a render context with spec, payload, emitters,
     * targeting, request info, Omid tracker and listeners; a reporting context; and a view
     * listener bundle. The player's request spec and payload are each read twice, once for the
     * render context and once for request info or reporting.
     */
    @Override
    public final AdRenderer createRenderer() {
        RequestSpec requestSpec = this.player.getRequestSpec();
        Checks.checkNotNull(requestSpec);
        AdUnitConfig unitConfig = (AdUnitConfig) this.player.payload;
        Checks.checkNotNull(unitConfig);
        ClickEmitter clickEmitter = (ClickEmitter) this.clickEmitterProvider.get();
        FailureEmitter failureEmitter = (FailureEmitter) failureEmitterProvider.get();
        Targeting targeting = request.requestParams.targeting;
        AdUnitConfig infoConfig = (AdUnitConfig) this.player.payload;
        Checks.checkNotNull(infoConfig);
        String adUnitId = (String) this.player.adUnitId;
        AdConfig adConfig = (AdConfig) request.adConfigProvider.get();
        SignalSet signals = this.player.getSignalSet();
        String requestId = (String) request.requestIdProvider.get();
        // Request info combines the payload, the player's ad unit id and signal set, and the
        // request's ad config and request id.
        RequestInfo requestInfo = new RequestInfo(infoConfig, adUnitId, adConfig, signals, requestId);
        OmidTracker omidTracker = (OmidTracker) omidTrackerProvider.get();
        int sizeHint = ReadOnlySet.SIZE_HINT;
        // Render listeners are the request's custom listeners plus the measurement listener, which
        // is paired with the primary background executor.
        ReadOnlySetBuilder listeners = new ReadOnlySetBuilder(2);
        listeners.addAll(request.requestParams.customListeners);
        MeasurementListener measurementListener = (MeasurementListener) request.measurementListenerProvider.get();
        BackgroundExecutor primaryExecutor = AdExecutors.PRIMARY;
        Checks.checkNotNull(primaryExecutor);
        listeners.add(new ListenerWithExecutor(measurementListener, primaryExecutor));
        ReadOnlySet listenerSet = listeners.build();
        ListenerBundle listenerBundle = new ListenerBundle(listenerSet);
        RenderContext renderContext = new RenderContext(requestSpec, unitConfig, clickEmitter, failureEmitter, targeting, requestInfo, omidTracker, listenerBundle);
        Context context = (Context) request.contextProvider.get();
        JsBridgeView webView = this.viewModule.webView;
        int format = formatModule.format;
        ActivityTracker activityTracker = (ActivityTracker) session.activityTrackerProvider.get();
        RequestSpec reportingSpec = this.player.getRequestSpec();
        Checks.checkNotNull(reportingSpec);
        EventReporter eventReporter = (EventReporter) session.eventReporterProvider.get();
        // Reporting uses the session activity tracker and event reporter together with a second
        // read of the player's request spec.
        ReportingContext reportingContext = new ReportingContext(activityTracker, reportingSpec, eventReporter);
        AdViewHolder viewHolder = this.viewModule.viewHolder;
        Checks.checkNotNull(viewHolder);
        ReadOnlySetBuilder viewListeners = new ReadOnlySetBuilder(3);
        // View listeners start with whatever the view module builds from the emitter bridge; the
        // view helper and metadata source are then added, both running on the secondary executor.
        Set set = this.viewModule.collectListeners((EmitterBridge) emitterBridgeProvider.get());
        Checks.checkNotNull(set);
        viewListeners.addAll(set);
        ViewHelper viewHelper = (ViewHelper) viewHelperProvider.get();
        BackgroundExecutor secondaryExecutor = AdExecutors.SECONDARY;
        viewListeners.add(new ListenerWithExecutor(viewHelper, secondaryExecutor));
        MetadataSource metadataSource = (MetadataSource) metadataProvider.get();
        viewListeners.add(new ListenerWithExecutor(metadataSource, secondaryExecutor));
        ReadOnlySet viewListenerSet = viewListeners.build();
        ViewListenerBundle viewListenerBundle = new ViewListenerBundle(viewListenerSet);
        AdMetadataEmitter metadataEmitter = (AdMetadataEmitter) adMetadataEmitterProvider.get();
        return new AdRenderer(renderContext, context, webView, format, reportingContext, viewHolder, viewListenerBundle, metadataEmitter);
    }

    @Override
    public final ShutdownEmitter getShutdownEmitter() {
        return (ShutdownEmitter) shutdownEmitterProvider.get();
    }

    public final ClickEmitter getClickEmitter() {
        return (ClickEmitter) clickEmitterProvider.get();
    }

    public final AdStateTracker getStateTracker() {
        return (AdStateTracker) adStateTrackerProvider.get();
    }

    /**
     * Gathers ten emitters in a fixed order; the paid event emitter comes from the request scope,
     * not from a provider built here.
     */
    public final AdListenerBundle createListenerBundle() {
        return new AdListenerBundle((LoadEmitter) loadEmitterProvider.get(), (AppEventEmitter) appEventEmitterProvider.get(), (AdEventEmitter) adEventEmitterProvider.get(), (ImpressionEmitter) impressionEmitterProvider.get(), (FailureEmitter) failureEmitterProvider.get(), (PaidEventEmitter) request.paidEventEmitterProvider.get(),
                (VideoEmitter) videoEmitterProvider.get(), (RewardEmitter) rewardEmitterProvider.get(), (OverlayEmitter) overlayEmitterProvider.get(), (AdMetadataEmitter) adMetadataEmitterProvider.get());
    }

    /**
     * Takes the same ten emitters in the same order as createListenerBundle, but returns an
     * AdListenerGroup.
     */
    public final AdListenerGroup createListenerGroup() {
        return new AdListenerGroup((LoadEmitter) loadEmitterProvider.get(), (AppEventEmitter) appEventEmitterProvider.get(), (AdEventEmitter) adEventEmitterProvider.get(), (ImpressionEmitter) impressionEmitterProvider.get(), (FailureEmitter) failureEmitterProvider.get(), (PaidEventEmitter) request.paidEventEmitterProvider.get(),
                (VideoEmitter) videoEmitterProvider.get(), (RewardEmitter) rewardEmitterProvider.get(), (OverlayEmitter) overlayEmitterProvider.get(), (AdMetadataEmitter) adMetadataEmitterProvider.get());
    }
}
