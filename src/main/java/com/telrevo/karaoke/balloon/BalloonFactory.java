package com.telrevo.karaoke.balloon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.media.c_2;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.skydoves.balloon.Balloon;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.utils.TextHelper;

import balloon.ArrowOrientation;
import balloon.ArrowPositionRules;
import balloon.BalloonAnimation;

import content.ContextCompat;

import html.HtmlCompat;

public class BalloonFactory {
	/**
	 * This builds the top-arrow balloon from the custom layout. The text is not given to the
	 * builder but set afterwards as HTML.
	 */
	public static Balloon create(final Context context, final BalloonConfig config) {
		final Balloon.Builder builder = new Balloon.Builder(context);
		builder.L = R.layout.balloon_layout;
		builder.o = c_2.a(1, 10);
		builder.s = ArrowOrientation.TOP;
		builder.q = ArrowPositionRules.ALIGN_BALLOON;
		builder.p = config.getArrowPosition();
		builder.u = c_2.a(1, 2);
		builder.a();
		builder.b();
		builder.e = c_2.a(1, config.getPaddingLeft());
		builder.g = c_2.a(1, config.getPaddingRight());
		float spacing = 10;
		builder.f = c_2.a(1, spacing);
		builder.h = c_2.a(1, 20);
		builder.k = c_2.a(1, spacing);
		builder.j = c_2.a(1, spacing);
		builder.i = c_2.a(1, spacing);
		builder.A = 12.0F;
		builder.B = 1;
		// TypedValue unit 1 is COMPLEX_UNIT_DIP, so 10dp becomes pixels by screen density. For
		// example, it gives 30px at density 3.0.
		builder.w = TypedValue.applyDimension(1, 10.0F, Resources.getSystem().getDisplayMetrics());
		builder.J = 1.0F;
		builder.y = ContextCompat.getColor(builder.a, R.color.dm_color_dark);
		builder.z = true;
		builder.v = ContextCompat.getColor(builder.a, R.color.dm_color_light);
		final BalloonAnimation animation = BalloonAnimation.FADE;
		builder.S = animation;
		if (animation == BalloonAnimation.CIRCULAR) {
			builder.Z = false;
		}
		builder.M = false;
		builder.Z = false;
		builder.N = false;
		// The balloon must exist before its text is set, because the text view belongs to its
		// inflated layout.
		final Balloon myBalloon = new Balloon(builder.a, builder);

		// The text is rendered as HTML inside the custom layout
		try {
			final Spanned htmlStringSpanned = HtmlCompat.fromHtml(config.getText(), 0);
			final View balloonCard = myBalloon.binding.balloonCard;
			final TextView textView = (TextView) balloonCard.findViewById(R.id.text_view);
			textView.setText(htmlStringSpanned);
		} catch (Exception ignored) {}

		return myBalloon;
	}

	/**
	 * This builds the bottom-arrow balloon. The plain text goes straight to the builder with no
	 * HTML, and the config's bottom margin applies.
	 */
	public static Balloon createMiniPlayerBalloon(final Context context, final BalloonConfig config) {
		final Balloon.Builder builder = new Balloon.Builder(context);
		builder.x = config.getText();
		builder.o = c_2.a(1, 8);
		builder.s = ArrowOrientation.BOTTOM;
		builder.p = config.getArrowPosition();
		builder.u = c_2.a(1, 0);
		builder.a();
		builder.b();
		builder.e = c_2.a(1, config.getPaddingLeft());
		builder.g = c_2.a(1, config.getPaddingRight());
		float spacing = 10;
		builder.f = c_2.a(1, spacing);
		builder.h = c_2.a(1, spacing);
		builder.l = c_2.a(1, config.getMarginBottom());
		builder.A = 14.0F;
		final Typeface typeface = TextHelper.getTypeface(context, 4);
		builder.C = typeface;
		// This is 8.5dp in pixels, for example 25.5px at density 3.0.
		builder.w = TypedValue.applyDimension(1, 8.5F, Resources.getSystem().getDisplayMetrics());
		builder.J = 1.0F;
		builder.y = ContextCompat.getColor(builder.a, R.color.dm_color_light);
		builder.v = ContextCompat.getColor(builder.a, R.color.color_senary);
		final BalloonAnimation animation = BalloonAnimation.FADE;
		builder.S = animation;
		if (animation == BalloonAnimation.CIRCULAR) {
			builder.Z = false;
		}
		builder.M = false;
		builder.Z = false;
		builder.N = false;
		return new Balloon(builder.a, builder);
	}
}
