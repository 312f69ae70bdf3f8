/*
 * A stand-in for the two translation sites that ExciteTranslator and InfoseekTranslator name, which
 * are outside servers that cannot be reached here. It is no translator: Eclipse reaches it as its
 * HTTP proxy (stubs/proxy.ini), and for a request to either site's URL it answers a page whose result
 * line holds the received text with ASCII kept and every other character written as a \\uXXXX
 * escape. It prints each request as "<site>: <decoded text>".
 *
 * Run: java stubs/TranslationSiteStub.java
 */

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TranslationSiteStub {

	/** The port that stubs/proxy.ini gives Eclipse as its HTTP proxy. */
	static final int PORT = 18080;

	static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", TranslationSiteStub::answer);
		server.start();
		OUT.println("Translation site stand-in listening on 127.0.0.1:" + PORT);
	}

	static void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = String.valueOf(uri.getHost());
		String site, parameter, resultTag;
		if (host.endsWith("excite.co.jp")) {
			site = "Excite";
			parameter = "before";
			resultTag = "<textarea cols=36 rows=15 name=\"after\"";
		} else if (host.endsWith("infoseek.co.jp")) {
			site = "Infoseek";
			parameter = "original";
			resultTag = "<textarea name=\"converted\"";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String text = "";
		for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
			if (pair.startsWith(parameter + "=")) {
				text = URLDecoder.decode(pair.substring(parameter.length() + 1), "Shift_JIS");
			}
		}
		OUT.println(site + ": " + text);

		StringBuilder result = new StringBuilder();
		for (char c : text.toCharArray()) {
			result.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		String escaped = result.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		byte[] page = ("<html><body><form>\n" + resultTag + ">" + escaped + "</textarea>\n</form></body></html>\n")
				.getBytes(StandardCharsets.US_ASCII);
		exchange.getResponseHeaders().set("Content-Type", "text/html");
		exchange.sendResponseHeaders(200, page.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(page);
		}
	}
}
