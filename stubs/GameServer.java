/*
 * Stand-in for the game's server, scores.example (StartupScreen.serverHost), which cannot be had.
 * Start: java stubs/GameServer.java PORT   and run the game with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so that its requests for
 * http://scores.example/highscore/?ctrl=... arrive here as proxy requests.
 * The gameinfo line and the game list come from stubs/games.txt; score posts are kept in memory.
 *
 * Answers (text lines end with \n; fields split by '|'):
 *   ?ctrl=gameinfo                 the info line of games.txt
 *   ?ctrl=games&from=N             the row count, then up to PART rows from row N: id|title|description
 *   ?ctrl=players&from=N&name=S    the same for the high-score table, best first, only names that
 *                                  contain S (any case): rank|name|score
 *   ?ctrl=post&name=S&score=N      keeps the better score of each name; answers one line of text
 *   ?ctrl=page&id=N                title, subtitle, text, then one line for each image:
 *                                  /?ctrl=image&id=N&n=K|caption
 *   ?ctrl=image&id=N&n=K           a small PNG of one colour
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class GameServer {
	static final int PART = 5;
	static String info = "";
	static final List<String[]> games = new ArrayList<>();
	static final Map<String, Integer> scores = new HashMap<>();

	public static void main(String[] args) throws Exception {
		// Started from the project's root, like the command above.
		for (String line : Files.readAllLines(Path.of("stubs", "games.txt"), StandardCharsets.UTF_8)) {
			if (line.startsWith("info ")) {
				info = line.substring(5).trim();
			} else if (line.startsWith("game ")) {
				games.add(line.substring(5).trim().split("\\|", -1));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", GameServer::answer);
		server.start();
		System.out.println("GameServer on 127.0.0.1:" + args[0]);
	}

	static void answer(HttpExchange exchange) {
		try {
			Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
			String ctrl = q.getOrDefault("ctrl", "");
			byte[] body;
			String type = "text/plain";
			if (ctrl.equals("gameinfo")) {
				body = text(info);
			} else if (ctrl.equals("games")) {
				List<String> rows = new ArrayList<>();
				for (String[] g : games) {
					rows.add(g[0] + "|" + g[1] + "|" + g[2]);
				}
				body = part(rows, q);
			} else if (ctrl.equals("players")) {
				body = part(players(q.getOrDefault("name", "")), q);
			} else if (ctrl.equals("post")) {
				String name = q.get("name");
				int score = Integer.parseInt(q.get("score"));
				synchronized (scores) {
					scores.merge(name, score, Math::max);
				}
				String rank = "";
				for (String row : players("")) {
					String[] f = row.split("\\|");
					if (f[1].equals(name)) {
						rank = f[0];
					}
				}
				body = text(name + " has " + scores.get(name) + " points, number " + rank + " of the table.");
			} else if (ctrl.equals("page")) {
				String[] g = game(q.get("id"));
				StringBuilder b = new StringBuilder().append(g[1]).append('\n').append(g[3])
						.append('\n').append(g[4]).append('\n');
				String[] captions = g[5].split(";");
				for (int k = 0; k < captions.length; k++) {
					b.append("/?ctrl=image&id=").append(g[0]).append("&n=").append(k).append('|').append(captions[k]).append('\n');
				}
				body = text(b.toString());
			} else if (ctrl.equals("image")) {
				int seed = Integer.parseInt(q.get("id")) * 7 + Integer.parseInt(q.get("n"));
				BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics2D g = image.createGraphics();
				g.setColor(Color.getHSBColor(seed / 10f, 0.6f, 0.9f));
				g.fillRect(0, 0, 64, 48);
				g.dispose();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				body = png.toByteArray();
				type = "image/png";
			} else {
				body = null;
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		} catch (Exception e) {
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// the connection is gone
			}
		} finally {
			exchange.close();
		}
	}

	/** The table, best first, of the names that contain the filter in any case. */
	static List<String> players(String filter) {
		List<Map.Entry<String, Integer>> all;
		synchronized (scores) {
			all = new ArrayList<>(scores.entrySet());
		}
		all.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey()) : b.getValue() - a.getValue());
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < all.size(); i++) {
			String name = all.get(i).getKey();
			if (name.toLowerCase().contains(filter.toLowerCase())) {
				rows.add((i + 1) + "|" + name + "|" + all.get(i).getValue());
			}
		}
		return rows;
	}

	static byte[] part(List<String> rows, Map<String, String> q) {
		int from = Integer.parseInt(q.getOrDefault("from", "0"));
		StringBuilder b = new StringBuilder().append(rows.size()).append('\n');
		for (int i = from; i < rows.size() && i < from + PART; i++) {
			b.append(rows.get(i)).append('\n');
		}
		return text(b.toString());
	}

	static String[] game(String id) {
		for (String[] g : games) {
			if (g[0].equals(id)) {
				return g;
			}
		}
		throw new IllegalArgumentException("no game " + id);
	}

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}
}
