/*
 * An exception carrying a numeric code, usually a CXErr constant. It may also carry the statement
 * type where the error arose, a message that is already translated, or a raw warning-flag string
 * that getWarning maps to one of the CXA_WARN codes.
 */
package com.ibm.cac.cacapi;

public class CXException 
      extends java.lang.Exception
{
	 int err = 0;
	 int type = 0;
	 String szWarn = null;
     String sMessage = null;
	 static final char CXA_WARN = 'W';
	 boolean bEisReady=false;

   public CXException() 
   {
	super();
   }

   public CXException(int errno) 
   {
	type=0;
	err = errno;
   }

   public CXException(int errno, String message)
   {
    super();
    err = errno;
    sMessage = message;
    // Only this constructor marks the message as translated, so wasMessageTranslated is true only
    // here.
    bEisReady = true;
   }

   public CXException(int stmttype, int errcode) 
   {
	type=stmttype;
	err = errcode;
   }
   public CXException(String warn) 
   {
	szWarn = warn;
   }
   public int getErrorCode()
   {
	return err;
   }

   public int getType()
   {
	return type;
   }
   /**
    * Positions 1 to 4 are checked in order and the last 'W' wins; for example "xWW.." yields
    * CXA_WARN2. The string needs at least five characters.
    */
   public int getWarning()
   {
	if(szWarn == null)  return err;
	if (szWarn.charAt(1) == CXA_WARN) err = CXErr.CXA_WARN1;
	if (szWarn.charAt(2) == CXA_WARN) err = CXErr.CXA_WARN2;
	if (szWarn.charAt(3) == CXA_WARN) err = CXErr.CXA_WARN3;
	if (szWarn.charAt(4) == CXA_WARN) err = CXErr.CXA_WARN4;
	return err;
   }
   public String getMessage()
   {
	return sMessage;
   }
   public boolean wasMessageTranslated()
   {
    return bEisReady;
   }
};
