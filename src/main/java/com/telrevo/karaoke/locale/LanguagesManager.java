/*
 * Maps fixed integer language ids to locale tags and to localized display names, and maps a
 * display name back to a locale tag. The shared static pair list is built once, on first request,
 * from getLocale and getLanguage in id order. Display names are read from the Context passed on
 * that first call, and later calls return those cached names. Any unknown id, unmatched name or
 * null context falls back to English.
 */
package com.telrevo.karaoke.locale;

import android.content.Context;
import android.util.Pair;

import com.telrevo.karaoke.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This contains Languages and its locale.
 */
public class LanguagesManager {
    /**
     * Ids run from 0 to 15 without gaps. The pair list is filled in the same order, so a
     * language's id equals its index in that list.
     */
    public static final int ENGLISH = 0;
    public static final int FRENCH = 1;
    public static final int GERMAN = 2;
    public static final int ITALIAN = 3;
    public static final int JAPANESE = 4;
    public static final int SPANISH = 5;
    public static final int ARABIC = 6;
    public static final int RUSSIAN = 7;
    public static final int PORTUGUESE = 8;
    public static final int KOREAN = 9;
    public static final int SWEDISH =10;
    public static final int NORWEGIAN = 11;
    public static final int DANISH = 12;
    public static final int DUTCH = 13;
    public static final int FINNISH = 14;
    public static final int HINDI = 15;

    // Returns list of pair of locale and language.
    public static ArrayList<Pair<String, String>> getPairListLocaleAndLanguage(Context context){
        // The list is only built when it is null or empty. initListLocaleAndLanguage appends, so
        // building it again on a filled list would duplicate every entry.
        if(mPairLocaleAndLanguage == null || mPairLocaleAndLanguage.isEmpty()){
            initListLocaleAndLanguage(context);
        }

        return mPairLocaleAndLanguage;
    }

    /**
     * Starts as an empty list, so the first call to getPairListLocaleAndLanguage triggers the
     * build.
     */
    private static ArrayList<Pair<String, String>> mPairLocaleAndLanguage = new ArrayList<>();


    private static void initListLocaleAndLanguage(Context context){
        // Guards against a null list before appending.
        if(mPairLocaleAndLanguage == null){
            mPairLocaleAndLanguage = new ArrayList<>();
        }

        // Each entry pairs the locale tag (first) with the localized name (second). For example,
        // FRENCH adds ("fr-FR", the R.string.french text).
        mPairLocaleAndLanguage.add(new Pair(getLocale(ENGLISH),getLanguage(context,ENGLISH)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(FRENCH),getLanguage(context,FRENCH)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(GERMAN),getLanguage(context,GERMAN)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(ITALIAN),getLanguage(context,ITALIAN)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(JAPANESE),getLanguage(context,JAPANESE)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(SPANISH),getLanguage(context,SPANISH)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(ARABIC),getLanguage(context,ARABIC)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(RUSSIAN),getLanguage(context,RUSSIAN)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(PORTUGUESE),getLanguage(context,PORTUGUESE)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(KOREAN),getLanguage(context,KOREAN)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(SWEDISH),getLanguage(context,SWEDISH)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(NORWEGIAN),getLanguage(context,NORWEGIAN)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(DANISH),getLanguage(context,DANISH)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(DUTCH), getLanguage(context, DUTCH)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(FINNISH),getLanguage(context,FINNISH)));
        mPairLocaleAndLanguage.add(new Pair(getLocale(HINDI),getLanguage(context,HINDI)));

    }

    private Map<String, String> mMapLocaleToLanguage = new HashMap<String, String>();




    /**
     * Any id outside 0 to 15 keeps the default "en-US". For example, 16 or -1 both return "en-US".
     */
    public static String getLocale(int languageId){
        String locale = "en-US";
        if(languageId == ENGLISH){
            locale = "en-US";
        }else if(languageId == FRENCH){
            locale = "fr-FR";
        }else if(languageId == GERMAN){
            locale = "de-DE";
        }else if(languageId == ITALIAN){
            locale = "it-IT";
        }else if(languageId == JAPANESE){
            locale = "ja-JP";
        }else if(languageId == SPANISH){
            locale = "es-ES";
        }else if(languageId == ARABIC){
            locale = "ar-SA";
        }else if(languageId == RUSSIAN){
            locale = "ru-RU";
        }else if(languageId == PORTUGUESE){
            locale = "pt-BR";
        }else if(languageId == KOREAN){
            locale = "ko-KR";
        }else if(languageId == SWEDISH){
            locale = "sv-SE";
        }else if(languageId == NORWEGIAN){
            locale = "no-NO";
        }else if(languageId == DANISH){
            locale = "da-DK";
        }else if(languageId == DUTCH){
            locale = "nl-NL";
        }else if(languageId == FINNISH){
            locale = "fi-FI";
        }else if(languageId==HINDI){
            locale = "hi-IN";
        }

        return locale;
    }

    /**
     * Matches the given name against each localized language string from the context and returns
     * that language's tag. A null context or a name that matches none returns "en-US". With a
     * non-null context, language must not be null, because equals is called on it.
     */
    public static String getLocaleFromLanguageString(Context context, String language){
        // Id 0 is ENGLISH, so the default here is "en-US".
        String locale = getLocale(0);
        if(context != null) {
            if (language.equals(context.getString(R.string.english))) {
                locale = getLocale(ENGLISH);
            } else if (language.equals(context.getString(R.string.french))) {
                locale = getLocale(FRENCH);
            } else if (language.equals(context.getString(R.string.german))) {
                locale = getLocale(GERMAN);
            } else if (language.equals(context.getString(R.string.italian))) {
                locale = getLocale(ITALIAN);
            } else if (language.equals(context.getString(R.string.japanese))) {
                locale = getLocale(JAPANESE);
            } else if (language.equals(context.getString(R.string.spanish))) {
                locale = getLocale(SPANISH);
            } else if (language.equals(context.getString(R.string.arabic))) {
                locale = getLocale(ARABIC);
            } else if (language.equals(context.getString(R.string.russian))) {
                locale = getLocale(RUSSIAN);
            } else if (language.equals(context.getString(R.string.portuguese))) {
                locale = getLocale(PORTUGUESE);
            } else if (language.equals(context.getString(R.string.korean))) {
                locale = getLocale(KOREAN);
            } else if (language.equals(context.getString(R.string.swedish))) {
                locale = getLocale(SWEDISH);
            } else if (language.equals(context.getString(R.string.norwegian))) {
                locale = getLocale(NORWEGIAN);
            } else if (language.equals(context.getString(R.string.danish))) {
                locale = getLocale(DANISH);
            } else if (language.equals(context.getString(R.string.dutch))) {
                locale = getLocale(DUTCH);
            } else if (language.equals(context.getString(R.string.finnish))) {
                locale = getLocale(FINNISH);
            } else if (language.equals(context.getString(R.string.hindi))) {
                locale = getLocale(HINDI);
            }
        }
        return locale;
    }

    /**
     * With a null context, or an id outside 0 to 15, the result is the literal "English" rather
     * than a localized resource string.
     */
    public static String getLanguage(Context context, int languageId){
        String language = "English";
        if(context != null){
            if(languageId == ENGLISH){
                language = context.getString(R.string.english);
            }else if(languageId == FRENCH){
                language = context.getString(R.string.french);
            }else if(languageId == GERMAN){
                language = context.getString(R.string.german);
            }else if(languageId == ITALIAN){
                language = context.getString(R.string.italian);
            }else if(languageId == JAPANESE){
                language = context.getString(R.string.japanese);
            }else if(languageId == SPANISH){
                language = context.getString(R.string.spanish);
            }else if(languageId == ARABIC){
                language = context.getString(R.string.arabic);
            }else if(languageId == RUSSIAN){
                language = context.getString(R.string.russian);
            }else if(languageId == PORTUGUESE){
                language = context.getString(R.string.portuguese);
            }else if(languageId == KOREAN){
                language = context.getString(R.string.korean);
            }else if(languageId == SWEDISH){
                language = context.getString(R.string.swedish);
            }else if(languageId == NORWEGIAN){
                language = context.getString(R.string.norwegian);
            }else if(languageId == DANISH){
                language = context.getString(R.string.danish);
            }else if(languageId == DUTCH){
                language = context.getString(R.string.dutch);
            }else if(languageId == FINNISH){
                language = context.getString(R.string.finnish);
            } else if (languageId == HINDI) {
                language = context.getString(R.string.hindi);
            }
        }
        return language;
    }
}
