// Stand-in for the ad server (not the real service): serves the files of a data folder by request path
// and records each POSTed click report. The SDK reaches it through http.proxyHost/http.proxyPort.
// Run: java stubs/adserver/AdServer.java PORT stubs/data
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class AdServer {
	/** Each click report received: its X-Sign header, a space, then its JSON body. */
	public static final List<String> reports = new CopyOnWriteArrayList<>();

	public static HttpServer start(int port, Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			int status = 200;
			if ("POST".equals(exchange.getRequestMethod())) {
				if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
					body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
				}
				String report = exchange.getRequestHeaders().getFirst("X-Sign") + " " + new String(body, StandardCharsets.UTF_8);
				reports.add(report);
				System.out.println("report: " + report);
				body = new byte[0];
			} else {
				Path file = data.resolve(exchange.getRequestURI().getPath().substring(1));
				boolean found = Files.isRegularFile(file);
				body = found ? Files.readAllBytes(file) : new byte[0];
				status = found ? 200 : 404;
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("ad server stand-in on 127.0.0.1:" + args[0]);
	}
}
