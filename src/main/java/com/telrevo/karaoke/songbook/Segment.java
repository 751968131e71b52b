/*
 * Describes a segment with an id, effect name, start and end times, scale and creation time, which
 * can be passed between Android components as a Parcelable, printed as JSON and sorted by id.
 */
package com.telrevo.karaoke.songbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

public class Segment implements Parcelable, Comparable<Segment> {
	public String id;
	public String effectName;
	public int startTime;
	public int endTime;
	public String scale;
	public String createdAt;

	public Segment() {
		
	}
	
	/**
	 * Reads fields in the same order writeToParcel writes them, strings and ints alike; the two
	 * methods must change together or every later field shifts.
	 */
	public Segment(Parcel in){
		this.id = in.readString();
		this.effectName = in.readString();
		this.startTime = in.readInt();
		this.endTime = in.readInt();
		this.scale = in.readString();
		this.createdAt = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.effectName);
		dest.writeInt(this.startTime);
		dest.writeInt(this.endTime);
		dest.writeString(this.scale);
		dest.writeString(this.createdAt);
	}

	public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>() {
		@Override
		public Segment createFromParcel(Parcel in) {
				return new Segment(in);
	        }

		public Segment[] newArray(int size) {
			return new Segment[size];
		}
	};
	
	public String getId() {
		return this.id;
	}
	
	public String getEffectName() {
		return this.effectName;
	}
	
	public int getStartTime() {
		return this.startTime;
	}
	
	public int getEndTime() {
		return this.endTime;
	}

	public String getScale() {
		return this.scale;
	}
	
	public String getCreatedAt() {
		return this.createdAt;
	}
	
	public void setId(String id) {
		 this.id = id;
	}
	
	public void setEffectName(String effectName) {
		 this.effectName = effectName;
	}
	
	public void setStartTime(int startTime) {
		 this.startTime = startTime;
	}
	
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public void setScale(String scale) {
		 this.scale = scale;
	}
	
	public void setCreatedAt(String createdAt) {
		 this.createdAt = createdAt;
	}
	
	/**
	 * Serializes the fields to JSON through Gson, such as {"id":"a1","startTime":0,...}; Gson's
	 * default settings skip null fields, and any exception yields null rather than text.
	 */
	public String toString() {
		try {
			GsonBuilder serializer = new GsonBuilder();
			return serializer.create().toJson(this,Segment.class);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int compareTo(Segment other) {
		return this.id.toLowerCase().compareToIgnoreCase(other.id.toLowerCase());
	}
}
