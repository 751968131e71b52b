/*
 * A plain, non-parcelable holder for one tab's position, text, image, padding, selection state and
 * an attached object. Its chained setters return the same instance so a tab can be built in one
 * expression.
 */
package com.telrevo.karaoke.objects;

public class CustomTab {
	public static final int OBJECT_TYPE_DEFAULT = 0;
	public static final int OBJECT_TYPE_LYRIC_SECTION = 1;
	
	/**
	 * -1 here and for imageResource and textPadding marks a value that has not been set.
	 */
	private int position = -1;
	private int imageResource = -1;
	private int textPadding = -1;
	private int objectType = OBJECT_TYPE_DEFAULT;
	private String text = null;
	private boolean selected = false;
	/**
	 * Opaque payload. objectType, which defaults to OBJECT_TYPE_DEFAULT, tells callers how to read
	 * it, for example as a lyric section.
	 */
	private Object object = null;
	
	public int getImageResource() {
		return imageResource;
	}
	
	public Object getObject() {
		return object;
	}
	
	public int getObjectType() {
		return objectType;
	}
	
	public int getPosition() {
		return position;
	}
	
	public String getText() {
		return text;
	}
	
	public int getTextPadding() {
		return textPadding;
	}
	
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Each setter returns this, so calls like setText(...).setPosition(...) chain on the same tab.
	 */
	public CustomTab setImageResource(int imageResource) {
		this.imageResource = imageResource;
		return this;
	}
	
	public CustomTab setObject(Object object) {
		this.object = object;
		return this;
	}
	
	public CustomTab setObjectType(int objectType) {
		this.objectType = objectType;
		return this;
	}

	public CustomTab setPosition(int position) {
		this.position = position;
		return this;
	}

	public CustomTab setSelected(boolean selected) {
		this.selected = selected;
		return this;
	}

	public CustomTab setText(String text) {
		this.text = text;
		return this;
	}

	public CustomTab setTextPadding(int textPadding) {
		this.textPadding = textPadding;
		return this;
	}
}
