// Stand-in for the Classic data server: CALL of a stored procedure (an H2 alias whose parameters SYSIBM.SYSPARMS declares), and the sample procedures.
package org.velronix.standin.dataserver;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.h2.tools.SimpleResultSet;

/**
 * A procedure with OUT or INOUT parameters returns one row holding the value of every parameter in order; it goes
 * back in the EXEC reply as one row record. A procedure without returns its result set: the EXEC reply says so with
 * sqlerrd[2] = -1 and the client reads it with DESCRIBE and FETCH on the statement's cursor.
 */
public final class Calls {
	private static final Pattern CALL = Pattern.compile("\\s*CALL\\s+(?:(\\w+)\\.)?(\\w+)\\s*\\(.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private Calls() {
	}

	/** PREPARE of a CALL: no columns; types and modes (1 OUT, 2 IN, 3 INOUT) of the parameters from SYSIBM.SYSPARMS when it declares them all. */
	static void describe(Connection conn, SqlSession.Stmt st, String sql) throws SQLException {
		Matcher mt = CALL.matcher(sql);
		if (!mt.matches())
			return;
		st.call = true;
		st.cols = new int[0][];
		st.names = new String[0];
		st.table = null;
		st.updatable = false;
		List<int[]> types = new ArrayList<>();
		List<Integer> jdbc = new ArrayList<>(), modes = new ArrayList<>();
		try (PreparedStatement ps = conn.prepareStatement("SELECT ROWTYPE, TYPENAME, LENGTH, SCALE FROM SYSIBM.SYSPARMS"
				+ " WHERE SCHEMA = ? AND NAME = ? AND ROUTINETYPE = 'P' ORDER BY ORDINAL")) {
			ps.setString(1, mt.group(1) == null ? conn.getSchema() : mt.group(1).toUpperCase());
			ps.setString(2, mt.group(2).toUpperCase());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				jdbc.add(JDBCType.valueOf(rs.getString(2).trim()).getVendorTypeNumber());
				types.add(Wire.type(jdbc.get(jdbc.size() - 1), rs.getInt(3), rs.getInt(4), true));
				modes.add("OPB".indexOf(rs.getString(1)) + 1);
			}
		}
		if (types.size() != st.params.length)
			return;
		for (int i = 0; i < st.params.length; i++) {
			st.params[i] = types.get(i);
			st.jdbcTypes[i] = jdbc.get(i);
			st.modes[i] = modes.get(i);
		}
	}

	/** EXEC of a CALL, after its parameters are set. */
	static byte[] exec(SqlSession s, byte[] m, SqlSession.Stmt st) throws SQLException {
		ResultSet rs = st.ps.execute() ? st.ps.getResultSet() : null;
		boolean out = false;
		for (int mode : st.modes)
			out |= mode != 2;
		s.server.log(s.peer + " EXEC " + st.name + " SQLCODE 0" + (rs == null ? "" : out ? ", output parameters" : ", a result set"));
		if (rs == null)
			return s.reply(m, 0, null, 0, 0, null);
		if (out)
			try (rs) {
				rs.next();
				return s.reply(m, 0, null, 0, 1, Wire.row(rs, st.params, s.cp, s.host));
			}
		ResultSetMetaData md = rs.getMetaData();
		st.cols = new int[md.getColumnCount()][];
		st.names = new String[st.cols.length];
		for (int i = 1; i <= st.cols.length; i++) {
			st.cols[i - 1] = Wire.type(md.getColumnType(i), md.getPrecision(i), md.getScale(i), md.isNullable(i) != ResultSetMetaData.columnNoNulls);
			st.names[i - 1] = md.getColumnLabel(i);
		}
		SqlSession.Cursor c = new SqlSession.Cursor();
		c.st = st;
		c.rs = rs;
		c = s.cursors.put(SqlSession.text(m, 260 + 56, 32, Charset.forName("Cp500")), c); // the CSHdr's cursor name, always in Cp500
		if (c != null)
			c.rs.close();
		return s.reply(m, 0, null, -1, 0, null);
	}

	/** CAC.RAISE(IN EMPNO CHAR(6), IN PCT DECIMAL(5,2), OUT NEWSALARY DECIMAL(9,2), OUT NAME VARCHAR(30)): raises a salary by PCT percent. */
	public static ResultSet raise(Connection conn, String empno, BigDecimal pct, BigDecimal newsalary, String name) throws SQLException {
		SimpleResultSet r = new SimpleResultSet();
		r.addColumn("EMPNO", Types.CHAR, 6, 0);
		r.addColumn("PCT", Types.DECIMAL, 5, 2);
		r.addColumn("NEWSALARY", Types.DECIMAL, 9, 2);
		r.addColumn("NAME", Types.VARCHAR, 30, 0);
		if (!conn.getMetaData().getURL().equals("jdbc:columnlist:connection")) // else H2 asks for the columns only
			try (PreparedStatement ps = conn.prepareStatement(
					"SELECT SALARY, NAME FROM FINAL TABLE (UPDATE CAC.EMPLOYEE SET SALARY = SALARY * (100 + ?) / 100 WHERE EMPNO = ?)")) {
				ps.setBigDecimal(1, pct);
				ps.setString(2, empno);
				ResultSet rs = ps.executeQuery();
				boolean found = rs.next();
				r.addRow(empno, pct, found ? rs.getBigDecimal(1) : null, found ? rs.getString(2) : null);
			}
		return r;
	}

	/** CAC.DEPTEMPS(IN DEPTNO SMALLINT): the employees of a department, as a result set. */
	public static ResultSet deptemps(Connection conn, Integer deptno) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("SELECT EMPNO, NAME, SALARY FROM CAC.EMPLOYEE WHERE DEPTNO = ? ORDER BY EMPNO");
		ps.setObject(1, deptno);
		return ps.executeQuery();
	}
}
