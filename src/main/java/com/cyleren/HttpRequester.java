/*
 * Sends blocking HTTPS GET and POST requests and returns the response body as a String, or null on
 * an invalid URL or any IOException or RuntimeException. Each request tags the current thread
 * through ThreadTagger while it runs and untags it in finally. The latest connection is kept in a
 * shared field so cancel(), called from another thread, can disconnect it, and the cancelled flag
 * is polled between reads so a request can stop early with a partial body.
 */
package com.cyleren;

import android.webkit.URLUtil;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequester {
    public final ThreadTagger threadTagger;
    /**
     * Polled inside the read loops; atomic so a value set by cancel() on another thread is seen.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Holds only the most recent request's connection; cancel() and each request's finally block
     * both disconnect it.
     */
    public HttpsURLConnection connection = null;

    public HttpRequester(@NotNull ThreadTagger threadTagger) {
        this.threadTagger = threadTagger;
    }

    @Nullable
    public final String get(@NotNull String url, @NotNull HashMap headers) {
        headers.toString();
        // Invalid URLs return null before the thread is tagged or any connection is opened.
        if (!URLUtil.isValidUrl(url)) {
            return null;
        }
        String response = null;
        try {
            this.threadTagger.tag(Thread.currentThread());
            // The opened connection is wrapped by Firebase Performance instrumentation before the
            // cast to HttpsURLConnection.
            this.connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            // Connect and each read wait at most 1000 ms; a timeout raises an IOException, caught
            // below, so the method returns null.
            this.connection.setConnectTimeout(1000);
            this.connection.setReadTimeout(1000);
            this.connection.setRequestMethod("GET");
            // Each map entry becomes one header; values are cast to String, so a non-String value
            // throws ClassCastException and the call returns null.
            for (String header : (Set<String>) headers.keySet()) {
                this.connection.addRequestProperty(header, (String) headers.get(header));
            }
            this.connection.connect();

            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            InputStream json = this.connection.getInputStream();
            int length;
            // Reads 2048-byte chunks until end of stream (-1); a cancel seen after a chunk stops
            // the loop, and the bytes read so far are returned.
            while ((length = json.read(buffer)) != -1) {
                if (length > 0) {
                    result.write(buffer, 0, length);
                }
                if (this.cancelled.get()) {
                    break;
                }
            }
            // Decodes the collected bytes with the platform default charset.
            response = result.toString();
        } catch (IOException | RuntimeException e) {
        } finally {
            // Runs on success and failure alike; a connection already cleared by cancel() is
            // skipped.
            this.threadTagger.untag(Thread.currentThread());
            HttpsURLConnection con = this.connection;
            if (con != null) {
                con.disconnect();
            }
        }
        return response;
    }

    @Nullable
    public final String post(@NotNull String url, @NotNull HashMap headers, @NotNull String body) {
        headers.toString();
        if (!URLUtil.isValidUrl(url)) {
            return null;
        }
        String response = null;
        try {
            this.threadTagger.tag(Thread.currentThread());
            this.connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            this.connection.setConnectTimeout(1000);
            this.connection.setReadTimeout(1000);
            this.connection.setRequestMethod("POST");
            for (String header : (Set<String>) headers.keySet()) {
                this.connection.addRequestProperty(header, (String) headers.get(header));
            }
            this.connection.setDoInput(true);
            this.connection.connect();

            // The body is encoded with the platform default charset.
            OutputStreamWriter wr = new OutputStreamWriter(this.connection.getOutputStream());
            wr.write(body);
            wr.flush();
            wr.close();

            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            InputStream json = this.connection.getInputStream();
            int length;
            while ((length = json.read(buffer)) != -1) {
                if (length > 0) {
                    result.write(buffer, 0, length);
                }
                if (this.cancelled.get()) {
                    break;
                }
            }
            response = result.toString();
        } catch (IOException | RuntimeException e) {
        } finally {
            this.threadTagger.untag(Thread.currentThread());
            HttpsURLConnection con = this.connection;
            if (con != null) {
                con.disconnect();
            }
        }
        return response;
    }

    public final void cancel() {
        // With no active connection nothing is disconnected; on every path the flag ends as false,
        // so a later request is not stopped by an earlier cancel.
        if (this.connection != null) {
            this.cancelled.set(true);
            this.connection.disconnect();
            this.connection = null;
        }
        this.cancelled.set(false);
    }
}
