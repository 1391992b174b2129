/*
 * Hands out playable stream URLs for a list of stations, one per resolve call. onStreams must run
 * first: it stores the stations and resets the walk. Each resolve first returns a direct stream
 * left over from the last parse, then parses further URLs of the current station, then moves on to
 * later stations and tells the listener each time the station changes. resolveNextUrl sends each
 * URL through the parser, queueing playlist entries and stacking direct streams, so a station's
 * URLs are walked breadth-first.
 */
package com.garlano.ituner.media.service2.dependencies.streams;

import com.garlano.ituner.media.service2.dependencies.streams.parser.ParseResult;
import com.garlano.ituner.media.service2.dependencies.streams.parser.StreamUrlParser;
import com.garlano.mytuner.dataprovider.db.objects.TrackQueue;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;

import kotlin.NoWhenBranchMatchedException;

public final class DefaultStreamSelector implements StreamResolver {
    public final StreamUrlParser urlParser;
    /**
     * Guards every field below; resolveNextUrl takes no lock itself and relies on resolve holding
     * it.
     */
    public final Object lock;
    /**
     * Set by the first resolve after onStreams, so onLoadStarted fires once per station list.
     */
    public boolean initialized;
    public Queue<TrackQueue> pendingStations;
    public TrackQueue currentStation;
    /**
     * URLs of the current station not yet parsed; null until the first station is entered.
     */
    public Queue<String> pendingUrls;
    /**
     * Direct streams waiting to be returned; the last one pushed comes out first.
     */
    public Stack<String> urlStack;

    public DefaultStreamSelector(StreamUrlParser urlParser) {
        this.urlParser = urlParser;
        this.lock = new Object();
    }

    @Override
    public synchronized void onStreams(List<? extends TrackQueue> stations) {
        synchronized (lock) {
            pendingStations = new LinkedList<>(stations);
            initialized = false;
            currentStation = null;
            pendingUrls = null;
            urlStack = null;
        }
    }

    @Override
    public StreamResult resolve(StreamListener listener) {
        synchronized (lock) {
            if (pendingStations == null) {
                // pendingStations is only ever set by onStreams, so calling resolve before it
                // fails here.
                throw new RuntimeException("Stream selector was not initialized - call prepare() before loadNextStream()");
            }

            StreamResult result = null;
            if (!initialized) {
                initialized = true;
                listener.onLoadStarted();
            }

            // Direct streams from an earlier parse are used up before any new URL is parsed.
            if (urlStack != null && !urlStack.empty()) {
                return new StreamResult.Success(urlStack.pop(), currentStation);
            }

            if (pendingUrls != null) {
                result = resolveNextUrl(listener);
                if (result != null) {
                    return result;
                }
            }

            // Stations that yield no stream are skipped until one resolves or the queue runs out.
            while (!pendingStations.isEmpty()) {
                // a new station - extract its list of urls to fetch
                currentStation = pendingStations.poll();
                listener.onStreamChanged(currentStation);
                pendingUrls = new LinkedList<>(StreamUrlCollector.getStreamUrls(currentStation));
                urlStack = new Stack<>();

                result = resolveNextUrl(listener);
                if (result != null) {
                    return result;
                }
            }

            // Reached once every station's URLs have been tried without success.
            return StreamResult.Error.INSTANCE;
        }
    }

    public final StreamResult resolveNextUrl(StreamListener listener) {
        StreamResult result = null;

        while (!pendingUrls.isEmpty()) {
            String nextUrl = pendingUrls.poll();
            ParseResult parseResult = urlParser.parse(nextUrl);

            if (parseResult instanceof ParseResult.Success) {
                pendingUrls.addAll(((ParseResult.Success) parseResult).getPlaylistStreams());
                // If direct streams are [a, b], b is returned now and a on the next resolve call.
                urlStack.addAll(((ParseResult.Success) parseResult).getDirectStreams());

                if (!urlStack.empty()) {
                    result = new StreamResult.Success(urlStack.pop(), currentStation);
                }
            } else if (parseResult instanceof ParseResult.Skipped) {
                // The URL is returned as the parser gave it, with no further expansion.
                result = new StreamResult.Success(((ParseResult.Skipped) parseResult).getSkippedStream(), currentStation);
            } else if (parseResult instanceof ParseResult.Error) {
                // A failed URL is dropped and the loop tries the next queued one.
                result = null;
            } else {
                throw new NoWhenBranchMatchedException();
            }

            if (result != null) {
                return result;
            }
        }

        // At this point, the current station has no available streams left
        listener.onStreamReady(currentStation);
        // Null tells resolve to advance to the next station.
        return null;
    }
}
