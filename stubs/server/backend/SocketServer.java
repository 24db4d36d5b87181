// Part of the backend stand-in: the rescue WebSocket (RFC 6455 text and binary frames) at rescueUrl.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

public class SocketServer extends Thread {

	/** One open connection; bid is the boss's user_id once a frame has named it. */
	public class Conn {
		final Socket socket;
		public volatile String bid;
		public final List<String> received = new CopyOnWriteArrayList<>();

		Conn(Socket socket) {
			this.socket = socket;
		}

		public synchronized void send(String text) {
			try {
				byte[] data = text.getBytes(StandardCharsets.UTF_8);
				OutputStream out = socket.getOutputStream();
				out.write(0x81);
				if (data.length < 126) {
					out.write(data.length);
				} else {
					out.write(126);
					out.write(data.length >> 8);
					out.write(data.length & 0xff);
				}
				out.write(data);
				out.flush();
			} catch (IOException e) {
				conns.remove(this);
			}
		}
	}

	private final ServerSocket server;
	public final List<Conn> conns = new CopyOnWriteArrayList<>();
	/** What the server does with each inname the app sends; the reply (if any) goes back as JSON. */
	public final Map<String, BiFunction<Conn, JSONObject, Object>> handlers = new ConcurrentHashMap<>();

	SocketServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		setDaemon(true);
		handlers.put("heartbeat", (conn, data) -> null);
		handlers.put("BossOnline", (conn, data) -> null);
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread reader = new Thread(() -> serve(socket));
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	public void close() {
		try {
			server.close();
		} catch (IOException ignored) {
		}
	}

	/** Sends text to every open connection of the boss bid. */
	public void sendTo(String bid, String text) {
		for (Conn conn : conns) {
			if (bid.equals(conn.bid)) {
				conn.send(text);
			}
		}
	}

	private void serve(Socket socket) {
		Conn conn = new Conn(socket);
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			String key = null;
			for (String line; !(line = readLine(in)).isEmpty(); ) {
				if (line.toLowerCase().startsWith("sec-websocket-key:")) {
					key = line.substring(line.indexOf(':') + 1).trim();
				}
			}
			String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
					.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
			OutputStream out = socket.getOutputStream();
			out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
					+ "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			conns.add(conn);
			conn.send("{\"inname\":\"onConnect\"}");
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			while (true) {
				int b0 = in.readUnsignedByte();
				int b1 = in.readUnsignedByte();
				long length = b1 & 0x7f;
				if (length == 126) {
					length = in.readUnsignedShort();
				} else if (length == 127) {
					length = in.readLong();
				}
				byte[] mask = new byte[4];
				if ((b1 & 0x80) != 0) {
					in.readFully(mask);
				}
				byte[] payload = new byte[(int) length];
				in.readFully(payload);
				for (int i = 0; i < payload.length; i++) {
					payload[i] ^= mask[i % 4];
				}
				int opcode = b0 & 0x0f;
				// A close frame ends the loop and the socket is shut without a close frame sent in
				// reply, whereas RFC 6455 has the receiving endpoint echo a close frame first.
				if (opcode == 8) {
					break;
				}
				// A ping frame is dropped here with no pong sent back, unlike RFC 6455, under
				// which an endpoint answers each ping with a pong carrying the same payload.
				if (opcode == 9) {
					continue;
				}
				message.write(payload);
				if ((b0 & 0x80) != 0) {
					onMessage(conn, message.toString(StandardCharsets.UTF_8));
					message.reset();
				}
			}
		} catch (Exception ignored) {
			// the app closed the connection
		} finally {
			conns.remove(conn);
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void onMessage(Conn conn, String text) {
		conn.received.add(text);
		System.out.println("backend socket <- " + text);
		JSONObject frame;
		try {
			frame = JSON.parseObject(text);
		} catch (RuntimeException e) {
			return;
		}
		String inname = frame.getString("inname");
		JSONObject data = frame.getJSONObject("data");
		if (data == null) {
			data = new JSONObject();
		}
		if (data.containsKey("bid") && !"null".equals(data.getString("bid"))) {
			conn.bid = data.getString("bid");
		}
		BiFunction<Conn, JSONObject, Object> handler = handlers.get(String.valueOf(inname));
		Object answer = handler == null ? null : handler.apply(conn, data);
		if (answer != null) {
			conn.send(JSON.toJSONString(answer));
		}
	}

	private static String readLine(DataInputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) != '\n'; ) {
			if (c < 0) {
				throw new IOException("closed");
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}
}
