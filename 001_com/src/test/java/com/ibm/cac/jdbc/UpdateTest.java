/*
 * Changes rows through plain statements, updatable result sets, batches and transactions. rows
 * prints a table as slash-joined lines sorted by the first column and closes what it opens, and
 * the tests compare that text with the expected contents. A shared connection from connect serves
 * most tests; the transaction test opens its own sessions, including one to a server it shuts down
 * mid-transaction.
 */
package com.ibm.cac.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.velronix.standin.dataserver.DataServer;

import com.ibm.cac.StandIn;

/** Changing rows, batches and transactions, each test on a table of its own. */
class UpdateTest extends StandIn {
	/**
	 * Shared connection, in autocommit mode, opened in connect and closed in disconnect.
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

	/** The rows of a table as "col1/col2/..." lines in key order. */
	static String rows(Connection c, String table) throws SQLException {
		StringBuilder b = new StringBuilder();
		Statement st = c.createStatement();
		// ORDER BY 1 sorts by the first column, the key of every table used here, so the text is
		// stable.
		ResultSet rs = st.executeQuery("SELECT * FROM " + table + " ORDER BY 1");
		while (rs.next()) {
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				b.append(i > 1 ? "/" : "").append(rs.getString(i));
			b.append('\n');
		}
		rs.close();
		st.close();
		return b.toString();
	}

	@Test
	void updatesAndDdlReturnTheirCounts() throws Exception {
		Statement st = conn.createStatement();
		// DDL reports a count of 0, and a three-row VALUES list reports 3.
		assertEquals(0, st.executeUpdate("CREATE TABLE CAC.J5 (ID INTEGER NOT NULL PRIMARY KEY, TXT VARCHAR(20))"));
		assertEquals(3, st.executeUpdate("INSERT INTO CAC.J5 VALUES (1, 'one'), (2, 'two'), (3, 'three')"));
		assertEquals(2, st.executeUpdate("UPDATE CAC.J5 SET TXT = 'many' WHERE ID > 1"));
		// execute returns false for a DELETE, and the count is then read from getUpdateCount.
		assertFalse(st.execute("DELETE FROM CAC.J5 WHERE ID = 3"));
		assertEquals(1, st.getUpdateCount());
		assertFalse(st.execute("UPDATE CAC.J5 SET TXT = 'one' WHERE ID = 1", new int[] { 1 })); // no result set
		assertFalse(st.execute("UPDATE CAC.J5 SET TXT = 'one' WHERE ID = 1", new String[] { "ID" }));
		// Inserting key 1 again breaks the primary key and gives SQLCODE -803 with the constraint
		// message.
		SQLException e = assertThrows(SQLException.class, () -> st.executeUpdate("INSERT INTO CAC.J5 VALUES (1, 'again')"));
		assertEquals(-803, e.getErrorCode());
		assertTrue(e.getMessage().startsWith("An inserted or updated value is invalid because the index constraint"), e.getMessage());
		try (Connection other = StandIn.connect(server, "")) { // autocommit: the other session sees the changes
			assertEquals("1/one\n2/many\n", rows(other, "CAC.J5"));
		}
		st.close();
		st.close(); // a second close does nothing
	}

	@Test
	void updatableResultSetUpdatesInsertsAndDeletes() throws Exception {
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE CAC.J4 (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(20), QTY SMALLINT)");
		st.executeUpdate("INSERT INTO CAC.J4 VALUES (1, 'pen', 5), (2, 'ink', 9), (3, 'nib', 1)");
		st.close();
		// getConcurrency below confirms that the result set kept CONCUR_UPDATABLE.
		Statement up = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		ResultSet rs = up.executeQuery("SELECT ID, NAME, QTY FROM CAC.J4");
		assertEquals(ResultSet.CONCUR_UPDATABLE, rs.getConcurrency());
		assertTrue(rs.next());
		// Row 1 gets a new NAME by label and QTY by index, written together by updateRow.
		rs.updateString("NAME", "quill");
		rs.updateShort(3, (short) 6);
		rs.updateRow();
		assertTrue(rs.next());
		// Row 2, ink, is deleted in place.
		rs.deleteRow();
		// On the insert row all three columns are set before insertRow adds ID 4.
		rs.moveToInsertRow();
		rs.updateInt(1, 4);
		rs.updateString(2, "ruler");
		rs.updateShort(3, (short) 2);
		rs.insertRow();
		rs.close();
		up.close();
		// Row 1 changed, row 2 gone, row 4 added.
		assertEquals("1/quill/6\n3/nib/1\n4/ruler/2\n", rows(conn, "CAC.J4"));
	}

	@Test
	void batchesRunTwiceOnTheSameStatement() throws Exception {
		Statement st = conn.createStatement();
		st.executeUpdate("CREATE TABLE CAC.J7 (ID INTEGER NOT NULL PRIMARY KEY, N INTEGER)");
		st.addBatch("INSERT INTO CAC.J7 VALUES (1, 10)");
		st.addBatch("UPDATE CAC.J7 SET N = 11");
		// Each statement reports one row, and the batch is then empty, so the next addBatch starts
		// a new one.
		assertArrayEquals(new int[] { 1, 1 }, st.executeBatch());
		st.addBatch("INSERT INTO CAC.J7 VALUES (2, 20)"); // a second batch
		st.addBatch("SELECT N FROM CAC.J7"); // a SELECT ends the batch
		// Only the INSERT's count comes back.
		assertArrayEquals(new int[] { 1 }, st.executeBatch());

		PreparedStatement ps = conn.prepareStatement("INSERT INTO CAC.J7 VALUES (?, ?)");
		ps.setInt(1, 3);
		ps.setInt(2, 30);
		// Each addBatch saves the current parameter values; the later setInt calls do not change a
		// saved set.
		ps.addBatch();
		ps.setInt(1, 4);
		ps.setNull(2, Types.INTEGER);
		ps.addBatch();
		// Rows 3 and 4 go in, row 4 with a NULL N.
		assertArrayEquals(new int[] { 1, 1 }, ps.executeBatch());
		ps.setInt(1, 5);
		ps.setInt(2, 50);
		ps.addBatch();
		ps.setInt(1, 6);
		ps.setObject(2, 60); // setObject goes into the batch too
		ps.addBatch();
		assertArrayEquals(new int[] { 1, 1 }, ps.executeBatch());
		ps.close();
		st.close();
		// Row 1 shows the UPDATE's 11; the SELECT in the second batch changed nothing.
		assertEquals("1/11\n2/20\n3/30\n4/null\n5/50\n6/60\n", rows(conn, "CAC.J7"));
	}

	@Test
	void transactionsCommitAndRollBack() throws Exception {
		try (Connection c = StandIn.connect(server, "")) {
			c.createStatement().executeUpdate("CREATE TABLE CAC.J8 (ID INTEGER NOT NULL PRIMARY KEY)");
			// With autocommit off, each insert stays pending until rollback or commit.
			c.setAutoCommit(false);
			c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
			assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
			Statement st = c.createStatement();
			st.executeUpdate("INSERT INTO CAC.J8 VALUES (1)");
			c.rollback();
			// The same connection sees no row after the rollback.
			assertEquals("", rows(c, "CAC.J8"));
			st.executeUpdate("INSERT INTO CAC.J8 VALUES (2)");
			c.commit();
			st.close();
			assertTrue(st.isClosed());
		}
		// The shared connection sees the committed row 2, not the rolled-back 1.
		assertEquals("2\n", rows(conn, "CAC.J8"));

		// commit and rollback after the server has gone end in an SQLException
		DataServer gone = StandIn.start();
		// This server is started just for this test and closed while the connection is still open.
		Connection c = StandIn.connect(gone, "");
		c.setAutoCommit(false);
		ResultSet rs = c.createStatement().executeQuery("SELECT DEPTNO FROM CAC.DEPARTMENT");
		assertTrue(rs.next());
		// Closing the server after a row is read leaves c with an open transaction and no server
		// to answer.
		gone.close();
		assertThrows(SQLException.class, c::commit);
		assertThrows(SQLException.class, c::rollback);
	}
}
