/*
 * Turns a Serializable object into a Base64 string and back by pairing Java object streams with
 * Android's Base64 in NO_WRAP mode. serialize and deserialize must be used together, since each
 * expects the other's format.
 */
package com.belsatra.repository.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerialUtils {
    public static byte[] encodeBase64(byte[] in) {
        // NO_WRAP leaves out line breaks, so the encoded text is one line and must be decoded with
        // the same flag.
        return Base64.encode(in, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] in) {
        return Base64.decode(in, Base64.NO_WRAP);

    }

    /**
     * @param obj
     * @return
     * @Description:将对象序列化为字符串
     */
    public static String serialize(Object obj) {
        String resultString = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Returns null if writing fails, for example when obj or an object it holds is not
            // Serializable, since that IOException is caught here.
            resultString = new String(encodeBase64(baos.toByteArray()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * @param data
     * @return
     * @Description:将字符串反序列化为对象
     */
    public static Object deserialize(String data) {
        Object resultObject = null;
        // Bad Base64 or null data fails here, outside the try, and throws; only stream or class
        // errors below are turned into null.
        byte[] objectBytes = decodeBase64(data.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);

        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            resultObject = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultObject;
    }
}
