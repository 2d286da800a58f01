// Stand-in for the app's backend (update config, channel sets, plug-ins, pictures, packages,
// streams and programme lists), which cannot be had.
//
// A plain HTTP content server on the JDK's com.sun.net.httpserver, on loopback. The app keeps its
// own URLs (update.example, mirror.example, update.tvapp.example, live.example, epg.example...);
// point it here through the JVM's proxy settings http.proxyHost=127.0.0.1, http.proxyPort=<port>.
// Every request is answered by its PATH from the data folder (stubs/server/data, or the system
// property stub.data); host and query are ignored, so a signed URL and its plain form get the same
// file. A request for X.zip, when only X.json is there, gets a zip holding X.json. HEAD answers
// the status alone. Missing: 404.
//
// Data: config_v1.json (the update config), channels/full.json (the full channel set, served as
// channels/full.zip), channels/inc/V2-V3.json (the increment from version 2), plugins/ (the HdpApi
// plug-in file, a .so), img/ (launch image, logo), apk/OTHER/ (update packages), stream/ (play
// sources), epg/<epgId>.json (programme lists), help_questions.json (the help questions),
// member/ (the member sign-in service: login QR content and state, member info and points, point
// configuration, shop, exchange, cloud data and upload). member/login/state.json says not logged
// in; only a test (as a phone scanning the code would) makes it say so:
// put("/member/login/state.json", ...).
//
// The body of each POST is kept by path: posted(path).
//
// Tests: int port = StubServer.start(0); ... StubServer.stop(). Command line:
// java com.lansatec.stubserver.StubServer [port]  (prints the port, serves until killed).
package com.lansatec.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    private static HttpServer server;

    private static final Map<String, byte[]> replaced = new ConcurrentHashMap<>();

    private static final Map<String, String> posted = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /** Starts serving on loopback (port 0: a free one) and gives the port. */
    public static synchronized int start(int port) throws IOException {
        File data = new File(System.getProperty("stub.data", "stubs/server/data"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        replaced.clear();
        posted.clear();
    }

    /** The body of the last POST to path since start, or null. */
    public static String posted(String path) {
        return posted.get(path);
    }

    /** Serves body at path instead of the data folder's file, until stop. */
    public static void put(String path, byte[] body) {
        replaced.put(path, body);
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream sent = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
                sent.write(buffer, 0, n);
            }
            posted.put(path, sent.toString("UTF-8"));
        }
        byte[] body = content(data, path);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(body == null ? 404 : 200, head || body == null ? -1 : body.length);
        if (!head && body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] content(File data, String path) throws IOException {
        if (replaced.containsKey(path)) {
            return replaced.get(path);
        }
        File file = new File(data, path);
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        File json = new File(data, path.replaceFirst("\\.zip$", ".json"));
        if (!path.endsWith(".zip") || !json.isFile()) {
            return null;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(json.getName()));
            out.write(Files.readAllBytes(json.toPath()));
        }
        return zip.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stub server on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
