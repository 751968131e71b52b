/*
 * Carries a cover's audio-only flag, preset, song details and AI config, writes them to JSON
 * through Gson, reads them back from a JSONObject, and builds the title and subtitle text for
 * audio-only covers. toString writes field names that toObject reads back as keys, and PresetData
 * and SongData parse their parts with their own Gson-based toObject. Every parser and serializer
 * swallows errors and returns null or a partly filled object instead of throwing.
 */
package com.telrevo.karaoke.covers;

import android.content.Context;

import com.google.gson.Gson;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ai.AIConfigExtra;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class CoverData
{
	public static final int TEXT_TYPE_AUDIO_ONLY_TITLE = 1;
	public static final int TEXT_TYPE_AUDIO_ONLY_SUBTITLE = 2;

	private boolean isAudioOnly = false;
	private PresetData presetData = null;
	private SongData songData = null;
	private AIConfigExtra aiConfigExtra = null;

	/**
	 * Returns an empty string when context or coverData is null, or for a textType other than the
	 * two constants.
	 */
	public static String getText (Context context, CoverData coverData, int textType)
	{
		String toReturn = "";

		if (context != null && coverData != null) {
			switch (textType) {
				case TEXT_TYPE_AUDIO_ONLY_TITLE: {
					PresetData presetData = coverData.getPresetData();

					// With a preset named "Rock" the title becomes "Rock " plus the cover string
					// resource; a missing preset or empty name gives the original_cover resource
					// instead.
					if (presetData != null && Utilities.isNotEmpty(presetData.getName()))
						toReturn = presetData.getName() + " " + context.getString(R.string.cover);
					else
						toReturn = context.getString(R.string.original_cover);

					break;
				}
				case TEXT_TYPE_AUDIO_ONLY_SUBTITLE: {
					SongData songData = coverData.getSongData();

					if (songData != null) {
						boolean hasSong = Utilities.isNotEmpty(songData.getSong());
						boolean hasArtist = Utilities.isNotEmpty(songData.getArtist());

						// Song "A" and artist "B" give "A | B"; if only one is present, that one
						// is returned; with neither, the artist value is returned as it is, which
						// may be null or empty.
						if (hasSong && hasArtist)
							toReturn = songData.getSong() + " | " + songData.getArtist();
						else if (hasSong)
							toReturn = songData.getSong();
						else
							toReturn = songData.getArtist();
					}
				}
			}
		}

		return toReturn;
	}

	/**
	 * Returns null only for a null jsonObject; otherwise each key is parsed in its own try, so a
	 * bad or missing entry leaves that field at its default while the rest are still filled.
	 */
	public static CoverData toObject (JSONObject jsonObject)
	{
		CoverData toReturn = null;

		if (jsonObject != null) {
			try {
				CoverData coverData = new CoverData();

				if (jsonObject.has("isAudioOnly")) {
					try {
						coverData.setAudioOnly(jsonObject.getBoolean("isAudioOnly"));
					} catch (Exception ignore) { }
				}

				if (jsonObject.has("songData")) {
					try {
						// getString hands the value over as text, which SongData.toObject then
						// parses with Gson; an empty value leaves songData null.
						coverData.setSongData(SongData.toObject(jsonObject.getString("songData")));
					} catch (Exception ignore) { }
				}

				if (jsonObject.has("presetData")) {
					try {
						coverData.setPresetData(PresetData.toObject(jsonObject.getString("presetData")));
					} catch (Exception ignore) { }
				}

				if (jsonObject.has("aiConfigExtra")) {
					try {
						coverData.setAiConfigExtra(AIConfigExtra.toObject(jsonObject.getString("aiConfigExtra")));
					} catch (Exception ignore) { }
				}

				toReturn = coverData;
			} catch (Exception ignore) { }
		}

		return toReturn;
	}

	public AIConfigExtra getAiConfigExtra () { return aiConfigExtra; }

	public PresetData getPresetData () { return presetData; }

	public SongData getSongData () { return songData; }

	public boolean isAudioOnly () {
		return isAudioOnly;
	}

	public CoverData setAiConfigExtra (AIConfigExtra aiConfigExtra)
	{
		this.aiConfigExtra = aiConfigExtra;
		return this;
	}

	public CoverData setAudioOnly (boolean audioOnly)
	{
		isAudioOnly = audioOnly;
		return this;
	}

	public CoverData setPresetData (PresetData presetData)
	{
		this.presetData = presetData;
		return this;
	}

	public CoverData setSongData (SongData songData)
	{
		this.songData = songData;
		return this;
	}

	/**
	 * Serializes by field name, giving the keys isAudioOnly, presetData, songData and
	 * aiConfigExtra that toObject looks for; Gson's default settings omit null fields, and any
	 * failure returns null.
	 */
	@Override
	public String toString ()
	{
		String toReturn = null;

		try {
			toReturn = new GsonBuilder().create().toJson(this, CoverData.class);
		} catch (Exception ignore) { }

		return toReturn;
	}

	public static class PresetData
	{
		private String key = null;
		private String name = null;

		/**
		 * Returns null for a null or empty string, or for JSON that Gson cannot map onto
		 * PresetData.
		 */
		public static PresetData toObject (String jsonString)
		{
			PresetData toReturn = null;

			try {
				if (Utilities.isNotEmpty(jsonString)) {
					Gson gson = new Gson();
					toReturn = gson.fromJson(jsonString, PresetData.class);
				}
			} catch (Exception ignore) { }

			return toReturn;
		}

		public String getKey ()
		{
			return key;
		}

		public String getName ()
		{
			return name;
		}

		public PresetData setKey (String id)
		{
			this.key = id;
			return this;
		}

		public PresetData setName (String name)
		{
			this.name = name;
			return this;
		}

		@Override
		public String toString ()
		{
			String toReturn = null;

			try {
				toReturn = new GsonBuilder().create().toJson(this, PresetData.class);
			} catch (Exception ignore) { }

			return toReturn;
		}
	}

	public static class SongData
	{
		private String song = null;
		private String artist = null;
		private String songId = null;

		/**
		 * Follows the same rule as PresetData.toObject: null or empty input, or a parse failure,
		 * gives null.
		 */
		public static SongData toObject (String jsonString)
		{
			SongData toReturn = null;

			try {
				if (Utilities.isNotEmpty(jsonString)) {
					Gson gson = new Gson();
					toReturn = gson.fromJson(jsonString, SongData.class);
				}
			} catch (Exception ignore) { }

			return toReturn;
		}

		public String getArtist ()
		{
			return artist;
		}

		public String getSong ()
		{
			return song;
		}

		public String getSongId ()
		{
			return songId;
		}

		public SongData setArtist (String artist)
		{
			this.artist = artist;
			return this;
		}

		public SongData setSong (String song)
		{
			this.song = song;
			return this;
		}

		public SongData setSongId (String songId)
		{
			this.songId = songId;
			return this;
		}

		@Override
		public String toString ()
		{
			String toReturn = null;

			try {
				toReturn = new GsonBuilder().create().toJson(this, SongData.class);
			} catch (Exception ignore) { }

			return toReturn;
		}
	}
}
