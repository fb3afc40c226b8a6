/*
 * Stand-in for the app's own server, the Taobaoke product search and the image host, none of
 * which can be had here. Written from the app's callers (http/*.java, DownloadTaobaokeItemsAsyncTask,
 * TaobaokeItems, Utils.getFileUrl). It works on stubdata.json beside it and keeps what the app
 * sends (users, comments, likes, answers) in memory. Started in-process on 127.0.0.1.
 */
package cn.seltaren.movietalent.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	/** The data file, open to tests that need another state (a newer or older version). */
	public final JSONObject data;
	private final HttpServer mServer;
	private final Map<String, Integer> mUsers = new HashMap<>();
	private final Map<Integer, Map<Integer, Boolean>> mAnswers = new HashMap<>();

	public StubServer() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stubdata.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/** The value for the app's server setting, e.g. "http://127.0.0.1:40123". */
	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String path = exchange.getRequestURI().getPath();
			String service = path.substring(path.lastIndexOf('/') + 1);
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
			if (service.equals("GetFile")) {
				send(exchange, "image/png", image(query.get("name"), Integer.parseInt(query.get("code"))));
			} else if (service.equals("rest")) {
				send(exchange, "application/json", products(query, host).toString().getBytes(StandardCharsets.UTF_8));
			} else if (service.equals("item")) {
				String page = "<html><head><title>商品 " + query.get("id") + "</title></head><body>"
						+ query.get("id") + "</body></html>";
				send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			} else {
				JSONObject request = new JSONObject(query.get("json"));
				JSONObject answer = service(service, request);
				send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		}
	}

	private JSONObject service(String name, JSONObject request) throws JSONException {
		JSONObject answer = new JSONObject().put("code", 200);
		switch (name) {
		case "CheckUpdate":
			JSONObject version = data.getJSONObject("version");
			if (version.getInt("versioncode") > request.getInt("versioncode")) {
				for (java.util.Iterator<String> keys = version.keys(); keys.hasNext();) {
					String key = keys.next();
					answer.put(key, version.get(key));
				}
			}
			return answer;
		case "CreateUser":
			String nickname = request.optString("nickname").trim();
			if (nickname.isEmpty()) {
				return answer.put("code", 400);
			}
			if (!mUsers.containsKey(nickname)) {
				mUsers.put(nickname, mUsers.size() + 1);
			}
			return answer.put("user", mUsers.get(nickname));
		case "GetMovies":
			return movies(request.optInt("rank"), request.optJSONArray("ids"), answer);
		case "GetMovieEvaluation":
			JSONObject movie = movie(request.getInt("movieid"));
			return answer.put("like", movie.getInt("like")).put("dislike", movie.getInt("dislike"))
					.put("vote", movie.getDouble("vote"));
		case "ProcessMovieEvaluation":
			JSONArray evaluations = request.getJSONArray("evaluation");
			for (int i = 0; i < evaluations.length(); i++) {
				JSONObject evaluation = evaluations.getJSONObject(i);
				String key = evaluation.getInt("evaluation") > 0 ? "like" : "dislike";
				JSONObject m = movie(evaluation.getInt("movieid"));
				m.put(key, m.getInt(key) + 1);
			}
			return answer;
		case "PostComment":
			return postComment(request, answer);
		case "GetComments":
			return comments(request, answer);
		case "GetQuestion":
			return question(request, answer);
		default:
			return answer.put("code", 404);
		}
	}

	private JSONObject movie(int id) throws JSONException {
		JSONArray movies = data.getJSONArray("movies");
		for (int i = 0; i < movies.length(); i++) {
			if (movies.getJSONObject(i).getInt("id") == id) {
				return movies.getJSONObject(i);
			}
		}
		throw new JSONException("no movie " + id);
	}

	private JSONObject movies(int rank, JSONArray ids, JSONObject answer) throws JSONException {
		JSONArray movies = data.getJSONArray("movies");
		JSONArray result = new JSONArray();
		Set<Integer> movieIds = new HashSet<>();
		for (int i = 0; i < movies.length(); i++) {
			JSONObject m = movies.getJSONObject(i);
			if (rank == 0 || contains(m.getJSONArray("ranks"), rank)) {
				result.put(m);
				movieIds.add(m.getInt("id"));
			}
		}
		answer.put("movies", result);
		answer.put("photos", byMovie(data.getJSONArray("photos"), movieIds));
		answer.put("trailers", byMovie(data.getJSONArray("trailers"), movieIds));
		return putDeleteIds(answer, ids, movieIds);
	}

	private static JSONArray byMovie(JSONArray items, Set<Integer> movieIds) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			if (movieIds.contains(items.getJSONObject(i).getInt("movieid"))) {
				result.put(items.getJSONObject(i));
			}
		}
		return result;
	}

	/** Puts the ids the app sent that the server no longer has, if any. */
	private static JSONObject putDeleteIds(JSONObject answer, JSONArray ids, Set<Integer> existing)
			throws JSONException {
		JSONArray deleteIds = new JSONArray();
		for (int i = 0; ids != null && i < ids.length(); i++) {
			if (!existing.contains(ids.getInt(i))) {
				deleteIds.put(ids.getInt(i));
			}
		}
		return deleteIds.length() > 0 ? answer.put("deleteids", deleteIds) : answer;
	}

	private static boolean contains(JSONArray array, int value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getInt(i) == value) {
				return true;
			}
		}
		return false;
	}

	private JSONObject postComment(JSONObject request, JSONObject answer) throws JSONException {
		String content = request.optString("content").trim();
		if (content.isEmpty()) {
			return answer.put("code", 400);
		}
		JSONArray comments = data.getJSONArray("comments");
		int id = 0;
		for (int i = 0; i < comments.length(); i++) {
			id = Math.max(id, comments.getJSONObject(i).getInt("id"));
		}
		String nickname = "";
		for (Map.Entry<String, Integer> user : mUsers.entrySet()) {
			if (user.getValue() == request.optInt("user")) {
				nickname = user.getKey();
			}
		}
		comments.put(new JSONObject().put("id", id + 1).put("nickname", nickname)
				.put("movieid", request.getInt("movieid")).put("date", request.getLong("date"))
				.put("content", content).put("vote", request.getDouble("vote")));
		return answer.put("comment", id + 1);
	}

	/** One page of the movie's comments, newest first. */
	private JSONObject comments(JSONObject request, JSONObject answer) throws JSONException {
		JSONArray all = data.getJSONArray("comments");
		List<JSONObject> comments = new ArrayList<>();
		Set<Integer> commentIds = new HashSet<>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("movieid") == request.getInt("movieid")) {
				comments.add(all.getJSONObject(i));
				commentIds.add(all.getJSONObject(i).getInt("id"));
			}
		}
		comments.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
		int size = request.getInt("pagenumber");
		int from = Math.min(comments.size(), request.getInt("page") * size);
		answer.put("comments", new JSONArray(comments.subList(from, Math.min(comments.size(), from + size))));
		return putDeleteIds(answer, request.optJSONArray("ids"), commentIds);
	}

	private JSONObject question(JSONObject request, JSONObject answer) throws JSONException {
		int user = request.getInt("user");
		Map<Integer, Boolean> answered = mAnswers.computeIfAbsent(user, u -> new HashMap<>());
		if (request.has("question")) {
			answered.put(request.getInt("question"), request.getInt("iscorrect") == 1);
		}
		JSONArray questions = data.getJSONArray("questions");
		JSONObject next = null;
		Set<Integer> questionIds = new HashSet<>();
		for (int i = 0; i < questions.length(); i++) {
			JSONObject q = questions.getJSONObject(i);
			questionIds.add(q.getInt("id"));
			if (next == null && !answered.containsKey(q.getInt("id"))) {
				next = q;
			}
		}
		if (next == null) {
			answer.put("question", JSONObject.NULL);
		} else {
			answer.put("question", new JSONObject().put("id", next.getInt("id"))
					.put("content", next.getString("content")).put("rightanswer", next.getInt("rightanswer")));
			answer.put("answer", next.getJSONArray("answers"));
		}
		answer.put("userrank", rank(user));
		return putDeleteIds(answer, request.optJSONArray("ids"), questionIds);
	}

	/** 1 + the users with more right answers; -1 while the user has answered nothing. */
	private int rank(int user) {
		if (mAnswers.get(user).isEmpty()) {
			return -1;
		}
		int rank = 1;
		for (Map<Integer, Boolean> other : mAnswers.values()) {
			if (rightAnswers(other) > rightAnswers(mAnswers.get(user))) {
				rank++;
			}
		}
		return rank;
	}

	private static int rightAnswers(Map<Integer, Boolean> answers) {
		int right = 0;
		for (boolean correct : answers.values()) {
			right += correct ? 1 : 0;
		}
		return right;
	}

	/** Products whose title holds the keyword, one page of page_size from page_no 1. */
	private JSONObject products(Map<String, String> query, String host) throws JSONException {
		String keyword = query.get("keyword").toLowerCase();
		JSONArray all = data.getJSONArray("products");
		List<JSONObject> found = new ArrayList<>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (p.getString("title").toLowerCase().contains(keyword)) {
				found.add(new JSONObject().put("title", p.getString("title")).put("price", p.getInt("price"))
						.put("item_location", p.getString("item_location"))
						.put("click_url", host + "/item?id=" + i)
						.put("pic_url", host + "/GetFile?code=5&name=product" + i + ".jpg"));
			}
		}
		JSONObject response = new JSONObject();
		if (!found.isEmpty()) {
			int size = Integer.parseInt(query.get("page_size"));
			int from = Math.min(found.size(), (Integer.parseInt(query.get("page_no")) - 1) * size);
			response.put("total_results", found.size()).put("taobaoke_items", new JSONObject()
					.put("taobaoke_item", new JSONArray(found.subList(from, Math.min(found.size(), from + size)))));
		}
		return new JSONObject().put("taobaoke_items_get_response", response);
	}

	/** A plain image in a colour taken from the name, sized by the code. */
	private static byte[] image(String name, int code) throws IOException {
		int[][] sizes = { { 0, 0 }, { 640, 400 }, { 160, 100 }, { 0, 0 }, { 400, 560 }, { 100, 140 } };
		BufferedImage image = new BufferedImage(sizes[code][0], sizes[code][1], BufferedImage.TYPE_INT_RGB);
		int rgb = name.hashCode() & 0xFFFFFF;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> result = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return result;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
