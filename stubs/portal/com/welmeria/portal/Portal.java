package com.welmeria.portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the company's web API (portal.example and api.example), its image hosts
 * (images.example, img.example) and the camera cloud's token call (open.ys7.com), none of which can
 * be had here. It runs in-process on 127.0.0.1 as the HTTP proxy the app is pointed at by the JVM's
 * http(s).proxyHost/proxyPort settings, so the app's URLs stay as they are: it routes API calls on
 * the query's c/a (or controller/action) whatever the host, serves uploaded files back on the image
 * hosts, and answers HTTPS (the API, which it answers over HTTPS only, and the token call) through
 * the proxy's CONNECT with the key store beside it.
 * Its state lives in memory, starting from seed.json; it answers in the app's envelope: the payload
 * under "datas", or {"error":"-1","message":...}.
 */
public class Portal {

    /** A call the portal refuses: answered as {"error":"-1","message":...}. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** One endpoint: returns the payload put under "datas". */
    public interface Endpoint {
        Object answer(Call call);
    }

    /** An uploaded file. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: its parameters (query, form or multipart fields) and uploaded files. */
    public class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, List<Upload>> files = new HashMap<>();

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String need(String name, String message) {
            String value = get(name).trim();
            if (value.isEmpty()) {
                throw new Fail(message);
            }
            return value;
        }

        /** The signed-in user named by the ukey/pwkey that login issued. */
        public JSONObject user() {
            String userId = sessions.get(get("ukey") + "/" + get("pwkey"));
            if (userId == null) {
                throw new Fail("请先登录");
            }
            return find("users", "user_id", userId);
        }

        /** One page of a list, by the request's page (from 1) and limit. */
        public JSONArray page(List<?> all) {
            int limit = get("limit").isEmpty() ? 10 : Integer.parseInt(get("limit"));
            int page = get("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(get("page")));
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
                out.add(all.get(i));
            }
            return out;
        }
    }

    public final JSONObject data;
    /** "ukey/pwkey" issued at login → user_id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Uploaded files by the name the image hosts serve them under. */
    public final Map<String, byte[]> stored = new HashMap<>();
    /** The code last sent by SMS to each phone, as the phone shows it. */
    public final Map<String, String> sms = new HashMap<>();
    /** The c/a of every API call, in the order they came. */
    public final List<String> calls = new ArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket proxy;
    private int nextId = 1000;

    public Portal() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/portal/seed.json")),
                StandardCharsets.UTF_8));
        Site.register(this);
        Work.register(this);
        Approvals.register(this);
        Offers.register(this);
        Home.register(this);
        Monitoring.register(this);
    }

    public void on(String controllerAction, Endpoint endpoint) {
        endpoints.put(controllerAction, endpoint);
    }

    /** Starts the servers and the proxy on free ports of 127.0.0.1, and points the JVM at the proxy. */
    public Portal start() throws Exception {
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        char[] pass = "portalpass".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/portal/portal.p12")) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(local, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();

        proxy = new ServerSocket(0, 50, local);
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "portal-proxy");
        accept.setDaemon(true);
        accept.start();

        String port = String.valueOf(proxy.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return this;
    }

    public void stop() throws IOException {
        proxy.close();
        http.stop(0);
        https.stop(0);
    }

    /**
     * The proxy: a CONNECT is tunnelled to the HTTPS server, any other request (its target in
     * absolute form) goes on with its connection to the HTTP server.
     */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            Socket server;
            if (head.toString("ISO-8859-1").startsWith("CONNECT ")) {
                server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
            } else {
                server = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
                server.getOutputStream().write(head.toByteArray());
            }
            Thread back = new Thread(() -> pipe(server, client));
            back.start();
            pipe(client, server);
        } catch (IOException e) {
            // 连接被关闭
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // 连接被关闭
        }
        try {
            to.shutdownOutput();
        } catch (IOException e) {
            // 已关闭
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (host.startsWith("images.") || host.startsWith("img.")) {
            body = stored.get(path.substring(1));
            type = "image/jpeg";
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        } else {
            body = answer(exchange).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(HttpExchange exchange) throws IOException {
        Call call = new Call();
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.replaceAll(".*boundary=", ""), call);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        String path = exchange.getRequestURI().getPath();
        String key = path.endsWith("/token/get") ? "token/get"
                : first(call.get("c"), call.get("controller")) + "/" + first(call.get("a"), call.get("action"));
        Endpoint endpoint = endpoints.get(key);
        JSONObject reply = new JSONObject();
        try {
            synchronized (this) {
                calls.add(key);
                if (endpoint == null) {
                    throw new Fail("接口不存在: " + key);
                }
                if (!(exchange instanceof HttpsExchange)) {
                    throw new Fail("接口只走 HTTPS: " + key);
                }
                reply.put(key.equals("token/get") ? "data" : "datas", endpoint.answer(call));
            }
        } catch (Fail fail) {
            reply.clear();
            reply.put("error", "-1");
            reply.put("message", fail.getMessage());
        }
        return reply.toJSONString();
    }

    private static String first(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: each part's name, and its file name and bytes when it is a file. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                call.files.computeIfAbsent(name, k -> new ArrayList<>())
                        .add(new Upload(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                call.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps an uploaded file and gives the name the image hosts serve it under. */
    public String store(Upload upload) {
        String name = "upload/" + UUID.randomUUID() + upload.fileName.replaceAll(".*(\\.[A-Za-z]+)$", "$1");
        stored.put(name, upload.bytes);
        return name;
    }

    public JSONArray list(String table) {
        return data.getJSONArray(table);
    }

    public JSONObject find(String table, String field, String value) {
        for (Object row : list(table)) {
            if (value.equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** A plain picture of one colour, for the seeded adverts and cameras the image hosts serve. */
    public static byte[] picture(Color color) {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 64, 40);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
