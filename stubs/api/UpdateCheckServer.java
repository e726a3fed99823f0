// Stand-in for the app's update-check web service (ApiService.checkUpdate, GET <base>/update).
// A small HTTP server on this machine's loopback address: it answers the update request with the
// latest version it was started with, as JSON. Run it alone with
//   java -cp target/classes api.UpdateCheckServer [port] [versionCode] [versionName]
// (port 0 picks a free one) and start the app with -Dupdate.base.url=<the base URL it prints>.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateCheckServer {
    public static final String BASE_PATH = "/android/";
    public final HttpServer server;
    public final int versionCode;
    public final String versionName;

    public UpdateCheckServer(int port, int versionCode, String versionName) throws IOException {
        this.versionCode = versionCode;
        this.versionName = versionName;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::answer);
        server.start();
    }

    /** The value for -Dupdate.base.url. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String body = "{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName.replace("\"", "\\\"") + "\"}";
        if (!(BASE_PATH + "update").equals(exchange.getRequestURI().getPath())) {
            status = 404;
            body = "{\"error\":\"not found\"}";
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "{\"error\":\"method not allowed\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int versionCode = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        String versionName = args.length > 2 ? args[2] : "1.0";
        UpdateCheckServer server = new UpdateCheckServer(port, versionCode, versionName);
        System.out.println("Update-check server at " + server.baseUrl() + " (Ctrl-C stops it)");
        System.out.println("Point the app at it with -D" + ApiClient.BASE_URL_PROPERTY + "=" + server.baseUrl());
    }
}
