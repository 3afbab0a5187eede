package com.ibm.cac.jdbc;

import com.ibm.cac.cacapi.CXAAPITrc;
import com.ibm.cac.cacapi.CXCodePage;
import com.ibm.cac.cacapi.CXErr;
import com.ibm.cac.cacapi.CXException;
import com.ibm.cac.sqlcli.SQLCLITrc;
import com.ibm.cac.sqlcli.SQLStmt;
import com.ibm.cac.sqlcli.SqlCli;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Map;
import java.util.Vector;

/**
 Each Connection Object represents a connection to a Datasource.
 */
public class Connection implements java.sql.Connection
{
	protected boolean bClose = false; // true if the connection is closed
	public CXException E = null;

	protected String dataSourceName = null;       // Name of the database to connect to
	protected String dataSourceProtocolString = null; // Protocol String to use when
	                                           // connecting to a database
	protected int iFetchBufferSize = 64000;         // Fetch buffer size for query results
	protected int iResponseTimeOut = -1;             // Response timeout in milliseconds for queries
	public static int iTraceLevel = 0;
	protected int iPacing = -1;
	protected boolean bEnableTLS = false;
	
	protected String szEngCat = null;             // Message Catalog name
	protected String szCodePage = null;           // Code Page for character 
                                                   // conversions

	static final int SQL_SUCCESS = 0;   // Successful completion
	static final int SQL_FAIL = -1;     // Failed Completion
	static final int COMMIT = 1;        // Do a Commit
	static final int ROLLBACK = 2;      // Do a Rollback
	protected SQLWarning sqlWarn = null;
	protected String userID;
	protected String userPassword;
	protected SqlCli cliObject = null; // Sql Object to use
	Vector Stmts;

	DatabaseMetaData md = null; // Metadatabase for the connection
	String m_URL = null;

	protected boolean autocommit = true;

	/**
	 * Creates an instance of the connection.
	 */
	public Connection() throws SQLException
	{
		cliObject = new SqlCli();
		Stmts = new Vector(10, 10);
	}
	/**
	 * function not supported.
	 */
	public int getHoldability() throws SQLException
	{
		throw new SQLException("Driver does not support this function",
			   "IM001", 0);
	}
	/**
	 * function not supported.
	 */
	public void setHoldability(int Holdability) throws SQLException
	{
		throw new SQLException("Driver does not support this function",
			   "IM001", 0);
	}

	/**
	 * function not supported.
	 */
	public java.sql.Savepoint setSavepoint() throws SQLException
	{
		throw new SQLException("Driver does not support this function",
			   "IM001", 0);
	}

	/**
	 * function not supported.
	 */
	public java.sql.Savepoint setSavepoint(String name) throws SQLException
	{
		throw new SQLException("Driver does not support this function",
			   "IM001", 0);
	}

	/**
	 * function not supported.
	 */
	public void releaseSavepoint(java.sql.Savepoint savepoint) throws SQLException
	{
		throw new SQLException("Driver does not support this function",
			   "IM001", 0);
	}
	/**
	 * Clears all warnings generated for this Connection Object. All subsequent
	 * warnings generated on this Connection Object will be chained to the
	 * new SQLWarning.
	 */
	public void clearWarnings() throws SQLException
	{
		sqlWarn = null;
	}

	/**
	 * This method causes the physical connection to be closed. Any SQL Statements 
	 * currently being processed are aborted and their resources are released.
	 */
	public void close() throws SQLException
	{
		// The flag is set before SQLDisconnect, so isClosed() returns true even when the
		// disconnect fails and this method throws.
		bClose = true;
		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
					null,"Entered : close()");

		if(cliObject.SQLDisconnect() != 0)
		{
			if(CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
					null,"Connection Close Failed:");
			throw new SQLException("Close failed","000098",5);
		}
		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
					null,"Exited : close()");
	}
	/**
	 * Makes changes permanent and releases locks held by a Connection Object.
	 * This method should be used only when AutoCommit is false.
	 */
	public void commit() throws SQLException
	{
		int rc = SQL_SUCCESS;

		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,
				"Entered : commit()");

		rc = cliObject.SQLTransact(COMMIT);
		// Only SQL_FAIL raises an exception; any other return code from SQLTransact is treated as
		// success. The message uses the connection-level SQLCA header rather than getSQLCAHdr().
		if(rc == SQL_FAIL)
		{
			int errcode = cliObject.getCXException().getErrorCode();
			if(CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
					null,"Error : commit()"+String.valueOf(errcode));
			String szError = null;
			if(cliObject.getConnSQLCAHdr() != null)
				szError = CXErr.getErrorString(errcode,
				     cliObject.getConnSQLCAHdr().getSqlerrmc());
			else
				szError = CXErr.getErrorString(errcode);
			throw new SQLException(szError,
			   CXState.getSQLState(CXErr.TRANSACTION),errcode);
		}

		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
					     null,"Exited : commit()");
	}

	/**
	 * Makes a database Connection.
	 */
	public void connectToDataSource() throws SQLException
	{
		boolean errflag = false;
		
		// The data source name and protocol string are joined by a colon, so "DS" and "XYZ" give
		// "DS:XYZ". A part that was never set appears as "null".
		String connectString = dataSourceName +":"+ dataSourceProtocolString;

		// Fetch buffer size, pacing, code page and response timeout reach cliObject only in this
		// method. Calling their setters after connectToDataSource() changes the fields but not the
		// CLI object.
		cliObject.setFetchBufferSize(iFetchBufferSize);
		cliObject.setPacing(iPacing);
		// The code page name is checked by encoding a sample string with it, so Java must know the
		// name. A null code page and "USS" skip the check.
		if((szCodePage != null) && !szCodePage.equals("USS"))
		{
			try
			{
				String test = new String("TEST");
				test.getBytes(szCodePage);
			}
			catch(UnsupportedEncodingException ue)
			{
				String szError = null;
				if(cliObject.getSQLCAHdr() != null)
					szError = CXErr.getErrorString(CXErr.CODEPAGE_LOAD_ERROR,
					     cliObject.getSQLCAHdr().getSqlerrmc());
				else
					szError = CXErr.getErrorString(CXErr.CODEPAGE_LOAD_ERROR);
				throw new SQLException(szError, CXState.getSQLState(CXErr.CONNECT),
					CXErr.CODEPAGE_LOAD_ERROR);
			}
		}
		cliObject.setCodePage(szCodePage);
		try {
		  // Any exception from SQLConnect is reported with vendor code 7. A non-zero return code
		  // is reported below with the CLI's own error code.
		  if(cliObject.SQLConnect(connectString,connectString.length(),userID,0,userPassword,0, bEnableTLS) != SQL_SUCCESS)
			errflag = true;	
		}
		catch (Exception e)
		{
		  throw new SQLException(e.toString(),CXState.getSQLState(CXErr.CONNECT), 7);
		}	
		if(errflag)
		{
			String szError = null;
			if(cliObject.getSQLCAHdr() != null)
				szError = CXErr.getErrorString(cliObject.getCXException().getErrorCode(),
					     cliObject.getSQLCAHdr().getSqlerrmc());
			else
				szError = CXErr.getErrorString(cliObject.getCXException().getErrorCode());
			throw new SQLException(szError, CXState.getSQLState(CXErr.CONNECT),
				cliObject.getCXException().getErrorCode());
		}
		
		// apply the code page and buffer settings to the connected object
		cliObject.setCodePage(szCodePage);
		cliObject.setFetchBufferSize(iFetchBufferSize);
		cliObject.setResponseTimeOut(iResponseTimeOut);

	}

	/**
	 * Creates a Statement Object for sending SQL statements to a database.
	 */
	public java.sql.Statement createStatement()
		throws SQLException
	{

		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,
				"Entered : createStatement()");

		Statement stmt =  new Statement();
		SQLStmt sqlStmt = null;
		if((sqlStmt=cliObject.SQLAllocStmt())==null)
		{
			int errcode = cliObject.getCXException().getErrorCode();
			if(CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,
					"createStatement()"+String.valueOf(errcode));
			String szError = null;
			if(cliObject.getSQLCAHdr() != null)
				szError = CXErr.getErrorString(errcode,
				     cliObject.getSQLCAHdr().getSqlerrmc());
			else
				szError = CXErr.getErrorString(errcode);
			throw new SQLException(szError,CXState.getSQLState(CXErr.ALLOCSTMT), errcode);
		}
		// Every statement from this connection shares its single SqlCli rather than getting its
		// own.
		stmt.setCliObject(cliObject);
		stmt.setSqlStmt(sqlStmt);
		stmt.setConnection(this);
		// The connection's auto-commit mode is pushed to the shared CLI object on each statement
		// creation. prepareStatement does the same, prepareCall does not.
		cliObject.setAutoCommit(autocommit);
        if(CXAErr.TraceLevel != 0)
            CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,
                "Exited : createStatement(), Statement Name: "+ sqlStmt.getStmtName()
                +"Cursor Name :"+sqlStmt.getCursorName());
		return stmt;
	}
	/**
	 * function not supported.
	 */
	public java.sql.Statement createStatement(int resultSetType,
		int resultSetConcurrency,int Holdability) throws SQLException
	{
		return null;
	}
	/**
	 * Create a Statement object capable of producing result sets of the specified type
	 * and degree of concurrency.
	 */
	public java.sql.Statement createStatement(int resultSetType,
		int resultSetConcurrency) throws SQLException
	{
		// Only TYPE_FORWARD_ONLY with CONCUR_READ_ONLY yields a plain statement without a warning.
		// Forward-only with any other concurrency adds a 01S02 warning and returns the same plain
		// statement, so that concurrency is not recorded. Every other type ends as
		// TYPE_SCROLL_INSENSITIVE, with a 01S02 warning first unless it already was that type.
		switch(resultSetType)
		{
			case java.sql.ResultSet.TYPE_FORWARD_ONLY:
				switch(resultSetConcurrency)
				{
					case java.sql.ResultSet.CONCUR_READ_ONLY:
						return createStatement();
					default:
						SQLWarning newWarning = new SQLWarning("Option Value Changed",
											   "01S02", 0);
						// setNextWarning appends to the end of the existing chain, so warnings
						// pile up until clearWarnings() is called.
						if(sqlWarn != null)
							sqlWarn.setNextWarning(newWarning);
						else
							sqlWarn = newWarning;
						return createStatement();
				}
			case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:
				break;
			default:
				SQLWarning newWarning = new SQLWarning("Option Value Changed",
									   "01S02", 0);
				if(sqlWarn != null)
					sqlWarn.setNextWarning(newWarning);
				else
					sqlWarn = newWarning;
		}
		// Any concurrency other than CONCUR_READ_ONLY adds a warning, but the requested value is
		// still stored on the statement below.
		switch(resultSetConcurrency)
		{
			case java.sql.ResultSet.CONCUR_READ_ONLY:
				break;
			default:
				SQLWarning newWarning = new SQLWarning("Option Value Changed",
									   "01S02", 0);
				if(sqlWarn != null)
					sqlWarn.setNextWarning(newWarning);
				else
					sqlWarn = newWarning;
		}
		Statement stmt = (Statement)createStatement();
		stmt.setResultSetType(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE);
		stmt.setResultSetConcurrency(resultSetConcurrency);
		return stmt;	
	}

	/**
		 * Retrieves the current auto-commit mode for this Connection object.
		 */
	public boolean getAutoCommit() throws SQLException
	{
		return autocommit;
	}

	/**
		 * Returns the Connection objects current catalog name.
		 */
	public String getCatalog() throws SQLException
	{
		return null;
	}

	/**
	 * Returns the cliobject of the connection.
	 */
	public SqlCli getCliObject()
	{
		return cliObject;
	}

	/**
		 * Returns the limit for the prefetch buffer size.
		 */
	int getFetchBufferSize()
	{
		return iFetchBufferSize;
	}

	/**
	 * A connection's database is able to provide information describing
	 * its table, its supported SQL grammar, its stored procedures, the
	 * capabilities of this connection, etc.
	 */
	public java.sql.DatabaseMetaData getMetaData()
		throws SQLException
	{
		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
				     null,"Entered : getMetaData()");
		// One DatabaseMetaData is built per connection and returned again on every later call.
		if(md!=null)
			return md;
		DatabaseMetaData mdt = new DatabaseMetaData();
		mdt.setConnection(this);
		md = mdt;
		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
				     null,"Exited : getMetaData()");
		return mdt;
	}

	/**
		 * Gets this Connection's current transaction isolation level.
		 */
	public int getTransactionIsolation()
		throws SQLException
	{
		return cliObject.getTransactionIsolation();
	}

	/**
	 * Returns the Connection objects current type map.
	 */
	public Map getTypeMap()
		throws SQLException
	{
		return null;
	}

	/**
	 * Returns the URL of the connection
	 */
	public String getUrl()
	{
		return m_URL;
	}

	/**
	 * Returns user name of the connection
	 */
	public String getUserName()
	{
		return userID;
	}

	/**
	 * Returns the first warning reported by calls on this Connection.
	 */
	public SQLWarning getWarnings()
		throws SQLException
	{
		return sqlWarn;
	}

	/**
	 * Returns true if the connection is closed
	 */
	public boolean isClosed()
		throws SQLException
	{
		return bClose;
	}

	/**
	 * Returns true if the connection is in read-only mode
	 */
	public boolean isReadOnly()
		throws SQLException
	{
		return false;
	}

	/**
	 * This method is not supported and hence returns null.
	 */
	public String nativeSQL(String sql)
		throws SQLException
	{
		return null;
	}

	/**
	 * Creates a CallableStatement Object for calling database stored procedures.
	 * The CallableStatement Object provides methods for setting up its IN and OUT
	 * parameters, and methods for executing the call to a stored procedure.
	 */
	public java.sql.CallableStatement prepareCall(String sql)
		throws SQLException
	{
		// Strips the JDBC escape braces before the text is prepared. Only space characters are
		// skipped, not tabs or newlines. For "  {call p(?)}  ", i ends at 3 and j at 12, so newsql
		// is "call p(?)". For "call p" there is no brace, and newsql is the whole text.
		String newsql=sql;
		int i,j;

		for(i=0;i<sql.length();i++)
		{
			if(sql.charAt(i)!=' ')
				break;
		}
		// An empty or all-space sql leaves i at sql.length(), so this charAt throws
		// StringIndexOutOfBoundsException. A null sql throws NullPointerException in the loop
		// above.
		if(sql.charAt(i)=='{')
			i++;

		for(j=sql.length()-1;j>=0;j--)
		{
			if(sql.charAt(j)!=' ')
				break;
		}
		// When the last non-space character is not '}', j is moved one past it so substring keeps
		// it. When it is '}', j stays on it and the brace is dropped.
		if(sql.charAt(j)!='}')
			j++;
		newsql = sql.substring(i,j);
		CallableStatement stmt = new CallableStatement(newsql,cliObject); 
		SQLStmt sqlStmt = null;
		if((sqlStmt=cliObject.SQLAllocStmt())==null)
		{
			int errcode = cliObject.getCXException().getErrorCode();
			String szError = null;
			if(cliObject.getSQLCAHdr() != null)
				szError = CXErr.getErrorString(errcode,
				     cliObject.getSQLCAHdr().getSqlerrmc());
			else
				szError = CXErr.getErrorString(errcode);
			throw new SQLException(szError,CXState.getSQLState(CXErr.ALLOCSTMT), errcode);
		}
		Statement statement = (Statement)stmt;
		statement.setCliObject(cliObject);
		statement.setSqlStmt(sqlStmt);
		statement.setConnection(this);
		statement.setCallStatement(true);
		stmt.prepareStatement(newsql);
		return stmt;
	}

	/**
	 * function not supported.
	 */
	public java.sql.CallableStatement prepareCall(String sql,int resultSetType,
		int resultSetConcurrency,int Holdablity) throws SQLException
	{
		return null;
	}

	/**
	 * Create a CallableStatement object capable of producing result sets of
	 * the specified type and degree of concurrency.
	 */
	public java.sql.CallableStatement prepareCall(String sql,int resultSetType,
		int resultSetConcurrency) throws SQLException
	{
		// Every type other than TYPE_FORWARD_ONLY, including TYPE_SCROLL_INSENSITIVE, adds a 01S02
		// warning. The concurrency is never stored on a callable statement.
		switch(resultSetType)
		{
			case java.sql.ResultSet.TYPE_FORWARD_ONLY:
				switch(resultSetConcurrency)
				{
					case java.sql.ResultSet.CONCUR_READ_ONLY:
						return prepareCall(sql);
					default:
						SQLWarning newWarning = new SQLWarning("Option Value Changed",
											   "01S02", 0);
						if(sqlWarn != null)
							sqlWarn.setNextWarning(newWarning);
						else
							sqlWarn = newWarning;
						return prepareCall(sql);
				}
			default:
				SQLWarning newWarning = new SQLWarning("Option Value Changed",
									   "01S02", 0);
				if(sqlWarn != null)
					sqlWarn.setNextWarning(newWarning);
				else
					sqlWarn = newWarning;
				CallableStatement stmt = (CallableStatement)prepareCall(sql);
				stmt.setResultSetType(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE);
				return stmt;
		}
	}


	/**
	 * function not supported.
	 */
	public java.sql.PreparedStatement prepareStatement(String sql,int resultSetType,
		int resultSetConcurrency,int Holdablity) throws SQLException
	{
		return null;
	}
	/**
	 * function not supported.
	 */
	public java.sql.PreparedStatement prepareStatement(String sql,int autoGeneratedKeys)
		throws SQLException
	{
		return null;
	}
	/**
	 * function not supported.
	 */
	public java.sql.PreparedStatement prepareStatement(String sql,int[] columnIndexes)
		throws SQLException
	{
		return null;
	}
	/**
	 * function not supported.
	 */
	public java.sql.PreparedStatement prepareStatement(String sql,String[] columnNames)
		throws SQLException
	{
		return null;
	}

	/**
	 * Creates a PreparedStatement Object for sending SQL statements
	 * to a database. The set of IN parameters must be specified using one of
	 * the setXXX methods. The Statement is prepared when PreparedStatement
	 * is executed.
	 */
	public java.sql.PreparedStatement prepareStatement(String sql)
		throws SQLException
	{
		PreparedStatement stmt = new PreparedStatement(sql);
		SQLStmt sqlStmt = null;
		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
				null,"Entered : prepareStatement() SQL:"+sql);
		if((sqlStmt=cliObject.SQLAllocStmt())==null)
		{
			int errcode = cliObject.getCXException().getErrorCode();
			String szError = null;
			if(cliObject.getSQLCAHdr() != null)
				szError = CXErr.getErrorString(errcode,
				     cliObject.getSQLCAHdr().getSqlerrmc());
			else
				szError = CXErr.getErrorString(errcode);
			throw new SQLException(szError,CXState.getSQLState(CXErr.ALLOCSTMT), errcode);
		}
		Statement statement = (Statement)stmt;
		statement.setCliObject(cliObject);
		statement.setSqlStmt(sqlStmt);
		cliObject.setAutoCommit(autocommit);
		statement.setConnection(this);
		stmt.prepareStatement(sql);
		stmt.initArguments();
		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
				null,"Exited : prepareStatement() SQL: "+sql+", Statement Name:"+ sqlStmt.getStmtName()
				+", Cursor Name :"+sqlStmt.getCursorName());
		return stmt;
	}
	/**
	 * Create a PreparedStatement object that supports a query that will provide result
	 * sets of the designated type and concurrency capability.
	 */
	public java.sql.PreparedStatement prepareStatement(String sql,
		int resultSetType,int resultSetConcurrency) throws SQLException
	{
		switch(resultSetType)
		{
			case java.sql.ResultSet.TYPE_FORWARD_ONLY:
				switch(resultSetConcurrency)
				{
					case java.sql.ResultSet.CONCUR_READ_ONLY:
						return prepareStatement(sql);
					default:
						SQLWarning newWarning = new SQLWarning("Option Value Changed",
											   "01S02", 0);
						if(sqlWarn != null)
							sqlWarn.setNextWarning(newWarning);
						else
							sqlWarn = newWarning;
						return prepareStatement(sql);
				}
			case java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE:	
				break;
			default:
				SQLWarning newWarning = new SQLWarning("Option Value Changed",
									   "01S02", 0);
				if(sqlWarn != null)
					sqlWarn.setNextWarning(newWarning);
				else
					sqlWarn = newWarning;
		}
		// Unlike createStatement, CONCUR_UPDATABLE is accepted here without a warning.
		switch(resultSetConcurrency)
		{
			case java.sql.ResultSet.CONCUR_UPDATABLE:
			case java.sql.ResultSet.CONCUR_READ_ONLY:
				break;
			default:
				SQLWarning newWarning = new SQLWarning("Option Value Changed",
									   "01S02", 0);
				if(sqlWarn != null)
					sqlWarn.setNextWarning(newWarning);
				else
					sqlWarn = newWarning;
		}
		PreparedStatement stmt = (PreparedStatement)prepareStatement(sql);
		stmt.setResultSetType(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE);
		stmt.setResultSetConcurrency(resultSetConcurrency);
		return stmt;
	}

	/**
	 * Undoes all changes made in the current transaction and releases any
	 * database locks currently held by this Connection Object. This method
	 * should be used only when auto-commit mode has been disabled.
	 */
	public void rollback()
		throws SQLException
	{
		int rc = SQL_SUCCESS;

		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
				     null,"Entered : rollback()");


		rc = cliObject.SQLTransact(ROLLBACK);

		// As in commit(), only SQL_FAIL raises, and the connection-level SQLCA header supplies the
		// message text.
		if(rc == SQL_FAIL)
		{
			int errcode = cliObject.getCXException().getErrorCode();
			if(CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
					null,"Error : rollback()"+String.valueOf(errcode));
			String szError = null;
			if(cliObject.getConnSQLCAHdr() != null)
				szError = CXErr.getErrorString(errcode,
				     cliObject.getConnSQLCAHdr().getSqlerrmc());
			else
				szError = CXErr.getErrorString(errcode);
			throw new SQLException(szError,
			   CXState.getSQLState(CXErr.TRANSACTION),errcode);
		}

		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,
					     null,"Exited : rollback()");
	}

	/**
	 * function not supported.
	 */
	public void rollback(java.sql.Savepoint savepoint)
		throws SQLException
	{

	}


	/**
	 * Sets this connection's auto-commit mode.
	 */
	public void setAutoCommit(boolean autoCommit)
		throws SQLException
	{
		autocommit = autoCommit;
		// The mode is passed straight to the CLI object, unlike the other settings, which wait for
		// connectToDataSource().
		if(cliObject!=null)
		{
			cliObject.setAutoCommit(autoCommit);
		}
	}

	/**
		 * Sets a Connection Object's catalog name.
		 */
	public void setCatalog(String catalog)
		throws SQLException
	{

	}

	/**
	 * Sets the code page for the Data Source.
	 */
	public void setCodePage(String cpName)
	{

		// CP5026 is mapped to Cp930
		if (cpName.toUpperCase().equals("CP5026")) {
		    szCodePage = "Cp930";
		} else {
		    szCodePage = cpName;
        }

		if(CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this, CXAErr.CONNECTION_OBJECT, null, "setCodePage:"+ cpName );

		// CXCodePage.ussflag is static, so "USS" on one connection switches it for every
		// connection sharing that class. Nothing here sets it back to false.
		if((cpName != null) && cpName.equals("USS"))
			CXCodePage.ussflag = true;
	}

	/**
	 * Sets the Data Source
	 */
	public void setDataSourceName(String dataSource)
	{
		dataSourceName = dataSource;
	}

	/**
	 * Sets the locale for message catalog name.
	 */
	public void setEngCat(String msgcat)
	{
		szEngCat = msgcat;
	}

	/**
	 * Sets the prefetch buffer size.
	 */
	public void setFetchBufferSize(String fetchBuffer)
	{
		int size;
		try
		{
			// A value that does not parse leaves the previous size, 64000 unless set before. Zero
			// and negative values are accepted as given.
			size = Integer.parseInt(fetchBuffer);
			iFetchBufferSize = size;
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Sets the protocol string used when connecting to the Data Source.
	 */
	public void setProtocolString(String protocolString)
	{
		dataSourceProtocolString = protocolString;
	}
	/**
	 * function not supported.
	 */	 
	public void setReadOnly(boolean readOnly) throws SQLException
	{ 
		// No-operation 	
	}

	/**
	 * Sets the time to wait for data to appear on the wire for a query.
	 * The value may end in MS, S or M; without a suffix it is in milliseconds.
	 */
	public void setResponseTimeOut(String timeout)
	{
		int size = 600000;
		int qual = 0;
		try
		{
			// "MS" must be tested before "S" and "M". "500MS" also ends with "S", and the seconds
			// branch would then try to parse "500M" and fail. Matching is case-insensitive, so
			// "500ms" gives 500.
			if(timeout.toUpperCase().endsWith("MS"))
		{
			qual = timeout.toUpperCase().indexOf("MS");
			String editTime = timeout.substring(0,qual);
			size = Integer.parseInt(editTime);
			iResponseTimeOut = size;
		}
			else if(timeout.toUpperCase().endsWith("S"))
		{
			qual = timeout.toUpperCase().indexOf("S");
			String editTime = timeout.substring(0,qual);
			size = Integer.parseInt(editTime);
			// Seconds are converted to milliseconds, so "30S" gives 30000.
			iResponseTimeOut = size*1000;
		}
			else if(timeout.toUpperCase().endsWith("M"))
		{
			qual = timeout.toUpperCase().indexOf("M");
			String editTime = timeout.substring(0,qual);
			size = Integer.parseInt(editTime);
			// Minutes are converted to milliseconds, so "2M" gives 120000. The product is int
			// arithmetic and wraps above 35791 minutes.
			iResponseTimeOut = size*60000;
		}
		else
		{
			// Without a suffix the value is taken as milliseconds, so "1500" gives 1500.
			size = Integer.parseInt(timeout);
			iResponseTimeOut = size;
		}
		}
		catch(Exception e)
		{
			// A null or unparsable value only prints the stack trace. iResponseTimeOut keeps its
			// previous value, which is -1 unless set before.
			e.printStackTrace();
		}
	}



	/**
	 * Sets the CLI trace level.
	 */
	public void setTraceLevel(String tracelevel)
	{
		int trlevel;
		try
		{
			// The same level goes to CXAErr, SQLCLITrc and CXAAPITrc alike. iTraceLevel is static,
			// so it is shared by all connections. Non-numeric text leaves every level unchanged.
			trlevel = Integer.parseInt(tracelevel);
			iTraceLevel = trlevel;
			CXAErr.setTraceLevel(iTraceLevel);
			SQLCLITrc.setTraceLevel(iTraceLevel);
			CXAAPITrc.setTraceLevel(iTraceLevel);
		}
		catch(Exception e)
		{
		}
	}
	/**
		 * Attempts to change the transaction isolation level for this Connection object to the one given.
		 */
	public void setTransactionIsolation(int level)
		throws SQLException
	{
		cliObject.setTransactionIsolation(level);
		return;
	}

	/**
	 * function not supported.
	 */
	public void setTypeMap(Map map)
		throws SQLException
	{
		throw new SQLException("Driver does not support this function",
			   "IM001", 0);
	}


	/**
	 * Sets the URL string for the connection
	 */
	public void setUrl(String url)
	{
		m_URL = url;
	}
	/**
	 * Sets the UserID and Password for the connection 
	 */
	public void setUserIDAndPassword(String userAndPassword) throws SQLException
	{
		int i;
		// The text is split at the first '/', so the password may itself contain '/'. For example,
		// "usr/pa/ss" gives user "usr" and password "pa/ss". Text without '/' is rejected, and a
		// leading '/' gives an empty user ID.
		if((i = userAndPassword.indexOf('/'))== -1)
			throw new SQLException("Malformed URL","99999",
				1);
		else
		{
			userID = userAndPassword.substring(0,i);
			userPassword = userAndPassword.substring(i+1,userAndPassword.length());
		}
	}  
	
    public void setPacing(String pacing) {
    	// Unlike the other string setters, a non-numeric value throws NumberFormatException to the
    	// caller. The default of -1 stays until a valid value arrives.
    	iPacing = Integer.parseInt(pacing);
    }
    
    public int getPacing() {
    	return iPacing;
    }	

    public void setEnableTLS(String enableTLS) {
    	// Any value other than "true", in any letter case, turns TLS off. A null value throws
    	// NullPointerException.
    	if (enableTLS.equalsIgnoreCase("true"))
    		bEnableTLS = true;
    	else
    		bEnableTLS = false;
    }
    
    public boolean isEnableTLS() {
    	return bEnableTLS;
    }	

	// JDBC 4.x: not supported, except the wrapper methods
	public java.sql.Clob createClob() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.Blob createBlob() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.NClob createNClob() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.SQLXML createSQLXML() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public boolean isValid(int timeout) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException { throw new java.sql.SQLClientInfoException("Driver does not support this function", "IM001", 0, null); }
	public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException { throw new java.sql.SQLClientInfoException("Driver does not support this function", "IM001", 0, null); }
	public String getClientInfo(String name) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.util.Properties getClientInfo() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setSchema(String schema) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public String getSchema() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void abort(java.util.concurrent.Executor executor) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public int getNetworkTimeout() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		// Only types this object is an instance of can be unwrapped; any other type raises IM001.
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("Driver does not support this function", "IM001", 0);
	}
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}

//End Class Connection
