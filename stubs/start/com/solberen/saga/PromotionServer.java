// Stand-in for the game's promotion server, which can't be reached from here: a small HTTP server
// at the address that the system property saga.server names (127.0.0.1), serving the files of a
// folder and answering 404 for a missing one.
package com.solberen.saga;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class PromotionServer {
    private final HttpServer server;

    public PromotionServer(final File folder) throws IOException {
        URI address = URI.create(System.getProperty("saga.server"));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
