package com.telrevo.karaoke;

import je.b_2;

/**
 * Holds string values for overlay assets, several with hyphenated keys in the annotation, plus
 * numeric and string metadata fields.
 */
public class OverlayData {
	@b_2("audio-only-bg")
	public String audio_only_bg;

	public String character;

	@b_2("character-combo-good")
	public String character_combo_good;

	@b_2("character-combo-perfect")
	public String character_combo_perfect;

	@b_2("character-hit")
	public String character_hit;

	public String note;

	@b_2("note-hit")
	public String note_hit;

	@b_2("note-hit-combo-good")
	public String note_hit_combo_good;

	@b_2("note-hit-combo-perfect")
	public String note_hit_combo_perfect;

	@b_2("note-hit-perfect")
	public String note_hit_perfect;

	@b_2("special-note")
	public String special_note;

	@b_2("special-note-hit")
	public String special_note_hit;

	@b_2("text-combo-good")
	public String text_combo_good;

	@b_2("text-combo-perfect")
	public String text_combo_perfect;

	public int vip;

	public String ETag;

	public String Key;

	public String LastModified;

	/**
	 * Like vip and Size, this is 0 unless something sets it; the initializer only makes that
	 * explicit.
	 */
	public int NotesGame = 0;

	public String StorageClass;

	public int Size;
}
