/*
 * Three-way direction whose signed step value is -1 for LEFT, 0 for CENTER and 1 for RIGHT,
 * convertible in both directions.
 */
package com.torbelor.read.bookreader.index;

public enum IndexDirection {

    LEFT(-1),
    CENTER(0),
    RIGHT(1);

    final int direction;

    IndexDirection(int direction) {
        this.direction = direction;
    }

    public int value() {
        return direction;
    }

    /**
     * Any value outside -1 to 1, such as 2 or -5, maps to CENTER instead of failing.
     */
    public static IndexDirection getDirection(int value) {
        switch (value) {
            case -1: return LEFT;
            case 0: return CENTER;
            case 1: return RIGHT;
            default: return CENTER;
        }
    }
}
