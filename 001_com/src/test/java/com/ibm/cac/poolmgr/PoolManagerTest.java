package com.ibm.cac.poolmgr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.cac.StandIn;

/** The pool manager: jdbc:cac:poolmgr:<DS>:tcp/<host>/<port> through com.ibm.cac.poolmgr.Driver. */
class PoolManagerTest extends StandIn {
	/**
	 * Loading the driver class registers it, so DriverManager.getConnection below can resolve
	 * jdbc:cac:poolmgr URLs.
	 */
	@BeforeAll
	static void loadDriver() throws Exception {
		Class.forName("com.ibm.cac.poolmgr.Driver");
	}

	/**
	 * Runs one query to prove the connection still works; the sample table holds 3 departments,
	 * which every caller asserts.
	 */
	static int count(Connection c) throws Exception {
		ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM CAC.DEPARTMENT");
		assertTrue(rs.next());
		int n = rs.getInt(1);
		rs.close();
		return n;
	}

	@Test
	void connectionsAreHandedBackAndReused() throws Exception {
		String url = "jdbc:cac:poolmgr:CACSAMP:tcp/127.0.0.1/" + server.getPort();
		Driver d = new Driver(); // before the first connect
		assertEquals(1, d.getMajorVersion());
		// With no info given, the driver reports no connection properties, even before any
		// connect.
		assertEquals(0, d.getPropertyInfo(url, null).length);
		Connection c1 = DriverManager.getConnection(url, StandIn.account());
		assertEquals(3, count(c1));
		Connection c2 = DriverManager.getConnection(url, StandIn.account()); // c1 is in use: a new one
		assertNotSame(c1, c2);
		c1.close();
		Properties wrong = StandIn.account();
		wrong.setProperty("password", "WRONG"); // a free connection is not handed to other credentials
		assertThrows(SQLException.class, () -> DriverManager.getConnection(url, wrong));
		Connection c3 = DriverManager.getConnection(url, StandIn.account());
		assertSame(c1, c3); // handed back, reused
		assertEquals(3, count(c3));
		// a pooled connection whose physical connection was closed is dropped, not handed out again
		c3.unwrap(com.ibm.cac.jdbc.Connection.class).close();
		assertTrue(c3.isClosed());
		c3.close();
		Connection c4 = DriverManager.getConnection(url, StandIn.account());
		assertNotSame(c3, c4);
		assertEquals(3, count(c4));
		c4.close();
		c2.close();
	}
}
