/*
 * Builds the ad form that renders one ad element, picking the concrete form class from the
 * element's type. Every form gets the application context, the shared repository, the element
 * params, the listener, and the optional event tracker and broken-creative detector. Only MRAID
 * and video forms also get a measurer. The two builder methods create that measurer: they try each
 * requested measurer in turn, drop any that throw or come back null, and wrap the rest in one
 * composite. If none are left, they return null, so those forms are built without measurement.
 */
package io.bidmachine.rendering.internal.adform;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.adform.countdown.CountdownAdForm;
import io.bidmachine.rendering.internal.adform.html.HtmlAdForm;
import io.bidmachine.rendering.internal.adform.image.ImageAdForm;
import io.bidmachine.rendering.internal.adform.label.LabelAdForm;
import io.bidmachine.rendering.internal.adform.progress.ProgressAdForm;
import io.bidmachine.rendering.internal.adform.video.VideoAdForm;
import io.bidmachine.rendering.internal.detector.brokencreative.BrokenCreativeDetector;
import io.bidmachine.rendering.internal.event.AdEventTracker;
import io.bidmachine.rendering.internal.repository.AdRepository;
import io.bidmachine.rendering.measurer.CompositeHtmlMeasurer;
import io.bidmachine.rendering.measurer.CompositeVideoMeasurer;
import io.bidmachine.rendering.measurer.HtmlMeasurer;
import io.bidmachine.rendering.measurer.MeasurerFactory;
import io.bidmachine.rendering.measurer.VideoMeasurer;
import io.bidmachine.rendering.model.AdElementParams;
import io.bidmachine.rendering.model.AdElementType;
import io.bidmachine.rendering.model.MeasurerParams;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class AdFormFactory {

    @NonNull
    private final AdRepository repository;
    @NonNull
    private final Context appContext;

    public AdFormFactory(@NonNull Context context,
                         @NonNull AdRepository repository) {
        // Keeps the application context instead of the caller's context, so forms and measurers
        // built later never hold on to an activity or another short-lived context.
        this.appContext = context.getApplicationContext();
        this.repository = repository;
    }

    @NonNull
    public final AdForm createAdForm(@NonNull AdElementParams adElementParams,
                                     @NonNull AdFormListener adFormListener,
                                     @Nullable AdEventTracker adEventTracker,
                                     @Nullable BrokenCreativeDetector creativeDetector) {
        AdElementType adElementType = adElementParams.getAdElementType();
        // Six types are handled here; any other value reaches the default branch and throws, so
        // this method never returns null.
        switch (adElementType) {
            case Mraid:
                // This measurer may be null when no measurers are configured or none could be
                // created; the form receives it as is.
                HtmlMeasurer htmlMeasurer = buildHtmlMeasurer(adElementParams.getMeasurerFactory(),
                        adElementParams.getMeasurerParamsList());
                return new HtmlAdForm(appContext,
                        repository,
                        adElementParams,
                        adFormListener,
                        adEventTracker,
                        creativeDetector,
                        htmlMeasurer);
            case Video:
                VideoMeasurer videoMeasurer = buildVideoMeasurer(adElementParams.getMeasurerFactory(),
                        adElementParams.getMeasurerParamsList());
                return new VideoAdForm(appContext,
                        repository,
                        adElementParams,
                        adFormListener,
                        adEventTracker,
                        creativeDetector,
                        videoMeasurer);
            // Image, label, progress and countdown forms take the same five inputs but no
            // measurer.
            case Image:
                return new ImageAdForm(appContext,
                        repository,
                        adElementParams,
                        adFormListener,
                        adEventTracker,
                        creativeDetector);
            case Label:
                return new LabelAdForm(appContext,
                        repository,
                        adElementParams,
                        adFormListener,
                        adEventTracker,
                        creativeDetector);
            case Progress:
                return new ProgressAdForm(appContext,
                        repository,
                        adElementParams,
                        adFormListener,
                        adEventTracker,
                        creativeDetector);
            case Countdown:
                return new CountdownAdForm(appContext,
                        repository,
                        adElementParams,
                        adFormListener,
                        adEventTracker,
                        creativeDetector);
            default:
                // Reached only for an element type without a case above, such as one added to
                // AdElementType later; the call fails instead of yielding no form.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Nullable
    public final HtmlMeasurer buildHtmlMeasurer(@Nullable MeasurerFactory measurerFactory,
                                                @Nullable List<MeasurerParams> measurerParamsList) {
        // A null factory, a null list or an empty list returns null without ever calling the
        // factory.
        if (measurerFactory != null && measurerParamsList != null && !measurerParamsList.isEmpty()) {
            ArrayList<HtmlMeasurer> measurers = new ArrayList<>();
            for (MeasurerParams measurerParams : measurerParamsList) {
                HtmlMeasurer measurer = null;
                // Catching Throwable rather than Exception also covers Errors thrown by a
                // measurer, so one broken measurer cannot stop the others or the form from being
                // created.
                try {
                    measurer = measurerFactory.createHtmlMeasurer(appContext,
                            measurerParams.getName(),
                            measurerParams.getParameters());
                } catch (Throwable ignored) {
                    // A measurer that fails to be created is skipped
                }
                if (measurer != null) {
                    measurers.add(measurer);
                }
            }
            // Example: with three params where the second throws and the third returns null, the
            // composite wraps only the first measurer; if all three fail, the result is null
            // rather than an empty composite.
            return measurers.isEmpty() ? null : new CompositeHtmlMeasurer(measurers);
        }
        return null;
    }

    @Nullable
    public final VideoMeasurer buildVideoMeasurer(@Nullable MeasurerFactory measurerFactory,
                                                  @Nullable List<MeasurerParams> measurerParamsList) {
        // Follows the same rules as buildHtmlMeasurer, but calls createVideoMeasurer and wraps the
        // results in a CompositeVideoMeasurer.
        if (measurerFactory != null && measurerParamsList != null && !measurerParamsList.isEmpty()) {
            ArrayList<VideoMeasurer> measurers = new ArrayList<>();
            for (MeasurerParams measurerParams : measurerParamsList) {
                VideoMeasurer measurer = null;
                try {
                    measurer = measurerFactory.createVideoMeasurer(appContext,
                            measurerParams.getName(),
                            measurerParams.getParameters());
                } catch (Throwable ignored) {
                    // A measurer that fails to be created is skipped
                }
                if (measurer != null) {
                    measurers.add(measurer);
                }
            }
            // As with HTML, an empty result gives null, so a video form never gets a composite
            // that wraps no measurers.
            return measurers.isEmpty() ? null : new CompositeVideoMeasurer(measurers);
        }
        return null;
    }
}
