/*
 * Holds one recorded segment's timeline position, stored file path, audio lengths, frame rate and
 * cover styling, and is Parcelable so it can travel in Bundles or Intents. writeToParcel and the
 * Parcel constructor must handle fields in the same order, and CREATOR relies on that to rebuild
 * instances.
 */
package com.telrevo.karaoke.camera;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordingSegmentsData implements Parcelable
{
	public int endTimelineSeconds;
	public String strStoredPath;
	public int startTimelinePos;
	public int nAudioLength;
	public int nAudioLength1;
	public int nFPS;
	public String coverOverlay = "";
	public String coverFilter = "";
	public String coverEffect = "";
	/**
	 * -1 marks filterId and cameraState as unset; only the four-argument constructor assigns them.
	 */
	public int filterId = -1;
	public int cameraState = -1;
	public boolean isRecordAndOtherSynced = false;

	public RecordingSegmentsData (int _startTimelinePos, String _strStoredPath)
	{
		startTimelinePos = _startTimelinePos;
		strStoredPath = _strStoredPath;
		nAudioLength = 0;
		nFPS = 0;
	}

	public RecordingSegmentsData (int _startTimelinePos, String _strStoredPath, int _filterId, int _cameraState)
	{
		startTimelinePos = _startTimelinePos;
		strStoredPath = _strStoredPath;
		nAudioLength = 0;
		nFPS = 0;
		filterId = _filterId;
		cameraState = _cameraState;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
	 * one side without the other shifts every later value.
	 */
	public RecordingSegmentsData (Parcel in)
	{
		startTimelinePos = in.readInt();
		endTimelineSeconds = in.readInt();
		strStoredPath = in.readString();
		nAudioLength = in.readInt();
		nAudioLength1 = in.readInt();
		nFPS = in.readInt();
		coverOverlay = in.readString();
		coverFilter = in.readString();
		coverEffect = in.readString();
		filterId = in.readInt();
		cameraState = in.readInt();
		isRecordAndOtherSynced = in.readByte() != 0;

	}

	public static final Creator<RecordingSegmentsData> CREATOR = new Creator<RecordingSegmentsData>() {
		@Override
		public RecordingSegmentsData createFromParcel (Parcel in)
		{
			return new RecordingSegmentsData(in);
		}

		@Override
		public RecordingSegmentsData[] newArray (int size)
		{
			return new RecordingSegmentsData[size];
		}
	};

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags)
	{
		dest.writeInt(startTimelinePos);
		dest.writeInt(endTimelineSeconds);
		dest.writeString(strStoredPath);
		dest.writeInt(nAudioLength);
		dest.writeInt(nAudioLength1);
		dest.writeInt(nFPS);
		dest.writeString(coverOverlay);
		dest.writeString(coverFilter);
		dest.writeString(coverEffect);
		dest.writeInt(filterId);
		dest.writeInt(cameraState);
		// The flag travels as a single byte, 1 or 0, which the Parcel constructor turns back into
		// a boolean by testing for non-zero.
		dest.writeByte((byte) (isRecordAndOtherSynced ? 1 : 0));
	}
}
