package com.garlano.mytunerlib.deps.factories;

import android.content.Context;

import com.garlano.mytunerlib.cellinfo.TelephonyCellInfoSource;
import com.garlano.mytunerlib.database.ListWithDelayCollector;
import com.garlano.mytunerlib.database.ServiceMarker;
import com.garlano.mytunerlib.database.TuneItem;
import com.garlano.mytunerlib.analytics.flow.NetworkFlowProvider;
import com.garlano.mytunerlib.database.playerstate.helpers.conversion.ScanSource;
import com.garlano.mytunerlib.database.playerstate.network.connection.AndroidNetworkSource;
import com.garlano.mytunerlib.network2.WifiConnectionInfoProvider;
import com.garlano.mytunerlib.playerstate.PageLoader;
import com.garlano.mytunerlib.polling.LocationConfig;
import com.garlano.mytunerlib.request.params.playback.PlaybackConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds playback dependencies and builds the heavier collaborators through factories that receive
 * this controller.
 */
public final class PlaybackController {
    public final Context context;
    public final PlaybackConfig deviceInfo;
    public final boolean isEnabled;
    public final LocationConfig settings;
    public final ServiceMarker session;
    public final ScanSource analytics;
    public final WifiConnectionInfoProvider locationProvider;
    public final kotlin.jvm.functions.Function0 onFinished;
    public final kotlin.jvm.functions.Function3 onUpdate;
    public final AtomicBoolean isRunning;
    public final kotlin.Lazy lazySettings;
    public final kotlin.Lazy lazyDataSource;
    public final kotlin.Lazy database;
    public final kotlin.Lazy settingsStore;
    public final kotlin.Lazy lazyStateProvider;
    public final kotlin.Lazy lazyDurationRepository;
    public final kotlin.Lazy lazyDataHolder;
    public final kotlin.Lazy lazyStateHolder;
    public final kotlin.Lazy lazyStateStore;
    public final kotlin.Lazy lazySchedule;
    public final kotlin.Lazy lazyStateCache;
    public final kotlin.Lazy lazyStateSource;
    public final kotlin.Lazy lazyExpiry;

    public PlaybackController(Context context,
                              PlaybackConfig deviceInfo,
                              boolean isEnabled,
                              LocationConfig settings,
                              TelephonyCellInfoSource session,
                              AndroidNetworkSource analytics,
                              WifiConnectionInfoProvider locationProvider,
                              kotlin.jvm.functions.Function0 onFinished,
                              ListWithDelayCollector onUpdate
    ) {

        // Arguments are stored under narrower field types: the cell-info source as ServiceMarker,
        // the network source as ScanSource and the collector as onUpdate.
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.isEnabled = isEnabled;
        this.settings = settings;
        this.session = session;
        this.analytics = analytics;
        this.locationProvider = locationProvider;
        this.onFinished = onFinished;
        this.onUpdate = onUpdate;
        // Starts as not running.
        this.isRunning = new AtomicBoolean(false);
        // The settings factory is a shared instance and gets no reference to this controller.
        this.lazySettings = kotlin.LazyKt.lazy(SettingsFactory.INSTANCE);
        // Every plain field is assigned above, so these factories see it. A factory invoked during
        // construction would still see the kotlin.Lazy fields assigned after its own as null.
        this.lazyDataSource = kotlin.LazyKt.lazy(new CreateDataSourceProvider(this));
        this.database = kotlin.LazyKt.lazy(new PlaybackControllerFactory(this));
        this.settingsStore = kotlin.LazyKt.lazy(new ServiceGraphFactory(this));
        this.lazyStateProvider = kotlin.LazyKt.lazy(new StateProviderFactory(this));
        this.lazyDurationRepository = kotlin.LazyKt.lazy(new DurationRepositoryFactory(this));
        this.lazyDataHolder = kotlin.LazyKt.lazy(new CreateDataHolderProvider(this));
        this.lazyStateHolder = kotlin.LazyKt.lazy(new StateHolderFactory(this));
        this.lazyStateStore = kotlin.LazyKt.lazy(new StateStoreFactory(this));
        this.lazySchedule = kotlin.LazyKt.lazy(new ScheduleFactory(this));
        this.lazyStateCache = kotlin.LazyKt.lazy(new StateCacheFactory(this));
        this.lazyStateSource = kotlin.LazyKt.lazy(new StateSourceFactory(this));
        this.lazyExpiry = kotlin.LazyKt.lazy(new ExpiryFactory(this));
    }

    public final NetworkFlowProvider getSettingsStore() {
        return (NetworkFlowProvider) this.settingsStore.getValue();
    }

    public final PageLoader getDatabase() {
        return (PageLoader) this.database.getValue();
    }

    public final Object refresh(TuneItem singleItemList, kotlin.coroutines.Continuation continuation) {
        WrapSingleItemList wrapper = WrapSingleItemList.INSTANCE;
        Object result = kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new LaunchRetryFlows(singleItemList, this, wrapper, null), continuation);
        // Only a result identical to the value of COROUTINE_SUSPENDED is passed through. Any other outcome
        // returns kotlin.Unit.INSTANCE, so the block's own result is dropped.
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }
}
