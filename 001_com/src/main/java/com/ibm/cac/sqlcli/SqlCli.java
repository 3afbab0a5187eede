/*
 * Implements a client-side SQL call interface that sends DB2-style statement requests over a
 * socket or MQ transport and reads back SQLCA and SQLCS replies. SQLConnect parses the data source
 * string, opens the transport and binds. The resulting header becomes the template that
 * SQLAllocStmt clones for each statement. A server request sets the header size and command,
 * writes the header, an empty SQLCA and the SQLCS header and data, flushes, then reads the reply
 * header, the first SQLCA, any further SQLCAs, and a SQLCS body whose length is whatever the
 * message has left. The usual order is connect, allocate, prepare, then open and fetch or execute,
 * then close and free, with SQLDisconnect last. When pacing is negotiated, fetch and open read
 * further replies ahead into a per-statement queue that later fetches drain first.
 */
package com.ibm.cac.sqlcli;

import com.ibm.cac.cacapi.CSHdr;
import com.ibm.cac.cacapi.CXCodePage;
import com.ibm.cac.cacapi.CXErr;
import com.ibm.cac.cacapi.CXException;
import com.ibm.cac.cacapi.CXInteger;
import com.ibm.cac.cacapi.SQLCAHdr;
import com.ibm.cac.cacapi.SQLCSHdr;
import com.ibm.cac.cacapi.SQLDA;
import com.ibm.cac.cacapi.VciInterface;
import com.ibm.cac.cacapi.VciMQ;
import com.ibm.cac.cacapi.VciSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Request methods report through int codes (SQL_SUCCESS, SQL_ERROR, SQL_ERROR_WITH_INFO, or 100
 * for end of data) and leave the detail in E, which getCXException and getLastException return.
 */
public class SqlCli
{

	/**
	 * Transport chosen by SQLConnect, a VciSocket or a VciMQ, used through VciInterface and passed
	 * to every send and receive; it is null until SQLConnect picks a protocol.
	 */
	Object vci = null; // VCI reference

	/**
	 * Stream returned by the latest sendCSData or sendCSBind; a request writes its SQLCA and SQLCS
	 * parts to it before flushMsgHdr.
	 */
	DataOutputStream Output1; // DataOutputStream for Current Ordertype

	/**
	 * Stream of the latest reply; readSQLCAHeaders and the SQLCS parsing read from it, so it must
	 * belong to the reply being parsed when they run.
	 */
	DataInputStream Input1 = null; // DataInputStream for Current Ordertype

	// Slot table for the statements of this connection

	protected byte[] stmtArray;

	/**
	 * Neither cursor nor statement limit is checked in this class; allocation is bounded by
	 * STMT_ARRAY_SIZE through manipStmtIndex.
	 */
	final static int MAX_NUMBER_OF_STATEMENTS = 256;

	final static int MAX_NUMBER_OF_CURSORS = 256;

	// Maximum number of Columns returned per DB2 table

	final static int MAX_NUMBER_COLS = 601;

	// Size of the statement slot table

	final static int STMT_ARRAY_SIZE = 1024;

	// ****** Start db2support enums******//

	// **********************************************//

	// * Start Constants *//

	// **********************************************//

	// type enums for sql_cs_hdr

	final static byte TYPE_DB2STMT_DYNEXEC = 0x01;

	/**
	 * Each TYPE_DB2STMT_ value goes both into the SQLCSHdr constructor and into the header's
	 * UCommand, e.g. SQLClose puts TYPE_DB2STMT_CLOSE (2) in both places.
	 */
	final static byte TYPE_DB2STMT_CLOSE = 0x02;

	final static byte TYPE_DB2STMT_DESCRIBE = 0x03;

	final static byte TYPE_DB2STMT_EXECIMMED = 0x04;

	final static byte TYPE_DB2STMT_EXEC = 0x05;

	final static byte TYPE_DB2STMT_FETCH = 0x06;

	final static byte TYPE_DB2STMT_OPEN = 0x07;

	final static byte TYPE_DB2STMT_PREPARE = 0x08;

	final static byte TYPE_DB2STMT_SELINTO = 0x09;

	/**
	 * The XA request types are public because SQLXATransact takes its command byte from the caller
	 * and sends it unchanged as both SQLCS type and UCommand.
	 */
	public final static byte TYPE_DB2STMT_XASTART = 0x0A;

	public final static byte TYPE_DB2STMT_XAPREPARE = 0x0B;

	public final static byte TYPE_DB2STMT_XACOMMIT = 0x0C;

	public final static byte TYPE_DB2STMT_XAFORGET = 0x0D;

	public final static byte TYPE_DB2STMT_XARECOVER = 0x0E;

	public final static byte TYPE_DB2STMT_XAEND = 0x0F;

	public final static byte TYPE_DB2STMT_XAROLLBACK = 0x10;

	// Options enums for sql_cs_hdr

	final static byte TYPE_DB2_DYNEXEC_COMMIT = 0x06;

	/**
	 * Of these sub-types, only COMMIT and ROLLBACK are sent from this class, by SQLTransact
	 * through setSubType.
	 */
	final static byte TYPE_DB2_DYNEXEC_CREATE = 0x07;

	final static byte TYPE_DB2_DYNEXEC_DELETE = 0x08;

	final static byte TYPE_DB2_DYNEXEC_DROP = 0x09;

	final static byte TYPE_DB2_DYNEXEC_INSERT = 0x0C;

	final static byte TYPE_DB2_DYNEXEC_LOCKTBL = 0x0E;

	final static byte TYPE_DB2_DYNEXEC_ROLLBACK = 0x10;

	final static byte TYPE_DB2_DYNEXEC_SETCURRID = 0x11;

	final static byte TYPE_DB2_DYNEXEC_UPDATE = 0x12;

	/**
	 * SQLExecute and SQLOpen send TYPE_USING_SQLDA, through setSubType or setOpenType.
	 */
	final static byte TYPE_USING_HOSTVARS = 0x01;

	final static byte TYPE_USING_SQLDA = 0x02;

	final static byte SELECT_INLINE = 0x01;

	final static byte SELECT_DYNPREP = 0x02;

	public final static byte XA_COMMANDS = 0x64;

	/**
	 * The XA_ codes run from XA_COMMANDS + 1 to + 7, so XA_START is 0x65 and XA_ROLLBACK is 0x6B,
	 * a different range from the TYPE_DB2STMT_XA values 0x0A to 0x10.
	 */
	public final static byte XA_START = XA_COMMANDS + 1;

	public final static byte XA_PREPARE = XA_COMMANDS + 2;

	public final static byte XA_COMMIT = XA_COMMANDS + 3;

	public final static byte XA_FORGET = XA_COMMANDS + 4;

	public final static byte XA_RECOVER = XA_COMMANDS + 5;

	public final static byte XA_END = XA_COMMANDS + 6;

	public final static byte XA_ROLLBACK = XA_COMMANDS + 7;

	// ***********************************************// *

	// End Constants *//

	// ************************************************//

	final static int UNBIND_STATEMENT_CANCEL = 0xFE;

	/**
	 * End of data is not one of these constants: SQLFetch returns the literal 100, the SQLCODE for
	 * no more rows.
	 */
	final static int SQL_SUCCESS = 0;

	final static int SQL_ERROR = -1;

	final static int SQL_ERROR_WITH_INFO = 1;

	final static int SQL_INVALID_HANDLE = -2;

	/**
	 * SQLTransact compares only against SQL_ROLLBACK, so SQL_COMMIT and any other value produce a
	 * COMMIT.
	 */
	final static int SQL_COMMIT = 1;

	final static int SQL_ROLLBACK = 2;

	/**
	 * Part of the DSN before the colon, stored by SQLConnect once the transport is connected.
	 */
	String dataSourceName = null;

	Vector Stmts = null;

	/**
	 * Header from the bind. SQLAllocStmt clones it for each statement, while SQLTransact,
	 * SQLXATransact and SQLDisconnect use it directly. It is null before SQLConnect and after a
	 * successful SQLDisconnect.
	 */
	CSHdr connCSMsg = null;

	/**
	 * Last error or warning. Most request methods clear it at entry and set it before returning
	 * SQL_ERROR or SQL_ERROR_WITH_INFO.
	 */
	CXException E = null;

	/**
	 * SQLCA of the latest SQLTransact reply only; statement requests store theirs in clisqlca
	 * instead.
	 */
	SQLCAHdr connsqlca = null;

	/**
	 * SQLCA of the latest statement or XA reply. getErrCode and getUpdateCount dereference it, so
	 * they need a completed request first.
	 */
	SQLCAHdr clisqlca = null;

	/**
	 * Applied to every header object before it is sent or read. Unlike the fetch buffer size and
	 * pacing, it also affects requests issued after SQLConnect.
	 */
	String szCodePage = null;

	/**
	 * Copied into the bind by SQLConnect, so a change made after connecting does not reach the
	 * open connection.
	 */
	int iFetchBufferSize = 64000;

	int iResponseTimeOut = 0;

	/**
	 * The default -1 leaves pacing off. A positive value is sent in the bind. If the server
	 * accepts streams, one fetch or open then takes its own reply plus up to iPacing - 1 queued
	 * ones.
	 */
	int iPacing = -1;

	String szUserId = "PUBLIC";

	String szUserPassword = null;

	/**
	 * Only stored and returned here; no request in this class reads it.
	 */
	boolean autocommit = true; // enabling autocommit by default

	/**
	 * Set by SQLConnect when the bind reply has pacing of 0 or more and the BIND_OPTION_STREAMS
	 * bit; read-ahead needs this flag and a positive iPacing.
	 */
	boolean bPacingSet = false;

	/**
	 * Both versions are copied from the bind reply at the end of a successful SQLConnect and stay
	 * 0 until then.
	 */
	public int iProductVersion = 0;

	public int iCatalogVersion = 0;

	// Default transaction isolation level

	protected int iIsolationLevel = java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;

	/**
	 * Extra SQLCAs beyond the first from the latest SQLTransact or SQLXATransact reply; each call
	 * discards the previous ones.
	 */
	private Vector vSQLCAHdr = null;

	// the paced replies still to be fetched, per statement
	private java.util.Hashtable vBuffers = new java.util.Hashtable();

	/**
	 * Status from the latest getNextDataBuffer call, which SQLFetch returns as its own result. It
	 * is shared by all statements of the connection and is guarded by the synchronized methods.
	 */
	private Integer iPacingResult = null;

	/**
	 * Creates an unconnected client; SQLConnect must succeed before SQLAllocStmt, which clones the
	 * bind header.
	 */
	public SqlCli()
	{

		vci = null;

		Input1 = null;

		stmtArray = new byte[STMT_ARRAY_SIZE];

		// All 1024 slots start free (0); manipStmtIndex marks a slot 1 while a statement holds it.
		for (int i = 0; i < STMT_ARRAY_SIZE; i++)
		{
			stmtArray[i] = 0;
		}
	}

	public synchronized boolean getAutoCommit()
	{
		return autocommit;
	}

	/**
	 * Appends to whatever the buffer already holds rather than replacing it, and returns 0 in
	 * every case.
	 */
	public int getCursorName(SQLStmt stmt, StringBuffer cursorName1)
	{
		cursorName1.append(stmt.getCursorName());
		return 0;
	}

	public CXException getCXException()
	{
		return E;
	}

	/**
	 * Reads clisqlca, so it reflects the latest statement or XA reply, not SQLTransact, whose
	 * SQLCA goes to connsqlca.
	 */
	public int getErrCode()
	{
		return clisqlca.getSQLCODE();
	}

	public SQLCAHdr getConnSQLCAHdr()
	{
		return connsqlca;
	}

	public SQLCAHdr getSQLCAHdr()
	{
		return clisqlca;
	}

	/**
	 * Taken from the last SQLCA this connection read, whichever statement sent it; the overload
	 * below asks the statement, which SQLExecute(stmt, true) fills.
	 */
	public int getUpdateCount()
	{
		return clisqlca.getUpdateCount();
	}

	/**
	 * Returns what the statement stored, e.g. the count SQLExecute(stmt, true) saved from its
	 * reply's SQLCA.
	 */
	public int getUpdateCount(SQLStmt Stmt)
	{
		return Stmt.getUpdateCount();
	}

	/**
	 * Allocates or frees a statement slot. With reset true it frees slot index and returns 0. With
	 * reset false it ignores index, takes the first free slot and returns its number, or -1 when
	 * none is left. It is synchronized so two threads cannot take the same slot.
	 */
	public synchronized int manipStmtIndex(int index, boolean reset)
	{

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc
					.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
							new StringBuffer("Entered : manipStmtIndex(")
									.append(index).append(",").append(reset)
									.append(")").toString());

		}

		// The index is not range-checked; anything outside 0..1023 throws
		// ArrayIndexOutOfBoundsException.
		if (reset)
		{

			stmtArray[index] = 0;

			return 0;
		}

		// First fit: with slots 0 and 1 taken and slot 2 free, this marks slot 2 and returns 2, so
		// a freed low slot is reused before higher ones.
		for (int i = 0; i < STMT_ARRAY_SIZE; i++)
		{
			if (stmtArray[i] == 0)
			{
				stmtArray[i] = 1;
				return i;
			}
		}
		// Every one of the 1024 slots is taken; SQLAllocStmt turns this into a NO_MORE_CURSORS
		// error.
		return -1;
	}

	void newMethod()
	{}

	/**
	 * Reads the remaining SQLCAs of the current reply from Input1 into vSQLCAHdr. It must run
	 * after the reply's first SQLCA has been read, as SQLTransact and SQLXATransact do.
	 */
	private void readSQLCAHeaders(int iNumSQLCA) throws CXException
	{
		SQLCAHdr pHdr = null;
		if (vSQLCAHdr == null)
		{
			vSQLCAHdr = new Vector();
		}
		else if (vSQLCAHdr.size() > 0)
		{
			for (int i = 0; i < vSQLCAHdr.size(); i++)
			{

				pHdr = (SQLCAHdr) vSQLCAHdr.get(i);

				pHdr = null;
			}
			// The vector then holds only the SQLCAs of the reply being read.
			vSQLCAHdr.removeAllElements();

		}
		// Starts from the second SQLCA because the caller has already read the first. An iNumSQLCA
		// of 3 reads 2 here, and 1 or less reads none.
		for (int i = 0; i < (iNumSQLCA - 1); i++)
		{
			pHdr = new SQLCAHdr();
			pHdr.setCodePage(szCodePage);
			pHdr.recvSQLCAHdr(Input1);
			vSQLCAHdr.add(pHdr);
		}
	}

	public synchronized void setAutoCommit(boolean autoCommit)
	{
		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
			SQLCLITrc
					.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
							new StringBuffer("Entered : setAutoCommit(")
									.append(autoCommit).append(")").toString());
		}
		autocommit = autoCommit;
	}

	public void setCodePage(String cpName)
	{
		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : setCodePage(").append(cpName)
							.append(")").toString());
		}
		szCodePage = cpName;
		// A code page named exactly USS also sets the static CXCodePage.ussflag. That flag is
		// shared by every user of CXCodePage, and setting another code page here does not clear
		// it.
		if (cpName != null && cpName.equals("USS"))
		{
			CXCodePage.ussflag = true;
		}
	}

	public void setCXError(CXException e)
	{
		E = e;
	}

	public void setFetchBufferSize(int size)
	{
		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : setFetchBufferSize(").append(
							size).append(")").toString());
		}
		iFetchBufferSize = size;
	}

	/**
	 * Needs a connected tcp transport, since vci is cast to VciSocket. A SocketException is
	 * printed, and the field keeps the new value even though the socket did not take it.
	 */
	public void setResponseTimeOut(int timeout)
	{
		try
		{
			// Negative values and exactly 600000 leave both the field and the socket unchanged. A
			// value of 0 passes through to setSoTimeout, which treats it as no timeout.
			if (timeout > -1 && 600000 != timeout)
			{
				iResponseTimeOut = timeout;
				((VciSocket) vci).getSocket().setSoTimeout(timeout);
			}
		} catch (SocketException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reaches the server only if called before SQLConnect. A later call still changes the number
	 * of replies initSQLCSHdrBuffers reads, and whether read-ahead happens at all.
	 */
	public void setPacing(int pacing)
	{
		iPacing = pacing;
	}

	/**
	 * Returns a statement bound to a free slot with its own copy of the bind header, or null with
	 * E set to NO_MORE_CURSORS when all slots are taken.
	 */
	public SQLStmt SQLAllocStmt()
	{

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					"Entered : SQLAllocStmt");

		}

		SQLStmt sqlStmt = new SQLStmt();

		// The index argument is ignored when reset is false.
		int i = manipStmtIndex(0, false);

		if (i == -1)
		{

			CXException e = new CXException(CXErr.ALLOCSTMT, CXErr.NO_MORE_CURSORS);

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{
				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						"Error : SQLAllocStmt NO MORE CURSORS");

			}

			setCXError(e);

			return null;

		}

		// Names come from the slot, so slot 7 gives statement S7 and cursor C7; the names stay
		// unique on the connection while the slot is held.
		sqlStmt.setStmtName(new StringBuffer("S").append(i).toString());

		sqlStmt.setCursorName(new StringBuffer("C").append(i).toString());

		sqlStmt.setStmtIndex(i);

		// The statement gets its own CSHdr object, cloned from the bind header. connCSMsg must
		// have been set by a successful SQLConnect, otherwise this line throws
		// NullPointerException.
		CSHdr newHdr = (CSHdr) this.connCSMsg.clone();

		sqlStmt.setCSHdr(newHdr);

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLAllocStmt, Statement Name : ")
							.append(sqlStmt.getStmtName()).append(
									" Cursor Name : ").append(
									sqlStmt.getCursorName()).toString());
		}
		return sqlStmt;
	}

	/**
	 * Closes the statement's cursor on the server, unless the cursor may stay open as checked
	 * below. Returns SQL_ERROR on a nonzero SQLCODE or transport error, and SQL_ERROR_WITH_INFO on
	 * a W warning.
	 */
	public synchronized int SQLClose(SQLStmt stmt)
	{

		String szwarn = null;

		int iBindOptions = 0;

		SQLCSHdr databuffer = null;

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLClose , Statement Name : ")
							.append(stmt.getStmtName()).append(
									" Cursor Name ").append(
									stmt.getCursorName()).toString());

		}

		try
		{

			// This local shadows the field, so the close goes over the statement's own header and
			// not the bind header.
			CSHdr connCSMsg = stmt.getCSHdr();

			databuffer = stmt.getDataBuffer();

			iBindOptions = connCSMsg.getBindOptions();

			// A held cursor without autoclose that already reached the end
			// of its data is left open

			if ((databuffer != null) && databuffer.getEOR()

					&& ((iBindOptions & 0x10000000) != 0x10000000)

					&& ((iBindOptions & 1) == 1))

			{

				// Example: with the buffer already at EOR, iBindOptions 0x00000001 returns here
				// without sending anything, while 0x10000001, or a buffer without EOR, sends the
				// close.
				return SQL_SUCCESS;

			}

			// A close names only the cursor; no statement name, SQL text or arguments are sent.
			SQLCSHdr sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_CLOSE, (byte) 0x00,
					stmt.getCursorName(), null, null, szCodePage);

			sqlcsHdr.setCodePage(szCodePage);

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setCursorName(stmt.getCursorName());

			connCSMsg.setUCommand(TYPE_DB2STMT_CLOSE);

			// Sends the header sized for the SQLCS part. The SQLCA, SQLCS header and SQLCS data
			// must follow on Output1 in that order before flushMsgHdr, and the reply is then read
			// back in the same order.
			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			// Any SQLCAs after the first are stored on the statement rather than in vSQLCAHdr.
			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			// Bound arguments are dropped once the reply is read, even when the SQLCODE below
			// reports a failure.
			stmt.clearArgs();

			// A nonzero SQLCODE wins over warnings, so a reply with both returns SQL_ERROR and the
			// warning is not examined.
			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.CLOSESTMT, sqlca.getSQLCODE());

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc
							.printTraceInformation(
									this,
									SQLCLITrc.SQLCLI_OBJECT,
									x,
									new StringBuffer(
											"SQLClose , Statement Name : ")
											.append(stmt.getStmtName()).append(
													" Cursor Name ").append(
													stmt.getCursorName())
											.toString());

				}

				return SQL_ERROR;

			}

			szwarn = sqlca.getSQLWarn();

			// Only a leading W counts as a warning. The length test runs first, so an empty
			// SQLWARN string never reaches charAt.
			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

			{

				CXException x = new CXException(CXErr.CLOSESTMT, sqlca.getSQLCODE());

				setCXError(x);

				return SQL_ERROR_WITH_INFO;

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc
						.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
								new StringBuffer(
										"SQLClose , Statement Name : ").append(
										stmt.getStmtName()).append(
										" Cursor Name ").append(
										stmt.getCursorName()).toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					"Exited : SQLClose ");

		}

		return SQL_SUCCESS;

	}

	/**
	 * Connects and binds. Returns SQL_ERROR with E set for an unknown protocol letter, a transport
	 * IOException or a failed bind, and SQL_SUCCESS once the bind reply is read.
	 */
	public synchronized int SQLConnect(String Dsn, int cbDsn, String UID,
			int cbUID, String password, int cbPassword, boolean enableTLS)
	{
		String protocol = null;
		String datasource = null;
		String hostName = null;
		String portName = null;
		System.out.println("Enable TLS in SQLConnect is: " + enableTLS);

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLConnect , DataSourceName ")
							.append(Dsn).append(" User ID : ").append(UID)

							.append(" Password ").append("********").toString());

		}

		// The DSN is "datasource:protocol". For "DS:tcp/host/5001" the data source is "DS" and the
		// protocol part is "tcp/host/5001". A DSN without a colon makes substring throw
		// StringIndexOutOfBoundsException.
		datasource = Dsn.substring(0, Dsn.indexOf(':'));

		protocol = Dsn.substring(Dsn.indexOf(':') + 1, Dsn.length());

		// Only the first letter of the protocol part selects the transport. An empty protocol
		// part, as in "DS:", makes charAt throw StringIndexOutOfBoundsException.
		switch (protocol.charAt(0))
		{

		case 'a':
			break;

		// For MQ the whole protocol part is passed to connect as both the host and the port
		// argument.
		case 'm':
			vci = new VciMQ();
			hostName = protocol;
			portName = protocol;
			break;

		case 't': // tcp protocol

			vci = new VciSocket();
			// Host is what lies between the first and the last slash, port is what follows the
			// last one. "tcp/host/5001" gives host "host" and port "5001"; with a single slash
			// both indexes match and the host is empty.
			int hostnameidx = protocol.indexOf('/');
			int hostnameidx1 = protocol.lastIndexOf('/');
			hostName = protocol.substring(hostnameidx + 1, hostnameidx1);
			portName = protocol.substring(hostnameidx1 + 1, protocol.length());
			break;

		// Any other letter is rejected before a transport is created, leaving vci unchanged.
		default:

			CXException x = new CXException(CXErr.INVALID_URL);

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc
						.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
								new StringBuffer(
										"Error : SQLConnect , DataSourceName ")
										.append(Dsn).append(" User ID : ")
										.append(UID)

										.append(" Password ").append(
												"********").append(" INVALID_URL")
										.toString());

			}

			setCXError(x);

			return SQL_ERROR;

		}

		try
		{

			((VciInterface) vci).connect(hostName, portName, enableTLS);

		} catch (IOException e)
		{

			// Connect failures become CONNECT_ERROR with no bind attempted; the new transport
			// object stays in vci.
			CXException x = new CXException(CXErr.CONNECT_ERROR);

			setCXError(x);

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc
						.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
								new StringBuffer(
										"Error : SQLConnect , DataSourceName ")
										.append(Dsn).append(" User ID : ")
										.append(UID).append(" Password ")
										.append("********").toString());

			}

			return SQL_ERROR;

		}

		try
		{

			// Code page, fetch buffer size and pacing must be set on the bind header before
			// sendCSBind, which is why the fetch buffer size and pacing setters only affect a
			// later SQLConnect.
			CSHdr Msg = new CSHdr("        ", (datasource.substring(0,
					datasource.length())), UID, password);

			Msg.setCodePage(szCodePage);

			Msg.setFetchBufferSize(iFetchBufferSize);

			Msg.setPacing(iPacing);

			dataSourceName = datasource.substring(0, datasource.length());

			Output1 = Msg.sendCSBind(vci);

			Msg.flushMsgHdr(vci);

			// Reads the bind reply into Msg, which then holds the negotiated values read below.
			Input1 = Msg.recvCSHdr(vci, true);

			// connCSMsg changes only after a bind reply has been read; a failed bind leaves the
			// previous value.
			connCSMsg = Msg;

			// Example: request pacing 5; if the reply still shows pacing 5 and the streams bit,
			// read-ahead is enabled. If the bit is missing, bPacingSet keeps its previous value
			// and each fetch handles a single reply.
			if ((Msg.getPacing() > -1)
					&& ((CSHdr.BIND_OPTION_STREAMS & Msg.getBindOptions()) != 0))

			{

				bPacingSet = true;

			}

			iProductVersion = Msg.getiProductVersion();

			iCatalogVersion = Msg.getiCatalogVersion();

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc
						.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
								new StringBuffer(
										"Error : SQLConnect , DataSourceName ")
										.append(Dsn).append(" User ID : ")
										.append(UID).append(" Password ")
										.append("********").toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
			SQLCLITrc
					.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
							new StringBuffer(
									"Exited : SQLConnect , DataSourceName ")
									.append(Dsn).append(" User ID : ").append(
											UID).append(" Password ").append(
											"********").toString());
		}

		return SQL_SUCCESS;
	}

	/**
	 * Asks the server to describe a prepared statement by statement name, and stores the returned
	 * result metadata, table name and updatable flag on the statement.
	 */
	public synchronized int SQLDescribe(SQLStmt stmt)
	{

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLDescribe , Stmt : ").append(
							stmt.toString()).toString());

		}

		setCXError(null);

		try
		{

			// get the CSHDR for that statement(describe always

			// after a prepare no use for connection CSHDR)

			CSHdr connCSMsg = stmt.getCSHdr();

			SQLCSHdr sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_DESCRIBE, (byte) 0x00,
					null, stmt.getStmtName(), null, szCodePage);

			sqlcsHdr.setCodePage(szCodePage);

			// Requests room for up to MAX_NUMBER_COLS (601) result columns in the describe reply.
			sqlcsHdr.setDescribe(MAX_NUMBER_COLS);

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setCursorName(stmt.getCursorName());

			// Send SQLCS data

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// Send Empty SQL data

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			// clisqlca is replaced before the SQLCODE check, so getErrCode reports this reply even
			// when the method fails.
			clisqlca = sqlca;

			// If InStream is null, no data is returned back

			int sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			// The SQLCS body length is what the message has left: e.g. a 500-byte message with a
			// 40-byte header, a 60-byte message header and two 136-byte SQLCAs leaves 500 - 40 -
			// 60 - 272 = 128 bytes. A result of 0 means no body was sent.
			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.setDataLength(sqlcslen);

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.recvSQLCSData(Input1);

				// The metadata from the describe replaces whatever SQLPrepare stored on the
				// statement.
				stmt.setMetaData(sqlcsHdr.getSqlMetaData());

				stmt.setTableName(connCSMsg.getTableName());

				stmt.setUpdatableFlag(connCSMsg.isUpdatable());

			}

			// The SQLCODE is checked after the body is parsed, so the metadata may already be
			// stored on the statement when this returns SQL_ERROR.
			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.OPENSTMT, sqlca.getSQLCODE());

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc
							.printTraceInformation(this,
									SQLCLITrc.SQLCLI_OBJECT, x,
									new StringBuffer(
											"Error : SQLDescribe , Stmt : ")
											.append(stmt.toString()).toString());

				}

				return SQL_ERROR;

			}

			String szwarn = sqlca.getSQLWarn();

			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))
			{

				CXException x = new CXException(szwarn);

				setCXError(x);

				return SQL_ERROR_WITH_INFO;

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc
						.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
								new StringBuffer(
										"Error : SQLDescribe , Stmt : ")
										.append(stmt.toString()).toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLDescribe , Stmt : ").append(
							stmt.toString()).toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Sends an unbind, waits, then closes the transport. An error from the send keeps its own
	 * CXException; any other exception becomes DISCONNECT_ERROR.
	 */
	public synchronized int SQLDisconnect()
	{

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					"Entered : SQLDisconnect");
		}
		try
		{

			// need to send an unbind

			connCSMsg.setUnBind();

			// The unbind goes as a bind-type message with no SQLCA or SQLCS parts, over the
			// connection header rather than a statement's.
			Output1 = connCSMsg.sendCSBind(vci);

			connCSMsg.flushMsgHdr(vci);

			// Waits 100 ms between the flush and the disconnect. An InterruptedException here
			// lands in the generic catch, so the method returns SQL_ERROR and leaves the transport
			// connected.
			Thread.sleep(100);

			// After Unbind , disconnect

			((VciInterface) vci).disConnect();

			// With the bind header gone, SQLAllocStmt and SQLTransact need a new SQLConnect first.
			connCSMsg = null;

		} catch (CXException e)
		{

			setCXError(e);

			return SQL_ERROR;

		} catch (Exception e)
		{

			CXException x = new CXException(CXErr.DISCONNECT, CXErr.DISCONNECT_ERROR);

			setCXError(x);

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{
				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						"Error : SQLDisconnect");

			}

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					"Exited : SQLDisconnect");
		}
		return SQL_SUCCESS;

	}

	// no bind variables used for this statement

	public synchronized int SQLExecDirect(SQLStmt stmt, String sql, int len)
	{

		int sqlcslen = 0;

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLExecDirect SQL: ").append(
							sql).append(" Statement : ").append(stmt.toString())
							.toString());

		}

		// Runs SQL text directly with an EXECIMMED request: no statement name, cursor name or
		// parameters are sent, and any result body is parsed but not kept on the statement.
		setCXError(null);

		try
		{

			CSHdr connCSMsg = stmt.getCSHdr();

			SQLCSHdr sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_EXECIMMED,
					(byte) 0x00, null, null, sql, szCodePage);

			sqlcsHdr.setCodePage(szCodePage);

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setUCommand(TYPE_DB2STMT_EXECIMMED);

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			clisqlca = sqlca;

			// If InStream is null, no data is returned back

			sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			// The data length is set even when it is 0, and the SQLCS body is read only when it is
			// not.
			sqlcsHdr.setDataLength(sqlcslen);

			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.recvSQLCSData(Input1);

			}

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.EXECSTMT, sqlca.getSQLCODE());

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc.printTraceInformation(this,
							SQLCLITrc.SQLCLI_OBJECT, x, "Error : SQLExecDirect");

				}

				return SQL_ERROR;

			}

			String szwarn = sqlca.getSQLWarn();

			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

			{

				CXException x = new CXException(szwarn);

				setCXError(x);

				return SQL_ERROR_WITH_INFO;

			}

		} catch (CXException e)
		{

			setCXError(e);

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						"SQLExecDirect");

			}

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLExecDirect SQL: ").append(sql)
							.append(" Statement : ").append(stmt.toString())
							.toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Executes a prepared statement as a call, packing its arguments with prepareArgsStorProc and
	 * keeping the returned SQLCS and its data as the statement's call data.
	 */
	public synchronized int SQLExecute(SQLStmt stmt)
	{

		int sqlcslen = 0;

		int irc = SQL_SUCCESS;

		setCXError(null);

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLExecute stmt :").append(
							stmt.toString()).toString());

		}

		try
		{

			// get the CSHDR for that statement(excute always

			// after a prepare)

			CSHdr connCSMsg = stmt.getCSHdr();

			SQLCSHdr sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_EXEC, (byte) 0x00,
					null, stmt.getStmtName(), null, szCodePage);

			sqlcsHdr.setCodePage(szCodePage);

			connCSMsg.setUCommand(TYPE_DB2STMT_EXEC);

			sqlcsHdr.setSubType(TYPE_USING_SQLDA);

			// Prepare empty SQLDA

			SQLDA tmpsqlda = new SQLDA(0, (short) 0, (short) 0);

			tmpsqlda.setCodePage(szCodePage);

			// Arguments are packed with prepareArgsStorProc, unlike the prepareArgs used by the
			// other execute overloads and SQLOpen. A packing failure returns SQL_ERROR before
			// anything is sent.
			try
			{

				// Prepare SQLDA with data

				sqlcsHdr.setPMetaData(stmt.getParameterMetaData());

				// This will prepare the Parameters

				sqlcsHdr.prepareArgsStorProc(stmt.getArgs());

			} catch (CXException e)
			{

				setCXError(e);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc.printTraceInformation(this,
							SQLCLITrc.SQLCLI_OBJECT, e,
							new StringBuffer(
									"Error : SQLExecute stmt :").append(
									stmt.toString()).toString());

				}

				return SQL_ERROR;

			}

			// Prepare the message with the size from the CSHDR

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setCursorName(stmt.getCursorName());

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Set the number of Records

			int numrecs = connCSMsg.getNumberOfRecords();

			// The record count comes from the reply header and is copied into sqlcsHdr before the
			// SQLCS body is parsed.
			sqlcsHdr.setNumberOfRecords(numrecs);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			clisqlca = sqlca;

			// If InStream is null, no data is returned back

			sqlcslen = connCSMsg.getMsgSize()

			- connCSMsg.getHdrLength() - connCSMsg.getMsgHdrLength()

			- (sqlca.getHdrLength()) * iNumSQLCA;

			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.setDataLength(sqlcslen);

				sqlcsHdr.recvSQLCSData(Input1);

				// The returned SQLCS header and its data are kept on the statement so the caller
				// can read output values from the call data.
				stmt.setSQLCSHdr(sqlcsHdr);

				stmt.setCallData(sqlcsHdr.getData());

			}

			// An update count of -1 sets SQL_ERROR_WITH_INFO but does not set E. With SQLCODE 0
			// and no warning, the method returns SQL_ERROR_WITH_INFO while getCXException still
			// returns null.
			if (sqlca.getUpdateCount() == -1)

			{

				irc = SqlCli.SQL_ERROR_WITH_INFO;

			}

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.EXECSTMT, sqlca.getSQLCODE());

				setCXError(x);

				return SQL_ERROR;

			}

			String szwarn = sqlca.getSQLWarn();

			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

			{

				CXException x = new CXException(szwarn);

				setCXError(x);

				return SQL_ERROR_WITH_INFO;

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						new StringBuffer("Error : SQLExecute stmt :").append(
								stmt.toString()).toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLExecute stmt :").append(
							stmt.toString()).toString());

		}

		return irc;

	}

	/**
	 * Executes a prepared statement. With bupdate true it sends the bound arguments and stores the
	 * update count; with bupdate false it sends an empty result SQLDA and keeps the returned data
	 * as the statement's current row data.
	 */
	public synchronized int SQLExecute(SQLStmt stmt, boolean bupdate)
	{

		int sqlcslen = 0;

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLExecute stmt :").append(
							stmt.toString()).append("bupdate ")
							.append(bupdate).toString());

		}

		setCXError(null);

		try
		{

			// get the CSHDR for that statement(excute always

			// after a prepare)

			CSHdr connCSMsg = stmt.getCSHdr();

			SQLCSHdr sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_EXEC, (byte) 0x00,
					null, stmt.getStmtName(), null, szCodePage);

			sqlcsHdr.setCodePage(szCodePage);

			connCSMsg.setUCommand(TYPE_DB2STMT_EXEC);

			sqlcsHdr.setSubType(TYPE_USING_SQLDA);

			// Prepare empty SQLDA

			SQLDA tmpsqlda = new SQLDA(0, (short) 0, (short) 0);

			tmpsqlda.setCodePage(szCodePage);

			// Only updates send arguments; the other branch describes an empty result instead.
			if (bupdate)

			{

				try
				{

					// Prepare SQLDA with data

					sqlcsHdr.setPMetaData(stmt.getParameterMetaData());

					// This will prepare the Parameters

					sqlcsHdr.prepareArgs(stmt.getArgs());

				} catch (CXException e)
				{

					if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
					{

						SQLCLITrc.printTraceInformation(this,
								SQLCLITrc.SQLCLI_OBJECT, e,
								new StringBuffer(
										"Error : SQLExecute Prepare Arguments stmt :")
										.append(stmt.toString()).append(
												"bupdate ").append(bupdate)
										.toString());

					}

					setCXError(e);

					return SQL_ERROR;

				}

			}

			else
			{

				// The temporary SQLDA has no columns, so the request carries an empty result
				// description.
				sqlcsHdr.prepareRes(tmpsqlda);

			}

			// Prepare the message with the size from the CSHDR

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setCursorName(stmt.getCursorName());

			if (bupdate)

			{

				// Record number 1 is set on the statement's header only for updates, before the
				// request is sent.
				connCSMsg.setRecordNumber(1);

			}

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			if (bupdate)

			{

				// The update count is stored before the SQLCODE check, so the statement holds it
				// even when this call returns SQL_ERROR.
				stmt.setUpdateCount(sqlca.getUpdateCount());

			}

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			clisqlca = sqlca;

			// If InStream is null, no data is returned back

			sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.setDataLength(sqlcslen);

				sqlcsHdr.recvSQLCSData(Input1);

				stmt.setSQLCSHdr(sqlcsHdr);

			}

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.EXECSTMT, sqlca.getSQLCODE());

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc
							.printTraceInformation(
									this,
									SQLCLITrc.SQLCLI_OBJECT,
									x,
									new StringBuffer(
											"Error : SQLExecute stmt :")
											.append(stmt.toString()).append(
													"bupdate ").append(bupdate)
											.toString());

				}

				return SQL_ERROR;

			}

			// Row data is handed to the statement only after the SQLCODE check passes, and only
			// for non-update executions.
			if (!bupdate)

			{

				stmt.setData1(sqlcsHdr.getData());

			}

			String szwarn = sqlca.getSQLWarn();

			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

			{

				CXException x = new CXException(szwarn);

				setCXError(x);

				return SQL_ERROR_WITH_INFO;

			}

		} catch (CXException e)
		{

			setCXError(e);

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc
						.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
								new StringBuffer("Error : SQLExecute stmt :")
										.append(stmt.toString()).append(
												"bupdate ").append(bupdate)
										.toString());

			}

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLExecute stmt :").append(
							stmt.toString()).append("bupdate ").append(bupdate)
							.toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Same exchange as the two-argument form, plus a flag for calls. A query that is neither an
	 * update nor a call and returns data gets a SQLFetchScroll thread started on the statement.
	 */
	public synchronized int SQLExecute(SQLStmt stmt, boolean bupdate,
			boolean callflag)
	{

		int sqlcslen = 0;

		setCXError(null);

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLExecute stmt :").append(
							stmt.toString()).append("bupdate ").append(bupdate)
							.append("callflag ").append(callflag).toString());

		}

		try
		{

			// get the CSHDR for that statement(excute always

			// after a prepare)

			CSHdr connCSMsg = stmt.getCSHdr();

			SQLCSHdr sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_EXEC, (byte) 0x00,
					null, stmt.getStmtName(), null, szCodePage);

			sqlcsHdr.setCodePage(szCodePage);

			connCSMsg.setUCommand(TYPE_DB2STMT_EXEC);

			sqlcsHdr.setSubType(TYPE_USING_SQLDA);

			// Prepare empty SQLDA

			SQLDA tmpsqlda = new SQLDA(0, (short) 0, (short) 0);

			tmpsqlda.setCodePage(szCodePage);

			if (bupdate)

			{

				try
				{

					// Prepare SQLDA with data

					sqlcsHdr.setPMetaData(stmt.getParameterMetaData());

					// This will prepare the Parameters

					sqlcsHdr.prepareArgs(stmt.getArgs());

				} catch (CXException e)
				{

					setCXError(e);

					if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
					{

						SQLCLITrc
								.printTraceInformation(
										this,
										SQLCLITrc.SQLCLI_OBJECT,
										e,
										new StringBuffer(
												"Error : SQLExecute stmt :")
												.append(stmt.toString())
												.append("bupdate ").append(
														bupdate).append(
														"callflag ").append(
														callflag).toString());

					}

					return SQL_ERROR;

				}

			}

			else
			{

				sqlcsHdr.prepareRes(tmpsqlda);

			}

			// Prepare the message with the size from the CSHDR

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setCursorName(stmt.getCursorName());

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			clisqlca = sqlca;

			// If InStream is null, no data is returned back

			sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.setDataLength(sqlcslen);

				sqlcsHdr.recvSQLCSData(Input1);

				stmt.setSQLCSHdr(sqlcsHdr);

				// The thread is created and started before the SQLCODE is checked, so it runs even
				// when this call then returns SQL_ERROR.
				if (!(bupdate) && !(callflag))

				{

					stmt.fs = new SQLFetchScroll(stmt, this);

					stmt.fs.start();

				}

			}

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.EXECSTMT, sqlca.getSQLCODE());

				setCXError(x);

				return SQL_ERROR;

			}

			// Call data is stored unless this was a plain update: bupdate false, or callflag true,
			// stores it, while bupdate true with callflag false skips it.
			if (!(bupdate) || (callflag))

			{

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc.printTraceInformation(this,
							SQLCLITrc.SQLCLI_OBJECT, null,
							"SQLExecute stmt : Getting the sqlda");

				}

				stmt.setCallData(sqlcsHdr.getData());

			}

			String szwarn = sqlca.getSQLWarn();

			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

			{

				CXException x = new CXException(szwarn);

				setCXError(x);

				return SQL_ERROR_WITH_INFO;

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc
						.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
								new StringBuffer("Error : SQLExecute stmt :")
										.append(stmt.toString()).append(
												"bupdate ").append(bupdate)
										.append("callflag ").append(callflag)
										.toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLExecute stmt :").append(
							stmt.toString()).append("bupdate ").append(bupdate)
							.append("callflag ").append(callflag).toString());

		}

		return SQL_SUCCESS;

	}

	// no bind variables used for this statement

	public synchronized int SQLFetch(SQLStmt stmt)
	{

		// Produces the next row set for the statement, trying in order: cancellation, end of data
		// already seen, rows left over from SQLOpen, rows still in the current buffer, queued
		// paced replies, and only then a FETCH request to the server. Returns 100 at end of data.
		SQLCSHdr databuffer = null;

		int sqlcslen = 0;

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLFetch stmt :").append(
							stmt.toString()).toString());

		}

		// Thread.interrupted is static; called through thr, it tests and clears the current
		// thread's flag.
		Thread thr = Thread.currentThread();

		// SQLCancel interrupts the statement's executing thread, so the next SQLFetch on that
		// thread stops here with CANCEL_ERROR and marks the statement cancelled. Because the flag
		// is cleared, a later call proceeds normally.
		if (thr.interrupted())

		{

			CXException x = new CXException(CXErr.CANCEL_ERROR);

			setCXError(x);

			stmt.setCancelled(true);

			return SQL_ERROR;

		}

		CSHdr connCSMsg = stmt.getCSHdr();

		// Clear the Error

		setCXError(null);

		try
		{

			// Check whether the end of records was already reached

			databuffer = stmt.getDataBuffer();

			if ((databuffer != null)

			&& (databuffer.getNumberOfRecords() == 0)

			&& (databuffer.getEOR())

			&& !(stmt.getFromOpen()))

			{

				if (stmt.getFromOpen())

				{

					stmt.setFromOpen(false);

				}

				if (clisqlca != null)

				{

					clisqlca.setEOR();

				}

				// End of data: the last buffer had EOR with no records left and no rows from
				// SQLOpen were waiting. clisqlca, if any, is marked EOR and 100 is returned
				// without contacting the server.
				return 100;

			}

			if ((databuffer != null) && (stmt.getFromOpen()))

			{

				// The rows SQLOpen received are consumed by this first fetch; clearing the flag
				// makes the next fetch continue past them.
				stmt.setFromOpen(false);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc.printTraceInformation(this,
							SQLCLITrc.SQLCLI_OBJECT, null,
							new StringBuffer(
									"Exited : SQLFetch stmt :")
									.append(stmt.toString()).toString());

				}

				return SQL_SUCCESS;

			}

			// -1 is a read time out, -2 a buffer that already hit end of data

			if ((databuffer != null)

			&& (databuffer.getNumberOfRecords() != 0)

			&& ((databuffer.recvSQLCSHdr() != -1)

			|| (databuffer.getNumberOfRecords() == -2)))

			{

				// The current buffer still has rows, so the statement gets them without a server
				// request; the existing comment explains the -1 and -2 results.
				stmt.setData1(databuffer.getData());

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT,
							null, new StringBuffer("Exited : SQLFetch stmt :")
									.append(stmt.toString()).toString());

				}

				return SQL_SUCCESS;

			}

			// Paced replies read ahead by initSQLCSHdrBuffers are drained first, one per fetch,
			// before a new FETCH is sent.
			Vector vBuffer = (Vector) vBuffers.get(stmt);

			if ((vBuffer != null) && (vBuffer.size() > 0))

			{

				databuffer = getNextDataBuffer(stmt);

				// getNextDataBuffer returns null on error, end of data or warning and records
				// which in iPacingResult. A 0 with a buffer is success, and every other case
				// returns the recorded code, e.g. 100 at end of table.
				if ((iPacingResult.intValue() == 0) && (databuffer != null))

				{

					return SQL_SUCCESS;

				}

				return iPacingResult.intValue();

			}

			//

			// get the CSHDR for that key(fetch always

			// after a prepare)

			//

			SQLCSHdr sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_FETCH, (byte) 0x00,
					stmt.getCursorName(), null, null, szCodePage);

			sqlcsHdr.setCodePage(szCodePage);

			// fetch the Meta Data of the Table

			SQLDA data;

			SQLDA tmpsqlda = null;

			// A callable statement without a result set gets an empty result description;
			// everything else sends the statement's stored result metadata.
			if (stmt.isCallableStatement() && (!stmt.isCallableStatementRS()))

			{

				tmpsqlda = new SQLDA(0, (short) 0, (short) 0);

			}

			else

			{

				tmpsqlda = stmt.getMetaData();

			}

			// The SQLDA is prepared before prepareRes so the request describes the expected result
			// layout.
			tmpsqlda.preparesqlda();

			sqlcsHdr.prepareRes(tmpsqlda);

			// Prepare the message with the size from the CSHDR

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setCursorName(stmt.getCursorName());

			// Clear Last Record, so that we get all records for SQLFetch

			connCSMsg.setLastRecordNumber(0);

			connCSMsg.setUCommand(TYPE_DB2STMT_FETCH);

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Set the number of Records

			int numrecs = connCSMsg.getNumberOfRecords();

			// Record count from the reply header; it is also what decides below whether SQLCODE
			// 100 still delivers rows.
			sqlcsHdr.setNumberOfRecords(numrecs);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			clisqlca = sqlca;

			// If InStream is null, no data is returned back

			sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.setDataLength(sqlcslen);

				sqlcsHdr.recvSQLCSData(Input1);

				// Marking the last reply EOR makes the next SQLFetch return 100 from its first
				// check instead of sending another FETCH.
				if (connCSMsg.isLastInChain())

				{

					// set type to EOR if isLastInChain is set

					sqlcsHdr.setEOR();

					connCSMsg.clearLastInChain();

				}

				stmt.setSQLCSHdr(sqlcsHdr);

			}

			else if (connCSMsg.isLastInChain())

			{

				// With no body but the last-in-chain flag, an empty buffer marked EOR is still
				// stored, so later fetches end without a request.
				sqlcsHdr.setEOR();

				connCSMsg.clearLastInChain();

				stmt.setSQLCSHdr(sqlcsHdr);

			}

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				// SQLCODE 100 is an error only in name: with numrecs 0 it returns 100, while with
				// e.g. 3 records it falls through and delivers those rows as a normal fetch.
				if (sqlca.getSQLCODE() != 100)

				{

					CXException x = new CXException(CXErr.FETCHSTMT, sqlca.getSQLCODE());

					setCXError(x);

					if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
					{

						SQLCLITrc.printTraceInformation(this,
								SQLCLITrc.SQLCLI_OBJECT, x,
								new StringBuffer("Error : SQLFetch stmt :")
										.append(stmt.toString()).toString());

					}

					return SQL_ERROR;

				}

				// return EOF if we have reached the end of data

				else if (numrecs == 0)

				{

					if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)

					{

						SQLCLITrc.printTraceInformation(this,
								SQLCLITrc.SQLCLI_OBJECT, null,
								new StringBuffer("Exited : SQLFetch stmt :")
										.append(stmt.toString()).append(
												" END OF TABLE ").toString());

					}

					return 100;

				}

			}

			data = sqlcsHdr.getData();

			stmt.setData1(data);

			if (tmpsqlda != null)

			{

				// The fetched layout becomes the statement's metadata when none was known (zero
				// columns) or for a callable statement without a result set.
				if ((tmpsqlda.getColumnCount() == 0)

				|| ((stmt.isCallableStatement() && (!stmt
						.isCallableStatementRS()))))

				{

					stmt.setMetaData(data);

				}

			}

			String szwarn = sqlca.getSQLWarn();

			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

			{

				CXException x = new CXException(szwarn);

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc
							.printTraceInformation(this,
									SQLCLITrc.SQLCLI_OBJECT, x,
									new StringBuffer(
											"Error with Info : SQLFetch stmt :")
											.append(stmt.toString())
											.toString());

				}

				return SQL_ERROR_WITH_INFO;

			}

			// After a successful fetch with pacing on, the further replies are read into the queue
			// now. With iPacing 4, up to 3 more replies are read, fewer if one is last in chain.
			if ((bPacingSet) && (iPacing > 0))

			{

				return initSQLCSHdrBuffers(stmt, SqlCli.TYPE_DB2STMT_FETCH);

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						new StringBuffer("Error : SQLFetch stmt :").append(
								stmt.toString()).toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLFetch stmt :").append(
							stmt.toString()).toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Takes the oldest queued reply for the statement, reads the rest of its SQLCAs and its SQLCS
	 * header and data, and stores the data on the statement. It returns the buffer on success, or
	 * null with the outcome in iPacingResult.
	 */
	private synchronized SQLCSHdr getNextDataBuffer(SQLStmt stmt)
			throws CXException

	{

		SQLDA tmpsqlda = null;

		SQLDA data;

		Vector vBuffer = (Vector) vBuffers.get(stmt);

		// The caller must have checked that the queue exists and is not empty; replies come out in
		// the order initSQLCSHdrBuffers read them.
		SQLCSHdr sqlcsHdr = ((SQLCSHdr) vBuffer.get(0));

		SQLCAHdr sqlca = sqlcsHdr.getSQLCAHdr();

		// Input1 is switched to the queued reply's stream so the SQLCA and SQLCS reads below
		// consume that reply.
		Input1 = sqlcsHdr.getDataInputStream();

		int iNumSQLCA = sqlcsHdr.getNumSQLCA();

		// The reply is removed before parsing, so a failure while reading it still drops it from
		// the queue.
		vBuffer.remove(0);

		// Read the sqlca

		if (iNumSQLCA > 1)

		{

			stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

		}

		clisqlca = sqlca;

		// Here every callable statement gets the empty SQLDA, whether or not it has a result set,
		// unlike the direct path in SQLFetch.
		if (!stmt.isCallableStatement())

		{

			tmpsqlda = stmt.getMetaData();

		}

		else

		{

			tmpsqlda = new SQLDA(0, (short) 0, (short) 0);

		}

		tmpsqlda.preparesqlda();

		sqlcsHdr.prepareRes(tmpsqlda);

		// Read the sqlcs headers back

		sqlcsHdr.recvSQLCSHdr(Input1);

		sqlcsHdr.recvSQLCSData(Input1);

		stmt.setSQLCSHdr(sqlcsHdr);

		if (sqlca.getSQLCODE() != 0)

		{

			if (sqlca.getSQLCODE() != 100)

			{

				CXException x = new CXException(CXErr.FETCHSTMT, sqlca.getSQLCODE());

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc.printTraceInformation(this,
							SQLCLITrc.SQLCLI_OBJECT, x,
							new StringBuffer("Error : SQLFetch stmt :")
									.append(stmt.toString()).toString());

				}

				// SQL_ERROR, 100 and SQL_ERROR_WITH_INFO are only recorded in iPacingResult;
				// SQLFetch returns that code because the buffer is null.
				iPacingResult = new Integer(SQL_ERROR);

				return null;

			}

			else if (sqlcsHdr.getNumberOfRecords() == 0)

			{

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)

				{

					SQLCLITrc.printTraceInformation(this,
							SQLCLITrc.SQLCLI_OBJECT, null,
							new StringBuffer("Exited : SQLFetch stmt :")
									.append(stmt.toString()).append(
											" END OF TABLE ").toString());

				}

				iPacingResult = new Integer(100);

				return null;

			}

		}

		data = sqlcsHdr.getData();

		stmt.setData1(data);

		if (tmpsqlda != null)

		{

			if ((tmpsqlda.getColumnCount() == 0) || stmt.isCallableStatement())

			{

				stmt.setMetaData(data);

			}

		}

		String szwarn = sqlca.getSQLWarn();

		if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

		{

			CXException x = new CXException(szwarn);

			setCXError(x);

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, x,
						new StringBuffer("Error with Info : SQLFetch stmt :")
								.append(stmt.toString()).toString());

			}

			iPacingResult = new Integer(SQL_ERROR_WITH_INFO);

			return null;

		}

		// Success is recorded before the buffer is returned; SQLFetch needs both to return
		// SQL_SUCCESS.
		iPacingResult = new Integer(SQL_SUCCESS);

		return sqlcsHdr;

	}

	/**
	 * Reads up to iPacing - 1 further replies that follow a FETCH or OPEN, without sending any
	 * request. For each reply it keeps the header counts, first SQLCA and stream, and leaves the
	 * SQLCS body for getNextDataBuffer.
	 */
	private synchronized int initSQLCSHdrBuffers(SQLStmt stmt, byte type_db2stmt)
			throws CXException

	{

		int sqlcslen = 0;

		SQLCSHdr sqlcsHdr = null;

		DataInputStream input = null;

		Vector vBuffer = new Vector();

		// Any earlier queue for this statement is replaced by the new, empty one before reading
		// starts.
		vBuffers.put(stmt, vBuffer);

		CSHdr connCSMsg = stmt.getCSHdr();

		// With iPacing 1 the loop body never runs and the queue stays empty; the caller only comes
		// here when iPacing is positive.
		for (int i = 0; i < (iPacing - 1); i++)

		{

			sqlcsHdr = new SQLCSHdr(type_db2stmt, (byte) 0x00, stmt
					.getCursorName(), null, null, szCodePage);

			sqlcsHdr.setCodePage(szCodePage);

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			// Blocks until the next reply arrives on the statement's header; with a socket
			// transport the response timeout applies.
			input = connCSMsg.recvCSData(vci);

			int numrecs = connCSMsg.getNumberOfRecords();

			sqlcsHdr.setNumberOfRecords(numrecs);

			sqlca.recvSQLCAHdr(input);

			sqlcsHdr.setDataInputStream(input);

			sqlcsHdr.setSQLCAHdr(sqlca);

			sqlcsHdr.setNumSQLCA(connCSMsg.getNumSQLCA());

			// The SQLCS length is computed now from the header just read, but the body itself is
			// parsed later by getNextDataBuffer.
			sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - sqlca.getHdrLength()
					* (connCSMsg.getNumSQLCA());

			if (sqlcslen != 0)

			{

				sqlcsHdr.setDataLength(sqlcslen);

			}

			// A last-in-chain reply is queued marked EOR and ends read-ahead early, so the queue
			// may hold fewer than iPacing - 1 replies.
			if (connCSMsg.isLastInChain())

			{

				sqlcsHdr.setEOR();

				connCSMsg.clearLastInChain();

				vBuffer.addElement(sqlcsHdr);

				break;

			}

			vBuffer.addElement(sqlcsHdr);

		}

		// Returned whenever all reads succeed; a read failure propagates as CXException to
		// SQLFetch or SQLOpen, which report SQL_ERROR.
		return SQL_SUCCESS;

	}

	/**
	 * Drops any queued paced replies and frees the slot so SQLAllocStmt can reuse its number;
	 * nothing is sent to the server.
	 */
	public void SQLFreeStmt(SQLStmt stmt)
	{

		vBuffers.remove(stmt);

		manipStmtIndex(stmt.getStmtIndex(), true);

	}

	/**
	 * Opens the prepared statement's cursor with its bound arguments, a row limit and the current
	 * isolation level. Rows that come back with the open are kept so the first SQLFetch returns
	 * them, and scroll-insensitive results get a SQLFetchScroll thread.
	 */
	public synchronized int SQLOpen(SQLStmt stmt, int iMaxRows)
	{

		int numrecs = 0;

		SQLCSHdr sqlcsHdr = null;

		int msglen = 0;

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLOpen stmt :").append(
							stmt.toString()).toString());

		}

		setCXError(null);

		// get the CSHDR for that statement(open always

		// after a prepare)

		CSHdr connCSMsg = stmt.getCSHdr();

		// The open request carries cursor and statement names, iMaxRows and iIsolationLevel, so
		// setTransactionIsolation affects opens issued after it.
		try
		{

			// Build the open request

			sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_OPEN, (byte) 0x00, stmt
					.getCursorName(), stmt.getStmtName(), null, szCodePage,
					iMaxRows, iIsolationLevel);

			try
			{

				// Prepare SQLDA with data

				sqlcsHdr.setPMetaData(stmt.getParameterMetaData());

				// This will prepare the Parameters

				sqlcsHdr.prepareArgs(stmt.getArgs());

			} catch (CXException e)
			{

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc.printTraceInformation(this,
							SQLCLITrc.SQLCLI_OBJECT, e,
							new StringBuffer(
									"Error : SQLOpen Prepare Arguments stmt :")
									.append(stmt.toString()).toString());

				}

				setCXError(e);

				return SQL_ERROR;

			}

			// fetch the Meta Data of the Table

			SQLDA tmpsqlda = stmt.getMetaData();

			// The statement's result metadata, from SQLPrepare or SQLDescribe, must be present
			// here.
			tmpsqlda.preparesqlda();

			sqlcsHdr.prepareRes(tmpsqlda);

			// Last record number is reset so the open starts from the first row.
			connCSMsg.setLastRecordNumber(0);

			// Set the Code Page for the SQLCSHDR

			sqlcsHdr.setCodePage(szCodePage);

			// The SQLCS header goes out with sendSQLCSHdr2, a different writer from the other
			// requests.
			sqlcsHdr.setOpenType(TYPE_USING_SQLDA);

			// Now send the message off to the server

			// Prepare the message with the size from the CSHDR

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setCursorName(stmt.getCursorName());

			connCSMsg.setUCommand(TYPE_DB2STMT_OPEN);

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr2(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// set the number of Records

			numrecs = connCSMsg.getNumberOfRecords();

			// Record count of this reply; a positive count sets fromOpen below so SQLFetch hands
			// these rows out first.
			sqlcsHdr.setNumberOfRecords(numrecs);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			clisqlca = sqlca;

			// if inStream is null, no data is returned back

			msglen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			if (msglen != 0)

			{

				// read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.setDataLength(msglen);

				sqlcsHdr.recvSQLCSData(Input1);

				if (connCSMsg.isLastInChain())

				{

					// set type to EOR if isLastInChain is set

					sqlcsHdr.setEOR();

					connCSMsg.clearLastInChain();

				}

				stmt.setSQLCSHdr(sqlcsHdr);

				// if we got some records, the next fetch uses them first

				if (numrecs > 0)

				{

					// Example: an open returning 5 rows sets fromOpen, the first SQLFetch returns
					// success at once, and the second fetch reads the buffer or asks the server.
					stmt.setFromOpen(true);

				}

				// For scroll-insensitive result sets the first rows go into the statement's data
				// vector, and a SQLFetchScroll thread is started to gather the rest.
				if (stmt.getResultSetType() == ResultSet.TYPE_SCROLL_INSENSITIVE)

				{

					SQLDA tmpSqlda = sqlcsHdr.getData();

					stmt.setData1(tmpSqlda);

					stmt.initDataVector();

					stmt.fs = new SQLFetchScroll(stmt, this);

					stmt.fs.start();

				}

				else

				{

					SQLDA tmpSqlda = sqlcsHdr.getData();

					stmt.setData1(tmpSqlda);

				}

			}

			// no data returned: handle end of table

			else

			{

				if (connCSMsg.isLastInChain())

				{

					// set type to EOR if isLastInChain is set

					sqlcsHdr.setEOR();

					connCSMsg.clearLastInChain();

					// With no body and the last-in-chain flag, the statement is told there is no
					// data at all.
					stmt.setEndData();

				}

				stmt.setSQLCSHdr(sqlcsHdr);

				// if we got some records, the next fetch uses them first

				if (numrecs > 0)

				{

					stmt.setFromOpen(true);

				}

				if (stmt.getResultSetType() == ResultSet.TYPE_SCROLL_INSENSITIVE)

				{

					SQLDA tmpSqlda = sqlcsHdr.getData();

					stmt.setData1(tmpSqlda);

					stmt.initDataVector();

					stmt.fs = new SQLFetchScroll(stmt, this);

					stmt.fs.start();

				}

			}

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				// end of data is not an error on open

				if (sqlca.getSQLCODE() == 100)

				{

					// SQLCODE 100 counts as a successful open and returns before any warning check
					// or pacing read-ahead.
					return SQL_SUCCESS;

				}

				else

				{

					CXException x = new CXException(CXErr.OPENSTMT, sqlca.getSQLCODE());

					setCXError(x);

					if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
					{

						SQLCLITrc.printTraceInformation(this,
								SQLCLITrc.SQLCLI_OBJECT, x,
								new StringBuffer("Error : SQLOpen stmt :")
										.append(stmt.toString()).toString());

					}

					return SQL_ERROR;

				}

			}

			String szwarn = sqlca.getSQLWarn();

			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

			{

				CXException x = new CXException(szwarn);

				setCXError(x);

				return SQL_ERROR_WITH_INFO;

			}

			// Read-ahead runs only after an open that succeeded without a warning.
			if ((bPacingSet) && (iPacing > 0))

			{

				return initSQLCSHdrBuffers(stmt, SqlCli.TYPE_DB2STMT_OPEN);

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						new StringBuffer("Error : SQLOpen stmt :").append(
								stmt.toString()).toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLOpen stmt :").append(
							stmt.toString()).toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Prepares SQL text under the statement's names, and stores the returned result metadata,
	 * parameter metadata, table name and updatable flag.
	 */
	public synchronized int SQLPrepare(SQLStmt stmt, String sqlStr,
			int iSqlStr, int inline, boolean bCallFlag)
	{

		int sqlcslen = 0;

		int iBindOptions = 0;

		SQLCSHdr sqlcsHdr = null;

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLPrepare stmt :").append(
							stmt.toString()).append(" SQL ")

					.append(sqlStr).append(" INLINE").append(inline)

					.toString());

		}

		// Example: "insert into t values (?)" upper-cases to INSERT... and marks the statement as
		// an update type, while " INSERT..." with a leading space does not match.
		String sqlStrUC = sqlStr.toUpperCase();

		if (sqlStrUC.startsWith("INSERT") || (sqlStrUC.startsWith("UPDATE"))
				|| (sqlStrUC.startsWith("DELETE")))

		{

			// remember if it is an insert, update or delete statement

			stmt.setStmtType(true);

			stmt.setUpdateFlag(false);

		}

		else

		{

			stmt.setStmtType(false);

			stmt.setUpdateFlag(false);

		}

		setCXError(null);

		// get the CSHDR for that statement

		CSHdr connCSMsg = stmt.getCSHdr();

		// The bind options select the form of the prepare request

		iBindOptions = connCSMsg.getBindOptions();

		try
		{

			// When the bind reply set BIND_OPTION_LONG_STMT, the long-statement constructor and
			// data writer are used; both choices read the same flag.
			if ((iBindOptions & CSHdr.BIND_OPTION_LONG_STMT) != CSHdr.BIND_OPTION_LONG_STMT)

			{

				sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_PREPARE, (byte) inline,
						stmt.getCursorName(), stmt.getStmtName(), sqlStr,
						szCodePage);

			}

			else

			{

				sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_PREPARE, (byte) inline,
						stmt.getCursorName(), stmt.getStmtName(), sqlStr, true,
						szCodePage);

			}

			sqlcsHdr.setCodePage(szCodePage);

			// Call statements are prepared without the column-describe request.
			if (!bCallFlag)

				sqlcsHdr.setDescribe(MAX_NUMBER_COLS);

			stmt.setCallStatement(bCallFlag);

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setUCommand(TYPE_DB2STMT_PREPARE);

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			if ((iBindOptions & CSHdr.BIND_OPTION_LONG_STMT) != CSHdr.BIND_OPTION_LONG_STMT)

			{

				sqlcsHdr.sendSQLCSData(Output1);

			}

			else

			{

				sqlcsHdr.sendSQLCSData(Output1, true);

			}

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			if (iNumSQLCA > 1)

			{

				stmt.readSQLCAHeaders(Input1, szCodePage, iNumSQLCA);

			}

			clisqlca = sqlca;

			// If InStream is null, no data is returned back

			sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.CLOSESTMT, sqlca.getSQLCODE());

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc.printTraceInformation(this,
							SQLCLITrc.SQLCLI_OBJECT, x,
							new StringBuffer("Error : SQLPrepare stmt :")
									.append(stmt.toString()).append(" SQL ")
									.append(sqlStr).append(" INLINE").append(
											inline).toString());

				}

				// On an error the SQLCS body is not parsed, so the statement keeps its earlier
				// metadata.
				return SQL_ERROR;

			}

			// Setup the Meta Data

			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.setDataLength(sqlcslen);

				sqlcsHdr.recvSQLCSData(Input1);

				// Result metadata and parameter metadata come from the same reply, and SQLOpen and
				// SQLExecute later use them to pack arguments and results.
				stmt.setMetaData(sqlcsHdr.getSqlMetaData());

				stmt.setParameterMetaData(sqlcsHdr.getPMetaData());

				stmt.setTableName(connCSMsg.getTableName());

				stmt.setUpdatableFlag(connCSMsg.isUpdatable());

			}

			// a warning, once the metadata is read

			String szwarn = sqlca.getSQLWarn();

			if ((szwarn.length() != 0) && (szwarn.charAt(0) == 'W'))

			{

				CXException x = new CXException(szwarn);

				setCXError(x);

				return SQL_ERROR_WITH_INFO;

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						new StringBuffer("Error : SQLPrepare stmt :").append(
								stmt.toString()).append(" SQL ").append(sqlStr)
								.append(" INLINE").append(inline).toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLPrepare stmt :").append(
							stmt.toString()).append(" SQL ").append(sqlStr)
							.append(" INLINE").append(inline).toString());

		}

		return SQL_SUCCESS;

	}

	public int SQLRowCount(CXInteger rowCount)
	{

		rowCount.setValue(1);

		return SQL_SUCCESS;

	}

	/**
	 * Stores the value on the statement only. Nothing is sent until SQLExecute or SQLOpen packs
	 * the arguments, and SQLClose clears them after a close.
	 */
	public int SQLSetParam(SQLStmt stmt, int parameterIndex, int type,
			Object ob)
	{

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLSetParam stmt :").append(
							stmt.toString()).append(" ParameterIndex ")
							.append(parameterIndex).append(" type ").append(
									type).append(" Object").append(
									ob).toString());

		}

		stmt.setObject(parameterIndex, type, ob);

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLSetParam stmt :").append(
							stmt.toString()).append(" ParameterIndex ")
							.append(parameterIndex).append(" type ").append(
									type).append(" Object").append(
									ob).toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Same as SQLSetParam but uses the four-argument setObject with true, and traces with the same
	 * text as SQLSetParam.
	 */
	public int SQLSetParam1(SQLStmt stmt, int parameterIndex, int type,
			Object ob)
	{

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLSetParam stmt :").append(
							stmt.toString()).append(" ParameterIndex ")
							.append(parameterIndex).append(" type ").append(
									type).append(" Object").append(
									ob).toString());

		}

		stmt.setObject(parameterIndex, type, ob, true);

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLSetParam stmt :").append(
							stmt.toString()).append(" ParameterIndex ")
							.append(parameterIndex).append(" type ").append(
									type).append(" Object").append(
									ob).toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Commits or rolls back over the connection's bind header with a DYNEXEC request, storing the
	 * reply's first SQLCA in connsqlca and the others in vSQLCAHdr.
	 */
	public synchronized int SQLTransact(int transacttype)
	{

		SQLCSHdr sqlcsHdr = null;

		int sqlcslen = 0;

		setCXError(null);

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLTransact Transact Type :")
							.append(transacttype).toString());

		}

		// Commit and rollback go over the connection header

		try
		{

			// Example: transacttype 2 sends ROLLBACK, while 1, 0 or any other value sends COMMIT.
			if (transacttype == SQL_ROLLBACK)

			{

				sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_DYNEXEC, (byte) 0x00, null,
						null, "ROLLBACK", szCodePage);

				sqlcsHdr.setCodePage(szCodePage);

				sqlcsHdr.setSubType(TYPE_DB2_DYNEXEC_ROLLBACK);

			}

			else

			{

				sqlcsHdr = new SQLCSHdr(TYPE_DB2STMT_DYNEXEC, (byte) 0x00, null,
						null, "COMMIT", szCodePage);

				sqlcsHdr.setCodePage(szCodePage);

				sqlcsHdr.setSubType(TYPE_DB2_DYNEXEC_COMMIT);

			}

			// Prepare the message with the size from the CSHDR

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			// The command goes on the bind header, not on a statement header, so SQLConnect must
			// have succeeded.
			connCSMsg.setUCommand(TYPE_DB2STMT_DYNEXEC);

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			// Remaining SQLCAs go into the connection's vSQLCAHdr, not onto a statement.
			readSQLCAHeaders(iNumSQLCA);

			// The result is kept in connsqlca, so getErrCode still reflects the last statement
			// request rather than this commit or rollback.
			connsqlca = sqlca;

			// If InStream is null, no data is returned back

			sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.setDataLength(sqlcslen);

				sqlcsHdr.recvSQLCSData(Input1);

			}

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.TRANSACTION, sqlca.getSQLCODE());

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc
							.printTraceInformation(
									this,
									SQLCLITrc.SQLCLI_OBJECT,
									x,
									new StringBuffer(
											"Error : SQLTransact Transact Type :")
											.append(transacttype).toString());

				}

				return SQL_ERROR;

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						new StringBuffer(
								"Error : SQLTransact Transact Type :").append(
								transacttype).toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLTransact Transact Type :")
							.append(transacttype).toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Sends an XA command carrying the transaction identifier, built from the global transaction
	 * id followed by the branch qualifier, over the connection's bind header. The reply SQLCA goes
	 * to clisqlca.
	 */
	public synchronized int SQLXATransact(byte command, byte[] gtrid,
			byte[] branch_qualifier)
	{

		SQLCSHdr sqlcsHdr = null;

		int sqlcslen = 0;

		byte[] bytetmp = null;
		int length=0;

		setCXError(null);

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer(
							"Entered : SQLXATransact Transact Type :").append(
							command).toString());

		}
		
		
		// Only non-empty arrays add to the length; null and empty arrays contribute nothing.
		if (gtrid != null && gtrid.length >0 ) 
		{
			length+= gtrid.length;
			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{
				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
						new StringBuffer("GTRID Length  :").append(gtrid.length)
								.toString());
			}
		}
		
		if (branch_qualifier != null && branch_qualifier.length >0 ) 
		{	
			length+= branch_qualifier.length;
			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{		
				SQLCLITrc.
					printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
							new StringBuffer("Branch Qualifier Length  :")
									.append(branch_qualifier.length).toString());
			}
			
		}
		
	    // Example: a 3-byte gtrid and a 2-byte branch qualifier give a 5-byte identifier, gtrid in
	    // bytes 0-2 and the qualifier in bytes 3-4. If both are null, the identifier is empty.
	    bytetmp = new byte[length];		
			
        if (gtrid != null ) 
        {
        	for (int j = 0;j<gtrid.length; j++)
        	{
        		bytetmp[j] = gtrid[j];
        	}
        	
        }
        
        // The qualifier starts right after the gtrid bytes, at offset 0 when gtrid is null.
        if (branch_qualifier != null) 
        {
        	// the branch qualifier follows the global transaction id
        	int j = (gtrid != null) ? gtrid.length : 0;
        	for (int i = 0;i<branch_qualifier.length; i++)
        	{
        		bytetmp[j] = branch_qualifier[i];
        		j++;
        	}
        }
        
        if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{
        SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
						new StringBuffer("XID passed  :").append(bytetmp).toString());
        }
        
		try
		{

				// The command byte is the SQLCS type here and also becomes the header's UCommand
				// below.
				sqlcsHdr = new SQLCSHdr(command, bytetmp);

				sqlcsHdr.setCodePage(szCodePage);

			

			// Prepare the message with the size from the CSHDR

			connCSMsg.setSSDUSize(0, sqlcsHdr.getSize());

			connCSMsg.setUCommand(command);

			// Send just enough to ping back the header, sqlcode section and

			// argument list

			Output1 = connCSMsg.sendCSData(vci, sqlcsHdr.getSize());

			// send back SQL headers with sqlcode

			SQLCAHdr sqlca = new SQLCAHdr();

			sqlca.setCodePage(szCodePage);

			sqlca.sendSQLCAHdr(Output1);

			// send back SQL code section headers with sqlcode

			sqlcsHdr.sendSQLCSHdr(Output1);

			// send back user data with sqlcode

			sqlcsHdr.sendSQLCSData(Output1);

			// Flush out the buffer, internal flush is done

			connCSMsg.flushMsgHdr(vci);

			// Read back data

			Input1 = connCSMsg.recvCSData(vci);

			// Read back the sqlca

			sqlca.recvSQLCAHdr(Input1);

			int iNumSQLCA = connCSMsg.getNumSQLCA();

			// Remaining SQLCAs go into vSQLCAHdr, as in SQLTransact.
			readSQLCAHeaders(iNumSQLCA);

			// Unlike SQLTransact, the XA reply is stored in clisqlca, so getErrCode reports it.
			clisqlca = sqlca;

			// If InStream is null, no data is returned back

			sqlcslen = connCSMsg.getMsgSize() - connCSMsg.getHdrLength()

			- connCSMsg.getMsgHdrLength() - (sqlca.getHdrLength())
					* iNumSQLCA;

			if (sqlcslen != 0)

			{

				// Read the sqlcs headers back

				sqlcsHdr.recvSQLCSHdr(Input1);

				sqlcsHdr.setDataLength(sqlcslen);

				sqlcsHdr.recvSQLCSData(Input1);

			}

			// Check whether there are any errors

			if (sqlca.getSQLCODE() != 0)

			{

				CXException x = new CXException(CXErr.TRANSACTION, sqlca.getSQLCODE());

				setCXError(x);

				if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
				{

					SQLCLITrc
							.printTraceInformation(
									this,
									SQLCLITrc.SQLCLI_OBJECT,
									x,
									new StringBuffer(
											"Error : SQLXATransact Transact Type :")
											.append(command).toString());

				}

				return SQL_ERROR;

			}

		} catch (CXException e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						new StringBuffer(
								"Error : SQLXATransact Transact Type :").append(
								command).toString());

			}

			setCXError(e);

			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Exited : SQLXATransact Transact Type :")
							.append(command).toString());

		}

		return SQL_SUCCESS;

	}

	/**
	 * Not synchronized, so it does not wait for the connection monitor. It sends a
	 * statement-cancel unbind on the statement's header, restores the header, then after 10
	 * seconds interrupts the statement's executing thread.
	 */
	public int SQLCancel(SQLStmt stmt)
	{

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					new StringBuffer("Entered : SQLCancel (").append(stmt)
							.append(")").toString());

		}

		try
		{

			// Get the current name in the Message Header

			CSHdr connCSMsg = stmt.getCSHdr();

			// The destination and source names are saved because the cancel overwrites them with
			// the statement and cursor names.
			String szDestName = connCSMsg.getMsgDestName();

			String szSrcName = connCSMsg.getMsgSrcName();

			// Keep the bind options to restore them after the cancel

			int iBindOptions = connCSMsg.getBindOptions();

			// send an unbind carrying the statement cancel command

			connCSMsg.setUnBind();

			// The unbind carries UNBIND_STATEMENT_CANCEL as its command, identifying the statement
			// by the names set below.
			connCSMsg.setUCommand(SqlCli.UNBIND_STATEMENT_CANCEL);

			// The destination carries the statement name and the source carries the cursor name,
			// e.g. S7 and C7 for slot 7.
			connCSMsg.setMsgDestName(stmt.getStmtName());

			connCSMsg.setMsgSrcName(stmt.getCursorName());

			Output1 = connCSMsg.sendCSBind(vci);

			connCSMsg.flushMsgHdr(vci);

			// get the options back to normal

			connCSMsg.setBindOptions(iBindOptions);

			// The bind options read before setUnBind are restored first, then both names, so later
			// requests on this header go out as before.
			connCSMsg.setMsgDestName(szDestName);

			connCSMsg.setMsgSrcName(szSrcName);

			// The interrupt follows a fixed 10 s wait. SQLFetch on that thread then returns
			// CANCEL_ERROR the next time it checks.
			Thread.sleep(10000);

			stmt.getExecutingThread().interrupt();

		} catch (CXException e)
		{

			// A transport error sets E and returns SQL_ERROR.
			e.printStackTrace();

			setCXError(e);

			return SQL_ERROR;

		} catch (Exception e)
		{

			if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
			{

				SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, e,
						"Error : SQLCancel");

			}

			// Any other exception, such as an interrupted sleep or a statement with no executing
			// thread, returns SQL_ERROR without setting E.
			return SQL_ERROR;

		}

		if (SQLCLITrc.TraceLevel >= SQLCLITrc.SQLCLI_TRACELEVEL)
		{

			SQLCLITrc.printTraceInformation(this, SQLCLITrc.SQLCLI_OBJECT, null,
					"Exited : SQLCancel");

		}

		return SQL_SUCCESS;

	}

	/**
	 * Stored without validation and sent with the next SQLOpen; the default is READ_UNCOMMITTED.
	 */
	public void setTransactionIsolation(int level)
	{

		iIsolationLevel = level;

	}

	public int getTransactionIsolation()
	{

		return iIsolationLevel;

	}

	/**
	 * Same value as getCXException: the error or warning left by the latest request, or null after
	 * a request that cleared it and succeeded.
	 */
	public CXException getLastException()
	{

		return E;

	}

	/**
	 * Converts a hex string two characters per byte, e.g. "0aFF" gives {10, -1}, because 0xFF cast
	 * to byte is -1. Odd lengths and pairs that fail Integer.parseInt raise
	 * JDBC_CONV_INVAL_HEXSTRING.
	 */
	public static byte[] hexString2byte(String s) throws CXException
	{

		byte[] b = new byte[s.length() / 2];

		// The array is sized before this check, but the method throws for odd lengths, e.g. "ABC",
		// so a partial array is never returned. An empty string returns an empty array.
		if ((s.length() % 2) != 0)

		{

			throw new CXException(CXErr.EXECSTMT, CXErr.JDBC_CONV_INVAL_HEXSTRING);

		}

		for (int i = 0; i < b.length; i++)

		{

			try
			{

				// Each pair is parsed in base 16 and narrowed to a byte, so "7F" gives 127 and
				// "80" gives -128.
				b[i] = (byte) Integer.parseInt(s.substring(2 * i, (2 * i) + 2),
						16);

			} catch (NumberFormatException e)
			{

				throw new CXException(CXErr.EXECSTMT, CXErr.JDBC_CONV_INVAL_HEXSTRING);

			}

		}

		return b;

	}

}
