package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the portal server, which can't be had here: a plain JDK HttpServer on localhost
 * that answers from portal-data.properties beside this file. It records online reports (GET
 * /online), gives the company's yellow-page categories (/categories?companyId=), an enterprise's
 * sections (/sections?enterpriseId=), hands each mobile number its queued messages once
 * (/messages?mobile=), and serves the pictures in this folder. A restart queues the messages
 * again. Alone, from the project root: java stubs/server/PortalServer.java [port]
 */
public class PortalServer {
	private static final String DIR = "stubs/server/";
	/** The online reports received, each as its query parameters. */
	public static final List<Map<String, String>> reports = new Vector<Map<String, String>>();
	private static HttpServer server;
	private static Properties data;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
	}

	public static synchronized void start(int port) throws IOException {
		data = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(DIR + "portal-data.properties"),
				StandardCharsets.UTF_8)) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", PortalServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		server.stop(0);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		List<String> items = new ArrayList<String>();
		if (path.equals("online")) {
			reports.add(q);
		} else if (path.equals("categories")) {
			for (String name : list("categories." + q.get("companyId"), ","))
				items.add("{\"name\":" + str(name) + "}");
		} else if (path.equals("sections")) {
			for (String section : list("sections." + q.get("enterpriseId"), ",")) {
				String[] s = section.split(":", 2);
				items.add("{\"id\":" + str(s[0]) + ",\"name\":" + str(s[1]) + "}");
			}
		} else if (path.equals("messages")) {
			for (String msg : list("messages." + q.get("mobile"), ";")) {
				String[] m = msg.split("\\|", -1);
				String pic = m[1].isEmpty() ? "" : "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + m[1];
				items.add("{\"content\":" + str(m[0]) + ",\"imgUrl\":" + str(pic) + ",\"datetime\":"
						+ str(m[2]) + "}");
			}
			data.remove("messages." + q.get("mobile"));
		} else if (!path.contains("..") && new File(DIR + path).isFile()) {
			send(ex, 200, Files.readAllBytes(new File(DIR + path).toPath()));
			return;
		} else {
			send(ex, 404, new byte[0]);
			return;
		}
		String json = "{\"" + path + "\":[" + String.join(",", items) + "]}";
		send(ex, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	private static String[] list(String key, String separator) {
		String value = data.getProperty(key, "");
		return value.isEmpty() ? new String[0] : value.split(separator);
	}

	private static String str(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
