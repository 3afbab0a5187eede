package com.ibm.cac.jdbc;

// The SQLSTATE (ODBC 2 style) for a statement type of cacapi/CXErr.
public class CXState {

	public static String getSQLState(int stmtType)
	{
		switch (stmtType)
		{
		case 1: return "S1001";		// ALLOCSTMT: memory allocation failure
		case 4: return "24000";		// CLOSESTMT: invalid cursor state
		case 5: return "42000";		// PREPARESTMT: syntax error or access rule violation
		case 7: return "08001";		// CONNECT: unable to establish connection
		case 8: return "08003";		// DISCONNECT: connection not open
		case 9: return "01004";		// TRUNC: data truncated
		case 11: return "01000";	// WARNING: general warning
		case 12: return "S1008";	// CANCEL: operation canceled
		case 400: return "22018";	// BINARY_DATA: invalid character value for cast
		default: return "S1000";	// OPENSTMT, EXECSTMT, FETCHSTMT, TRANSACTION: general error
		}
	}
}
