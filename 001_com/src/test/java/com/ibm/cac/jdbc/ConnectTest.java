/*
 * Opens sessions to the sample data source by several routes and checks each one through dept10,
 * which reads the name of department 10. DriverManager and a directly made Driver connect by URL.
 * The local DataSource takes server, port, database and credentials through separate setters,
 * while the other package's DataSource takes a URL. The pooled route hands out logical handles
 * over one physical connection and reports each close to a listener. Failed connects are checked
 * by message text, and tracing by what reaches the DriverManager log writer and System.out.
 */
package com.ibm.cac.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.jupiter.api.Test;
import org.velronix.standin.dataserver.DataServer;

import com.ibm.cac.StandIn;

/** Connecting through DriverManager, DataSource, ConnectionPoolDataSource, and tracing. */
class ConnectTest extends StandIn {
	/** The name of department 10 read through c. */
	static String dept10(Connection c) throws SQLException {
		ResultSet rs = c.createStatement().executeQuery("SELECT DEPTNAME FROM CAC.DEPARTMENT WHERE DEPTNO = 10");
		// assertTrue fails the calling test if department 10 is absent, so callers can compare the
		// returned name directly.
		assertTrue(rs.next());
		String s = rs.getString(1);
		rs.close();
		return s;
	}

	@Test
	void connectAndClose() throws Exception {
		// Loading the class by name runs its static initializer, the usual JDBC way a driver
		// registers itself with DriverManager.
		Class.forName("com.privitra.jdbc.Driver");
		Connection c = DriverManager.getConnection(StandIn.url(server, ""), StandIn.account());
		assertEquals("Accounting", dept10(c));
		assertFalse(c.isClosed());
		c.close();
		assertTrue(c.isClosed());
		// Asks the driver that DriverManager picks for this URL which connection properties it
		// knows, passing no properties of its own.
		for (DriverPropertyInfo p : DriverManager.getDriver(StandIn.url(server, "")).getPropertyInfo(StandIn.url(server, ""), new Properties()))
			assertTrue(p.name.length() > 0); // no empty slots
		// Same query through a Driver instance used directly, without DriverManager.
		c = new com.privitra.jdbc.Driver().connect(StandIn.url(server, ""), StandIn.account());
		assertEquals("Accounting", dept10(c));
		c.close();

		// CODEPAGE chooses the host code page: brackets are 0xAD/0xBD in Cp1047 but 0x4A/0x5A in Cp500
		DataServer host1047 = StandIn.start("codepage", "Cp1047");
		try (Connection c1047 = StandIn.connect(host1047, ":CODEPAGE=Cp1047")) {
			// The bracket travels to the host and back: getString must give '[' again, and
			// ASCII('[') must give 91, so both directions use the same code page.
			ResultSet rs = c1047.createStatement().executeQuery("SELECT '[' || DEPTNAME || ']', ASCII('[') FROM CAC.DEPARTMENT WHERE DEPTNO = 10");
			assertTrue(rs.next());
			assertEquals("[Accounting]", rs.getString(1));
			assertEquals(91, rs.getInt(2));
		} finally {
			host1047.close();
		}
	}

	@Test
	void connectErrorsComeFromTheMessageCatalog() {
		// A URL holding only the data source name, with no tcp/host/port part, is rejected with
		// the catalog text.
		SQLException e = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:cac:CACSAMP", StandIn.account()));
		assertEquals("Invalid URL.", e.getMessage());
		// The unknown data source NOSUCHDS and, next, a wrong password both give the same text, so
		// the two cases cannot be told apart by message.
		e = assertThrows(SQLException.class, () -> DriverManager.getConnection(
				"jdbc:cac:NOSUCHDS:tcp/127.0.0.1/" + server.getPort(), StandIn.account()));
		assertEquals("The data server rejected the session.", e.getMessage());
		Properties wrong = StandIn.account();
		wrong.setProperty("password", "WRONG");
		e = assertThrows(SQLException.class, () -> DriverManager.getConnection(StandIn.url(server, ""), wrong));
		assertEquals("The data server rejected the session.", e.getMessage());
	}

	@Test
	void dataSourcesConnect() throws Exception {
		DataSource ds = new DataSource();
		ds.setServerName("127.0.0.1");
		// The port is passed as a String.
		ds.setPortNumber(String.valueOf(server.getPort()));
		ds.setDatabaseName("CACSAMP");
		ds.setUser(StandIn.USER);
		ds.setPassword(StandIn.PASSWORD);
		ds.setCodepage("Cp500");
		try (Connection c = ds.getConnection()) {
			assertEquals("Accounting", dept10(c));
		}
		ds.setPassword(null); // a user without a password binds as PUBLIC
		// Both the no-argument getConnection and getConnection(user, null) bind with a null
		// password.
		try (Connection c = ds.getConnection(); Connection c2 = ds.getConnection(StandIn.USER, null)) {
			assertEquals("Accounting", dept10(c));
			assertEquals("Accounting", dept10(c2));
		}
		// The other package's DataSource gets only a URL and takes the credentials on each call.
		com.privitra.jdbc.DataSource pds = new com.privitra.jdbc.DataSource();
		pds.setURL(StandIn.url(server, ""));
		try (Connection c = pds.getConnection(StandIn.USER, StandIn.PASSWORD)) {
			assertEquals("Accounting", dept10(c));
		}
	}

	@Test
	void pooledConnectionHandsOutHandlesAndReportsTheirClose() throws Exception {
		com.privitra.jdbc.ConnectionPoolDataSource cpds = new com.privitra.jdbc.ConnectionPoolDataSource();
		cpds.setServerName("127.0.0.1");
		cpds.setPortNumber(String.valueOf(server.getPort()));
		cpds.setDatabaseName("CACSAMP");
		// No user is set on the pool source yet, so both user and password are passed here.
		PooledConnection pc = cpds.getPooledConnection(StandIn.USER, StandIn.PASSWORD);
		List<ConnectionEvent> closed = new ArrayList<>();
		// Only close events are collected; error events are ignored.
		pc.addConnectionEventListener(new ConnectionEventListener() {
			public void connectionClosed(ConnectionEvent event) {
				closed.add(event);
			}

			public void connectionErrorOccurred(ConnectionEvent event) {
			}
		});
		Connection h1 = pc.getConnection();
		assertInstanceOf(ConnectionHandle.class, h1);
		assertEquals("Accounting", dept10(h1));
		h1.close();
		h1.close(); // closed once
		assertEquals(1, closed.size());
		assertTrue(h1.isClosed());
		// The event's source is the PooledConnection, not the handle h1.
		assertSame(pc, closed.get(0).getSource());
		Connection h2 = pc.getConnection(); // the same physical connection, reused
		assertNotSame(h1, h2);
		assertEquals("Accounting", dept10(h2));
		h2.close();
		// Each handle's close adds one event, so two handles give two.
		assertEquals(2, closed.size());
		pc.close();
		cpds.setUser(StandIn.USER); // a user without a password binds as PUBLIC
		// Both the no-argument form, which uses the user set just above, and an explicit null
		// password must give a working connection; each PooledConnection is closed after one
		// query.
		for (PooledConnection p : new PooledConnection[] { cpds.getPooledConnection(), cpds.getPooledConnection(StandIn.USER, null) }) {
			assertEquals("Accounting", dept10(p.getConnection()));
			p.close();
		}
	}

	@Test
	void traceGoesToTheLogWriterAndFromLevel8ToStdout() throws Exception {
		StringWriter log = new StringWriter();
		PrintStream stdout = System.out;
		// System.out is swapped for this buffer so the level-8 output can be read back.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DriverManager.setLogWriter(new PrintWriter(log, true));
		try {
			System.setOut(new PrintStream(out, true));
			try (Connection c = StandIn.connect(server, ":TRACELEVEL=6")) {
				PreparedStatement ps = c.prepareStatement("SELECT DEPTNAME FROM CAC.DEPARTMENT WHERE LOCATION = ?");
				// A NULL parameter matches no row, so the query is empty; what counts is the trace
				// this run writes.
				ps.setNull(1, Types.CHAR);
				assertFalse(ps.executeQuery().next());
			}
			assertTrue(log.toString().contains("Entered : SQLSetParam"), log.toString());
			// At level 6 the TypeInfo lines must not reach System.out.
			assertFalse(out.toString().contains("TypeInfo=<"), out.toString());
			try (Connection c = StandIn.connect(server, ":TRACELEVEL=8")) {
				assertEquals("Accounting", dept10(c));
			}
			// At level 8 the method entry of executeQuery appears in the captured System.out.
			assertTrue(out.toString().contains("Entered: executeQuery()"), out.toString());
		} finally {
			StandIn.connect(server, ":TRACELEVEL=0").close(); // the trace level is JVM-wide
			// Restoring System.out and the log writer keeps later tests' output out of these
			// buffers.
			System.setOut(stdout);
			DriverManager.setLogWriter(null);
		}
	}
}
