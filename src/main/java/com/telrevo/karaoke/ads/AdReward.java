/*
 * Holds one song id and five reward flags, set through chainable setters that each return the same
 * object. The object converts to and from JSON with Gson, so it can be stored or passed around as
 * a string. toString and toObject form the round trip, and isOK tells whether a parsed value names
 * a song.
 */
package com.telrevo.karaoke.ads;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrevo.karaoke.Utilities;

public class AdReward {
	private String songId = null;
	private boolean isStylesRewarded = false;
	private boolean isFullSongRewarded = false;
	private boolean isSelectPartsRewarded = false;
	private boolean isEditorSaveRewarded = false;
	private boolean isEditorEffectsRewarded = false;
	public String getSongId() {
		return songId;
	}
	public boolean isStylesRewarded() {
		return isStylesRewarded;
	}
	public boolean isFullSongRewarded() {
		return isFullSongRewarded;
	}
	public boolean isSelectPartsRewarded() {
		return isSelectPartsRewarded;
	}
	public boolean isEditorSaveRewarded() {
		return isEditorSaveRewarded;
	}
	public boolean isEditorEffectsRewarded() {
		return isEditorEffectsRewarded;
	}

	public AdReward setSongId(String songId) {
		this.songId = songId;
		return this;
	}
	public AdReward setStylesRewarded(boolean stylesRewarded) {
		this.isStylesRewarded = stylesRewarded;
		return this;
	}
	public AdReward setFullSongRewarded(boolean fullSongRewarded) {
		this.isFullSongRewarded = fullSongRewarded;
		return this;
	}
	public AdReward setSelectPartsRewarded(boolean selectPartsRewarded) {
		this.isSelectPartsRewarded = selectPartsRewarded;
		return this;
	}
	public AdReward setEditorSaveRewarded(boolean editorSaveRewarded) {
		this.isEditorSaveRewarded = editorSaveRewarded;
		return this;
	}
	public AdReward setEditorEffectsRewarded(boolean editorEffectsRewarded) {
		this.isEditorEffectsRewarded = editorEffectsRewarded;
		return this;
	}

	/**
	 * Parses JSON of the form toString writes; empty input, malformed JSON or any other failure
	 * gives null rather than throwing.
	 */
	public static AdReward toObject(String str) {
		AdReward ret = null;
		try {
			if (Utilities.isNotEmpty(str)) {
				Gson gson = new Gson();
				ret = gson.fromJson(str, AdReward.class);
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * True only for a non-null reward with a non-empty song id; all the flags are ignored.
	 */
	public static boolean isOK(AdReward adReward) {
		return adReward != null && Utilities.isNotEmpty(adReward.getSongId());
	}

	@Override
	public String toString() {
		try {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			return gson.toJson(this, AdReward.class);
		} catch(Exception e) {
			return null;
		}
	}
}
