// Stand-in for the app's API server, written for this project (JDK only).
// Run: java stubs/api/ApiServer.java [port] [data file]   (defaults: 8080, stubs/api/servers.json)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    static Path data;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        data = Path.of(args.length > 1 ? args[1] : "stubs/api/servers.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        Matcher config = Pattern.compile("/servers/(\\d+)/config").matcher(path);
        if (path.equals("/settings/ip")) {
            send(ex, 200, "application/json",
                    "{\"value\":\"" + ex.getRemoteAddress().getAddress().getHostAddress() + "\"}");
        } else if (path.equals("/servers")) {
            send(ex, 200, "application/json", Files.readString(data));
        } else if (config.matches()) {
            String row = findRow(config.group(1));
            if (row == null) send(ex, 404, "text/plain", "no such server\n");
            else send(ex, 200, "text/plain", configOf(row));
        } else {
            send(ex, 404, "text/plain", "not found\n");
        }
    }

    // The data file's object whose "id" is the given one, or null.
    static String findRow(String id) throws java.io.IOException {
        Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(Files.readString(data));
        while (m.find()) {
            if (Pattern.compile("\"id\"\\s*:\\s*" + id + "\\b").matcher(m.group()).find()) return m.group();
        }
        return null;
    }

    static String field(String row, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|[^,}\\s]+)").matcher(row);
        if (!m.find()) return "";
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    static String configOf(String row) {
        String ip = field(row, "ip");
        // Placeholder CA (the engine stand-in checks no certificates).
        String ca = Base64.getEncoder().encodeToString(("stand-in CA for " + ip).getBytes(StandardCharsets.UTF_8));
        return "client\n"
                + "dev tun\n"
                + "proto " + field(row, "protocol") + "\n"
                + "remote " + ip + " " + field(row, "port") + "\n"
                + "dhcp-option DNS " + ip + "\n"
                + "<ca>\n-----BEGIN CERTIFICATE-----\n" + ca + "\n-----END CERTIFICATE-----\n</ca>\n";
    }

    static void send(HttpExchange ex, int code, String type, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }
}
