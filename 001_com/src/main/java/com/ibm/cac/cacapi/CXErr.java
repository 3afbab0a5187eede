/*
 * Turns numeric error codes into message text from a properties resource bundle, and holds the
 * error-code and statement-type constants that CXException carries. readErrorCatalog must run
 * first to fill the shared static bundle; until then both getErrorString overloads return a
 * "Please Lookup Code" placeholder. A code becomes an eight-character lookup key: decimal for
 * magnitudes up to 5000, lower-case hex above that, left-padded with zeros. The overload taking a
 * Vector also places its elements into %N$s tokens through formatMessage.
 */
package com.ibm.cac.cacapi;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

// CXErr class
public class CXErr 
{
	static String NLCAT = "engcat";
	
	public static final int BASE_ERROR          = 1245184;
	
	public static final int OPEN_ERROR          = 1245185;
	public static final int SEND_ERROR          = 1245186;
	public static final int RECV_ERROR          = 1245187;
	
	public static final int CONNECT_ERROR       = 1245188;
	public static final int SESSION_REJECTED    = 1245189;
	public static final int DECODE_FAILURE      = 1245190;
	public static final int BIND_ERROR          = 1245191;
	public static final int INVALID_URL         = 1245192;
	public static final int ARGS_PREPARE_ERROR  = 1245193;
	public static final int NO_MORE_CURSORS     = 1245194;
	public static final int DISCONNECT_ERROR    = 1245195;
    public static final int CODEPAGE_LOAD_ERROR = 1245196;
	public static final int STRING_ENCODING_ERROR = 1245197;
	public static final int STRING_DECODING_ERROR = 1245198;
	public static final int GRAPHIC_ENCODING_ERROR = 1245199;
	public static final int GRAPHIC_DECODING_ERROR = 1245200;
	public static final int BINARY_DATA_NOTSUPPORTED=1245440;

	public static final int CANCEL_ERROR        = 1245201;
	public static final int TIMEOUT_ERROR       = 1245202;
	
	public static final int NUMBER_FORMAT_ERROR = 1245203;
	public static final int PARM_MARKERS_EXCEEDED = 1245204;
	public static final int JDBC_ERR_INTERNAL = 1245205;
	public static final int JDBC_FEAT_FUNC_NOT_IMPLEMENTED = 1245206;
	public static final int JDBC_CONV_INVAL		= 1245207;
	public static final int JDBC_CONV_INVAL_HEXSTRING = 1245208;
	/**
	 * CXException.getWarning returns these four codes, one for each flag position 1 to 4 in its
	 * warning string.
	 */
	public static final int CXA_WARN1           = 1245216;
	public static final int CXA_WARN2           = 1245217;
	public static final int CXA_WARN3           = 1245218;
	public static final int CXA_WARN4           = 1245219;

	//stmtTypes
	public static final int ALLOCSTMT           = 1;
	public static final int OPENSTMT            = 2;
	public static final int EXECSTMT            = 3;
	public static final int CLOSESTMT           = 4;
	public static final int PREPARESTMT         = 5;
	public static final int FETCHSTMT           = 6;
	public static final int CONNECT             = 7;
	public static final int DISCONNECT          = 8;
	public static final int TRUNC               = 9;
	public static final int TRANSACTION         = 10;
	public static final int WARNING             = 11;
	public static final int BINARY_DATA			= 400;
	public static final int CANCEL				= 12;
	/**
	 * Shared by all callers and null until readErrorCatalog loads it.
	 */
	public static PropertyResourceBundle bundle = null;

	/**
	 * Replaces each %N$s or %NN$s token with the N-th element (1-based) of vSqlerrmc, trimmed, and
	 * ends the result with a period. For example, "Table %1$s not found" with ["EMP  "] appends
	 * "Table ", matches %1$s, appends "EMP", copies " not found" and adds "." to give "Table EMP
	 * not found.".
	 */
	private static String formatMessage(String msg,Vector vSqlerrmc)
	{
		int endSub = 0;
		int startCopy = 0;
		int endMsg = msg.length();
		String numStr = "";
		int subNum = 0;
		int curSub = msg.indexOf("%");
		StringBuffer message = new StringBuffer();

		// With no arguments or no % at all the text is returned unchanged, without the added
		// period.
		if (vSqlerrmc == null 
			|| vSqlerrmc.size()<=0  
			|| curSub == -1) 
		{
			return msg;
		}

		while (curSub >= 0) //loop looking for a % which is the token for a substitution string
		{
			message = message.append(msg.substring(startCopy,curSub));
			endSub = msg.indexOf("$s",curSub);
			if (endSub >= 0)
			{
				//if char at %+1 is a number and char at %+2 is a $ and %+3 is an s then its a substitution string
				if ((Character.isDigit(msg.charAt(curSub+1))) 
					 && (msg.charAt(curSub+2) == '$')
					 && (msg.charAt(curSub+3) == 's'))
				{
					numStr = msg.substring(curSub+1,curSub+2);
					subNum = Integer.parseInt(numStr);

					//just in case someone sends extra %1s that are not part of a substitution string
					if (subNum <= vSqlerrmc.size()) 
					{
						message = message.append(((String)vSqlerrmc.get(subNum-1)).trim());
						startCopy = curSub+4; //go looking at next % token
					}
					else
					{
						message = message.append(msg.substring(curSub,curSub+1));
						startCopy = curSub + 1;
					}
				}
				//if char at %+1 is a number and char at %+2 is a number 
				//and %+3 is a $ and % + 4 is an s then its a substitution string
				else if  ((Character.isDigit(msg.charAt(curSub+1))) 
					 &&(Character.isDigit(msg.charAt(curSub+2)))
					 && (msg.charAt(curSub+3) == '$')
					 && (msg.charAt(curSub+4) == 's'))
				{
					numStr = msg.substring(curSub+1,curSub+3);
					subNum = Integer.parseInt(numStr);

					//just in case someone sends extra %1s that are not part of a substitution string
					if (subNum <= vSqlerrmc.size()) 
					{
						message = message.append(((String)vSqlerrmc.get(subNum-1)).trim());
						startCopy = curSub+5; //go looking at next % token
					}
					else 
					{
						message = message.append(msg.substring(curSub,curSub+1));
						startCopy = curSub + 1;
					}
				}
				else
				{
					message = message.append(msg.substring(curSub,curSub+1));
					startCopy = curSub + 1;
				}
	
			}
			curSub = msg.indexOf("%",(curSub+1));		
		}
		message = message.append(msg.substring(startCopy,endMsg));
		// The string is never empty here, because the input held at least one %.
		if (message.charAt(message.length()-1) != '.')
		{
			message.append(".");
		}
		return message.toString();	
		
	}
	/**
	 * Builds the key as described above, then looks it up with no argument substitution.
	 */
	public static String getErrorString (int errno) 
	{

		String errcode=null;
		String errmsg=null;
		StringBuffer sb = new StringBuffer(8);

		// This placeholder carries errno with its original sign, because the sign has not yet been
		// dropped.
		if ( null == bundle ) return "Please Lookup Code :"+errno;

		// The sign is dropped in both branches. For example, -42 gives "42", padded to "00000042",
		// and 6000 gives hex "1770", padded to "00001770".
		if ( (errno <= 5000 ) && ( errno >= -5000) )
		{
			if ( errno < 0 )
				errno = -errno;
			errcode = (new Integer(errno)).toString();
		}
		else
		{
			if ( errno < 0 )
				errno = -errno;
			errcode = Integer.toHexString(errno);
		}
		// A code already eight or more characters long gets no padding.
		int jn = 8 - errcode.length();

		while ( jn > 0 ) {
		  sb.append('0');
		  jn--;
		}
		sb.append(errcode);
		errcode = new String(sb);
 
		try  {
			// handleGetObject searches only this bundle and yields null for an unknown key, which
			// leads to the placeholder.
			errmsg = (String)bundle.handleGetObject(errcode) ;
		} catch (Exception missing) {
 			errmsg = null;
		}
		if ( null == errmsg ) 
			return "Please Lookup Code :"+errno;
		else
			return errmsg;
		}



	/**
	 * Same key building as the single-argument overload, plus a retry with an upper-case key and
	 * substitution of vSqlerrmc into the message.
	 */
	public static String getErrorString (int errno, Vector vSqlerrmc) 
	{

		String errcode=null;
		String errmsg=null;
		String errmsg1=null;
		StringBuffer sb = new StringBuffer(8);

		if ( null == bundle ) return "Please Lookup Code :"+errno;

		if ( (errno <= 5000 ) && ( errno >= -5000) )
		{
			if ( errno < 0 )
				errno = -errno;
			errcode = (new Integer(errno)).toString();
		}
		else
		{
			if ( errno < 0 )
				errno = -errno;
			errcode = Integer.toHexString(errno);
		}
		int jn = 8 - errcode.length();

		while ( jn > 0 ) {
		  sb.append('0');
		  jn--;
		}
		sb.append(errcode);
		errcode = new String(sb);
 
		try  {
			try 
			{
				// A missing key makes new String(null) throw, which sends control to the retry
				// with the hex letters upper-cased.
				errmsg1 = new String((String)bundle.handleGetObject(errcode));
			}
			catch (Exception firstattempt)
			{	errcode = new String(errcode.toUpperCase());
				errmsg1 = new String((String)bundle.handleGetObject(errcode));
			}			
			// If formatting throws, the catch below returns the raw catalog text; if both lookups
			// failed, errmsg1 is still null and the placeholder is returned.
			errmsg = formatMessage(errmsg1,vSqlerrmc);

		} catch (Exception missing) {
 			errmsg = errmsg1;
		}
		if ( null == errmsg ) 
			return "Please Lookup Code :"+errno;
		else
			return errmsg;
		}


	/**
	 * Loads the bundle named "cacmsg" for the default locale, falling back to en_US. Once a bundle
	 * is loaded, later calls return at once.
	 */
	public static void readErrorCatalog (String catname)
	{
		try {
		        if (bundle != null) return;
			bundle = (PropertyResourceBundle)ResourceBundle.getBundle("cacmsg",Locale.getDefault());
		} catch (Exception e) {
			try {
			bundle = (PropertyResourceBundle)ResourceBundle.getBundle("cacmsg",new Locale("en","US"));
			} catch (Exception z) {
			System.out.println("ZZZZ "+ z.toString());
			}
                     }
}
};
