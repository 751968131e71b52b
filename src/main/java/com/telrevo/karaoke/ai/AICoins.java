/*
 * Keeps the AI coin balance in MySharedPreferences, with a static copy refreshed from preferences
 * on every read.
 */
package com.telrevo.karaoke.ai;

import android.content.Context;

import com.telrevo.karaoke.MySharedPreferences;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("WeakerAccess")
public class AICoins
{
	public static final int ONE_USE = -1;

	public static boolean haveCoins(Context context)
	{
		return AICoins.getTotal(context) > 0;
	}

	private static AtomicInteger total = new AtomicInteger(0);

	public static int getTotal(Context context)
	{
		AICoins.total.set(MySharedPreferences.getAICoins(context));

		return AICoins.total.get();
	}

	/**
	 * Adds toAdd (negative to spend) only if the result stays non-negative, then saves it.
	 * Example: balance 1 with toAdd -1 gives 0 and true; balance 0 gives false and no change.
	 */
	public static boolean setTotalIfEnoughCoins(Context context, int toAdd)
	{
		AICoins.getTotal(context);

		if ((AICoins.total.get() + toAdd) < 0)
		{
			return false;
		}

		AICoins.total.addAndGet(toAdd);
		MySharedPreferences.setAICoins(context, AICoins.total.get());

		return true;
	}
}
