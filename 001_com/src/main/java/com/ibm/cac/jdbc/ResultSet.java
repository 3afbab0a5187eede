/*
 * Presents the rows of an executed statement through the java.sql.ResultSet interface. Each column
 * value is read from the owning Statement's SQLStmt and converted to the requested Java type by
 * the column's java.sql.Types code taken from rsmeta. Cursor moves go through the same SQLStmt:
 * forward-only sets fetch with SqlCli.SQLFetch, scroll-insensitive sets step with
 * SQLStmt.getNextRow and getPrevRow, and FETCH_REVERSE swaps the direction of moves and position
 * tests. For updatable sets, updateXxx calls record values with SQLStmt.UpdateCurrentRow, and
 * insertRow, updateRow and deleteRow turn the recorded and current values into one literal INSERT,
 * UPDATE or DELETE run on a new Statement. When QueryType is nonzero, string values pass through
 * per-query mappers that rewrite catalog columns into the forms DatabaseMetaData callers expect.
 */
package com.ibm.cac.jdbc;

import com.ibm.cac.cacapi.CXErr;
import com.ibm.cac.cacapi.CXException;
import com.ibm.cac.cacapi.SQLDA;
import com.ibm.cac.sqlcli.SQLStmt;
import com.ibm.cac.sqlcli.SqlCli;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * Unsupported calls throw SQLException with SQLState IM001 and the JDBC_FEAT_FUNC_NOT_IMPLEMENTED
 * code. Many methods switch on result-set type or concurrency so that every case but the one
 * supported path reaches that same throw.
 */
public class ResultSet implements java.sql.ResultSet
{
	/**
	 * Owning statement. Cursor moves, fetches, updates, metadata and close all reach it and its
	 * SQLStmt, so a ResultSet built with the no-argument constructor cannot do any of these until
	 * this field is assigned.
	 */
	Statement statement = null;
	/**
	 * Column metadata, built once by getMetaData and then cached. The typed getters read each
	 * column's Types code and type name from it, so it must exist before any column value is read
	 * or an error message is built.
	 */
	ResultSetMetaData rsmeta = null;
	/**
	 * Set by the column getters: true when the raw value of the column just read was null. The
	 * numeric getters then return 0 and the object getters return null, so wasNull is the only way
	 * to tell a real zero from a null.
	 */
	boolean wasNull = false;
	protected SQLWarning sqlWarn;
	/**
	 * Guards close: once true, later close calls only trace and return, and isClosed reports it.
	 * It is set only after the CLI cursor closed successfully.
	 */
	boolean bclose = false;
	// This query type is set in setResultType method
	int QueryType = 0;
	// The Query Type Codes for these types of queries
	static final int QUERY_TABLE = 1;
	/**
	 * getCatalogString routes on these QueryType values; a value not among them makes it print a
	 * message to standard output and return null.
	 */
	static final int QUERY_STORED_PROCEDURES = 2;
	static final int QUERY_STORED_PROCEDURES_COLUMNS = 3;
	static final int QUERY_TABLE_COLUMNS = 4;
	static final int QUERY_TABLE_TYPES = 5;
	static final int QUERY_TABLE_INDEXES = 6;
	static final int QUERY_TYPE_INFO = 8;
	static final int QUERY_SCHEMAS = 9;
	// The Column Code Constants for getStoredProcedures
	static final int PROCEDURE_CATALOG = 1;
	static final int PROCEDURE_SCHEM = 2;
	static final int PROCEDURE_NAME = 3;
	/**
	 * Positions 4 to 6 of the stored-procedure rows are passed through by getStoredProcedures
	 * unchanged, as are all columns except PROCEDURE_TYPE.
	 */
	static final int PROCEDURE_1 = 4;
	static final int PROCEDURE_2 = 5;
	static final int PROCEDURE_3 = 6;
	static final int PROCEDURE_REMARKS = 7;
	static final int PROCEDURE_TYPE = 8;
	
	// The Column Code Constants for getStoredProceduresColumns
	static final int PROC_COL_CAT = 1;
	static final int PROC_SCHEMA = 2;
	static final int PROC_NAME = 3;
	static final int PROC_COL_NAME = 4;
	static final int PROC_COL_TYPE = 5;
	static final int PROC_COL_DATA_TYPE = 6;
	static final int PROC_COL_TYPE_NAME = 7;
	static final int PROC_COL_PRECISION = 8;
	static final int PROC_COL_LENGTH = 9;
	static final int PROC_COL_SCALE = 10;
	static final int PROC_RADIX = 11;
	static final int PROC_NULLABLE = 12;
	static final int PROC_REMARKS = 13;
	
	// The Column Code Constants for getTables
	static final int TABLE_CAT = 1;
	static final int TABLE_SCHEM =2;
	static final int TABLE_NAME = 3;
	static final int TABLE_TYPE = 4;
	static final int TABLE_REMARKS = 5;	
//  The Column Constants for getColumns
	static final int TAB_COL_CAT = 1;
	static final int TAB_COL_SCHEM = 2;
	static final int TAB_COL_TABLE_NAME = 3;
	static final int TAB_COL_NAME = 4;
	/**
	 * getColumns turns this column from a padded type name into a java.sql.Types code written as
	 * text, and getObject returns it as an Integer through getInt.
	 */
	static final int TAB_COL_DATA_TYPE = 5;
	static final int TAB_COL_TYPE_NAME = 6;
	static final int TAB_COL_SIZE = 7;
	static final int TAB_COL_BUFFER_LENGTH = 8;
	static final int TAB_COL_SCALE = 9;
	static final int TAB_COL_NUM_PREC_RADIX = 10;
	static final int TAB_COL_NULLABLE = 11;
	static final int TAB_COL_REMARKS = 12;
	static final int TAB_COL_COLUMN_DEF = 13;
	static final int TAB_COL_SQL_DATA_TYPE = 14;
	static final int TAB_COL_SQL_DATETIME_SUB = 15;
	/**
	 * getColumns always reports 32765 at this position, whatever value the row holds.
	 */
	static final int TAB_COL_CHAR_OCTET_LENGTH = 16;
	static final int TAB_COL_ORDINAL_POSITION = 17;
	static final int TAB_COL_IS_NULLABLE = 18;
	static final int TAB_COL_SCOPE_CATLOG = 19;
	static final int TAB_COL_SCOPE_SCHEMA = 20;
	static final int TAB_COL_SCOPE_TABLE = 21;
	/**
	 * The only getColumns position that getObject returns as a Short; the other numeric positions
	 * come back as Integer.
	 */
	static final int TAB_COL_SOURCE_DATA_TYPE = 22;
	// The Column codes for TypeInfo Method 
	static final int TYPES_TYPE_NAME = 1;
	static final int TYPES_DATA_TYPE = 2;
	/**
	 * getTypeInfo reports fixed text for precision, literal prefix and suffix, nullability, case
	 * sensitivity, searchability, sign, scale bounds and fixed precision instead of the values
	 * stored in the row.
	 */
	static final int TYPES_PRECISION = 3;
	static final int TYPES_LITERAL_PREFIX = 4;
	static final int TYPES_LITERAL_SUFFIX = 5;
	static final int TYPES_CREATE_PARAMS = 6;
	static final int TYPES_NULLABLE = 7;
	static final int TYPES_CASE_SENSITIVE = 8;
	static final int TYPES_SEARCHABLE = 9;
	static final int TYPES_UNSIGNED_ATTRIBUTE = 10;
	static final int TYPES_FIXED_PREC_SCALE = 11;
	static final int TYPES_AUTO_INCREMENT = 12;
	static final int TYPES_LOCAL_TYPE_NAME = 13;
	static final int TYPES_MINIMUM_SCALE = 14;
	static final int TYPES_MAXIMUM_SCALE = 15;
	static final int TYPES_SQL_DATA_TYPE = 16;
	static final int TYPES_SQL_DATETIME_SUB = 17;
	static final int TYPES_NUM_PREC_RADIX = 18;
	//The Column Codes for Get Indexes Method
	static final int INDEX_CAT = 1;
	static final int INDEX_SCHEM = 2;
	static final int INDEX_TABLE_NAME = 3;
	/**
	 * getTableIndexes maps a stored D to 1 and any other value to 0 at this position.
	 */
	static final int INDEX_NON_UNIQUE = 4;
	static final int INDEX_QUALIFIER = 5;
	static final int INDEX_NAME = 6;
	static final int INDEX_TYPE = 7;
	static final int INDEX_ORDINAL_POSITION = 8;
	static final int INDEX_COLUMN_NAME = 9;
	static final int INDEX_ASC_OR_DESC = 10;
	static final int INDEX_CARDINALITY = 11;
	static final int INDEX_PAGES = 12;
	static final int INDEX_FILTER_CONDITION = 13;
	static final int TYPE_TABLES = 1;
	
	int concurrency = ResultSet.CONCUR_READ_ONLY;
	int type = ResultSet.TYPE_FORWARD_ONLY;
	/**
	 * Under FETCH_REVERSE, next acts as previous, beforeFirst as afterLast, and isFirst, isLast,
	 * isBeforeFirst and isAfterLast trade places. Only setFetchDirection changes it.
	 */
	int fetchDirection =  ResultSet.FETCH_FORWARD;
	/**
	 * Starts at 1; setFetchSize can only replace it with a value below the statement's fetch size.
	 */
	int fetchSize = 1;
	/**
	 * Count of rows fetched on the SQLFetch path of next1, including rows fetched with a warning.
	 * getRow returns it for forward-only sets, where no other row number exists.
	 */
	int rowNumber = 0;
	/**
	 * DML kind passed to executeCXAUpdate to choose which statement text is built, and afterwards
	 * to SQLStmt.setVisible.
	 */
	public static final int DML_INSERT = 1;
    public static final int DML_UPDATE = 2;
    public static final int DML_DELETE = 3;

	public ResultSet()
	{
		rowNumber = 0;
	}
	/**
	 * Binds this result set to the statement whose SQLStmt supplies the rows and receives the
	 * updates.
	 */
	public ResultSet(Statement stmt)
	{
		statement = stmt;
	}

	/**
	 * Calls statement.resetUpdates first, so values recorded by updateXxx for the current row are
	 * dropped before the cursor moves, then positions through absolute1.
	 */
	public boolean	 absolute(int row) throws SQLException
	{
		statement.resetUpdates();
		return absolute1(row);
	}	
	/**
	 * Positions by replaying moves. Row 0 only reports whether the cursor sits on a row; a
	 * positive row starts before the first row and calls next row times; a negative row starts
	 * after the last row and calls previous -row times. Running out of rows parks the cursor after
	 * the last or before the first row and returns false. For example absolute(-2) on five rows
	 * does afterLast, then two previous calls, and lands on row 4. Because afterLast, beforeFirst,
	 * next and previous honour FETCH_REVERSE, rows are counted from the other end in that mode.
	 */
	public boolean	 absolute1(int row) throws SQLException
	{
		boolean bRC = false;
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				if( row == 0 )
				{
					if( (isAfterLast() || isBeforeFirst()) )
						return false;
					else
						return true;
				}
				if( row < 0 )
				{
					afterLast();
					// Negated so the loop counts previous calls upward: absolute(-3) becomes three
					// steps back from after the last row.
					row = -row;
					for( int i = 0 ; i < row ; i++ )
					{
						if( !previous() )
						{
							beforeFirst();
							return false;
						}
					}
					return true;
				}
				else
				{
					beforeFirst();
					for( int i = 0 ; i < row ; i++ )
					{
						if( !next() )
						{
							afterLast();
							return false;
						}
					}
					return true;
				}
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	/**
	 * Drops recorded column values, then moves. Under FETCH_REVERSE the logical end is the
	 * physical start, so the cursor goes before the first row instead.
	 */
	public void	 afterLast() throws SQLException
	{
		statement.resetUpdates();
		if( fetchDirection == FETCH_REVERSE )
			beforeFirst1();
		else
			afterLast1();
	}
	
	/**
	 * Only scroll-insensitive sets can jump; the SQLStmt itself is told to sit past its last row.
	 * Forward-only and any other type throw.
	 */
	private void	 afterLast1() throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				SQLStmt stmt1 = statement.getSqlStatement();
				stmt1.afterLast();
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	/**
	 * Mirror of afterLast: drops recorded values, and under FETCH_REVERSE moves after the last
	 * physical row, which is the logical start.
	 */
	public void	 beforeFirst() throws SQLException
	{
		statement.resetUpdates();
		if( fetchDirection == FETCH_REVERSE )
			afterLast1();
		else
			beforeFirst1();
	}
	
	private void	 beforeFirst1() throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				SQLStmt stmt1 = statement.getSqlStatement();
				stmt1.beforeFirst();
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	/**
	 * Drops the values recorded by the updateXxx methods for the current row through
	 * SQLStmt.resetUpdates. Read-only sets throw.
	 */
	public void	 cancelRowUpdates() throws SQLException
	{
		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();
				stmt.resetUpdates();
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	public void	 clearWarnings() throws SQLException
	{
		sqlWarn =null;
	}	
	/**
	 * Closes the CLI cursor with SqlCli.SQLClose, stops the statement's fs helper if one is set,
	 * then marks this set and the statement closed and detaches this set from the statement. A
	 * failing SQLClose throws before any flag is set, so the set still counts as open and close
	 * can be called again.
	 */
	public void	 close() throws SQLException
	{

		int            iRc    	= 0;
		// A second close does nothing apart from tracing.
		if( bclose )
		{
			if( CXAErr.TraceLevel != 0 )
				CXAErr.printTraceInformation(this, CXAErr.RESULTSET_OBJECT, null,"Entered: close(), ResultSet Already Closed:");//$NON-NLS-1$
			return;
		}
		SQLStmt sqlStmt = statement.getSqlStmt();
		SqlCli cliObject   = statement.getCliObject();
		// Without a SQLStmt or CLI object there is no cursor to close, but the flags below are
		// still set and the statement is still told.
		if( sqlStmt != null && cliObject != null )
		{
			if( CXAErr.TraceLevel != 0 )
				CXAErr.printTraceInformation(this, CXAErr.RESULTSET_OBJECT, null,"Entered: close(), Statement :" + sqlStmt.getStmtName()+" Cursor Name :" + sqlStmt.getCursorName( ) );//$NON-NLS-1$ //$NON-NLS-2$
			iRc = cliObject.SQLClose(sqlStmt);
			if( iRc != Connection.SQL_SUCCESS )
			{
				throw new SQLException("Error in Close ");//$NON-NLS-1$
			}
			// fs is stopped and dropped only after the cursor closed successfully.
			if( sqlStmt.fs != null )
			{	
				sqlStmt.fs.stop();
				sqlStmt.fs = null;
			}
		}

		statement.setCloseFlag( true );
		bclose = true;
		statement.clearResultSet();
		// When QueryType is nonzero the owning statement is closed as well.
		if( QueryType != 0 )
			statement.close();
		if( CXAErr.TraceLevel != 0 && sqlStmt != null )
			CXAErr.printTraceInformation(this, CXAErr.RESULTSET_OBJECT, null,"Exited: close(), Statement :" + sqlStmt.getStmtName()+" Cursor Name :" + sqlStmt.getCursorName( ));//$NON-NLS-1$ //$NON-NLS-2$
	}	
	/**
	 * Deletes the current row with a DELETE whose WHERE clause matches the row's values, then
	 * passes DML_DELETE to SQLStmt.setVisible. If executeCXAUpdate throws, setVisible is not
	 * called. Read-only sets throw.
	 */
	public void	 deleteRow() throws SQLException
	{
		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();
				executeCXAUpdate(stmt,DML_DELETE);
				stmt.setVisible(DML_DELETE);
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	private void executeCXA1Update(SQLStmt stmt , int dml_type) throws SQLException
	{
		PreparedStatement pstmt = null;
		Connection        con = null;
		String            dbString = null;
		Double            dbl = null;
		BigDecimal	  bd = null;
		Object            ob = null;
		int               x = 0,j=0,z=0;
		int               columnType = 0;

		try
		{
			// obtain the connection
			con = statement.getCXAConnectionObj();

			// test if a row has been moved after the rows was updated
			int    currentRow = stmt.getRawCurrentRow();
			int    updatedRow = stmt.getUpdatedRow();
			if( updatedRow != -1 )
			{
				if( currentRow != updatedRow )
				{
					// Cursor has been moved away from updated row
					throw new SQLException("Cursor moved away from updated row", "IM001", 0); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			// obtain the DML command
			String            sql = stmt.getUpdateStatement(dml_type);
			if( sql == null )
				throw new SQLException("ResultSet: Not Updatable", "S1011", 0); //$NON-NLS-1$ //$NON-NLS-2$				

			// PrepareStatement
			pstmt = (PreparedStatement)con.prepareStatement( sql );

			// Set Parameters in Update Statement
			x = 0;
			SQLDA sqlda1 = stmt.getSqlda(true);
			SQLDA sqlda2 = stmt.getSqlda(false);
			switch( dml_type )
			{
				case DML_INSERT :
					for(j=0;j<sqlda1.getColumnCount();j++)
					{
						ob = sqlda1.getColumnData(j);
						columnType=getColumnTypeUpdate(rsmeta.getColumnType(j+1));
						if(ob==null)
							pstmt.setNull(j+1,columnType);
						else
						{
							switch(columnType)
							{
								case Types.VARBINARY:
								case Types.BINARY :
									pstmt.setBytes(j+1,((byte [])ob));
									break;
								case Types.LONGVARCHAR:
									pstmt.setLongString(j+1,(String)ob);
									break;
								case Types.VARCHAR:
								case Types.CHAR :
									pstmt.setString(j+1,(String)ob);
									break;
								case Types.DECIMAL:
								case Types.DOUBLE:
									pstmt.setDouble(j+1,(Double)ob);
									break;
								case Types.INTEGER:
									pstmt.setInt(j+1,((Integer)ob).intValue());
									break;
								case Types.SMALLINT:
									pstmt.setShort(j+1, ((Integer)ob).shortValue());
									break;
								case Types.FLOAT:	
									pstmt.setFloat(j+1,(float)((Double)ob).doubleValue());
									break;
								default  :
									break;					
							}
						}
					}
					break;

				case DML_UPDATE :
					for(j=0;j<sqlda1.getColumnCount();j++)
					{						 
						ob = sqlda1.getColumnData(j);
						columnType=getColumnTypeUpdate(rsmeta.getColumnType(j+1));
						if(ob==null)
						{
							if(columnType==Types.SMALLINT)
							{
								columnType=Types.INTEGER;	
							}
							pstmt.setNull(j+1,columnType);
						}
						else
						{
							switch(columnType)
							{
								case Types.VARBINARY:
								case Types.BINARY :
									pstmt.setBytes(j+1,((byte [])ob));
									break;
								case Types.LONGVARCHAR:
									pstmt.setLongString(j+1,(String)ob);
									break;
								case Types.VARCHAR:
								case Types.CHAR :
									pstmt.setString(j+1,(String)ob);
									break;
								case Types.DECIMAL:
									bd = (BigDecimal)ob;
									dbString = new String(bd.toString());
									dbl = new Double(dbString);
									pstmt.setDouble(j+1,dbl);
									break;
								case Types.INTEGER:
								case Types.SMALLINT:	
									pstmt.setInt(j+1,((Integer)ob).intValue());
									break;
								case Types.FLOAT:	
									pstmt.setFloat(j+1,(float)((Double)ob).doubleValue());
									break;
								case   Types.DOUBLE:
									pstmt.setDouble(j+1,(Double)ob);
									break;
								default  :
									break;		
							}
						}
					}
					x=j;
					z=0;
							
					for(j=0;j<sqlda2.getColumnCount();j++)
					{		
						ob = sqlda2.getColumnData(j);
						columnType=getColumnTypeUpdate(rsmeta.getColumnType(j+1));				       
						if(ob==null)
						{							   			   
							pstmt.setNull(x+z+1,columnType);
							z++;
						}
						else
						{
							System.out.println("columnType = "+columnType);
							switch(columnType)
							{
								case Types.VARBINARY:
								case Types.BINARY :
									pstmt.setBytes(x+z+1,((byte [])ob));
									break;
								case Types.LONGVARCHAR:
									pstmt.setLongString(x+z+1,(String)ob);
									break;
								case Types.VARCHAR:
								case Types.CHAR :
									pstmt.setString(x+z+1,(String)ob);
									break;
								case Types.DECIMAL:
									bd = (BigDecimal)ob;
									dbString = new String(bd.toString());
									dbl = new Double(dbString);
									pstmt.setDouble(x+z+1,dbl);
									break;
								case Types.INTEGER:
								case Types.SMALLINT:
									pstmt.setInt(x+z+1,((Integer)ob).intValue());
									break;
								case Types.FLOAT:	
									pstmt.setFloat(x+z+1,(float)((Double)ob).doubleValue());
									break;
								case Types.DOUBLE:
									pstmt.setDouble(x+z+1,((Double)ob).doubleValue());	
									break;
								default  :
									break;		
							}
							z++;
						}
					}
					break;		
				case DML_DELETE :		
					for(j=0;j<sqlda2.getColumnCount();j++)
					{
						ob = sqlda2.getColumnData(j);
						columnType=getColumnTypeUpdate(rsmeta.getColumnType(j+1));
						if(ob==null)
						{	
							pstmt.setNull  (x+j+1,columnType) ;
						}	 
						else
						{
							switch(columnType)
							{
								case   Types.VARBINARY :
								case   Types.BINARY      :
									pstmt.setBytes 	(x+j+1,((byte [])ob)) ;
									break                             ;
								case   Types.LONGVARCHAR :
									pstmt.setLongString (x+j+1,(String)ob)        ;
									break;
								case   Types.VARCHAR       :
								case   Types.CHAR        :
									pstmt.setString 	    (x+j+1,(String)ob)        ;
									break                                ;
								case   Types.DECIMAL      :
									pstmt.setBigDecimal	(x+j+1,(BigDecimal)ob)  ;
									pstmt.setDouble 		(x+j+1,(Double)ob)        ;
									break                                ;
								case   Types.INTEGER     :
									pstmt.setInt   			(x+j+1,(Integer)ob)       ;
									break                                ;
								case   Types.SMALLINT    :
									pstmt.setShort 		(x+j+1,((Integer)ob).shortValue());
									break                                ;
								case   Types.FLOAT        :	
									pstmt.setFloat 		(x+j+1,(float)((Double)ob).doubleValue());
									break                                ;
								case   Types.DOUBLE      :
									pstmt.setDouble 		(x+j+1,(Double)ob)        ;
									break                                ;
								default                  :
									break                                ;
							}
						} // else
					}	 
					break;					
			}  //switch

			pstmt.execute();
			pstmt.close();
			pstmt=null;
		}
		catch(SQLException sqlEx)
		{
			throw sqlEx;
		}
		catch(Exception e)	
		{
			System.out.println("Exception "+e.toString());
		}
		finally
		{
			if( pstmt != null )
			{
				pstmt.close();
			}
			pstmt=null;
			con=null;
		}				
	}

	private void executeCXA2Update(SQLStmt stmt , int dml_type) throws SQLException
	{
		PreparedStatement pstmt = null;
		Connection        con = null;
		String            dbString = null;
		Double            dbl = null;
		BigDecimal	  bd = null;
		boolean           bfirstflag = true;
		Object            ob = null;
		int               x = 0,j=0,z=0,i = 0;
		StringBuffer      sb = new StringBuffer( 20 );
		String            szTableName = null;
		int               columnType = 0;

		try
		{
			// obtain the connection
			con = statement.getCXAConnectionObj();

			// test if a row has been moved after the rows was updated
			int   currentRow = stmt.getRawCurrentRow();
			int   updatedRow = stmt.getUpdatedRow();
			if (dml_type != DML_DELETE && updatedRow != -1)
			{
				if( currentRow != updatedRow )
				{
					// Cursor has been moved away from updated row
					throw new SQLException("Cursor moved away from updated row", "IM001", 0); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			// check if the result set is updatable
			if( ! stmt.getIsUpdatable() )
			{
				throw new SQLException("Is not updatable", "IM001", 0); //$NON-NLS-1$ //$NON-NLS-2$
			}

			SQLDA sqlda = stmt.getMetaData();
			SQLDA sqlda1 = stmt.getSqlda(true);
			SQLDA sqlda2 = stmt.getSqlda(false);
			szTableName = stmt.getTableName();
			switch(dml_type)
			{

			case DML_DELETE :
				sb.append("DELETE FROM "+szTableName);
				sb.append(" WHERE ");
				bfirstflag = true;
				for(i=0;i<sqlda2.getColumnCount();i++)
				{
					if( ! bfirstflag )
					{
						sb.append(" AND ");
					}
					else { bfirstflag = false; }
					ob=sqlda2.getColumnData(i);
					if(ob==null)
						sb.append(sqlda.getColumnName(i)+" IS NULL ");
					else
						sb.append(sqlda.getColumnName(i)+" = ? ");
				}
				break;		
			case DML_INSERT :	
				sb.append("INSERT INTO "+szTableName+" ( ");
				for (i = 0; i < sqlda.getColumnCount(); i++)
				{
					if( i > 0 ) { sb.append(','); }
					sb.append (sqlda.getColumnName (i));
				}
				sb.append(" ) VALUES (");
				for (i = 0; i < sqlda.getColumnCount (); i++)
				{
					if( i > 0 ){ sb.append(',');}
					sb.append('?');
				}
				sb.append(")");
				break;
			case DML_UPDATE :		
				sb.append("UPDATE "+szTableName+" SET ");
				for(i=0;i<sqlda.getColumnCount();i++)
				{
					if( i > 0 ){ sb.append(',');}
					sb.append (sqlda.getColumnName(i)+" = ? ");
				}
				sb.append(" WHERE ");
				bfirstflag = true;
				for(i=0;i<sqlda2.getColumnCount();i++)
				{
					if( ! bfirstflag )
					{
						sb.append(" AND ");
					}
					else { bfirstflag = false; }
					ob=sqlda2.getColumnData(i);
					if(ob==null)
						sb.append(sqlda.getColumnName(i)+" IS NULL ");
					else	
						sb.append(sqlda.getColumnName(i)+" = ? ");
				}	
				break;		
			}
			pstmt = (PreparedStatement)con.prepareStatement( sb.toString() );

			// Set Parameters in Update Statement
			x = 0;
			pstmt.clearParameters();

			switch( dml_type )
			{
			case DML_INSERT :

				for(j=0;j<sqlda1.getColumnCount();j++)
				{						 
					ob = sqlda1.getColumnData(j);
					columnType=getColumnTypeUpdate(rsmeta.getColumnType(j+1));
					if(ob==null)
					{
						pstmt.setNull(j+1,columnType);
					}
					else
					{
						switch(columnType)
						{
							case Types.VARBINARY:
							case Types.BINARY :
								pstmt.setBytes(j+1,((byte [])ob));
								break;
							case Types.LONGVARCHAR: 
								pstmt.setLongString(j+1,(String)ob);
								break;
							case Types.VARCHAR:
							case Types.CHAR :
								pstmt.setString(j+1,(String)ob);
								break;
							case Types.DECIMAL:
								try
								{	
									bd = (BigDecimal)ob;
									dbString = new String(bd.toString());
									dbl = new Double(dbString);
								}
								catch(Exception cs)	
								{	
									dbl = (Double)ob;	
									bd = new BigDecimal (dbl.doubleValue());
									updateBigDecimal(j+1, bd);
								}
								pstmt.setDouble(j+1,dbl);
								break;
							case Types.INTEGER:
							case Types.SMALLINT:
								pstmt.setInt(j+1,((Integer)ob).intValue());
								break; 
							case Types.FLOAT:	
								pstmt.setFloat(j+1,
									(float)((Double)ob).doubleValue());
								break;
							case   Types.DOUBLE:
								pstmt.setDouble(j+1,(Double)ob);
								break;
							default  :
								break;		
						}
					}
				}
				break;

			case DML_UPDATE :
				for(j=0;j<sqlda1.getColumnCount();j++)
				{
					ob = sqlda1.getColumnData(j);
					columnType = getColumnTypeUpdate(rsmeta.getColumnType(j+1));
					if(ob==null)
					{	
						pstmt.setNull(j+1,columnType);
					}
					else
					{
						switch(columnType)
						{
							case Types.VARBINARY:
							case Types.BINARY :
								pstmt.setBytes(j+1,((byte [])ob));
								break;
							case Types.LONGVARCHAR: 
								pstmt.setLongString(j+1,(String)ob);
								break;
							case Types.DECIMAL:
								try
								{
									bd = (BigDecimal)ob;
									dbString = new String(bd.toString());
									dbl = new Double(dbString);
								}
								catch(Exception cs)	
								{
									dbl = (Double)ob;	
									bd = new BigDecimal (dbl.doubleValue());
									updateBigDecimal(j+1, bd);
								}
								pstmt.setDouble(j+1,dbl);
								break;
							case Types.VARCHAR:
							case Types.CHAR :
								pstmt.setString(j+1,(String)ob);
								break;
							case Types.SMALLINT:
							case Types.INTEGER:
								pstmt.setInt(j+1,((Integer)ob).intValue());
								break;
							case Types.FLOAT:	
								pstmt.setFloat(j+1,
									(float)((Double)ob).doubleValue());
								break;
							case   Types.DOUBLE:
								pstmt.setDouble(j+1,(Double)ob);
								break;
							default  :
								break;		
						}
					}
				}

				x=j;
				z=0;
				for(j=0;j<sqlda2.getColumnCount();j++)
				{
					ob = sqlda2.getColumnData(j);
					columnType=getColumnTypeUpdate(rsmeta.getColumnType(j+1));
					if(ob!=null)
					{
						switch(columnType)
						{
							case   Types.VARBINARY:
							case   Types.BINARY :
								pstmt.setBytes(x+z+1,((byte [])ob));
								break;
							case Types.LONGVARCHAR: 
								pstmt.setLongString(x+z+1,(String)ob);
								break;
							case   Types.VARCHAR:
							case   Types.CHAR :
								pstmt.setString(x+z+1,(String)ob);
								break;

							case Types.DECIMAL:	
								try
								{	
									bd = (BigDecimal)ob;
									dbString = new String(bd.toString());
									dbl = new Double(dbString);
								}
								catch(Exception cs)	
								{	
									dbl = (Double)ob;	
									bd = new BigDecimal (dbl.doubleValue());
								}
								pstmt.setDouble(x+z+1,dbl);
								break;
							case Types.SMALLINT:
							case Types.INTEGER:
								pstmt.setInt(x+z+1,((Integer)ob).intValue());
								break;
							case Types.FLOAT:	
								pstmt.setFloat(x+z+1,
									(float)((Double)ob).doubleValue());
								break;
							case   Types.DOUBLE:
								pstmt.setDouble(x+z+1,(Double)ob);	
								break;
							default:
								break;		
						}
						z++;
					}
				}
				break;
			case DML_DELETE :
				x=0;
				z=0;
				for(j=0;j<sqlda2.getColumnCount();j++)
				{
					ob = sqlda2.getColumnData(j);
					columnType=getColumnTypeUpdate(rsmeta.getColumnType(j+1));
					if(ob!=null)
					{
						switch(columnType)
						{
							case   Types.VARBINARY:
							case   Types.BINARY :
								pstmt.setBytes(x+z+1,((byte [])ob));
								break;
							case  Types.LONGVARCHAR:
								pstmt.setLongString(x+z+1,(String)ob);
								break;
							case   Types.VARCHAR  :	
							case   Types.CHAR     :	
								pstmt.setString 	(x+z+1,(String)ob)      ;
								break                                ;
							case Types.DECIMAL:	
								try
								{	
									bd = (BigDecimal)ob;
									dbString = new String(bd.toString());
									dbl = new Double(dbString);
								}
								catch(Exception cs)	
								{	
									dbl = (Double)ob;	
									bd = new BigDecimal (dbl.doubleValue());
								}
								pstmt.setDouble(x+z+1,dbl);
								break;
							case Types.INTEGER:
							case   Types.SMALLINT:
								pstmt.setInt                (x+z+1,(Integer)ob)     ;
								break                                ;
							case   Types.FLOAT        :	
								pstmt.setFloat          (x+z+1,(float)((Double)ob).doubleValue());
								break                                ;
							case   Types.DOUBLE   :
								pstmt.setDouble 	(x+z+1,(Double)ob)      ;
								break                                ;
							default                  :
								break                               ;			
						}
						z++;
					}
				}		 	
				break;
			} //switch
	
			pstmt.execute();
			pstmt.close();
			pstmt=null;
		}
		catch(SQLException sqlEx)	
		{
			throw sqlEx;
		}
		catch(Exception e)
		{
			throw new SQLException("Error in setting arguments for update", "IM001", 0); //$NON-NLS-1$ //$NON-NLS-2$
		}
		finally
		{
			if( pstmt != null )
			{
				pstmt.close();
			}
			pstmt=null;
			con=null;
			stmt.resetUpdatedRow() ;
		}
	}

	/**
	 * Builds one SQL statement with every value inlined as a literal by getStringData and runs it
	 * through a new Statement on the same connection. sqlda supplies column names and native type
	 * codes, sqlda1 the values written by INSERT and by UPDATE SET, and sqlda2 the values matched
	 * in the WHERE clause of UPDATE and DELETE. For a table T with A holding 'y' and B null, a
	 * delete yields DELETE FROM T WHERE A = 'y' AND B IS NULL, apart from extra spaces around the
	 * parts.
	 */
	private void executeCXAUpdate(SQLStmt sqlstmt , int dml_type) throws SQLException
	{
		Statement stmt = null;
		Connection        con = null;
		boolean           bfirstflag = true;
		Object            ob = null;
		int               i = 0;
		StringBuffer      sb = new StringBuffer( 32 );
		String            szTableName = null;

		try
		{
			// obtain the connection
			con = statement.getCXAConnectionObj();

			// test if a row has been moved after the rows was updated
			int   currentRow = sqlstmt.getRawCurrentRow();
			int   updatedRow = sqlstmt.getUpdatedRow();
			// Inserts and updates must apply to the row the values were recorded against: if
			// SQLStmt holds an updated row other than -1 and the cursor now sits on a different
			// raw row, the call fails. Deletes skip this test.
			if (dml_type != DML_DELETE && updatedRow != -1)
			{
				if( currentRow != updatedRow )
				{
					// Cursor has been moved away from updated row
					throw new SQLException("Cursor moved away from updated row", "IM001", 0); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			// check if the result set is updatable
			if( ! sqlstmt.getIsUpdatable() )
			{
				throw new SQLException("Is not updatable", "IM001", 0); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// WaitForResultSet is called first, and the metadata and row SQLDAs are taken only
			// after it returns.
			sqlstmt.WaitForResultSet();
			SQLDA sqlda = sqlstmt.getMetaData();
			SQLDA sqlda1 = sqlstmt.getSqlda(true);
			SQLDA sqlda2 = sqlstmt.getSqlda(false);
			// Rejected only when both row SQLDAs are missing; each DML kind then reads the one or
			// two it needs.
			if(sqlda1 == null && sqlda2 == null)
				throw new SQLException("Current Row Does Not Exist", "IM001", 0); //$NON-NLS-1$ //$NON-NLS-2$	
			szTableName = sqlstmt.getTableName();
			bfirstflag = true;
			switch(dml_type)
			{
			case DML_DELETE :
				sb.append("DELETE FROM "+szTableName);
				sb.append(" WHERE ");
				bfirstflag = true;
				// Index i addresses the same column in sqlda and sqlda2, so names and native types
				// come from sqlda while the value comes from sqlda2.
				for(i=0;i<sqlda2.getColumnCount();i++)
				{
					// float columns are left out of the row match
					if( sqlda.getColumnType(i) == 480 || sqlda.getColumnType(i) == 481)
						continue;
					// bfirstflag keeps AND out of the front of the clause: it is cleared by the
					// first column kept, and skipped columns never clear it.
					if( ! bfirstflag )
					{
						sb.append(" AND ");
					}
					else { bfirstflag = false; }
					ob=sqlda2.getColumnData(i);
					// A null value needs IS NULL, since a comparison with NULL matches no row in
					// SQL.
					if(ob==null)
						sb.append(sqlda.getColumnName(i)+" IS NULL ");
					else
					{
						sb.append(sqlda.getColumnName(i)+" =  "+ getStringData(sqlda,sqlda2, i));
					}
				}
				break;		
			case DML_INSERT :	
				sb.append("INSERT INTO "+szTableName+" ( ");
				// Every column of sqlda is listed, and the VALUES list takes the same count of
				// literals from sqlda1 in the same order.
				for (i = 0; i < sqlda.getColumnCount(); i++)
				{
					if( i > 0 ) { sb.append(','); }
					sb.append (sqlda.getColumnName (i));
				}
				sb.append(" ) VALUES (");
				for (i = 0; i < sqlda.getColumnCount (); i++)
				{
					if( i > 0 ){ sb.append(',');}
					// getStringData writes a null value as NULL, so VALUES needs no special case
					// for it.
					sb.append(getStringData(sqlda,sqlda1,i));
				}
				sb.append(")");
				break;
			case DML_UPDATE :		
				sb.append("UPDATE "+szTableName+" SET ");
				for(i=0;i<sqlda.getColumnCount();i++)
				{
					// Columns whose type in sqlda1 is above 100 are left out of the SET list;
					// bfirstflag then places commas from the first column actually written.
					if(sqlda1.getColumnType(i) > 100)	
						continue;
					if( ! bfirstflag ){ sb.append(",");}
					else 			  { bfirstflag = false;}
					// Each kept column becomes name = literal, for example A = 'x' for a CHAR
					// value or B = 12 for an INTEGER value.
					sb.append (sqlda.getColumnName(i)+" = "+ getStringData(sqlda,sqlda1, i));
				}
				sb.append(" WHERE ");
				bfirstflag = true;
				for(i=0;i<sqlda2.getColumnCount();i++)
				{
					// float columns are left out of the row match
					if( sqlda.getColumnType(i) == 480 || sqlda.getColumnType(i) == 481)
						continue;
					if( ! bfirstflag )
					{
						sb.append(" AND ");
					}
					else { bfirstflag = false; }
					ob=sqlda2.getColumnData(i);
					// As in DELETE, a null value in sqlda2 is matched with IS NULL rather than an
					// equality.
					if(ob==null)
						sb.append(sqlda.getColumnName(i)+" IS NULL ");
					else	
						sb.append(sqlda.getColumnName(i)+" = "+getStringData(sqlda,sqlda2, i));
				}	
				break;		
			}
			// The finished text runs through executeUpdate on a new Statement from the same
			// connection; the statement is closed here, or in finally if executeUpdate throws.
			stmt = (Statement)con.createStatement();
			stmt.executeUpdate( sb.toString() );
			stmt.close();
			stmt=null;
		}
		catch(SQLException sqlEx)	
		{
			// SQL errors from the checks or from executeUpdate pass through unchanged.
			throw sqlEx;
		}
		catch(Exception e)
		{	
			// Any other failure, such as a wrong cast inside getStringData, is reported with the
			// index i of the column the loop had reached.
			throw new SQLException("Error in setting arguments for update for Column Number <"+i+">", "IM001", 0); //$NON-NLS-1$ //$NON-NLS-2$
		}
		finally
		{
			if( stmt != null )
			{
				stmt.close();
			}
			stmt=null;
			con=null;
			// Runs on success and failure alike, so SQLStmt's updated-row marker is reset after
			// every attempt, failed ones included.
			sqlstmt.resetUpdatedRow() ;
		}
	}

	/**
	 * Looks the name up in rsmeta and turns its 0-based index into the 1-based JDBC index, so the
	 * first column gives 1. An unknown name gives -1, and before getMetaData has run the result is
	 * 0; callers in this class test only for -1.
	 */
	public int	 findColumn(String columnName) throws SQLException
	{
		if( rsmeta == null )
			return 0;
		int i = rsmeta.getColumnIndex(columnName);
		return ( i == -1 ) ? -1 : i+1;
	}	
	public boolean	 first() throws SQLException
	{
		statement.resetUpdates();
		return first1();
	}
	
	/**
	 * Goes before the first row and steps once with next. If the cursor is not then before the
	 * first row, false is returned without stepping. Forward-only sets throw.
	 */
	private boolean	 first1() throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				beforeFirst();
				if( isBeforeFirst() )
					return next();
				return false;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	/**
	 * Array, ASCII stream, binary stream, Blob, Clob and byte reads are not supported and always
	 * throw.
	 */
	public Array	 getArray(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Array	 getArray(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public InputStream	 getAsciiStream(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public InputStream	 getAsciiStream(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	/**
	 * Converts by the column's Types code: CHAR and VARCHAR text is parsed, INTEGER and SMALLINT
	 * go through their double value, FLOAT and DOUBLE through BigDecimal.valueOf, and DECIMAL is
	 * returned as stored. A DOUBLE 0.1 therefore stays 0.1 rather than its long binary expansion,
	 * and INTEGER 7 gives 7. Other types throw JDBC_CONV_INVAL; a null value returns null and sets
	 * wasNull.
	 */
	public BigDecimal	 getBigDecimal(int columnIndex) throws SQLException
	{
		BigDecimal   bd = null;
		SQLStmt stmt = statement.getSqlStatement();
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getBigDecimal(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$
		try
		{
			// JDBC column indexes are 1-based and SQLStmt's are 0-based, so column 1 is data
			// object 0.
			Object ob = stmt.getDataObject(columnIndex-1);
			if( ob==null)
			{
				wasNull = true;
				return null;
			}
			else
			wasNull = false;
			switch( rsmeta.getColumnType1(columnIndex) )
			{
				case	Types.CHAR:
				case	Types.VARCHAR:
					String s = (String)ob;
					bd = new BigDecimal(s);
					break;
				case	Types.INTEGER:
				case	Types.SMALLINT:
					Integer I = (Integer)ob;
					bd = new BigDecimal(I.doubleValue());
					break;
				case	Types.FLOAT:
				case	Types.DOUBLE:
					Double db = (Double)ob;
					bd = BigDecimal.valueOf(db.doubleValue());
					break;
				case	Types.DECIMAL:
					bd = (BigDecimal)ob;
					break;
				default :
					// The error text is filled from the column's type name and the target Java
					// type, in that order.
					Vector  v = new Vector();
					v.add( rsmeta.getColumnTypeName(columnIndex));
					v.add("java.math.BigDecimal");//$NON-NLS-1$
					throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
			}
		}
		catch(SQLException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			// Cast and parse failures, such as CHAR text abc read as a number, are traced at level
			// 10 and above and replaced by a plain conversion SQLException without the cause.
			if( CXAErr.TraceLevel >= 10 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,e, "Error: getBigDecimal(), Conversion Not Allowed ColumnIndex : " + columnIndex) ; //$NON-NLS-1$
			throw new SQLException("Conversion not allowed ");//$NON-NLS-1$
		}
		return bd;
	}	
	/**
	 * Same conversions as getBigDecimal(int), then the result is rounded HALF_UP to scale digits:
	 * 2.345 with scale 2 gives 2.35, and 7 with scale 2 gives 7.00.
	 */
	public BigDecimal	 getBigDecimal(int columnIndex, int scale) throws SQLException
	{
		BigDecimal   bd = null;
		SQLStmt stmt = statement.getSqlStatement();
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getBigDecimal(), ColumnIndex :" + columnIndex + " Scale : "+scale) ; //$NON-NLS-1$ //$NON-NLS-2$
		try
		{
			Object ob = stmt.getDataObject(columnIndex-1);
			// A null value returns null before rounding, so setScale is never called on null.
			if( ob==null)
			{
				wasNull = true;
				return null;
			}
			else
			wasNull = false;
			switch( rsmeta.getColumnType1(columnIndex) )
			{
				case	Types.CHAR:
				case	Types.VARCHAR:
					String s = (String)ob;
					bd = new BigDecimal(s);
					break;
				case	Types.INTEGER:
				case	Types.SMALLINT:
					Integer I = (Integer)ob;
					bd = new BigDecimal(I.doubleValue());
					break;
				case	Types.FLOAT:
				case	Types.DOUBLE:
					Double db = (Double)ob;
					bd = BigDecimal.valueOf(db.doubleValue());
					break;
				case	Types.DECIMAL:
					bd = (BigDecimal)ob;
					break;
				default :
					Vector  v = new Vector();
					v.add( rsmeta.getColumnTypeName(columnIndex));
					v.add("java.math.BigDecimal");//$NON-NLS-1$
					throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
			}
		}
		catch(SQLException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			if( CXAErr.TraceLevel >= 10 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,e, "Error: getBigDecimal(), Conversion Not Allowed ColumnIndex : " + columnIndex) ; //$NON-NLS-1$
			throw new SQLException("Conversion not allowed ");//$NON-NLS-1$
		}
		return bd.setScale(scale, java.math.RoundingMode.HALF_UP);
	}	
	/**
	 * An unknown name returns null here rather than throwing.
	 */
	public BigDecimal	 getBigDecimal(String columnName) throws SQLException
	{
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getBigDecimal(), ColumnName :" + columnName) ; //$NON-NLS-1$
		int i = findColumn(columnName);
		if( i == -1 )
			return null;
		return getBigDecimal(i);
	}	
	public BigDecimal	 getBigDecimal(String columnName, int scale) throws SQLException
	{
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getBigDecimal(), ColumnName :" + columnName + " Scale : "+scale) ; //$NON-NLS-1$ //$NON-NLS-2$
		int i = findColumn(columnName);
		if( i == -1 )
			return null;
		return getBigDecimal(i,scale);
	}	
	public InputStream	 getBinaryStream(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public InputStream	 getBinaryStream(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Blob	 getBlob(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Blob	 getBlob(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	/**
	 * Reads the column as an int: 0 gives false and any other value gives true, so a null column,
	 * read as 0, is false. CHAR text must parse as an integer, so '1' gives true and 'yes' fails;
	 * any failure is rethrown as a conversion error to boolean.
	 */
	public boolean	 getBoolean(int columnIndex) throws SQLException
	{
		try
		{
			if(getInt(columnIndex) == 0)
				return false;
			return true;
		}
		catch(SQLException e)
		{
			Vector  v = new Vector();
			v.add( rsmeta.getColumnTypeName(columnIndex));
			v.add("boolean");//$NON-NLS-1$
			throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
		}

	}	
	/**
	 * An unknown name returns false rather than throwing.
	 */
	public boolean	 getBoolean(String columnName) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			return false;
		return getBoolean(i);
	}	
	public byte	 getByte(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public byte	 getByte(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	/**
	 * Only BINARY and VARBINARY columns convert; the object from SQLStmt is cast to byte[] and
	 * returned without further conversion. Other types throw JDBC_CONV_INVAL, and a null value
	 * returns null with wasNull set.
	 */
	public byte[]	 getBytes(int columnIndex) throws SQLException
	{
		SQLStmt stmt = statement.getSqlStatement();
		byte[]       b = null;
		wasNull = false;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getBytes(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$
		Object ob = stmt.getDataObject(columnIndex-1);
		if( ob==null)
		{
			wasNull = true;
			return null;
		}
		switch( rsmeta.getColumnType1(columnIndex) )
		{
			case	Types.BINARY:
			case	Types.VARBINARY:
				b = (byte[])ob;
				return b;
			default:
				Vector  v = new Vector();
				v.add( rsmeta.getColumnTypeName(columnIndex));
				v.add("byte[]");//$NON-NLS-1$
				throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
		}
	 }	
	/**
	 * Name-based getters for bytes, double, int, long, short, object and string throw No such
	 * column when findColumn gives -1.
	 */
	public byte[]	 getBytes(String columnName) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("No such column ");//$NON-NLS-1$
		return getBytes(i);
	}	
	/**
	 * Routes a catalog column's string value to the mapper for the current QueryType, which may
	 * rewrite it by column position. An unknown QueryType prints a message and yields null.
	 */
	public String getCatalogString(int columnIndex,String s)throws SQLException
	{
		switch( QueryType )
		{
			case QUERY_TABLE:
				return getTables(columnIndex,s);
			case QUERY_STORED_PROCEDURES:
				return getStoredProcedures(columnIndex,s);
			case QUERY_STORED_PROCEDURES_COLUMNS:
				return getStoredProceduresColumns(columnIndex,s);
			case QUERY_TABLE_COLUMNS:
				return getColumns(columnIndex,s);
			case QUERY_TABLE_TYPES:
				return getTableTypes(columnIndex,s);
			case QUERY_TABLE_INDEXES:	
				return getTableIndexes(columnIndex,s);
			case QUERY_TYPE_INFO:
				return getTypeInfo(columnIndex,s);
			case QUERY_SCHEMAS:
				return getSchemas(columnIndex,s);
		}	
		System.out.println("Unsupported Query Type ");//$NON-NLS-1$
		return null;
	}
	/**
	 * Wraps getString's text in a StringReader, so a null column gives a null reader rather than
	 * an empty one, and catalog mapping applies as in getString.
	 */
	public Reader	 getCharacterStream(int columnIndex) throws SQLException
	{
		StringReader rd = null;
		String tmp = null;
		tmp = getString(columnIndex);
		if(tmp != null)
		{
			rd = new StringReader(tmp);
		}
		return rd;
	}	
	public Reader getCharacterStream(String columnName) throws SQLException
	{
		StringReader rd = null;
		String tmp = null;
		tmp = getString(columnName);
		if(tmp != null)
		{
			rd = new StringReader(tmp);
		}
		return rd;
	}	
	public Clob	 getClob(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Clob	 getClob(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	
	/**
	 * Rewrites getColumns rows by position: DATA_TYPE goes from a padded type name to its Types
	 * code as text, CHAR_OCTET_LENGTH is always 32765, BUFFER_LENGTH always 0, and the two
	 * nullability columns turn Y into YES or columnNullable and anything else into NO or
	 * columnNoNulls. Other positions pass through. For example a DATA_TYPE value of 'INTEGER '
	 * becomes "4". s must be non-null for DATA_TYPE and both nullability columns.
	 */
	public String getColumns(int columnIndex,String s)
	{
		String result = null;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getColumns(), ColumnIndex :" + columnIndex + " S : "+s) ; //$NON-NLS-1$ //$NON-NLS-2$
		switch(columnIndex)
		{
			case TAB_COL_DATA_TYPE:
				int i = getTypeFromString(s);
				result = new Integer(i).toString();
				break;
			case TAB_COL_CHAR_OCTET_LENGTH:			
				result = "32765";//$NON-NLS-1$
				break;
			case TAB_COL_IS_NULLABLE:
				if( s.equals("Y") )//$NON-NLS-1$
				{
					result = "YES";//$NON-NLS-1$
				}	
				else	
				{
					result = "NO";//$NON-NLS-1$
				}
				break;
			case TAB_COL_BUFFER_LENGTH:
				result = "0";//$NON-NLS-1$
				break;
			case TAB_COL_SIZE: 
			case TAB_COL_NUM_PREC_RADIX:
				result = s;
				break;
			case TAB_COL_NULLABLE:			
				if(s.equals("Y"))//$NON-NLS-1$
					i = DatabaseMetaData.columnNullable;
				else
					i = DatabaseMetaData.columnNoNulls;
				result = new Integer(i).toString();
				break;
			case TAB_COL_ORDINAL_POSITION:
				result = s;
				break;
			default:
				return s;	
		}
		return result;
	}	
	// maps native SQLDA type codes to java.sql.Types values
	public static int getColumnTypeUpdate(int value) throws SQLException
	{
		// Most native codes come in pairs that map alike: 448 and 449 both give VARCHAR, 480 and
		// 481 give DOUBLE, and 496 and 497 give INTEGER, while 460 gives CHAR and 461 VARCHAR. An
		// unlisted value such as 12 comes back unchanged.
		switch( value )
		{
			case  384:
			case  385:
			case  388:
			case  389:
			case  392:
			case  393:
			case  460:
			return Types.CHAR                              ;

			case  448:
			case  449:
			return Types.VARCHAR                           ;

			case  452:
			case  453:
			return Types.CHAR                              ;

			case  456:
			case  457:
			return Types.LONGVARCHAR                       ;

			case  461:
			return Types.VARCHAR                           ;

			case  464:
			case  465:
			case  472:
			case  473:
			return Types.VARCHAR                           ;

			case  468:
			case  469:
			return Types.CHAR                              ;

			case  480:
			case  481:
			return Types.DOUBLE                            ;

			case  484:
			case  485:
			return Types.DECIMAL ;

			case  496:
			case  497:
			return Types.INTEGER         ;

			case  500:
			case  501:
			return Types.SMALLINT ;

			case  908:
			case  909:
			return Types.VARBINARY                         ;

			case  912:
			case  913:
			return Types.BINARY                            ;
		}
		return value;
	 }
	/**
	 * Reports the statement's concurrency, not this object's concurrency field.
	 */
	public int	 getConcurrency() throws SQLException
	{
		return statement.getResultSetConcurrency();
	}	
	public String	 getCursorName() throws SQLException
	{
		SQLStmt stmt = statement.getSqlStatement();
		return stmt.getCursorName();
	}	
	/**
	 * Date, time and timestamp reads are not supported and always throw, with or without a
	 * Calendar.
	 */
	public Date	 getDate(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Date	 getDate(int columnIndex, Calendar cal) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Date	 getDate(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Date	 getDate(String columnName, Calendar cal) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	/**
	 * For catalog sets (nonzero QueryType) the value is read as text through getString, after
	 * catalog mapping, and parsed; a null gives 0.0. Otherwise the raw value is converted by Types
	 * code: text is parsed, DECIMAL and integer types are widened, and FLOAT and DOUBLE are used
	 * directly, so CHAR '2.50' gives 2.5. A null gives 0 and sets wasNull; other types throw
	 * JDBC_CONV_INVAL and failed casts or parses a plain conversion error.
	 */
	public double	 getDouble(int columnIndex) throws SQLException
	{
		Double db = null;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getDouble(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$
		SQLStmt stmt = statement.getSqlStatement();
		wasNull = false;
		if( QueryType != 0 )
		{	
			String value = getString(columnIndex);
			if( value != null)
				return (new Double(getString(columnIndex))).doubleValue();
			else
				return 0.0;
		}	
		try
		{
			Object ob = stmt.getDataObject(columnIndex-1);
			if( ob==null)
			{
				wasNull = true;
				return 0;
			}
			else
			wasNull = false;
			switch( rsmeta.getColumnType1(columnIndex) )
			{
				case	Types.CHAR:
				case	Types.VARCHAR:
					String s = (String)ob;
					db = new Double(s);
					break;
				case	Types.DECIMAL:
					BigDecimal  bd = (BigDecimal)ob;
					db = new Double(bd.doubleValue());
					break;
				case	Types.INTEGER:
				case	Types.SMALLINT:
					Integer I = (Integer)ob;
					db = new Double(I.intValue());
					break;
				case	Types.FLOAT:
				case	Types.DOUBLE:
					db = (Double)ob;
					break;
				default:
					Vector  v = new Vector();
					v.add( rsmeta.getColumnTypeName(columnIndex));
					v.add("Double");//$NON-NLS-1$
					throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
			}
		}
		catch(SQLException e)	
		{
			throw e;
		}catch(Exception e)
		{
			if( CXAErr.TraceLevel >= 10 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,e, "Error: getDouble(), Conversion Not Allowed ColumnIndex : " + columnIndex) ; //$NON-NLS-1$
			throw new SQLException("Conversion not allowed ");//$NON-NLS-1$
		}
		if( QueryType != 0 )
		{	
			String value = db.toString(); 
			String catalogValue = getCatalogString(columnIndex,value);
			if( catalogValue == null )
			{
				wasNull = true;
				return 0;
			}	
			db = new Double(catalogValue);
		}	
		return db.doubleValue();	
	}	
	public double	 getDouble(String columnName) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("No such column ");//$NON-NLS-1$
		return getDouble(i);
	}	
	public int	 getFetchDirection() throws SQLException
	{
		return fetchDirection;
	}	
	public int	 getFetchSize() throws SQLException		
	{
		return fetchSize;
	}	
	/**
	 * Narrows getDouble's result to float, so a DOUBLE 0.1 comes back as 0.1f. Any SQLException
	 * from the read is replaced by a conversion error to Float naming the column type.
	 */
	public float	 getFloat(int columnIndex) throws SQLException
	{
		try
		{
			if( CXAErr.TraceLevel >= 10 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getFloat(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$
			return (float)getDouble(columnIndex);
		}
		catch(SQLException e)
		{
			Vector  v = new Vector();
			v.add( rsmeta.getColumnTypeName(columnIndex));
			v.add("Float");//$NON-NLS-1$
			throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
		}
	}	
	/**
	 * A failure is re-reported as a conversion error to Float; findColumn runs again only to name
	 * the column's type in the message.
	 */
	public float	 getFloat(String columnName) throws SQLException
	{
		try
		{
			return (float)getDouble(columnName);
		}
		catch(SQLException e)
		{
			int i = findColumn(columnName);
			Vector  v = new Vector();
			v.add( rsmeta.getColumnTypeName(i));
			v.add("Float");//$NON-NLS-1$
			throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
		}
	}	
	/**
	 * Catalog sets parse the mapped text from getString, so getColumns' DATA_TYPE comes back as a
	 * Types code number. Otherwise CHAR text must be a plain integer ('12.0' fails), DECIMAL and
	 * FLOAT or DOUBLE are cut toward zero by intValue (3.9 gives 3, -3.9 gives -3), and integer
	 * types pass through. A null gives 0 and sets wasNull; wasNull is cleared only after a
	 * successful conversion.
	 */
	public int	 getInt(int columnIndex) throws SQLException
	{
		Integer I = null;
		SQLStmt stmt = statement.getSqlStatement();
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getInt(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$

		if( QueryType != 0 )
		{	
			String value = getString(columnIndex);
			if( value != null)
				return (new Integer(getString(columnIndex))).intValue();
			else
				return 0;
		}
		try
		{	
			Object ob = stmt.getDataObject(columnIndex-1);
			if( ob==null)
			{
				wasNull = true;
				return 0;
			}
			switch( rsmeta.getColumnType1(columnIndex) )
			{
				case	Types.CHAR:
				case	Types.VARCHAR:
					String s = (String)ob;
					I = new Integer(s);
					break;
				case	Types.INTEGER:
				case	Types.SMALLINT:
					I = (Integer)ob;
					break;
				case	Types.DECIMAL:
					BigDecimal  bd = (BigDecimal)ob;
					I = new Integer( bd.intValue());
					break;
				case	Types.FLOAT:
				case	Types.DOUBLE:
					Double db = (Double)ob;
					I = new Integer(db.intValue());
					break;
				default:
					Vector  v = new Vector();
					v.add( rsmeta.getColumnTypeName(columnIndex));
					v.add("Integer");//$NON-NLS-1$
					throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
			}
		}
		catch(SQLException e)	
		{
			throw e;
		}catch(Exception e)
		{
			if( CXAErr.TraceLevel >= 10 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,e, "Error: getInt(), Conversion Not Allowed ColumnIndex : " + columnIndex) ; //$NON-NLS-1$
			throw new SQLException("Conversion not allowed ");//$NON-NLS-1$
		}
		wasNull = false;
		return I.intValue();
	 }	
	public int	 getInt(String columnName) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("No such column ");//$NON-NLS-1$
		return getInt(i);
	}	
	/**
	 * Reads through getInt, so only values in the int range can come back; any failure is
	 * re-reported as a conversion error to Long.
	 */
	public long	 getLong(int columnIndex) throws SQLException
	{
		try
		{
			if( CXAErr.TraceLevel >= 10 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getLong(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$
			return getInt(columnIndex);
		}
		catch(SQLException e)
		{
			Vector  v = new Vector();
			v.add( rsmeta.getColumnTypeName(columnIndex));
			v.add("Long");//$NON-NLS-1$
			throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
		}
	}	
	public long	 getLong(String columnName) throws SQLException
	{

		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("No such column ");//$NON-NLS-1$
		try
		{	
			return getInt(i);
		}	
		catch(SQLException e)
		{
			Vector  v = new Vector();
			v.add( rsmeta.getColumnTypeName(i));
			v.add("Long");//$NON-NLS-1$
			throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
		}
	}	
	/**
	 * Built once: a cached rsmeta is returned at once. If the statement's SQLStmt has no metadata
	 * SQLDA yet, SQLDescribe runs first, and SQL_FAIL throws with the CLI error code; any other
	 * return code goes on to build the metadata from the statement.
	 */
	public java.sql.ResultSetMetaData   getMetaData() throws SQLException
	{
		int iRc = 0;
		SQLDA tmpSQLDA = null;
		if( rsmeta != null )
			return rsmeta;
			
		SqlCli clitmp = statement.getCliObject();
		if(statement.sqlStmt != null )
			tmpSQLDA = statement.sqlStmt.getMetaData();
		if( tmpSQLDA == null )
		{
			if( CXAErr.TraceLevel != 0 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getMetaData(), Calling SQLDescribe");//$NON-NLS-1$
			iRc = clitmp.SQLDescribe(statement.getSqlStatement());
			if (iRc == Connection.SQL_FAIL)
			{
				if( CXAErr.TraceLevel != 0 )
					CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Error: getMetaData(), Calling SQLDescribe errorcode = "+clitmp.getErrCode() );//$NON-NLS-1$
				throw (new SQLException("Error in Describe ","    ",clitmp.getErrCode()));//$NON-NLS-1$
			}
		}	
		rsmeta = new ResultSetMetaData(statement);
		if( CXAErr.TraceLevel != 0 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Exited: getMetaData(), Calling SQLDescribe");//$NON-NLS-1$
		return rsmeta;
	}	
	/**
	 * Returns the raw object from SQLStmt, so its Java class follows the stored value. For
	 * getColumns catalog sets each position is forced instead: name-like columns go through
	 * getString, numeric ones through getInt as Integer, and SOURCE_DATA_TYPE as Short. A failure
	 * reading the value becomes a conversion error; a null gives null and sets wasNull before any
	 * forcing.
	 */
	public Object	 getObject(int columnIndex) throws SQLException
	{
		SQLStmt stmt = statement.getSqlStatement();
		Object           obj = null;
		wasNull = false;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getObject(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$
		try
		{	
			obj = stmt.getDataObject(columnIndex-1);
			if(obj==null)
			{ 
				wasNull = true;
				return null;
			}	
		}
		catch(Exception e)	{
			if( CXAErr.TraceLevel >= 10 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,e, "Error: getObject(), Conversion Not Allowed ColumnIndex : " + columnIndex) ; //$NON-NLS-1$
			throw new SQLException("Conversion not allowed ");//$NON-NLS-1$
		}	
		if(QueryType == QUERY_TABLE_COLUMNS)
		{	
			switch(columnIndex)	{
	          
				case TAB_COL_CAT		   	:
				case TAB_COL_SCHEM 	   	:
				case TAB_COL_TABLE_NAME	   	:
				case TAB_COL_NAME		   	:
				case TAB_COL_TYPE_NAME	   	:
				case TAB_COL_REMARKS		:
				case TAB_COL_COLUMN_DEF		:
				case TAB_COL_IS_NULLABLE	:
				case TAB_COL_SCOPE_CATLOG	:
				case TAB_COL_SCOPE_SCHEMA	:
				case TAB_COL_SCOPE_TABLE	:
					return getString(columnIndex);

				case TAB_COL_DATA_TYPE     :
				case TAB_COL_SIZE           	   	:
				case TAB_COL_BUFFER_LENGTH :
				case TAB_COL_SCALE : 
				case TAB_COL_NUM_PREC_RADIX	   	:
				case TAB_COL_NULLABLE       	    	:
				case TAB_COL_SQL_DATA_TYPE  	   	:
				case TAB_COL_SQL_DATETIME_SUB	:
				case TAB_COL_CHAR_OCTET_LENGTH	:
				case TAB_COL_ORDINAL_POSITION   	:
				return new Integer(getInt(columnIndex));

				case TAB_COL_SOURCE_DATA_TYPE     : 	
				return new Short((short)getInt(columnIndex));
			}
		}
	
		return obj;
	}	
	public Object	 getObject(int columnIndex, Map map) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Object	 getObject(String columnName) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("No such column ");//$NON-NLS-1$
		return getObject(i);
	}
	public Object	 getObject(String columnName, Map map) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Ref	 getRef(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Ref	 getRef(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	

	/**
	 * Forward-only sets report rowNumber as counted by next1. Otherwise a raw current row of -2
	 * reports 0, and the statement supplies the row number counted from the start, or from the end
	 * under FETCH_REVERSE.
	 */
	public int	 getRow() throws SQLException
	{
		if( statement.getResultSetType() == TYPE_FORWARD_ONLY )
			return rowNumber;
		if(statement.getRawCurrentRow() == -2)
			return 0;
		if( fetchDirection == FETCH_FORWARD )
			return statement.getRowNumber();
		else
			return statement.getRevRowNumber();
	}	
	/**
	 * Schema rows need no rewriting; every value passes through.
	 */
	protected String getSchemas(int columnIndex,String s)
	{
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getSchemas(), ColumnIndex :" + columnIndex + " S "+s) ; //$NON-NLS-1$ //$NON-NLS-2$ 
		return s;
	}	
	/**
	 * Casts getInt's result to short, keeping the low 16 bits, so 70000 becomes 4464. Read
	 * failures become conversion errors to short.
	 */
	public short	 getShort(int columnIndex) throws SQLException
	{
		try
		{
			if( CXAErr.TraceLevel >= 10 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getFloat(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$
			return (short)getInt(columnIndex);
		}
		catch(SQLException e)
		{
			Vector  v = new Vector();
			v.add( rsmeta.getColumnTypeName(columnIndex));
			v.add("short");//$NON-NLS-1$
			throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
		}
	}	

	public short	 getShort(String columnName) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("No such column ");//$NON-NLS-1$
		try
		{
			return getShort(i);
		}	
		catch(SQLException e)
		{
			Vector  v = new Vector();
			v.add( rsmeta.getColumnTypeName(i));
			v.add("short");//$NON-NLS-1$
			throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
		}
	}	
	public java.sql.Statement	 getStatement() throws SQLException
	{
		return statement;
	}

	/**
	 * Every PROCEDURE_TYPE value is replaced by procedureResultUnknown; other columns pass
	 * through.
	 */
	protected String getStoredProcedures(int columnIndex,String s)
	{
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getStoredProcedures(), ColumnIndex :" + columnIndex + " S "+s) ; //$NON-NLS-1$ //$NON-NLS-2$
		if( columnIndex == PROCEDURE_TYPE )
			return Integer.toString(DatabaseMetaData.procedureResultUnknown);
		return s;
	}	

	/**
	 * PROC_COL_DATA_TYPE goes from a padded type name to a Types code as text, PROC_COL_TYPE is
	 * always procedureColumnInOut, PROC_RADIX is always null, and PROC_NULLABLE maps Y to
	 * procedureNullable and anything else to procedureNoNulls. s must be non-null for the data
	 * type and nullability columns.
	 */
	protected String getStoredProceduresColumns(int columnIndex,String s)
	{
		String result = null;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getStoredProcedureColumns(), ColumnIndex :" + columnIndex + " S "+s) ; //$NON-NLS-1$ //$NON-NLS-2$ 
		switch(columnIndex)
		{
			case PROC_COL_DATA_TYPE:
				int i = getTypeFromString(s);
				result = new Integer(i).toString();
				break;
			case PROC_COL_TYPE:
				result = Integer.toString(DatabaseMetaData.procedureColumnInOut);	
				break;
			case PROC_COL_TYPE_NAME:
			case PROC_COL_PRECISION:
			case PROC_COL_LENGTH:
			case PROC_COL_SCALE:
				result = s;
				break;
			case PROC_RADIX:
				break;
			case PROC_NULLABLE:
				if( s.equals("Y") )
					i = DatabaseMetaData.procedureNullable;	
				else	
					i = DatabaseMetaData.procedureNoNulls;	
				result = new Integer(i).toString();	
				break;
			default:
				return s;
		}
		return result;
	}	
	/**
	 * Character columns are returned as stored, numbers through toString (DECIMAL 12.50 as
	 * "12.50", DOUBLE 1e7 as "1.0E7"), and binary through uppercase hex. Binary returns before
	 * catalog mapping; other types with a nonzero QueryType go through getCatalogString. A type
	 * outside the switch leaves the text null, which the catalog mapper then receives. Any failure
	 * becomes a conversion error naming the column index and Types code.
	 */
	public String	 getString(int columnIndex) throws SQLException
	{
		SQLStmt stmt = statement.getSqlStatement();
		String           s = null;
		wasNull = false;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getString(), ColumnIndex :" + columnIndex) ; //$NON-NLS-1$
		try
		{
			Object ob = stmt.getDataObject(columnIndex-1);
			if( ob==null)
			{
				wasNull = true;
				return null;
			}	
			else
			wasNull = false;
			switch( rsmeta.getColumnType1(columnIndex) )
			{
				case	Types.CHAR:
				case	Types.VARCHAR:
					s = (String)ob;
					break;
				case	Types.INTEGER:
				case	Types.SMALLINT:
					Integer I = (Integer)ob;
					s = new String(I.toString());
					break;
				case	Types.DECIMAL:
					BigDecimal  bd = (BigDecimal)ob;
					s = new String(bd.toString());
					break;
				case	Types.FLOAT:
				case	Types.DOUBLE:
					Double db = (Double)ob;
					s = new String(db.toString());
					break;
				case	Types.BINARY :
				case	Types.VARBINARY:
					byte[] b = (byte[])ob;
					return byte2hexString(b);
			}
		}
		catch(Exception e)	
		{
			throw new SQLException("Conversion not allowed for column "+columnIndex+ "ColumnType is " + rsmeta.getColumnType1(columnIndex));//$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if( QueryType != 0 )
		{
			return getCatalogString(columnIndex,s);
		}	
		else
			return s;
	}	
	public String	 getString(String columnName) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("No such column ");//$NON-NLS-1$
		return getString(i);
	}	

	/* formats a column value of the given SQLDA as an SQL literal */
	public String getStringData(SQLDA sqlda, int i) throws SQLException
	{
		BigDecimal   bd = null;
		Double 	     dbl = null;
		// The value comes from the given SQLDA at index i, while its type comes from rsmeta and is
		// mapped with getColumnTypeUpdate.
		Object ob = sqlda.getColumnData(i);
		int     columnType = getColumnTypeUpdate(rsmeta.getColumnType(i));
		
		// A null value becomes the unquoted literal NULL padded with spaces; types outside the
		// switch, binary ones included, give a single space.
		if(ob==null)  			  
			return " NULL "; //$NON-NLS-1$
		else
		{
			switch(columnType)
			{
				case Types.LONGVARCHAR:
				case Types.VARCHAR:
				case Types.CHAR:
					// Single quotes are doubled inside the literal, so O'Brien is written as
					// 'O''Brien'.
					return ("'"+((String)ob).replace("'", "''")+"'");
				case Types.DECIMAL:
					try
					{	
						bd = (BigDecimal)ob;
						return (bd.toString()); 
					}	
					catch(Exception cs)	{	
						// A Double held in a DECIMAL column fails the cast, is written with
						// Double.toString, and is also recorded into column i+1 through
						// updateBigDecimal.
						dbl = (Double)ob;	
						bd = new BigDecimal (dbl.doubleValue());
						updateBigDecimal(i+1, bd);
						return (dbl.toString());
					}	
				case Types.INTEGER:
				case Types.SMALLINT:
					Integer I = (Integer)ob;
					return (I.toString());
				case Types.DOUBLE:
					dbl = (Double)ob;
					return (dbl.toString());
				default:
					;
			}	
		}
		return " ";//$NON-NLS-1$
	}		
	/**
	 * Formats column i of sqlda as an SQL literal for executeCXAUpdate, taking the column's type
	 * from metaSqlda. check4BinaryConv runs first and throws for a byte array bound to a
	 * non-binary column or a non-string, non-byte object bound to a binary one. Binary values
	 * become bx'...' with uppercase hex, text is single-quoted with quotes doubled, DECIMAL uses
	 * BigDecimal.toString, and integers and doubles use toString; a null gives NULL and other
	 * types a single space.
	 */
	public String getStringData(SQLDA metaSqlda, SQLDA sqlda, int i) throws SQLException
	{
		byte[]	     bb = null;
		BigDecimal   bd = null;
		Double 	     dbl = null;
		Object       ob  = sqlda.getColumnData(i);
		int     columnType = getColumnTypeUpdate(metaSqlda.getColumnType(i));
		
		if(ob==null)  			  
			return " NULL "; //$NON-NLS-1$
		else
		{
			check4BinaryConv(ob, metaSqlda, columnType, i);
			switch(columnType)
			{
			case Types.LONGVARBINARY :
			case Types.VARBINARY :
			case Types.BINARY :
				// A string is decoded with SqlCli.hexString2byte and encoded again, so the literal
				// always carries uppercase hex; a decoding CXException becomes an SQLException
				// with its error code.
				if(ob instanceof String)
				{
					try {
						bb = SqlCli.hexString2byte((String)ob);
						return ("bx'"+byte2hexString(bb)+"'");//$NON-NLS-1$ //$NON-NLS-2$
					} catch (CXException e) {
						throw new SQLException(CXErr.getErrorString(e.getErrorCode()), null,e.getErrorCode());
					}
				}
				else
					if(ob instanceof byte[])
					{
						bb = (byte[])ob;
						return ("bx'"+byte2hexString(bb)+"'");//$NON-NLS-1$ //$NON-NLS-2$	
					}
				// Any other object in a binary column was already rejected by check4BinaryConv;
				// the break leads to the single-space result.
				break;
			case Types.LONGVARCHAR:	
			case Types.VARCHAR:	
			case Types.CHAR:	
				return ("'"+((String)ob).replace("'", "''")+"'");

			case Types.DECIMAL:	
				try
				{	
					bd = (BigDecimal)ob;
					return (bd.toString()); 
				}	
				catch(Exception cs)	
				{	
					// A Double in a DECIMAL column is written with Double.toString, so 10000000.0
					// appears as 1.0E7, and is also passed to updateBigDecimal for column i+1.
					dbl = (Double)ob;	
					bd = new BigDecimal (dbl.doubleValue());
					updateBigDecimal(i+1, bd);
					return (dbl.toString());
				}	
			case Types.INTEGER:
			case Types.SMALLINT:
				Integer I = (Integer)ob;
				return (I.toString());

			case Types.DOUBLE:
				dbl = (Double)ob;
				return (dbl.toString());

			default:
				;
			}	
		}
		return " ";//$NON-NLS-1$
	}		
	/**
	 * Besides the NON_UNIQUE mapping, INDEX_TYPE is always tableIndexOther and other columns pass
	 * through; s must be non-null for NON_UNIQUE.
	 */
	protected String getTableIndexes(int columnIndex, String s)
	{
		String result = null;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getTableIndexes(), ColumnIndex :" + columnIndex + " S "+s) ; //$NON-NLS-1$ //$NON-NLS-2$ 
		switch(columnIndex)
		{
			case INDEX_NON_UNIQUE:
				if( s.equals("D") )	//$NON-NLS-1$
				{	
					result = "1";//$NON-NLS-1$
				}
				else	
				{
					result = "0";//$NON-NLS-1$
				}
				break;
			case INDEX_TYPE:
				result = Integer.toString(DatabaseMetaData.tableIndexOther);
				break;
			default:
				return s;
		}
		return result;
	}
	/**
	 * Only TABLE_TYPE is examined: null stays null, T becomes TABLE, and any other code is
	 * returned unchanged. All other positions pass through.
	 */
	protected String getTables(int columnIndex, String s)
	{
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: getTables(), ColumnIndex :" + columnIndex + " S "+s) ; //$NON-NLS-1$ //$NON-NLS-2$ 
		switch(columnIndex)
		{
			case TABLE_TYPE:
				if( s == null)	return null;
				if( s.equals("T") )//$NON-NLS-1$
					return "TABLE";//$NON-NLS-1$
				break;
			default:
				return s;
		}
		return s;
	}
	/**
	 * Every row and column reports TABLE, whatever s holds.
	 */
	public String getTableTypes(int columnIndex, String s)
	{
		return "TABLE";//$NON-NLS-1$
	}	
	public Time	 getTime(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Time	 getTime(int columnIndex, Calendar cal) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Time	 getTime(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Time	 getTime(String columnName, Calendar cal) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	

	public Timestamp	 getTimestamp(int columnIndex) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Timestamp	 getTimestamp(int columnIndex, Calendar cal) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Timestamp	 getTimestamp(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public Timestamp	 getTimestamp(String columnName, Calendar cal) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	

	public int	 getType() throws SQLException
	{
		return statement.getResultSetType();
	}	
	/**
	 * Reads exactly the first 8 characters of s and drops their spaces, so s must be at least 8
	 * characters long and text past position 8 is ignored. The squeezed name picks a Types code:
	 * 'VARCHAR ' gives VARCHAR, 'VARBIN  ' gives VARBINARY, 'VAR CHAR' also gives VARCHAR, and an
	 * unlisted name such as 'GRAPHIC ' falls back to CHAR.
	 */
	public short getTypeFromString(String s)
	{
		StringBuffer sbName = new StringBuffer();
		for(int i=0;i<8;i++)
		{
			if(s.charAt(i) != ' ')
				sbName.append(s.charAt(i));
		}
		s = new String(sbName);
		if( s.equals("CHAR") ) return Types.CHAR;//$NON-NLS-1$
		if( s.equals("VARCHAR") ) return Types.VARCHAR;//$NON-NLS-1$
		if( s.equals("INTEGER") ) return Types.INTEGER;//$NON-NLS-1$
		if( s.equals("SMALLINT") ) return Types.SMALLINT;//$NON-NLS-1$
		if( s.equals("FLOAT") ) return Types.FLOAT;//$NON-NLS-1$
		if( s.equals("DECIMAL") ) return Types.DECIMAL;//$NON-NLS-1$
		if( s.equals("DOUBLE") ) return Types.DOUBLE;//$NON-NLS-1$
		if( s.equals("BINARY") ) return Types.BINARY;//$NON-NLS-1$
		if( s.equals("VARBIN") ) return Types.VARBINARY;//$NON-NLS-1$
		return Types.CHAR;
	}	

    /**
     * Trims s and maps full type names to short local names, folding DOUBLE and REAL into FLOAT
     * and shortening VARBINARY to VARBIN, the spelling getTypeFromString recognises, and
     * VARGRAPHIC to VARG. An unknown name gives an empty string.
     */
    public String getLocalTypeNamefromFullTypeName(String s) 
    {
	    s = s.trim();
        if( s.equals("CHAR") ) return "CHAR";//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("VARCHAR") ) return "VARCHAR";//$NON-NLS-1$  //$NON-NLS-2$
	 	if( s.equals("LONG VARCHAR") ) return "LONGVAR";	//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("INTEGER") ) return "INTEGER";//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("SMALLINT") ) return "SMALLINT";//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("FLOAT") ) return "FLOAT";//$NON-NLS-1$  //$NON-NLS-2$
		if( s.equals("DOUBLE") ) return "FLOAT";//$NON-NLS-1$  //$NON-NLS-2$
		if( s.equals("REAL") ) return "FLOAT";//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("DECIMAL") ) return "DECIMAL";//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("BINARY") ) return "BINARY";//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("VARBINARY") ) return "VARBIN";//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("GRAPHIC") ) return "GRAPHIC";//$NON-NLS-1$  //$NON-NLS-2$
        if( s.equals("VARGRAPHIC") ) return "VARG";//$NON-NLS-1$  //$NON-NLS-2$
	    if( s.equals("LONG VARGRAPHIC") ) return "LONGVARG";		//$NON-NLS-1$  //$NON-NLS-2$
	    return "";//$NON-NLS-1$
    }
	
	/**
	 * Most columns get fixed text whatever s holds: precision 20, empty literal prefix and suffix,
	 * typeNullable, case sensitive 1, typeSearchable, unsigned 0, scale from 0 to 10, and fixed
	 * precision 0. LOCAL_TYPE_NAME goes through getLocalTypeNamefromFullTypeName, and any other
	 * column is returned trimmed, so s must be non-null there.
	 */
	protected String getTypeInfo(int columnIndex, String s)
	{
		String result = null;
		int i=0;
		switch(columnIndex)
		{
			case TYPES_PRECISION:
				result = "20";//$NON-NLS-1$
				break;
			case TYPES_LITERAL_PREFIX:
			case TYPES_LITERAL_SUFFIX:
				result = "";//$NON-NLS-1$
				break;
			case TYPES_NULLABLE:
				result = Integer.toString(DatabaseMetaData.typeNullable);
				break;
			case TYPES_AUTO_INCREMENT:
				// s is parsed as an int and reports 1 only when it equals Types.INTEGER (4) or
				// Types.SMALLINT (5); a non-numeric s throws NumberFormatException.
				i = Integer.parseInt(s);
				if( i == Types.INTEGER || i == Types.SMALLINT )
					result = "1";//$NON-NLS-1$
				else	
					result = "0";//$NON-NLS-1$
				break;
			case TYPES_CASE_SENSITIVE :
				result = "1";//$NON-NLS-1$
				break;
			case TYPES_SEARCHABLE:
				result = Integer.toString(DatabaseMetaData.typeSearchable);
				break;
			case TYPES_LOCAL_TYPE_NAME :
			    return getLocalTypeNamefromFullTypeName(s);
			case TYPES_UNSIGNED_ATTRIBUTE:
				result = "0";//$NON-NLS-1$
				break;
			case TYPES_MINIMUM_SCALE:
				result = "0";//$NON-NLS-1$
				break;
			case TYPES_MAXIMUM_SCALE:
				result = "10";//$NON-NLS-1$
				break;
			case TYPES_FIXED_PREC_SCALE:
				result = "0";//$NON-NLS-1$
				break;
			default:
				s = s.trim();
				return s;	
		}
		return result;
	}

	public InputStream	 getUnicodeStream(int columnIndex) throws SQLException
	{

		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public InputStream	 getUnicodeStream(String columnName) throws SQLException
	{
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
	}	
	public URL	 getURL(int columnIndex) throws SQLException
	{
		return null;
	}	

	public URL	 getURL(String columnName) throws SQLException
	{
		return null;
	}	

	public SQLWarning	 getWarnings() throws SQLException
	{
		return statement.getSqlStatement().getWarnings();
	}	
	
	/**
	 * Runs an INSERT built from the values in SQLStmt's sqlda1, then passes DML_INSERT to
	 * setVisible; setVisible is skipped if the insert throws. Read-only sets throw.
	 */
	public void	 insertRow() throws SQLException
	{

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();
				executeCXAUpdate(stmt,DML_INSERT);
				stmt.setVisible(DML_INSERT);
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	/**
	 * FETCH_REVERSE swaps the two ends, so after-last is tested as physical before-first; both
	 * helpers throw for forward-only sets.
	 */
	public boolean	 isAfterLast() throws SQLException
	{
		if( fetchDirection == FETCH_REVERSE )
			return isBeforeFirst1();
		else
			return isAfterLast1();
	}
	
	private boolean	 isAfterLast1() throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				SQLStmt stmt1 = statement.getSqlStatement();
				return stmt1.isAfterLast();
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	public boolean	 isBeforeFirst() throws SQLException
	{
		if( fetchDirection == FETCH_REVERSE )
			return isAfterLast1();
		else
			return isBeforeFirst1();
	}
	
	private boolean	 isBeforeFirst1() throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				SQLStmt stmt1 = statement.getSqlStatement();
				return stmt1.isBeforeFirst();
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	
	/**
	 * Under FETCH_REVERSE the first logical row is the last physical one, so isFirst and isLast
	 * trade helpers; both helpers throw for forward-only sets.
	 */
	public boolean	 isFirst() throws SQLException
	{
		if( fetchDirection == FETCH_REVERSE )
		{
			return isLast1();
		}
		else
			return isFirst1();
	}
	
	private boolean	 isFirst1() throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				SQLStmt stmt1 = statement.getSqlStatement();
				return stmt1.isFirst();
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public boolean	 isLast() throws SQLException
	{
		if( fetchDirection == FETCH_REVERSE )
			return isFirst1();
		else
			return isLast1();
	}
	
	private boolean	 isLast1() throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				SQLStmt stmt1 = statement.getSqlStatement();
				return stmt1.isLast();
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	

	public boolean	 last() throws SQLException
	{
		statement.resetUpdates();
		return last1();
	}
	
	/**
	 * Goes after the last row and steps back once with previous. If the cursor is not then after
	 * the last row, false is returned without stepping. Forward-only sets throw.
	 */
	private boolean	 last1() throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				afterLast();
				if( isAfterLast())
					return previous();
				return false;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	
	/**
	 * Only drops recorded values through SQLStmt.resetUpdates; the cursor is not moved.
	 */
	public void	 moveToCurrentRow() throws SQLException
	{

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();
				stmt.resetUpdates();
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	/**
	 * Drops recorded values first, then has SQLStmt create its insert SQLDA. Read-only sets throw.
	 */
	public void	 moveToInsertRow() throws SQLException
	{

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();
				stmt.resetUpdates();
				stmt.createInsertSqlda();
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	void newMethod() {}
	
	/**
	 * A result-set type of 0 goes straight to next1 without dropping recorded values or honouring
	 * FETCH_REVERSE. Otherwise recorded values are dropped, a raw current row of -2 is set to -1
	 * before moving, and FETCH_REVERSE turns the step into previous1.
	 */
	public boolean	 next() throws SQLException
	{
		if( statement.getResultSetType() == 0 )
			return next1();
		statement.resetUpdates();
		if(statement.getRawCurrentRow() == -2 )
			statement.setRawCurrentRow(-1);
		if( fetchDirection == FETCH_REVERSE )
		{
			if(statement.getRawCurrentRow() == -2 )
				beforeFirst();
			return previous1();
		}
		else
			return next1();
	}
	
	/**
	 * Scroll-insensitive sets step with SQLStmt.getNextRow: END_DATA gives false and ERROR_DATA
	 * throws with the CLI's error code, the SQLCA's sqlerrmc text and the FETCHSTMT SQLState.
	 * Other sets fetch with SqlCli.SQLFetch and count each fetched row in rowNumber.
	 */
	private boolean	 next1() throws SQLException
	{
		int            iRc    = 0;
		int	       errcode = 0;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: ResultSet.next()") ; //$NON-NLS-1$

		SqlCli clitmp = statement.getCliObject();

		if( statement.getResultSetType() == ResultSet.TYPE_SCROLL_INSENSITIVE )
		{
			SQLStmt stmt1 = statement.getSqlStatement();
			int   rowStatus = stmt1.getNextRow();
			if( rowStatus == SQLStmt.END_DATA )
				return false;
			if( rowStatus == SQLStmt.ERROR_DATA )
			{	
				errcode =  clitmp.getCXException().getErrorCode();
				throw new SQLException(CXErr.getErrorString(errcode,clitmp.getSQLCAHdr().getSqlerrmc()), CXState.getSQLState(CXErr.FETCHSTMT), errcode);
			}
			return true;
		}
		iRc = clitmp.SQLFetch(statement.getSqlStatement());
		if( iRc != Connection.SQL_SUCCESS )
		{
			// A return code of 1 is taken as a row fetched with a warning and counted like
			// success.
			if( iRc == 1)
			{
				errcode =  clitmp.getCXException().getWarning();
				rowNumber++;
				return true;
			}	
			if( CXAErr.TraceLevel != 0 )
				CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "ResultSet.next() Error Code :" + clitmp.getErrCode()) ; //$NON-NLS-1$
			// Error code 100 ends the rows with false. Any other code throws with the FETCHSTMT
			// SQLState, using the CXException's message when it has one, else text built from the
			// error code and the SQLCA's sqlerrmc.
			if( clitmp.getErrCode() == 100)	{
				return false;
			}	
			errcode =  clitmp.getCXException().getErrorCode();
			if (clitmp.getCXException().getMessage() == null )
			{
				throw new SQLException(CXErr.getErrorString(errcode,clitmp.getSQLCAHdr().getSqlerrmc()),
						  CXState.getSQLState(CXErr.FETCHSTMT), errcode);
			}
			else
				throw new SQLException(clitmp.getCXException().getMessage(),
					CXState.getSQLState(CXErr.FETCHSTMT), errcode);
		}
		rowNumber++;
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Exited: ResultSet.next()") ; //$NON-NLS-1$
		return true;
	}	
	

	/**
	 * Mirrors next: recorded values are dropped, a raw current row of -2 is set to -1, and
	 * FETCH_REVERSE makes the step next1.
	 */
	public boolean	 previous() throws SQLException
	{
		statement.resetUpdates();
		if(statement.getRawCurrentRow() == -2 )
			statement.setRawCurrentRow(-1);
		if( fetchDirection == FETCH_REVERSE )
		{
			if(statement.getRawCurrentRow() == -2 )
				beforeFirst();
			return next1();
		}
		else
			return previous1();
	}
	
	/**
	 * Only scroll-insensitive sets step back, through SQLStmt.getPrevRow; END_DATA gives false and
	 * ERROR_DATA throws as in next1. Forward-only and any other type throw.
	 */
	private boolean	 previous1() throws SQLException
	{
		int            errcode = 0;
		SqlCli clitmp = null;
		clitmp = statement.getCliObject();
		SQLStmt stmt1 = statement.getSqlStatement();
	
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				int   rowStatus = stmt1.getPrevRow();
				if( rowStatus == SQLStmt.END_DATA )
					return false;
				if( rowStatus == SQLStmt.ERROR_DATA )
				{	
					errcode =  clitmp.getCXException().getErrorCode();
					throw new SQLException(CXErr.getErrorString(errcode,clitmp.getSQLCAHdr().getSqlerrmc()),
                                                      CXState.getSQLState(CXErr.FETCHSTMT), errcode);
				}
				return true;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	

	/**
	 * Always throws; both concurrency branches lead to the same error.
	 */
	public void	 refreshRow() throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	
	public boolean	 relative(int rows) throws SQLException
	{
		statement.resetUpdates();
		return relative1(rows);
	}	

	/**
	 * Steps rows times from the current position through next or previous, falling off to
	 * after-last or before-first with false when the rows run out; rows 0 only reports whether the
	 * cursor is on a row. From row 5 of 6, relative(2) makes one successful next, fails the
	 * second, and ends after the last row.
	 */
	private boolean	 relative1(int rows) throws SQLException
	{
		switch( statement.getResultSetType() )
		{
			case	ResultSet.TYPE_FORWARD_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.TYPE_SCROLL_INSENSITIVE:
				if( rows == 0 )
				{
					if( (isAfterLast() || isBeforeFirst()) )
						return false;
					else
						return true;
				}
				if( rows < 0 )
				{
					rows = -rows;
					for( int i = 0 ; i < rows ; i++ )	{
						if( !previous() )
						{
							beforeFirst();
							return false;
						}
					}
					return true;
				}
				else
				{
					for( int i = 0 ; i < rows ; i++ )
					{
						if( !next() )
						{
							afterLast();
							return false;
						}
					}
					return true;
				}
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	

	/**
	 * Row-change detection is not supported: rowDeleted, rowInserted and rowUpdated throw for
	 * every concurrency.
	 */
	public boolean	 rowDeleted() throws SQLException
	{
		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public boolean	 rowInserted() throws SQLException
	{
		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public boolean	 rowUpdated() throws SQLException
	{
		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 setConcurrency(int newConcurrency) throws SQLException
	{
	}	
	

	/**
	 * FETCH_UNKNOWN is treated as FETCH_FORWARD and any unlisted value throws. The new direction
	 * affects later moves and tests only; the cursor is not repositioned.
	 */
	public void	 setFetchDirection(int newFetchDirection) throws SQLException
	{
		switch( newFetchDirection )
		{
			case	ResultSet.FETCH_FORWARD:
			case	ResultSet.FETCH_UNKNOWN:
				fetchDirection = FETCH_FORWARD;
				break;
			case	ResultSet.FETCH_REVERSE:
				fetchDirection = FETCH_REVERSE;
				break;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	
	/**
	 * A request is kept only when it is below the statement's fetch size; equal or larger values
	 * leave fetchSize as it was. With a statement fetch size of 10, setFetchSize(5) stores 5 and
	 * setFetchSize(20) changes nothing.
	 */
	public void	 setFetchSize(int rows) throws SQLException
	{	
		if(rows < statement.getFetchSize())
			fetchSize = rows;
	}	
	

	/**
	 * Marks the set as a catalog result of the given QueryType, which turns on the mapping in
	 * getString, getInt, getDouble and getObject and makes close also close the statement. The
	 * type reaches rsmeta only if getMetaData has already built it.
	 */
	public void setResultType(int i)
	{
		QueryType = i;
		if( rsmeta != null )
			rsmeta.setResultType(i);
	}	
	public void setType(int newType) throws SQLException
	{
		type = newType;
	}	
	

	public void	 updateArray(int columnIndex, Array x) throws SQLException
	{

	}	

	public void	 updateArray(String columnName, Array x) throws SQLException
	{

	}	

	/**
	 * Stream, boolean and byte updates are not supported; both concurrency branches throw.
	 */
	public void	 updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateAsciiStream(String columnName, InputStream x, int length) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	/**
	 * Records x for the column through SQLStmt.UpdateCurrentRow with type DECIMAL; a negative
	 * return throws. Read-only sets throw before anything is recorded.
	 */
	public void	 updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException
	{	

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();

				if( stmt.UpdateCurrentRow(columnIndex,Types.DECIMAL, x ) < 0 )
					 throw new SQLException("Update on column "+(new Integer(columnIndex)).toString()+"failed");//$NON-NLS-1$ //$NON-NLS-2$
				else	
					 return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	/**
	 * Name-based updaters resolve the column with findColumn and throw Not Found when it gives -1.
	 */
	public void	 updateBigDecimal(String columnName, BigDecimal x) throws SQLException
	{
		int i = findColumn(columnName);	
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateBigDecimal(i,x);
	}	

	public void	 updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	


	public void	 updateBinaryStream(String columnName, InputStream x, int length) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateBoolean(int columnIndex, boolean x) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateBoolean(String columnName, boolean x) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateByte(int columnIndex, byte x) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateByte(String columnName, byte x) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	/**
	 * Recorded with type BINARY whatever the column's own type; getStringData later decides how
	 * the bytes are written into the SQL text.
	 */
	public void	 updateBytes(int columnIndex, byte[] x) throws SQLException
	{	

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();

				if( stmt.UpdateCurrentRow(columnIndex,Types.BINARY, x ) < 0 )
					 throw new SQLException("Update on column <"+(new Integer(columnIndex)).toString()+">failed");//$NON-NLS-1$ //$NON-NLS-2$
				else	
					 return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateBytes(String columnName, byte[] x) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateBytes(i,x);
	}	

	public void	 updateRef(int columnIndex, Ref x) throws SQLException
	{

	}	
	public void	 updateRef(String columnName, Ref x) throws SQLException
	{

	}	

	public void	 updateBlob(int columnIndex, Blob x) throws SQLException
	{
	}	

	public void	 updateBlob(String columnName, Blob x) throws SQLException
	{

	}	

	public void	 updateClob(int columnIndex, Clob x) throws SQLException
	{

	}	

	public void	 updateClob(String columnName, Clob x) throws SQLException
	{

	}	

	public void	 updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateCharacterStream(String columnName, Reader x, int length) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	/**
	 * Both concurrency branches throw, so dates cannot be updated; the name form throws the same
	 * once the column is found.
	 */
	public void	 updateDate(int columnIndex, Date x) throws SQLException
	{

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateDate(String columnName, Date x) throws SQLException
	{
		int i = findColumn(columnName);	
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateDate(i,x);
	}

	/**
	 * The value is boxed and recorded with type DOUBLE; a negative return from UpdateCurrentRow
	 * throws.
	 */
	public void	 updateDouble(int columnIndex, double x) throws SQLException
	{
		Double d = new Double(x);

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();

				if( stmt.UpdateCurrentRow(columnIndex,Types.DOUBLE, d ) < 0 )
					 throw new SQLException("Update on column "+(new Integer(columnIndex)).toString()+"failed");//$NON-NLS-1$ //$NON-NLS-2$
				else	
					 return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}

	public void	 updateDouble(String columnName, double x) throws SQLException
	{
		int i = findColumn(columnName);	
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateDouble(i,x);
	}

	/**
	 * Widened to double and recorded through updateDouble, so 0.1f is stored as
	 * 0.10000000149011612.
	 */
	public void	 updateFloat(int columnIndex, float x) throws SQLException
	{	

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				updateDouble(columnIndex,(double )x);
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	


	public void	 updateFloat(String columnName, float x) throws SQLException
	{
		int i = findColumn(columnName);	
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateFloat(i,x);
	}	

	/**
	 * Boxed and recorded with type INTEGER; the concurrency is read from the statement at call
	 * time.
	 */
	public void	 updateInt(int columnIndex, int x) throws SQLException
	{	
		Integer I = new Integer(x);

		switch( statement.getResultSetConcurrency() )
		{
			case	CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();
		
				if( stmt.UpdateCurrentRow(columnIndex,Types.INTEGER, I) < 0 )
					throw new SQLException("Update on column "+(new Integer(columnIndex)).toString()+" failed");//$NON-NLS-1$ //$NON-NLS-2$
				else	
					return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateInt(String columnName, int x) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateInt(i,x);
	}	

	/**
	 * 3000000000 differs from its int cast, -1294967296, so it goes to updateBigDecimal as
	 * DECIMAL; 42 fits and is recorded as INTEGER.
	 */
	public void	 updateLong(int columnIndex, long x) throws SQLException
	{
		if (x != (int)x)	// beyond the int range: a decimal
		{
			updateBigDecimal(columnIndex, BigDecimal.valueOf(x));
			return;
		}
		Integer I = new Integer((int)x);

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();

				if( stmt.UpdateCurrentRow(columnIndex,Types.INTEGER, I) < 0 )
					throw new SQLException("Update on column "+(new Integer(columnIndex)).toString()+"failed");//$NON-NLS-1$ //$NON-NLS-2$
				else	
					return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	public void	 updateLong(String columnName, long x) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateLong(i,x);
	}
	
	/**
	 * Records a null under type CHAR for any column, which executeCXAUpdate later writes as NULL
	 * in SET or VALUES. Read-only and other concurrencies fall to the default branch and throw.
	 */
	public void	 updateNull(int columnIndex) throws SQLException
	{
		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();

				if( stmt.UpdateCurrentRow(columnIndex,Types.CHAR, null) < 0 )
					throw new SQLException("Update on column "+(new Integer(columnIndex)).toString()+"failed");//$NON-NLS-1$ //$NON-NLS-2$
				else	
					return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}		
	}	

	public void	 updateNull(String columnName) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateNull(i);
	}

	/**
	 * Both branches throw, so the name forms end in this error too once the column is found.
	 */
	public void	 updateObject(int columnIndex, Object x) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}	
	}	

	public void	 updateObject(int columnIndex, Object x, int scale) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}	
	}	

	public void	 updateObject(String columnName, Object x) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateObject(i,x);
	}	

	public void	 updateObject(String columnName, Object x, int scale) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateObject(i,x,scale);
	}	

	/**
	 * Applies recorded values with an UPDATE whose WHERE clause matches the values in sqlda2, then
	 * passes DML_UPDATE to setVisible; an exception from executeCXAUpdate skips setVisible.
	 * Read-only sets throw.
	 */
	public void	 updateRow() throws SQLException
	{
		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();
				executeCXAUpdate( stmt,DML_UPDATE);	
				stmt.setVisible(DML_UPDATE);
				return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	/**
	 * Widened to Integer and recorded with type INTEGER, the same as updateInt.
	 */
	public void	 updateShort(int columnIndex, short x) throws SQLException
	{
		Integer I = new Integer(x);

		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();

				if( stmt.UpdateCurrentRow(columnIndex,Types.INTEGER,I) < 0 )
					throw new SQLException("Update on column "+(new Integer(columnIndex)).toString()+"failed");//$NON-NLS-1$ //$NON-NLS-2$
				else	
					return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	public void	 updateShort(String columnName, short x) throws SQLException
	{
		int i = findColumn(columnName);
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateShort(i,x);
	}	
	
	/**
	 * Recorded with type CHAR; getStringData later quotes the text and doubles any single quotes.
	 */
	public void	 updateString(int columnIndex, String x) throws SQLException
	{
		switch( statement.getResultSetConcurrency() )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			case	ResultSet.CONCUR_UPDATABLE:
				SQLStmt stmt = statement.getSqlStatement();

				if( stmt.UpdateCurrentRow(columnIndex,Types.CHAR, x) < 0 )
					throw new SQLException("Update on column <"+(new Integer(columnIndex)).toString()+">failed");//$NON-NLS-1$ //$NON-NLS-2$
				else	
					return;
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}

	public void	 updateString(String columnName, String x) throws SQLException
	{
		int i = findColumn(columnName);	
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateString(i,x);
	}	

	/**
	 * Time and timestamp updates throw for every concurrency; the name forms throw the same once
	 * the column is found.
	 */
	public void	 updateTime(int columnIndex, Time x) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	

	public void	 updateTime(String columnName, Time x) throws SQLException
	{
		int i = findColumn(columnName);	
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateTime(i,x);
	}

	public void	 updateTimestamp(int columnIndex, Timestamp x) throws SQLException
	{
		switch( concurrency )
		{
			case	ResultSet.CONCUR_READ_ONLY:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
			default:
				throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );//$NON-NLS-1$
		}
	}	
	public void	 updateTimestamp(String columnName, Timestamp x) throws SQLException
	{
		int i = findColumn(columnName);	
		if( i == -1 )
			throw new SQLException("ColumnName "+columnName+" Not Found ");//$NON-NLS-1$ //$NON-NLS-2$
		updateTimestamp(i,x);
	}	

	/**
	 * Reflects the last getter that set the flag; a getter that throws before reading the column
	 * leaves it unchanged.
	 */
	public boolean	 wasNull() throws SQLException
	{
		if( CXAErr.TraceLevel >= 10 )
			CXAErr.printTraceInformation(this,CXAErr.RESULTSET_OBJECT,null, "Entered: wasNull() Value :" + wasNull) ; //$NON-NLS-1$
		return wasNull;
	}	

	/**
	 * Encodes bytes as uppercase hex, two digits per byte in array order: {0x0A, (byte)0xFF} gives
	 * 0AFF.
	 */
	private static String byte2hexString(byte[] b) {
		String s = ""; //$NON-NLS-1$
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF makes the byte unsigned, adding 0x100 forces three hex digits, and
			// dropping the first keeps the leading zero: 0x0A becomes 0x10A, text 10a, then 0a.
			s += Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1);
		}
		s = s.toUpperCase();
		return s;
	}

	/**
	 * Checks that a value can be written to a column of Types code coltype: byte arrays only into
	 * BINARY, VARBINARY or LONGVARBINARY, strings into any column, and any other object into any
	 * column but those binary types. The error names the value's type first and the column's type
	 * name second.
	 */
	private void check4BinaryConv(Object obj, SQLDA metaSqlda, int coltype,
			int colnr) throws SQLException 
	{
		if (obj instanceof byte[])
		{
			switch (coltype)
			{
				case Types.BINARY:
				case Types.VARBINARY:
				case Types.LONGVARBINARY:
					break;
				default:
					Vector v = new Vector();
					v.add("byte[]");//$NON-NLS-1$
					v.add(metaSqlda.getColumnTypeName(colnr));
					throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
			}
		}
		else if (obj instanceof String)
		{
			// ok
		}
		else
		{
			switch (coltype)
			{
				case Types.BINARY:
				case Types.VARBINARY:
				case Types.LONGVARBINARY:
				{	
					Vector v = new Vector();
					v.add(obj.getClass().getName());	
					v.add(metaSqlda.getColumnTypeName(colnr));
					throw new SQLException(CXErr.getErrorString(CXErr.JDBC_CONV_INVAL,v), null,CXErr.JDBC_CONV_INVAL);
				}	
			}	
		}	
	}	 

	// JDBC 4.x: not supported (the LOB and object updaters are ignored, as updateBlob/updateClob are)
	public boolean isClosed() throws SQLException { return bclose; }
	public java.sql.RowId getRowId(int columnIndex) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public java.sql.RowId getRowId(String columnLabel) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public int getHoldability() throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateNString(int columnIndex, String nString) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateNString(String columnLabel, String nString) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public java.sql.NClob getNClob(int columnIndex) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public java.sql.NClob getNClob(String columnLabel) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public java.sql.SQLXML getSQLXML(int columnIndex) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public java.sql.SQLXML getSQLXML(String columnLabel) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public String getNString(int columnIndex) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public String getNString(String columnLabel) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public Reader getNCharacterStream(int columnIndex) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public Reader getNCharacterStream(String columnLabel) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED ); }
	public void updateRowId(int columnIndex, java.sql.RowId x) throws SQLException { }
	public void updateRowId(String columnLabel, java.sql.RowId x) throws SQLException { }
	public void updateNClob(int columnIndex, java.sql.NClob nClob) throws SQLException { }
	public void updateNClob(String columnLabel, java.sql.NClob nClob) throws SQLException { }
	public void updateSQLXML(int columnIndex, java.sql.SQLXML xmlObject) throws SQLException { }
	public void updateSQLXML(String columnLabel, java.sql.SQLXML xmlObject) throws SQLException { }
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException { }
	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException { }
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException { }
	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException { }
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException { }
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException { }
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException { }
	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException { }
	public void updateClob(int columnIndex, Reader reader) throws SQLException { }
	public void updateClob(String columnLabel, Reader reader) throws SQLException { }
	public void updateNClob(int columnIndex, Reader reader) throws SQLException { }
	public void updateNClob(String columnLabel, Reader reader) throws SQLException { }
	/**
	 * Only this object itself can be unwrapped: any interface it implements, such as
	 * java.sql.ResultSet, returns this, and any other type throws.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException( CXErr.getErrorString(CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED), "IM001", CXErr.JDBC_FEAT_FUNC_NOT_IMPLEMENTED );
	}
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
