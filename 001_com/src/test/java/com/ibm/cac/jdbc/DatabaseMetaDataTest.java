/*
 * Checks the driver's DatabaseMetaData against the sample catalog and runs CacPrimaryKeys in a
 * separate JVM. rows turns a result set into one string per row from the chosen column numbers and
 * closes it, so most checks compare whole lists. The first test walks tables, columns, keys,
 * indexes, schemas, types and procedures, then the fixed product answers; the second reads the
 * child process's merged output.
 */
package com.ibm.cac.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.cac.StandIn;

/** Catalog metadata of the sample data source (the stand-in's SYSIBM catalog), and the program CacPrimaryKeys. */
class DatabaseMetaDataTest extends StandIn {
	/** The rows of rs, each as its columns' strings joined by blanks. */
	static List<String> rows(ResultSet rs, int... cols) throws SQLException {
		List<String> l = new ArrayList<>();
		while (rs.next()) {
			String row = "";
			for (int c : cols)
				row += (row.isEmpty() ? "" : " ") + rs.getString(c);
			l.add(row);
		}
		rs.close();
		return l;
	}

	@Test
	void catalogCallsAndFixedAnswers() throws Exception {
		try (Connection con = StandIn.connect(server, "")) {
			DatabaseMetaData md = con.getMetaData();
			// Columns 2, 3 and 4 are TABLE_SCHEM, TABLE_NAME and TABLE_TYPE, giving lines such as
			// CAC DEPARTMENT TABLE.
			assertEquals(List.of("CAC DEPARTMENT TABLE", "CAC EMPLOYEE TABLE"), rows(md.getTables(null, "CAC", "%", new String[] { "TABLE" }), 2, 3, 4));
			ResultSet rs = md.getColumns(null, "CAC", "EMPLOYEE", "SAL%");
			assertTrue(rs.next());
			assertEquals(Types.DECIMAL, rs.getInt("DATA_TYPE"));
			assertEquals("DECIMAL", rs.getString("TYPE_NAME"));
			assertEquals(9, rs.getInt("COLUMN_SIZE"));
			assertEquals(2, rs.getInt("DECIMAL_DIGITS"));
			assertEquals("YES", rs.getString("IS_NULLABLE"));
			// Column 5 of getColumns is DATA_TYPE, whose declared Java class must be Integer.
			assertEquals(Integer.class, Class.forName(rs.getMetaData().getColumnClassName(5)));
			rs.close();
			// Columns 3, 4 and 5 are TABLE_NAME, COLUMN_NAME and KEY_SEQ.
			assertEquals(List.of("EMPLOYEE EMPNO 1"), rows(md.getPrimaryKeys(null, "CAC", "EMPLOYEE"), 3, 4, 5));
			List<String> indexes = new ArrayList<>();
			// getIndexInfo runs once with unique false and once with true, and each line starts
			// with that flag so the two runs can be told apart.
			for (boolean unique : new boolean[] { false, true }) {
				rs = md.getIndexInfo(null, "CAC", "EMPLOYEE", unique, false);
				while (rs.next())
					indexes.add(unique + " " + rs.getString("INDEX_NAME") + " " + rs.getString("COLUMN_NAME") + " " + rs.getBoolean("NON_UNIQUE"));
				rs.close();
			}
			assertTrue(indexes.contains("false EMPLOYEE_DEPTNO DEPTNO true"), indexes.toString());
			// The unique run gives exactly one index, named PRIMARY_KEY_ plus word characters, on
			// EMPNO.
			assertEquals(1, indexes.stream().filter(i -> i.startsWith("true")).count(), indexes.toString());
			assertTrue(indexes.stream().anyMatch(i -> i.matches("true PRIMARY_KEY_\\w+ EMPNO false")), indexes.toString());
			rs = md.getSchemas();
			assertEquals(Types.CHAR, rs.getMetaData().getColumnType(1));
			assertEquals(Types.CHAR, rs.getMetaData().getColumnType(2));
			assertTrue(rows(rs, 1).contains("CAC"));
			assertEquals(List.of("TABLE"), rows(md.getTableTypes(), 1));
			// TYPE_NAME and DATA_TYPE, where 3 is Types.DECIMAL.
			assertTrue(rows(md.getTypeInfo(), 1, 2).contains("DECIMAL 3"));
			assertEquals(List.of("CAC RAISE"), rows(md.getProcedures(null, "CAC", "R%"), 2, 3));
			rs = md.getProcedureColumns(null, "CAC", "RAISE", null);
			List<String> parms = new ArrayList<>();
			while (rs.next()) // by name, LENGTH and SCALE are columns 9 and 10
				parms.add(rs.getString("COLUMN_NAME") + " " + rs.getInt("DATA_TYPE") + " " + rs.getInt("LENGTH") + " " + rs.getInt("SCALE"));
			// DATA_TYPE codes 1, 3 and 12 are Types.CHAR, DECIMAL and VARCHAR, each followed by
			// its LENGTH and SCALE.
			assertEquals(List.of("EMPNO 1 6 0", "PCT 3 5 2", "NEWSALARY 3 9 2", "NAME 12 30 0"), parms);

			assertEquals("IBM InfoSphere Classic Integration", md.getDatabaseProductName());
			assertEquals("IBM InfoSphere Classic JDBC Driver", md.getDriverName());
			assertEquals(1024, md.getMaxStatements());
			assertTrue(md.supportsStoredProcedures() && md.supportsTransactionIsolationLevel(Connection.TRANSACTION_SERIALIZABLE));
		}
	}

	@Test
	void cacPrimaryKeysPrintsTheKeyColumns() throws Exception {
		// The child reuses this JVM's java binary and class path, and merges stderr into stdout so
		// any failure text ends up in out.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "CacPrimaryKeys",
				"CACSAMP:tcp/127.0.0.1/" + server.getPort(), StandIn.USER, StandIn.PASSWORD, "CAC", "EMPLOYEE").redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so a full pipe cannot block the child.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
		assertTrue(out.contains("Successfully Connected"), out);
		assertTrue(out.contains("TABLE_CAT  TABLE_SCHEM  TABLE_NAME  COLUMN_NAME  KEY_SEQ  PK_NAME"), out);
		// (?s) lets .* cross lines; the key row starts with ---- and ends with two blanks before
		// the line break.
		assertTrue(out.matches("(?s).*\n---- CAC  EMPLOYEE  EMPNO  1  PRIMARY_KEY_\\w+  \n.*"), out);
	}
}
