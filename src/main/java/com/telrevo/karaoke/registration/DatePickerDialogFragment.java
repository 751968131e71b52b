/*
 * Shows a full-screen birthdate picker during registration and hands an accepted date to a
 * listener. onCreateView builds the window and wires up the picker and buttons. A user change in
 * the picker enables Next, stores the date with a one-based month and hides any error. Clicking
 * Next counts the attempt and checks that the date is at least thirteen years back; it then either
 * notifies the listener and closes, or shows the error state, and logs each attempt through
 * EventTracker. Without a context, as after system re-creation, the dialog closes.
 */
package com.telrevo.karaoke.registration;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment {
    public final static String TAG = "DatePickerDialogFragment";

    private Context c;
    private DatePickerDialogFragmentListener listener;
    /**
     * Set only by a user change in the picker, never by the initial date; updateNextButton changes
     * the look alone and does not touch this flag.
     */
    private boolean nextButtonEnabled = false;
    private DatePicker datePicker;
    private TextView nextButton;
    private TextView error;
    private View dayOfMonthView, monthView, yearView;
    /**
     * Null until the user first changes the picker; the month stored here is one-based.
     */
    private DatePickerDate datePickerDate = null;
    private RelativeLayout backLayout;
    /**
     * Counts every Next click on this instance, including clicks while Next is disabled, and is
     * sent with each logged event.
     */
    private int attemptNum = 0;

    /**
     * This no-argument constructor leaves the context and listener null; onCreate closes such a
     * picker.
     */
    public DatePickerDialogFragment() {

    }

    public DatePickerDialogFragment(Context c, DatePickerDialogFragmentListener listener) {
        this.c = c;
        this.listener = listener;
    }

    private void clickOnNextButton() {
        attemptNum++;
        // Before any user change there is no date to check, so the click is only logged, with pass
        // and age marked as not checked.
        if (!nextButtonEnabled) {
            logStartRegisterBDayNext(false, false);
            return;
        }
        boolean isDateValid = isDateValid();
        if (isDateValid) {
            // The listener is called before dismiss; a null listener still lets the dialog close.
            if (listener != null) {
                listener.onDateChanged(datePickerDate);
            }
            this.dismiss();
        }
        else {
            showError(true);
        }
        // Logged after the outcome, so attemptNum already includes this click.
        logStartRegisterBDayNext(true, isDateValid);
    }

    /**
     * Whole years as elapsed days divided by 365, truncated: 4800 days gives 13. Any failure in
     * building or comparing the dates yields 0.
     */
    private int getAge() {
        int age = 0;
        try {
            if (datePickerDate != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                age = (int) RegistrationUtilities.getDateDiff(dateFormat,
                        RegistrationUtilities.generateDateByFormat(datePickerDate.getDayOfMonth(), datePickerDate.getMonth(), datePickerDate.getYear()),
                        RegistrationUtilities.generateCurrentDateByFormat()) / 365;
            }
        }
        catch(Exception e) {
            age = 0;
        }
        return age;
    }

    /**
     * The day check is strict, so 4745 days fails. Because of leap days, an exact thirteenth
     * birthday lies 4748 or 4749 days back, so the date must also be at least 13 calendar years
     * before today.
     */
    private boolean isDateValid() {
        boolean valid = false;
        try {
            if (datePickerDate != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Days from the picked date to today, computed by RegistrationUtilities with the
                // dd/MM/yyyy format.
                int dateDiff = (int) RegistrationUtilities.getDateDiff(dateFormat,
                        RegistrationUtilities.generateDateByFormat(datePickerDate.getDayOfMonth(), datePickerDate.getMonth(), datePickerDate.getYear()),
                        RegistrationUtilities.generateCurrentDateByFormat());
                Utilities.logCat("dateDiff: " + dateDiff);
                // 13 years of 365 days, plus 13 calendar years to account for leap days
                Calendar thirteenthBirthday = Calendar.getInstance();
                thirteenthBirthday.clear();
                // Calendar months are zero-based, so the one-based stored month is reduced by one;
                // clear() first removes the time fields, so the birthday falls at midnight. For
                // 15/03/2010 the thirteenth birthday is 15 March 2023 at 00:00, and the date
                // passes from that moment on.
                thirteenthBirthday.set(datePickerDate.getYear(), datePickerDate.getMonth() - 1, datePickerDate.getDayOfMonth());
                thirteenthBirthday.add(Calendar.YEAR, 13);
                if (dateDiff > 4745 && !thirteenthBirthday.after(Calendar.getInstance())) {
                    valid = true;
                }
            }
        }
        catch(Exception e) {

        }
        return valid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the listener is gone, so the
        // picker closes instead of coming back empty.
        if (c == null)
            dismiss();
        setStyle(STYLE_NO_TITLE, R.style.Theme_DatePicker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_date_picker_dialog, container);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves key handling to the dialog, so Back still cancels it.
                return false;
            }
        });
        // Without a context no view is built; onCreate has already asked for dismissal.
        if (c == null) {
            return null;
        }
        getDialog().setCanceledOnTouchOutside(true);
        try {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (Exception e) {

        }
        // Not-touch-modal lets touches outside the dialog's window reach the windows behind it,
        // alongside the outside-touch watch and the touch-outside cancel set above.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getDialog().getWindow().setStatusBarColor(c.getResources().getColor(R.color.color_senary));
        getDialog().getWindow().getDecorView().setSystemUiVisibility(0);
        getDialog().getWindow().setNavigationBarColor(c.getResources().getColor(R.color.color_senary));

        backLayout = (RelativeLayout) v.findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().logStartRegisterBDayBack();
                DatePickerDialogFragment.this.dismiss();
            }
        });

        dayOfMonthView = v.findViewById(R.id.dayOfMonthView);
        monthView = v.findViewById(R.id.monthView);
        yearView = v.findViewById(R.id.yearView);

        datePicker = (DatePicker) v.findViewById(R.id.datePicker);
        datePicker.setMaxDate(RegistrationUtilities.getMaxForDatePicker());

        DatePickerDate updateDateForDatePicker = RegistrationUtilities.getUpdateDateForDatePicker();
        // updateDate runs before the change listener is attached, so seeding the initial date
        // neither enables Next nor sets datePickerDate.
        if (updateDateForDatePicker != null) {
            datePicker.updateDate(updateDateForDatePicker.getYear(), updateDateForDatePicker.getMonth(), updateDateForDatePicker.getDayOfMonth());
        }
        datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                nextButtonEnabled = true;
                updateNextButton(true);
                // The picker reports months from 0, so March arrives as 2 and is stored as 3,
                // matching the minus one in isDateValid.
                datePickerDate = new DatePickerDate().setYear(year).setMonth(monthOfYear + 1).setDayOfMonth(dayOfMonth);
                showError(false);
            }
        });
        error = (TextView) v.findViewById(R.id.error);
        nextButton = (TextView) v.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnNextButton();
            }
        });
        // Next starts dimmed and stays so until the first user change.
        updateNextButton(false);
        EventTracker.getInstance().logStartRegisterBDayOpen();
        return v;
    }

    private void showError(boolean isShow) {
        if (error != null) {
            error.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        showErrorBg(isShow);
    }

    /**
     * Switches all three number backgrounds between error and normal together; each view is
     * skipped if missing.
     */
    private void showErrorBg(boolean isShow) {
        if (dayOfMonthView != null) {
            dayOfMonthView.setBackgroundResource(isShow ? R.drawable.date_picker_number_error_bg : R.drawable.date_picker_number_bg);
        }
        if (monthView != null) {
            monthView.setBackgroundResource(isShow ? R.drawable.date_picker_number_error_bg : R.drawable.date_picker_number_bg);
        }
        if (yearView != null) {
            yearView.setBackgroundResource(isShow ? R.drawable.date_picker_number_error_bg : R.drawable.date_picker_number_bg);
        }
    }

    /**
     * Only sets the look of Next; whether a click is accepted depends on nextButtonEnabled. Text
     * colors need the context, so they are skipped without one.
     */
    public void updateNextButton(boolean isActive) {
        if (nextButton != null) {
            if (isActive) {
                nextButton.setBackgroundResource(R.drawable.rounded_color_white);
                if (c != null) {
                    nextButton.setTextColor(c.getColor(R.color.color_senary));
                }
            }
            else {
                nextButton.setBackgroundResource(R.drawable.rounded_color_white_25);
                if (c != null) {
                    nextButton.setTextColor(c.getColor(R.color.white_transparent_50));
                }
            }
        }
    }

    public interface DatePickerDialogFragmentListener {
        void onDateChanged(DatePickerDate datePickerDate);
    }

    public void logStartRegisterBDayNext(boolean isChecking, boolean isPass) {
        // 1 for a passing date, 0 for a failing one, or -1 when nothing was checked.
        int isPassInt = isPass ? 1 : 0;
        try {
            String birthdate = "empty";
            int age = -1;
            if (isChecking) {
                if (datePickerDate != null) {
                    birthdate = RegistrationUtilities.generateDateByEventTrackerFormat(datePickerDate.getDayOfMonth(), datePickerDate.getMonth(), datePickerDate.getYear());
                }
                age = getAge();
            }
            else {
                // An unchecked click logs birthdate as empty, age -1 and pass -1.
                isPassInt = -1;
            }
            // Exceptions from building or sending the event are caught here, so they do not
            // propagate to clickOnNextButton.
            EventTracker.getInstance().logStartRegisterBDayNext(birthdate, age, attemptNum, isPassInt);
        }
        catch(Exception e) {

        }
    }
}
