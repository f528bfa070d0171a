/*
 * This contract describes an overlay drawn over a camera preview. Setters configure its laser
 * line, mask, border look, square shape and offset, and getFramingRect reports the region that was
 * set up. Width and height come from the implementing view.
 */
package com.torbelor.read.scanner.core;

import android.graphics.Rect;

/**
 * A view showing a rectangular tools for acquiring the document image in preview.
 */
public interface IViewFinder {

    void setupViewFinder();

    void setLaserEnabled(boolean isLaserEnabled);
    void setLaserColor(int laserColor);
    void setMaskColor(int maskColor);
    void setBorderColor(int borderColor);
    void setBorderStrokeWidth(int borderStrokeWidth);
    void setBorderLineLength(int borderLineLength);
    void setBorderCornerRadius(int borderCornerRadius);

    void setBorderAlpha(float alpha);

    void setBorderCornerRounded(boolean isBorderCornersRounded);

    void setSquareViewFinder(boolean isSquareViewFinder);

    void setViewFinderOffset(int offset);

    Rect getFramingRect();

    int getWidth();

    int getHeight();
}
