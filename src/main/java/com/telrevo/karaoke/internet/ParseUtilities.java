/*
 * Converts JSON from remote configuration and from the songbook, editor, looks and playground
 * feeds into the app's model objects, either returning them or storing them in static collections
 * on MyApplication and in MySharedPreferences. Per-object parsers read one key per try block, so a
 * missing or mistyped key leaves only that property at its default. List parsers loop over arrays,
 * call those per-object parsers, and keep results that pass each model's isOK or isNotOK check.
 * Several stages depend on order: sliders come before playground components, tabs before
 * per-country orders, and playlists before their songs.
 */
package com.telrevo.karaoke.internet;


import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telrevo.karaoke.BillingManager;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.banners.Banner;
import com.telrevo.karaoke.billing.VipFeature;
import com.telrevo.karaoke.editor.Controller;
import com.telrevo.karaoke.editor.ControllerType;
import com.telrevo.karaoke.editor.EditorConfig;
import com.telrevo.karaoke.editor.Function;
import com.telrevo.karaoke.editor.Menu;
import com.telrevo.karaoke.editor.Preset;
import com.telrevo.karaoke.exoplayer.MediaObject;
import com.telrevo.karaoke.foryou.ForYouUtilities;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.modesscreen.ModesScreenUtilities;
import com.telrevo.karaoke.objects.Media;
import com.telrevo.karaoke.objects.Playlist;
import com.telrevo.karaoke.objects.RecommendedPlaylist;
import com.telrevo.karaoke.objects.Tab;
import com.telrevo.karaoke.playground.FilterComponent;
import com.telrevo.karaoke.playground.OverlayComponent;
import com.telrevo.karaoke.playground.OverlayComponentIndex;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.playground.SliderComponent;
import com.telrevo.karaoke.remoteconfig.Configuration;
import com.telrevo.karaoke.remoteconfig.RCLAdjustAudio;
import com.telrevo.karaoke.remoteconfig.RCLAdjustBluetooth;
import com.telrevo.karaoke.remoteconfig.RCLAdvertisement;
import com.telrevo.karaoke.remoteconfig.RCLBuildVersion;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLCompressor;
import com.telrevo.karaoke.remoteconfig.RCLEditor;
import com.telrevo.karaoke.remoteconfig.RCLEvents;
import com.telrevo.karaoke.remoteconfig.RCLGuide;
import com.telrevo.karaoke.remoteconfig.RCLHearYourself;
import com.telrevo.karaoke.remoteconfig.RCLMiniPlayer;
import com.telrevo.karaoke.remoteconfig.RCLRecordingReverb;
import com.telrevo.karaoke.remoteconfig.RCLRecoverData;
import com.telrevo.karaoke.remoteconfig.RCLReview;
import com.telrevo.karaoke.remoteconfig.RCLSdk;
import com.telrevo.karaoke.remoteconfig.RCLSearch;
import com.telrevo.karaoke.remoteconfig.RCLSettings;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RCLSongbookComponents;
import com.telrevo.karaoke.remoteconfig.RCLSongbookForYou;
import com.telrevo.karaoke.remoteconfig.RCLUrls;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.song.SongUtilities;
import com.telrevo.karaoke.songbook.ContentHelper;
import com.telrevo.karaoke.songbook.Segment;
import com.telrevo.karaoke.songbook.ServerFile;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.utils.TimeUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class ParseUtilities {
    /**
     * Separator for the comma lists in a playground component's category and mixers strings; each
     * piece is trimmed afterwards, so spaces after commas are tolerated.
     */
    public static final String SPLIT_BY_COMMA = ",";
    /**
     * Every TAG_NAME value is the exact, case-sensitive JSON key the parsers look up. The songbook
     * root uses capitalised keys such as Banners, Genres, Playlists and Songs, while nested
     * objects use lowercase ones. Changing a value's case makes the lookup miss, and the field
     * then keeps its default.
     */
    public static final String TAG_NAME_ACCESS_LEVEL = "accessLevel";
    public static final String TAG_NAME_ADJUST_AUDIO = "adjustAudio";
    public static final String TAG_NAME_ADJUST_BLUETOOTH = "adjustBluetooth";
    public static final String TAG_NAME_ADVERTISEMENT = "advertisement";
    public static final String TAG_NAME_AD_MOB_ENABLED_ANDROID = "admobenabledandroid";
    public static final String TAG_NAME_ALLOW_COLLABORATION = "allowCollaboration";
    public static final String TAG_NAME_ALLOW_COMMENTS = "allowComments";
    public static final String TAG_NAME_ANDROID_MIN_FOR_FORCE_UPGRADE = "androidminforforceupgrade";
    public static final String TAG_NAME_ANDROID_MIN_FOR_UPDATE = "androidminforupdate";
    public static final String TAG_NAME_ATTACHMENT = "attachment";
    public static final String TAG_NAME_AUDIO_ONLY_LOOP = "audioOnlyLoop";
    public static final String TAG_NAME_AUTO_GENRE = "autogenre";
    public static final String TAG_NAME_AVAILABLE = "available";
    public static final String TAG_NAME_BADGE_BG_COLOR = "badgebgcolor";
    public static final String TAG_NAME_BADGE_IMAGE = "badgeimg";
    public static final String TAG_NAME_BADGE_TEXT = "badgetext";
    public static final String TAG_NAME_BADGE_TEXT_COLOR = "badgetextcolor";
    public static final String TAG_NAME_BANNER = "banner";
    /**
     * parseSongbookJson reads either this array or TAG_NAME_BANNERS_WITH_AI_SONGS, chosen by the
     * enable flag that parseRCLChatGPT reads; a single call reads just one of the two arrays.
     */
    public static final String TAG_NAME_BANNERS = "Banners";
    public static final String TAG_NAME_BANNERS_LOCATION_GENRE_ID = "bannersandroidlocationgenreid";
    public static final String TAG_NAME_BANNERS_LOCATION_ROW = "bannersandroidlocationrow";
    public static final String TAG_NAME_BANNERS_WITH_AI_SONGS = "BannersWithAISongs";
    public static final String TAG_NAME_BANNER_FILES = "bannerFiles";
    public static final String TAG_NAME_BANNER_TYPE = "bannerType";
    public static final String TAG_NAME_BUILD_VERSIONS = "buildVersions";
    public static final String TAG_NAME_BUTTON_DEFAULT = "buttonDefault";
    public static final String TAG_NAME_BUTTON_KEY = "buttonKey";
    public static final String TAG_NAME_BUTTON_KEY_DEFAULT = "buttonKeyDefault";
    public static final String TAG_NAME_CAN_FOLLOW = "canFollow";
    public static final String TAG_NAME_CAROUSEL_VIP_SUBTITLE_KEY_DEFAULT = "carouselvipsubtitlekeydefault";
    public static final String TAG_NAME_CAROUSEL_VIP_TITLE_KEY_DEFAULT = "carouselviptitlekeydefault";
    public static final String TAG_NAME_CATALOG_SONG = "catalogSong";
    public static final String TAG_NAME_CATEGORY = "category";
    public static final String TAG_NAME_CHALLENGE = "challenge";
    public static final String TAG_NAME_CHALLENGES = "challenges";
    public static final String TAG_NAME_CHALLENGE_FILES = "challengeFiles";
    public static final String TAG_NAME_CHALLENGE_ID = "challengeId";
    public static final String TAG_NAME_CHALLENGE_TYPE = "challengeType";
    public static final String TAG_NAME_CHAT_GPT = "chatgpt";
    public static final String TAG_NAME_CLEAR_CACHE_DAYS = "clearcachedaysandroid";
    public static final String TAG_NAME_COLOR = "color";
    public static final String TAG_NAME_COMMENTS_COUNT = "commentsCount";
    public static final String TAG_NAME_COMPATIBLE = "compatible";
    public static final String TAG_NAME_COMPRESSOR_HEADPHONES = "compressor_headphones";
    public static final String TAG_NAME_COMPRESSOR_NO_HEADPHONES = "compressor_noheadphones";
    public static final String TAG_NAME_CONTEXT = "context";
    public static final String TAG_NAME_CONTROLLER_TYPE = "controllertype";
    public static final String TAG_NAME_CONTROLLER_TYPES = "controllertypes";
    public static final String TAG_NAME_COUNTRY = "country";
    public static final String TAG_NAME_COVER = "cover";
    public static final String TAG_NAME_COVERS = "covers";
    public static final String TAG_NAME_COVER_EFFECTS = "coverEffects";
    public static final String TAG_NAME_COVER_LIKES = "coverLikes";
    public static final String TAG_NAME_COVER_MODE = "coverMode";
    public static final String TAG_NAME_COVER_STATUS = "coverStatus";
    public static final String TAG_NAME_COVER_TYPE = "coverType";
    public static final String TAG_NAME_CREATED_AT = "createdAt";
    public static final String TAG_NAME_CUSTOM_EVENTS = "customevents";
    /**
     * Single-letter key, read as an int and stored through setDimension in
     * parsePlaygroundComponent; a missing value counts as a playground parse failure.
     */
    public static final String TAG_NAME_D = "d";
    public static final String TAG_NAME_DATA = "data";
    public static final String TAG_NAME_DATE_FROM = "datefrom";
    public static final String TAG_NAME_DATE_TO = "dateto";
    public static final String TAG_NAME_DEFAULT_SECTION_NAME = "defaultsectionname";
    /**
     * The same key is read from two different sub-objects: the guide section stores it as the
     * singer headphones slider default, and the hear-yourself section stores it as its headphones
     * slider default.
     */
    public static final String TAG_NAME_DEFAULT_SLIDER = "defaultsliderandroid";
    public static final String TAG_NAME_DEFAULT_SLIDER_MUSIC = "defaultslidermusic";
    public static final String TAG_NAME_DEFAULT_SLIDER_VOICE = "defaultslidervoice";
    public static final String TAG_NAME_DEFAULT_THEME = "defaulttheme";
    public static final String TAG_NAME_DELTA_MILLIS = "deltamillisandroid";
    public static final String TAG_NAME_DESCRIPTION = "description";
    public static final String TAG_NAME_DRY_GAIN = "drygain";
    public static final String TAG_NAME_DURATION = "duration";
    public static final String TAG_NAME_DURATION_MS = "durationMs";
    public static final String TAG_NAME_EDITOR = "editor";
    public static final String TAG_NAME_EFFECT_NAME = "effectName";
    public static final String TAG_NAME_EMAIL = "email";
    /**
     * Read by parseRCLChatGPT as its enable flag; parseSongbookJson later checks that flag to pick
     * the banners array.
     */
    public static final String TAG_NAME_ENABLED = "enabledandroid";
    public static final String TAG_NAME_ENABLE_REVERB = "enablereverb";
    public static final String TAG_NAME_END_EXPRESSION = "endexpression";
    public static final String TAG_NAME_END_EXPRESSION_CHAT_GPT = "endexpressionai";
    public static final String TAG_NAME_END_TIME = "endTime";
    public static final String TAG_NAME_ERROR_LOGIC = "errorlogic";
    public static final String TAG_NAME_EVENT_ID = "eventId";
    public static final String TAG_NAME_E_TAG = "eTag";
    public static final String TAG_NAME_FADE_END_TIME_MILLIS = "fadeendtimemillis";
    public static final String TAG_NAME_FILE_CF_PATH = "cfPath";
    public static final String TAG_NAME_FILE_NAME = "fileName";
    public static final String TAG_NAME_FILE_PARTS_AMOUNT = "filePartsAmount";
    public static final String TAG_NAME_FILE_STATUS = "fileStatus";
    public static final String TAG_NAME_FILE_TYPE = "fileType";
    public static final String TAG_NAME_FILTER = "filter";
    public static final String TAG_NAME_FIREBASE = "firebaseandroid";
    public static final String TAG_NAME_FIX_END_TIME_MILLIS = "fixendtimemillis";
    public static final String TAG_NAME_FIX_MAX_END_TIME_MILLIS = "fixmaxendtimemillis";
    public static final String TAG_NAME_FIX_MIN_END_TIME_MILLIS = "fixminendtimemillis";
    public static final String TAG_NAME_FIX_START_TIME_MILLIS = "fixstarttimemillis";
    public static final String TAG_NAME_FOR_YOU_HISTORY_LENGTH = "foryouhistorylength";
    public static final String TAG_NAME_FOR_YOU_MIN_SEE_ALL = "foryouminseeall";
    public static final String TAG_NAME_FOR_YOU_MIN_TO_SHOW = "foryoumintoshow";
    public static final String TAG_NAME_FOR_YOU_PLAYLIST_ID = "foryouplaylistid";
    public static final String TAG_NAME_FUNC_NAME = "funcname";
    public static final String TAG_NAME_FUNC_NAMES = "funcnames";
    public static final String TAG_NAME_GAME = "game";
    public static final String TAG_NAME_GENRE = "genre";
    public static final String TAG_NAME_GENRES = "Genres";
    public static final String TAG_NAME_GENRES_PER_COUNTRY = "GenresPerCountry";
    public static final String TAG_NAME_GENRE_ID = "genreid";
    public static final String TAG_NAME_GENRE_NAME = "genrename";
    public static final String TAG_NAME_GENRE_ORDER = "genreorder";
    public static final String TAG_NAME_GENRE_VERSION = "genreversion";
    public static final String TAG_NAME_GUIDE = "guide";
    public static final String TAG_NAME_HEAR_YOURSELF = "hearYourself";
    public static final String TAG_NAME_HF_DAMPING = "hfdamping";
    public static final String TAG_NAME_HIDE = "hide";
    public static final String TAG_NAME_HIDE_ANDROID = "hideandroid";
    public static final String TAG_NAME_HIDE_VIP = "hidevipandroid";
    public static final String TAG_NAME_HIT = "hit";
    public static final String TAG_NAME_HITS = "hits";
    public static final String TAG_NAME_ICON = "icon";
    public static final String TAG_NAME_ICON_NAME_OFF = "iconNameOff";
    public static final String TAG_NAME_ICON_NAME_ON = "iconNameOn";
    public static final String TAG_NAME_ID = "id";
    public static final String TAG_NAME_IDS = "ids";
    public static final String TAG_NAME_IMG = "img";
    public static final String TAG_NAME_INBOX_ITEMS = "inboxItems";
    public static final String TAG_NAME_INBOX_ITEM_ATTACHMENT_TYPE = "inboxItemAttachmentType";
    public static final String TAG_NAME_INBOX_ITEM_TYPE = "inboxItemType";
    public static final String TAG_NAME_IN_APP_LINK = "inAppLink";
    public static final String TAG_NAME_IRON_SOURCE_ENABLED_ANDROID = "ironsourceenabledandroid";
    public static final String TAG_NAME_IS_LIKED_BY_ME = "isLikedByMe";
    public static final String TAG_NAME_I_AM_FOLLOWER = "iAmFollower";
    public static final String TAG_NAME_KEY = "key";
    public static final String TAG_NAME_KEY_MAX = "keymax";
    public static final String TAG_NAME_KEY_MAX_VIP = "keymaxvip";
    public static final String TAG_NAME_KEY_MIN = "keymin";
    public static final String TAG_NAME_KEY_MIN_VIP = "keyminvip";
    public static final String TAG_NAME_KEY_VIP_LOGIC = "keyviplogic";
    public static final String TAG_NAME_LAST_MODIFIED = "lastModified";
    public static final String TAG_NAME_LAST_ORDER = "lastOrder";
    public static final String TAG_NAME_LIKES_COUNT = "likesCount";
    public static final String TAG_NAME_LIMIT = "limit";
    public static final String TAG_NAME_LINKED_USERS = "linkedUsers";
    public static final String TAG_NAME_LOOK = "look";
    public static final String TAG_NAME_LOOK_FILTER_ANDROID = "lookFilterAndroid";
    public static final String TAG_NAME_LOOK_OVERLAY = "lookOverlay";
    public static final String TAG_NAME_LYRICS_DELAY = "lyricsdelayandroid";
    public static final String TAG_NAME_MAIN_MENUS_IDS = "mainmenuids";
    public static final String TAG_NAME_MAIN_MENU_ICON = "mainmenuicon";
    public static final String TAG_NAME_MAIN_MENU_ID = "mainmenuid";
    public static final String TAG_NAME_MAIN_MENU_NAME = "mainmenuname";
    public static final String TAG_NAME_MAX = "max";
    public static final String TAG_NAME_MIDI = "midi";
    public static final String TAG_NAME_MIDI_DB = "mididb";
    public static final String TAG_NAME_MIDI_URL = "midiurl";
    public static final String TAG_NAME_MIN = "min";
    public static final String TAG_NAME_MINI_PLAYER_STYLES = "miniplayerstyles";
    public static final String TAG_NAME_MIN_SNIP_WINDOW_MILLIS = "minsnipwindowmillis";
    public static final String TAG_NAME_MIXERS = "mixers";
    public static final String TAG_NAME_MIX_PANEL = "mixpanelandroid";
    public static final String TAG_NAME_NAME = "name";
    public static final String TAG_NAME_NEW_INBOX_ITEMS_COUNT = "newInboxItemsCount";
    public static final String TAG_NAME_NUM_FREE_SONGS = "numfreesongs";
    public static final String TAG_NAME_OLD_TOKEN = "oldToken";
    public static final String TAG_NAME_ORDER = "order";
    public static final String TAG_NAME_ORIGINAL = "original";
    public static final String TAG_NAME_ORIGINAL_BEFORE_THIS = "originalbeforethis";
    public static final String TAG_NAME_PACKAGE_NAME_1 = "packagesnameandroid1";
    public static final String TAG_NAME_PACKAGE_NAME_1_DISCOUNT = "packagesnameandroid1discount";
    public static final String TAG_NAME_PACKAGE_NAME_2 = "packagesnameandroid2";
    public static final String TAG_NAME_PACKAGE_NAME_2_DISCOUNT = "packagesnameandroid2discount";
    public static final String TAG_NAME_PACKAGE_NAME_3 = "packagesnameandroid3";
    public static final String TAG_NAME_PACKAGE_NAME_3_DISCOUNT = "packagesnameandroid3discount";
    public static final String TAG_NAME_PACKAGE_QUANTITY_1 = "packagesquantityandroid1";
    public static final String TAG_NAME_PACKAGE_QUANTITY_1_DISCOUNT = "packagesquantityandroid1discount";
    public static final String TAG_NAME_PACKAGE_QUANTITY_2 = "packagesquantityandroid2";
    public static final String TAG_NAME_PACKAGE_QUANTITY_2_DISCOUNT = "packagesquantityandroid2discount";
    public static final String TAG_NAME_PACKAGE_QUANTITY_3 = "packagesquantityandroid3";
    public static final String TAG_NAME_PACKAGE_QUANTITY_3_DISCOUNT = "packagesquantityandroid3discount";
    public static final String TAG_NAME_PARAMS = "params";
    public static final String TAG_NAME_PARAM_ID = "paramid";
    public static final String TAG_NAME_PARAM_NAME = "paramname";
    public static final String TAG_NAME_PARAM_TITLE = "paramtitle";
    public static final String TAG_NAME_PARENT_CATALOG_SONG = "parentCatalogSong";
    public static final String TAG_NAME_PARENT_CHALLENGE = "parentChallenge";
    public static final String TAG_NAME_PARENT_TYPE = "parentType";
    public static final String TAG_NAME_PARENT_USER_SONG = "parentUserSong";
    public static final String TAG_NAME_PLATFORM = "platform";
    public static final String TAG_NAME_PLAYLISTS = "Playlists";
    public static final String TAG_NAME_PLAYLISTS_LOWER_CASE = "playlists";
    public static final String TAG_NAME_PLAYLISTS_ORDER = "playlistsorder";
    public static final String TAG_NAME_PLAYLISTS_PER_COUNTRY = "PlaylistsPerCountry";
    public static final String TAG_NAME_PLAYLIST_ID = "playlistid";
    public static final String TAG_NAME_PLAYLIST_NAME = "playlistname";
    public static final String TAG_NAME_PRESET_ICON = "preseticon";
    public static final String TAG_NAME_PRESET_ID = "presetid";
    public static final String TAG_NAME_PRESET_IDS = "presetids";
    public static final String TAG_NAME_PRESET_NAME = "presetname";
    public static final String TAG_NAME_PREVIEW_TIME = "previewtime_android";
    public static final String TAG_NAME_PRE_DELAY = "predelay";
    public static final String TAG_NAME_PRIVACY_POLICY = "privacypolicy";
    public static final String TAG_NAME_PROFILE_BUTTON_DEFAULT = "profileButtonDefault";
    public static final String TAG_NAME_PROFILE_BUTTON_KEY = "profileButtonKey";
    public static final String TAG_NAME_FENTENO_ENABLED_ANDROID = "purchaselyenabledandroid";
    public static final String TAG_NAME_FENTENO_PLACEMENT_AI_ANDROID = "purchaselyplacementaiandroid";
    public static final String TAG_NAME_FENTENO_PLACEMENT_ANDROID = "purchaselyplacementandroid";
    public static final String TAG_NAME_FENTENO_PLACEMENT_DISCOUNT_AI_ANDROID = "purchaselyplacementbaiandroid";
    public static final String TAG_NAME_QUANTITY_MONTHLY_AI_SONGS = "monthlyaisongs";
    public static final String TAG_NAME_QUANTITY_WEEKLY_AI_SONGS = "weeklyaisongs";
    public static final String TAG_NAME_QUANTITY_YEARLY_AI_SONGS = "yearlyaisongs";
    public static final String TAG_NAME_RECORDING_REVERB = "recordingReverb";
    public static final String TAG_NAME_RECORD_VOLUME = "recordingvolumeandroid";
    public static final String TAG_NAME_RECOVER_DATA = "recoverData";
    public static final String TAG_NAME_REST_LINKED_USERS_COUNT = "restLinkedUsersCount";
    public static final String TAG_NAME_RESULT = "result";
    public static final String TAG_NAME_REVIEW = "review";
    public static final String TAG_NAME_REVIEW_INTERVALS_ANDROID = "reviewintervalsandroid";
    public static final String TAG_NAME_ROOM_SIZE = "roomsize";
    public static final String TAG_NAME_SAVE_VIP_ANDROID = "savevipandroid";
    public static final String TAG_NAME_SCALE = "scale";
    public static final String TAG_NAME_SDK = "sdk";
    public static final String TAG_NAME_SEARCH = "search";
    public static final String TAG_NAME_SEARCH_ENABLED_ANDROID = "searchenabledandroid";
    public static final String TAG_NAME_SEARCH_KEYWORDS = "searchkeywords";
    public static final String TAG_NAME_SEARCH_MAX_CHARS = "searchmaxchars";
    public static final String TAG_NAME_SECTION = "section";
    public static final String TAG_NAME_SEE_ALL_PIC = "seeallpic";
    public static final String TAG_NAME_SEGMENTS = "segments";
    public static final String TAG_NAME_SERVER_FILES = "serverFiles";
    public static final String TAG_NAME_SETTINGS = "settings";
    public static final String TAG_NAME_SHORT_TITLE_DEFAULT = "shortTitleDefault";
    public static final String TAG_NAME_SHORT_TITLE_KEY = "shortTitleKey";
    public static final String TAG_NAME_SHOW_COMMENT = "showComment";
    public static final String TAG_NAME_SHOW_LIKE = "showLike";
    public static final String TAG_NAME_SHOW_LYRICS = "showLyrics";
    public static final String TAG_NAME_SHOW_NOTES = "showNotes";
    public static final String TAG_NAME_SINCE = "since";
    /**
     * Name of the mode array that parsePlaygroundJson hands to parsePlaygroundByMode; the same
     * string becomes the key for that mode's entries in the playground maps.
     */
    public static final String TAG_NAME_SING_CAPITAL = "Sing";
    public static final String TAG_NAME_SING_FULL_SONG = "singfullsong";
    public static final String TAG_NAME_SLIDER = "slider";
    public static final String TAG_NAME_SLIDERS_CAPITAL = "Sliders";
    public static final String TAG_NAME_SNIP = "snip";
    public static final String TAG_NAME_SNIP_MILLIS_FALLBACK = "snipmillisfallback";
    public static final String TAG_NAME_SONGBOOK_COMPONENTS = "songbookcomponents";
    public static final String TAG_NAME_SONGBOOK_FOR_YOU = "songbookForYou";
    public static final String TAG_NAME_SONGS = "Songs";
    public static final String TAG_NAME_SONGS_LOWER_CASE = "songs";
    public static final String TAG_NAME_SONG_ID = "songid";
    public static final String TAG_NAME_SONG_STYLE = "songstyle";
    public static final String TAG_NAME_SONG_STYLE_ICON = "songstyleicon";
    public static final String TAG_NAME_SOURCE = "source";
    public static final String TAG_NAME_SOURCE_TYPE = "sourceType";
    public static final String TAG_NAME_SPEED_MAX = "speedmax";
    public static final String TAG_NAME_SPEED_MAX_VIP = "speedmaxvip";
    public static final String TAG_NAME_SPEED_MIN = "speedmin";
    public static final String TAG_NAME_SPEED_MIN_VIP = "speedminvip";
    public static final String TAG_NAME_SPEED_VIP_LOGIC = "speedviplogic";
    public static final String TAG_NAME_START_EXPRESSION = "startexpression";
    public static final String TAG_NAME_START_EXPRESSION_CHAT_GPT = "startexpressionai";
    public static final String TAG_NAME_START_TIME = "startTime";
    public static final String TAG_NAME_STEM = "stem";
    public static final String TAG_NAME_STEREO_WIDTH = "stereowidth";
    public static final String TAG_NAME_STYLE_IMAGE = "styleimage";
    public static final String TAG_NAME_SUBTITLE_KEY_DEFAULT = "subtitlekeydefault";
    public static final String TAG_NAME_SYNC_MAX = "syncmax";
    public static final String TAG_NAME_SYNC_MIN = "syncmin";
    public static final String TAG_NAME_TARGET = "target";
    public static final String TAG_NAME_TERMS_OF_USE = "termsofuse";
    public static final String TAG_NAME_THUMBNAIL_ANIMATION = "thumbnailAnimation";
    public static final String TAG_NAME_THUMBNAIL_IMAGE = "thumbnailImage";
    public static final String TAG_NAME_THUMBNAIL_URL = "thumbnailurl";
    public static final String TAG_NAME_TITLE = "title";
    public static final String TAG_NAME_TITLE_1 = "title1";
    public static final String TAG_NAME_TITLE_2 = "title2";
    public static final String TAG_NAME_TITLE_DEFAULT = "titleDefault";
    public static final String TAG_NAME_TITLE_KEY = "titleKey";
    public static final String TAG_NAME_TITLE_KEY_DEFAULT = "titlekeydefault";
    public static final String TAG_NAME_TOKEN = "token";
    public static final String TAG_NAME_TOKENS_COUNT = "tokensCount";
    public static final String TAG_NAME_TONE_HIGH = "tonehigh";
    public static final String TAG_NAME_TONE_LOW = "tonelow";
    public static final String TAG_NAME_TOPIC = "topic";
    public static final String TAG_NAME_TRIAL_QUANTITY = "trialquantityandroid";
    public static final String TAG_NAME_TRIM = "trim";
    public static final String TAG_NAME_TUTORIAL_STYLE_NAME = "tutorialstyleandroidname";
    public static final String TAG_NAME_TUTORIAL_UNLOCK_BG_MS = "tutorialstyleunlockbgms";
    public static final String TAG_NAME_TYPE = "type";
    public static final String TAG_NAME_UDID = "udid";
    public static final String TAG_NAME_URL = "url";
    public static final String TAG_NAME_URLS = "urls";
    public static final String TAG_NAME_USER = "user";
    public static final String TAG_NAME_USERS = "users";
    public static final String TAG_NAME_USER_PSEUDO_ID = "userPseudoId";
    public static final String TAG_NAME_VALUE = "value";
    public static final String TAG_NAME_VALUES = "values";
    public static final String TAG_NAME_VERSION = "version";
    public static final String TAG_NAME_VID = "vid";
    public static final String TAG_NAME_VIDEO_URL = "videourl";
    /**
     * Three differently typed VIP keys are in use: this one is read as a boolean for overlays,
     * TAG_NAME_VIP_ANDROID as an int for banners and playground components, and
     * TAG_NAME_VIP_ANDROID_WITH_UNDERSCORE as an int for editor presets.
     */
    public static final String TAG_NAME_VIP = "vip";
    public static final String TAG_NAME_VIP_ANDROID = "vipandroid";
    public static final String TAG_NAME_VIP_ANDROID_TOPIC_AI = "vipandroidtopicai";
    public static final String TAG_NAME_VIP_ANDROID_TOPIC_EDITOR_EFFECTS = "vipandroidtopiceditoreffects";
    public static final String TAG_NAME_VIP_ANDROID_TOPIC_EDITOR_SAVE = "vipandroidtopiceditorsave";
    public static final String TAG_NAME_VIP_ANDROID_TOPIC_FULL_SONG = "vipandroidtopicfullsong";
    public static final String TAG_NAME_VIP_ANDROID_TOPIC_SELECT_PARTS = "vipandroidtopicselectparts";
    public static final String TAG_NAME_VIP_ANDROID_TOPIC_STYLES = "vipandroidtopicstyles";
    public static final String TAG_NAME_VIP_ANDROID_UNLOCK_FEATURES_DESCRIPTION = "popuptextunlockl2android";
    public static final String TAG_NAME_VIP_ANDROID_UNLOCK_FEATURES_TITLE = "popuptextunlockl1android";
    public static final String TAG_NAME_VIP_ANDROID_WATCH_AD_DESCRIPTION = "popuptextwatchadl2android";
    public static final String TAG_NAME_VIP_ANDROID_WATCH_AD_TITLE = "popuptextwatchadl1android";
    public static final String TAG_NAME_VIP_ANDROID_WITH_UNDERSCORE = "vip_android";
    public static final String TAG_NAME_VIP_FEATURES = "vipFeatures";
    public static final String TAG_NAME_VIP_TOPIC = "viptopic";
    public static final String TAG_NAME_VISIBLE = "visible";
    public static final String TAG_NAME_WET_GAIN = "wetgain";

    // Each flag is set once its parser has failed, so the failure is logged only the first time
    private static boolean parseBannerException = false;
    private static boolean parseOverlayComponentException = false;
    private static boolean parsePlaygroundComponentException = false;
    private static boolean parsePlaylistException = false;

    /**
     * Builds a Banner from one array entry and returns null when both date strings are present and
     * the current time falls outside them. A required field that fails is logged (only while the
     * static flag is unset) and marks the parse as failed. The banner is still returned, with that
     * property at its default, and parseSongbookJson then drops banners whose id reads -1.
     */
    public static Banner parseBanner(Context context, JSONObject jsonObject) {
        Banner banner = new Banner();
        // The local flag starts from the static one, and the logging checks read the static one.
        // So the first object with a problem logs every field that failed, and once the flag is
        // stored no later banner logs anything, even for different fields.
        boolean exception = parseBannerException;
        try {
            int id = jsonObject.getInt(TAG_NAME_ID);
            banner.setId(id);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String imageName = jsonObject.getString(TAG_NAME_IMG);
            banner.setImage(imageName);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String target = jsonObject.getString(TAG_NAME_TARGET);
            banner.setTarget(target);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        try {
            // paramid is read as a number and turned into text, so 42 becomes "42"; a non-numeric
            // value fails and leaves the param id unset.
            String paramId = String.valueOf(jsonObject.getInt(TAG_NAME_PARAM_ID));
            banner.setParamId(paramId);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        try {
            boolean autoGenre = jsonObject.getBoolean(TAG_NAME_AUTO_GENRE);
            banner.setAutoGenre(autoGenre);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String genre = jsonObject.getString(TAG_NAME_GENRE);
            banner.setGenre(genre);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String seeAllPic = jsonObject.getString(TAG_NAME_SEE_ALL_PIC);
            banner.setSeeAllPic(seeAllPic);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String vipTopic = jsonObject.getString(TAG_NAME_VIP_TOPIC);
            banner.setVipTopic(vipTopic);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String video = jsonObject.getString(TAG_NAME_VID);
            banner.setVideo(video);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        // hidevipandroid and vipandroid are optional: a missing value neither logs nor marks the
        // banner as failed.
        try {
            boolean hideVip = jsonObject.getBoolean(TAG_NAME_HIDE_VIP);
            banner.setHideVip(hideVip);
        } catch (Exception e) {
        }
        try {
            int vip = jsonObject.getInt(TAG_NAME_VIP_ANDROID);
            banner.setVip(vip);
        } catch (Exception e) {
        }
        // A missing date is kept as null rather than aborting, which makes the date window check
        // below skip when either end is absent.
        String dateFrom;
        try {
            dateFrom = jsonObject.getString(TAG_NAME_DATE_FROM);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
            dateFrom = null;
        }
        String dateTo;
        try {
            dateTo = jsonObject.getString(TAG_NAME_DATE_TO);
        } catch (Exception e) {
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
            dateTo = null;
        }
        try {
            // The flag is stored here as well as at the end, because the date check can return
            // null before the final update is reached.
            if (exception) {
                parseBannerException = true;
            }
            // Both ends must be non-empty for the window to apply; with only datefrom present the
            // banner is kept whatever the current time. The comparison itself, and the date format
            // it expects, belong to TimeUtils.
            if (Utilities.isNotEmpty(dateFrom) && Utilities.isNotEmpty(dateTo)) {
                boolean insideDates = TimeUtils.checkIfCurrentTimeInBetweenDates(context, dateFrom, dateTo);
                if (!insideDates) {
                    return null;
                }
            }
        } catch (Exception e) {
            // If the date comparison throws, the banner is kept as though it were inside its
            // window, and the failure counts toward the logging flag.
            if (!parseBannerException) {
                Log.e("parsing_log", "exception in banner: " + e.getMessage());
            }
            exception = true;
        }
        if (exception) {
            parseBannerException = true;
        }
        return banner;
    }

    /**
     * Builds a Configuration from the remote configuration root, one optional section at a time. A
     * section is parsed only when its key exists, and each has its own try block. A section whose
     * value is not an object, or whose parser throws, is skipped while the others still apply.
     * Sections not set here keep whatever the Configuration constructor gave them, and a null root
     * returns that object unmodified.
     */
    public static Configuration parseConfiguration(Context context, JSONObject jsonObject) {
        Configuration configuration = new Configuration(context);
        if (jsonObject != null) {
            // The sections from here through adjust audio log their failures; those from the
            // compressor onward fail silently.
            if (jsonObject.has(TAG_NAME_BUILD_VERSIONS)) {
                try {
                    RCLBuildVersion buildVersion = parseRCLBuildVersion(context, jsonObject.getJSONObject(TAG_NAME_BUILD_VERSIONS));
                    if (buildVersion != null) {
                        configuration.setRclBuildVersion(buildVersion);
                    }
                } catch (Exception e) {
                    Log.e("parsing_log", "exception in configuration: " + e.getMessage());
                }
            }
            if (jsonObject.has(TAG_NAME_SNIP)) {
                try {
                    RCLSnip snip = parseRCLSnip(context, jsonObject.getJSONObject(TAG_NAME_SNIP));
                    if (snip != null) {
                        configuration.setRclSnip(snip);
                    }
                } catch (Exception e) {
                    Log.e("parsing_log", "exception in configuration: " + e.getMessage());
                }
            }
            if (jsonObject.has(TAG_NAME_RECOVER_DATA)) {
                try {
                    RCLRecoverData recoverData = parseRCLRecoverData(context, jsonObject.getJSONObject(TAG_NAME_RECOVER_DATA));
                    if (recoverData != null) {
                        configuration.setRclRecoverData(recoverData);
                    }
                } catch (Exception e) {
                    Log.e("parsing_log", "exception in configuration: " + e.getMessage());
                }
            }
            if (jsonObject.has(TAG_NAME_URLS)) {
                try {
                    RCLUrls urls = parseRCLUrls(context, jsonObject.getJSONObject(TAG_NAME_URLS));
                    if (urls != null) {
                        configuration.setRclUrls(urls);
                    }
                } catch (Exception e) {
                    Log.e("parsing_log", "exception in configuration: " + e.getMessage());
                }
            }
            if (jsonObject.has(TAG_NAME_SDK)) {
                try {
                    RCLSdk sdk = parseRCLSdk(context, jsonObject.getJSONObject(TAG_NAME_SDK));
                    if (sdk != null) {
                        configuration.setRclSdk(sdk);
                    }
                } catch (Exception e) {
                    Log.e("parsing_log", "exception in configuration: " + e.getMessage());
                }
            }
            if (jsonObject.has(TAG_NAME_REVIEW)) {
                try {
                    RCLReview review = parseRCLReview(context, jsonObject.getJSONObject(TAG_NAME_REVIEW));
                    if (review != null) {
                        configuration.setRclReview(review);
                    }
                } catch (Exception e) {
                    Log.e("parsing_log", "exception in configuration: " + e.getMessage());
                }
            }
            if (jsonObject.has(TAG_NAME_SEARCH)) {
                try {
                    RCLSearch search = parseRCLSearch(context, jsonObject.getJSONObject(TAG_NAME_SEARCH));
                    if (search != null) {
                        configuration.setRclSearch(search);
                    }
                } catch (Exception e) {
                    Log.e("parsing_log", "exception in configuration: " + e.getMessage());
                }
            }
            if (jsonObject.has(TAG_NAME_ADJUST_AUDIO)) {
                try {
                    RCLAdjustAudio adjustAudio = parseRCLAdjustAudio(context, jsonObject.getJSONObject(TAG_NAME_ADJUST_AUDIO));
                    if (adjustAudio != null) {
                        configuration.setRclAdjustAudio(adjustAudio);
                    }
                } catch (Exception e) {
                    Log.e("parsing_log", "exception in configuration: " + e.getMessage());
                }
            }
            // The compressor settings sit at root level under two keys, so parseRCLCompressor
            // receives the whole root object, and either key alone is enough to run it.
            if (jsonObject.has(TAG_NAME_COMPRESSOR_HEADPHONES) || jsonObject.has(TAG_NAME_COMPRESSOR_NO_HEADPHONES)) {
                try {
                    RCLCompressor compressor = parseRCLCompressor(context, jsonObject);
                    if (compressor != null) {
                        configuration.setRclCompressor(compressor);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_RECORDING_REVERB)) {
                try {
                    RCLRecordingReverb recordingReverb = parseRCLRecordingReverb(context, jsonObject.getJSONObject(TAG_NAME_RECORDING_REVERB));
                    if (recordingReverb != null) {
                        configuration.setRclRecordingReverb(recordingReverb);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_SONGBOOK_FOR_YOU)) {
                try {
                    RCLSongbookForYou songbookForYou = parseRCLSongbookForYou(context, jsonObject.getJSONObject(TAG_NAME_SONGBOOK_FOR_YOU));
                    if (songbookForYou != null) {
                        configuration.setRclSongbookForYou(songbookForYou);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_ADJUST_BLUETOOTH)) {
                try {
                    RCLAdjustBluetooth adjustBluetooth = parseRCLAdjustBluetooth(context, jsonObject.getJSONObject(TAG_NAME_ADJUST_BLUETOOTH));
                    if (adjustBluetooth != null) {
                        configuration.setRclAdjustBluetooth(adjustBluetooth);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_CHAT_GPT)) {
                try {
                    RCLChatGPT chatGPT = parseRCLChatGPT(context, jsonObject.getJSONObject(TAG_NAME_CHAT_GPT));
                    if (chatGPT != null) {
                        configuration.setRclChatGPT(chatGPT);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_SETTINGS)) {
                try {
                    RCLSettings settings = parseRCLSettings(context, jsonObject.getJSONObject(TAG_NAME_SETTINGS));
                    if (settings != null) {
                        configuration.setRclSettings(settings);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_HEAR_YOURSELF)) {
                try {
                    RCLHearYourself hearYourself = parseRCLHearYourself(context, jsonObject.getJSONObject(TAG_NAME_HEAR_YOURSELF));
                    if (hearYourself != null) {
                        configuration.setRclHearYourself(hearYourself);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_GUIDE)) {
                try {
                    RCLGuide guide = parseRCLGuide(context, jsonObject.getJSONObject(TAG_NAME_GUIDE));
                    if (guide != null) {
                        configuration.setRclGuide(guide);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_CUSTOM_EVENTS)) {
                try {
                    RCLEvents events = parseRCLEvents(context, jsonObject.getJSONObject(TAG_NAME_CUSTOM_EVENTS));
                    if (events != null) {
                        configuration.setRclEvents(events);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_MINI_PLAYER_STYLES)) {
                try {
                    RCLMiniPlayer miniPlayer = parseRCLMiniPlayer(context, jsonObject.getJSONObject(TAG_NAME_MINI_PLAYER_STYLES));
                    if (miniPlayer != null) {
                        configuration.setRclMiniPlayer(miniPlayer);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_SONGBOOK_COMPONENTS)) {
                try {
                    RCLSongbookComponents songbookComponents = parseRCLSongbookComponents(context, jsonObject.getJSONObject(TAG_NAME_SONGBOOK_COMPONENTS));
                    if (songbookComponents != null) {
                        configuration.setRclSongbookComponents(songbookComponents);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_ADVERTISEMENT)) {
                try {
                    RCLAdvertisement advertisement = parseRCLAdvertisement(context, jsonObject.getJSONObject(TAG_NAME_ADVERTISEMENT));
                    if (advertisement != null) {
                        configuration.setRclAdvertisement(advertisement);
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObject.has(TAG_NAME_EDITOR)) {
                try {
                    RCLEditor editor = parseRCLEditor(context, jsonObject.getJSONObject(TAG_NAME_EDITOR));
                    if (editor != null) {
                        configuration.setRclEditor(editor);
                    }
                } catch (Exception e) {
                }
            }
        }
        return configuration;
    }

    /**
     * Builds one editor Controller from a controllertypes entry and tags it with the owning
     * function's name. Every field is optional and is silently left at the Controller default when
     * missing or mistyped; the caller decides acceptance through Controller.isOK.
     */
    public static Controller parseController(Context context, JSONObject jsonObject, Function function) {
        Controller controller = new Controller();
        try {
            controller.setType(jsonObject.getString(TAG_NAME_CONTROLLER_TYPE));
        } catch (Exception e) {
        }
        try {
            controller.setTitle(jsonObject.getString(TAG_NAME_PARAM_TITLE));
        } catch (Exception e) {
        }
        try {
            controller.setName(jsonObject.getString(TAG_NAME_PARAM_NAME));
        } catch (Exception e) {
        }
        try {
            // Numbers arrive as doubles and are narrowed to float, so a value such as 0.1 is
            // stored as the nearest float rather than exactly.
            controller.setMin((float) jsonObject.getDouble(TAG_NAME_MIN));
        } catch (Exception e) {
        }
        try {
            controller.setMax((float) jsonObject.getDouble(TAG_NAME_MAX));
        } catch (Exception e) {
        }
        try {
            controller.setValue((float) jsonObject.getDouble(TAG_NAME_VALUE));
        } catch (Exception e) {
        }
        // Compares the values after parsing: with min 0 and max 1 the controller gets label
        // formatter type 2, while min 0 and max 100 leaves the formatter as constructed. If min or
        // max was absent, the Controller's own defaults decide the outcome.
        if (controller.getMin() == 0.0F && controller.getMax() == 1.0F) {
            controller.setLabelFormatterType(2);
        }
        // parseFunction passes a function whose name it has already set, so the controller records
        // that name; a null function throws here and is ignored, leaving the name unset.
        try {
            controller.setFunctionName(function.getName());
        } catch (Exception e) {
        }
        return controller;
    }

    /**
     * Builds the editor configuration from the mainmenuids array by passing each entry to
     * parseMenu and keeping menus that pass Menu.isOK. Menus are set only if at least one
     * survives, so an absent or empty array leaves the EditorConfig with no menus.
     */
    public static EditorConfig parseEditorConfig(Context context, JSONObject jsonObject) {
        EditorConfig editorConfig = new EditorConfig();
        try {
            JSONArray menusJsonArray = jsonObject.getJSONArray(TAG_NAME_MAIN_MENUS_IDS);
            if (menusJsonArray != null && menusJsonArray.length() > 0) {
                // LinkedHashMap keeps the server order for display; a repeated menu id replaces
                // the earlier value but keeps the position where that id first appeared.
                LinkedHashMap<String, Menu> menus = new LinkedHashMap<>();
                // An entry that is not an object throws out of this loop into the outer catch,
                // discarding the menus gathered so far because setMenus is never reached.
                for (int i = 0; i < menusJsonArray.length(); i++) {
                    JSONObject menuJsonObject = menusJsonArray.getJSONObject(i);
                    if (menuJsonObject != null) {
                        Menu menu = parseMenu(context, menuJsonObject);
                        if (Menu.isOK(menu)) {
                            menus.put(menu.getId(), menu);
                        }
                    }
                }
                if (!menus.isEmpty()) {
                    editorConfig.setMenus(menus);
                }
            }
        } catch (Exception e) {
        }
        return editorConfig;
    }

    /**
     * Parses the editor feed string and, when the result passes EditorConfig.isOK, persists it
     * through MySharedPreferences. Empty text or invalid JSON writes nothing; the elapsed
     * milliseconds are logged in both cases.
     */
    public static void parseEditorJson(Context context, String json) {
        long millis = System.currentTimeMillis();
        if (Utilities.isNotEmpty(json)) {
            try {
                EditorConfig editorConfig = parseEditorConfig(context, new JSONObject(json));
                if (EditorConfig.isOK(editorConfig)) {
                    MySharedPreferences.setEditorConfig(context, editorConfig);
                }
            } catch (Exception e) {
            }
        }
        Utilities.logCat(new StringBuilder("parseEditorJson time in millis: ")
                .append(System.currentTimeMillis() - millis).toString());
    }

    /**
     * Builds a Function from a funcnames entry: its name, an integer stem and a name-keyed map of
     * controllers. It raises the function's expand-dialog flag when any accepted controller has a
     * slider type, and parsePreset passes that flag on to the preset.
     */
    public static Function parseFunction(Context context, JSONObject jsonObject) {
        Function function = new Function();
        try {
            function.setName(jsonObject.getString(TAG_NAME_FUNC_NAME));
        } catch (Exception e) {
        }
        try {
            function.setStem(jsonObject.getInt(TAG_NAME_STEM));
        } catch (Exception e) {
        }
        try {
            // The name is set above before controllers are parsed, because parseController copies
            // function.getName() into each controller.
            JSONArray controllersJsonArray = jsonObject.getJSONArray(TAG_NAME_CONTROLLER_TYPES);
            if (controllersJsonArray != null && controllersJsonArray.length() > 0) {
                LinkedHashMap<String, Controller> controllers = new LinkedHashMap<>();
                for (int i = 0; i < controllersJsonArray.length(); i++) {
                    JSONObject controllerJsonObject = controllersJsonArray.getJSONObject(i);
                    if (controllerJsonObject != null) {
                        Controller controller = parseController(context, controllerJsonObject, function);
                        if (Controller.isOK(controller)) {
                            try {
                                // An unrecognised type code that makes fromCode throw skips just
                                // the expand-dialog check; the controller is still added below.
                                switch (ControllerType.fromCode(controller.getType())) {
                                    case SLIDER:
                                    case SLIDER_KEY:
                                        function.setExpandDialog(true);
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                            }
                            // Controllers are keyed by their paramname, so two entries with the
                            // same name leave only the later one, at the earlier one's position.
                            controllers.put(controller.getName(), controller);
                        }
                    }
                }
                if (!controllers.isEmpty()) {
                    function.setControllers(controllers);
                }
            }
        } catch (Exception e) {
        }
        return function;
    }

    /**
     * Loads the playground looks (overlays) and filters from one JSON string into static lists on
     * MyApplication. Visible, valid looks are appended to playgroundOverlays and indexed by a name
     * derived from their key. The filters replace playgroundFilters with freshly numbered copies.
     * Any exception stops the remaining work and is only logged, and the elapsed time is logged
     * afterwards.
     */
    public static void parseLooksAndFiltersJson(Context context, String json) {
        long millis = System.currentTimeMillis();
        if (Utilities.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Both Looks and the Android entry under Filters are read before anything is
                // stored, so a missing Filters section also stops the looks from loading.
                JSONArray looksJsonArray = new JSONArray(jsonObject.getString("Looks"));
                String filtersJson = new JSONObject(jsonObject.getString("Filters")).getString("Android");
                if (looksJsonArray.length() > 0) {
                    ArrayList<OverlayComponent> overlays = new ArrayList<>();
                    for (int i = 0; i < looksJsonArray.length(); i++) {
                        JSONObject lookJsonObject = looksJsonArray.getJSONObject(i);
                        if (lookJsonObject != null) {
                            OverlayComponent overlayComponent = parseOverlayComponent(context, lookJsonObject);
                            // Entries hidden by the hide flag or failing OverlayComponent.isOK are
                            // skipped, yet the loop index still advances. The indexes stored below
                            // therefore count every array entry, not only the kept ones.
                            if (OverlayComponent.isOK(overlayComponent) && !overlayComponent.getHide()) {
                                overlays.add(overlayComponent);
                                // Example: the key looks/Neon Glow.png gives Neon_Glow. A key with
                                // no dot, or whose last dot comes before its last slash, makes
                                // substring throw, which ends the whole parse in the outer catch.
                                String key = overlayComponent.getKey();
                                // file name of the key without folder and extension
                                String overlayName = key.substring(key.lastIndexOf("/") + 1, key.lastIndexOf("."))
                                        .replace(" ", "_");
                                if (Utilities.isNotEmpty(overlayName)) {
                                    if (MyApplication.playgroundOverlaysIndexMap == null) {
                                        MyApplication.playgroundOverlaysIndexMap = new HashMap<>();
                                    }
                                    // The stored index is i, the entry's position in the Looks
                                    // array; two overlays whose keys give the same name leave only
                                    // the later one in the map.
                                    MyApplication.playgroundOverlaysIndexMap.put(overlayName,
                                            new OverlayComponentIndex().setIndex(i).setOverlayComponent(overlayComponent));
                                }
                            }
                        }
                    }
                    if (MyApplication.playgroundOverlays == null) {
                        MyApplication.playgroundOverlays = new ArrayList<>();
                    }
                    // Overlays are appended to any existing list rather than replacing it, unlike
                    // the filters below, which are cleared first.
                    MyApplication.playgroundOverlays.addAll(overlays);
                }
                if (Utilities.isNotEmpty(filtersJson)) {
                    // Gson maps each filter object onto FilterComponent by field name; only the
                    // icon and the name of each result are used afterwards.
                    ArrayList<FilterComponent> filters = new Gson()
                            .fromJson(filtersJson, new TypeToken<List<FilterComponent>>() {}.getType());
                    if (MyApplication.playgroundFilters == null) {
                        MyApplication.playgroundFilters = new ArrayList<>();
                    }
                    // Clearing first makes a repeated load replace the filter list instead of
                    // growing it.
                    MyApplication.playgroundFilters.clear();
                    for (int i = 0; i < filters.size(); i++) {
                        FilterComponent filterComponent = filters.get(i);
                        // Each filter is rebuilt with its list position as its index and its name
                        // copied into the English name, so the first filter gets index 0.
                        MyApplication.playgroundFilters.add(new FilterComponent(i, filterComponent.getIcon(),
                                filterComponent.getName()).setNameInEnglish(filterComponent.getName()));
                        Log.d("filter_log", i + ": " + filterComponent.getName());
                    }
                }
            } catch (Exception e) {
                Utilities.logCat(new StringBuilder("parseLooksJson: ").append(e.toString()).toString());
            }
        }
        Utilities.logCat(new StringBuilder("parseLooksJson time in millis: ").append(System.currentTimeMillis() - millis)
                .toString());
    }

    /**
     * Builds one editor Menu with its id, name, icon and a map of visible presets parsed from
     * presetids. The id is set before the presets are parsed, because parsePreset copies it into
     * each preset's menu id.
     */
    public static Menu parseMenu(Context context, JSONObject jsonObject) {
        Menu menu = new Menu();
        try {
            menu.setId(jsonObject.getString(TAG_NAME_MAIN_MENU_ID));
        } catch (Exception e) {
        }
        try {
            menu.setName(jsonObject.getString(TAG_NAME_MAIN_MENU_NAME));
        } catch (Exception e) {
        }
        try {
            menu.setIcon(jsonObject.getString(TAG_NAME_MAIN_MENU_ICON));
        } catch (Exception e) {
        }
        try {
            JSONArray presetsJsonArray = jsonObject.getJSONArray(TAG_NAME_PRESET_IDS);
            if (presetsJsonArray != null && presetsJsonArray.length() > 0) {
                LinkedHashMap<String, Preset> presets = new LinkedHashMap<>();
                for (int i = 0; i < presetsJsonArray.length(); i++) {
                    JSONObject presetJsonObject = presetsJsonArray.getJSONObject(i);
                    if (presetJsonObject != null) {
                        Preset preset = parsePreset(context, presetJsonObject, menu);
                        // A preset needs visible equal to exactly 1; when the visible key is
                        // missing, the Preset default decides whether the preset is kept.
                        if (Preset.isOK(preset) && preset.getVisible() == 1) {
                            presets.put(preset.getId(), preset);
                        }
                    }
                }
                if (!presets.isEmpty()) {
                    menu.setPresets(presets);
                }
            }
        } catch (Exception e) {
        }
        return menu;
    }

    /**
     * Builds one look overlay from a Looks entry. A missing vip, filter, key, icon, lastModified
     * or eTag value is logged while the static flag is unset, and the flag is set at the end. The
     * overlay is still returned, and parseLooksAndFiltersJson filters it with
     * OverlayComponent.isOK.
     */
    public static OverlayComponent parseOverlayComponent(Context context, JSONObject jsonObject) {
        OverlayComponent overlayComponent = new OverlayComponent();
        boolean exception = parseOverlayComponentException;
        try {
            overlayComponent.setVip(jsonObject.getBoolean(TAG_NAME_VIP));
        } catch (Exception e) {
            if (!parseOverlayComponentException) {
                Log.e("parsing_log", "exception in overlay component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            overlayComponent.setFilter(jsonObject.getInt(TAG_NAME_FILTER));
        } catch (Exception e) {
            if (!parseOverlayComponentException) {
                Log.e("parsing_log", "exception in overlay component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            // hide is optional and fails silently; parseLooksAndFiltersJson skips overlays for
            // which it reads true.
            overlayComponent.setHide(jsonObject.getBoolean(TAG_NAME_HIDE));
        } catch (Exception e) {
        }
        try {
            overlayComponent.setKey(jsonObject.getString(TAG_NAME_KEY));
        } catch (Exception e) {
            if (!parseOverlayComponentException) {
                Log.e("parsing_log", "exception in overlay component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            overlayComponent.setIcon(jsonObject.getString(TAG_NAME_ICON));
        } catch (Exception e) {
            if (!parseOverlayComponentException) {
                Log.e("parsing_log", "exception in overlay component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            overlayComponent.setLastModified(jsonObject.getString(TAG_NAME_LAST_MODIFIED));
        } catch (Exception e) {
            if (!parseOverlayComponentException) {
                Log.e("parsing_log", "exception in overlay component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            overlayComponent.seteTag(jsonObject.getString(TAG_NAME_E_TAG));
        } catch (Exception e) {
            if (!parseOverlayComponentException) {
                Log.e("parsing_log", "exception in overlay component: " + e.getMessage());
            }
            exception = true;
        }
        if (exception) {
            parseOverlayComponentException = true;
        }
        return overlayComponent;
    }

    /**
     * Parses the component array stored under the given mode key. Element 0 supplies only the
     * mode's category list. Every later element becomes a PlaygroundComponent, kept both in order
     * and in a map keyed by lower-cased name. The results for the mode replace any earlier ones in
     * MyApplication's playground maps.
     */
    public static void parsePlaygroundByMode(Context context, JSONObject jsonObject, String mode) {
        try {
            JSONArray componentsJsonArray = jsonObject.getJSONArray(mode);
            if (componentsJsonArray != null && componentsJsonArray.length() > 0) {
                ArrayList<PlaygroundComponent> components = new ArrayList<>();
                HashMap<String, PlaygroundComponent> componentsByName = new HashMap<>();
                for (int i = 0; i < componentsJsonArray.length(); i++) {
                    JSONObject componentJsonObject = componentsJsonArray.getJSONObject(i);
                    if (componentJsonObject != null) {
                        PlaygroundComponent playgroundComponent = parsePlaygroundComponent(context, componentJsonObject);
                        // Any element, including the first, whose id is 0, whose midi is empty and
                        // whose section is set overwrites the static modes screen title; when
                        // several elements match, the last one wins.
                        if (playgroundComponent.getId() == 0 && !Utilities.isNotEmpty(playgroundComponent.getMidi())
                                && Utilities.isNotEmpty(playgroundComponent.getSection())) {
                            ModesScreenUtilities.MODES_SCREEN_TITLE = playgroundComponent.getSection();
                        }
                        // the first item only carries the categories of this mode
                        if (i == 0) {
                            // Example: for [header, A, B] the header's category text becomes the
                            // mode's category list and the component list is [A, B]. If the header
                            // has no categories, nothing is stored for this mode in
                            // playgroundCategoriesMap.
                            if (playgroundComponent.getCategoriesArrayList() != null
                                    && !playgroundComponent.getCategoriesHashSet().isEmpty()) {
                                if (MyApplication.playgroundCategoriesMap == null) {
                                    MyApplication.playgroundCategoriesMap = new HashMap<>();
                                }
                                MyApplication.playgroundCategoriesMap.put(mode, playgroundComponent.getCategoriesArrayList());
                            }
                        } else {
                            // Components are added even if some of their fields failed; nothing
                            // here filters them.
                            components.add(playgroundComponent);
                            if (Utilities.isNotEmpty(playgroundComponent.getName())) {
                                // A second component with the same lower-cased name replaces the
                                // first in this map but not in the ordered list.
                                componentsByName.put(playgroundComponent.getName().toLowerCase(), playgroundComponent);
                            }
                        }
                    }
                }
                // These puts happen only after the whole loop, so an exception on any element
                // leaves the previous entries for this mode untouched.
                if (MyApplication.playgroundComponentsMap == null) {
                    MyApplication.playgroundComponentsMap = new HashMap<>();
                }
                MyApplication.playgroundComponentsMap.put(mode, components);
                if (MyApplication.playgroundComponentsMapByName == null) {
                    MyApplication.playgroundComponentsMapByName = new HashMap<>();
                }
                MyApplication.playgroundComponentsMapByName.put(mode, componentsByName);
            }
        } catch (Exception e) {
            Log.e("playground_log", "Exception when parse playground: " + e.getMessage());
        }
    }

    /**
     * Builds one playground component from a mode array entry. Fields read with logging mark the
     * parse as failed and set the static flag at the end; section, originalbeforethis, the badge
     * fields, available and compatible are optional and fail silently. It then splits the category
     * and mixers strings and resolves the mixers against the slider map that parseSliders fills.
     */
    public static PlaygroundComponent parsePlaygroundComponent(Context context, JSONObject jsonObject) {
        PlaygroundComponent playgroundComponent = new PlaygroundComponent();
        boolean exception = parsePlaygroundComponentException;
        try {
            playgroundComponent.setId(jsonObject.getInt(TAG_NAME_ID));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setSection(jsonObject.getString(TAG_NAME_SECTION));
        } catch (Exception e) {
        }
        try {
            playgroundComponent.setOriginalBeforeThis(jsonObject.getBoolean(TAG_NAME_ORIGINAL_BEFORE_THIS));
        } catch (Exception e) {
        }
        try {
            playgroundComponent.setFilter(jsonObject.getInt(TAG_NAME_FILTER));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setDimension(jsonObject.getInt(TAG_NAME_D));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setVip(jsonObject.getInt(TAG_NAME_VIP_ANDROID));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setGenreVersion(jsonObject.getInt(TAG_NAME_GENRE_VERSION));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setMidiUrl(jsonObject.getString(TAG_NAME_MIDI_URL));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setMidi(jsonObject.getString(TAG_NAME_MIDI));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setName(jsonObject.getString(TAG_NAME_NAME));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setCategory(jsonObject.getString(TAG_NAME_CATEGORY));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setLook(jsonObject.getString(TAG_NAME_LOOK));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setGame(jsonObject.getString(TAG_NAME_GAME));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setIcon(jsonObject.getString(TAG_NAME_ICON));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setMixers(jsonObject.getString(TAG_NAME_MIXERS));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setThumbnailImage(jsonObject.getString(TAG_NAME_THUMBNAIL_IMAGE));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setStyleImage(jsonObject.getString(TAG_NAME_STYLE_IMAGE));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setThumbnailAnimation(jsonObject.getString(TAG_NAME_THUMBNAIL_ANIMATION));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setAudioOnlyLoop(jsonObject.getString(TAG_NAME_AUDIO_ONLY_LOOP));
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            playgroundComponent.setBadgeImage(jsonObject.getString(TAG_NAME_BADGE_IMAGE));
        } catch (Exception e) {
        }
        try {
            playgroundComponent.setBadgeText(jsonObject.getString(TAG_NAME_BADGE_TEXT));
        } catch (Exception e) {
        }
        try {
            playgroundComponent.setBadgeTextColor(jsonObject.getString(TAG_NAME_BADGE_TEXT_COLOR));
        } catch (Exception e) {
        }
        try {
            playgroundComponent.setBadgeBgColor(jsonObject.getString(TAG_NAME_BADGE_BG_COLOR));
        } catch (Exception e) {
        }
        try {
            playgroundComponent.setAvailable(jsonObject.getBoolean(TAG_NAME_AVAILABLE));
        } catch (Exception e) {
        }
        try {
            playgroundComponent.setCompatible(jsonObject.getString(TAG_NAME_COMPATIBLE));
        } catch (Exception e) {
        }
        // Example: "Pop, Rock,,Jazz " gives the list [Pop, Rock, Jazz], with blank pieces dropped.
        // The set removes duplicates but the list keeps them, so "Pop,Pop" gives the list [Pop,
        // Pop] and the set {Pop}.
        try {
            String category = playgroundComponent.getCategory();
            if (Utilities.isNotEmpty(category)) {
                String[] categories = category.split(SPLIT_BY_COMMA);
                HashSet<String> categoriesHashSet = new HashSet<>();
                ArrayList<String> categoriesArrayList = new ArrayList<>();
                for (int i = 0; i < categories.length; i++) {
                    String categoryValue = categories[i];
                    if (Utilities.isNotEmpty(categoryValue)) {
                        String trimmedCategory = categoryValue.trim();
                        if (Utilities.isNotEmpty(trimmedCategory)) {
                            categoriesHashSet.add(trimmedCategory);
                            categoriesArrayList.add(trimmedCategory);
                        }
                    }
                }
                playgroundComponent.setCategoriesHashSet(categoriesHashSet);
                playgroundComponent.setCategoriesArrayList(categoriesArrayList);
            }
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        try {
            // Requires parseSliders to have run first. With an empty map this step is skipped.
            // With a null map the call throws, counts as a parse failure and leaves the mixers
            // list unset.
            if (!MyApplication.playgroundSliderComponentsMap.isEmpty()) {
                String mixers = playgroundComponent.getMixers();
                if (Utilities.isNotEmpty(mixers)) {
                    String[] mixersArray = mixers.split(SPLIT_BY_COMMA);
                    ArrayList<String> mixersArrayList = new ArrayList<>();
                    for (int i = 0; i < mixersArray.length; i++) {
                        String mixer = mixersArray[i];
                        if (Utilities.isNotEmpty(mixer)) {
                            String trimmedMixer = mixer.trim();
                            if (Utilities.isNotEmpty(trimmedMixer)) {
                                mixersArrayList.add(trimmedMixer);
                            }
                        }
                    }
                    playgroundComponent.setMixersArrayList(mixersArrayList);
                    if (!mixersArrayList.isEmpty()) {
                        ArrayList<SliderComponent> sliderComponents = new ArrayList<>();
                        for (int i = 0; i < mixersArrayList.size(); i++) {
                            String mixer = mixersArrayList.get(i);
                            // Sliders follow the order of the mixers string; names with no
                            // matching slider key are skipped, so "voice, drums" with only voice
                            // known gives one slider.
                            if (MyApplication.playgroundSliderComponentsMap.containsKey(mixer)) {
                                sliderComponents.add(MyApplication.playgroundSliderComponentsMap.get(mixer));
                            }
                        }
                        // With no matches the slider list stays unset rather than empty.
                        if (!sliderComponents.isEmpty()) {
                            playgroundComponent.setSliderComponents(sliderComponents);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (!parsePlaygroundComponentException) {
                Log.e("parsing_log", "exception in playground component: " + e.getMessage());
            }
            exception = true;
        }
        if (exception) {
            parsePlaygroundComponentException = true;
        }
        return playgroundComponent;
    }

    /**
     * Parses the playground feed: first the slider definitions, then the Sing mode array that
     * refers to them. Empty input does nothing. A JSON syntax error is logged, while the two steps
     * catch their own failures.
     */
    public static void parsePlaygroundJson(Context context, String json) {
        System.currentTimeMillis();
        if (Utilities.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Order matters: parsePlaygroundComponent resolves each component's mixers through
                // the slider map that parseSliders fills.
                parseSliders(context, jsonObject);
                parsePlaygroundByMode(context, jsonObject, TAG_NAME_SING_CAPITAL);
            } catch (Exception e) {
                Utilities.logCat(new StringBuilder("parsePlaygroundJson: ").append(e.toString()).toString());
            }
        }
    }

    /**
     * Builds one Playlist from a Playlists entry and returns null when both dates are present and
     * the current time lies outside them. Failed fields are logged while the static flag is unset.
     * The playlist is still returned, and parseSongbookJson keeps it only if its id and name are
     * non-empty.
     */
    public static Playlist parsePlaylist(Context context, JSONObject jsonObject) {
        Playlist playlist = new Playlist();
        boolean exception = parsePlaylistException;
        try {
            // playlistid is read as a number and stored as text, the form MyApplication.playlists
            // uses as its key.
            int playlistId = jsonObject.getInt(TAG_NAME_PLAYLIST_ID);
            playlist.setId(String.valueOf(playlistId));
        } catch (Exception e) {
            if (!parsePlaylistException) {
                Log.e("parsing_log", "exception in playlist: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String playlistName = jsonObject.getString(TAG_NAME_PLAYLIST_NAME);
            playlist.setName(playlistName);
        } catch (Exception e) {
            if (!parsePlaylistException) {
                Log.e("parsing_log", "exception in playlist: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String songStyle = jsonObject.getString(TAG_NAME_SONG_STYLE);
            playlist.setSongStyle(songStyle);
        } catch (Exception e) {
            if (!parsePlaylistException) {
                Log.e("parsing_log", "exception in playlist: " + e.getMessage());
            }
            exception = true;
        }
        try {
            String songStyleIcon = jsonObject.getString(TAG_NAME_SONG_STYLE_ICON);
            playlist.setSongStyleIcon(songStyleIcon);
        } catch (Exception e) {
            if (!parsePlaylistException) {
                Log.e("parsing_log", "exception in playlist: " + e.getMessage());
            }
            exception = true;
        }
        try {
            boolean visible = jsonObject.getBoolean(TAG_NAME_VISIBLE);
            playlist.setVisible(visible);
        } catch (Exception e) {
            if (!parsePlaylistException) {
                Log.e("parsing_log", "exception in playlist: " + e.getMessage());
            }
            exception = true;
        }
        String dateFrom;
        try {
            dateFrom = jsonObject.getString(TAG_NAME_DATE_FROM);
        } catch (Exception e) {
            if (!parsePlaylistException) {
                Log.e("parsing_log", "exception in playlist: " + e.getMessage());
            }
            exception = true;
            dateFrom = null;
        }
        String dateTo;
        try {
            dateTo = jsonObject.getString(TAG_NAME_DATE_TO);
        } catch (Exception e) {
            if (!parsePlaylistException) {
                Log.e("parsing_log", "exception in playlist: " + e.getMessage());
            }
            exception = true;
            dateTo = null;
        }
        try {
            if (Utilities.isNotEmpty(dateFrom) && Utilities.isNotEmpty(dateTo)) {
                boolean insideDates = TimeUtils.checkIfCurrentTimeInBetweenDates(context, dateFrom, dateTo);
                if (!insideDates) {
                    // Returning here skips the flag update at the end, so the logging flag is
                    // stored only for playlists that pass the date check.
                    return null;
                }
            }
        } catch (Exception e) {
            if (!parsePlaylistException) {
                Log.e("parsing_log", "exception in playlist: " + e.getMessage());
            }
            exception = true;
        }
        if (exception) {
            parsePlaylistException = true;
        }
        return playlist;
    }

    /**
     * Builds one editor Preset with its id, name, icon, VIP level, visibility, owning menu id and
     * a name-keyed map of functions. Functions are kept when they pass Function.isOK, and any kept
     * function that needs the expanded dialog marks the whole preset the same way.
     */
    public static Preset parsePreset(Context context, JSONObject jsonObject, Menu menu) {
        Preset preset = new Preset();
        try {
            preset.setId(jsonObject.getString(TAG_NAME_PRESET_ID));
        } catch (Exception e) {
        }
        try {
            preset.setName(jsonObject.getString(TAG_NAME_PRESET_NAME));
        } catch (Exception e) {
        }
        try {
            preset.setIcon(jsonObject.getString(TAG_NAME_PRESET_ICON));
        } catch (Exception e) {
        }
        try {
            preset.setVip(jsonObject.getInt(TAG_NAME_VIP_ANDROID_WITH_UNDERSCORE));
        } catch (Exception e) {
        }
        try {
            preset.setVisible(jsonObject.getInt(TAG_NAME_VISIBLE));
        } catch (Exception e) {
        }
        // A null menu leaves the preset without a menu id; parseMenu passes its own menu, whose id
        // is already set.
        if (menu != null) {
            preset.setMenuId(menu.getId());
        }
        try {
            JSONArray functionsJsonArray = jsonObject.getJSONArray(TAG_NAME_FUNC_NAMES);
            if (functionsJsonArray != null && functionsJsonArray.length() > 0) {
                LinkedHashMap<String, Function> functions = new LinkedHashMap<>();
                for (int i = 0; i < functionsJsonArray.length(); i++) {
                    // A funcnames entry that is not an object stops this loop, and the functions
                    // gathered so far are discarded with it.
                    JSONObject functionJsonObject = functionsJsonArray.getJSONObject(i);
                    if (functionJsonObject != null) {
                        Function function = parseFunction(context, functionJsonObject);
                        if (Function.isOK(function)) {
                            if (function.isExpandDialog()) {
                                preset.setExpandDialog(true);
                            }
                            functions.put(function.getName(), function);
                        }
                    }
                }
                if (!functions.isEmpty()) {
                    preset.setFunctions(functions);
                }
            }
        } catch (Exception e) {
        }
        return preset;
    }

    /**
     * Reads the key and speed limits for regular and VIP users, and the two VIP logic flags. Each
     * missing field is logged on every call and stays at the RCLAdjustAudio default.
     */
    public static RCLAdjustAudio parseRCLAdjustAudio(Context context, JSONObject jsonObject) {
        RCLAdjustAudio adjustAudio = new RCLAdjustAudio();
        try {
            adjustAudio.setKeyMin(jsonObject.getInt(TAG_NAME_KEY_MIN));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            adjustAudio.setKeyMinVip(jsonObject.getInt(TAG_NAME_KEY_MIN_VIP));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            adjustAudio.setKeyMax(jsonObject.getInt(TAG_NAME_KEY_MAX));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            adjustAudio.setKeyMaxVip(jsonObject.getInt(TAG_NAME_KEY_MAX_VIP));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            // Speed limits are read as doubles, which allows fractional rates, while the key
            // limits above are read as ints.
            adjustAudio.setSpeedMin(jsonObject.getDouble(TAG_NAME_SPEED_MIN));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            adjustAudio.setSpeedMinVip(jsonObject.getDouble(TAG_NAME_SPEED_MIN_VIP));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            adjustAudio.setSpeedMax(jsonObject.getDouble(TAG_NAME_SPEED_MAX));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            adjustAudio.setSpeedMaxVip(jsonObject.getDouble(TAG_NAME_SPEED_MAX_VIP));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            adjustAudio.setKeyVipLogic(jsonObject.getBoolean(TAG_NAME_KEY_VIP_LOGIC));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        try {
            adjustAudio.setSpeedVipLogic(jsonObject.getBoolean(TAG_NAME_SPEED_VIP_LOGIC));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl adjust audio: " + e.getMessage());
        }
        return adjustAudio;
    }

    /**
     * Reads the single delta-milliseconds value; a missing value keeps the RCLAdjustBluetooth
     * default.
     */
    public static RCLAdjustBluetooth parseRCLAdjustBluetooth(Context context, JSONObject jsonObject) {
        RCLAdjustBluetooth adjustBluetooth = new RCLAdjustBluetooth();
        try {
            adjustBluetooth.setDeltaMillis(jsonObject.getInt(TAG_NAME_DELTA_MILLIS));
        } catch (Exception e) {
        }
        return adjustBluetooth;
    }

    /**
     * Reads the advertisement settings: six integer topic values and four popup text keys for the
     * watch-ad and unlock-features dialogs. All of them are optional and fail silently.
     */
    public static RCLAdvertisement parseRCLAdvertisement(Context context, JSONObject jsonObject) {
        RCLAdvertisement advertisement = new RCLAdvertisement();
        try {
            advertisement.setTopicStyles(jsonObject.getInt(TAG_NAME_VIP_ANDROID_TOPIC_STYLES));
        } catch (Exception e) {
        }
        try {
            advertisement.setTopicFullSong(jsonObject.getInt(TAG_NAME_VIP_ANDROID_TOPIC_FULL_SONG));
        } catch (Exception e) {
        }
        try {
            advertisement.setTopicSelectParts(jsonObject.getInt(TAG_NAME_VIP_ANDROID_TOPIC_SELECT_PARTS));
        } catch (Exception e) {
        }
        try {
            advertisement.setTopicAi(jsonObject.getInt(TAG_NAME_VIP_ANDROID_TOPIC_AI));
        } catch (Exception e) {
        }
        try {
            advertisement.setTopicEditorSave(jsonObject.getInt(TAG_NAME_VIP_ANDROID_TOPIC_EDITOR_SAVE));
        } catch (Exception e) {
        }
        try {
            advertisement.setTopicEditorEffects(jsonObject.getInt(TAG_NAME_VIP_ANDROID_TOPIC_EDITOR_EFFECTS));
        } catch (Exception e) {
        }
        try {
            advertisement.setWatchAdTitle(jsonObject.getString(TAG_NAME_VIP_ANDROID_WATCH_AD_TITLE));
        } catch (Exception e) {
        }
        try {
            advertisement.setWatchAdDescription(jsonObject.getString(TAG_NAME_VIP_ANDROID_WATCH_AD_DESCRIPTION));
        } catch (Exception e) {
        }
        try {
            advertisement.setUnlockFeaturesTitle(jsonObject.getString(TAG_NAME_VIP_ANDROID_UNLOCK_FEATURES_TITLE));
        } catch (Exception e) {
        }
        try {
            advertisement.setUnlockFeaturesDescription(jsonObject.getString(TAG_NAME_VIP_ANDROID_UNLOCK_FEATURES_DESCRIPTION));
        } catch (Exception e) {
        }
        return advertisement;
    }

    /**
     * Reads the two build-number thresholds for an update prompt and a forced upgrade, logging
     * each one that is missing.
     */
    public static RCLBuildVersion parseRCLBuildVersion(Context context, JSONObject jsonObject) {
        RCLBuildVersion buildVersion = new RCLBuildVersion();
        try {
            buildVersion.setMinForUpdate(jsonObject.getInt(TAG_NAME_ANDROID_MIN_FOR_UPDATE));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl build version: " + e.getMessage());
        }
        try {
            buildVersion.setMinForForceUpgrade(jsonObject.getInt(TAG_NAME_ANDROID_MIN_FOR_FORCE_UPGRADE));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl build version: " + e.getMessage());
        }
        return buildVersion;
    }

    /**
     * Reads the AI song settings: the enable flag, the start and end expressions, search keywords,
     * three package names and quantities with their discount variants, AI song quantities per
     * period, trial and free song counts, and a few flags. Every field is optional and fails
     * silently.
     */
    public static RCLChatGPT parseRCLChatGPT(Context context, JSONObject jsonObject) {
        RCLChatGPT chatGPT = new RCLChatGPT();
        try {
            chatGPT.setEnable(jsonObject.getBoolean(TAG_NAME_ENABLED));
        } catch (Exception e) {
        }
        ArrayList<String> searchKeywords = null;
        try {
            // An empty expression is stored as null instead of empty text, so callers need to test
            // only for null; a missing key leaves the default.
            chatGPT.setStartExpression(!Utilities.isNotEmpty(jsonObject.getString(TAG_NAME_START_EXPRESSION_CHAT_GPT)) ? null
                    : jsonObject.getString(TAG_NAME_START_EXPRESSION_CHAT_GPT));
        } catch (Exception e) {
        }
        try {
            chatGPT.setEndExpression(!Utilities.isNotEmpty(jsonObject.getString(TAG_NAME_END_EXPRESSION_CHAT_GPT)) ? null
                    : jsonObject.getString(TAG_NAME_END_EXPRESSION_CHAT_GPT));
        } catch (Exception e) {
        }
        // Gson converts the keyword array to a list of strings; if the key is missing, the list
        // stays null.
        try {
            searchKeywords = new Gson().fromJson(jsonObject.getJSONArray(TAG_NAME_SEARCH_KEYWORDS).toString(),
                    new TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
        }
        // The setter runs even when parsing failed, so a missing keyword array sets the keywords
        // to null over any default.
        try {
            chatGPT.setSearchKeywords(searchKeywords);
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageName1(jsonObject.getString(TAG_NAME_PACKAGE_NAME_1));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageName2(jsonObject.getString(TAG_NAME_PACKAGE_NAME_2));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageName3(jsonObject.getString(TAG_NAME_PACKAGE_NAME_3));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageQuantity1(jsonObject.getInt(TAG_NAME_PACKAGE_QUANTITY_1));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageQuantity2(jsonObject.getInt(TAG_NAME_PACKAGE_QUANTITY_2));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageQuantity3(jsonObject.getInt(TAG_NAME_PACKAGE_QUANTITY_3));
        } catch (Exception e) {
        }
        try {
            chatGPT.setSearchMaxChars(jsonObject.getInt(TAG_NAME_SEARCH_MAX_CHARS));
        } catch (Exception e) {
        }
        try {
            chatGPT.setLyricsDelay(jsonObject.getInt(TAG_NAME_LYRICS_DELAY));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageName1Discount(jsonObject.getString(TAG_NAME_PACKAGE_NAME_1_DISCOUNT));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageName2Discount(jsonObject.getString(TAG_NAME_PACKAGE_NAME_2_DISCOUNT));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageName3Discount(jsonObject.getString(TAG_NAME_PACKAGE_NAME_3_DISCOUNT));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageQuantity1Discount(jsonObject.getInt(TAG_NAME_PACKAGE_QUANTITY_1_DISCOUNT));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageQuantity2Discount(jsonObject.getInt(TAG_NAME_PACKAGE_QUANTITY_2_DISCOUNT));
        } catch (Exception e) {
        }
        try {
            chatGPT.setPackageQuantity3Discount(jsonObject.getInt(TAG_NAME_PACKAGE_QUANTITY_3_DISCOUNT));
        } catch (Exception e) {
        }
        try {
            chatGPT.setQuantityWeeklyAiSongs(jsonObject.getInt(TAG_NAME_QUANTITY_WEEKLY_AI_SONGS));
        } catch (Exception e) {
        }
        try {
            chatGPT.setQuantityMonthlyAiSongs(jsonObject.getInt(TAG_NAME_QUANTITY_MONTHLY_AI_SONGS));
        } catch (Exception e) {
        }
        try {
            chatGPT.setQuantityYearlyAiSongs(jsonObject.getInt(TAG_NAME_QUANTITY_YEARLY_AI_SONGS));
        } catch (Exception e) {
        }
        try {
            chatGPT.setTrialQuantity(jsonObject.getInt(TAG_NAME_TRIAL_QUANTITY));
        } catch (Exception e) {
        }
        try {
            chatGPT.setNumFreeSongs(jsonObject.getInt(TAG_NAME_NUM_FREE_SONGS));
        } catch (Exception e) {
        }
        try {
            chatGPT.setSingFullSong(jsonObject.getBoolean(TAG_NAME_SING_FULL_SONG));
        } catch (Exception e) {
        }
        try {
            chatGPT.setDefaultSectionName(jsonObject.getString(TAG_NAME_DEFAULT_SECTION_NAME));
        } catch (Exception e) {
        }
        return chatGPT;
    }

    /**
     * Reads the two compressor parameter maps from root-level objects, each holding parallel
     * params and values arrays. Each map has its own try block, so a broken headphones object
     * leaves the no-headphones map unaffected.
     */
    public static RCLCompressor parseRCLCompressor(Context context, JSONObject jsonObject) {
        RCLCompressor compressor = new RCLCompressor();
        try {
            if (jsonObject.has(TAG_NAME_COMPRESSOR_HEADPHONES)) {
                JSONObject headphonesJsonObject = jsonObject.getJSONObject(TAG_NAME_COMPRESSOR_HEADPHONES);
                if (headphonesJsonObject != null && headphonesJsonObject.has(TAG_NAME_PARAMS) && headphonesJsonObject.has(TAG_NAME_VALUES)) {
                    JSONArray paramsJsonArray = headphonesJsonObject.getJSONArray(TAG_NAME_PARAMS);
                    JSONArray valuesJsonArray = headphonesJsonObject.getJSONArray(TAG_NAME_VALUES);
                    // Both arrays must be non-empty and equal in length; params [a, b] with values
                    // [1] is ignored completely.
                    if (paramsJsonArray.length() > 0 && valuesJsonArray.length() > 0 && paramsJsonArray.length() == valuesJsonArray.length()) {
                        HashMap<String, String> headphones = new HashMap<>();
                        for (int i = 0; i < paramsJsonArray.length(); i++) {
                            String param = paramsJsonArray.getString(i);
                            String value = valuesJsonArray.getString(i);
                            // Pairs are matched by position. A pair with an empty name or value is
                            // left out, and a repeated name keeps its last value: params [a, b, a]
                            // with values [1, "", 3] gives {a: 3}.
                            if (Utilities.isNotEmpty(param) && Utilities.isNotEmpty(value)) {
                                headphones.put(param, value);
                            }
                        }
                        // The map is set even if every pair was dropped, which leaves an empty
                        // map.
                        compressor.setHeadphones(headphones);
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            if (jsonObject.has(TAG_NAME_COMPRESSOR_NO_HEADPHONES)) {
                JSONObject noHeadphonesJsonObject = jsonObject.getJSONObject(TAG_NAME_COMPRESSOR_NO_HEADPHONES);
                if (noHeadphonesJsonObject != null && noHeadphonesJsonObject.has(TAG_NAME_PARAMS) && noHeadphonesJsonObject.has(TAG_NAME_VALUES)) {
                    JSONArray paramsJsonArray = noHeadphonesJsonObject.getJSONArray(TAG_NAME_PARAMS);
                    JSONArray valuesJsonArray = noHeadphonesJsonObject.getJSONArray(TAG_NAME_VALUES);
                    if (paramsJsonArray.length() > 0 && valuesJsonArray.length() > 0 && paramsJsonArray.length() == valuesJsonArray.length()) {
                        HashMap<String, String> noHeadphones = new HashMap<>();
                        for (int i = 0; i < paramsJsonArray.length(); i++) {
                            String param = paramsJsonArray.getString(i);
                            String value = valuesJsonArray.getString(i);
                            if (Utilities.isNotEmpty(param) && Utilities.isNotEmpty(value)) {
                                noHeadphones.put(param, value);
                            }
                        }
                        compressor.setNoHeadphones(noHeadphones);
                    }
                }
            }
        } catch (Exception e) {
        }
        return compressor;
    }

    /**
     * Reads the editor limits and defaults: the sync range, the default voice and music slider
     * positions, the save VIP level and the default theme name. All are optional and fail
     * silently.
     */
    public static RCLEditor parseRCLEditor(Context context, JSONObject jsonObject) {
        RCLEditor editor = new RCLEditor();
        try {
            editor.setSyncMin(jsonObject.getInt(TAG_NAME_SYNC_MIN));
        } catch (Exception e) {
        }
        try {
            editor.setSyncMax(jsonObject.getInt(TAG_NAME_SYNC_MAX));
        } catch (Exception e) {
        }
        try {
            editor.setDefaultSliderVoice(jsonObject.getInt(TAG_NAME_DEFAULT_SLIDER_VOICE));
        } catch (Exception e) {
        }
        try {
            editor.setDefaultSliderMusic(jsonObject.getInt(TAG_NAME_DEFAULT_SLIDER_MUSIC));
        } catch (Exception e) {
        }
        try {
            editor.setSaveVip(jsonObject.getInt(TAG_NAME_SAVE_VIP_ANDROID));
        } catch (Exception e) {
        }
        try {
            editor.setDefaultTheme(jsonObject.getString(TAG_NAME_DEFAULT_THEME));
        } catch (Exception e) {
        }
        return editor;
    }

    /**
     * Reads the two boolean switches of the custom events section; a missing value keeps the
     * RCLEvents default.
     */
    public static RCLEvents parseRCLEvents(Context context, JSONObject jsonObject) {
        RCLEvents events = new RCLEvents();
        try {
            events.setFirebaseAnalytics(jsonObject.getBoolean(TAG_NAME_FIREBASE));
        } catch (Exception e) {
        }
        try {
            events.setMixPanel(jsonObject.getBoolean(TAG_NAME_MIX_PANEL));
        } catch (Exception e) {
        }
        return events;
    }

    /**
     * Reads four guide slider defaults: singer and background, each with and without headphones.
     */
    public static RCLGuide parseRCLGuide(Context context, JSONObject jsonObject) {
        RCLGuide guide = new RCLGuide();
        try {
            guide.setDefaultSingerHeadphonesValueSlider(jsonObject.getInt(TAG_NAME_DEFAULT_SLIDER));
        } catch (Exception e) {
        }
        try {
            // These three keys are written inline rather than as TAG_NAME constants.
            guide.setDefaultSingerNoHeadphonesValueSlider(jsonObject.getInt("defaultslidernoheadphonesandroid"));
        } catch (Exception e) {
        }
        try {
            guide.setDefaultBgHeadphonesValueSlider(jsonObject.getInt("defaultbgheadphonesandroid"));
        } catch (Exception e) {
        }
        try {
            guide.setDefaultBgNoHeadphonesValueSlider(jsonObject.getInt("defaultbgnoheadphonesandroid"));
        } catch (Exception e) {
        }
        return guide;
    }

    /**
     * Reads the recording volume multiplier and the hear-yourself headphones slider default. The
     * default uses the same key as the guide's singer default, but inside a different object.
     */
    public static RCLHearYourself parseRCLHearYourself(Context context, JSONObject jsonObject) {
        RCLHearYourself hearYourself = new RCLHearYourself();
        try {
            hearYourself.setVolumeRecordingMultiplierHeadphones(jsonObject.getInt(TAG_NAME_RECORD_VOLUME));
        } catch (Exception e) {
        }
        try {
            hearYourself.setDefaultHearYourselfHeadphonesValueSlider(jsonObject.getInt(TAG_NAME_DEFAULT_SLIDER));
        } catch (Exception e) {
        }
        return hearYourself;
    }

    /**
     * Reads the mini player style key and two millisecond values read as long, logging each
     * missing value.
     */
    public static RCLMiniPlayer parseRCLMiniPlayer(Context context, JSONObject jsonObject) {
        RCLMiniPlayer miniPlayer = new RCLMiniPlayer();
        try {
            miniPlayer.setKey(jsonObject.getString(TAG_NAME_TUTORIAL_STYLE_NAME));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl recover data: " + e.getMessage());
        }
        try {
            miniPlayer.setUnlockBgMillis(jsonObject.getLong(TAG_NAME_TUTORIAL_UNLOCK_BG_MS));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl recover data: " + e.getMessage());
        }
        try {
            miniPlayer.setPreviewTime(jsonObject.getLong(TAG_NAME_PREVIEW_TIME));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl recover data: " + e.getMessage());
        }
        return miniPlayer;
    }

    /**
     * Reads the reverb switch and eight integer reverb parameters; any missing one silently keeps
     * the RCLRecordingReverb default.
     */
    public static RCLRecordingReverb parseRCLRecordingReverb(Context context, JSONObject jsonObject) {
        RCLRecordingReverb recordingReverb = new RCLRecordingReverb();
        try {
            recordingReverb.setEnableReverb(jsonObject.getBoolean(TAG_NAME_ENABLE_REVERB));
        } catch (Exception e) {
        }
        try {
            recordingReverb.setRoomSize(jsonObject.getInt(TAG_NAME_ROOM_SIZE));
        } catch (Exception e) {
        }
        try {
            recordingReverb.setPreDelay(jsonObject.getInt(TAG_NAME_PRE_DELAY));
        } catch (Exception e) {
        }
        try {
            recordingReverb.setHfDamping(jsonObject.getInt(TAG_NAME_HF_DAMPING));
        } catch (Exception e) {
        }
        try {
            recordingReverb.setToneLow(jsonObject.getInt(TAG_NAME_TONE_LOW));
        } catch (Exception e) {
        }
        try {
            recordingReverb.setToneHigh(jsonObject.getInt(TAG_NAME_TONE_HIGH));
        } catch (Exception e) {
        }
        try {
            recordingReverb.setWetGain(jsonObject.getInt(TAG_NAME_WET_GAIN));
        } catch (Exception e) {
        }
        try {
            recordingReverb.setDryGain(jsonObject.getInt(TAG_NAME_DRY_GAIN));
        } catch (Exception e) {
        }
        try {
            recordingReverb.setStereoWidth(jsonObject.getInt(TAG_NAME_STEREO_WIDTH));
        } catch (Exception e) {
        }
        return recordingReverb;
    }

    /**
     * Reads the email value into an RCLRecoverData built with the context, logging it when it is
     * missing.
     */
    public static RCLRecoverData parseRCLRecoverData(Context context, JSONObject jsonObject) {
        RCLRecoverData recoverData = new RCLRecoverData(context);
        try {
            recoverData.setEmail(jsonObject.getString(TAG_NAME_EMAIL));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl recover data: " + e.getMessage());
        }
        return recoverData;
    }

    /**
     * Reads the review interval value, logging it when it is missing.
     */
    public static RCLReview parseRCLReview(Context context, JSONObject jsonObject) {
        RCLReview review = new RCLReview();
        try {
            review.setIntervals(jsonObject.getInt(TAG_NAME_REVIEW_INTERVALS_ANDROID));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl review: " + e.getMessage());
        }
        return review;
    }

    /**
     * Reads the SDK switches and placement values. Only the first two log when missing; the
     * placements and the remaining switches fail silently. The first placement is read as an int,
     * the other two as strings.
     */
    public static RCLSdk parseRCLSdk(Context context, JSONObject jsonObject) {
        RCLSdk sdk = new RCLSdk();
        try {
            sdk.setFentenoEnabled(jsonObject.getBoolean(TAG_NAME_FENTENO_ENABLED_ANDROID));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl sdk: " + e.getMessage());
        }
        try {
            sdk.setSearchEnabled(jsonObject.getBoolean(TAG_NAME_SEARCH_ENABLED_ANDROID));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl sdk: " + e.getMessage());
        }
        try {
            sdk.setFentenoPlacement(jsonObject.getInt(TAG_NAME_FENTENO_PLACEMENT_ANDROID));
        } catch (Exception e) {
        }
        try {
            sdk.setFentenoPlacementAI(jsonObject.getString(TAG_NAME_FENTENO_PLACEMENT_AI_ANDROID));
        } catch (Exception e) {
        }
        try {
            sdk.setFentenoPlacementDiscountAI(jsonObject.getString(TAG_NAME_FENTENO_PLACEMENT_DISCOUNT_AI_ANDROID));
        } catch (Exception e) {
        }
        try {
            sdk.setIronSourceEnabled(jsonObject.getBoolean(TAG_NAME_IRON_SOURCE_ENABLED_ANDROID));
        } catch (Exception e) {
        }
        try {
            sdk.setAdMobEnabled(jsonObject.getBoolean(TAG_NAME_AD_MOB_ENABLED_ANDROID));
        } catch (Exception e) {
        }
        return sdk;
    }

    /**
     * Reads the search url and the errorlogic array of messages, which becomes a map from error
     * code to message.
     */
    public static RCLSearch parseRCLSearch(Context context, JSONObject jsonObject) {
        RCLSearch search = new RCLSearch();
        try {
            search.setUrl(jsonObject.getString(TAG_NAME_URL));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl search: " + e.getMessage());
        }
        try {
            JSONArray errorLogicJsonArray = jsonObject.getJSONArray(TAG_NAME_ERROR_LOGIC);
            if (errorLogicJsonArray != null && errorLogicJsonArray.length() > 0) {
                HashMap<Integer, String> errorMap = new HashMap<>();
                // error codes are counted from 1
                for (int i = 0; i < errorLogicJsonArray.length(); i++) {
                    String errorMessage = errorLogicJsonArray.getString(i);
                    // A blank message is stored as empty text, so every code up to the array
                    // length has an entry: ["A", "", "B"] gives {1: A, 2: "", 3: B}.
                    if (!Utilities.isNotEmpty(errorMessage)) {
                        errorMessage = "";
                    }
                    errorMap.put(i + 1, errorMessage);
                }
                search.setErrorMap(errorMap);
            }
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl search: " + e.getMessage());
        }
        return search;
    }

    /**
     * Reads the number of days for clearing the cache; a missing value keeps the default.
     */
    public static RCLSettings parseRCLSettings(Context context, JSONObject jsonObject) {
        RCLSettings settings = new RCLSettings();
        try {
            settings.setClearCacheDays(jsonObject.getInt(TAG_NAME_CLEAR_CACHE_DAYS));
        } catch (Exception e) {
        }
        return settings;
    }

    /**
     * Reads the snip start and end expressions, storing empty ones as null. It also reads the
     * millisecond values used to fix and fade the snip window, and a default section name. Each
     * missing value is logged.
     */
    public static RCLSnip parseRCLSnip(Context context, JSONObject jsonObject) {
        RCLSnip snip = new RCLSnip();
        try {
            snip.setStartExpression(!Utilities.isNotEmpty(jsonObject.getString(TAG_NAME_START_EXPRESSION)) ? null
                    : jsonObject.getString(TAG_NAME_START_EXPRESSION));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            // The same null-for-empty rule as the start expression, written with the branches
            // swapped.
            snip.setEndExpression(Utilities.isNotEmpty(jsonObject.getString(TAG_NAME_END_EXPRESSION))
                    ? jsonObject.getString(TAG_NAME_END_EXPRESSION) : null);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            snip.setSnipMillisFallback(jsonObject.getInt(TAG_NAME_SNIP_MILLIS_FALLBACK));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            snip.setFixStartTimeMillis(jsonObject.getInt(TAG_NAME_FIX_START_TIME_MILLIS));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            snip.setFixEndTimeMillis(jsonObject.getInt(TAG_NAME_FIX_END_TIME_MILLIS));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            snip.setFadeEndTimeMillis(jsonObject.getInt(TAG_NAME_FADE_END_TIME_MILLIS));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            snip.setMinSnipWindowMillis(jsonObject.getInt(TAG_NAME_MIN_SNIP_WINDOW_MILLIS));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            snip.setFixMinEndTimeMillis(jsonObject.getInt(TAG_NAME_FIX_MIN_END_TIME_MILLIS));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            snip.setFixMaxEndTimeMillis(jsonObject.getInt(TAG_NAME_FIX_MAX_END_TIME_MILLIS));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        try {
            snip.setDefaultSectionName(jsonObject.getString(TAG_NAME_DEFAULT_SECTION_NAME));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl snip: " + e.getMessage());
        }
        return snip;
    }

    /**
     * Reads the genre id and the row where the songbook banners are placed, storing them as the
     * tab id and the row id.
     */
    public static RCLSongbookComponents parseRCLSongbookComponents(Context context, JSONObject jsonObject) {
        RCLSongbookComponents songbookComponents = new RCLSongbookComponents();
        try {
            songbookComponents.setTabId(jsonObject.getInt(TAG_NAME_BANNERS_LOCATION_GENRE_ID));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl recover data: " + e.getMessage());
        }
        try {
            songbookComponents.setRowId(jsonObject.getInt(TAG_NAME_BANNERS_LOCATION_ROW));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl recover data: " + e.getMessage());
        }
        return songbookComponents;
    }

    /**
     * Reads the history length and the two thresholds that parseSongbookJson uses when merging
     * recommended playlists. A playlist needs more than minToShow songs to stay, and at most
     * minSeeAll songs disables its see-all action.
     */
    public static RCLSongbookForYou parseRCLSongbookForYou(Context context, JSONObject jsonObject) {
        RCLSongbookForYou songbookForYou = new RCLSongbookForYou();
        try {
            songbookForYou.setHistoryLength(jsonObject.getInt(TAG_NAME_FOR_YOU_HISTORY_LENGTH));
        } catch (Exception e) {
        }
        try {
            songbookForYou.setMinToShow(jsonObject.getInt(TAG_NAME_FOR_YOU_MIN_TO_SHOW));
        } catch (Exception e) {
        }
        try {
            songbookForYou.setMinSeeAll(jsonObject.getInt(TAG_NAME_FOR_YOU_MIN_SEE_ALL));
        } catch (Exception e) {
        }
        return songbookForYou;
    }

    /**
     * Reads the terms-of-use and privacy policy links, logging each one that is missing.
     */
    public static RCLUrls parseRCLUrls(Context context, JSONObject jsonObject) {
        RCLUrls urls = new RCLUrls(context);
        try {
            urls.setTermsOfUse(jsonObject.getString(TAG_NAME_TERMS_OF_USE));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl urls: " + e.getMessage());
        }
        try {
            urls.setPrivacyPolicy(jsonObject.getString(TAG_NAME_PRIVACY_POLICY));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in rcl urls: " + e.getMessage());
        }
        return urls;
    }

    /**
     * Builds one recommended playlist and returns null when it is outside its date window, is not
     * visible, or fails RecommendedPlaylist.isNotOK. Every field is optional and fails silently,
     * so rejection comes only from those three checks.
     */
    public static RecommendedPlaylist parseRecommendedPlaylist(Context context, JSONObject jsonObject) {
        String dateFrom = null;
        try {
            dateFrom = jsonObject.getString(TAG_NAME_DATE_FROM);
        } catch (Exception e) {
        }
        String dateTo = null;
        try {
            dateTo = jsonObject.getString(TAG_NAME_DATE_TO);
        } catch (Exception e) {
        }
        // The date window is checked before the object is created; if the comparison throws, the
        // playlist is treated as inside its window.
        try {
            if (Utilities.isNotEmpty(dateFrom) && Utilities.isNotEmpty(dateTo)
                    && !TimeUtils.checkIfCurrentTimeInBetweenDates(context, dateFrom, dateTo)) {
                return null;
            }
        } catch (Exception e) {
        }
        RecommendedPlaylist recommendedPlaylist = new RecommendedPlaylist();
        try {
            recommendedPlaylist.setVisible(jsonObject.getBoolean(TAG_NAME_VISIBLE));
        } catch (Exception e) {
        }
        // When the visible key is missing, the RecommendedPlaylist default decides whether the
        // entry survives.
        if (!recommendedPlaylist.isVisible()) {
            return null;
        }
        try {
            recommendedPlaylist.setType(jsonObject.getString(TAG_NAME_TYPE));
        } catch (Exception e) {
        }
        try {
            recommendedPlaylist.setId(String.valueOf(jsonObject.getInt(TAG_NAME_ID)));
        } catch (Exception e) {
        }
        try {
            recommendedPlaylist.setTitle(jsonObject.getString(TAG_NAME_TITLE_1));
        } catch (Exception e) {
        }
        try {
            recommendedPlaylist.setSubTitle(jsonObject.getString(TAG_NAME_TITLE_2));
        } catch (Exception e) {
        }
        // A title and a subtitle that are both present switch the header to two lines;
        // parseSongbookJson copies this flag onto the matching playlist.
        if (Utilities.isNotEmpty(recommendedPlaylist.getTitle()) && Utilities.isNotEmpty(recommendedPlaylist.getSubTitle())) {
            recommendedPlaylist.setTwoLinesHeader(true);
        }
        try {
            recommendedPlaylist.setName(jsonObject.getString(TAG_NAME_NAME));
        } catch (Exception e) {
        }
        try {
            JSONArray songsJsonArray = jsonObject.getJSONArray(TAG_NAME_SONGS_LOWER_CASE);
            if (songsJsonArray != null && songsJsonArray.length() > 0) {
                ArrayList<String> songIds = new ArrayList<>();
                for (int i = 0; i < songsJsonArray.length(); i++) {
                    // Each song id has its own try block, so one bad entry is skipped without
                    // losing the rest; ids are stored as text.
                    try {
                        String songId = songsJsonArray.getString(i);
                        if (Utilities.isNotEmpty(songId)) {
                            songIds.add(songId);
                        }
                    } catch (Exception e) {
                    }
                }
                if (!songIds.isEmpty()) {
                    recommendedPlaylist.setSongIds(songIds);
                }
            }
        } catch (Exception e) {
        }
        if (RecommendedPlaylist.isNotOK(recommendedPlaylist)) {
            return null;
        }
        return recommendedPlaylist;
    }

    /**
     * Reads a segment's id, effect name, start and end times, scale and creation text, logging
     * each missing field; the segment is returned whatever fails.
     */
    public static Segment parseSegment(Context context, JSONObject segmentJson) {
        Segment segment = new Segment();
        try {
            String id = segmentJson.getString(TAG_NAME_ID);
            segment.setId(id);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in segment: " + e.getMessage());
        }
        try {
            String effectName = segmentJson.getString(TAG_NAME_EFFECT_NAME);
            segment.setEffectName(effectName);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in segment: " + e.getMessage());
        }
        try {
            int startTime = segmentJson.getInt(TAG_NAME_START_TIME);
            segment.setStartTime(startTime);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in segment: " + e.getMessage());
        }
        try {
            int endTime = segmentJson.getInt(TAG_NAME_END_TIME);
            segment.setEndTime(endTime);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in segment: " + e.getMessage());
        }
        try {
            String scale = segmentJson.getString(TAG_NAME_SCALE);
            segment.setScale(scale);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in segment: " + e.getMessage());
        }
        try {
            String createdAt = segmentJson.getString(TAG_NAME_CREATED_AT);
            segment.setCreatedAt(createdAt);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in segment: " + e.getMessage());
        }
        return segment;
    }

    /**
     * Reads a server file's id, type, name, status, creation text, number of parts and storage
     * path, logging each missing field and returning the object regardless.
     */
    public static ServerFile parseServerFile(Context context, JSONObject jsonObject) {
        ServerFile serverFile = new ServerFile();
        try {
            serverFile.setId(jsonObject.getString(TAG_NAME_ID));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in server file: " + e.getMessage());
        }
        try {
            serverFile.setFileType(jsonObject.getString(TAG_NAME_FILE_TYPE));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in server file: " + e.getMessage());
        }
        try {
            serverFile.setFileName(jsonObject.getString(TAG_NAME_FILE_NAME));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in server file: " + e.getMessage());
        }
        try {
            serverFile.setFileStatus(jsonObject.getString(TAG_NAME_FILE_STATUS));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in server file: " + e.getMessage());
        }
        try {
            serverFile.setCreatedAt(jsonObject.getString(TAG_NAME_CREATED_AT));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in server file: " + e.getMessage());
        }
        try {
            serverFile.setFilePartsAmount(jsonObject.getInt(TAG_NAME_FILE_PARTS_AMOUNT));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in server file: " + e.getMessage());
        }
        try {
            serverFile.setCfPath(jsonObject.getString(TAG_NAME_FILE_CF_PATH));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in server file: " + e.getMessage());
        }
        return serverFile;
    }

    /**
     * Reads one slider definition: its key (stored under the slider key), the on and off icon
     * names, a display name and a color. Missing values are logged, and parseSliders decides
     * acceptance through SliderComponent.isOK.
     */
    public static SliderComponent parseSliderComponent(Context context, JSONObject jsonObject) {
        SliderComponent sliderComponent = new SliderComponent();
        try {
            sliderComponent.setKey(jsonObject.getString(TAG_NAME_SLIDER));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in slider component: " + e.getMessage());
        }
        try {
            sliderComponent.setIconOn(jsonObject.getString(TAG_NAME_ICON_NAME_ON));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in slider component: " + e.getMessage());
        }
        try {
            sliderComponent.setIconOff(jsonObject.getString(TAG_NAME_ICON_NAME_OFF));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in slider component: " + e.getMessage());
        }
        try {
            sliderComponent.setName(jsonObject.getString(TAG_NAME_NAME));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in slider component: " + e.getMessage());
        }
        try {
            sliderComponent.setColor(jsonObject.getString(TAG_NAME_COLOR));
        } catch (Exception e) {
            Log.e("parsing_log", "exception in slider component: " + e.getMessage());
        }
        return sliderComponent;
    }

    /**
     * Fills MyApplication.playgroundSliderComponentsMap from the Sliders array, keyed by each
     * slider's key. The map is created on first use and is not cleared here, so sliders from
     * earlier loads remain and a repeated key is replaced.
     */
    public static void parseSliders(Context context, JSONObject jsonObject) {
        try {
            JSONArray slidersJsonArray = jsonObject.getJSONArray(TAG_NAME_SLIDERS_CAPITAL);
            if (slidersJsonArray != null && slidersJsonArray.length() > 0) {
                for (int i = 0; i < slidersJsonArray.length(); i++) {
                    JSONObject sliderJsonObject = slidersJsonArray.getJSONObject(i);
                    if (sliderJsonObject != null) {
                        SliderComponent sliderComponent = parseSliderComponent(context, sliderJsonObject);
                        if (SliderComponent.isOK(sliderComponent)) {
                            if (MyApplication.playgroundSliderComponentsMap == null) {
                                MyApplication.playgroundSliderComponentsMap = new HashMap<>();
                            }
                            MyApplication.playgroundSliderComponentsMap.put(sliderComponent.getKey(), sliderComponent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("parsing_log", "exception in overlay component: " + e.getMessage());
        }
    }

    /**
     * Parses the songbook feed into shared state on MyApplication in this order: tabs, per-country
     * tab orders, playlists, per-country playlist orders, playlist songs, recommended overrides,
     * banners. Later stages look up what earlier ones stored. Empty input still reports
     * onSongbookReady. An exception anywhere stops the remaining stages, keeps what was already
     * stored, and reports onError instead of onSongbookReady.
     */
    public static void parseSongbookJson(Context context, String json, ContentHelper.SongbookListener songbookListener) {
        long millis = System.currentTimeMillis();
        if (Utilities.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Tabs are keyed by genre id and added to any existing map; a tab with the same id
                // replaces the earlier one.
                if (jsonObject.has(TAG_NAME_GENRES)) {
                    JSONArray tabsJsonArray = jsonObject.getJSONArray(TAG_NAME_GENRES);
                    int tabsCount = tabsJsonArray.length();
                    if (tabsCount > 0) {
                        for (int i = 0; i < tabsCount; i++) {
                            JSONObject tabJsonObject = tabsJsonArray.getJSONObject(i);
                            if (tabJsonObject != null) {
                                Tab tab = parseTab(context, tabJsonObject);
                                if (Tab.isOK(tab)) {
                                    if (MyApplication.tabs == null) {
                                        MyApplication.tabs = new HashMap<>();
                                    }
                                    MyApplication.tabs.put(tab.getId(), tab);
                                }
                            }
                        }
                    }
                }
                if (jsonObject.has(TAG_NAME_GENRES_PER_COUNTRY)) {
                    JSONArray tabsPerCountryJsonArray = jsonObject.getJSONArray(TAG_NAME_GENRES_PER_COUNTRY);
                    int tabsPerCountryCount = tabsPerCountryJsonArray.length();
                    for (int i = 0; i < tabsPerCountryCount; i++) {
                        JSONObject tabPerCountryJsonObject = tabsPerCountryJsonArray.getJSONObject(i);
                        if (tabPerCountryJsonObject != null) {
                            String country;
                            try {
                                country = tabPerCountryJsonObject.getString(TAG_NAME_COUNTRY);
                            } catch (Exception e) {
                                Logs.d("parsing_log", "exception in songbook json: " + e.getMessage());
                                country = null;
                            }
                            // genreorder is read outside any inner try, so a country entry without
                            // it throws to the outer catch and ends the whole songbook parse.
                            if (Utilities.isNotEmpty(country)) {
                                JSONArray genresOrderJsonArray = tabPerCountryJsonObject.getJSONArray(TAG_NAME_GENRE_ORDER);
                                if (genresOrderJsonArray != null && genresOrderJsonArray.length() > 0) {
                                    ArrayList<Tab> tabsOrderList = new ArrayList<>();
                                    // The order list holds Tab objects resolved from the map built
                                    // in the first stage, in the order the ids are given; only
                                    // tabs that pass Tab.isOK are added.
                                    for (int n = 0; n < genresOrderJsonArray.length(); n++) {
                                        int tabId = genresOrderJsonArray.getInt(n);
                                        HashMap<Integer, Tab> tabs = MyApplication.tabs;
                                        if (tabs != null) {
                                            Tab tab = tabs.get(tabId);
                                            if (Tab.isOK(tab)) {
                                                tabsOrderList.add(tab);
                                            }
                                        }
                                    }
                                    // A country's list replaces any earlier list for that country;
                                    // a country whose ids resolve to no tabs is not stored.
                                    if (!tabsOrderList.isEmpty()) {
                                        if (MyApplication.tabsPerCountry == null) {
                                            MyApplication.tabsPerCountry = new HashMap<>();
                                        }
                                        MyApplication.tabsPerCountry.put(country, tabsOrderList);
                                    }
                                }
                            }
                        }
                    }
                }
                // Playlists are added to the existing map keyed by id, replacing entries with the
                // same id.
                if (jsonObject.has(TAG_NAME_PLAYLISTS)) {
                    JSONArray playlistsJsonArray = jsonObject.getJSONArray(TAG_NAME_PLAYLISTS);
                    int playlistsCount = playlistsJsonArray.length();
                    for (int i = 0; i < playlistsCount; i++) {
                        JSONObject playlistJsonObject = playlistsJsonArray.getJSONObject(i);
                        if (playlistJsonObject != null) {
                            Playlist playlist = parsePlaylist(context, playlistJsonObject);
                            // A playlist outside its date window comes back as null and is
                            // skipped, as is one without an id or a name.
                            if (playlist != null && Utilities.isNotEmpty(playlist.getId()) && Utilities.isNotEmpty(playlist.getName())) {
                                if (MyApplication.playlists == null) {
                                    MyApplication.playlists = new HashMap<>();
                                }
                                MyApplication.playlists.put(playlist.getId(), playlist);
                            }
                        }
                    }
                }
                if (jsonObject.has(TAG_NAME_PLAYLISTS_PER_COUNTRY)) {
                    JSONArray playlistPerCountryJsonArray = jsonObject.getJSONArray(TAG_NAME_PLAYLISTS_PER_COUNTRY);
                    int playlistPerCountryCount = playlistPerCountryJsonArray.length();
                    for (int i = 0; i < playlistPerCountryCount; i++) {
                        JSONObject playlistPerCountryJsonObject = playlistPerCountryJsonArray.getJSONObject(i);
                        if (playlistPerCountryJsonObject != null) {
                            String country;
                            try {
                                country = playlistPerCountryJsonObject.getString(TAG_NAME_COUNTRY);
                            } catch (Exception e) {
                                Logs.d("parsing_log", "exception in songbook json: " + e.getMessage());
                                country = null;
                            }
                            int genreId;
                            try {
                                genreId = playlistPerCountryJsonObject.getInt(TAG_NAME_GENRE_ID);
                            } catch (Exception e) {
                                Logs.d("parsing_log", "exception in songbook json: " + e.getMessage());
                                genreId = -1;
                            }
                            // Both the country and the genre id must be present, and the genre
                            // must already be in the tabs map from the first stage.
                            if (Utilities.isNotEmpty(country) && genreId != -1) {
                                HashMap<Integer, Tab> tabs = MyApplication.tabs;
                                if (tabs != null && tabs.containsKey(genreId)) {
                                    JSONArray playlistsOrderJsonArray = playlistPerCountryJsonObject.getJSONArray(TAG_NAME_PLAYLISTS_ORDER);
                                    if (playlistsOrderJsonArray != null && playlistsOrderJsonArray.length() > 0) {
                                        ArrayList<Integer> playlistPerTabOrder = new ArrayList<>();
                                        for (int n = 0; n < playlistsOrderJsonArray.length(); n++) {
                                            playlistPerTabOrder.add(playlistsOrderJsonArray.getInt(n));
                                        }
                                        if (MyApplication.tabsPlaylistsPerCountry == null) {
                                            MyApplication.tabsPlaylistsPerCountry = new HashMap<>();
                                        }
                                        // getOrDefault returns a new empty map for an unseen
                                        // country, which is then filled and put back. For country
                                        // US, genre 5 and order [10, 11] the result holds US → {5
                                        // → [10, 11]}, and another genre for US is added beside
                                        // it.
                                        HashMap<Integer, ArrayList<Integer>> playlistPerTabAndCountry = MyApplication.tabsPlaylistsPerCountry.getOrDefault(country, new HashMap<>());
                                        playlistPerTabAndCountry.put(genreId, playlistPerTabOrder);
                                        MyApplication.tabsPlaylistsPerCountry.put(country, playlistPerTabAndCountry);
                                    }
                                }
                            }
                        }
                    }
                }
                // The saved recommended results are loaded before the songs stage because their
                // ids protect playlists from removal below, and their contents are merged
                // afterwards.
                ArrayList<RecommendedPlaylist> recommendedPlaylistsResults = MySharedPreferences.getRecommendedPlaylistsResults(context);
                HashSet<String> recommendedPlaylistsIds = ForYouUtilities.getRecommendedPlaylistsIds(recommendedPlaylistsResults);
                RCLSongbookForYou rclForYou = RemoteConfigLocalUtilities.getRCLSongbookForYou(context);
                // Each Songs entry assigns song ids to one known playlist; an entry for a playlist
                // that is not in the map is ignored.
                if (jsonObject.has(TAG_NAME_SONGS)) {
                    JSONArray songsJsonArray = jsonObject.getJSONArray(TAG_NAME_SONGS);
                    if (songsJsonArray.length() > 0) {
                        for (int i = 0; i < songsJsonArray.length(); i++) {
                            JSONObject songJsonObject = songsJsonArray.getJSONObject(i);
                            if (songJsonObject == null) {
                                continue;
                            }
                            int playlistId;
                            try {
                                playlistId = songJsonObject.getInt(TAG_NAME_PLAYLIST_ID);
                            } catch (Exception e) {
                                Logs.d("parsing_log", "exception in songbook json: " + e.getMessage());
                                playlistId = -1;
                            }
                            if (playlistId != -1) {
                                HashMap<String, Playlist> playlists = MyApplication.playlists;
                                if (playlists != null && playlists.containsKey(String.valueOf(playlistId))) {
                                    if (songJsonObject.has(TAG_NAME_SONG_ID)) {
                                        JSONArray additionalSongsJsonArray = songJsonObject.getJSONArray(TAG_NAME_SONG_ID);
                                        if (additionalSongsJsonArray != null && additionalSongsJsonArray.length() > 0) {
                                            ConcurrentHashMap<String, Song> songIdToSong = MyApplication.mMapSongIdToSong;
                                            // When the song map is null or empty, this entry
                                            // changes nothing: the playlist is neither filled nor
                                            // removed.
                                            if (songIdToSong != null && !songIdToSong.isEmpty()) {
                                                ArrayList<Song> songs = new ArrayList<>();
                                                for (int x = 0; x < additionalSongsJsonArray.length(); x++) {
                                                    int songId = additionalSongsJsonArray.getInt(x);
                                                    // Song ids arrive as numbers and are turned into
                                                    // text to match the song map's keys; unknown ids are
                                                    // skipped.
                                                    if (MyApplication.mMapSongIdToSong.containsKey(String.valueOf(songId))) {
                                                        songs.add(MyApplication.mMapSongIdToSong.get(String.valueOf(songId)));
                                                    }
                                                }
                                                if (!songs.isEmpty()) {
                                                    Playlist playlist = MyApplication.playlists.get(String.valueOf(playlistId));
                                                    if (playlist != null) {
                                                        playlist.setSongs(songs);
                                                        // The playlist's media path is the thumbnail URL of
                                                        // its first resolved song.
                                                        playlist.setMedia(new Media().setSource(1)
                                                                .setPath(SongUtilities.getSongThumbnailUrl(context, songs.get(0))));
                                                        MyApplication.playlists.put(String.valueOf(playlistId), playlist);
                                                    }
                                                } else if (!recommendedPlaylistsIds.contains(String.valueOf(playlistId))) {
                                                    MyApplication.playlists.remove(String.valueOf(playlistId));
                                                }
                                            }
                                        }
                                    } else if (!recommendedPlaylistsIds.contains(String.valueOf(playlistId))) {
                                        MyApplication.playlists.remove(String.valueOf(playlistId));
                                    }
                                }
                            }
                        }
                    }
                }
                // Each valid recommended playlist replaces the songs and headers of the playlist
                // with the same id, but only if it resolves to more than minToShow songs.
                // Otherwise, including when the song map is empty, that playlist is removed. With
                // minToShow 3 and minSeeAll 10: 8 resolved songs keep the playlist with see-all
                // disabled, 12 keep it unchanged, and 3 remove it.
                HashMap<String, Playlist> playlists = MyApplication.playlists;
                if (playlists != null && !playlists.isEmpty() && recommendedPlaylistsResults != null) {
                    // a failure here only stops merging the recommended playlists
                    try {
                        if (!recommendedPlaylistsResults.isEmpty()) {
                            for (int m = 0; m < recommendedPlaylistsResults.size(); m++) {
                                RecommendedPlaylist recommendedPlaylist = recommendedPlaylistsResults.get(m);
                                boolean kept = false;
                                if (!RecommendedPlaylist.isNotOK(recommendedPlaylist)) {
                                    Playlist playlist = MyApplication.playlists.get(recommendedPlaylist.getId());
                                    // The raw id count is checked before resolving and the
                                    // resolved count after it, so 6 ids with only 2 known songs
                                    // still fail when minToShow is 3.
                                    if (playlist != null && recommendedPlaylist.getSongIds().size() > rclForYou.getMinToShow()) {
                                        ConcurrentHashMap<String, Song> songIdToSong = MyApplication.mMapSongIdToSong;
                                        if (songIdToSong != null && !songIdToSong.isEmpty()) {
                                            ArrayList<Song> songsList = new ArrayList<>();
                                            for (String songId : recommendedPlaylist.getSongIds()) {
                                                if (Utilities.isNotEmpty(songId) && MyApplication.mMapSongIdToSong.containsKey(songId)) {
                                                    songsList.add(MyApplication.mMapSongIdToSong.get(songId));
                                                }
                                            }
                                            int songsCount = songsList.size();
                                            if (songsCount > rclForYou.getMinToShow()) {
                                                playlist.setSongs(songsList);
                                                Media media = new Media().setSource(1);
                                                playlist.setMedia(media.setPath(SongUtilities.getSongThumbnailUrl(context, songsList.get(0))));
                                                // A count equal to minSeeAll also disables see-all;
                                                // the flag is not set to true here.
                                                if (songsCount <= rclForYou.getMinSeeAll()) {
                                                    playlist.setSeeAllEnabled(false);
                                                }
                                                // Name, title and subtitle override the playlist's
                                                // values only when non-empty, while the two-line
                                                // header flag is copied as it is.
                                                if (Utilities.isNotEmpty(recommendedPlaylist.getName())) {
                                                    playlist.setName(recommendedPlaylist.getName());
                                                }
                                                if (Utilities.isNotEmpty(recommendedPlaylist.getTitle())) {
                                                    playlist.setTitle(recommendedPlaylist.getTitle());
                                                }
                                                if (Utilities.isNotEmpty(recommendedPlaylist.getSubTitle())) {
                                                    playlist.setSubTitle(recommendedPlaylist.getSubTitle());
                                                }
                                                playlist.setTwoLinesHeader(recommendedPlaylist.isTwoLinesHeader());
                                                MyApplication.playlists.put(recommendedPlaylist.getId(), playlist);
                                                kept = true;
                                            }
                                        }
                                    }
                                }
                                // A rejected recommended playlist is removed by id, even when no
                                // such playlist existed.
                                if (!kept) {
                                    MyApplication.playlists.remove(recommendedPlaylist.getId());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Banners are reset on every parse that gets this far, unlike the maps above,
                // which are added to.
                MyApplication.banners = new ArrayList<>();
                String bannersTag;
                // The enable flag from RemoteConfigLocalUtilities.getRCLChatGPT picks which banner
                // array is read; the other array is ignored.
                if (RemoteConfigLocalUtilities.getRCLChatGPT(context).getEnable()) {
                    bannersTag = TAG_NAME_BANNERS_WITH_AI_SONGS;
                } else {
                    bannersTag = TAG_NAME_BANNERS;
                }
                if (jsonObject.has(bannersTag)) {
                    JSONArray bannersJsonArray = jsonObject.getJSONArray(bannersTag);
                    if (bannersJsonArray.length() > 0) {
                        for (int i = 0; i < bannersJsonArray.length(); i++) {
                            JSONObject bannerJsonObject = bannersJsonArray.getJSONObject(i);
                            if (bannerJsonObject != null) {
                                Banner banner = parseBanner(context, bannerJsonObject);
                                // A banner outside its date window comes back as null and is
                                // skipped; banners whose id reads -1 are dropped too.
                                if (banner != null && banner.getId() != -1) {
                                    if (MyApplication.banners == null) {
                                        MyApplication.banners = new ArrayList<>();
                                    }
                                    // For a user who has already purchased, banners flagged
                                    // hidevipandroid are left out.
                                    if (BillingManager.getInstance().isAlreadyBuy() && banner.getHideVip()) {
                                        Logs.d("banners_log", "dont add banner: " + banner.getTarget());
                                        continue;
                                    }
                                    MyApplication.banners.add(banner);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // onError is called before logging, and the early return skips onSongbookReady and
                // the timing log.
                if (songbookListener != null) {
                    songbookListener.onError();
                }
                Logs.d("songbook_log", new StringBuilder("exception in parsing songbook json: ").append(e.getMessage()).toString());
                Utilities.logCat("parseSongbookJson: " + e.toString());
                return;
            }
        }
        // Reached after a successful parse, and also for empty input, when nothing was changed.
        if (songbookListener != null) {
            songbookListener.onSongbookReady();
        }
        Utilities.logCat(new StringBuilder("parseSongbookJson time in millis: ")
                .append(System.currentTimeMillis() - millis).toString());
    }

    /**
     * Reads a tab's genre id and name, logging each missing one; parseSongbookJson keeps tabs that
     * pass Tab.isOK.
     */
    public static Tab parseTab(Context context, JSONObject jsonObject) {
        Tab tab = new Tab();
        try {
            int tabId = jsonObject.getInt(TAG_NAME_GENRE_ID);
            tab.setId(tabId);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in tab: " + e.getMessage());
        }
        try {
            String tabName = jsonObject.getString(TAG_NAME_GENRE_NAME);
            tab.setName(tabName);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in tab: " + e.getMessage());
        }
        return tab;
    }

    /**
     * Builds a VipFeature with its id (read from udid), topic, four default text keys and
     * platform, plus a media object holding the thumbnail and video URLs. Missing fields are
     * logged and left unset.
     */
    public static VipFeature parseVipFeature(Context context, JSONObject jsonObject) {
        VipFeature vipFeature = new VipFeature();
        try {
            String id = jsonObject.getString(TAG_NAME_UDID);
            vipFeature.setId(id);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in vip feature: " + e.getMessage());
        }
        try {
            String topic = jsonObject.getString(TAG_NAME_TOPIC);
            vipFeature.setTopic(topic);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in vip feature: " + e.getMessage());
        }
        try {
            String titleKeyDefault = jsonObject.getString(TAG_NAME_TITLE_KEY_DEFAULT);
            vipFeature.setTitleKeyDefault(titleKeyDefault);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in vip feature: " + e.getMessage());
        }
        try {
            String subtitleKeyDefault = jsonObject.getString(TAG_NAME_SUBTITLE_KEY_DEFAULT);
            vipFeature.setSubtitleKeyDefault(subtitleKeyDefault);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in vip feature: " + e.getMessage());
        }
        try {
            String carouselVipTitleKeyDefault = jsonObject.getString(TAG_NAME_CAROUSEL_VIP_TITLE_KEY_DEFAULT);
            vipFeature.setCarouselVipTitleKeyDefault(carouselVipTitleKeyDefault);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in vip feature: " + e.getMessage());
        }
        try {
            String carouselVipSubtitleKeyDefault = jsonObject.getString(TAG_NAME_CAROUSEL_VIP_SUBTITLE_KEY_DEFAULT);
            vipFeature.setCarouselVipSubtitleKeyDefault(carouselVipSubtitleKeyDefault);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in vip feature: " + e.getMessage());
        }
        try {
            String platform = jsonObject.getString(TAG_NAME_PLATFORM);
            vipFeature.setPlatform(platform);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in vip feature: " + e.getMessage());
        }
        // The media object is attached even when both URLs are missing; those failures are logged
        // at debug level through Logs rather than as errors.
        try {
            MediaObject mediaObject = new MediaObject();
            try {
                String thumbnailUrl = jsonObject.getString(TAG_NAME_THUMBNAIL_URL);
                mediaObject.setThumbnailUrl(thumbnailUrl);
            } catch (Exception e) {
                Logs.d("parsing_log", "exception in vip feature: " + e.getMessage());
            }
            try {
                String videoUrl = jsonObject.getString(TAG_NAME_VIDEO_URL);
                mediaObject.setUrl(videoUrl);
            } catch (Exception e) {
                Logs.d("parsing_log", "exception in vip feature: " + e.getMessage());
            }
            vipFeature.setMediaObject(mediaObject);
        } catch (Exception e) {
            Log.e("parsing_log", "exception in vip feature: " + e.getMessage());
        }
        return vipFeature;
    }
}
