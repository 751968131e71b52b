package com.telrevo.karaoke;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.telrevo.karaoke.miniplayer.MiniPlayerData;
import com.telrevo.karaoke.miniplayer.MiniPlayerManager;
import com.telrevo.karaoke.miniplayer.MiniPlayerUtilities;
import com.telrevo.karaoke.modesscreen.ModesScreenRecyclerViewAdapter;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;
import com.telrevo.karaoke.ui.NoInfiniteOnPageChangeCallback;

import java.util.ArrayList;

/**
 * Connects mini-player manager callbacks to views captured when the listener was created. Most
 * views are null-checked before use.
 */
class Main2Activity$16 implements MiniPlayerManager.MiniPlayerManagerListener {
  public final Main2Activity this$0;
  public final ViewPager2 val$viewPager;
  public final ImageView val$vipBottomMiniPlayer;
  public final LottieAnimationView val$playPauseLottie;
  public final FrameLayout val$bottomMiniPlayerLayout;
  public final TextView val$badgeManual;
  public final LottieAnimationView val$playPauseLottieLayout;
  public final TextSwitcher val$modeScreenName;
  public final TextSwitcher val$songName;

  public Main2Activity$16(Main2Activity activity, ViewPager2 viewPager, ImageView vipBottomMiniPlayer, LottieAnimationView playPauseLottie, FrameLayout bottomMiniPlayerLayout, TextView badgeManual, LottieAnimationView playPauseLottieLayout, TextSwitcher modeScreenName, TextSwitcher songName) {
    this$0 = activity;
    val$viewPager = viewPager;
    val$vipBottomMiniPlayer = vipBottomMiniPlayer;
    val$playPauseLottie = playPauseLottie;
    val$bottomMiniPlayerLayout = bottomMiniPlayerLayout;
    val$badgeManual = badgeManual;
    val$playPauseLottieLayout = playPauseLottieLayout;
    val$modeScreenName = modeScreenName;
    val$songName = songName;
  }

  @Override
  public void onMediaPlayerPaused(String songId, boolean animate)
  {
    if (animate)
    {
      if (val$playPauseLottie != null)
      {
// The pause animation plays the second half of the Lottie clip (0.5 to 1.0) at 1.5x speed, and
// start plays the first half.
val$playPauseLottie.setSpeed(1.5F);
val$playPauseLottie.setProgress(0.5F);
val$playPauseLottie.setMinAndMaxProgress(0.5F, 1.0F);
val$playPauseLottie.playAnimation();
      }
      if (val$songName != null)
      {
val$songName.setSelected(false);
      }
    }
    // The pause event goes out even when not animated, while the start event is sent only when
    // animated. Pausing also dismisses the mini-player tutorial.
    new Handler().postDelayed(new Main2Activity$16$5(this, songId), 100L);
    Main2Activity.dismissMiniPlayerTutorial(this$0, true);
  }

  @Override
  public void onMediaPlayerStarted(String songId, boolean animate)
  {
    if (animate)
    {
      if (val$playPauseLottie != null)
      {
val$playPauseLottie.setSpeed(1.5F);
val$playPauseLottie.setProgress(0.0F);
val$playPauseLottie.setMinAndMaxProgress(0.0F, 0.5F);
val$playPauseLottie.playAnimation();
      }
      if (val$songName != null)
      {
val$songName.setSelected(true);
      }
      new Handler().postDelayed(new Main2Activity$16$4(this, songId), 100L);
    }
  }

  @Override
  public void onPlaygroundComponentChanged(PlaygroundComponent component)
  {
    if (component == null)
    {
      return;
    }
    SpannableStringBuilder modeScreenName = MiniPlayerUtilities.getModeScreenName(Main2Activity.getActivity(this$0), component);
    if (val$modeScreenName != null)
    {
      int i;
      // A null or empty name leaves the previous text in place.
      if ((modeScreenName != null) && (modeScreenName.length() > 0))
      {
        i = 1;
      }
      else
      {
        i = 0;
      }
      if (i != 0) {
val$modeScreenName.setText(modeScreenName);
      }
    }
    if (Main2Activity.getMiniPlayerManager(this$0) != null)
    {
      MiniPlayerData miniPlayerData = Main2Activity.getMiniPlayerManager(this$0).getMiniPlayerData();
      if (miniPlayerData != null)
      {
EventTracker.getInstance().logStylesComponentChangeStyle(miniPlayerData.getSong(), component);
      }
    }
  }

  @Override
  public void onSongChanged(Song song, PlaygroundComponent component, boolean firstOnSongChanged)
  {
    // The state event goes out 100 ms later, separate from the data rebuild below.
    new Handler().postDelayed(new Main2Activity$16$1(this, song, firstOnSongChanged), 100L);
    // The existing list is cleared in place. A new one is created only when none exists.
    if (Main2Activity.getMiniPlayerData2(this$0) == null)
    {
      Main2Activity.setMiniPlayerData(this$0, new ArrayList<>());
    }
    else
    {
      Main2Activity.getMiniPlayerData2(this$0).clear();
    }
    Object[] songData = MiniPlayerUtilities.generateDataForSong(Main2Activity.getActivity(this$0), song, MySharedPreferences.getMiniPlayerConfig(Main2Activity.getActivity(this$0)));
    // songData[0] holds the component list and songData[1] the selected index. A null or empty
    // result leaves the list empty and the pager, texts and tracking untouched.
    if ((songData != null) && (songData.length != 0))
    {
      int selectedIndex = (Integer)songData[1];
      ((Integer)songData[2]).intValue();
      ArrayList components = (ArrayList)songData[0];
      ArrayList<PlaygroundComponent> availableComponents = new ArrayList<>();
      if (components != null)
      {
        components.size();
      }
      int i = 0;
      // components must be non-null here. Only available components are kept, in their original
      // order.
      while (i < components.size())
      {
        if (((PlaygroundComponent)components.get(i)).getAvailable())
        {
          availableComponents.add((PlaygroundComponent)components.get(i));
        }
        i += 1;
      }
      Main2Activity.getMiniPlayerData2(this$0).addAll(availableComponents);
Main2Activity.setMiniPlayerModesScreenRecyclerViewAdapter(this$0, new ModesScreenRecyclerViewAdapter(Main2Activity.getActivity(this$0), Main2Activity.getMiniPlayerData2(this$0), -1, -1, -1, null));
Main2Activity.getMiniPlayerModesScreenRecyclerViewAdapter(this$0).setStyle(1);
Main2Activity.getMiniPlayerModesScreenRecyclerViewAdapter(this$0).setCameraConfig(new CameraConfig().setSource(song));
Main2Activity.getMiniPlayerModesScreenRecyclerViewAdapter(this$0).setModesScreenRecyclerViewAdapterListener(new Main2Activity$16$2(this));
      if (val$viewPager != null)
      {
val$viewPager.setAdapter(Main2Activity.getMiniPlayerModesScreenRecyclerViewAdapter(this$0));
int size = Main2Activity.getMiniPlayerData2(this$0).size();
// The previous page callback is removed before the new one is added, so only one callback, sized
// to the current list, stays registered.
if (Main2Activity.getInfiniteOnPageChangeCallback(this$0) != null)
{
  NoInfiniteOnPageChangeCallback oldCallback = Main2Activity.getInfiniteOnPageChangeCallback(this$0);
  val$viewPager.c.a.remove(oldCallback);
}
Main2Activity.setInfiniteOnPageChangeCallback(this$0, new NoInfiniteOnPageChangeCallback<>(val$viewPager, size, new Main2Activity$16$3(this)));
ViewPager2 viewPager = val$viewPager;
NoInfiniteOnPageChangeCallback callback = Main2Activity.getInfiniteOnPageChangeCallback(this$0);
viewPager.c.a.add(callback);
// The list is repeated 40 times; start in the middle so the user can scroll both ways
int itemCount = size * 40;
// The index is clamped to 0..itemCount-1. The modulo below then maps it onto one copy of the list.
int selected = Math.min(itemCount - 1, Math.max(0, selectedIndex));
Log.d("sel_log", "selected: " + selectedIndex + ", " + selected + ", " + size);
int offset = selected % size;
// size must be above zero, or the modulo above throws ArithmeticException. Example: size 5 gives
// itemCount 200, and selectedIndex 7 gives offset 2 and item 102.
int item = itemCount / 2 + offset;
Log.d("sel_log", "selected7: " + item);
// This jumps without animation.
val$viewPager.c(item, false);
      }
      if (val$playPauseLottieLayout != null)
      {
// On the first song change the icon is set to its final frame without playing. Later changes start
// at frame 0 and play.
val$playPauseLottieLayout.setProgress(firstOnSongChanged ? 1.0F : 0.0F);
if (!firstOnSongChanged)
{
  val$playPauseLottieLayout.playAnimation();
}
      }
      SpannableStringBuilder modeScreenName = MiniPlayerUtilities.getModeScreenName(Main2Activity.getActivity(this$0), component);
      if ((val$modeScreenName != null) && (modeScreenName != null) && (modeScreenName.length() > 0))
      {
        i = 1;
      }
      else
      {
        i = 0;
      }
      if (i != 0) {
val$modeScreenName.setText(modeScreenName);
      }
      if (val$songName != null)
      {
        val$songName.setText(MiniPlayerUtilities.getSongName(Main2Activity.getActivity(this$0), song));
// The song name is selected, for example to run a marquee, only after the first song change.
val$songName.setSelected(!firstOnSongChanged);
      }
      EventTracker.getInstance().logStylesComponentOpenSong(song, component);
    }
  }
}
