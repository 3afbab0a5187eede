/*
 * Connects through the mqs form of the URL instead of tcp. The server is started with mq.port 0,
 * so its broker binds a free port, and the test passes that port to the client through the
 * com.ibm.mq.port system property before connecting. Calling StandIn.start initializes StandIn,
 * whose static block loads the driver before DriverManager is used. The property is cleared in
 * @AfterAll so that later tests in the same JVM do not see it.
 */
package com.ibm.cac.cacapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cac.StandIn;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.velronix.standin.dataserver.DataServer;

/** The mqs URL, through VciMQ and the com.ibm.mq stand-in, to the data server stand-in's broker. */
class VciMQTest {
	/**
	 * The URL carries a host but no port, and the port is set separately through the system
	 * property.
	 */
	static final String URL = "jdbc:cac:CACSAMP:mqs/LQM/MODEL/QM/CAC.SERVER/127.0.0.1/CHANNEL";
	static DataServer server;

	@BeforeAll
	static void start() throws Exception {
		server = StandIn.start("mq.port", "0");
	}

	@AfterAll
	static void stop() {
		System.clearProperty("com.ibm.mq.port");
		server.close();
	}

	@Test
	void queriesAndUpdatesOverMq() throws Exception {
		System.setProperty("com.ibm.mq.port", String.valueOf(server.getMqPort()));
		try (Connection c = DriverManager.getConnection(URL, StandIn.account()); Statement st = c.createStatement()) {
			// The update runs first, so the SELECT that follows must already see AGE 36.
			assertEquals(1, st.executeUpdate("UPDATE CAC.EMPLOYEE SET AGE = 36 WHERE EMPNO = 'E002'"));
			ResultSet rs = st.executeQuery("SELECT EMPNO, NAME, AGE FROM CAC.EMPLOYEE WHERE DEPTNO = 20 ORDER BY EMPNO");
			assertTrue(rs.next());
			assertEquals("Bob Jones", rs.getString("NAME"));
			assertEquals(36, rs.getInt(3));
			assertTrue(rs.next());
			// CHAR(6) comes back padded with blanks to six characters.
			assertEquals("E003  ", rs.getString(1)); // CHAR(6)
			assertFalse(rs.next());
		}
		// no broker on the port: the transport's connect error
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The socket is closed when the try ends, leaving a port number with no listener for
			// the next connect.
			System.setProperty("com.ibm.mq.port", String.valueOf(closed.getLocalPort()));
		}
		assertEquals(1245188, assertThrows(SQLException.class, () -> DriverManager.getConnection(URL, StandIn.account())).getErrorCode());
	}
}
