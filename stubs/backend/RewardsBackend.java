// Stand-in for the app's web backend, which can't be had here: it answers Setting's setting.php.
// The mobiles given are the registered users; their passwords are kept in memory.
// Run: java stubs/backend/RewardsBackend.java <port> <mobile>...
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardsBackend {
    public static final Map<String, String> passwords = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }

    public static HttpServer start(int port, String... mobiles) throws IOException {
        for (String mobile : mobiles) passwords.put(mobile, "");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/Androidapp/CashPaisa/setting.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
            String mobile = form.get("mobile"), password = form.get("password");
            String reply = "Mobile not registered";
            if (mobile != null && password != null && passwords.replace(mobile, password) != null) {
                reply = "Password Reset Successfuly";
            }
            System.out.println(mobile + ": " + reply);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return server;
    }
}
