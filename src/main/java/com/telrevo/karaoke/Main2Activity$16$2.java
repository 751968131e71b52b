package com.telrevo.karaoke;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.telrevo.karaoke.modesscreen.ModesScreenRecyclerViewAdapter;
import com.telrevo.karaoke.playground.PlaygroundComponent;

/**
 * Tapping a mode card smooth-scrolls the pager to the tapped adapter position.
 */
class Main2Activity$16$2 implements ModesScreenRecyclerViewAdapter.ModesScreenRecyclerViewAdapterListener {
    public final Main2Activity$16 this$1;

    public Main2Activity$16$2(Main2Activity$16 listener) {
        this$1 = listener;
    }

    @Override
    public void onModeScreenClick(PlaygroundComponent component, int position, int index)
    {
      ViewPager2 pager = this$1.val$viewPager;
      // Scrolls only when the pager exists and its n.b.m is false.
      if ((pager != null) && (!pager.n.b.m))
      {
Log.d("sel_log", "selected6: " + position);
this$1.val$viewPager.c(position, true);
      }
    }
}
