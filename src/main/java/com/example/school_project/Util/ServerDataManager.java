/*
 * Sends form-encoded or multipart POST bodies to a URL and reads the whole reply as UTF-8 text.
 * Both public methods build the body in memory and pass it to send, which does the connection
 * work. One instance is created on first use and reused through getInstant. It keeps no
 * per-request fields, so concurrent calls share no request data.
 */
package com.example.school_project.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends the app's requests to the backend and returns the reply body as text. A failed
 * connection or an error status throws IOException.
 */
public class ServerDataManager {

    private static ServerDataManager instance;

    /**
     * synchronized so that two threads calling it for the first time at once get the same
     * instance.
     */
    public static synchronized ServerDataManager getInstant() {
        if (instance == null) {
            instance = new ServerDataManager();
        }
        return instance;
    }

    /**
     * Posts the pairs form-encoded. A null value is sent as empty text.
     */
    public String getPostData(String url, List<NameValuePair> data) throws IOException {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : data) {
            // An ampersand goes only between pairs, e.g. a=1&b=2, with none leading or trailing.
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns spaces into + and escapes & and =, so a value such as "a&b" cannot
            // split a pair.
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
            if (pair.getValue() != null) {
                body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return send(url, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
    }

    /**
     * Posts the pairs and the file as multipart/form-data; the file goes under fileField.
     */
    public String getMultipartData(String url, List<NameValuePair> data, String fileField, File file) throws IOException {
        // The current time goes into the boundary; the body relies on this text not appearing
        // inside the file's bytes.
        String boundary = "----SchoolBus" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (NameValuePair pair : data) {
            // Each field part is a boundary line, a header, a blank line, the value and a CRLF, as
            // multipart/form-data requires.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                    + "\"\r\n\r\n" + pair.getValue() + "\r\n").getBytes("UTF-8"));
        }
        // The file part is always labelled image/jpeg, whatever the file holds.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, body);
        }
        // The leading CRLF ends the file bytes, and the two trailing hyphens mark the last
        // boundary.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        return send(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    private String send(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Closing the output stream finishes the request body before the reply is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // getInputStream throws IOException for an HTTP error status, so such replies never
            // reach the caller as text.
            try (InputStream in = connection.getInputStream()) {
                copy(in, reply);
            }
            return reply.toString("UTF-8");
        } finally {
            // Runs in finally so the connection is released even when writing or reading fails.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Stops at the end of the stream, where read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
