/*
 * Answers JDBC column metadata for a result set by reading each column's native DB2 type code,
 * length, name, precision and scale from the owning Statement, then translating the code into
 * java.sql.Types values, SQL type names, Java class names and display widths. QueryType, set
 * through setResultType, switches the object into catalog mode. There, getColumnType and
 * getColumnIndex answer from fixed layouts for tables, columns, procedures, procedure columns,
 * type info, indexes, table types and schemas. Class and type names are only switched over for the
 * columns layout. With QueryType left at 0 every answer comes from stmt, so any method that
 * consults stmt needs the constructor taking a Statement. Nullability comes from the low bit of
 * the type code, schema and table names are split from the statement's single table name, and most
 * capability flags are fixed answers.
 */
package com.ibm.cac.jdbc;

import java.sql.SQLException;
import java.sql.Types;

public class ResultSetMetaData implements java.sql.ResultSetMetaData
{
	static final short	COLISNULLBT13	= (short)0x2000;
	static final short	COLISBINBT14	= (short)0x4000;
	/**
	 * The codes come in pairs, the ...WI or ...I member being its partner plus one, e.g.
	 * DB2_TYPE_Date 384 and DB2_TYPE_DateWI 385; every switch below lists both members, and
	 * isNullable depends on which one of a pair a column carries.
	 */
	public static final int DB2_TYPE_Date = 384;
	public static final int DB2_TYPE_Time = 388;
	public static final int D2_TYPE_TimeStamp = 392;
	public static final int DB2_TYPE_VarLenNullTermChar = 460;
	public static final int DB2_TYPE_DateWI = 385;
	public static final int DB2_TYPE_TimeWI = 389;
	public static final int DB2_TYPE_TimeStampWI = 393;
	public static final int DB2_TYPE_VarLenNullTermCharWI = 461;
	public static final int DB2_TYPE_FixedLenChar = 452;
	public static final int DB2_TYPE_FixedLenCharWI = 453;
	public static final int DB2_TYPE_VarLenChar = 448;
	public static final int DB2_TYPE_LongChar = 456;
	public static final int DB2_VarLenCharWI = 449;
	public static final int DB2_TYPE_LongCharWI = 457;
	public static final int DB2_TYPE_FixedLenGfx = 468;
	public static final int DB2_TYPE_FixedLenGfxWI = 469;
	public static final int DB2_TYPE_VarLenGfx = 464;
	public static final int DB2_TYPE_VarLenGfxWI = 465;
	public static final int DB2_TYPE_LongGfx = 472;
	public static final int DB2_TYPE_LongGfxWI = 473;
	public static final int DB2_TYPE_Float = 480;
	public static final int DB2_TYPE_FloatWI = 481;
	public static final int DB2_TYPE_Decimal = 484;
	public static final int DB2_TYPE_DecimalWI = 485;
	public static final int DB2_TYPE_LargeInt = 496;
	public static final int DB2_TYPE_LargeIntWI = 497;
	public static final int DB2_TYPE_SmallInt = 500;
	public static final int DB2_TYPE_SmallIntWI = 501;
	public static final int DB2_TYPE_CobolDisplay = 504;
	public static final int DB2_TYPE_CobolDisplayWI = 505;
	static final int DB2_TYPE_VarLenBinary = 908;
	static final int DB2_TYPE_VarLenBinaryWI = 909;
	static final int	DB2_TYPE_FixedLenBinary				= 912;
	static final int	DB2_TYPE_FixedLenBinaryWI			= 913;
	public static final int DB2_TYPE_VcStr4Bit = 16832;
	public static final int DB2_TYPE_VcStr4BitI = 16833;
	public static final int DB2_TYPE_FcStr4Bit = 16836;
	public static final int DB2_TYPE_FcStr4BitI = 16837;
	public static final int DB2_TYPE_LcStr4Bit = 16840;
	public static final int DB2_TYPE_LcStr4BitI = 16841;
	public static final int SQLCSHDR_LEN = 40;

	/**
	 * Selects catalog mode: 0 means ordinary statement results, other values are the
	 * ResultSet.QUERY_* kinds stored by setResultType and read at call time by the type, index and
	 * name lookups.
	 */
	int QueryType=0;

	/**
	 * Source of every per-column type code, length, name, precision and scale; it stays null with
	 * the no-argument constructor.
	 */
	Statement						stmt				= null;
	
	
	public ResultSetMetaData()
	{
	}
	
	public ResultSetMetaData(Statement Stmt)
	{
	    stmt = Stmt;
	}
	
	/**
	 * No catalog is tracked, so every column reports the empty string.
	 */
	public String getCatalogName(int column) throws SQLException 
	{ 
		return ""; 
	}


	/**
	 * Chooses the Java class name by the native type code from stmt: binary and ...4Bit codes give
	 * the byte-array name "[B", character and graphic codes give String, date/time codes give the
	 * java.sql classes, and unlisted codes such as DB2_TYPE_CobolDisplay leave the result null.
	 */
	public String getColumnClassName(int column) throws SQLException
	{ 
		String Return_string = null;
		// Only the getColumns catalog layout has its own class table; other catalog kinds still
		// read stmt's type codes here.
		if(QueryType == ResultSet.QUERY_TABLE_COLUMNS)
			return getDBColumnClassName(column);
		
		switch(stmt.getColumnType(column))
		{
		case DB2_TYPE_VarLenBinary:
		case DB2_TYPE_VcStr4Bit:

		case DB2_TYPE_VarLenBinaryWI:
		case DB2_TYPE_VcStr4BitI:

		case DB2_TYPE_FixedLenBinary:
		case DB2_TYPE_FcStr4Bit:

		case DB2_TYPE_FixedLenBinaryWI:
		case DB2_TYPE_FcStr4BitI:

		case DB2_TYPE_LcStr4Bit:
		case DB2_TYPE_LcStr4BitI:
			Return_string = "[B";
			break;
		case DB2_TYPE_FixedLenChar:
		case DB2_TYPE_VarLenChar:
		case DB2_TYPE_LongChar:
		case DB2_TYPE_VarLenNullTermChar:

		case DB2_TYPE_FixedLenCharWI:
		case DB2_VarLenCharWI:
		case DB2_TYPE_LongCharWI:
		case DB2_TYPE_VarLenNullTermCharWI:
			Return_string = "java.lang.String";
			break;
		
		// Graphic codes map to String exactly like the ordinary character codes above.
		case DB2_TYPE_FixedLenGfx:
		case DB2_TYPE_VarLenGfx:
		case DB2_TYPE_LongGfx:
		case DB2_TYPE_FixedLenGfxWI:
		case DB2_TYPE_VarLenGfxWI:
		case DB2_TYPE_LongGfxWI:
			Return_string = "java.lang.String";
			break;
		case D2_TYPE_TimeStamp:
		case DB2_TYPE_TimeStampWI:
			Return_string = "java.sql.Timestamp";
			break;
		case DB2_TYPE_Time:
		case DB2_TYPE_TimeWI:
			Return_string = "java.sql.Time";
			break;
		case DB2_TYPE_Date:
		case DB2_TYPE_DateWI:
			Return_string = "java.sql.Date";
			break;
		case DB2_TYPE_Float:
		case DB2_TYPE_FloatWI:
			// Float columns are split by storage length: a length of 8 reports Double, anything
			// else, e.g. 4, reports Float.
			if(stmt.getColumnLen(column)==8)
				Return_string = "java.lang.Double";
			else
				Return_string = "java.lang.Float";
			break;
		case DB2_TYPE_Decimal:
		case DB2_TYPE_DecimalWI:
			Return_string = "java.math.BigDecimal";
			break;
		case DB2_TYPE_LargeInt:
		case DB2_TYPE_LargeIntWI:
			Return_string = "java.lang.Integer";
			break;
		case DB2_TYPE_SmallInt:
		case DB2_TYPE_SmallIntWI:
			Return_string = "java.lang.Integer";
			break;
		default:
			break;
		}
		return Return_string;
	}
	
	public int getColumnCount() throws SQLException
	{
		int returnValue=0;
		
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation(this, CXAErr.RESULTSETMETADATA_OBJECT, null, "Entered: getColumnCount()");
		 // Returns whatever count stmt holds; catalog mode makes no difference here.
		 returnValue = stmt.getColumnCount();
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation(this, CXAErr.RESULTSETMETADATA_OBJECT, null, "getColumnCount(), No of columns :" + returnValue);
		return returnValue;
	}

	/**
	 * Character, graphic and date/time codes use the stored length as the width, numeric codes use
	 * fixed widths of 20, 30, 16 and 8, binary codes use two characters per stored byte, and any
	 * other code gets 10.
	 */
	public int getColumnDisplaySize(int column) throws SQLException
	{ 
		// The trace message calls stmt.getColumnLen itself, so tracing adds one extra lookup per
		// call.
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation(this, CXAErr.RESULTSETMETADATA_OBJECT, null, "getColumnDisplaySize(), column :" + column + " ColumnLen : " + stmt.getColumnLen(column));
		
		switch(stmt.getColumnType(column))
		{
		case DB2_TYPE_FixedLenChar:
		case DB2_TYPE_VarLenChar:
		case DB2_TYPE_LongChar:
		case DB2_TYPE_VarLenNullTermChar:

		case DB2_TYPE_FixedLenCharWI:
		case DB2_VarLenCharWI:
		case DB2_TYPE_LongCharWI:
		case DB2_TYPE_VarLenNullTermCharWI:
		case DB2_TYPE_FixedLenGfx:
		case DB2_TYPE_VarLenGfx:
		case DB2_TYPE_LongGfx:
		case DB2_TYPE_FixedLenGfxWI:
		case DB2_TYPE_VarLenGfxWI:
		case DB2_TYPE_LongGfxWI:
		case D2_TYPE_TimeStamp:

		case DB2_TYPE_TimeStampWI:
		case DB2_TYPE_Time:
		case DB2_TYPE_TimeWI:
		case DB2_TYPE_Date:
		case DB2_TYPE_DateWI:
			return stmt.getColumnLen(column);
		case DB2_TYPE_Float:
		case DB2_TYPE_FloatWI:
			return 20;
		case DB2_TYPE_Decimal:
		case DB2_TYPE_DecimalWI:
			return 30;
		case DB2_TYPE_LargeInt:
		case DB2_TYPE_LargeIntWI:
			return 16;
		case DB2_TYPE_SmallInt:
		case DB2_TYPE_SmallIntWI:
			return 8;
		case DB2_TYPE_VarLenBinary:
		case DB2_TYPE_FixedLenBinary:
		case DB2_TYPE_VcStr4Bit:
		case DB2_TYPE_FcStr4Bit:
		case DB2_TYPE_LcStr4Bit:

		case DB2_TYPE_VarLenBinaryWI:
		case DB2_TYPE_FixedLenBinaryWI:
		case DB2_TYPE_VcStr4BitI:
		case DB2_TYPE_FcStr4BitI:
		case DB2_TYPE_LcStr4BitI:
			// For example, a binary column of stored length 16 reports a width of 32.
			return stmt.getColumnLen(column) * 2;
		default:
			// Codes not listed, including DB2_TYPE_CobolDisplay, fall back to 10.
			return 10;
		}
	}

	/**
	 * Resolves a column label to a position: in catalog mode from the fixed name tables in
	 * getDBColumnIndex, otherwise through stmt.
	 */
	public int getColumnIndex(String columnName) throws SQLException 
	{
		// With tracing on, this queries stmt even in catalog mode, before the branch below decides
		// where the answer comes from.
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation(this, CXAErr.RESULTSETMETADATA_OBJECT, null, "getColumnIndex() ,ColumnIndex: "+stmt.getColumnIndex(columnName));
		if(QueryType != 0 )
			return getDBColumnIndex(columnName);
		else
			return stmt.getColumnIndex(columnName);
	}
	
	/**
	 * Labels are not kept separately, so the label is always the column name.
	 */
	public String getColumnLabel(int column) throws SQLException 
	{ 		
		return getColumnName(column);
	}

	public String getColumnName(int column) throws SQLException 
	{
		String colName = null;
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation(this, CXAErr.RESULTSETMETADATA_OBJECT, null, "getColumnName(), column :" + column + " ColumnName : " + stmt.getColumnName(column -1));
		// Subtracts one before asking stmt for the name, while the getColumnType and getColumnLen
		// calls pass column unchanged; keep each offset as it is when editing either path.
		colName = stmt.getColumnName(column -1);
		return colName;
	}
	
	/**
	 * Maps the native type code to a java.sql.Types value: fixed-length character and graphic, the
	 * non-WI null-terminated code and all date/time codes report CHAR, and the variable and long
	 * ones report VARCHAR.
	 */
	public int getColumnType(int column) throws SQLException 
	{ 
		if(CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation(this, CXAErr.RESULTSETMETADATA_OBJECT, null, "getColumnType(), column :" + column + " ColumnType : " + stmt.getColumnType(column));
		// Any nonzero QueryType answers from the catalog tables in getDBColumnType, which throws
		// SQLException for unsupported positions.
		if(QueryType != 0 )
			return getDBColumnType(column);
		
		switch(stmt.getColumnType(column))
		{
		case DB2_TYPE_FixedLenChar:
		case DB2_TYPE_FixedLenCharWI:
			return Types.CHAR;
		case DB2_TYPE_VarLenChar:

		case DB2_VarLenCharWI:
		case DB2_TYPE_LongChar:
		case DB2_TYPE_LongCharWI:
			return Types.VARCHAR;
		case DB2_TYPE_FixedLenGfx:
		case DB2_TYPE_FixedLenGfxWI:
			return Types.CHAR;
		case DB2_TYPE_VarLenGfx:
		case DB2_TYPE_VarLenGfxWI:
		case DB2_TYPE_LongGfx:
		case DB2_TYPE_LongGfxWI:
			return Types.VARCHAR;
		case DB2_TYPE_VarLenNullTermChar: 
			return Types.CHAR;
		case DB2_TYPE_VarLenNullTermCharWI:
			return Types.VARCHAR;
		case D2_TYPE_TimeStamp:
		case DB2_TYPE_TimeStampWI:
			return Types.CHAR;
		case DB2_TYPE_Time:
		case DB2_TYPE_TimeWI:
			return Types.CHAR;
		case DB2_TYPE_Date:
		case DB2_TYPE_DateWI:
			return Types.CHAR;
		case DB2_TYPE_SmallInt:
		case DB2_TYPE_SmallIntWI:
			return Types.SMALLINT;
		case DB2_TYPE_LargeInt:
		case DB2_TYPE_LargeIntWI:
			return Types.INTEGER;
		case DB2_TYPE_VarLenBinary:
		case DB2_TYPE_VarLenBinaryWI:
		case DB2_TYPE_VcStr4Bit:
		case DB2_TYPE_VcStr4BitI:
		case DB2_TYPE_LcStr4Bit:

		case DB2_TYPE_LcStr4BitI:
			return Types.VARBINARY;

		case DB2_TYPE_FixedLenBinary:
		case DB2_TYPE_FixedLenBinaryWI:
		case DB2_TYPE_FcStr4Bit:

		case DB2_TYPE_FcStr4BitI:
			return Types.BINARY;
		case DB2_TYPE_Float:
		case DB2_TYPE_FloatWI:
			// An 8-byte float reports DOUBLE, other lengths FLOAT.
			if(stmt.getColumnLen(column)==8)
				return Types.DOUBLE;
			else
				return Types.FLOAT;
		case DB2_TYPE_Decimal:
		case DB2_TYPE_DecimalWI:
			return Types.DECIMAL;
		}
		// Codes not listed above, e.g. DB2_TYPE_CobolDisplay, return 0, the value of Types.NULL.
		return 0;
	}
	
	/**
	 * Same code-to-Types mapping as getColumnType, but it always reads stmt's code, ignores
	 * QueryType and writes no trace; the two switches must be changed together to stay in step.
	 */
	public int getColumnType1(int column) throws SQLException 
	{ 
		switch(stmt.getColumnType(column))
		{
		case DB2_TYPE_FixedLenChar:
		case DB2_TYPE_FixedLenCharWI:
			return Types.CHAR;
		case DB2_TYPE_VarLenChar:

		case DB2_VarLenCharWI:
		case DB2_TYPE_LongChar:
		case DB2_TYPE_LongCharWI:
			return Types.VARCHAR;
		case DB2_TYPE_FixedLenGfx:
		case DB2_TYPE_FixedLenGfxWI:
			return Types.CHAR;
		case DB2_TYPE_VarLenGfx:
		case DB2_TYPE_VarLenGfxWI:
		case DB2_TYPE_LongGfx:
		case DB2_TYPE_LongGfxWI:
			return Types.VARCHAR;
		case DB2_TYPE_VarLenNullTermChar: 
			return Types.CHAR;
		case DB2_TYPE_VarLenNullTermCharWI:
			return Types.VARCHAR;
		case D2_TYPE_TimeStamp:
		case DB2_TYPE_TimeStampWI:
			return Types.CHAR;
		case DB2_TYPE_Time:
		case DB2_TYPE_TimeWI:
			return Types.CHAR;
		case DB2_TYPE_Date:
		case DB2_TYPE_DateWI:
			return Types.CHAR;
		case DB2_TYPE_SmallInt:
		case DB2_TYPE_SmallIntWI:
			return Types.SMALLINT;
		case DB2_TYPE_LargeInt:
		case DB2_TYPE_LargeIntWI:
			return Types.INTEGER;
		case DB2_TYPE_VarLenBinary:
		case DB2_TYPE_VarLenBinaryWI:
		case DB2_TYPE_VcStr4Bit:
		case DB2_TYPE_VcStr4BitI:
		case DB2_TYPE_LcStr4Bit:

		case DB2_TYPE_LcStr4BitI:
			return Types.VARBINARY;

		case DB2_TYPE_FixedLenBinary:
		case DB2_TYPE_FixedLenBinaryWI:
		case DB2_TYPE_FcStr4Bit:

		case DB2_TYPE_FcStr4BitI:
			return Types.BINARY;
		case DB2_TYPE_Float:
		case DB2_TYPE_FloatWI:
			if(stmt.getColumnLen(column)==8)
				return Types.DOUBLE;
			else
				return Types.FLOAT;
		case DB2_TYPE_Decimal:
		case DB2_TYPE_DecimalWI:
			return Types.DECIMAL;
		}
		return 0;
	}
	
	/**
	 * Returns the SQL type name for the native code, following getColumnType for most codes. It
	 * reports VARCHAR for the null-terminated and date/time codes that getColumnType reports as
	 * CHAR, and null for unlisted codes.
	 */
	public String getColumnTypeName(int column) throws SQLException 
	{ 
		String Return_string = null;
		// As in getColumnClassName, only the getColumns layout is answered from the catalog table.
		if(QueryType == ResultSet.QUERY_TABLE_COLUMNS)
			return getDBColumnTypeName(column);

		switch(stmt.getColumnType(column))
		{
		case DB2_TYPE_FixedLenChar:
		case DB2_TYPE_FixedLenCharWI:
			Return_string = "CHAR";
			break;
		case DB2_TYPE_VarLenChar:
		case DB2_VarLenCharWI:
		case DB2_TYPE_LongChar:
		case DB2_TYPE_LongCharWI:
			Return_string = "VARCHAR";
			break;
		case DB2_TYPE_FixedLenGfx:
		case DB2_TYPE_FixedLenGfxWI:
			Return_string = "CHAR";
			break;
		case DB2_TYPE_VarLenGfx:
		case DB2_TYPE_VarLenGfxWI:
		case DB2_TYPE_LongGfx:
		case DB2_TYPE_LongGfxWI:
			Return_string = "VARCHAR";
			break;
		case DB2_TYPE_VarLenNullTermChar: 
		case DB2_TYPE_VarLenNullTermCharWI:
			Return_string = "VARCHAR";
			break;
		case D2_TYPE_TimeStamp:
		case DB2_TYPE_TimeStampWI:
			Return_string = "VARCHAR";
			break;
		case DB2_TYPE_Time:
		case DB2_TYPE_TimeWI:
			Return_string = "VARCHAR";
			break;
		case DB2_TYPE_Date:
		case DB2_TYPE_DateWI:
			Return_string = "VARCHAR";
			break;
		case DB2_TYPE_SmallInt:
		case DB2_TYPE_SmallIntWI:
			Return_string = "SMALLINT";
			break;
		case DB2_TYPE_LargeInt:
		case DB2_TYPE_LargeIntWI:
			Return_string = "INTEGER";
			break;
		case DB2_TYPE_VarLenBinary:
		case DB2_TYPE_VarLenBinaryWI:
		case DB2_TYPE_VcStr4Bit:
		case DB2_TYPE_VcStr4BitI:
		case DB2_TYPE_LcStr4Bit:

		case DB2_TYPE_LcStr4BitI:
			Return_string = "VARBINARY";
			break;
		case DB2_TYPE_FixedLenBinary:
		case DB2_TYPE_FixedLenBinaryWI:
		case DB2_TYPE_FcStr4Bit:

		case DB2_TYPE_FcStr4BitI:
			Return_string = "BINARY";
			break;
		case DB2_TYPE_Float:
		case DB2_TYPE_FloatWI:
			// Same 8-byte rule as getColumnType: length 8 gives DOUBLE, other lengths FLOAT.
			if(stmt.getColumnLen(column)==8)
				Return_string = "DOUBLE";
			else
				Return_string = "FLOAT";
			break;
		case DB2_TYPE_Decimal:
		case DB2_TYPE_DecimalWI:
			Return_string = "DECIMAL";
			break;
		default:
			break;
		}
		return Return_string;
	}
	/**
	 * Looks a catalog label up by exact, case-sensitive match and returns its zero-based position
	 * in the layout chosen by QueryType; for example, COLUMN_NAME under QUERY_TABLE_COLUMNS gives
	 * 3. An unmatched label or an unlisted QueryType returns 0, the same value as the first
	 * column, and a null label in any listed mode throws NullPointerException from equals.
	 */
	public int getDBColumnIndex(String columnName) throws SQLException
	{
		int columntype=0;
		if(QueryType == ResultSet.QUERY_TABLE) //Catalog Call- getTables()
		{
			if(columnName.equals("TABLE_CAT"))
					columntype= 0;
			else if(columnName.equals("TABLE_SCHEM"))
					columntype= 1;
				else if(columnName.equals("TABLE_NAME"))
						columntype= 2;
					else if(columnName.equals("TABLE_TYPE"))
							columntype= 3;
						else if(columnName.equals("REMARKS"))
								columntype= 4;
			// This branch returns at once; the other branches reach the shared return at the end.
			return columntype;
		}
		else if(QueryType == ResultSet.QUERY_TABLE_COLUMNS) //Catalog Call- getColumns()
		{
			if(columnName.equals("TABLE_CAT"))
					columntype= 0;
			else if(columnName.equals("TABLE_SCHEM"))
					columntype= 1;
				else if(columnName.equals("TABLE_NAME"))
						columntype= 2;
					else if(columnName.equals("COLUMN_NAME"))
							columntype= 3;
						else if(columnName.equals("DATA_TYPE"))
								columntype= 4;
						else if(columnName.equals("TYPE_NAME"))
								columntype= 5;
						else if(columnName.equals("COLUMN_SIZE"))
								columntype= 6;
						else if(columnName.equals("BUFFER_LENGTH"))
								columntype= 7;
						else if(columnName.equals("DECIMAL_DIGITS"))
								columntype= 8;
						else if(columnName.equals("NUM_PREC_RADIX"))
								columntype= 9;
						else if(columnName.equals("NULLABLE"))
								columntype= 10;
						else if(columnName.equals("REMARKS"))
								columntype= 11;
						else if(columnName.equals("COLUMN_DEF"))
								columntype= 12;
						else if(columnName.equals("SQL_DATA_TYPE"))
								columntype= 13;
						else if(columnName.equals("SQL_DATETIME_SUB"))
								columntype= 14;
						else if(columnName.equals("CHAR_OCTET_LENGTH"))
								columntype= 15;
						else if(columnName.equals("ORDINAL_POSITION"))
								columntype= 16;
						else if(columnName.equals("IS_NULLABLE"))
								columntype= 17;
						else if(columnName.equals("SCOPE_CATLOG"))
								columntype= 18;
						else if(columnName.equals("SCOPE_SCHEMA"))
								columntype= 19;
						else if(columnName.equals("SCOPE_TABLE"))
								columntype= 20;
						else if(columnName.equals("SOURCE_DATA_TYPE"))
								columntype= 21;
		}
		else if(QueryType == ResultSet.QUERY_STORED_PROCEDURES) //Stored procedures
		{
			// Positions 3 to 5 have no label here, so REMARKS and PROCEDURE_TYPE sit at 6 and 7.
			if(columnName.equals("PROCEDURE_CAT"))
					columntype=0;
				else if(columnName.equals("PROCEDURE_SCHEM"))
					columntype=1;
					else if(columnName.equals("PROCEDURE_NAME"))
					columntype=2;
						else if(columnName.equals("REMARKS"))
					columntype=6;
						else if(columnName.equals("PROCEDURE_TYPE"))
					columntype=7;
		}
		else if(QueryType == ResultSet.QUERY_STORED_PROCEDURES_COLUMNS) //SP Columns
		{
				if(columnName.equals("PROCEDURE_CAT"))
					columntype=0;
				else if(columnName.equals("PROCEDURE_SCHEM"))
					columntype=1;
					else if(columnName.equals("PROCEDURE_NAME"))
					columntype=2;
						else if(columnName.equals("COLUMN_NAME"))
					columntype=3;
						else if(columnName.equals("COLUMN_TYPE"))
					columntype=4;
				
					else if(columnName.equals("DATA_TYPE"))
					columntype=5;
						else if(columnName.equals("TYPE_NAME"))
					columntype=6;
						else if(columnName.equals("PRECISION"))
					columntype=7;
					else if(columnName.equals("LENGTH"))
					columntype=8;
					else if(columnName.equals("SCALE"))
					columntype=9;
					else if(columnName.equals("RADIX"))
					columntype=10;
					else if(columnName.equals("NULLABLE"))
					columntype=11;
					else if(columnName.equals("REMARKS"))
					columntype=12;
				
			
		}
		else if(QueryType == ResultSet.QUERY_TYPE_INFO) //Database type Info
		{
			if(columnName.equals("TYPE_NAME"))
				columntype=0;
				else if(columnName.equals("DATA_TYPE"))
					columntype=1;
					else if(columnName.equals("PRECISION"))
					columntype=2;
						else if(columnName.equals("LITERAL_PREFIX"))
					columntype=3;
					else if(columnName.equals("LITERAL_SUFFIX"))
					columntype=4;
					else if(columnName.equals("CREATE_PARAMS"))
					columntype=5;
					else if(columnName.equals("NULLABLE"))
					columntype=6;
					else if(columnName.equals("CASE_SENSITIVE"))
					columntype=7;
					else if(columnName.equals("SEARCHABLE"))
					columntype=8;
					else if(columnName.equals("UNSIGNED_ATTRIBUTE"))
					columntype=9;
					else if(columnName.equals("FIXED_PREC_SCALE"))
					columntype=10;
					else if(columnName.equals("AUTO_INCREMENT"))
					columntype=11;
					else if(columnName.equals("LOCAL_TYPE_NAME"))
					columntype=12;
					else if(columnName.equals("MINIMUM_SCALE"))
					columntype=13;
					else if(columnName.equals("MAXIMUM_SCALE"))
					columntype=14;
					else if(columnName.equals("SQL_DATA_TYPE"))
					columntype=15;
					else if(columnName.equals("SQL_DATETIME_SUB"))
					columntype=16;
					else if(columnName.equals("NUM_PREC_RADIX"))
					columntype=17;
		}
		else if(QueryType == ResultSet.QUERY_TABLE_INDEXES) //Index Info
		{
			// Array order defines the positions, so inserting a name shifts every later one; the
			// loop keeps scanning after a match, and the last equal entry wins.
			String names[] = {"TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE", "INDEX_QUALIFIER", "INDEX_NAME", "TYPE",
				"ORDINAL_POSITION", "COLUMN_NAME", "ASC_OR_DESC", "CARDINALITY", "PAGES", "FILTER_CONDITION"};
			for(int i = 0; i < names.length; i++)
				if(columnName.equals(names[i]))
					columntype=i;
		}
		else if(QueryType==ResultSet.QUERY_SCHEMAS)
		{
			if(columnName.equals("TABLE_SCHEM"))
				columntype=0;
			else if(columnName.equals("TABLE_CATALOG"))
				columntype=1;
		}
		return columntype;
	}
	
	/**
	 * Gives the java.sql.Types value for a column of a catalog result, using the ResultSet
	 * position constants of the layout picked by QueryType. Each block returns only on a match; a
	 * position or mode matched by no block reaches the SQLException at the end.
	 */
	public int getDBColumnType(int columnIndex) throws SQLException
	{
		int columntype = 0;
		if(QueryType == ResultSet.QUERY_STORED_PROCEDURES) //Stored procedures
		{
			switch(columnIndex)
			{
			case ResultSet.PROCEDURE_CATALOG:
			case ResultSet.PROCEDURE_SCHEM:
			case ResultSet.PROCEDURE_NAME:
			case ResultSet.PROCEDURE_1:
			case ResultSet.PROCEDURE_2:
			case ResultSet.PROCEDURE_3:	
			case ResultSet.PROCEDURE_REMARKS:
				columntype = Types.CHAR;
				break;
			case ResultSet.PROCEDURE_TYPE:
				columntype = Types.SMALLINT;
				break;
			}
			// The zero test works because CHAR, SMALLINT and INTEGER are all nonzero, so 0 still
			// means no case matched.
			if(columntype != 0)
				return columntype;
		}
		
		if(QueryType == ResultSet.QUERY_STORED_PROCEDURES_COLUMNS) //getSPColumns
		{
			switch(columnIndex)
			{
			case ResultSet.PROC_COL_CAT:
			case ResultSet.PROC_SCHEMA:
			case ResultSet.PROC_NAME:
			case ResultSet.PROC_COL_NAME:	
			case ResultSet.PROC_COL_TYPE_NAME:
			case ResultSet.PROC_REMARKS:
				columntype = Types.CHAR;
				break;
			case ResultSet.PROC_COL_TYPE:
			case ResultSet.PROC_COL_DATA_TYPE:
			case ResultSet.PROC_COL_SCALE:
			case ResultSet.PROC_RADIX:
			case ResultSet.PROC_NULLABLE:
				columntype = Types.SMALLINT;
				break;
			case ResultSet.PROC_COL_PRECISION:
			case ResultSet.PROC_COL_LENGTH:
				columntype = Types.INTEGER;
				break;
			}
			if(columntype != 0)
				return columntype;
		}
		
		
		if(QueryType == ResultSet.QUERY_TABLE) // getTables
		{
			switch(columnIndex)
			{
			case ResultSet.TABLE_CAT:
			case ResultSet.TABLE_SCHEM:
			case ResultSet.TABLE_NAME:
			case ResultSet.TABLE_TYPE:	
			case ResultSet.TABLE_REMARKS:
				columntype = Types.CHAR;
				break;
			}
			if(columntype != 0)
				return columntype;
		}
		
		if(QueryType == ResultSet.QUERY_TABLE_COLUMNS) // getColumns()
		{
			switch(columnIndex)
			{
			case ResultSet.TAB_COL_CAT:
			case ResultSet.TAB_COL_SCHEM:
			case ResultSet.TAB_COL_TABLE_NAME:
			case ResultSet.TAB_COL_NAME:	
			case ResultSet.TAB_COL_TYPE_NAME:
			case ResultSet.TAB_COL_REMARKS:
			case ResultSet.TAB_COL_COLUMN_DEF:
			case ResultSet.TAB_COL_IS_NULLABLE:
			case ResultSet.TAB_COL_SCOPE_CATLOG:
			case ResultSet.TAB_COL_SCOPE_SCHEMA:
			case ResultSet.TAB_COL_SCOPE_TABLE:	
				columntype = Types.CHAR;
				break;
			case ResultSet.TAB_COL_DATA_TYPE:
			case ResultSet.TAB_COL_SIZE:
			case ResultSet.TAB_COL_BUFFER_LENGTH:
			case ResultSet.TAB_COL_SCALE:
			case ResultSet.TAB_COL_NUM_PREC_RADIX:
			case ResultSet.TAB_COL_NULLABLE:
			case ResultSet.TAB_COL_SQL_DATA_TYPE:
			case ResultSet.TAB_COL_SQL_DATETIME_SUB:
			case ResultSet.TAB_COL_CHAR_OCTET_LENGTH:
			case ResultSet.TAB_COL_ORDINAL_POSITION:
				columntype = Types.INTEGER;	
				break;
			case ResultSet.TAB_COL_SOURCE_DATA_TYPE:
				columntype = Types.SMALLINT;
				break;
			}
			if(columntype != 0)
				return columntype;
		}
		
		if(QueryType == ResultSet.QUERY_TYPE_INFO) // getTypeInfo()
		{
			switch(columnIndex)
			{
			case ResultSet.TYPES_TYPE_NAME:
			case ResultSet.TYPES_LITERAL_PREFIX:
			case ResultSet.TYPES_LITERAL_SUFFIX:
			case ResultSet.TYPES_CREATE_PARAMS:	
			case ResultSet.TYPES_LOCAL_TYPE_NAME:
				columntype = Types.CHAR;
				break;
			case ResultSet.TYPES_DATA_TYPE:
			case ResultSet.TYPES_NULLABLE:
			case ResultSet.TYPES_SEARCHABLE:
			case ResultSet.TYPES_MINIMUM_SCALE:
			case ResultSet.TYPES_MAXIMUM_SCALE:
				columntype = Types.SMALLINT;
				break;
			case ResultSet.TYPES_PRECISION:
			case ResultSet.TYPES_SQL_DATA_TYPE:
			case ResultSet.TYPES_SQL_DATETIME_SUB:
			case ResultSet.TYPES_NUM_PREC_RADIX:
				columntype = Types.INTEGER;	
				break;
			case ResultSet.TYPES_CASE_SENSITIVE:
			case ResultSet.TYPES_UNSIGNED_ATTRIBUTE:
			case ResultSet.TYPES_FIXED_PREC_SCALE:
			case ResultSet.TYPES_AUTO_INCREMENT:	
				columntype = Types.INTEGER;	
				break;
			}
			if(columntype != 0)
				return columntype;
		}
		
		if(QueryType == ResultSet.QUERY_TABLE_INDEXES)
		{
			switch(columnIndex)
			{
			case ResultSet.INDEX_CAT:
			case ResultSet.INDEX_SCHEM:
			case ResultSet.INDEX_TABLE_NAME:
			case ResultSet.INDEX_QUALIFIER:
			case ResultSet.INDEX_NAME:
			case ResultSet.INDEX_COLUMN_NAME:
			case ResultSet.INDEX_ASC_OR_DESC:	
			case ResultSet.INDEX_FILTER_CONDITION:
				columntype = Types.CHAR;
				break;
			case ResultSet.INDEX_NON_UNIQUE:
			case ResultSet.INDEX_CARDINALITY:
			case ResultSet.INDEX_PAGES:
				columntype = Types.INTEGER;
				break;
			case ResultSet.INDEX_TYPE:
			case ResultSet.INDEX_ORDINAL_POSITION:
				columntype = Types.SMALLINT;
				break;
			}
			if(columntype != 0)
				return columntype;
		}
		
		// Table-type and schema results use literal positions, 1 and 1 to 2, rather than named
		// constants; other positions drop through to the exception.
		if(QueryType == ResultSet.QUERY_TABLE_TYPES)
		{
			switch(columnIndex)
			{
			case 1:
				return Types.CHAR;
			}
		}
		if(QueryType == ResultSet.QUERY_SCHEMAS)
		{
			switch(columnIndex)
			{
			case 1:
			case 2:
				return Types.CHAR;
			}
		}
		
		// Reached for QueryType 0, an unknown QueryType, or a position no block lists.
		throw new SQLException("Unsupported Catalog Call " );
	}
 
	public int getPrecision(int column) throws SQLException
	{
		// Precision and scale pass column - 1 to stmt, the same offset getColumnName uses.
		return stmt.getColumnPrecision(column - 1);
	}

	public int  getScale(int column) throws SQLException 
	{
		return stmt.getColumnScale(column - 1);
	}

	/**
	 * Ignores column and takes the text before the first '.' of the statement's table name. For
	 * example, SALES.ORDERS gives SALES, while an unqualified ORDERS or a null table name gives
	 * null.
	 */
	public String getSchemaName(int column) throws SQLException 
	{
		String tableName = stmt.getSqlStatement().getTableName();

		if (tableName == null)
			return null;

		int i = tableName.indexOf('.');
		if (i != -1)
			return tableName.substring(0, i);
		return null;
	}

	/**
	 * Keeps the part after the first dot, so SALES.ORDERS gives ORDERS. A name without a dot is
	 * returned whole, and every column reports the same table.
	 */
	public String getTableName(int column) throws SQLException 
	{
		String tableName = stmt.getSqlStatement().getTableName();

		if (tableName == null)
			return null;

		int i = tableName.indexOf('.');
		if (i != -1)
			return tableName.substring(i + 1, tableName.length());
		return tableName;
	}

	/**
	 * This and the other boolean flags except isSigned return a fixed answer for every column
	 * without consulting stmt.
	 */
	public boolean isAutoIncrement(int column) throws SQLException 
	{ 
		return false; 
	}

	public boolean isCaseSensitive(int column) throws SQLException 
	{ 
		return false; 
	}

	public boolean isCurrency(int column) throws SQLException
	{ 
		return false; 
	}

	public boolean isDefinitelyWritable(int column) throws SQLException 
	{ 
		return true; 
	}

	/**
	 * Reads the raw code from stmt even in catalog mode; for example, 385 gives columnNullable and
	 * 384 gives columnNoNulls.
	 */
	public int isNullable(int column) throws SQLException 
	{
		// even type codes are the non-nullable variants
		if(((stmt.getColumnType(column))%2 == 0))
			return ResultSetMetaData.columnNoNulls;
		else
			return ResultSetMetaData.columnNullable;
	}

	public boolean isReadOnly(int column) throws SQLException 
	{ 
		return false; 
	}

	public boolean isSearchable(int column) throws SQLException 
	{ 
		return true; 
	}

	/**
	 * Only INTEGER, DECIMAL, DOUBLE, SMALLINT and FLOAT from getColumnType count as signed, so
	 * character, binary and unmatched (0) columns are unsigned. In catalog mode an SQLException
	 * from getDBColumnType propagates to the caller.
	 */
	public boolean isSigned(int column) throws SQLException 
	{
		int returnValue = getColumnType(column);

		if(returnValue != Types.INTEGER && returnValue != Types.DECIMAL && returnValue != Types.DOUBLE
			&& returnValue != Types.SMALLINT && returnValue != Types.FLOAT)
			return false;
		else
			return true;
	}

	public boolean isWritable(int column) throws SQLException 
	{ 
		return true; 
	}

		 
	void newMethod() 
	{
		
	} 
	
	/**
	 * Switches between statement mode (0) and a catalog layout; set it before reading metadata,
	 * because every later lookup reads QueryType when called.
	 */
	public void setResultType(int i)
	{
		QueryType = i;					
	}
	
	/**
	 * Class names for the getColumns layout only: text positions report java.lang.Character and
	 * numeric ones java.lang.Integer. Any other position or mode throws SQLException.
	 */
	public String getDBColumnClassName(int columnIndex) throws SQLException
	{
		if(QueryType == ResultSet.QUERY_TABLE_COLUMNS) // getColumns()
		{
			switch(columnIndex)
			{
			case ResultSet.TAB_COL_CAT:
			case ResultSet.TAB_COL_SCHEM:
			case ResultSet.TAB_COL_TABLE_NAME:
			case ResultSet.TAB_COL_NAME:	
			case ResultSet.TAB_COL_TYPE_NAME:
			case ResultSet.TAB_COL_REMARKS:
			case ResultSet.TAB_COL_COLUMN_DEF:
			case ResultSet.TAB_COL_IS_NULLABLE:
			case ResultSet.TAB_COL_SCOPE_CATLOG:
			case ResultSet.TAB_COL_SCOPE_SCHEMA:
			case ResultSet.TAB_COL_SCOPE_TABLE:	
				return  "java.lang.Character";
			case ResultSet.TAB_COL_DATA_TYPE:
			case ResultSet.TAB_COL_SIZE:
			case ResultSet.TAB_COL_BUFFER_LENGTH:
			case ResultSet.TAB_COL_SCALE:
			case ResultSet.TAB_COL_NUM_PREC_RADIX:
			case ResultSet.TAB_COL_NULLABLE:
			case ResultSet.TAB_COL_SQL_DATA_TYPE:
			case ResultSet.TAB_COL_SQL_DATETIME_SUB:
			case ResultSet.TAB_COL_CHAR_OCTET_LENGTH:
			case ResultSet.TAB_COL_ORDINAL_POSITION:
				return  "java.lang.Integer";	
			case ResultSet.TAB_COL_SOURCE_DATA_TYPE:
				return  "java.lang.Integer";
			}
		}
		throw new SQLException("Unsupported Catalog Call " );
	}	
	/**
	 * Type names for the getColumns layout, in step with getDBColumnType: CHAR for text positions,
	 * INTEGER for numeric ones and SMALLINT for SOURCE_DATA_TYPE; anything else throws.
	 */
	public String getDBColumnTypeName(int columnIndex) throws SQLException
	{
		if(QueryType == ResultSet.QUERY_TABLE_COLUMNS) // getColumns()
		{
			switch(columnIndex)
			{
			case ResultSet.TAB_COL_CAT:
			case ResultSet.TAB_COL_SCHEM:
			case ResultSet.TAB_COL_TABLE_NAME:
			case ResultSet.TAB_COL_NAME:	
			case ResultSet.TAB_COL_TYPE_NAME:
			case ResultSet.TAB_COL_REMARKS:
			case ResultSet.TAB_COL_COLUMN_DEF:
			case ResultSet.TAB_COL_IS_NULLABLE:
			case ResultSet.TAB_COL_SCOPE_CATLOG:
			case ResultSet.TAB_COL_SCOPE_SCHEMA:
			case ResultSet.TAB_COL_SCOPE_TABLE:	
				return  "CHAR";
				
			case ResultSet.TAB_COL_DATA_TYPE:
			case ResultSet.TAB_COL_SIZE:
			case ResultSet.TAB_COL_BUFFER_LENGTH:
			case ResultSet.TAB_COL_SCALE:
			case ResultSet.TAB_COL_NUM_PREC_RADIX:
			case ResultSet.TAB_COL_NULLABLE:
			case ResultSet.TAB_COL_SQL_DATA_TYPE:
			case ResultSet.TAB_COL_SQL_DATETIME_SUB:
			case ResultSet.TAB_COL_CHAR_OCTET_LENGTH:
			case ResultSet.TAB_COL_ORDINAL_POSITION:
				return  "INTEGER";	
			case ResultSet.TAB_COL_SOURCE_DATA_TYPE:
				return  "SMALLINT";
			}
		}
		throw new SQLException("Unsupported Catalog Call " );
	}	

	/**
	 * Only a type this object already is can be unwrapped; any other class raises SQLException
	 * with SQLState IM001.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("Driver does not support this function", "IM001", 0);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
