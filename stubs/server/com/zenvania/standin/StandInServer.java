/*
 * Stand-in for the app's back ends (test code, not part of the app). One in-process server on
 * 127.0.0.1 that the JVM's standard proxy settings point every app URL at: plain requests come in
 * absolute form, https ones as CONNECT followed by TLS with the self-signed key that build/android.sh
 * makes (target/server.p12, trusted here). Routes are matched by the end of the path, whatever the
 * host; each area of the app registers its own in a class of the api package (see Routes). State is
 * in memory, seeded from stubs/server/data/*.json, and made anew by reset().
 */
package com.zenvania.standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class StandInServer {

	/** A route's work: returns JSON text (String), an image or file (byte[]), or a Response. */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	public static final class Response {
		public final int status;
		public final String type;
		public final byte[] body;

		public Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static StandInServer instance;

	private final ServerSocket socket;
	private final SSLSocketFactory tls;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stand-in");
		t.setDaemon(true);
		return t;
	});
	private final Map<String, Handler> routes = new LinkedHashMap<>();
	private final AtomicInteger inFlight = new AtomicInteger();
	/** Requests that clients have begun (counted by the proxy selector) and that the server has answered. */
	private final AtomicInteger begun = new AtomicInteger(), answered = new AtomicInteger();
	private final List<String> log = new CopyOnWriteArrayList<>();

	/** The one server of this JVM: started on first use, with the proxy settings pointed at it. */
	public static synchronized StandInServer get() {
		if (instance == null) {
			try {
				instance = new StandInServer();
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
			instance.reset();
		}
		return instance;
	}

	private StandInServer() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("target/server.p12")) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext server = SSLContext.getInstance("TLS");
		server.init(kmf.getKeyManagers(), null, null);
		tls = server.getSocketFactory();
		SSLContext client = SSLContext.getInstance("TLS");
		client.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		String port = String.valueOf(socket.getLocalPort());
		for (String p : new String[] { "http", "https" }) {
			System.setProperty(p + ".proxyHost", "127.0.0.1");
			System.setProperty(p + ".proxyPort", port);
		}
		System.setProperty("http.nonProxyHosts", "");
		Proxy proxy = new Proxy(Proxy.Type.HTTP, socket.getLocalSocketAddress());
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				begun.incrementAndGet();
				return Collections.singletonList(proxy);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
				answered.incrementAndGet();
			}
		});
		pool.execute(this::acceptLoop);
	}

	/** Forgets every route and all state, then lets each area register and seed itself again. */
	public synchronized void reset() {
		routes.clear();
		log.clear();
		answered.set(begun.get());
		Routes.registerAll(this);
	}

	/** Registers a route: the end of the path, '*' standing for one segment ("userInfo/*"). */
	public synchronized void on(String route, Handler handler) {
		routes.put(route, handler);
	}

	/** Requests seen, as "METHOD scheme://host/path", and lines the areas log (the SMS codes they "send"). */
	public List<String> log() {
		return log;
	}

	public void print(String line) {
		log.add(line);
		System.out.println("[stand-in] " + line);
	}

	/** True when every request that a client has begun has been answered. */
	public boolean idle() {
		return inFlight.get() == 0 && answered.get() >= begun.get();
	}

	/** A seed file of stubs/server/data, parsed anew on each call. */
	public static JSONObject seed(String name) {
		try {
			return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", name + ".json")),
					StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void acceptLoop() {
		while (true) {
			try {
				Socket s = socket.accept();
				pool.execute(() -> serve(s));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		try (Socket sock = s) {
			InputStream in = new BufferedInputStream(sock.getInputStream());
			OutputStream out = sock.getOutputStream();
			String tunnel = ""; // a tunnel's later requests name only their path
			while (true) {
				String line = readLine(in);
				if (line == null || line.isEmpty())
					return;
				String[] start = line.split(" ");
				Map<String, String> headers = readHeaders(in);
				if ("CONNECT".equals(start[0])) {
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
					SSLSocket ssl = (SSLSocket) tls.createSocket(sock, in, true);
					ssl.setUseClientMode(false);
					in = new BufferedInputStream(ssl.getInputStream());
					out = ssl.getOutputStream();
					tunnel = "https://" + start[1].replaceAll(":\\d+$", "");
					String next = readLine(in);
					if (next == null)
						return;
					Map<String, String> h = readHeaders(in);
					String[] req = next.split(" ");
					if (!answer(req[0], tunnel + req[1], h, in, out))
						return;
					continue;
				}
				if (!answer(start[0], tunnel + start[1], headers, in, out))
					return;
			}
		} catch (Exception e) {
			// the client went away
		}
	}

	private boolean answer(String method, String target, Map<String, String> headers, InputStream in,
			OutputStream out) throws IOException {
		inFlight.incrementAndGet();
		try {
			int len = Integer.parseInt(headers.getOrDefault("content-length", "0"));
			byte[] body = in.readNBytes(len);
			URI uri = URI.create(target);
			Request r = new Request(method, uri, headers.getOrDefault("content-type", ""), body);
			log.add(method + " " + uri.getScheme() + "://" + uri.getHost() + uri.getPath());
			Response resp = dispatch(r);
			String head = "HTTP/1.1 " + resp.status + " X\r\nContent-Type: " + resp.type + "\r\nContent-Length: "
					+ resp.body.length + "\r\n\r\n";
			out.write(head.getBytes(StandardCharsets.ISO_8859_1));
			out.write(resp.body);
			out.flush();
			answered.incrementAndGet();
			return !"close".equalsIgnoreCase(headers.get("connection"));
		} finally {
			inFlight.decrementAndGet();
		}
	}

	private Response dispatch(Request r) {
		Handler h = find(r.path);
		try {
			if (h == null) {
				String p = r.path.toLowerCase(Locale.ROOT);
				if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif"))
					return new Response(200, "image/png", PLACEHOLDER_PNG);
				print("no route for " + r.method + " " + r.uri);
				return new Response(404, "text/plain", "no route".getBytes(StandardCharsets.UTF_8));
			}
			Object o = h.handle(r);
			if (o instanceof Response)
				return (Response) o;
			if (o instanceof byte[])
				return new Response(200, "application/octet-stream", (byte[]) o);
			String text = o instanceof String ? (String) o : JSON.toJSONString(o);
			String type = text.startsWith("<") ? "text/xml; charset=utf-8" : "application/json; charset=utf-8";
			return new Response(200, type, text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			return new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized Handler find(String path) {
		String[] segs = path.split("/");
		Handler best = null;
		int bestLen = -1;
		for (Map.Entry<String, Handler> e : routes.entrySet()) {
			String[] want = e.getKey().split("/");
			if (want.length > segs.length || want.length <= bestLen)
				continue;
			boolean ok = true;
			for (int i = 0; i < want.length && ok; i++) {
				String have = segs[segs.length - want.length + i];
				ok = want[i].equals("*") ? !have.isEmpty() : want[i].equals(have);
			}
			if (ok) {
				best = e.getValue();
				bestLen = want.length;
			}
		}
		return best;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			if (c != '\r')
				b.write(c);
		if (c == -1 && b.size() == 0)
			return null;
		return b.toString(StandardCharsets.UTF_8);
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> h = new HashMap<>();
		String l;
		while ((l = readLine(in)) != null && !l.isEmpty()) {
			int i = l.indexOf(':');
			if (i > 0)
				h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
		}
		return h;
	}

	/** A small solid placeholder image, answered for every picture URL that no route claims. */
	static final byte[] PLACEHOLDER_PNG = png(16, 16, 0xB0BEC5);

	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write(rgb >> 16);
					raw.write(rgb >> 8 & 0xff);
					raw.write(rgb & 0xff);
				}
			}
			Deflater d = new Deflater();
			d.setInput(raw.toByteArray());
			d.finish();
			byte[] buf = new byte[4096];
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			while (!d.finished())
				z.write(buf, 0, d.deflate(buf));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			DataOutputStream ihdr = null;
			ByteArrayOutputStream hd = new ByteArrayOutputStream();
			ihdr = new DataOutputStream(hd);
			ihdr.writeInt(w);
			ihdr.writeInt(h);
			ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", hd.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		o.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		o.write(t);
		o.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}
}
