/*
 * Full-screen registration-ends dialog that shows a title and, two seconds after its view is
 * created, fades the title out and a progress indicator in. dismiss does not close at once: it
 * posts dismissLocal with a delay, so the dialog stays on screen at least four seconds from
 * startTime. dismissLocal does the real dismissal and stops the timer. The back key is consumed
 * and touching outside does not cancel. The fade needs the context passed to the one-argument
 * constructor; with the no-argument constructor, updateUI returns early.
 */
package com.telrevo.karaoke.registration;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

public class RegistrationEndsDialogFragment extends DialogFragment {

    public static final String TAG = "RegistrationEndsDialogFragment";

    /**
     * Length and interval are equal, so in practice the timer just fires onFinish once, after 2000
     * ms.
     */
    public static final int COUNT_DOWN_TITLE_DISPLAY = 1000 * 2;
    private CountDownTimer countDownTimer;

    /**
     * Minimum time on screen, counted from startTime.
     */
    public static final int MAX_DURATION_FOR_QUICK_ON_SONGBOOK_LOADED = 1000 * 4;
    public static final int FADE_ANIM_TIME = 400;

    /**
     * Stays 0 until onCreateView; a dismiss before that sees a very large elapsed time and gets no
     * delay.
     */
    private long startTime = 0;

    private Context context;

    private TextView title;
    private CircularProgressIndicator circularProgressIndicator;

    /**
     * The title fades to 0 over 400 ms, and only then does the indicator fade to 1 over another
     * 400 ms, about 800 ms in all. The setAlpha calls fix the final values.
     */
    private void updateUI() {
        if (context == null)
            return;
        if (title == null || circularProgressIndicator == null)
            return;
        title.animate().alpha(0).setDuration(FADE_ANIM_TIME)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (title != null)
                            title.setAlpha(0);
                        if (circularProgressIndicator != null)
                            circularProgressIndicator.animate().alpha(1)
                                    .setDuration(FADE_ANIM_TIME)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            circularProgressIndicator.setAlpha(1);
                                        }
                                    });
                    }
                });
    }

    private void startCountDownTimer() {
        cancelCountDownTimer();
        countDownTimer = new CountDownTimer(COUNT_DOWN_TITLE_DISPLAY, COUNT_DOWN_TITLE_DISPLAY) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                updateUI();
                // Clearing the field after it fires lets a later cancelCountDownTimer skip a timer
                // that has already finished.
                cancelCountDownTimer();
            }
        }.start();
    }

    public void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The fragment system needs a public no-argument constructor to recreate the dialog; here
     * context stays null.
     */
    public RegistrationEndsDialogFragment() {
    }

    public RegistrationEndsDialogFragment(Context context) {
        this.context = context;
    }

    /**
     * Worked values: a call 1500 ms after creation waits 4000 - 1500 = 2500 ms; at 5000 ms the
     * delay is 0; at exactly 4000 ms the else branch also gives 0.
     */
    @Override
    public void dismiss() {
        long duration = System.currentTimeMillis() - this.startTime;
        if (duration > MAX_DURATION_FOR_QUICK_ON_SONGBOOK_LOADED)
            duration = 0;
        else
            duration = MAX_DURATION_FOR_QUICK_ON_SONGBOOK_LOADED - duration;
        Utilities.logCat("dismiss | delay: " + duration);
        // new Handler() uses the looper of the thread that calls dismiss.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLocal();
            }
        }, duration);
    }

    /**
     * Cancelling the timer here stops a pending fade from running after the dialog has gone. The
     * delayed call may come after the state is saved, so state loss is allowed.
     */
    public void dismissLocal() {
        super.dismissAllowingStateLoss();

        cancelCountDownTimer();

        Utilities.logCat("dismissLocal");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.Theme_Expand_Fade_Scale;
        setStyle(style, theme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registration_ends_dialog, container);

        Dialog dialog = getDialog();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it never cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // disable onBackPressed
                    return true;
                }
                return false;
            }
        });

        dialog.setCanceledOnTouchOutside(false);

        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (Exception ignored) {
        }

        // NOT_TOUCH_MODAL lets touches outside the window pass to windows behind it.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        dialog.getWindow().setStatusBarColor(requireContext().getResources().getColor(R.color.color_transparent));
        // Clears any system UI visibility flags on the dialog's decor view.
        dialog.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getWindow().setNavigationBarColor(requireContext().getResources().getColor(R.color.dm_color_dark));

        title = view.findViewById(R.id.title);
        circularProgressIndicator = view.findViewById(R.id.circularProgressIndicator);

        // The timer starts only after title and the indicator are bound, so updateUI can find both
        // when it runs.
        startCountDownTimer();

        startTime = System.currentTimeMillis();
        return view;
    }

}
