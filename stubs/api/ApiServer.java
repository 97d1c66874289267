// Stand-in for the app's web API on api.example: coupons (gmac/eng.php), a user's credit (krc.php) and its update (useru.php), from the data files beside it.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
    private static final String DATA = "stubs/api/";
    private final Properties credits = new Properties();
    private final HttpServer server;

    public ApiServer() throws IOException {
        try (FileReader reader = new FileReader(DATA + "credits.properties")) {
            credits.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/gmac/eng.php", exchange -> reply(exchange, coupons()));
        server.createContext("/krc.php", exchange -> reply(exchange, credit(params(exchange.getRequestURI().getRawQuery()).get("uid"))));
        server.createContext("/useru.php", exchange -> {
            Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            credits.setProperty(form.get("uid"), form.get("kr"));
            reply(exchange, credit(form.get("uid")));
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String creditOf(String uid) {
        return credits.getProperty(uid);
    }

    private JSONArray coupons() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(DATA + "coupons.txt"), StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split(";");
        JSONArray coupons = new JSONArray();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(";");
            Map<String, String> coupon = new HashMap<>();
            for (int i = 0; i < fields.length; i++) {
                coupon.put(fields[i], values[i]);
            }
            coupons.put(new JSONObject(coupon));
        }
        return coupons;
    }

    private JSONArray credit(String uid) {
        JSONArray rows = new JSONArray();
        if (uid != null && credits.containsKey(uid)) {
            rows.put(new JSONObject(Map.of("kr", credits.getProperty(uid))));
        }
        return rows;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void reply(HttpExchange exchange, JSONArray body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
