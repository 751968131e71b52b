/*
 * Holds a user's id, new-user flag, username, token and full name, and carries them between
 * Android components as a Parcelable; users sort by username without regard to case.
 */
package com.telrevo.karaoke.songbook;

import android.os.Parcel;
import android.os.Parcelable;

public class MeUser implements Parcelable, Comparable<MeUser> {
	public String userId;
	public boolean is_new;
	public String username;
	public String token;
	public String fullname;
	
	
	public MeUser(String userId, boolean is_new, String username, String token, String name){
		this.userId = userId;
		this.is_new = is_new;
		this.username = username;
		this.token = token;
		this.fullname = name;
	}
	
	/**
	 * Orders by username ignoring case, so "bob" and "Bob" compare as 0; a null username on either
	 * side throws NullPointerException.
	 */
	public int compareTo(MeUser user) {
		return this.username.toLowerCase().compareToIgnoreCase(user.username.toLowerCase());
	}
	
	public static final Parcelable.Creator<MeUser> CREATOR = new Parcelable.Creator<MeUser>() {
		@Override
		public MeUser createFromParcel(Parcel in) {
				return new MeUser(in);
	        }

		public MeUser[] newArray(int size) {
			return new MeUser[size];
		}
	};
	
	public MeUser(Parcel in) {
		// Reads fields in the exact order writeToParcel writes them, so changing one side alone
		// shifts every later field. The boolean travels as 1 or 0, and any int other than 1 reads
		// back as false.
		this.userId = in.readString();
		this.is_new = in.readInt() == 1;
		this.username = in.readString();
		this.token = in.readString();
		this.fullname = in.readString();
	}
	
	public MeUser() {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel target, int flags) {

		target.writeString(userId);
		target.writeInt(is_new ? 1 : 0);
		target.writeString(username);
		target.writeString(token);
		target.writeString(fullname);
	
	}

}
