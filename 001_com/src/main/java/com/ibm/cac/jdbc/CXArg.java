package com.ibm.cac.jdbc;

// One saved batch parameter: the value and its java.sql.Types code.
public class CXArg {

	private final Object obj;
	private final int type;

	public CXArg(Object obj, int type)
	{
		this.obj = obj;
		this.type = type;
	}

	public Object getObject() { return obj; }
	public int getType() { return type; }
}
