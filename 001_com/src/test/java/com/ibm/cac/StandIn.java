package com.ibm.cac;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.velronix.standin.dataserver.DataServer;

/** The data server stand-in for the driver's tests: started in this JVM on free loopback ports, with the sample data source CACSAMP.
 *  A test class that extends it gets a server of its own, started before its tests and closed after them. */
public class StandIn {
	public static final String USER = "CACUSER", PASSWORD = "CACPWD";
	protected static DataServer server;

	@BeforeAll
	static void startServer() throws Exception {
		server = start();
	}

	@AfterAll
	static void closeServer() {
		server.close();
	}

	static {
		try {
			// Loading the driver class lets DriverManager find it for jdbc:cac URLs; if it is
			// absent, the class fails to initialize and so does every test that uses it.
			Class.forName("com.ibm.cac.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** A data server of its own; settings given as name, value pairs go over the sample ones. */
	public static DataServer start(String... settings) throws Exception {
		Properties p = new Properties();
		// Set first, so a "port" among the settings replaces it; 0 lets the server take a free
		// port, read back with getPort.
		p.setProperty("port", "0");
		// Settings come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < settings.length; i += 2)
			p.setProperty(settings[i], settings[i + 1]);
		return DataServer.start(p);
	}

	/** jdbc:cac:CACSAMP:tcp/127.0.0.1/port followed by the options given (":NAME=value..."). */
	public static String url(DataServer server, String options) {
		return "jdbc:cac:CACSAMP:tcp/127.0.0.1/" + server.getPort() + options;
	}

	public static Properties account() {
		Properties p = new Properties();
		p.setProperty("user", USER);
		p.setProperty("password", PASSWORD);
		return p;
	}

	public static Connection connect(DataServer server, String options) throws SQLException {
		return DriverManager.getConnection(url(server, options), account());
	}
}
