/*
 * Stand-in for the Google Sheets API v4 values endpoint, which can't be reached here. It serves one
 * sheet from a local tab-separated file whose base name is the sheet name (row 1 a header):
 *   java stubs/sheets/SheetServer.java PORT SHEETFILE
 * GET /v4/spreadsheets/{id}/values/{range} returns {"values":[[...],...]} for a range such as
 * Sheet1!A2:C (rows open-ended) or Sheet1!A2:C9, and leaves "values" out when it holds no rows.
 */
package sheets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SheetServer {
    private static final Pattern RANGE = Pattern.compile("/v4/spreadsheets/[^/]+/values/([^!]+)!([A-Z]+)(\\d+):([A-Z]+)(\\d*)");

    public static HttpServer start(int port, File sheetFile) throws IOException {
        String sheetName = sheetFile.getName().replaceFirst("\\.[^.]*$", "");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v4/", exchange -> {
            // Only the path is matched and the query string, where an API key goes, is never read;
            // the Sheets API refuses requests carrying no key or token.
            Matcher m = RANGE.matcher(exchange.getRequestURI().getPath());
            if (!"GET".equals(exchange.getRequestMethod()) || !m.matches() || !m.group(1).equals(sheetName)) {
                reply(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"Unable to parse range\"}}");
                return;
            }
            List<String> lines = Files.readAllLines(sheetFile.toPath(), StandardCharsets.UTF_8);
            int firstRow = Integer.parseInt(m.group(3));
            int lastRow = m.group(5).isEmpty() ? lines.size() : Math.min(Integer.parseInt(m.group(5)), lines.size());
            int firstColumn = column(m.group(2));
            int lastColumn = column(m.group(4));
            StringBuilder rows = new StringBuilder();
            for (int row = firstRow; row <= lastRow; row++) {
                // Limit -1 keeps trailing empty cells, whereas the Sheets API leaves trailing
                // empty cells out of each row.
                String[] cells = lines.get(row - 1).split("\t", -1);
                rows.append(rows.length() == 0 ? "[" : ",[");
                for (int c = firstColumn; c <= lastColumn && c < cells.length; c++) {
                    rows.append(c == firstColumn ? "" : ",").append('"').append(escape(cells[c])).append('"');
                }
                rows.append(']');
            }
            // Only "values" is sent; the Sheets API also returns "range" and "majorDimension" in
            // every reply.
            reply(exchange, 200, rows.length() == 0 ? "{}" : "{\"values\":[" + rows + "]}");
        });
        server.start();
        return server;
    }

    private static int column(String letters) {
        int column = 0;
        for (char letter : letters.toCharArray()) {
            column = column * 26 + (letter - 'A' + 1);
        }
        return column - 1;
    }

    private static String escape(String cell) {
        StringBuilder out = new StringBuilder();
        for (char ch : cell.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Sheet server on http://127.0.0.1:" + args[0]);
    }
}
