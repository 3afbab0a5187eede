/*
 * Formats one trace line (timestamp, current thread, caller text, an object-type label and the
 * object's toString, plus any exception message) and writes it to the DriverManager log. A static
 * trace level decides whether the line is also echoed to standard output.
 */
package com.ibm.cac.sqlcli;

import java.sql.DriverManager;
import java.util.Date;

public class SQLCLITrc {
   /**
    * Shared by all callers; set through setTraceLevel and read on every trace call.
    */
   static int TraceLevel=0;
  
   static final int SQLCLI_OBJECT    =   1;
   static final int SQLSTMT_OBJECT   =   2;
   static final int SQLCLI_TRACELEVEL=   6;
  
   public static void printTraceInformation(Object Obj, int objType,Exception ex, String extraInfo){
  	StringBuffer sMessage = new StringBuffer("[").append(String.valueOf(new Date())).append("]");
  
  	sMessage.append(Thread.currentThread().toString());
  	sMessage.append(":<");
  	sMessage.append(extraInfo);
  	sMessage.append(">,TypeInfo=<");
		// An objType other than SQLCLI_OBJECT or SQLSTMT_OBJECT adds no label, leaving
		// "TypeInfo=<" followed straight by the object text.
		switch(objType){
			case SQLCLI_OBJECT:{
														sMessage.append("SQLCLI Object:");
												  		break;//case SQLCLI_OBJECT:
												  		}
			case SQLSTMT_OBJECT:{
														sMessage.append("SQLStatement:");
														break;//case SQLSTMT_OBJECT:

														}
			
		}
  sMessage.append(Obj.toString() + ">");
  if(ex!= null){
		sMessage.append(new StringBuffer("[Exception : ").append(ex.getMessage()).append("]").toString());
  	}
  // Goes to the DriverManager log whatever the trace level.
  DriverManager.println(sMessage.toString());
  
  // echo to the console only at trace level 8 and above
  if(TraceLevel >= 8){
  	System.out.println(sMessage.toString());
  	}
  	sMessage = null;
  
   }


  public static void setTraceLevel(int trlevel){
  	TraceLevel = trlevel;
  }
    
 }//end of class
