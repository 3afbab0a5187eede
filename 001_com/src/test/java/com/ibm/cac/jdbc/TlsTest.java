/*
 * Starts a server with a TLS port, using a key pair that keytool makes in a temporary directory.
 * The test checks that ENABLETLS=true connects through that port but not through the plain one.
 * The trust store properties are set only after the stores exist, so the server certificate is
 * trusted when the first TLS connection is made.
 */
package com.ibm.cac.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.velronix.standin.dataserver.DataServer;

import com.ibm.cac.StandIn;

/** TLS: the JVM's default SSL socket factory is made once, so every TLS use of the tests is in this class. */
class TlsTest {
	/**
	 * JUnit fills this static directory before BeforeAll runs and deletes it after the class.
	 */
	@TempDir
	static Path dir;
	static DataServer server;

	static void keytool(String... args) throws Exception {
		// The keytool path comes first, then the given arguments.
		String[] cmd = new String[args.length + 1];
		cmd[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps keytool from blocking on a full pipe; the output
		// becomes the failure message.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
	}

	@BeforeAll
	static void start() throws Exception {
		String ks = dir.resolve("dataserver.p12").toString(), cer = dir.resolve("dataserver.cer").toString(),
				ts = dir.resolve("trust.p12").toString();
		keytool("-genkeypair", "-alias", "dataserver", "-keyalg", "EC", "-validity", "2",
				"-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
				"-keystore", ks, "-storepass", "changeit");
		// The certificate is exported and imported into a separate trust store, which holds no
		// private key.
		keytool("-exportcert", "-alias", "dataserver", "-keystore", ks, "-storepass", "changeit", "-file", cer);
		keytool("-importcert", "-noprompt", "-alias", "dataserver", "-file", cer, "-storetype", "PKCS12",
				"-keystore", ts, "-storepass", "changeit");
		// The server gets the key store built above.
		server = StandIn.start("tls.port", "0", "tls.keystore", ks, "tls.keystore.password", "changeit");
		System.setProperty("javax.net.ssl.trustStore", ts);
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	@AfterAll
	static void stop() {
		server.close();
	}

	@Test
	void enableTlsConnectsToTheTlsPort() throws Exception {
		String url = "jdbc:cac:CACSAMP:tcp/127.0.0.1/" + server.getTlsPort() + ":ENABLETLS=true";
		try (Connection c = DriverManager.getConnection(url, StandIn.account())) {
			assertEquals("Accounting", ConnectTest.dept10(c));
		}
		// the plain port speaks no TLS
		SQLException e = assertThrows(SQLException.class, () -> StandIn.connect(server, ":ENABLETLS=true"));
		assertEquals("Unable to connect to the data server.", e.getMessage());
	}
}
