package com.ibm.cac.cacapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*! 
 * \addtogroup InternalClasses  
 * \@{
 */

/**
 *	Error code tag definition. <br> 
 *	This is the Error indication from Function Calls or initial error returns before a 
 *	Stream header has been issued. 
 */
public class TagRetCode 
{
	short sGenRC;
	short sFlags;     // bit values if needed
 	int iSpcRC;
  	int	iData1;
	int iData2;

	/**
	 * All codes start at zero.
	 */
	public TagRetCode() {
		sGenRC = 0;
		sFlags = 0;
		iSpcRC = 0;
		iData1 = 0;
		iData2 = 0;
	}

	/**
	 * Reads 16 big-endian bytes: two shorts, then three ints, in the same order that send writes
	 * them.
	 */
	public void recv(DataInputStream in) throws CXException {
		try{
			sGenRC = in.readShort();
			sFlags = in.readShort();
			iSpcRC = in.readInt();
			iData1 = in.readInt();
			iData2 = in.readInt();
		}
		catch(IOException e){ 
			throw new CXException(CXErr.RECV_ERROR);
		}
	}

	/**
	 * Field order and sizes must stay in step with recv, or a recv of this data misreads it.
	 */
	public void send(DataOutputStream out) throws CXException{
		try{
			out.writeShort(sGenRC);
			out.writeShort(sFlags);
			out.writeInt(iSpcRC);
			out.writeInt(iData1);
			out.writeInt(iData2);
		}
		catch(IOException e){ 
			throw new CXException(CXErr.SEND_ERROR);
		}
	}
}
/* @} */
