// Stand-in for the app's HTTP server, which can't be had here: serves the answers in
// stubs/server-data.txt on 127.0.0.1, with its own address in every link it hands out, and 404 for
// anything else. It keeps a line for each request, with the User-Agent and Referer sent.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Server {
    public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private static String address;

    /**
     * Starts the server once, on the port given or (0) one it picks, and points the app's server
     * setting at it. Returns its address.
     */
    public static synchronized String start(int port) throws IOException {
        if (address != null) {
            return address;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        address = "http://127.0.0.1:" + http.getAddress().getPort();
        final Map<String, String> answers = new HashMap<String, String>();
        String data = new String(Files.readAllBytes(Paths.get("stubs/server-data.txt")), StandardCharsets.UTF_8);
        for (String part : data.split("(?m)^== ")) {
            int end = part.indexOf('\n');
            if (!part.startsWith("#")) {
                answers.put(part.substring(0, end), part.substring(end + 1).replace("{server}", address));
            }
        }
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            String body = answers.get(path);
            log.add("server: GET " + path + (body == null ? " 404" : " 200")
                    + " User-Agent=" + exchange.getRequestHeaders().getFirst("User-Agent")
                    + " Referer=" + exchange.getRequestHeaders().getFirst("Referer"));
            byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    (body != null && body.startsWith("{") ? "application/json" : "text/html") + "; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        System.setProperty("lotuslivecam.server", address);
        return address;
    }
}
