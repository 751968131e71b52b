/*
 * Bundles a song with its name, artist and combined text, each also kept as lowercase words split
 * on single spaces.
 */
package com.telrevo.karaoke.songbook;

public class SongSearchData {
	public Song song;
	public String songName;
	public String[] songNameSplittedWords;
	public String songArtist;
	public String[] songArtistSplittedWords;
	public String songNameAndArtist;
	public String[] songNameAndArtistSplittedWords;
	
	public SongSearchData(Song s, String name, String artist, String nameAndArtist){
		this.song = s;
		
		this.songName = name;
		// Example: "Let It  Be" gives ["let","it","","be"], since a double space leaves an empty
		// word; a null argument throws NullPointerException.
		this.songNameSplittedWords = name.toLowerCase().split(" ");
		
		this.songArtist = artist;
		this.songArtistSplittedWords = artist.toLowerCase().split(" ");
		
		this.songNameAndArtist = nameAndArtist;
		this.songNameAndArtistSplittedWords = nameAndArtist.toLowerCase().split(" "); 
	}
}
