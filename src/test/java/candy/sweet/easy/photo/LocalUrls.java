package candy.sweet.easy.photo;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The test's stand-in for the image servers: http(s) URLs answer with bytes a test hands in, and
 * getContent() gives the stream, as Android does. The JVM takes one handler factory, and each
 * Robolectric sandbox loads this class anew, so the bytes live in the system properties.
 */
public final class LocalUrls {
    private static final String KEY = "test.local.urls";

    private LocalUrls() {
    }

    public static void serve(String url, byte[] bytes) {
        bytes().put(url, bytes);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> bytes() {
        synchronized (System.class) {
            Map<String, byte[]> map = (Map<String, byte[]>) System.getProperties().get(KEY);
            if (map == null) {
                map = new ConcurrentHashMap<>();
                System.getProperties().put(KEY, map);
                URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) {
                        return new Connection(url);
                    }
                } : null);
            }
            return map;
        }
    }

    private static class Connection extends HttpURLConnection {
        Connection(URL url) {
            super(url);
        }

        @Override
        public InputStream getInputStream() throws FileNotFoundException {
            byte[] bytes = bytes().get(url.toString());
            if (bytes == null) {
                throw new FileNotFoundException(url.toString());
            }
            return new ByteArrayInputStream(bytes);
        }

        @Override
        public Object getContent() throws FileNotFoundException {
            return getInputStream();
        }

        @Override
        public int getResponseCode() {
            return bytes().containsKey(url.toString()) ? HTTP_OK : HTTP_NOT_FOUND;
        }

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
    }
}
