/*
 * Turns pushed note and octave pairs into display indices in a 0 to 35 range, three octaves,
 * placed around the singer's average pitch. pushNote appends to both lists and updates a running
 * sum, and Ns_offset is recomputed from that sum. calcNote and calcNoteTotal then shift every note
 * by the latest offset, and clear resets all of this state.
 */
package com.telrevo.karaoke.utils;

import java.util.ArrayList;
import java.util.List;

public class NoteCalculator {

    // pushed notes
    public List<Integer> notes = new ArrayList<>();

    // octaves of the pushed notes
    public List<Integer> octaves = new ArrayList<>();

    /**
     * Sum of absolute semitone numbers, (octave - 1) * 12 + note, over all pushed notes.
     */
    private int singerNotesNumberSum = 0;
    private int Ns_offset = 0;

    // calculate full note from the last pushed note and octave
    public int calcNote() {
        if (notes.size() < 1) {
            return -1;
        }
        
        // Octave 1 maps to semitone 0; e.g. note 5 in octave 4 with offset 24 gives 36 + 5 - 24 =
        // 17.
        int octave = (octaves.get(notes.size() - 1) - 1) * 12;

        int note = octave + notes.get(notes.size() - 1) - Ns_offset;
        if (note > 35) note = 35;
        if (note < 0) note = 0;

        return note;
    }

    public float[] calcNoteTotal() {
    	//get our total number of notes
    	float[] totalNotes = new float[notes.size()];
    	
    	if(notes.size() < 1) {
    		//totalNotes stays at size 0
    		return totalNotes;
    	}
    	
    	for(int i = 0; i < totalNotes.length; i++) {
    		int octave = (octaves.get(i) - 1) * 12;

            int note = octave + notes.get(i) - Ns_offset;
            if (note > 35) note = 35;
            if (note < 0) note = 0;
            totalNotes[i] = note;
    	}
    	
        return totalNotes;
    }

    public int calcUserNoteDisplay(int refNote, int refNoteIndex, int userNote) {
        if (userNote < 0) return 1;
        // Java's % keeps the sign, so the difference lies in -11..11; the branches pick the
        // nearest equivalent within six semitones, e.g. userNote 50, refNote 40 gives 10, which
        // moves refNoteIndex down by 2.
        int relativeUserNote = (userNote - refNote) % 12;
        int userNoteIndex;
        if (relativeUserNote <= 6 && relativeUserNote >= -6) {
            userNoteIndex = refNoteIndex + relativeUserNote;
        } else if (relativeUserNote > 6) {
            userNoteIndex = refNoteIndex - (12 - relativeUserNote);
        } else {
            userNoteIndex = refNoteIndex + (12 + relativeUserNote);
        }
        if (userNoteIndex < 0) {
            userNoteIndex = 0;
        } else if (userNoteIndex > 35) {
            userNoteIndex = 35;
        }
        return userNoteIndex;
    }

    public void clear() {
        notes.clear();
        octaves.clear();
        singerNotesNumberSum = 0;
        Ns_offset = 0;
    }

    public void pushNote(int note, int octave) {
        notes.add(note);
        octaves.add(octave);
        // For note 5 in octave 4 pushed alone: sum 41, average 41, 41 / 12 floors to 3, so
        // Ns_offset = (3 - 1) * 12 = 24.
        singerNotesNumberSum += (octave - 1) * 12 + note;
        // offset of one octave below the octave of the average pushed note
        Ns_offset = (int) (Math.floor(Math.round(singerNotesNumberSum / (float) notes.size()) / 12.0F) - 1) * 12;
    }
}
