/*
 * Stand-in for the publisher's recommended-apps list server, which can't be had here: serves the
 * list file (JSON: each app's name and package) over HTTP at /apps on this machine's loopback.
 * Run: java -cp target/classes listserver.ListServer [port] [list file]
 */
package listserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ListServer {
    public static final int PORT = 8765;

    public static HttpServer start(int port, final Path listFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apps", exchange -> {
            byte[] body = Files.readAllBytes(listFile);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path listFile = Paths.get(args.length > 1 ? args[1] : "stubs/listserver/apps.json");
        start(port, listFile);
        System.out.println("List server serving " + listFile + " at http://127.0.0.1:" + port + "/apps");
    }
}
