/*
 * Holds the file paths, modification time, AI flag and CoverData for one saved cover, with setters
 * that return the object so calls can be chained. isOK decides whether a cover is complete enough
 * to use.
 */
package com.telrevo.karaoke.covers;

import com.telrevo.karaoke.Utilities;

public class Cover
{
	private String directoryPath = null;
	private String outputMp4Path = null;
	private String outputMp4AIPath = null;
	private String outputThumbnailPath = null;
	private String dataPath = null;
	private String imagePickerPath = null;
	private boolean isAI = false;
	/**
	 * -1 means the modification time was never set, and isOK rejects a cover in that state.
	 */
	private long lastModified = -1;
	private CoverData coverData = null;

	/**
	 * Requires a non-null cover with non-empty directory, MP4 and thumbnail paths and a set
	 * modification time; the AI MP4, data and image picker paths and coverData are not checked, so
	 * a cover missing them still passes.
	 */
	public static boolean isOK (Cover cover)
	{
		return (cover != null
				&& Utilities.isNotEmpty(cover.getDirectoryPath())
				&& Utilities.isNotEmpty(cover.getOutputMp4Path())
				&& Utilities.isNotEmpty(cover.getOutputThumbnailPath())
				&& cover.getLastModified() != -1);
	}

	public CoverData getCoverData () { return coverData; }

	public String getDataPath ()
	{
		return dataPath;
	}

	public String getDirectoryPath ()
	{
		return directoryPath;
	}

	public String getImagePickerPath ()
	{
		return imagePickerPath;
	}

	public long getLastModified ()
	{
		return lastModified;
	}

	public String getOutputMp4AIPath () { return outputMp4AIPath; }

	public String getOutputMp4Path ()
	{
		return outputMp4Path;
	}

	public String getOutputThumbnailPath ()
	{
		return outputThumbnailPath;
	}

	public boolean isAI () { return isAI; }

	/**
	 * Each setter returns this, so a cover can be built as new
	 * Cover().setDirectoryPath(d).setOutputMp4Path(m).setLastModified(t).
	 */
	public Cover setCoverData (CoverData coverData)
	{
		this.coverData = coverData;
		return this;
	}

	public Cover setDataPath (String dataPath)
	{
		this.dataPath = dataPath;
		return this;
	}

	public Cover setDirectoryPath (String directoryPath)
	{
		this.directoryPath = directoryPath;
		return this;
	}

	public Cover setImagePickerPath (String imagePickerPath)
	{
		this.imagePickerPath = imagePickerPath;
		return this;
	}

	public Cover setIsAI (boolean isAI)
	{
		this.isAI = isAI;
		return this;
	}

	public Cover setLastModified (long lastModified)
	{
		this.lastModified = lastModified;
		return this;
	}

	public Cover setOutputMp4AIPath (String outputMp4AIPath)
	{
		this.outputMp4AIPath = outputMp4AIPath;
		return this;
	}

	public Cover setOutputMp4Path (String outputMp4Path)
	{
		this.outputMp4Path = outputMp4Path;
		return this;
	}

	public Cover setOutputThumbnailPath (String outputThumbnailPath)
	{
		this.outputThumbnailPath = outputThumbnailPath;
		return this;
	}
}
