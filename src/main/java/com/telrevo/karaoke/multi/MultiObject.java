/*
 * Describes one row of a mixed list. type says how the row is laid out (regular, horizontal scroll
 * or grid), dataType says what object holds, and object carries the payload, such as a Header or a
 * list of components for a grid row. Every setter returns this, so a row is built in one chained
 * expression.
 */
package com.telrevo.karaoke.multi;

public class MultiObject
{
    public static final int TYPE_REGULAR = 0;
    public static final int TYPE_HORIZONTAL_SCROLL = 1;
    public static final int TYPE_GRID = 2;

    public static final int DATA_TYPE_HEADER = 1;
    public static final int DATA_TYPE_LOCAL_FOOTER = 2;
    public static final int DATA_TYPE_LOCAL_HEADER = 3;
    public static final int DATA_TYPE_SONG = 4;
    public static final int DATA_TYPE_MODE_SCREEN = 5;
    public static final int DATA_TYPE_PLAYLIST = 6;
    public static final int DATA_TYPE_COVER = 7;
    public static final int DATA_TYPE_ROW = 8;
    public static final int DATA_TYPE_AI_LYRICS_DATA = 9;
    public static final int DATA_TYPE_BANNER = 10;

    /**
     * Five view types are defined as the matching data-type constants. The others are separate
     * numbers that can still equal an unrelated data type: VIEW_TYPE_GRID and
     * DATA_TYPE_MODE_SCREEN are both 5, so a value alone does not show which set it came from.
     */
    public static final int VIEW_TYPE_UNKNOWN = 0;
    public static final int VIEW_TYPE_REGULAR_HEADER = DATA_TYPE_HEADER;
    public static final int VIEW_TYPE_REGULAR_LOCAL_FOOTER = DATA_TYPE_LOCAL_FOOTER;
    public static final int VIEW_TYPE_REGULAR_LOCAL_HEADER = DATA_TYPE_LOCAL_HEADER;
    public static final int VIEW_TYPE_HORIZONTAL_SCROLL = 4;
    public static final int VIEW_TYPE_GRID = 5;
    public static final int VIEW_TYPE_REGULAR_SONG = 6;
    public static final int VIEW_TYPE_REGULAR_PLAYLIST = 7;
    public static final int VIEW_TYPE_REGULAR_ROW = DATA_TYPE_ROW;
    public static final int VIEW_TYPE_REGULAR_AI_LYRICS_DATA = DATA_TYPE_AI_LYRICS_DATA;
    public static final int VIEW_TYPE_REGULAR_SONG_SEARCH = 10;

    /**
     * Defaults to 0, unlike type, dataType, dataStyle and order, which start at -1 to mean not
     * set.
     */
    private int position;
    private int type = -1;
    private int dataType = -1;
    private int dataStyle = -1;
    /**
     * Starts as a new non-null Object, so getObject returns null only after setObject(null).
     */
    private Object object = new Object();
    /**
     * Section, date and localObject start null and stay so unless set.
     */
    private Section section = null;
    private String date = null;
    private Object localObject = null;
    private int order = -1;
    private int scrollX = 0;

    public int getDataStyle()
    {
        return dataStyle;
    }

    public int getDataType()
    {
        return dataType;
    }

    public String getDate()
    {
        return date;
    }

    public Object getLocalObject()
    {
        return localObject;
    }

    public Object getObject()
    {
        return object;
    }

    public int getOrder()
    {
        return order;
    }

    public int getPosition()
    {
        return position;
    }

    public int getScrollX()
    {
        return scrollX;
    }

    public Section getSection()
    {
        return section;
    }

    public int getType()
    {
        return type;
    }

    public MultiObject setDataStyle(int dataStyle)
    {
        this.dataStyle = dataStyle;
        return this;
    }

    public MultiObject setDataType(int dataType)
    {
        this.dataType = dataType;
        return this;
    }

    public MultiObject setDate(String date)
    {
        this.date = date;
        return this;
    }

    public MultiObject setLocalObject(Object localObject)
    {
        this.localObject = localObject;
        return this;
    }

    public MultiObject setObject(Object object)
    {
        this.object = object;
        return this;
    }

    public MultiObject setOrder(int order)
    {
        this.order = order;
        return this;
    }

    public MultiObject setPosition(int position)
    {
        this.position = position;
        return this;
    }

    public MultiObject setScrollX(int scrollX)
    {
        this.scrollX = scrollX;
        return this;
    }

    public MultiObject setSection(Section section)
    {
        this.section = section;
        return this;
    }

    public MultiObject setType(int type)
    {
        this.type = type;
        return this;
    }
}
