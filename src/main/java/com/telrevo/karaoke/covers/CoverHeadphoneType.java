/*
 * Lists headphone kinds with the text getType returns; WIRED returns "regular", not its own name.
 */
package com.telrevo.karaoke.covers;

public enum CoverHeadphoneType
{
	NONE("none"),
	BT("bt"),
	WIRED("regular");

	private final String type;

	CoverHeadphoneType (String type)
	{
		this.type = type;
	}

	public String getType ()
	{
		return this.type;
	}
}
