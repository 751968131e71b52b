/*
 * Builds file paths for the recording and split audio tracks by joining a fixed file name to the
 * directory from FileManager.getSplitPath, and picks a camera2 capture template from the device's
 * build info. isPixelModel feeds getCaptureRequestTemplateType, and each lookup swallows
 * exceptions and falls back to a default instead of throwing.
 */
package com.telrevo.karaoke.camera;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.os.Build;

import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.utils.FileManager;

import java.io.File;

public class CameraUtilities
{
	/**
	 * Only these names differ between the path getters; every getter takes its directory from
	 * getSplitPath, so all these files sit side by side.
	 */
	public static final String FILE_RECORD = "record.wav";
	public static final String FILE_VOCAL = "vocal.wav";
	public static final String FILE_OTHER = "other.wav";
	public static final String BACKUP_FILE_VOCAL = "vocal_backup.wav";
	public static final String BACKUP_FILE_OTHER = "other_backup.wav";
	public static final String STRETCH_FILE_VOCAL = "vocal_stretch.wav";
	public static final String STRETCH_FILE_OTHER = "other_stretch.wav";
	public static final String PIXEL = "pixel";

	public static String getBackupFileOtherPath (Context context) { return (FileManager.getSplitPath(context) + File.separator + BACKUP_FILE_OTHER); }

	public static String getBackupFileVocalPath (Context context) { return (FileManager.getSplitPath(context) + File.separator + BACKUP_FILE_VOCAL); }

	/**
	 * Returns the manufacturer and model joined by one space, or null if reading them throws.
	 */
	public static String getBuildInfo ()
	{
		String toReturn = null;

		try {
			toReturn = Build.MANUFACTURER + " " + Build.MODEL;
		} catch (Exception ignore) { }

		return toReturn;
	}

	/**
	 * Starts from TEMPLATE_RECORD and switches to TEMPLATE_PREVIEW only when isPixelModel reports
	 * true; an exception leaves the record template in place.
	 */
	public static int getCaptureRequestTemplateType ()
	{
		int toReturn = CameraDevice.TEMPLATE_RECORD;

		try {
			if (isPixelModel()) { toReturn = CameraDevice.TEMPLATE_PREVIEW; }
		} catch (Exception ignore) { }

		return toReturn;
	}

	public static String getFileOtherPath (Context context)
	{
		return (FileManager.getSplitPath(context) + File.separator + FILE_OTHER);
	}

	public static String getFileRecordPath (Context context)
	{
		return (FileManager.getSplitPath(context) + File.separator + FILE_RECORD);
	}

	public static String getFileVocalPath (Context context)
	{
		return (FileManager.getSplitPath(context) + File.separator + FILE_VOCAL);
	}

	public static String getStretchFileOtherPath (Context context) { return (FileManager.getSplitPath(context) + File.separator + STRETCH_FILE_OTHER); }

	public static String getStretchFileVocalPath (Context context) { return (FileManager.getSplitPath(context) + File.separator + STRETCH_FILE_VOCAL); }

	/**
	 * The build string is lowercased before the search, so a model reported as "Pixel 6" or
	 * "PIXEL" matches; a null or empty build string yields false.
	 */
	public static boolean isPixelModel ()
	{
		boolean toReturn = false;

		try {
			String buildInfo = CameraUtilities.getBuildInfo();

			if (Utilities.isNotEmpty(buildInfo)) { toReturn = buildInfo.toLowerCase().contains(PIXEL); }
		} catch (Exception ignore) {
		}

		return toReturn;
	}
}
