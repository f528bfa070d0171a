/*
 * Checks user input by length and, for emails, by the platform email pattern. Every method reads
 * its argument directly, so passing null throws NullPointerException instead of returning false.
 */
package com.torbelor.read.saxoread.utils;

import android.util.Patterns;

/**
 * Utils to validate different user inputs
 */
public class ValidationUtils {

    private static final int EMAIL_MIN_LENGTH = 5;
    private static final int PASSWORD_MIN_LENGTH = 8;
    public static final int REG_NUMBER_LENGTH = 4;
    public static final int ACC_NUMBER_LENGTH = 10;
    private static final int NAME_MIN_LENGTH = 1;

    public static boolean isEmailValid(String input) {
        return input.length() > EMAIL_MIN_LENGTH
                && Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }

    public static boolean isPasswordValid(String input) {
        return input.length() >= PASSWORD_MIN_LENGTH;
    }

    public static boolean isNameValid(String name) {
        return name.length() >= NAME_MIN_LENGTH;
    }

    public static boolean isMatchingPasswords(String password, String confirm) {
        // The call is made on confirm, so a null confirm throws, while a null password only gives
        // false.
        return confirm.equals(password);
    }

    public static boolean isRegNumberValid(String number) {
        return number.length() == REG_NUMBER_LENGTH;
    }

    public static boolean isAccountNumberValid(String number) {
        return number.length() == ACC_NUMBER_LENGTH;
    }
}
