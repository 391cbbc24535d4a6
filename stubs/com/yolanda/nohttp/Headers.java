/*
 * Replacement for NoHttp 1.1.0 (not served): the response code and header fields of a reply.
 */
package com.yolanda.nohttp;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 响应头：响应码和各个头字段（名称不区分大小写）。
 */
public class Headers {

    private final int responseCode;
    private final Map<String, List<String>> fields = new TreeMap<>();

    /**
     * @param fields HttpURLConnection.getHeaderFields() 的结果；状态行的键为 null，不保存
     */
    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        if (fields != null) {
            for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
                if (entry.getKey() != null) {
                    this.fields.put(entry.getKey().toLowerCase(Locale.ENGLISH), entry.getValue());
                }
            }
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** Content-Type 的值，没有时为 null。 */
    public String getContentType() {
        List<String> values = fields.get("content-type");
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
