package com.ibm.cac.cacapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/*! 
@file
@addtogroup PublicClasses
 *@{
 */
/** Class to extract and send SQLCA HDR Comments
 * 
 * 
 * A class that extract and sends the SQLCA HDR Comments
 * 
 *
 */

public class SQLCAHdr {

	/**< Length of the SQLCAHdr*/
	static final int SQLCA_HDR_LENGTH = 136; 
	/**< Return Code: > 0 Warning; < 0 Error; Set by Server*/
	protected int iSqlcode; 	
	/** < Total byte Count includes null */
	protected int iSqlcabc; 
	/** < Unused */
	protected short iSqlerrml; 
	/**< Error Msg Token Data.*/
	protected StringBuffer szSqlerrmc; 
	/**< Error message tokens, split at X'00' separators*/
	protected Vector vSqlerrmc; 

	/**< Private Use Data.<p>                                   
	 * This field is not used for positive code numbers. <p>                        
	 * It is used for a negative code to identify the DB2 product involved.<p>  
	 * Most future expansion is done by setting the field                     
	 * to zero.  As a result, the use of the field should be                    
	 * avoided so that future upgrades will not be undermined. The field   
	 * is be blanked for positive codes.        
	 */
	protected StringBuffer szSqlerrp; 
	/**< Error Diagnostic Information.<p>      
	 * This field is not used for positive code numbers. <p> 
	 * It is used for a negative code to obtain additional                      
	 * information on the error or warning. <p>                                            
	 * Most future expansion is done by setting the field                       
	 * to zero.  As a result, the use of the field should be                    
	 * avoided so that future upgrades will not be undermined. The field   
	 * is be blanked for positive codes.  
	 */
	protected int[] iSqlerrd;   
	/**<  Warning Flags.<p>     
	 * There is an array of fields for indicating conditions of note.<p>  
	 * The first warning flag that is encountered in running an               
	 * SQL statement is recorded, and succeeding setting of                    
	 * warning flags encountered in running a single SQL                       
	 * statement is not recorded.                                              
	 * SQLWARN0 indicates that any following char positions                 
	 * will be set if some token substitutions are nulls.                      
	 * sqlwarn1-sqlwarn10 are returned in ascending order.                     
	 *
	 * SQLWARN0 is not returned to client code, but is used for 
	 * SQLSTATE warning determination. 
	 */
	protected StringBuffer szSqlwarn;  
	/**
	 * sqlext1 carries the code returned by getSQLCODE when iSqlcode is -9999.
	 */
	protected int sqlext1; //for RowResult 
	protected int sqlext2;

	/**< Eye Catcher.<p>                  
	 * Reflect "SQLCA   ". (note: 3 trilling blanks.)   
	 */
	protected StringBuffer szSqlcaaid; 

	/** User selected Character CodePage*/
	protected String szCodePage = null;

	/**
	 * Constructor.
	 */
	public SQLCAHdr()
	{	
		szSqlcaaid = new StringBuffer(8);
		// 136 = 8 eye catcher + 4 + 4 + 2 + 70 tokens + 8 + 24 errd + 8 warn + 8 for the two
		// extension ints.
		iSqlcabc = SQLCA_HDR_LENGTH;
		iSqlcode = 0;
		iSqlerrml = 0;	
		szSqlerrmc = new StringBuffer(70);
		vSqlerrmc = new Vector();
		szSqlerrp  = new StringBuffer(8);
		iSqlerrd = new int[6];
		szSqlwarn  = new StringBuffer(8);
		sqlext1 = 0;
		sqlext2 = 0;

	}

	/**
	 * Return the Length of the SQLCAHdr 
	 * @return int Length of this Header 
	 */
	public int getHdrLength(){	return SQLCA_HDR_LENGTH; }

	/**
	 * Returns the return code of the passed SQL statement that was executed
	 * @return int Return code of the passed SQL statement
	 */
	public int getSQLCODE(){
		// -9999 marks that the real code is in sqlext1.
		if(iSqlcode == -9999)
			return getSQLExt();		
		else
			return iSqlcode;
	}

	/**
	 * Returns the error message tokens from the SQL statement
	 * @return Vector Error message tokens
	 */
	public Vector getSqlerrmc(){ return vSqlerrmc; }

	/**
	 * Return the Extender Code from the Callable Statement
	 * @return Return the Extender Code from the Callable Statement
	 */
	public int getSQLExt() {
		return sqlext1;
	}

	/**
	 * Returns the SQL warning from the SQL statement
	 * @return String SQL warning from the SQL statement
	 */
	public String getSQLWarn() { 
		return new String(szSqlwarn);
	}

	/**
	 * Returns the number of records updated from  the SQL statement
	 * @return int Number of records updated
	 */
	public int getUpdateCount() { 
		// The third sqlerrd entry holds the update count.
		return iSqlerrd[2];
	}
	void newMethod() {
	}

	/** To recieve SQLCAHdr message from the server
	 * <p>
	 * SQLCAHDR replaces the SQLCA of the DS interface. Data will be converted
	 * using the specified CodePage.
	 * @param in - DataInputStream used to receive messages from server
	 */
	public void recvSQLCAHdr( DataInputStream in) throws CXException {
		try{

			// One 100-byte buffer serves every character field; only its first 8 or 70 bytes are
			// read per field.
			byte bytetmp[] = new byte[100];
			String tmpStr = null;

			// Receive Eye Catcher: 8 Bytes
			in.readFully(bytetmp,0,8);
			// Field order must match sendSQLCAHdr, which writes the same 136 bytes.
			tmpStr = CXCodePage.getString(bytetmp,0,8,szCodePage);
			szSqlcaaid.setLength(0); 
			szSqlcaaid.insert(0,tmpStr);

			// Total Byte Count
			iSqlcabc = in.readInt();

			//Return  Code
			iSqlcode = in.readInt();

			//Unsed Sqlerrml:Short
			iSqlerrml = in.readShort();

			// Receive Sqlerrmc:Error Msg Token Data 
			in.readFully(bytetmp,0,70);
			// Tokens are rebuilt on every receive; each X'00' ends a token and two X'00' bytes in
			// a row end the list. Without any X'00' in the 70 bytes, the list stays empty.
			vSqlerrmc.removeAllElements();
			int position = 0;
			for(int i=0;i<70;i++)
			{
				if(bytetmp[i] == 0x00)
				{
					vSqlerrmc.addElement(CXCodePage.getErrString(bytetmp,position,i,szCodePage));
					if(bytetmp[i+1] == 0x00)
						break;
					else position = i; 
				}
			}

			//Sqlerrp: 8 Bytes
			in.readFully(bytetmp,0,8);
			tmpStr = CXCodePage.getString(bytetmp,0,8,szCodePage);
			szSqlerrp.setLength(0); 
			szSqlerrp.insert(0,tmpStr);

			//  Sqlerrd Array: 6 Int
			for(int i=0;i<6;i++)
			{
				// readInt reads big-endian four-byte values.
				iSqlerrd[i] = in.readInt();
			}

			//Sqlwarn: 8 Bytes
			in.readFully(bytetmp,0,8);
			tmpStr = CXCodePage.getString(bytetmp,0,8,szCodePage);
			szSqlwarn.setLength(0);
			szSqlwarn.insert(0,tmpStr);

			//ROWRESULT 
			sqlext1 = in.readInt();
			sqlext2 = in.readInt();
		}
		catch(IOException e) {
			throw new CXException(CXErr.RECV_ERROR);

		}
	}

	/** 
	 * To send SQLCAHdr message from the client 
	 * <p>
	 * SQLCAHDR replaces the SQLCA of the DS interface.
	 * @param out - DataOutputStream used to send messages to the server
	 */
	public void sendSQLCAHdr(DataOutputStream out) throws CXException {
		try{
			// The zeroed buffer supplies every character field, so the eye catcher, tokens,
			// sqlerrp and sqlwarn are sent as zero bytes whatever this object holds.
			byte bytetmp[] = new byte[100];
			// Reset bytetmp
			for(int i=0;i<bytetmp.length;i++)
			{
				bytetmp[i] = 0x00;
			}

			// Send Eye Catcher: 8 Bytes
			out.write(bytetmp,0,8);

			// Total Byte Count
			out.writeInt(iSqlcabc);

			//Return  Code
			out.writeInt(iSqlcode);

			//Unsed Sqlerrml:Short
			out.writeShort(iSqlerrml);

			// Send Sqlerrmc:Error Msg Token Data 
			out.write(bytetmp,0,70);

			//Sqlerrp: 8 Bytes
			out.write(bytetmp,0,8);

			//  Sqlerrd Array: 6 Int
			for(int i=0;i<6;i++)
			{
				out.writeInt(iSqlerrd[i]);
			}

			//Sqlwarn: 8 Bytes
			out.write(bytetmp,0,8);

			//Reserved Area
			out.write(bytetmp,0,8);
			// The final 8 bytes take the place that recvSQLCAHdr reads as sqlext1 and sqlext2, so
			// both are sent as zero.
			out.flush();
		}
		catch(IOException e) {
			throw new CXException(CXErr.SEND_ERROR);

		}
	}

	/** To set the appropriate Character CodePage to parse and send Characters
	 * <p>
	 * Used to determine Character Set for parsing and sending data.  
	 *  
	 * @param cpName - Code page name
	 */
	public void setCodePage(String cpName)
	{
		szCodePage = cpName;
		// The USS flag is static in CXCodePage, so it affects every user of that class, and
		// nothing here clears it.
		if((cpName != null) && (cpName.equals("USS")))
		{
			CXCodePage.ussflag = true;
		}
	}

	/**
	 * Sets up a SQLCODE representing the End of Result Set.
	 */
	public void setEOR()
	{
		// SQLCODE 100 signals end of result set; other fields are left as they were.
		iSqlcode = 100;
	}
}
/*! @} */
