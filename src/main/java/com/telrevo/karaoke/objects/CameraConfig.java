/*
 * Bundles a song's identity, display text, internal storage paths and audio track file names with
 * three nested extras, and passes them between Android components as a Parcelable. The Song
 * constructor derives most fields from one Song, while the setters let callers adjust them
 * afterwards. writeToParcel and the Parcel constructor must keep the same field order. The source
 * Song travels in the parcel only when the source type is 1 or 2, and a Gson LinkedTreeMap source
 * is turned into a Song before it is written. isOK checks whether the source can stand as a Song.
 */
package com.telrevo.karaoke.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;
import com.telrevo.karaoke.songbook.Song;

import java.io.File;

import com.google.gson.internal.LinkedTreeMap;

public class CameraConfig implements Parcelable {
	/**
	 * The Song constructor picks 1 when Utilities.isSongDB accepts the song id and 2 otherwise.
	 * writeToParcel and the Parcel constructor carry the source object only for these two values.
	 */
	public static final int SOURCE_TYPE_SONG_DB = 1;
	public static final int SOURCE_TYPE_MIDI_DB = 2;
	
	private boolean isChallenge = false;
	private boolean isMidi = false;
	private String sourceId = "";
	private String autoScrollString = "";
	private String artistName = "";
	private String songName = "";
	private String initCameraMessage = null;
	private String folderName = "";
	private String internalFilePath = "";
	private String internalFileSongPath = "";
	private String pathAudioOnlyLoopVideo = "";
	private String pathAudioOnlyLoopVideoWithAudioLengthDuration = "";
	/**
	 * Stays -1 until the Song constructor or setSourceType sets it. At -1 the source is neither
	 * written to nor read from a parcel, and isOK returns false.
	 */
	private int sourceType = -1;
	/**
	 * Copied from the song. isHasVocals treats only 1 as true, so the default -1 and 0 both read
	 * as false.
	 */
	private int hasVocals = -1;
	private int autoScrollResId = -1;
	private boolean isSongDb = false;
	/**
	 * Stays null unless the Song constructor or setOggFilesNames fills it. getOggFilesNames
	 * returns it as it is when source names are asked for.
	 */
	private String[] oggFilesNames;
	// either a Song or a LinkedTreeMap
	private Object source = null;
	private CameraConfigExtra cameraConfigExtra = new CameraConfigExtra();
	private AIConfigExtra aiConfigExtra = new AIConfigExtra();
	private EditorConfigExtra editorConfigExtra = new EditorConfigExtra();
	private boolean isMixitSong = false;
	
	public CameraConfig() {}
	
	/**
	 * A null song returns at once, so every field keeps its default, including sourceType -1 and a
	 * null oggFilesNames.
	 */
	public CameraConfig(Context context, Song song) {
		if(song == null) {
			return;
		}

		isSongDb = Utilities.isSongDB(song.id);
		sourceId = song.id;
		source = song;
		sourceType = isSongDb ? SOURCE_TYPE_SONG_DB : SOURCE_TYPE_MIDI_DB;
		// Joins artist and title. Artist "A" and song "B" give "A - B", only a song "B" gives "B",
		// and neither leaves "".
		if(Utilities.isNotEmpty(song.artist)) {
			autoScrollString = song.artist;
		}
		if(Utilities.isNotEmpty(song.song)) {
			if(Utilities.isNotEmpty(autoScrollString)) {
				autoScrollString = autoScrollString + " - " + song.song;
			} else {
				autoScrollString = song.song;
			}
		}
		autoScrollResId = R.drawable.music_note_white;
		
		artistName = song.artist;
		songName = song.song;
		hasVocals = song.hasvocals;
		initCameraMessage = context.getString(R.string.setting_up_experience);
		folderName = song.foldername;
		
		// Both paths point to the same songdb folder under the app's private files directory. Only
		// the setters can make them differ.
		internalFilePath = context.getFilesDir().getAbsolutePath() + File.separator + "songdb";
		internalFileSongPath = context.getFilesDir().getAbsolutePath() + File.separator + "songdb";
		
		// sourceType was just set to 1 or 2, so exactly one case runs. Both cases set isMixitSong.
		// The song DB names take their middle part from a string resource, while the MIDI DB names
		// are fixed text.
		switch(sourceType) {
			case SOURCE_TYPE_SONG_DB:{
				isMixitSong = true;
				String originalFolderName = context.getString(R.string.original_folder_name);
				oggFilesNames = new String[]{
					"singers_" + originalFolderName + ".ogg",
					"bg_" + originalFolderName + ".ogg"
				};
				break;
			}
			case SOURCE_TYPE_MIDI_DB:{
				isMixitSong = true;
				oggFilesNames = new String[]{
					"singers_mididb.ogg",
					"bg_mididb.ogg"
				};
				break;
			}
		}
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
	 * a field on one side only shifts every later read and corrupts the result.
	 */
	public CameraConfig(Parcel parcel) {
		sourceId = parcel.readString();
		autoScrollString = parcel.readString();
		artistName = parcel.readString();
		songName = parcel.readString();
		initCameraMessage = parcel.readString();
		folderName = parcel.readString();
		internalFilePath = parcel.readString();
		internalFileSongPath = parcel.readString();
		sourceType = parcel.readInt();
		hasVocals = parcel.readInt();
		isSongDb = parcel.readByte() != 0;
		oggFilesNames = parcel.createStringArray();
		// If a null extra was written, these fields come back null rather than as fresh default
		// objects.
		cameraConfigExtra = parcel.readParcelable(CameraConfigExtra.class.getClassLoader());
		editorConfigExtra = parcel.readParcelable(EditorConfigExtra.class.getClassLoader());
		autoScrollResId = parcel.readInt();
		isChallenge = parcel.readByte() == 1;
		isMidi = parcel.readByte() == 1;
		// Mirrors the conditional write. After a round trip the source is a Song, even if it was a
		// LinkedTreeMap before, because toSong converted it on write.
		if(sourceType == SOURCE_TYPE_SONG_DB || sourceType == SOURCE_TYPE_MIDI_DB) {
			source = parcel.readParcelable(Song.class.getClassLoader());
		}
		pathAudioOnlyLoopVideo = parcel.readString();
		pathAudioOnlyLoopVideoWithAudioLengthDuration = parcel.readString();
		isMixitSong = parcel.readByte() != 0;
		aiConfigExtra = parcel.readParcelable(AIConfigExtra.class.getClassLoader());
	}

	/**
	 * Android uses this to rebuild instances and arrays when an Intent or Bundle holding a
	 * CameraConfig is unparcelled.
	 */
	public static final Creator<CameraConfig> CREATOR = new Creator<CameraConfig>() {
		@Override
		public CameraConfig createFromParcel(Parcel in) {
			return new CameraConfig(in);
		}

		@Override
		public CameraConfig[] newArray(int size) {
			return new CameraConfig[size];
		}
	};

	/**
	 * True only when the config has a source, its type is 1 or 2, and the source is a Song or a
	 * LinkedTreeMap that converts to a Song through a Gson tree. Any exception during the check
	 * yields false.
	 */
	public static boolean isOK(CameraConfig cameraConfig) {
		boolean isOK = false;
		try {
			if(cameraConfig != null && cameraConfig.getSource() != null) {
				Gson gson = new Gson();
				Object source = cameraConfig.getSource();
				switch(cameraConfig.getSourceType()) {
					case SOURCE_TYPE_SONG_DB:
					case SOURCE_TYPE_MIDI_DB:{
						Song song = null;
						if(source instanceof Song) {
							song = (Song) cameraConfig.getSource();
						} else if(source instanceof LinkedTreeMap){
							// Round-trips through JSON to turn the LinkedTreeMap into a Song. The
							// result is used only for the null check below.
							JsonElement jsonElement = gson.toJsonTree(source);
							song = gson.fromJson(jsonElement.getAsJsonObject(), Song.class);
						}
						if(song == null) {
							break;
						}
						isOK = true;
						break;
					}
				}
			}
		} catch (Exception e) {}
		return isOK;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

/******************************************************************************************************************************************************** 
 *********************************************************************************************************************************************************
 * GETTER / SETTER
 *********************************************************************************************************************************************************
 *********************************************************************************************************************************************************/

	public AIConfigExtra getAIConfigExtra() {
		return aiConfigExtra;
	}

	public String getArtistName() {
		return artistName;
	}
	
	public String getAudioOnlyLoopInternalPath() {
		return pathAudioOnlyLoopVideo;
	}
	
	public String getAudioOnlyLoopInternalPathWithAudioLengthDuration() {
		return pathAudioOnlyLoopVideoWithAudioLengthDuration;
	}
	
	public int getAutoScrollResId() {
		return autoScrollResId;
	}

	public String getAutoScrollString() {
		return autoScrollString;
	}

	public CameraConfigExtra getCameraConfigExtra() {
		return cameraConfigExtra;
	}
	
	public EditorConfigExtra getEditorConfigExtra() {
		return editorConfigExtra;
	}

	public String getFolderName() {
		return folderName;
	}
	
	public int getHasVocals() {
		return hasVocals;
	}
	
	public String getInitCameraMessage() {
		return initCameraMessage;
	}
	
	public String getInternalFilePath() {
		return internalFilePath;
	}

	public String getInternalFileSongPath() {
		return internalFileSongPath;
	}
	
	/**
	 * With useSourceFileNames false, the names are built on the fly: isOriginal true gives
	 * "singers_original.ogg" and "bg_original.ogg", otherwise "singers_default.ogg" and
	 * "bg_default.ogg".
	 */
	public String[] getOggFilesNames(Context context, boolean useSourceFileNames, boolean isOriginal) {
		if(!useSourceFileNames) {
			String folder;
			if(isOriginal) {
				folder = "original";
			} else {
				folder = "default";
			}
			return new String[]{
					"singers_" + folder + ".ogg",
					"bg_" + folder + ".ogg"
			};
		}

		// This is the stored array, so it may be null for a config built without a song, and
		// changes to it show in this object.
		return oggFilesNames;
	}

	public String getSongName() {
		return songName;
	}

	public Object getSource() {
		return source;
	}
	
	public String getSourceId() {
		return sourceId;
	}

	public int getSourceType() {
		return sourceType;
	}
	
	public boolean isHasVocals() {
		return hasVocals == 1;
	}

	public boolean isMidi() {
		return isMidi;
	}

	public boolean isMixitSong() {
		return isMixitSong;
	}

	public boolean isSongDb() {
		return isSongDb;
	}
	
	public void setAIConfigExtra(AIConfigExtra aiConfigExtra) {
		this.aiConfigExtra = aiConfigExtra;
	}
	
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
	
	/**
	 * Derives the second path by replacing every ".mp4" with "_full_audio_len.mp4". For example,
	 * "/x/loop.mp4" becomes "/x/loop_full_audio_len.mp4". A path without ".mp4" yields the same
	 * path twice, and a null argument throws NullPointerException.
	 */
	public void setAudioOnlyLoopPath(String pathAudioOnlyLoopVideo) {
		this.pathAudioOnlyLoopVideo = pathAudioOnlyLoopVideo;
		this.pathAudioOnlyLoopVideoWithAudioLengthDuration = this.pathAudioOnlyLoopVideo.replace(".mp4", "_full_audio_len.mp4");
	}
	
	public void setAutoScrollResId(int autoScrollResId) {
		this.autoScrollResId = autoScrollResId;
	}

	public void setAutoScrollString(String autoScrollString) {
		this.autoScrollString = autoScrollString;
	}
	
	public CameraConfig setCameraConfigExtra(CameraConfigExtra cameraConfigExtra) {
		this.cameraConfigExtra = cameraConfigExtra;
		return this;
	}
	
	public void setEditorConfigExtra(EditorConfigExtra editorConfigExtra) {
		this.editorConfigExtra = editorConfigExtra;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	
	public void setHasVocals(int hasVocals) {
		this.hasVocals = hasVocals;
	}

	public void setInitCameraMessage(String initCameraMessage) {
		this.initCameraMessage = initCameraMessage;
	}

	public void setInternalFilePath(String internalFilePath) {
		this.internalFilePath = internalFilePath;
	}

	public void setInternalFileSongPath(String internalFileSongPath) {
		this.internalFileSongPath = internalFileSongPath;
	}

	public void setIsMidi(boolean isMidi) {
		this.isMidi = isMidi;
	}

	public void setIsMixitSong(boolean isMixitSong) {
		this.isMixitSong = isMixitSong;
	}

	public void setOggFilesNames(String[] oggFilesNames) {
		this.oggFilesNames = oggFilesNames;
	}

	public void setSongDb(boolean isSongDb) {
		this.isSongDb = isSongDb;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}
	
	/**
	 * Stores any object as it is. For types 1 and 2, writeToParcel casts anything that is not a
	 * LinkedTreeMap to Song, so a value of another type throws ClassCastException when parcelled.
	 */
	public CameraConfig setSource(Object source) {
		this.source = source;
		return this;
	}
	
	public CameraConfig setSourceId(String sourceId) {
		this.sourceId = sourceId;
		return this;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType ;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sourceId);
		dest.writeString(autoScrollString);
		dest.writeString(artistName);
		dest.writeString(songName);
		dest.writeString(initCameraMessage);
		dest.writeString(folderName);
		dest.writeString(internalFilePath);
		dest.writeString(internalFileSongPath);
		dest.writeInt(sourceType);
		dest.writeInt(hasVocals);
		dest.writeByte((byte) (isSongDb ? 1 : 0));
		dest.writeStringArray(oggFilesNames);
		dest.writeParcelable(cameraConfigExtra, flags);
		dest.writeParcelable(editorConfigExtra, flags);
		dest.writeInt(autoScrollResId);
		dest.writeByte((byte) (isChallenge ? 1 : 0));
		dest.writeByte((byte) (isMidi ? 1 : 0));
		// The Song is written only for types 1 and 2. This keeps the stream aligned with the read
		// side, which skips it for any other type.
		if(sourceType == SOURCE_TYPE_SONG_DB || sourceType == SOURCE_TYPE_MIDI_DB) {
			dest.writeParcelable(toSong(source), flags);
		}
		dest.writeString(pathAudioOnlyLoopVideo);
		dest.writeString(pathAudioOnlyLoopVideoWithAudioLengthDuration);
		dest.writeByte((byte) (isMixitSong ? 1 : 0));
		dest.writeParcelable(aiConfigExtra, flags);
	}

	/**
	 * Gson deserialises a JSON object into an Object-typed field as a LinkedTreeMap, so this
	 * rebuilds a Song through a JSON tree. Any other value, including null, is cast directly.
	 */
	private static Song toSong(Object source) {
		if(source instanceof LinkedTreeMap) {
			Gson gson = new Gson();
			JsonElement jsonElement = gson.toJsonTree(source);
			return gson.fromJson(jsonElement.getAsJsonObject(), Song.class);
		}
		return (Song) source;
	}
}
