/*
 * Mutable settings for one balloon tooltip, read by BalloonFactory when it builds a balloon. The
 * constructor sets working defaults and each setter returns this, so a caller can chain only the
 * values it changes.
 */
package com.telrevo.karaoke.balloon;

public class BalloonConfig {
	private String text;
	/**
	 * Passed straight to the Balloon builder's arrow position, where the default 0.5 puts the
	 * arrow midway along the edge.
	 */
	private float arrowPosition;
	/**
	 * The 30 defaults for left and right padding go unchanged to the builder.
	 */
	private int paddingLeft;
	private int paddingRight;
	/**
	 * Only createMiniPlayerBalloon reads this, so setting it has no effect on balloons from
	 * create.
	 */
	private int marginBottom;

	public BalloonConfig() {
		super();
		this.text = "";
		this.arrowPosition = 0.5f;
		this.paddingLeft = 30;
		this.paddingRight = 30;
		this.marginBottom = 0;
	}

	public float getArrowPosition() {
		return arrowPosition;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public String getText() {
		return text;
	}

	public BalloonConfig setArrowPosition(final float arrowPosition) {
		this.arrowPosition = arrowPosition;
		return this;
	}

	public BalloonConfig setMarginBottom(final int marginBottom) {
		this.marginBottom = marginBottom;
		return this;
	}

	public BalloonConfig setPaddingLeft(final int paddingLeft) {
		this.paddingLeft = paddingLeft;
		return this;
	}

	public BalloonConfig setPaddingRight(final int paddingRight) {
		this.paddingRight = paddingRight;
		return this;
	}

	public BalloonConfig setText(final String text) {
		this.text = text;
		return this;
	}
}
