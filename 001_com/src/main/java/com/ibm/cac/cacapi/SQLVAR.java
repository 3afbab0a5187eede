package com.ibm.cac.cacapi;

import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.JDBCType;

// One column or parameter of an SQLDA: a DB2 SQLDA type code (or a java.sql.Types code
// for parameters set by the application), its length, name, parameter mode and value.
public class SQLVAR
{
	short sqltype = 0;
	short sqllen = 0;		// for DECIMAL (precision << 8) | scale
	short sqlindex = 0;		// parameter mode: 1 OUT, 2 IN, 3 INOUT
	String sqlname = "";
	Object data = null;

	public SQLVAR() {}

	public void setsqltype(short type) { sqltype = type; }
	public void setsqllen(short len) { sqllen = len; }
	public void setsqlname(String name) { sqlname = name; }
	public void setsqlindex(short index) { sqlindex = index; }
	public void setData(Object obj) { data = obj; }
	public Object getData() { return data; }
	public String getColumnName() { return sqlname; }
	public short getColumnLen() { return sqllen; }
	public short getColumnType() { return sqltype; }
	public short getColumnIndex() { return sqlindex; }

	private boolean isDecimal() { return (sqltype & ~1) == 484; }

	public int getColumnPrecision() { return isDecimal() ? (sqllen >> 8) & 0xFF : sqllen; }
	public int getColumnScale() { return isDecimal() ? sqllen & 0xFF : 0; }

	// the name of the java.sql.Types code held in sqltype
	public String getJDBCColTypeName()
	{
		try {
			return JDBCType.valueOf(sqltype).getName();
		} catch (IllegalArgumentException e) {
			return String.valueOf(sqltype);
		}
	}

	// sqltype, sqllen, data offset (the index), name and label offsets (none)
	public void sendSQLVAR(DataOutputStream out) throws IOException
	{
		out.writeShort(sqltype);
		out.writeShort(sqllen);
		out.writeInt(sqlindex);
		out.writeInt(0);
		out.writeInt(0);
	}
}
