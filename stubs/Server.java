/*
 * Serves the muspy API and a MusicBrainz artist search from one handler, which picks each route by
 * request method and path shape; accounts exist only in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.*;

/**
 * Stand-in for the muspy web service (API v1, Basic auth, password reset) and the MusicBrainz artist
 * search, which can't be reached here. Accounts live in memory, artists and releases come from
 * stubs/catalogue.txt (an artist "mbid|name" over its releases " date|type|name"); mails
 * are printed. Run: java stubs/Server.java PORT
 */
public final class Server {

	private static final String[] FLAGS = {"notify", "notify_album", "notify_single", "notify_ep", "notify_compilation",
			"notify_live", "notify_remix", "notify_other"};

	private static final class Account {
		final String id = UUID.randomUUID().toString();
		String email;
		String password;
		final Set<String> flags = new HashSet<>(Set.of("notify"));
		final Set<String> artists = new LinkedHashSet<>();
	}

	private final Map<String, String> artists = new LinkedHashMap<>();
	/** artist mbid, date, type, name; artists maps mbid to name */
	private final List<String[]> releases = new ArrayList<>();
	private final List<Account> accounts = new ArrayList<>();

	private Server() throws IOException {
		String artist = null;
		for (String line : Files.readAllLines(Paths.get("stubs", "catalogue.txt"))) {
			String[] cells = line.trim().split("\\|");
			if (line.startsWith(" ")) {
				releases.add(new String[] {artist, cells[0], cells[1], cells[2]});
			} else {
				artist = cells[0];
				artists.put(artist, cells[1]);
			}
		}
	}

	/** Serves on 127.0.0.1; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		Server state = new Server();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", state::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Serving on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		// "PUT /api/1/artists/<id>/<mbid>" becomes "PUT artists//"
		String[] parts = path.replaceFirst("^/(api/1/)?", "").split("/");
		String call = exchange.getRequestMethod() + " " + parts[0] + "/".repeat(parts.length - 1);
		Account account = signIn(exchange);
		if (path.equals("/ws/2/artist")) {
			// MusicBrainz reads query as a Lucene search expression, but here it only matches a
			// case-insensitive substring of the artist name, and each result carries only id and
			// name, without MusicBrainz's score field.
			String query = params.getOrDefault("query", "").toLowerCase();
			List<String> found = artists.keySet().stream().filter(mbid -> artists.get(mbid).toLowerCase().contains(query))
					.collect(Collectors.toList());
			String page = page(found.stream(), params).map(mbid -> "{\"id\":" + q(mbid) + ",\"name\":" + q(artists.get(mbid)) + "}")
					.collect(Collectors.joining(","));
			send(exchange, 200, "{\"count\":" + found.size() + ",\"artists\":[" + page + "]}");
		} else if (call.equals("POST reset-password")) {
			System.out.println("mail to " + params.get("email") + ": follow this link to choose a new password");
			send(exchange, 200, "{}");
		} else if (call.equals("POST user")) {
			signUp(exchange, params);
		} else if (call.equals("GET releases")) {
			sendReleases(exchange, params, Set.of(params.getOrDefault("mbid", "")));
		} else if (account == null) {
			send(exchange, 401, "{}");
		} else if (parts.length > 1 && !parts[1].equals(account.id)) {
			send(exchange, 403, "{}");
		} else if (call.equals("GET user") || call.equals("GET user/")) {
			send(exchange, 200, json(account));
		} else if (call.equals("PUT user/")) {
			String email = params.getOrDefault("email", account.email);
			if (!email.equals(account.email)) {
				System.out.println("mail to " + email + ": follow this link to confirm your new address");
				account.email = email;
			}
			for (String flag : FLAGS) {
				if ("1".equals(params.get(flag))) {
					account.flags.add(flag);
				} else if (params.containsKey(flag)) {
					account.flags.remove(flag);
				}
			}
			send(exchange, 200, json(account));
		} else if (call.equals("DELETE user/")) {
			accounts.remove(account);
			send(exchange, 200, "{}");
		} else if (call.equals("GET artists/")) {
			send(exchange, 200, account.artists.stream().map(this::artist).collect(Collectors.joining(",", "[", "]")));
		} else if (call.equals("PUT artists//") && artists.containsKey(parts[2])) {
			account.artists.add(parts[2]);
			send(exchange, 200, artist(parts[2]));
		} else if (call.equals("GET releases/")) {
			sendReleases(exchange, params, account.artists);
		} else {
			send(exchange, 404, "{}");
		}
	}

	private void signUp(HttpExchange exchange, Map<String, String> params) throws IOException {
		String email = params.get("email");
		if (accounts.stream().anyMatch(a -> a.email.equals(email))) {
			send(exchange, 400, "{}");
			return;
		}
		Account account = new Account();
		account.email = email;
		account.password = params.get("password");
		accounts.add(account);
		System.out.println("mail to " + email + ": follow this link to activate your account");
		send(exchange, 200, json(account));
	}

	/** The account whose "email:password" the Basic header carries, or null. */
	private Account signIn(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		String pair = header == null ? "" : new String(Base64.getDecoder().decode(header.replace("Basic ", "")), StandardCharsets.UTF_8);
		return accounts.stream().filter(a -> pair.equals(a.email + ":" + a.password)).findFirst().orElse(null);
	}

	/** Releases of the given artists, newest first. */
	private void sendReleases(HttpExchange exchange, Map<String, String> params, Set<String> of) throws IOException {
		send(exchange, 200, page(releases.stream().filter(r -> of.contains(r[0])).sorted((a, b) -> b[1].compareTo(a[1])), params)
				.map(r -> "{\"name\":" + q(r[3]) + ",\"type\":" + q(r[2]) + ",\"date\":" + q(r[1]) + ",\"artist\":" + artist(r[0]) + "}")
				.collect(Collectors.joining(",", "[", "]")));
	}

	private static <T> Stream<T> page(Stream<T> all, Map<String, String> params) {
		// The same offset and limit apply to every list here, with limit defaulting to 40 and no
		// ceiling, whereas MusicBrainz search defaults to 25 results and caps limit at 100.
		return all.skip(Integer.parseInt(params.getOrDefault("offset", "0"))).limit(Integer.parseInt(params.getOrDefault("limit", "40")));
	}

	private String artist(String mbid) {
		return "{\"mbid\":" + q(mbid) + ",\"name\":" + q(artists.get(mbid)) + "}";
	}

	private static String json(Account account) {
		StringBuilder json = new StringBuilder("{\"userid\":" + q(account.id) + ",\"email\":" + q(account.email));
		for (String flag : FLAGS) {
			json.append(",\"").append(flag).append("\":").append(account.flags.contains(flag));
		}
		return json.append('}').toString();
	}

	private static String q(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> values = new HashMap<>();
		for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
			String[] kv = pair.split("=", 2);
			values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
