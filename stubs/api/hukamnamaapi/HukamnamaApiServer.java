// Replaces the hukamnama web API, which can't be reached here: a small HTTP server on the loopback
// address that serves v2/hukamnama/today and v2/hukamnama/<year>/<month>/<day> in the JSON shape of
// the app's models. It picks one of the made-up hukamnamas in hukamnamas.json beside it by the date,
// and computes the Gregorian and Nanakshahi date block from that date. Anything else gets 404.
package hukamnamaapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public class HukamnamaApiServer {

    private static final String PATH = "/v2/hukamnama/";
    // Nanakshahi months from Chet, each with the Gregorian month and day it begins on.
    private static final String[] MONTHS = {"ਚੇਤ", "ਵੈਸਾਖ", "ਜੇਠ", "ਹਾੜ", "ਸਾਵਣ", "ਭਾਦੋਂ", "ਅੱਸੂ", "ਕੱਤਕ", "ਮੱਘਰ", "ਪੋਹ", "ਮਾਘ", "ਫੱਗਣ"};
    private static final int[][] MONTH_STARTS = {{3, 14}, {4, 14}, {5, 15}, {6, 15}, {7, 16}, {8, 16}, {9, 15}, {10, 15}, {11, 14}, {12, 14}, {1, 13}, {2, 12}};
    // Indexed by DayOfWeek.getValue() % 7, Sunday first.
    private static final String[] WEEKDAYS = {"ਐਤਵਾਰ", "ਸੋਮਵਾਰ", "ਮੰਗਲਵਾਰ", "ਬੁੱਧਵਾਰ", "ਵੀਰਵਾਰ", "ਸ਼ੁੱਕਰਵਾਰ", "ਸ਼ਨਿੱਚਰਵਾਰ"};

    private final JsonArray hukamnamas;
    private final HttpServer server;

    public HukamnamaApiServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(HukamnamaApiServer.class.getResourceAsStream("hukamnamas.json"), StandardCharsets.UTF_8)) {
            hukamnamas = new JsonParser().parse(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The address to give the app as its base address. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        LocalDate date = parseDate(exchange.getRequestURI().getPath().substring(PATH.length()));
        byte[] body = date == null ? new byte[0] : answer(date).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(date == null ? 404 : 200, date == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** "today", or year/month/day; null for anything else. */
    static LocalDate parseDate(String path) {
        if (path.equals("today"))
            return LocalDate.now();
        String[] parts = path.split("/", -1);
        try {
            return parts.length == 3 ? LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])) : null;
        } catch (NumberFormatException | DateTimeException e) {
            return null;
        }
    }

    JsonObject answer(LocalDate date) {
        JsonObject hukamnama = hukamnamas.get((int) Math.floorMod(date.toEpochDay(), (long) hukamnamas.size())).getAsJsonObject();

        JsonObject info = new JsonObject();
        info.add("pageno", hukamnama.get("pageno"));
        info.add("writer", unicode(hukamnama.get("writer").getAsString()));
        info.add("raag", unicode(hukamnama.get("raag").getAsString()));

        JsonArray rows = new JsonArray();
        for (JsonElement element : hukamnama.getAsJsonArray("lines")) {
            JsonObject given = element.getAsJsonObject();
            JsonObject devanagari = new JsonObject();
            devanagari.addProperty("text", given.get("devanagari").getAsString());
            JsonObject english = new JsonObject();
            english.addProperty("default", given.get("english").getAsString());
            JsonObject punjabi = new JsonObject();
            punjabi.add("default", unicode(given.get("punjabi").getAsString()));

            JsonObject line = new JsonObject();
            line.add("gurmukhi", unicode(given.get("gurmukhi").getAsString()));
            line.add("transliteration", object("devanagari", devanagari));
            JsonObject translation = object("english", english);
            translation.add("punjabi", punjabi);
            line.add("translation", translation);
            rows.add(object("line", line));
        }

        JsonObject answer = object("date", dateBlock(date));
        answer.add("hukamnamainfo", info);
        answer.add("hukamnama", rows);
        return answer;
    }

    static JsonObject dateBlock(LocalDate date) {
        JsonObject gregorian = new JsonObject();
        gregorian.addProperty("date", date.getDayOfMonth());
        gregorian.addProperty("month", date.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        gregorian.addProperty("year", date.getYear());

        LocalDate monthStart = null;
        int month = 0;
        for (int year = date.getYear() - 1; year <= date.getYear(); year++)
            for (int i = 0; i < MONTH_STARTS.length; i++) {
                LocalDate start = LocalDate.of(year, MONTH_STARTS[i][0], MONTH_STARTS[i][1]);
                if (!start.isAfter(date) && (monthStart == null || start.isAfter(monthStart))) {
                    monthStart = start;
                    month = i;
                }
            }
        int year = date.getYear() - (date.isBefore(LocalDate.of(date.getYear(), 3, 14)) ? 1469 : 1468);

        JsonObject punjabi = new JsonObject();
        punjabi.addProperty("date", gurmukhiDigits(ChronoUnit.DAYS.between(monthStart, date) + 1));
        punjabi.addProperty("month", MONTHS[month]);
        punjabi.addProperty("year", gurmukhiDigits(year));
        punjabi.addProperty("day", WEEKDAYS[date.getDayOfWeek().getValue() % 7]);

        JsonObject dateBlock = object("gregorian", gregorian);
        dateBlock.add("nanakshahi", object("punjabi", punjabi));
        return dateBlock;
    }

    static String gurmukhiDigits(long number) {
        StringBuilder digits = new StringBuilder();
        for (char c : Long.toString(number).toCharArray())
            digits.append((char) ('\u0A66' + (c - '0')));
        return digits.toString();
    }

    private static JsonObject unicode(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("unicode", text);
        return object;
    }

    private static JsonObject object(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }
}
