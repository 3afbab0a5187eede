/*
 * Holds the client-side state of one SQL statement: its name, cursor, positional arguments, result
 * metadata, and the buffered rows of its result set. Rows arrive through setDataVector, which
 * appends to dataVector and counts non-null rows in totalRows. Whatever feeds the rows sets
 * Scroll_ResultSet_Status and wakes waiters through Notify on the shared ResultsQ. Navigation
 * methods poll that queue until the status becomes END_DATA or ERROR_DATA. Edits are staged in
 * updateSqlda or insertSqlda by UpdateCurrentRow and written into dataVector by setVisible;
 * initDataVector must run before rows are added or navigation starts.
 */
package com.ibm.cac.sqlcli;

import com.ibm.cac.cacapi.CSHdr;
import com.ibm.cac.cacapi.CXErr;
import com.ibm.cac.cacapi.CXException;
import com.ibm.cac.cacapi.SQLCAHdr;
import com.ibm.cac.cacapi.SQLCSHdr;
import com.ibm.cac.cacapi.SQLDA;
import com.ibm.cac.cacapi.SQLVAR;
import com.ibm.cac.cxrules.Queue;
import com.ibm.cac.jdbc.CXState;
import com.ibm.cac.jdbc.ResultSet;

import java.io.DataInputStream;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Vector;

public class SQLStmt
{
    String cursorName = null; 
    String stmtName;
    String sqlStmt;
    CSHdr connCSMsg = null;
    
    int LastRecordNumber = 0;

    SQLDA metadata = null;
    SQLDA data1 = null;
    SQLDA data2 = null;
    Vector dataVector = null;

	SQLDA updateSqlda = null;
    SQLDA insertSqlda = null;
    boolean bOnInsert = false;
    boolean bOnUpdate = false;
    /**
     * Cursor position: -2 means not yet positioned, -1 before the first row, 0 to totalRows-1 on a
     * row, and totalRows after the last row.
     */
    int currentRow=-2;
    /**
     * Count of non-null rows added through setDataVector, or through a setVisible insert; a
     * setVisible delete lowers it.
     */
    int totalRows=0;
	/**
	 * -2 when no edit is pending, -1 while an insert row is being built, otherwise the index of
	 * the row whose copy is being updated.
	 */
	int updatedRow=-2;
	boolean bUpdateResultSet=false;
	int ResultSetType=ResultSet.TYPE_FORWARD_ONLY;
	int ResultSetConcurrency=ResultSet.CONCUR_READ_ONLY;
    /**
     * Positional arguments stored as SQLVAR entries at their index, with null entries filling any
     * gaps.
     */
    Vector sqlargs = null;
    SQLCSHdr databuffer = null;

    int stmtIndex = 0;
    int numargs = 0;
    SQLDA calldata = null;
    int iUpdateCount=0;
    boolean fromOpen=false;
    
    Queue ResultsQ = null;
    boolean bCallFlag   = false;
    boolean bCallRSFlag = false;
    boolean stmtTypeFlag= false;
    boolean updateFlag=false;
    /**
     * One of MORE_DATA, END_DATA or ERROR_DATA, set from outside through setEndData or
     * setScrollStatus and read by every waiting loop below.
     */
    int Scroll_ResultSet_Status=MORE_DATA;
    public SQLFetchScroll fs = null;

    public final static int
      MORE_DATA = 1,
      END_DATA = 2,
      ERROR_DATA = 3;
	  
	/**
	 * Wait passed to ResultsQ.getQueue on each polling round, so a waiting loop rechecks the
	 * status at least this often even without a Notify.
	 */
	int lTimeout = 50;
    private String m_TableName = null;
    private boolean m_IsUpdatable = false;
    private SQLDA  m_pmddata = null;
    private Thread executingthread = null;
    private boolean bCancelled=false;
    private Vector vSQLCAHdr=null;
	private SQLWarning sqlWarn = null;
    public SQLStmt()
    {
		sqlargs = new Vector(10,10);
    }
    /**
     * Waits on ResultsQ until every row has arrived, so that totalRows is final, and then places
     * the cursor after the last row. Exceptions from getQueue are swallowed, so a timeout just
     * loops back to recheck the status. ERROR_DATA is returned as soon as the status turns to
     * error.
     */
    public int afterLast()
    {
        if (Scroll_ResultSet_Status == SQLStmt.ERROR_DATA) 
            return ERROR_DATA;
        
        // An empty result that has already ended has no rows to move past, so the cursor is left
        // where it is.
        if (Scroll_ResultSet_Status == SQLStmt.END_DATA && totalRows==0) 
            return END_DATA;
        
        
        do
		{
			try
			{
				ResultsQ.getQueue(lTimeout);
			}
			catch(Exception e)
			{
			}
            if (Scroll_ResultSet_Status == SQLStmt.ERROR_DATA) 
            {
                return ERROR_DATA;
            }

		} while (Scroll_ResultSet_Status != SQLStmt.END_DATA);

    	// isAfterLast recognises this position as currentRow == totalRows.
    	currentRow = totalRows;
        data2=null;
		return END_DATA;
        
    }

    /**
     * Does not wait for rows; setting -1 makes the next getNextRow land on index 0.
     */
    public int beforeFirst()
    {
        if (Scroll_ResultSet_Status == SQLStmt.ERROR_DATA)
            return ERROR_DATA;
        if (Scroll_ResultSet_Status == SQLStmt.END_DATA && totalRows==0)
            return END_DATA;

    	currentRow = -1;
        data2=null;
		return MORE_DATA;
    }

    /**
     * setObject creates a new vector the next time an argument is set.
     */
    public void clearArgs()
    {
        sqlargs = null;
        numargs = 0;
    }

    /**
     * Returns the cursor to the unpositioned state but leaves Scroll_ResultSet_Status and ResultsQ
     * unchanged. Because dataVector becomes null, initDataVector must run again before new rows
     * are added.
     */
    public void clearDataBuffer()
    {
        data1 = null;
        data2 = null;
        sqlargs = null;
        databuffer = null;
        if (dataVector != null)
        	dataVector.clear();
        dataVector = null;
        currentRow = -2;
        totalRows = 0;
    }
    // Maps JDBC column types to the nullable server SQL types
    void convertSqlda(SQLDA sqlda)
    {
    	// Column types not listed in the switch keep their current value.
    	for(int i=0;i<sqlda.getColumnCount();i++) {
    		switch(sqlda.getColumnType(i)) {
				case Types.LONGVARCHAR:
				case Types.CHAR:
				case Types.VARCHAR:
					sqlda.setColumnType(i, 
							       (short)453);
					break;
				case Types.DECIMAL:
					sqlda.setColumnType(i, 
							       (short)485);
					break;
				case Types.INTEGER:
				case Types.SMALLINT:
    		         	sqlda.setColumnType(i, 
							       (short)497);
					break;
				case Types.FLOAT:
				case Types.DOUBLE:
    		         	sqlda.setColumnType(i, 
							       (short)481);
					break;
    		}
    	}
    }

	/**
	 * Starts insert mode. Any earlier insert row is dropped and updatedRow is set to -1, so the
	 * next UpdateCurrentRow builds a fresh row from metadata, and getRowNumber reports -1.
	 */
	public int createInsertSqlda()
	{
		insertSqlda = null;
		updatedRow = -1;
		bOnInsert = true;
		return 0;
	}
    public Vector getArgs()
    {
        return sqlargs;
    }

    public int getCallColumnCount() {
        if (calldata != null)
            return calldata.getColumnCount();
        else
            return 0;
    }

    /**
     * The column is 1-based here, while getCallDataObject passes its column through unchanged.
     */
    public int getCallColumnType(int column)
    {
        if (calldata != null)
            return calldata.getColumnType(column -1);
        else
            return 0;
    }
	public Object getCallDataObject(int column)
	{
        if (calldata == null)
            return null;
        else
            return calldata.getColumnData(column);
	}

    public int getColumnCount()
    {
        return metadata.getColumnCount();
    }

    public int getColumnIndex(String column)
    {
        return metadata.getColumnIndex(column);
    }

    public int getColumnLen(int column)
    {
        return metadata.getColumnLen(column);
    }

    public String getColumnName(int columnnumber) {
        return metadata.getColumnName(columnnumber);
    }

    public int getColumnPrecision(int column)
    {
        return metadata.getColumnPrecision(column);
    }

    public int getColumnScale(int column)
    {
        return metadata.getColumnScale(column);
    }
    
	/**
	 * Converts a 1-based column to 0-based; the other metadata getters pass the index through as
	 * given.
	 */
	public int getColumnType(int column)
	{
		return metadata.getColumnType(column-1);
	}

    public CSHdr getCSHdr()
    {
        return connCSMsg;
    }

    public String getCursorName()
    {
        return cursorName;
    }
    
	public SQLDA getData1() {
		return data1;
	}

	public SQLCSHdr getDataBuffer() {
		return databuffer;
	}

	/**
	 * For scroll-insensitive results, a pending insert row is read first, then a pending update
	 * row, and only then the current buffered row. Other result types read the single row in
	 * data1.
	 */
	public Object getDataObject(int column) {
		SQLDA newData=null;
		if(ResultSetType==ResultSet.TYPE_SCROLL_INSENSITIVE) {
			if (bOnInsert) {
				newData = insertSqlda;
			}
			else if (bOnUpdate){
				newData = updateSqlda;
			}
			else
				newData = data2;
		}
		else {
			newData = data1;
		}
        if (newData != null)
			return newData.getColumnData(column);
		else
			return null;
	}
	
	public boolean getFromOpen()
	{
		return fromOpen;
	}
	
	public boolean getIsUpdatable()
	{
		return m_IsUpdatable;
	}

	public SQLDA getMetaData() {
		return metadata;
	}
	/**
	 * Moves forward one row, and waits for more rows when the cursor is on the last buffered row
	 * and the feed has not ended. Example: with totalRows 3, currentRow 2 and status MORE_DATA, it
	 * polls until a fourth row raises totalRows to 4, which breaks the loop and moves to index 3.
	 * If END_DATA comes first, currentRow becomes 3 and END_DATA is returned.
	 */
	public int getNextRow()
	{
        if (Scroll_ResultSet_Status == SQLStmt.ERROR_DATA)
            return ERROR_DATA;
        if (Scroll_ResultSet_Status == SQLStmt.END_DATA)
        {
            if ( totalRows==0) 
            {
                data2=null;
                return END_DATA;
            }      
            // Once all rows are in, stepping past the last row puts the cursor after the last row.
            if (currentRow >= totalRows-1)
            {
	        	currentRow = totalRows;
        	    data2=null;
				return END_DATA;
            }
        }    
        // This also covers the before-first position (-1) on an empty result that is still
        // loading, where totalRows is 0.
        if (currentRow == totalRows-1 )
        {
			do
			{
                // This check is placed before the wait so that a row arriving during a previous
                // round ends the wait at once.
                if ((totalRows - 1)  > currentRow)	  // make sure that if totalRows is incremented it goes in 
					break;                            // the loop so that Scroll_ResultSet_Status can be  checked.

                try
				{
				    ResultsQ.getQueue(lTimeout);
				}
				catch(Exception e)
				{
				}

                if (Scroll_ResultSet_Status == SQLStmt.ERROR_DATA) 
                {
                    return ERROR_DATA; 
                }

			} while (Scroll_ResultSet_Status != SQLStmt.END_DATA);

    	}
        if (currentRow == totalRows-1 )
        {
	    	currentRow = totalRows;
    	    data2=null;
			return END_DATA;
        }
        else
        {
    		currentRow++;
            // A null element counts as end of data; setDataVector stores nulls without counting
            // them in totalRows.
            data2 = (SQLDA)dataVector.elementAt(currentRow);
            if ( data2 == null)
            {
        	    currentRow = totalRows;
            	data2=null;
				return END_DATA;
            }            
		    return MORE_DATA;
        }
	}
    public int getNumParms() {
        if (calldata != null)
            return calldata.getColumnCount();
        else
            return 0;
    }
	
	public SQLDA getParameterMetaData() {
        return m_pmddata;
    }

	public int getParameterCount() {
        if (m_pmddata != null)
            return m_pmddata.getColumnCount();
        else
            return 0;
    }

    public int getParameterColumnLen(int column)
    {
        return m_pmddata.getColumnLen(column);
    }

    public int getParameterColumnPrecision(int column)
    {
        return m_pmddata.getColumnPrecision(column);
    }

    public int getParameterColumnScale(int column)
    {
        return m_pmddata.getColumnScale(column);
    }

	public String getParameterColumnName(int column) {
		return m_pmddata.getColumnName(column);
	}
	
	public int getParameterMode(int column) {
		return m_pmddata.getColumnMode(column);
	}
	
	public int getParameterColumnType(int column) {
		if (m_pmddata != null)
			return m_pmddata.getColumnType(column);
        else
            return 0;
	}


    /**
     * Needs no waiting, because earlier rows are already buffered. From row 0 or from before the
     * first row, the cursor moves to before the first row.
     */
    public int  getPrevRow()
    {
        if (currentRow <=0)
        {
		    currentRow = -1;
            data2=null;
			return END_DATA;
        }
        if (Scroll_ResultSet_Status == SQLStmt.ERROR_DATA)
            return ERROR_DATA;
        if (Scroll_ResultSet_Status == SQLStmt.END_DATA)
        {
            if ( totalRows==0  || currentRow <= 0) 
            {
                currentRow = -1;
		        data2=null;
				return END_DATA;
            }
        }
		currentRow--;
        data2 = (SQLDA)dataVector.elementAt(currentRow);
        if ( data2 == null) {
        	currentRow = -1;
        	return END_DATA;
        }
		return MORE_DATA;
	}
	public int getRawCurrentRow()
    {
        return currentRow;
    }
	public int getResultSetType()
	{
		return ResultSetType;
	}


	/**
	 * Row number counted from the end, where the last row is 1. Example: totalRows 5 and
	 * currentRow 1 give 4. It returns -1 during an insert and 0 outside the rows.
	 */
	public int getRevRowNumber()
	{
		if(updatedRow==-1)
	    	return -1;
		else if(isBeforeFirst() || isAfterLast())
	    	return 0;
		else
	    	return (totalRows-currentRow);
	}
	/**
	 * 1-based position of the current row, so currentRow 0 gives 1; it returns -1 during an insert
	 * and 0 outside the rows.
	 */
	public int getRowNumber()
	{
	    if(updatedRow==-1)
	    	return -1;
	    else if(isBeforeFirst() || isAfterLast())
	    	return 0;
	    else
	    	return (currentRow+1);
	}

	public int getScrollStatus()
	{
		return Scroll_ResultSet_Status;
	}
	
    /**
     * When bNewFlag is true, a pending insert or update row is preferred. On an unpositioned
     * cursor, it moves to the first row as a side effect and returns that row.
     */
    public SQLDA getSqlda(boolean bNewFlag) {
		SQLDA newData=null;
		if(ResultSetType==ResultSet.TYPE_SCROLL_INSENSITIVE) {
			if(bNewFlag) {
				if (bOnInsert) {
					newData = insertSqlda;
				}
				else if (bOnUpdate){
					newData = updateSqlda;
				}
				else {//call move first/next
					if(currentRow==-2) {
						beforeFirst();
						getNextRow();
						newData=data2;
					}
					else
						newData = data2;
				}
			}
			else
					newData = data2;
		}
		else {
			newData = data1;
		}
        return newData;
	}

	public int getStmtIndex()
    {
        return stmtIndex;
    }

	public String getStmtName()
    {
        return stmtName;
    }
	public boolean getStmtType()
	{
		return stmtTypeFlag;
	}
	public boolean getUpdateFlag() {
		return updateFlag;
	}
    public String getTableName()
	{
		return m_TableName;
	}
    public boolean getUpdatable()
	{
		return m_IsUpdatable;
	}
	public int getUpdateCount() {
		return iUpdateCount;
	}
    public int getUpdatedRow()
    {
        return updatedRow;
    }
    // dml_type: 1 = insert, 2 = update, 3 = delete
    public String getUpdateStatement(int dml_type) throws SQLException
	{
		int i=0;
		SQLDA sqlda=null;
		boolean bfirstflag=true;

		// Returns null unless the statement is marked updatable and metadata is set; an unknown
		// dml_type gives an empty string.
		if(!m_IsUpdatable)
			return null;

		StringBuffer sb=new StringBuffer();
		if(metadata!=null)
			sqlda=metadata;
		else
			return null;

        switch(dml_type)
		{
			// Example: table T with columns A and B gives "INSERT INTO T (A  , B ) VALUES (? ,
			// ?)".
			case 1:
					sb.append("INSERT INTO "+m_TableName+" ("); 
					for(i=0;i<sqlda.getColumnCount(); i++)
					{
						if(i>0)
							sb.append(" , ");
						sb.append(sqlda.getColumnName(i)+" ");
					}
					sb.append(") VALUES (");
					for(i=0;i<sqlda.getColumnCount(); i++)
					{
						if(i>0)
							sb.append(" , ");
						sb.append("?");
					}
					sb.append(')');
				break;
			// For n columns there are 2n placeholders: n in SET, followed by n in WHERE that match
			// every column joined by AND.
			case 2:
					sb.append("UPDATE "+m_TableName+" SET ");
					for(i=0;i<sqlda.getColumnCount(); i++)
					{
						if(i>0)
							sb.append(',');
						sb.append(sqlda.getColumnName(i)+" = ? ");
					}

					sb.append(" WHERE ");
					bfirstflag = true;
					for(i=0;i<sqlda.getColumnCount(); i++)
					{
						if(!bfirstflag)
							sb.append(" AND ");	
						else
							bfirstflag = false;
						sb.append(sqlda.getColumnName(i)+" = ? ");
					}
				break;
			// One placeholder per column, joined by AND, so every column's value must match.
			case 3:
					sb.append("DELETE FROM "+m_TableName+" WHERE ");
					for(i=0;i<sqlda.getColumnCount(); i++)
					{
						if(i>0)
							sb.append(" AND ");
						sb.append(sqlda.getColumnName(i)+" = ? ");
					}
				break;
		}
		String st=new String(sb);
		
		return st;
	}
   
    public SQLWarning getWarnings() throws SQLException
	{
		return sqlWarn;
	}
    /**
     * Must be called before setDataVector or any navigation, because it creates the queue and the
     * row vector and resets the cursor and status.
     */
    public void initDataVector()
    {
    	totalRows=0;
        currentRow=-2;
        Scroll_ResultSet_Status=SQLStmt.MORE_DATA;
        ResultsQ = new Queue();
		dataVector = new Vector(10,10);
    }

	/**
	 * True only after all rows are in and the cursor equals totalRows; an ended empty result
	 * returns false.
	 */
	public boolean isAfterLast()
	{
		if(Scroll_ResultSet_Status == SQLStmt.ERROR_DATA)
	    	return false;
		else if (Scroll_ResultSet_Status == SQLStmt.END_DATA)
        {
            if ( totalRows==0) 
		    	return false;
            else if(currentRow == totalRows)
		    	return true;
        }

	    return false;
	}

    public boolean isBeforeFirst()
	{
		if ( currentRow == -1)
	    	return true;
        else
	    	return false;
	}


	public boolean isFirst()
	{
		if(currentRow==0)
	    	return true;
		else
	    	return false;
	}

	/**
	 * Can only be true after END_DATA, since more rows might still arrive while loading.
	 */
	public boolean isLast()
	{
		if(Scroll_ResultSet_Status!=SQLStmt.END_DATA)
	    	return false;
        else if(currentRow==totalRows-1)
            return true;
		else
        	return false;
	}
    /**
     * Puts a null token on ResultsQ to wake a thread waiting in getQueue, so it rechecks
     * Scroll_ResultSet_Status and totalRows.
     */
    public void Notify()
    {
        ResultsQ.putQueue(null);    
    }
	/**
	 * Reads iNumSQLCA-1 SQLCA headers from the stream (for a count of 3, two headers) and replaces
	 * the previously kept list. Each header whose warn field starts with I, W or E (in any case)
	 * adds a SQLWarning to sqlWarn. sqlWarn is not cleared here, so warnings build up across
	 * calls.
	 */
	protected void readSQLCAHeaders (DataInputStream input, 
										String szCodePage, 
										int iNumSQLCA) throws CXException
	{
		SQLCAHdr pHdr = null;
		SQLWarning newWarning=null;
        
		if(vSQLCAHdr == null)
			vSQLCAHdr = new Vector();
		else if(vSQLCAHdr.size()>0)
		{
			for (int i=0; i<vSQLCAHdr.size(); i++)
			{
				pHdr =(SQLCAHdr) vSQLCAHdr.get(i);
				pHdr = null;
			}

			vSQLCAHdr.removeAllElements();
		}
			
		for (int i=0; i<iNumSQLCA-1; i++)
		{
				pHdr = new SQLCAHdr();
			    pHdr.setCodePage(szCodePage);
				pHdr.recvSQLCAHdr(input);
				vSQLCAHdr.add(pHdr);
                String type = pHdr.getSQLWarn().toUpperCase();
			
					if(type.charAt(0)=='I' ||type.charAt(0)=='W' ||type.charAt(0)=='E')
					{
						newWarning = new SQLWarning(CXErr.getErrorString(pHdr.getSQLCODE(), pHdr.getSqlerrmc()),
													CXState.getSQLState(CXErr.WARNING),
													pHdr.getSQLCODE());
						if(sqlWarn != null)
							sqlWarn.setNextWarning(newWarning);
						else
							sqlWarn = newWarning;		
					}
		}
	}

	public void resetUpdatedRow()
	{
        updatedRow=-2;
	}

	/**
	 * The staged row objects are kept here; UpdateCurrentRow drops them on its next call because
	 * updatedRow is -2.
	 */
	public void resetUpdates()
	{
        updatedRow=-2;
		bOnInsert=false;
		bOnUpdate=false;
	}

    /**
     * A null argument is ignored, and the previous calldata is kept.
     */
    public void setCallData(SQLDA sqlda) {
        if (sqlda == null)
            return;

        calldata = sqlda;

        Object ob;
        if(SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL) {
            SQLCLITrc.printTraceInformation( this, 
                                             SQLCLITrc.SQLCLI_OBJECT, 
                                             null, 
                                             "Entered : setCallData  :");
        }

        for (int i =0; i<sqlda.getColumnCount(); i++) {
            ob = sqlda.getColumnData(i);
            // Only the entry message depends on the trace level; each non-null parameter object is
            // printed whenever this loop runs.
            if (ob != null) {
                SQLCLITrc.printTraceInformation( this, 
                                                 SQLCLITrc.SQLCLI_OBJECT, 
                                                 null, 
                                                 "Object "+ ob.toString());
            }
        }
    }

    public void setCSHdr(CSHdr hdr)
    {
        connCSMsg = hdr;
    }

    public void setCursorName(String cName)
    {
        cursorName = cName;
    }

    public void setData1(SQLDA sqlda)
	{
		data1=sqlda;
	}

    /**
     * A null row is stored but not counted, and getNextRow treats it as end of data.
     */
    public void setDataVector(SQLDA sqlda)
    {
		dataVector.add(sqlda);
        if (sqlda != null)
            totalRows += 1;
    }

	public void setEndData() {
		Scroll_ResultSet_Status = SQLStmt.END_DATA;
	}

	public void setFromOpen(boolean flag) {
		fromOpen = flag;
	}

	public void setMetaData(SQLDA sqlda) {
		metadata = sqlda;
	}

    /**
     * The index is 0-based. Example: with size 1 and index 3, nulls are added at 1 and 2 and the
     * value is inserted at 3, giving size 4. An index inside the current size replaces that entry.
     */
    public void setObject(int index, int type, Object ob)
    {
        SQLVAR sqlvar = new SQLVAR();
        sqlvar.setsqltype((short)type);
        sqlvar.setData(ob);

		if (sqlargs == null)
			sqlargs = new Vector(10,10);

        if (index >= sqlargs.size()) {
            for (int j=sqlargs.size(); j < index; j++)
                sqlargs.addElement(null);
            sqlargs.insertElementAt(sqlvar, index);
        }
		else
			sqlargs.setElementAt(sqlvar, index);
        if ( index > numargs)
            numargs = index + 1;
    }

    /**
     * Uses the same placement and numargs rules as the setObject above.
     */
    public void setObject(int index, int type, Object ob, boolean flag)
    {
        SQLVAR sqlvar = new SQLVAR();
        sqlvar.setsqltype((short)type);
        sqlvar.setData(ob);
		if (sqlargs == null)
			sqlargs = new Vector(10,10);

        if (index >= sqlargs.size()) {
            for (int j=sqlargs.size(); j<index; j++)
                sqlargs.addElement(null);
            sqlargs.insertElementAt(sqlvar, index);
        } 
		else
			sqlargs.setElementAt( sqlvar, index);
        if (index > numargs)
            numargs = index+1;
    }
	/**
	 * Both this method and setParameterMetaData replace m_pmddata, so the later call wins.
	 */
	public void setParameterData(SQLDA sqlda){
        m_pmddata = sqlda;
        
	}

	public void setParameterMetaData(SQLDA sqlda){
        m_pmddata = sqlda;		
	}
    public void setRawCurrentRow(int value)
    {
        currentRow = value;
    }
	
	public void setResultSetConcurrency(int Concurrency)
	{
		ResultSetConcurrency = Concurrency;
	}
	public void setResultSetType(int Type)
	{
		ResultSetType = Type;
	}
	public void setScrollStatus(int status)
	{
		Scroll_ResultSet_Status=status;
	}

    public void setSQLCSHdr(SQLCSHdr hdr)
    {
        databuffer = hdr;
    }
    public void setStmtIndex(int i)
    {
        stmtIndex = i;
    }
    public void setStmtName(String sName)
    {
        stmtName = sName;
    }
	public void setStmtType(boolean type) 
	{
		stmtTypeFlag=type;
	}
    public void setUpdateFlag(boolean flag) {
        updateFlag = flag;
    }
	/**
	 * Writes into the metadata descriptor, not into any row buffer.
	 */
	public void setString(int column,String s) {
		metadata.setColumnData(column, s);
	}
	public void setTableName(String tablename)
	{
		m_TableName=tablename;
	}
	public void setUpdatableFlag(boolean isupdatable)
	{
		m_IsUpdatable=isupdatable;
	}
	void setUpdateCount(int i) {
		iUpdateCount = i;
	}
    // dml_type: 1 = insert, 2 = update, 3 = delete
    public void setVisible(int dml_type)
    {
        int i=0;
        i=getColumnCount();
        // Writes a staged row into the buffer. An insert is appended after the last row and raises
        // totalRows; an update replaces the row at currentRow; a delete removes that row and
        // shifts later rows down one index. Staged rows go through convertSqlda first, because
        // UpdateCurrentRow stored JDBC types in them.
        switch(dml_type)
        {
			case 1:
				convertSqlda(insertSqlda);
				dataVector.add(insertSqlda);
                totalRows++;
				break;
          	case 2:
				convertSqlda(updateSqlda);
				dataVector.setElementAt(updateSqlda, currentRow);
				break;
          	case 3:
				dataVector.removeElementAt(currentRow);
                totalRows--;
				break;
        }
    }

        

	/**
	 * Stages a change to one 1-based column in a copy of the current row, or in a copy of metadata
	 * during an insert. The first call after a reset makes the copy and records updatedRow; later
	 * calls change the same copy. A column of 0 or greater than the column count returns -1 and
	 * stages nothing.
	 */
	public int UpdateCurrentRow(int columnIndex, int type, Object x) throws SQLException
	{
		int i=0;
		SQLDA tempSqlda=null;
        i=getColumnCount();

		// An unpositioned cursor is moved to the first row so that there is a row to copy.
		if(currentRow==-2 && !bOnInsert)
		{
			beforeFirst();
			getNextRow();
			
		}
        // updatedRow of -2 means no edit is in progress, so any leftover staged rows are dropped
        // before a new copy is made.
        if(updatedRow == -2)     
		{
			updateSqlda=null;
			insertSqlda=null;
		} 
		if (!bOnInsert)
		{
			tempSqlda = updateSqlda;
			if(currentRow == -2)
				currentRow=0;
		}
		else
		{
			tempSqlda = insertSqlda;
		}
		if( tempSqlda == null ){
			i= getColumnCount();
			tempSqlda = new SQLDA(0,(short)i,(short)i);
			if (bOnInsert)
			{
				SQLDA.copySqlda(tempSqlda,metadata, !bOnInsert);
				updatedRow= -1;
			}
			else
			{
				// With no current row to copy, the update cannot be staged, so an SQLException is
				// thrown.
				if(data2==null)
					throw new SQLException("No Current Row Exists","IM001",0); 
				SQLDA.copySqlda(tempSqlda,data2, !bOnInsert);
                updatedRow = currentRow;
			}
		} 

		if(columnIndex > 0 && columnIndex <=i)
		{
			tempSqlda.setColumnType(columnIndex-1,(short)type);
			tempSqlda.setColumnData(columnIndex-1,x);
			if(bOnInsert)
				insertSqlda = tempSqlda;
			else {
				updateSqlda = tempSqlda;
				bOnUpdate=true;
			}
		}
		else 
			return -1;

		return 0;
	}

	/**
	 * Uses the same wait loop as afterLast but does not move the cursor. It returns END_DATA once
	 * every row has arrived, or ERROR_DATA on error.
	 */
	public int WaitForResultSet()
	{
        if (Scroll_ResultSet_Status == SQLStmt.ERROR_DATA)
            return ERROR_DATA;
        if (Scroll_ResultSet_Status == SQLStmt.END_DATA && totalRows==0)
            return END_DATA;

        do
		{
			try
			{
				ResultsQ.getQueue(lTimeout);
			}
			catch(Exception e)
			{
			}
            if (Scroll_ResultSet_Status == SQLStmt.ERROR_DATA) 
            {
                return ERROR_DATA;
            }

		}
        while (Scroll_ResultSet_Status != SQLStmt.END_DATA);
		
        return END_DATA;
	}

    public boolean isCallableStatement()
  	{
	    return bCallFlag;
	}

    public boolean isCallableStatementRS()
    {
      return bCallRSFlag;
  	}

    public Thread getExecutingThread(){
        return executingthread;
    }

    /**
     * Records the thread running this statement, which getExecutingThread returns.
     */
    public void setExecutingThread(Thread t){
        executingthread = t;
    }

    public void setCancelled(boolean flag){
        bCancelled = flag;
    }

    public boolean getCancelled(){
        return bCancelled;
    }

	public void setCallStatement(boolean callFlag)
	{
	    bCallFlag = callFlag;
	}

	public void setCallRSStatement(boolean callFlag)
	{
	    bCallRSFlag = callFlag;
	}
}
