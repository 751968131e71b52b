/*
 * Shows the onboarding pages as a full-screen dialog. A ViewPager2 backed by
 * TutorialDialogFragmentAdapter plays the selected page's clip, and the title, description and
 * skip label follow that page. The page callback updates currentPosition and tells the adapter
 * which page to play, and the lifecycle methods stop, re-select and release the adapter's player.
 * Tapping skip logs the watch time, logs done or skip, marks the tutorial as shown, notifies the
 * listener and dismisses. Pages, context and listener arrive only through the three-argument
 * constructor.
 */
package com.telrevo.karaoke.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.MySharedPreferences;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;

public class TutorialDialogFragment extends DialogFragment {
    public static final String TAG = "TutorialDialogFragment";

    public static final int FIRST_POSITION = 0;
    /**
     * With REVERSE repeat mode, one repeat makes each text fade out over ANIM_DURATION ms and back
     * in over the same time, 800 ms in all.
     */
    public static final int REPEAT_COUNT = 1;
    public static final int ANIM_DURATION = 400;

    private TutorialListener listener;

    private Context context;
    private ArrayList<TutorialComponent> tutorialComponents;
    private TutorialDialogFragmentAdapter adapter;
    private ViewPager2 viewPager;
    private ImageView arrow;
    private TextView title;
    private TextView skip;
    private TextView description;

    /**
     * Swallows the first page callback, so it neither re-selects page 0 in the adapter nor
     * re-animates the texts that onCreateView already set.
     */
    private boolean firstOnPageSelected = true;
    /**
     * Stays -1 until a page callback arrives; onSkipClicked then treats it as page 0, and onResume
     * skips re-selecting.
     */
    private int currentPosition = -1;

    public TutorialDialogFragment() {
        //empty constructor
    }

    /**
     * Only this constructor supplies the context and pages. A fragment recreated through the empty
     * constructor has a null context, so onCreate closes it.
     */
    public TutorialDialogFragment(Context context, ArrayList<TutorialComponent> tutorialComponents, TutorialListener listener) {
        this.context = context;
        this.tutorialComponents = tutorialComponents;
        this.listener = listener;
    }

    /**
     * Side padding that leaves room for a 9:16 page as wide as fits once 290 dp of the height is
     * kept free; the padding is half the width left over. With 2000 px height, 290 dp as 870 px
     * and 1080 px width: (2000-870)/16*9 = 635, so padding = (1080-635)/2 = 222.
     */
    private int calcPadding() {
        int heightWithoutBars = Utilities.getHeightWithoutStatusAndNavigationBarsPx(context);
        int availableWidth = Utilities.getWidthPx(context);
        int minimumTopMarginForPlayList = Utilities.dpToPx(context, 290);
        int widthForPlayerByRatioWithMinimumTop = (int) (((heightWithoutBars - minimumTopMarginForPlayList) / 16.0) * 9);
        return (availableWidth - widthForPlayerByRatioWithMinimumTop) / 2;
    }

    private void onSkipClicked() {
        if (listener != null) {
            listener.onSkipClicked();
        }
        // Playback ends here because the dialog is closing; releasePlayer returns at once when the
        // player is already null, so the later release in onDestroyView is harmless.
        if (adapter != null) {
            adapter.releasePlayer();
        }
        // Holds the page id, not its index, and stays -1 if the lookup throws; in that case no
        // skip event is logged.
        int position = -1;
        try {
            if (currentPosition == -1) {
                currentPosition = 0;
            }
            TutorialComponent tutorialComponent = tutorialComponents.get(currentPosition);
            position = tutorialComponent.getId();
            if (adapter != null) {
                EventTracker.getInstance().logOnboardingScreenOpen(tutorialComponent.getId(), adapter.getWatchDurationInSec());
            }
        } catch (Exception e) {
            // ignored, tracking is best effort
        }
        // Being on the last page counts as finishing, so done is logged instead of skip; with the
        // four pages from openTutorial, that means currentPosition 3.
        boolean hasScrolledToEnd = currentPosition == tutorialComponents.size() - 1;
        if (hasScrolledToEnd) {
            EventTracker.getInstance().logOnboardingScreenDone();
        } else if (position != -1) {
            EventTracker.getInstance().logOnboardingScreenSkip(position);
        }
        MySharedPreferences.setTutorialOnboardingShown(context);
        dismiss();
    }

    /**
     * Shows the texts of the page at position, and on the last page it switches skip to the
     * lets_sing label and shows the arrow. With animate, each text fades out and its new string is
     * set in onAnimationRepeat, while the view is fully transparent, before it fades back in. A
     * null or empty list, or a position at or past the end, leaves the views unchanged.
     */
    private void updateTexts(boolean animate, int position) {
        if (tutorialComponents == null || tutorialComponents.isEmpty()) {
            return;
        }
        if (position >= tutorialComponents.size()) {
            return;
        }
        boolean hasScrolledToEnd = position == tutorialComponents.size() - 1;
        TutorialComponent tutorialComponent = tutorialComponents.get(position);
        final String titleStr = tutorialComponent.getTitle();
        final String descriptionStr = tutorialComponent.getDescription();
        if (animate) {
            Animation animTitle = new AlphaAnimation(1, 0);
            animTitle.setDuration(ANIM_DURATION);
            animTitle.setRepeatCount(REPEAT_COUNT);
            animTitle.setRepeatMode(Animation.REVERSE);
            animTitle.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (title != null) {
                        title.setText(titleStr);
                    }
                }
            });
            Animation animDescription = new AlphaAnimation(1, 0);
            animDescription.setDuration(ANIM_DURATION);
            animDescription.setRepeatCount(REPEAT_COUNT);
            animDescription.setRepeatMode(Animation.REVERSE);
            animDescription.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (description != null) {
                        description.setText(descriptionStr);
                    }
                }
            });
            title.startAnimation(animTitle);
            description.startAnimation(animDescription);
        } else {
            if (title != null) {
                title.setText(titleStr);
            }
            if (description != null) {
                description.setText(descriptionStr);
            }
        }
        if (skip != null) {
            if (hasScrolledToEnd) {
                skip.setText(getString(R.string.lets_sing));
            } else {
                skip.setText(getString(R.string.skip));
            }
        }
        if (arrow != null) {
            if (!hasScrolledToEnd) {
                arrow.setVisibility(View.INVISIBLE);
            } else {
                arrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-arg constructor: the caller's data and
        // listener are gone, so the dialog closes instead of coming back empty.
        if (context == null)
            dismiss();
        // setStyle has to run before DialogFragment builds its dialog, so it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Tutorial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_tutorial, container);
        Dialog dialog = getDialog();
        // With no context, as after system re-creation, no views are set up; onCreate has already
        // asked for dismissal.
        if (context == null) {
            return null;
        }
        // Consuming KEYCODE_BACK keeps the back key from closing the dialog, while other keys pass
        // through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        try {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        } catch (Exception e) {
        }
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Without this flag, the status and navigation bar colours set next would not be drawn.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(context.getResources().getColor(R.color.color_senary));
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        dialog.getWindow().setNavigationBarColor(context.getResources().getColor(R.color.color_senary));
        skip = rootView.findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSkipClicked();
            }
        });
        arrow = rootView.findViewById(R.id.arrow);
        title = rootView.findViewById(R.id.title);
        description = rootView.findViewById(R.id.description);
        WormDotsIndicator dotsIndicator = rootView.findViewById(R.id.dotsIndicator);
        viewPager = rootView.findViewById(R.id.viewPager);
        adapter = new TutorialDialogFragmentAdapter(context, tutorialComponents);
        viewPager.setAdapter(adapter);
        dotsIndicator.setViewPager2(viewPager);
        TutorialPageTransformer pageTransformer = new TutorialPageTransformer(context);
        viewPager.setPageTransformer(pageTransformer);
        // ViewPager2's first child is its inner RecyclerView. Padding it on both sides with
        // clipToPadding off leaves neighbouring pages visible at the edges, where the transformer
        // shrinks and fades them.
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        int padding = calcPadding();
        rv.setPadding(padding, 0, padding, 0);
        rv.setClipToPadding(false);
        // Each later selection moves playback to the new page and animates its texts;
        // currentPosition is updated even for the swallowed first callback.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (firstOnPageSelected) {
                    firstOnPageSelected = false;
                } else {
                    if (adapter != null) {
                        adapter.onPageSelected(position);
                    }
                    updateTexts(true, position);
                }
            }
        });
        // Page 0 is selected by hand, so its clip starts and its texts appear without animation.
        if (adapter != null) {
            adapter.onPageSelected(0);
        }
        updateTexts(false, FIRST_POSITION);
        EventTracker.getInstance().logOnboardingWelcomeScreenOpen();
        return rootView;
    }

    /**
     * Stopping keeps the player instance. onResume re-selects the page, and the rebind releases
     * that player and builds a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopPlayer();
        }
    }

    /**
     * A resume before any page callback skips this, since page 0 was already selected in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && currentPosition != -1) {
            adapter.onPageSelected(currentPosition);
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.releasePlayer();
        }
        super.onDestroyView();
    }
}
