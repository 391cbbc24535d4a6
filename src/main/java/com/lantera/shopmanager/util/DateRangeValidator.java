/*
 * Checks that a start date does not come after an end date, and shows a toast when it does.
 */
package com.lantera.shopmanager.util;

import com.lantera.shopmanager.R;
import com.belsatra.repository.view.ToastHelper;

import java.util.Calendar;

public class DateRangeValidator {

    public static boolean isValidRange(String[] startParts, String[] endParts) {
        long start = toMillis(startParts);
        long end = toMillis(endParts);
        // Equal start and end dates pass.
        if (start > end) {
            ToastHelper.showToast(R.string.string_select_time_error);
            return false;
        }
        return true;
    }

    private static long toMillis(String[] parts) {
        // Missing or short input counts as time 0. Month parts are 1-based, so "3" sets
        // Calendar.MONTH to 2, and a non-numeric part throws NumberFormatException.
        if (parts == null || parts.length < 3) return 0;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, Integer.valueOf(parts[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(parts[1]) - 1);
        calendar.set(Calendar.DATE, Integer.valueOf(parts[2]));
        return calendar.getTimeInMillis();
    }
}
