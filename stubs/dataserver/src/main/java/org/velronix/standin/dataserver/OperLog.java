// Stand-in for the Classic data server's operator (OPER) and log monitor (LOG) services (notes/protocol.md §6-7).
package org.velronix.standin.dataserver;

import static org.velronix.standin.dataserver.Wire.getInt;
import static org.velronix.standin.dataserver.Wire.putInt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Texts travel in the host code page right after the 260-byte MsgHdr; the reply re-uses the request's header. */
final class OperLog {
	private final DataServer server;
	private final Map<OutputStream, byte[]> monitors = new ConcurrentHashMap<>(); // connection -> its LOG bind header

	OperLog(DataServer server) {
		this.server = server;
	}

	/** Serves a connection whose first message is the OPER bind (1056 bytes) or the LOG bind (260 bytes); false if neither. */
	boolean serve(String peer, DataInputStream in, OutputStream out, byte[] first) throws IOException {
		String dest = getInt(first, 32) == SqlSession.BIND ? SqlSession.text(first, 60, 32, server.getHostCodePage()) : "";
		if (first.length == 1056 && dest.equals("OPER")) {
			server.log(peer + " operator connected");
			DataServer.write(out, first.clone()); // the bind echoed: iMsgCmd 16, 1056 bytes
			for (byte[] m; (m = DataServer.read(in)) != null;) {
				String cmd = new String(m, 260, Math.min(getInt(m, 56), m.length - 260), server.getHostCodePage());
				cmd = cmd.replace("\0", "").trim();
				server.log(peer + " operator command " + cmd);
				DataServer.write(out, message(m, answer(cmd)));
			}
		} else if (first.length == 260 && dest.equals("LOG")) {
			monitors.put(out, first);
			try {
				server.log(peer + " log monitor connected");
				while (DataServer.read(in) != null)
					;
			} finally {
				monitors.remove(out);
			}
		} else
			return false;
		return true;
	}

	/** The two reports of what the stand-in holds; any other command gets an error line naming it. */
	private String answer(String cmd) {
		StringBuilder b = new StringBuilder();
		if (cmd.equalsIgnoreCase("DISPLAY,USERS")) {
			b.append(String.format("%-16s %-16s %s", "USER", "DATASOURCE", "CLIENT"));
			for (SqlSession s : server.sessions)
				if (s.conn != null && !s.isClosed())
					b.append(String.format("%n%-16s %-16s %s", s.user, s.dsName, s.peer));
		} else if (cmd.equalsIgnoreCase("DISPLAY,SERVICES")) {
			b.append(String.format("%-16s %s", "SERVICE", "USERS"));
			for (String ds : server.sources.keySet())
				b.append(String.format("%n%-16s %d", ds, server.sessions.stream()
						.filter(s -> s.conn != null && !s.isClosed() && ds.equals(s.dsName)).count()));
		} else
			b.append("Unknown operator command " + cmd + " (known: DISPLAY,USERS, DISPLAY,SERVICES)");
		return b.toString();
	}

	/** Pushes a log line to every connected monitor; a monitor that fails is dropped. */
	void push(String line) {
		monitors.forEach((out, hdr) -> {
			try {
				DataServer.write(out, message(hdr, line));
			} catch (IOException e) {
				monitors.remove(out);
			}
		});
	}

	/** MsgHdr (fields of hdr) + text: iMsgLength 260 + n, iMsgCmd 64, header area empty, data at 260, iMsgDataLength n. */
	private byte[] message(byte[] hdr, String text) {
		byte[] t = text.getBytes(server.getHostCodePage()), r = Arrays.copyOf(hdr, 260 + t.length);
		System.arraycopy(t, 0, r, 260, t.length);
		putInt(r, 0, r.length);
		putInt(r, 32, 64);
		putInt(r, 44, 260);
		putInt(r, 48, 0);
		putInt(r, 52, 260);
		putInt(r, 56, t.length);
		return r;
	}
}
