package com.ibm.cac.cacapi;

import java.io.DataOutputStream;
import java.io.IOException;

/*! 
@file
@addtogroup PublicClasses
 *@{
 */

/** 
 * 
 * A class to act similarly to an SQLDA on DS Interface
 * 
 *
 */

public class SQLDA 
{

	/**
	 * Only the first 8 bytes of its encoded form are sent.
	 */
	protected StringBuffer sqldaid; 
	/// The number of bytes of SQLDA.
	protected int sqldabc; /** *  UINT32 	*/
	/// The number of SQLVAR elements in SQLVAR[] list.
	protected short sqln; /** *  UINT15 	*/
	/// The number of SQLVARs set = or > 0.
	/// Should match the sqln unless you have a result set.
	protected short sqld; /** * UINT16 */
	protected SQLVAR sqlvar[]; //The SQLVAR structure holds the data and type for a single column of an SQL statement
	/**< User selected Character CodePage*/
	protected String szCodePage = null;

	/**
	 * Bit 13 and bit 14 of a 16-bit value: 0x2000 = 1<<13, 0x4000 = 1<<14.
	 */
	static final  short COLISNULLBT13   = (short)0x2000;  	// Input or Output can be null
	static final  short COLISBINBT14    = (short)0x4000; 	// col is binary type.

	// Fields for Optimized DB2 Values.
	static final  int DB2_TYPE_Date = 0x0180;					//Length 10 --> e.g. '1969-12-31'
	static final  int DB2_TYPE_Time = 0x0184;					//Length 8  --> e.g. '10:31:25'
	/**
	 * The constant name starts with D2_, not DB2_; references must use it as spelled.
	 */
	static final  int D2_TYPE_TimeStamp = 0x0188;			//Length 26 --> e.g. '1999-01-30-11.35.49.376666'
	static final  int DB2_TYPE_VarLenNullTermChar = 0x01cc; 	//Length is in Words

	// Note: If the type is even = No NullIndicator is present.
	static final int DB2_TYPE_DateWI = 0x0181;					//Length 11 One byte NullIndicator in extra byte
	static final int DB2_TYPE_TimeWI = 0x0185;					//Length 9  One byte NullIndicator in extra byte
	static final int DB2_TYPE_TimeStampWI = 0x0189;			//Length 27 One byte NullIndicator in extra byte
	static final int DB2_TYPE_VarLenNullTermCharWI = 0x01cd; 	//Length is in Words, One byte NullIndicator in 1st byte

	static final int DB2_TYPE_FixedLenChar = 0x01c4;			//Length is in bytes
	static final int DB2_TYPE_FixedLenCharWI = 0x01c5;			//Length is in bytes, One byte NullIndicator in 1st byte
	static final int DB2_TYPE_VarLenChar = 0x01c0;				//Length is in Words
	static final int DB2_TYPE_LongChar = 0x01c8;  			//Length is in Words                                                   	
	static final int DB2_TYPE_VarLenCharWI = 0x01c1;			//Length is in Words, One byte NullIndicator in 1st byte
	static final int DB2_TYPE_LongCharWI = 0x01c9;				//Length is in Words, One byte NullIndicator in 1st byte

	static final int DB2_TYPE_FixedLenGfx = 0x01d4; // Fixed Pairs of Bytes
	static final int DB2_TYPE_FixedLenGfxWI = 0x01d5; 
	static final int DB2_TYPE_VarLenGfx = 0x01d0; 			// Pairs of Words
	static final int DB2_TYPE_VarLenGfxWI = 0x01d1; 
	static final int DB2_TYPE_LongGfx = 0x01d8;
	static final int DB2_TYPE_LongGfxWI = 0x01d9;

	static final int DB2_TYPE_Float = 0x01e0; 
	static final int DB2_TYPE_FloatWI = 0x01e1; 
	static final int DB2_TYPE_Decimal = 0x01e4;			// Length is actually Precision and Scale value
	static final int DB2_TYPE_DecimalWI = 0x01e5;
	static final int DB2_TYPE_LargeInt = 0x01f0;
	static final int DB2_TYPE_LargeIntWI = 0x01f1;
	static final int DB2_TYPE_SmallInt = 0x01f4;
	static final int DB2_TYPE_SmallIntWI = 0x01f5;

	static final int DB2_TYPE_CobolDisplay = 0x01f8;  // Unsigned Char w/o NullIndicator
	static final int DB2_TYPE_CobolDisplayWI = 0x01f9; // Unsigned Char w NullIndicator in the 1st byte.

	// Binary Support
	static final int DB2_TYPE_VarLenBinary = 0x038c; // Binary
	static final int DB2_TYPE_VarLenBinaryWI = 0x038d; // Binary with NullIdc in byte
	static final int DB2_TYPE_FixedLenBinary = 0x0390; // Binary
	static final int DB2_TYPE_FixedLenBinaryWI = 0x0391; // Binary with NullIdc in byte

	/// Client C - C# - COBOL TYPES (NOT DBCS, NOT WORDs)
	public static final int DB2_TYPE_VcStr4Bit = 0x41c0; 				// VCStr4Bit: Client Var Character Str Cobol w/o NullIndicator
	public static final int DB2_TYPE_VcStr4BitI = 0x41c1; 				// VCStr4BitI: Client Var Character Str Cobol w NullIndicator

	public static final int DB2_TYPE_FcStr4Bit = 0x41c4; 				// FcStr4Bit: Client Fixed Str Cobol w/o NullIndicator
	public static final int DB2_TYPE_FcStr4BitI = 0x41c5; 			// FcStr4BitI: Client Fixed Str Cobol w NullIndicator

	public static final int DB2_TYPE_LcStr4Bit = 0x41c8; 				// LcStr4Bit: Client Long Str Cobol w/o NullIndicator
	public static final int DB2_TYPE_LcStr4BitI = 0x41c9; 			// LcStr4BitI: Client Long Str Cobol w NullIndicator


	/**
	Constructor
	@code
	Example: 
	new SQLDA() -> Constructs an empty SQLDA object.

	@param none 
	@return none

	 */

	public SQLDA() {

	}

	/**
	Constructor 
	@code
	Example:
		new SQLDA(0,1,1) -> Constructs an SQLDA object with 1 SQLVAR element.

	@param  isqldabc 
				the length of the SQLDA message including the number of bytes of SQLDA, sqln, sqld, sqlvar and data.
	@param isqln
				the number of SQLVAR elements.
	@param isqld
				the number of SQLVARs set.



	The new SQLVAR objects are initialized with all default values.
	 */

	public SQLDA(int isqldabc,short isqln,short isqld)
	{
		sqldabc = isqldabc;			//The length of the SQLDA message including the number of bytes of SQLDA, sqln, sqld, sqlvar and data
		sqln = isqln;					//The number of SQLVAR elements.
		sqld = isqld;					//The number of SQLVARs set
		// The array is sized by isqld, not isqln; only sqld entries exist.
		sqlvar = new SQLVAR[isqld];	//Collection of SQLVAR elements

		for(int i=0; i<sqld; i++) {
			sqlvar[i] = new SQLVAR();	

		}
	}

	/**
	 * This method is used to duplicate an SQLDA object.
	 *
	 * @param sqlda1 
	 *            the clone of sqlda2
	 * @param sqlda2
	 *           the source of the duplication 
	 * @param bData
	 * 			true - Keep the data in memory
	 * 			false - Do not keep the data in memory
	 * @return none
	 */
	public static void copySqlda(SQLDA sqlda1, SQLDA sqlda2, boolean bData)
	{
		Object data = null;
		// sqldabc, sqldaid and szCodePage of sqlda1 are not touched.
		sqlda1.sqln = sqlda2.sqln;
		sqlda1.sqld = sqlda2.sqld;
		// Any earlier sqlvar array of sqlda1 is replaced, not updated.
		sqlda1.sqlvar = new SQLVAR[sqlda2.sqld];

		for (int i=0; i< sqlda2.sqld; i++)
		{
			sqlda1.sqlvar[i] = new SQLVAR();
			sqlda1.sqlvar[i].setsqllen(sqlda2.getColumnLen(i));
			sqlda1.sqlvar[i].setsqltype(sqlda2.getColumnType(i));
			sqlda1.sqlvar[i].setsqlname(sqlda2.getColumnName(i));
			if (bData)
			{
				data = sqlda2.sqlvar[i].getData();
				sqlda1.sqlvar[i].setData(data);
			}
			else
			{
				sqlda1.sqlvar[i].setData(null);
			}
		}

	}

	/**
	 * Return the number of elements in the SQLDA object
	 * @return int The number of elements in the SQLDA object
	 *
	 */
	public int getColumnCount() {
		return sqld; 
	}


	/**
	 * Return the data in the row for the given column
	 *       
	 * @param column
	 *           The column of the row from which data is retrieved
	 * @return Data An object containing the retrieved data
	 */
	public Object getColumnData(int column) {
		// An out-of-range index gives null rather than an exception.
		if(column  < 0 || column >= sqld)
			return null;
		return sqlvar[column].getData(); 
	}

	/**
	 * Returns the column index when using the column name (case sensitive)
	 * @param columnName 
	 *              Column name to search for
	 * @return int integer index that cooresponds to the column being searched
	 */
	public int getColumnIndex(String columnName)
	{

		for (int i=0;i<getColumnCount();i++)
		{
			// Case-sensitive linear search; the first match wins and -1 means no match. A column
			// with a null name throws here.
			if(sqlvar[i].getColumnName().equals(columnName)) 
			{
				// Match
				return i;
			}
		}
		// name not found
		return -1;
	}
	/**
	 * Return the column length for the given column
	 * @param column 
	 *          The column getColumnLen returns data for
	 * @return short The length of the column   
	 */
	public short getColumnLen(int column) { 
		// No range check here, unlike getColumnData and getColumnType.
		return sqlvar[column].getColumnLen();
	}

	/** 
	 * Return the Column Mode for the given column
	 * @param column
	 *           The column getColumnMode returns the mode for
	 * @return short Column Mode  
	 */
	public short getColumnMode(int column) { 
		return sqlvar[column].getColumnIndex(); 
	}

	/**
	 * Return the column name for the given column
	 * @param columnnumber
	 *			The column number getColumnName returns name of the Column
	 * @return String
	 * 			   The name of the column.
	 */
	public String getColumnName(int columnnumber)
	{

		// getSQLVAR returns null for an out-of-range index, so this call then throws
		// NullPointerException.
		SQLVAR sqlvar =getSQLVAR(columnnumber);
		return sqlvar.getColumnName();
	}

	/**
	 * Return the column precision for the SQLDA
	 * @param column 
	 *                 The column getColumnPrecision returns precision values for
	 * @return int The precision of the column   
	 */
	public int getColumnPrecision(int column){ 
		return sqlvar[column].getColumnPrecision(); 
	}

	/**
	 * Return the column scale for the SQLDA
	 * @param column
	 *               The column getColumnScale returns scale values for
	 * @return int The scale of the column   
	 */
	public int getColumnScale(int column){ 
		return sqlvar[column].getColumnScale(); 
	}
	/**
	 * Return the column type for the given column
	 * @param column
	 *                The column getColumnType returns data fo
	 * @return int The Type of the passed column
	 */
	public short getColumnType(int column) { 

		// An out-of-range index yields type 0, which matches no DB2_TYPE constant.
		if(column  < 0 || column >= sqld)
			return 0;
		return sqlvar[column].getColumnType(); 

	}

	/**
	 * Returns the SQLVAR
	 * @code
	 * Example: Using getSQLVAR(1).getColumnName() will retreive column 1 name.
	 
	 * @param columnnumber
	 *             The column id to be retrieved
	 * @return SQLVAR object which represents a column in a result set.
	 */
	public SQLVAR getSQLVAR(int columnnumber) {
		// Valid indexes run from 0 to sqld-1.
		if (columnnumber >= sqld || columnnumber <0)
			return null;

		return sqlvar[columnnumber];
	}

	/**
	 * Clears the data of fixed length character columns.
	 *
	 */
	public void preparesqlda() {

		int VarLen=0;
		int coltype=0;
		String s = null;

		byte bytetmp[] = new byte[2048];
		for (int j=0;j<2048;j++) {
			bytetmp[j] = 0;
		}
		// Only fixed-length character columns change; their data becomes null. Other columns keep
		// their data.
		for (int i=0;i<sqld;i++) {
			VarLen = getColumnLen(i);
			coltype = getColumnType(i);

			switch(coltype) {
			case DB2_TYPE_FixedLenChar:
			case DB2_TYPE_FixedLenCharWI:
				s = new String(bytetmp,0,VarLen);
				sqlvar[i].setData(null);
				break;
			}
		}
	}

	/**
	 * To send SQLDA message from the client
	 * <p>
	 * The SQLDA message is created by the client(java program) for the input SQL statement using either
	 * query or execute.
	 * @param out - User to send data across the outputstream
	 * @throws CXException - Thrown if the data could not be sent across the output stream 
	 */
	public void sendSQLDA(DataOutputStream out) throws CXException {
		try{
			byte bytetmp[] = new byte[32];

			// Convert szID to szCodePage
			bytetmp = CXCodePage.getBytes(sqldaid.toString(),szCodePage);
			// SQLDAID
			out.write(bytetmp,0,8);

			// SQLDABC
			out.writeInt(sqldabc);

			// SQLN
			out.writeShort(sqln);

			//SQLD
			out.writeShort(sqld);

			// SQLVARS
			for(int i=0;i<sqld;i++)
			{
				// Only the first sqld SQLVAR entries are sent, each writing its own layout.
				sqlvar[i].sendSQLVAR(out);
			}
		}
		catch(IOException e){ 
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
		// The USS flag is static in CXCodePage and is never cleared here, so it stays on for all
		// later conversions.
		if((cpName != null) && (cpName.equals("USS")))
		{
			CXCodePage.ussflag = true;
		}
	}

	/**
	 * Set the data for the given column.
	 *
	 * @param column
	  *          The column of the row from which data is retrieved
	 * @param data the data to be set into the column.
	 */

	public void setColumnData(int column, Object data) {


		// Setters index sqlvar directly and throw for an index outside 0 to sqld-1.
		sqlvar[column].setData(data); 

	}
	/**
	 * Set the data for the given column.
	 *
	 * @param column
	  *          The column of the row from which data is retrieved
	 * @param data the data to be set into the column.
	 */

	public void setColumnType(int column, Object data) {


		sqlvar[column].setData(data); 

	}

	/**
	 * Set the type for the given column.
	 *
	 * @param column
	 *         The column of the row from which data is retrieved
	 * @param vartype
	 *         the type of the column.
	 */

	public void setColumnType(int column, short vartype)
	{
		sqlvar[column].setsqltype(vartype);
	}

	/**
	 * Set the null indicator for the given column.
	 *
	 * @param column
	 *			  The column of the row from which data is retrieved
	 * @param sqltype the null indicator to be set into the column.
	 */

	public void setNullIndicator(int column, short sqltype) {

		// The value given replaces the whole column type, so it must be a full type code such as
		// 0x01c5, not a single flag.
		sqlvar[column].setsqltype(sqltype); 

	}

	/** This returns a String version of the column type in the SQLDA
	 *  e.g.: For a DB2_TYPE_VarLenChar type, the string version is "VARCHAR"
	 */
	public String getColumnTypeName(int column)
	{
		// Each base type and its WI variant map to the same name.
		switch (sqlvar[column].sqltype)
		{
		case DB2_TYPE_DateWI:
		case DB2_TYPE_TimeWI:
		case DB2_TYPE_TimeStampWI:
		case DB2_TYPE_FixedLenCharWI:
		case DB2_TYPE_Date:
		case DB2_TYPE_Time:
		case D2_TYPE_TimeStamp:
		case DB2_TYPE_FixedLenChar:
		// Graphic types are reported as CHAR or VARCHAR like single-byte text.
		case DB2_TYPE_FixedLenGfxWI:
		case DB2_TYPE_FixedLenGfx:
			return new String("CHAR");
		case DB2_TYPE_VarLenCharWI:
		case DB2_TYPE_VarLenChar:
		case DB2_TYPE_LongChar:
		case DB2_TYPE_LongCharWI:
		case DB2_TYPE_VarLenGfx:
		case DB2_TYPE_VarLenGfxWI:
		case DB2_TYPE_LongGfx:
		case DB2_TYPE_LongGfxWI:
			return new String("VARCHAR");
		case DB2_TYPE_VarLenBinary:
		case DB2_TYPE_VarLenBinaryWI:
		// The client 4-bit string types are reported with binary names, not character names.
		case DB2_TYPE_VcStr4Bit:
		case DB2_TYPE_VcStr4BitI:
		case DB2_TYPE_LcStr4Bit :
		case DB2_TYPE_LcStr4BitI:
			return "VARBINARY";
		case DB2_TYPE_SmallIntWI:
		case DB2_TYPE_SmallInt:
			return "SMALLINT";
		case DB2_TYPE_DecimalWI:
		case DB2_TYPE_Decimal:
			return "DECIMAL";
		case DB2_TYPE_LargeIntWI:
		case DB2_TYPE_LargeInt:
			return "INTEGER";
		case DB2_TYPE_FloatWI:
		case DB2_TYPE_Float:
			// An 8-byte float reports DOUBLE; any other length reports FLOAT.
			if (sqlvar[column].sqllen == 8) 
			{
				return "DOUBLE";
			}
			else 
			{
				return "FLOAT";
			}
		case DB2_TYPE_FixedLenBinary:
		case DB2_TYPE_FixedLenBinaryWI:
		case DB2_TYPE_FcStr4Bit :
		case DB2_TYPE_FcStr4BitI:
			return new String("BINARY");
		// Codes with no case, such as DB2_TYPE_VarLenNullTermChar, give UNKNOWN.
		default:
			return new String("UNKNOWN");

		}
	}


}

/* @}*/
