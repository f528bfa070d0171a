/*
 * Static view helpers: dp and pixel conversion, applying an asset font named by an XML attribute,
 * showing and hiding the keyboard, tinting progress spinners, drawing under the status bar, and
 * reading splash timings from integer resources. The only state is a soft-reference font cache
 * keyed by asset path. Because of it, repeated setCustomFont calls for one path reuse a single
 * Typeface until the garbage collector clears it.
 */
package com.torbelor.read.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torbelor.read.ui.R;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * Common UI utility methods:
 *
 * - convert dp to pixels, used to get value for setting view height and width programmatically
 *
 * - convert pixels to dp
 *
 * - set custom font on any extend Textview, EditText, TextInputEditText and Button
 *
 * - show/hide keyboard if need to set focus to edit text programmatically inside custom dialog
 *
 * - set getSplashScreenDuration this need cause is
 *  required for milliseconds in animations as is, so converting duration from xml
 *  to milliseconds -> integer.
 */
public class CommonUIUtil {

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by the 160 dpi baseline gives the scale factor; for example, 10 dp at
        // 480 dpi gives 10 * 3 = 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    public static int convertPxToDp(int px, Context context) {
        // Divides by the density and truncates toward zero; at density 3, 31 px gives 10 dp and
        // the remainder is dropped.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static void setCustomFont(View view, Context context,
                                 AttributeSet attrs, int[] attributeSet, int attrId) {

        // retrieve values of attributes declared in xml for this view using attributeSet
        // int[] and retrieving at given index
        TypedArray a = context.obtainStyledAttributes(attrs, attributeSet);

        // attrId is an index into the attributeSet array, not an attribute resource id. A missing
        // or empty value makes the private overload return without changing the view.
        String customFont = a.getString(attrId);

        setCustomFont(view, context, customFont);

        // The string was already read, so recycling after the font is applied releases the
        // TypedArray safely.
        a.recycle();
    }

    public static int getActionBarHeight(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // getDimension yields pixels as a float, and the cast truncates them. It returns 0 when
        // the theme does not define actionBarSize.
        int actionBarHeight = (int) a.getDimension(0, 0);
        a.recycle();
        return actionBarHeight;
    }

    private static boolean setCustomFont(View view, Context context, String customFontPath) {

        if (TextUtils.isEmpty(customFontPath)) {
            return false;
        }

        try {
            Typeface customFont = CommonUIUtil.getFont(context, customFontPath);

            // Views that are not TextViews are left unchanged, yet the method still returns true
            // once the font has loaded.
            if (view instanceof TextView) {
                ((TextView)view).setTypeface(customFont);
            } else if (view instanceof Button) {
                ((Button)view).setTypeface(customFont);
            }

            return true;
        } catch (Exception ex) {
            // Any failure, such as an asset path that cannot be loaded, becomes false; the public
            // overload ignores this result.
            return false;
        }

    }

    /**
     * The soft values let the garbage collector reclaim typefaces under memory pressure while the
     * key stays; getFont then reloads from assets.
     */
    private static final Hashtable<String, SoftReference<Typeface>> fontCache = new Hashtable<>();

    private static Typeface getFont(Context context, String name) {
        // Locking covers both the lookup and the put, so two threads asking for the same path do
        // not both load it.
        synchronized (fontCache) {
            if (fontCache.get(name) != null) {
                SoftReference<Typeface> ref = fontCache.get(name);
                if (ref.get() != null) {
                    return ref.get();
                }
            }

            // Reached on the first request for a path or after its soft reference was cleared; the
            // new entry replaces the stale one.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), name);
            fontCache.put(name, new SoftReference<>(typeface));

            return typeface;
        }
    }

    public static void hideKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window; flag 0 hides
            // the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void clearFocusHideKeyboard(Context context, View view){
        view.clearFocus();
        hideKeyboard(context, view);
    }

    public static void showKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void getFocusAndShowKeyboard(Context context, View view){
        // Focus comes first because the input method shows only for the focused view.
        view.requestFocus();
        showKeyboard(context, view);
    }

    public static void initProgressColor(View view) {

        // Recurses depth-first through every child, so progress bars nested at any depth get the
        // indeterminate tint.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                initProgressColor(viewGroup.getChildAt(i));
            }
        } else if (view instanceof ProgressBar) {
            ((ProgressBar) view).getIndeterminateDrawable().
                    setColorFilter(ContextCompat.getColor(view.getContext(), R.color.saxoRed),
                            PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Lay the content out behind the status bar and make the status bar transparent.
     */
    public static void setTransparentBar(Window window) {

        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // reported insets fixed as system bars change.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static Integer getSplashScreenDuration(Context context) {
        // Boxed as Integer for callers that use it as an animation duration in milliseconds.
        return context.getResources().getInteger(R.integer.splash_screen_duration);
    }

    public static Integer getSplashScreenMotionDelayDuration(Context context) {
        return context.getResources().getInteger(R.integer.splash_screen_motion_start_delay);
    }
}
