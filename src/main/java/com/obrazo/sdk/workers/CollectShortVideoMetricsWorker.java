/*
 * Runs one short-form video playback measurement and blocks until it is saved. collectMetrics
 * fills a ShortFormVideoMetric with device and network state, posts a WebView player build to the
 * main thread, and waits on doneLatch. The anonymous player listener turns player callbacks into
 * buffering, quality-time and time-to-start figures. Three single-thread schedulers run the
 * connection poll, the initial load timeout, and the start and stall timeouts. The ending paths
 * (error, stall, failed start, normal end, initial timeout, layout failure) release the latch
 * twice and set metric to null so later callbacks skip it.
 */
package com.obrazo.sdk.workers;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obrazo.sdk.database.ConnectionType;
import com.obrazo.sdk.database.VideoLoadScore;
import com.obrazo.sdk.networking.beans.request.ShortFormVideoMetric;
import com.obrazo.sdk.networking.beans.response.Settings;
import com.obrazo.sdk.networking.beans.response.ShortFormVideoSource;
import com.obrazo.sdk.ping.IPTools;
import com.obrazo.sdk.shortformvideo.PlayerConstants;
import com.obrazo.sdk.shortformvideo.listeners.ShortFormVideoPlayerListener;
import com.obrazo.sdk.shortformvideo.player.ShortFormVideoPlayerView;
import com.obrazo.sdk.shortformvideo.player.WebViewShortFormVideoPlayer;
import com.obrazo.sdk.utils.SettingsManager;
import com.obrazo.sdk.utils.TelephonyHelper;
import com.obrazo.sdk.utils.TimberUtils;
import com.obrazo.sdk.utils.TrackingHelper;
import com.obrazo.sdk.utils.TrafficObserver;
import com.obrazo.sdk.utils.Utils;
import com.obrazo.sdk.youtube.utils.VideoMetricSaver;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CollectShortVideoMetricsWorker extends BaseMetricsWorker {
    public final VideoMetricSaver metricSaver = new VideoMetricSaver();
    public final TrafficObserver trafficObserver = new TrafficObserver();
    public final VideoLoadScore loadScore = new VideoLoadScore();
    /**
     * Runs updateConnectionType every 500 ms while collectMetrics waits; it is cancelled once the
     * latch opens.
     */
    public final ScheduledExecutorService pollExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Runs only the initial load timeout, which fires if the player never reports onReady.
     */
    public final ScheduledExecutorService timeoutExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Runs the start timeout, scheduled from onReady, and the stall timeout, scheduled from
     * onCurrentSecond.
     */
    public final ScheduledExecutorService playbackExecutor = Executors.newSingleThreadScheduledExecutor();
    public Settings settings;
    public String measurementSequenceId;
    public String fileUrl;
    public ShortFormVideoSource videoSource;
    /**
     * Set to null by each path that submits it, so later player callbacks and timeouts can tell
     * the measurement is already finished.
     */
    public ShortFormVideoMetric metric = new ShortFormVideoMetric();
    public ConnectionType connectionType;
    /**
     * Counted by the 500 ms poll, so a connection change that reverts between two polls is not
     * counted.
     */
    public int accessTechNumChanges;
    // Released once after the metric is submitted and once after the saver callback
    public CountDownLatch doneLatch = new CountDownLatch(2);
    public ShortFormVideoPlayerListener playerListener;
    public WebViewShortFormVideoPlayer player;
    public ShortFormVideoPlayerView playerView;
    public ScheduledFuture startTimeoutFuture;
    public ScheduledFuture stallTimeoutFuture;
    /**
     * Copied into metricId before being incremented, so the first run on an instance gets id 0.
     */
    public int metricCounter = 0;
    /**
     * Used as the initial load timeout, the start timeout and the foreground stall timeout.
     */
    public int timeoutSeconds;
    /**
     * Multiplies the whole seconds of playback position to size the stall timeout when the app is
     * in the background.
     */
    public int stallFactor;
    public String userAgent;
    /**
     * Captured at the first PLAYING state; when it is empty or null, submitMetric takes the save
     * path without cell data.
     */
    public List cellInfos;
    public ScheduledFuture initialTimeoutFuture;

    @Override
    public void collectMetrics(Context context) {
        super.collectMetrics(context);
        try {
            settings = SettingsManager.getInstance().getSettings();
            // Without settings no score can be computed, so the run ends before any player or
            // timer is created.
            if (settings == null) return;

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            metric.measurementSequenceId = measurementSequenceId;
            metric.fileUrl(fileUrl);
            metric.serverIp = IPTools.getIpAddress(fileUrl);
            metric.videoSource(videoSource);
            // The id is taken before the counter advances, so repeated runs on the same instance
            // get 0, 1, 2 and so on.
            metric.metricId = metricCounter;
            metricCounter++;

            if (!TrackingHelper.getInstance().canMeasure()) {
                metric.stateDuringMeasurement(500);
                // The latch is replaced before prepareMetric runs because only the saver callback
                // will count down on this path; the default count of 2 would block forever.
                doneLatch = new CountDownLatch(1);
                metricSaved = true;

                prepareMetric(context, metric, this::saveMetricAfterStart);
                doneLatch.await();
                return;
            }

            Utils.fillMeasurementState(metric, appState, triggerSource, powerManager, isForeground, deviceState,
                    networkState, batteryState, extraState);
            // Takes the traffic baseline before playback starts, so the byte counts read at
            // submission cover only this measurement.
            trafficObserver.snapshot();

            scheduleStartup(context);

            // The poll starts after scheduleStartup has recorded the starting connection type, so
            // the first poll compares against it.
            Future poll = schedulePollingConnection(context);

            try {
                // Waits for two count-downs, normally one from submitMetric and one from the saver
                // callback; an interrupt ends the wait early and the poll is still cancelled.
                doneLatch.await();
            } catch (InterruptedException ignored) {
            }

            poll.cancel(true);
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Used only on the path where measuring is not allowed; the saver callback releases that
     * path's single-count latch.
     */
    public final void saveMetricAfterStart() {
        metricSaver.saveMetric(
                metric,
                this::countDownAfterPlaybackSave
        );
    }

    public final ScheduledFuture schedulePollingConnection(Context context) {
        return pollExecutor.scheduleAtFixedRate(
                () -> updateConnectionType(context),
                0, 500, TimeUnit.MILLISECONDS
        );
    }

    private void scheduleStartup(Context context) {
        connectionType = TrackingHelper.getInstance().getConnectionType(context);
        // The starting access technology is recorded before any timer is scheduled, so a timeout
        // path always has a start value to pair with its end value.
        metric.accessTechStart(connectionType.toString());

        initialTimeoutFuture = timeoutExecutor.schedule(
                () -> onInitialTimeout(context),
                timeoutSeconds,
                TimeUnit.SECONDS
        );

        // The WebView player must be built on the main thread, while collectMetrics runs on the
        // caller's thread and then blocks on the latch.
        new Handler(Looper.getMainLooper())
                .post(() -> buildPlayerLayout(context));
    }

    public final void updateConnectionType(Context context) {
        ConnectionType current = TrackingHelper.getInstance().getConnectionType(context);
        // For example, a change from Wi-Fi to cellular between two polls adds one, and the new
        // type becomes the baseline for the next poll.
        if (current != connectionType) {
            accessTechNumChanges++;
        }
        connectionType = current;
    }

    /**
     * Runs on the main looper. It creates the player and its listener, which starts loading
     * fileUrl, then sizes a player view to the full display.
     */
    public final void buildPlayerLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);

        try {
            player = new WebViewShortFormVideoPlayer(context);
            createPlayerListener(context);

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(displayWidth, displayHeight));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            playerView = new ShortFormVideoPlayerView(context);
            playerView.setLayoutParams(new ViewGroup.LayoutParams(displayWidth, displayHeight));

            linearLayout.addView(playerView);
            // Measuring with EXACTLY specs gives the player view the display's pixel size, even
            // though the layout is only held in a local variable here.
            playerView.measure(
                    View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(displayHeight, View.MeasureSpec.EXACTLY));
            linearLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(displayHeight, View.MeasureSpec.EXACTLY));
        } catch (OutOfMemoryError | Exception ignored) {
            // No measurement can happen after a build failure, so both latch counts are released
            // here to stop collectMetrics from blocking.
            countDownAfterMetric();
            countDownAfterMetric();
        }
    }

    /**
     * Fires timeoutSeconds after startup unless onReady cancels it first. It stops the player,
     * saves a zeroed failed-start metric and supplies the first of the two latch counts.
     */
    public final void onInitialTimeout(Context context) {
        unregisterPlayerListener();

        // A null metric means another path has already submitted it and counted the latch down.
        if (metric == null) {
            return;
        }

        resetMetricAndSave(context);
        try {
            doneLatch.countDown();
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * The saver callback provides the second latch count on the initial-timeout path; the load
     * score is forced to 0 because the video never loaded.
     */
    public final void saveDefaultMetric() {
        try {
            loadScore.setScore(0);
            loadScore.setTimestamp(System.currentTimeMillis());
            metricSaver.saveLoadScore(loadScore);

            metricSaver.saveMetric(
                    metric,
                    this::countDownAfterRecovery
            );
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    public final void countDownAfterRecovery() {
        try {
            doneLatch.countDown();
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Marks the video as failed to start and zeroes every timing and quality field, then fills the
     * end-of-run connection and traffic figures before preparing and saving.
     */
    public final void resetMetricAndSave(Context context) {
        metric.isVideoFailsToStart(true);

        metric.videoQualityTime144p(0);
        metric.videoQualityTime240p(0);
        metric.videoQualityTime360p(0);
        metric.videoQualityTime480p(0);
        metric.videoQualityTime720p(0);
        metric.videoQualityTime1080p(0);
        metric.videoQualityTime1440p(0);
        metric.videoQualityTime2160p(0);
        metric.videoQualityTimeHighRes(0);
        metric.videoQualityTimeDefault(0);
        metric.videoQualityTimeUnknown(0);

        metric.videoRebufferingCount(0);
        metric.videoRebufferingTime(0);
        metric.videoInitialBufferingTime(0);
        metric.videoTimeToStart(0);

        connectionType = TrackingHelper.getInstance().getConnectionType(context);
        metric.accessTechEnd(connectionType.toString());
        metric.accessTechNumChanges(accessTechNumChanges);

        metric.bytesSent(trafficObserver.getSentBytes());
        metric.bytesReceived(trafficObserver.getReceivedBytes());

        prepareMetric(context, metric, this::saveDefaultMetric);
    }

    public final void createPlayerListener(Context context) {
        // Listener state is per playback: bufferingStart marks a rebuffer that began after
        // playing, initialBufferingStart marks buffering before the first play, and
        // lastPlayingTime anchors quality-time accumulation.
        playerListener = new ShortFormVideoPlayerListener() {

            public long startTime = 0;
            public PlayerConstants.PlayerState playerState = PlayerConstants.PlayerState.UNKNOWN;

            public long bufferingStart = 0;
            public long stallStart = 0;

            public int rebufferingCount = 0;
            public int stalledCount = 0;
            public long rebufferingTime = 0;
            public long stalledTime = 0;
            public long initialBufferingStart = 0;
            public long lastPlayingTime = 0;
            public boolean wasPlaying = false;

            // Adds the time since lastPlayingTime to the default quality bucket and moves the
            // anchor forward. For example, playing from 1000 ms until a pause at 4000 ms adds 3000
            // ms. It does nothing unless the player is currently playing.
            public final void accumulateQuality() {
                try {
                    if (lastPlayingTime <= 0 || !wasPlaying) return;

                    long currentTime = System.currentTimeMillis();
                    long qualityTimeDelta = currentTime - lastPlayingTime;

                    metric.videoQualityTimeDefault += qualityTimeDelta;

                    lastPlayingTime = currentTime;
                } catch (OutOfMemoryError | Exception ignored) {
                }
            }

            @Override
            public void onReady() {
                // The player has loaded, so the initial load timeout is no longer needed; a
                // separate start timeout now guards playback.
                cancelFutures(initialTimeoutFuture);

                new Handler(Looper.getMainLooper()).post(this::disableSound);

                startTime = System.currentTimeMillis();
                player.setVolume(0);
                player.playVideo();

                // If no PLAYING state arrives within timeoutSeconds, failStart records a failed
                // start.
                startTimeoutFuture = playbackExecutor.schedule(
                        () -> failStart(context),
                        timeoutSeconds,
                        TimeUnit.SECONDS
                );
            }

            public final void disableSound() {
                try {
                    playerView.setSoundEffectsEnabled(false);
                    playerView.configureViewport();
                } catch (OutOfMemoryError | Exception ignored) {
                }
            }

            @Override
            public void onStateChange(PlayerConstants.PlayerState state) {
                // Each branch reads playerState, which still holds the previous state because it
                // is only updated after the switch.
                state.toString();
                switch (state) {
                    case BUFFERING:
                        // Buffering after playing counts as a rebuffer and closes the current
                        // quality interval. Buffering before any play is timed as initial
                        // buffering instead.
                        boolean wasActuallyPlaying = wasPlaying;
                        long currentTime = System.currentTimeMillis();

                        if (wasActuallyPlaying) {
                            bufferingStart = currentTime;
                            accumulateQuality();
                            wasPlaying = false;
                        } else {
                            initialBufferingStart = currentTime;
                            wasPlaying = false;
                        }
                        break;

                    case PLAYING:
                        cancelFutures(startTimeoutFuture);

                        // The videoInitialBufferingTime check keeps only the first
                        // initial-buffering duration. For example, buffering at 2000 ms and
                        // playing at 2600 ms records 600 ms.
                        if (initialBufferingStart != 0 && metric.videoInitialBufferingTime == 0) {
                            metric.videoInitialBufferingTime = System.currentTimeMillis() - initialBufferingStart;
                        }

                        lastPlayingTime = System.currentTimeMillis();
                        wasPlaying = true;

                        // bufferingStart is still non-zero when playback resumes from a rebuffer,
                        // so that resume does not overwrite time to start. failStart sets it to -1
                        // for the same reason.
                        if (bufferingStart == 0) {
                            long timeToStart = System.currentTimeMillis() - startTime;
                            metric.videoTimeToStart(timeToStart);
                            cellInfos = TelephonyHelper.getInstance().getCellInfos(playerView.getContext());
                        }

                        // Runs after the time-to-start check because it resets bufferingStart to 0
                        // once a rebuffer has been counted.
                        accumulateStall();
                        recordLoadScore(metric);
                        break;

                    case PAUSED:
                        accumulateQuality();
                        wasPlaying = false;
                        break;

                    // A normal end submits only when no failure flag is set. Otherwise a timeout
                    // or error path has already submitted the metric.
                    case ENDED:
                        accumulateStall();
                        cancelFutures(stallTimeoutFuture);

                        if (!metric.inStreamFailure && !metric.isVideoFailsToStart) {
                            accumulateQuality();
                            finishWithoutFailure();
                        }
                        break;
                }

                playerState = state;
            }

            @Override
            public void onCurrentSecond(double second) {
                // A position of zero carries no progress, so neither the video length nor the
                // stall timer is touched.
                if (second == 0) {
                    return;
                }

                ShortFormVideoMetric activeMetric = metric;
                if (activeMetric == null) {
                    return;
                }

                // The latest position, in milliseconds, is stored as the length. For example, 12.5
                // s becomes 12500.
                activeMetric.videoLength = (int) (second * 1000);

                // The stall timer is scheduled once, on the first non-zero position; later
                // positions only update the length.
                if (stallTimeoutFuture != null) {
                    return;
                }

                // The cast applies to second before the multiplication. For example, in the
                // background with second 1.7 and stallFactor 3, the timeout is 1 * 3 = 3 seconds.
                int timeoutDuration = isForeground
                        ? timeoutSeconds
                        : ((int) second * stallFactor);

                try {
                    stallTimeoutFuture = playbackExecutor.schedule(
                            () -> failInStream(context),
                            timeoutDuration,
                            TimeUnit.SECONDS
                    );
                } catch (OutOfMemoryError | Exception ignored) {
                }
            }

            // Runs from the start timeout when PLAYING never arrived after onReady, and submits
            // the metric as failed to start with time to start set to 0.
            public final void failStart(Context context) {
                try {
                    unregisterPlayerListener();

                    bufferingStart = -1;

                    ShortFormVideoMetric activeMetric = metric;
                    if (activeMetric != null) {
                        activeMetric.videoTimeToStart(0);
                        metric.isVideoFailsToStart(true);
                        submitMetric(context, metric);
                        metric = null;
                    }
                } catch (OutOfMemoryError | Exception ignored) {
                }
            }

            // Closes the interval that the previous state opened. If the player was buffering with
            // a start time, that counts one rebuffer and adds its duration, then resets the start
            // to 0.
            public final void accumulateStall() {
                if (playerState == PlayerConstants.PlayerState.BUFFERING && bufferingStart != 0) {
                    rebufferingCount++;
                    rebufferingTime += System.currentTimeMillis() - bufferingStart;
                    bufferingStart = 0;
                } else if (playerState == PlayerConstants.PlayerState.STALLED && stallStart != 0) {
                    stalledCount++;
                    stalledTime += System.currentTimeMillis() - stallStart;
                    stallStart = 0;
                }
            }

            // Rebuffer totals are copied into the metric just before submission; until then they
            // exist only in the listener's fields.
            public final void finishWithoutFailure() {
                copyRebufferStats(metric);
                submitMetric(context, metric);
                metric = null;
            }

            public final void copyRebufferStats(ShortFormVideoMetric metric) {
                try {
                    metric.videoRebufferingCount(rebufferingCount);
                    metric.videoRebufferingTime(rebufferingTime);
                    metric.videoStalledCount(stalledCount);
                    metric.videoStalledTime(stalledTime);
                } catch (OutOfMemoryError | Exception ignored) {
                }
            }

            // Whether playback had begun decides the failure kind: an error while playing counts
            // as an in-stream failure, and any other error counts as a failure to start.
            @Override
            public void onError(String message) {
                try {
                    if (stallTimeoutFuture != null) {
                        stallTimeoutFuture.cancel(false);
                        stallTimeoutFuture = null;
                    }
                    if (startTimeoutFuture != null) {
                        startTimeoutFuture.cancel(false);
                        startTimeoutFuture = null;
                    }
                    unregisterPlayerListener();

                    if (metric != null) {
                        if (wasPlaying) {
                            metric.inStreamFailure(true);
                        } else {
                            metric.isVideoFailsToStart(true);
                        }

                        copyRebufferStats(metric);
                        submitMetric(context, metric);
                        metric = null;
                    }
                } catch (OutOfMemoryError | Exception ignored) {
                }
            }

            @Override
            public void onVideoUrl(String videoUrl) {

            }

            @Override
            public void onVideoDuration(double duration) {

            }

            @Override
            public void onLoadError(WebViewShortFormVideoPlayer.ErrorDomain domain, String message) {
                domain.toString();
            }

            // Runs when the stall timer fires before the video ends. It closes the open quality
            // interval and then submits the metric as an in-stream failure.
            public final void failInStream(Context context) {
                try {
                    accumulateQuality();

                    unregisterPlayerListener();

                    ShortFormVideoMetric activeMetric = metric;
                    if (activeMetric != null) {
                        activeMetric.inStreamFailure(true);
                        copyRebufferStats(metric);
                        submitMetric(context, metric);
                        metric = null;
                    }
                } catch (OutOfMemoryError | Exception ignored) {
                }
            }
        };

        // The listener is registered before loading starts so that onReady and the state changes
        // of this load reach it.
        player.addListener(playerListener);
        player.loadVideoOnMain(fileUrl, userAgent);
    }

    /**
     * Computes the score as (connectionTestVideoScore minus load seconds) divided by a penalty.
     * For example, a score setting of 10 and a 2500 ms load give 7.5; two rebuffers and no
     * threshold divide it by 3 to 2.5. With a threshold, stuck time above it halves the score. The
     * result is floored at 0.
     */
    public final void recordLoadScore(ShortFormVideoMetric metric) {
        if (settings == null || metric == null) return;

        // A load time of zero or less, as on failed starts, leaves the score at 0.
        long loadTime = metric.videoTimeToStart();
        double loadScoreValue = 0;

        if (loadTime > 0) {
            if (settings.videoBufferingThreshold != null) {
                // Uses stalled plus rebuffering time from the metric, so it reflects whatever
                // copyRebufferStats has stored so far.
                long totalStuckTime = metric.videoStalledTime() + metric.videoRebufferingTime();
                long weight = totalStuckTime > settings.videoBufferingThreshold ? 2 : 1;
                loadScoreValue = (settings.connectionTestVideoScore() - (loadTime / 1000.0)) / weight;
            } else {
                int totalRebufferingCount = metric.videoRebufferingCount + metric.videoStalledCount;
                loadScoreValue = (settings.connectionTestVideoScore() - (loadTime / 1000.0)) / (totalRebufferingCount + 1);
            }
        }

        loadScore.setScore(Math.max(loadScoreValue, 0));
    }

    /**
     * Differs from recordLoadScore in ignoring stalled time and stalled count; it then stamps time
     * and last location and saves the score and the metric.
     */
    public final void saveMetricNoCells(ShortFormVideoMetric metric) {
        long loadTime = metric.videoTimeToStart();
        double loadScoreValue = 0;

        if (loadTime > 0 && settings != null) {
            if (settings.videoBufferingThreshold != null) {
                long weight = metric.videoRebufferingTime() > settings.videoBufferingThreshold ? 2 : 1;
                loadScoreValue = (settings.connectionTestVideoScore() - (loadTime / 1000.0)) / weight;
            } else {
                int totalRebufferingCount = metric.videoRebufferingCount();
                loadScoreValue = (settings.connectionTestVideoScore() - (loadTime / 1000.0)) / (totalRebufferingCount + 1);
            }
        }

        loadScore.setScore(Math.max(loadScoreValue, 0));
        loadScore.setTimestamp(System.currentTimeMillis());
        Location location = TrackingHelper.getInstance().getLastLocation();
        if (location != null) {
            loadScore.setLatitude(location.getLatitude());
            loadScore.setLongitude(location.getLongitude());
        }

        // metricSaved is set before the saves are issued; the saver callback then supplies the
        // second latch count.
        metricSaved = true;
        metricSaver.saveLoadScore(loadScore);

        metricSaver.saveMetric(
                metric,
                this::countDownAfterLoadScore
        );
    }

    /**
     * Used when cell info was captured at first play; the score is recomputed here with the final
     * rebuffer figures.
     */
    public final void saveMetricWithCells(ShortFormVideoMetric metric) {
        recordLoadScore(metric);
        loadScore.setTimestamp(System.currentTimeMillis());
        Location location = TrackingHelper.getInstance().getLastLocation();
        if (location != null) {
            loadScore.setLatitude(location.getLatitude());
            loadScore.setLongitude(location.getLongitude());
        }

        metricSaved = true;
        metricSaver.saveLoadScore(loadScore);

        metricSaver.saveMetric(
                metric,
                this::countDownAfterMetric
        );
    }

    /**
     * Mutes and stops the player and then releases the view on the main thread. Unlike the other
     * handlers, its failures are logged rather than ignored.
     */
    public final void unregisterPlayerListener() {
        try {
            if (playerListener != null && player != null) {
                player.removeListener(playerListener);
                player.setVolume(0);
                player.stopVideo();
                new Handler(Looper.getMainLooper()).post(this::clearPlayerView);
            }
        } catch (OutOfMemoryError | Exception e) {
            TimberUtils.logErrorWithMessage(e, "Error while unregistering receiver");
        }
    }

    public final void clearPlayerView() {
        playerView.release();
    }

    /**
     * Common exit for the failure and finish paths. It cancels both playback timers, fills the end
     * connection and traffic figures, chooses the save path by whether cell info exists, and gives
     * the first latch count.
     */
    public final void submitMetric(Context context, ShortFormVideoMetric metric) {
        try {
            cancelFutures(startTimeoutFuture);
            startTimeoutFuture = null;

            cancelFutures(stallTimeoutFuture);
            stallTimeoutFuture = null;

            connectionType = TrackingHelper.getInstance().getConnectionType(context);
            metric.accessTechEnd(connectionType.toString());
            metric.accessTechNumChanges(accessTechNumChanges);
            metric.bytesSent(trafficObserver.getSentBytes());
            metric.bytesReceived(trafficObserver.getReceivedBytes());

            // Each branch's callback supplies the second latch count after the saver finishes.
            if (cellInfos == null || cellInfos.isEmpty()) {
                prepareMetric(
                        context,
                        metric,
                        () -> saveMetricNoCells(metric)
                );
            } else {
                prepareMetricWithCells(
                        context,
                        metric,
                        cellInfos,
                        () -> saveMetricWithCells(metric)
                );
            }

            // Counts down right after handing the metric off, not after saving; that is why the
            // latch starts at 2.
            countDownAfterMetric();
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    public final void cancelFutures(ScheduledFuture... scheduledFutures) {
        for (ScheduledFuture future : scheduledFutures) {
            if (future == null) continue;

            // Cancels with interruption, so a timeout task that is already running may be
            // interrupted.
            future.cancel(true);
        }
    }

    private void countDownAfterMetric() {
        try {
            doneLatch.countDown();
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    public final void countDownAfterPlaybackSave() {
        try {
            doneLatch.countDown();
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    private void countDownAfterLoadScore() {
        try {
            doneLatch.countDown();
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * The stop flag is not used; releasing always cancels timers, detaches the player and shuts
     * the schedulers down.
     */
    public void releaseAndStop(boolean stop) {
        releaseResources();
    }

    private void releaseResources() {
        cancelFutures(initialTimeoutFuture);
        cancelFutures(startTimeoutFuture);
        cancelFutures(stallTimeoutFuture);

        unregisterPlayerListener();

        shutdownExecutors(
                pollExecutor,
                timeoutExecutor,
                playbackExecutor
        );
    }

    /**
     * Skips null and already shut-down schedulers, so calling it a second time has no effect;
     * shutdownNow also drops any queued timeouts.
     */
    public final void shutdownExecutors(ScheduledExecutorService... executors) {
        for (ScheduledExecutorService executor : executors) {
            if (executor == null) continue;
            if (executor.isShutdown()) continue;

            executor.shutdownNow();
        }
    }
}
