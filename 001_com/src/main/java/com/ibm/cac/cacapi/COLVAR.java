/*
 * Column descriptor exchanged as three 16-bit values (type, length, offset), read by recv and
 * written by send in that order.
 */
package com.ibm.cac.cacapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class COLVAR
{
   short  sqltype;             // column type
   int  sqllen;              // column length
   int  sqloffset;           // column offset
   /**
    * Wire size: three 2-byte fields.
    */
   static final int SIZECOLVAR = 6;

   public  int getColumnLen(){
   		return sqllen;
   }
   public int getColumnOffset(){
   		return sqloffset;
   }

   public short getColumnType(){
   		return sqltype;
   }

    /**
     * recv(DataInputStream in)
     * This routine will read in the column type, length and offset
     *
     * @param in, an InputStream instance
     * @throws CXException
     */
	public void recv(DataInputStream in)
		throws CXException
	{
		try
		{
			sqltype = in.readShort();
			// Length and offset are read unsigned (0 to 65535), while the type keeps its sign.
			sqllen = in.readUnsignedShort();
			sqloffset = in.readUnsignedShort();
		}
		catch (IOException error)
		{
			// A failed read is ignored when the length is 0 or the type has the
			// SQLDA.COLISNULLBT13 bit set, judged by whatever the fields hold at the point of
			// failure.
			if (sqllen != 0 && ( (sqltype & SQLDA.COLISNULLBT13) == 0) )
			{
				throw new CXException(CXErr.FETCHSTMT, CXErr.RECV_ERROR);
			}
		}
	}

	public void send(DataOutputStream out)
		throws CXException
	{
		try
		{
			// writeShort keeps only the low 16 bits: setColVar with length -1 sends 0xFFFF, which
			// recv reads back as 65535.
			out.writeShort(sqltype);
			out.writeShort(sqllen);
			out.writeShort(sqloffset);
		}
		catch (IOException error)
		{
			throw(new CXException(CXErr.FETCHSTMT, CXErr.SEND_ERROR));
		}
	}

	public void setColLength(short len){
		sqllen = len;
	}

	public void setColumnOffset(int offset){
		sqloffset = offset;
	}

	public void setColVar(short len, short type, short offset){
		sqllen = len;
		sqltype = type;
		sqloffset = offset;
	}

}
