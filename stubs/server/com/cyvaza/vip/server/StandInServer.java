/*
 * Stand-in for the app's HTTP back end (the API host behind EncodedText.getText(), the "*.example" gateway hosts and
 * store.php), which no registry serves. JDK HttpServer on a loopback port; the state lives in Api (memory only).
 * Paths and in-JVM use: /work/build/server-paths.md (and the README).
 */
package com.cyvaza.vip.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    /** The one setting the app's transport reads. */
    public static final String PROPERTY = "fateplus.server";

    private static HttpServer server;
    private static ExecutorService pool;
    private static String base;
    private static Api api;
    private static int failNext;

    private StandInServer() {
    }

    /** Starts on a free loopback port (or returns the running one), sets {@link #PROPERTY}, returns the base URL. */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server != null) return base;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", StandInServer::handle);
        server.start();
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        api = new Api(base);
        System.setProperty(PROPERTY, base);
        return base;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        System.clearProperty(PROPERTY);
    }

    /** Forgets every user, code, talk, message... (the catalogue stays). */
    public static synchronized void reset() {
        api = new Api(base);
        failNext = 0;
    }

    /** The last SMS code sent to this phone (also printed on System.out), or null. */
    public static String lastCode(String phone) {
        Api a = api;
        synchronized (a) {
            return a.lastCodes.get(phone);
        }
    }

    /** What /support/version offers from now on (the back office publishing a release). */
    public static void publishVersion(String version, String content, String url, boolean force) {
        Api a = api;
        synchronized (a) {
            a.publishVersion(version, content, url, force);
        }
    }

    /** Validity in ms of the short tokens issued from now on (default two hours). */
    public static void setShortTokenValidity(long ms) {
        Api a = api;
        synchronized (a) {
            a.shortValidity = ms;
        }
    }

    /** The next request is answered with this HTTP status and no envelope (a failing back end). */
    public static synchronized void failNext(int httpCode) {
        failNext = httpCode;
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(PROPERTY + "=" + url);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Api.Reply reply;
        try {
            int fail;
            Api a;
            synchronized (StandInServer.class) {
                fail = failNext;
                failNext = 0;
                a = api;
            }
            if (fail != 0) {
                reply = Api.Reply.text("stand-in failure " + fail);
                code = fail;
            } else {
                Api.Req req = read(ex);
                synchronized (a) {
                    reply = a.dispatch(req);
                }
                if (reply == null) {
                    code = 404;
                    reply = Api.Reply.text("no such path: " + req.path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = Api.Reply.text(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(code, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /** Params from the query, a form body or the text parts of a multipart body; file parts as uploads. */
    private static Api.Req read(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] b, String boundary, Api.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int p = indexOf(b, delim, 0);
        while (p >= 0) {
            int s = p + delim.length;
            if (s + 1 < b.length && b[s] == '-' && b[s + 1] == '-') break;
            s += 2;
            int next = indexOf(b, delim, s);
            int he = indexOf(b, headEnd, s);
            if (next < 0 || he < 0 || he > next) break;
            String head = new String(b, s, he - s, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file == null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Matcher m = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(head);
                r.files.add(new Api.Upload(file, m.find() ? m.group(1).trim() : "application/octet-stream", content));
            }
            p = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
