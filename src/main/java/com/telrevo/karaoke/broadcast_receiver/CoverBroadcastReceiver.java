/*
 * Declares a broadcast receiver that accepts any intent delivered to it and does no work on it.
 */
package com.telrevo.karaoke.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CoverBroadcastReceiver extends BroadcastReceiver
{
	public CoverBroadcastReceiver() { }

	@Override
	public void onReceive (Context context, Intent intent)
	{

	}
}
