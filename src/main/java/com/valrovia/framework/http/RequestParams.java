/*
 * Collects a request's form fields and writes them as its body in one of two encodings, chosen by
 * whether any file was put. Text values and files are kept in separate insertion-ordered maps.
 * getContentType and writeTo both read the file map and the boundary fixed at construction, so for
 * one instance the header and the body always agree. When files exist, every text part is written
 * before any file part, whatever order the puts came in.
 */
package com.valrovia.framework.http;

import com.valrovia.framework.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form values of a request. With only text values it is sent as a urlencoded form; once a file
 * is put, the whole form goes as multipart/form-data. HttpCallback.onStart receives it too.
 */
public class RequestParams {
    private static final String CHARSET = "UTF-8";
    private static final String LINE_END = "\r\n";

    /**
     * Fields go out in insertion order; putting a key again replaces its value but keeps its first
     * position.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();
    /**
     * Fixed once per instance, so the same string appears in the Content-Type header and between
     * every part.
     */
    private final String boundary = "----RequestParams" + System.currentTimeMillis();

    /**
     * Puts a text value; a null value leaves the key out of the form.
     */
    public void put(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    /**
     * Puts a file, which makes the form multipart.
     *
     * @throws FileNotFoundException when there is no such file
     */
    public void put(String key, File file) throws FileNotFoundException {
        // isFile is false for a folder as well as for a missing path, so both are refused here.
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        files.put(key, file);
    }

    String getContentType() {
        return files.isEmpty() ? "application/x-www-form-urlencoded; charset=" + CHARSET
                : "multipart/form-data; boundary=" + boundary;
    }

    void writeTo(OutputStream out) throws IOException {
        if (files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Example: put("q", "a b") then put("n", "1") writes q=a+b&n=1, because URLEncoder
                // turns a space into '+'. With no values the body is empty.
                form.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), CHARSET));
            }
            out.write(form.toString().getBytes(CHARSET));
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            writeText(out, "--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                    + entry.getValue() + LINE_END);
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            writeText(out, "--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
            // The file is opened only now, so a file removed after put makes writeTo throw
            // FileNotFoundException; the finally block closes it even when piping fails.
            InputStream in = new FileInputStream(file);
            try {
                PathUtils.pipe(in, out);
            } finally {
                in.close();
            }
            // The CRLF ends the file's bytes before the next delimiter, or before the closing one
            // with its trailing "--".
            writeText(out, LINE_END);
        }
        writeText(out, "--" + boundary + "--" + LINE_END);
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(CHARSET));
    }
}
