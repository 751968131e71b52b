/*
 * Formats seconds and milliseconds as clock strings, parses "mm:ss" text back to seconds, and
 * checks whether the present moment falls between two ISO-8601 instants. The SimpleDateFormat
 * formatters use UTC so a duration is shown without the device's zone offset.
 */
package com.telrevo.karaoke.utils;

import android.content.Context;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static String getStringTimeFromSeconds(long totalSeconds)
    {
        // Minutes are not wrapped into hours: 125 gives "02:05", 3725 gives "62:05".
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d", minutes) + ":" + String.format(Locale.US, "%02d", seconds);
    }
    /**
     * Parses and re-formats in English so the digits come back in a fixed form, e.g. "1:5" becomes
     * "01:05"; unparseable input is returned unchanged.
     */
    public static String parseMMSSToEnglish(String timeStamp) {
        try {
            SimpleDateFormat f1 = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
            SimpleDateFormat f2 = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
            return f2.format(f1.parse(timeStamp));
        }
        catch (Exception e) {
            return timeStamp;
        }
    }
    public static long inDays(long milliSeconds) {
        return TimeUnit.MILLISECONDS.toDays(milliSeconds);
    }
    public static Pair<String, String> getPairTimeStringsFromSeconds(long totalSeconds)
    {
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return new Pair<>(String.format(Locale.US, "%02d", minutes), String.format(Locale.US, "%02d", seconds));
    }
    public static int getSecondsFromTimeString(String time)
    {
        if (time == null || time.isEmpty())
            return 0;

        String[] timeSplit = time.split(":");
        // Only text with exactly one colon is accepted: "03:20" gives 200, other shapes return -1,
        // and non-numeric parts throw NumberFormatException.
        if (timeSplit.length != 2)
            return -1;
        return Integer.parseInt(timeSplit[0]) * 60 + Integer.parseInt(timeSplit[1]);
    }

    public static String getPairTimeStringsFromMiliseconds(long time) {
        try {
            Date date2 = new Date(time);
            // Hours are not printed, and SS shows milliseconds with at least two digits: 65050 ms
            // gives "01:05:50".
            SimpleDateFormat sdf1 = new SimpleDateFormat("mm:ss:SS");
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf1.format(date2);
        } catch (Exception e) {
            return "00:00:01";
        }
    }

    public static String getFFmpegFormattedTimeFromMilliseconds(long time) {
        try {
            Date date2 = new Date(time);
            // 3723456 ms gives "01:02:03.456"; HH wraps after 23 hours.
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss.SSS");
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf1.format(date2);
        } catch (Exception e) {
            return "00:00:01";
        }
    }

    /**
     * Returns true when now lies within from..to inclusive, and also when either string fails to
     * parse, since inDate starts true.
     */
    public static boolean checkIfCurrentTimeInBetweenDates(Context context, String from, String to) {
        boolean inDate = true;
        try {
            long fromMciliSecond = Instant.parse(from).toEpochMilli();
            long toMciliSecond = Instant.parse(to).toEpochMilli();
            long currentMiliSecond = Instant.now().toEpochMilli();
            try {
                // Shifts now by the local zone offset, so local wall-clock time is compared
                // against the two instants.
                currentMiliSecond += TimeZone.getDefault().getOffset(currentMiliSecond);
            } catch (Exception ignored) {
            }
            if (currentMiliSecond < fromMciliSecond || currentMiliSecond > toMciliSecond)
                inDate = false;
        } catch (Exception ignored) {
        }
        return inDate;
    }
}
