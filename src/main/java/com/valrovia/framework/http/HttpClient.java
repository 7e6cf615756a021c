/*
 * Singleton HTTP client. get and post go through send, which calls onStart on the caller's thread
 * and then runs on a daemon pool thread. There it opens the connection, writes the params for
 * POST, checks for a 2xx status and converts the body with the callback's convert. download
 * streams to a file, optionally resuming, and reports through a FileCallback. visit fires a
 * request and ignores the reply. onSuccess, onFailure and saved are always posted to the main
 * looper; convert runs on the pool thread.
 */
package com.valrovia.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.valrovia.framework.http.callback.FileCallback;
import com.valrovia.framework.http.callback.HttpCallback;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's one asynchronous HTTP client. Every request runs on a background thread through
 * HttpURLConnection (which honours the JVM's http.proxyHost/http.proxyPort), and its result is posted
 * to the callback on the main thread.
 */
public class HttpClient {
    /**
     * Status 416, which a server sends when a Range starts at or past the end of the resource.
     */
    private static final int HTTP_RANGE_NOT_SATISFIABLE = 416;
    private static HttpClient instance;

    /**
     * Cached pool: a new thread is made whenever all threads are busy, with no upper bound. The
     * threads are daemons, so a pending request never keeps the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Stays null until set, and open then adds no User-Agent header of its own.
     */
    private String userAgent;

    private HttpClient() {
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Sends this User-Agent with every later request; until then HttpURLConnection's own is sent.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * GETs url and hands the body to the callback.
     */
    public void get(String url, HttpCallback<?> callback) {
        // An empty RequestParams, because onStart receives the params even for a GET.
        send(url, "GET", new RequestParams(), callback);
    }

    /**
     * POSTs the params to url: a urlencoded form, or multipart/form-data when they hold a file.
     */
    public void post(String url, RequestParams params, HttpCallback<?> callback) {
        send(url, "POST", params, callback);
    }

    /**
     * POSTs one file as multipart/form-data: the file under "file" and fileType (e.g. "png") under
     * "type".
     */
    public void upload(String url, String fileType, String filePath, HttpCallback<?> callback) {
        RequestParams params = new RequestParams();
        params.put("type", fileType);
        try {
            // params.put throws FileNotFoundException for a missing file, and the failure is then
            // reported without any request being sent.
            params.put("file", new File(filePath));
        } catch (FileNotFoundException e) {
            // onStart still runs first and is followed by onFailure with code 0, the same
            // start-then-outcome order as a request that was sent.
            callback.onStart(params);
            fail(callback, e, 0, e.toString());
            return;
        }
        post(url, params, callback);
    }

    /**
     * Saves what url serves at savePath. With resume set, a file already at savePath is taken as the
     * start of the download and only the rest is asked for (when the server answers the range).
     */
    public void download(final String url, final String savePath, final boolean resume, final FileCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 until a response arrives, so a connection error is reported with code 0.
                int code = 0;
                try {
                    File file = new File(savePath);
                    // Resumes only from an existing regular file; otherwise the whole body is
                    // requested.
                    long existing = resume && file.isFile() ? file.length() : 0;
                    HttpURLConnection connection = open(url);
                    if (existing > 0) {
                        // Requests an open-ended range from the byte after those already saved: a
                        // 1000-byte file asks for "bytes=1000-".
                        connection.setRequestProperty("Range", "bytes=" + existing + "-");
                    }
                    code = connection.getResponseCode();
                    // A 416 counts as complete only when a range was sent; without a range it
                    // falls through to the 2xx check below and fails.
                    if (code == HTTP_RANGE_NOT_SATISFIABLE && existing > 0) {
                        // the range starts at the end: the file is already whole
                        saved(callback, savePath, true);
                        return;
                    }
                    if (code / 100 != 2) {
                        fail(callback, new IOException("HTTP " + code), code, readText(connection.getErrorStream()));
                        return;
                    }
                    // A 206 means the server honoured the range and the body continues the file. A
                    // 200 means the full body, so the file is overwritten from the start.
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    // Creates any missing parent folders. If this fails, the FileOutputStream
                    // below throws, and that is reported as a failure.
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    InputStream in = connection.getInputStream();
                    // The file is opened only after the status check, so a failed request leaves
                    // an existing partial file untouched.
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        PathUtils.pipe(in, out);
                    } finally {
                        out.close();
                        in.close();
                    }
                    // The flag tells the callback whether the bytes were appended to an earlier
                    // partial file.
                    saved(callback, savePath, append);
                } catch (IOException e) {
                    // Any IOException, from connecting through writing, goes to onFailure with the
                    // last status seen, or 0 if none.
                    fail(callback, e, code, e.toString());
                }
            }
        });
    }

    /**
     * Requests url only for its effect on the server (e.g. a download counter); the reply is not read.
     */
    public void visit(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(url);
                    // getResponseCode sends the request and waits for the status; the body is
                    // never read.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        });
    }

    private <T> void send(final String url, final String method, final RequestParams params, final HttpCallback<T> callback) {
        // Runs on the caller's thread before anything is queued, so the callback always sees
        // onStart before any outcome.
        callback.onStart(params);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection connection = open(url);
                    if ("POST".equals(method)) {
                        // For POST, the params choose the content type and write the body; the
                        // stream is closed before the status is read.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", params.getContentType());
                        OutputStream out = connection.getOutputStream();
                        try {
                            params.writeTo(out);
                        } finally {
                            out.close();
                        }
                    }
                    // Any status outside 200-299 fails, with the error body as the message, or ""
                    // when there is none.
                    code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        fail(callback, new IOException("HTTP " + code), code, readText(connection.getErrorStream()));
                        return;
                    }
                    // convert runs here on the pool thread, so parsing stays off the main thread;
                    // an exception it throws is caught below and reported as a failure.
                    final T result = callback.convert(readText(connection.getInputStream()));
                    onMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    // Catches every Exception, so a bad URL, an I/O error or a convert failure all
                    // reach onFailure on the main thread with the last status code.
                    fail(callback, e, code, e.toString());
                }
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }

    private static void fail(final HttpCallback<?> callback, final Throwable error, final int code, final String message) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, code, message);
            }
        });
    }

    private static void fail(final FileCallback callback, final Throwable error, final int code, final String message) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, code, message);
            }
        });
    }

    private static void saved(final FileCallback callback, final String path, final boolean resumed) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.saved(path, resumed);
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        // Makes a new Handler bound to the main looper each time, so these helpers can be called
        // from any thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The stream's bytes as UTF-8 text; "" when there is no stream (an error without a body). */
    private static String readText(InputStream in) throws IOException {
        // Always decodes as UTF-8, whatever charset the response declares.
        return in == null ? "" : new String(PathUtils.readBytes(in), "UTF-8");
    }
}
