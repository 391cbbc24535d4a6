/*
 * Works out one UUID per installation and keeps it in a static field shared by every instance, so
 * construction does all the work and getDeviceUuid only reads the result. The first construction
 * loads the string saved in private preferences, or else derives the UUID and saves it.
 */
package com.lantera.shopmanager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 生成（取不到时随机生成），首次生成后保存，之后每次返回同一个 UUID
 */
public class DeviceIdGenerator {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    // 部分旧设备共用的错误 ANDROID_ID
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static UUID uuid;

    public DeviceIdGenerator(Context context) {
        // The outer test skips the lock once the value is set. The inner test stops a thread that
        // waited on the lock from computing the value a second time.
        if (uuid == null) {
            synchronized (DeviceIdGenerator.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getApplicationContext()
                            .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
                            // A name-based UUID of the same ANDROID_ID comes out the same every
                            // time, so clearing the preferences gives back the same value; the
                            // random branch does not.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
                        } else {
                            uuid = UUID.randomUUID();
                        }
                        // apply() writes in the background, while the static field already holds
                        // the value for this process.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    /**
     * Null only if no instance has been constructed yet.
     */
    public UUID getDeviceUuid() {
        return uuid;
    }
}
