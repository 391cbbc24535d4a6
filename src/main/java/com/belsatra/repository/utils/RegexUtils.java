/*
 * Validates text against regular expressions, rejecting null or blank input before any matching.
 */
package com.belsatra.repository.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * checks the given text is a valid phone or not.
     *
     * @param phone the phone to check.
     * @return true when valid.
     */
    public static boolean isValidPhone(String phone) {
        // Requires a 1 followed by exactly ten more digits, 11 characters in all; a leading + or
        // any spaces make it fail.
        return matches("^[1]\\d{10}$", phone);
    }

    /**
     * Check an input matches a regular expression.
     *
     * @param regex the regular expression.
     * @param input the input to check.
     * @return true if the input matches the regular expression,otherwise false.
     */
    public static boolean matches(String regex, String input) {
        // Pattern.matches requires the whole input to match, not just a substring.
        return !StringUtils.isBlank(input) &&
                Pattern.matches(regex, input);
    }
}
