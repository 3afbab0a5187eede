/*
 * Round-trips each data source class through its JNDI Reference and ObjectFactory, then runs XA
 * two-phase commit on two branches. setUp fills the host, port, database and account of a local
 * DataSource or ConnectionPoolDataSource for this server; each rebuilt object must have the same
 * class and read department 10. The XA test inserts through two XAConnections under separate Xids.
 * A third, READ_COMMITTED session checks that nothing shows after prepare; then one branch is
 * committed and the other rolled back. Last, an XA connection with user and password reaches a
 * Cp1047 host.
 */
package com.ibm.cac.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;

import javax.naming.Referenceable;
import javax.sql.PooledConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.Test;
import org.velronix.standin.dataserver.DataServer;

import com.ibm.cac.StandIn;

/** Data sources through JNDI and XA two-phase commit. */
class JndiXaTest extends StandIn {
	/**
	 * Record components named like Xid's getters become its accessor methods, so the record
	 * implements Xid with no bodies.
	 */
	record TestXid(int getFormatId, byte[] getGlobalTransactionId, byte[] getBranchQualifier) implements Xid {
	}

	static <T> T setUp(T ds) {
		String port = String.valueOf(server.getPort());
		// An argument that is not a DataSource is cast to ConnectionPoolDataSource, so a class of
		// neither kind fails with ClassCastException; the same object is returned for chaining.
		if (ds instanceof DataSource d) {
			d.setServerName("127.0.0.1");
			d.setPortNumber(port);
			d.setDatabaseName("CACSAMP");
			d.setUser(StandIn.USER);
			d.setPassword(StandIn.PASSWORD);
		} else {
			ConnectionPoolDataSource d = (ConnectionPoolDataSource) ds;
			d.setServerName("127.0.0.1");
			d.setPortNumber(port);
			d.setDatabaseName("CACSAMP");
			d.setUser(StandIn.USER);
			d.setPassword(StandIn.PASSWORD);
		}
		return ds;
	}

	@Test
	void everyDataSourceComesBackThroughJndiAndConnects() throws Exception {
		// This one is filled through a URL rather than through setUp.
		com.privitra.jdbc.DataSource byUrl = new com.privitra.jdbc.DataSource();
		byUrl.setURL(StandIn.url(server, ""));
		byUrl.setUser(StandIn.USER);
		byUrl.setPassword(StandIn.PASSWORD);
		Referenceable[] sources = { setUp(new DataSource()), setUp(new ConnectionPoolDataSource()), setUp(new XADataSource()), byUrl,
				setUp(new com.privitra.jdbc.ConnectionPoolDataSource()), setUp(new com.privitra.jdbc.XADataSource()) };
		for (Referenceable ds : sources) {
			// getObjectInstance receives only the Reference; name, context and environment are
			// null.
			Object back = new ObjectFactory().getObjectInstance(ds.getReference(), null, null, null);
			assertEquals(ds.getClass(), back.getClass());
			// The XA test comes before the pool test, so an XA source is opened through
			// getXAConnection even if it is also a pool source; anything else is used as a
			// DataSource below.
			PooledConnection pc = back instanceof XADataSource x ? x.getXAConnection()
					: back instanceof ConnectionPoolDataSource p ? p.getPooledConnection() : null;
			try (java.sql.Connection c = pc != null ? pc.getConnection() : ((DataSource) back).getConnection();
					ResultSet rs = c.createStatement().executeQuery("SELECT DEPTNAME FROM CAC.DEPARTMENT WHERE DEPTNO = 10")) {
				rs.next();
				assertEquals("Accounting", rs.getString(1), back.getClass().getName());
			}
			// The PooledConnection outlives the handle closed by the try, so it is closed on its
			// own.
			if (pc != null)
				pc.close();
		}
	}

	static String depts(java.sql.Connection c) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Only rows above 90, the 91 and 92 rows this test inserts; the numbers are concatenated,
		// so a single row 91 gives "91".
		try (ResultSet rs = c.createStatement().executeQuery("SELECT DEPTNO FROM CAC.DEPARTMENT WHERE DEPTNO > 90")) {
			while (rs.next())
				sb.append(rs.getInt(1));
		}
		return sb.toString();
	}

	@Test
	void oneBranchCommitsInTwoPhasesAnotherRollsBack() throws Exception {
		XADataSource ds = setUp(new XADataSource());
		// One XAConnection from the no-argument form and one with explicit credentials.
		javax.sql.XAConnection one = ds.getXAConnection(), two = ds.getXAConnection(StandIn.USER, StandIn.PASSWORD);
		XAResource a = one.getXAResource(), b = two.getXAResource();
		// Different global ids with the same branch qualifier, so x and y are separate
		// transactions.
		Xid x = new TestXid(1, "GTRID-1".getBytes(), "B1".getBytes()), y = new TestXid(1, "GTRID-2".getBytes(), "B1".getBytes());
		try (java.sql.Connection check = StandIn.connect(server, "")) {
			// READ_COMMITTED means this session sees only committed rows, so depts shows what
			// commit and rollback did.
			check.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
			a.start(x, XAResource.TMNOFLAGS);
			one.getConnection().createStatement().executeUpdate("INSERT INTO CAC.DEPARTMENT VALUES (91, 'XA one', NULL)");
			a.end(x, XAResource.TMSUCCESS);
			b.start(y, XAResource.TMNOFLAGS);
			two.getConnection().createStatement().executeUpdate("INSERT INTO CAC.DEPARTMENT VALUES (92, 'XA two', NULL)");
			b.end(y, XAResource.TMSUCCESS);
			assertEquals(XAResource.XA_OK, a.prepare(x));
			assertEquals(XAResource.XA_OK, b.prepare(y));
			// After both prepares, neither insert is visible yet.
			assertEquals("", depts(check));
			a.commit(x, false);
			b.rollback(y);
			// Only branch x's row 91 remains after committing x and rolling back y.
			assertEquals("91", depts(check));
			// Once y is rolled back its Xid is unknown to the resource, so a commit reports
			// XAER_NOTA.
			assertEquals(XAException.XAER_NOTA, assertThrows(XAException.class, () -> b.commit(y, false)).errorCode);
		}
		one.close();
		two.close();

		DataServer host1047 = StandIn.start("codepage", "Cp1047"); // the code page with user and password too
		try {
			XADataSource cp = setUp(new XADataSource());
			// setUp used the main server's port; this replaces it with the Cp1047 host's port.
			cp.setPortNumber(String.valueOf(host1047.getPort()));
			cp.setCodepage("Cp1047");
			javax.sql.XAConnection xc = cp.getXAConnection(StandIn.USER, StandIn.PASSWORD);
			ResultSet rs = xc.getConnection().createStatement().executeQuery("SELECT ASCII('[') FROM SYSIBM.SYSDUMMY1");
			assertTrue(rs.next());
			assertEquals(91, rs.getInt(1));
			xc.close();
		} finally {
			host1047.close();
		}
	}
}
