/*
 * One cell of a 3×3 pattern grid, holding its screen position, one of the three STATE values and a
 * 1-based index from which its row and column are derived.
 */
package com.belsatra.repository.view.locuspassword;

public class PatternCell {
    public static int STATE_NORMAL = 0;
    public static int STATE_CHECKED = 1;
    public static int STATE_ERROR = 2;

    public float x;
    public float y;
    /**
     * 0 matches STATE_NORMAL.
     */
    public int state = 0;
    public int index = 0;

    public PatternCell() {
    }

    public PatternCell(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public PatternCell(float x, float y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }

    /**
     * 1-2-3 4-5-6 7-8-9
     */
    public int getColumn() {
        // Index 6 gives column (6-1)%3 = 2 and row (6-1)/3 = 1, the right end of the middle row.
        return (index - 1) % 3;
    }

    public int getRow() {
        return (index - 1) / 3;
    }
}
