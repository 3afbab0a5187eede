package com.ibm.cac.jdbc;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Referenceable;

/**
 * The class XADataSource.<BR> 
 * Creates XA connections to the DataSource.
 */

public class XADataSource extends ConnectionPoolDataSource implements javax.sql.XADataSource, Referenceable, Serializable
{
	XAResource m_xaresource = null;
	PooledConnection m_pooledconnection = null;
	XAConnection m_xaconnection = null;



		/**
		* Attempts to make an XA connection to the DataSource using the user and 
		* password set on this DataSource. Auto-commit is switched off on the 
		* underlying connection.
		*
		* @return An XA connection to the DataSource. 
		* @see getXAConnection(String username, String password)
		*/
	public javax.sql.XAConnection getXAConnection() throws SQLException
	{
		Connection cx = null;
		Properties temp = null;
		XAConnection pcx = null;
		// The driver is created once and reused by later calls. A failure to create it is rethrown
		// as an SQLException that carries only the message.
		if (dx == null) 
		{
			try
			{
				dx = new Driver();
			}
			catch(Exception e) 
			{
				throw new SQLException(e.getMessage());
			}
		}
		String jdbcUrl = null;

		if (super.getURL() == null) 
		{
			// Without an explicit URL, one is built from the properties. For example, database
			// "DB", server "host" and port 5000 give "jdbc:cac:DB:tcp/host/5000".
			jdbcUrl = "jdbc:cac:" + databaseName + ":tcp" + "/" + serverName + "/" + port;
		} 
		else
		{
			jdbcUrl = super.getURL();
		}

		// The code page is appended only to a built URL, never to an explicit one.
		if (super.getURL() == null && codepageName != null) 
		{
			jdbcUrl = jdbcUrl + ":CODEPAGE=" + codepageName;
		} 
		// Properties are passed only when a user or password is set; otherwise connect receives
		// null.
		if (user == null && password == null) 
		{
				temp = null;
		} else 
			{
				temp = new java.util.Properties();

				if (user != null) temp.setProperty("user", user);
				if (password != null) temp.setProperty("password", password);
			}
		// If connect returns null, no XA resource is made and null is returned.
		cx = (Connection) dx.connect(jdbcUrl, temp);
		if (cx != null)
		{
			cx.setAutoCommit(false);
			pcx = new XAConnection(cx);
		}
		if(pcx != null)
		{
			// Each call replaces m_xaresource with a resource bound to the newest connection.
			m_xaresource = new XAResource(this);
			m_xaresource.setXAConnection(cx, pcx);
			pcx.setXAResource(m_xaresource);
		}					
		return pcx;
	}

		/**
		* Attempts to make an XA connection to the DataSource using the given 
		* user name and password.
		*
		* @param username the user name used on the data source 
		* @param password the password used on the data source
		*
		* @return An XA connection to the DataSource. 
		* @see getXAConnection()
		*/
	public javax.sql.XAConnection getXAConnection(String username, String password) throws SQLException 
	{
		java.sql.Connection cx = null;
		Properties temp = null;
		XAConnection pcx = null;
		if (dx == null) 
		{
			try
			{
				dx = new Driver();
			}
			catch(Exception e) 
			{
				throw new SQLException(e.getMessage());
			}
		}
		String jdbcUrl = null;

		if (super.getURL() == null) 
		{
			jdbcUrl = "jdbc:cac:" + databaseName + ":tcp" + "/" + serverName + "/" + port;
		} 
		else
		{
			jdbcUrl = super.getURL();
		}
		if (super.getURL() == null && codepageName != null) 
		{
			jdbcUrl = jdbcUrl + ":CODEPAGE=" + codepageName;
		} 
		if (username == null && password == null) 
		{
			temp = null;
		} else 
			{
				temp = new java.util.Properties();
				if (username != null) temp.setProperty("user", username);
				if (password != null) temp.setProperty("password", password);
			}
		cx = (Connection) dx.connect(jdbcUrl, temp);
		if (cx != null)
		{
			pcx = new XAConnection(cx);
		}
		if(pcx != null)
		{
			m_xaresource = new XAResource(this);
			// This overload lets the resource unwrap the connection and switch auto-commit off
			// itself.
			m_xaresource.setXAConnection(pcx);
			pcx.setXAResource(m_xaresource);
		}					
		return pcx;
	}
		
}
