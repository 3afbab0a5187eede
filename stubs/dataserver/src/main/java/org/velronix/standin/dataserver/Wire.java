// Stand-in for the Classic data server: encodings of the SQL service (SQLDA, row records, parameters; notes/protocol.md §3.5-3.8).
package org.velronix.standin.dataserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

final class Wire {
	static final int DATE = 384, TIME = 388, TIMESTAMP = 392, VARCHAR = 448, CHAR = 452, LONGVARCHAR = 456,
			FLOAT = 480, DECIMAL = 484, INTEGER = 496, SMALLINT = 500, VARBINARY = 908, BINARY = 912, NULL = 0x2000;
	static final int MAXLEN = 32767;

	private Wire() {
	}

	static int getInt(byte[] b, int off) {
		return ByteBuffer.wrap(b).getInt(off);
	}

	static int getShort(byte[] b, int off) {
		return ByteBuffer.wrap(b).getShort(off);
	}

	static void putInt(byte[] b, int off, int v) {
		ByteBuffer.wrap(b).putInt(off, v);
	}

	static int round4(int n) {
		return (n + 3) & ~3;
	}

	/** The wire type {code, sqllen} of a JDBC type; code even = NOT NULL. */
	static int[] type(int jdbc, int prec, int scale, boolean nullable) {
		int len = Math.min(Math.max(prec, 1), MAXLEN), code;
		switch (jdbc) {
		case Types.CHAR:
		case Types.NCHAR:
			code = prec <= 254 ? CHAR : prec <= MAXLEN ? VARCHAR : LONGVARCHAR;
			break;
		case Types.VARCHAR:
		case Types.NVARCHAR:
		case Types.LONGVARCHAR:
		case Types.LONGNVARCHAR:
		case Types.CLOB:
		case Types.NCLOB:
			code = prec <= MAXLEN ? VARCHAR : LONGVARCHAR;
			break;
		case Types.INTEGER:
			code = INTEGER;
			len = 4;
			break;
		case Types.SMALLINT:
		case Types.TINYINT:
		case Types.BOOLEAN:
		case Types.BIT:
			code = SMALLINT;
			len = 2;
			break;
		case Types.BIGINT:
			code = DECIMAL;
			len = 19 << 8;
			break;
		case Types.DECIMAL:
		case Types.NUMERIC:
			int p = Math.min(Math.max(prec, 1), 31);
			code = DECIMAL;
			len = (p << 8) | Math.min(Math.max(scale, 0), p);
			break;
		case Types.REAL:
			code = FLOAT;
			len = 4;
			break;
		case Types.FLOAT:
		case Types.DOUBLE:
			code = FLOAT;
			len = 8;
			break;
		case Types.DATE:
			code = DATE;
			len = 10;
			break;
		case Types.TIME:
			code = TIME;
			len = 8;
			break;
		case Types.TIMESTAMP:
			code = TIMESTAMP;
			len = 26;
			break;
		case Types.BINARY:
			code = prec <= MAXLEN ? BINARY : VARBINARY;
			break;
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BLOB:
			code = VARBINARY;
			break;
		default: // anything else travels as text
			code = VARCHAR;
			len = prec > 0 ? len : 254;
		}
		return new int[] { nullable ? code | 1 : code, len };
	}

	/** The SQLCS section of a PREPARE/DESCRIBE reply: column SQLDA, then the parameter SQLDA at rowOffset (§3.7). */
	static byte[] describe(int msgtype, int[][] cols, String[] names, int[][] params, int[] modes, Charset cp) {
		String[] pnames = new String[params.length];
		for (int i = 0; i < pnames.length; i++)
			pnames[i] = "P" + (i + 1);
		ByteBuffer b = ByteBuffer.allocate(44 + 4 + sqldaSize(names, cp) + 4 + sqldaSize(pnames, cp) + 4);
		sqlda(b, 44 + 4, cols, null, names, cp);
		int p = round4(b.position());
		sqlda(b, p, params, modes, pnames, cp);
		int len = round4(b.position());
		// rowOffset counts from byte 4 of the section
		b.putInt(0, len - 4).put(4, (byte) msgtype).putInt(32, p - 4);
		return java.util.Arrays.copyOf(b.array(), len);
	}

	private static int sqldaSize(String[] names, Charset cp) {
		int n = 16 + 16 * names.length;
		for (String s : names)
			n += 2 + name(s, cp).length;
		return n;
	}

	private static byte[] name(String s, Charset cp) {
		byte[] b = s.getBytes(cp);
		return b.length > 127 ? java.util.Arrays.copyOf(b, 127) : b;
	}

	/** One SQLDA at base: header, SQLVARs, name records; name offsets relative to base (the client adds the prefix). */
	private static void sqlda(ByteBuffer b, int base, int[][] vars, int[] modes, String[] names, Charset cp) {
		int n = vars.length, off = 16 + 16 * n;
		b.position(base);
		b.putInt(0).putInt(16).putInt(16 + 16 * n).putShort((short) n).putShort((short) n);
		for (int i = 0; i < n; i++) {
			byte[] nm = name(names[i], cp);
			b.putShort((short) vars[i][0]).putShort((short) vars[i][1]);
			b.putInt(modes == null ? 0 : modes[i]).putInt(off).putInt(0);
			b.put(base + off + 1, (byte) nm.length);
			b.put(base + off + 2, nm);
			off += 2 + nm.length;
		}
		b.position(base + off);
	}

	/** One row record (44-byte SQLCSHdr + ROWOBJ, §3.8) of the current row of rs. */
	static byte[] row(ResultSet rs, int[][] cols, Charset cp, Charset host) throws SQLException {
		int n = cols.length, sqldabc = round4(12 + 6 * n), off = sqldabc;
		int[] types = new int[n], lens = new int[n], offs = new int[n];
		byte[][] data = new byte[n][];
		for (int i = 0; i < n; i++) {
			int code = cols[i][0] & ~1, len = cols[i][1];
			byte[] d = value(rs, i + 1, code, len, cp, host);
			if (rs.wasNull() || d == null) {
				types[i] = code | 1 | NULL;
			} else {
				types[i] = code;
				data[i] = d;
				lens[i] = code == FLOAT || code == DECIMAL ? len : code == INTEGER || code == SMALLINT ? 4 : d.length;
			}
			offs[i] = off;
			off = round4(off + size(types[i], lens[i]));
		}
		int recLen = 44 + 4 + off + 4;
		ByteBuffer b = ByteBuffer.allocate(recLen);
		b.putInt(recLen - 4).put((byte) 6);
		b.position(44);
		b.putInt(4 + off).putInt(0).putInt(sqldabc).putShort((short) n).putShort((short) n);
		for (int i = 0; i < n; i++) {
			b.putShort((short) types[i]).putShort((short) lens[i]).putShort((short) offs[i]);
			if (data[i] != null)
				b.put(44 + 4 + offs[i], data[i]);
		}
		return b.array();
	}

	/** The client's size rule for the room of a column (ROWOBJ.recv). */
	private static int size(int type, int len) {
		switch (type) {
		case 464: case 465: case 472: case 473:
			return 4 + 2 * len;
		case 468: case 469:
			return 2 + 2 * len;
		case FLOAT: case FLOAT + 1:
			return 28;
		case DECIMAL: case DECIMAL + 1: case 504: case 505:
			return ((len >> 8) + 2) / 2;
		default:
			return len;
		}
	}

	private static byte[] value(ResultSet rs, int i, int code, int len, Charset cp, Charset host) throws SQLException {
		switch (code) {
		case INTEGER:
		case SMALLINT:
			return ByteBuffer.allocate(4).putInt(rs.getInt(i)).array();
		case FLOAT:
			String d = len == 4 ? String.valueOf(rs.getFloat(i)) : String.valueOf(rs.getDouble(i));
			return ("(" + d + ")\0").getBytes(host);
		case DECIMAL:
			BigDecimal v = rs.getBigDecimal(i);
			return v == null ? null : packed(v, len >> 8, len & 0xFF);
		case BINARY:
		case VARBINARY:
			byte[] b = rs.getBytes(i);
			return b == null || b.length <= 0xFFFF ? b : java.util.Arrays.copyOf(b, 0xFFFF);
		case DATE:
			LocalDate ld = rs.getObject(i, LocalDate.class);
			return ld == null ? null : ld.toString().getBytes(cp);
		case TIME:
			LocalTime lt = rs.getObject(i, LocalTime.class);
			return lt == null ? null : String.format("%02d:%02d:%02d", lt.getHour(), lt.getMinute(), lt.getSecond()).getBytes(cp);
		case TIMESTAMP:
			LocalDateTime t = rs.getObject(i, LocalDateTime.class);
			return t == null ? null : String.format("%04d-%02d-%02d-%02d.%02d.%02d.%06d", t.getYear(), t.getMonthValue(),
					t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond(), t.getNano() / 1000).getBytes(cp);
		default:
			String s = rs.getString(i);
			if (s == null)
				return null;
			byte[] c = s.getBytes(cp);
			return c.length <= 0xFFFF ? c : java.util.Arrays.copyOf(c, 0xFFFF);
		}
	}

	/** Packed decimal of precision p and scale s: odd number of digit nibbles, sign nibble C/D last. */
	static byte[] packed(BigDecimal v, int p, int s) throws SQLException {
		String digits = v.setScale(s, RoundingMode.HALF_UP).unscaledValue().abs().toString();
		if (digits.length() > p)
			throw new SQLException("value " + v + " does not fit DECIMAL(" + p + "," + s + ")", "22003", 22003);
		byte[] b = new byte[(p + 2) / 2];
		int nib = b.length * 2 - 1;
		digits = "0".repeat(nib - digits.length()) + digits;
		for (int j = 0; j < nib; j++)
			b[j / 2] |= (byte) ((digits.charAt(j) - '0') << (j % 2 == 0 ? 4 : 0));
		b[b.length - 1] |= v.signum() < 0 ? 0x0D : 0x0C;
		return b;
	}

	/** Sets the parameters of the request ROWOBJ at r (§3.5-3.6) on ps. */
	static void params(byte[] m, int r, PreparedStatement ps, int[] jdbcTypes, Charset cp) throws SQLException {
		int totalbc = getInt(m, r), n = getShort(m, r + 10);
		ps.clearParameters();
		for (int i = 0; i < n; i++) {
			int c = r + 12 + 6 * i, type = getShort(m, c) & 0xFFFF, off = getShort(m, c + 4) & 0xFFFF;
			int end = i + 1 < n ? getShort(m, c + 6 + 4) & 0xFFFF : totalbc, at = r + off, len = end - off;
			int target = i < jdbcTypes.length ? jdbcTypes[i] : Types.VARCHAR;
			if ((type & NULL) != 0 && (type & 1) != 0) {
				ps.setNull(i + 1, target);
				continue;
			}
			switch (type & ~1) {
			case INTEGER:
				ps.setInt(i + 1, getInt(m, at));
				break;
			case SMALLINT:
				ps.setInt(i + 1, getShort(m, at));
				break;
			case FLOAT:
				String t = new String(m, at, len, cp);
				t = t.substring(t.indexOf('(') + 1, t.indexOf(')'));
				if (target == Types.DOUBLE || target == Types.FLOAT || target == Types.REAL)
					ps.setDouble(i + 1, Double.parseDouble(t));
				else
					try {
						ps.setBigDecimal(i + 1, new BigDecimal(t));
					} catch (NumberFormatException e) {
						ps.setDouble(i + 1, Double.parseDouble(t));
					}
				break;
			case BINARY:
			case VARBINARY:
				ps.setBytes(i + 1, java.util.Arrays.copyOfRange(m, at, at + len));
				break;
			default:
				ps.setString(i + 1, new String(m, at, len, cp));
			}
		}
	}

	/** Wire types and modes (1 OUT, 2 IN, 3 INOUT) of the parameters; JDBC types into jdbcTypes. */
	static int[][] params(ParameterMetaData pm, int[] jdbcTypes, int[] modes) throws SQLException {
		int[][] p = new int[jdbcTypes.length][];
		for (int i = 0; i < p.length; i++) {
			jdbcTypes[i] = pm.getParameterType(i + 1);
			p[i] = type(jdbcTypes[i], pm.getPrecision(i + 1), pm.getScale(i + 1), true);
			int mode = pm.getParameterMode(i + 1);
			modes[i] = mode == ParameterMetaData.parameterModeOut ? 1 : mode == ParameterMetaData.parameterModeInOut ? 3 : 2;
		}
		return p;
	}
}
