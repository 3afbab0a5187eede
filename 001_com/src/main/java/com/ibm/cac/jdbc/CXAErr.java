/*
 * Formats one trace line for a JDBC object and sends it to the DriverManager log writer, echoing
 * it to standard output when the shared static TraceLevel, set by setTraceLevel, is 8 or more. The
 * line reads like [date]Thread[...]:<extraInfo>,TypeInfo=<Connection :obj>[Exception : msg].
 */
package com.ibm.cac.jdbc;

import java.sql.DriverManager;
import java.util.Date;

// Trace output of the JDBC layer (the twin of cacapi/CXAAPITrc and sqlcli/SQLCLITrc).
public class CXAErr {

	static final int STATEMENT_OBJECT = 1;
	static final int CONNECTION_OBJECT = 2;
	static final int PREPAREDSTATEMENT_OBJECT = 3;
	static final int RESULTSET_OBJECT = 4;
	static final int RESULTSETMETADATA_OBJECT = 5;
	static final int CALLABLESTATEMENT_OBJECT = 6;
	static final int DRIVER_OBJECT = 7;
	static int TraceLevel = 0;

	public static void printTraceInformation(Object Obj, int objType, Exception ex, String extraInfo)
	{
		StringBuffer sMessage = new StringBuffer("["+(new Date()).toString()+"]");
		sMessage.append(Thread.currentThread().toString());
		sMessage.append(":<");
		sMessage.append(extraInfo);
		sMessage.append(">,TypeInfo=<");

		// An objType outside 1 to 7 matches no case and adds no label, leaving just the object
		// text.
		switch (objType)
		{
		case STATEMENT_OBJECT: sMessage.append("Statement :"); break;
		case CONNECTION_OBJECT: sMessage.append("Connection :"); break;
		case PREPAREDSTATEMENT_OBJECT: sMessage.append("PreparedStatement :"); break;
		case RESULTSET_OBJECT: sMessage.append("ResultSet :"); break;
		case RESULTSETMETADATA_OBJECT: sMessage.append("ResultSetMetaData :"); break;
		case CALLABLESTATEMENT_OBJECT: sMessage.append("CallableStatement :"); break;
		case DRIVER_OBJECT: sMessage.append("Driver :"); break;
		}

		// Obj must be non-null, since its toString is called unconditionally.
		sMessage.append(Obj.toString()+">");

		if (ex != null) {
			sMessage.append("[Exception : "+ex.getMessage()+"]");
		}

		DriverManager.println(sMessage.toString());
		if (TraceLevel >= 8) {
			System.out.println(sMessage.toString());
		}
	}

	public static void setTraceLevel(int trlevel) {
		TraceLevel = trlevel;
	}
}
