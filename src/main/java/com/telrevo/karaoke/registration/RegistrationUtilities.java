/*
 * Static helpers for the registration screens: date-picker bounds and date strings, country-code
 * and phone cleanup and checks, email checks, the styled terms-and-privacy text, and opening the
 * registration activity or its ending dialog. No state is kept between calls. Many methods catch
 * every Exception and fall back to null, -1, 0, false, an empty string, a partly built text or
 * doing nothing. Dates are written as dd/MM/yyyy, and getDateDiff parses strings of that form back
 * into a day count.
 */
package com.telrevo.karaoke.registration;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ui.ClickableForegroundColorSpan;
import com.telrevo.karaoke.utils.CustomTypefaceSpan;
import com.telrevo.karaoke.utils.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RegistrationUtilities {
	/**
	 * Matches each run of non-digits; getCleanCountryCode deletes them.
	 */
	public static final String EXCEPT_DIGITS_ONLY_REGEX = "[^0-9]+";
	public static final String DIGITS_ONLY_REGEX = "[0-9]+";
	public static final String PLUS = "+";
	/**
	 * Both bounds apply to country code and phone joined together, after plus signs are removed,
	 * and both are inclusive.
	 */
	public static final int PHONE_NUMBER_WITH_PREFIX_NO_PLUS_SIGN_MIN_LENGTH = 4;
	public static final int PHONE_NUMBER_WITH_PREFIX_NO_PLUS_SIGN_MAX_LENGTH = 15;

	public static final int CONFIG_FACEBOOK = 1;
	public static final int CONFIG_GOOGLE = 2;
	public static final int CONFIG_EMAIL = 3;
	public static final int CONFIG_PHONE = 4;

	public static final String DATE_FORMAT = "dd/MM/yyyy";

	public static final String FACEBOOK = "facebook";
	public static final String GOOGLE = "google";
	public static final String EMAIL = "email";

	/**
	 * 13 * 365 = 4745; leap days are not counted.
	 */
	public static final int MIN_AGE_FOR_VALID_DATE_IN_DAYS = 4745; // 13 years of 365 days

	public static final int MINUS_ONE_YEAR = -1;
	public static final int ONE_YEAR = 1;
	public static final int LAST_DAY_IN_DECEMBER = 31;
	/**
	 * Calendar months start at 0, so 11 is December.
	 */
	public static final int DECEMBER = 11;
	public static final int ONE_YEAR_IN_DAYS = 365;

	/**
	 * Returns the date one year before today. Calendar.add clamps the day, so on 29 February it
	 * gives 28 February. Returns null if the calendar throws.
	 */
	public static DatePickerDate getUpdateDateForDatePicker() {
		DatePickerDate datePickerDate = null;
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.YEAR, MINUS_ONE_YEAR);
			datePickerDate = new DatePickerDate();
			datePickerDate.setYear(calendar.get(Calendar.YEAR)).setMonth(calendar.get(Calendar.MONTH)).setDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
		} catch (Exception exception) {
		}
		return datePickerDate;
	}

	public static long getMaxForDatePicker() {
		long max = -1;
		try {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// The time of day stays that of now; only year, month and day are overwritten below.
			calendar.setTime(new Date());
			// year was read before setTime, but both hold the current year, so the result is 31
			// December of the previous year in epoch milliseconds, or -1 on failure.
			calendar.set(Calendar.YEAR, year - ONE_YEAR);
			calendar.set(Calendar.MONTH, DECEMBER);
			calendar.set(Calendar.DAY_OF_MONTH, LAST_DAY_IN_DECEMBER);
			max = calendar.getTimeInMillis();
		} catch (Exception exception) {
		}
		return max;
	}

	/**
	 * "+44" becomes 44. An input with no digits strips to "", parseInt throws and -1 is returned.
	 * A digit string beyond int range also throws and gives -1.
	 */
	public static int getCleanCountryCode(String countryCode) {
		int _countryCode = -1;
		if (Utilities.isNotEmpty(countryCode)) {
			countryCode = countryCode.replaceAll(RegistrationUtilities.EXCEPT_DIGITS_ONLY_REGEX, "");
			try {
				_countryCode = Integer.parseInt(countryCode);
			} catch (Exception exception) {}
		}
		return _countryCode;
	}

	public static String getCountryCodeView(int countryCode) {
		return RegistrationUtilities.PLUS + String.valueOf(countryCode);
	}

	public static String getPhoneNumber(String phone, int countryCode) {
		// Joins with no separator and uses the phone as given: code 44 and "7123" give "+447123".
		return RegistrationUtilities.PLUS + countryCode + phone;
	}

	public static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Example: code 44 and phone "12" join to "4412", exactly 4 digits, which passes. A code of -1
	 * from getCleanCountryCode adds a minus sign, so the digits-only match fails. A null phone
	 * appends "null" and fails the same way.
	 */
	public static boolean isValidPhoneNumber(int countryCode, String phone) {
		boolean result = false;
		try {
			String phoneNumber = "" + countryCode + phone;
			Utilities.logCat("isValidPhoneNumber: " + phoneNumber);
			if (Utilities.isNotEmpty(phoneNumber)) {
				// Removes every plus sign, such as one the user typed before the number.
				if (phoneNumber.contains(RegistrationUtilities.PLUS)) {
					phoneNumber = phoneNumber.replace(RegistrationUtilities.PLUS, "");
				}
				if (Utilities.isNotEmpty(phoneNumber) && phoneNumber.matches(DIGITS_ONLY_REGEX) && phoneNumber.length() >= PHONE_NUMBER_WITH_PREFIX_NO_PLUS_SIGN_MIN_LENGTH && phoneNumber.length() <= PHONE_NUMBER_WITH_PREFIX_NO_PLUS_SIGN_MAX_LENGTH) {
					result = true;
				}
			}
		} catch (Exception exception) {}
		return result;
	}

	/**
	 * Builds, in order: part 01, " " plus part 02 as a clickable span with id 1, a comma, " " plus
	 * part 03 as a clickable span with id 2, and " " plus part 04. Each leading space is inside
	 * its part's span.
	 */
	public static SpannableStringBuilder createTermsAndPrivacy(Context context, boolean transparentForeground, ClickableForegroundColorSpan.OnSpanClickListener onSpanClickListener) {
		SpannableStringBuilder spannableStringBuilder = null;
		Resources resources = context.getResources();
		try {
			spannableStringBuilder = new SpannableStringBuilder();
			// A single color is used for all five parts: white when true, the dark color resource
			// when false.
			int foregroundColorSpan = transparentForeground ? resources.getColor(R.color.white) : resources.getColor(R.color.dm_color_dark);
			SpannableString spannableString = new SpannableString(context.getString(R.string.registration_terms_privacy_01));
			spannableString.setSpan(new ForegroundColorSpan(foregroundColorSpan), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.append(spannableString);

			// span id 1: terms of use
			spannableString = new SpannableString(" " + context.getString(R.string.registration_terms_privacy_02));
			spannableString.setSpan(new ClickableForegroundColorSpan(foregroundColorSpan, onSpanClickListener, 1), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Only the two clickable parts get the typeface TextHelper returns for 5; the plain
			// parts keep the view's own.
			spannableString.setSpan(new CustomTypefaceSpan(TextHelper.getTypeface(context, 5)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.append(spannableString);

			spannableString = new SpannableString(",");
			spannableString.setSpan(new ForegroundColorSpan(foregroundColorSpan), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.append(spannableString);

			// span id 2: privacy policy
			spannableString = new SpannableString(" " + context.getString(R.string.registration_terms_privacy_03));
			spannableString.setSpan(new ClickableForegroundColorSpan(foregroundColorSpan, onSpanClickListener, 2), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new CustomTypefaceSpan(TextHelper.getTypeface(context, 5)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.append(spannableString);

			spannableString = new SpannableString(" " + context.getString(R.string.registration_terms_privacy_04));
			spannableString.setSpan(new ForegroundColorSpan(foregroundColorSpan), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.append(spannableString);
		} catch (Exception exception) {}
		// If a lookup throws partway, the caller gets the parts appended before the failure.
		return spannableStringBuilder;
	}

	public static String generateCurrentDateByFormat() {
		String date = "";
		try {
			Calendar now = Calendar.getInstance();
			long currentTimeInMillis = now.getTime().getTime();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
			// Formats the current instant in the default time zone and locale; on failure the
			// result stays "".
			date = simpleDateFormat.format(currentTimeInMillis);
		} catch (Exception exception) {}
		return date;
	}

	/**
	 * Pads day and month to two digits with no separators: day 7 and month 12 give "0712",
	 * followed by the unpadded year.
	 */
	public static String generateDateByEventTrackerFormat(int day, int month, int year) {
		String _day = "";
		String _month = "";
		String _year = "";
		_day = day < 10 ? (_day + "0" + day) : (_day + day);
		_month = month < 10 ? (_month + "0" + month) : (_month + month);
		_year = _year + year;
		return _day + _month + _year;
	}

	public static String generateDateByFormat(int day, int month, int year) {
		Utilities.logCat("generateDateByFormat | day: " + day + " | month: " + month + " | year: " + year);
		String _day = "";
		String _month = "";
		String _year = "";
		// Only values under 10 get a leading zero, so day 7 becomes "07" and day 23 stays "23".
		_day = day < 10 ? (_day + "0" + day) : (_day + day);
		_day += "/";
		_month = month < 10 ? (_month + "0" + month) : (_month + month);
		_month += "/";
		_year = _year + year;
		String date = _day + _month + _year;
		Utilities.logCat("generateDateByFormat | date: " + date);
		return date;
	}

	/**
	 * Returns selected minus current in whole days, truncated toward zero: a selected date 3 days
	 * later gives 3 and one 3 days earlier gives -3. Unparseable input is logged and yields 0, the
	 * same as equal dates.
	 */
	public static long getDateDiff(SimpleDateFormat simpleDateFormat, String currentDate, String selectedDate) {
		try {
			return TimeUnit.DAYS.convert(simpleDateFormat.parse(selectedDate).getTime() - simpleDateFormat.parse(currentDate).getTime(), TimeUnit.MILLISECONDS);
		} catch (Exception exception) {
			Utilities.logCat(exception.toString());
		}
		return 0;
	}

	public static void openRegistrationEndsDialog(AppCompatActivity appCompatActivity) {
		try {
			// The tag passed to show is the one dismissRegistrationEndsDialog looks up.
			RegistrationEndsDialogFragment registrationEndsDialogFragment = new RegistrationEndsDialogFragment(appCompatActivity);
			registrationEndsDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "RegistrationEndsDialogFragment");
		} catch (Exception exception) {}
	}

	public static void dismissRegistrationEndsDialog(AppCompatActivity appCompatActivity) {
		try {
			Fragment fragment = appCompatActivity.getSupportFragmentManager().findFragmentByTag("RegistrationEndsDialogFragment");
			// Does nothing when no fragment with that tag is in the manager.
			if (fragment != null && fragment instanceof RegistrationEndsDialogFragment) {
				((RegistrationEndsDialogFragment) fragment).dismiss();
			}
		} catch (Exception exception) {}
	}

	public static void openRegistrationActivity(Context context, boolean canSkip) {
		try {
			Intent startRegistrationActivity = new Intent(context, RegistrationActivity.class);
			// Uses the same key that RegistrationFragment reads from its arguments.
			startRegistrationActivity.putExtra("extraCanSkip", canSkip);
			context.startActivity(startRegistrationActivity);
		} catch (Exception exception) {}
	}
}
