/*
 * Stand-in for the game's server and its stat server, which are not rebuilt. Run it as one source
 * file: java stubs/server/GameServer.java [port] (18080, where the settings point, by default).
 * - initSession.php gives each udid its own user id and keeps it.
 * - paySendAndroid.php answers as a billing service does here: unpaid, {"success":0}, unless
 *   markPaid.php (a test's own call) has marked that tid paid.
 * - statPayment.php takes the stat report and keeps it.
 * - last.php?api=NAME answers the last parameters posted to NAME, as JSON.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameServer {
	static final Map<String, String> userIDs = new HashMap<>();
	static final Set<String> paidOrders = new HashSet<>();
	static final Map<String, Map<String, String>> lastParams = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", GameServer::handle);
		server.start();
		System.out.println("game server stand-in on port " + port);
	}

	static synchronized void handle(HttpExchange exchange) throws IOException {
		String api = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = parse(body + "&" + (query == null ? "" : query));
		String answer;
		switch (api) {
			case "initSession.php":
				String userID = userIDs.computeIfAbsent(params.get("udid"), udid -> String.valueOf(1000 + userIDs.size()));
				answer = "{\"success\":1,\"userID\":\"" + userID + "\"}";
				break;
			case "paySendAndroid.php":
				answer = "{\"success\":" + (paidOrders.contains(params.get("tid")) ? 1 : 0) + "}";
				break;
			case "statPayment.php":
				answer = "{\"success\":1}";
				break;
			case "markPaid.php":
				paidOrders.add(params.get("tid"));
				answer = "{\"success\":1}";
				break;
			case "last.php":
				answer = json(lastParams.getOrDefault(params.get("api"), new HashMap<>()));
				break;
			default:
				answer = null;
		}
		if (answer != null && !api.equals("last.php")) {
			lastParams.put(api, params);
		}
		byte[] out = (answer == null ? "{\"success\":-1}" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	static String json(Map<String, String> map) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
		}
		return sb.append('}').toString();
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
