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
    public final kotlin.jvm.functions.a onFinished;
    public final kotlin.jvm.functions.q onUpdate;
    public final AtomicBoolean isRunning;
    public final kotlin.l lazySettings;
    public final kotlin.l lazyDataSource;
    public final kotlin.l database;
    public final kotlin.l settingsStore;
    public final kotlin.l lazyStateProvider;
    public final kotlin.l lazyDurationRepository;
    public final kotlin.l lazyDataHolder;
    public final kotlin.l lazyStateHolder;
    public final kotlin.l lazyStateStore;
    public final kotlin.l lazySchedule;
    public final kotlin.l lazyStateCache;
    public final kotlin.l lazyStateSource;
    public final kotlin.l lazyExpiry;

    public PlaybackController(Context context,
                              PlaybackConfig deviceInfo,
                              boolean isEnabled,
                              LocationConfig settings,
                              TelephonyCellInfoSource session,
                              AndroidNetworkSource analytics,
                              WifiConnectionInfoProvider locationProvider,
                              kotlin.jvm.functions.a onFinished,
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
        this.lazySettings = kotlin.m.b(SettingsFactory.INSTANCE);
        // Every plain field is assigned above, so these factories see it. A factory invoked during
        // construction would still see the kotlin.l fields assigned after its own as null.
        this.lazyDataSource = kotlin.m.b(new CreateDataSourceProvider(this));
        this.database = kotlin.m.b(new PlaybackControllerFactory(this));
        this.settingsStore = kotlin.m.b(new ServiceGraphFactory(this));
        this.lazyStateProvider = kotlin.m.b(new StateProviderFactory(this));
        this.lazyDurationRepository = kotlin.m.b(new DurationRepositoryFactory(this));
        this.lazyDataHolder = kotlin.m.b(new CreateDataHolderProvider(this));
        this.lazyStateHolder = kotlin.m.b(new StateHolderFactory(this));
        this.lazyStateStore = kotlin.m.b(new StateStoreFactory(this));
        this.lazySchedule = kotlin.m.b(new ScheduleFactory(this));
        this.lazyStateCache = kotlin.m.b(new StateCacheFactory(this));
        this.lazyStateSource = kotlin.m.b(new StateSourceFactory(this));
        this.lazyExpiry = kotlin.m.b(new ExpiryFactory(this));
    }

    public final NetworkFlowProvider getSettingsStore() {
        return (NetworkFlowProvider) this.settingsStore.getValue();
    }

    public final PageLoader getDatabase() {
        return (PageLoader) this.database.getValue();
    }

    public final Object refresh(TuneItem singleItemList, kotlin.coroutines.f continuation) {
        WrapSingleItemList wrapper = WrapSingleItemList.INSTANCE;
        Object result = kotlinx.coroutines.O.g(new LaunchRetryFlows(singleItemList, this, wrapper, null), continuation);
        // Only a result identical to the value of c.f() is passed through. Any other outcome
        // returns kotlin.H.a, so the block's own result is dropped.
        return result == kotlin.coroutines.intrinsics.c.f() ? result : kotlin.H.a;
    }
}
