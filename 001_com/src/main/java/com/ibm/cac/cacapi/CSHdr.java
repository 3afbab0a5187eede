/*
 * Builds, sends and receives a fixed-layout header that follows the bind or message header handled
 * by the inherited BindHdr code. Each constructor fills the same defaults: signature "CSF1",
 * version 4, zeroed sizes and counts, an empty cursor name. recvCSHdr first reads the inherited
 * header and then parses the fields in the same order that sendCSHdr and both sendCSMsg overloads
 * write them: 4-byte signature, length, version, message type, three size ints, return code, FHDR
 * int, record number, record count and a 32-byte cursor name. The option mask iBindOptions is
 * shared state: sendCSBind ORs bits in, setBindOptions can only clear them, and a received bind
 * replaces it.
 */
package com.ibm.cac.cacapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CSHdr extends BindHdr implements Cloneable {

	// cachead structure
	StringBuffer	szCSSignature; // CSF1
	int			iCSLength;
	int			iCSVersion = 4;
	int			iCSMsgType;

	// SSDU Size
	int[]			iCSSize;

	// CacError structure
	TagRetCode 		tRetCode;

	// FHDR information
	int			iCSFHdr;

	// Record Number & number of records
	int			iCSRecordNumber;
	int			iCSNumRecords;

	// Name of cursor being used
	StringBuffer	szCSCursorName;

	/**
	 * Passed to the superclass constructors, returned by getHdrLength and subtracted in recvCSHdr
	 * when counting SQLCA blocks.
	 */
	static final int CSHdrLength = 88;
	/**
	 * Starts as BIND_REQUEST; a bind receive overwrites it entirely, while sendCSBind adds bits to
	 * whatever is already set.
	 */
	int iBindOptions = BIND_REQUEST;	
	
	public static final int BIND_REQUEST = 0x10000000;
	public static final int BIND_RESPONSE = 0;
	public static final int BIND_JAVA_CLIENT =  0x20000000;
	
	public static final int BIND_OPTION_CLOSE_EARLY = 0x00000001;  // Close Early
	public static final int BIND_OPTION_OPEN_NOFETCH  = 0x00000002;  // Open cursor, don't fetch any data
	public static final int BIND_OPTION_FETCH_FINAL = 0x00000004;  // Fetch cursor, close server side cursor
	public static final int BIND_OPTION_LONG_STMT = 0x00000008;  // Long Execute statement length
	/**
	 * Mask of every bit except 0x8, meant for setBindOptions, which ANDs; for example 0x0000000F &
	 * this gives 0x00000007.
	 */
	public static final int BIND_OPTION_NOLONG_STMT = ~ BIND_OPTION_LONG_STMT;
	public static final int BIND_OPTION_DYNPARM = 0x00000080;  // The SQL statement contains dynamic parameter markers
	public static final int BIND_OPTION_MULTSQLCA  = 0x00000200;  // The SQL replies contain multiple SQLCAs
	public static final int BIND_OPTION_STREAMS  = 0x00000100;  // The SQL replies will stream
	public final int BIND_OPTION_MAXROWS  = 0x00000800;  // Use Bind Property Maxrows
	public static final int BIND_OPTION_ISOLATION  = 0x00001000;  // Support the isolation protocol

	

	

	// Construction
	//-----------------------------------------------------------------------------
	public CSHdr() {
		super(CSHdrLength);

		szCSSignature = new StringBuffer(4);
		

		szCSSignature.append("CSF1");


		iCSLength = CSHdrLength;
		iCSVersion = 4;
		iCSMsgType = 0;

		iCSSize = new int[3];
		iCSFHdr = 0;

		tRetCode = new TagRetCode();

		iCSRecordNumber = 0;
		iCSNumRecords = 0;

		szCSCursorName = new StringBuffer(32);
	}


	// Construction
	//-----------------------------------------------------------------------------
	public CSHdr(String Src, String Dest) {
		super(Src, Dest, CSHdrLength);

		szCSSignature = new StringBuffer(4);
		szCSSignature.append("CSF1");

		iCSLength = CSHdrLength;
		iCSVersion = 4;
		iCSMsgType = 0;
		
		iCSSize = new int[3];

		tRetCode = new TagRetCode();

		iCSFHdr = 0;

		iCSRecordNumber = 0;
		iCSNumRecords = 0;

		szCSCursorName = new StringBuffer(32);
	}

	// Construction
	//-----------------------------------------------------------------------------
	public CSHdr(String Src, String Dest, int length) {
		// 8*28 is 224, the same value as the 0xE0 header length that sendCSData and sendCSMsg pass
		// on.
		super(Src, Dest, length,8*28);

		szCSSignature = new StringBuffer(4);
		szCSSignature.append("CSF1");

		// The header length field stays 88 whatever length the caller passed to this constructor.
		iCSLength = CSHdrLength;
		iCSVersion = 4;
		iCSMsgType = 0;

		iCSSize = new int[3];

		tRetCode = new TagRetCode();

		iCSFHdr = 0;

		iCSRecordNumber = 0;
		iCSNumRecords = 0;

		szCSCursorName = new StringBuffer(32);
	}

	public CSHdr(String Src, String Dest, String UID, String password) {
		super(Src, Dest, CSHdrLength, UID, password);

		szCSSignature = new StringBuffer(4);
		szCSSignature.append("CSF1");

		iCSLength = CSHdrLength;
		iCSVersion = 4;
		iCSMsgType = 0;

		iCSSize = new int[3];

		tRetCode = new TagRetCode();

		iCSFHdr = 0;

		iCSRecordNumber = 0;
		iCSNumRecords = 0;

		szCSCursorName = new StringBuffer(32);
	}

	// Sets the message command flag to 0x03
	public void clearLastInChain(){
		iMsgCmdFlg = OIC; 
	}

	// The Java utility clone
	//-----------------------------------------------------------------------------
	public Object clone() {

		try {
			// Nothing is deep-copied here; whatever super.clone returns is used as is.
			CSHdr s = (CSHdr) super.clone();
			return s;
		} 
		catch (CloneNotSupportedException e) {
			// Callers get null rather than an exception when cloning is refused.
			return null;
		}
	}


	public int getBindOptions(){
		return iBindOptions;	
	}

	
	// getHdrLength
	//-----------------------------------------------------------------------------
	public int getHdrLength() 
	{
		return CSHdrLength;
	}

	
	public int getMsgHdrLength() 
	{
		// Length of the inherited message header, unlike getHdrLength, which reports this header's
		// fixed 88.
		return msgHdrLength;
	}
	
	// getMsgSize
	//-----------------------------------------------------------------------------
	public int getMsgSize() {
		return iMsgLength;
	}

	public int getNumberOfRecords(){
		return iCSNumRecords;
	}

	
	//method returns true if the message command flag marks
	//the final response of a command chain
	public boolean isLastInChain(){

		// Only an exact match with LIC counts; any other flag value, OIC included, gives false.
		if(iMsgCmdFlg == LIC )
			return true;
		return false;

	}

	public DataInputStream recvCSData(Object vci) throws CXException {		

		// Passing false takes the message-header path, so the SQLCA count is recomputed and the
		// bind options stay unchanged.
		return recvCSHdr(vci, false); 
	}

	
	// Receive a message over the connection
	//-----------------------------------------------------------------------------
	public DataInputStream recvCSHdr(Object vci, boolean fbind) throws CXException 
	{
		
		DataInputStream in = null;
		
		try 
		{
			// One 32-byte scratch buffer serves both the 4-byte signature and the 32-byte cursor
			// name.
			byte[] bigtmp = new byte[32];
			
			if (fbind)
			{
				in = recvBindHdr(vci);
				// The received bind type replaces every option bit, including those sendCSBind set
				// earlier.
				iBindOptions = iBindType;
				
				//If Not Bind Version 5 or Higher, Turn off Support for LONG SQL statements setting
				if ( iBindVersion < 5 )
				{
					iBindOptions &=(~BIND_OPTION_LONG_STMT);
				}
			}
			else
			{
				in = recvMsgHdr(vci);
				// Bytes between the end of both headers and the data offset, divided into whole
				// SQLCA headers; if iMsgDataOffset equals msgHdrLength + 88 the count is 0, and a
				// partial block is dropped by integer division.
				iNumSQLCA = ( iMsgDataOffset - msgHdrLength - CSHdrLength ) / SQLCAHdr.SQLCA_HDR_LENGTH;
			}
			
			// readFully throws EOFException if the stream ends early, which surfaces as RECV_ERROR
			// below.
			in.readFully(bigtmp, 0, 4); 
			
			String  tmpString = CXCodePage.getString(bigtmp,0,4,null);
			// Clearing before the insert makes the buffer hold only the newly read signature.
			szCSSignature.setLength(0);
			szCSSignature.insert(0,  tmpString);
			
			iCSLength    = in.readInt();
			iCSVersion   = in.readInt();
			iCSMsgType   = in.readInt();
			
			iCSSize[0] = in.readInt();
			iCSSize[1] = in.readInt();
			iCSSize[2] = in.readInt();
			

			// The return code sits between the sizes and the FHDR int, matching the order used by
			// sendCSHdr.
			tRetCode.recv(in);

			iCSFHdr      = in.readInt();

			iCSRecordNumber = in.readInt();
			iCSNumRecords   = in.readInt();


			// get the cursor name (a null terminated character string).
			in.readFully(bigtmp, 0, 32); 

			tmpString = CXCodePage.getString(bigtmp,0,32,null);
			szCSCursorName.setLength(0);
			szCSCursorName.insert(0, tmpString);
			
			return in;

		} 
		catch (IOException e) 
		{
			// Every IOException maps to the same RECV_ERROR, and the original exception is not
			// kept.
			throw new CXException(CXErr.RECV_ERROR);
		}
	}

	// Send a message over a connection
	//-----------------------------------------------------------------------------
	public DataOutputStream sendCSBind(Object vci) throws CXException {	

		DataOutputStream out = null;

		// Fixed bind message length, 0x478 = 1144 bytes, set before the bind header goes out.
		iMsgLength = 0x478;    
		
		//--- Indicate This Server Supports Protocol for Isolation Levels
		if ( iBindPacing > -1 )
		{
			iBindOptions |= BIND_JAVA_CLIENT | BIND_REQUEST | BIND_OPTION_ISOLATION | BIND_OPTION_MAXROWS | BIND_OPTION_MULTSQLCA | BIND_OPTION_STREAMS | BIND_OPTION_DYNPARM | BIND_OPTION_LONG_STMT | BIND_OPTION_OPEN_NOFETCH | BIND_OPTION_CLOSE_EARLY;
		} 
		else
		{
			iBindOptions |= BIND_JAVA_CLIENT | BIND_REQUEST | BIND_OPTION_ISOLATION | BIND_OPTION_MAXROWS | BIND_OPTION_MULTSQLCA | BIND_OPTION_DYNPARM | BIND_OPTION_LONG_STMT | BIND_OPTION_OPEN_NOFETCH | BIND_OPTION_CLOSE_EARLY;
		}

	    // The mask is placed in the inherited iBindType before the bind header is written, then
	    // this header follows on the same stream.
	    iBindType = iBindOptions;
		out = sendBindHdr(vci);

		sendCSHdr(out);
		return out;
		
	}

	
	// Send a message over a connection
	//-----------------------------------------------------------------------------
	public DataOutputStream sendCSData(Object vci, int datalength) throws CXException {	

		DataOutputStream out = null;
		// 0xE0 = 224, the header length handed to sendData.
		int hdrLength = 0xE0;

		out = sendData(vci, datalength, hdrLength);

		// When sendData yields no stream, nothing of this header is written and null is passed up.
		if (out == null) {
			return null;
		}

		sendCSHdr(out);
		return out;

	}

	/**
	 * Writes the fields in the exact order recvCSHdr reads them, then flushes.
	 */
	public void sendCSHdr(DataOutputStream out) throws CXException
	{
		try {

			byte[] bytetmp = CXCodePage.getBytes(szCSSignature.toString(), null);
			out.write(bytetmp,0,4);
			
			out.writeInt(iCSLength);
			out.writeInt(iCSVersion);

			out.writeInt(iCSMsgType);

			for (int i = 0; i < 3; i++) {
				out.writeInt(iCSSize[i]);
			}

			tRetCode.send(out);

			out.writeInt(iCSFHdr);

			out.writeInt(iCSRecordNumber);
			out.writeInt(iCSNumRecords);

			// write the cursor name			
			bytetmp = CXCodePage.getBytes(szCSCursorName.toString(), null);
			// Names longer than 32 bytes are cut at 32; shorter ones are padded from bytezero, so
			// a 2-byte name is followed by 30 bytes.
			out.write(bytetmp,0,Math.min(bytetmp.length,32));
			out.write(bytezero,0,32-Math.min(bytetmp.length,32));
			
			out.flush();
			

		} 
		catch (IOException e) 
		{
			throw new CXException(CXErr.SEND_ERROR);
		}

	}

	// Send an SQL message over a connection
	//-----------------------------------------------------------------------------
	public void sendCSMsg(DataOutputStream out, String command) throws CXException
	{
		try {

			// The inherited sendData writes first; the header fields then follow in sendCSHdr's
			// order.
			sendData(out, command, 0);
			int count = 0;			

			byte[] bigtmp = new byte[32];

			byte[] bytetmp = CXCodePage.getBytes(szCSSignature.toString(), null);
			out.write(bytetmp,0,4);
			
			out.writeInt(iCSLength);
			out.writeInt(iCSVersion);

			out.writeInt(iCSMsgType);

			for (int i = 0; i < 3; i++) {
				out.writeInt(iCSSize[i]);
			}

			tRetCode.send(out);

			out.writeInt(iCSFHdr);

			out.writeInt(iCSRecordNumber);
			out.writeInt(iCSNumRecords);

			// write the cursor name			
			bytetmp = CXCodePage.getBytes(szCSCursorName.toString(), null);
			// Copies at most 32 bytes and zero-fills the rest, the same result as the bytezero
			// padding in sendCSHdr.
			for (count = 0; count < 32; count++) {
				if (count < bytetmp.length) {
					bigtmp[count] = bytetmp[count];
				} 
				else
				{
					bigtmp[count] = (byte) 0x00;
				}
			}
			out.write(bigtmp,0,32);
			
			out.flush();
			

		} 
		catch (IOException e) 
		{
			throw new CXException(CXErr.SEND_ERROR);
		}

	}


	// Send an SQL message over a connection
	//-----------------------------------------------------------------------------
	public void sendCSMsg(DataOutputStream out, String command, int length) throws CXException
	{
		try {

			// Unlike the two-argument overload, this passes a length and the 0xE0 header size to
			// sendData.
			sendData(out, command, length, 0xE0);
			int count = 0;			

			byte[] bigtmp = new byte[32];

			byte[] bytetmp = CXCodePage.getBytes(szCSSignature.toString(), null);
			out.write(bytetmp,0,4);
			
			out.writeInt(iCSLength);
			out.writeInt(iCSVersion);

			out.writeInt(iCSMsgType);

			for (int i = 0; i < 3; i++) {
				out.writeInt(iCSSize[i]);
			}

			tRetCode.send(out);

			out.writeInt(iCSFHdr);

			out.writeInt(iCSRecordNumber);
			out.writeInt(iCSNumRecords);

			// write the cursor name			
			bytetmp = CXCodePage.getBytes(szCSCursorName.toString(), null);
			for (count = 0; count < 32; count++) {
				if (count < bytetmp.length) {
					bigtmp[count] = bytetmp[count];
				} 
				else
				{
					bigtmp[count] = (byte) 0x00;
				}
			}
			out.write(bigtmp,0,32);
			
			out.flush();
			

		} 
		catch (IOException e) 
		{
			throw new CXException(CXErr.SEND_ERROR);
		}
		
	}
	
		public void setBindOptions(int optionMask)
	{
		// AND can only remove bits; setBindOptions(~BIND_OPTION_STREAMS) drops 0x100 and leaves
		// the rest.
		iBindOptions &= optionMask;	
	}
	
	public void setCodePage(String cpName) {
		szCodePage = cpName;
		// "USS" sets a static flag on CXCodePage that nothing here resets, so it affects later
		// conversions made through CXCodePage by any caller.
		if(cpName != null && cpName.equals("USS"))
		{
			CXCodePage.ussflag = true;
		}
	}

	public void setCursorName(String cursorname) {
		// Replaces the buffer; a null name makes the StringBuffer constructor throw
		// NullPointerException.
		szCSCursorName = new StringBuffer(cursorname);
	}

	/**
	 * The argument is ignored; the header is marked as one record at number 0 with FHDR 1.
	 */
	public void setLastRecordNumber(int i){

		iCSRecordNumber = 0;
		iCSNumRecords = 1;
		iCSFHdr = 0x01;
		
	}
	public void setRecordNumber(int i){

		// Sets the record count; iCSRecordNumber is left unchanged.
		iCSNumRecords = i;
	}

	public void setSSDUSize(int index, int size) {
		// The index is ignored: the size always goes to slot 0 and the other two are zeroed.
		iCSSize[0] = size;
		iCSSize[1] = 0;
		iCSSize[2] = 0;
	}

	public void setUCommand(int command) {
		iMsgUCommand = command;
	}

}
