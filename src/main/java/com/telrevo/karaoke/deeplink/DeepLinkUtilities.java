/*
 * Turns a deep link URI into a DeepLink and then routes it to an app action. parseDeepLink copies
 * the recognized query parameters into a DeepLink and sets its valid flag from the host and the
 * type marker. handleDeepLink maps each string through its enum and walks nested switches on
 * package, action, screen and target type. Only a full match posts a Runnable on a Handler, which
 * opens billing, posts an EventBus message or opens a song. Any partial match falls through and
 * does nothing.
 */
package com.telrevo.karaoke.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.billing.BillingUtilities;
import com.telrevo.karaoke.eventbus.EventBusObject;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.Song;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkUtilities {

    // constants
    public static final String DEEP_LINK_TYPE_KEY_VALUE = "t=dl";
    /**
     * Compared with Uri.getHost ignoring case. Together with DEEP_LINK_TYPE_KEY_VALUE, it decides
     * the valid flag.
     */
    public static final String DEEP_LINK_HOST = "www.deeplink-host.example";

    public static final String KEY_ID = "id";

    /* methods */
    public static boolean handleDeepLink(final Activity activity, DeepLink deepLink, boolean outFromBackground, boolean deepLinkHandled) {

        // Returns false only when a playlist, mode-screen or camera route fully matches while
        // deepLinkHandled is false. Every other outcome returns true, including a null link, an
        // unmatched route, a missing song or a caught exception.
        try {

            Utilities.logCat("handleDeepLink");

            if(deepLink == null) {
                return true; // no deep link to handle so return true
            }

            // Missing or unmatched strings become UNKNOWN, which no case below handles, so such
            // links end at the final return true.
            final DeepLinkPackage deepLinkPackage = DeepLinkPackage.fromCode(deepLink.getPackage());
            final DeepLinkAction deepLinkAction = DeepLinkAction.fromCode(deepLink.getAction());
            final DeepLinkScreen deepLinkScreen = DeepLinkScreen.fromCode(deepLink.getScreen());
            final DeepLinkTargetType deepLinkTargetType = DeepLinkTargetType.fromCode(deepLink.getTargetType());
            final String targetId = deepLink.getTargetId();
            final DeepLinkExtraType deepLinkExtraType = DeepLinkExtraType.fromCode(deepLink.getExtraType());
            final String extraId = deepLink.getExtraId();

            // All four levels must match. For example, p=general, a=open, s=subscription,
            // tt=vip_topic reaches billing; if any level differs, the inner switch has no case and
            // control breaks out.
            switch (deepLinkPackage) {
                case GENERAL: {
                    switch (deepLinkAction) {
                        case OPEN: {
                            switch (deepLinkScreen) {
                                case SUBSCRIPTION: {
                                    switch (deepLinkTargetType) {
                                        case VIP_TOPIC: {
                                            // new Handler() binds to the calling thread's Looper,
                                            // so the caller must be on a Looper thread. The delay
                                            // is 0 ms in the foreground and 1 * 1000 = 1000 ms
                                            // when outFromBackground is true. Unlike the other
                                            // routes, this branch does not check deepLinkHandled.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BillingUtilities.openBilling(activity, targetId);
                                                }
                                            }, (!outFromBackground) ? 0 : 1 * 1000);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case PLAYLIST: {
                    switch (deepLinkAction) {
                        case OPEN: {
                            switch (deepLinkScreen) {
                                case PLAYLIST_DIALOG: {
                                    switch (deepLinkTargetType) {
                                        case PLAYLIST_ID: {
                                            // Returns before anything is scheduled when
                                            // deepLinkHandled is false.
                                            if(!deepLinkHandled) {
                                                return false;
                                            }
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Posts the raw ti value as the object of an
                                                    // EventBusObject of type 10 on the default bus.
                                                    EventBus.getDefault()
                                                            .post(
                                                                    new EventBusObject()
                                                                            .setType(10)
                                                                            .setObject(targetId)
                                                            );
                                                }
                                            }, (!outFromBackground) ? 0 : 1 * 1000);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case MODE_SCREEN: {
                    switch (deepLinkAction) {
                        case OPEN: {
                            switch (deepLinkScreen) {
                                case MODE_SCREEN: {
                                    switch (deepLinkTargetType) {
                                        case SONG_ID: {
                                            if(!deepLinkHandled) {
                                                return false;
                                            }
                                            // Looks the song up by the ti value before scheduling.
                                            // If no song is found, the method returns true without
                                            // any action, which the caller cannot tell apart from
                                            // success.
                                            final Song song = SongUtilities.getSongFromMap(targetId);
                                            if(song == null) {
                                                return true; // song not found
                                            }
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SongUtilities.onSongClick(activity, song);
                                                }
                                            }, (!outFromBackground) ? 0 : 1 * 1000);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case CAMERA: {
                    switch (deepLinkAction) {
                        case OPEN: {
                            switch (deepLinkScreen) {
                                case CAMERA: {
                                    switch (deepLinkTargetType) {
                                        case SONG_ID: {
                                            if(!deepLinkHandled) {
                                                return false;
                                            }
                                            // Uses the same lookup and the same early return as
                                            // the mode-screen branch.
                                            final Song song = SongUtilities.getSongFromMap(targetId);
                                            if(song == null) {
                                                return true; // song not found
                                            }
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The extra type is read when the Runnable runs.
                                                    // With et=genre and ei set, onSongClick receives
                                                    // extraId and false; any other extra type, including
                                                    // none, passes null and true.
                                                    switch (deepLinkExtraType) {
                                                        case GENRE: {
                                                            SongUtilities.onSongClick(activity, song, extraId, false);
                                                            break;
                                                        }
                                                        default: {
                                                            SongUtilities.onSongClick(activity, song, null, true);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }, (!outFromBackground) ? 0 : 1 * 1000);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }

        } catch (Exception ignore) {}

        // Reached after every branch that breaks, including unmatched routes and swallowed
        // exceptions.
        return true;
    }

    /*
    reads the deep link fields from the query parameters, e.g.
    ?t=dl&p=general&a=open&s=subscription&tt=vip_topic
     */
    public static DeepLink parseDeepLink(Uri uri) {

        // Created before any checks, so the method never returns null. A null URI, an empty string
        // or a failure during parsing still returns this object, with the fields set so far and
        // valid left true unless it was reset.
        DeepLink deepLink = new DeepLink();

        if(uri != null) {

            try {

                String uriString = uri.toString();

                if(!Utilities.isNotEmpty(uriString)) {
                    return deepLink;
                }

                try {
                    // Valid needs both the host to equal DEEP_LINK_HOST, ignoring case, and the
                    // whole URI text to contain t=dl. If this line throws, valid keeps its prior
                    // value and parameter parsing still runs.
                    deepLink.setValid(uri.getHost().equalsIgnoreCase(DEEP_LINK_HOST) && uriString.contains(DEEP_LINK_TYPE_KEY_VALUE));
                } catch (Exception ignore) {}

                // getQueryParameterNames throws on opaque URIs, and in that case the outer catch
                // returns the link with no fields set.
                for (String queryParameter : uri.getQueryParameterNames()) {

                    // A failure on one parameter is logged, and the loop moves on, so the other
                    // pairs are still read.
                    try {

                        if (Utilities.isNotEmpty(queryParameter)) {
                            // getQueryParameter returns the first decoded value, so
                            // p=camera&p=playlist gives camera.
                            String queryValue = uri.getQueryParameter(queryParameter);
                            // Empty values are skipped, which leaves the field null rather than
                            // empty.
                            if (Utilities.isNotEmpty(queryValue)) {

                                // TYPE (t) and UNKNOWN have no case below, so t=dl matters only to
                                // the valid check above.
                                final DeepLinkKey deepLinkKey = DeepLinkKey.fromCode(queryParameter);

                                switch (deepLinkKey) {
                                    case PACKAGE: {
                                        deepLink.setPackage(queryValue);
                                        break;
                                    }
                                    case ACTION: {
                                        deepLink.setAction(queryValue);
                                        break;
                                    }
                                    case SCREEN: {
                                        deepLink.setScreen(queryValue);
                                        break;
                                    }
                                    case TARGET_TYPE: {
                                        deepLink.setTargetType(queryValue);
                                        break;
                                    }
                                    case TARGET_ID: {
                                        deepLink.setTargetId(queryValue);
                                        break;
                                    }
                                    case EXTRA_TYPE: {
                                        deepLink.setExtraType(queryValue);
                                        break;
                                    }
                                    case EXTRA_ID: {
                                        deepLink.setExtraId(queryValue);
                                        break;
                                    }
                                }
                            }
                        }

                    } catch(Exception ex) {
                        Utilities.logCat(ex.toString());
                    }
                }

            } catch (Exception ignore) {}
        }

        return deepLink;
    }
}
