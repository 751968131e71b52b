/*
 * Deferred update with two kinds. Kind 0 rebuilds an indicator's dots to fit its pager and
 * reattaches a scroll animator. Any other kind hands the target to the static ImageView.d.
 */
package ui.dots;

import android.widget.ImageView;

import ui.dots.b_2;

public final class DotsUpdateTask implements Runnable {

    public final int kind;
    public final Object target;

    public DotsUpdateTask(Object caller, int kind) {
        this.kind = kind;
        this.target = caller;
    }

    @Override
    public final void run() {
       // Kind 0 casts target to b_2; any other kind casts it to the fenteno ImageView, so a
       // mismatched kind throws ClassCastException.
       switch(kind) {
           case 0 :
               b_2 indicator = (b_2) target;

                // Add or remove dots until they match the pager's page count.
                if (indicator.a.size() < indicator.g.getCount()) {
                    // a(i) receives indexes 0 up to missingDots - 1, not indexes counted from the
                    // current dot count.
                    int missingDots = indicator.g.getCount() - indicator.a.size();
                    for (int i = 0; i < missingDots; i++) {
                        indicator.a(i);
                    }
                } else if (indicator.a.size() > indicator.g.getCount()) {
                    int extraDots = indicator.a.size() - indicator.g.getCount();
                    for (int i = 0; i < extraDots; i++) {
                        indicator.e();
                    }
                }

                // Every dot, old and new, goes through c(i) and then takes the width d, truncated
                // to int.
                for (int i = 0; i < indicator.a.size(); i++) {
                    indicator.c(i);
                }

                for (ImageView view : indicator.a) {

                    view.getLayoutParams().width = (int) indicator.d;
                    view.requestLayout();

                }

                // Only when g.e() holds: g.d() runs first, then a fresh animator from b() is
                // attached with g.a. onScrolled then primes it with zero fraction at g.b(), which
                // sets its last and selected positions.
                if (indicator.g.e()) {
                    indicator.g.d();
                    DotsAnimatorBase animator = indicator.b();
                    indicator.g.a(animator);
                    animator.onScrolled(0f, indicator.g.b());
                }
                break;
           default :
               io.fenteno.views.template.children.ImageView.d((io.fenteno.views.template.children.ImageView) target);
               break;
       }

    }

}
