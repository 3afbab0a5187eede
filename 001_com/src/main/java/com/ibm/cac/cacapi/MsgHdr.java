/*
 * Builds, sends and parses the fixed 260-byte message header used on a VciInterface connection,
 * along with any string payload after it. sendMsgHdr writes every field big-endian into a new
 * in-memory buffer exposed as out; callers may write payload bytes to out and must then call
 * flushMsgHdr, which hands the buffer to the connection and empties it. recvMsgHdr reads the
 * 4-byte length, then the rest of the message, decodes the fields back into this object and
 * returns a stream positioned after the fixed header; recvData then reads iMsgDataLength bytes and
 * decodes them with szCodePage. iMsgLength counts the fixed header, the optional header area and
 * the data.
 */
package com.ibm.cac.cacapi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * MSG Header class
 *
 */

 public class MsgHdr implements Cloneable
    {
		/**
		 * 4 length + 4 signature + 8 client name + 11 ints (44) + two 32-byte names (64) + 2 hop
		 * ints (8) + 16 SID pairs (128) = 260.
		 */
		final int msgHdrLength = 260;  // size of the fixed message header
		final int cmdBIND = 16;
		final int uCmdBIND = 18;
		final int OIC=3;
	
        int iMsgLength;          // overall length of message (always sent first)
        int iMsgMyNode;          // node TaskId for client
        int iMsgMyTask;
        int iMsgTheirNode;
        int iMsgTheirTask;

        int iMsgCmd;             // major command
        int iMsgCmdFlg;
        int iMsgUCommand;        // minor command

        int iMsgHdrOffset;       // offset from msg_signature to the header area
        int iMsgHdrLength;       // length of the header area
        int iMsgDataOffset;      // offset from msg_signature to data
        int iMsgDataLength;      // length of data

        StringBuffer szMsgDestName;       // destination name, 32 bytes on the wire
        StringBuffer szMsgSrcName;        // source name, 32 bytes on the wire
        int iMsgHopMax;          // number of SID pairs in MsgHopSid
        int iMsgHopCurrent;
        /**
         * Always 16 entries; send and receive both loop over 16 pairs whatever iMsgHopMax holds.
         */
        TagSID[] MsgHopSid; //hop session id's for this node 
	    StringBuffer msgDataArea;

		public DataInputStream in=null;   
		public DataOutputStream out=null;
		public ByteArrayInputStream byteDataIn = null;
		public ByteArrayOutputStream byteDataOut= null;


        public MsgHdr()
        {
			iMsgLength = msgHdrLength;
			szMsgSignature = new StringBuffer(4);
            szMsgSignature.append("MSG1");
			szMsgClientName = new StringBuffer(8);
			iMsgMyNode = 1;
            iMsgMyTask=2;
            iMsgTheirNode=3;
            iMsgTheirTask=4;
			iMsgCmd=cmdBIND;
			iMsgCmdFlg=OIC;
            iMsgUCommand=uCmdBIND;
            iMsgHdrOffset=msgHdrLength;		
            iMsgHdrLength=0;
            iMsgDataOffset=msgHdrLength;
            iMsgDataLength=0;
            szMsgDestName = new StringBuffer(32);
            szMsgSrcName = new StringBuffer(32);
            iMsgHopMax=16;
			iMsgHopCurrent = 1;
            MsgHopSid=new TagSID[iMsgHopMax];
            for (int i=0;i<iMsgHopMax;i++)
               {
                 MsgHopSid[i] = new TagSID();
               }
            msgDataArea = new StringBuffer();
			// Source of the zero bytes that pad name fields in sendMsgHdr.
			bytezero = new byte[256];
			for(int i=0;i<256;i++)
	 			bytezero[i]=0;
		}
		/**
		 * For example, MsgHdr(100, 20) gives header offset 260, data offset 280 and iMsgLength
		 * 380.
		 */
		public MsgHdr(int DataLength,int HdrLength)
        {
			this();
			iMsgHdrOffset = msgHdrLength;		
            iMsgHdrLength = HdrLength;
            iMsgDataOffset = msgHdrLength + HdrLength;
            iMsgDataLength = DataLength;
			iMsgLength += DataLength;
			iMsgLength += HdrLength;
		}

		/**
		 * Lengths stay header-only (260), so data added later must go through setDataLen or a
		 * sendData overload.
		 */
		public MsgHdr(String Src, String Dest)
		{
			this();
            szMsgClientName.append(Src);	
			szMsgDestName.append(Dest);
			szMsgSrcName.append(Src);

            iMsgHdrOffset = msgHdrLength;		
            iMsgHdrLength = 0;
            iMsgDataOffset = msgHdrLength;
            iMsgDataLength = 0;
		}

		public MsgHdr(String Src, String Dest,int DataLength,int HdrLength)
		{
			this();
            szMsgClientName.append(Src);	
			// Only this constructor upper-cases the destination name.
			szMsgDestName.append(Dest.toUpperCase());
			szMsgSrcName.append(Src);
            iMsgHdrOffset = msgHdrLength;		
            iMsgHdrLength = HdrLength;
            iMsgDataOffset = msgHdrLength + HdrLength;
            iMsgDataLength = DataLength;
			iMsgLength += DataLength;
			iMsgLength += HdrLength;
		}

        /**
         * The copy shares this header's TagSID objects, since only the references are copied; all
         * other fields go back to the BIND defaults.
         */
        MsgHdr CopyMsgHdr(String src, String dest)
        {
			MsgHdr nMsg = new MsgHdr();
		 	nMsg.iMsgMyNode = iMsgMyNode;
			nMsg.iMsgMyTask = 2;
            nMsg.iMsgTheirNode = 3;
			nMsg.iMsgTheirTask = 4;
			nMsg.szMsgClientName.append(src);
            nMsg.szMsgSrcName.append(src);
			nMsg.szMsgDestName.append(dest);
            nMsg.iMsgCmd=cmdBIND;
			nMsg.iMsgCmdFlg=OIC;
            nMsg.iMsgUCommand=uCmdBIND;
            nMsg.iMsgHdrOffset=msgHdrLength;		
            nMsg.iMsgHdrLength=0;
            nMsg.iMsgDataOffset=msgHdrLength;
            nMsg.iMsgDataLength=0;
            nMsg.iMsgHopMax=16;
			nMsg.iMsgHopCurrent = iMsgHopCurrent;
            nMsg.MsgHopSid=new TagSID[16];
            for (int i=0;i<16;i++)
               {
                 nMsg.MsgHopSid[i] = MsgHopSid[i];
               }
            nMsg.msgDataArea = new StringBuffer();
			bytezero = new byte[256];
			for(int i=0;i<256;i++)
				nMsg.bytezero[i]=0;
			return nMsg;
        }

       
	/**
	 * Requires a prior sendMsgHdr, which creates out and byteDataOut. The whole buffer, header
	 * plus any payload written to out, goes out in one sendWFlush, and the reset lets the next
	 * message start empty.
	 */
	public void flushMsgHdr(Object vci) throws CXException
	{
		try {
			   out.flush(); 
               ((VciInterface)vci).sendWFlush(byteDataOut.toByteArray(),0,byteDataOut.size());
               byteDataOut.reset();
	    } catch(IOException e) {
	        	throw new CXException(CXErr.SEND_ERROR);
		}
	}
	public  String getMsgDestName()
    {
        return new String(szMsgDestName);
   	}

	public  String getMsgSrcName()
    {
        return new String(szMsgSrcName);
   	}

	public String getTableName()
	{
        return szMsgSrcName.toString();
	}

	/**
	 * Minor command 255 marks the result as updatable.
	 */
	public boolean isUpdatable()
	{
		if (iMsgUCommand == 255) return true;
		return false;
	}

	/**
	 * Returns null when recvMsgHdr read nothing and the thread was not interrupted, or when the
	 * message carries no data.
	 */
	public String recvData(Object vci) throws CXException
	{

		int accumLen=0;
		try {
		    String tmpString=null;
			in=null;
			in = recvMsgHdr(vci);
			if (in==null) return null;

			if (iMsgDataLength > 0)
			{
				byte [] bytetmp = new byte[iMsgDataLength];

				// Reads until all iMsgDataLength bytes are in bytetmp, since one read may return
				// fewer.
				for (accumLen = 0; accumLen < iMsgDataLength;
					 accumLen += in.read(bytetmp,accumLen,iMsgDataLength-accumLen));
				tmpString = CXCodePage.getString(bytetmp, 0, iMsgDataLength, szCodePage);
				// Sets the length back to header-only so that later setDataLen or sendData calls
				// start from 260.
				iMsgLength=msgHdrLength;
				return tmpString;
			}else return null;
		} catch (IOException e) {
			throw new CXException(CXErr.RECV_ERROR);
		}
	}
   /**
    * Fills this header from the next message on vci and returns a stream positioned just after the
    * 260 fixed bytes.
    */
   public DataInputStream recvMsgHdr(Object vci) throws CXException
   {
       int i=0;
       byte[] bigtmp = new byte[32];
	   int rspTimeOut=0;

	   try {
		   byte [] inBuffer = null;
		   // A timeout of 0 is passed for both receives. A result of 0 means nothing arrived: an
		   // interrupted thread turns that into CANCEL_ERROR, otherwise null is returned.
		   i=((VciInterface)vci).receive(bigtmp, 0, 4, rspTimeOut);
		   
		   if (i==0) 
		   {	
				if (Thread.currentThread().isInterrupted())
					throw new CXException(CXErr.CANCEL_ERROR);
				else
					return null;
		    }
			byteDataIn = new ByteArrayInputStream(bigtmp);
			in = new DataInputStream(byteDataIn);

            // The first four bytes give the full message length, header included.
            iMsgLength = in.readInt();
			// The buffer holds the whole message; the first four bytes stay unfilled because the
			// rest is received at offset 4.
			inBuffer = new byte [iMsgLength];

			byteDataIn = new ByteArrayInputStream(inBuffer);
			in = new DataInputStream(byteDataIn);

			//Read in the rest of the full length header now that we know how long it is.
			i=((VciInterface)vci).receive(inBuffer, 4, iMsgLength-4, rspTimeOut);
			
			if (i==0) 
			{	
				 if (Thread.currentThread().isInterrupted())
					throw new CXException(CXErr.CANCEL_ERROR);
				else
					return null;
		    }

		   // skip the length word at the start of the buffer
		   i = in.readInt();

		   in.readFully(bigtmp, 0, 4);
		   String tmpString = CXCodePage.getString(bigtmp, 0, 4, szCodePage);
           szMsgSignature.setLength(0);
	       szMsgSignature.insert(0,tmpString);
 		   in.readFully(bigtmp, 0, 8);
		   tmpString = CXCodePage.getString(bigtmp, 0, 8, szCodePage);
           szMsgClientName.setLength(0);
	       szMsgClientName.insert(0,tmpString);
	
		   iMsgMyNode = in.readInt();
		   iMsgMyTask = in.readInt();
		   iMsgTheirNode = in.readInt();
           iMsgTheirTask = in.readInt();
           iMsgCmd=in.readInt();	
		   iMsgCmdFlg=in.readInt();
           iMsgUCommand=in.readInt();
		   iMsgHdrOffset=in.readInt();		
           iMsgHdrLength=in.readInt();
		   iMsgDataOffset=in.readInt();
           iMsgDataLength=in.readInt();
			in.readFully(bigtmp,0,32);
			tmpString = CXCodePage.getString1(bigtmp, 0, 32, szCodePage);
           szMsgDestName.setLength(0);
           szMsgDestName.insert(0,tmpString);
			in.readFully(bigtmp,0,32);
			tmpString = CXCodePage.getString1(bigtmp, 0, 32, szCodePage);
           szMsgSrcName.setLength(0);
           szMsgSrcName.insert(0,tmpString);
           iMsgHopMax= in.readInt();
           iMsgHopCurrent = in.readInt();
           // Always 16 pairs, matching the fixed header layout.
           for (i=0;i<16;i++)
           {
              MsgHopSid[i].iPHSID = in.readInt();
              MsgHopSid[i].iSHSID = in.readInt();
           }
           return in;
			}catch (IOException e) {
				if (e instanceof InterruptedIOException)
					throw new CXException(CXErr.TIMEOUT_ERROR);
				else
					throw new CXException(CXErr.RECV_ERROR);
			}
    }

  /**
   * Sets the data command (64), works out all lengths and offsets from scratch and writes only the
   * header. The caller writes the header area and data to the returned stream and then calls
   * flushMsgHdr. For example, length 100 and hdrlength 20 give iMsgLength 380 and data offset 280.
   */
  public DataOutputStream sendData(Object vci,int length, int hdrlength) throws CXException
  {
		try {
			iMsgCmd = 64;
			iMsgDataLength = length;
            iMsgLength = msgHdrLength;
            iMsgLength += iMsgDataLength + hdrlength;
            iMsgDataOffset = msgHdrLength + hdrlength;
            iMsgHdrOffset = msgHdrLength;
            iMsgHdrLength = hdrlength;
				out = sendMsgHdr(vci);
			
	   return out;
		 
	  } catch (CXException e)  {
          throw e;
      }
 }

  /**
   * Adds length to the current iMsgLength instead of recomputing it, and leaves the offsets as
   * they are; it writes the payload and flushes in one call.
   */
  public DataOutputStream sendData(Object vci,String command, int length) throws CXException
    {
        try {
			iMsgCmd = 64;
			iMsgDataLength = length;
            iMsgLength += iMsgDataLength;
            out = sendMsgHdr(vci);
	    
			if (command != null){
			byte [] bytetmp = CXCodePage.getBytes(command.toString(), szCodePage);
				// The encoded command must have at least length bytes, or write throws.
				out.write(bytetmp, 0, length);
			}
			flushMsgHdr(vci);
			return out;
        } catch (IOException e)  {
            throw new CXException (CXErr.SEND_ERROR);
		}
  }

  /**
   * Same length setup as the two-int overload, but also writes the encoded command and flushes.
   */
  public DataOutputStream sendData(Object vci,String command, int length, int hdrlength) throws CXException
    {
        try {
			iMsgCmd = 64;
			iMsgDataLength = length;
			iMsgLength = msgHdrLength;
            iMsgLength += iMsgDataLength + hdrlength;
            iMsgDataOffset = msgHdrLength + hdrlength;
            iMsgHdrOffset = msgHdrLength;
            iMsgHdrLength = hdrlength;
            out = sendMsgHdr(vci);
	    
				if (command != null){
					byte [] bytetmp = CXCodePage.getBytes(command.toString(), szCodePage);
					out.write(bytetmp, 0, length);
				}
			flushMsgHdr(vci);
			return out;
        } catch (IOException e)  {
            throw new CXException (CXErr.SEND_ERROR);
		}
  }

    public DataOutputStream sendMsgHdr(Object vci) throws CXException
    {
        try {
			   int i=0;
			   // iMsgLength is only the starting capacity; the buffer grows if more is written.
			   byteDataOut = new ByteArrayOutputStream(iMsgLength);
               out = new DataOutputStream(byteDataOut);
               out.writeInt(iMsgLength);
			   byte [] bytetmp = CXCodePage.getBytes(szMsgSignature.toString(), szCodePage);

               out.write(bytetmp,0,4);

			   bytetmp=CXCodePage.getBytes(szMsgClientName.toString(), szCodePage);

               // the client name is padded with zeros to 8 bytes
               out.write(bytetmp,0,Math.min(bytetmp.length,8));
               out.write(bytezero,0,8-Math.min(bytetmp.length,8));

               out.writeInt(iMsgMyNode);
               out.writeInt(iMsgMyTask);
               out.writeInt(iMsgTheirNode);
               out.writeInt(iMsgTheirTask);
               out.writeInt(iMsgCmd);
			   out.writeInt(iMsgCmdFlg);
               out.writeInt(iMsgUCommand);
               out.writeInt(iMsgHdrOffset);		
               out.writeInt(iMsgHdrLength);
               out.writeInt(iMsgDataOffset);
               out.writeInt(iMsgDataLength);

			   bytetmp=CXCodePage.getBytes(szMsgDestName.toString(), szCodePage);

			   // name fields are padded with zeros to 32 bytes
			   out.write(bytetmp,0,bytetmp.length);
			   // Each name must encode to at most 32 bytes, or the negative pad length makes write
			   // throw; the client name, by contrast, is cut to 8 bytes.
			   out.write(bytezero,0,32-bytetmp.length);
			   bytetmp=CXCodePage.getBytes(szMsgSrcName.toString(), szCodePage);

               out.write(bytetmp,0,bytetmp.length);
			   out.write(bytezero,0,32-bytetmp.length);
               out.writeInt(iMsgHopMax);
			   // Every outgoing header carries hop current 1, whatever value was copied or
			   // received.
			   iMsgHopCurrent=1;
			   out.writeInt(iMsgHopCurrent);
               for (i=0;i<16;i++)
                  {
                     out.writeInt(MsgHopSid[i].iPHSID);
                     out.writeInt(MsgHopSid[i].iSHSID);
                  }
			   // This only pushes bytes into the in-memory buffer; nothing reaches the connection
			   // until flushMsgHdr.
			   out.flush();
               return out;
        } catch (IOException e)  {
        	throw new CXException(CXErr.SEND_ERROR);
		}
    }
	/**
	 * The USS flag is set on the CXCodePage class rather than on this header, and this method
	 * never clears it.
	 */
	public void setCodePage(String cpName) {
		szCodePage=cpName;
		if(cpName!=null&&cpName.equals("USS"))
			CXCodePage.ussflag=true;
	}
	/**
	 * Adds to the running total, so calling it twice counts both lengths; for example, a new
	 * header (260) followed by setDataLen(50) gives 310.
	 */
	public void setDataLen(int length ) {
		iMsgLength += length;
		iMsgDataLength = length;
	}
	void setLength(int len) { iMsgLength = len; }
	public void setMsgDestName(String name) { szMsgDestName=new StringBuffer(name); }
	public void setMsgSrcName(String name) { szMsgSrcName=new StringBuffer(name);}
	public int getNumSQLCA(){ return iNumSQLCA; }
	protected byte [] bytezero;
	final int LIC=1;
	String szCodePage=null;
	int iNumSQLCA=0;
	StringBuffer  szMsgSignature;            // message signature, 4 bytes on the wire
    StringBuffer  szMsgClientName;     // client name, 8 bytes on the wire



    };
