/*
 * Pairs a string key with a position and prints itself as JSON through Gson. isOK accepts a
 * section only when it is non-null, its key is non-empty per Utilities.isNotEmpty, and its
 * position is 0 or more. A new Section fails isOK until both are set.
 */
package com.telrevo.karaoke.multi;

import com.google.gson.GsonBuilder;
import com.telrevo.karaoke.Utilities;

public class Section
{
    private String key = null;
    private int position = -1;

    public static boolean isOK (Section section)
    {
        return section != null && Utilities.isNotEmpty(section.getKey()) && section.getPosition() > -1;
    }

    public String getKey()
    {
        return key;
    }

    public int getPosition()
    {
        return position;
    }

    public Section setKey(String key)
    {
        this.key = key;
        return this;
    }

    public Section setPosition(int position)
    {
        this.position = position;
        return this;
    }

    /**
     * Returns null if Gson throws while serializing.
     */
    @Override
    public String toString ()
    {
        String s = null;
        try
        {
            GsonBuilder builder = new GsonBuilder();
            s = builder.create().toJson(this, Section.class);
        }
        catch (Exception e)
        {
            // DO NOTHING
        }

        return s;
    }
}
