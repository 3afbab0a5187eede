/*
 * Drives one connection, opened with a CODEPAGE other than the host's, through two stored
 * procedure calls and one failing prepare. CAC.RAISE runs twice on one CallableStatement to show
 * OUT values for a found and a missing employee. CAC.DEPTEMPS returns rows through getResultSet,
 * and an unknown procedure already fails at prepareCall with error code -440.
 */
package com.ibm.cac.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.jupiter.api.Test;

import com.ibm.cac.StandIn;

/** Stored procedures of the sample data source, CAC.RAISE (OUT parameters) and CAC.DEPTEMPS (a result set). */
class CallableStatementTest extends StandIn {
	@Test
	void callGivesOutParametersOrAResultSet() throws Exception {
		// a CODEPAGE other than the host's: the result set's cursor is still named in Cp500 (CSHdr)
		try (Connection con = StandIn.connect(server, ":CODEPAGE=ISO-8859-1")) {
			CallableStatement cs = con.prepareCall("{CALL CAC.RAISE(?,?,?,?)}");
			ParameterMetaData pm = cs.getParameterMetaData();
			assertEquals(ParameterMetaData.parameterModeIn, pm.getParameterMode(1));
			assertEquals(ParameterMetaData.parameterModeOut, pm.getParameterMode(3));
			cs.setString(1, "E001");
			cs.setBigDecimal(2, new BigDecimal("10"));
			cs.registerOutParameter(3, Types.DECIMAL);
			cs.registerOutParameter(4, Types.VARCHAR);
			// execute returns false because RAISE yields no result set; its answers are read from
			// the OUT slots 3 and 4 registered above.
			assertFalse(cs.execute());
			assertEquals(new BigDecimal("5720.55"), cs.getBigDecimal(3));
			assertEquals("Alice Smith", cs.getString(4));
			cs.setString(1, "E999"); // no such employee: NULL out values
			// Only parameter 1 is set again, so parameter 2 and both OUT registrations carry over
			// from the first execute.
			assertFalse(cs.execute());
			assertNull(cs.getString(4));
			assertTrue(cs.wasNull());

			CallableStatement emps = con.prepareCall("{CALL CAC.DEPTEMPS(?)}");
			emps.setInt(1, 20);
			// true means the first result is a result set, which getResultSet then hands out.
			assertTrue(emps.execute());
			ResultSet rs = emps.getResultSet();
			assertTrue(rs.next());
			assertEquals("E002  ", rs.getString("EMPNO")); // CHAR(6)
			assertTrue(rs.next());
			assertEquals("Carol White", rs.getString(2));
			assertEquals(new BigDecimal("-12.75"), rs.getBigDecimal(3));
			// Department 20 yields exactly two rows here.
			assertFalse(rs.next());
			rs.close();

			SQLException e = assertThrows(SQLException.class, () -> con.prepareCall("{CALL CAC.NOSUCH(?)}"));
			assertEquals(-440, e.getErrorCode());
		}
	}
}
