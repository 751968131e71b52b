/*
 * Turns the locally stored Configuration into per-section settings objects that callers can use
 * without null checks. Every section getter follows one path: build a default instance first, ask
 * MySharedPreferences for the stored Configuration, and replace the default with that
 * configuration's section only when both the configuration and the section are non-null. Any
 * Exception thrown along the way is swallowed, and the default is returned instead.
 * getABRegistration reads nothing and returns a fixed string.
 */
package com.telrevo.karaoke.remoteconfig;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telrevo.karaoke.MySharedPreferences;

public class RemoteConfigLocalUtilities {
    public static final String TEST_STYLES_COMPONENT = "testStylesComponent";

    /**
     * Ignores the context and always returns "baseline".
     */
    @NonNull
    public static String getABRegistration(@NonNull Context context) {
        return "baseline";
    }

    @NonNull
    public static RCLAdjustAudio getRCLAdjustAudio(@NonNull Context context) {
        // Built first so the method still returns a non-null value when the read below fails or
        // finds nothing.
        RCLAdjustAudio rclAdjustAudio = new RCLAdjustAudio();
        try {
            // Each call asks MySharedPreferences for the configuration again; nothing is cached in
            // this class.
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            // Both checks are needed: a missing stored configuration, or one without this section,
            // keeps the default.
            if (configuration != null && configuration.getRclAdjustAudio() != null) {
                rclAdjustAudio = configuration.getRclAdjustAudio();
            }
        } catch (Exception e) {
        }
        // Reached on success and after a swallowed Exception alike; the value is the stored
        // section or the default, never null.
        return rclAdjustAudio;
    }

    /**
     * Follows the same path as getRCLAdjustAudio: a stored Bluetooth section wins, and otherwise a
     * new RCLAdjustBluetooth with its own defaults is returned.
     */
    @NonNull
    public static RCLAdjustBluetooth getRCLAdjustBluetooth(@NonNull Context context) {
        RCLAdjustBluetooth rclAdjustBluetooth = new RCLAdjustBluetooth();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclAdjustBluetooth() != null) {
                rclAdjustBluetooth = configuration.getRclAdjustBluetooth();
            }
        } catch (Exception e) {
        }
        return rclAdjustBluetooth;
    }

    /**
     * Returns the stored advertisement section when present; a missing configuration, a missing
     * section or a thrown Exception all yield new RCLAdvertisement().
     */
    @NonNull
    public static RCLAdvertisement getRCLAdvertisement(@NonNull Context context) {
        RCLAdvertisement rclAdvertisement = new RCLAdvertisement();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclAdvertisement() != null) {
                rclAdvertisement = configuration.getRclAdvertisement();
            }
        } catch (Exception e) {
        }
        return rclAdvertisement;
    }

    /**
     * The stored section replaces the default as a whole, so once a section is stored the caller
     * sees none of the default's values.
     */
    @NonNull
    public static RCLBuildVersion getRCLBuildVersion(@NonNull Context context) {
        RCLBuildVersion rclBuildVersion = new RCLBuildVersion();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclBuildVersion() != null) {
                rclBuildVersion = configuration.getRclBuildVersion();
            }
        } catch (Exception e) {
        }
        return rclBuildVersion;
    }

    /**
     * Exceptions thrown while reading are swallowed, not logged, so a faulty stored configuration
     * shows up only as default RCLChatGPT values.
     */
    @NonNull
    public static RCLChatGPT getRCLChatGPT(@NonNull Context context) {
        RCLChatGPT rclChatGPT = new RCLChatGPT();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclChatGPT() != null) {
                rclChatGPT = configuration.getRclChatGPT();
            }
        } catch (Exception e) {
        }
        return rclChatGPT;
    }

    /**
     * A default RCLCompressor is created on every call, even when the stored section is returned
     * instead.
     */
    @NonNull
    public static RCLCompressor getRCLCompressor(@NonNull Context context) {
        RCLCompressor rclCompressor = new RCLCompressor();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclCompressor() != null) {
                rclCompressor = configuration.getRclCompressor();
            }
        } catch (Exception e) {
        }
        return rclCompressor;
    }

    /**
     * Returns the stored editor section or, failing that, a new RCLEditor; never null.
     */
    @NonNull
    public static RCLEditor getRCLEditor(@NonNull Context context) {
        RCLEditor rclEditor = new RCLEditor();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclEditor() != null) {
                rclEditor = configuration.getRclEditor();
            }
        } catch (Exception e) {
        }
        return rclEditor;
    }

    /**
     * Takes the same fallback path: the stored section if the configuration and the section are
     * both non-null, otherwise new RCLEvents().
     */
    @NonNull
    public static RCLEvents getRCLEvents(@NonNull Context context) {
        RCLEvents rclEvents = new RCLEvents();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclEvents() != null) {
                rclEvents = configuration.getRclEvents();
            }
        } catch (Exception e) {
        }
        return rclEvents;
    }

    /**
     * Falls back to new RCLGuide() when the configuration or its guide section is null, or when
     * reading throws.
     */
    @NonNull
    public static RCLGuide getRCLGuide(@NonNull Context context) {
        RCLGuide rclGuide = new RCLGuide();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclGuide() != null) {
                rclGuide = configuration.getRclGuide();
            }
        } catch (Exception e) {
        }
        return rclGuide;
    }

    /**
     * Tries the stored section first and otherwise returns new RCLHearYourself(); the context is
     * used only to read the configuration.
     */
    @NonNull
    public static RCLHearYourself getRCLHearYourself(@NonNull Context context) {
        RCLHearYourself rclHearYourself = new RCLHearYourself();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclHearYourself() != null) {
                rclHearYourself = configuration.getRclHearYourself();
            }
        } catch (Exception e) {
        }
        return rclHearYourself;
    }

    /**
     * Returns the stored mini-player section when both lookups are non-null, and a default
     * RCLMiniPlayer otherwise.
     */
    @NonNull
    public static RCLMiniPlayer getRCLMiniPlayer(@NonNull Context context) {
        RCLMiniPlayer rclMiniPlayer = new RCLMiniPlayer();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclMiniPlayer() != null) {
                rclMiniPlayer = configuration.getRclMiniPlayer();
            }
        } catch (Exception e) {
        }
        return rclMiniPlayer;
    }

    /**
     * A default RCLRecordingReverb covers a missing configuration, a missing section and any
     * Exception from the read.
     */
    @NonNull
    public static RCLRecordingReverb getRCLRecordingReverb(@NonNull Context context) {
        RCLRecordingReverb rclRecordingReverb = new RCLRecordingReverb();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclRecordingReverb() != null) {
                rclRecordingReverb = configuration.getRclRecordingReverb();
            }
        } catch (Exception e) {
        }
        return rclRecordingReverb;
    }

    /**
     * Unlike most getters here, the default takes the context in its constructor, and it is built
     * on every call before the stored section is checked.
     */
    @NonNull
    public static RCLRecoverData getRCLRecoverData(@NonNull Context context) {
        RCLRecoverData rclRecoverData = new RCLRecoverData(context);
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclRecoverData() != null) {
                rclRecoverData = configuration.getRclRecoverData();
            }
        } catch (Exception e) {
        }
        return rclRecoverData;
    }

    /**
     * With nothing stored, the result has intervals equal to RCLReview.INTERVALS, which is 2.
     */
    @NonNull
    public static RCLReview getRCLReview(@NonNull Context context) {
        RCLReview rclReview = new RCLReview();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclReview() != null) {
                rclReview = configuration.getRclReview();
            }
        } catch (Exception e) {
        }
        return rclReview;
    }

    /**
     * With nothing stored, the result has every flag false, placement 1 and the two default
     * placement names.
     */
    @NonNull
    public static RCLSdk getRCLSdk(@NonNull Context context) {
        RCLSdk rclSdk = new RCLSdk();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclSdk() != null) {
                rclSdk = configuration.getRclSdk();
            }
        } catch (Exception e) {
        }
        return rclSdk;
    }

    /**
     * The fallback RCLSearch carries the constructor's six-entry error map and DEFAULT_URL, with
     * maxKeyInErrorMap still -1.
     */
    @NonNull
    public static RCLSearch getRCLSearch(@NonNull Context context) {
        RCLSearch rclSearch = new RCLSearch();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclSearch() != null) {
                rclSearch = configuration.getRclSearch();
            }
        } catch (Exception e) {
        }
        return rclSearch;
    }

    /**
     * The fallback clearCacheDays is 5, from RCLSettings.CLEAR_CACHE_DAYS.
     */
    @NonNull
    public static RCLSettings getRCLSettings(@NonNull Context context) {
        RCLSettings rclSettings = new RCLSettings();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclSettings() != null) {
                rclSettings = configuration.getRclSettings();
            }
        } catch (Exception e) {
        }
        return rclSettings;
    }

    /**
     * The fallback copies RCLSnip's static defaults as they stand at this call, so any runtime
     * change to them shows up here.
     */
    @NonNull
    public static RCLSnip getRCLSnip(@NonNull Context context) {
        RCLSnip rclSnip = new RCLSnip();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclSnip() != null) {
                rclSnip = configuration.getRclSnip();
            }
        } catch (Exception e) {
        }
        return rclSnip;
    }

    /**
     * The fallback row and tab ids are both -1.
     */
    @NonNull
    public static RCLSongbookComponents getRCLSongbookComponents(@NonNull Context context) {
        RCLSongbookComponents rclSongbookComponents = new RCLSongbookComponents();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclSongbookComponents() != null) {
                rclSongbookComponents = configuration.getRclSongbookComponents();
            }
        } catch (Exception e) {
        }
        return rclSongbookComponents;
    }

    /**
     * The fallback values are 8, 5 and 4; a stored section is returned as it is, so its fields
     * keep whatever was stored.
     */
    @NonNull
    public static RCLSongbookForYou getRCLSongbookForYou(@NonNull Context context) {
        RCLSongbookForYou rclSongbookForYou = new RCLSongbookForYou();
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclSongbookForYou() != null) {
                rclSongbookForYou = configuration.getRclSongbookForYou();
            }
        } catch (Exception e) {
        }
        return rclSongbookForYou;
    }

    /**
     * The fallback reads both links from string resources through the context; a stored section
     * replaces both links together.
     */
    @NonNull
    public static RCLUrls getRCLUrls(@NonNull Context context) {
        RCLUrls rclUrls = new RCLUrls(context);
        try {
            Configuration configuration = MySharedPreferences.getConfiguration(context);
            if (configuration != null && configuration.getRclUrls() != null) {
                rclUrls = configuration.getRclUrls();
            }
        } catch (Exception e) {
        }
        return rclUrls;
    }
}
