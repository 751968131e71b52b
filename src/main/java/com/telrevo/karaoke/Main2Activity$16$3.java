package com.telrevo.karaoke;

import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.ui.NoInfiniteOnPageChangeCallback;

class Main2Activity$16$3 implements NoInfiniteOnPageChangeCallback.NoInfiniteOnPageChangeCallbackListener {
    public final Main2Activity$16 this$1;

    public Main2Activity$16$3(Main2Activity$16 listener) {
        this$1 = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state, boolean restore)
    {
      // The states match ViewPager2 scroll states: 0 is idle and 1 is dragging. Settling and any
      // other state do nothing.
      switch (state)
      {
case 0:
  // Idle again: bring back the visibility saved when dragging started
  if (restore)
  {
    if (this$1.val$vipBottomMiniPlayer != null)
    {
      this$1.val$vipBottomMiniPlayer.setVisibility(Main2Activity.getVipVisibility(this$1.this$0));
    }
    if (this$1.val$badgeManual != null)
    {
      this$1.val$badgeManual.setVisibility(Main2Activity.getBadgeManualVisibility(this$1.this$0));
    }
  }
  return;
case 1: 
  // The save-and-hide for dragging runs on the UI thread.
  this$1.this$0.runOnUiThread(new Main2Activity$16$3$2(this));
  return;
default: 
  return;
      }
    }

  @Override
  public void onPageSelected(int position, int index)
  {
    PlaygroundComponent component = null;
    // No list, or a position past its end, means there is no component, so nothing is applied or
    // refreshed.
    if ((Main2Activity.getMiniPlayerData2(this$1.this$0) != null) && (Main2Activity.getMiniPlayerData2(this$1.this$0).size() > position)) {
component = (PlaygroundComponent)Main2Activity.getMiniPlayerData2(this$1.this$0).get(position);
    }
    if (component == null)
    {
      return;
    }
    // A negative index skips applying the component to the mini player, but the UI refresh below
    // still runs.
    if (index > -1)
    {
Main2Activity.applyPlaygroundComponentToMiniPlayer(this$1.this$0, component, index);
    }
    this$1.this$0.runOnUiThread(new Main2Activity$16$3$1(this, component));
  }
}
