/*
 * Stand-in for the OTP server that OtpStore names (http://otp-server.example:8445/notp/...),
 * which cannot be had. Main class OtpServer (default package), on the JDK's com.sun.net.httpserver,
 * listening on 127.0.0.1:8445 (stubs/hosts maps otp-server.example there). Run it from the repo
 * root: it reads its data from stubs/server (users.properties, version.properties, the APK file).
 * Crypto goes through com.melvivio.NSaferJNI (stubs/native), as in the app.
 *
 * Form posts, JSON answers:
 *   /notp/comm/CheckVersion.hn  version, os           -> update (512, downloadUrl) or success (0)
 *   /notp/comm/Handshake.hn     publickey             -> server public key, JSESSIONID cookie
 *   /notp/auth/AuthAC.hn        userId, userPwd, cardNum, cardPin (encrypted with the session key)
 *                                                     -> 0 + token, 4, 1283, 1284 or 768
 *   /notp/comm/TimeSync.hn                            -> server time
 * GET /notp/download/<apk>: the APK file. GET /notp/nfilter/key.xml: the keypads' xmlurl,
 * <nfilter><pub>keypad server public key, Base64</pub></nfilter>.
 */
import com.melvivio.NSaferJNI;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class OtpServer {
	private static final File DATA_DIR = new File("stubs/server");
	private static final NSaferJNI nsafer = new NSaferJNI();
	private static final Map<String, byte[]> sessionKeys = new HashMap<String, byte[]>();
	private static Properties users;
	private static Properties version;
	private static byte[][] keypadKeys;

	public static void main(String[] args) throws IOException {
		users = load("users.properties");
		version = load("version.properties");
		keypadKeys = nsafer.N_GenerateKeypair(5, 2);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8445), 0);
		server.createContext("/notp/", OtpServer::handle);
		server.start();
		System.out.println("OtpServer listening on 127.0.0.1:8445");
	}

	private static Properties load(String name) throws IOException {
		Properties properties = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(new File(DATA_DIR, name)), StandardCharsets.UTF_8)) {
			properties.load(reader);
		}
		return properties;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			Map<String, String> form = readForm(exchange);
			String apk = version.getProperty("apk");
			if (path.equals("/notp/comm/CheckVersion.hn")) {
				sendJson(exchange, checkVersion(exchange, form));
			} else if (path.equals("/notp/comm/Handshake.hn")) {
				sendJson(exchange, handshake(exchange, form));
			} else if (path.equals("/notp/auth/AuthAC.hn")) {
				sendJson(exchange, authenticate(exchange, form));
			} else if (path.equals("/notp/comm/TimeSync.hn")) {
				sendJson(exchange, json("result", "success", "time", now()));
			} else if (path.equals("/notp/download/" + apk)) {
				send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(DATA_DIR, apk).toPath()));
			} else if (path.equals("/notp/nfilter/key.xml")) {
				String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nfilter><pub>" + nsafer.N_Base64Encode(keypadKeys[0]) + "</pub></nfilter>";
				send(exchange, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 404, "text/plain", ("no such address: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String checkVersion(HttpExchange exchange, Map<String, String> form) {
		int latest = Integer.getInteger("otp.latestVersion", Integer.parseInt(version.getProperty("latestVersion")));
		if (Integer.parseInt(form.getOrDefault("version", "")) < latest) {
			String downloadUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/notp/download/" + version.getProperty("apk");
			return json("result", "update", "resultCode", 512, "downloadUrl", downloadUrl, "time", now());
		}
		return json("result", "success", "resultCode", 0, "time", now());
	}

	/** A new server key pair; the session key is derived from the app's public key and kept under a new JSESSIONID. */
	private static String handshake(HttpExchange exchange, Map<String, String> form) {
		byte[] appPublicKey = nsafer.N_Base64Decode(form.getOrDefault("publickey", ""));
		byte[][] serverKeys = nsafer.N_GenerateKeypair(5, 2);
		byte[] sessionKey = appPublicKey == null ? null : nsafer.N_DeriveKey(5, 2, appPublicKey, serverKeys[1]);
		if (sessionKey == null) {
			return json("result", "fail", "resultCode", 256);
		}
		String sessionId = UUID.randomUUID().toString();
		sessionKeys.put(sessionId, sessionKey);
		exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/");
		return json("result", "success", "resultCode", 0, "publickey", nsafer.N_Base64Encode(serverKeys[0]));
	}

	private static String authenticate(HttpExchange exchange, Map<String, String> form) throws Exception {
		byte[] sessionKey = sessionKeys.get(sessionId(exchange));
		if (sessionKey == null) {
			return json("result", "fail", "resultCode", 768, "token", "");
		}
		String userId = decrypt(sessionKey, form.get("userId"));
		String password = userId == null ? null : users.getProperty(userId + ".password");
		if (password == null) {
			return json("result", "fail", "resultCode", 4, "token", "");
		}
		if (!password.equals(decrypt(sessionKey, form.get("userPwd")))) {
			return json("result", "fail", "resultCode", 1283, "token", "");
		}
		if (!users.getProperty(userId + ".cardNum").equals(decrypt(sessionKey, form.get("cardNum")))
				|| !users.getProperty(userId + ".cardPin").equals(decrypt(sessionKey, form.get("cardPin")))) {
			return json("result", "fail", "resultCode", 1284, "token", "");
		}
		byte[] secret = users.getProperty(userId + ".secret").getBytes(StandardCharsets.UTF_8);
		return json("result", "success", "resultCode", 0, "token", nsafer.N_Base64Encode(nsafer.N_Encrypt(5, cipherKey(sessionKey), secret)));
	}

	/** A field as LoginTask sends it: Base64 of NSaferCipher.encrypt(session key, bytes); null when missing or broken. */
	private static String decrypt(byte[] sessionKey, String base64) throws Exception {
		byte[] data = base64 == null ? null : nsafer.N_Base64Decode(base64);
		byte[] plain = data == null ? null : nsafer.N_Decrypt(5, cipherKey(sessionKey), data);
		return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
	}

	/** As NSaferCipher: a key shorter than 16 bytes is replaced by its MD5. */
	private static byte[] cipherKey(byte[] key) throws Exception {
		return key.length < 16 ? MessageDigest.getInstance("MD5").digest(key) : key;
	}

	/** SessionHttpClient sends back the whole Set-Cookie value ("JSESSIONID=...; Path=/"), several joined by "; ". */
	private static String sessionId(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Cookie");
		for (String part : header == null ? new String[0] : header.split("[;,]")) {
			if (part.trim().startsWith("JSESSIONID=")) {
				return part.trim().substring("JSESSIONID=".length());
			}
		}
		return null;
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** Name/value pairs as a JSON object; strings are quoted (the values hold no quotes), numbers not. */
	private static String json(Object... pairs) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			json.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":");
			json.append(pairs[i + 1] instanceof String ? "\"" + pairs[i + 1] + "\"" : pairs[i + 1]);
		}
		return json.append('}').toString();
	}

	private static void sendJson(HttpExchange exchange, String json) throws IOException {
		send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
