/*
 * Static helpers for the AI song flow. They derive a title from lyrics, check whether lyrics data
 * is complete, save and load that data as a JSON file, and launch AISongMaker with data passed as
 * a parcelable extra.
 */
package com.telrevo.karaoke.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.filemanager.FileManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONObject;

public class AIUtilities {

    public final static boolean isAISongMakerAvailable = false;

    // Tags
    public static final String TAG_TITLE = "title";
    public static final String TAG_WORDS = "words";
    public static final String TAG_LYRICS = "lyrics";

    // Constants
    public static final int PAGE_SIZE = 30;

    /**
     * Shown in place of the coin count when no coins are left.
     */
    public static final String EMPTY_COINS = "0";

    /**
     * Uses the first line of the lyrics, falling back to the words. For example, "Sunny
     * Day\nverse" gives "Sunny Day". Lyrics starting with "\n" give an empty first line, and
     * "\n\n" splits to no elements, so both fall back to words.
     */
    public static String getAISongTitle(String words, String lyrics) {
        if (!Utilities.isNotEmpty(lyrics)) {
            return words;
        }

        String[] lyricsLines = lyrics.split("\n");
        return (lyricsLines.length > 0 && Utilities.isNotEmpty(lyricsLines[0])) ? lyricsLines[0] : words;
    }

    /**
     * Both lyrics and words must be non-empty; the title is not required.
     */
    public static boolean isAILyricsDataValid(AILyricsData aiLyricsData) {
        return aiLyricsData != null && Utilities.isNotEmpty(aiLyricsData.getLyrics()) && Utilities.isNotEmpty(aiLyricsData.getWords());
    }

    /**
     * Reads the whole file, joining lines with "\n", and parses it with AILyricsData.toObject. Any
     * failure is logged and gives null. The elapsed milliseconds are logged either way.
     */
    public static AILyricsData readAILyricsDataFromInternal(Context context, String filePath) {
        long fromTime = System.currentTimeMillis();

        AILyricsData aiLyricsData = null;

        try {
            File file = new File(filePath);
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            StringBuilder stringBuilder = new StringBuilder();
            String line = bufferedReader.readLine();

            while (line != null) {
                stringBuilder.append(line).append("\n");
                line = bufferedReader.readLine();
            }

            bufferedReader.close();

            String fileContent = stringBuilder.toString();
            aiLyricsData = AILyricsData.toObject(new JSONObject(fileContent));
        } catch (Exception error) {
            Utilities.logCat(error.toString());
        }

        Utilities.logCat("readAILyricsDataFromInternal time: " + (System.currentTimeMillis() - fromTime));

        return aiLyricsData;
    }

    /**
     * Asks FileManager for a folder path and creates the folder if it is missing, then asks for a
     * file path inside it and writes the data as JSON. It returns the file's absolute path, or
     * null for null input or any failure.
     */
    public static String saveAILyricsDataToInternal(Context context, AILyricsData aiLyricsData) {
        if (aiLyricsData == null) {
            return null;
        }

        try {
            // Create Folder
            String folderPath = FileManager.generateAILyricsDataFilePath(context, 1, null);
            File folderFile = new File(folderPath);
            if (!folderFile.exists()) {
                folderFile.mkdir();
            }

            // Absolute Folder Path
            String absoluteFolderPath = folderFile.getAbsolutePath();

            // Create File
            String filePath = FileManager.generateAILyricsDataFilePath(context, 2, absoluteFolderPath);
            File file = new File(filePath);

            JSONObject jsonObject = new JSONObject();
            // org.json's put with a null value removes the key, so null fields are left out of the
            // file.
            jsonObject.put(AIUtilities.TAG_WORDS, aiLyricsData.getWords());
            jsonObject.put(AIUtilities.TAG_LYRICS, aiLyricsData.getLyrics());
            jsonObject.put(AIUtilities.TAG_TITLE, aiLyricsData.getTitle());

            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(jsonObject.toString());

            bufferedWriter.close();

            return file.getAbsolutePath();
        } catch (Exception error) {
            Utilities.logCat(error.toString());
        }

        return null;
    }

    /**
     * Posts the launch to a Handler on the calling thread's looper, so it runs after the current
     * message. The key must match the one AISongMaker.onCreate reads.
     */
    public static void startAISongMaker(Activity activity, AILyricsData aiLyricsData) {
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, AISongMaker.class);
                    intent.putExtra("extraAILyricsData", aiLyricsData);
                    activity.startActivity(intent);
                }
            });
        } catch (Exception error) {
            Utilities.logCat("startAISongMaker");
        }
    }

}
