package com.telrevo.karaoke;

/**
 * Runs when dragging starts. It saves the current visibility of the crown and the badge in the
 * activity, then hides both so idle state can restore them.
 */
class Main2Activity$16$3$2 implements Runnable {
    public final Main2Activity$16$3 this$2;

    public Main2Activity$16$3$2(Main2Activity$16$3 callbackListener) {
        this$2 = callbackListener;
    }

    @Override
    public void run()
  {
    if (this$2.this$1.val$vipBottomMiniPlayer != null)
    {
      Main2Activity.setVipVisibility(this$2.this$1.this$0, this$2.this$1.val$vipBottomMiniPlayer.getVisibility());
      this$2.this$1.val$vipBottomMiniPlayer.setVisibility(4);
    }
    if (this$2.this$1.val$badgeManual != null)
    {
      Main2Activity.setBadgeManualVisibility(this$2.this$1.this$0, this$2.this$1.val$badgeManual.getVisibility());
      this$2.this$1.val$badgeManual.setVisibility(4);
    }
  }
}
