/*
 * Builds and parses the binary messages for one SQL statement request and its reply. Constructors
 * lay out the variable-length sections (cursor name, statement name, and either the SQL text or a
 * transaction id block), giving each an offset and growing sizebc. prepareArgs or
 * prepareArgsStorProc, then prepareRes, append an argument row and a result row descriptor, and
 * sendSQLCSHdr or sendSQLCSHdr2 followed by sendSQLCSData write the 44-byte header and those
 * sections in the order their offsets were assigned. On the reply side,
 * recvSQLCSHdr(DataInputStream) reads the header, then recvSQLCSData reads the body: describe and
 * prepare replies fill sqldametadata and parametermetadata, while fetch replies are kept in ib.
 * Fetched rows are then walked by alternating recvSQLCSHdr() and getData(), which share
 * curroffset, sizebc and iNumberOfRecords, and getData decodes each column into an SQLDA with
 * helpers for NUL-terminated strings, packed decimals, big-endian integers and parenthesised float
 * text.
 */
package com.ibm.cac.cacapi;

import com.ibm.cac.sqlcli.SqlCli;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.Vector;

/**
 * Holds both the header fields that go on the wire and the state of parsing the reply; the
 * protected header fields are written by sendSQLCSHdr and overwritten by recvSQLCSHdr in the same
 * order.
 */
public class SQLCSHdr {
		/**
		 * Length of the fixed header: the 4-byte sizebc word plus 40 bytes of type bytes, counts
		 * and offsets, which is exactly what sendSQLCSHdr and sendSQLCSHdr2 write and recvSQLCSHdr
		 * reads.
		 */
		final static int SQLCSHDRLEN = 44;
		final static byte TYPE_DB2STMT_DYNEXEC = 1;
		final static byte TYPE_DB2STMT_CLOSE = 2;
		final static byte TYPE_DB2STMT_DESCRIBE = 3;
		final static byte TYPE_DB2STMT_EXECIMMED = 4;
		final static byte TYPE_DB2STMT_EXEC = 5;
		final static byte TYPE_DB2STMT_FETCH = 6;
		final static byte TYPE_DB2STMT_OPEN = 7;
		final static byte TYPE_DB2STMT_PREPARE = 8;
		final static byte TYPE_DB2STMT_SELINTO = 9;
		final static byte TYPE_DB2_DYNEXEC_COMMIT = 6;
		final static byte TYPE_DB2_DYNEXEC_CREATE = 7;
		final static byte TYPE_DB2_DYNEXEC_DELETE = 8;
		final static byte TYPE_DB2_DYNEXEC_DROP = 9;
		final static byte TYPE_DB2_DYNEXEC_INSERT = 12;
		final static byte TYPE_DB2_DYNEXEC_LOCKTBL = 14;
		final static byte TYPE_DB2_DYNEXEC_ROLLBACK = 16;
		final static byte TYPE_DB2_DYNEXEC_SETCURRID = 17;
		final static byte TYPE_DB2_DYNEXEC_UPDATE = 18;
		/**
		 * 8192 is 1 << 13; a column type that is odd and has this bit set marks a null value, both
		 * when prepareArgs builds a null argument and when getData reads a column.
		 */
		final static short COLISNULLBT13 = 8192;
		final static short COLISBINBT14 = 16384;
		final static byte TYPE_USING_HOSTVARS = 1;
		final static byte TYPE_USING_SQLDA = 2;
		final static byte SELECT_INLINE = 1;
		final static byte SELECT_DYNPREP = 2;
		final static int SQL_SUCCESS = 0;
		final static int SQL_ERROR = -1;
		final static int SQL_INVALID_HANDLE = -2;
		final static int SQL_COMMIT = 1;
		final static int SQL_ROLLBACK = 2;
		final static int DB2_TYPE_Date = 384;
		final static int DB2_TYPE_Time = 388;
		final static int D2_TYPE_TimeStamp = 392;
		final static int DB2_TYPE_VarLenNullTermChar = 460;
		final static int DB2_TYPE_DateWI = 385;
		final static int DB2_TYPE_TimeWI = 389;
		final static int DB2_TYPE_TimeStampWI = 393;
		final static int DB2_TYPE_VarLenNullTermCharWI = 461;
		final static int DB2_TYPE_FixedLenChar = 452;
		final static int DB2_TYPE_FixedLenCharWI = 453;
		final static int DB2_TYPE_VarLenChar = 448;
		final static int DB2_TYPE_LongChar = 456;
		final static int DB2_TYPE_VarLenCharWI = 449;
		final static int DB2_TYPE_LongCharWI = 457;
		final static int DB2_TYPE_FixedLenGfx = 468;
		final static int DB2_TYPE_FixedLenGfxWI = 469;
		final static int DB2_TYPE_VarLenGfx = 464;
		final static int DB2_TYPE_VarLenGfxWI = 465;
		final static int DB2_TYPE_LongGfx = 472;
		final static int DB2_TYPE_LongGfxWI = 473;
		final static int DB2_TYPE_Float = 480;
		final static int DB2_TYPE_FloatWI = 481;
		final static int DB2_TYPE_Decimal = 484;
		final static int DB2_TYPE_DecimalWI = 485;
		final static int DB2_TYPE_LargeInt = 496;
		final static int DB2_TYPE_LargeIntWI = 497;
		final static int DB2_TYPE_SmallInt = 500;
		final static int DB2_TYPE_SmallIntWI = 501;
		final static int DB2_TYPE_CobolDisplay = 504;
		final static int DB2_TYPE_CobolDisplayWI = 505;
		final static int DB2_TYPE_VarLenBinary = 908;
		final static int DB2_TYPE_VarLenBinaryWI = 909;
		final static int DB2_TYPE_FixedLenBinary = 912;
		final static int DB2_TYPE_FixedLenBinaryWI = 913;
		public static final int DB2_TYPE_VcStr4Bit                = 0x41c0;
		public static final int DB2_TYPE_VcStr4BitI               = 0x41c1;
		public static final int DB2_TYPE_FcStr4Bit                = 0x41c4;
		public static final int DB2_TYPE_FcStr4BitI               = 0x41c5;
		public static final int DB2_TYPE_LcStr4Bit                = 0x41c8;
		public static final int DB2_TYPE_LcStr4BitI               = 0x41c9;
		
		final static byte MINUS1 = 11;
		final static byte MINUS2 = 13;
		protected int sqlcshdrlen;
		/**
		 * Byte count of the message after its own 4-byte word: it starts at 40 for the rest of the
		 * header and each section adds its length, and getSize adds the 4 back. Offsets such as
		 * crsrOffset are values of sizebc taken before a section is added, so they count from the
		 * same point.
		 */
		protected int sizebc;
		protected byte msgtype;
		protected byte subtype;
		protected byte opentype;
		protected byte fInline;
		protected byte fUpdate;
		protected byte fExplain;
		protected byte fDescribe;
		protected byte desctype;
		protected short sqln;
		protected short crnameLen;
		protected short stnameLen;
		protected short stmtLen;
		protected int crsrOffset;
		protected int stNameOffset;
		protected int stmtOffset;
		protected int rowOffset;
		protected int dscrOffset;
		protected int ArgsOffset;
		/**
		 * Argument row object set by prepareArgs; getData decodes with it when no result row
		 * object rbres exists.
		 */
		protected ROWOBJ rb = null;
		/**
		 * Encoded argument values written by prepareArgs; sendSQLCSData sends them after rb for
		 * OPEN and EXEC only.
		 */
		protected ByteArrayOutputStream ob = null;
		/**
		 * Read position in ib while walking fetched rows; recvSQLCSHdr() moves it past a row
		 * header and getData past the row body.
		 */
		protected int curroffset = 0;
		/**
		 * Body of a fetch reply, everything after its 44-byte header, kept by recvSQLCSData.
		 */
		protected byte[] ib;
		/**
		 * Before recvSQLCSData this is the whole reply length including the header; after a fetch
		 * reply it is reduced by SQLCSHDRLEN to the length of ib.
		 */
		protected int iblength;
		/**
		 * Rows still to decode: set by setNumberOfRecords, decremented by getData, and
		 * recvSQLCSHdr() stops when it reaches zero.
		 */
		protected int iNumberOfRecords = 0;
		protected String cursorName;
		protected String stmtName;
		protected String sqlStmt;
		/**
		 * SQL text encoded in the statement's code page; its byte length, not the character count,
		 * sets stmtLen.
		 */
		protected byte[] sqlBytes = null;
		/**
		 * Output description filled by getMetaData and read through getSqlMetaData.
		 */
		protected SQLDA sqldametadata = null;
		protected String szCodePage = null;
		protected boolean bEndOfResultSet = false;
		/**
		 * Result row object from prepareRes; getData prefers it over rb.
		 */
		public ROWOBJ rbres = null;
		private byte[] xid = null;
		/**
		 * Tag written before the transaction id; its 4 characters plus two 4-byte ints are the 12
		 * bytes the xid constructor adds to the id length.
		 */
		public final static String HEADER_RRS = "RRS1";

		/**
		 * Parameter description, from a reply or setPMetaData; prepareArgs uses it to choose type
		 * codes and prepareArgsStorProc requires it.
		 */
		protected SQLDA parametermetadata = null;
		
		private DataInputStream inputStream = null;
		private SQLCAHdr sqlCaHdr = null;
		private int iNumSQLCA = 0;
		
		/**
		 * Sent only by sendSQLCSHdr2, iMaxRows in place of the four flag bytes and iIsolation in
		 * place of stmtLen.
		 */
		private int iMaxRows =0;
		private int iIsolation=0;

		public SQLCSHdr() {
		}

		/**
		 * Builds a message whose only section is a transaction id block at stmtOffset 40; txid
		 * must not be null because its length is read here. Example: a 16-byte id gives stmtLen 16
		 * + 4 + 8 = 28 and sizebc 40 + 28 + 2 = 70, which matches what sendSQLCSData writes: a
		 * 2-byte length, the tag, the id length, a zero int and the id, 30 bytes in all.
		 */
		public SQLCSHdr(	byte
			typemsg,
			byte[] txid
			) {
			msgtype = 0;
			opentype = 0;
			fInline = 0;
			fUpdate = 0;
			fExplain = 0;
			desctype = 0;
			sqln = 0;
			crnameLen = 0;
			stnameLen = 0;
			crsrOffset = 0;
			stNameOffset = 0;
			stmtOffset = 0;
			rowOffset = 0;
			dscrOffset = 0;
			ArgsOffset = 0;

			sizebc = 40;
			msgtype = typemsg;
			subtype = 0;
			xid = txid;
			stmtLen = (short) (xid.length + HEADER_RRS.length() + 8);
			stmtOffset = sizebc;
			sizebc = sizebc + stmtLen + 2;

		}
		/**
		 * Lays out cursor name, statement name and SQL text in that order, each at the current
		 * sizebc and taking its length plus a 2-byte length prefix; a null argument leaves its
		 * section out and its offset at 0. Example: cursor "C1", statement name "S1" and SQL
		 * encoding to 20 bytes give offsets 40, 44 and 48 and sizebc 70, so getSize returns 74.
		 * The code page is stored before the SQL text is encoded with it.
		 */
		public SQLCSHdr(	byte
			typemsg,
			byte
			msgsubtype,
			String
			CursorName,
			String
			StmtName,
			String
			sql,
			String sCodePage

			) throws CXException {

			msgtype = 0;
			opentype = 0;
			fInline = 0;
			fUpdate = 0;
			fExplain = 0;
			fDescribe = 1;
			desctype = 0;
			sqln = 0;
			crnameLen = 0;
			stnameLen = 0;
			stmtLen = 0;
			crsrOffset = 0;
			stNameOffset = 0;
			stmtOffset = 0;
			rowOffset = 0;
			dscrOffset = 0;
			ArgsOffset = 0;

			sizebc = 40;
			msgtype = typemsg;
			subtype = msgsubtype;
			xid = null;
			szCodePage = sCodePage;

			setCodePage(sCodePage);

			if (CursorName == null) {
				crnameLen = 0;
			} else {
				// Name lengths count characters, and sendSQLCSData later writes that many bytes of
				// each name's encoding.
				crnameLen = (short) CursorName.length();
				crsrOffset = sizebc;
				sizebc = sizebc + crnameLen + 2;
				cursorName = CursorName;
			}

			if (StmtName == null) {
				stnameLen = 0;
			} else {
				stnameLen = (short) StmtName.length();
				stNameOffset = sizebc;
				sizebc = sizebc + stnameLen + 2;
				stmtName = StmtName;
			}

			if (sql == null) {
				stmtLen = 0;
			} else {
				sqlStmt = sql;
				sqlBytes = CXCodePage.getModBytes(sqlStmt, sCodePage);
				// In this form the byte length is stored in 2 bytes; the constructor taking fLong
				// switches to a 4-byte length.
				stmtLen = (short) sqlBytes.length;
				stmtOffset = sizebc;
				sizebc = sizebc + stmtLen + 2;
			}

		}

		/**
		 * Same layout as the six-argument constructor, but also records a row limit and an
		 * isolation value for sendSQLCSHdr2; fInline through fDescribe keep their default 0
		 * because sendSQLCSHdr2 writes iMaxRows where those four bytes would go.
		 */
		public SQLCSHdr(	byte
				typemsg,
				byte
				msgsubtype,
				String
				CursorName,
				String
				StmtName,
				String
				sql,
				String sCodePage,
				int max_rows,
				int Isolation) throws CXException {

				msgtype = 0;
				opentype = 0;
				iMaxRows = max_rows;
				iIsolation = Isolation;
				desctype = 0;
				sqln = 0;
				crnameLen = 0;
				stnameLen = 0;
				stmtLen = 0;
				crsrOffset = 0;
				stNameOffset = 0;
				stmtOffset = 0;
				rowOffset = 0;
				dscrOffset = 0;
				ArgsOffset = 0;

				sizebc = 40;
				msgtype = typemsg;
				subtype = msgsubtype;
				xid = null;
				szCodePage = sCodePage;

				setCodePage(sCodePage);

				if (CursorName == null) {
					crnameLen = 0;
				} else {
					crnameLen = (short) CursorName.length();
					crsrOffset = sizebc;
					sizebc = sizebc + crnameLen + 2;
					cursorName = CursorName;
				}

				if (StmtName == null) {
					stnameLen = 0;
				} else {
					stnameLen = (short) StmtName.length();
					stNameOffset = sizebc;
					sizebc = sizebc + stnameLen + 2;
					stmtName = StmtName;
				}

				if (sql == null) {
					stmtLen = 0;
				} else {
					sqlStmt = sql;
					sqlBytes = CXCodePage.getModBytes(sqlStmt, sCodePage);
					stmtLen = (short) sqlBytes.length;
					stmtOffset = sizebc;
					sizebc = sizebc + stmtLen + 2;
				}

			}
		/**
		 * Variant whose SQL text may take a 4-byte length: with fLong the section counts the byte
		 * length plus 4 and stmtLen becomes -1, which is why sendSQLCSData(out, true) tests fLong
		 * instead of stmtLen. Example: 40000 bytes of SQL at offset 40 give sizebc 40 + 40000 + 4
		 * = 40044.
		 */
		public SQLCSHdr(	byte
			typemsg,
			byte
			msgsubtype,
			String
			CursorName,
			String
			StmtName,
			String
			sql,
			boolean
			fLong,
			String sCodePage

			) throws CXException {

			msgtype = 0;
			opentype = 0;
			fInline = 0;
			fUpdate = 0;
			fExplain = 0;
			fDescribe = 1;
			desctype = 0;
			sqln = 0;
			crnameLen = 0;
			stnameLen = 0;
			stmtLen = 0;
			crsrOffset = 0;
			stNameOffset = 0;
			stmtOffset = 0;
			rowOffset = 0;
			dscrOffset = 0;
			ArgsOffset = 0;

			sizebc = 40;
			msgtype = typemsg;
			subtype = msgsubtype;
			szCodePage = sCodePage;

			setCodePage(sCodePage);

			xid = null;

			if (CursorName == null) {
				crnameLen = 0;
			} else {
				crnameLen = (short) CursorName.length();
				crsrOffset = sizebc;
				sizebc = sizebc + crnameLen + 2;
				cursorName = CursorName;
			}

			if (StmtName == null) {
				stnameLen = 0;
			} else {
				stnameLen = (short) StmtName.length();
				stNameOffset = sizebc;
				sizebc = sizebc + stnameLen + 2;
				stmtName = StmtName;
			}

			if (sql == null) {
				stmtLen = 0;
			} else {
				sqlStmt = sql;
				sqlBytes = CXCodePage.getModBytes(sqlStmt, sCodePage);
				stmtLen = (short) sqlBytes.length;
				stmtOffset = sizebc;

				if (fLong) {
					sizebc = sizebc + sqlBytes.length + 4;
					stmtLen = -1 ;

				} else
					sizebc = sizebc + stmtLen + 2;
			}

		}

		/**
		 * Decodes a NUL-terminated field: it scans at most varlen bytes from offset and decodes
		 * only those before the first zero byte, or all varlen if there is none. Example: varlen 8
		 * over 'A', 'B', 0 decodes 2 bytes. Any exception, including an index past the array,
		 * becomes STRING_DECODING_ERROR.
		 */
		public String getCX1String(byte[] inpb, int offset, int varlen) throws CXException {
			int i = 0;
			String tmpString = null;
			try {
				for(i =0;i<varlen;i++) {
					if (inpb[i+offset] == 0) break;
				}
				tmpString =  CXCodePage.getString(inpb,offset,i, szCodePage);
				return tmpString;
			}
			catch(Exception e) {
				throw new CXException(CXErr.FETCHSTMT,CXErr.STRING_DECODING_ERROR);
			}
		}
		
		/**
		 * Same terminator scan as getCX1String, decoded with the graphic conversion; callers pass
		 * the byte span, twice the character length, and the scan stops at the first single zero
		 * byte.
		 */
		public String getCX1GraphicString(byte[] inpb, int offset, int varlen) throws CXException {
			int i = 0;
			String tmpString = null;
			try {
				for(i =0;i<varlen;i++) {
					if (inpb[i+offset] == 0) break;
				}
				tmpString =  CXCodePage.getGraphicString(inpb,offset,i, szCodePage);
				return tmpString;
			}
			catch(Exception e) {
				throw new CXException(CXErr.FETCHSTMT,CXErr.STRING_DECODING_ERROR);
			}
		}
		
		/**
		 * Reads a value written as "(text)" and a zero byte: it measures up to the zero byte or
		 * the end of the data (iblength), then drops the first and last byte of that span.
		 * Example: "(1.5)" measures 5 bytes and parses the 3 bytes "1.5".
		 */
		public Double getCXDouble(byte[] inpb, int offset, int len) throws CXException {
			int length=0;
			while( (length < (iblength -offset)) && inpb[offset+length] != 0) {
				length++;
			}
			String s = CXCodePage.getString(inpb,offset+1,length-2,null);
			Double newd = new Double(s);
			return newd;
		}

		/**
		 * Decodes exactly varlen bytes with the graphic conversion, without a terminator scan.
		 */
		public String getCXGraphicString(byte[] inpb, int offset, int varlen) throws CXException {
			String tmpString = null;
			try {
				tmpString =  CXCodePage.getGraphicString(inpb,offset,varlen, szCodePage);
				return tmpString;
			}
			catch(Exception e) {
				throw new CXException(CXErr.FETCHSTMT,CXErr.STRING_DECODING_ERROR);
			}
		}

		/**
		 * Decodes exactly varlen bytes in the statement's code page, without a terminator scan.
		 */
		public String getCXString(byte[] inpb, int offset, int varlen) throws CXException {
			String tmpString = null;
			try {
				tmpString =  CXCodePage.getString(inpb,offset,varlen, szCodePage);
				return tmpString;
			}
			catch(Exception e) {
				throw new CXException(CXErr.FETCHSTMT,CXErr.STRING_DECODING_ERROR);
			}
		}

		/**
		 * Decodes the next fetched row. It must follow a recvSQLCSHdr() that returned 0, because
		 * that call set sizebc from the row's header and moved curroffset to the start of the row
		 * body; with no fetch body (ib null) it returns null. The row object parses the descriptor
		 * from the body, and each column value is then read from ib at its own offset.
		 */
		public
			SQLDA 
			getData() throws CXException {
			String tmpString = null;
			int isizebc = 0;
			short sqlvartype;
			int sqlvarlen;
			int sqlvaroffset = 0;
			int constoffset = 0;
			Integer I = null;
			ROWOBJ rowObj = null;
			DataInputStream ninp = null;

			if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
				CXAAPITrc.printTraceInformation(this,CXAAPITrc.SQLCSHDR_OBJECT,null,"Entered : getData()");
			}

			if (ib == null) {
				if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
					CXAAPITrc.printTraceInformation(this,
					CXAAPITrc.SQLCSHDR_OBJECT,null,
					"Input Buffer Is Null");
				}
				return null;
			}

			// The stream covers the body from curroffset; constoffset keeps that start because
			// column offsets in the descriptor are relative to it.
			ninp = new DataInputStream(new ByteArrayInputStream(ib,curroffset,sizebc-SQLCSHDRLEN));
			constoffset = curroffset;
			isizebc = sizebc;
			// Moves curroffset to the next row header: sizebc rounded up to a multiple of 4, less
			// the 40 header bytes already passed. Example: header at 0, body at 44 and sizebc 101
			// give 104 - 40 = 64, so the next header starts at 108, which is 104 + 4.
			isizebc = ((isizebc + 3) & ~3);
			curroffset = curroffset + (isizebc - 40);
			curroffset = ((curroffset + 3) & ~3);
			// Each decoded row lowers the count that recvSQLCSHdr() checks before reading another
			// header.
			iNumberOfRecords--;
			// Rows requested with prepareRes are decoded with rbres; otherwise the argument row
			// object rb is reused.
			if (rbres == null)
				rowObj = rb;
			else
				rowObj = rbres;
			rowObj.recv(ninp);
			short sqld = (short)rowObj.getColumnCount();
			SQLDA newsqlda = new SQLDA(0,sqld,sqld);

			newsqlda.setCodePage(szCodePage);

			for (int i = 0; i < sqld; i++) {
				sqlvarlen = rowObj.getColumnLen(i);
				sqlvartype = rowObj.getColumnType(i);

				sqlvaroffset = rowObj.getColumnOffset(i);
				// Column data starts 4 bytes past its descriptor offset from the body start,
				// rounded up to a multiple of 4. Example: constoffset 44 and column offset 30 give
				// 78, aligned to 80.
				sqlvaroffset = constoffset + sqlvaroffset + 4;
				sqlvaroffset = (sqlvaroffset + 3) & ~3;
				// A null column has an odd type with bit 13 set; that raw type is kept as the null
				// indicator and the value is left null.
				if ((sqlvartype % 2 != 0) && ((sqlvartype & COLISNULLBT13) != 0)) {
					newsqlda.setNullIndicator(i,sqlvartype);
					newsqlda.setColumnData(i,null);
				} else {
					if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
						CXAAPITrc.printTraceInformation(this,CXAAPITrc.SQLCSHDR_OBJECT,null,"getData(" + i + ") SQLVARTYPE : " + sqlvartype);
					}
					newsqlda.setColumnType(i,sqlvartype);
					// Values are chosen by type code; type 0 and the CobolDisplay pair set no
					// data, and any code not listed fails with JDBC_ERR_INTERNAL.
					switch (sqlvartype) {
					case 0:
					case DB2_TYPE_CobolDisplay:
					case DB2_TYPE_CobolDisplayWI:
						break;
					case DB2_TYPE_VarLenNullTermChar:
					case DB2_TYPE_VarLenNullTermCharWI:
						{
							String temp = getCX1String(ib,sqlvaroffset,sqlvarlen);
							newsqlda.setColumnData(i,temp);
							break;
						}
					case DB2_TYPE_DateWI:
					case DB2_TYPE_Date:
						String temp;
						temp=getCX1String(ib,sqlvaroffset,sqlvarlen);
						newsqlda.setColumnData(i,temp);
						break;

					case DB2_TYPE_TimeWI:
					case DB2_TYPE_Time:
						temp=getCX1String(ib,sqlvaroffset,sqlvarlen);
						newsqlda.setColumnData(i,temp);
						break;
					case DB2_TYPE_TimeStampWI:
					case D2_TYPE_TimeStamp:
						temp=getCX1String(ib,sqlvaroffset,sqlvarlen);
						newsqlda.setColumnData(i,temp);
						break;
					case DB2_TYPE_VarLenCharWI:
					case DB2_TYPE_VarLenChar:
					case DB2_TYPE_FixedLenCharWI:
					case DB2_TYPE_FixedLenChar:
						temp=getCX1String(ib,sqlvaroffset,sqlvarlen);
						newsqlda.setColumnData(i,temp);
						break;
					case DB2_TYPE_LongCharWI:
					case DB2_TYPE_LongChar:
					{
						tmpString =getCX1String(ib,sqlvaroffset,sqlvarlen);
						newsqlda.setColumnData(i,tmpString);
						break;
					}
					case DB2_TYPE_FixedLenGfx:
					case DB2_TYPE_FixedLenGfxWI:
					case DB2_TYPE_VarLenGfx:
					case DB2_TYPE_VarLenGfxWI:
						// Graphic lengths count characters, so the byte span passed is twice
						// sqlvarlen.
						temp = getCX1GraphicString(ib,sqlvaroffset,(sqlvarlen * 2));
							newsqlda.setColumnData(i,temp);
						break;
					case DB2_TYPE_LongGfx:
					case DB2_TYPE_LongGfxWI:
					{
						tmpString = getCX1GraphicString(ib,sqlvaroffset,(sqlvarlen * 2));
							newsqlda.setColumnData(i,tmpString);
						break;
					}
					case DB2_TYPE_FloatWI:
					case DB2_TYPE_Float:
						// Float values arrive as parenthesised text, so getCXDouble finds their
						// length by scanning to the zero byte.
						Double fRet = getCXDouble(ib,sqlvaroffset,sqlvarlen);
						newsqlda.setColumnData(i,fRet);
						break;
					case DB2_TYPE_Decimal:
					case DB2_TYPE_DecimalWI:
						// For decimals sqlvarlen packs precision in its high byte and scale in its
						// low byte, which getDecimal splits.
						BigDecimal dRet = getDecimal(ib,sqlvaroffset,sqlvarlen);
						newsqlda.setColumnData(i,dRet);
						break;
					case DB2_TYPE_LargeIntWI:
					case DB2_TYPE_LargeInt:
					case DB2_TYPE_SmallIntWI:
					case DB2_TYPE_SmallInt:
						// Every integer type listed here is read as a 4-byte big-endian value.
						I = new Integer(readCXInt(ib,sqlvaroffset));
						newsqlda.setColumnData(i,I);
						break;
					case DB2_TYPE_VarLenBinaryWI:
					case DB2_TYPE_VarLenBinary:
					case DB2_TYPE_FixedLenBinaryWI:
					case DB2_TYPE_FixedLenBinary:
					case DB2_TYPE_VcStr4Bit:
					case DB2_TYPE_VcStr4BitI:
					case DB2_TYPE_FcStr4Bit:
					case DB2_TYPE_FcStr4BitI:
					case DB2_TYPE_LcStr4Bit:
					case DB2_TYPE_LcStr4BitI:
						// 4-bit string types come back as raw bytes, the same as the binary types.
						byte[] binRet = getCXBinary(ib,sqlvaroffset,sqlvarlen);
						newsqlda.setColumnData(i,binRet);
						break;
					default:
							{
								throw new CXException(CXErr.FETCHSTMT,CXErr.JDBC_ERR_INTERNAL);
							}
					}
				}
			}
			if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
				CXAAPITrc.printTraceInformation(this,CXAAPITrc.SQLCSHDR_OBJECT,null,"Exited: getData()");
			}
			return newsqlda;
		}
		
		/**
		 * Turns a packed decimal into a digit string and parses it as a BigDecimal. len holds
		 * precision in its high byte and scale in its low byte; the field spans (precision + 2) /
		 * 2 bytes and the low nibble of its last byte is the sign, with B or D meaning negative. A
		 * NumberFormatException becomes NUMBER_FORMAT_ERROR carrying the packed bytes in hex; any
		 * other exception is printed and null is returned.
		 */
		public BigDecimal getDecimal(byte[] inpb, int offset, int len) throws CXException {
			int k = 0;
			String tempstr = null;
			BigDecimal newd = null;
			int iScale = len & 0xFF;
			int iPrcs = (len>>8) & 0xFF;
			// iSize is the index just past the packed bytes. Example: precision 5 at offset 10
			// gives 3 bytes and iSize 13.
			int iSize = ((iPrcs+2)/2) + offset;
			byte[] buf = new byte[40];
			for ( int i=0; i<40; i++) {
				buf[i] = 0;
			}
			// The first output byte is a marker chosen by the sign nibble of the last packed byte.
			if (((inpb[iSize-1]&0xF) == 0xB)	|| ((inpb[iSize-1]&0xF) == 0xD)) {
				buf[0] = 0x60;
			} else {
				buf[0] = (byte)0xF0;
			}
			k++;
			// Rounds the digit count up to odd, since the packed bytes hold two nibbles each less
			// the sign nibble: precision 4 still spans 3 bytes and yields 5 digits, counting the
			// leading nibble.
			iPrcs = (iPrcs/2)*2+1;
			// When every digit is a fraction digit, the separator byte goes before the first
			// digit.
			if (iPrcs == iScale) {
				buf[k] = (byte)0x4B;
				k++;
			}
			// Even j takes the high nibble of byte j/2 and odd j the low nibble, each written as
			// 0xF0 plus its value; the separator follows the digit after which exactly scale
			// digits remain. Example: bytes 12 34 5C with precision 5 and scale 2 emit 1, 2, 3,
			// the separator, then 4, 5, and the sign nibble C is never read because j stops at 4.
			for (int j=0; j<iPrcs; j++) {
				if (j%2 == 0) {
					buf[k] = (byte)(0xF0 + ((inpb[(j/2)+offset]&0xF0)>>4));
				} else {
					buf[k] = (byte)(0xF0 + (inpb[(j/2)+offset]&0x0F));
				}
				k++;
				if (iPrcs-j-1 == iScale) {
					buf[k] = (byte)0x4B;
					k++;
				}
			}
			tempstr = null;
			try {
				tempstr =  CXCodePage.getString(buf,0,k, null);
				newd = new BigDecimal(tempstr);
			} catch (Exception t) {
				if (t instanceof NumberFormatException) {
					Vector v = new Vector();
					v.add("decimal");
					byte[] bDecimal = new byte[iSize-offset];	// the packed bytes
					System.arraycopy(inpb, offset, bDecimal, 0, iSize-offset);
					v.add(toHexEncodedString(bDecimal));
					throw new CXException(CXErr.NUMBER_FORMAT_ERROR,CXErr.getErrorString(CXErr.NUMBER_FORMAT_ERROR, v));
				}
				t.printStackTrace();
			}			
			return newd;
		}
		
		/**
		 * Writes each byte as two uppercase hex digits, except that the first two bytes equal to
		 * '|' are copied as characters; negative bytes are masked to 0..255 so they give two
		 * digits, not eight. Example: {0x0A, '|', 0xFF} gives "0A|FF".
		 */
		public static String toHexEncodedString(byte[] data) {
			StringBuffer dataStr = new StringBuffer();
			int counter = 0;
			for(int i=0; i<data.length; i++) {
				if((char)data[i] == '|' && counter < 2) {
					dataStr.append((char)data[i]);
					counter++;
				} else {
					String s = Integer.toHexString(data[i]).toUpperCase();
					if( data[i] >=0 && data[i] <=15)
						s = "0" + s;
					else if ( data[i] < 0) 
						s = (Integer.toHexString(data[i] & 0xff)).toUpperCase();
					dataStr.append(s);
				}
			}
			return dataStr.toString();
		}

		/**
		 * Same encoding as toHexEncodedString, over length bytes starting at offset.
		 */
		public static String toHexEncodedStringTwo(byte[] data, int offset, int length) {
			StringBuffer dataStr = new StringBuffer();
			int counter = 0;
			for(int i=offset; i<(offset+length); i++) {
				if((char)data[i] == '|' && counter < 2) {
					dataStr.append((char)data[i]);
					counter++;
				} else {
					String s = Integer.toHexString(data[i]).toUpperCase();
					if( data[i] >=0 && data[i] <=15)
						s = "0" + s;
					else if ( data[i] < 0) 
						s = (Integer.toHexString(data[i] & 0xff)).toUpperCase();
					dataStr.append(s);
				}
			}
			return dataStr.toString();
		}
		
		public boolean getEOR() {
			return bEndOfResultSet;
		}

		/**
		 * Parses the output description of a describe or prepare reply into sqldametadata and,
		 * when the header gave a nonzero rowOffset, the parameter description into
		 * parametermetadata. bytetmp is the reply body without its 44-byte header and bufsize is
		 * the full reply length. It returns null; callers read the result through getSqlMetaData.
		 */
		public
		SQLDA
		getMetaData(byte[] bytetmp, int bufsize) throws CXException {
			int sqloffset = 0;
			String tmpString = null;
			if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
				CXAAPITrc.printTraceInformation(this,
				CXAAPITrc.SQLCSHDR_OBJECT,
				null,
				"Entered : getMetaData() : bufsize : "+bufsize);
			}
			// Reading starts 4 bytes into the body, and each name offset below gets the same 4
			// added to index bytetmp.
			DataInputStream ninp = new DataInputStream (new ByteArrayInputStream(bytetmp,4,bufsize - SQLCSHDRLEN));
			try {
				byte ntype = ninp.readByte();
				byte nsubtype = ninp.readByte();
				short jfiller = ninp.readShort();
				// Description header: type, subtype, a filler, header length, byte count, then
				// sqln and sqld; the SQLDA is built from both and sqld entries follow.
				int sqldahdrlen = ninp.readInt();
				int sqldabc = ninp.readInt();
				short sqln = ninp.readShort();
				short sqld = ninp.readShort();
				sqldametadata = new SQLDA(sqldabc,sqln,sqld);
				sqldametadata.setCodePage(szCodePage);
				for (int i = 0; i < sqld; i++) {
					SQLVAR sqlvar  = sqldametadata.getSQLVAR(i);
					sqlvar.setsqltype(ninp.readShort());
					sqlvar.setsqllen(ninp.readShort());
					sqloffset = ninp.readInt();
					// A positive label offset wins over a positive name offset, which wins over
					// the data offset; at the chosen place the second byte gives the name length
					// and the name bytes start at the third.
					int sqlnameoffset = ninp.readInt();
					if (sqlnameoffset > 0)
						sqloffset = sqlnameoffset;
					int sqllabeloffset = ninp.readInt();
					if (sqllabeloffset > 0)
						sqloffset = sqllabeloffset;
					sqloffset = sqloffset + 4;
					byte bfirst = bytetmp[sqloffset];
					byte bsecond = bytetmp[sqloffset+1];
					int len = bsecond;
					tmpString =  CXCodePage.getString(bytetmp,sqloffset+2,len,szCodePage);
					sqlvar.setsqlname(tmpString);
				}
			} catch (IOException e) {
				if (CXAAPITrc.TraceLevel >= 1) {
					CXAAPITrc.printTraceInformation(this,
					CXAAPITrc.SQLCSHDR_OBJECT,
					e,
					"Error getMetaData()");
				}
			}

			// rowOffset comes from this reply's header; a nonzero value means a parameter
			// description follows.
			if (rowOffset != 0)
			{
				getParameterMetaData(bytetmp, bufsize);
			}

			return null;
		}

		public int getNumberOfRecords() {return iNumberOfRecords;}

		/**
		 * Parses the parameter description found rowOffset bytes into the message and stores it in
		 * parametermetadata, which prepareArgs later matches against argument values.
		 */
		public
		SQLDA
		getParameterMetaData(byte[] bytetmp, int bufsize) throws CXException {
			int sqloffset = 0;
			int newrowoffset = 0;
			String tmpString = null;
			if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
				CXAAPITrc.printTraceInformation(this,
				CXAAPITrc.SQLCSHDR_OBJECT,
				null,
				"Entered : getParameterMetaData() : bufsize : "+bufsize);
			}

			// The buffer we received from the server is the entire SQLCS
			// buffer when "Describe Output" was specified, however, we
			// are just interested in the first SQLDA which requested the
			// parameter meta data, so this logic skips over the entire
			// "Describe Output" meta data and the corresponding data. We
			// are left with a "byte" array and a size which is treated
			// as the filled area of that array.
			newrowoffset = rowOffset - 40;
			// rowOffset counts from after the 4-byte sizebc word, so subtracting the other 40
			// header bytes gives its index in bytetmp. Example: rowOffset 300 gives index 260 and
			// a copy of bufsize - 44 - 260 bytes.
			byte[] bytetmp1 = new byte[bufsize - SQLCSHDRLEN - newrowoffset];
			System.arraycopy(bytetmp, newrowoffset, bytetmp1, 0, bufsize - SQLCSHDRLEN - newrowoffset);

			DataInputStream ninp = new DataInputStream (new ByteArrayInputStream(bytetmp1,0,bufsize - SQLCSHDRLEN - newrowoffset));

			try {
				byte ntype = ninp.readByte();
				byte nsubtype = ninp.readByte();
				short jfiller = ninp.readShort();
				int sqldahdrlen = ninp.readInt();
				int sqldabc = ninp.readInt();
				short sqln = ninp.readShort();
				short sqld = ninp.readShort();
				parametermetadata = new SQLDA(sqldabc,sqln,sqld);
				parametermetadata.setCodePage(szCodePage);
				for (int i = 0; i < sqld; i++) {
					SQLVAR sqlvar  = parametermetadata.getSQLVAR(i);
					sqlvar.setsqltype(ninp.readShort());
					sqlvar.setsqllen(ninp.readShort());
					// A zero data offset is stored as index 2; any other value is kept as the
					// variable's index.
					sqloffset = ninp.readInt();
					if (sqloffset != 0)
						sqlvar.setsqlindex((short) sqloffset);
					else
						sqlvar.setsqlindex((short) 2);
					// Name offsets here are used directly as indexes into bytetmp1.
					int sqlnameoffset = ninp.readInt();
					if (sqlnameoffset > 0)
						sqloffset = sqlnameoffset;
					int sqllabeloffset = ninp.readInt();
					if (sqllabeloffset > 0)
						sqloffset = sqllabeloffset;
					byte bfirst = bytetmp1[sqloffset];
					byte bsecond = bytetmp1[sqloffset+1];
					int len = bsecond;
					tmpString =  CXCodePage.getString(bytetmp1,sqloffset+2,len,szCodePage);
					sqlvar.setsqlname(tmpString);
				}
			} catch (IOException e) {
				if (CXAAPITrc.TraceLevel >= 1) {
					CXAAPITrc.printTraceInformation(this,
					CXAAPITrc.SQLCSHDR_OBJECT,
					e,
					"Error getMetaData()");
				}
			}

			return parametermetadata;
		}

		public SQLDA getPMetaData() { return parametermetadata; }

		/**
		 * Total bytes on the wire, adding back the 4-byte sizebc word itself.
		 */
		public int getSize() { return sizebc + 4;}

		public SQLDA getSqlMetaData() {return sqldametadata;}

		/**
		 * Reads a 2-byte big-endian length and that many bytes; a zero length gives null rather
		 * than an empty string.
		 */
		public String getVarChar(byte[] inpb, int offset) throws CXException {
			short len = readCXShort(inpb, offset);
			if (len == 0) return null;
			return getCXString(inpb, offset + 2,len);
		}

		/**
		 * Encodes the argument values into ob and builds the matching descriptor rb, both placed
		 * at ArgsOffset, the current end of the message. Each SQLVAR's JDBC type and value,
		 * together with the described parameter type when known, decide the type code: strings
		 * become character, graphic, long or hex-decoded binary data, numbers integer or
		 * parenthesised text. sizebc grows by the descriptor plus data, so call this after the
		 * constructor and before prepareRes and sendSQLCSHdr; a null or empty vector leaves the
		 * message unchanged.
		 */
		public void prepareArgs(Vector args) throws CXException {
			int numargs = 0;
			int sqldasize = 0;
			int offset = 0;
			int coltype = 0;
			int VarLen = 0;
			int NewVarLen = 0;
			String arg = null;
			Integer I = null;
			Double db = null;
			String dbstring = null;
			BigDecimal bd = null;
			byte[] b = null;
			boolean bConvStringToBinary = false;
			
			if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
				CXAAPITrc.printTraceInformation(this,
				CXAAPITrc.SQLCSHDR_OBJECT,
				null,
				"Entered : prepareArgs()");
			}
			if (args == null) {
				if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
					CXAAPITrc.printTraceInformation(this,
					CXAAPITrc.SQLCSHDR_OBJECT,
					null,
					"prepareArgs() Args are null ");
				}
				return;
			}

			if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
				CXAAPITrc.printTraceInformation(this,
				CXAAPITrc.SQLCSHDR_OBJECT,
				null,
				"prepareArgs("+args.toString()+")"+"args size : "+args.size());
			}
			numargs = args.size();
			if (numargs == 0) return;

			byte[] zeros = new byte[4];
			for (int i = 0; i < 4; i++)
				zeros[i] = 0;

			ob = new ByteArrayOutputStream();
			DataOutputStream od = new DataOutputStream(ob);
			ArgsOffset = sizebc;
			ROWOBJ ro = new ROWOBJ(numargs);
			rb = ro;
			// Descriptor size is 12 bytes plus 6 per argument, and data offsets begin right after
			// it. Example: 3 arguments give 30, so the first value sits at offset 30.
			sqldasize = numargs * 6 + 12;
			ro.setsqldabc(sqldasize);
			offset = sqldasize;
			Object obj;
			SQLVAR var = null;
			SQLVAR pmdvar = null;
			int pcoltype = 0;

			try {
				for (int i = 0; i < numargs; i++) {
					var = (SQLVAR) (args.elementAt(i));
					// With parameter metadata, pcoltype is the described type of the matching
					// marker; without it pcoltype stays 0 and the JDBC type alone decides.
					if (parametermetadata != null) {
						// args has a complete set of parameters for this SQL statement, we have to
						// match up entries from it with the ones in the SQLDA describing the parameter
						// markers in our SQL statement
						if (numargs != parametermetadata.sqld) {
							// The 2 lists can differ in length; the leading entries of args that
							// have no parameter description get no preferred data type.
							if (i < (numargs - parametermetadata.sqld)) {
								pcoltype = 0;
								pmdvar = null;
							} else {
								// Example: 5 arguments and 3 described markers pair arguments 2, 3
								// and 4 with markers 0, 1 and 2.
								pmdvar  = parametermetadata.getSQLVAR(i - (numargs - parametermetadata.sqld));
								pcoltype = pmdvar.getColumnType();
							}
						} else {
							pmdvar  = parametermetadata.getSQLVAR(i);
							pcoltype = pmdvar.getColumnType();
						}
					}

					coltype = var.getColumnType();
					obj = var.getData();
					if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
						CXAAPITrc.printTraceInformation(this,
						CXAAPITrc.SQLCSHDR_OBJECT,
						null,
						"prepareArgs, coltype:"+coltype);
					}
					if (obj == null) {
						if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
							CXAAPITrc.printTraceInformation(this,
							CXAAPITrc.SQLCSHDR_OBJECT,
							null,
							"prepareArgs, Object is null ");
						}

						// A null value takes the described type, or FixedLenCharWI when none is
						// known, made odd and given the null bit. Example: described type 452
						// becomes 453 | 8192 = 8645. No data is written and the offset does not
						// move.
						coltype = pcoltype;
						if (coltype == 0)
							coltype = DB2_TYPE_FixedLenCharWI;
						if (coltype % 2 == 0) {
							coltype = coltype + 1;
						}
						coltype = coltype|(int)COLISNULLBT13;
						VarLen = 0;
						if (offset > 0xffff)
							throw new CXException(CXErr.PARM_MARKERS_EXCEEDED);
						ro.setColVar(i,(short)coltype,(short)VarLen,(short) offset);

					} else {
						if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
							CXAAPITrc.printTraceInformation(this,
							CXAAPITrc.SQLCSHDR_OBJECT,
							null,
							"prepareArgs, Object is non null ");
							CXAAPITrc.printTraceInformation(this,
							CXAAPITrc.SQLCSHDR_OBJECT,
							null,
							"prepareArgs("+coltype+")");
						}

						
						NewVarLen = 0;	
						bConvStringToBinary = false;

						//convert 4-bit string types to binary type
						switch(pcoltype) {
						case DB2_TYPE_VcStr4Bit:
						case DB2_TYPE_FcStr4Bit:
						case DB2_TYPE_LcStr4Bit:
							pcoltype = DB2_TYPE_VarLenBinary;
							break;
						case DB2_TYPE_VcStr4BitI:
						case DB2_TYPE_FcStr4BitI:
						case DB2_TYPE_LcStr4BitI:
							pcoltype = DB2_TYPE_VarLenBinaryWI;
							break;
						}
						
						// Runs after 4-bit types are mapped to binary, so those parameters are
						// checked as binary; it throws JDBC_CONV_INVAL for a value that cannot be
						// sent as the described type.
						binaryCheckConvertable(obj,var,parametermetadata,i,pcoltype,coltype);
						switch (coltype) {
							case Types.LONGVARCHAR:
								arg = (String)obj;
								// A string bound to a binary parameter (type codes 908 to 913) is
								// treated as hex text and converted after the switch.
								if ((pcoltype >= DB2_TYPE_VarLenBinary) && (pcoltype <= DB2_TYPE_FixedLenBinaryWI)) {
									bConvStringToBinary = true;
								} else {
									if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
										// Graphic values set NewVarLen to half the encoded byte
										// count, so the descriptor holds characters while the
										// offset advances by bytes.
										coltype = DB2_TYPE_FixedLenGfx;
										VarLen = putGraphicString(od,arg);
										NewVarLen = VarLen/2;
									} else {
										coltype = DB2_TYPE_LongChar;
										VarLen = putString(od,arg);
									}
								}
								break;
							case Types.CHAR:
								arg = (String)obj;
								
								if ((pcoltype >= DB2_TYPE_VarLenBinary) && (pcoltype <= DB2_TYPE_FixedLenBinaryWI)) {
									bConvStringToBinary = true;
								} else {
									if ((pcoltype == DB2_TYPE_VarLenGfx) || (pcoltype == DB2_TYPE_VarLenGfxWI) ||
										(pcoltype == DB2_TYPE_FixedLenGfx) || (pcoltype == DB2_TYPE_FixedLenGfxWI))	{
										coltype = DB2_TYPE_FixedLenGfx;
										VarLen = putGraphicString(od,arg);
										NewVarLen = VarLen/2;
									} else if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
										coltype = DB2_TYPE_LongGfx;
										VarLen = putGraphicString(od,arg);
										NewVarLen = VarLen/2;
									} else {
										coltype = DB2_TYPE_FixedLenChar;
										VarLen = putString(od,arg);
									}
								}
								break;
							case Types.VARCHAR:
								arg = (String)obj;
								// The 254 limit counts characters: longer text goes to the long
								// types, shorter text to fixed character or graphic.
								VarLen = arg.length();
								if ((pcoltype >= DB2_TYPE_VarLenBinary) && (pcoltype <= DB2_TYPE_FixedLenBinaryWI)) {
									bConvStringToBinary = true;
								} else {
									if (VarLen > 254) {
										if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
											coltype = DB2_TYPE_LongGfx;
											VarLen = putGraphicString(od,arg);
											NewVarLen = VarLen/2;
										} else {
											coltype = DB2_TYPE_LongChar;
											VarLen = putString(od,arg);
										}
									} else {
										if ((pcoltype == DB2_TYPE_VarLenGfx) || (pcoltype == DB2_TYPE_VarLenGfxWI) ||
											(pcoltype == DB2_TYPE_FixedLenGfx) || (pcoltype == DB2_TYPE_FixedLenGfxWI)) {
											coltype = DB2_TYPE_FixedLenGfx;
											// pmdvar is set here, because a graphic pcoltype can
											// only come from metadata.
											int columnLength = pmdvar.getColumnLen();
											// pad the value to the fixed graphic column width
											if (VarLen < columnLength) {
												arg = formatGraphicFixedLength(columnLength, arg);
											}
											VarLen = putGraphicString(od,arg);
											NewVarLen = VarLen/2;
										} else if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
											coltype = DB2_TYPE_LongGfx;
											VarLen = putGraphicString(od,arg);
											NewVarLen = VarLen/2;
										} else {
											coltype = DB2_TYPE_FixedLenChar;
											VarLen = putString(od,arg);
									}
								}
							}
							break;
							
							case Types.LONGVARBINARY:
								if (obj instanceof byte[]) {
									b = (byte[]) obj;
									// Byte arrays are sent as FixedLenBinary with their full
									// length for every binary JDBC type.
									coltype = DB2_TYPE_FixedLenBinary;
									od.write(b,0,b.length);
									VarLen = b.length;
								} else if (obj instanceof String) {
									arg = (String)obj;
									bConvStringToBinary = true;
								}
								break;

							case Types.VARBINARY:
							case Types.BINARY:
								if (obj instanceof byte[]) {
									b = (byte[]) obj;
									coltype = DB2_TYPE_FixedLenBinary;
									od.write(b,0,b.length);
									VarLen = b.length;
								} else if (obj instanceof String) {
									arg = (String)obj;
									bConvStringToBinary = true;
								}
								break;

							case Types.SMALLINT:
									coltype = DB2_TYPE_SmallInt;
									I = (Integer) obj;
									VarLen = 2;
									// The value is narrowed to 16 bits before it is written.
									od.writeShort((short)I.intValue());
									break;

							case Types.INTEGER:
								coltype = DB2_TYPE_LargeInt;
								I = (Integer) obj;
								VarLen = 4;
								od.writeInt(I.intValue());
								break;

							case Types.FLOAT:
							case Types.DOUBLE:
								coltype = DB2_TYPE_Float;
								db = (Double) obj;
								// Floating values go as text in parentheses and a zero byte,
								// padded with zeros to a multiple of 4. Example: 1.5 gives
								// "(1.5)", 5 + 1 = 6 bytes, padded to 8; the descriptor length for
								// DB2_TYPE_Float is then set to 8 below.
								dbstring = "("+ db.toString() +")";
								putString(od,dbstring);
								if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
									CXAAPITrc.printTraceInformation(this,
									CXAAPITrc.SQLCSHDR_OBJECT,
									null,
									"prepareArgs, dbString  "+dbstring);
								}
								od.writeByte(0);
								VarLen = dbstring.length() + 1;
								NewVarLen = VarLen + 3;
								NewVarLen = NewVarLen & ~3;
								od.write(zeros,0,NewVarLen-VarLen);
								VarLen = NewVarLen;
								break;

							case Types.DECIMAL:
								// DECIMAL values use the same parenthesised text form and type
								// code as floats.
								coltype = DB2_TYPE_Float;
								bd = (BigDecimal) obj;
								dbstring = "("+ bd.toString() +")";
								putString(od,dbstring);
								od.writeByte(0);
								VarLen = dbstring.length() + 1;
								NewVarLen = VarLen + 3;
								NewVarLen = NewVarLen & ~3;
								od.write(zeros,0,NewVarLen-VarLen);
								VarLen = NewVarLen;
								break;

							default:
								// Values with other JDBC types are dispatched on their Java class
								// instead, with the same encodings as the cases above.
								if (obj instanceof String) {
									arg = (String) obj;
									if ((pcoltype >= DB2_TYPE_VarLenBinary) && (pcoltype <= DB2_TYPE_FixedLenBinaryWI)) {
										bConvStringToBinary = true;
									} else {
										VarLen = arg.length();
											if (VarLen > 254) {
												if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
													coltype = DB2_TYPE_LongGfx;
													VarLen = putGraphicString(od,arg);
													NewVarLen = VarLen/2;
												} else {
													coltype = DB2_TYPE_LongChar;
													VarLen = putString(od,arg);
												}
											} else {
												if ((pcoltype == DB2_TYPE_VarLenGfx) || (pcoltype == DB2_TYPE_VarLenGfxWI) ||
													(pcoltype == DB2_TYPE_FixedLenGfx) || (pcoltype == DB2_TYPE_FixedLenGfxWI))	{
													coltype = DB2_TYPE_FixedLenGfx;
													VarLen = putGraphicString(od,arg);
													NewVarLen = VarLen/2;
												} else if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
													coltype = DB2_TYPE_LongGfx;
													VarLen = putGraphicString(od,arg);
													NewVarLen = VarLen/2;
												} else {
													coltype = DB2_TYPE_FixedLenChar;
													VarLen = putString(od,arg);
												}
											}
										}
									} else if (obj instanceof BigDecimal) {
										coltype = DB2_TYPE_Float;
										bd = (BigDecimal) obj;
										dbstring = "("+ bd.toString() +")";
										putString(od,dbstring);
										od.writeByte(0);
										VarLen = dbstring.length() + 1;
										NewVarLen = VarLen + 3;
										NewVarLen = NewVarLen & ~3;
										od.write(zeros,0,NewVarLen-VarLen);
										VarLen = NewVarLen;
									} else if (obj instanceof Short) {
										coltype = DB2_TYPE_SmallInt;
										I = Integer.valueOf(((Short) obj).intValue());	
										VarLen = 2;
										od.writeShort((short)I.intValue());
									} else if (obj instanceof Integer) {
										coltype = DB2_TYPE_LargeInt;
										I = (Integer) obj;	
										VarLen = 4;
										od.writeInt(I.intValue());
									} else if ((obj instanceof Float) || 
											   (obj instanceof Double)) {
										coltype = DB2_TYPE_Float;
										db = Double.valueOf(((Number) obj).doubleValue());	
										dbstring = "("+ db.toString() +")";
										putString(od,dbstring);
										if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
											CXAAPITrc.printTraceInformation(this,
											CXAAPITrc.SQLCSHDR_OBJECT,
											null,
											"prepareArgs, dbString  "+dbstring);
										}
										od.writeByte(0);
										VarLen = dbstring.length() + 1;
										NewVarLen = VarLen + 3;
										NewVarLen = NewVarLen & ~3;
										od.write(zeros,0,NewVarLen-VarLen);
										VarLen = NewVarLen;
									} else if (obj instanceof byte[]) {
										b = (byte[]) obj;
										coltype = DB2_TYPE_FixedLenBinary;
										od.write(b,0,b.length);
										VarLen = b.length;
									} else return;
								} 
								
						// Every string path that chose binary ends here: the hex text is decoded
						// and sent as FixedLenBinary with the decoded byte count.
						if (bConvStringToBinary) {
							b = SqlCli.hexString2byte(arg);
							coltype = DB2_TYPE_FixedLenBinary;
							od.write(b,0,b.length);
							VarLen = b.length;
						}
							
						// NewVarLen is the length stored in the descriptor, while VarLen, the
						// bytes actually written, moves the offset; offsets are stored in 16 bits,
						// so anything past 0xffff is refused.
						if (coltype == DB2_TYPE_Float)
							NewVarLen = 8;
						if (NewVarLen == 0)
							NewVarLen = VarLen;
						if (offset > 0xffff)
							throw new CXException(CXErr.PARM_MARKERS_EXCEEDED);
						ro.setColVar(i,(short)coltype,(short)NewVarLen,(short) offset);
						offset = offset + VarLen;
					}
				}
			} catch (IOException e) {
				throw new CXException(CXErr.ARGS_PREPARE_ERROR);
			}
			// The descriptor's total covers itself plus all data, and the same total is added to
			// sizebc.
			ro.settotalbc(offset);
			sizebc += offset;
		}
		
		/**
		 * Variant of prepareArgs that pairs each argument with the parameter description at the
		 * same index, so parametermetadata must be set. Every type code it chooses is the WI
		 * variant, graphic text goes as FixedLenGfxWI or LongGfxWI, and there is no binary or hex
		 * handling.
		 */
		public void prepareArgsStorProc(Vector args) throws CXException {
			int numargs = 0;
			int sqldasize = 0;
			int offset = 0;
			int coltype = 0;
			int VarLen = 0;
			int NewVarLen = 0;
			String arg = null;
			Integer I = null;
			Double db = null;
			String dbstring = null;
			BigDecimal bd = null;
			
			if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
				CXAAPITrc.printTraceInformation(this,
				CXAAPITrc.SQLCSHDR_OBJECT,
				null,
				"Entered : prepareArgs()");
			}
			if (args == null) {
				if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
					CXAAPITrc.printTraceInformation(this,
					CXAAPITrc.SQLCSHDR_OBJECT,
					null,
					"prepareArgs() Args are null ");
				}
				return;
			}

			if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
				CXAAPITrc.printTraceInformation(this,
				CXAAPITrc.SQLCSHDR_OBJECT,
				null,
				"prepareArgs("+args.toString()+")"+"args size : "+args.size());
			}
			numargs = args.size();
			if (numargs == 0) return;

			byte[] zeros = new byte[4];
			for (int i = 0; i < 4; i++)
				zeros[i] = 0;

			ob = new ByteArrayOutputStream();
			DataOutputStream od = new DataOutputStream(ob);
			ArgsOffset = sizebc;
			ROWOBJ ro = new ROWOBJ(numargs);
			rb = ro;
			sqldasize = numargs * 6 + 12;
			ro.setsqldabc(sqldasize);
			offset = sqldasize;
			Object obj;
			SQLVAR var = null;
			SQLVAR pmdvar = null;
			int pcoltype = 0;

			try {
				for (int i = 0; i < numargs; i++) {
					var = (SQLVAR) (args.elementAt(i));
					// Missing parameter metadata is an internal error here, unlike in prepareArgs.
					if (parametermetadata == null) throw new CXException(CXErr.EXECSTMT,CXErr.JDBC_ERR_INTERNAL);
					pmdvar  = parametermetadata.getSQLVAR(i);
					pcoltype = pmdvar.getColumnType();
					coltype = var.getColumnType();
					obj = var.getData();
					if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
						CXAAPITrc.printTraceInformation(this,
						CXAAPITrc.SQLCSHDR_OBJECT,
						null,
						"prepareArgs, coltype:"+coltype);
					}
					if (obj == null) {
						if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
							CXAAPITrc.printTraceInformation(this,
							CXAAPITrc.SQLCSHDR_OBJECT,
							null,
							"prepareArgs, Object is null ");
						}
						// The null type comes only from the described parameter; there is no
						// FixedLenCharWI default as in prepareArgs.
						coltype = pcoltype;

						if (coltype % 2 == 0) {
							coltype = coltype + 1;
						}
						coltype = coltype|(int)COLISNULLBT13;
						VarLen = 0;
						if (offset > 0xffff)
							throw new CXException(CXErr.PARM_MARKERS_EXCEEDED);
						ro.setColVar(i,(short)coltype,(short)VarLen,(short) offset);

					} else {
						if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
							CXAAPITrc.printTraceInformation(this,
							CXAAPITrc.SQLCSHDR_OBJECT,
							null,
							"prepareArgs, Object is non null ");
							CXAAPITrc.printTraceInformation(this,
							CXAAPITrc.SQLCSHDR_OBJECT,
							null,
							"prepareArgs("+coltype+")");
						}

						
						NewVarLen = 0;	

						switch (coltype) {
							case Types.LONGVARCHAR:
								arg = (String)obj;
								if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
									coltype = DB2_TYPE_FixedLenGfxWI;
									VarLen = putGraphicString(od,arg);
									NewVarLen = VarLen/2;
								} else {
									coltype = DB2_TYPE_LongCharWI;
									VarLen = putString(od,arg);
								}

								break;
							case Types.CHAR:
								arg = (String)obj;
								if ((pcoltype == DB2_TYPE_VarLenGfx) || (pcoltype == DB2_TYPE_VarLenGfxWI) ||
									(pcoltype == DB2_TYPE_FixedLenGfx) || (pcoltype == DB2_TYPE_FixedLenGfxWI) ||
									(pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI)) {
									coltype = DB2_TYPE_FixedLenGfxWI;
									VarLen = putGraphicString(od,arg);
									NewVarLen = VarLen/2;
								} else {
									coltype = DB2_TYPE_FixedLenCharWI;
									VarLen = putString(od,arg);
								}
								break;
							case Types.VARCHAR:
								arg = (String)obj;
								VarLen = arg.length();
								if (VarLen > 254) {
									if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
										coltype = DB2_TYPE_LongGfxWI;
										VarLen = putGraphicString(od,arg);
										NewVarLen = VarLen/2;
									} else {
										coltype = DB2_TYPE_LongCharWI;
										VarLen = putString(od,arg);
									}
								} else {
									if ((pcoltype == DB2_TYPE_VarLenGfx) || (pcoltype == DB2_TYPE_VarLenGfxWI) ||
										(pcoltype == DB2_TYPE_FixedLenGfx) || (pcoltype == DB2_TYPE_FixedLenGfxWI) ||
										(pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI)) {
										coltype = DB2_TYPE_FixedLenGfxWI;
										VarLen = putGraphicString(od,arg);
										NewVarLen = VarLen/2;
									} else {
										coltype = DB2_TYPE_FixedLenCharWI;
										VarLen = putString(od,arg);
								}
							}
							break;
							
							case Types.SMALLINT:
									coltype = DB2_TYPE_SmallIntWI;
									I = (Integer) obj;
									VarLen = 2;
									od.writeShort((short)I.intValue());
									break;

							case Types.INTEGER:
								coltype = DB2_TYPE_LargeIntWI;
								I = (Integer) obj;
								VarLen = 4;
								od.writeInt(I.intValue());
								break;

							case Types.FLOAT:
							case Types.DOUBLE:
								coltype = DB2_TYPE_FloatWI;
								db = (Double) obj;
								dbstring = "("+ db.toString() +")";
								putString(od,dbstring);
								if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
									CXAAPITrc.printTraceInformation(this,
									CXAAPITrc.SQLCSHDR_OBJECT,
									null,
									"prepareArgs, dbString  "+dbstring);
								}
								od.writeByte(0);
								VarLen = dbstring.length() + 1;
								NewVarLen = VarLen + 3;
								NewVarLen = NewVarLen & ~3;
								od.write(zeros,0,NewVarLen-VarLen);
								VarLen = NewVarLen;
								break;

							case Types.DECIMAL:
								coltype = DB2_TYPE_FloatWI;
								bd = (BigDecimal) obj;
								dbstring = "("+ bd.toString() +")";
								putString(od,dbstring);
								od.writeByte(0);
								VarLen = dbstring.length() + 1;
								NewVarLen = VarLen + 3;
								NewVarLen = NewVarLen & ~3;
								od.write(zeros,0,NewVarLen-VarLen);
								VarLen = NewVarLen;
								break;

							default:
								if (obj instanceof String) {
									arg = (String) obj;
									VarLen = arg.length();
									if (VarLen > 254) {
										if ((pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
											coltype = DB2_TYPE_LongGfxWI;
											VarLen = putGraphicString(od,arg);
											NewVarLen = VarLen/2;
										} else {
											coltype = DB2_TYPE_LongCharWI;
											VarLen = putString(od,arg);
										}
									} else {
										if ((pcoltype == DB2_TYPE_VarLenGfx) || (pcoltype == DB2_TYPE_VarLenGfxWI) ||
											(pcoltype == DB2_TYPE_FixedLenGfx) || (pcoltype == DB2_TYPE_FixedLenGfxWI) ||
											(pcoltype == DB2_TYPE_LongGfx) || (pcoltype == DB2_TYPE_LongGfxWI))	{
											coltype = DB2_TYPE_FixedLenGfxWI;
											VarLen = putGraphicString(od,arg);
											NewVarLen = VarLen/2;
										} else {
											coltype = DB2_TYPE_FixedLenCharWI;
											VarLen = putString(od,arg);
									}
								}
							} else if (obj instanceof BigDecimal) {
								coltype = DB2_TYPE_FloatWI;
								bd = (BigDecimal) obj;
								dbstring = "("+ bd.toString() +")";
								putString(od,dbstring);
								od.writeByte(0);
								VarLen = dbstring.length() + 1;
								NewVarLen = VarLen + 3;
								NewVarLen = NewVarLen & ~3;
								od.write(zeros,0,NewVarLen-VarLen);
								VarLen = NewVarLen;
							} else if (obj instanceof Short) {
								coltype = DB2_TYPE_SmallIntWI;
								I = Integer.valueOf(((Short) obj).intValue());	
								VarLen = 2;
								od.writeShort((short)I.intValue());
							} else if (obj instanceof Integer) {
								coltype = DB2_TYPE_LargeIntWI;
								I = (Integer) obj;	
								VarLen = 4;
								od.writeInt(I.intValue());
							} else if ((obj instanceof Float) || 
									   (obj instanceof Double)) {
								coltype = DB2_TYPE_FloatWI;
								db = Double.valueOf(((Number) obj).doubleValue());	
								dbstring = "("+ db.toString() +")";
								putString(od,dbstring);
								if (CXAAPITrc.TraceLevel >= CXAAPITrc.CXAAPI_TRACELEVEL) {
									CXAAPITrc.printTraceInformation(this,
									CXAAPITrc.SQLCSHDR_OBJECT,
									null,
									"prepareArgs, dbString  "+dbstring);
								}
								od.writeByte(0);
								VarLen = dbstring.length() + 1;
								NewVarLen = VarLen + 3;
								NewVarLen = NewVarLen & ~3;
								od.write(zeros,0,NewVarLen-VarLen);
								VarLen = NewVarLen;
							} else return;
						}
						if (coltype == DB2_TYPE_Float)
							NewVarLen = 8;
						if (NewVarLen == 0)
							NewVarLen = VarLen;
						if (offset > 0xffff)
							throw new CXException(CXErr.PARM_MARKERS_EXCEEDED);
						ro.setColVar(i,(short)coltype,(short)NewVarLen,(short) offset);
						offset = offset + VarLen;
					}
				}
			} catch (IOException e) {
				throw new CXException(CXErr.ARGS_PREPARE_ERROR);
			}
			ro.settotalbc(offset);
			sizebc += offset;
		}

		/**
		 * Appends a result row descriptor at rowOffset with one entry per column of sqlda, copying
		 * each column's type and length. No data bytes are reserved, so every entry's offset
		 * equals the descriptor size and sizebc grows only by that size. Example: 4 columns give
		 * 36 bytes and all offsets 36. Call it after prepareArgs, since sendSQLCSData writes rbres
		 * after the argument sections.
		 */
		public void prepareRes(SQLDA sqlda) throws CXException {
			int iNoOfColumns = 0;
			int VarLen = 0;
			int datalen = 0;

			if (sqlda == null) return;

			rowOffset = sizebc;
			iNoOfColumns = sqlda.getColumnCount();
			ROWOBJ ro = new ROWOBJ(iNoOfColumns);
			rbres = ro;
			int sqldasize = iNoOfColumns * 6 + 12;
			ro.setsqldabc(sqldasize);
			datalen = sqldasize;
			for ( int i =0; i < iNoOfColumns; i++) {
				VarLen = sqlda.getColumnLen(i);
				short coltype = sqlda.getColumnType(i) ;
				if (datalen > 0xffff)
					throw new CXException(CXErr.PARM_MARKERS_EXCEEDED);
				ro.setColVar(i,coltype,(short)VarLen,(short)(datalen));
				VarLen = 0;
				datalen = datalen + VarLen;
			}
			ro.settotalbc(datalen);
			sizebc += datalen;
		}

		/**
		 * Encodes with the graphic conversion for szCodePage, writes the bytes and returns their
		 * count, which callers halve for the descriptor length.
		 */
		public int putGraphicString(DataOutputStream od,String s) throws CXException {
			int i = 0;
			try {
				byte[] bytetmp =  CXCodePage.getGraphicBytes(s, szCodePage);
				i = bytetmp.length;
				od.write(bytetmp,0,i);
				bytetmp = null;
				return i;
			}
			catch(IOException e) {
				throw new CXException(CXErr.OPENSTMT,CXErr.STRING_ENCODING_ERROR);
			}
		}

		/**
		 * Returns the encoded byte count, which callers use as the data length.
		 */
		public int putString(DataOutputStream od,String s) throws CXException {
			try {
				byte[] bytetmp =  CXCodePage.getBytes(s, szCodePage);
				int i = bytetmp.length;
				od.write(bytetmp,0,i);
				bytetmp = null;
				return i;
			}
			catch(IOException e) {
				throw new CXException(CXErr.OPENSTMT,CXErr.STRING_ENCODING_ERROR);
			}
		}

		/**
		 * Big-endian 4-byte read; each byte is masked to 0..255 before shifting so sign bits do
		 * not spread. Example: 00 00 01 2C gives 300.
		 */
		public int readCXInt(byte[] inpb,int offset) {
			int ch1 = inpb[offset];
			ch1 = ch1 & 0x000000ff;
			int ch2 = inpb[offset+1];
			ch2 = ch2 & 0x000000ff;
			int ch3 = inpb[offset+2];
			ch3 = ch3 & 0x000000ff;
			int ch4 = inpb[offset+3];
			ch4 = ch4 & 0x000000ff;
			return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
		}

		/**
		 * Big-endian 2-byte read; FF FE gives -2 after the cast.
		 */
		public short readCXShort(byte[] inpb,int offset) {
			int ch1 = inpb[offset];
			ch1 = ch1 & 0x000000ff;
			int ch2 = inpb[offset+1];
			ch2 = ch2 & 0x000000ff;
			return (short)((ch1 << 8) + (ch2 << 0));
		}

		/**
		 * Copies varlen raw bytes; a span past the array end throws an IndexOutOfBoundsException.
		 */
		public byte[] getCXBinary(byte[] inpb, int offset, int varlen) throws CXException {
			byte[] tmpByte = new byte[varlen];
			System.arraycopy(inpb,offset,tmpByte,0,varlen);
			return tmpByte;
		}

		/**
		 * Reads the reply body after recvSQLCSHdr(in) has set msgtype and rowOffset and
		 * setDataLength has given the whole reply length with its header. Describe and prepare
		 * replies are parsed into metadata at once; fetch replies are kept as ib, with iblength
		 * cut to the body length and curroffset reset for the recvSQLCSHdr()/getData loop. A
		 * header-only reply reads nothing.
		 */
		public void recvSQLCSData(DataInputStream in) throws CXException {
			byte bytetmp[];
			bytetmp = null;

			if (iblength - SQLCSHDRLEN == 0)
				return;

			try {
				bytetmp = new byte[iblength - SQLCSHDRLEN];
				in.readFully(bytetmp, 0, iblength - SQLCSHDRLEN);

				if (msgtype == TYPE_DB2STMT_DESCRIBE)
					getMetaData(bytetmp,iblength);
				if (msgtype == TYPE_DB2STMT_PREPARE)
					getMetaData(bytetmp,iblength);

				if (msgtype == TYPE_DB2STMT_FETCH || msgtype == TYPE_DB2STMT_FETCH)  {
					ib = bytetmp;
					iblength = iblength - SQLCSHDRLEN;
					curroffset = 0;
				}
			} catch (IOException e) {
				throw new CXException(CXErr.RECV_ERROR);
			}

		}

		/**
		 * Steps to the next fetched row: returns -1 when no rows remain or fewer than 44 bytes are
		 * left in ib, otherwise reads the row's header into the fields, moves curroffset past it
		 * and returns 0. The header overwrites sizebc, which getData then uses to size the row.
		 */
		public int recvSQLCSHdr() throws CXException {
			if (iNumberOfRecords == 0)
				return -1;
			if ((curroffset + SQLCSHDRLEN) > iblength  )
				return -1;
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(ib,curroffset,SQLCSHDRLEN));
			curroffset = curroffset + SQLCSHDRLEN;
			recvSQLCSHdr(in);
					return 0;
		}

		/**
		 * Reads the 44-byte header in exactly the order sendSQLCSHdr writes it; a short read
		 * becomes RECV_ERROR.
		 */
		public void recvSQLCSHdr(DataInputStream in) throws CXException {

			try {
				sizebc = in.readInt();
				msgtype = in.readByte();
				subtype = in.readByte();
				opentype = in.readByte();
				fInline = in.readByte();
				fUpdate = in.readByte();
				fExplain = in.readByte();
				fDescribe = in.readByte();
				desctype = in.readByte();
				sqln = in.readShort();
				crnameLen = in.readShort();
				stnameLen = in.readShort();
				stmtLen = in.readShort();
				crsrOffset = in.readInt();
				stNameOffset = in.readInt();
				stmtOffset = in.readInt();
				rowOffset = in.readInt();
				dscrOffset = in.readInt();
				ArgsOffset = in.readInt();
			} catch (IOException e) {
				throw new CXException(CXErr.RECV_ERROR);
			}
		}

		/**
		 * Writes the sections in the order their offsets were assigned: cursor name, statement
		 * name, then either the xid block or the SQL text with a 2-byte length, then for FETCH,
		 * EXEC and OPEN the argument descriptor, the argument data (OPEN and EXEC only) and the
		 * result descriptor. Each section must match the length counted into sizebc, or the header
		 * offsets no longer point at it.
		 */
		public void sendSQLCSData(DataOutputStream out) throws CXException {
			byte[] bytetmp;

			try {
				if (crnameLen != 0) {
					out.writeShort(crnameLen);
					bytetmp =  CXCodePage.getBytes(cursorName, szCodePage);
					out.write(bytetmp,0,crnameLen);
					out.flush();
				}
				if (stnameLen != 0) {
					out.writeShort(stnameLen);
					bytetmp =  CXCodePage.getBytes(stmtName, szCodePage);
					out.write(bytetmp,0,stnameLen);
				}
				if (xid != null)
					if (xid.length != 0) {
						// The xid block: its length, the tag bytes, the id length, a zero int and
						// the id, totalling the stmtLen the xid constructor computed.
						out.writeShort((short)(xid.length + HEADER_RRS.length() + 8));
						bytetmp = CXCodePage.getBytes(HEADER_RRS, szCodePage);
						out.write(bytetmp, 0, bytetmp.length);
						out.writeInt(xid.length);
						out.writeInt(0);
						out.write(xid, 0, xid.length);
					}
				// The SQL text is skipped when an xid is present, since the xid block takes its
				// place at stmtOffset.
				if ((stmtLen != 0) && (xid == null)) {
					short x = (short)sqlBytes.length;
	 				out.writeShort(x);
	 				out.write(sqlBytes,0, x);
	 				out.flush();
				}
				if ((msgtype == TYPE_DB2STMT_FETCH) || (msgtype == TYPE_DB2STMT_EXEC) || (msgtype == TYPE_DB2STMT_OPEN))
					if (rb != null) rb.send(out);
				if ((msgtype == TYPE_DB2STMT_OPEN) || (msgtype == TYPE_DB2STMT_EXEC)) {
					if (ob != null) {
					bytetmp = ob.toByteArray();
					out.write(bytetmp,0,bytetmp.length);
					}
				}

				if ((msgtype == TYPE_DB2STMT_FETCH) || (msgtype == TYPE_DB2STMT_EXEC) || (msgtype == TYPE_DB2STMT_OPEN))
					if (rbres != null)
					rbres.send(out);

			} catch (IOException e) {
				throw new CXException(CXErr.SEND_ERROR);
			}

		}

		/**
		 * Same sections as sendSQLCSData(out), except that the SQL text gets a 4-byte length when
		 * fLong is true; pass the same fLong the constructor used so the length width matches
		 * sizebc.
		 */
		public void sendSQLCSData(DataOutputStream out, boolean fLong) throws CXException {
			byte[] bytetmp;

			try {
				if (crnameLen != 0) {
					out.writeShort(crnameLen);
					bytetmp =  CXCodePage.getBytes(cursorName, szCodePage);
					out.write(bytetmp,0,crnameLen);
					out.flush();
				}
				if (stnameLen != 0) {
					out.writeShort(stnameLen);
					bytetmp =  CXCodePage.getBytes(stmtName, szCodePage);
					out.write(bytetmp,0,stnameLen);
				}
				if (xid != null)
					if (xid.length != 0) {
						out.writeShort((short)(xid.length + HEADER_RRS.length() + 8));
						bytetmp = CXCodePage.getBytes(HEADER_RRS, szCodePage);
						out.write(bytetmp, 0, bytetmp.length);
						out.writeInt(xid.length);
						out.writeInt(0);
						out.write(xid, 0, xid.length);
					}
				// stmtLen is -1 for long text, so the test accepts fLong rather than relying on a
				// positive length.
				if (((stmtLen > 0) || fLong) && (xid == null)) {
					
					if (fLong) {
						int x = sqlBytes.length;
		 				out.writeInt(x);
		 				out.write(sqlBytes, 0, x);
					} else {
						short x = (short)sqlBytes.length;
		 				out.writeShort(x);
		 				out.write(sqlBytes, 0, x);
					}

	 				
	 				out.flush();
				}
				if ((msgtype == TYPE_DB2STMT_FETCH) || (msgtype == TYPE_DB2STMT_EXEC) || (msgtype == TYPE_DB2STMT_OPEN))
					if (rb != null) rb.send(out);
				if ((msgtype == TYPE_DB2STMT_OPEN) || (msgtype == TYPE_DB2STMT_EXEC)) {
					if (ob != null) {
					bytetmp = ob.toByteArray();
					out.write(bytetmp,0,bytetmp.length);
					}
				}

				if ((msgtype == TYPE_DB2STMT_FETCH) || (msgtype == TYPE_DB2STMT_EXEC) || (msgtype == TYPE_DB2STMT_OPEN))
					if (rbres != null)
					rbres.send(out);

			} catch (IOException e) {
				throw new CXException(CXErr.SEND_ERROR);
			}

		}

		/**
		 * Writes 4 + 8 single bytes + 4 shorts + 6 ints = 44 bytes, the SQLCSHDRLEN that getSize
		 * and the reader assume.
		 */
		public void sendSQLCSHdr(DataOutputStream out) throws CXException {

			try {
				out.writeInt(sizebc);
				out.writeByte(msgtype);
				out.writeByte(subtype);
				out.writeByte(opentype);
				out.writeByte(fInline);
				out.writeByte(fUpdate);
				out.writeByte(fExplain);
				out.writeByte(fDescribe);
				out.writeByte(desctype);
				out.writeShort(sqln);
				out.writeShort(crnameLen);
				out.writeShort(stnameLen);
				out.writeShort(stmtLen);
				out.writeInt(crsrOffset);
				out.writeInt(stNameOffset);
				out.writeInt(stmtOffset);
				out.writeInt(rowOffset);
				out.writeInt(dscrOffset);
				out.writeInt(ArgsOffset);
				out.flush();
			} catch (IOException e) {
				throw new CXException(CXErr.SEND_ERROR);
			}
		}

		/**
		 * Header for the constructor with row limit and isolation: iMaxRows replaces the four flag
		 * bytes and iIsolation replaces stmtLen, keeping the size at 44 bytes.
		 */
		public void sendSQLCSHdr2(DataOutputStream out) throws CXException {

			try {
				out.writeInt(sizebc);
				out.writeByte(msgtype);
				out.writeByte(subtype);
				out.writeByte(opentype);
				out.writeInt(iMaxRows);
				out.writeByte(desctype);
				out.writeShort(sqln);
				out.writeShort(crnameLen);
				out.writeShort(stnameLen);
				out.writeShort(iIsolation);
				out.writeInt(crsrOffset);
				out.writeInt(stNameOffset);
				out.writeInt(stmtOffset);
				out.writeInt(rowOffset);
				out.writeInt(dscrOffset);
				out.writeInt(ArgsOffset);
				out.flush();
			} catch (IOException e) {
				throw new CXException(CXErr.SEND_ERROR);
			}
		}

		/**
		 * Stores the code page name and, for three names, sets a class-wide flag on CXCodePage;
		 * the flags are only set to true here and nothing in this class clears them.
		 */
		public void setCodePage(String cpName) {
			szCodePage = cpName;
			if (cpName != null) {
				if (cpName.equals("USS")) {
					CXCodePage.ussflag = true;
					return;
				} else if ((cpName.equals("Cp930")) ||
						   (cpName.equals("Cp1390"))) {
					CXCodePage.cp930 = true;
					return;
				} else if (cpName.equals("Cp1026")) {
					CXCodePage.cp1026 = true;
					return;
				}
			}
		}

		/**
		 * Call with the full reply length, header included, before recvSQLCSData.
		 */
		public void setDataLength(int length) { 
			iblength = length;
		}

		/**
		 * Asks for a description of up to maxNumberOfCols columns by setting sqln and both
		 * describe flags.
		 */
		public void setDescribe(int maxNumberOfCols) {
			sqln = (short)maxNumberOfCols;
			fDescribe = 1;
			desctype = 1;
		}

		/**
		 * Lowercase hex of the bytes from offset up to, but not including, index length; negative
		 * bytes keep only the last two digits of their sign-extended form, so -1 gives "ffffffff",
		 * trimmed to "ff". Returns null for a null or empty array or one shorter than length.
		 */
		public String myByteArraytoHexString( byte[] ba, int offset, int length ) {
			StringBuffer hex = null;
			String byteHex = null;
			int len = 0;

			if ( ba == null || ba.length == 0 || ba.length < length ) {
				return null;
			}

			hex = new StringBuffer(length*2);
			//Convert each byte from offset up to length into a two character hex value.
			for ( int i = offset; i < length; i++ ) {
				byteHex = Integer.toHexString(ba[i]);
				len = byteHex.length();
				switch ( len ) {
					case 1:
						hex.append("0");
						hex.append(byteHex);
						break;
					case 2:
						hex.append(byteHex);
						break;
					default:
						hex.append(byteHex.substring(len - 2));
						break;
				}

			}
			return hex.toString();
		}

		public void setEOR() {bEndOfResultSet = true;}
		public void setNumberOfRecords(int rec) {iNumberOfRecords = rec;}
		public void setOpenType(byte type) {opentype = type;}
		/**
		 * Only the first description is kept; later calls leave it unchanged.
		 */
		public void setPMetaData(SQLDA sqd) {if (parametermetadata == null) parametermetadata = sqd;}
		/**
		 * Sets iblength, the same as setDataLength, not sizebc.
		 */
		public void setSizebc (int length) {iblength = length;}
		public void setSubType(byte type) {subtype = type;}
		public void setXid(byte[] txid) { xid = txid;}
		
		/**
		 * Appends one two-byte pad pair per missing character. Example: width 10 and a 7-character
		 * value add 3 pairs, 6 bytes, which become characters through the platform default
		 * charset.
		 */
		private String formatGraphicFixedLength(int fieldWidth, String arg) {
			String padString = "";
			int padSize = fieldWidth - arg.length();
			byte[] padBytes = new byte[padSize * 2];
			byte space1 = (byte)0x81;
			byte space2 = (byte)0x40;
			for(int i=0; i<(padSize * 2); i++) {
				padBytes[i] = space1;
				i++;
				padBytes[i] = space2;
			}
			padString = arg + new String(padBytes);
			return padString;
		}
		
		public void setDataInputStream(DataInputStream input) {
			inputStream = input;
		}
		
		public DataInputStream getDataInputStream() {
			return inputStream;
		}
		
		public void setSQLCAHdr(SQLCAHdr sqlca) {
			sqlCaHdr = sqlca;
		}
		
		public SQLCAHdr getSQLCAHdr() {
			return sqlCaHdr;
		}

		public void setNumSQLCA(int numSQLCA) {
			iNumSQLCA = numSQLCA;
		}
		
		public int getNumSQLCA() {
			return iNumSQLCA;
		}
		
		
		/******************************************************************************
		* Perform checks to see if the data type can be converted to binary.
		* 
		***************************************************************************** 
		*/
		
		private boolean binaryCheckConvertable(Object obj,SQLVAR var,SQLDA paramda,int colnr,int pcoltype,int jdbctype) throws CXException {
			// With a JDBC type given, byte arrays may only be declared binary and other non-string
			// values may not be; then, if metadata exists, binary JDBC types need a binary
			// parameter and non-character JDBC types may not target one. Character JDBC types
			// pass, since prepareArgs converts their text from hex.
			if ( jdbctype != Types.NULL )   {
				if ( obj instanceof byte[] )    {
					switch ( jdbctype ) {
						case Types.VARBINARY:
						case Types.LONGVARBINARY:
						case Types.BINARY:
							break;
						default:
							Vector v = new Vector();
							v.add("byte[]");
							v.add(var.getJDBCColTypeName());
							throw new CXException(CXErr.JDBC_CONV_INVAL,CXErr.getErrorString(CXErr.JDBC_CONV_INVAL, v));
					}
					
				}  else if ( !(obj instanceof String) ) {
					switch ( jdbctype ) {
						case Types.VARBINARY:
						case Types.LONGVARBINARY:
						case Types.BINARY:
							Vector v = new Vector();
							v.add(obj.getClass().getName());
							v.add(var.getJDBCColTypeName());
							throw new CXException(CXErr.JDBC_CONV_INVAL,CXErr.getErrorString(CXErr.JDBC_CONV_INVAL, v));
					}   
				}
				
				if ( pcoltype == 0 )   {
					// No metadata obtained, anything goes
					return true;
				}
				
				switch ( jdbctype ) {
					case Types.CHAR:
					case Types.LONGVARCHAR:
					case Types.VARCHAR:
						break;
					case Types.VARBINARY:
					case Types.LONGVARBINARY:
					case Types.BINARY:
						switch ( pcoltype ) {
							case DB2_TYPE_VarLenBinary:
							case DB2_TYPE_VarLenBinaryWI:
							case DB2_TYPE_FixedLenBinary:
							case DB2_TYPE_FixedLenBinaryWI:
								break;
							default:
								Vector v = new Vector();
								v.add(var.getJDBCColTypeName());
								v.add(parametermetadata.getColumnTypeName(colnr));
								throw new CXException(CXErr.JDBC_CONV_INVAL,CXErr.getErrorString(CXErr.JDBC_CONV_INVAL, v));
						}   
						break;
					default:
						switch ( pcoltype ) {
							case DB2_TYPE_VarLenBinary:
							case DB2_TYPE_VarLenBinaryWI:
							case DB2_TYPE_FixedLenBinary:
							case DB2_TYPE_FixedLenBinaryWI:
								Vector v = new Vector();
								v.add(var.getJDBCColTypeName());
								v.add(parametermetadata.getColumnTypeName(colnr));
								throw new CXException(CXErr.JDBC_CONV_INVAL,CXErr.getErrorString(CXErr.JDBC_CONV_INVAL, v));
						}   
						break;
				}   
			}   
			else    {
				// JDBC type is NULL
				if ( pcoltype == 0 )   {
					// No metadata obtained, anything goes
					return true;
				}
				// Without a JDBC type, the value's class alone is checked against the described
				// parameter: byte arrays need a binary parameter, and non-string objects may not
				// use one.
				if ( obj instanceof byte[] )    {
					switch ( pcoltype ) {
						case DB2_TYPE_VarLenBinary:
						case DB2_TYPE_VarLenBinaryWI:
						case DB2_TYPE_FixedLenBinary:
						case DB2_TYPE_FixedLenBinaryWI:
							break;
						default:
							Vector v = new Vector();
							v.add("byte[]");
							v.add(parametermetadata.getColumnTypeName(colnr));
							throw new CXException(CXErr.JDBC_CONV_INVAL,CXErr.getErrorString(CXErr.JDBC_CONV_INVAL, v));
					}   
				}
				else if ( !(obj instanceof String) )   {
					switch ( pcoltype ) {
						case DB2_TYPE_VarLenBinary:
						case DB2_TYPE_VarLenBinaryWI:
						case DB2_TYPE_FixedLenBinary:
						case DB2_TYPE_FixedLenBinaryWI:
							Vector v = new Vector();
							v.add(obj.getClass().getName());
							v.add(parametermetadata.getColumnTypeName(colnr));
							throw new CXException(CXErr.JDBC_CONV_INVAL,CXErr.getErrorString(CXErr.JDBC_CONV_INVAL, v));
					}
				}
				
			}
			
			// Failures are reported only by exception.
			return true;
		}

}
