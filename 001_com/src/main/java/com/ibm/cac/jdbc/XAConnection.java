/*
 * Adds an XA resource holder to the pooled connection: setXAResource stores the object that
 * getXAResource returns, which stays null until set.
 */
package com.ibm.cac.jdbc;

import java.sql.SQLException;

public class XAConnection extends PooledConnection implements
		javax.sql.XAConnection {
	javax.transaction.xa.XAResource m_xaresource = null;

	public XAConnection() {
	}

	public XAConnection(java.sql.Connection x) {
		super(x);
	}

	public javax.transaction.xa.XAResource getXAResource() throws SQLException {
		return m_xaresource;
	}

	public void setXAResource(XAResource xa) {
		m_xaresource = xa;
	}
}
