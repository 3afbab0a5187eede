/*
 * Implements java.sql.Savepoint with fixed answers: id 0 and a null name.
 */
package com.ibm.cac.jdbc;

import java.sql.SQLException;

public class Savepoint implements java.sql.Savepoint {
	public int getSavepointId() throws SQLException {
		return 0;
	}

	public String getSavepointName() throws SQLException {
		return null;
	}
}
