/* Stand-in for the galnofen server, on this machine: "checkAppVersion" answers ver, appStoreUrl and critical when the app's version is older than the latest it was given (else {}), "messages" answers the messages it holds of the asked types. */
package galnofen.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import galnofen.android.core.messages.MessageType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    private final HttpServer server;
    private final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    private volatile JSONObject latest = new JSONObject();

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/checkAppVersion", ex -> answer(ex, false));
        server.createContext("/messages", ex -> answer(ex, true));
        server.start();
    }

    public void setLatest(String ver, String appStoreUrl, boolean critical) throws JSONException {
        latest = new JSONObject().put("ver", ver).put("appStoreUrl", appStoreUrl).put("critical", critical);
    }

    public void addMessage(MessageType type, String text) throws JSONException {
        messages.add(new JSONObject().put("type", type.name()).put("text", text));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex, boolean forMessages) throws IOException {
        try {
            JSONObject req = new JSONObject(new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            JSONObject out = new JSONObject();
            if (forMessages) {
                String types = req.getJSONArray("types").toString();
                JSONArray list = new JSONArray();
                for (JSONObject m : messages) {
                    if (types.contains("\"" + m.getString("type") + "\"")) {
                        list.put(m);
                    }
                }
                out.put("messages", list);
            } else if (latest.has("ver") && older(req.getString("ver"), latest.getString("ver"))) {
                out = latest;
            }
            byte[] body = out.toString().getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (JSONException e) {
            ex.sendResponseHeaders(400, -1);
        }
        ex.close();
    }

    private static boolean older(String have, String latest) {
        String[] a = have.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
