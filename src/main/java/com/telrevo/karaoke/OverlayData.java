/*
 * Holds one overlay entry as Gson reads it from JSON. The hyphenated keys are bound to the
 * underscore fields through SerializedName, and the capitalised fields match their keys by exact
 * name. Most values stay as the strings they arrive as, while vip, NotesGame and Size are ints.
 */
package com.telrevo.karaoke;

import com.google.gson.annotations.SerializedName;

public class OverlayData {
	/**
	 * Without this annotation Gson would look for a key spelled exactly like the field name, and
	 * the value would stay null.
	 */
	@SerializedName("audio-only-bg")
	public String audio_only_bg;

	public String character;

	@SerializedName("character-combo-good")
	public String character_combo_good;

	@SerializedName("character-combo-perfect")
	public String character_combo_perfect;

	@SerializedName("character-hit")
	public String character_hit;

	public String note;

	@SerializedName("note-hit")
	public String note_hit;

	@SerializedName("note-hit-combo-good")
	public String note_hit_combo_good;

	@SerializedName("note-hit-combo-perfect")
	public String note_hit_combo_perfect;

	@SerializedName("note-hit-perfect")
	public String note_hit_perfect;

	@SerializedName("special-note")
	public String special_note;

	@SerializedName("special-note-hit")
	public String special_note_hit;

	@SerializedName("text-combo-good")
	public String text_combo_good;

	@SerializedName("text-combo-perfect")
	public String text_combo_perfect;

	public int vip;

	public String ETag;

	public String Key;

	public String LastModified;

	/**
	 * A key missing from the JSON leaves this at 0.
	 */
	public int NotesGame = 0;

	public String StorageClass;

	public int Size;
}
