/*
 * Builds the recover-data message as styled text and composes the recovery email. It also decides
 * whether the notice applies and opens the dialog, swallowing any failure. The message is three
 * appended pieces: plain text, the clickable address, and plain text. The address piece's span is
 * tagged with the email index, which the dialog's listener compares to recognise an address tap.
 */
package com.telrevo.karaoke.recoverdata;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.ui.ClickableForegroundColorSpan;
import com.telrevo.karaoke.utils.CustomTypefaceSpan;
import com.telrevo.karaoke.utils.TextHelper;

public class RecoverDataUtilities {

    // PROPERTIES

    public static final int CLICKABLE_SPAN_EMAIL_INDEX = 3;

    // METHODS

    private static void composeEmail(Context context, String[] addresses, String userId) {
        // The body template's user id placeholder is replaced with the real id. A null id makes
        // replace throw, the exception is swallowed, and no email opens.
        try {
            String subject = context.getString(R.string.recover_covers_email_subject);
            String body = context.getString(R.string.recover_covers_email_body);
            body = body.replace("{USER_ID}", userId);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A bare mailto: with ACTION_SENDTO matches only email apps. The recipient arrives
            // through EXTRA_EMAIL instead of the URI.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // With no email app installed nothing is started, and the call returns quietly.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception _e) {
        }
    }

    // INIT

    public static SpannableStringBuilder createRecoverDataText(Context context, String email, ClickableForegroundColorSpan.OnSpanClickListener onSpanClickListener) {
        // Resources are fetched outside the try, so a failure here reaches the caller. A failure
        // inside the try returns whatever pieces were appended so far.
        Resources resources = context.getResources();
        SpannableStringBuilder spannableStringBuilder = null;
        try {
            spannableStringBuilder = new SpannableStringBuilder();
            Typeface typeface = null;

            // PART 1

            int textColor = resources.getColor(R.color.dm_color_light);
            SpannableString part1 = new SpannableString(context.getString(R.string.recover_data_text_part_1));
            part1.setSpan(new ForegroundColorSpan(textColor), 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(part1);

            // PART EMAIL

            SpannableString partEmail = new SpannableString("\n" + (Utilities.isNotEmpty(email) ? email : context.getString(R.string.recover_data_email)));
            partEmail.setSpan(new ClickableForegroundColorSpan(resources.getColor(R.color.color_senary), onSpanClickListener, CLICKABLE_SPAN_EMAIL_INDEX), 0, partEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            typeface = TextHelper.getTypeface(context, 5);
            partEmail.setSpan(new CustomTypefaceSpan(typeface), 0, partEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(partEmail);

            // PART 2

            SpannableString part2 = new SpannableString("\n" + context.getString(R.string.recover_data_text_part_2));
            part2.setSpan(new ForegroundColorSpan(textColor), 0, part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(part2);
        } catch (Exception _e) {
        }
        return spannableStringBuilder;
    }

    public static boolean needToOpenRecoverDataDialog(Context context) {
        boolean needToOpen = false;
        try {
            // The notice applies only to logged-in users; any failure answers false.
            needToOpen = Utilities.isUserLoggedIn(context);
        } catch (Exception _e) {
        }
        return needToOpen;
    }

    public static void openRecoverDataDialogFragment(AppCompatActivity context) {
        try {
            new RecoverDataDialogFragment(context).show(context.getSupportFragmentManager(), RecoverDataDialogFragment.TAG);
        } catch (Exception _e) {
        }
    }

    public static void sendRecoverDataEmail(Context context, String email, String userId) {
        // The single address is wrapped in an array because EXTRA_EMAIL expects a list of
        // recipients.
        composeEmail(context, new String[]{email}, userId);
    }

}
