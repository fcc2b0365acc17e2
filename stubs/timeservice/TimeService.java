// Stand-in for the time service at www.timeservice.example:8080, which can't be had here: a small
// HTTP server (the JDK's com.sun.net.httpserver) answering the app's /tower/... lookups. Each answer
// is a page whose <body> holds the place's name and its current date and time, computed with
// java.time for the zone found in Debian's tzdata tables (zone.tab, iso3166.tab). Phone numbers are
// read with libphonenumber. Start it with its main; the app reaches it through stubs/hosts.
package timeservice;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToTimeZonesMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TimeService {
    static final String ZONEINFO = "/usr/share/zoneinfo/";
    static final DateTimeFormatter TIME_FORMAT =
            DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy, HH:mm:ss zzz", Locale.ENGLISH);

    private final Set<String> knownZones = ZoneId.getAvailableZoneIds();
    // zone.tab rows that java.time knows: country code, coordinates, zone id.
    private final List<String[]> zones = new ArrayList<>();
    // Normalized place name -> zone.tab zone id, from the id's last part ("St_Johns" -> "saint johns").
    private final Map<String, String> cities = new HashMap<>();
    // Normalized country name -> country code, from iso3166.tab and the JDK's English names.
    private final Map<String, String> countries = new HashMap<>();
    private final Map<String, String> countryNames = new HashMap<>();

    TimeService() throws IOException {
        for (String line : Files.readAllLines(Paths.get(ZONEINFO + "zone.tab"))) {
            String[] row = line.split("\t");
            if (!line.startsWith("#") && row.length >= 3 && knownZones.contains(row[2])) {
                zones.add(row);
                cities.putIfAbsent(cityKey(row[2]), row[2]);
            }
        }
        for (String line : Files.readAllLines(Paths.get(ZONEINFO + "iso3166.tab"))) {
            String[] row = line.split("\t");
            if (!line.startsWith("#") && row.length == 2) {
                addCountry(row[0], row[1]);
            }
        }
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
            countryNames.put(code, name);
            addCountry(code, name);
        }
        // Plain English names that neither table has.
        countries.put(normalize("Republic of the Congo"), "CG");
        countries.put(normalize("Democratic Republic of the Congo"), "CD");
    }

    /** A full name wins over another's name without its bracketed part ("Samoa (American)"). */
    private void addCountry(String code, String name) {
        countries.put(normalize(name), code);
        countries.putIfAbsent(normalize(name.replaceAll("\\(.*?\\)", "")), code);
    }

    private static String cityKey(String zone) {
        return normalize(zone.substring(zone.lastIndexOf('/') + 1));
    }

    /** Lower case without accents and punctuation, "&" read as "and", "St"/"U.S." written out, no "the". */
    static String normalize(String name) {
        String text = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).replace("&", " and ");
        text = (" " + text.replaceAll("[^a-z0-9]+", " ") + " ")
                .replace(" st ", " saint ").replace(" u s ", " united states ").replace(" the ", " ");
        return text.trim();
    }

    /**
     * The zone of a place: the zone.tab zone area/name, its country's zone (one in the area first),
     * a zone.tab zone named after it, or another zone that java.time knows as area/name.
     */
    ZoneId resolve(String area, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String id = area + "/" + name.trim().replace(' ', '_');
        String key = normalize(name);
        String zone = cities.containsValue(id) ? id : countryZone(countries.get(key), area);
        if (zone == null) {
            zone = cities.getOrDefault(key, cities.get(key.replaceFirst(" islands?$", "")));
        }
        if (zone == null && knownZones.contains(id)) {
            zone = id;
        }
        return zone == null ? null : ZoneId.of(zone);
    }

    private String countryZone(String code, String area) {
        String zone = null;
        for (String[] row : zones) {
            if (row[0].equals(code) && (zone == null
                    || !zone.startsWith(area + "/") && row[2].startsWith(area + "/"))) {
                zone = row[2];
            }
        }
        return zone;
    }

    /** The zone.tab zone nearest to the given point, as "city, country" and zone. */
    String[] nearest(double latitude, double longitude) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] row : zones) {
            int split = Math.max(row[1].lastIndexOf('+'), row[1].lastIndexOf('-'));
            double lat = Math.toRadians(degrees(row[1].substring(0, split)));
            double lon = Math.toRadians(degrees(row[1].substring(split)));
            double la = Math.toRadians(latitude);
            double dLon = lon - Math.toRadians(longitude);
            // Central angle between the two points (spherical law of cosines).
            double distance = Math.acos(Math.min(1, Math.sin(la) * Math.sin(lat)
                    + Math.cos(la) * Math.cos(lat) * Math.cos(dLon)));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = row;
            }
        }
        String city = best[2].substring(best[2].lastIndexOf('/') + 1).replace('_', ' ');
        return new String[] {city + ", " + countryNames.getOrDefault(best[0], best[0]), best[2]};
    }

    /** ISO 6709 degrees: sign, then DDMM or DDMMSS (DDDMM or DDDMMSS for longitude). */
    private static double degrees(String coordinate) {
        String digits = coordinate.substring(1);
        int degreeDigits = digits.length() % 2 == 0 ? 2 : 3;
        double value = Integer.parseInt(digits.substring(0, degreeDigits))
                + Integer.parseInt(digits.substring(degreeDigits, degreeDigits + 2)) / 60.0;
        if (digits.length() > degreeDigits + 2) {
            value += Integer.parseInt(digits.substring(degreeDigits + 2)) / 3600.0;
        }
        return coordinate.startsWith("-") ? -value : value;
    }

    static String time(ZoneId zone) {
        return ZonedDateTime.now(zone).format(TIME_FORMAT) + " (" + zone.getId() + ")";
    }

    /** A number with an international prefix, a "+", or a country code first. */
    static PhoneNumber parseInternational(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String digits = number.replaceAll("[^0-9+]", "");
        try {
            PhoneNumber parsed = util.parse(digits.startsWith("+") ? digits : "+" + digits, "ZZ");
            if (util.isValidNumber(parsed)) {
                return parsed;
            }
        } catch (NumberParseException e) {
            // Tried below with an international prefix.
        }
        for (String region : new TreeSet<>(util.getSupportedRegions())) {
            try {
                PhoneNumber parsed = util.parseAndKeepRawInput(digits, region);
                if (parsed.getCountryCodeSource() == PhoneNumber.CountryCodeSource.FROM_NUMBER_WITH_IDD
                        && util.isValidNumber(parsed)) {
                    return parsed;
                }
            } catch (NumberParseException e) {
                // Not dialled from this region.
            }
        }
        return null;
    }

    /** The number, its country, and the time in each of its zones. */
    List<String> phoneTimes(String number) {
        List<String> pieces = new ArrayList<>();
        PhoneNumber parsed = number == null ? null : parseInternational(number);
        if (parsed == null) {
            pieces.add("Unknown telephone number: " + number);
            return pieces;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String country = countryNames.getOrDefault(util.getRegionCodeForNumber(parsed), "");
        String area = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(parsed, Locale.ENGLISH);
        pieces.add(util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + ": "
                + (area.isEmpty() || area.equals(country) ? country : area + ", " + country));
        for (String zone : PhoneNumberToTimeZonesMapper.getInstance().getTimeZonesForNumber(parsed)) {
            if (knownZones.contains(zone)) {
                pieces.add(time(ZoneId.of(zone)));
            }
        }
        return pieces;
    }

    /** The text pieces that answer one lookup, or null for an unknown path. */
    List<String> answer(String lookup, Map<String, String> query) {
        String region = query.getOrDefault("region", "");
        String country = query.get("country");
        String name;
        ZoneId zone;
        switch (lookup) {
            case "localtime":
                double lat = Double.parseDouble(query.get("lat")) * ("s".equals(query.get("ns")) ? -1 : 1);
                double lon = Double.parseDouble(query.get("lon")) * ("w".equals(query.get("ew")) ? -1 : 1);
                String[] place = nearest(lat, lon);
                name = place[0];
                zone = ZoneId.of(place[1]);
                break;
            case "regiontime":
                name = region;
                zone = null;
                for (String[] row : zones) {
                    if (zone == null && row[2].startsWith(region + "/")) {
                        zone = ZoneId.of(row[2]);
                    }
                }
                break;
            case "countrytime":
                name = country;
                zone = resolve(region, country);
                break;
            case "citytime":
                String city = query.get("cityOrState");
                name = city + ", " + country;
                zone = resolve(region, city);
                if (zone == null) {
                    zone = resolve(region, country);
                }
                break;
            case "statetime":
                String state = query.get("state");
                name = query.get("city") + ", " + state + ", " + country;
                zone = resolve(region + "/" + state.replace(' ', '_'), query.get("city"));
                if (zone == null) {
                    zone = resolve(region, state);
                }
                break;
            case "telephonelocationtime":
            case "calldestinationtime":
                return phoneTimes(query.get("phonenum"));
            default:
                return null;
        }
        List<String> pieces = new ArrayList<>();
        pieces.add(name);
        pieces.add(zone == null ? "Unknown place" : time(zone));
        return pieces;
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String lookup = exchange.getRequestURI().getPath().substring("/tower/".length());
        List<String> pieces = answer(lookup, query(exchange.getRequestURI().getRawQuery()));
        StringBuilder page = new StringBuilder("<html>\n<body>");
        if (pieces != null) {
            for (String piece : pieces) {
                page.append(piece).append("\nEND");
            }
        }
        byte[] body = page.append("\n</body>\n</html>\n").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(pieces == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the service on the given port of this machine. */
    public static HttpServer start(int port) throws IOException {
        TimeService service = new TimeService();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/tower/", exchange -> {
            try {
                service.handle(exchange);
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(8080);
        System.out.println("Time service listening on port 8080");
    }
}
