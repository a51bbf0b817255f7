/* Plain stand-in for the app's backend, which cannot be had: the payment-watch socket the QR-code
 * payment screen (OrderQRCodeActivity) connects to. The client writes {"BookingId":"<id>"} every
 * 5 s with no delimiter; every reply is a frame of a 2-byte big-endian length followed by UTF-8
 * text, and the text contains "true" only once that booking is paid. A paid booking is also pushed
 * at once, without waiting for the client's next write. Each object received is logged with the
 * HTTP requests (path "/pay-socket"). */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class PaySocket {

    private final Store store;
    private final int port;

    PaySocket(Store store, int port) {
        this.store = store;
        this.port = port;
    }

    void start() throws IOException {
        final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = ss.accept();
                    new Thread(() -> serve(s), "pay-socket-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "pay-socket");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        final String[] watched = {null};
        final boolean[] sentPaid = {false};
        try {
            final OutputStream out = s.getOutputStream();
            Thread watcher = new Thread(() -> {
                try {
                    while (!s.isClosed() && !sentPaid[0]) {
                        Thread.sleep(300);
                        String id = watched[0];
                        if (id != null && paid(id)) answer(out, id, sentPaid);
                    }
                } catch (InterruptedException | IOException ignored) {
                    // connection gone
                }
            }, "pay-socket-watch");
            watcher.setDaemon(true);
            watcher.start();
            InputStream in = s.getInputStream();
            StringBuilder pending = new StringBuilder();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                pending.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                String obj;
                while ((obj = takeObject(pending)) != null) {
                    try {
                        JsonElement e = JsonParser.parseString(obj);
                        logged(obj);
                        String id = e.isJsonObject() ? Store.s(e.getAsJsonObject(), "BookingId") : null;
                        if (id != null) {
                            watched[0] = id;
                            answer(out, id, sentPaid);
                        }
                    } catch (RuntimeException ignored) {
                        // not JSON: skip it
                    }
                }
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    /** Each object received goes to the request log as path "/pay-socket" (StandIn.requestsTo). */
    private void logged(String obj) {
        JsonObject o = new JsonObject();
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("method", "SOCKET");
        o.addProperty("path", "/pay-socket");
        o.add("query", new JsonObject());
        o.add("headers", new JsonObject());
        o.addProperty("body", obj);
        synchronized (store) {
            store.requests.add(o);
        }
    }

    private boolean paid(String bookingId) {
        synchronized (store) {
            JsonObject b = store.booking(bookingId);
            return b != null && (Store.b(b, "Paid") || Store.d(b, "NotPaidPrice") <= 0);
        }
    }

    private void answer(OutputStream out, String id, boolean[] sentPaid) throws IOException {
        boolean paid = paid(id);
        JsonObject o = new JsonObject();
        o.addProperty("BookingId", id);
        o.addProperty("Paid", paid);
        byte[] text = o.toString().getBytes(StandardCharsets.UTF_8);
        synchronized (out) {
            if (sentPaid[0]) return;
            out.write(new byte[]{(byte) (text.length >> 8), (byte) text.length});
            out.write(text);
            out.flush();
            if (paid) sentPaid[0] = true;
        }
    }

    /** Removes and returns the first complete {...} object in the buffer (braces in strings ignored). */
    private static String takeObject(StringBuilder sb) {
        int depth = 0, start = -1;
        boolean inString = false, escaped = false;
        for (int i = 0; i < sb.length(); i++) {
            char ch = sb.charAt(i);
            if (inString) {
                if (escaped) escaped = false;
                else if (ch == '\\') escaped = true;
                else if (ch == '"') inString = false;
                continue;
            }
            if (ch == '"') inString = true;
            else if (ch == '{') {
                if (depth++ == 0) start = i;
            } else if (ch == '}' && depth > 0 && --depth == 0) {
                String obj = sb.substring(start, i + 1);
                sb.delete(0, i + 1);
                return obj;
            }
        }
        if (depth == 0) sb.setLength(0);
        return null;
    }
}
