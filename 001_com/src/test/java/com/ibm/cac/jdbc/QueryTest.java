/*
 * Reads rows, runs prepared statements and applies statement controls over one connection shared
 * by the whole class, opened in connect before any test and closed in disconnect after all of
 * them. Values of the sample EMPLOYEE and DEPARTMENT rows are compared by index and by name,
 * including NULL handling through wasNull. The prepared statement test inserts row E900 and
 * deletes it before it ends, so the other tests see the original rows whichever runs first. The
 * cancel and timeout checks open connections of their own.
 */
package com.ibm.cac.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.cac.StandIn;

/** Reading rows, prepared statements and statement controls against the data server stand-in. */
class QueryTest extends StandIn {
	/**
	 * Set once in connect and shared by every test of the class.
	 */
	static Connection conn;

	@BeforeAll
	static void connect() throws Exception {
		conn = StandIn.connect(server, "");
	}

	@AfterAll
	static void disconnect() throws Exception {
		conn.close();
	}

	@Test
	void queryReadsEveryTypeByIndexAndByName() throws Exception {
		Statement st = conn.createStatement();
		// ORDER BY EMPNO fixes the row order that the position checks below rely on.
		ResultSet rs = st.executeQuery("SELECT EMPNO, NAME, DEPTNO, AGE, SALARY, BONUS FROM CAC.EMPLOYEE ORDER BY EMPNO");
		ResultSetMetaData md = rs.getMetaData();
		assertEquals(6, md.getColumnCount());
		assertEquals("SALARY", md.getColumnName(5));
		// Expected JDBC types in select-list order, checked one by one against getColumnType.
		int[] types = { Types.CHAR, Types.VARCHAR, Types.SMALLINT, Types.INTEGER, Types.DECIMAL, Types.DOUBLE };
		for (int i = 0; i < types.length; i++)
			assertEquals(types[i], md.getColumnType(i + 1), md.getColumnName(i + 1));
		assertTrue(rs.next());
		assertEquals(1, rs.getRow());
		assertEquals("E001  ", rs.getString(1));
		assertEquals("Alice Smith", rs.getString("NAME"));
		assertEquals(10, rs.getShort("DEPTNO"));
		assertEquals(41, rs.getInt(4));
		assertEquals(new BigDecimal("5200.50"), rs.getBigDecimal("SALARY"));
		assertEquals(1500.25, rs.getDouble("BONUS"));
		// Skips row 2 to land on row 3, whose AGE is NULL and whose salary and bonus are negative.
		assertTrue(rs.next() && rs.next());
		assertEquals(3, rs.getRow());
		// A NULL INTEGER reads as 0, and only wasNull tells it apart from a stored 0.
		assertEquals(0, rs.getInt("AGE"));
		assertTrue(rs.wasNull());
		assertEquals(new BigDecimal("-12.75"), rs.getBigDecimal(5));
		// wasNull reflects only the last get, so a non-null read clears it.
		assertFalse(rs.wasNull());
		assertEquals(-2500.0, rs.getDouble(6));
		// An unknown column label raises SQLException rather than returning null.
		SQLException e = assertThrows(SQLException.class, () -> rs.getString("NOSUCH"));
		assertTrue(e.getMessage().startsWith("No such column"), e.getMessage());
		assertTrue(rs.next());
		// The fourth row's DEPTNO is NULL, and getString returns null for it.
		assertTrue(rs.getString("DEPTNO") == null && rs.wasNull());
		assertFalse(rs.next());
		rs.close();
		st.close();
	}

	@Test
	void sqlErrorCarriesTheSqlcodeAndTheServersMessage() throws Exception {
		Statement st = conn.createStatement();
		SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("SELECT NOCOLUMN FROM CAC.DEPARTMENT"));
		// The server's SQLCODE travels as the exception's error code, and its message names the
		// missing column.
		assertEquals(-206, e.getErrorCode());
		assertTrue(e.getMessage().startsWith("Column \"NOCOLUMN\" not found") && e.getMessage().contains("is not a column of"),
				e.getMessage());
		st.close();
	}

	@Test
	void scrollableResultSetMovesBothWays() throws Exception {
		// The scrolling calls below need a scrollable result set type.
		Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = st.executeQuery("SELECT DEPTNO, DEPTNAME FROM CAC.DEPARTMENT ORDER BY DEPTNO");
		// Three departments in DEPTNO order, with Sales last.
		assertTrue(rs.last());
		assertEquals(3, rs.getRow());
		assertEquals("Sales", rs.getString(2));
		assertTrue(rs.first());
		assertEquals(10, rs.getInt(1));
		assertTrue(rs.absolute(2));
		assertEquals("Research", rs.getString("DEPTNAME"));
		// previous from row 2 goes back to row 1.
		assertTrue(rs.previous());
		assertEquals(1, rs.getRow());
		// afterLast puts the cursor past row 3, so previous lands on the last row, DEPTNO 30.
		rs.afterLast();
		assertTrue(rs.previous());
		assertEquals(30, rs.getInt(1));
		// absolute past the last row returns false, since only three rows exist.
		assertFalse(rs.absolute(4));
		rs.close();
		st.close();
	}

	@Test
	void preparedStatementsQueryAndUpdate() throws Exception {
		PreparedStatement q = conn.prepareStatement("SELECT NAME, SALARY, BADGE FROM CAC.EMPLOYEE WHERE DEPTNO = ? AND SALARY > ?");
		// Parameter metadata is available before any value is bound; parameter 2 takes the
		// DECIMAL(9,2) of SALARY.
		ParameterMetaData pm = q.getParameterMetaData();
		assertEquals(2, pm.getParameterCount());
		assertEquals(Types.DECIMAL, pm.getParameterType(2));
		assertEquals(9, pm.getPrecision(2));
		assertEquals(2, pm.getScale(2));
		q.setShort(1, (short) 20);
		q.setBigDecimal(2, new BigDecimal("0"));
		// Only one row of department 20 has SALARY above 0.
		ResultSet rs = q.executeQuery();
		assertTrue(rs.next());
		assertEquals("Bob Jones", rs.getString(1));
		assertFalse(rs.next());
		rs.close();
		assertEquals(3, q.getMetaData().getColumnCount()); // no result set until the next execution
		assertEquals("SALARY", q.getMetaData().getColumnName(2));

		PreparedStatement ins = conn.prepareStatement(
				"INSERT INTO CAC.EMPLOYEE (EMPNO, NAME, DEPTNO, AGE, SALARY, BONUS, BADGE) VALUES (?, ?, ?, ?, ?, ?, ?)");
		// E900 is a key the sample rows do not use; it is deleted at the end of this test.
		ins.setString(1, "E900");
		ins.setString(2, "Eve Prepared");
		ins.setInt(3, 30);
		// AGE is bound as a typed NULL.
		ins.setNull(4, Types.INTEGER);
		ins.setBigDecimal(5, new BigDecimal("1234.56"));
		ins.setDouble(6, 0.125);
		// 0xFE needs a cast because it exceeds byte's range; the bytes must come back unchanged
		// through BADGE.
		ins.setBytes(7, new byte[] { 1, 2, (byte) 0xFE });
		assertEquals(1, ins.executeUpdate());
		// Reusing q with department 30 and SALARY above 1000 finds the new row first.
		q.setInt(1, 30);
		q.setBigDecimal(2, new BigDecimal("1000"));
		rs = q.executeQuery();
		assertTrue(rs.next());
		assertEquals("Eve Prepared", rs.getString("NAME"));
		assertEquals(new BigDecimal("1234.56"), rs.getBigDecimal(2));
		assertArrayEquals(new byte[] { 1, 2, (byte) 0xFE }, rs.getBytes(3));
		rs.close();
		q.setInt(1, 30);
		q.setLong(2, -3_000_000_000L); // a long beyond the int range keeps its value
		rs = q.executeQuery();
		// Cast to int, -3000000000 would become 1294967296, and the E900 salary of 1234.56 would
		// no longer pass.
		assertTrue(rs.next());
		rs.close();
		PreparedStatement del = conn.prepareStatement("DELETE FROM CAC.EMPLOYEE WHERE EMPNO = ?");
		del.setString(1, "E900");
		// The delete reports exactly one row, which restores the sample data for the other tests.
		assertEquals(1, del.executeUpdate());
		del.close();
		ins.close();
		q.close();
	}

	@Test
	void statementControls() throws Exception {
		Statement st = conn.createStatement();
		// setMaxRows(2) caps the result at two rows however many employees exist.
		st.setMaxRows(2);
		ResultSet rs = st.executeQuery("SELECT EMPNO FROM CAC.EMPLOYEE");
		assertTrue(rs.next() && rs.next());
		assertFalse(rs.next());
		rs.close();
		st.close();

		// cancel: the driver interrupts the statement's thread 10 s after sending the cancel, so that thread is a worker
		String sleep = "SELECT CAC.SLEEP(5000) FROM CAC.DEPARTMENT WHERE DEPTNO = 10";
		// A single-thread executor runs both submits in order on the same thread.
		ExecutorService worker = Executors.newSingleThreadExecutor();
		try (Connection c = StandIn.connect(server, "")) {
			Statement slow = worker.submit(() -> c.createStatement()).get();
			Future<ResultSet> run = worker.submit(() -> slow.executeQuery(sleep));
			Thread.sleep(1000); // the OPEN is running
			slow.cancel();
			// The SQLException arrives wrapped in the ExecutionException from Future.get.
			SQLException e = (SQLException) assertThrows(ExecutionException.class, run::get).getCause();
			assertEquals(-952, e.getErrorCode());
			assertTrue(e.getMessage().startsWith("Processing was interrupted by a cancel request"), e.getMessage());
		} finally {
			// shutdown lets the worker finish and end even when an assert fails.
			worker.shutdown();
		}

		// A response timeout of 300MS, far below the sleep argument, makes the driver raise its
		// own timeout message.
		try (Connection c = StandIn.connect(server, ":RESPONSETIMEOUT=300MS")) {
			SQLException e = assertThrows(SQLException.class, () -> c.createStatement().executeQuery(sleep.replace("5000", "3000")));
			assertEquals("Timeout waiting for a response from the data server.", e.getMessage());
		}
	}
}
