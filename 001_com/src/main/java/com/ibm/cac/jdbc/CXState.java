package com.ibm.cac.jdbc;

import com.ibm.cac.cacapi.CXErr;

// The SQLSTATE (ODBC 2 style) for a statement type of cacapi/CXErr.
public class CXState {

	/**
	 * Maps a CXErr statement type to its SQLSTATE. Any type not listed here, including a CXErr
	 * value added later, falls through to the general error S1000.
	 */
	public static String getSQLState(int stmtType)
	{
		switch (stmtType)
		{
		case CXErr.ALLOCSTMT: return "S1001";	// memory allocation failure
		case CXErr.CLOSESTMT: return "24000";	// invalid cursor state
		case CXErr.PREPARESTMT: return "42000";	// syntax error or access rule violation
		case CXErr.CONNECT: return "08001";	// unable to establish connection
		case CXErr.DISCONNECT: return "08003";	// connection not open
		case CXErr.TRUNC: return "01004";	// data truncated
		case CXErr.WARNING: return "01000";	// general warning
		case CXErr.CANCEL: return "S1008";	// operation canceled
		case CXErr.BINARY_DATA: return "22018";	// invalid character value for cast
		default: return "S1000";	// OPENSTMT, EXECSTMT, FETCHSTMT, TRANSACTION: general error
		}
	}
}
