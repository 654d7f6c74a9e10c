// Stand-in for the recipe feed web service, which can't be reached here: it answers every GET and
// POST with the JSON object of the given file and prints each request's method and form body.
// Run: java stubs/feed/FeedServer.java <port> <feed.json>
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class FeedServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path feed = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] json = Files.readAllBytes(feed);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
        server.start();
        System.out.println("Feed stand-in on http://127.0.0.1:" + port + "/ serving " + feed);
    }
}
