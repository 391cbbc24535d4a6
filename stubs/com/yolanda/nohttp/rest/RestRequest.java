/*
 * Replacement for NoHttp 1.1.0 (not served): the base request. It sends itself with
 * java.net.HttpURLConnection: the added parameters as an application/x-www-form-urlencoded POST,
 * or as multipart/form-data when a File was added; the SSL socket factory and hostname verifier
 * apply to https; timeouts come from NoHttp.Config.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 请求的基类：子类只需实现 parseResponse。
 */
public abstract class RestRequest<T> implements Request<T> {

    private static final String CHARSET = "UTF-8";
    private static final String LINE_END = "\r\n";

    private final String url;
    private final RequestMethod requestMethod;
    private String accept;
    /** 按添加顺序保存的表单参数和文件参数。 */
    private final List<String> paramKeys = new ArrayList<>();
    private final List<String> paramValues = new ArrayList<>();
    private final List<String> fileParamKeys = new ArrayList<>();
    private final List<File> fileParamValues = new ArrayList<>();
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private Object cancelSign;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    @Override
    public String url() {
        return url;
    }

    /** 设置 Accept 请求头。 */
    public void setAccept(String accept) {
        this.accept = accept;
    }

    @Override
    public void add(String key, String value) {
        synchronized (paramKeys) {
            paramKeys.add(key);
            paramValues.add(value);
        }
    }

    @Override
    public void add(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }

    /** 没有文件（null）时不发送这个字段。 */
    @Override
    public void add(String key, File file) {
        if (file == null) {
            return;
        }
        synchronized (paramKeys) {
            fileParamKeys.add(key);
            fileParamValues.add(file);
        }
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        this.sslSocketFactory = socketFactory;
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    @Override
    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    @Override
    public void cancel() {
        canceled = true;
        // 正在进行的连接立即断开
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void onPreExecute() {
    }

    /**
     * 在当前（子）线程中执行请求并解析响应。收到任何响应码的响应都算收到；连接、读写和解析的
     * 异常放在结果的 getException() 里。
     */
    RestResponse<T> execute() {
        long startTime = System.currentTimeMillis();
        Headers headers = new Headers(0, null);
        T result = null;
        Exception exception = null;
        try {
            onPreExecute();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            if (conn instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
                }
            }
            conn.setConnectTimeout(NoHttp.getConfig().getConnectTimeout());
            conn.setReadTimeout(NoHttp.getConfig().getReadTimeout());
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod(requestMethod.name());
            if (accept != null) {
                conn.setRequestProperty("Accept", accept);
            }
            writeBody(conn);

            int responseCode = conn.getResponseCode();
            headers = new Headers(responseCode, conn.getHeaderFields());
            byte[] body = readBody(conn, responseCode);
            try {
                result = parseResponse(headers, body);
            } catch (RuntimeException e) {
                exception = new ParseError(e.getMessage());
            }
        } catch (UnknownHostException e) {
            exception = new UnKnownHostError(e.getMessage());
        } catch (SocketTimeoutException e) {
            exception = new TimeoutError(e.getMessage());
        } catch (MalformedURLException e) {
            exception = new URLError(e.getMessage());
        } catch (IOException e) {
            exception = new NetworkError(e.getMessage());
        } finally {
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
            connection = null;
        }
        // The cache flag is always false because this stub has no cache, while NoHttp can answer
        // from its cache according to the request's cache mode.
        return new RestResponse<>(this, false, headers, result,
                System.currentTimeMillis() - startTime, exception);
    }

    /** 写出请求体：有文件时为 multipart/form-data，否则为 urlencoded 表单。 */
    private void writeBody(HttpURLConnection conn) throws IOException {
        List<String> keys;
        List<String> values;
        List<String> fileKeys;
        List<File> files;
        synchronized (paramKeys) {
            keys = new ArrayList<>(paramKeys);
            values = new ArrayList<>(paramValues);
            fileKeys = new ArrayList<>(fileParamKeys);
            files = new ArrayList<>(fileParamValues);
        }
        // The parameters always go into a request body, whatever the method; NoHttp instead
        // appends them to the URL as a query for methods without a body, such as GET.
        conn.setDoOutput(true);
        if (files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = values.get(i);
                form.append(URLEncoder.encode(keys.get(i), CHARSET)).append('=')
                        .append(value == null ? "" : URLEncoder.encode(value, CHARSET));
            }
            byte[] bytes = form.toString().getBytes(CHARSET);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
        } else {
            String boundary = "----NoHttpFormBoundary" + System.currentTimeMillis();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setChunkedStreamingMode(8 * 1024);
            OutputStream out = conn.getOutputStream();
            for (int i = 0; i < keys.size(); i++) {
                String value = values.get(i);
                writeText(out, "--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + keys.get(i) + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=utf-8" + LINE_END + LINE_END
                        + (value == null ? "" : value) + LINE_END);
            }
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                writeText(out, "--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + fileKeys.get(i)
                        + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: " + (mimeType == null ? "application/octet-stream" : mimeType)
                        + LINE_END + LINE_END);
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                writeText(out, LINE_END);
            }
            writeText(out, "--" + boundary + "--" + LINE_END);
            out.close();
        }
    }

    private static byte[] readBody(HttpURLConnection conn, int responseCode) throws IOException {
        InputStream in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(CHARSET));
    }
}
