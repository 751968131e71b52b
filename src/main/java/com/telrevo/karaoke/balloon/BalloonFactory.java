/*
 * Builds skydoves Balloon tooltips in two fixed styles from a BalloonConfig, which supplies the
 * text, arrow position, side padding and, for the second style, a bottom margin. Both styles fade
 * in and out, and neither dismisses on an outside touch or when shown again, so the caller must
 * dismiss them itself. create puts HTML text into a custom layout after building, while
 * createMiniPlayerBalloon hands plain text to the builder.
 */
package com.telrevo.karaoke.balloon;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonSizeSpec;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.utils.TextHelper;

public class BalloonFactory {
	/**
	 * Gives a balloon below its anchor, since the arrow is on top, with dark bold text on a light
	 * card.
	 */
	public static Balloon create(final Context context, final BalloonConfig config) {
		final Balloon.Builder builder = new Balloon.Builder(context);
		builder.setLayout(R.layout.balloon_layout);
		builder.setArrowSize(10);
		builder.setArrowOrientation(ArrowOrientation.TOP);
		// ALIGN_BALLOON measures the arrow position along the balloon itself rather than toward
		// the anchor.
		builder.setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON);
		builder.setArrowPosition(config.getArrowPosition());
		builder.setArrowElevation(2);
		builder.setWidth(BalloonSizeSpec.WRAP);
		builder.setHeight(BalloonSizeSpec.WRAP);
		builder.setPaddingLeft(config.getPaddingLeft());
		builder.setPaddingRight(config.getPaddingRight());
		// Both top padding and the top, left and right margins take this value, cast down to 10.
		float spacing = 10;
		builder.setPaddingTop((int) spacing);
		builder.setPaddingBottom(20);
		builder.setMarginTop((int) spacing);
		builder.setMarginLeft((int) spacing);
		builder.setMarginRight((int) spacing);
		builder.setTextSize(12.0F);
		builder.setTextTypeface(Typeface.BOLD);
		// The radius is in dp, so 10dp becomes pixels by screen density. For
		// example, it gives 30px at density 3.0.
		builder.setCornerRadius(10.0F);
		builder.setAlpha(1.0F);
		builder.setTextColor(ContextCompat.getColor(context, R.color.dm_color_dark));
		// This flag covers text set through the builder; the custom layout's text view is filled
		// separately below.
		builder.setTextIsHtml(true);
		builder.setBackgroundColor(ContextCompat.getColor(context, R.color.dm_color_light));
		final BalloonAnimation animation = BalloonAnimation.FADE;
		builder.setBalloonAnimation(animation);
		// These three settings keep the balloon on screen until the code that shows it dismisses
		// it.
		builder.setDismissWhenTouchOutside(false);
		builder.setFocusable(false);
		builder.setDismissWhenShowAgain(false);
		// The content view, and with it the text view, can only be looked up once the balloon is
		// built.
		final Balloon myBalloon = builder.build();

		// The text is rendered as HTML inside the custom layout
		try {
			final Spanned htmlStringSpanned = HtmlCompat.fromHtml(config.getText(), 0);
			final View balloonCard = myBalloon.getContentView();
			final TextView textView = (TextView) balloonCard.findViewById(R.id.text_view);
			textView.setText(htmlStringSpanned);
		} catch (Exception ignored) {}

		return myBalloon;
	}

	/**
	 * Gives a balloon above its anchor, since the arrow is on the bottom, with light plain text on
	 * the color_senary background. It uses the library's default layout and arrow rule.
	 */
	public static Balloon createMiniPlayerBalloon(final Context context, final BalloonConfig config) {
		final Balloon.Builder builder = new Balloon.Builder(context);
		builder.setText(config.getText());
		builder.setArrowSize(8);
		builder.setArrowOrientation(ArrowOrientation.BOTTOM);
		builder.setArrowPosition(config.getArrowPosition());
		builder.setArrowElevation(0);
		builder.setWidth(BalloonSizeSpec.WRAP);
		builder.setHeight(BalloonSizeSpec.WRAP);
		builder.setPaddingLeft(config.getPaddingLeft());
		builder.setPaddingRight(config.getPaddingRight());
		float spacing = 10;
		builder.setPaddingTop((int) spacing);
		builder.setPaddingBottom((int) spacing);
		// Unlike create, this style has no top or side margins and takes only its bottom margin
		// from the config.
		builder.setMarginBottom(config.getMarginBottom());
		builder.setTextSize(14.0F);
		// The typeface comes from TextHelper rather than a plain style flag.
		final Typeface typeface = TextHelper.getTypeface(context, 4);
		builder.setTextTypeface(typeface);
		// This is 8.5dp, for example 25.5px at density 3.0.
		builder.setCornerRadius(8.5F);
		builder.setAlpha(1.0F);
		builder.setTextColor(ContextCompat.getColor(context, R.color.dm_color_light));
		builder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_senary));
		final BalloonAnimation animation = BalloonAnimation.FADE;
		builder.setBalloonAnimation(animation);
		builder.setDismissWhenTouchOutside(false);
		builder.setFocusable(false);
		builder.setDismissWhenShowAgain(false);
		return builder.build();
	}
}
