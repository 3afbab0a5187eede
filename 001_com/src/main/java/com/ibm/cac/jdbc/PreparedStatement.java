/*
 * Implements JDBC prepared statements on top of Statement. The SQL text is stored at construction,
 * and each execute variant passes it to the inherited method that takes a string. A parameter
 * setter binds its value at once through cliObject.SQLSetParam at the 0-based position
 * parameterIndex - 1. While batching is on (bIsBatch set and bExecuteBatch clear), the setter
 * instead records the value as a CXArg in the last row of v_Arguments. addBatch turns batching on
 * and opens a new empty row, so setters called after it fill that row. Setters for types the
 * driver does not handle throw SQLException with SQLState IM001.
 */
package com.ibm.cac.jdbc;

import com.ibm.cac.cacapi.CXErr;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

public class PreparedStatement extends Statement implements
    java.sql.PreparedStatement {

  /**
   * Holds the SQL given to the constructor. The no-argument constructor leaves it null, and it is
   * what execute, executeQuery and executeUpdate pass on.
   */
  String sqlStr = null;
  boolean bexecuted = false;

  /**
   * Marks the statement as prepared but leaves sqlStr null and does not assign v_Arguments here.
   */
  public PreparedStatement() {
    bPreparedStatement = true;

  }

  /**
   * Stores the SQL, clears the parameter metadata and starts an empty list of batch rows; no row
   * exists until addBatch runs.
   */
  public PreparedStatement(String sql) {
    bPreparedStatement = true;
    sqlStr = sql;
    m_pmd = null;
    v_Arguments = new Vector<Vector<CXArg>>();

  }

  /**
   * Each call turns batching on and appends a fresh empty row, so parameters set after this call
   * go into the new row.
   */
  public void addBatch() throws SQLException {
    bIsBatch = true;
    Vector<CXArg> n_arg = new Vector<CXArg>();
    v_Arguments.add(n_arg);

  }

  public void clearParameters() throws SQLException {
    clearArgs();
  }

  public void clearWarnings() throws SQLException {

  }

  public void close() throws SQLException {
    super.close();

  }

  public boolean execute() throws SQLException {

    // Runs the stored SQL through Statement's execute(String); executeQuery and executeUpdate
    // below do the same for their variants.
    return execute(sqlStr);

  }

  public java.sql.ResultSet executeQuery() throws SQLException {

    return executeQuery(sqlStr);

  }

  public int executeUpdate() throws SQLException {

    return executeUpdate(sqlStr);

  }

  public java.sql.ResultSetMetaData getMetaData() throws SQLException {

    if (this.rs != null)
      return this.rs.getMetaData();
    else {
      // return a Dummy ResultSet MetaData
      java.sql.ResultSet rs = new ResultSet(this);
      // With no result set yet, a new ResultSet bound to this statement supplies the metadata. It
      // is given this statement's concurrency and type first, so it carries the same settings.
      ResultSet rsNative = (ResultSet) rs;
      rsNative.setConcurrency(this.ResultSetConcurrency);
      rsNative.setType(this.ResultSetType);
      return rs.getMetaData();
    }
  }

  public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {

    // Returns m_pmd as it stands, which the SQL constructor sets to null.
    return this.m_pmd;
  }

  public void initArguments() {
    // Replaces the batch rows with a new empty list, dropping any rows recorded so far.
    v_Arguments = new Vector<Vector<CXArg>>();
  }

  public void setArray(int parameterIndex, Array x) throws SQLException {

    // Unsupported setters throw before touching any state, so a refused call leaves bound
    // parameters and batch rows as they were.
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setAsciiStream(int parameterIndex, java.io.InputStream x,
      int length) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  /**
   * Adds a value to the last batch row in call order; parameterIndex is only traced. So setInt(2,
   * 5) followed by setString(1, "a") stores [5, "a"]. A row must already exist, because
   * lastElement on an empty Vector throws NoSuchElementException.
   */
  public void setBatchParameter(int parameterIndex, Object x, int paramType) {

    // The trace string is built only at trace level 10 or above, as in every setter here.
    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null,
          "setBatchParameter(), Parameter Index " + parameterIndex
              + " Value <" + x + ">" + " paramType =<" + paramType + ">");
    }

    Vector<CXArg> v = (Vector<CXArg>) v_Arguments.lastElement();
    CXArg a = new CXArg(x, paramType);
    v.add(a);

  }

  public void setBigDecimal(int parameterIndex, BigDecimal x)
      throws SQLException {
    int rc = 0;

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setBigDecimal(), "
          + "Parameter Index " + parameterIndex + " Value " + x);
    }
    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      // In batch mode nothing reaches the CLI layer yet; the value is kept with a DECIMAL tag.
      setBatchParameter(parameterIndex, x, java.sql.Types.DECIMAL);
      return;
    }

    // Binds at once with SQL type 0. Only a return of -1 counts as a failure, so other return
    // codes pass without error.
    rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, x);
    if (rc == -1) {
      // This setter traces the failure before throwing, still only at level 10 or above; the other
      // setters throw without tracing.
      if (CXAErr.TraceLevel >= 10) {
        CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "Error setBigDecimal(), "
            + "Cannot SetParamParameter Index " + parameterIndex + " Value "
            + x);
      }
      throw new SQLException("Cannot set paramter ");
    }

  }

  public void setBinaryStream(int parameterIndex, java.io.InputStream x,
      int length) throws SQLException {

    // Unlike the other refusals, this one takes its message and vendor code from CXErr instead of
    // fixed text and 0.
    throw new SQLException(CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED),
        "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED);

  }

  public void setBlob(int parameterIndex, Blob x) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setByte(int parameterIndex, byte x) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setBytes(int parameterIndex, byte x[]) throws SQLException {
    int rc = 0;

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setBytes(), "
          + "Parameter Index " + parameterIndex + " Value <" + x + ">");
    }

    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      // Byte arrays are tagged BINARY in batch rows.
      setBatchParameter(parameterIndex, x, java.sql.Types.BINARY);
      return;
    }

    rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, x);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");

  }

  public void setCharacterStream(int parameterIndex, java.io.Reader reader,
      int length) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setClob(int parameterIndex, Clob x) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setCursorName(String name) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setDate(int parameterIndex, Date x) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setDate(int parameterIndex, Date x, Calendar cal)
      throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setDouble(int parameterIndex, double x) throws SQLException {
    int rc = 0;
    // The value is boxed before the batch check, so the same Double goes to either path.
    Double db = new Double(x);

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setDoublel(), "
          + "Parameter Index " + parameterIndex + " Value " + x);
    }

    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      setBatchParameter(parameterIndex, db, java.sql.Types.DOUBLE);
      return;
    }

    rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, db);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");

  }

  public void setEscapeProcessing(boolean enable) throws SQLException {

  }

  public void setFloat(int parameterIndex, float x) throws SQLException {
    int rc = 0;
    // The float is widened to a Double for both paths, but its batch tag stays FLOAT, unlike the
    // DOUBLE tag that setDouble uses.
    Double db = new Double(x);

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setFloat(), "
          + "Parameter Index " + parameterIndex + " Value " + x);
    }

    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      setBatchParameter(parameterIndex, db, java.sql.Types.FLOAT);
      return;
    }

    rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, db);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");
  }

  public void setInt(int parameterIndex, int x) throws SQLException {

    int rc = 0;
    Integer I = new Integer(x);

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setInt(), "
          + "Parameter Index " + parameterIndex + " Value " + x);
    }

    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      setBatchParameter(parameterIndex, I, java.sql.Types.INTEGER);
      return;
    }

    rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, I);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");
  }

  /**
   * Casting to int and comparing finds values outside the int range. 3000000000L casts to
   * -1294967296, which differs, so it is bound as a BigDecimal; 42L casts back to 42 and goes
   * through setInt.
   */
  public void setLong(int parameterIndex, long x) throws SQLException {
    /* A value beyond the int range goes as a decimal */
    if (x != (int) x)
      setBigDecimal(parameterIndex, BigDecimal.valueOf(x));
    else
      setInt(parameterIndex, (int) x);
  }

  /**
   * Follows the same steps as setString but tags batch rows LONGVARCHAR instead of CHAR; its trace
   * text still reads setString().
   */
  public void setLongString(int parameterIndex, String x) throws SQLException {
    int rc = 0;

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setString(), "
          + "Parameter Index " + parameterIndex + " Value <" + x + ">");
    }

    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      setBatchParameter(parameterIndex, x, java.sql.Types.LONGVARCHAR);
      return;
    }

    rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, x);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");
  }

  public void setMaxFieldSize(int max) throws SQLException {

  }

  public void setNull(int parameterIndex, int sqlType) throws SQLException {

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setNull(), "
          + "Parameter Index " + parameterIndex + " sqlType" + sqlType);
    }

    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      // A null is recorded with the caller's sqlType as its tag.
      setBatchParameter(parameterIndex, null, sqlType);
      return;
    }

    // Unlike the value setters, this passes the caller's sqlType to the CLI layer instead of 0,
    // together with a null value.
    int rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1,
        sqlType, null);
    if (rc == -1)
      throw new SQLException("Cannot set null  ");
  }

  public void setNull(int parameterIndex, int jdbcType, String typeName)
      throws SQLException {

    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setObject(int parameterIndex, Object x) throws SQLException {
    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      // An object given without a type is tagged 0 in its batch row.
      setBatchParameter(parameterIndex, x, 0);
      return;
    }
    int rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, x);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");

  }

  public void setObject(int parameterIndex, Object x, int targetSqlType)
      throws SQLException {
    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      setBatchParameter(parameterIndex, x, targetSqlType);
      return;
    }
    // targetSqlType is used as given, both as the batch tag and in the CLI call.
    int rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1,
        targetSqlType, x);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");
  }

  public void setObject(int parameterIndex, Object x, int targetSqlType,
      int scale) throws SQLException {
    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      setBatchParameter(parameterIndex, x, targetSqlType);
      return;
    }
    int rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1,
        targetSqlType, x);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");
  }

  public void setQueryTimeout(int seconds) throws SQLException {

  }

  public void setRef(int parameterIndex, Ref x) throws SQLException {

    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setShort(int parameterIndex, short x) throws SQLException {
    int rc = 0;
    // A short is widened to an Integer and tagged INTEGER, so both paths handle it as an int.
    Integer I = new Integer(x);

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setShort(), "
          + "Parameter Index " + parameterIndex + " Value " + x);
    }

    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      setBatchParameter(parameterIndex, I, java.sql.Types.INTEGER);
      return;
    }

    rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, I);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");
  }

  public void setString(int parameterIndex, String x) throws SQLException {
    int rc = 0;

    if (CXAErr.TraceLevel >= 10) {
      CXAErr.printTraceInformation(this, CXAErr.PREPAREDSTATEMENT_OBJECT, null, "setString(), "
          + "Parameter Index " + parameterIndex + " Value <" + x + ">");
    }

    /* If the driver is handling a Batch, save the arguments for later use */
    if (bIsBatch && !bExecuteBatch) {
      // Strings are tagged CHAR in batch rows.
      setBatchParameter(parameterIndex, x, java.sql.Types.CHAR);
      return;
    }

    rc = this.cliObject.SQLSetParam(this.sqlStmt, parameterIndex - 1, 0, x);
    if (rc == -1)
      throw new SQLException("Cannot set paramter ");
  }

  public void setTime(int parameterIndex, Time x) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setTime(int parameterIndex, Time x, Calendar cal)
      throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
    throw new SQLException("Driver does not support this function", "IM001",
        0);

  }

  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
      throws SQLException {

    throw new SQLException("Driver does not support this function", "IM001",
        0);
  }

  public void setURL(int parameterIndex, URL x) throws SQLException {

  }

  public void setUnicodeStream(int parameterIndex, java.io.InputStream x,
      int length) throws SQLException {

  }

  public boolean wasNull() throws SQLException {
    // Delegates to the current result set; there is no null check, so getResultSet must return
    // one.
    return getResultSet().wasNull();
  }

  // JDBC 4.x: not supported
  public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setNString(int parameterIndex, String value) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setNCharacterStream(int parameterIndex, java.io.Reader value, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setNClob(int parameterIndex, java.sql.NClob value) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setBlob(int parameterIndex, java.io.InputStream inputStream, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setNClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setSQLXML(int parameterIndex, java.sql.SQLXML xmlObject) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  /**
   * The long-length and no-length stream setters refuse with IM001 and vendor code 0, unlike the
   * int-length setBinaryStream, which uses CXErr.
   */
  public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setNCharacterStream(int parameterIndex, java.io.Reader value) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setClob(int parameterIndex, java.io.Reader reader) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setBlob(int parameterIndex, java.io.InputStream inputStream) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
  public void setNClob(int parameterIndex, java.io.Reader reader) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }

}
