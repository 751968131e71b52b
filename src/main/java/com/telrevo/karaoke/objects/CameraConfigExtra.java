/*
 * Holds extra settings for a session: cover mode, snip bounds, lyric trim, amplitudes, volume
 * levels, flags and an optional PlaygroundComponent. It travels inside CameraConfig as a nested
 * Parcelable. Chained setters return this so callers can build it in one expression. writeToParcel
 * and the Parcel constructor must keep matching order.
 */
package com.telrevo.karaoke.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrevo.karaoke.playground.PlaygroundComponent;

import java.util.ArrayList;

public class CameraConfigExtra implements Parcelable {
	/**
	 * Equal to the default parentCoverType of 1.
	 */
	public static final int COVER = 1;
	
	private ArrayList<String> styles = null;
	private String inputFile = null;
	private int snipStart;
	private int snipEnd;
	private int trimTimeForLyricsInMs;
	private String coverModeType = null;
	private boolean isLocalSong = false;
	private boolean isAudioOnly = false;
	private boolean isStageDuetSong = false;
	private boolean playMidiDbAsSongDb = false;
	private boolean isMidi = false;
	/**
	 * Kept as the caller's array and parcelled with writeIntArray, so a null array comes back
	 * null.
	 */
	private int[] amplitudes;
	private float volumeHearYourselfRatio = 0;
	private float volumeHeadset = 0;
	private PlaygroundComponent playgroundComponent;
	private int parentCoverType = 1;
	private int coverGenreVersion = -1;
  
	/**
	 * Snip bounds start at -1 and the lyric trim at 0. The field initialisers give parentCoverType
	 * 1, coverGenreVersion -1 and both volumes 0.
	 */
	public CameraConfigExtra() {
		snipStart = -1;
		snipEnd = -1;
		trimTimeForLyricsInMs = 0;
	}
	
	/**
	 * Reads in the same order as writeToParcel, which differs from the field declaration order.
	 * For example, amplitudes is read fourth, before the boolean flags, and the two volumes come
	 * last.
	 */
	public CameraConfigExtra(Parcel parcel) {
		styles = parcel.createStringArrayList();
		inputFile = parcel.readString();
		coverModeType = parcel.readString();
		amplitudes = parcel.createIntArray();
		isLocalSong = parcel.readByte() != 0;
		isStageDuetSong = parcel.readByte() != 0;
		playMidiDbAsSongDb = parcel.readByte() != 0;
		isMidi = parcel.readByte() != 0;
		snipStart = parcel.readInt();
		snipEnd = parcel.readInt();
		trimTimeForLyricsInMs = parcel.readInt();
		// Returns null when null was written, so a config with no playground component keeps null
		// after a round trip.
		playgroundComponent = parcel.readParcelable(PlaygroundComponent.class.getClassLoader());
		parentCoverType = parcel.readInt();
		isAudioOnly = parcel.readByte() != 0;
		coverGenreVersion = parcel.readInt();
		volumeHearYourselfRatio = parcel.readFloat();
		volumeHeadset = parcel.readFloat();
	}

	public static final Creator<CameraConfigExtra> CREATOR = new Creator<CameraConfigExtra>() {
		@Override
		public CameraConfigExtra createFromParcel(Parcel in) {
			return new CameraConfigExtra(in);
		}

		@Override
		public CameraConfigExtra[] newArray(int size) {
			return new CameraConfigExtra[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	public int[] getAmplitudes() {
		return amplitudes;
	}
	
	public int getCoverGenreVersion() {
		return coverGenreVersion;
	}
	
	public String getCoverModeType() {
		return coverModeType;
	}
	public String getInputFile() {
		return inputFile;
	}

	public int getParentCoverType() {
		return parentCoverType;
	}
	
	public PlaygroundComponent getPlaygroundComponent() {
		return playgroundComponent;
	}
	
	public float getVolumeHeadset() {
		return volumeHeadset;
	}
	
	public float getVolumeHearYourselfRatio() {
		return volumeHearYourselfRatio;
	}
	
	public boolean isAudioOnly() {
		return isAudioOnly;
	}

	public boolean isMidi() {
		return isMidi;
	}

	public boolean isPlayMidiDbAsSongDb() {
		return playMidiDbAsSongDb;
	}
	
	/**
	 * Stores the reference without copying, so later changes to the caller's array show here and
	 * in the parcel written afterwards.
	 */
	public CameraConfigExtra setAmplitudes(int[] amplitudes) {
		this.amplitudes = amplitudes;
		return this;
	}

	public void setCoverGenreVersion(int coverGenreVersion) {
		this.coverGenreVersion = coverGenreVersion;
	}

	public CameraConfigExtra setCoverModeType(String coverModeType) {
		this.coverModeType = coverModeType;
		return this;
	}
	
	public CameraConfigExtra setInputFile(String inputFile) {
		this.inputFile = inputFile;
		return this;
	}

	public CameraConfigExtra setIsAudioOnly(boolean isAudioOnly) {
		this.isAudioOnly = isAudioOnly;
		return this;
	}
	
	public CameraConfigExtra setIsMidi(boolean isMidi) {
		this.isMidi = isMidi;
		return this;
	}
	
	public void setParentCoverType(int parentCoverType) {
		this.parentCoverType = parentCoverType;
	}
	
	public CameraConfigExtra setPlayMidiDbAsSongDb(boolean playMidiDbAsSongDb) {
		this.playMidiDbAsSongDb = playMidiDbAsSongDb;
		return this;
	}
	
	public CameraConfigExtra setPlaygroundComponent(PlaygroundComponent playgroundComponent) {
		this.playgroundComponent = playgroundComponent;
		return this;
	}
	
	public CameraConfigExtra setVolumeHeadset(float volumeHeadset) {
		this.volumeHeadset = volumeHeadset;
		return this;
	}
  
	public CameraConfigExtra setVolumeHearYourselfRatio(float volumeHearYourselfRatio) {
		this.volumeHearYourselfRatio = volumeHearYourselfRatio;
		return this;
	}
	
	/**
	 * Defines the parcel layout read by CameraConfigExtra(Parcel). Fields with no accessor here,
	 * such as styles and the snip bounds, still survive a round trip because both sides include
	 * them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(styles);
		dest.writeString(inputFile);
		dest.writeString(coverModeType);
		dest.writeIntArray(amplitudes);
		dest.writeByte((byte) (isLocalSong ? 1 : 0));
		dest.writeByte((byte) (isStageDuetSong ? 1 : 0));
		dest.writeByte((byte) (playMidiDbAsSongDb ? 1 : 0));
		dest.writeByte((byte) (isMidi ? 1 : 0));
		dest.writeInt(snipStart);
		dest.writeInt(snipEnd);
		dest.writeInt(trimTimeForLyricsInMs);
		dest.writeParcelable(playgroundComponent, flags);
		dest.writeInt(parentCoverType);
		dest.writeByte((byte) (isAudioOnly ? 1 : 0));
		dest.writeInt(coverGenreVersion);
		dest.writeFloat(volumeHearYourselfRatio);
		dest.writeFloat(volumeHeadset);
	}
}
