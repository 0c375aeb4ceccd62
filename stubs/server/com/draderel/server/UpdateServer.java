package com.draderel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

/**
 * STAND-IN for the maker's update server, which can't be reached: an HTTP server on loopback that
 * reads the SDK's JSON request and, when its plugin is newer than sdk_plugin_ver, answers a 4-byte
 * length, the JSON {"new_version_size": n} and the plugin package (see PlugPackage); else a length
 * of 0. Run as: UpdateServer port version [pluginJar]
 */
public class UpdateServer implements HttpHandler {
	private final HttpServer server;
	private final byte[] core;
	private final int version;
	public volatile JSONObject lastRequest;

	/** core: a package as PlugPackage makes it; its first 4 bytes are the version served. */
	public UpdateServer(int port, byte[] core) throws IOException {
		this.core = core;
		this.version = ByteBuffer.wrap(core).getInt();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), "UTF-8"));
			lastRequest = request;
			System.out.println("update request: " + request);
			if (version > request.optInt("sdk_plugin_ver", -1)) {
				JSONObject info = new JSONObject();
				info.put("new_version_size", core.length - 20);
				byte[] json = info.toString().getBytes("UTF-8");
				out.writeInt(json.length);
				out.write(json);
				out.write(core);
			} else {
				out.writeInt(0);
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, bytes.size());
		OutputStream body = exchange.getResponseBody();
		body.write(bytes.toByteArray());
		body.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		int version = Integer.parseInt(args[1]);
		String jar = args.length > 2 ? args[2] : "target/lem_pay_plug.jar";
		new UpdateServer(port, PlugPackage.make(Files.readAllBytes(Paths.get(jar)), version));
		System.out.println("update server on http://127.0.0.1:" + port + "/ serving plugin version " + version);
	}
}
