package com.brilelin.driver.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: the stand-in backend (standin.server.StandInServer, run as a separate JVM so it
 * lives outside Robolectric's sandbox) and the MQTT broker (stubs/broker/start.sh). ensureRunning()
 * starts each once per JVM when its port is not already listening, and a shutdown hook stops what it
 * started. The other methods call the server's control endpoints (/standin/**).
 */
public final class StandIn {

    public static final String BASE = "http://127.0.0.1:18080";
    public static final int HTTP_PORT = 18080, PAY_PORT = 18090, MQTT_PORT = 18830;

    private static boolean started;
    private static final List<String> BROKER_PIDS = new ArrayList<>();

    private StandIn() {
    }

    public static synchronized void ensureRunning() {
        if (started) return;
        started = true;
        File root = projectRoot();
        final List<Process> servers = new ArrayList<>();
        try {
            if (!listening(HTTP_PORT)) {
                String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
                servers.add(new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "standin.server.StandInServer")
                        .directory(root).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(System.getProperty("java.io.tmpdir"), "standin-server.log")))
                        .start());
            }
            if (!listening(MQTT_PORT)) startBroker(root);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot start the stand-in server or broker", e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (Process p : servers) p.destroy();
            for (String pid : BROKER_PIDS) {
                try {
                    new ProcessBuilder("kill", pid).start().waitFor();
                } catch (IOException | InterruptedException ignored) {
                    // best effort at exit
                }
            }
        }));
        for (int port : new int[]{HTTP_PORT, PAY_PORT, MQTT_PORT}) waitFor(port);
    }

    private static void startBroker(File root) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("bash", "stubs/broker/start.sh").directory(root).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8).trim();
        if (p.waitFor() != 0) throw new IllegalStateException("broker did not start: " + out);
        BROKER_PIDS.add(out.substring(out.lastIndexOf('\n') + 1).trim());
    }

    /** Stops the broker (the pid its start script wrote) and returns once its port is closed. */
    public static void stopBroker() throws IOException, InterruptedException {
        String dir = System.getenv().getOrDefault("STANDIN_BROKER_DIR", "/tmp/standin-broker");
        String pid = new String(Files.readAllBytes(Paths.get(dir, "mosquitto.pid")), StandardCharsets.UTF_8).trim();
        new ProcessBuilder("kill", pid).start().waitFor();
        while (listening(MQTT_PORT)) Thread.sleep(100);
    }

    /** Starts the broker again after stopBroker(); this JVM stops it at exit. */
    public static void restartBroker() throws IOException, InterruptedException {
        startBroker(projectRoot());
        waitFor(MQTT_PORT);
    }

    /** Reloads the seed and clears the request log (tokens already issued stay valid). */
    public static void reset() {
        call("POST", "/standin/reset", null);
    }

    /** The requests the server received since the last reset: method, path, query, headers (lower-case names), body. */
    public static JsonArray requests() {
        return call("GET", "/standin/requests", null).getAsJsonArray();
    }

    /** The received requests to one path (e.g. "/api/Drivers/SignIn"), in order. */
    public static List<JsonObject> requestsTo(String path) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : requests()) if (path.equalsIgnoreCase(e.getAsJsonObject().get("path").getAsString())) l.add(e.getAsJsonObject());
        return l;
    }

    /** The server's whole state. */
    public static JsonObject state() {
        return call("GET", "/standin/state", null).getAsJsonObject();
    }

    /** Sets one value by dotted path, e.g. set("appVersion.VersionNum", "50") or set("trips.0.OrderStatus", "\"Cancel\""). */
    public static JsonElement set(String path, String jsonValue) {
        return call("POST", "/standin/set?path=" + enc(path), jsonValue);
    }

    /** Deep-merges a JSON object into the state, e.g. merge("{\"appVersion\":{\"VersionNum\":50}}"). */
    public static void merge(String jsonObject) {
        call("POST", "/standin/set", jsonObject);
    }

    /** The passenger pays the booking (as by scanning the QR code); the payment socket then reports it. */
    public static JsonObject passengerPaid(String bookingId) {
        return call("POST", "/standin/passengerPaid?bookingId=" + enc(bookingId), null).getAsJsonObject();
    }

    private static JsonElement call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            String text = new String(readAll(code < 400 ? c.getInputStream() : c.getErrorStream()), StandardCharsets.UTF_8);
            if (code >= 400) throw new IllegalStateException(method + " " + path + " -> " + code + ": " + text);
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + path, e);
        }
    }

    private static File projectRoot() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/server/seed.json").isFile()) return d;
        }
        return dir;
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void waitFor(int port) {
        long end = System.currentTimeMillis() + 30000;
        while (!listening(port)) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("nothing listens on 127.0.0.1:" + port);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        try (InputStream i = in) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = i.read(buf)) > 0) bo.write(buf, 0, n);
            return bo.toByteArray();
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
