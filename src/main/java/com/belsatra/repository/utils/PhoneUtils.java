/*
 * Opens the dialer with the given number prefilled via ACTION_DIAL, which needs no call permission
 * because the user still has to press call.
 */
package com.belsatra.repository.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }


}
