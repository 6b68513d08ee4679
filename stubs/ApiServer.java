// Stand-in for the battery web service (api_cek_tanggal_keluar.php), which can't be reached here.
// java stubs/ApiServer.java [port] [csv]: answers ?idaki=X from a CSV of idaki,tanggal1,tanggal2,bukti,nama,kantor.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ApiServer {
    static final String[] KEYS = {"idaki", "tanggal1", "tanggal2", "bukti", "nama", "kantor"};

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String csv = args.length > 1 ? args[1] : "stubs/aki.csv";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/aiis_cek_tanggal_keluar/api_cek_tanggal_keluar.php", exchange -> {
            String id = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("idaki=")) id = URLDecoder.decode(pair.substring(6), "UTF-8");
            }
            String[] row = {"", "", "", "", "", ""};
            String adax = "0";
            for (String line : Files.readAllLines(Paths.get(csv), StandardCharsets.UTF_8)) {
                String[] cells = line.split(",", -1);
                if (!id.isEmpty() && cells.length == KEYS.length && cells[0].equals(id)) {
                    row = cells;
                    adax = "1";
                    break;
                }
            }
            StringBuilder json = new StringBuilder("[{\"adax\":\"" + adax + "\"");
            for (int i = 0; i < KEYS.length; i++) {
                json.append(",\"").append(KEYS[i]).append("\":\"").append(escape(row[i])).append('"');
            }
            byte[] body = json.append("}]").toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static String escape(String value) {
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.toString();
    }
}
