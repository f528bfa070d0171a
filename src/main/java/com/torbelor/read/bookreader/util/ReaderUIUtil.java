/*
 * Styles a text view as a highlight swatch. The entity's color class is mapped to a color
 * resource, resolved against the view's context, and drawn as a circle background with the
 * underline width set to 0.
 */
package com.torbelor.read.bookreader.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.bookreader.view.UnderlinedTextView;
import com.torbelor.read.saxolib.entity.HighlightEntity;
import com.torbelor.read.ui.view.SaxoColorCircle;

public class ReaderUIUtil {

    public static void setBackColorToTextView(UnderlinedTextView textView, HighlightEntity highlightEntity){

        Context context = textView.getContext();
        // Holds a resolved color value, not a resource id, so it can be passed straight to the
        // circle drawable.
        int color = colorForStyle(highlightEntity.getColor(), context);
        textView.setUnderlineWidth(0);

        SaxoColorCircle saxoColorCircle = new SaxoColorCircle(color,10);
        textView.setBackground(saxoColorCircle);

    }

    /**
     * Maps a rangy-highlight class name to a color resource. Any other name falls back to
     * saxoBlack20, and a null name throws in the string switch.
     */
    private static int colorForStyle(String rangyColor, Context context){


        int color;
        switch (rangyColor){
            case "rangy-highlight-blue":
                color = R.color.highlight_blue;break;
            case "rangy-highlight-pink":
                color = R.color.highlight_pink;break;
            case "rangy-highlight-green":
                color = R.color.highlight_green;break;
            case "rangy-highlight-red":
                color = R.color.saxoRed;break;
            case "rangy-highlight-yellow":
                color = R.color.highlight_yellow;break;
            default:
                color = R.color.saxoBlack20;
        }

        return ContextCompat.getColor(context, color);
    }
}
