/*
 * Host-side stand-in for the platform's server (it can't be had here): an HTTPS server on loopback,
 * with the certificate the build makes for the test host names (platform.p12), that answers each
 * POST to a known path (UrlSqPlatform's, and the push bind path) with state 1 and the posted params
 * as data, and anything else with state 0 and an error message. It keeps every request it got.
 * This JVM's HTTPS connections trust that certificate.
 */
package org.cocos2dx.host;

import com.cyrelia.common.net.UrlSqPlatform;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class PlatformServer {
    /**
     * The name the hosts file maps to this machine; the push host is "app-liefer." + it.
     */
    public static final String HOST_NAME = "sqhost.test";
    public static final String PUSH_BIND_PATH = "/app/push/firebase/bind";

    /**
     * One request: the host it was sent to, its path and its form params.
     */
    public static final class Received {
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Received(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return host + path + " " + params;
        }
    }

    private static final char[] KEYSTORE_PASSWORD = "platform".toCharArray();

    private final HttpsServer server;
    private final Set<String> knownPaths = new HashSet<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    public PlatformServer() throws IOException {
        for (Field field : UrlSqPlatform.class.getFields()) {
            try {
                knownPaths.add((String) field.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        knownPaths.add(PUSH_BIND_PATH);
        SSLContext tls = tls();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * TLS with the build's certificate, as the server's key and as the one certificate trusted.
     */
    private static SSLContext tls() throws IOException {
        try (InputStream in = PlatformServer.class.getResourceAsStream("/platform.p12")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEYSTORE_PASSWORD);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * What sq_host is set to: the test host name with this server's port.
     */
    public String host() {
        return HOST_NAME + ":" + server.getAddress().getPort();
    }

    public List<Received> received() {
        return received;
    }

    /**
     * The requests got since the last take, which forgets them.
     */
    public List<Received> take() {
        return NativeCalls.take(received);
    }

    /**
     * The last request to path, or null.
     */
    public Received last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        received.add(new Received(exchange.getRequestHeaders().getFirst("Host"), path, params));
        JSONObject reply = new JSONObject();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && knownPaths.contains(path)) {
                reply.put("state", 1).put("msg", "ok").put("data", new JSONObject(params));
            } else {
                reply.put("state", 0).put("msg", "no such path: " + path);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
