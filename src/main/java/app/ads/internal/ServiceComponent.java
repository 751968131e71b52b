/*
 * Builds a fixed graph of providers in its constructor and hands out objects pulled from them. It
 * first makes a few shared objects: an EventBus, a RequestQueue, and a StorageHelper over the app
 * context. It then wraps each factory with ProviderFactory.cached in dependency order, feeding
 * earlier providers, config sources and appSettings entries into later ones. Several factories
 * take a ProviderSet assembled beforehand with ProviderSetBuilder. The getters cast what a
 * provider yields. buildContext and getSnapshot combine many provider values into one object.
 */
package app.ads.internal;

import android.content.Context;

import common.SchedulerFactory;

import java.util.Set;

public final class ServiceComponent extends AbstractServiceComponent {
   /**
    * Supplies the input and source providers handed to factories below; buildContext also reads
    * reportInput from it.
    */
   public final AppConfig config;
   /**
    * Supplies the groups and single entries added to the provider sets, plus providers that
    * buildContext reads directly, such as contextProvider, metadataProvider and monitorProvider.
    */
   public final SettingsConfig appSettings;
   /**
    * One instance created here and shared by sessionProvider, throttlerProvider and
    * tracerListener.
    */
   public final EventBus eventBus;
   public final AppContextWrapper appContext;
   public final Lifecycle lifecycle;
   public final RequestQueue requestQueue;
   /**
    * Built over appContext and passed to many factories, so every factory that receives
    * storageHelper shares this one object.
    */
   public final StorageHelper storageHelper;
   public final InstanceProvider authProvider;
   public final InstanceProvider sessionProvider;
   public final InstanceProvider networkProvider;
   /**
    * Fed into clientProvider, cacheProvider, sorterProvider, exporterProvider and metric.
    */
   public final InstanceProvider tokenProvider;
   public final InstanceProvider clientProvider;
   public final InstanceProvider syncProvider;
   public final InstanceProvider remoteSource;
   public final InstanceProvider localStore;
   public final InstanceProvider cacheProvider;
   public final InstanceProvider dispatcherProvider;
   /**
    * Wraps the shared SchedulerFactory.instance and feeds the loader, state, injector, animation,
    * binding, searcher and retry factories; buildContext also reads it as the Scheduler.
    */
   public final InstanceProvider schedulerProvider;
   public final InstanceProvider loaderProvider;
   public final InstanceProvider parserProvider;
   public final InstanceProvider pipelineProvider;
   public final InstanceProvider routerProvider;
   public final InstanceProvider mapperProvider;
   public final InstanceProvider resolverProvider;
   public final InstanceProvider stateProvider;
   public final InstanceProvider injectorProvider;
   public final InstanceProvider modelProvider;
   public final InstanceProvider sorterProvider;
   public final InstanceProvider filterProvider;
   public final InstanceProvider presenterProvider;
   public final InstanceProvider matcherProvider;
   public final InstanceProvider controllerProvider;
   public final InstanceProvider uploaderProvider;
   public final InstanceProvider drawProvider;
   public final InstanceProvider animationProvider;
   public final InstanceProvider observerProvider;
   public final InstanceProvider converterProvider;
   public final InstanceProvider verifierProvider;
   public final InstanceProvider bindingProvider;
   public final InstanceProvider notifierProvider;
   public final InstanceProvider throttlerProvider;
   public final InstanceProvider batcherProvider;
   public final InstanceProvider tracerProvider;
   public final InstanceProvider searcherProvider;
   public final InstanceProvider exporterProvider;
   public final InstanceProvider importerProvider;
   public final InstanceProvider encoderProvider;
   public final InstanceProvider decoderProvider;
   public final InstanceProvider limiterProvider;
   public final InstanceProvider retryProvider;
   public final InstanceProvider timerProvider;
   /**
    * Like the fields above, these are built in the constructor: loop feeds a one-entry set for
    * sync, and pipeline and report are built last, from many earlier providers.
    */
   public final InstanceProvider loop;
   public final InstanceProvider sync;
   public final InstanceProvider store;
   public final InstanceProvider net;
   public final InstanceProvider job;
   public final InstanceProvider thread;
   public final InstanceProvider process;
   public final InstanceProvider metric;
   public final InstanceProvider alert;
   public final InstanceProvider trace;
   public final InstanceProvider event;
   public final InstanceProvider engine;
   public final InstanceProvider pipeline;
   public final InstanceProvider report;

   /**
    * Each statement reads only fields and locals assigned above it. Java rejects reading a final
    * field before it is assigned, so moving a line above something it uses will not compile.
    * Stored providers are all wrapped with ProviderFactory.cached. Locals such as moduleEntry,
    * pipelineListener or filterSession go into sets or factories unwrapped.
    */
   public ServiceComponent(AppConfig config, SettingsConfig appSettings, AppContextWrapper appContext, Lifecycle lifecycle) {
      this.config = config;
      this.appSettings = appSettings;
      this.eventBus = new EventBus();
      BaseModule baseModule = new BaseModule();
      this.appContext = appContext;
      this.lifecycle = lifecycle;
      this.requestQueue = new RequestQueue();
      new EmptyModule();
      this.storageHelper = new StorageHelper(appContext);
      // Many factories take a trailing int, and the same class recurs with different values and
      // inputs, for example SessionFactory with 0 here and 1 for filterSession, or TokenFactory
      // with 0, 1 and 2.
      this.authProvider = ProviderFactory.cached(new AuthFactory(appSettings.contextProvider, this.storageHelper, config.configSource, 0));
      this.sessionProvider = ProviderFactory.cached(new SessionFactory(this.eventBus, this.authProvider, 0));
      this.networkProvider = ProviderFactory.cached(new NetworkFactory(config.networkInput, 0));
      this.tokenProvider = ProviderFactory.cached(new TokenFactory(this.storageHelper, 0));
      this.clientProvider = ProviderFactory.cached(
         new ClientFactory(this.storageHelper, config.auxSource, this.tokenProvider, appSettings.clientSettings, 0));
      this.syncProvider = ProviderFactory.cached(new SyncFactory(config.baseSource, this.clientProvider, 0));
      // defaultMode and executor come from static fields; the single executor reference is passed
      // to each factory below that receives executor.
      SourceMode defaultMode = SourceModes.defaultMode;
      // RemoteSourceFactory is built again for resolverProvider with router and mapper inputs and
      // trailing 2.
      this.remoteSource = ProviderFactory.cached(new RemoteSourceFactory(this.clientProvider, this.networkProvider, defaultMode, 1));
      this.localStore = ProviderFactory.cached(
         new LocalStoreFactory(this.networkProvider, this.syncProvider, config.sharedInput, this.remoteSource, config.storeInput, 0));
      ExecutorRef executor = ExecutorRefs.defaultRef;
      this.cacheProvider = ProviderFactory.cached(new CacheFactory(this.localStore, executor, this.tokenProvider, 0));
      // One lifecycleBinding object is shared by bindingWrapper, pipelineProvider and
      // filterProvider.
      LifecycleBinding lifecycleBinding = new LifecycleBinding(lifecycle);
      BindingWrapper bindingWrapper = new BindingWrapper(lifecycleBinding);
      ModuleEntryFactory moduleEntry = new ModuleEntryFactory(baseModule, bindingWrapper, 2);
      int defaultSize = ProviderSet.defaultSize;
      // In every ProviderSetBuilder here, the two arguments equal the number of add and
      // addCollection calls that follow. For example, this one gets 2 add calls (sessionProvider,
      // moduleEntry) and 3 addCollection calls. Keep the arguments in step when entries change.
      ProviderSetBuilder dispatcherSet = new ProviderSetBuilder(2, 3);
      dispatcherSet.addCollection(appSettings.dispatcherGroups);
      dispatcherSet.addCollection(appSettings.dispatcherExtraGroups);
      dispatcherSet.add(this.sessionProvider);
      // cacheProvider goes in through addCollection, as do sorterProvider, exporterProvider and
      // metric later. All four are built from localStore, executor and tokenProvider.
      dispatcherSet.addCollection(this.cacheProvider);
      dispatcherSet.add(moduleEntry);
      ProviderSet dispatcherEntries = dispatcherSet.build();
      // Provides the TokenStore that getTokenStore and buildContext cast; store is built from it
      // further down.
      this.dispatcherProvider = ProviderFactory.cached(new DispatcherFactory(dispatcherEntries, 0));
      this.schedulerProvider = ProviderFactory.cached(SchedulerFactory.instance);
      this.loaderProvider = ProviderFactory.cached(new LoaderFactory(this.schedulerProvider, config.sharedInput, 0));
      ContextValueFactory contextValue = new ContextValueFactory(appContext);
      ContextInfoFactory contextInfo = new ContextInfoFactory(appContext);
      this.parserProvider = ProviderFactory.cached(
         new ParserFactory(config.parserInput, config.converterInput, this.storageHelper, contextInfo, appSettings.sharedSettings));
      LifecycleEntryFactory lifecycleEntry = new LifecycleEntryFactory(lifecycle, 1);
      // pipelineProvider is the source for pipelineListener, pipelineEvent, pipelineTask,
      // pipelineFilter and pipelineBinding. Each is built with executor and added to a different
      // set.
      this.pipelineProvider = ProviderFactory.cached(
         new PipelineFactory(config.baseSource, config.sharedInput, config.matcherInput, contextValue, this.storageHelper,
            appSettings.pipelineSettings, this.parserProvider, lifecycleEntry, lifecycleBinding, config.pipelineInput,
            appSettings.pipelineExtraSettings, config.flagSource, appSettings.sharedSettings, appSettings.pipelineHook));
      PipelineListenerFactory pipelineListener = new PipelineListenerFactory(this.pipelineProvider, executor, 0);
      // routerProvider and mapperProvider are used together by resolverProvider, drawProvider,
      // decoderProvider and loop.
      this.routerProvider = ProviderFactory.cached(
         new RouterFactory(config.baseSource, config.routerInput, config.routerExtraInput, contextValue, this.storageHelper, config.parserInput));
      this.mapperProvider = ProviderFactory.cached(
         new MapperFactory(config.baseSource, config.routerInput, contextValue, this.storageHelper, config.parserInput, config.mapperInput,
            appSettings.mapperSettings, 0));
      this.resolverProvider = ProviderFactory.cached(new RemoteSourceFactory(this.routerProvider, executor, this.mapperProvider, 2));
      this.stateProvider = ProviderFactory.cached(new StateFactory(this.schedulerProvider, config.sharedInput, 0));
      this.injectorProvider = ProviderFactory.cached(new InjectorFactory(this.schedulerProvider, config.sharedInput, 0));
      // One add and one addCollection follow; injectorProvider is the single add, and the built
      // set goes to modelProvider.
      ProviderSetBuilder modelSet = new ProviderSetBuilder(1, 1);
      modelSet.addCollection(appSettings.injectorGroups);
      modelSet.add(this.injectorProvider);
      ProviderSet modelEntries = modelSet.build();
      this.modelProvider = ProviderFactory.cached(new ModelFactory(modelEntries, this.storageHelper, 0));
      SyncFactory modelSync = new SyncFactory(this.modelProvider, executor, 1);
      PipelineEventFactory pipelineEvent = new PipelineEventFactory(this.pipelineProvider, executor, 0);
      this.sorterProvider = ProviderFactory.cached(new SorterFactory(this.localStore, executor, this.tokenProvider, 0));
      this.filterProvider = ProviderFactory.cached(
         new FilterFactory(config.baseSource, lifecycleBinding, this.storageHelper, config.auxSource, appSettings.filterSettings, 0));
      FilterEntryFactory filterEntry = new FilterEntryFactory(lifecycle, this.filterProvider, 2);
      // Seven add and three addCollection calls follow, matching (7, 3). The result backs
      // presenterProvider, which matcherProvider depends on and which getAuthClient and
      // getSnapshot cast to AuthClient.
      ProviderSetBuilder presenterSet = new ProviderSetBuilder(7, 3);
      presenterSet.add(appSettings.presenterEntry);
      presenterSet.add(appSettings.presenterExtra);
      presenterSet.addCollection(appSettings.presenterGroups);
      presenterSet.addCollection(appSettings.presenterExtraGroups);
      presenterSet.add(this.resolverProvider);
      presenterSet.add(this.stateProvider);
      presenterSet.add(modelSync);
      presenterSet.add(pipelineEvent);
      presenterSet.addCollection(this.sorterProvider);
      presenterSet.add(filterEntry);
      ProviderSet presenterEntries = presenterSet.build();
      this.presenterProvider = ProviderFactory.cached(new PresenterFactory(presenterEntries, 0));
      this.matcherProvider = ProviderFactory.cached(
         new MatcherFactory(this.presenterProvider, this.storageHelper, config.matcherInput, executor, 0));
      // matcherProvider also feeds matcherInput, matcherInjector and matcherOutput below, and
      // buildContext passes its value to lifecycle.collect.
      MatcherEntryFactory matcherEntry = new MatcherEntryFactory(lifecycle, this.matcherProvider, 1);
      ControllerInput controllerSource = new ControllerInput(config.baseSource, appSettings.controllerSettings);
      LifecycleControllerInput lifecycleControllerInput = new LifecycleControllerInput(lifecycle);
      this.controllerProvider = ProviderFactory.cached(
         new ControllerFactory(controllerSource, config.baseSource, config.controllerInput, lifecycleControllerInput, appSettings.filterSettings));
      ControllerEntryFactory controllerEntry = new ControllerEntryFactory(lifecycle, this.controllerProvider, 1);
      // Five add and three addCollection calls follow. The resulting uploaderProvider is read by
      // tracerProvider, thread, pipeline, report, getUploader and getSnapshot.
      ProviderSetBuilder uploaderSet = new ProviderSetBuilder(5, 3);
      uploaderSet.add(this.appSettings.uploaderEntry);
      uploaderSet.addCollection(this.appSettings.uploaderGroups);
      uploaderSet.addCollection(this.appSettings.uploaderExtraGroups);
      uploaderSet.add(this.appSettings.uploaderExtra);
      uploaderSet.add(this.loaderProvider);
      uploaderSet.add(pipelineListener);
      uploaderSet.addCollection(matcherEntry);
      uploaderSet.add(controllerEntry);
      ProviderSet uploaderEntries = uploaderSet.build();
      this.uploaderProvider = ProviderFactory.cached(new UploaderFactory(uploaderEntries, 2));
      this.drawProvider = ProviderFactory.cached(new DrawFactory(this.routerProvider, executor, this.mapperProvider, 0));
      this.animationProvider = ProviderFactory.cached(new AnimationFactory(this.schedulerProvider, this.config.sharedInput, 0));
      PipelineTaskFactory pipelineTask = new PipelineTaskFactory(this.pipelineProvider, executor, 1);
      // Five add and two addCollection calls follow; observerProvider, built from this set, backs
      // getSyncEngine and is an input to pipeline, report and getSnapshot.
      ProviderSetBuilder observerSet = new ProviderSetBuilder(5, 2);
      observerSet.add(this.appSettings.observerEntry);
      observerSet.add(this.appSettings.observerExtra);
      observerSet.addCollection(this.appSettings.observerGroups);
      observerSet.addCollection(this.appSettings.observerExtraGroups);
      observerSet.add(this.drawProvider);
      observerSet.add(this.animationProvider);
      observerSet.add(pipelineTask);
      ProviderSet observerEntries = observerSet.build();
      this.observerProvider = ProviderFactory.cached(new ObserverFactory(observerEntries, 1));
      this.converterProvider = ProviderFactory.cached(new ConverterFactory(this.storageHelper, this.config.converterInput, 0));
      ConverterListenerFactory converterListener = new ConverterListenerFactory(this.converterProvider, executor, 4);
      ProviderSetBuilder verifierSet = new ProviderSetBuilder(1, 1);
      verifierSet.addCollection(this.appSettings.verifierGroups);
      verifierSet.add(converterListener);
      ProviderSet verifierEntries = verifierSet.build();
      // TokenFactory is built here from a ProviderSet with trailing 1, unlike tokenProvider above.
      this.verifierProvider = ProviderFactory.cached(new TokenFactory(verifierEntries, 1));
      this.bindingProvider = ProviderFactory.cached(new BindingFactory(this.schedulerProvider, this.config.sharedInput, 1));
      ProviderSetBuilder notifierSet = new ProviderSetBuilder(1, 1);
      notifierSet.addCollection(this.appSettings.notifierGroups);
      notifierSet.add(this.bindingProvider);
      ProviderSet notifierEntries = notifierSet.build();
      this.notifierProvider = ProviderFactory.cached(new NotifierFactory(notifierEntries, 1));
      this.throttlerProvider = ProviderFactory.cached(new ThrottlerFactory(this.eventBus, this.authProvider, 1));
      PipelineFilterFactory pipelineFilter = new PipelineFilterFactory(this.pipelineProvider, executor, 0);
      SessionFactory filterSession = new SessionFactory(lifecycle, this.filterProvider, 1);
      ControllerFactory lifecycleController = new ControllerFactory(
         lifecycle, this.appSettings.contextProvider, this.config.auxSource, this.storageHelper, this.appSettings.controllerSettings);
      // Eight add calls (three entries, batcherLate, then four local or cached providers) and
      // three addCollection calls follow. The resulting batcherProvider is read as Batch in
      // buildContext and getSnapshot.
      ProviderSetBuilder batcherSet = new ProviderSetBuilder(8, 3);
      batcherSet.add(this.appSettings.batcherEntry);
      batcherSet.add(this.appSettings.batcherExtra);
      batcherSet.add(this.appSettings.batcherOptional);
      batcherSet.addCollection(this.appSettings.batcherGroups);
      batcherSet.addCollection(this.appSettings.batcherExtraGroups);
      batcherSet.addCollection(this.appSettings.batcherOptionalGroups);
      batcherSet.add(this.appSettings.batcherLate);
      batcherSet.add(this.throttlerProvider);
      batcherSet.add(pipelineFilter);
      batcherSet.add(filterSession);
      batcherSet.add(lifecycleController);
      ProviderSet batcherEntries = batcherSet.build();
      this.batcherProvider = ProviderFactory.cached(new BatcherFactory(batcherEntries, 0));
      // tracerProvider depends on uploaderProvider, so it must follow it. buildContext reads its
      // value as the Tracer.
      this.tracerProvider = ProviderFactory.cached(new TracerFactory(this.uploaderProvider, 2));
      TracerListenerFactory tracerListener = new TracerListenerFactory(this.eventBus, this.tracerProvider, 1);
      this.searcherProvider = ProviderFactory.cached(new SearcherFactory(this.schedulerProvider, this.config.sharedInput, 0));
      this.exporterProvider = ProviderFactory.cached(new ExporterFactory(this.localStore, executor, this.tokenProvider, 0));
      ThrottlerFactory filterThrottler = new ThrottlerFactory(lifecycle, this.filterProvider, 2);
      // Three add calls (tracerListener, searcherProvider, filterThrottler) and two addCollection
      // calls follow. NetworkFactory with trailing 1 turns the set into importerProvider.
      ProviderSetBuilder importerSet = new ProviderSetBuilder(3, 2);
      importerSet.addCollection(this.appSettings.importerGroups);
      importerSet.add(tracerListener);
      importerSet.add(this.searcherProvider);
      importerSet.addCollection(this.exporterProvider);
      importerSet.add(filterThrottler);
      ProviderSet importerEntries = importerSet.build();
      // importerProvider backs getCacheTable and the CacheTable slot of getSnapshot, and is also
      // an input to job, pipeline and report.
      this.importerProvider = ProviderFactory.cached(new NetworkFactory(importerEntries, 1));
      // No add calls and one addCollection follow, matching (0, 1); encoderProvider is built only
      // from appSettings.encoderGroups.
      ProviderSetBuilder encoderSet = new ProviderSetBuilder(0, 1);
      encoderSet.addCollection(this.appSettings.encoderGroups);
      ProviderSet encoderEntries = encoderSet.build();
      this.encoderProvider = ProviderFactory.cached(new EncoderFactory(encoderEntries));
      this.decoderProvider = ProviderFactory.cached(new DecoderFactory(this.routerProvider, this.mapperProvider));
      MatcherInputFactory matcherInput = new MatcherInputFactory(lifecycle, this.matcherProvider, 1);
      ProviderSetBuilder limiterSet = new ProviderSetBuilder(1, 1);
      limiterSet.add(this.decoderProvider);
      limiterSet.addCollection(matcherInput);
      ProviderSet limiterEntries = limiterSet.build();
      this.limiterProvider = ProviderFactory.cached(new LimiterFactory(limiterEntries, 2));
      this.retryProvider = ProviderFactory.cached(new RetryFactory(this.schedulerProvider, this.config.sharedInput, 0));
      BindingFactory pipelineBinding = new BindingFactory(this.pipelineProvider, executor, 0);
      InjectorFactory matcherInjector = new InjectorFactory(lifecycle, this.matcherProvider);
      // ModelFactory with trailing 4 builds timerProvider. timerEntry, timerModule and
      // buildContext, which pairs the Timer with the secondary handle, all use it.
      this.timerProvider = ProviderFactory.cached(new ModelFactory(this.config.baseSource, this.appSettings.sharedSettings, 4));
      TimerEntryFactory timerEntry = new TimerEntryFactory(lifecycle, this.timerProvider, 0);
      ProviderSetBuilder retrySet = new ProviderSetBuilder(3, 2);
      retrySet.addCollection(this.appSettings.retryGroups);
      retrySet.add(this.retryProvider);
      retrySet.add(pipelineBinding);
      retrySet.addCollection(matcherInjector);
      retrySet.add(timerEntry);
      ProviderSet retryEntries = retrySet.build();
      // retrySetFactory is not wrapped with ProviderFactory.cached itself; it is handed straight
      // to the factory behind sync.
      RetrySetFactory retrySetFactory = new RetrySetFactory(retryEntries);
      this.loop = ProviderFactory.cached(new LoopFactory(this.routerProvider, executor, this.mapperProvider, 1));
      ProviderSetBuilder loopSet = new ProviderSetBuilder(1, 0);
      loopSet.add(this.loop);
      ProviderSet loopEntries = loopSet.build();
      // sync feeds report, and buildContext and getSnapshot read it as SyncState.
      this.sync = ProviderFactory.cached(new SyncStateFactory(retrySetFactory, loopEntries, executor, this.config.matcherInput, 0));
      this.store = ProviderFactory.cached(new StoreFactory(this.dispatcherProvider, 1));
      TokenFactory storeToken = new TokenFactory(this.store, 2);
      ModuleEntryFactory timerModule = new ModuleEntryFactory(lifecycle, this.timerProvider, 1);
      ProviderSetBuilder netSet = new ProviderSetBuilder(1, 1);
      netSet.addCollection(storeToken);
      netSet.add(timerModule);
      ProviderSet netEntries = netSet.build();
      // net combines storeToken, built on store and so on dispatcherProvider, with timerModule;
      // job then joins importerProvider and net.
      this.net = ProviderFactory.cached(new LimiterFactory(netEntries, 3));
      this.job = ProviderFactory.cached(new JobFactory(this.importerProvider, this.net, 1));
      this.thread = ProviderFactory.cached(new SearcherFactory(this.uploaderProvider, this.storageHelper, 1));
      ThreadEntryFactory threadEntry = new ThreadEntryFactory(lifecycle, this.thread, 1);
      ProviderSetBuilder processSet = new ProviderSetBuilder(1, 0);
      processSet.add(threadEntry);
      ProviderSet processEntries = processSet.build();
      // process, built from the single threadEntry and so from uploaderProvider, is what
      // getRemoteSource and getSnapshot return as RemoteSource.
      this.process = ProviderFactory.cached(new ProcessFactory(processEntries, 1));
      this.metric = ProviderFactory.cached(new MetricFactory(this.localStore, executor, this.tokenProvider, 0));
      MatcherOutputFactory matcherOutput = new MatcherOutputFactory(lifecycle, this.matcherProvider, 2);
      // No add calls and three addCollection calls follow, covering appSettings.alertGroups,
      // metric and matcherOutput.
      ProviderSetBuilder alertSet = new ProviderSetBuilder(0, 3);
      alertSet.addCollection(this.appSettings.alertGroups);
      alertSet.addCollection(this.metric);
      alertSet.addCollection(matcherOutput);
      ProviderSet alertEntries = alertSet.build();
      this.alert = ProviderFactory.cached(new ExporterFactory(this.appSettings.contextProvider, alertEntries, this.storageHelper, 1));
      this.trace = ProviderFactory.cached(
         new TraceFactory(this.appSettings.contextProvider, this.config.auxSource, this.storageHelper, this.config.optionSource));
      // event is built by MetricFactory from requestQueue, contextProvider and trace, so trace
      // must be assigned first.
      this.event = ProviderFactory.cached(new MetricFactory(this.requestQueue, this.appSettings.contextProvider, this.trace));
      LifecycleEngineFactory lifecycleEngine = new LifecycleEngineFactory(lifecycle, this.config.sharedInput, 1);
      ProviderSetBuilder engineSet = new ProviderSetBuilder(1, 1);
      engineSet.addCollection(this.appSettings.engineGroups);
      engineSet.add(lifecycleEngine);
      ProviderSet engineEntries = engineSet.build();
      this.engine = ProviderFactory.cached(new NetworkFactory(engineEntries, 2));
      // Takes seventeen inputs, most assigned above. getDispatcher returns its value cast to
      // Dispatcher.
      this.pipeline = ProviderFactory.cached(
         new PipelineAssembly(this.observerProvider, this.uploaderProvider, this.appSettings.pipelineOptions, this.importerProvider,
            this.appSettings.pipelineLimits, this.config.sharedInput, this.alert, this.localStore, this.event, this.trace,
            this.config.pipelineInput, this.engine, this.config.parserInput, this.config.converterInput, this.config.routerExtraInput,
            this.config.mapperInput, this.notifierProvider));
      // The eleven inputs are the same providers, in the same order, that getSnapshot reads.
      this.report = ProviderFactory.cached(
         new ReportFactory(this.observerProvider, this.notifierProvider, this.presenterProvider, this.uploaderProvider, this.batcherProvider,
            this.sync, this.appSettings.pipelineLimits, this.encoderProvider, this.importerProvider, this.process, this.limiterProvider));
   }

   @Override
   public final SyncEngine getSyncEngine() {
      // observerProvider's value, also the first argument of getSnapshot's Snapshot.
      return (SyncEngine)this.observerProvider.get();
   }

   @Override
   public final AuthClient getAuthClient() {
      return (AuthClient)this.presenterProvider.get();
   }

   @Override
   public final RemoteSource getRemoteSource() {
      // The RemoteSource comes from process, not from the remoteSource field, which is only an
      // input to localStore.
      return (RemoteSource)this.process.get();
   }

   @Override
   public final LocalStore getLocalStore() {
      // The LocalStore comes from job, built from importerProvider and net, not from the
      // localStore field.
      return (LocalStore)this.job.get();
   }

   @Override
   public final ServiceContext buildContext() {
      // Builds a RequestState and a lifecycle listener group, then a ServiceContext.
      // appContext.info is read and passed to Checks.notNull three times, once for each place it
      // is used.
      ContextOrigin origin = this.appContext.origin();
      Checks.notNull(origin);
      ContextInfo info = (ContextInfo)this.appContext.info;
      Checks.notNull(info);
      TokenStore tokenStore = (TokenStore)this.dispatcherProvider.get();
      Batch batch = (Batch)this.batcherProvider.get();
      EventHandler handler = this.appSettings.handlerConfig.handler;
      ContextInfo descriptorInfo = (ContextInfo)this.appContext.info;
      Checks.notNull(descriptorInfo);
      String label = (String)this.appContext.label;
      Metadata metadata = (Metadata)this.appSettings.metadataProvider.get();
      ContextIdentity identity = this.appContext.identity();
      String name = (String)this.appSettings.nameProvider.get();
      // The descriptor combines appContext's info, label and identity with metadata and a name
      // from appSettings providers.
      ContextDescriptor descriptor = new ContextDescriptor(descriptorInfo, label, metadata, identity, name);
      Scheduler scheduler = (Scheduler)this.schedulerProvider.get();
      int defaultSize = ListenerSet.defaultSize;
      // The argument 2 matches the two calls that follow: addAll of the handler-config handlers,
      // then add of the monitor paired with the primary executor handle.
      ListenerSetBuilder listenerBuilder = new ListenerSetBuilder(2);
      listenerBuilder.addAll(this.appSettings.handlerConfig.handlers);
      Monitor monitor = (Monitor)this.appSettings.monitorProvider.get();
      ExecutorHandle primary = ExecutorHandles.primary;
      Checks.notNull(primary);
      listenerBuilder.add(new ListenerPair(monitor, primary));
      ListenerSet listeners = listenerBuilder.build();
      ListenerGroup listenerGroup = new ListenerGroup(listeners);
      RequestState requestState = new RequestState(origin, info, tokenStore, batch, handler, descriptor, scheduler, listenerGroup);
      Context context = (Context)this.appSettings.contextProvider.get();
      LifecycleState state = this.lifecycle;
      Owner owner = state.owner;
      Host host = state.host;
      Checks.notNull(host);
      // The argument 3 matches the three calls that follow: addAll of the set lifecycle.collect
      // returns for the matcher, then controller and timer, each paired with the secondary
      // executor handle.
      ListenerSetBuilder lifecycleBuilder = new ListenerSetBuilder(3);
      Set set = this.lifecycle.collect((Matcher)this.matcherProvider.get());
      Checks.notNull(set);
      lifecycleBuilder.addAll(set);
      Controller controller = (Controller)this.controllerProvider.get();
      ExecutorHandle secondary = ExecutorHandles.secondary;
      lifecycleBuilder.add(new ListenerPair(controller, secondary));
      Timer timer = (Timer)this.timerProvider.get();
      lifecycleBuilder.add(new ListenerPair(timer, secondary));
      ListenerSet lifecycleListeners = lifecycleBuilder.build();
      LifecycleListenerGroup lifecycleGroup = new LifecycleListenerGroup(lifecycleListeners);
      // The remaining values come from providers and are read only after both listener groups are
      // built.
      SyncState syncState = (SyncState)this.sync.get();
      PipelineOptions options = (PipelineOptions)this.appSettings.pipelineOptions.get();
      Tracer tracer = (Tracer)this.tracerProvider.get();
      ContextInfo contextInfo = (ContextInfo)this.appContext.info;
      Checks.notNull(contextInfo);
      ReportSink reportSink = (ReportSink)this.config.reportInput.get();
      SettingsState settingsState = (SettingsState)this.appSettings.settingsStateProvider.get();
      return new ServiceContext(requestState, context, owner, host, lifecycleGroup, syncState, options, tracer, contextInfo, reportSink, settingsState);
   }

   @Override
   public final Dispatcher getDispatcher() {
      return (Dispatcher)this.pipeline.get();
   }

   public final CacheTable getCacheTable() {
      // The same importerProvider value that fills getSnapshot's CacheTable slot.
      return (CacheTable)this.importerProvider.get();
   }

   public final TokenStore getTokenStore() {
      // The same dispatcherProvider value that buildContext passes into RequestState.
      return (TokenStore)this.dispatcherProvider.get();
   }

   public final Uploader getUploader() {
      return (Uploader)this.uploaderProvider.get();
   }

   public final Report getReport() {
      return (Report)this.report.get();
   }

   public final Snapshot getSnapshot() {
      // Reads the same eleven values, in the same order, that the constructor hands to
      // ReportFactory, with pipelineLimits read from appSettings.
      return new Snapshot(
         (SyncEngine)this.observerProvider.get(),
         (Notifier)this.notifierProvider.get(),
         (AuthClient)this.presenterProvider.get(),
         (Uploader)this.uploaderProvider.get(),
         (Batch)this.batcherProvider.get(),
         (SyncState)this.sync.get(),
         (PipelineLimits)this.appSettings.pipelineLimits.get(),
         (Encoder)this.encoderProvider.get(),
         (CacheTable)this.importerProvider.get(),
         (RemoteSource)this.process.get(),
         (Limiter)this.limiterProvider.get()
      );
   }
}
