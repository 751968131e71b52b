package com.telrevo.karaoke;

import android.graphics.Color;
import android.graphics.ColorMatrix;

import androidx.cardview.widget.CardView;

import com.telrevo.karaoke.log.Logs;
import com.telrevo.karaoke.miniplayer.MiniPlayerManager;
import com.telrevo.karaoke.playground.PlaygroundComponent;
import com.telrevo.karaoke.songbook.Song;

/**
 * Runs on the UI thread after a page is selected. It refreshes the VIP crown, the compatibility
 * graying and the manual badge for the selected component.
 */
class Main2Activity$16$3$1 implements Runnable {
    public final Main2Activity$16$3 this$2;
    public final PlaygroundComponent val$finalPlaygroundComponent;

    public Main2Activity$16$3$1(Main2Activity$16$3 callbackListener, PlaygroundComponent component) {
        this$2 = callbackListener;
        val$finalPlaygroundComponent = component;
    }

    @Override
    public void run()
    {
      boolean showVip;
      // The crown shows when either billing must open or VIP must be shown for this component's
      // VIP value.
      if ((!Utilities.needToOpenBilling(Main2Activity.getActivity(this$2.this$1.this$0), val$finalPlaygroundComponent.getVip())) && (!Utilities.needToShowVip(Main2Activity.getActivity(this$2.this$1.this$0), val$finalPlaygroundComponent.getVip())))
      {
        showVip = false;
      }
      else
      {
        showVip = true;
      }
      if (this$2.this$1.val$vipBottomMiniPlayer != null)
      {
// 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden crown still keeps its layout space.
this$2.this$1.val$vipBottomMiniPlayer.setVisibility(showVip ? 0 : 4);
try
{
  // Any exception in this block, for example a null manager, data or song, is swallowed. The badge
  // update below still runs.
  Song song = Main2Activity.getMiniPlayerManager(this$2.this$1.this$0).getMiniPlayerData().getSong();
  boolean grayedByCompatible = MiniPlayerManager.isGrayedByCompatible(val$finalPlaygroundComponent, song);
  Logs.d("mini_player_log", "onPageSelected compatible " + val$finalPlaygroundComponent.getName() + ": playground(" + val$finalPlaygroundComponent.getCompatible() + "), song(" + song.getCompatible() + "): " + grayedByCompatible);
  new ColorMatrix().setSaturation(0.0F);
  this$2.this$1.val$vipBottomMiniPlayer.setBackgroundResource(grayedByCompatible ? R.drawable.ic_vip_crown_grayed : R.drawable.ic_vip_crown_gradient);
  if (grayedByCompatible)
  {
    // An incompatible component shows the "unavailable" message and resets the play/pause
    // animation to its first frame.
    Main2Activity.showUnavailableYet(this$2.this$1.this$0);
    this$2.this$1.val$playPauseLottie.setProgress(0.0F);
  }
  CardView cardView = (CardView)this$2.this$1.val$bottomMiniPlayerLayout.findViewById(R.id.singLayout);
  cardView.setAlpha(grayedByCompatible ? MiniPlayerManager.COMPATIBLE_ALPHA : 1.0F);
  int color = this$2.this$1.this$0.getColor(R.color.color_senary);
  int grayColor = this$2.this$1.this$0.getColor(R.color.dm_color_gray);
  cardView.setCardBackgroundColor(grayedByCompatible ? grayColor : color);
}
catch (Exception e) {}
      }
      int badge = val$finalPlaygroundComponent.getBadge();
      // The manual badge shows only for BADGE_TYPE_MANUAL. Color.parseColor throws
      // IllegalArgumentException on a malformed color string, and nothing here catches it.
      if ((this$2.this$1.val$badgeManual != null) && (badge == PlaygroundComponent.BADGE_TYPE_MANUAL))
      {
        this$2.this$1.val$badgeManual.getBackground().setTint(Color.parseColor(val$finalPlaygroundComponent.getBadgeBgColor()));
        this$2.this$1.val$badgeManual.setText(val$finalPlaygroundComponent.getBadgeText());
        this$2.this$1.val$badgeManual.setTextColor(Color.parseColor(val$finalPlaygroundComponent.getBadgeTextColor()));
        this$2.this$1.val$badgeManual.setVisibility(0);
        // Returning here keeps the badge visible; every other badge type falls through and hides
        // it.
        return;
      }
      if (this$2.this$1.val$badgeManual != null)
      {
        this$2.this$1.val$badgeManual.setVisibility(4);
      }
  }
}
