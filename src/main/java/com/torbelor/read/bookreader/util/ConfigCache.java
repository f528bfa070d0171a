/*
 * Keeps the reader display settings in a process-wide singleton and writes each change through to
 * CorePreferences under a fixed key. Field initializers hold defaults only until loadConfig reads
 * the stored values, so loadConfig must run before the getters reflect saved settings. Every
 * setter and toggle updates the field first and then persists it.
 */
package com.torbelor.read.bookreader.util;

import android.content.Context;
import android.text.TextUtils;

import com.torbelor.read.core.utils.CorePreferences;

public class ConfigCache {

    private static ConfigCache sInstance;

    /**
     * These initial values apply only before loadConfig. Note that loadConfig's default for
     * horizontalMargin is 16, not 0.
     */
    private int fontSize = 2;
    private int font = 1;
    private ColorMode colorMode = ColorMode.DAY;
    // -1 means no brightness has been set
    private int brightness = -1;
    private int horizontalMargin = 0;

    private boolean allowEdgeClick;
    private boolean invertVolumeKeysDirection;
    private float lineHeight;
    private boolean displayDebugInfo;

    private ConfigCache() {}

    public int getFont() {
        return font;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getBrightness(){
        return brightness;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    /**
     * Treats the margin as density-independent pixels. For example, 16 at density 2.0 gives 32 px,
     * and the int cast truncates any fraction.
     */
    public int getHorizontalMarginPx(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (horizontalMargin * scale);
    }

    public boolean getAllowEdgeClick() {
        return allowEdgeClick;
    }

    public boolean getInvertVolumeKeysDirection() {
        return invertVolumeKeysDirection;
    }

    public float getLineHeight() {return lineHeight;}

    public Boolean getDisplayDebugInfo() {
        return displayDebugInfo;
    }

    public boolean hasBrightness(){
        return brightness != -1;
    }

    /**
     * Lazily creates the single instance. The method is synchronized so two threads calling it
     * first cannot each create one.
     */
    public static synchronized ConfigCache getInstance(){
        if (sInstance == null)
            sInstance = new ConfigCache();
        return sInstance;
    }





    public void setBrightness(int value){
        brightness = value;
        CorePreferences.INSTANCE.putIntData("config_brightness_key",brightness);
    }


    public void setFontSize(int value) {

        // Values outside 0 to 8 are ignored, leaving both the field and the stored value
        // unchanged.
        if (value >= 0 && value <= 8) {

            fontSize = value;
            CorePreferences.INSTANCE.putIntData("config_font_size_key",fontSize);
        }
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        CorePreferences.INSTANCE.putFloatData("config_line_height_key_percentage", lineHeight);
    }

    /**
     * Unlike setFontSize, these steps do not check the 0 to 8 range, so callers must keep the size
     * in bounds. loadConfig caps only the upper side on the next load.
     */
    public void increaseFontSize (){
        fontSize++;
        CorePreferences.INSTANCE.putIntData("config_font_size_key",fontSize);
    }

    public void decreaseFontSize (){
        fontSize--;
        CorePreferences.INSTANCE.putIntData("config_font_size_key",fontSize);
    }

    public void setFont(int font) {
        this.font = font;
        CorePreferences.INSTANCE.putIntData("config_font_type_key",font);
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
        CorePreferences.INSTANCE.putStringData("config_color_mode",colorMode.name());
    }

    public void setHorizontalMargin(int value) {
        horizontalMargin = value;
        CorePreferences.INSTANCE.putIntData("config_horizontal_margin_key",horizontalMargin);
    }

    /**
     * Toggles flip the current in-memory value. Before loadConfig runs, allowEdgeClick starts as
     * false, so the first toggle stores true.
     */
    public void toggleAllowEdgeClick() {
        allowEdgeClick = !allowEdgeClick;
        CorePreferences.INSTANCE.putBoolData("config_allow_edge_click_key",allowEdgeClick);
    }

    public void toggleVolumeKeysDirection() {
        invertVolumeKeysDirection = !invertVolumeKeysDirection;
        CorePreferences.INSTANCE.putBoolData("config_volume_keys_direction_key",invertVolumeKeysDirection);
    }

    public void toggleDisplayDebugInfo() {
        displayDebugInfo = !displayDebugInfo;
        CorePreferences.INSTANCE.putBoolData("config_display_debug_info_key",displayDebugInfo);
    }


    /**
     * Reads every setting back from CorePreferences, replacing the in-memory values. Each key
     * matches the one its setter writes.
     */
    public void loadConfig() {
        CorePreferences preferences = CorePreferences.INSTANCE;
        fontSize = preferences.getIntData("config_font_size_key",2);
        // Only an upper cap is applied, so a stored negative size is kept as is.
        if (fontSize > 8) {
            fontSize = 8;
        }

        font = preferences.getIntData("config_font_type_key",1);
        brightness = preferences.getIntData("config_brightness_key",-1);
        horizontalMargin = preferences.getIntData("config_horizontal_margin_key",16);
        allowEdgeClick = preferences.getBoolValue("config_allow_edge_click_key", true);
        invertVolumeKeysDirection = preferences.getBoolValue("config_volume_keys_direction_key", false);
        lineHeight = preferences.getFloatValue("config_line_height_key_percentage", 1.4f);
        displayDebugInfo = preferences.getBoolValue("config_display_debug_info_key",false);

        // Color mode changes only when a non-empty name was saved. Enum valueOf throws if the
        // stored name matches no ColorMode constant.
        String sValue = preferences.getStringData("config_color_mode");
        if (!TextUtils.isEmpty(sValue)){
            colorMode = ColorMode.valueOf(sValue);
        }
    }

}
