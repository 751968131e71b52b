/*
 * Converts between a flat index and a row and column in a grid of spanCount columns. Position 7
 * with span 3 gives row 2, column 1, and 2*3+1 gives 7 back.
 */
package com.telrevo.karaoke.multi;

public class MultiUtilities
{
    public static MultiGridPosition generateGridPositionFromPosition (int position, int spanCount)
    {
        return new MultiGridPosition()
                .setRow(position/spanCount)
                .setColumn(position%spanCount);
    }

    public static int generatePositionFromGridPosition (int column, int row, int spanCount)
    {
        return row*spanCount + column;
    }
}
