/*
 * Helpers for the mini player. They build display text for a playground mode, either plain or with
 * a gradient VIP tag, and assemble the list of selectable "Sing" playgrounds for the playing song
 * with an Original entry in front. They also look up a playground by its MIDI key, turn "mm:ss.SS"
 * or "mm:ss,SS" text into a seek offset in milliseconds, pad song titles and create marquee text
 * views. All methods are static and keep no fields. The playground helpers read the shared
 * MyApplication.playgroundComponentsMap, so they see whatever that map holds at the moment they
 * are called.
 */
package com.telrevo.karaoke.miniplayer;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.ui.LinearGradientSpan;
import com.telrevo.karaoke.utils.TextHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MiniPlayerUtilities {

    // Broadcast
    public static final int MINI_PLAYER_STATE_BROADCAST_DELAY = 100;
    // Playground (mode component)
    public static final int MINI_PLAYER_PADDING_RIGHT_LEFT = 10;
    public static final int MINI_PLAYER_MARGIN_BETWEEN_PLAYGROUNDS = 0;
    public static final int MINI_PLAYER_CURRENT_PLAYGROUND_SIZE = 60;
    // Playground (mode screen)
    public static final int NO_SEEK = 0;
    public static final float BLUR_RADIUS = 20;
    /**
     * Zero times in each pattern; getSeekTo parses them to get the base it subtracts from the
     * parsed seek text.
     */
    public static final String START_FORMAT_POINT = "00:00.00";
    public static final String START_FORMAT_COMMA = "00:00,00";
    /**
     * Patterns tried in this order by getSeekTo; the digits after the separator hold hundredths,
     * not the milliseconds that SS means to SimpleDateFormat.
     */
    public static final String SEEK_TO_FORMAT_POINT = "mm:ss.SS";
    public static final String SEEK_TO_FORMAT_COMMA = "mm:ss,SS";
    // Playground (selectable content song)
    public static final int SONG_NAME_LENGTH_NOT_MARQUEE = 50;
    // Set Playground Component UI
    public static final int SET_PLAYGROUND_COMPONENT_UI_DELAY = 100;
    // Adapter
    public static final int FIRST_ON_PAGE_SELECTED = -1;
    public static final int SECOND_ON_PAGE_SELECTED = 3;
    // Positions in the array returned by generateDataForSong
    public static final int OBJECT_POSITION_DATA = 0;
    /**
     * Index 1 holds the Integer position to select and index 2 the Integer position of the
     * Original entry; both are -1 when there is no song.
     */
    public static final int OBJECT_POSITION_SELECTED = 1;
    public static final int OBJECT_POSITION_ORIGINAL = 2;
    // Original position
    public static final int ORIGINAL_POSITION = 0;
    // Tutorial
    public static final int MINI_PLAYER_TUTORIAL_PEEK_HEIGHT = 0;
    public static final int MINI_PLAYER_TUTORIAL_PARENT_POSITION = 0;
    public static final int MINI_PLAYER_TUTORIAL_SONG_POSITION = 0;
    public static final int TUTORIAL_DELAY = 750;
    // Others
    public static final int MARQUEE_REPEAT_LIMIT_INFINITE = -1;
    public static final int MULTIPLE_ELEMENTS_FOR_CYCLE = 3;

    //region Constructors
    public MiniPlayerUtilities() {
    }
    //endregion
    /**
     * General Function
     * */
    //region General Function
    public static String getModeScreenName(PlaygroundComponent modeComponent) {
        // A null component and an empty name both give an empty string, never null.
        String output = "";
        if (modeComponent != null) {
            if (Utilities.isNotEmpty(modeComponent.getName())) {
                output = modeComponent.getName();
            }
        }

        return output;
    }

    public static SpannableStringBuilder getModeScreenName(Context context, PlaygroundComponent modeComponent) {
        // Stays null when the component is null or has no name, unlike the plain overload, which
        // returns an empty string.
        SpannableStringBuilder output = null;

        if (modeComponent != null) {
            if (Utilities.isNotEmpty(modeComponent.getName())) {
                Resources resources = context.getResources();
                // Any exception is swallowed; the builder already exists, so the caller then gets
                // it empty or holding only the name part.
                try {
                    output = new SpannableStringBuilder();

                    SpannableString firstPart = new SpannableString(modeComponent.getName());
                    firstPart.setSpan(new ForegroundColorSpan(resources.getColor(R.color.dm_color_light)), 0, firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.append(firstPart);

                    int isVIP = 0;
                    // The tag is shown when either the billing check or the VIP check passes for
                    // the component's vip value.
                    if (Utilities.needToOpenBilling(context, modeComponent.getVip()) || Utilities.needToShowVip(context, modeComponent.getVip())) isVIP = 1;

                    if (isVIP == 1) {
                        String secondPartValue = context.getString(R.string.vip_uppercase);
                        // The leading space is part of the spanned text, so the gradient covers it
                        // too; a name "Duet" gives "Duet" in the light color followed by a space
                        // and the VIP label.
                        SpannableString secondPart = new SpannableString(" " + secondPartValue);
                        secondPart.setSpan(
                                new LinearGradientSpan(
                                        secondPartValue,
                                        secondPartValue,
                                        resources.getColor(R.color.color_senary),
                                        resources.getColor(R.color.color_senary_gradient)),
                                0, secondPart.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        output.append(secondPart);
                    }
                }
                catch (Exception e) {
                }
            }
        }

        return output;
    }
    //endregion

    /**
     * Original Component
     * */
    //region Original Component
    public static PlaygroundComponent createOriginalPlaygroundComponent(Context context) {
        // Tag ORIGINAL_POSITION (0) matches the index generateDataForSong gives this entry at the
        // head of its list.
        return new PlaygroundComponent().setName(context.getString(R.string.original)).setTag(MiniPlayerUtilities.ORIGINAL_POSITION);
    }
    //endregion

    /**
     * Playground
     * */
    //region Playground
    public static Object[] generateDataForSong(Context context, Song songPlaying, MiniPlayerConfig miniPlayerConfig) {
        ArrayList<PlaygroundComponent> playgrounds = null;
        int selectedPosition = -1;
        int originalPosition = -1;

        // Without a song the result is {null, -1, -1}, which differs from the {null, 0, 0}
        // returned for a song that has no available playgrounds.
        Object[] output = new Object[3];
        output[MiniPlayerUtilities.OBJECT_POSITION_DATA] = null;
        output[MiniPlayerUtilities.OBJECT_POSITION_SELECTED] = selectedPosition;
        output[MiniPlayerUtilities.OBJECT_POSITION_ORIGINAL] = originalPosition;

        if (songPlaying == null) return output;

        // From here on both positions default to 0, the Original entry.
        selectedPosition = MiniPlayerUtilities.ORIGINAL_POSITION;
        originalPosition = MiniPlayerUtilities.ORIGINAL_POSITION;

        // The key matching below runs only when a config exists and carries a non-empty song id.
        boolean isActiveMiniPlayerConfig = miniPlayerConfig != null && Utilities.isNotEmpty(miniPlayerConfig.getSongId());

        // Check get list playground
        HashMap<String, ArrayList<PlaygroundComponent>> playgroundComponentsMap = MyApplication.playgroundComponentsMap;
        if (playgroundComponentsMap != null && !playgroundComponentsMap.isEmpty()) {
            // Only the "Sing" list is used, and only its entries whose getAvailable is true; a
            // missing list yields no entries.
            ArrayList<PlaygroundComponent> dataListUnfiltered = MyApplication.playgroundComponentsMap.get("Sing");
            ArrayList<PlaygroundComponent> dataList = new ArrayList<>();
            for (int i = 0; dataListUnfiltered != null && i < dataListUnfiltered.size(); i ++) {
                if (dataListUnfiltered.get(i).getAvailable()) {
                    dataList.add(dataListUnfiltered.get(i));
                }
            }

            // With no available entries the data stays null while both positions remain 0.
            if (!dataList.isEmpty()) {
                playgrounds = new ArrayList<>();

                // Original
                PlaygroundComponent originalComponent = MiniPlayerUtilities.createOriginalPlaygroundComponent(context);
                // Original always sits at index 0, which shifts every real playground up by one.
                playgrounds.add(originalComponent);

                // Playgrounds
                if (isActiveMiniPlayerConfig) {
                    miniPlayerConfig.getPlaygroundComponentTag();
                }
                for (int i = 0; i < dataList.size(); i ++) {
                    // Each entry added is a new PlaygroundComponent built from the shared one, not
                    // the map's own object.
                    PlaygroundComponent playgroundComponent = new PlaygroundComponent(dataList.get(i));
                    if (isActiveMiniPlayerConfig) {
                        // Select the component whose MIDI matches the configured key
                        if (Utilities.isNotEmpty(playgroundComponent.getMidi()) &&
                            Utilities.isNotEmpty(miniPlayerConfig.getPlaygroundComponentKey())
                        ) {
                            // The offset i + 1 accounts for Original at 0, and i indexes the
                            // filtered list, so it lines up with the returned list; if several
                            // MIDIs match, the last one wins. For example, available A (midi "c")
                            // and B (midi "d") with key "D" give [Original, A, B] and selected 2.
                            if (playgroundComponent.getMidi().equalsIgnoreCase(miniPlayerConfig.getPlaygroundComponentKey())) selectedPosition = i + 1;
                        }
                    }
                    playgrounds.add(playgroundComponent);
                }
            }
        }

        output[MiniPlayerUtilities.OBJECT_POSITION_DATA] = playgrounds;
        output[MiniPlayerUtilities.OBJECT_POSITION_SELECTED] = selectedPosition;
        output[MiniPlayerUtilities.OBJECT_POSITION_ORIGINAL] = originalPosition;

        return output;
    }

    /**
     * The "Sing" playground component whose MIDI equals the key (ignoring case), as a copy; null
     * when none matches. The key is what MiniPlayerConfig.setPlaygroundComponentKey stores.
     */
    public static PlaygroundComponent getPlaygroundComponentFromKey(String key) {
        // Unlike generateDataForSong, this scans the unfiltered list, so unavailable entries can
        // match; the first match is returned and null entries are skipped.
        ArrayList<PlaygroundComponent> components = MyApplication.playgroundComponentsMap == null ? null : MyApplication.playgroundComponentsMap.get("Sing");
        if (components != null && Utilities.isNotEmpty(key)) {
            for (PlaygroundComponent component : components) {
                if (component != null && key.equalsIgnoreCase(component.getMidi())) {
                    return new PlaygroundComponent(component);
                }
            }
        }
        return null;
    }
    //endregion

    /**
     * Playground (Mode Screen)
     * */
    //region Playground (Mode Screen)
    public static int getSeekTo(String seekToText) {
        // Null or empty text returns NO_SEEK at once.
        int output = MiniPlayerUtilities.NO_SEEK;

        // mm:ss.SS || mm:ss,SS
        if (!Utilities.isNotEmpty(seekToText)) return output;

        // Text that fails the point pattern falls through to the comma pattern; if that fails too,
        // the result is NO_SEEK.
        try {
            // mm:ss.SS
            long time = new SimpleDateFormat(MiniPlayerUtilities.SEEK_TO_FORMAT_POINT).parse(seekToText).getTime();
            // Parsing the zero time with the same pattern and subtracting it cancels the time-zone
            // offset of the parsed Date.
            long originalTime = new SimpleDateFormat(MiniPlayerUtilities.SEEK_TO_FORMAT_POINT).parse(MiniPlayerUtilities.START_FORMAT_POINT).getTime();
            output = (int) (time - originalTime);
        }
        catch (Exception e) {
            try {
                // mm:ss,SS
                long time = new SimpleDateFormat(MiniPlayerUtilities.SEEK_TO_FORMAT_COMMA).parse(seekToText).getTime();

                long originalTime = new SimpleDateFormat(MiniPlayerUtilities.SEEK_TO_FORMAT_COMMA).parse(MiniPlayerUtilities.START_FORMAT_COMMA).getTime();

                long difference = time - originalTime;
                output = (int) difference;
            }
            catch (Exception e1) {
                output = MiniPlayerUtilities.NO_SEEK;
            }
        }

        // "SS" is read as milliseconds but holds hundredths, so "01:30.50" parses to 90050 and
        // gives 90000 + 50 * 10 = 90500. NO_SEEK (0) stays 0.
        return output / 1000 * 1000 + output % 1000 * 10;
    }

    public static String getSongName(Context context, Song song) {
        // Only a null song leaves the name empty and returns ""; otherwise the name holds at least
        // the two spaces around the bullet.
        String output = "";
        String songName = "";
        if (song != null) {
            songName = song.song + " " + context.getString(R.string.bullet) + " " + song.artist;
        }

        if (!Utilities.isNotEmpty(songName)) return output;

        int songNameLength = songName.length();
        // Names longer than SONG_NAME_LENGTH_NOT_MARQUEE (50) come back unpadded.
        if (songNameLength > MiniPlayerUtilities.SONG_NAME_LENGTH_NOT_MARQUEE) return songName;

        String empty = "";
        // Shorter names are padded with spaces to exactly 50 characters: a 30-character name gets
        // 20 spaces, and a 50-character name gets none.
        for (int i = 0; i < (MiniPlayerUtilities.SONG_NAME_LENGTH_NOT_MARQUEE - songNameLength); i ++) empty += " ";

        output = songName + empty;

        return output;
    }

    public static TextView getTextView(Context context, int colorRes) {
        TextView textView = new TextView(context);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 tells TextView to repeat the marquee indefinitely.
        textView.setMarqueeRepeatLimit(MiniPlayerUtilities.MARQUEE_REPEAT_LIMIT_INFINITE);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextColor(context.getResources().getColor(colorRes));
        TextHelper.setTypeface(context, textView, 4);
        return textView;
    }
    //endregion

}
