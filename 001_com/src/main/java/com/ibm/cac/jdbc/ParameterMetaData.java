/*
 * Answers JDBC parameter metadata questions by asking the SQLStmt given to setStatement about each
 * parameter's native type code, length, precision, scale and mode. Parameter numbers are 1-based,
 * and the calls to SQLStmt use them minus one. getParameterType turns the native code into a
 * java.sql.Types constant, which isSigned, getPrecision, getScale and getParameterTypeName build
 * on. isNullable and getParameterClassName read the native code directly. setStatement must run
 * first, because m_stmt starts out null.
 */
package com.ibm.cac.jdbc;

import com.ibm.cac.sqlcli.SQLStmt;

import java.sql.SQLException;

public class ParameterMetaData implements java.sql.ParameterMetaData {
	SQLStmt m_stmt = null;

	public int getParameterCount() throws SQLException {
		return m_stmt.getParameterCount();
	}

	public int isNullable(int column) throws SQLException {

		// Odd column type codes denote nullable columns
		if (m_stmt.getParameterColumnType(column - 1) % 2 == 0)
			return parameterNoNulls;
		else
			return parameterNullable;
	}

	public boolean isSigned(int column) throws SQLException {

		// Only the five numeric JDBC types listed count as signed, so character, binary and
		// unmapped (0) parameters report false.
		int type = getParameterType(column);

		if (type == java.sql.Types.INTEGER || type == java.sql.Types.SMALLINT || type == java.sql.Types.DECIMAL || type == java.sql.Types.DOUBLE || type == java.sql.Types.FLOAT)
			return true;
		else
			return false;
	}

	/**
	 * DECIMAL reports its declared precision and every other type reports the column length, so a
	 * code-480 parameter of length 8 maps to DOUBLE and returns 8.
	 */
	public int getPrecision(int param) throws SQLException {

		if (getParameterType(param) == java.sql.Types.DECIMAL)
			return m_stmt.getParameterColumnPrecision(param - 1);
		else
			return m_stmt.getParameterColumnLen(param - 1);
	}

	public int getScale(int param) throws SQLException {

		// Only DECIMAL has a scale; every other type, including unknown codes, gives 0.
		if (getParameterType(param) == java.sql.Types.DECIMAL)
			return m_stmt.getParameterColumnScale(param - 1);
		else
			return 0;
	}

	public int getParameterType(int param) throws SQLException {

		// Most codes come in even/odd pairs that map to the same JDBC type, in line with the
		// parity rule in isNullable.
		switch (m_stmt.getParameterColumnType(param - 1)) {

		case 384:
		case 385:
		case 388:
		case 389:
		case 392:
		case 393:
		case 460:
			return java.sql.Types.CHAR;

		case 448:
		case 449:
		case 456:
		case 457:
			return java.sql.Types.VARCHAR;
		case 452:
		case 453:
			return java.sql.Types.CHAR;
		case 461:
			return java.sql.Types.VARCHAR;

		case 464:
		case 465:
		case 472:
		case 473:
			return java.sql.Types.VARCHAR;
		case 468:
		case 469:
			return java.sql.Types.CHAR;
		case 480:
		case 481:
			// One code pair covers two widths: a length of 8 gives DOUBLE, and any other length,
			// such as 4, gives FLOAT.
			if (m_stmt.getParameterColumnLen(param - 1) == 8)
				return java.sql.Types.DOUBLE;
			else
				return java.sql.Types.FLOAT;
		case 484:
		case 485:
			return java.sql.Types.DECIMAL;

		case 496:
		case 497:
			return java.sql.Types.INTEGER;

		case 500:
		case 501:
			return java.sql.Types.SMALLINT;
		case 908:
		case 909:
			return java.sql.Types.VARBINARY;
		case 912:
		case 913:
			return java.sql.Types.BINARY;

		// An unrecognised code yields 0, which getParameterTypeName turns into null and isSigned
		// treats as unsigned.
		default:
			return 0;

		}

	}

	public String getParameterTypeName(int param) throws SQLException {

		switch (getParameterType(param)) {
		case java.sql.Types.VARBINARY:
			return "VARBINARY";
		case java.sql.Types.BINARY:
			return "BINARY";
		case java.sql.Types.CHAR:
			return "CHAR";
		case java.sql.Types.VARCHAR:
			return "VARCHAR";
		case java.sql.Types.FLOAT:
			return "FLOAT";
		case java.sql.Types.DOUBLE:
			return "DOUBLE";
		case java.sql.Types.INTEGER:
			return "INTEGER";
		case java.sql.Types.SMALLINT:
			return "SMALLINT";
		case java.sql.Types.DECIMAL:
			return "DECIMAL";
		default:
			return null;
		}

	}

	public String getParameterClassName(int param) throws SQLException {

		// This table is separate from the one in getParameterType, so a new code has to be added
		// to both.
		switch (m_stmt.getParameterColumnType(param - 1)) {

		case 384:
		case 385:
		case 388:
		case 389:
		case 392:
		case 393:

		case 448:
		case 449:
		case 452:
		case 453:
		case 456:
		case 457:

		case 460:
		case 461:
		case 464:
		case 465:
		case 468:
		case 469:

		case 472:
		case 473:
			return "java.lang.String";
		case 480:
		case 481:
			if (m_stmt.getParameterColumnLen(param - 1) == 8)
				return "java.lang.Double";
			else
				return "java.lang.Float";

		case 484:
		case 485:
			return "java.math.BigDecimal";

		case 496:
		case 497:
			return "java.lang.Integer";

		case 500:
		case 501:
			return "java.lang.Short";

		case 908:
		case 909:
		case 912:
		case 913:
			return "byte[]";

		default:
			return null;
		}
	}

	public int getParameterMode(int param) throws SQLException {
		// Native mode 1 is output, 2 is input and 3 is both; any other value reports unknown.
		switch (m_stmt.getParameterMode(param - 1)) {
		case 1:
			return parameterModeOut;
		case 2:
			return parameterModeIn;
		case 3:
			return parameterModeInOut;
		default:
			return parameterModeUnknown;
		}
	}

	public void setStatement(SQLStmt stmt) throws SQLException {
		m_stmt = stmt;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Only types this object is an instance of match; anything else fails with SQLState IM001.
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("Driver does not support this function", "IM001", 0);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
