/*
 * Builds network-change flows and forwards request lookups to a NetworkStatusProvider. getVpnFlow,
 * getCellularFlow and getWifiFlow each construct a NetworkRequest and a pair of state singletons
 * and pass them to requestFlow. Each then drops the first emission and wraps the rest in its own
 * Flow class. requestFlow returns an empty flow unless both the availability check and
 * enabledCheck report true; otherwise it builds a callbackFlow driven by a NetworkRequestHandler.
 * The remaining overrides pass every call straight to the delegate.
 */
package com.garlano.mytunerlib.analytics.flow;

import android.net.NetworkRequest;

import com.garlano.mytunerlib.cache.store.priority.unit.EpisodeItem;
import com.garlano.mytunerlib.core2.IntTag;
import com.garlano.mytunerlib.data.repository.SourceMarker;
import com.garlano.mytunerlib.database.DefaultKeyFunction;
import com.garlano.mytunerlib.playerstate.ActiveState;
import com.garlano.mytunerlib.database.playerstate.helpers.conversion.ScanSource;
import com.garlano.mytunerlib.database.playerstate.network.OfflineState;
import com.garlano.mytunerlib.database.playerstate.network.OnlineState;
import com.garlano.mytunerlib.database.playerstate.network.connection.DisconnectedState;
import com.garlano.mytunerlib.database.playerstate.network.connection.ReadyState;
import com.garlano.mytunerlib.playback.dao.PlaybackSource;
import com.garlano.mytunerlib.connectivity.NetworkStatusProvider;
import com.garlano.mytunerlib.request.RequestPriority;
import com.garlano.mytunerlib.request.RequestType;
import com.garlano.mytunerlib.request.SuppressEntity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.Flow;

public final class NetworkFlowProvider implements SourceMarker, PlaybackSource {

    /**
     * Invoked on every requestFlow call, so its answer is read each time a flow is built rather
     * than once at construction; its result is cast to Boolean.
     */
    public final kotlin.jvm.functions.Function0 enabledCheck;

    public final ScanSource settings;
    /**
     * Receives the NetworkStatusProvider given to the constructor; all five interface methods
     * below forward to it unchanged.
     */
    public final PlaybackSource delegate;
    public final kotlin.Lazy lazyValue = kotlin.LazyKt.lazy(BackgroundLooper.INSTANCE);

    public NetworkFlowProvider(
            kotlin.jvm.functions.Function0 enabledCheck,
            ScanSource settings,
            NetworkStatusProvider delegate
    ) {
        this.enabledCheck = enabledCheck;
        this.settings = settings;
        this.delegate = delegate;
    }


    public final AtomicBoolean active = new AtomicBoolean(false);
    /**
     * Replay of 1 with no extra buffer means a new collector first gets the latest value. With
     * BufferOverflow.SUSPEND, an emitter waits while that slot is still needed by a slow
     * collector.
     */
    public final MutableSharedFlow events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(
            1,
            0,
            kotlinx.coroutines.channels.BufferOverflow.SUSPEND
    );

    public final AlwaysTrue availabilityCheck = AlwaysTrue.INSTANCE;

    // Builds a callback flow for the request only when both checks pass; otherwise an empty flow.
    public static Flow requestFlow(NetworkFlowProvider NetworkFlowProvider, NetworkRequest request, kotlin.Pair pair) {
        final NoOpCallback callback = NoOpCallback.INSTANCE;

        final AlwaysTrue alwaysOkay = NetworkFlowProvider.availabilityCheck;
        // The availability check runs first; enabledCheck is evaluated only when it passes,
        // because || short-circuits.
        if (!(Boolean) alwaysOkay.invoke() || !(Boolean) NetworkFlowProvider.enabledCheck.invoke()) {
            return kotlinx.coroutines.flow.FlowKt.emptyFlow();
        }

        // callbackFlow is cold, so the handler's block runs anew for each collector; the pair
        // travels into the handler together with the request.
        return kotlinx.coroutines.flow.FlowKt.callbackFlow(
                new NetworkRequestHandler(
                        callback,
                        pair,
                        NetworkFlowProvider,
                        request,
                        null
                )
        );
    }


    @Override
    public final RequestPriority getSettings() {
        return delegate.getSettings();
    }

    @Override
    public final SuppressEntity getCounters() {
        return delegate.getCounters();
    }

    @Override
    public final IntTag getRemoteSource() {
        return delegate.getRemoteSource();
    }


    @Override
    public final Object fetchRecord(RequestType requestType, kotlin.coroutines.Continuation continuation) {
        return delegate.fetchRecord(requestType, continuation);
    }

    @Override
    public final EpisodeItem getRequest(RequestType requestType) {
        return delegate.getRequest(requestType);
    }


    /**
     * Each call builds a new request and flow; nothing is cached between calls.
     */
    public final VpnFlow getVpnFlow() {
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(4)
                .removeCapability(15)
                .addCapability(12)
                .build();

        // drop(1) discards the first value the callback flow emits, so collectors see only later
        // changes; on the empty flow it changes nothing.
        Flow flow = kotlinx.coroutines.flow.FlowKt.drop(
                requestFlow(this, request,
                        kotlin.TuplesKt.to(ReadyState.INSTANCE, ActiveState.INSTANCE)),
                1);

        return new VpnFlow(flow);
    }

    public final CellularFlow getCellularFlow() {
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(0)
                .addCapability(12)
                .build();

        Flow flow = kotlinx.coroutines.flow.FlowKt.drop(
                requestFlow(this, request,
                        kotlin.TuplesKt.to(OfflineState.INSTANCE, DisconnectedState.INSTANCE)),
                1);

        return new CellularFlow(flow);
    }

    public final WifiFlow getWifiFlow() {
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(1)
                .addCapability(12)
                .build();

        Flow flow = kotlinx.coroutines.flow.FlowKt.drop(
                requestFlow(this, request,
                        kotlin.TuplesKt.to(DefaultKeyFunction.INSTANCE, OnlineState.INSTANCE)),
                1);

        return new WifiFlow(flow);
    }
}
