/*
 * Builds storage paths under the app's internal files directory for saved covers and AI lyrics,
 * and loads them back as lists. Each cover is a subdirectory named by a creation timestamp inside
 * a "covers" directory, holding its videos, thumbnail, picked image and data JSON. getCovers scans
 * those subdirectories newest first and sorts their children by file-name suffix. AI lyrics are
 * single timestamp-named JSON files inside "ai_lyrics", which getAILyricsData reads newest first.
 * Both loaders take a count limit and a modification-time cutoff so that callers can page through
 * results, and deleteRecursive removes a cover directory or any file tree.
 */
package com.telrevo.karaoke.filemanager;

import android.content.Context;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.ai.AILyricsData;
import com.telrevo.karaoke.ai.AIUtilities;
import com.telrevo.karaoke.covers.Cover;
import com.telrevo.karaoke.covers.CoverData;
import com.telrevo.karaoke.covers.CoverUtilities;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class FileManager {
    private static final String SEPARATOR = "/";

    private static final String COVERS = "covers";
    private static final String OUTPUT_MP4 = "output.mp4";
    private static final String OUTPUT_WATERMARK_MP4 = "output_watermark.mp4";
    private static final String OUTPUT_WATERMARK_MP4_AI = "output_watermark_ai.mp4";
    private static final String OUTPUT_THUMBNAIL_JPG = "output_thumbnail.jpg";
    private static final String DATA_JSON = "data.json";
    public static final String IMAGE_PICKER_JPG = "image_picker.jpg";

    private static final String AI_LYRICS = "ai_lyrics";
    private static final String JSON = ".json";
    /**
     * Path-type codes for generateCoverFilePath; the AI lyrics codes below reuse the values 1 and
     * 2, so a code only has meaning together with the method it is passed to.
     */
    public static final int COVERS_DIRECTORY = 1;
    public static final int COVER_DIRECTORY = 2;
    public static final int COVER_OUTPUT = 3;
    public static final int COVER_OUTPUT_THUMBNAIL = 4;
    public static final int COVER_OUTPUT_WITH_WATERMARK = 5;
    public static final int COVER_DATA = 6;
    public static final int COVER_IMAGE_PICKER = 7;
    public static final int COVER_OUTPUT_WITH_WATERMARK_AI = 8;

    public static final int AI_LYRICS_DATA_DIRECTORY = 1;
    public static final int AI_LYRICS_DATA = 2;

    /**
     * Except for COVERS_DIRECTORY, which ignores fileName and returns the covers root, every type
     * appends a fixed child name to fileName, which is expected to be a directory path. An unknown
     * pathType returns null. Nothing is created on disk here.
     */
    public static String generateCoverFilePath(Context context, int pathType, String fileName)
    {
        String filePath = null;

        switch (pathType) {
            case COVERS_DIRECTORY:
                filePath = context.getFilesDir() + "/" + COVERS;
                break;
            case COVER_DIRECTORY:
                // The child name is the current time in milliseconds, so a root of ".../covers" at
                // millis 12345 gives ".../covers/12345". Two calls within the same millisecond
                // return the same path.
                filePath = fileName + SEPARATOR + System.currentTimeMillis();
                break;
            case COVER_DATA:
                filePath = fileName + SEPARATOR + DATA_JSON;
                break;
            case COVER_OUTPUT:
                filePath = fileName + SEPARATOR + OUTPUT_MP4;
                break;
            case COVER_OUTPUT_THUMBNAIL:
                filePath = fileName + SEPARATOR + OUTPUT_THUMBNAIL_JPG;
                break;
            case COVER_OUTPUT_WITH_WATERMARK:
                filePath = fileName + SEPARATOR + OUTPUT_WATERMARK_MP4;
                break;
            case COVER_IMAGE_PICKER:
                filePath = fileName + SEPARATOR + IMAGE_PICKER_JPG;
                break;
            case COVER_OUTPUT_WITH_WATERMARK_AI:
                filePath = fileName + SEPARATOR + OUTPUT_WATERMARK_MP4_AI;
                break;
        }

        return filePath;
    }

    /**
     * Returns null when the path is empty, numOfCovers is not positive, the directory is missing,
     * no subdirectory passes the filter, or an exception is thrown before the list is created;
     * otherwise it returns a list that may be empty. numOfCovers only caps the result when limited
     * is true.
     */
    public static ArrayList<Cover> getCovers(Context context, String coversDirectoryPath, boolean limited, int numOfCovers, long lastModified) {
        long t = System.currentTimeMillis();
        ArrayList<Cover> covers = null;

        if (Utilities.isNotEmpty(coversDirectoryPath) && numOfCovers > 0) {
            try {
                File coversDirectory = new File(coversDirectoryPath);
                if (coversDirectory.exists() && coversDirectory.isDirectory()) {
                    // A lastModified of -1 means no cutoff. Otherwise only subdirectories strictly
                    // older than the cutoff are kept, so passing the last returned cover's time
                    // fetches the next page without repeating it.
                    File[] files = coversDirectory.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (lastModified == -1) {
                                return file != null && file.exists() && file.isDirectory();
                            } else {
                                return file != null && file.exists() && file.isDirectory() && file.lastModified() < lastModified;
                            }
                        }
                    });
                    // If listFiles returns null, this line throws, the outer catch absorbs it, and
                    // the method returns null.
                    int lenFiles = files.length;

                    if (lenFiles > 0) {
                        // Sorting newest first is what makes both the count limit and the time
                        // cutoff select consecutive pages.
                        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
                        covers = new ArrayList<>();
                        int count = 0;

                        for (int i = 0; i < lenFiles; i++) {
                            // count only grows for accepted covers, so empty or rejected
                            // directories do not use up the limit. With limited set and
                            // numOfCovers 3, the loop breaks once three covers are added.
                            if (!limited || count < numOfCovers) {
                                try {
                                    File file = files[i];
                                    // A subdirectory with no children is skipped without building
                                    // a Cover.
                                    File[] filesChild = file.listFiles();
                                    int lenFilesChild = filesChild.length;

                                    if (lenFilesChild > 0) {
                                        Cover cover = new Cover();
                                        cover.setDirectoryPath(file.getAbsolutePath());
                                        cover.setLastModified(file.lastModified());

                                        for (int i2 = 0; i2 < lenFilesChild; i2++) {
                                            // Each child is handled in its own try, so one failing
                                            // file leaves the rest of the cover intact. The outer
                                            // try drops only the current subdirectory.
                                            try {
                                                File f = filesChild[i2];
                                                if (f != null && f.exists() && f.isFile() && Utilities.isNotEmpty(f.getName())) {
                                                    if (f.getName().endsWith(OUTPUT_MP4)) {
                                                        cover.setOutputMp4Path(f.getAbsolutePath());
                                                    } else if (f.getName().endsWith(OUTPUT_WATERMARK_MP4_AI)) {
                                                        cover.setOutputMp4AIPath(f.getAbsolutePath());
                                                    } else if (f.getName().endsWith(OUTPUT_THUMBNAIL_JPG)) {
                                                        cover.setOutputThumbnailPath(f.getAbsolutePath());
                                                    } else if (f.getName().endsWith(DATA_JSON)) {
                                                        cover.setDataPath(f.getAbsolutePath());
                                                        // Cover data is read through the cover's directory
                                                        // path rather than the matched file's path. isAI
                                                        // stays false when the data cannot be read or
                                                        // carries no AI config.
                                                        CoverData coverData = CoverUtilities.readCoverDataFromInternal(context, file.getAbsolutePath());
                                                        boolean isAI = false;

                                                        if (coverData != null) {
                                                            cover.setCoverData(coverData);
                                                            AIConfigExtra aiConfigExtra = coverData.getAiConfigExtra();
                                                            if (aiConfigExtra != null) {
                                                                isAI = aiConfigExtra.isAI();
                                                            }
                                                        }
                                                        cover.setIsAI(isAI);
                                                    } else if (f.getName().endsWith(IMAGE_PICKER_JPG)) {
                                                        cover.setImagePickerPath(f.getAbsolutePath());
                                                    }
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }

                                        // Only covers passing Cover.isOK are returned and counted
                                        // toward the limit.
                                        if (Cover.isOK(cover)) {
                                            covers.add(cover);
                                            count++;
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Elapsed time is logged whenever the inputs were valid, even if scanning failed.
            Utilities.logCat("getCovers with millis: " + (System.currentTimeMillis() - t));
        }

        return covers;
    }

    /**
     * AI_LYRICS_DATA names a new JSON file after the current millis inside the fileName directory,
     * so ".../ai_lyrics" at millis 12345 gives ".../ai_lyrics/12345.json".
     * AI_LYRICS_DATA_DIRECTORY ignores fileName and returns the root. Any other code returns null.
     */
    public static String generateAILyricsDataFilePath(Context context, int pathType, String fileName)
    {
        String filePath = null;

        switch (pathType) {
            case AI_LYRICS_DATA:
                filePath = fileName + SEPARATOR + System.currentTimeMillis() + JSON;
                break;
            case AI_LYRICS_DATA_DIRECTORY:
                filePath = context.getFilesDir() + "/" + AI_LYRICS;
                break;
        }

        return filePath;
    }

    /**
     * Mirrors getCovers, but over plain files that are each parsed as one AILyricsData. It has the
     * same null returns, the same -1 cutoff meaning, and the same rule that the limit only applies
     * when limited is true.
     */
    public static ArrayList<AILyricsData> getAILyricsData(Context context, String aiLyricsDirectoryPath, boolean limited, int numOfAILyricsData, long lastModified) {
        long t = System.currentTimeMillis();
        ArrayList<AILyricsData> aiLyricsData = null;

        if (Utilities.isNotEmpty(aiLyricsDirectoryPath) && numOfAILyricsData > 0) {
            try {
                File aiLyricsDirectory = new File(aiLyricsDirectoryPath);
                if (aiLyricsDirectory.exists() && aiLyricsDirectory.isDirectory()) {
                    File[] files = aiLyricsDirectory.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (lastModified == -1) {
                                return file != null && file.exists() && file.isFile();
                            } else {
                                return file != null && file.exists() && file.isFile() && file.lastModified() < lastModified;
                            }
                        }
                    });
                    int lenFiles = files.length;

                    if (lenFiles > 0) {
                        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
                        aiLyricsData = new ArrayList<>();
                        int count = 0;

                        for (int i = 0; i < lenFiles; i++) {
                            if (!limited || count < numOfAILyricsData) {
                                try {
                                    File file = files[i];
                                    // A file that parses to null or throws is skipped without
                                    // counting toward the limit. The stored path and time come
                                    // from the file itself, so the oldest returned item's
                                    // lastModified can serve as the next page's cutoff.
                                    AILyricsData a = AIUtilities.readAILyricsDataFromInternal(context, file.getAbsolutePath());
                                    if (a != null) {
                                        a.setPath(file.getAbsolutePath());
                                        a.setLastModified(file.lastModified());
                                        aiLyricsData.add(a);
                                        count++;
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            Utilities.logCat("getAILyricsData with millis: " + (System.currentTimeMillis() - t));
        }

        return aiLyricsData;
    }

    /**
     * Deletes depth first: children are removed before their parent, because File.delete cannot
     * remove a directory that still has entries. It returns false only when the target does not
     * exist, and true otherwise, even if some deletions failed. A null argument throws at the
     * first log line.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        Utilities.logCat("deleteRecursive | fileOrDirectory: " + fileOrDirectory.getAbsolutePath());
        long t = System.currentTimeMillis();

        if (!fileOrDirectory.exists())
            return false;

        if (fileOrDirectory.isDirectory()) {
            // If listFiles returns null for an unreadable directory, this loop throws instead of
            // returning false.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        // The result of delete is not checked, so a file that could not be removed is still
        // reported as success.
        fileOrDirectory.delete();
        Utilities.logCat("deleteRecursive | time: " + (System.currentTimeMillis() - t));
        return true;
    }
}
