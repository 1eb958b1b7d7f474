// Stand-in for the app's web backend: it answers setting.php over HTTPS for the mobiles given, keeping their passwords
// in memory. keytool makes its certificate for rewards.example; the port is a proxy that tunnels CONNECT to it.
// Run: java stubs/backend/RewardsBackend.java <port> <mobile>...
package backend;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.*;

public class RewardsBackend {
    public static final Map<String, String> passwords = new ConcurrentHashMap<>();
    public static final File KEYS = new File("target/backend.p12");

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }

    /** Closing the returned proxy stops the server too. */
    public static ServerSocket start(int port, String... mobiles) throws Exception {
        for (String mobile : mobiles) passwords.put(mobile, "");
        KEYS.getParentFile().mkdirs();
        if (!KEYS.exists()) {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", KEYS.getPath(),
                    "-storepass", "changeit", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=rewards.example",
                    "-ext", "SAN=dns:rewards.example").inheritIO().start().waitFor();
        }
        char[] secret = "changeit".toCharArray();
        InetAddress local = InetAddress.getLoopbackAddress();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(KEYS, secret), secret);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(local, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/Androidapp/CashPaisa/setting.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = URLDecoder.decode(pair, StandardCharsets.UTF_8).split("=", 2);
                if (field.length == 2) form.put(field[0], field[1]);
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
        ServerSocket proxy = new ServerSocket(port, 50, local);
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept(), tunnel = new Socket(local, server.getAddress().getPort());
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
                    pipe(client, tunnel);
                    pipe(tunnel, client);
                }
            } catch (IOException closed) {
                server.stop(0);
            }
        }).start();
        return proxy;
    }

    private static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try (to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException ignored) {
            }
        }).start();
    }
}
