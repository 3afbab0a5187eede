/*
 * Serves JDBC callers the results of a stored procedure CALL. Execution is inherited from
 * PreparedStatement: execute runs it through the superclass and answers whether a result set was
 * left in the inherited rs field. Each supported getter goes through getOut, which reads the
 * returned value by position from the attached SQLStmt and records for wasNull whether it was
 * null. The numeric getters also pass through getNumber, which accepts a Number or a numeric
 * String. Calls follow this order: set or register every parameter, execute, then read. Parameters
 * are addressed only by 1-based position.
 */
package com.ibm.cac.jdbc;

import com.ibm.cac.sqlcli.SqlCli;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HexFormat;
import java.util.Map;
import java.util.Vector;

/**
 * A CALL of a stored procedure. Connection.prepareCall attaches the SQLStmt and prepares it.
 * Every parameter marker needs an argument: registerOutParameter gives an OUT one a null argument
 * (sent as the server's type with the null flag). The values the CALL returns (String, Double,
 * BigDecimal, Integer or byte[]; null for SQL NULL) are read back by parameter index.
 */
public class CallableStatement extends PreparedStatement implements java.sql.CallableStatement
{
	/**
	 * Written only by getOut, so it describes the most recent successful positional read and stays
	 * false until the first one.
	 */
	boolean wasNull = false;

	/**
	 * The SQL text goes to the superclass. sqlStmt is attached later by prepareCall, and
	 * registerOutParameter and every getter dereference it, so they must not be called before
	 * that.
	 */
	public CallableStatement(String sql, SqlCli cli)
	{
		super(sql);
		// cliObject is an inherited field. registerOutParameter binds through it, so it has to be
		// set here, before any registration.
		cliObject = cli;
	}

	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
	{
		// At trace level 10 and above, each registration is logged with its 1-based index and its
		// type code.
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation(this, CXAErr.CALLABLESTATEMENT_OBJECT, null, "registerOutParameter(), Parameter Index " + parameterIndex + " sqlType " + sqlType);
		// keep a value already set for an INOUT parameter
		Vector args = sqlStmt.getArgs();
		// A binding is made when there is no argument list yet, when the index lies past its end
		// (index 3 with two saved arguments, for example), or when that slot holds null. A slot
		// already filled, such as an INOUT value set with setInt, is left alone. The 1-based JDBC
		// index is turned into the 0-based position SQLSetParam1 expects.
		if (args == null || parameterIndex > args.size() || args.elementAt(parameterIndex - 1) == null)
			cliObject.SQLSetParam1(sqlStmt, parameterIndex - 1, sqlType, null);
	}

	/**
	 * The scale is ignored and the value comes back in whatever form the server returned. Use
	 * getBigDecimal(int, int) to apply a scale when reading.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
	{
		registerOutParameter(parameterIndex, sqlType);
	}

	/**
	 * typeName is ignored; registration is the same as for the bare sqlType.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException
	{
		registerOutParameter(parameterIndex, sqlType);
	}

	// true when the procedure returned a result set (Statement.execute then built it)
	public boolean execute() throws SQLException
	{
		// Any nonzero trace level logs the full SQL text before the CALL runs.
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this, CXAErr.CALLABLESTATEMENT_OBJECT, null, "execute(), SQL :" + sqlStr);
		// The superclass's boolean result is discarded. The answer comes from the state this call
		// leaves behind.
		super.execute();
		// True only when rs is non-null after the CALL, meaning the procedure produced a result
		// set that the execution path built.
		return rs != null;
	}

	/**
	 * Reflects the last positional read only. The unsupported getters and all by-name getters
	 * throw before reaching getOut, so they leave the flag as it was.
	 */
	public boolean wasNull() throws SQLException
	{
		return wasNull;
	}

	// the value the CALL returned for the parameter
	Object getOut(int parameterIndex) throws SQLException
	{
		// Turns the 1-based JDBC index into the 0-based position under which the SQLStmt holds the
		// values the CALL returned.
		Object ob = sqlStmt.getCallDataObject(parameterIndex - 1);
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation(this, CXAErr.CALLABLESTATEMENT_OBJECT, null, "getOut(), Parameter Index " + parameterIndex + " Value <" + ob + ">");
		// Set before the value is returned, so a following wasNull call matches this read even
		// when a caller such as getInt turns the null into 0.
		wasNull = (ob == null);
		return ob;
	}

	/**
	 * Makes a returned value into a Number for the numeric getters. Null and Number pass through
	 * unchanged, and a String is trimmed and parsed as a BigDecimal, so " 42 " becomes 42.
	 * Anything else, such as a byte[] or a String like "abc", fails the cast or the parse.
	 */
	Number getNumber(int parameterIndex) throws SQLException
	{
		Object ob = getOut(parameterIndex);
		try {
			// trim removes the surrounding blanks that the BigDecimal(String) constructor would
			// otherwise reject.
			return ob == null || ob instanceof Number ? (Number)ob : new BigDecimal(((String)ob).trim());
		} catch (Exception e) {
			// This one message covers both the ClassCastException from a byte[] value and the
			// NumberFormatException from a non-numeric String.
			throw new SQLException("Conversion not allowed ");
		}
	}

	/**
	 * Gives a text form for any returned value, and SQL NULL gives null. Strings, Integers,
	 * Doubles and BigDecimals use their own toString. Unlike the numeric getters, this never
	 * throws a conversion error.
	 */
	public String getString(int parameterIndex) throws SQLException
	{
		Object ob = getOut(parameterIndex);
		// A byte[] becomes upper-case hex with two digits per byte, so the bytes 0x0A and 0xFF
		// give "0AFF".
		return ob == null ? null : ob instanceof byte[] ? HexFormat.of().withUpperCase().formatHex((byte[])ob) : ob.toString();
	}

	/**
	 * SQL NULL reads as 0, and wasNull tells it apart from a real zero.
	 */
	public int getInt(int parameterIndex) throws SQLException
	{
		Number n = getNumber(parameterIndex);
		// intValue drops any fraction, so a returned 3.9, whether BigDecimal, Double or the String
		// "3.9", gives 3.
		return n == null ? 0 : n.intValue();
	}

	/**
	 * Narrows getInt with a cast, so values outside the short range wrap: 40000 becomes -25536.
	 */
	public short getShort(int parameterIndex) throws SQLException { return (short)getInt(parameterIndex); }
	/**
	 * Because Strings are parsed as BigDecimal rather than double, a String such as
	 * "9007199254740993" keeps every digit up to the long range. Null reads as 0.
	 */
	public long getLong(int parameterIndex) throws SQLException
	{
		Number n = getNumber(parameterIndex);
		return n == null ? 0 : n.longValue();
	}

	/**
	 * Null reads as 0.0. A BigDecimal result is rounded to the nearest double.
	 */
	public double getDouble(int parameterIndex) throws SQLException
	{
		Number n = getNumber(parameterIndex);
		return n == null ? 0 : n.doubleValue();
	}

	/**
	 * Narrows getDouble with a cast, so a value beyond the float range becomes infinity, and
	 * digits past float precision are rounded away.
	 */
	public float getFloat(int parameterIndex) throws SQLException { return (float)getDouble(parameterIndex); }

	/**
	 * A BigDecimal, whether returned by the server or parsed from a String, is returned as is.
	 */
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException
	{
		Number n = getNumber(parameterIndex);
		// Other Numbers are converted through their toString, so a Double 0.1 gives 0.1 rather
		// than the long binary expansion that new BigDecimal(double) would give, and an Integer 7
		// gives 7.
		return n == null || n instanceof BigDecimal ? (BigDecimal)n : new BigDecimal(n.toString());
	}

	/**
	 * Rescales the result on read. Null stays null, with wasNull set.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException
	{
		BigDecimal bd = getBigDecimal(parameterIndex);
		// HALF_UP rounding lets a smaller scale succeed instead of throwing: 2.345 at scale 2
		// gives 2.35, and 2.344 gives 2.34.
		return bd == null ? null : bd.setScale(scale, java.math.RoundingMode.HALF_UP);
	}

	/**
	 * Accepts only a byte[] result, or null. A String or Number result is refused rather than
	 * encoded to bytes.
	 */
	public byte[] getBytes(int parameterIndex) throws SQLException
	{
		Object ob = getOut(parameterIndex);
		// A String result is not turned into bytes here; getString gives the text form instead.
		if (ob != null && !(ob instanceof byte[]))
			throw new SQLException("Conversion not allowed ");
		return (byte[])ob;
	}

	/**
	 * No conversion is done. The object comes from getOut unchanged, so wasNull is updated just as
	 * it is for the typed getters.
	 */
	public Object getObject(int parameterIndex) throws SQLException { return getOut(parameterIndex); }

	// Not supported: other types, and parameters by name
	public boolean getBoolean(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	/**
	 * Each getter in this group throws SQLException with SQLSTATE IM001 and vendor code 0 before
	 * any stored value is read.
	 */
	public byte getByte(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	/**
	 * Date and time results are not converted. getString still returns such a value in its text
	 * form, for the caller to parse.
	 */
	public Date getDate(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Time getTime(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Time getTime(int parameterIndex, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Timestamp getTimestamp(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Ref getRef(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Blob getBlob(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Clob getClob(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Array getArray(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public URL getURL(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public RowId getRowId(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public NClob getNClob(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public SQLXML getSQLXML(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public String getNString(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Reader getNCharacterStream(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Reader getCharacterStream(int parameterIndex) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }

	/**
	 * Every name-based registration, getter and setter from here to the end throws SQLException
	 * with SQLSTATE IM001. The name is never looked up.
	 */
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public String getString(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public boolean getBoolean(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public byte getByte(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public short getShort(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public int getInt(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public long getLong(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public float getFloat(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public double getDouble(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public byte[] getBytes(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Date getDate(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Date getDate(String parameterName, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Time getTime(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Time getTime(String parameterName, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Timestamp getTimestamp(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Object getObject(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public BigDecimal getBigDecimal(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Ref getRef(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Blob getBlob(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Clob getClob(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Array getArray(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public URL getURL(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public RowId getRowId(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public NClob getNClob(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public SQLXML getSQLXML(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public String getNString(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Reader getNCharacterStream(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public Reader getCharacterStream(String parameterName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }

	/**
	 * Because the name-based setters fail, an INOUT value must be set with the index-based
	 * setters. That has to happen before registerOutParameter, which keeps a slot that is already
	 * filled.
	 */
	public void setURL(String parameterName, URL val) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNull(String parameterName, int sqlType) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBoolean(String parameterName, boolean x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setByte(String parameterName, byte x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setShort(String parameterName, short x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setInt(String parameterName, int x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setLong(String parameterName, long x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setFloat(String parameterName, float x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setDouble(String parameterName, double x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setString(String parameterName, String x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBytes(String parameterName, byte[] x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setDate(String parameterName, Date x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setTime(String parameterName, Time x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setTimestamp(String parameterName, Timestamp x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setCharacterStream(String parameterName, Reader reader) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNCharacterStream(String parameterName, Reader value) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setObject(String parameterName, Object x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBlob(String parameterName, Blob x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBlob(String parameterName, InputStream inputStream) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setClob(String parameterName, Clob x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setClob(String parameterName, Reader reader) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setClob(String parameterName, Reader reader, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNClob(String parameterName, NClob value) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNClob(String parameterName, Reader reader) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNString(String parameterName, String value) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setRowId(String parameterName, RowId x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
}
