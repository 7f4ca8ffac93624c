/*
 * Stand-in for the report servers that the log collector sends to (LogHandler's URL_CHINA,
 * URL_FOREIGN, URL_CMD and DNS probe, and the demo plug-in's stat URL), which can't be had.
 * It listens on this machine at the port of the JVM's http.proxyPort setting, so that setting
 * and http.proxyHost bring those plain-http urls here. It keeps every request; a form post that
 * carries the fields LogHandler always sends is answered {"success":true}, any other post
 * {"success":false}, and a GET (the DNS probe) "ok".
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportServer {

	private static final String[] REQUIRED = { "event_id", "event_type", "package_name", "device_id", "ts" };

	private static ReportServer sServer;

	private final List<Request> requests = new CopyOnWriteArrayList<Request>();

	public static final class Request {
		public final String method;
		public final String url;
		public final Map<String, String> fields;

		Request(String method, String url, Map<String, String> fields) {
			this.method = method;
			this.url = url;
			this.fields = fields;
		}

		@Override
		public String toString() {
			return method + " " + url + (fields.isEmpty() ? "" : " " + fields);
		}
	}

	public static synchronized ReportServer start() throws IOException {
		if (sServer == null) {
			final ReportServer server = new ReportServer();
			int port = Integer.parseInt(System.getProperty("http.proxyPort"));
			final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			Thread accept = new Thread("ReportServer") {

				@Override
				public void run() {
					while (true) {
						try {
							server.handle(socket.accept());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			};
			accept.setDaemon(true);
			accept.start();
			sServer = server;
		}
		return sServer;
	}

	public List<Request> requests() {
		return requests;
	}

	/**
	 * One request a connection: a proxy's request line holds the absolute url, which may have no
	 * path at all (the DNS probe).
	 */
	private void handle(Socket socket) throws IOException {
		try {
			InputStream in = socket.getInputStream();
			String[] requestLine = readLine(in).split(" ");
			int length = 0;
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
				if (header.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(header.substring(15).trim());
				}
			}
			Map<String, String> fields = parseForm(new String(in.readNBytes(length), "UTF-8"));
			requests.add(new Request(requestLine[0], requestLine[1], fields));
			String answer = "ok";
			if ("POST".equals(requestLine[0])) {
				boolean complete = true;
				for (String name : REQUIRED) {
					String value = fields.get(name);
					complete &= value != null && !value.isEmpty();
				}
				answer = "{\"success\":" + complete + "}";
			}
			byte[] bytes = answer.getBytes("UTF-8");
			OutputStream out = socket.getOutputStream();
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: "
					+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
			out.write(bytes);
			out.flush();
		} finally {
			socket.close();
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString("UTF-8");
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
}
