/*
 * Detects which kind of headset is connected: a device on the Bluetooth headset profile first,
 * otherwise a wired headset, otherwise none. Each check writes its result into the static
 * coverHeadphoneType and returns that type's string, so callers can read either one.
 * checkHeadsetConnected runs the listener variant through BackgroundTaskUtils on the AsyncTask
 * thread pool. OnHeadsetListener.onResult carries no value, so the listener must read
 * coverHeadphoneType. isHeadsetConnected and isHeadsetConnectedNotBT compare the returned string
 * with the enum types.
 */
package com.telrevo.karaoke;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.Log;

import com.telrevo.karaoke.covers.CoverHeadphoneType;
import com.telrevo.karaoke.utils.BackgroundTaskUtils;

public class HeadsetManager {

	/**
	 * Holds the last result of either getConnectedHeadset method. It starts as NONE and is shared
	 * by all callers, including the worker started by checkHeadsetConnected.
	 */
	public static CoverHeadphoneType coverHeadphoneType = CoverHeadphoneType.NONE;

	public static String getConnectedHeadset(Context context) {

		if (context == null) {
			coverHeadphoneType = CoverHeadphoneType.NONE;
			return coverHeadphoneType.getType();
		}
		Log.d("headsingers", "1");
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Log.d("headsingers", "2");
		boolean a2dp = false;
		if (mBluetoothAdapter != null) {
			// The flag is true only when the Bluetooth HEADSET profile reports STATE_CONNECTED,
			// and it stays false on a device with no adapter. Bluetooth wins over a wired headset
			// when both are present.
			a2dp = BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter
					.getProfileConnectionState(BluetoothHeadset.HEADSET);
		}
		Log.d("headsingers", "3");
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		Log.d("headsingers", "4");
		Log.d("headsingers", "5");
		if (a2dp) {
			coverHeadphoneType = CoverHeadphoneType.BT;
			return coverHeadphoneType.getType();
		} else if (audioManager.isWiredHeadsetOn()) {
			coverHeadphoneType = CoverHeadphoneType.WIRED;
			return coverHeadphoneType.getType();
		} else {
			coverHeadphoneType = CoverHeadphoneType.NONE;
			return coverHeadphoneType.getType();
		}
	}

	public static void checkHeadsetConnected(final Context context, final OnHeadsetListener onHeadsetListener) {


		BackgroundTaskUtils backgroundTaskUtils = new BackgroundTaskUtils(new BackgroundTaskUtils.OnTaskProgress() {
			@Override
			public void onProgress() {
				getConnectedHeadset(context, onHeadsetListener);

			}

			@Override
			public void onFinished() {

			}
		});

		backgroundTaskUtils.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Runs the same checks as the one-argument version, but calls onHeadsetListener.onResult after
	 * setting coverHeadphoneType on every path. A null listener throws NullPointerException.
	 */
	public static String getConnectedHeadset(Context context, OnHeadsetListener onHeadsetListener) {

		if (context == null) {
			coverHeadphoneType = CoverHeadphoneType.NONE;
			onHeadsetListener.onResult();
			return coverHeadphoneType.getType();
		}
		Log.d("headsingers", "1");
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Log.d("headsingers", "2");
		boolean a2dp = false;
		if (mBluetoothAdapter != null) {
			a2dp = BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter
					.getProfileConnectionState(BluetoothHeadset.HEADSET);
		}
		Log.d("headsingers", "3");
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		Log.d("headsingers", "4");
		Log.d("headsingers", "5");
		if (a2dp) {
			coverHeadphoneType = CoverHeadphoneType.BT;
			onHeadsetListener.onResult();
			return coverHeadphoneType.getType();
		} else if (audioManager.isWiredHeadsetOn()) {
			coverHeadphoneType = CoverHeadphoneType.WIRED;
			onHeadsetListener.onResult();
			return coverHeadphoneType.getType();
		} else {
			coverHeadphoneType = CoverHeadphoneType.NONE;
			onHeadsetListener.onResult();
			return coverHeadphoneType.getType();
		}
	}

	/**
	 * Any exception from the checks, such as a SecurityException from the Bluetooth query, yields
	 * false instead of propagating.
	 */
	public static boolean isHeadsetConnected(Context context) {
		boolean result;
		try {
			result = !getConnectedHeadset(context).equals(
					CoverHeadphoneType.NONE.getType());
		} catch (Exception e) {
			return false;
		}
		return result;
	}

	/**
	 * Returns true only for a wired headset. A Bluetooth headset or an exception gives false.
	 */
	public static boolean isHeadsetConnectedNotBT(Context context) {
		boolean result;
		try {
			result = getConnectedHeadset(context).equals(
					CoverHeadphoneType.WIRED.getType());
		} catch (Exception e) {
			return false;
		}

		return result;
	}

}
