/*
 * Describes one line of text with its start and end times, duet and color values, progress entries
 * and two selection flags, and is Serializable so it can be passed whole. The copy constructor
 * sets the real times from the source's start and end.
 */
package com.telrevo.karaoke.component;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;

public class LineInfo implements Serializable
{
	public String content;
	public int color = 0;
	public long start = 0;
	public long startReal = 0;
	public String startTime = "";
	public long end = 0;
	public long endReal = 0;
	public int duet = 0;
	public ArrayList<AbstractMap.SimpleEntry<Long, Integer>> progress; // start-endDuration
	public boolean startSelected = false;
	public boolean endSelected = false;

	public LineInfo (String _content, long _start)
	{
		content = _content;
		start = _start;
		startReal = _start;
	}

	/**
	 * Copies by field, setting startReal and endReal to the source's start and end; startTime
	 * stays empty, and progress refers to the same list, so changes to that list show in both
	 * objects.
	 */
	public LineInfo (LineInfo lineInfo)
	{
		this.start = this.startReal = lineInfo.start;
		this.content = lineInfo.content;
		this.duet = lineInfo.duet;
		this.color = lineInfo.color;
		this.end = this.endReal = lineInfo.end;
		this.endSelected = lineInfo.endSelected;
		this.progress = lineInfo.progress;
		this.startSelected = lineInfo.startSelected;
	}

	public LineInfo (String _content)
	{
		content = _content;
	}

	public LineInfo () { }

	public int getColor () { return color; }

	public String getContent () { return content; }

	public int getDuet () { return duet; }

	public long getEnd () { return end; }

	public long getStart () { return start; }

	public boolean isEndSelected () { return endSelected; }

	public boolean isStartSelected () { return startSelected; }

	public void setColor (int _color) { color = _color; }

	public void setContent (String _content) { content = _content; }

	public void setDuet (int _duet) { duet = _duet; }

	public void setEnd (long _end) { end = _end; }

	public void setEndSelected (boolean _selected) { endSelected = _selected; }

	public void setStart (long _start) { start = _start; }

	public void setStartSelected (boolean _selected) { startSelected = _selected; }
}
