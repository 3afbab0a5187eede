/*
 * Wraps one physical java.sql.Connection for pooling and hands out ConnectionHandle objects over
 * it, each built with a reference back to this object. A single ConnectionEventListener is stored,
 * so adding a second one replaces the first. Closing this object closes the physical connection.
 */
package com.ibm.cac.jdbc;

import java.sql.SQLException;

import javax.sql.ConnectionEventListener;

public class PooledConnection implements javax.sql.PooledConnection {
	private java.sql.Connection connection_ = null;
	private ConnectionHandle currentHandle = null;
	ConnectionEventListener listener = null;

	public PooledConnection() {
	}

	public PooledConnection(java.sql.Connection cx) {
		connection_ = cx;
	}

	/**
	 * Add an event listener.
	 */
	public void addConnectionEventListener(ConnectionEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Close the connection.
	 */
	public void close() throws SQLException {
		if (connection_ != null)
			connection_.close();
	}

	/**
	 * Retrieves a connection handle for this PooledConnection object.
	 */
	public java.sql.Connection getConnection() throws SQLException {
		// The no-argument constructor leaves no physical connection, so null comes back instead of
		// a handle.
		if (connection_ == null)
			return null;

		if (currentHandle != null) {
			// The earlier handle is marked not in use before a new one replaces it, so only the
			// latest handle is current.
			currentHandle.setInUse(false);
		}

		currentHandle = new ConnectionHandle(connection_, this);
		return currentHandle;
	}

	/**
	 * Remove an event listener.
	 */
	public void removeConnectionEventListener(ConnectionEventListener listener) {
		// The listener is cleared only when the same object reference is passed in.
		if (this.listener == listener)
			this.listener = null;
	}

	/**
	 * Statement events are not sent.
	 */
	public void addStatementEventListener(javax.sql.StatementEventListener listener) {
	}

	public void removeStatementEventListener(javax.sql.StatementEventListener listener) {
	}
}
