/*
 * Stand-in for the ad servers (offerwall, reward, video, display, native, coupon, CS and tracking hosts).
 * A small HTTP (port 80) and HTTPS (port 443) server on this machine: stubs/hosts maps every hostname the
 * code names to it. It answers each endpoint (the last path segment, any case) from <data>/<Endpoint>.json
 * (or .html, a web page),
 * fills ${name} in a reply from the request's decoded parameters, serves files (images) from the data folder,
 * and prints and keeps every request it gets.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class AdServerStandIn implements HttpHandler {
	/** One request as the stand-in got it. */
	public static class Request {
		public final String method, host, path, body;
		public final Map<String, String> params;

		Request(String method, String host, String path, Map<String, String> params, String body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.params = params;
			this.body = body;
		}

		public String endpoint() {
			return path.substring(path.lastIndexOf('/') + 1);
		}

		@Override
		public String toString() {
			return method + " " + host + path + " " + params + (body.isEmpty() ? "" : " body=" + body);
		}
	}

	private static AdServerStandIn instance;
	private final File dataDir;
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final Map<String, String> replies = Collections.synchronizedMap(new HashMap<String, String>());
	private final Map<String, Long> delays = Collections.synchronizedMap(new HashMap<String, Long>());
	public static boolean quiet = false;

	private AdServerStandIn(File dataDir) {
		this.dataDir = dataDir;
	}

	/** Starts the stand-in once (later calls return the running one), answering from stubs/data. */
	public static AdServerStandIn start() {
		return start(new File(System.getProperty("standin.data", "stubs/data")));
	}

	public static synchronized AdServerStandIn start(File dataDir) {
		if (instance != null) {
			return instance;
		}
		try {
			AdServerStandIn standIn = new AdServerStandIn(dataDir);
			InetAddress address = InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1"));
			HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
			http.createContext("/", standIn);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", standIn);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
			instance = standIn;
			return standIn;
		} catch (Exception e) {
			throw new IllegalStateException("the ad-server stand-in could not start", e);
		}
	}

	private static SSLContext sslContext() throws Exception {
		String store = System.getProperty("standin.keystore", "stubs/standin.p12");
		char[] password = System.getProperty("standin.keystorePassword", "standin").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	public void clear() {
		requests.clear();
		replies.clear();
		delays.clear();
	}

	/** Answers the endpoint (any case) only after this many milliseconds, until clear(): a slow server. */
	public void delay(String endpoint, long millis) {
		delays.put(endpoint.toLowerCase(), millis);
	}

	/** Answers the endpoint (any case) with this body instead of its data file, until clear(). */
	public void reply(String endpoint, String body) {
		replies.put(endpoint.toLowerCase(), body);
	}

	/** The last request to the endpoint (any case), or null. */
	public Request last(String endpoint) {
		List<Request> all = requests();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).endpoint().equalsIgnoreCase(endpoint)) {
				return all.get(i);
			}
		}
		return null;
	}

	/** Waits up to timeoutMillis for a request to the endpoint; returns it or null. */
	public Request await(String endpoint, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		Request request;
		while ((request = last(endpoint)) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		return request;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			Map<String, String> params = new LinkedHashMap<String, String>();
			decode(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type == null || !type.contains("json")) {
				decode(body, params);
			}
			String host = exchange.getRequestHeaders().getFirst("Host");
			Request request = new Request(exchange.getRequestMethod(), host == null ? "" : host,
					exchange.getRequestURI().getPath(), params, body);
			requests.add(request);
			if (!quiet) {
				System.out.println("[ad-server stand-in] " + request);
			}
			Long delay = delays.get(request.endpoint().toLowerCase());
			if (delay != null) {
				Thread.sleep(delay);
			}
			byte[] reply = answer(request);
			if (reply == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			exchange.close();
		}
	}

	private byte[] answer(Request request) throws IOException {
		String name = request.endpoint();
		String text = replies.get(name.toLowerCase());
		if (text == null) {
			File file = name.contains(".") ? find(name) : find(name + ".json");
			if (file == null && !name.contains(".")) {
				file = find(name + ".html");
			}
			if (file == null) {
				return null;
			}
			if (!file.getName().endsWith(".json")) {
				return Files.readAllBytes(file.toPath());
			}
			text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		}
		Matcher m = Pattern.compile("\\$\\{([^}]+)\\}").matcher(text);
		StringBuffer filled = new StringBuffer();
		while (m.find()) {
			String value = request.params.get(m.group(1));
			m.appendReplacement(filled, Matcher.quoteReplacement(value == null ? "" : value));
		}
		m.appendTail(filled);
		return filled.toString().getBytes(StandardCharsets.UTF_8);
	}

	private File find(String fileName) {
		File[] files = dataDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().equalsIgnoreCase(fileName)) {
					return file;
				}
			}
		}
		return null;
	}

	/** Decodes k=v&... pairs; a value that is Base64 of k=v&... pairs (the SDK's q/querystring/qrstr) is decoded too. */
	private static void decode(String raw, Map<String, String> params) {
		decode(raw, params, true);
	}

	/** The pairs inside a Base64 value are plain text, but for the values the SDK URL-encodes (with a %). */
	private static void decode(String raw, Map<String, String> params, boolean urlEncoded) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String rawValue = pair.substring(eq + 1);
			String value = urlEncoded || rawValue.contains("%") ? urlDecode(rawValue) : rawValue;
			params.put(key, value);
			String inner = base64Pairs(value);
			if (inner == null && !rawValue.equals(value)) {
				inner = base64Pairs(rawValue);
			}
			if (inner != null) {
				decode(inner, params, false);
			}
		}
	}

	private static String urlDecode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	private static String base64Pairs(String value) {
		if (value.length() < 8) {
			return null;
		}
		try {
			String text = new String(Base64.getMimeDecoder().decode(value.replace(' ', '+')), StandardCharsets.UTF_8);
			if (!text.contains("=") && text.contains("%3D")) {
				text = urlDecode(text);
			}
			return text.matches("(?s)[^=&\\s]+=.*") && !text.contains("\uFFFD") ? text : null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the stand-in on its own: java standin.AdServerStandIn [dataDir] */
	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "stubs/data"));
		System.out.println("[ad-server stand-in] listening on ports 80 and 443");
		Thread.currentThread().join();
	}
}
