/*
 * Describes a file record held on a server: id, type, name, status, creation time, number of parts
 * and a path, passed between Android components as a Parcelable and sorted by id. File kinds
 * appear twice, as string names and as int codes, while this class keeps fileType as a String and
 * does not map between the two sets.
 */
package com.telrevo.karaoke.songbook;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerFile implements Parcelable, Comparable<ServerFile>{
	public String id;
	public String fileType;
	public String fileName;
	public String fileStatus;
	public String createdAt;
	/**
	 * Number of parts the file is split into; it travels in the parcel as the only int, between
	 * createdAt and cfPath.
	 */
	public int filePartsAmount;
	public String cfPath;
	
	
	/**
	 * String names for file kinds; some carry a dotted suffix, such as the ogg and json names.
	 */
	public static final String ICON = "icon";
	public static final String COVER_PROFILE_PICTURE = "cover_profile_picture";
	public static final String THUMBNAIL = "thumbnail";
	public static final String LRC = "lrc";
	public static final String MP3 = "mp3";
	public static final String MP4 = "mp4";
	public static final String JPG = "jpg";
	public static final String PNG = "png";
	public static final String WEBM = "webm";
	public static final String M3U8 = "m3u8";
	public static final String IMAGE = "image";
	public static final String VIDEO = "video";
	public static final String BG_OGG = "bg.ogg";
	public static final String SINGERS_OGG = "singers.ogg";
	public static final String NOTES_JSON = "notes.json";
	
	/**
	 * Int codes for file kinds, declared out of numeric order; together they use each value from 1
	 * to 14 exactly once, so a new code must not reuse one.
	 */
	public static final int TYPE_ICON = 8;
	public static final int TYPE_COVER_PROFILE_PICTURE = 12;
	public static final int TYPE_THUMBNAIL = 13;
	public static final int TYPE_JPG = 1;
	public static final int TYPE_MP4 = 2;
	public static final int TYPE_MP3 = 3;
	public static final int TYPE_LRC = 4;
	public static final int TYPE_M3U8 = 5;
	public static final int TYPE_WEBM = 6;
	public static final int TYPE_IMAGE = 7;
	public static final int TYPE_BG_OGG = 9;
	public static final int TYPE_SINGERS_OGG = 10;
	public static final int TYPE_NOTES_JSON = 11;
	public static final int TYPE_VIDEO = 14;

	public ServerFile(){
	}
	
	/**
	 * Reads the seven fields in the order writeToParcel writes them; filePartsAmount is read sixth
	 * with readInt, and a mismatch would misread cfPath.
	 */
	public ServerFile(Parcel in) {
		id = in.readString();
		fileType = in.readString();
		fileName = in.readString();
		fileStatus = in.readString();
		createdAt = in.readString();
		filePartsAmount = in.readInt();
		cfPath = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(fileType);
		dest.writeString(fileName);
		dest.writeString(fileStatus);
		dest.writeString(createdAt);
		dest.writeInt(filePartsAmount);
		dest.writeString(cfPath);
	}

	public static final Parcelable.Creator<ServerFile> CREATOR = new Parcelable.Creator<ServerFile>() {
		@Override
		public ServerFile createFromParcel(Parcel in) {
				return new ServerFile(in);
	        }

		public ServerFile[] newArray(int size) {
			return new ServerFile[size];
		}
	};
	
	public String getId() {
		return this.id;
	}
	
	public String getFileType() {
		return this.fileType;
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
	public String getFileStatus() {
		return this.fileStatus;
	}
	
	public String getCreatedAt() {
		return this.createdAt;
	}
	
	public int getFilePartsAmount() {
		return this.filePartsAmount;
	}
	
	public String getCfPath() {
		return this.cfPath;
	}
	
	
	public void setId(String id) {
		 this.id = id;
	}
	
	public void setFileType(String file_type) {
		 this.fileType = file_type;
	}
	
	public void setFileName(String file_name) {
		 this.fileName = file_name;
	}
	
	public void setFileStatus(String file_status) {
		 this.fileStatus = file_status;
	}
	
	public void setCreatedAt(String createdAt) {
		 this.createdAt = createdAt;
	}
	
	public void setFilePartsAmount(int file_parts_amount) {
		 this.filePartsAmount = file_parts_amount;
	}
	
	public void setCfPath(String cfPath) {
		 this.cfPath = cfPath;
	}

	@Override
	public int compareTo(ServerFile other) {
		return this.id.toLowerCase().compareToIgnoreCase(other.id.toLowerCase());
	}
}
