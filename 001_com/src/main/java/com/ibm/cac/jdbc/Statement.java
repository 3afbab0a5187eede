/*
 * Runs SQL text through a SqlCli call interface and exposes the outcome as JDBC results. A SELECT
 * goes through executeQuery, which prepares the text, opens a cursor capped at iMaxRows and wraps
 * it in a ResultSet. Other text goes through execute, which prepares it, runs it, and under
 * autocommit rolls back on failure or commits on success. executeBatch replays either the queued
 * SQL strings or the saved argument rows through the same path. setCliObject and setSqlStmt must
 * be called before any execute, prepare or metadata call, because those calls use cliObject and
 * sqlStmt directly. close frees the statement and commits under autocommit.
 */
package com.ibm.cac.jdbc;

import com.ibm.cac.cacapi.CXErr;
import com.ibm.cac.cacapi.CXException;
import com.ibm.cac.sqlcli.SQLFetchScroll;
import com.ibm.cac.sqlcli.SQLStmt;
import com.ibm.cac.sqlcli.SqlCli;

import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Vector;

/**
 * @see java.sql.Statement
 */


public class Statement
	implements java.sql.Statement
{




	//Configuration
	int fetchSize = 1;
	/**
	 * Only FETCH_FORWARD is ever stored here: setFetchDirection overwrites any requested
	 * direction, and execute copies this value onto each ResultSet it returns.
	 */
	int fetchDirection = ResultSet.FETCH_FORWARD;
	/**
	 * Returned by getResultSetType; setResultSetType also pushes the value onto sqlStmt, and there
	 * it decides whether a call result set starts an SQLFetchScroll.
	 */
	int ResultSetType = ResultSet.TYPE_FORWARD_ONLY;
	int ResultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
	/**
	 * Passed to SQLOpen as the row limit of every cursor that executeQuery opens; it stays 0
	 * unless setMaxRows changes it.
	 */
	int iMaxRows = 0;

	/**
	 * The call interface used for every prepare, execute, open, commit and rollback; close sets it
	 * to null after a successful autocommit commit.
	 */
	SqlCli cliObject = null;
	/**
	 * The thread that constructed this statement; setSqlStmt hands it to each SQLStmt that is
	 * attached.
	 */
	Thread executingthread = null;



	Connection connection = null;
	/**
	 * The current result set; prepare and query paths replace it, and cancel, clearResultSet and
	 * most non-query executions set it to null.
	 */
	java.sql.ResultSet rs = null;


	//Last execution Results
	SQLStmt   sqlStmt = null;
 	/**
 	 * Set after close has committed, so a second close does not commit again; executeQuery and
 	 * prepareStatement clear it.
 	 */
 	boolean bclose = false;
	/**
	 * When true, execute skips SQLPrepare and executeBatch treats this object as a
	 * PreparedStatement and replays v_Arguments.
	 */
	boolean bPreparedStatement = false;
	boolean bexecute = false;
	/**
	 * Switches execute to the call path, where a return code of 1 yields a result set, and turns
	 * off the autocommit commit in both execute and close.
	 */
	boolean bCallStatement = false;
	boolean bIsBatch = false;
	/**
	 * Set when a batch entry turns out to be a SELECT; clearBatch resets it.
	 */
	boolean bHasResultSet = false;
	/**
	 * True only while executeBatch is rebinding one saved argument row onto the prepared
	 * statement.
	 */
	boolean bExecuteBatch = false;
    /**
     * Plain SQL strings queued by addBatch, run in order by executeBatch.
     */
    Vector v_SqlStatements =  null;
    /**
     * One Vector of CXArg per saved argument row; element j is bound as parameter j+1 when the
     * batch replays.
     */
    Vector v_Arguments = null;
	/**
	 * Parameter metadata built by prepareStatement for the prepared sqlStmt.
	 */
	ParameterMetaData m_pmd = null;


	//JDBC Methods
	public Statement(){
		// Records the creating thread so setSqlStmt can pass it to the statement handle later.
		executingthread = Thread.currentThread();
		 v_SqlStatements =  new Vector();
	}

	/**
	 * Appends the text and flags the batch; nothing is checked or prepared until executeBatch
	 * runs.
	 */
	public void addBatch(String sql) throws SQLException {
		bIsBatch = true;
		v_SqlStatements.add(sql);
	}

	/**
	 * Asks the call interface to cancel work on sqlStmt and drops the result set; it needs
	 * cliObject to be set.
	 */
	public void cancel() throws SQLException {
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
										  "cancel()"
										  );
		cliObject.SQLCancel(sqlStmt);
		rs = null;
	}

	/**
	 * Forwards to sqlStmt, so a statement handle must already be attached.
	 */
	public void clearArgs(){
		sqlStmt.clearArgs();
	}

	/**
	 * Resets all batch flags and replaces both queues with empty Vectors, so a later executeBatch
	 * without addBatch fails its isBatch check.
	 */
	public void clearBatch() throws SQLException {
			bIsBatch = false;
			bHasResultSet =false;
			bExecuteBatch = false;
			v_SqlStatements =  new Vector();
    		v_Arguments = new Vector();

	}


	/**
	 * Drops the result set and empties the statement's data buffer when a statement handle exists.
	 */
	public void clearResultSet(){
		rs = null;
		if (sqlStmt != null)
			sqlStmt.clearDataBuffer();
		}

	public void clearWarnings() throws SQLException {

	}

	/**
	 * Frees the statement handle, then commits when autocommit is on, close has not already
	 * committed and this is not a call statement. On a failed commit it throws an SQLException,
	 * using the SQLCA message tokens when a header is present, and leaves cliObject in place.
	 * sqlStmt always ends up null, so isClosed reports true afterwards.
	 */
	public void close() throws SQLException
    {
	   // after a first close cliObject is null: then there is nothing to commit
	   boolean autocommit = cliObject != null && cliObject.getAutoCommit();

		// Autocommit is read before the handle is freed, since the commit below still needs
		// cliObject.
		if(sqlStmt != null)
	     {
     	  // Any scrolling fetcher attached to the handle is stopped before SQLFreeStmt releases
     	  // the handle it reads from.
     	  if (sqlStmt.fs!=null)
     	  {
     	    sqlStmt.fs.stop();
			sqlStmt.fs =null;
     	  }
     	   cliObject.SQLFreeStmt(sqlStmt);
     	  }
		   // The commit runs after SQLFreeStmt, so statement resources are already released when
		   // the transaction ends.
		   if (autocommit && !bclose && !bCallStatement) {
			if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
											  "Entered : close()"
											  );         	
			int rc = cliObject.SQLTransact(Connection.COMMIT);
			if (rc == Connection.SQL_FAIL) {
				int errcode = cliObject.getCXException().getErrorCode();
				if (CXAErr.TraceLevel != 0)
					CXAErr.printTraceInformation( this,
												  CXAErr.STATEMENT_OBJECT,
												  null,
												  "Error : commit()" + errcode
												  );

				String szError = null;
				if (  cliObject.getSQLCAHdr()  !=  null )

					szError = CXErr.getErrorString(errcode, getSqlerrmc());
				else
					szError = CXErr.getErrorString(errcode);
				throw new SQLException(
					szError,
					CXState.getSQLState(CXErr.TRANSACTION),
					errcode);
			}
			if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
											  "Exited : close()"
											  );

			// Marking closed and dropping cliObject means a repeated close sees autocommit as
			// false and skips the commit.
			bclose = true;
			sqlStmt = null;
			cliObject = null;
			rs = null;
			}
		// Reached on every path, including when the commit branch is skipped, so the handle
		// reference is always gone.
		sqlStmt = null;
		return;
	}

	/**
	 * execute description : It determines the status type of SQL statement.
	 * The SQL statement can be Query or an SELECT statement which returns some rowset
	 * or some other type of SQL statement. In both scenarios, it will prepare and execute the SQL statement.
	 */
	public boolean execute(String sql) throws SQLException
	{
		// Statements that are not SELECT report no result set: rsflag never becomes true here, so
		// the final return is false. That is why executeUpdate then reads the update count.
		int iRc = 0;
		int i = 0;
		boolean rsflag = false;
    	boolean bautoflag = false;
    	int errcode = 0;
    	CXException myE = null;

		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
										  "Entered: execute(), SQL :" + sql
										  );

		while (sql.charAt(i) == ' ' || sql.charAt(i) == '\n' || sql.charAt(i) == '\t' || sql.charAt(i) == '(') i++;
		// Leading spaces, newlines, tabs and opening parentheses are skipped before the next six
		// characters are compared. For example "  (select a from t)" skips three characters and
		// yields "select", which routes to executeQuery. Text with fewer than six characters left
		// makes substring throw StringIndexOutOfBoundsException.
		String query = new String(sql.substring(i,i+6));
		String query1 = query.toUpperCase();

		// A SELECT is handed to executeQuery whole, and true is returned at once, so none of the
		// commit or rollback logic below applies to queries.
		if (query1.equals("SELECT")) {
			rs = executeQuery(sql);
        	  if (rs != null) rs.setFetchDirection( fetchDirection );
			return true;
		}

	// The autocommit mode is sampled once here and then drives both the rollback-on-error and the
	// commit-on-success branches.
	if (rs != null) rs.setFetchDirection( fetchDirection );
   	bautoflag = cliObject.getAutoCommit();

   	// Plain statements are prepared here with the value 2 where executeQuery passes 1; prepared
   	// and call statements reuse the text they were already prepared with.
   	if ( !bPreparedStatement && !bCallStatement)
   	 {
     	//Execute SQLPrepare

		iRc = cliObject.SQLPrepare(sqlStmt, sql, sql.length(), 2, bCallStatement);
		// Any nonzero code, including 1, ends in an exception. For 1 the warning code is only
		// traced, then replaced by the error code.
		if (iRc != 0) {
		    if (iRc == 1) {
		        errcode = cliObject.getCXException().getWarning();
		        if (CXAErr.TraceLevel != 0)
					CXAErr.printTraceInformation( this,
												  CXAErr.STATEMENT_OBJECT,
												  null,
                                  				  "Error: execute(), Prepare Error Code  :" + errcode
												  );
		    }
		    errcode = cliObject.getCXException().getErrorCode();
		    if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                                  			  "Error: execute(), Prepare Error Code  :" + errcode
											  );

		    // Under autocommit the failed prepare is rolled back first. A failed rollback raises a
		    // TRANSACTION-state exception instead of the PREPARESTMT one.
		    if (bautoflag) {
				int rc = 0;
				rc = cliObject.SQLTransact(Connection.ROLLBACK);
				if (rc == Connection.SQL_FAIL) {
		    		errcode = cliObject.getCXException().getErrorCode();
		    		if (CXAErr.TraceLevel != 0)
						CXAErr.printTraceInformation( this,
													  CXAErr.STATEMENT_OBJECT,
													  null,
                                    				 "Error: execute(), SQLTransact(ROLLBACK) Error Code  :" + errcode
													  );
				    String szError = null;

			    	if (  cliObject.getSQLCAHdr()  !=  null )
						szError = CXErr.getErrorString(errcode, getSqlerrmc());
				    else
					    szError = CXErr.getErrorString(errcode);
		    		throw new SQLException(szError, CXState.getSQLState(CXErr.TRANSACTION), errcode);
				}
			}

		    String szError = null;
		    if (  cliObject.getSQLCAHdr()  !=  null )
				szError = CXErr.getErrorString(errcode, getSqlerrmc());
		     else
		        szError = CXErr.getErrorString(errcode);
		    throw new SQLException(szError, CXState.getSQLState(CXErr.PREPARESTMT), errcode);
		 }
     }

      // On the call path a code of 1 means the call returned rows. The handle is described,
      // wrapped in a new ResultSet and given a data vector, and scrollable result types also start
      // a background SQLFetchScroll. The code is then reset to 0 so the error block below is
      // skipped.
      if (bCallStatement) {

		   iRc = cliObject.SQLExecute(sqlStmt);
		   if (iRc == 1) {
		   sqlStmt.setCallRSStatement(true);
		   iRc = cliObject.SQLDescribe(sqlStmt);

     	   ResultSet rsnew = new ResultSet(this);
       	   this.rs = rsnew;
       	   this.rs.getMetaData();
       	   sqlStmt.initDataVector();
       	   if (sqlStmt.getResultSetType() != ResultSet.TYPE_FORWARD_ONLY)
       	    {
       	     	SQLFetchScroll fs = new SQLFetchScroll(sqlStmt, cliObject);
       	     	fs.start();
       	    }
		   iRc = 0;
		   }
		   else{
		   // A call with any other return code leaves no result set; a nonzero code still reaches
		   // the error handling below.
		   rs =null;
		   }
      } else
     {

		// Passes true because rsflag is false here, and then drops any earlier result set.
		iRc = cliObject.SQLExecute(sqlStmt, !rsflag);
		if (!rsflag) rs = null;
	 }

	 // Error handling shared by the call and plain paths: the warning code is traced, the error
	 // code is read, and under autocommit a rollback is tried first.
	 if (iRc != 0) {
		if (iRc == 1) {
		   errcode = cliObject.getCXException().getWarning();
		   if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                                    		  "Error: execute(), SQLExecute Error Code  :" + errcode
											  );
		}

		errcode = cliObject.getCXException().getErrorCode();
		myE = cliObject.getCXException();
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
                                    	  "Error: execute(), SQLExecute  Error Code  :" + errcode
										  );

		if (bautoflag) {
				int rc = 0;
  				rc = cliObject.SQLTransact(Connection.ROLLBACK);
  				if (rc == Connection.SQL_FAIL) {
	    			errcode = cliObject.getCXException().getErrorCode();
	    			if (CXAErr.TraceLevel != 0)
						CXAErr.printTraceInformation( this,
													  CXAErr.STATEMENT_OBJECT,
													  null,
	                                 				 "Error: execute(), SQLTransact(ROLLBACK) Error Code  :" + errcode
													  );
	    			String szError = null;
	    			if (  cliObject.getSQLCAHdr()  !=  null )
						szError = CXErr.getErrorString(errcode, getSqlerrmc());
	    			else
	        			szError = CXErr.getErrorString(errcode);
	    			throw new SQLException(szError,CXState.getSQLState(CXErr.TRANSACTION), errcode);
  				}
			}

		// An error code of 100 does not raise an exception; execution falls through to the commit
		// and returns normally.
		if (errcode != 100 ) {
			String szError = null;
			// If the driver already translated the message, use it as is;
			// otherwise build the message from CXErr.
			if ((myE != null) && myE.wasMessageTranslated()){
				// When the CXException already has a translated message, that text and its own
				// error code are used in place of a message built from CXErr.
				throw new SQLException(myE.getMessage(), CXState.getSQLState(CXErr.EXECSTMT), myE.getErrorCode());
			}
			else if (  cliObject.getSQLCAHdr()  !=  null )
				 szError = CXErr.getErrorString(errcode, getSqlerrmc());
			else
				szError = CXErr.getErrorString(errcode);
			throw new SQLException(szError, CXState.getSQLState(CXErr.EXECSTMT), errcode);
		}

	}

    // Commits only after a run without an exception, and never for call statements, whose
    // transaction is left open.
    if (  bautoflag && !bCallStatement )
    {
		int rc = 0;
     	rc = cliObject.SQLTransact(Connection.COMMIT);
     	if (rc == Connection.SQL_FAIL) {
			errcode = cliObject.getCXException().getErrorCode();
			if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                              				  "Error: execute(), SQLTransact(COMMIT) Error Code  :" + errcode
											  );
			String szError = null;
			if (  cliObject.getSQLCAHdr()  !=  null )
				szError = CXErr.getErrorString(errcode, getSqlerrmc());
			else
				szError = CXErr.getErrorString(errcode);
			throw new SQLException(szError,CXState.getSQLState(CXErr.TRANSACTION), errcode);
		}
    }

 	if (CXAErr.TraceLevel != 0)
		CXAErr.printTraceInformation( this,
									  CXAErr.STATEMENT_OBJECT,
									  null,
									  "Exited: execute()"
									  );

 	// Always false at this point, because rsflag is never set above; only the SELECT branch
 	// returns true.
 	if (rsflag)
 		return true;
 	else
 		return false;

	}


	/**
	 * Does nothing with its arguments: no SQL is run and false is returned.
	 */
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException
	{
		return false;
	}

	/**
	 * Follows the same prepare, execute, rollback and commit sequence as execute(String), but
	 * ignores columnIndexes. Leading '(' is not skipped, and error messages are built without
	 * SQLCA tokens.
	 */
	public boolean execute(String sql, int[] columnIndexes)
		throws SQLException
	{
		int iRc = 0;
		int i = 0;
		boolean rsflag = false;
    	boolean bautoflag = false;
    	int errcode = 0;


		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
										  "Entered: execute(), SQL :" + sql
										  );


		while (sql.charAt(i) == ' ' || sql.charAt(i) == '\n' || sql.charAt(i) == '\t') i++;
		// With no '(' skipping, "(SELECT ...)" gives "(SELEC" here and takes the non-query path.
		String query = new String(sql.substring(i,i+6));
		String query1 = query.toUpperCase();

		if (query1.equals("SELECT")) {
			this.rs = executeQuery(sql);
			if (rs != null) rs.setFetchDirection(fetchDirection );
			return true;
		}

	// Same flow as execute(String): sample autocommit, prepare plain statements, then run.
	if (this.rs != null) rs.setFetchDirection( fetchDirection );
   	bautoflag = cliObject.getAutoCommit();

   	if ( !bPreparedStatement && !bCallStatement)
   	{
     	//Execute SQLPrepare

		iRc = cliObject.SQLPrepare(sqlStmt, sql, sql.length(), 2, bCallStatement);
		if (iRc != 0) {
		    if (iRc == 1) {
		        errcode = cliObject.getCXException().getWarning();
		        if (CXAErr.TraceLevel != 0)
					CXAErr.printTraceInformation( this,
												  CXAErr.STATEMENT_OBJECT,
												  null,
                                  				  "Error: execute(), Prepare Error Code  :" + errcode
												  );
		    }

		    errcode = cliObject.getCXException().getErrorCode();
		    if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                                  			  "Error: execute(), Prepare Error Code  :" + errcode
											  );


		    if (bautoflag) {
				int rc = 0;
				rc = cliObject.SQLTransact(Connection.ROLLBACK);
				if (rc == Connection.SQL_FAIL) {
		    		errcode = cliObject.getCXException().getErrorCode();
		    		if (CXAErr.TraceLevel != 0)
						CXAErr.printTraceInformation( this,
													  CXAErr.STATEMENT_OBJECT,
													  null,
                                    				 "Error: execute(), SQLTransact(ROLLBACK) Error Code  :" + errcode
													  );
		    		throw new SQLException(CXErr.getErrorString(errcode), CXState.getSQLState(CXErr.TRANSACTION), errcode);

				}
			}


		    throw new SQLException(CXErr.getErrorString(errcode), CXState.getSQLState(CXErr.PREPARESTMT), errcode);


		 }

     }

      // Unlike execute(String), the call path here does not mark the handle as a call result set
      // or call SQLDescribe before building the ResultSet.
      if (bCallStatement) {

		   iRc = cliObject.SQLExecute(sqlStmt);
		   // A return code of 1 yields a ResultSet, and scrollable result types start an
		   // SQLFetchScroll; any other code keeps the previous rs.
		   if (iRc == 1) {

     	   ResultSet rsnew = new ResultSet(this);
       	   this.rs = rsnew;
       	   this.rs.getMetaData();
       	   sqlStmt.initDataVector();
       	   if (sqlStmt.getResultSetType() != ResultSet.TYPE_FORWARD_ONLY)
       	    {
       	     SQLFetchScroll fs = new SQLFetchScroll(sqlStmt, cliObject);
       	     fs.start();
       	    }

		   iRc = 0;
		   }
      } else
     {

		iRc = cliObject.SQLExecute(sqlStmt, !rsflag);
		if (!rsflag) rs = null;
	 }

	 if (iRc != 0) {
		if (iRc == 1) {
		   errcode = cliObject.getCXException().getWarning();
		   if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                                    		  "Error: execute(), SQLExecute Error Code  :" + errcode
											  );
		}

		errcode = cliObject.getCXException().getErrorCode();
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
                                    	  "Error: execute(), SQLExecute  Error Code  :" + errcode
										  );


		if (bautoflag) {
				int rc = 0;
  				rc = cliObject.SQLTransact(Connection.ROLLBACK);
  				if (rc == Connection.SQL_FAIL) {
	    			errcode = cliObject.getCXException().getErrorCode();
	    			if (CXAErr.TraceLevel != 0)
						CXAErr.printTraceInformation( this,
													  CXAErr.STATEMENT_OBJECT,
													  null,
	                                 				 "Error: execute(), SQLTransact(ROLLBACK) Error Code  :" + errcode
													  );
	    			throw new SQLException(CXErr.getErrorString(errcode),CXState.getSQLState(CXErr.TRANSACTION), errcode);
  				}
			}



		// Error code 100 is not raised here either, and no translated CXException message is
		// consulted.
		if (errcode != 100 ) {
			throw new SQLException(CXErr.getErrorString(errcode), CXState.getSQLState(CXErr.EXECSTMT), errcode);
		  }

	 }

    if (  bautoflag && !bCallStatement )
    {
		int rc = 0;
     	rc = cliObject.SQLTransact(Connection.COMMIT);
     	if (rc == Connection.SQL_FAIL) {
			errcode = cliObject.getCXException().getErrorCode();
			if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                              				  "Error: execute(), SQLTransact(COMMIT) Error Code  :" + errcode
											  );
			throw new SQLException(CXErr.getErrorString(errcode),CXState.getSQLState(CXErr.TRANSACTION), errcode);
		}
    }


 	if (CXAErr.TraceLevel != 0)
		CXAErr.printTraceInformation( this,
									  CXAErr.STATEMENT_OBJECT,
									  null,
									  "Exited: execute()"
									  );
 	// rsflag is still false, so every non-SELECT run reports no result set.
 	return rsflag;
}
	/**
	 * Identical to the columnIndexes overload; columnNames is not used, and the same prepare, run
	 * and commit sequence applies.
	 */
	public boolean execute(String sql, String[] columnNames)
		throws SQLException
	{

		int iRc = 0;
		int i = 0;
		boolean rsflag = false;
    	boolean bautoflag = false;
    	int errcode = 0;


		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
										  "Entered: execute(), SQL :" + sql
										  );
										  

		while (sql.charAt(i) == ' ' || sql.charAt(i) == '\n' || sql.charAt(i) == '\t') i++;
		// Only spaces, newlines and tabs are skipped before the six-character SELECT test.
		String query = new String(sql.substring(i,i+6));
		String query1 = query.toUpperCase();

		if (query1.equals("SELECT")) {
			this.rs = executeQuery(sql);
			if (rs != null) rs.setFetchDirection(fetchDirection );
			return true;
		}

	if (this.rs != null) rs.setFetchDirection( fetchDirection );
   	bautoflag = cliObject.getAutoCommit();

   	if ( !bPreparedStatement && !bCallStatement)
   	{
     	//Execute SQLPrepare

		iRc = cliObject.SQLPrepare(sqlStmt, sql, sql.length(), 2, bCallStatement);
		if (iRc != 0) {
		    if (iRc == 1) {
		        errcode = cliObject.getCXException().getWarning();
		        if (CXAErr.TraceLevel != 0)
					CXAErr.printTraceInformation( this,
												  CXAErr.STATEMENT_OBJECT,
												  null,
                                  				  "Error: execute(), Prepare Error Code  :" + errcode
												  );
		    }

		    errcode = cliObject.getCXException().getErrorCode();
		    if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                                  			  "Error: execute(), Prepare Error Code  :" + errcode
											  );


		    if (bautoflag) {
				int rc = 0;
				rc = cliObject.SQLTransact(Connection.ROLLBACK);
				if (rc == Connection.SQL_FAIL) {
		    		errcode = cliObject.getCXException().getErrorCode();
		    		if (CXAErr.TraceLevel != 0)
						CXAErr.printTraceInformation( this,
													  CXAErr.STATEMENT_OBJECT,
													  null,
                                    				 "Error: execute(), SQLTransact(ROLLBACK) Error Code  :" + errcode
													  );
		    		throw new SQLException(CXErr.getErrorString(errcode), CXState.getSQLState(CXErr.TRANSACTION), errcode);

				}
			}


		    throw new SQLException(CXErr.getErrorString(errcode), CXState.getSQLState(CXErr.PREPARESTMT), errcode);


		 }

     }

      if (bCallStatement) {

		   iRc = cliObject.SQLExecute(sqlStmt);
		   if (iRc == 1) {

     	   ResultSet rsnew = new ResultSet(this);
       	   this.rs = rsnew;
       	   this.rs.getMetaData();
       	   sqlStmt.initDataVector();
       	   if (sqlStmt.getResultSetType() != ResultSet.TYPE_FORWARD_ONLY)
       	    {
       	     SQLFetchScroll fs = new SQLFetchScroll(sqlStmt, cliObject);
       	     fs.start();
       	    }

		   iRc = 0;
		   }
      } else
     {

		iRc = cliObject.SQLExecute(sqlStmt, !rsflag);
		if (!rsflag) rs = null;
	 }

	 if (iRc != 0) {
		if (iRc == 1) {
		   errcode = cliObject.getCXException().getWarning();
		   if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                                    		  "Error: execute(), SQLExecute Error Code  :" + errcode
											  );
		}

		errcode = cliObject.getCXException().getErrorCode();
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
                                    	  "Error: execute(), SQLExecute  Error Code  :" + errcode
										  );


		if (bautoflag) {
				int rc = 0;
  				rc = cliObject.SQLTransact(Connection.ROLLBACK);
  				if (rc == Connection.SQL_FAIL) {
	    			errcode = cliObject.getCXException().getErrorCode();
	    			if (CXAErr.TraceLevel != 0)
						CXAErr.printTraceInformation( this,
													  CXAErr.STATEMENT_OBJECT,
													  null,
	                                 				 "Error: execute(), SQLTransact(ROLLBACK) Error Code  :" + errcode
													  );
	    			throw new SQLException(CXErr.getErrorString(errcode),CXState.getSQLState(CXErr.TRANSACTION), errcode);
  				}
			}



		if (errcode != 100 ) {
			throw new SQLException(CXErr.getErrorString(errcode), CXState.getSQLState(CXErr.EXECSTMT), errcode);
		  }

	 }

    if (  bautoflag && !bCallStatement )
    {
		int rc = 0;
     	rc = cliObject.SQLTransact(Connection.COMMIT);
     	if (rc == Connection.SQL_FAIL) {
			errcode = cliObject.getCXException().getErrorCode();
			if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
                              				  "Error: execute(), SQLTransact(COMMIT) Error Code  :" + errcode
											  );
			throw new SQLException(CXErr.getErrorString(errcode),CXState.getSQLState(CXErr.TRANSACTION), errcode);
		}
    }


 	if (CXAErr.TraceLevel != 0)
		CXAErr.printTraceInformation( this,
									  CXAErr.STATEMENT_OBJECT,
									  null,
									  "Exited: execute()"
									  );
 	return rsflag;
	}



	/**
	 * Returns one update count per statement run, in order. A SELECT entry stops the batch: the
	 * batch is cleared and the counts gathered so far come back, or null if none were gathered.
	 * For example ["UPDATE ...", "SELECT ...", "DELETE ..."] returns one count, and the DELETE
	 * never runs. An empty count list also gives null.
	 */
	public int[] executeBatch() throws SQLException, BatchUpdateException {
		int i = 0;
		int j = 0;
		int[] ret = null;
		int iret = 0;
		Vector v_ret = new Vector();
		Vector v_arg = null;
		rs = null;



		// The batch flag comes only from addBatch, so a statement with nothing queued is rejected
		// with BatchUpdateException.
		if (isBatch() != true)
			throw new BatchUpdateException("No Batch Statements to Update",null);

		// Prepared path: one run with the parameters already bound, then one run for each saved
		// row except the last, rebinding each row before it runs. With three saved rows it runs
		// once as bound and then with rows 0 and 1, three runs in all.
		if (bPreparedStatement) {
				PreparedStatement stmt = (PreparedStatement) this;
				if ((iret = executeBatch1(stmt.sqlStr)) == -2) {
					clearBatch();
					return ret;
				}
				else{
				v_ret.add(new Integer(iret));
					// The bound limit is size()-1, so the last saved row is never rebound here;
					// the first run above accounts for it.
					for (i = 0;i< (v_Arguments.size()-1);i++){
						v_arg = (Vector)v_Arguments.elementAt(i);
						bExecuteBatch = true;
						for (j=0;j<v_arg.size();j++){
							CXArg a = (CXArg)v_arg.elementAt(j);
	    					Object ob = a.getObject();
	    					int arg_type = a.getType();
	  			 			// Each CXArg gives the value and JDBC type for parameter j+1. A null
	  			 			// value becomes setNull with that type, and other types use the
	  			 			// matching setter. SMALLINT is read from an Integer and FLOAT from a
	  			 			// Double, and anything unlisted goes through setObject.
	  			 			if (ob == null)
			  		 	 		stmt.setNull(j+1,arg_type);
		    	 			else switch (arg_type) {
						  	   case Types.VARBINARY :

								case Types.BINARY :
									stmt.setBytes(j+1,(byte[])ob);
								break;

								case Types.LONGVARCHAR :
									stmt.setLongString(j+1,(String)ob);
								break;

						  	   case Types.CHAR  :

						  	   case Types.VARCHAR :
									stmt.setString(j+1,(String)ob);
								break;

								case Types.DECIMAL :
									stmt.setBigDecimal(j+1,(BigDecimal)ob);
								break;

						  	   case Types.INTEGER :
									stmt.setInt(j+1, ((Integer)ob).intValue());
								break;

								case Types.SMALLINT :
									stmt.setShort(j+1,((Integer)ob).shortValue());
								break;

								case Types.FLOAT:
									stmt.setFloat(j+1,((Double)ob).floatValue());
								break;

								case Types.DOUBLE :
									stmt.setDouble(j+1,((Double)ob).doubleValue());
								break;

								default :
									stmt.setObject(j+1,ob,arg_type);
								break;

	   						}
						}
						bExecuteBatch = false;
						// A SELECT reached during replay clears the batch and returns the counts
						// collected so far.
						if ((iret = executeBatch1(stmt.sqlStr)) == -2) {
							clearBatch();
							if (v_ret.size() >= 1)
							{
								ret = new int[v_ret.size()];
								for (i =0; i < v_ret.size();i++){
									ret[i] = ((Integer)v_ret.elementAt(i)).intValue();
				    				}
				    			return ret;
				    			}
				    			else
				    				return ret;


				}

					v_ret.add(new Integer(iret));
				}




				}
		} else{ for (j = 0; j< v_SqlStatements.size();j++){
					// Plain path: the queued strings run in insertion order through executeBatch1,
					// which calls executeUpdate and so commits each one under autocommit.
					if ((iret = executeBatch1((String)v_SqlStatements.elementAt(j))) == -2) {
						clearBatch();
								if (v_ret.size() >= 1)
								{
					 	        ret = new int[v_ret.size()];
					 	        for (i =0; i < v_ret.size();i++)
									ret[i] = ((Integer)v_ret.elementAt(i)).intValue();
								return ret;
								}
								else
									return ret;

				 		}
		               v_ret.add(new Integer(iret));
				}
		}

		// Copies the boxed counts into the int array; with no counts ret stays null. The batch is
		// cleared on this path too, so a second executeBatch call fails its isBatch check.
		if (v_ret.size() >= 1) {
    		ret = new int[v_ret.size()];
    		for (i =0; i < v_ret.size();i++)
				ret[i] = ((Integer)v_ret.elementAt(i)).intValue();
					    }
		clearBatch();
		return ret;



	}

	/**
	 * Returns -2 as a marker for a SELECT and runs nothing in that case; any other text goes
	 * through executeUpdate, which returns its count.
	 */
	private int executeBatch1(String sql) throws SQLException {

		int i = 0;
		while (sql.charAt(i) == ' ' || sql.charAt(i) == '\n' || sql.charAt(i) == '\t') i++;
	    // Same six-character test as execute: leading whitespace is skipped, but '(' is not.
	    String query = new String(sql.substring(i,i+6));
	    String query1 = query.toUpperCase();

	    if (query1.equals("SELECT")) {
	    	bHasResultSet = true;
	        return -2;
	    } else {
	      return executeUpdate(sql);
	    }
	 }


	/**
	 * Prepares the text when there is no result set yet or when this is a plain statement, then
	 * opens a cursor limited to iMaxRows and returns rs with its metadata loaded. Prepare failures
	 * carry the PREPARESTMT state, open failures OPENSTMT, and translated driver messages the
	 * EXECSTMT state.
	 */
	public java.sql.ResultSet executeQuery(String sql) throws SQLException
	{
		int iRc = 0;
		int errcode = 0;
		CXException myE = null;
		String szError;


		// Reopens the statement for closing, so the next close can commit again.
		bclose = false;
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
										  "Entered: executeQuery() SQL : " +  sql
										  );



		// A prepared or call statement that already has a result set skips this block and only
		// reopens its cursor.
		if((rs == null) || (!bPreparedStatement && !bCallStatement))
			{
			if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
											  "Calling: executeQuery() Prepare()"
											  );

		     if(!bPreparedStatement) {
			    // Any nonzero prepare code throws; no rollback is tried here, unlike in execute.
			    iRc = cliObject.SQLPrepare(sqlStmt, sql, sql.length(), 1, bCallStatement);
			    if(iRc != 0)
			    {
			        if (iRc == 1) {
			           errcode = cliObject.getCXException().getWarning();
			        }

			        errcode = cliObject.getCXException().getErrorCode();
			        if (CXAErr.TraceLevel != 0)
						CXAErr.printTraceInformation( this,
													  CXAErr.STATEMENT_OBJECT,
													  null,
			                                		  "Error: executeQuery() Prepare() Error :" + errcode
													  );


				    if (  cliObject.getSQLCAHdr()  !=  null )
						szError = CXErr.getErrorString(errcode, getSqlerrmc());
			        else
					    szError = CXErr.getErrorString(errcode);
					throw new SQLException(szError, CXState.getSQLState(CXErr.PREPARESTMT), errcode);
				  }

					// An existing rs object is kept and reused after preparation, and a new one is
					// created only when none exists.
					ResultSet rsnew =null;
					if (rs == null)
						  {
							 rsnew = new ResultSet(this);
							 this.rs = rsnew;
						  }
					if (bCallStatement != true)
					    rs.getMetaData();
  		        } else
			    { 			    	
				 // Reached for prepared or call statements without a result set: only a fresh
				 // ResultSet is made, since their text was prepared earlier.
				 ResultSet rsnew = new ResultSet(this);
			     this.rs = rsnew;
			     if (!bCallStatement && !bPreparedStatement)
			      {
					rsnew.getMetaData();
			     }
		        }

			}

	   if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
			                              "Calling: executeQuery() Cursor Open()"
										  );

		// Opens the cursor. Any nonzero code is treated as failure, and 1 is not separated out as
		// a warning here.
		iRc = cliObject.SQLOpen(sqlStmt, iMaxRows);
		if(iRc != 0)
		{
	    	errcode = cliObject.getCXException().getErrorCode();
	    	myE = cliObject.getCXException();
	    	if (CXAErr.TraceLevel != 0)
				CXAErr.printTraceInformation( this,
											  CXAErr.STATEMENT_OBJECT,
											  null,
		                                	  "Error: executeQuery() Cursor Open()"  + errcode
											  );
		    // If the driver already translated the message, use it as is;
		    // otherwise build the message from CXErr.
			if ((myE != null) && myE.wasMessageTranslated())	{
				// A message already translated by the driver takes priority over one built from
				// CXErr.
				throw new SQLException(myE.getMessage(), CXState.getSQLState(CXErr.EXECSTMT), myE.getErrorCode());
			}
			if (  cliObject.getSQLCAHdr()  !=  null )
				szError = CXErr.getErrorString(errcode, getSqlerrmc());
		    else
			    szError = CXErr.getErrorString(errcode);

			throw new SQLException(szError, CXState.getSQLState(CXErr.OPENSTMT), errcode);
		}

	    if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
			                            "Calling: executeQuery() Creating resultset()"
										 );
	    // Metadata is read again after the open, so the returned rs describes the cursor that was
	    // just opened.
	    this.rs.getMetaData();

		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
			                             "Exited: executeQuery()"
										  );


		return rs;

	}

	/**
	 * Returns 0 when the text was a SELECT (execute returns true only then); otherwise it returns
	 * the count the call interface reports for sqlStmt.
	 */
	public int executeUpdate(String sql) throws SQLException
	{
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
										  "Entered: executeUpdate(), SQL :" + sql
										  );
		if (execute(sql))
			return 0;
		else
			return cliObject.getUpdateCount(sqlStmt);
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException
	{
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
										  "Entered: executeUpdate(), SQL :" + sql
										  );
		if (execute(sql))
			return 0;
		else
			return cliObject.getUpdateCount(sqlStmt);

	}

	/**
	 * Runs nothing and always returns 0; the columnNames overload below does the same.
	 */
	public int executeUpdate(String sql, int[] columnIndexes)
		throws SQLException
	{
		return 0;
	}

	public int executeUpdate(String sql, String[] columnNames)
		throws SQLException
	{
		return 0;
	}

	public SqlCli getCliObject()
	{
		return this.cliObject;
	}


	/**
	 * The column getters below only forward to sqlStmt, and trace only when TraceLevel is at least
	 * 10.
	 */
	public int getColumnCount()
	{

		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
	                              		  "getColumnCount()" + sqlStmt.getColumnCount()
                              			  );
		return sqlStmt.getColumnCount();
	}

	public int getColumnIndex(String columnName)
	{
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
                               			  "getColumnIndex()" + sqlStmt.getColumnIndex(columnName)
                               			  );

		return sqlStmt.getColumnIndex(columnName);
	}

	public int getColumnLen(int column)
	{
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
                               			  "getColumnLen() column: " + column +"ColumnLen : " + sqlStmt.getColumnLen(column-1)
                               			  );
		// Unlike the other column getters, the index is turned from 1-based to 0-based here:
		// getColumnLen(1) reads sqlStmt.getColumnLen(0).
		return sqlStmt.getColumnLen(column-1);
	}



	public String getColumnName(int column)
	{
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
			                              "getColumnName()" + sqlStmt.getColumnName(column)
                              			  );
		return sqlStmt.getColumnName(column);
	}

	public int getColumnPrecision(int column)
	{
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
			                              "getColumnPrecision()" + sqlStmt.getColumnPrecision(column)
                              			  );
		return sqlStmt.getColumnPrecision(column);
	}

	public int getColumnScale(int column)
	{
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
			                          	  "getColumnScale() column :" + column +"Scale : " + sqlStmt.getColumnScale(column)
                              			  );
		return sqlStmt.getColumnScale(column);
	}

	public int getColumnType(int column)
	{
		if (CXAErr.TraceLevel >= 10)
			CXAErr.printTraceInformation( this,
										  CXAErr.STATEMENT_OBJECT,
										  null,
		                      			  "getColumnType(), column:" + column +"type : " + sqlStmt.getColumnType(column)
									 	  );
		return sqlStmt.getColumnType(column);
	}

	public java.sql.Connection getConnection() throws SQLException
	{
		return connection;
	}

	public Connection getCXAConnectionObj()
	{
		return connection;
	}


	public int getFetchDirection() throws SQLException
	{
		return this.fetchDirection;

	}

	public  int getFetchSize() throws SQLException
	{
		return this.fetchSize;
	}

	public java.sql.ResultSet getGeneratedKeys() throws SQLException
	{
		return null;
	}

	public int getMaxFieldSize() throws SQLException
	{
		return 0;
	}

	public int getMaxRows() throws SQLException
	{
		return iMaxRows;
	}



	/**
	 * Always false; there is never a second result. getUpdateCount relies on this value.
	 */
	public boolean getMoreResults() throws SQLException
	{
		return false;
	}

	public boolean getMoreResults(int current) throws SQLException
	{
		return false;
	}

	/**
	 * Reports whether this object runs in prepared mode, which decides the prepare and batch paths
	 * above.
	 */
	public boolean getPreparedStatement() {

		return bPreparedStatement;
		}


	public int getQueryTimeout() throws SQLException
	{
		return 0;
	}



	/**
	 * The row-position getters and setters below forward to sqlStmt and need a statement handle
	 * attached.
	 */
	public int getRawCurrentRow()
	{
		return this.sqlStmt.getRawCurrentRow();
	}

	public int getResultSetHoldability() throws SQLException
	{
		return 0;
	}

	public java.sql.ResultSet getResultSet() throws SQLException
	{
		return this.rs;
	}


	public int getResultSetConcurrency() throws SQLException
	{
		return ResultSetConcurrency;
	}

 	public int getResultSetType() throws SQLException
	{
 		return ResultSetType;
	}

 	public int getRevRowNumber() {
 		return this.sqlStmt.getRevRowNumber();
 	}

 	public int getRowNumber() {
 		return this.sqlStmt.getRowNumber();
 	}

    /**
     * Returns the message tokens from the SQLCA header. Callers check getSQLCAHdr for null first,
     * and every error branch in this class does so.
     */
    private Vector getSqlerrmc(){
   		return cliObject.getSQLCAHdr().getSqlerrmc();
    }
    public SQLStmt getSqlStatement()
	{
		return sqlStmt;
	}

    public SQLStmt getSqlStmt() {
		return this.sqlStmt;
	}

	/**
	 * For statement handles whose getStmtType is true, the count is returned once and then -1,
	 * with the handle's update flag recording that it was read. For others getMoreResults is
	 * always false, so after the count is fetched the result is -1.
	 */
	public int getUpdateCount() throws SQLException
	{
		if (sqlStmt.getStmtType())
		{
			int updateCount = sqlStmt.getUpdateCount();
			// First call: the flag is false, so it is set and the real count is returned; later
			// calls see true and get -1.
			if (!sqlStmt.getUpdateFlag()) {
				sqlStmt.setUpdateFlag(true);
				return updateCount;
			}
			else
				return(-1);
		}
		else
		{
			if (getMoreResults() && rs == null) {
				int updateCount = sqlStmt.getUpdateCount();
				if (!sqlStmt.getUpdateFlag()) {
					sqlStmt.setUpdateFlag(true);
					return updateCount;
				}
				else
					return(-1);
			}
			else {
				// The count is fetched only for its side effect on the handle; its value is
				// discarded.
				sqlStmt.getUpdateCount();
				return(-1);
			}

		}
	}

	public SQLWarning getWarnings() throws SQLException
	{
		return sqlStmt.getWarnings();
	}

	 private boolean hasResultSet()
  	 {
  		return bHasResultSet;
  	 }


	  private boolean isBatch()
  	 {
  		return bIsBatch;
  	 }


	/**
	 * Prepares the text with the value 1 and throws PREPARESTMT on any nonzero code. It then swaps
	 * in a fresh ResultSet, loads its metadata unless this is a call statement, and builds
	 * ParameterMetaData bound to sqlStmt.
	 */
	public void prepareStatement(String sql) throws SQLException {
		int iRc = 0;
		int errcode = 0;
		bclose = false;


		// Needs cliObject and sqlStmt to be set already, because the call is made on them
		// directly.
		iRc = cliObject.SQLPrepare(sqlStmt,sql,sql.length(),1, bCallStatement);
		if(iRc != 0)
		    {
		        if (iRc == 1) {
		           errcode = cliObject.getCXException().getWarning();
		        }
			    errcode = cliObject.getCXException().getErrorCode();
			    if (CXAErr.TraceLevel != 0)
					CXAErr.printTraceInformation( this,
												  CXAErr.STATEMENT_OBJECT,
												  null,
			                                	  "Error: prepareStatement  :" + errcode
												  );
			    String szError = null;
			    if (  cliObject.getSQLCAHdr()  !=  null )
						szError = CXErr.getErrorString(errcode, getSqlerrmc());
			    else
					    szError = CXErr.getErrorString(errcode);
			    throw new SQLException(szError, CXState.getSQLState(CXErr.PREPARESTMT), errcode);
		     }

		        if (rs != null) rs = null;
				ResultSet rsnew = new ResultSet(this);
				this.rs = rsnew;
		        if (bCallStatement != true)
					rsnew.getMetaData();

				 // The parameter metadata is replaced on each prepare, so it always matches the
				 // latest prepared text.
				 m_pmd = new ParameterMetaData();
				 if (sqlStmt != null)
				 	 m_pmd.setStatement(sqlStmt);

		 if (CXAErr.TraceLevel != 0)
			 CXAErr.printTraceInformation( this,
										   CXAErr.STATEMENT_OBJECT,
										   null,
			                               "Exited: prepareStatement()"
										  );
		 }


	public void resetUpdates(){
		sqlStmt.resetUpdates();
	}
	public void setCallStatement(boolean flag) {
		bCallStatement = flag;
}

	public void setCliObject(SqlCli cliObj)
	{
		this.cliObject = cliObj;
	}

	public void setCloseFlag(boolean flag) {
			bclose = flag;
	}

	public void setConnection(Connection passedConnection)
	{
		this.connection = passedConnection;
	}



	public void setCursorName(String name) throws SQLException
	{
		// Not supported; ignored.
	}



	public void setEscapeProcessing(boolean enable) throws SQLException
	{
		// Not supported; ignored.
	}


	/**
	 * Whatever direction is requested, FETCH_FORWARD is stored.
	 */
	public void setFetchDirection(int direction) throws SQLException
	{
	// Only forward fetching is supported.
	this.fetchDirection = ResultSet.FETCH_FORWARD;

	}


	/**
	 * The value is stored and returned by getFetchSize, and nothing in this class passes it on.
	 */
	public void setFetchSize(int newFetchSize) throws SQLException
	{
	this.fetchSize = newFetchSize;

	}

	public void setMaxFieldSize(int max) throws SQLException
	{
		// Not supported; ignored.
	}

	/**
	 * A zero or any other value is passed as given to SQLOpen on the next executeQuery.
	 */
	public void setMaxRows(int max) throws SQLException
	{
	iMaxRows = max;
	}
	public void setQueryTimeout(int seconds) throws SQLException
	{
		// Not supported; ignored.
	}



	public void setRawCurrentRow(int value)
	{
		 this.sqlStmt.setRawCurrentRow(value);
	}


	/**
	 * Sets the field and the handle together, so a statement handle must be attached first or this
	 * call throws NullPointerException.
	 */
	public void setResultSetConcurrency(int Concurrency)
	{
		ResultSetConcurrency = Concurrency;
		sqlStmt.setResultSetConcurrency(Concurrency);
	}

	/**
	 * Sets both the field and the handle; the handle's type is what decides whether a call result
	 * set starts scrolling.
	 */
	public void setResultSetType(int Type)
	{
		this.ResultSetType = Type;
		this.sqlStmt.setResultSetType(Type);
	}

	/**
	 * Attaches the handle that every execute, open and metadata call uses, and tags it with the
	 * creating thread.
	 */
	public void setSqlStmt(SQLStmt stmt) {
		sqlStmt = stmt;
		sqlStmt.setExecutingThread(executingthread);
	}

	// JDBC 4.x
	public boolean isClosed() throws SQLException
	{
		// Closed means no statement handle, and close always sets it to null; a statement that
		// never had setSqlStmt called also reports closed.
		return sqlStmt == null;
	}

	public void setPoolable(boolean poolable) throws SQLException
	{
		// Not supported; ignored.
	}

	public boolean isPoolable() throws SQLException
	{
		return false;
	}

	public void closeOnCompletion() throws SQLException
	{
		// Not supported; ignored.
	}

	public boolean isCloseOnCompletion() throws SQLException
	{
		return false;
	}

	/**
	 * Only this object itself can be unwrapped; any other interface raises an SQLException with
	 * state IM001.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("Driver does not support this function", "IM001", 0);
	}

	/**
	 * True exactly when unwrap would succeed for the same interface.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		return iface.isInstance(this);
	}
}
