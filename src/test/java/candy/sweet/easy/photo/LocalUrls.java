package candy.sweet.easy.photo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Test harness: the content hosts the app names (imgur, pexels, ...) can't be reached here, so
 * every http and https URL answers with the bytes last handed to serve(), and URL.getContent()
 * gives their stream, as Android does. The bytes live in the JVM's system properties and the
 * factory is set once per JVM, so tests in any Robolectric sandbox share them.
 */
public final class LocalUrls {
    private static final String BYTES = "test.localUrls.bytes";

    private LocalUrls() {
    }

    public static synchronized void serve(byte[] bytes) {
        if (System.getProperties().get(BYTES) == null) {
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new Handler() : null);
        }
        System.getProperties().put(BYTES, bytes);
    }

    private static class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) {
            return new HttpURLConnection(url) {
                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }

                @Override
                public int getResponseCode() {
                    return HTTP_OK;
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream((byte[]) System.getProperties().get(BYTES));
                }

                @Override
                public Object getContent() {
                    return getInputStream();
                }
            };
        }
    }
}
