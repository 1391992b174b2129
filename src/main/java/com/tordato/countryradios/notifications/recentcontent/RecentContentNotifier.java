/*
 * Builds and posts a custom notification that suggests four radio stations, unless the device is
 * in car mode. showNotification drives the flow. It creates the channel and makes one deep-link
 * PendingIntent per station through createRadioIntent and createActionIntent. It then fills a
 * compact and an expanded RemoteViews with the subtitle from getCountryLimit, and with station
 * titles and artwork through bindStationViews and loadArtwork. Picasso fetches the artwork under a
 * shared tag and puts it into the notification posted under NOTIFICATION_ID, so cancelNotification
 * stops both pending loads and the notification itself. After posting, the shown event goes to
 * analytics through runSafely.
 */
package com.tordato.countryradios.notifications.recentcontent;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garlano.ituner.BaseApplication;
import com.garlano.ituner.media.service2.auto.CarModeDetector;
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.tordato.countryradios.R;
import com.tordato.countryradios.parsers.applinks.AppLinkParser;
import com.tordato.countryradios.screens.splash.SplashActivity;
import com.tordato.picasso.transformations.RoundedRectTransformation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stateless singleton reached through instance; showNotification calls its own helpers, partly
 * through instance.
 */
public final class RecentContentNotifier {

    /**
     * One id is used for posting, for cancelling and for the Picasso artwork updates, so each new
     * suggestion replaces the previous notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1110;
    /**
     * Base for the station click request codes: slot i uses REQUEST_CODE_START + i, so slots 1 to
     * 4 get 1895 to 1898 and their PendingIntents stay separate.
     */
    private static final int REQUEST_CODE_START = 1894;
    /**
     * Request code for a tap on the notification body, outside the station range.
     */
    private static final int REQUEST_CODE_CONTENT = 2184;
    public static final RecentContentNotifier instance = new RecentContentNotifier();

    /**
     * Tag on every artwork load, so cancelTag can drop loads still pending from an earlier
     * notification.
     */
    private static final String TAG = "NOTIFICATION_SUGGESTIONS";

    /**
     * Opens the app through the splash screen when the notification body is tapped;
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same request
     * code.
     */
    public final PendingIntent createContentIntent(Application application) {
        Intent intent = SplashActivity.Companion.createLaunchIntent(application);
        return PendingIntent.getActivity(application, REQUEST_CODE_CONTENT, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Wraps createActionIntent with fixed flags; i is the station slot, which also offsets the
     * request code.
     */
    public final PendingIntent createRadioIntent(Application application, int i, NotificationAction notificationAction) {
        return createActionIntent(application, notificationAction, i, 134217728 | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Turns the action into a deep-link URI and a splash-screen intent. Only RadioAction is
     * handled, and any other subtype throws NoWhenBranchMatchedException. The slot i goes into
     * both the intent and the request code, and i2 is passed through unchanged as the
     * PendingIntent flags.
     */
    public final PendingIntent createActionIntent(Application application, NotificationAction notificationAction, int i, int i2) {
        Uri uri;
        if (notificationAction instanceof NotificationAction.RadioAction) {
            uri = AppLinkParser.INSTANCE.radioUri(((NotificationAction.RadioAction) notificationAction).getRadioId());
        } else {
            throw new NoWhenBranchMatchedException();
        }
        Intent intent = SplashActivity.Companion.createDeepLinkIntent(application, uri, i);
        return PendingIntent.getActivity(application, REQUEST_CODE_START + i, intent, i2);
    }

    // Number shown in the notification subtitle for each app package
    public final String getCountryLimit(String str) {
        // The lookup matches the exact string. An unlisted package returns null, which
        // showNotification turns into an empty subtitle, and a null argument throws from the
        // string switch.
        switch (str) {
            case "com.tordato.radios.au":
                return "800";
            case "com.tordato.radios.be":
                return "500";
            case "com.tordato.radios.br":
                return "4000";
            case "com.tordato.radios.ca":
                return "1500";
            case "com.tordato.radios.ch":
                return "500";
            case "com.tordato.radios.de":
                return "2700";
            case "com.tordato.radios.dk":
                return "200";
            case "com.tordato.radios.es":
                return "2000";
            case "com.tordato.radios.fi":
                return "100";
            case "com.tordato.radios.fr":
                return "2400";
            case "com.tordato.radios.gb":
                return "2500";
            case "com.tordato.radios.it":
                return "2000";
            case "com.tordato.radios.jp":
                return "200";
            case "com.tordato.radios.kr":
                return "100";
            case "com.tordato.radios.mx":
                return "1500";
            case "com.tordato.radios.nl":
                return "1000";
            case "com.tordato.radios.no":
                return "200";
            case "com.tordato.radios.nz":
                return "200";
            case "com.tordato.radios.pl":
                return "700";
            case "com.tordato.radios.se":
                return "250";
            case "com.tordato.radios.ua":
                return "150";
            case "com.tordato.radios.za":
                return "200";
            case "com.tordato.radios.ar":
                return "1000";
            case "com.tordato.radios.at":
                return "200";
            case "com.tordato.radios.cl":
                return "1000";
            case "com.tordato.radios.co":
                return "1000";
            case "com.tordato.radios.gt":
                return "500";
            case "com.tordato.radios.pe":
                return "1000";
            case "com.tordato.radios.id":
                return "500";
            case "com.tordato.radios.in":
                return "500";
            case "com.tordato.radios.ma":
                return "80";
            case "com.tordato.radios.my":
                return "50";
            case "com.tordato.radios.ng":
                return "150";
            case "com.tordato.radios.ph":
                return "500";
            case "com.tordato.radios.sg":
                return "30";
            case "com.tordato.radios.th":
                return "200";
            case "com.tordato.radios.tr":
                return "800";
            case "com.tordato.radios.tw":
                return "100";
            case "com.tordato.radios.vn":
                return "30";
            case "com.tordato.radios.ve":
                return "300";
            case "czech.radio.online":
                return "150";
            case "com.tordato.radios.arabic":
                return "500";
            case "emisoras.dominicanas.online.radio":
                return "500";
            case "radio.bulgaria.play.online.free":
                return "100";
            case "radio.player.ireland":
                return "200";
            case "radio.algerie.gratuite":
                return "80";
            case "radio.panama.gratis":
                return "100";
            case "radio.puerto.rico.am.fm.online":
                return "150";
            case "radio.serbia":
                return "150";
            case "radios.de.paraguay.am.fm":
                return "150";
            case "radio.jamaica.fm.app.online":
                return "50";
            case "radio.saudi.arabia":
                return "40";
            case "radios.de.uruguay.gratis":
                return "200";
            case "radios.de.costa.rica.gratis":
                return "200";
            case "radios.de.el.salvador.fm.gratis":
                return "200";
            case "radios.de.honduras.gratis":
                return "150";
            case "radios.de.nicaragua.gratis":
                return "100";
            case "radio.fm.online":
                return "50000";
            case "radio.israel.fm":
                return "200";
            case "radio.usa":
                return "20000";
            case "radios.de.bolivia.gratis":
                return "200";
            case "radios.de.ecuador.gratis":
                return "400";
            case "radio.fm.cuba.online":
                return "75";
            case "radio.ghana.fm.online":
                return "300";
            case "radio.kenya.fm.stations.online":
                return "100";
            case "radio.pakistan.all.stations.am.live.fm.online":
                return "100";
            case "radio.greece.free.fm":
                return "800";
            case "radio.online.romania":
                return "400";
            case "radio.stanice.hrvatska.online.fm":
                return "150";
            case "radio.slovensko.sk.online.fm":
                return "80";
            case "com.tordato.radios.egypt":
                return "100";
            case "radio.online.portugal":
                return "500";
            case "radio.online.magyar.ingyenes":
                return "200";
            default:
                return null;
        }
    }

    /**
     * Reads the system resources, so this is the full display width in pixels, not the width of
     * any view.
     */
    public final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * An empty URL skips the load, so the image view keeps what its layout shows. Otherwise
     * Picasso resizes the image to a size by size square, rounds its corners by radius, and on
     * success re-posts the notification under NOTIFICATION_ID with the image set on view i.
     */
    public final void loadArtwork(RemoteViews remoteViews, int i, String str, Notification notification, float radius, int size) {
        if (str.length() > 0) {
            Picasso.get().load(str).resize(size, size).transform(new RoundedRectTransformation(radius)).tag(TAG).into(remoteViews, i, NOTIFICATION_ID, notification);
        }
    }

    /**
     * Records the shown event in analytics; it returns Unit so it fits the Function0 lambda passed
     * to runSafely.
     */
    public static final Unit syncRecentContent() {
        BaseApplication.getGet().getAnalytics().onSuggestionsNotificationShown();
        return Unit.INSTANCE;
    }

    /**
     * Pending artwork loads are cancelled first, so a late image cannot re-post the notification
     * after it has been removed.
     */
    public final void cancelNotification(Context context) {
        Picasso.get().cancelTag(TAG);
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }

    /**
     * Runs block and reports any Throwable to Crashlytics; a failure inside that reporting is also
     * ignored, so nothing reaches the caller.
     */
    public final void runSafely(Function0 block) {
        try {
            block.invoke();
        } catch (Throwable e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Binds the four station containers in slot order; showNotification calls this only for the
     * expanded layout, so the compact layout has no per-station taps.
     */
    public final void setClickIntents(RemoteViews remoteViews, PendingIntent pendingIntent, PendingIntent pendingIntent2, PendingIntent pendingIntent3, PendingIntent pendingIntent4) {
        remoteViews.setOnClickPendingIntent(R.id.station_1, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.station_2, pendingIntent2);
        remoteViews.setOnClickPendingIntent(R.id.station_3, pendingIntent3);
        remoteViews.setOnClickPendingIntent(R.id.station_4, pendingIntent4);
    }

    /**
     * Fills the titles and artwork of the four slots in order; the notification is passed along so
     * each finished image load can re-post it.
     */
    public final void bindStationViews(RemoteViews remoteViews, Notification notification, BaseMediaObject radio, BaseMediaObject radio2, BaseMediaObject radio3, BaseMediaObject radio4, float radius, int imageSize) {
        remoteViews.setTextViewText(R.id.station_title_1, radio.getTitle());
        remoteViews.setTextViewText(R.id.station_title_2, radio2.getTitle());
        remoteViews.setTextViewText(R.id.station_title_3, radio3.getTitle());
        remoteViews.setTextViewText(R.id.station_title_4, radio4.getTitle());
        loadArtwork(remoteViews, R.id.station_image_1, radio.getImageURL(), notification, radius, imageSize);
        loadArtwork(remoteViews, R.id.station_image_2, radio2.getImageURL(), notification, radius, imageSize);
        loadArtwork(remoteViews, R.id.station_image_3, radio3.getImageURL(), notification, radius, imageSize);
        loadArtwork(remoteViews, R.id.station_image_4, radio4.getImageURL(), notification, radius, imageSize);
    }

    /**
     * str is the package key for getCountryLimit, and the four radios fill slots 1 to 4 in
     * argument order.
     */
    public final void showNotification(Application application, String str, Radio radio, Radio radio2, Radio radio3, Radio radio4) {
        // In car mode nothing is built, posted or reported.
        if (CarModeDetector.isCarMode(application)) {
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(application);
        // Creating the channel on every call does not reset the user's settings for an existing
        // channel id; the id must match the one given to the builder below.
        NotificationChannelCompat.Builder channelBuilder = new NotificationChannelCompat.Builder("CID_SUGGESTIONS", 3).setName(application.getString(R.string.suggestions_channel_name));
        notificationManager.createNotificationChannel(channelBuilder.build());
        PendingIntent radioIntent = createRadioIntent(application, 1, new NotificationAction.RadioAction(radio.getId()));
        PendingIntent radioIntent2 = createRadioIntent(application, 2, new NotificationAction.RadioAction(radio2.getId()));
        PendingIntent radioIntent3 = createRadioIntent(application, 3, new NotificationAction.RadioAction(radio3.getId()));
        PendingIntent radioIntent4 = createRadioIntent(application, 4, new NotificationAction.RadioAction(radio4.getId()));
        // Compact layout; the next line makes the expanded one, and both receive the same
        // subtitle, body click and station content below.
        RemoteViews remoteViews = new RemoteViews(application.getPackageName(), R.layout.notification_on_radio_start);
        RemoteViews remoteViews2 = new RemoteViews(application.getPackageName(), R.layout.notification_on_radio_start_big);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, "CID_SUGGESTIONS");
        // The notification is built before its views are filled, and the same object goes to
        // Picasso so that image loads can re-post it. Auto-cancel removes it when tapped, and
        // local-only keeps it off bridged devices. The null content intent leaves taps to the
        // click intents set on the views.
        Notification notification = builder.setSmallIcon(R.drawable.ic_notification).setDefaults(1).setLocalOnly(true).setCustomContentView(remoteViews).setCustomBigContentView(remoteViews2).setAutoCancel(true).setContentIntent(null).setPriority(1).setVisibility(1).build();
        float dimension = application.getResources().getDimension(R.dimen.artwork_corner_radius);
        int screenWidth = getScreenWidth();
        // Each artwork is a square of a quarter of the screen width, e.g. 1080 / 4 = 270 px.
        int i = screenWidth / 4;
        // Drops artwork loads left from a previous notification so their images do not land in
        // this one.
        Picasso.get().cancelTag(TAG);
        String countryLimit = getCountryLimit(str);
        // For example, "com.tordato.radios.de" gives "2700", which is formatted into
        // suggestions_subtitle; an unlisted package gives an empty subtitle.
        String str2 = countryLimit != null ? application.getString(R.string.suggestions_subtitle, countryLimit) : "";
        PendingIntent contentIntent = createContentIntent(application);
        // The body tap and the subtitle go on both layouts, so they match whichever one the system
        // shows.
        for (RemoteViews remoteViews3 : (List<RemoteViews>) kotlin.collections.CollectionsKt.listOf(new RemoteViews[]{remoteViews, remoteViews2})) {
            remoteViews3.setOnClickPendingIntent(R.id.notification_container, contentIntent);
            remoteViews3.setTextViewText(R.id.notification_subtitle, str2);
        }
        List allViews = kotlin.collections.CollectionsKt.listOf(new RemoteViews[]{remoteViews, remoteViews2});
        // Station taps go only on the expanded layout.
        instance.setClickIntents(remoteViews2, radioIntent, radioIntent2, radioIntent3, radioIntent4);
        Iterator<RemoteViews> it = allViews.iterator();
        while (true) {
            if (it.hasNext()) {
                RemoteViews remoteViews4 = it.next();
                // Titles and artwork are bound on both layouts, each with the same corner radius
                // and quarter-width size.
                instance.bindStationViews(remoteViews4, notification, radio, radio2, radio3, radio4, dimension, i);
            } else {
                // Posted once the loop ends; artwork arrives asynchronously afterwards, and each
                // load re-posts the notification.
                notificationManager.notify(NOTIFICATION_ID, notification);
                // Analytics runs after posting and inside runSafely, so a reporting failure cannot
                // stop the notification from being shown.
                runSafely(() -> syncRecentContent());
                return;
            }
        }
    }
}
