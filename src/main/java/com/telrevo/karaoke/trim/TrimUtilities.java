/*
 * Parses timed LRC lyric files into labelled lyric lines and song sections, picks the default trim
 * range, and supplies timing and fade helpers for trimming. generateLyricsLinesByFile detects the
 * file's charset, reopens the file and passes the stream to setupLyricResource, which turns each
 * raw line into a LyricLine through analyzeLyric. It then groups the lines into LyricSection
 * entries and chooses start and end line indices from the requested section keys. The result is an
 * Object[4] whose slots are read through the OBJECT_POSITION_* constants. The remaining helpers
 * map section keys to labels, adjust snip start and end times from RCLSnip settings, and compute
 * an end-of-clip fade volume.
 */
package com.telrevo.karaoke.trim;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.remoteconfig.RCLChatGPT;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrimUtilities {

    public static final String PART_INTRO = "{INTRO}";
    public static final String PART_VERSE = "{VERSE}";
    public static final String PART_CHORUS = "{CHORUS}";
    public static final String PART_PRE_CHORUS = "{PRECHORUS}";
    public static final String PART_POST_CHORUS = "{POSTCHORUS}";
    public static final String PART_OUTRO = "{OUTRO}";
    public static final String PART_BRIDGE = "{BRIDGE}";
    public static final String PART_SOLO = "{SOLO}";
    public static final String UTF8 = "UTF-8";

    /**
     * Slot indices of the Object[4] returned by generateLyricsLinesByFile and setupLyricResource:
     * the lyric lines, the default start and end line indices, and the section list.
     */
    public static final int OBJECT_POSITION_LYRICS = 0;
    public static final int OBJECT_POSITION_START_INDEX_DEFAULT = 1;
    public static final int OBJECT_POSITION_END_INDEX_DEFAULT = 2;
    public static final int OBJECT_POSITION_SECTIONS = 3;

    public static final float TRIM_LINEAR_LAYOUT_MANAGER_SPEED = 50f;

    public static final String PART_CHORUS_CLEAN = "CHORUS";

    public static final int TRIM_BUTTON_STATE_DEFAULT = 1;
    public static final int TRIM_BUTTON_STATE_FULL_SONG = 2;
    public static final int TRIM_BUTTON_STATE_CUSTOM_PART = 3;

    public static final int DRAG_STATE_START = 0;
    public static final int DRAG_STATE_END = 1;
    public static final int DRAG_STATE_RECYCLER_VIEW = 2;

    /**
     * Suffix letters for repeated sections: the first occurrence of a key gets "A", the second
     * "B", and so on, through getLetterByPosition.
     */
    public static final String[] englishLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public static final int FIRST_LETTER_POSITION = 0;
    public static final int FIRST_LINE = 0;
    public static final int FIRST_SECTION_POSITION = 0;
    public static final int SECOND_SECTION_POSITION = 1;
    public static final int ONE_SECTION = 1;

    public static final String RIGHT_CURLY_BRACKET = "}";
    public static final String LEFT_CURLY_BRACKET = "{";

    /**
     * Builds a TrimDialogFragment from all arguments and shows it. Any exception thrown while
     * building or showing it is swallowed, so a failure leaves no dialog and no log.
     */
    public static void openTrimDialog(AppCompatActivity activity, int chosenMode, String pathToFile, int startTrimPosition, int endTrimPosition, int minimumTrim, int maximumTrim,
                                      boolean withSongId, @Nullable CameraConfig cameraConfig, int trimRequestCode, final TrimDialogFragment.TrimDialogFragmentListener trimDialogFragmentListener) {
        try {
            Utilities.logCat("openTrimDialog | filePath: " + pathToFile);
            new TrimDialogFragment(activity, chosenMode, pathToFile, trimDialogFragmentListener, startTrimPosition, endTrimPosition, minimumTrim, maximumTrim, withSongId, cameraConfig, trimRequestCode).show(activity.getSupportFragmentManager(), "TrimDialogFragment");
        } catch (Exception e) {
        }

    }

    /**
     * Strips both braces from a section key, so "{CHORUS}" becomes "CHORUS", the value of
     * PART_CHORUS_CLEAN. Returns null when Utilities.isNotEmpty rejects the key.
     */
    public static String getCleanExpressionByKey(@Nullable String key) {
        if (!Utilities.isNotEmpty(key)) {
            return null;
        }
        return key.replace(LEFT_CURLY_BRACKET, "").replace(RIGHT_CURLY_BRACKET, "");
    }

    /**
     * Maps a section key to its localized label. It returns an empty string for a null context, a
     * rejected key, or a key that is not one of the eight PART_* constants.
     */
    public static String getExpressionByKey(@Nullable Context context, @Nullable String key) {
        if (context != null && Utilities.isNotEmpty(key)) {
            if (key.equals(PART_INTRO)) {
                return context.getString(R.string.intro);
            } else if (key.equals(PART_VERSE)) {
                return context.getString(R.string.verse);
            } else if (key.equals(PART_CHORUS)) {
                return context.getString(R.string.chorus);
            } else if (key.equals(PART_PRE_CHORUS)) {
                return context.getString(R.string.pre_chorus);
            } else if (key.equals(PART_POST_CHORUS)) {
                return context.getString(R.string.post_chorus);
            } else if (key.equals(PART_OUTRO)) {
                return context.getString(R.string.outro);
            } else if (key.equals(PART_BRIDGE)) {
                return context.getString(R.string.bridge);
            } else if (key.equals(PART_SOLO)) {
                return context.getString(R.string.lrc_solo);
            }
        }
        return "";
    }

    /**
     * Chooses the snip end time in milliseconds. The last section line always runs to the end of
     * the video. Otherwise the gap to the next line's start is clamped between the RCLSnip minimum
     * and maximum. With min 2000 and max 8000 and startTime 10000: a next start of 11000 (gap
     * 1000) gives 12000, 15000 (gap 5000) gives 15000, and 30000 (gap 20000) gives 18000.
     */
    public static int getFixedEndTime(int lineIndex, int sectionsLinesCount, int videoDurationSeconds, int startTime, @NonNull RCLSnip rclSnip, int nextStartTime) {
        if (lineIndex == sectionsLinesCount - 1) {
            return videoDurationSeconds * 1000;
        }
        int diff = nextStartTime - startTime;
        if (diff <= rclSnip.getFixMinEndTimeMillis()) {
            return startTime + rclSnip.getFixMinEndTimeMillis();
        }
        if (diff > rclSnip.getFixMinEndTimeMillis() && diff <= rclSnip.getFixMaxEndTimeMillis()) {
            return nextStartTime;
        }
        if (diff > rclSnip.getFixMaxEndTimeMillis()) {
            return startTime + rclSnip.getFixMaxEndTimeMillis();
        }
        return Math.min(startTime + rclSnip.getFixEndTimeMillis(), nextStartTime);
    }

    /**
     * Positions 0 to 25 give "A" to "Z". A position past the end of the array returns an empty
     * string, so the section name gets no suffix.
     */
    public static String getLetterByPosition(int position) {
        if (englishLetters != null && englishLetters.length > 0 && englishLetters.length > position && Utilities.isNotEmpty(englishLetters[position])) {
            return englishLetters[position];
        }
        return "";
    }

    /**
     * A missing file or any exception returns the default result: null lyrics, both indices -1 and
     * null sections.
     */
    public static Object[] generateLyricsLinesByFile(@Nullable Context context, @Nullable File file, @Nullable String startSectionKey, String endSectionKey, boolean singFullSong) {
        Object[] arrayList = new Object[4];
        arrayList[OBJECT_POSITION_LYRICS] = null;
        arrayList[OBJECT_POSITION_START_INDEX_DEFAULT] = arrayList[OBJECT_POSITION_END_INDEX_DEFAULT] = -1;
        arrayList[OBJECT_POSITION_SECTIONS] = null;
        if (file != null && file.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                // The detector is fed 1024-byte chunks until it reports a decision or the file
                // ends, so for most files only part of the file is read here.
                byte[] buf = new byte[1024];

                // detect the file's encoding before reading the lyrics
                UniversalDetector detector = new UniversalDetector();
                int nread;
                while ((nread = fileInputStream.read(buf)) > 0 && !detector.isDone()) {
                    detector.handleData(buf, 0, nread);
                }

                // dataEnd makes the detector settle on its best guess from the bytes it has seen.
                detector.dataEnd();

                String encoding = detector.getDetectedCharset();

                // If no charset was recognised, the text is decoded as UTF-8.
                if (encoding == null) {
                    encoding = UTF8;
                }

                // A second stream is opened because the first one has been partly consumed.
                // setupLyricResource closes it in its finally block.
                FileInputStream fileInputStream2 = new FileInputStream(file);
                arrayList = setupLyricResource(context, fileInputStream2, encoding, startSectionKey, endSectionKey, singFullSong);
                detector.reset();

                return arrayList;
            } catch (Exception e) {
                Utilities.logCat(e.toString());
            }
        }
        return arrayList;
    }

    /**
     * Reads a timecode of the form "[mm:ss.xx" or "<mm:ss.xx>" by fixed character positions:
     * minutes at 1-2, seconds at 4-5 and hundredths at 7-8. For example, "[01:23.45" gives 60000 +
     * 23000 + 450 = 83450 ms. A three-digit fraction such as "<00:12.345>" reads only "34", which
     * gives 12340. A one-digit fraction puts the closing '>' into the parsed text and throws
     * NumberFormatException, which analyzeLyric catches.
     */
    private static int measureStartTimeMillis(String lrcTimecode) {
        return (Integer.parseInt(lrcTimecode.substring(1, 3)) * 60 * 1000) +
                (Integer.parseInt(lrcTimecode.substring(4, 6)) * 1000) +
                (Integer.parseInt(lrcTimecode.substring(7, 9)) * 10);
    }

    /**
     * Moves the start earlier by the configured offset and clamps at zero. With an offset of 1500,
     * 5000 becomes 3500 and 1000 becomes 0.
     */
    public static int getFixedStartTime(int startTime, @NonNull RCLSnip rclSnip) {
        return startTime > rclSnip.getFixStartTimeMillis() ? startTime - rclSnip.getFixStartTimeMillis() : 0;
    }

    /**
     * Start times inside the offset window snap to 0 and all others stay unchanged. With an offset
     * of 1500, 1000 gives 0 and 5000 gives 5000.
     */
    public static int getNotFixedStartTime(int startTime, @NonNull RCLSnip rclSnip) {
        return startTime <= rclSnip.getFixStartTimeMillis() ? 0 : startTime;
    }

    /**
     * Returns null for metadata tags, the post-chorus marker, untimed lines and unparsable lines,
     * so the caller skips them. A section marker must make up the whole line. It yields a
     * LyricLine flagged withSection and carrying the label and key, and it needs a non-null
     * context for getString.
     */
    private static LyricLine analyzeLyric(@Nullable Context context, String lineWithMetaOrLyric, @Nullable String sectionKey) {
        // This is the last ']' in the line, not the first. Timing tags are therefore expected only
        // at the start of the line.
        int endOfFirstLrcTag = lineWithMetaOrLyric.lastIndexOf("]");
        if (lineWithMetaOrLyric.equals("[co:0]") || lineWithMetaOrLyric.equals("[co:1]") || lineWithMetaOrLyric.startsWith("[offset:") || lineWithMetaOrLyric.startsWith("[ti:") || lineWithMetaOrLyric.startsWith("[ar:") || lineWithMetaOrLyric.startsWith("[al:") || lineWithMetaOrLyric.startsWith("[by:")) {
            return null;
        } else if (lineWithMetaOrLyric.equals(PART_INTRO)) {
            return new LyricLine().setWithSection(true).setSection(context.getString(R.string.intro)).setSectionKey(lineWithMetaOrLyric);
        } else if (lineWithMetaOrLyric.equals(PART_VERSE)) {
            return new LyricLine().setWithSection(true).setSection(context.getString(R.string.verse)).setSectionKey(lineWithMetaOrLyric);
        } else if (lineWithMetaOrLyric.equals(PART_CHORUS)) {
            return new LyricLine().setWithSection(true).setSection(context.getString(R.string.chorus)).setSectionKey(lineWithMetaOrLyric);
        } else if (lineWithMetaOrLyric.equals(PART_PRE_CHORUS)) {
            return new LyricLine().setWithSection(true).setSection(context.getString(R.string.pre_chorus)).setSectionKey(lineWithMetaOrLyric);
        } else if (lineWithMetaOrLyric.equals(PART_POST_CHORUS)) {
            return null;
        } else if (lineWithMetaOrLyric.equals(PART_OUTRO)) {
            return new LyricLine().setWithSection(true).setSection(context.getString(R.string.outro)).setSectionKey(lineWithMetaOrLyric);
        } else if (lineWithMetaOrLyric.equals(PART_BRIDGE)) {
            return new LyricLine().setWithSection(true).setSection(context.getString(R.string.bridge)).setSectionKey(lineWithMetaOrLyric);
        } else if (lineWithMetaOrLyric.equals(PART_SOLO)) {
            return new LyricLine().setWithSection(true).setSection(context.getString(R.string.lrc_solo)).setSectionKey(lineWithMetaOrLyric);
            //ignore any lyric lines that dont begin with a lrc start timecode
        } else if (endOfFirstLrcTag < 9 || lineWithMetaOrLyric.trim().length() <= endOfFirstLrcTag + 1) {
            return null;
        }

        try {
            // Matches inline word timecodes such as <00:12.34> or <00:12,345>, with either a dot
            // or a comma before a 1-3 digit fraction.
            Pattern lrcTimecodePattern = Pattern.compile("<\\d{2}:\\d{2}\\,\\d{1,3}>|<\\d{2}:\\d{2}\\.\\d{1,3}>");
            Matcher lrcTimecodeMatcher = lrcTimecodePattern.matcher(lineWithMetaOrLyric);
            // The pieces are the text between inline tags. The first piece still starts with the
            // "[mm:ss.xx]" line tag.
            String[] pieces = lrcTimecodePattern.split(lineWithMetaOrLyric);
            StringBuilder cleanLyricBuilder = new StringBuilder();

            // The line starts 350 ms before its tag, clamped at zero. For example, "[00:12.34"
            // gives 12340 - 350 = 11990.
            int firstStartTimeMs = Math.max(0, measureStartTimeMillis(lineWithMetaOrLyric.substring(0, endOfFirstLrcTag)) - 350);

            int piecePosition = 0;
            int currentStringIndex = 0;
            List<Map.Entry<Integer, Integer>> wordsAndPositions = new ArrayList<>();
            for (String piece : pieces) {
                String cleanLyricPiece = piece;
                if (piecePosition == 0) { //cut off first LRC tag
                    // Assumes the line tag is exactly the 10 characters "[mm:ss.xx]". A longer
                    // fraction would leave its extra characters in the text.
                    cleanLyricPiece = cleanLyricPiece.substring(10);
                }

                // strip a leading section tag such as {VERSE}
                if (cleanLyricPiece.startsWith("{")) {
                    int indexOfRightCurlyBracket = cleanLyricPiece.indexOf("}");
                    cleanLyricPiece = cleanLyricPiece.substring(indexOfRightCurlyBracket + 1);
                }

                // Running length of the cleaned text, so each piece records the offset where its
                // word ends.
                currentStringIndex += cleanLyricPiece.length();
                if (piecePosition == 0) {
                    wordsAndPositions.add(new AbstractMap.SimpleEntry<>(firstStartTimeMs, currentStringIndex));
                } else {
                    // The matcher's successive finds line up with the pieces after the first,
                    // because each inline tag separates two pieces.
                    if (lrcTimecodeMatcher.find()) {
                        String thisTimecode = lrcTimecodeMatcher.group(0);
                        int thisStartTimeMs = measureStartTimeMillis(thisTimecode);
                        wordsAndPositions.add(new AbstractMap.SimpleEntry<>(thisStartTimeMs, currentStringIndex));
                    }
                }
                cleanLyricBuilder.append(cleanLyricPiece);
                piecePosition++;
            }
            String cleanLyricWithoutAnyLrcForGoogleLanguage = cleanLyricBuilder.toString();

            // Only the cleaned text and the shifted first start time are kept on the returned
            // line.
            return new LyricLine().setText(cleanLyricWithoutAnyLrcForGoogleLanguage).setStartTime(firstStartTimeMs);
        } catch (Exception e) {
            Utilities.logCat(e.toString());
            return null;
        }
    }

    /**
     * Runs in two passes. First it reads and labels every line, then it scans the labelled lines
     * to build the sections and pick the default trim range. It returns the same Object[4] layout
     * as generateLyricsLinesByFile.
     */
    private static Object[] setupLyricResource(@Nullable Context context, InputStream lyricResource, String inputEncoding, @Nullable String startSectionKey, String endSectionKey, boolean singFullSong) {
        Object[] arrayList = new Object[4];
        arrayList[OBJECT_POSITION_LYRICS] = null;
        arrayList[OBJECT_POSITION_START_INDEX_DEFAULT] = arrayList[OBJECT_POSITION_END_INDEX_DEFAULT] = -1;
        arrayList[OBJECT_POSITION_SECTIONS] = null;
        // Label waiting for the first lyric line after a marker. It is cleared after that line, so
        // only a section's first line is flagged withSection.
        String thisSectionName = null;
        // Key of the section currently being read, applied to every later lyric line. It stays
        // null before the first marker.
        String nextSectionKey = null;
        // Key of the section before the current one, used to find a pre-chorus followed by a
        // chorus.
        String previousSectionKey = null;
        // Once set, it stays true, so the pre-chorus merge happens at most once per file.
        boolean nextSectionMarkIsVerse = false;
        // Counts how often each key has started a section, which drives the A/B/C suffixes.
        Map<String, Integer> sectionsInOverallSongMap = new HashMap<>();

        List<LyricLine> lyricsLines = null;
        try {
            if (lyricResource != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(lyricResource, inputEncoding);
                BufferedReader reader = new BufferedReader(inputStreamReader);

                lyricsLines = new ArrayList<>();

                String line;

                LyricLine currentLine = null;
                // Starts at -1 so the first marker produces index 0. Lines before any marker keep
                // index -1 and a null key.
                int thisSectionIndex = -1;
                while ((line = reader.readLine()) != null) {


                    currentLine = analyzeLyric(context, line, nextSectionKey);

                    if (currentLine != null) {
                        if (currentLine.isWithSection()) {
                            thisSectionName = currentLine.getSection();
                            String possibleNextSectionMarkKey = currentLine.getSectionKey();

                            if (nextSectionKey != null) {
                                previousSectionKey = nextSectionKey;
                            }
                            // A marker raises the section index and becomes the current key, but
                            // it is not added to the list as a line.
                            thisSectionIndex++;
                            nextSectionKey = possibleNextSectionMarkKey;
                            // a section mark only labels the lyric lines that follow it
                            continue;
                        }

                        // Runs on the first lyric line of a chorus that directly follows a
                        // pre-chorus. The chorus takes the pre-chorus's index, and the trailing
                        // pre-chorus lines are relabelled as chorus. The merged section therefore
                        // starts at the first pre-chorus line, which keeps its withSection flag
                        // but now shows the chorus label.
                        if (!nextSectionMarkIsVerse && Utilities.isNotEmpty(nextSectionKey) && Utilities.isNotEmpty(previousSectionKey) && previousSectionKey.equals(PART_PRE_CHORUS) && nextSectionKey.equals(PART_CHORUS)) {
                            // the first PRECHORUS followed by a CHORUS is merged into that CHORUS
                            thisSectionIndex--;
                            int lastIndex = lyricsLines.size() - 1;
                            // Walks back only over trailing PRECHORUS lines, down to and including
                            // index 0.
                            while (lastIndex >= 0) {
                                LyricLine searchLine = lyricsLines.get(lastIndex);
                                if (!PART_PRE_CHORUS.equals(searchLine.getSectionKey())) {
                                    break;
                                }
                                searchLine.setSectionKey(PART_CHORUS);
                                searchLine.setSection(context.getString(R.string.chorus));
                                searchLine.setSectionIndex(thisSectionIndex);
                                lastIndex--;
                                // Cleared so the chorus's own first line is not flagged as the
                                // start of another section.
                                thisSectionName = null;
                            }

                            nextSectionMarkIsVerse = true;
                        }

                        // Every kept lyric line gets the current key and index. Only the first
                        // line of a section also gets the label and the withSection flag.
                        currentLine.setWithSection(Utilities.isNotEmpty(thisSectionName)).setSection(thisSectionName).setSectionKey(nextSectionKey).setSectionIndex(thisSectionIndex);
                        lyricsLines.add(currentLine);

                        thisSectionName = null;
                    }
                }
                reader.close();
                lyricResource.close();
                inputStreamReader.close();
            }
        } catch (Exception e) {
            Utilities.logCat(e.toString());
        } finally {
            if (lyricResource != null) {
                try {
                    lyricResource.close();
                } catch (Exception e) {
                    Utilities.logCat(e.toString());
                }
            }
        }
        // Defaults of -1 mean "not found". They are resolved after the scan.
        int startIndex = -1;
        int endIndex = -1;

        int fallbackEndIndex = -1;
        // Stays 0 until the start section is found, so a fallback found earlier is measured from
        // the song's start.
        long sectionStartTime = 0;
        boolean foundStartSectionKeyLine = false;
        int startSectionIndex = -1;
        boolean foundEndSectionKeyLine = false;
        int endSectionIndex = -1;
        boolean foundFallbackEndIndex = false;
        List<LyricSection> lyricSections = null;
        if (lyricsLines != null && !lyricsLines.isEmpty()) {
            // Snip settings are read only when there are lines to scan.
            RCLSnip rclSnip = RemoteConfigLocalUtilities.getRCLSnip(context);
            lyricSections = new ArrayList<>();
            int lastSectionIndex = -1;
            for (int lineIndex = 0; lineIndex < lyricsLines.size(); lineIndex++) {
                LyricLine lyricLine = lyricsLines.get(lineIndex);
                if (lyricLine != null) {
                    if (Utilities.isNotEmpty(lyricLine.getSectionKey())) {
                        // A null startSectionKey matches the first line that has any key. An empty
                        // key never matches, so the start index stays -1.
                        if (!foundStartSectionKeyLine && (startSectionKey == null || (Utilities.isNotEmpty(startSectionKey) && lyricLine.getSectionKey().equals(startSectionKey)))) {
                            foundStartSectionKeyLine = true;
                            startSectionIndex = lyricLine.getSectionIndex();
                            sectionStartTime = lyricLine.getStartTime();
                            startIndex = lineIndex;
                        }

                        // Follows the last line of the first occurrence of the start section,
                        // since occurrences are told apart by section index.
                        if (foundStartSectionKeyLine && lyricLine.getSectionIndex() == startSectionIndex) {
                            endIndex = lineIndex;
                        }

                        if (Utilities.isNotEmpty(endSectionKey) && lyricLine.getSectionKey().equals(endSectionKey) && !foundEndSectionKeyLine) {
                            foundEndSectionKeyLine = true;
                            endSectionIndex = lyricLine.getSectionIndex();
                        }

                        if (foundEndSectionKeyLine && lyricLine.getSectionIndex() == endSectionIndex) {
                            endIndex = lineIndex;
                        }
                    }

                    // Records the first line that starts more than snipMillisFallback after the
                    // section start. For example, a start of 30000 with a fallback of 20000 picks
                    // the first line after 50000.
                    if (lyricLine.getStartTime() > (sectionStartTime + rclSnip.getSnipMillisFallback()) && !foundFallbackEndIndex) {
                        fallbackEndIndex = lineIndex;
                        foundFallbackEndIndex = true;
                    }

                    // A flagged line opens a new LyricSection and closes the previous one on the
                    // line before it.
                    if (lyricLine.isWithSection()) {
                        if (lastSectionIndex != -1 && !lyricSections.isEmpty()) {
                            LyricSection lastLyricSection = lyricSections.get(lyricSections.size() - 1);
                            lastLyricSection.setEndLineIndex(lineIndex - 1);
                            lyricSections.set(lyricSections.size() - 1, lastLyricSection);
                        }

                        // The count before incrementing picks the letter, so the first verse is
                        // named "Verse A" and the second "Verse B".
                        int nextSectionNumber = sectionsInOverallSongMap.getOrDefault(lyricLine.getSectionKey(), 0);
                        String sectionNumberLetter = getLetterByPosition(nextSectionNumber);

                        LyricSection lyricSection = new LyricSection().setName(lyricLine.getSection() + (Utilities.isNotEmpty(sectionNumberLetter) ? " " + sectionNumberLetter : "")).setIndex(lyricLine.getSectionIndex()).setStartLineIndex(lineIndex).setKey(lyricLine.getSectionKey());
                        lyricSections.add(lyricSection);

                        nextSectionNumber++;

                        sectionsInOverallSongMap.put(lyricLine.getSectionKey(), nextSectionNumber);
                        lastSectionIndex = lyricLine.getSectionIndex();
                    }

                    // The final line closes whichever section is still open.
                    if (lineIndex == lyricsLines.size() - 1 && !lyricSections.isEmpty()) {
                        LyricSection lastLyricSection = lyricSections.get(lyricSections.size() - 1);
                        lastLyricSection.setEndLineIndex(lineIndex);
                        lyricSections.set(lyricSections.size() - 1, lastLyricSection);
                    }
                }
            }
        }

        int numberLines = lyricsLines != null && !lyricsLines.isEmpty() ? lyricsLines.size() : 0;
        // With neither key set, the range covers every line: 0 to size-1, or 0 to 0 when there are
        // no lines.
        if (!Utilities.isNotEmpty(startSectionKey) && !Utilities.isNotEmpty(endSectionKey)) {
            arrayList[OBJECT_POSITION_START_INDEX_DEFAULT] = 0;
            arrayList[OBJECT_POSITION_END_INDEX_DEFAULT] = numberLines > 0 ? numberLines - 1 : 0;
        } else {
            RCLChatGPT rclChatGPT = RemoteConfigLocalUtilities.getRCLChatGPT(context);
            // Sing-full-song applies only when both remote flags and the caller's flag are true.
            boolean singKeyOverall = rclChatGPT.getEnable() && rclChatGPT.isSingFullSong() && singFullSong;
            arrayList[OBJECT_POSITION_START_INDEX_DEFAULT] = (singKeyOverall || startIndex == -1) ? 0 : startIndex;
            if (singKeyOverall) {
                endIndex = numberLines - 1;
            } else {
                // If no end was found, the fallback line is used, and failing that the last line.
                // With no lines at all the end becomes -1.
                if (endIndex == -1) {
                    if (fallbackEndIndex != -1) {
                        endIndex = fallbackEndIndex;
                    } else {
                        endIndex = numberLines - 1;
                    }
                }
            }
            arrayList[OBJECT_POSITION_END_INDEX_DEFAULT] = endIndex;
        }

        // Without a start key, the first line is reset to start at 0, which replaces its 350
        // ms-shifted time.
        if (!Utilities.isNotEmpty(startSectionKey) && lyricsLines != null && !lyricsLines.isEmpty()) {
            LyricLine firstLine = lyricsLines.get(0);
            if (firstLine != null) {
                firstLine.setStartTime(0);
                lyricsLines.set(0, firstLine);
            }
        }

        arrayList[OBJECT_POSITION_LYRICS] = lyricsLines;
        arrayList[OBJECT_POSITION_SECTIONS] = lyricSections;
        return arrayList;
    }

    /**
     * For example, (0, 1) can be trimmed, while (5, 5) and (-1, 10) cannot.
     */
    public static boolean canTrim(long startTime, long endTime) {
        return startTime >= 0 && (endTime > startTime);
    }

    /**
     * The base volume is 0.5 with a microphone connected and 1 otherwise. When endTime - startTime
     * falls within the fade window on a mixit song, the volume falls linearly to 0 as that gap
     * shrinks. With a 3000 ms fade and a 1500 ms gap, timeLeft is 1500 and the volume is 1 -
     * (1000/3000)*1.5 = 0.5, which is then multiplied by the base volume. An exception returns 1.0
     * whatever the microphone state.
     */
    public static float getFadeVolumeByCurrentTime(boolean isConnectedToMic, @Nullable CameraConfig cameraConfig, long startTime, long endTime, long fadeDurationMs) {
        float defaultVolume;
        if (isConnectedToMic) {
            defaultVolume = .5f;
        } else {
            defaultVolume = 1;
        }
        if ((endTime - startTime) <= fadeDurationMs && cameraConfig != null) { // within the fade window before the end
            try {
                if (cameraConfig.isMixitSong()) {
                    long timeLeft = fadeDurationMs - (endTime - startTime);
                    long maxTime = fadeDurationMs;

                    float diffMax = 1000;
                    float diffCurrent = timeLeft / 1000f;
                    float factor = diffMax / maxTime;
                    float volume = 1 - (factor * diffCurrent);
                    Logs.d("fade_log", "fade audio: " + volume);
                    volume = volume * defaultVolume;
                    return volume;
                }

            } catch (Exception e) {
                Logs.d("fade_log", "exception in fade volume: " + e.getMessage());
                return 1.0f;
            }
        }
        return defaultVolume;
    }
}
