/*
 * Builds and reads saved karaoke covers on internal storage. saveCoverToInternal runs a chain of
 * FFmpeg steps inside a per-cover subdirectory: an optional trim, a merge of the recorded video
 * with the audio track, a thumbnail, a text and icon overlay, and an optional scrolling-lyrics
 * render. It then writes the cover's metadata with saveCoverDataToInternal and returns a Cover
 * pointing at the files. readCoverDataFromInternal loads that metadata back, since both methods
 * resolve the file through the same path selector. coversArrayToMultiObjectsGrid and isAiCover
 * work on Cover objects that are already loaded, for grid display and AI checks.
 */
package com.telrevo.karaoke.covers;

import android.content.Context;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.audio_only.AudioOnlyUtils;
import com.telrevo.karaoke.ffmpeg.FFmpegUtils;
import com.telrevo.karaoke.filemanager.FileManager;
import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.multi.MultiObject;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.objects.CameraConfigExtra;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.utils.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import org.json.JSONObject;

public class CoverUtilities {

    /**
     * JSON keys under which saveCoverDataToInternal stores each part of a CoverData.
     */
    public static final String IS_AUDIO_ONLY = "isAudioOnly";
    public static final String SONG_DATA = "songData";
    public static final String AI_CONFIG_EXTRA = "aiConfigExtra";
    public static final String PRESET_DATA = "presetData";


    /**
     * Splits covers into rows of nCol, each wrapped in a MultiObject holding that row's list. A
     * row closes when i % nCol reaches nCol-1 or at the last cover, and the last row is padded
     * with empty Cover objects so every row has nCol entries. For 5 covers and nCol 2 the rows are
     * [0,1], [2,3] and [4, empty]. Returns null for nCol of zero or less, an empty list for a null
     * or empty array, and the rows built so far if an exception occurs.
     */
    public static ArrayList<MultiObject> coversArrayToMultiObjectsGrid(ArrayList<Cover> array, int nCol, int dataStyle)
    {
        if(nCol<=0)
            return null;

        ArrayList<MultiObject> list = new ArrayList<>();
        try {

            if(array!=null && !array.isEmpty()) {
                ArrayList<Cover> subList = new ArrayList<>();
                for (int i=0; i< array.size(); i++) {
                    int index = i % nCol;
                    Cover obj = array.get(i);
                    subList.add(obj);
                    if(index==nCol-1 || i==array.size()-1) {
                        MultiObject mObj = new MultiObject();
                        mObj.setType(2);
                        mObj.setDataType(7);
                        mObj.setDataStyle(dataStyle);
                        // The row's date is the lastModified of its last real cover, taken before
                        // padding adds blank ones.
                        String date = String.valueOf(obj.getLastModified());
                        if(i==array.size()-1) {
                            int remain = nCol - subList.size();
                            for (int j = 0; j < remain; j++)
                                subList.add(new Cover());
                        }
                        mObj.setObject(subList);
                        mObj.setDate(date);
                        list.add(mObj);
                        subList = new ArrayList<>();
                    }
                }
            }
        }catch (Exception ignored){}
        return list;
    }

    /**
     * True only when the cover passes Cover.isOK, has CoverData, and that data carries an
     * AIConfigExtra flagged as AI.
     */
    public static boolean isAiCover(Cover cover) {
        if(!Cover.isOK(cover))
            return false;

        CoverData coverData = cover.getCoverData();
        if(coverData==null)
            return false;

        AIConfigExtra aiConfigExtra = coverData.getAiConfigExtra();
        return aiConfigExtra != null && aiConfigExtra.isAI();
    }



    /**
     * Produces all files for one cover and returns a Cover describing them. It returns null when
     * trimming, merging or the text overlay fails, or when any exception reaches the outer catch,
     * because output is only assigned after every step. The AI lyrics render and the picker-image
     * copy may fail without aborting; they just leave the Cover without an AI path or a picker
     * path.
     */
    public static Cover saveCoverToInternal(Context context, String song, String artist, String topText, String bottomText, File coverFile, String audioPath,
                                            String fileManagerPath, boolean isAudioOnly, CameraConfig cc,
                                            String startTrim, String durationTrimInSeconds, boolean isTrimmed)
    {
        long iniTimeMillis = System.currentTimeMillis();

        Cover output = null;
        String coverDirPath;
        try {
            Log.d("save_log", "1");
            // Selectors 1 and 2 give the parent covers directory and this cover's subdirectory,
            // and every later file path is derived from coverDirPath. The parent is created first
            // because mkdir creates only one level.
            File dirCoverFile = new File(FileManager.generateCoverFilePath(context, 1, null));
            if (!dirCoverFile.exists())
                dirCoverFile.mkdir();

            File coverSubDir = new File(FileManager.generateCoverFilePath(context, 2, dirCoverFile.getAbsolutePath()));
            if (!coverSubDir.exists())
                coverSubDir.mkdir();

            long iniTimeMillisTemp;
            coverDirPath = coverSubDir.getAbsolutePath();

            String output_merged_path = FileManager.generateCoverFilePath(context, 3, coverDirPath);
            Log.d("save_log", "2. wasTrimmed(call ffmpeg if yes or skip immediately to 3)? "+isTrimmed);
            String coverFilePath = coverFile.getAbsolutePath();
            if(isTrimmed) {
                // The trimmed copy is written beside the source with a _trim suffix. -ss before -i
                // seeks the input to startTrim, and -t keeps durationTrimInSeconds from there. On
                // success the merge below reads the trimmed file instead of the original.
                String newCoverFilePath = coverFilePath.replace(".mp4", "_trim.mp4");
                int result = FFmpeg.execute(new String[]{"-ss", startTrim, "-i", coverFilePath, "-t", durationTrimInSeconds, "-y", newCoverFilePath});
                Logs.d("sync_log", "generated "+newCoverFilePath+" ? "+result);
                if(result != 0)
                    return null;
                coverFilePath = newCoverFilePath;
            }
            Log.d("save_log", "3");

            Logs.d("sync_log", "coverFile: "+coverFile.getAbsolutePath()+", audioPath: "+audioPath);
            // Takes the first video stream from the cover unchanged and the first audio stream
            // from audioPath re-encoded to AAC. -shortest stops at the end of the shorter input,
            // so a longer audio track does not extend the video.
            int result = FFmpeg.execute(new String[]{"-i", coverFilePath, "-i", audioPath,
                    "-c:v", "copy",
                    "-c:a", "aac",
                    "-map", "0:v:0", "-map", "1:a:0", "-shortest", "-y", output_merged_path});

            Log.d("save_log", "4");
            Utilities.logCat("saveCoverToInternal ffmpeg 1: "+(System.currentTimeMillis()-iniTimeMillis));

            iniTimeMillisTemp=System.currentTimeMillis();

            Logs.d("sync_log", "generated "+output_merged_path+" ? "+result);
            if(result != 0)
                return null;
            Utilities.logCat("coverFile: "+coverFile.getAbsolutePath());

            Log.d("save_log", "5");
            String cover_thumbnail_path = FileManager.generateCoverFilePath(context, 4, coverDirPath);
            Log.d("save_log", "6");
            // The thumbnail is taken from the merged file before the overlays are added; its
            // result is not checked.
            FFmpegUtils.generateThumbnailFromVideo(output_merged_path, cover_thumbnail_path);
            Log.d("save_log", "7");

            String output_text = FileManager.generateCoverFilePath(context, 5, coverDirPath);
            Log.d("save_log", "8");
            Logs.d("sync_log", "mergeTextsAndIconsWithInput "+output_merged_path+" ? "+result);

            // Renders the top and bottom texts and the icon at fileManagerPath onto the merged
            // video, producing output_text, the cover's main mp4.
            if(!FFmpegUtils.mergeTextsAndIconsWithInput(context, topText, bottomText, fileManagerPath, output_merged_path, output_text))
                return null;
            Log.d("save_log", "9");
            Utilities.logCat("saveCoverToInternal mergeTextsAndIconsWithInput: "+cover_thumbnail_path+" | "+(System.currentTimeMillis()-iniTimeMillisTemp));

            iniTimeMillisTemp = System.currentTimeMillis();

            //create AI data
            String output_text_ai = output_text.replace(".mp4", "_ai.mp4");
            // The font is copied from assets to the split directory so that drawtext can open it
            // by file path.
            String fontsSplitPath = com.telrevo.karaoke.utils.FileManager.getSplitPath(context) + File.separator + "opensans_bold.ttf";
            FileUtil.copyAssetFileToSDCard(context, AudioOnlyUtils.FILE_NAME_OPENSANS_BOLD_FONTS_PATH, fontsSplitPath, false);
            Log.d("save_log", "10");
            String text = null;
            // Lyrics are taken only when the camera config has an AI extra flagged as AI;
            // otherwise text stays null and the AI render is skipped.
            if(cc!=null && cc.getAIConfigExtra()!=null && cc.getAIConfigExtra().isAI())
                text = cc.getAIConfigExtra().getLyrics();
            Log.d("ai_log", "text: "+text);
            boolean isErrorAI;
            if(text!=null) {
                Log.d("save_log", "10XXXXXXXXXXXXXXXXXXXXXXXX");
                // Lyrics go to a .txt file named after the AI output because drawtext reads them
                // through textfile rather than inline text. A write failure is only logged, and
                // the render still runs.
                File file = new File(output_text_ai.replace(".mp4", ".txt"));
                try {
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(text.getBytes());
                    fileOutputStream.close();
                }catch (Exception e) {
                    Log.d("ai_log","e.getMessage(): " + e.getMessage());
                    e.printStackTrace();
                }

                Logs.d("ai_log", "check if files exist for generating the mp4 with ai lyrics: " +new File(output_text).exists()+", "+new File(fontsSplitPath).exists()+", "+file.exists());
                // These defaults apply when the AI extra's getters throw: scrolling starts at 0 s
                // and moves 40 px per second. The start time is truncated to whole seconds, so
                // 2500 ms becomes 2.
                int seconds = 0;
                int pxps = 40;
                try {
                    seconds = (int) ((cc.getAIConfigExtra().getFfmpegEditorStartScrollTimeInMs()/1000));
                }catch (Exception ignored){}
                try {
                    pxps = (int) (cc.getAIConfigExtra().getFFmpegEditorPxForSecond());
                }catch (Exception ignored){}

                String command;
                // Text holds at y=480 until `seconds`, then scrolls up at pxps px/s: y =
                // h-480-pxps*(t-seconds). At pxps 40, 10 s after the start that is h-880. Cropping
                // a band and overlaying it at the same offset shows the text only inside that band
                // (250 px high at 650 for audio-only, 300 px at 500 otherwise). Commas inside the
                // expression are escaped for the filter parser.
                if(isAudioOnly) {
                    command = "drawtext=fontfile='"+fontsSplitPath+"':fontsize=18:fontcolor=#FFFFFF:"
                            +"alpha=1.0"+":box=0:line_spacing=10:"
                            +"x=60:y=if(lt(t\\,"+seconds+")\\,480\\,(h-480-("+pxps+"*(t-"+seconds+")))):"
                            +"textfile='"+file+"':"
                            +"shadowcolor=#03021972:shadowx=1:shadowy=1[a]; "
                            +"[a]crop=480:250:0:650[b]; [0:v][b]overlay=0:650";
                } else {
                    command =  "drawtext=fontfile='"+fontsSplitPath+"':fontsize=18:fontcolor=#FFFFFF:"
                            +"alpha=1.0"+":box=0:line_spacing=10:"
                            +"x=60:y=if(lt(t\\,"+seconds+")\\,480\\,(h-480-("+pxps+"*(t-"+seconds+")))):"
                            +"textfile='"+file+"':"
                            +"shadowcolor=#03021972:shadowx=1:shadowy=1[a]; "
                            +"[a]crop=480:300:0:500[b]; [0:v][b]overlay=0:500";
                }
                try {
                    // Re-encodes output_text with libx264 through the filter graph into
                    // output_text_ai. A nonzero result or an exception marks the AI render as
                    // failed.
                    result = FFmpeg.execute(new String[]{"-i", output_text,
                            "-filter_complex", command,
                            "-c:v", "libx264", "-crf", FFmpegUtils.FFMPEG_CRF, "-preset", "superfast", "-y", "-preset", "ultrafast",
                            output_text_ai});
                    isErrorAI = result != 0;
                    Logs.d("ai_log", "succeeded generating mp4 with ai lyrics? "+(!isErrorAI));
                } catch(Exception e){
                    Log.d("ai_log", "e.message: " + e.getMessage());
                    isErrorAI = true;
                }
            } else
                isErrorAI = true;

            Utilities.logCat("saveCoverToInternal 111: "+(System.currentTimeMillis()-iniTimeMillisTemp));

            iniTimeMillisTemp=System.currentTimeMillis();

            Log.d("save_log", "11");
            String image_picker_path = null;
            Log.d("save_log", "12");
            // An icon from elsewhere is first copied into the audio-only directory through the
            // app's FileProvider, then renamed onto the shared audio-only picker path. When
            // fileManagerPath already is that path, the copy and rename are skipped. Either way,
            // the picker file is then copied into this cover's directory under selector 7, and
            // image_picker_path stays null if any of these steps fails.
            if(Utilities.isNotEmpty(fileManagerPath)) {
                String audioOnlyPlaygroundIconPickerPath = AudioOnlyUtils.getAudioOnlyImagePickerPath(context);
                String fileManagerPath2 = fileManagerPath;
                boolean isSameIcon = fileManagerPath.equals(audioOnlyPlaygroundIconPickerPath);
                if(!isSameIcon) {
                    File fileManager = new File(fileManagerPath);
                    fileManagerPath2 = FileUtil.copyFileToInternalStorage(context, FileProvider.getUriForFile(context, "com.telrevo.karaoke.provider", fileManager), AudioOnlyUtils.DIRECTORY_NAME);
                }
                if(Utilities.isNotEmpty(fileManagerPath2)) {
                    try {
                        Log.d("save_log", "13");
                        File fileManager2 = new File(fileManagerPath2);
                        File fileManager3 = new File(AudioOnlyUtils.getAudioOnlyImagePickerPath(context));
                        if(!isSameIcon)
                            fileManager2.renameTo(fileManager3);
                        Log.d("save_log", "14");
                        String pickerCopyPath = FileManager.generateCoverFilePath(context, 7, coverDirPath);
                        Log.d("save_log", "15");
                        FileUtil.copyFile(fileManager3, new File(pickerCopyPath));
                        image_picker_path = pickerCopyPath;
                        Log.d("save_log", "16");
                    } catch (Exception e) {Utilities.logCat(e.toString());}
                }
            }
            // The playground preset's midi key and name, the source song id and the AI config are
            // read only when CameraConfig.isOK passes; otherwise they are stored as null.
            String midi = null, playgroundName = null, idSong = null;
            AIConfigExtra aiConfigExtra = null;
            if(CameraConfig.isOK(cc)){
                CameraConfigExtra cce = cc.getCameraConfigExtra();
                if(cce!=null) {
                    PlaygroundComponent playgroundComponent = cce.getPlaygroundComponent();
                    if(playgroundComponent!=null) {
                        midi = playgroundComponent.getMidi();
                        playgroundName = playgroundComponent.getName();
                    }
                }
                idSong = cc.getSourceId();
                aiConfigExtra = cc.getAIConfigExtra();
            }

            Log.d("save_log", "17");
            CoverData coverData = new CoverData();
            coverData.setAudioOnly(isAudioOnly);
            coverData.setSongData(new CoverData.SongData().setSong(song).setArtist(artist).setSongId(idSong));
            coverData.setPresetData(new CoverData.PresetData().setKey(midi).setName(playgroundName));
            coverData.setAiConfigExtra(aiConfigExtra);
            //====SAVE TO INTERNAL STORAGE----//
            String coverDataPath = CoverUtilities.saveCoverDataToInternal(context, coverData, coverDirPath);

            // The Cover points at the subdirectory, the overlaid mp4, the thumbnail, the metadata
            // JSON and the picker copy. Its lastModified comes from the subdirectory, and
            // coversArrayToMultiObjectsGrid later uses that value as a row date.
            output = new Cover();
            output.setDirectoryPath(coverSubDir.getAbsolutePath());
            output.setLastModified(coverSubDir.lastModified());
            output.setOutputMp4Path(output_text);
            // isAI reflects whether the lyrics render succeeded, not just whether AI was
            // configured.
            output.setIsAI(!isErrorAI);
            if(!isErrorAI)
                output.setOutputMp4AIPath(output_text_ai);
            output.setOutputThumbnailPath(cover_thumbnail_path);
            output.setDataPath(coverDataPath);
            output.setImagePickerPath(image_picker_path);

            Log.d("save_log", "18");
        } catch (Exception e) {Utilities.logCat(e.toString());}
        return output;
    }

    //---SAVE COVER DATA -----//
    public static String saveCoverDataToInternal(Context context, CoverData data, String coverDirPath) {
        // Returns null for null data. Otherwise it writes one JSON object to the selector-6 file
        // in coverDirPath, replacing any earlier one, and returns its absolute path, or null if
        // writing fails.
        if(data==null)
            return null;
        String pathCoverData = null;
        try {
            File targetSongPathFile = new File(FileManager.generateCoverFilePath(context, 6, coverDirPath));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(IS_AUDIO_ONLY, data.isAudioOnly());

            CoverData.SongData songData = data.getSongData();
            // Nested parts are stored as the strings their toString gives, not as nested JSON
            // objects, and a null part leaves its key out entirely.
            if(songData!=null)
                jsonObject.put(SONG_DATA, songData.toString());

            CoverData.PresetData presetData = data.getPresetData();
            if(presetData!=null)
                jsonObject.put(PRESET_DATA, presetData.toString());

            AIConfigExtra aiConfigExtra = data.getAiConfigExtra();
            if(aiConfigExtra!=null)
                jsonObject.put(AI_CONFIG_EXTRA, aiConfigExtra.toString());

            FileWriter fw = new FileWriter(targetSongPathFile);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(jsonObject.toString());
            bw.close();
            pathCoverData = targetSongPathFile.getAbsolutePath();
        }catch (Exception e){Utilities.logCat(e.toString());}
        return pathCoverData;
    }

    //--- READ COVER DATA -----//
    public static CoverData readCoverDataFromInternal(Context context, String coverDirPath) {
        // Reads the same selector-6 file that saveCoverDataToInternal writes, joins its lines with
        // newlines, and parses the result with CoverData.toObject. A missing or malformed file is
        // logged and yields null.
        long iniTime = System.currentTimeMillis();
        CoverData coverData = null;
        try {
            File targetPathFile = new File(FileManager.generateCoverFilePath(context, 6, coverDirPath));
            FileReader fr = new FileReader(targetPathFile);
            BufferedReader br = new BufferedReader(fr);
            StringBuilder temp = new StringBuilder();
            String line = br.readLine();
            while (line != null) {
                temp.append(line).append("\n");
                line = br.readLine();
            }
            br.close();
            String result = temp.toString();
            JSONObject jsonObject = new JSONObject(result);
            coverData = CoverData.toObject(jsonObject);
        } catch (Exception e){Utilities.logCat(e.toString());}
        Utilities.logCat("readCoverDataFromInternal time: "+(System.currentTimeMillis()-iniTime));
        return coverData;
    }

}
