package com.torbelor.read.core.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleResolver {

    public static final String EN_LOCALE = "en";
    public static final String DA_LOCALE = "da";
    public static final String ES_LOCALE = "es";

    /**
     * Default values for languages record check
     */
    private static List<String> SUPPORTED_LOCALE_SET = Arrays.asList(EN_LOCALE, DA_LOCALE, ES_LOCALE);

    /**
     * Retrieves language code from current user's settings
     *
     * @return language code
     */
    public synchronized static String getLocale() {
        // Three-letter codes fail the two-letter check below and fall back to English.
        String locale = Locale.getDefault().getLanguage();

        // Anything outside en, da and es returns "en". For example, a Ukrainian default "uk"
        // yields "en".
        if (locale == null || !locale.matches("[a-z]{2}") || !SUPPORTED_LOCALE_SET.contains(locale)) {
            return EN_LOCALE;
        } else {
            return locale;
        }
    }

    /**
     * @return the device's default locale
     */
    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    /**
     * Does current device's locale match Spanish language rules
     *
     * @return yes / no
     */
    public static boolean isEs() {
        // True only when getLocale resolves to "es". Unsupported locales fall back to "en" and
        // give false.
        return LocaleResolver.getLocale().equals(ES_LOCALE);
    }
}
