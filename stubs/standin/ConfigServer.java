package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the Drive link that serves the ad config, which can't be had here: serves one JSON
 * document over HTTP on 127.0.0.1, at a free port, until stopped.
 */
public final class ConfigServer {

    private final HttpServer server;

    public ConfigServer(byte[] json) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(json);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad-config.json";
    }

    public void stop() {
        server.stop(0);
    }
}
