/*
 * Formats one trace line holding the time, the current thread, caller text, a type tag, the
 * object's toString and any exception message. It writes it to the DriverManager log, and also to
 * standard output when the static TraceLevel, set JVM-wide through setTraceLevel, is 8 or more.
 */
package com.ibm.cac.cacapi;

import java.sql.DriverManager;
import java.util.Date;

public class CXAAPITrc {

	static final int SQLCSHDR_OBJECT = 1;
	static int TraceLevel = 0;
	static final int CXAAPI_TRACELEVEL = 7;

	public static void printTraceInformation(Object Obj, int objType, Exception ex, String extraInfo)
	{
		StringBuffer sMessage = new StringBuffer("["+(new Date()).toString()+"]");
		sMessage.append(Thread.currentThread().toString());
		sMessage.append(":<");
		sMessage.append(extraInfo);
		sMessage.append(">,TypeInfo=<");

		switch (objType)
		{
		case SQLCSHDR_OBJECT:
			sMessage.append("SQLCSHDR :");
			break;

		}

		// A null Obj throws NullPointerException here.
		sMessage.append(Obj.toString()+">");


		if (ex != null) {
			sMessage.append("[Exception : "+ex.getMessage()+"]");
		}

		DriverManager.println(sMessage.toString());
		if (TraceLevel >= 8) {
			System.out.println(sMessage.toString());
		}

		sMessage = null;
	}



	public static void setTraceLevel(int trlevel) {
		TraceLevel = trlevel;
	}
	
}
