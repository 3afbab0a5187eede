/*
 * Wraps one physical java.sql.Connection as a logical handle, so that closing the handle notifies
 * the owning PooledConnection's listener instead of closing connection_. Nearly every JDBC call
 * follows the same steps. It checks the isInUse flag, forwards the call to connection_, and on
 * failure reports the exception to pc.listener through connectionErrorOccurred before rethrowing
 * it. close() only clears the flag and fires connectionClosed, after which most calls fail with
 * SQLState S1011 and isClosed() answers true. The package-private isInUse(), setInUse() and
 * getConnection() let code in the same package read and reset that flag and obtain the handle
 * itself.
 */
package com.ibm.cac.jdbc;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Map;

import javax.sql.ConnectionEvent;

/**
 * Implements the whole java.sql.Connection interface, including the JDBC 4 methods at the end, so
 * it can stand wherever a plain Connection is expected. The statements, metadata, savepoints and
 * LOBs it returns come straight from connection_ and are not wrapped by this class.
 */
public class ConnectionHandle implements java.sql.Connection {

	 /**
	  * Physical connection that every forwarded call goes to. It is private and assigned only in
	  * the constructor, and this class never closes or replaces it, so its lifetime belongs to
	  * whoever created the handle.
	  */
	 private java.sql.Connection connection_;
	 /**
	  * Gate for the forwarded calls. It is true from construction until close(), and code in the
	  * package can flip it through setInUse. While it is false, most methods throw SQLException
	  * with SQLState S1011 and vendor code 0 without touching connection_.
	  */
	 private boolean isInUse;
	 /**
	  * Owner whose listener receives the connectionClosed and connectionErrorOccurred events.
	  * Every event path checks both pc and pc.listener for null, so a handle built with a null pc
	  * still forwards calls but reports nothing.
	  */
	 private PooledConnection pc = null;

	    /**
	     * Starts the handle in the in-use state, so it can be used at once without a
	     * setInUse(true) call. No argument is checked here. A null connection only shows up on the
	     * first forwarded call, where the resulting NullPointerException is caught by the catch
	     * (Exception) branch and turned into an SQLException.
	     */
	    public ConnectionHandle(java.sql.Connection connection, PooledConnection pc) throws SQLException {
	        this.connection_ = connection;
	        this.isInUse = true;
	        this.pc = pc;
	    }
	    
	    /**
	     * Template for the forwarding methods below: refuse when not in use, forward, and on
	     * failure tell the listener before the caller sees the exception.
	     */
	    public void clearWarnings() throws SQLException {
	    	
            // The refusal is thrown before the try, so an S1011 caused by using a closed handle is
            // never reported to the listener as a connection error.
            if (!this.isInUse)
            	throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
            	connection_.clearWarnings();
            } catch (SQLException ex) {


            	// The event carries the very exception object that is rethrown afterwards. The
            	// listener and the caller therefore see one instance with the driver's original
            	// SQLState and vendor code.
            	ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                // Rethrown only after the listener returns. If the listener itself throws, that
                // exception replaces ex for the caller.
                throw ex;
            } catch (Exception e) {
                // Any other exception, for example an IllegalStateException with message "gone",
                // becomes new SQLException("gone"). That exception has a null SQLState and vendor
                // code 0, and the original is not kept as its cause. This clause must follow the
                // SQLException one, because Java rejects a catch for a subclass placed after its
                // superclass.
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
            	
	    }

	    /* Inform the PooledConnection that the application has finished with the connection */
		public void close() throws SQLException {
			
			// A second close() on the same handle returns here, so the listener gets one
			// connectionClosed per in-use period. For example, close() followed by close() yields
			// a single event, unless setInUse(true) ran in between.
			if (!this.isInUse)
				return;
			// Cleared before the event fires, so any call on this handle made from inside the
			// listener's connectionClosed already sees the handle as closed.
			this.isInUse = false;
			
			// The one-argument ConnectionEvent carries no exception. connection_ is neither closed
			// nor rolled back here, so pending work and settings such as autocommit stay on the
			// physical connection.
			ConnectionEvent ce = new ConnectionEvent(this.pc);
	       
			// With no pc or no listener, close() still makes the handle unusable, but no one is
			// notified.
			if(ce != null && this.pc != null && this.pc.listener != null) {
	        	this.pc.listener.connectionClosed(ce);
	        }
			
	        
		}

		/**
		 * Commits on the physical connection with the same guard, forward and report steps as
		 * clearWarnings. This class keeps no transaction state of its own to update on success or
		 * failure.
		 */
		public void commit() throws SQLException {
			
			
            if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);
            
            try {
				connection_.commit();
			} catch (SQLException ex) {
				
				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
				
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Returns the driver's Statement from connection_ unchanged. Failures raised later by that
		 * statement go straight to its caller and do not pass through this handle's listener
		 * reporting.
		 */
		public java.sql.Statement createStatement() throws SQLException {
			
			 if (!this.isInUse)
	                throw new SQLException("Operation invalid at this time", "S1011", 0);

	            try {
					return connection_.createStatement();
				} catch (SQLException ex) {

					ConnectionEvent ce;
	                if (this.pc != null && this.pc.listener != null) {
	                    ce = new ConnectionEvent(this.pc, ex);
	                    this.pc.listener.connectionErrorOccurred(ce);
	                }

	                throw ex;
				} catch (Exception e) {
	                SQLException se = new SQLException(e.getMessage());

	                ConnectionEvent ce;
	                if (this.pc != null && this.pc.listener != null) {
	                    ce = new ConnectionEvent(this.pc, se);
	                    this.pc.listener.connectionErrorOccurred(ce);
	                }

	                throw se;
	            }
		}

		/**
		 * Type and concurrency are passed through untouched. What an unsupported combination does
		 * is up to the driver, and any SQLException it throws is reported to the listener as a
		 * connection error.
		 */
		public java.sql.Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
			
			 if (!this.isInUse)
	                throw new SQLException("Operation invalid at this time", "S1011", 0);

	            try {
					return connection_.createStatement(resultSetType, resultSetConcurrency);
				} catch (SQLException ex) {

					ConnectionEvent ce;
	                if (this.pc != null && this.pc.listener != null) {
	                    ce = new ConnectionEvent(this.pc, ex);
	                    this.pc.listener.connectionErrorOccurred(ce);
	                }

	                throw ex;
				} catch (Exception e) {
	                SQLException se = new SQLException(e.getMessage());

	                ConnectionEvent ce;
	                if (this.pc != null && this.pc.listener != null) {
	                    ce = new ConnectionEvent(this.pc, se);
	                    this.pc.listener.connectionErrorOccurred(ce);
	                }

	                throw se;
	            }
		}

		/**
		 * Holdability is forwarded as given, with no comparison against getHoldability() or the
		 * metadata.
		 */
		public java.sql.Statement createStatement(int resultSetType, int resultSetConcurrency, int holdability)
				throws SQLException {

			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.createStatement(resultSetType, resultSetConcurrency, holdability);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		
		}

		/**
		 * Even a plain read of connection state goes through the gate. After close() this throws
		 * S1011 rather than reporting the physical connection's autocommit setting.
		 */
		public boolean getAutoCommit() throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.getAutoCommit();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Returns the physical connection's current catalog, or throws S1011 once the handle is
		 * closed.
		 */
		public String getCatalog() throws SQLException {
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.getCatalog();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}
		
		/**
		 * Package-private accessor that returns this handle, not connection_, so callers in the
		 * package keep going through the gate. It also throws S1011 once the handle is closed.
		 */
		java.sql.Connection getConnection() throws SQLException{
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            return this;
		}

		/**
		 * The DatabaseMetaData object comes from connection_, so its own methods, including
		 * getConnection(), are answered by the driver's implementation and not by this handle.
		 */
		public java.sql.DatabaseMetaData getMetaData() throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.getMetaData();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Reports the physical connection's holdability, matching whatever setHoldability last set
		 * on connection_ through any handle.
		 */
		public int getHoldability() throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.getHoldability();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Reads the isolation level from connection_. A level set through setTransactionIsolation
		 * survives close(), because close() never resets the physical connection.
		 */
		public int getTransactionIsolation() throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.getTransactionIsolation();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Raw Map as declared in the signature; the map returned is the driver's own object.
		 */
		public Map getTypeMap() throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.getTypeMap();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Warnings are read from connection_, so warnings left by earlier use of the same physical
		 * connection are visible here until clearWarnings runs.
		 */
		public SQLWarning getWarnings() throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.getWarnings();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Unlike the other getters, a handle that is not in use answers true instead of throwing,
		 * so callers can test a handle after close(). While in use, it reports connection_'s own
		 * state, which can be true if the driver closed it.
		 */
		public boolean isClosed() throws SQLException {
			
			if (!this.isInUse)
                return true;

            try {
				return connection_.isClosed();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}
		
		/**
		 * Unguarded read of the flag, so package code can check it at any time, including after
		 * close().
		 */
		boolean isInUse() {
	        return this.isInUse;
	    }

		/**
		 * Forwards the read-only query. Like the setters, the value belongs to connection_ and is
		 * not reset when the handle is closed.
		 */
		public boolean isReadOnly() throws SQLException {
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.isReadOnly();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * The translated text comes from the driver, and sql is passed through without any check,
		 * including when it is null.
		 */
		public String nativeSQL(String sql) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.nativeSQL(sql);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * The CallableStatement is the driver's object, returned unwrapped, as with
		 * createStatement.
		 */
		public java.sql.CallableStatement prepareCall(String sql) throws SQLException {
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareCall(sql);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Result set type and concurrency are forwarded unchanged, and the driver decides whether
		 * to accept or downgrade them.
		 */
		public java.sql.CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
				throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareCall(sql, resultSetType, resultSetConcurrency);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Adds holdability to the previous overload. All four settings reach connection_ exactly
		 * as passed.
		 */
		public java.sql.CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
				int Holdability) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareCall(sql, resultSetType, resultSetConcurrency, Holdability);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * The four overloads from here route failures through errorOccurred, which gives the same
		 * result as the inline blocks elsewhere. A driver SQLException passes through as the same
		 * object, and any other exception is wrapped by its message.
		 */
		public java.sql.PreparedStatement prepareStatement(String sql) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareStatement(sql);
			} catch (SQLException ex) {
                // errorOccurred returns the exception instead of throwing it. The throw here lets
                // the compiler see that the method ends on this path.
                throw errorOccurred(ex);
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                throw errorOccurred(se);
            }
		}

		public java.sql.PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareStatement(sql, autoGeneratedKeys);
			} catch (SQLException ex) {
                throw errorOccurred(ex);
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                throw errorOccurred(se);
            }
			
		}

		/**
		 * The column name array is handed to connection_ as is; this method neither copies nor
		 * checks it.
		 */
		public java.sql.PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareStatement(sql, columnNames);
			} catch (SQLException ex) {
                throw errorOccurred(ex);
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                throw errorOccurred(se);
            }
		}

		/**
		 * Same handling as the columnNames overload, using column indexes instead of names.
		 */
		public java.sql.PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareStatement(sql, columnIndexes);
			} catch (SQLException ex) {
                throw errorOccurred(ex);
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                throw errorOccurred(se);
            }
		}

		/**
		 * Back to the inline reporting blocks. The behaviour is identical to errorOccurred: same
		 * exception object for SQLException, and a new message-only SQLException otherwise.
		 */
		public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) 
			throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareStatement(sql, resultSetType, resultSetConcurrency);
			} catch (SQLException ex) {
				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * All four settings are passed through; the driver decides whether the combination is
		 * supported.
		 */
		public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
			int Holdability) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.prepareStatement(sql, resultSetType, resultSetConcurrency, Holdability);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * The savepoint is expected to be one returned by setSavepoint on this handle. That is the
		 * driver's own object from connection_, so it can be handed back unchanged.
		 */
		public void releaseSavepoint(java.sql.Savepoint savepoint) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.releaseSavepoint(savepoint);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * Rolls back connection_ to the given savepoint. An SQLException from the driver is
		 * reported to the listener and then rethrown as the same object.
		 */
		public void rollback(java.sql.Savepoint savepoint) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.rollback(savepoint);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			}
				
		}

		/**
		 * Rolls back the current transaction on connection_. Note that close() itself never calls
		 * this, so work left uncommitted when the handle closes is not rolled back here.
		 */
		public void rollback() throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.rollback();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Holdability changes the physical connection and persists beyond this handle's close().
		 */
		public void setHoldability(int Holdability) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.setHoldability(Holdability);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Both setSavepoint overloads return the driver's Savepoint, which releaseSavepoint and
		 * rollback(Savepoint) later pass back to connection_.
		 */
		public java.sql.Savepoint setSavepoint() throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.setSavepoint();
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * The name is forwarded without checks; duplicate or null names are left to the driver.
		 */
		public java.sql.Savepoint setSavepoint(String name) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				return connection_.setSavepoint(name);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * The setting is made on connection_ and close() does not undo it. Example:
		 * setAutoCommit(false) followed by close() leaves the physical connection with autocommit
		 * off.
		 */
		public void setAutoCommit(boolean autoCommit) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.setAutoCommit(autoCommit);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
		}

		/**
		 * Changes the catalog on connection_. Like the other setters, the change outlives this
		 * handle.
		 */
		public void setCatalog(String catalog) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.setCatalog(catalog);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * Package-private switch that fires no event. true makes a closed handle usable again, and
		 * false disables it without connectionClosed. After setInUse(false), a close() returns at
		 * its first check and sends nothing.
		 */
		void setInUse(boolean inUse) {
			this.isInUse = inUse;
			
		}

		/**
		 * Forwards the read-only hint to connection_, where it stays after this handle is closed.
		 */
		public void setReadOnly(boolean readOnly) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.setReadOnly(readOnly);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * level is forwarded unchanged, for example Connection.TRANSACTION_READ_COMMITTED. The
		 * driver rejects unsupported values with an SQLException, which is then reported to the
		 * listener.
		 */
		public void setTransactionIsolation(int level) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.setTransactionIsolation(level);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		/**
		 * Raw Map as declared; the map reference is handed to connection_ without copying it here.
		 */
		public void setTypeMap(Map map) throws SQLException {
			
			if (!this.isInUse)
                throw new SQLException("Operation invalid at this time", "S1011", 0);

            try {
				connection_.setTypeMap(map);
			} catch (SQLException ex) {

				ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, ex);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw ex;
			} catch (Exception e) {
                SQLException se = new SQLException(e.getMessage());

                ConnectionEvent ce;
                if (this.pc != null && this.pc.listener != null) {
                    ce = new ConnectionEvent(this.pc, se);
                    this.pc.listener.connectionErrorOccurred(ce);
                }

                throw se;
            }
			
		}

		// JDBC 4.x: delegated to the physical connection
		private void checkInUse() throws SQLException {
			// The same refusal as the inline checks, shared by the one-line JDBC 4 methods below.
			// It runs before their try block, so a refusal never reaches errorOccurred or the
			// listener.
			if (!this.isInUse)
				throw new SQLException("Operation invalid at this time", "S1011", 0);
		}

		/**
		 * Builds or reuses the SQLException, notifies the listener, and returns it to be thrown by
		 * the caller.
		 */
		private SQLException errorOccurred(Exception e) {
			// A driver SQLException keeps its identity, SQLState and vendor code. Anything else,
			// for example a NullPointerException, becomes a new SQLException holding only that
			// exception's message.
			SQLException se = (e instanceof SQLException) ? (SQLException) e : new SQLException(e.getMessage());
			if (this.pc != null && this.pc.listener != null)
				this.pc.listener.connectionErrorOccurred(new ConnectionEvent(this.pc, se));
			// The event has already been sent at this point, so the caller only needs to throw the
			// returned value.
			return se;
		}

		/**
		 * Each JDBC 4 method here uses one catch (Exception) clause, which also covers
		 * SQLException. It relies on errorOccurred to keep driver SQLExceptions intact while
		 * wrapping everything else.
		 */
		public java.sql.Clob createClob() throws SQLException { checkInUse(); try { return connection_.createClob(); } catch (Exception e) { throw errorOccurred(e); } }
		public java.sql.Blob createBlob() throws SQLException { checkInUse(); try { return connection_.createBlob(); } catch (Exception e) { throw errorOccurred(e); } }
		public java.sql.NClob createNClob() throws SQLException { checkInUse(); try { return connection_.createNClob(); } catch (Exception e) { throw errorOccurred(e); } }
		public java.sql.SQLXML createSQLXML() throws SQLException { checkInUse(); try { return connection_.createSQLXML(); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * When the handle is closed, checkInUse makes this throw S1011 instead of returning false.
		 * Under JDBC, timeout is in seconds, and it is forwarded unchanged.
		 */
		public boolean isValid(int timeout) throws SQLException { checkInUse(); try { return connection_.isValid(timeout); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * Connection.setClientInfo may declare only SQLClientInfoException, so the refusal is
		 * built inline with a null failed-properties map instead of using checkInUse. An
		 * SQLClientInfoException from connection_ reaches the caller as is, with no event.
		 */
		public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException { if (!this.isInUse) throw new java.sql.SQLClientInfoException("Operation invalid at this time", "S1011", 0, null); connection_.setClientInfo(name, value); }
		/**
		 * Same guard as the single-property form, applied to a whole Properties set that goes to
		 * connection_ in one call.
		 */
		public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException { if (!this.isInUse) throw new java.sql.SQLClientInfoException("Operation invalid at this time", "S1011", 0, null); connection_.setClientInfo(properties); }
		/**
		 * Reads one client info value from connection_; an unknown name is answered by the driver.
		 */
		public String getClientInfo(String name) throws SQLException { checkInUse(); try { return connection_.getClientInfo(name); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * Returns the driver's Properties object for all client info values, without copying it.
		 */
		public java.util.Properties getClientInfo() throws SQLException { checkInUse(); try { return connection_.getClientInfo(); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * typeName and elements are forwarded unchanged; the driver maps them to a SQL ARRAY.
		 */
		public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException { checkInUse(); try { return connection_.createArrayOf(typeName, elements); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * attributes are forwarded in the order given, which must match the structured type's
		 * attribute order.
		 */
		public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException { checkInUse(); try { return connection_.createStruct(typeName, attributes); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * The schema is set on connection_ and, like the other setters, is not restored by
		 * close().
		 */
		public void setSchema(String schema) throws SQLException { checkInUse(); try { connection_.setSchema(schema); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * Reads the current schema from connection_.
		 */
		public String getSchema() throws SQLException { checkInUse(); try { return connection_.getSchema(); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * Goes to the physical connection. Unlike close(), it neither clears isInUse nor fires
		 * connectionClosed, so isClosed() then reflects connection_'s own state.
		 */
		public void abort(java.util.concurrent.Executor executor) throws SQLException { checkInUse(); try { connection_.abort(executor); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * milliseconds is forwarded unchanged; under JDBC, zero means no timeout.
		 */
		public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException { checkInUse(); try { connection_.setNetworkTimeout(executor, milliseconds); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * Reports the timeout in milliseconds as held by connection_.
		 */
		public int getNetworkTimeout() throws SQLException { checkInUse(); try { return connection_.getNetworkTimeout(); } catch (Exception e) { throw errorOccurred(e); } }
		/**
		 * An interface this handle implements, such as java.sql.Connection, returns the handle
		 * itself. Any other interface is resolved by the driver through connection_. This method
		 * has no in-use check.
		 */
		public <T> T unwrap(Class<T> iface) throws SQLException { return iface.isInstance(this) ? iface.cast(this) : connection_.unwrap(iface); }
		/**
		 * Answers true for interfaces this handle implements, and otherwise gives connection_'s
		 * answer, mirroring the order used by unwrap.
		 */
		public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this) || connection_.isWrapperFor(iface); }
}
