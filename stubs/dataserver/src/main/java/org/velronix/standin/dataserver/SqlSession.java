// Stand-in for the Classic data server: one SQL session (BIND and the requests of notes/protocol.md §3-4), independent of the transport.
package org.velronix.standin.dataserver;

import static org.velronix.standin.dataserver.Wire.getInt;
import static org.velronix.standin.dataserver.Wire.getShort;
import static org.velronix.standin.dataserver.Wire.putInt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.h2.engine.SessionLocal;
import org.h2.jdbc.JdbcConnection;

/**
 * handle() takes one whole request message and returns the reply (null: none). A transport calls it for every
 * message in order, except that UNBIND messages (isUnbind: disconnect, cancel) must be handed over at once, even
 * while a request is still running.
 */
public class SqlSession {
	static final int BIND = 16, UNBIND = 32, CANCEL = 254, UPDATABLE = 255;
	static final int DYNEXEC = 1, CLOSE = 2, DESCRIBE = 3, EXECIMMED = 4, EXEC = 5, FETCH = 6, OPEN = 7, PREPARE = 8;
	static final int SQLCS = 484; // MsgHdr 260 + CSHdr 88 + one SQLCA 136

	/** A prepared statement S<n> and its description. */
	static class Stmt {
		String name, table;
		PreparedStatement ps;
		int[][] cols = {}, params = {};
		String[] names = {};
		int[] jdbcTypes = {}, modes = {};
		boolean updatable, call;
	}

	static class Cursor {
		Stmt st;
		ResultSet rs;
		boolean ended;
	}

	final DataServer server;
	final String peer;
	final Charset host;
	Charset cp;
	Connection conn;
	Xa xa;
	String dsName, user;
	int maxBuf = 64000, isolation;
	final Map<String, Stmt> stmts = new HashMap<>();
	final Map<String, Cursor> cursors = new HashMap<>();
	private volatile Statement running;
	private volatile boolean closed;

	public SqlSession(DataServer server, String peer) {
		this.server = server;
		this.peer = peer;
		host = server.getHostCodePage();
	}

	public static boolean isUnbind(byte[] msg) {
		return msg.length >= 44 && getInt(msg, 32) == UNBIND;
	}

	public boolean isClosed() {
		return closed;
	}

	public byte[] handle(byte[] m) {
		if (closed)
			return null;
		if (conn == null)
			return bind(m);
		if (isUnbind(m)) {
			if (getInt(m, 40) == CANCEL)
				cancel(m);
			else
				close();
			return null;
		}
		try {
			return request(m);
		} finally {
			synchronized (this) {
				if (running != null)
					try {
						h2().checkCanceled(); // clears a cancel that came too late
					} catch (RuntimeException | SQLException e) {
					}
				running = null;
			}
		}
	}

	private SessionLocal h2() throws SQLException {
		return (SessionLocal) conn.unwrap(JdbcConnection.class).getSession();
	}

	/** BIND (§3.1-3.2): the destination names the data source; user and password open the H2 session. */
	private byte[] bind(byte[] m) {
		String why = null;
		for (Charset c : new Charset[] { host, StandardCharsets.ISO_8859_1, Charset.forName("Cp500") })
			if (cp == null && "MSG1".equals(new String(m, 4, 4, c)))
				cp = c;
		if (m.length < 1144 || getInt(m, 32) != BIND || cp == null) {
			why = "not an SQL bind";
		} else {
			dsName = text(m, 60, 32, cp).toUpperCase();
			user = text(m, 292, 32, host);
			DataServer.Source src = server.source(dsName);
			if (src == null) {
				why = "unknown data source";
			} else {
				try {
					String pw;
					if (user.equals("PUBLIC")) {
						user = src.user;
						pw = src.password;
					} else {
						Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
						des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(m, 356, 356 + 8), "DES"));
						pw = text(des.doFinal(m, 324, 32), 0, 32, host);
					}
					xa = new Xa(this, src.ds.getXAConnection(user, pw));
					conn = xa.connection();
					conn.setAutoCommit(false);
					conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED); // the client's default
				} catch (Exception e) {
					why = e.getMessage();
				}
			}
		}
		byte[] r = m.clone();
		putInt(r, 32, why == null ? BIND : UNBIND);
		putInt(r, 36, 3);
		putInt(r, 40, 18);
		putInt(r, 48, 884);
		putInt(r, 52, 1144);
		putInt(r, 56, 0);
		if (r.length >= 1144) {
			putInt(r, 268, 5); // LONG_STMT
			putInt(r, 272, getInt(m, 272) & ~0x10000101); // no BIND_REQUEST, pacing, CLOSE_EARLY
			Arrays.fill(r, 324, 356, (byte) 0);
		}
		if (why == null) {
			server.log(peer + " bound to " + dsName + " as " + user + " (code page " + cp.name() + ")");
		} else {
			closed = true;
			server.log(peer + " bind to " + dsName + " as " + user + " refused: " + why);
		}
		return r;
	}

	/** Cancel (UNBIND 0xFE, dest = statement name): no reply; the running request ends with SQLCODE -952. */
	private synchronized void cancel(byte[] m) {
		Statement s = running;
		server.log(peer + " cancel " + text(m, 60, 32, cp) + (s == null ? ": nothing running" : ""));
		if (s != null)
			try {
				s.cancel();
				h2().cancel(); // also seen by functions (DataServer.sleep) and H2's row loops
			} catch (SQLException e) {
				server.log(peer + " cancel failed: " + e.getMessage());
			}
	}

	public void close() {
		if (closed)
			return;
		closed = true;
		Statement s = running;
		try {
			if (s != null)
				s.cancel();
			if (conn != null) {
				conn.rollback();
				xa.close();
			}
		} catch (SQLException e) {
		}
		server.log(peer + " session ended");
	}

	private byte[] request(byte[] m) {
		int s = getInt(m, 52), type = m.length > s + 4 ? m[s + 4] : 0;
		String cursor = name(m, s, 14, 20), stmt = name(m, s, 16, 24), what = op(type) + " " + (stmt != null ? stmt : cursor);
		try {
			switch (type) {
			case PREPARE:
				what += " " + cut(sql(m, s));
				return prepare(m, s, stmt, sql(m, s));
			case DESCRIBE:
				return describe(m, stmt(stmt), DESCRIBE);
			case OPEN:
				return open(m, s, cursor, stmt(stmt));
			case FETCH:
				return fetch(m, cursor);
			case CLOSE:
				Cursor c = cursors.remove(cursor);
				if (c != null)
					c.rs.close();
				return reply(m, 0, null, 0, 0, null);
			case EXEC:
				return exec(m, s, stmt(stmt));
			case DYNEXEC:
			case EXECIMMED:
				String sql = sql(m, s);
				what = op(type) + " " + cut(sql);
				return immediate(m, sql);
			case Xa.START: case Xa.PREPARE: case Xa.COMMIT: case Xa.FORGET: case Xa.END: case Xa.ROLLBACK:
				return xa.request(m, s, type);
			default:
				throw new SQLException("request type " + type + " not supported", "HY000", -1);
			}
		} catch (RuntimeException e) {
			server.log(peer + " " + what + " SQLCODE -901: " + e);
			return reply(m, -901, String.valueOf(e), 0, 0, null);
		} catch (SQLException e) {
			int code = sqlcode(e);
			String text = code == -514 || code == -501 ? e.getMessage() : message(e);
			server.log(peer + " " + what + " SQLCODE " + code + ": " + text);
			return reply(m, code, text, 0, 0, null);
		}
	}

	private Stmt stmt(String name) throws SQLException {
		Stmt st = stmts.get(name);
		if (st == null)
			throw new SQLException(String.valueOf(name), "26000", -514);
		return st;
	}

	private byte[] prepare(byte[] m, int s, String name, String sql) throws SQLException {
		Stmt old = stmts.remove(name);
		if (old != null) {
			cursors.values().removeIf(c -> c.st == old);
			old.ps.close();
		}
		Stmt st = new Stmt();
		st.name = name;
		st.ps = conn.prepareStatement(sql);
		try {
			ResultSetMetaData md = st.ps.getMetaData();
			int n = md == null ? 0 : md.getColumnCount();
			st.cols = new int[n][];
			st.names = new String[n];
			st.updatable = n > 0;
			for (int i = 1; i <= n; i++) {
				st.cols[i - 1] = Wire.type(md.getColumnType(i), md.getPrecision(i), md.getScale(i),
						md.isNullable(i) != ResultSetMetaData.columnNoNulls);
				st.names[i - 1] = md.getColumnLabel(i);
				String t = md.getTableName(i).isEmpty() ? "" : md.getSchemaName(i) + "." + md.getTableName(i);
				if (i == 1)
					st.table = t;
				if (t.isEmpty() || !t.equals(st.table)) {
					st.table = null;
					st.updatable = false;
				}
				if (!md.getColumnLabel(i).equals(md.getColumnName(i)))
					st.updatable = false;
			}
			ParameterMetaData pm = st.ps.getParameterMetaData();
			st.jdbcTypes = new int[pm.getParameterCount()];
			st.modes = new int[st.jdbcTypes.length];
			st.params = Wire.params(pm, st.jdbcTypes, st.modes);
			Calls.describe(conn, st, sql); // a CALL: parameters as SYSIBM.SYSPARMS declares them
		} catch (SQLException e) {
			st.ps.close();
			throw e;
		}
		stmts.put(name, st);
		server.log(peer + " PREPARE " + name + " " + cut(sql) + " SQLCODE 0" + (st.updatable ? " (updatable " + st.table + ")" : ""));
		return describe(m, st, PREPARE);
	}

	/** PREPARE/DESCRIBE reply: the table in szMsgSrcName, iMsgUCommand 255 when updatable. */
	private byte[] describe(byte[] m, Stmt st, int type) {
		byte[] r = reply(m, 0, null, 0, 0, Wire.describe(type, st.cols, st.names, st.params, st.modes, cp));
		byte[] src = (st.table == null ? "        " : st.table).getBytes(cp);
		Arrays.fill(r, 92, 124, (byte) 0);
		System.arraycopy(src, 0, r, 92, Math.min(32, src.length));
		putInt(r, 40, st.updatable ? UPDATABLE : type);
		return r;
	}

	/** OPEN (v2 layout: max rows at section byte 7, isolation at 18). */
	private byte[] open(byte[] m, int s, String cursor, Stmt st) throws SQLException {
		Cursor old = cursors.remove(cursor);
		if (old != null)
			old.rs.close();
		int maxRows = getInt(m, s + 7), iso = getShort(m, s + 18);
		if ((iso == 1 || iso == 2 || iso == 4 || iso == 8) && iso != conn.getTransactionIsolation()) {
			isolation = iso;
			if (!h2().hasPendingTransaction()) // H2 commits when the isolation changes
				isolation();
		}
		args(m, s, st);
		st.ps.setMaxRows(Math.max(0, maxRows));
		running = st.ps;
		Cursor c = new Cursor();
		c.st = st;
		c.rs = st.ps.executeQuery();
		cursors.put(cursor, c);
		server.log(peer + " OPEN " + cursor + " " + st.name + " SQLCODE 0");
		return reply(m, 0, null, 0, 0, null);
	}

	/** FETCH: as many row records as fit the client's buffer; the last batch is flagged, then SQLCODE 100. */
	private byte[] fetch(byte[] m, String cursor) throws SQLException {
		Cursor c = cursors.get(cursor);
		if (c == null)
			throw new SQLException(String.valueOf(cursor), "24501", -501);
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		int k = 0;
		while (!c.ended && SQLCS + rows.size() < maxBuf) {
			if (!c.rs.next()) {
				c.ended = true;
				break;
			}
			rows.writeBytes(Wire.row(c.rs, c.st.cols, cp, host));
			k++;
		}
		if (k == 0)
			return reply(m, 100, null, 0, 0, null);
		byte[] r = reply(m, 0, null, 0, k, rows.toByteArray());
		if (c.ended)
			putInt(r, 36, 1); // last in chain
		return r;
	}

	/** EXEC: the update count in sqlerrd[2]. */
	private byte[] exec(byte[] m, int s, Stmt st) throws SQLException {
		args(m, s, st);
		running = st.ps;
		if (st.call)
			return Calls.exec(this, m, st);
		int count = st.ps.execute() ? 0 : Math.max(0, st.ps.getUpdateCount());
		server.log(peer + " EXEC " + st.name + " SQLCODE 0, " + count + " rows");
		return reply(m, 0, null, count, 0, null);
	}

	/** DYNEXEC COMMIT/ROLLBACK, or any SQL text run at once. */
	private byte[] immediate(byte[] m, String sql) throws SQLException {
		int count = 0;
		if (sql.trim().equalsIgnoreCase("COMMIT")) {
			conn.commit();
			isolation();
		} else if (sql.trim().equalsIgnoreCase("ROLLBACK")) {
			conn.rollback();
			isolation();
		} else
			try (Statement st = conn.createStatement()) {
				running = st;
				count = st.execute(sql) ? 0 : Math.max(0, st.getUpdateCount());
			}
		server.log(peer + " " + cut(sql.trim()) + " SQLCODE 0");
		return reply(m, 0, null, count, 0, null);
	}

	/** Applies the isolation level of the last OPEN (deferred to the end of a transaction). */
	private void isolation() throws SQLException {
		if (isolation != 0)
			conn.setTransactionIsolation(isolation);
		isolation = 0;
	}

	private void args(byte[] m, int s, Stmt st) throws SQLException {
		int args = getInt(m, s + 40);
		st.ps.clearParameters();
		if (args != 0)
			Wire.params(m, s + 4 + args, st.ps, st.jdbcTypes, cp);
	}

	/** A reply: the request's MsgHdr and CSHdr, one SQLCA, k records, the SQLCS section. */
	byte[] reply(byte[] m, int sqlcode, String token, int count, int k, byte[] sqlcs) {
		int l = sqlcs == null ? 0 : sqlcs.length;
		byte[] r = new byte[SQLCS + l];
		System.arraycopy(m, 0, r, 0, 348);
		putInt(r, 0, r.length);
		putInt(r, 32, 64);
		putInt(r, 36, 3);
		putInt(r, 40, m[getInt(m, 52) + 4]);
		putInt(r, 44, 260);
		putInt(r, 48, 224);
		putInt(r, 52, SQLCS);
		putInt(r, 56, l);
		putInt(r, 260 + 16, l);
		putInt(r, 260 + 52, k);
		System.arraycopy("SQLCA   ".getBytes(cp), 0, r, 348, 8);
		putInt(r, 348 + 8, 136);
		putInt(r, 348 + 12, sqlcode);
		if (token != null) {
			byte[] t = token.replace('\0', ' ').getBytes(cp);
			int n = Math.min(t.length, 68);
			r[348 + 16] = (byte) (n >> 8);
			r[348 + 17] = (byte) n;
			System.arraycopy(t, 0, r, 348 + 18, n);
		}
		putInt(r, 348 + 104, count);
		if (sqlcs != null)
			System.arraycopy(sqlcs, 0, r, SQLCS, l);
		return r;
	}

	/** DB2-style SQLCODE of an H2 error (notes/sqlcodes.md). */
	static int sqlcode(SQLException e) {
		switch (e.getErrorCode()) {
		case -501: case -514: return e.getErrorCode();
		case 42000: case 42001: return -104;
		case 42102: case 42103: case 42104: case 90079: return -204;
		case 42122: return -206;
		case 22001: return -302;
		case 23502: return -407;
		case 22018: return -420;
		case 90022: return -440;
		case 23503: case 23506: return -530;
		case 90096: return -551;
		case 23505: return -803;
		case 40001: case 50200: return -911;
		case 57014: return -952;
		}
		String state = String.valueOf(e.getSQLState());
		return state.equals("42501") ? -551 : state.equals("HYT00") ? -911 : state.equals("57014") ? -952 : -901;
	}

	/** The H2 message without the statement text and the error number. */
	static String message(SQLException e) {
		String t = String.valueOf(e.getMessage());
		int i = t.indexOf("; SQL statement:");
		return (i < 0 ? t : t.substring(0, i)).replaceAll(" \\[[0-9-]+\\]$", "");
	}

	private String name(byte[] m, int s, int lenAt, int offAt) {
		if (getShort(m, s + lenAt) == 0)
			return null;
		int at = s + 4 + getInt(m, s + offAt);
		return new String(m, at + 2, getShort(m, at), cp);
	}

	/** The SQL text: short length, or int length when stmtLen is -1 (LONG_STMT). */
	private String sql(byte[] m, int s) {
		int len = getShort(m, s + 18), at = s + 4 + getInt(m, s + 28);
		if (len == -1)
			return new String(m, at + 4, getInt(m, at), cp);
		return len == 0 ? "" : new String(m, at + 2, getShort(m, at) & 0xFFFF, cp);
	}

	/** A fixed-width string field, cut at the first 0x00, trailing blanks removed. */
	static String text(byte[] b, int off, int len, Charset c) {
		int n = 0;
		while (n < len && b[off + n] != 0)
			n++;
		return new String(b, off, n, c).stripTrailing();
	}

	private static String cut(String sql) {
		return sql.length() <= 200 ? sql : sql.substring(0, 200) + "...";
	}

	private static String op(int type) {
		String[] ops = { "?", "DYNEXEC", "CLOSE", "DESCRIBE", "EXECIMMED", "EXEC", "FETCH", "OPEN", "PREPARE" };
		return type > 0 && type < ops.length ? ops[type] : "REQUEST " + type;
	}
}
