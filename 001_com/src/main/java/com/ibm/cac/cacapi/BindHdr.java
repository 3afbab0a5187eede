/*
 * Models the fixed 796-byte bind header that opens a session, layered on the message header
 * inherited from MsgHdr. Most constructors fill the fields with defaults. sendBindHdr writes the
 * parent header, then each field in a fixed order, zero-padded to its width. recvBindHdr reads the
 * parent header, then the same fields in the same order into the existing buffers. Setters adjust
 * the buffer size, pacing and command code between construction and sending.
 */
package com.ibm.cac.cacapi;

import com.ibm.cac.cacencrypt.Encrypt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BindHdr extends MsgHdr
{
	/**
	 * The widths sum to this value: 4 + three ints (12) + 16 + 32 + 32 + 16 + four ints (16) +
	 * GTID (8) + two shorts and three ints (16) + 4×32 + three ints (12) + 40 + 256 + 208 = 796.
	 */
	static final int bindHdrLength = 796;  // Fixed length of Bind header.
	StringBuffer szBindSignature;
	int iBindLength;
	int iBindVersion;
	int iBindType;
	StringBuffer szBindLocation;
	StringBuffer szBindUserID=null;
	StringBuffer szBindUserPassword;
	StringBuffer szBindEncryptionKey;
	int iBindKeyLength;
	int iBindMaxBuffSize;
	int iBindCompression;
	int iBindCompDictSize;
	/**
	 * No constructor sets this, so it starts at 0; sendBindHdr writes it in place of
	 * iBindCompression unless it is negative.
	 */
	int iBindPacing;
	boolean bPacingSet;
	TagGTID strBindGTID;
	TagRetCode strBindRC;
	StringBuffer szBindHostSBCSCodePage;
	StringBuffer szBindNetworkSBCSCodePage;
	StringBuffer szBindHostDBCSCodePage;
	StringBuffer szBindNetworkDBCSCodePage;
	int iExpVersion;
	int iProductVersion;
	int iCatalogVersion;
	StringBuffer szIPAddress;
	StringBuffer szReserved1;
	StringBuffer szReserved2;

	/**
	 * sendBindHdr substitutes this when the user ID buffer is empty.
	 */
	static final String szPublic = "PUBLIC";
    /**
     * Key passed to Encrypt.EncryptData for the 32-byte password block; the same literal is also
     * written into the key field.
     */
    static final String szKey = "CXA09219";
    static final int MESSAGE_VERSION = 4;
    
	// Default constructor
	public BindHdr()
	{
        // fill in default values so that NULL characters are
        // filled in the Bind Header
        szBindSignature = new StringBuffer(4);
		szBindSignature.append("BND1");
		iBindLength = bindHdrLength;
		iMsgCmd = cmdBIND;
		iMsgCmdFlg = OIC;
		iMsgUCommand = uCmdBIND;
		iBindVersion = MESSAGE_VERSION;
        iBindType = 0;
		// These capacities only reserve space: each buffer starts empty, and sendBindHdr pads each
		// field to its wire width.
		szBindLocation = new StringBuffer(16);
		szBindUserID = new StringBuffer(32);
		szBindUserID.append("Java Client");
		szBindUserPassword = new StringBuffer(32);
		szBindEncryptionKey = new StringBuffer(16);
		iBindKeyLength = 0;
		// Default maximum buffer size, replaceable through setFetchBufferSize; it is sent right
		// after the key length.
		iBindMaxBuffSize = 61440;
		iBindCompression = 0;
		iBindCompDictSize = 0;
		strBindGTID = new TagGTID();
		strBindRC = new TagRetCode();
		szBindHostSBCSCodePage = new StringBuffer(32);
		szBindNetworkSBCSCodePage = new StringBuffer(32);
		szBindHostDBCSCodePage = new StringBuffer(32);
		szBindNetworkDBCSCodePage = new StringBuffer(32);
        iExpVersion = 1;
        iProductVersion = 0;
        iCatalogVersion = 0;
        szIPAddress = new StringBuffer(40);
		szReserved1 = new StringBuffer(256);
		szReserved2 = new StringBuffer(208);
	}

	// Constructor that takes only size of the message to be sent.
	public BindHdr(int msgLength)
	{
		// The parent receives the bind header length plus the caller's payload length; for
		// example, msgLength 100 gives 896.
		super(0, bindHdrLength + msgLength);
        // fill in default values so that NULL characters are
        // filled in the Bind Header
		szBindSignature = new StringBuffer(4);
		szBindSignature.append("BND1");
		iBindLength = bindHdrLength;
		iMsgCmd = cmdBIND;
		iMsgCmdFlg = OIC;
		iMsgUCommand = uCmdBIND;
		iBindVersion = MESSAGE_VERSION;
        iBindType = 0;
		szBindLocation = new StringBuffer(16);
		szBindUserID = new StringBuffer(32);
		szBindUserID.append("Java Client");
		szBindUserPassword = new StringBuffer(32);
		szBindEncryptionKey = new StringBuffer(16);
		iBindKeyLength = 0;
		iBindMaxBuffSize = 61440;
		iBindCompression = 0;
		iBindCompDictSize = 0;
		strBindGTID = new TagGTID();
		strBindRC = new TagRetCode();
		szBindHostSBCSCodePage = new StringBuffer(32);
		szBindNetworkSBCSCodePage = new StringBuffer(32);
		szBindHostDBCSCodePage = new StringBuffer(32);
		szBindNetworkDBCSCodePage = new StringBuffer(32);
        iExpVersion = 1;
        iProductVersion = 0;
        iCatalogVersion = 0;
        szIPAddress = new StringBuffer(40);
		szReserved1 = new StringBuffer(256);
		szReserved2 = new StringBuffer(208);
	}

	/**
	 * Constructor that takes the source node name, the destination
     * node name, and the size of the message to be sent
	 * @param Src source node name.
	 * @param Dest destination node name.
	 * @param msgLength message length.
	 */
	public BindHdr(String Src, String  Dest, int msgLength)
	{
		super(Src, Dest, 0, bindHdrLength + msgLength);
		szBindSignature = new StringBuffer(4);
		szBindSignature.append("BND1");
		iBindLength = bindHdrLength;
		iMsgCmd = cmdBIND;
		iMsgCmdFlg = OIC;
		iMsgUCommand = uCmdBIND;
		iBindVersion = MESSAGE_VERSION;
        iBindType = 0;
		// Dest must be non-null, because the buffer is built from its contents; its first 16
		// encoded bytes become the location field on send.
		szBindLocation = new StringBuffer(Dest);
		szBindUserID = new StringBuffer(32);
		szBindUserID.append("Java Client");
		szBindUserPassword = new StringBuffer(32);
		szBindEncryptionKey = new StringBuffer(16);
		iBindKeyLength = 0;
        iBindMaxBuffSize = 61440;
		iBindCompression = 0;
		iBindCompDictSize = 0;
		strBindGTID = new TagGTID();
		strBindRC = new TagRetCode();
		szBindHostSBCSCodePage = new StringBuffer(32);
		szBindNetworkSBCSCodePage = new StringBuffer(32);
		szBindHostDBCSCodePage = new StringBuffer(32);
		szBindNetworkDBCSCodePage = new StringBuffer(32);
        iExpVersion = 1;
        iProductVersion = 0;
        iCatalogVersion = 0;
        szIPAddress = new StringBuffer(40);
		szReserved1 = new StringBuffer(256);
		szReserved2 = new StringBuffer(208);
	}/**
	 * Constructor that takes the source node name, the destination
	 * node name, a header length and the size of the data.
	 * Only the message header is initialised.
	 * @param Src source node name.
	 * @param Dest destination node name.
	 * @param hdrlen override value for the header length
	 * @param datalength data length.
	 */
	public BindHdr(String Src, String  Dest, int hdrlen, int datalength)
	{
		// Only the parent header is set up. Every bind buffer stays null, so recvBindHdr and
		// sendBindHdr fail with a NullPointerException on an object built this way.
		super(Src, Dest, hdrlen ,datalength);
	}

	// Constructor that accepts a user id and password
	public BindHdr(String Src, String  Dest, int msgLength, String UID, String password)
	{
		super(Src, Dest, 0, bindHdrLength + msgLength);
		szBindSignature = new StringBuffer(4);
		szBindSignature.append("BND1");
		iBindLength = bindHdrLength;
		iMsgCmd = cmdBIND;
		iMsgCmdFlg = OIC;
		iMsgUCommand = uCmdBIND;
		iBindVersion = MESSAGE_VERSION;
        iBindType = 0;
		szBindLocation = new StringBuffer(Dest);
	    // A null UID leaves an empty buffer, which sendBindHdr turns into PUBLIC. A null password
	    // leaves an empty buffer, so 32 zero bytes are encrypted.
	    if (UID != null) {
	    	szBindUserID = new StringBuffer(UID);
	    	} else { 
	    		szBindUserID = new StringBuffer(32); }
	   if (password != null) {
	     	szBindUserPassword = new StringBuffer(password); } else {
	     	szBindUserPassword = new StringBuffer(32); }
		szBindEncryptionKey = new StringBuffer(16);
		iBindKeyLength = 0;
		iBindMaxBuffSize = 61440;
		iBindCompression = 0;
		iBindCompDictSize = 0;
		strBindGTID = new TagGTID();
		strBindRC = new TagRetCode();
		szBindHostSBCSCodePage = new StringBuffer(32);
		szBindNetworkSBCSCodePage = new StringBuffer(32);
		szBindHostDBCSCodePage = new StringBuffer(32);
		szBindNetworkDBCSCodePage = new StringBuffer(32);
        iExpVersion = 1;
        iProductVersion = 0;
        iCatalogVersion = 0;
        szIPAddress = new StringBuffer(40);
		szReserved1 = new StringBuffer(256);
		szReserved2 = new StringBuffer(208);
	}

	/**
	 * recvBindHdr(Object vci)
	 * This routine will read in the Bind Request Header information.
	 *
	 * @param vci the connection interface to read from.
	 */
	public DataInputStream recvBindHdr(Object vci)
		throws CXException
	{
    	DataInputStream in = null;
		try
		{
            // A single scratch buffer, sized for the widest text field (256 bytes), is reused for
            // every fixed-width read.
            byte[] bigtmp = new byte[256];

			in = recvMsgHdr(vci);

    		// verify message size before processing
    		if (iMsgLength < 1056)
    			throw new CXException
    					(CXErr.CONNECT, CXErr.BIND_ERROR);

       		// Fields are read in exactly the order and widths that sendBindHdr writes them. Each
       		// text field replaces the contents of an existing buffer, so those buffers must
       		// already exist.
       		in.readFully(bigtmp, 0, 4);
       		String tmpString = CXCodePage.getString(bigtmp, 0, 4, null);
			szBindSignature.setLength(0);
			szBindSignature.insert(0, tmpString);
			iBindLength = in.readInt();
            iBindVersion = in.readInt();
			iBindType = in.readInt();
			in.readFully(bigtmp, 0, 16);
			tmpString = CXCodePage.getString(bigtmp, 0, 16, null);
			szBindLocation.setLength(0);
			szBindLocation.insert(0, tmpString);
			in.readFully(bigtmp, 0, 32);
			tmpString = CXCodePage.getString(bigtmp, 0, 32, null);
			szBindUserID.setLength(0);
			szBindUserID.insert(0, tmpString);
			in.readFully(bigtmp, 0, 32);
			tmpString = CXCodePage.getString(bigtmp, 0, 32, null);
			szBindUserPassword.setLength(0);
			szBindUserPassword.insert(0, tmpString);
			in.readFully(bigtmp, 0, 16);
			tmpString = CXCodePage.getString(bigtmp, 0, 16, null);
			szBindEncryptionKey.setLength(0);
			szBindEncryptionKey.insert(0, tmpString);
			iBindKeyLength = in.readInt();
			iBindMaxBuffSize = in.readInt();
			iBindCompression = in.readInt();
			iBindCompDictSize = in.readInt();
			strBindGTID.iNode = in.readInt();
			strBindGTID.iTaskNumber = in.readInt();
			strBindRC.sGenRC = in.readShort();
			strBindRC.sFlags = in.readShort();
			strBindRC.iSpcRC = in.readInt();
			strBindRC.iData1 = in.readInt();
			strBindRC.iData2 = in.readInt();
			in.readFully(bigtmp, 0, 32);
			tmpString = CXCodePage.getString(bigtmp, 0, 32, null);
			szBindHostSBCSCodePage.setLength(0);
			szBindHostSBCSCodePage.insert(0, tmpString);
			in.readFully(bigtmp, 0, 32);
			tmpString = CXCodePage.getString(bigtmp, 0, 32, null);
			szBindNetworkSBCSCodePage.setLength(0);
			szBindNetworkSBCSCodePage.insert(0, tmpString);
			in.readFully(bigtmp, 0, 32);
			tmpString = CXCodePage.getString(bigtmp, 0, 32, null);
			szBindHostDBCSCodePage.setLength(0);
			szBindHostDBCSCodePage.insert(0, tmpString);
			in.readFully(bigtmp, 0, 32);
			tmpString = CXCodePage.getString(bigtmp, 0, 32, null);
			szBindNetworkDBCSCodePage.setLength(0);
			szBindNetworkDBCSCodePage.insert(0, tmpString);
            iExpVersion = in.readInt();
            iProductVersion = in.readInt();
            iCatalogVersion = in.readInt();
			in.readFully(bigtmp, 0, 40);
			tmpString = CXCodePage.getString(bigtmp, 0, 40, null);
			szIPAddress.setLength(0);
			szIPAddress.insert(0, tmpString);
			in.readFully(bigtmp, 0, 256);
			tmpString = CXCodePage.getString(bigtmp, 0, 256, null);
			szReserved1.setLength(0);
			szReserved1.insert(0, tmpString);
			in.readFully(bigtmp, 0, 208);
			tmpString = CXCodePage.getString(bigtmp, 0, 208, null);
			szReserved2.setLength(0);
			szReserved2.insert(0, tmpString);

    		// check for valid message command for bind response
    		if(iMsgCmd != cmdBIND)
    		{
    			// By this point the whole 796-byte header has already been consumed from the
    			// connection.
    			throw new CXException
    						(CXErr.CONNECT, CXErr.SESSION_REJECTED);
    		}

    	}
		catch (IOException error)
    	{
    		// Any read failure, including the stream ending partway through, is reported as a
    		// receive error.
    		throw new CXException(CXErr.CONNECT, CXErr.RECV_ERROR);
    	}
    	// The stream is returned positioned after the bind header, so the caller can read any
    	// payload that follows.
    	return in;
  	}

	/**
	 * sendBindHdr(Object vci)
	 * This routine builds the Bind message header from default or customized
	 * values and sends it to the CAC server.
	 *
	 * @param vci the connection interface to write to.
	 */
	public DataOutputStream sendBindHdr(Object vci) throws CXException
	{
		DataOutputStream out = null;
  		try
		{
            // The password block is 32 bytes: zero-filled, then overlaid with the encoded
            // password.
            byte[] encbytetmp = new byte[32];
            Encrypt encrypt = new Encrypt();

			out = sendMsgHdr(vci);
			
			szIPAddress.setLength(0);
			// The IP address is refreshed from the connection on every send. vci must therefore be
			// a VciInterface; otherwise the cast throws ClassCastException, which the IOException
			// handler does not catch.
			szIPAddress.insert(0, ((VciInterface) vci).getszIPAddress());
			byte[] bytetmp;

			bytetmp = CXCodePage.getBytes(szBindSignature.toString(),null);
			out.write(bytetmp, 0, 4);
			out.writeInt(iBindLength);
            out.writeInt(iBindVersion);
 			out.writeInt(iBindType);
			bytetmp = CXCodePage.getBytes(szBindLocation.toString(),null);
			// Only the location is clipped. A 20-byte encoding writes its first 16 bytes and no
			// padding; a 10-byte encoding writes 10 bytes plus 6 padding bytes.
			out.write(bytetmp, 0, Math.min(bytetmp.length, 16));
			// write out the remaining NULL characters from the message
			out.write(bytezero, 0, 16 - Math.min(bytetmp.length, 16));

			String testUserID;
			testUserID = szBindUserID.toString();
			// An empty user ID is replaced with PUBLIC in the field itself, so later sends reuse
			// PUBLIC.
			if (testUserID.length() == 0) {szBindUserID = new StringBuffer(szPublic);};
			
			// The user ID is not clipped, so its encoding must fit in 32 bytes to keep the padding
			// length non-negative.
			bytetmp = CXCodePage.getBytes(szBindUserID.toString(),null);
			out.write(bytetmp, 0, bytetmp.length);
			out.write(bytezero, 0,32-bytetmp.length);
			// fill in the encoded password
			bytetmp = CXCodePage.getBytes(szBindUserPassword.toString(),null);
            for (int i=0; i < 32; i++) encbytetmp[i] = 0;
			// A password encoding longer than 32 bytes overruns encbytetmp with
			// ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
			for (int i=0; i < bytetmp.length; i++) encbytetmp[i]=bytetmp[i];            
			byte[] newbytetmp = encrypt.EncryptData(szKey, encbytetmp, (short) 32);                        
			// The encrypted block is written at whatever length EncryptData returns, while
			// recvBindHdr reads 32 bytes for this field.
			out.write(newbytetmp, 0, newbytetmp.length);

			// The key field holds the literal's bytes in the platform default charset, padded to
			// 16; iBindKeyLength records its 8 characters.
			bytetmp = "CXA09219".getBytes();
			out.write(bytetmp, 0, bytetmp.length);
			// write out the remaining NULL characters from the message
			out.write(bytezero, 0, 16 - bytetmp.length);
			iBindKeyLength = "CXA09219".length();
			out.writeInt(iBindKeyLength);
            out.writeInt(iBindMaxBuffSize);
            
            // a negative pacing value means no pacing is used
            if (iBindPacing > -1) {
            	// With the default pacing of 0 this branch runs, so iBindCompression is sent only
            	// after setPacing has been given a negative value.
            	out.writeInt(iBindPacing);
            } else {            
            	out.writeInt(iBindCompression);
            }
			out.writeInt(iBindCompDictSize);
			out.writeInt(strBindGTID.iNode);
			out.writeInt(strBindGTID.iTaskNumber);
			out.writeShort(strBindRC.sGenRC);
			out.writeShort(strBindRC.sFlags);
			out.writeInt(strBindRC.iSpcRC);
			out.writeInt(strBindRC.iData1);
			out.writeInt(strBindRC.iData2);
			// Code page names follow the same rule as the user ID: encoded, written whole, then
			// padded to 32 bytes.
			bytetmp = CXCodePage.getBytes(szBindHostSBCSCodePage.toString(),null);
			out.write(bytetmp, 0, bytetmp.length);
			out.write(bytezero, 0, 32 - bytetmp.length);
			bytetmp = CXCodePage.getBytes(szBindNetworkSBCSCodePage.toString(),null);
			out.write(bytetmp, 0, bytetmp.length);
			out.write(bytezero, 0, 32 - bytetmp.length);
			bytetmp = CXCodePage.getBytes(szBindHostDBCSCodePage.toString(),null);
			out.write(bytetmp, 0, bytetmp.length);
			out.write(bytezero, 0, 32 - bytetmp.length);
			bytetmp = CXCodePage.getBytes(szBindNetworkDBCSCodePage.toString(),null);
			out.write(bytetmp, 0, bytetmp.length);
			out.write(bytezero, 0, 32 - bytetmp.length);
            out.writeInt(iExpVersion);
            out.writeInt(iProductVersion);
            out.writeInt(iCatalogVersion);
			bytetmp = szIPAddress.toString().getBytes("Cp500");
			bytetmp = CXCodePage.getBytes(szIPAddress.toString(),null);
			// The IP address pads to 40 bytes, and the reserved fields below pad to 256 and 208;
			// each encoding must fit its width.
			out.write(bytetmp, 0, bytetmp.length);
			out.write(bytezero, 0, 40 - bytetmp.length);
			bytetmp = szReserved1.toString().getBytes("Cp500");
			bytetmp = CXCodePage.getBytes(szReserved1.toString(),null);
			out.write(bytetmp, 0, bytetmp.length);
			out.write(bytezero, 0, 256 - bytetmp.length);
			bytetmp = szReserved2.toString().getBytes("Cp500");
			bytetmp = CXCodePage.getBytes(szReserved2.toString(),null);
			out.write(bytetmp, 0, bytetmp.length);
			out.write(bytezero, 0, 208 - bytetmp.length);

			// Flushing pushes the whole header out before the stream is returned for any payload.
			out.flush();
		}
		catch (IOException error)
		{
			throw (new CXException(CXErr.CONNECT, CXErr.SEND_ERROR));
		}
		return out;

    }

    /**
     * Replaces the maximum buffer size carried in the header; it takes effect on the next
     * sendBindHdr.
     */
    public void setFetchBufferSize(int size) {
    	iBindMaxBuffSize = size;
    }

	/**
	 * Replaces the BIND command code that the constructors set with the value 32, leaving every
	 * other field as it is.
	 */
	public void setUnBind()
    {
        this.iMsgCmd = 32;
    }

	/**
	 * Any negative value makes sendBindHdr send iBindCompression in that slot instead.
	 */
	public void setPacing( int pacing ) {
		iBindPacing = pacing;
	}

	/**
	 * Returns 0 until setPacing is called, since no constructor sets it.
	 */
	public int getPacing() {
		return iBindPacing;
	}
	
	/**
	 * The constructors set the product and catalog versions to 0; they change only through
	 * recvBindHdr.
	 */
	public int getiProductVersion(){
		return iProductVersion;
	}
	
	public int getiCatalogVersion(){
		return iCatalogVersion;
	}

}
