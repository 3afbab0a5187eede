package com.ibm.cac.poolmgr;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;

/**
 * Pooled wrapper around one physical connection. Closing it only marks it free for PoolManager to
 * hand out again; the physical connection stays open. Most wrapped methods rethrow SQLException
 * unchanged and turn any other exception into an SQLException that keeps only the message.
 */
public class Connection implements java.sql.Connection {
	// Internal pointer to the JDBC physical connection
	java.sql.Connection connection_;
	// Indicates whether the connection is being used
	boolean isInUse_;
	// The JDBC connection URL used to create this connection.
	public String url = null;

	/**
	 * Standard constructor
	 */
	public Connection(java.sql.Connection connection, String passedUrl) {
		connection_ = connection;
		// A new wrapper starts free. PoolManager marks it in use when it hands it out.
		isInUse_ = false;

		// The pool-manager URL the caller asked with. PoolManager compares it exactly when picking
		// a free connection.
		url = passedUrl;
	}

	/**
	 * Clear the warnings associated with the connection.
	 */
	public void clearWarnings() throws SQLException {
		try {
			connection_.clearWarnings();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Free up the connection by marking it no longer in use.
	 */
	public void close() throws SQLException {
		// Neither the physical connection nor its transaction state is touched here. Uncommitted
		// work, auto-commit, isolation and read-only settings all carry over to the next borrower.
		this.isInUse_ = false;
	}

	/**
	 * Commits work to the physical connection.
	 */
	public void commit() throws SQLException {
		try {
			connection_.commit();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a Statement object.
	 */
	public Statement createStatement() throws SQLException {
		// Only SQLException can come from this call, so there is no second catch.
		try {
			return connection_.createStatement();
		} catch (SQLException se) {
			throw se;
		}
	}

	/**
	 * Creates a Statement object.
	 */
	public Statement createStatement(int resultSetType,
			int resultSetConcurrency) throws SQLException {
		// Methods without a try block let any exception from the physical connection through
		// unchanged.
		return connection_.createStatement(resultSetType, resultSetConcurrency);
	}

	/**
	 * Creates a Statement object.
	 */
	public Statement createStatement(int resultSetType,
			int resultSetConcurrency, int holdability) throws SQLException {
		return connection_.createStatement(resultSetType, resultSetConcurrency,
				holdability);
	}

	/**
	 * Gets the current auto commit state.
	 */
	public boolean getAutoCommit() throws SQLException {
		try {
			return connection_.getAutoCommit();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Gets the current catalog name.
	 */
	public String getCatalog() throws SQLException {
		try {
			return connection_.getCatalog();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Returns this pooled connection.
	 */
	Connection getConnection() {
		// Returns the wrapper itself, not the physical connection, so PoolManager always hands out
		// the pooled wrapper.
		return this;
	}

	/**
	 * Gets the current holdability of ResultSet objects created using this
	 * Connection object.
	 */
	public int getHoldability() throws SQLException {

		try {
			return connection_.getHoldability();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Gets the meta data for this connection.
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		try {
			return connection_.getMetaData();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Gets the transaction isolation level.
	 */
	public int getTransactionIsolation() throws SQLException {
		try {
			return connection_.getTransactionIsolation();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Gets the Map object associated with this Connection object.
	 */
	public Map getTypeMap() throws SQLException {
		return connection_.getTypeMap();
	}

	/**
	 * Gets the warning chain.
	 */
	public SQLWarning getWarnings() throws SQLException {
		try {
			return connection_.getWarnings();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Closed test.
	 */
	public boolean isClosed() throws SQLException {
		try {
			// Reports the physical connection's state. Closing this wrapper never makes it true,
			// and PoolManager relies on it to drop dead connections.
			return connection_.isClosed();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Gets whether the connection is in use.
	 */
	boolean isInUse() {
		return this.isInUse_;
	}

	/**
	 * Tests to see if the connection is in read-only mode.
	 */
	public boolean isReadOnly() throws SQLException {
		try {
			return connection_.isReadOnly();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Gets the native SQL text of the SQL statement as translated by the JDBC
	 * driver.
	 */
	public String nativeSQL(String sql) throws SQLException {
		try {
			return connection_.nativeSQL(sql);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a CallableStatement object for calling database stored
	 * procedures.
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		try {
			return connection_.prepareCall(sql);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a CallableStatement object for calling database stored
	 * procedures.
	 */
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		return connection_
				.prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	/**
	 * Creates a CallableStatement object for calling database stored
	 * procedures.
	 */
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency, int holdability) throws SQLException {
		return connection_.prepareCall(sql, resultSetType, resultSetConcurrency,
				holdability);
	}

	/**
	 * Creates a PreparedStatement object for sending parameterized SQL
	 * statements to the database.
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		try {
			return connection_.prepareStatement(sql);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a PreparedStatement object for sending parameterized SQL
	 * statements to the database.
	 */
	public PreparedStatement prepareStatement(String sql, String[] autoGenKeys)
			throws SQLException {
		try {
			return connection_.prepareStatement(sql, autoGenKeys);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a PreparedStatement object for sending parameterized SQL
	 * statements to the database.
	 */
	public PreparedStatement prepareStatement(String sql, int holdability)
			throws SQLException {
		try {
			return connection_.prepareStatement(sql, holdability);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a PreparedStatement object for sending parameterized SQL
	 * statements to the database.
	 */
	public PreparedStatement prepareStatement(String sql,
			int[] autoGeneratedKeys) throws SQLException {
		try {
			return connection_.prepareStatement(sql, autoGeneratedKeys);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a PreparedStatement object for sending parameterized SQL
	 * statements to the database.
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		return connection_.prepareStatement(sql, resultSetType,
				resultSetConcurrency);
	}

	/**
	 * Creates a PreparedStatement object for sending parameterized SQL
	 * statements to the database.
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency, int holdability) throws SQLException {
		return connection_.prepareStatement(sql, resultSetType,
				resultSetConcurrency, holdability);
	}

	/**
	 * Deletes the given savepoint object from the current transaction.
	 */
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		connection_.releaseSavepoint(savepoint);
	}

	/**
	 * Rolls back work.
	 */
	public void rollback() throws SQLException {
		try {
			connection_.rollback();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Reverses the operations performed since the given Savepoint was created.
	 */
	public void rollback(Savepoint savepoint) throws SQLException {
		try {
			connection_.rollback(savepoint);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Sets the auto-commit mode.
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		try {
			connection_.setAutoCommit(autoCommit);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Sets the default catalog.
	 */
	public void setCatalog(String catalog) throws SQLException {
		try {
			connection_.setCatalog(catalog);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Sets the holdability of ResultSet objects created using this Connection
	 * object.
	 */
	public void setHoldability(int holdability) throws SQLException {
		try {
			connection_.setHoldability(holdability);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Sets whether the connection is in use.
	 */
	void setInUse(boolean inUse) {
		// Called by PoolManager when handing the connection out; close is the public way to clear
		// the flag.
		this.isInUse_ = inUse;
	}

	/**
	 * Puts the connection in read-only mode.
	 */
	public void setReadOnly(boolean readOnly) throws SQLException {
		try {
			connection_.setReadOnly(readOnly);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a savepoint in the current transaction.
	 */
	public Savepoint setSavepoint() throws SQLException {
		try {
			return connection_.setSavepoint();
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Creates a savepoint in the current transaction.
	 */
	public Savepoint setSavepoint(String saveName) throws SQLException {
		try {
			return connection_.setSavepoint(saveName);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Sets the transaction isolation level.
	 */
	public void setTransactionIsolation(int level) throws SQLException {
		try {
			connection_.setTransactionIsolation(level);
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Installs the specified Map object as the type map for this Connection
	 * object.
	 */
	public void setTypeMap(Map map) throws SQLException {
		// SQLException is caught here as well, so it is rethrown as a new SQLException with only
		// its message.
		try {
			connection_.setTypeMap(map);
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	// JDBC 4.x: delegated to the physical connection
	public java.sql.Clob createClob() throws SQLException { return connection_.createClob(); }
	/**
	 * These have no try blocks, so exceptions reach the caller unchanged.
	 */
	public java.sql.Blob createBlob() throws SQLException { return connection_.createBlob(); }
	public java.sql.NClob createNClob() throws SQLException { return connection_.createNClob(); }
	public java.sql.SQLXML createSQLXML() throws SQLException { return connection_.createSQLXML(); }
	public boolean isValid(int timeout) throws SQLException { return connection_.isValid(timeout); }
	public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException { connection_.setClientInfo(name, value); }
	public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException { connection_.setClientInfo(properties); }
	public String getClientInfo(String name) throws SQLException { return connection_.getClientInfo(name); }
	public java.util.Properties getClientInfo() throws SQLException { return connection_.getClientInfo(); }
	public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException { return connection_.createArrayOf(typeName, elements); }
	public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException { return connection_.createStruct(typeName, attributes); }
	public void setSchema(String schema) throws SQLException { connection_.setSchema(schema); }
	public String getSchema() throws SQLException { return connection_.getSchema(); }
	public void abort(java.util.concurrent.Executor executor) throws SQLException { connection_.abort(executor); }
	public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException { connection_.setNetworkTimeout(executor, milliseconds); }
	public int getNetworkTimeout() throws SQLException { return connection_.getNetworkTimeout(); }
	/**
	 * Types this wrapper implements, including java.sql.Connection, resolve to the wrapper itself.
	 * Any other type is looked up on the physical connection.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { return iface.isInstance(this) ? iface.cast(this) : connection_.unwrap(iface); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this) || connection_.isWrapperFor(iface); }
}
