package com.ibm.cac.cacapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.ibm.cac.StandIn;

/** Operator commands (Operator, OperCmd) and the log monitor (LogMon) against the stand-in's OPER and LOG services. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class OperLogTest extends StandIn {
	static String port;

	@BeforeAll
	static void port() {
		port = String.valueOf(server.getPort());
	}

	static Process java(String main) throws IOException {
		// Merging stderr into stdout lets one read capture all output, and the child never blocks
		// on an unread error pipe.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), main, "127.0.0.1", port).redirectErrorStream(true).start();
	}

	@Test
	void operatorListsTheUsersOfLiveConnections() throws Exception {
		// The connection stays open while the operator runs, so "display,users" has a live user to
		// list.
		try (Connection c = StandIn.connect(server, "")) {
			Process p = java("com.ibm.cac.cacapi.Operator");
			p.getOutputStream().write("display,users\nquit\n".getBytes());
			p.getOutputStream().close();
			String out = new String(p.getInputStream().readAllBytes());
			assertEquals(0, p.waitFor(), out);
			// (?s) lets the dots span line breaks, and \r? accepts either line ending from the
			// child.
			assertTrue(out.matches("(?s).*\nss USER +DATASOURCE +CLIENT\r?\nCACUSER +CACSAMP +127\\.0\\.0\\.1:.*Quitting Operator!.*"), out);
			p = java("com.ibm.cac.cacapi.Operator"); // the end of the input ends it, after a last line without newline
			p.getOutputStream().write("display,services".getBytes());
			p.getOutputStream().close();
			out = new String(p.getInputStream().readAllBytes());
			assertEquals(0, p.waitFor(), out);
			assertTrue(out.contains("\nss SERVICE"), out);
		}
	}

	@Test
	void operCmdNamesAnUnknownCommandAndGoesOn() throws Exception {
		OperCmd op = new OperCmd();
		op.Connect("127.0.0.1", port, "unused", "unused");
		try {
			assertEquals("Unknown operator command DISPLAY,QUERIES (known: DISPLAY,USERS, DISPLAY,SERVICES)",
					op.getData("DISPLAY,QUERIES"));
			// The same session still answers after the unknown command, which is the "goes on"
			// this test checks.
			assertTrue(op.getData("DISPLAY,SERVICES").matches("SERVICE +USERS\r?\nCACSAMP +\\d+"));
		} finally {
			op.close();
		}
	}

	@Test
	void logMonPrintsTheStatementsOfOtherConnections() throws Exception {
		Process p = java("com.ibm.cac.cacapi.LogMon");
		try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			// Statements are issued only after the monitor reports its connection, so their log
			// lines cannot be missed.
			until(out, "log monitor connected");
			try (Connection c = StandIn.connect(server, ""); Statement st = c.createStatement()) {
				st.executeUpdate("UPDATE CAC.DEPARTMENT SET LOCATION = 'X' WHERE DEPTNO = -1");
				assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM CAC.NOTABLE"));
			}
			// until consumes lines as it searches, so the texts must be awaited in the order the
			// monitor prints them.
			until(out, "bound to CACSAMP as CACUSER");
			until(out, "UPDATE CAC.DEPARTMENT SET LOCATION = 'X' WHERE DEPTNO = -1 SQLCODE 0");
			until(out, "CAC.NOTABLE SQLCODE -204");
		} finally {
			// Destroying the child in finally ends it even when an expectation fails.
			p.destroy();
		}
	}

	/**
	 * Reads until a line starts with "ss " and contains the text, and fails if the output ends
	 * first.
	 */
	static void until(BufferedReader out, String text) throws IOException {
		for (String l; (l = out.readLine()) != null;)
			if (l.startsWith("ss ") && l.contains(text))
				return;
		fail(text);
	}
}
