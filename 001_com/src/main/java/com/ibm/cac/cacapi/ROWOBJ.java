package com.ibm.cac.cacapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*! 
@file
@addtogroup PublicClasses
 *@{
 */

/**
 * tag that describes a row in the result set
 *
 */

public class ROWOBJ { 

	protected int totalbc;// UINT32 
	protected int sqldabc;// UINT32 
	protected short sqln; //UINT15 
	protected short sqld;//UINT16 

	/**<Collection of COLVAR elements @see COLVAR*/
	protected COLVAR colvar[]; 

	/**
	 * Constructor 
	 */
	public ROWOBJ()
	{

	}

	/**
	 * Constructor
	 * @code
	 * Example:
	 *  new ROWOBJ(2) -> Constructs a ROWOBJ object with 2 COLVAR elements.
	 * 
	 * @param noofobjs 
	 *            Number of COLVAR objects
	 * 
	 *            The new COLVAR objects will be initialized with all default values.
	 *
	 */
	public ROWOBJ(int noofobjs)
	{	
		totalbc = 0;
		sqldabc = 0;
		// Counts above 32767 wrap when cast to short.
		sqln = (short)noofobjs;
		sqld = (short)noofobjs; 

		// With zero columns colvar stays null, so recv allocates it from the received count.
		if(noofobjs != 0)
		{		
			colvar = new COLVAR[noofobjs];
			for(int i=0; i<noofobjs; i++) {
				colvar[i] = new COLVAR();
			}
		}
		else
		{
			colvar =null;
		}
	}

	/**
	 * Return the number of elements in the COLVAR object
	 * @return int The number of elements in the COLVAR object   
	 */
	public int getColumnCount() { return sqld; }

	/**
	 * Return the column length for the given column
	 * @param column 
	 *               The column getColumnLen returns data for
	 * @return int The length of the column   
	 */
	public int getColumnLen(int column) { 
		// No range check: a bad column index throws ArrayIndexOutOfBoundsException.
		return colvar[column].getColumnLen(); 
	}


	/**
	 * Return the offset for given column
	 * @param column 
	 *              The column getColumnOffset returns data for
	 * @return int The offset of the given column   
	 */

	public int getColumnOffset(int column){ 
		return colvar[column].getColumnOffset(); 
	}

	/**
	 * Return the column type for the given column
	 * @param column
	 *                The column getColumnType returns data for
	 * @return int The Type of the passed column
	 */
	public short getColumnType(int column) { 
		return colvar[column].getColumnType();
	}

	/**
	 * recvROWOBJ
	 * @param in 
	 * generic method call for transferring row object
	 */

	public void recv(DataInputStream in) throws  CXException{
		try{
			int sqloffset = 0;
			totalbc = in.readInt();
			// One four-byte field between totalbc and sqldabc is read and discarded; send writes
			// no such field.
			in.readInt();
			sqldabc = in.readInt();
			sqln = in.readShort();
			sqld = in.readShort();
			// Offsets start at sqldabc.
			sqloffset = sqldabc; 

			// An existing array is reused and must already hold at least sqld entries.
			if(colvar == null){
				colvar = new COLVAR[sqld];
				for(int i=0; i<sqld;i++){
					colvar[i] = new COLVAR();
				}
			}

			for(int i = 0;i<sqld;i++){

				colvar[i].recv(in);
				// For large rows the offsets are computed locally.
				// The computed offset includes the null indicator and is padded
				// to a 4-byte boundary; if it differs from the received one,
				// the computed offset is used.
				if(sqloffset > 65000 && sqloffset != colvar[i].sqloffset)
				{
					colvar[i].setColumnOffset(sqloffset);
				}
				switch (colvar[i].sqltype){

				case SQLDA.DB2_TYPE_VarLenGfx:
				case SQLDA.DB2_TYPE_VarLenGfxWI:
				case SQLDA.DB2_TYPE_LongGfx:
				case SQLDA.DB2_TYPE_LongGfxWI:
					// For graphic types the length is the number of byte pairs
					sqloffset += 4+(2*colvar[i].sqllen);
					break;

				case SQLDA.DB2_TYPE_FixedLenGfx:
				case SQLDA.DB2_TYPE_FixedLenGfxWI:
					// For graphic types the length is the number of byte pairs
					sqloffset += 2+(2*colvar[i].sqllen);
					break;

				case SQLDA.DB2_TYPE_Float:
				case SQLDA.DB2_TYPE_FloatWI:
					// Float columns always take 28 bytes, whatever their sqllen.
					sqloffset += 28;
					break;

				case SQLDA.DB2_TYPE_Decimal:
				case SQLDA.DB2_TYPE_DecimalWI:
				case SQLDA.DB2_TYPE_CobolDisplay:
				case SQLDA.DB2_TYPE_CobolDisplayWI:
					// The high byte of the length holds the precision
					sqloffset += (((colvar[i].sqllen>>8)+2)/2);
					break;

				default:
					sqloffset +=  colvar[i].sqllen;
				}		
				// Make sure we set our next offset to a round number
				sqloffset = (sqloffset+3)&~3;	

			}
		}
		catch(IOException e){ 
			throw new CXException(CXErr.RECV_ERROR);
		}
	}

	/**
	 * sendROWOBJ
	 * @param out 
	 *            the outputstream to send bytes across
	 * @throws CXException
	 * generic method call for transferring row object
	 */

	public void send(DataOutputStream out) throws CXException{
		try{
			out.writeInt(totalbc);
			out.writeInt(sqldabc);
			out.writeShort(sqln);
			out.writeShort(sqld);
			// colvar must hold sqld entries, so a ROWOBJ built with zero columns sends none.
			for(int i=0; i<sqld; i++)
			{
				colvar[i].send(out);
			}
		}
		catch(IOException  e){ 
			throw new CXException(CXErr.SEND_ERROR);
		}
	}


	/**
	 * setColumnVar
	 * @param column
	 *         The column setColVar returns data for
	 * @param vartype
	 *         type of the column 
	 * @param varlen
	 *         length of the column
	 * @param offset
	 *         Offset of the column
	 */

	public void setColVar(int column, short vartype, short varlen, short offset) {
		// Arguments go to COLVAR.setColVar as length, type, offset, not in this method's order.
		colvar[column].setColVar(varlen,vartype,offset);
	}

	/**
	 * setsqldabc
	 * @param i
	 * 
	 */
	public void setsqldabc(int i)
	{
		sqldabc =i;
	}

	/**
	 * settotalbc
	 * @param i
	 * 
	 */
	public void settotalbc(int i)
	{
		totalbc =i;
	}
}

/*! @} */
