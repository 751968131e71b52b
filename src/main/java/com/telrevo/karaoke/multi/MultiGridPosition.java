/*
 * Holds a grid cell's row and column, as built from a flat index by MultiUtilities; both are -1
 * until set, and the setters chain.
 */
package com.telrevo.karaoke.multi;

public class MultiGridPosition
{
    private int row = -1;
    private int column = -1;

    public int getColumn()
    {
        return column;
    }

    public int getRow()
    {
        return row;
    }

    public MultiGridPosition setColumn(int column)
    {
        this.column = column;
        return this;
    }

    public MultiGridPosition setRow(int row)
    {
        this.row = row;
        return this;
    }
}
