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
 * Holds connection settings, builds a "jdbc:cac:" URL from them and wraps each driver connection
 * in a PooledConnection. Every property is a plain string that may be null, and nothing is checked
 * until the driver connects.
 */
public class ConnectionPoolDataSource implements javax.sql.ConnectionPoolDataSource, Referenceable, Serializable 
{
	/**
	 * Created by the first getPooledConnection call and reused by later calls on this instance.
	 */
	protected Driver dx = null;
	protected String serverName = null;
	protected String databaseName = null;
	protected String port = null;
	protected String user = null;
	protected String password = null;
	private String description = null;
	private String url = null;
	/**
	 * setCodepage and setCodepageName both write this one field, and both getters read it.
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
	 * <p>Returns the name of the database.</p>
	 * @return The name of the database.
	 * 
	 */
	public String getDatabaseName() {
		return databaseName;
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
	 * <p>Attempt to establish a database PooledConnection.</p>
	 *  @return a PooledConnection
	 * 
	 */
	public javax.sql.PooledConnection getPooledConnection() throws SQLException {
		System.err.println ("Entered getPooledConnection .....");
		java.sql.Connection cx = null;
		Properties temp = null;
		PooledConnection pcx = null;

		if (dx == null) {
			try{
				dx = new Driver();
			}
			catch (Exception exception) {
				// Only the message is kept; the original exception type and stack trace are lost.
				throw new SQLException(exception.getMessage());
			}
		}
		
		String jdbcUrl = null;
		// An explicit URL takes precedence over serverName, databaseName and port. For example,
		// databaseName "SAMPLE", serverName "host1" and port "5001" give
		// "jdbc:cac:SAMPLE:tcp/host1/5001". A null part becomes the text "null".
		if (url == null)
			jdbcUrl = "jdbc:cac:" + databaseName + ":tcp" + "/" + serverName + "/" + port;
		else
			jdbcUrl  = url;

		// The codepage is appended only to a built URL, as ":CODEPAGE=" plus the name. An explicit
		// URL is passed on unchanged.
		if (url == null && codepageName != null)
			jdbcUrl += ":CODEPAGE=" + codepageName;
		
		// With neither credential set, connect receives null rather than an empty Properties. The
		// key names come from the driver instance.
		if (user == null && password == null)
			temp = null;
		else
		{
			temp = new Properties();
			if (user != null) temp.setProperty(dx.szUserID, user);
			if (password != null) temp.setProperty(dx.szUserPassword, password);
		}

		// A null result passes the cast, but a connection of any other class raises
		// ClassCastException.
		cx = (com.ibm.cac.jdbc.Connection)dx.connect(jdbcUrl, temp);
		// If the driver returns no connection, this method returns null instead of throwing.
		if (cx != null)
			pcx = new PooledConnection(cx);
		
		return pcx;		
	}

	/**
	 * <p>Attempt to establish a physical database PooledConnection.</p>
	* @param username the database user on whose behalf the connection is established
	 * @param password - the user's password
	 * @return a PooledConnection
	 * 
	 */
	public javax.sql.PooledConnection getPooledConnection(String username, String password) throws SQLException {
		System.err.println ("Entered getPooledConnection .....111");
		java.sql.Connection cx = null;
		Properties temp = null;
		PooledConnection pcx = null;

		if (dx == null) {
			try{
				dx = new Driver();
			}
			catch (Exception exception) {
				throw new SQLException(exception.getMessage());
			}
		}
		String jdbcUrl = null;
		if (url == null)
			jdbcUrl = "jdbc:cac:" + databaseName + ":tcp" + "/" + serverName  + "/" + port;
		else
			jdbcUrl  = url;
		System.out.println ("URL " + url + "codePageName" + codepageName);

		if (url == null && codepageName != null)
			jdbcUrl += ":CODEPAGE=" + codepageName;
		
		System.out.println (jdbcUrl);
		
		// These arguments replace the stored user and password. A null argument is left out; it
		// does not fall back to the stored value.
		if (username == null && password == null)
			temp = null;
		else
		{
			temp = new Properties();
			if (username != null) temp.setProperty(dx.szUserID, username);
			if (password != null) temp.setProperty(dx.szUserPassword, password);
		}
		cx = (com.ibm.cac.jdbc.Connection)dx.connect(jdbcUrl, temp);
		if (cx != null)
			pcx = new PooledConnection(cx);
		
		return pcx;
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
		// Every property is copied as a string address, including password, URL and null values.
		// The factory named here has to read the same address names, such as "codepage" and "URL",
		// to rebuild this object.
		Reference ref = new Reference (getClass().getName(), "com.ibm.cac.jdbc.ObjectFactory", null);
		ref.add(new StringRefAddr ("serverName", getServerName()));
		ref.add(new StringRefAddr ("databaseName", getDatabaseName()));
		ref.add(new StringRefAddr ("port", getPort()));
		ref.add(new StringRefAddr ("user", getUser()));
		ref.add(new StringRefAddr ("password", getPassword()));
		ref.add(new StringRefAddr ("description", getDescription()));
		ref.add(new StringRefAddr ("codepage", getCodepageName()));
		ref.add(new StringRefAddr ("URL", getURL()));

		return ref;
	}

	/**
	 * <p>Retrieves the host name of the server responsible for client requests.</p>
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
	 * <p>Set the name of the database.</p>
	 * @param databaseName  The name of the database
	 * 
	 */
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	/**
	 * <p>Set the Description.</p>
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
	 * <p>Sets the URL for the ConnectionPoolDataSource.</p>
	 * @param  url  The URL for the ConnectionPoolDataSource
	 * 
	 */
	public void setURL(String url) {
System.err.println ("HELP HELP " + url);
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
}
