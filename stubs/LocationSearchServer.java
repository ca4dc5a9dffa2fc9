/*
 * Stand-in for the location search service, which can't be had here. It serves
 * GET /locations?q=QUERY on this machine with the XML that LocationSearchProvider parses:
 * <locations><location name="..." lat="..." lon="..."/>...</locations>, made from the places
 * in stubs/places.txt ("name;latitude;longitude" lines) whose name contains the query, in any
 * case. Run from the project's root: java stubs/LocationSearchServer.java [port]
 * (port 8642 by default, as the app's location_search_url; 0 takes a free one).
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

public class LocationSearchServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        List<String> places = Files.readAllLines(Path.of("stubs", "places.txt"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/locations", exchange -> {
            String rawQuery = exchange.getRequestURI().getRawQuery();
            String query = rawQuery != null && rawQuery.startsWith("q=")
                    ? URLDecoder.decode(rawQuery.substring(2), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT) : "";
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<locations>\n");
            for (String place : places) {
                String[] fields = place.split(";");
                if (fields.length == 3 && fields[0].toLowerCase(Locale.ROOT).contains(query)) {
                    xml.append("  <location name=\"").append(fields[0]).append("\" lat=\"").append(fields[1])
                            .append("\" lon=\"").append(fields[2]).append("\"/>\n");
                }
            }
            byte[] body = xml.append("</locations>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Location search stand-in at http://localhost:" + server.getAddress().getPort() + "/locations");
    }
}
