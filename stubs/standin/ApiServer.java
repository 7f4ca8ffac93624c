/*
 * Stand-in for the SDK's API server, a sign-in and billing service that is not rebuilt. It
 * serves HTTPS on this machine at the host and port of Test.URLS (the test server type), with
 * the key in the file that the JVM's javax.net.ssl.trustStore setting names, which the client
 * trusts through the same setting.
 * /Api/ClientVerify answers status 1 to a request that carries user_id, a token of four
 * '&'-joined parts in base64, and data; /Api/GetOrderId creates an unpaid order and answers its
 * orderId to a request that carries the order fields and data. Anything else is refused with a
 * negative status.
 */
package standin;

import com.mellerel.framework.url.Test;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class ApiServer {

	private static final String[] ORDER_FIELDS = { "user_id", "osdk_conf_id", "payment_sdk_id", "channel_id",
			"amount", "device_id", "product_id", "time", "data" };

	private static ApiServer sServer;

	private final List<ReportServer.Request> requests = new CopyOnWriteArrayList<ReportServer.Request>();

	// each order's fields, with its orderId and "paid"
	private final List<Map<String, String>> orders = new CopyOnWriteArrayList<Map<String, String>>();

	public static synchronized ApiServer start() throws Exception {
		if (sServer == null) {
			ApiServer server = new ApiServer();
			int port = URI.create("https://" + Test.URLS[0][0]).getPort();
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
			keyStore.load(in, password);
			in.close();
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			https.createContext("/", server.handler());
			https.start();
			sServer = server;
		}
		return sServer;
	}

	public List<ReportServer.Request> requests() {
		return requests;
	}

	public List<Map<String, String>> orders() {
		return orders;
	}

	private HttpHandler handler() {
		return new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				Map<String, String> fields = ReportServer.parseForm(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				requests.add(new ReportServer.Request(exchange.getRequestMethod(),
						"https://" + exchange.getRequestHeaders().getFirst("Host") + path, fields));
				JSONObject answer = new JSONObject();
				try {
					if (path.equals("/Api/ClientVerify") && has(fields, "user_id", "token", "data")
							&& isToken(fields.get("token"))) {
						answer.put("status", 1).put("msg", "verified").put("user_id", fields.get("user_id"));
					} else if (path.equals("/Api/GetOrderId") && has(fields, ORDER_FIELDS)) {
						String orderId = "order" + (orders.size() + 1);
						fields.put("orderId", orderId);
						fields.put("paid", "false");
						orders.add(fields);
						answer.put("status", 1).put("msg", "").put("orderId", orderId);
					} else {
						answer.put("status", -1).put("msg", "refused: " + path);
					}
				} catch (Exception e) {
					throw new IOException(e);
				}
				byte[] bytes = answer.toString().getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		};
	}

	private static boolean has(Map<String, String> fields, String... names) {
		for (String name : names) {
			if (!fields.containsKey(name) || (!name.equals("user_id") && fields.get(name).isEmpty())) {
				return false;
			}
		}
		return true;
	}

	// base64 of "encryptedKey&osdk_conf_id&channel_id&timestamp"
	private static boolean isToken(String token) {
		try {
			String[] parts = new String(Base64.decode(token, Base64.DEFAULT), "UTF-8").split("&", -1);
			return parts.length == 4 && !parts[0].isEmpty();
		} catch (Exception e) {
			return false;
		}
	}
}
