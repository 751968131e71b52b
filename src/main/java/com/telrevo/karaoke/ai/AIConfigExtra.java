/*
 * Carries AI lyrics and editor scroll settings between components, either as a Parcelable or as
 * Gson JSON. Setting lyrics also sets the AI flag. isOK accepts an instance only when both lyrics
 * and that flag are present.
 */
package com.telrevo.karaoke.ai;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.telrevo.karaoke.Utilities;

import com.google.gson.GsonBuilder;

public class AIConfigExtra implements Parcelable
{
	private String lyrics;
	private boolean isAI = false;
	/**
	 * -1 marks the editor scroll time and the pixels-per-second value as unset.
	 */
	private long ffmpegEditorStartScrollTimeInMs = -1;
	private long ffmpegEditorPxForSecond = -1;

	public AIConfigExtra() {}

	@Override
	public int describeContents() { return 0; }

	public String getLyrics() { return lyrics; }

	/**
	 * Non-empty lyrics turn the AI flag on, and empty or null lyrics turn it off, overriding any
	 * earlier setAI call.
	 */
	public AIConfigExtra setLyrics(String lyrics)
	{
		this.lyrics = lyrics;

		if (Utilities.isNotEmpty(lyrics))
		{
			this.isAI = true;
		}
		else
		{
			this.isAI = false;
		}

		return this;
	}

	public boolean isAI() { return this.isAI; }

	public void setAI(boolean ai) { this.isAI = ai; }

	/**
	 * Fields are read in the exact order writeToParcel writes them; changing one side without the
	 * other misreads every later field.
	 */
	public AIConfigExtra(Parcel in)
	{
		this.lyrics = in.readString();
		this.isAI = in.readByte() == 1;
		this.ffmpegEditorStartScrollTimeInMs = in.readLong();
		this.ffmpegEditorPxForSecond = in.readLong();
	}

	@Override
	public String toString()
	{
		// Returns the JSON form, or null if serialisation throws.
		try
		{
			return new GsonBuilder().create().toJson(this, AIConfigExtra.class);
		}
		catch (Exception e) { return null; }
	}

	/**
	 * Returns null for empty input and for JSON that Gson cannot parse.
	 */
	public static AIConfigExtra toObject(String json)
	{
		try
		{
			if (Utilities.isNotEmpty(json))
			{
				return new Gson().fromJson(json, AIConfigExtra.class);
			}
		}
		catch (Exception e){ return null; }

		return null;
	}

	/**
	 * Needs non-empty lyrics as well as the AI flag, so setAI(true) alone does not pass.
	 */
	public static boolean isOK(AIConfigExtra aiConfigExtra)
	{
		return ((aiConfigExtra != null) && Utilities.isNotEmpty(aiConfigExtra.getLyrics()) && aiConfigExtra.isAI());
	}

	public static final Creator<AIConfigExtra> CREATOR = new Creator<AIConfigExtra>()
	{
		@Override
		public AIConfigExtra createFromParcel(Parcel source) { return new AIConfigExtra(source); }

		@Override
		public AIConfigExtra[] newArray(int size) { return new AIConfigExtra[size]; }
	};

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.lyrics);
		// The boolean is written as one byte, 1 or 0, to match the == 1 check on read.
		dest.writeByte(this.isAI ? (byte) 1 : (byte) 0);
		dest.writeLong(this.ffmpegEditorStartScrollTimeInMs);
		dest.writeLong(this.ffmpegEditorPxForSecond);
	}

	public long getFfmpegEditorStartScrollTimeInMs()
	{
		return ffmpegEditorStartScrollTimeInMs;
	}

	public void setFFmpegStartScrollInMs(long ffmpegEditorStartScrollTimeInMs)
	{
		this.ffmpegEditorStartScrollTimeInMs = ffmpegEditorStartScrollTimeInMs;
	}

	public long getFFmpegEditorPxForSecond()
	{
		return ffmpegEditorPxForSecond;
	}

	public void setFFmpegPxPerSecond(long ffmpegEditorPxForSecond)
	{
		this.ffmpegEditorPxForSecond = ffmpegEditorPxForSecond;
	}
}
