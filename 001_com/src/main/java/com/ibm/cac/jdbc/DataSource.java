package com.ibm.cac.jdbc;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;

/**
 * The plain DataSource counterpart. It builds the same URL and credentials, but returns the driver
 * connection directly with no pooling wrapper.
 */
public class DataSource implements javax.sql.DataSource, Referenceable, Serializable 
{
	private Driver dx = null;
	private String serverName = null;
	private String databaseName = null;
	private String port = null;
	private String user = null;
	private String password = null;
	private String description = null;
	private String url = null;
	private String dataSourceName = null;
	/**
	 * These are the keys under which user and password reach the driver in the connect Properties.
	 * Changing them changes what the driver receives.
	 */
	public final String szUserID = "user";
	public final String szUserPassword = "password";
	/**
	 * setCodepage and setCodepageName both write this one field.
	 */
	public String codepageName = null;
	
	/**
	 * <p>Returns the Codepage Name.</p>
	 * @return The Codepage Name
	 * 
	 */
	public String getCodepage() {
		return codepageName;
	}

	/**
	 * <p>Returns the Codepage Name.</p>
	 * @return The Codepage Name
	 * 
	 */
	public String getCodepageName() {
		return codepageName;
	}

	/**
	 * <p>Attempt to establish a database connection.</p>
	 * @return a connection to the database
	 * 
	 */
	public java.sql.Connection getConnection() throws SQLException {
		java.sql.Connection cx = null;
		Properties temp = null;

		// The driver is created on the first connection request and reused after that. A
		// constructor failure surfaces as an SQLException that carries only the message.
		if (dx == null) 
		{
			try
			{
				dx = new Driver();
			}
			catch (Exception exception) {
				throw new SQLException(exception.getMessage());
			}
		}
		String jdbcUrl = null;
		// An explicit URL takes precedence. Otherwise databaseName "SAMPLE", serverName "host1"
		// and port "5001" give "jdbc:cac:SAMPLE:tcp/host1/5001". Unset parts appear as the text
		// "null".
		if (url == null)
			jdbcUrl = "jdbc:cac:" + databaseName + ":tcp" + "/" + serverName + "/" + port;
		else
			jdbcUrl  = url;

		// Only a built URL gets the ":CODEPAGE=" suffix. A URL set through setURL is used exactly
		// as given.
		if (url == null && codepageName != null)
			jdbcUrl += ":CODEPAGE=" + codepageName;

		// When neither user nor password is set, connect is passed null instead of an empty
		// Properties.
		if (user == null && password == null)
			temp = null;
		else
		{
			temp = new Properties();
			if (user != null) temp.setProperty(szUserID, user);
			if (password != null) temp.setProperty(szUserPassword, password);
		}
		// The cast accepts null but throws ClassCastException for any other connection class. The
		// caller may receive null when the driver does not accept the URL.
		cx = (com.ibm.cac.jdbc.Connection)dx.connect(jdbcUrl, temp);
		return cx;
	}

	/**
	 * <p>Attempt to establish a database connection.</p>
	 * @param username the database user on whose behalf the connection is being made 
	 * @param password the user's password
	 * @return a connection to the database
	 * 
	 */
	public java.sql.Connection getConnection(String username, String password) throws SQLException {
		java.sql.Connection cx = null;
		Properties temp = null;

		if (dx == null) {
			try
			{
				dx = new Driver();
			}
			catch (Exception exception) {
				throw new SQLException(exception.getMessage());
			}
		}
		String jdbcUrl = null;
		// The stored user and password are ignored here. A null argument is simply omitted, so
		// passing null for username drops the user key even when a user is configured.
		if (url == null)
			jdbcUrl = "jdbc:cac:" + databaseName + ":tcp" + "/" + serverName  + "/" + port;
		else
			jdbcUrl  = url;

		if (url == null && codepageName != null)
			jdbcUrl += ":CODEPAGE=" + codepageName;
		
		if (username == null && password == null)
			temp = null;
		else
		{
			temp = new Properties();
			if (username != null) temp.setProperty(szUserID, username);
			if (password != null) temp.setProperty(szUserPassword, password);
		}
		cx = (com.ibm.cac.jdbc.Connection)dx.connect(jdbcUrl, temp);
		
		return cx;
	}

	/**
	 * <p>Returns the name of the database.</p>
	 * @return The name of the database.
	 * 
	 */
	public String getDatabaseName() {
		return databaseName;
	}

	/**
	 * <p>Returns the display name for the datasource.</p>
	 * @return The display name for the datasource
	 * 
	 */
	public String getDataSourceName() {
		return dataSourceName;
	}

	/**
	 * <p>Returns the Description.</p>
	 * @return The Description
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * <p>Gets the login timeout. Not supported.</p>
	 * @return 0
	 * @throws SQLException
	 */
	public int getLoginTimeout() throws SQLException {
		return 0;
	}

	/**
	 * <p>Gets the log writer for this data source. Not supported.</p>
	 * @return null
	 * @throws SQLException
	 */
	public PrintWriter getLogWriter() throws SQLException {
		return null;
	}

	/**
	 * <p>Returns the Password.</p>
	 * @return The User Password
	 * 
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * <p>Returns the Port Number.</p>
	 * @return The Connection Port Number
	 * 
	 */
	public String getPort() {
		return port;
	}

	/**
	 * <p>Returns the Port Number.</p>
	 * @return The Connection Port Number
	 * 
	 */
	public String getPortNumber() {
		return port;
	}

	/**
	 * <p>Explicit method for obtaining a javax.naming.Reference.</p>
	 * @return the Reference
	 */
	public javax.naming.Reference getReference() throws javax.naming.NamingException {
		// dataSourceName is included here in addition to the pooled variant's addresses. The
		// password is stored in the reference like every other property.
		Reference ref = new Reference (this.getClass().getName(), "com.ibm.cac.jdbc.ObjectFactory", null);
		ref.add(new StringRefAddr ("serverName", getServerName()));
		ref.add(new StringRefAddr ("databaseName", getDatabaseName()));
		ref.add(new StringRefAddr ("port", getPort()));
		ref.add(new StringRefAddr ("user", getUser()));
		ref.add(new StringRefAddr ("password", getPassword()));
		ref.add(new StringRefAddr ("description", getDescription()));
		ref.add(new StringRefAddr ("dataSourceName", getDataSourceName()));
		ref.add(new StringRefAddr ("codepage", getCodepageName()));
		ref.add(new StringRefAddr ("URL", getURL()));

		return ref;
	}

	/**
	 * <p>Gets the host name of the server responsible for client requests.</p>
	 * @return The  host name of the server responsible for client requests
	 * 
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * <p>Returns the URL.</p>
	 * @return The URL
	 * 
	 */
	public String getURL() {
		return url;
	}

	/**
	 * <p>Returns the user name.</p>
	 * @return The user name
	 * 
	 */
	public String getUser() {
		return user;
	}

	/**
	 * <p>Sets the Codepage Name.</p>
	 * @param cpName  The Codepage Name
	 * 
	 */
	public void setCodepage(String cpName) {
		codepageName = cpName;
	}

	/**
	 * <p>Sets the Codepage Name.</p>
	 * @param cpName  The Codepage Name
	 * 
	 */
	public void setCodepageName(String cpName) {
		codepageName = cpName;
	}

	/**
	 * <p>Sets the name of the database.</p>
	 * @param databaseName  The name of the database
	 * 
	 */
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	/**
	 * <p>Sets the display name for the datasource.</p>
	 * @param dataSourceName  The display name for the datasource
	 * 
	 */
	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	/**
	 * <p>Sets the Description.</p>
	 * @param description  The Description
	 * 
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * <p>Sets the login timeout. Not supported; the value is ignored.</p>
	 * @param  seconds  The requested timeout in seconds
	 * @throws SQLException
	 */
	public void setLoginTimeout(int seconds) throws SQLException {
	}

	/**
	 * <p>Sets the log writer for this data source. Not supported; the writer is ignored.</p>
	 * @param out - write interface to where we write our data
	 * @throws SQLException
	 */
	public void setLogWriter(PrintWriter out) throws SQLException {
	}
    
	/**
	 * <p>Sets the Password.</p>
	 * @param password  The User's Password
	 * 
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * <p>Sets the Port Number for the connection.</p>
	 * @param port  The Port Number for the connection
	 * 
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * <p>Sets the Port Number for the connection.</p>
	 * @param port  The Port Number for the connection
	 * 
	 */
	public void setPortNumber(String port) {
		// Writes the same field as setPort.
		this.port = port;
	}

	/**
	 * <p>Sets the host name of the server responsible for client requests.</p>
	 * @param serverName  The name of the server responsible for client requests
	 * 
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * <p>Sets the URL for the DataSource.</p>
	 * @param  url  The URL for the DataSource
	 * 
	 */
	public void setURL(String url) {
		this.url = url;
	}

	/**
	 * <p>Sets the user name.</p>
	 * @param user  The user name
	 * 
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * This method always throws, with SQLState IM001.
	 */
	public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
		throw new java.sql.SQLFeatureNotSupportedException("Driver does not support this function", "IM001");
	}

	/**
	 * Only this object itself can be unwrapped. Any other interface fails with SQLState IM001 and
	 * vendor code 0. This must stay consistent with isWrapperFor.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("Driver does not support this function", "IM001", 0);
	}

	/**
	 * True exactly when unwrap would succeed for the same interface.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
