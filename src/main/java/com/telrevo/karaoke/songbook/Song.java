/*
 * Models a catalogue song with title, artist, media links, stem mix levels, ranking counters and
 * snippet times, and moves it between Android components as a Parcelable. The natural order puts
 * higher score first and breaks ties by title, while the static comparators each sort descending
 * by a single counter. The Parcel constructor and writeToParcel share one fixed field order, so a
 * field added to one must be added to the other at the same spot. toString gives a Gson JSON view
 * of the fields.
 */
package com.telrevo.karaoke.songbook;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Song implements Parcelable, Comparable<Song> {
	public  String id;
	
	/**
	 * Twin id used when a song has no twin; it is also the field default, so a Song built with the
	 * no-arg constructor reports no twin.
	 */
	public static final String NO_TWIN = "0";
	public  String twinId = NO_TWIN;
	/**
	 * Compatibility labels; new songs default to COMPATIBLE_TS44. These statics are not final, so
	 * any code can reassign them for every Song.
	 */
	public static String COMPATIBLE_TS44 = "ts44";
	public static String COMPATIBLE_OTHER = "other";
	public static String COMPATIBLE_NONE = "none";
	public String compatible = COMPATIBLE_TS44;
	public  String original_title;
	public  String song;
	public boolean isDeleted;
	public  List <String> style = new ArrayList <String>();
	public  String key;
	public Date lastUpdated;
	public String preview;
	public String thumbnail;
	public String artist; 
	public int duration; 
	public String language;
	public int year;
	public String albumName;
	public String foldername;
	public double vocal;
	public double bass;
	public double drum;
	public double other;
	public double piano;
	public int score;
	public int midiscore;
	/**
	 * Defaults here apply on every construction path; the no-arg constructor leaves all other
	 * fields at Java defaults, such as score 0 and a null title.
	 */
	public double distance = 0;
	public int quality = -1;
	public int popular = -1;
	public int mixiduet = 0;
	public int islyricslabeled;
	public long timeStamp = 0;
	public String awsFileName = "";
	public long ytviews = 0;
	public int vip = 0;
	public int viptrim = 1;
	public int hasvocals = -1; 
	/**
	 * Both snippet lists are created here so the Parcel constructor has lists to read into.
	 */
	public List <Double> snipsStart = new ArrayList <Double>(); 
	public List <Double> snipsEnd = new ArrayList <Double>(); 
	
	
	public Song(){
		
	}
	
	// Higher score first, then by title ignoring case
	public int compareTo(Song another) {
           
           // Example: scores 5 and 3 give 3 - 5 = -2, so the song scoring 5 sorts first; equal
           // scores fall through to the title check.
           if (this.score != (another).score) {
    		return (another).score - this.score;
           }
           // Titles are compared ignoring case, and a null title on either side throws
           // NullPointerException.
           return this.song.toLowerCase().compareToIgnoreCase(
                   (another).song.toLowerCase());
	}
	
	/**
	 * Copies title into both song and original_title, sets each mix level to 0.5 and score to 1,
	 * and clears timeStamp and islyricslabeled; midiscore, style, awsFileName and compatible keep
	 * their field defaults.
	 */
	public Song(String id, String twinId, String title, String artistName, int dur, String preview, String thumb, int year, String lang, String album, String foldername, int quality, int popular, int mixiduet, long ytviews,int vip,int hasvocals, int viptrim){
		
		this.id = id;
		this.twinId = twinId;
		this.song = title;
		this.artist = artistName;
		this.duration = dur;
		this.preview = preview;
		this.original_title = title;
		this.thumbnail = thumb;
		this.year = year;
		this.language = lang;
		this.albumName = album;
		this.foldername = foldername;
		this.vocal = 0.5;
		this.bass = 0.5;
		this.drum = 0.5;
		this.other = 0.5;
		this.piano = 0.5;
		this.score = 1;
		this.quality = quality;
		this.popular = popular;
		this.mixiduet = mixiduet;
		this.ytviews = ytviews;
		this.vip = vip;
		this.viptrim = viptrim;
		this.hasvocals = hasvocals;
		this.timeStamp = 0;
		this.islyricslabeled = 0;
		this.snipsStart = new ArrayList<Double>();
		this.snipsEnd = new ArrayList<Double>();
		
		
		
	}
	
	/**
	 * Fields not in the parcel, such as key, isDeleted, lastUpdated and distance, come back as
	 * field defaults.
	 */
	public Song(Parcel in){
		Log.d("log_tag", "read Parcel in Song");
		this.id = in.readString();
		this.twinId = in.readString();
		this.original_title = in.readString();
		this.song = in.readString();
		this.thumbnail = in.readString();
		this.preview = in.readString();
		this.artist = in.readString();
		this.duration = in.readInt();
		this.vocal = in.readDouble();
		this.bass = in.readDouble();
		this.drum = in.readDouble();
		this.other = in.readDouble();
		this.piano = in.readDouble();
		this.score = in.readInt();
		this.midiscore = in.readInt();
		this.year = in.readInt();
		this.language = in.readString();
		this.albumName = in.readString();
		this.foldername = in.readString();
		this.quality = in.readInt();
		this.popular = in.readInt();
		this.mixiduet = in.readInt();
		this.timeStamp = in.readLong();
		this.awsFileName = in.readString();
		// Fills the list made by the field initializer, which runs before this constructor body.
		in.readStringList(this.style);
		this.ytviews = in.readLong();
		this.vip = in.readInt();
		this.viptrim =in.readInt();
		this.hasvocals = in.readInt();
		this.islyricslabeled = in.readInt();
		// The initializers always make both lists non-null here, so both reads run and stay
		// aligned with writeToParcel.
		if(this.snipsStart != null && this.snipsEnd !=null) {
			in.readList(this.snipsStart,Double.class.getClassLoader());
			in.readList(this.snipsEnd,Double.class.getClassLoader());
		}
		// compatible is read last, matching its place at the end of writeToParcel.
		this.compatible = in.readString();
		
		
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel target, int flags) {
		Log.d("log_tag", "writeToParcel in Song");
		target.writeString(id);
		target.writeString(this.twinId);
		target.writeString(this.original_title);
		target.writeString(this.song);
		target.writeString(this.thumbnail);
		target.writeString(this.preview);
		target.writeString(this.artist);
		target.writeInt(this.duration);
		target.writeDouble(this.vocal);
		target.writeDouble(this.bass);
		target.writeDouble(this.drum);
		target.writeDouble(this.other);
		target.writeDouble(this.piano);
		target.writeInt(this.score);
		target.writeInt(this.midiscore);
		target.writeInt(this.year);
		target.writeString(this.language);
		target.writeString(this.albumName);
		target.writeString(this.foldername);
		target.writeInt(this.quality);
		target.writeInt(this.popular);
		target.writeInt(this.mixiduet);
		target.writeLong(this.timeStamp);
		target.writeString(this.awsFileName);
		target.writeStringList(this.style);
		target.writeLong(this.ytviews);
		target.writeInt(this.vip);
		target.writeInt(this.viptrim);
		target.writeInt(this.hasvocals);
		target.writeInt(this.islyricslabeled);
		target.writeList(this.snipsStart);
		target.writeList(this.snipsEnd);
		target.writeString(this.compatible);
	}

	public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
			@Override
			public Song createFromParcel(Parcel in) {
				Log.d("log_tag", "createFromParcel in UserSong");
				return new Song(in);
	        }

			public Song[] newArray(int size) {
				return new Song[size];
			}
		};
	
	public String getCompatible() {
		return this.compatible;
	}
	
	public int getQuality() {
		return this.quality;
	}

	public int getPopular() {
		return this.popular;
	}
	
	public int getMixiduet() {
		return this.mixiduet;
	}
	
	public long getYTViews() {
		return this.ytviews;
	}
	
	public int getHasvocals() { return this.hasvocals; }

	public String toString() {
		try {
			GsonBuilder serializer = new GsonBuilder();
			return serializer.create().toJson(this,Song.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Converts duration from seconds: 215 gives 215000, while a null song or a duration of 0 or
	 * less gives 0.
	 */
	public static int getSongDurationInMs(Song song) {
		if (song != null && song.duration > 0) {
			return song.duration*1000;
		}
		return 0;
	}
	

	
	/**
	 * Descending by quality: qualities 7 and 2 give -1, so 7 sorts first; equal values tie at 0.
	 */
	public static Comparator<Song>  QualityComparator 
            = new Comparator<Song>  () {
        public int compare(Song s1, Song s2) {
                if (s1.getQuality() > s2.getQuality())
                        return -1;
                else if (s1.getQuality() < s2.getQuality())
                        return 1;
                else 
                        return 0;
        }
	};
	
	/**
	 * Descending by popular, in the same pattern as QualityComparator.
	 */
	public static Comparator<Song>  PopularComparator 
    = new Comparator<Song>  () {
		public int compare(Song s1, Song s2) {
			if (s1.getPopular() > s2.getPopular())
				return -1;
			else if (s1.getPopular() < s2.getPopular())
				return 1;
			else 
				return 0;
	}
}; 
	
	/**
	 * Descending by ytviews, comparing the longs directly rather than subtracting them.
	 */
	public static Comparator<Song>  YTViewsComparator 
    = new Comparator<Song>  () {
		public int compare(Song s1, Song s2) {
			if (s1.getYTViews() > s2.getYTViews())
				return -1;
			else if (s1.getYTViews() < s2.getYTViews())
				return 1;
			else 
				return 0;
	}
}; 
	
	public static Comparator<Song>  MixiduetsComparator 
	= new Comparator<Song>  () {
		public int compare(Song s1, Song s2) {
			if (s1.getMixiduet() > s2.getMixiduet())
				return -1;
			else if (s1.getMixiduet() < s2.getMixiduet())
				return 1;
			else 
				return 0;
	}
}; 
	
	/**
	 * Descending by timeStamp, so the largest stamp comes first; songs from the full constructor
	 * start at 0 and sort after any positive stamp.
	 */
	public static Comparator<Song>  TimeStampComparator 
    = new Comparator<Song>  () {
		public int compare(Song s1, Song s2) {
			if (s1.timeStamp > s2.timeStamp)
				return -1;
			else if (s1.timeStamp < s2.timeStamp)
				return 1;
			else 
				return 0;
	}
}; 

}
