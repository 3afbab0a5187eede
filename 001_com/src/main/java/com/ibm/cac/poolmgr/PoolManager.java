package com.ibm.cac.poolmgr;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps one list of pooled connections per URL, user and password. getConnection is synchronized,
 * so the table and its lists change under one lock.
 */
public class PoolManager {
	// Contains the connections per unique URL, user and password.
	private Hashtable connectionPool_ = null;

	// Total number of connections per unique URL.
	int totalConnections_;

	// Variable to hold CAC URL
	String sUrl_;

	// the real jdbc driver.
	public com.ibm.cac.jdbc.Driver dx = null;

	/**
	 * Standard constructor for PoolManager.
	 */
	public PoolManager(int totalConnections) throws SQLException {
		this.totalConnections_ = totalConnections;
		this.sUrl_ = "jdbc:cac:";

		try {
			dx = new com.ibm.cac.jdbc.Driver();
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Get a connection.
	 */
	public synchronized Connection getConnection(String url, String username,
			String passwd) throws SQLException {
		// A List key compares element by element and allows a null user or password, so each
		// distinct credential set gets its own pool.
		Object key = java.util.Arrays.asList(url, username, passwd);
		Vector vConnections = null;
		java.sql.Connection physicalConnection = null;

		// Look for the connection pool
		if (this.connectionPool_ == null) {
			// 257 is only the initial capacity; the table grows as needed.
			this.connectionPool_ = new Hashtable(257);
		} else {
			vConnections = (Vector) this.connectionPool_.get(key);
		}

		// This runs if connections list does not exist for this URL.
		if (vConnections == null) {
			// The first request for a key opens totalConnections_ physical connections at once.
			// The first is handed out and the rest wait, free.
			Vector urlConnections = new Vector(totalConnections_);

			// Fixup URL to match cac sub protocol
			String sSubURL = url.substring(url.indexOf(":") + 1);
			String sSubURL2 = sSubURL.substring(sSubURL.indexOf(":") + 1);
			// Drops the first three colon-separated parts. For example,
			// "jdbc:cac:poolmgr:DB:tcp/host/5000" becomes "jdbc:cac:DB:tcp/host/5000".
			String sDatabase = sSubURL2.substring(sSubURL2.indexOf(":") + 1);

			String cacUrl = new StringBuffer(this.sUrl_)
					.append(sDatabase).toString();

			// Create the physical jdbc connections.
			// Create the Connection objects and stuff them into the Vector.
			for (int i = 0; i < this.totalConnections_; ++i) {
				try {
					// DriverManager resolves the rewritten jdbc:cac: URL, which no longer carries
					// this pool's prefix.
					physicalConnection = java.sql.DriverManager.getConnection(
							cacUrl, username, passwd);

					Connection pmConnection = new Connection(
							physicalConnection, url);
					urlConnections.addElement(pmConnection);
				} catch (Exception e) {
					// On failure nothing is stored for the key, so the next request for it starts
					// over.
					for (int j = 0; j < urlConnections.size(); j++)
						try { ((Connection) urlConnections.elementAt(j)).getConnection().close(); } catch (Exception e2) {}
					throw new SQLException(e.getMessage());
				}
			}

			// Put the pool in the hashtable
			this.connectionPool_.put(key, urlConnections);

			// Get a connection from the pool
			Connection pmConnection = (Connection) urlConnections.elementAt(0);

			// Mark the connection as being used
			pmConnection.setInUse(true);

			// Return the JDBC connection
			return pmConnection.getConnection();
		}
		// This runs if a connections list exists.
		else {
			// Picks the first free wrapper whose URL matches exactly. Closed or failing ones are
			// removed along the way.
			int lastAvailableSlot = -1;
			// Scan for an available connection of this URL.
			int i = 0;
			for (i = 0; i < vConnections.size(); i++) {
				Connection pmConnection = (Connection) vConnections
						.elementAt(i);

				// A null entry is remembered as a slot for a new connection.
				if (pmConnection != null) {
					if (!pmConnection.isInUse()
							&& (url.equals(pmConnection.url))) {
						// Mark the connection as being used
						pmConnection.setInUse(true);

						// Drop connections that have been closed
						try {
							if (pmConnection.isClosed()) {
								// Stepping back keeps the index on the element that shifted into
								// this slot.
								vConnections.removeElementAt(i);
								i--;
								pmConnection = null;
								continue;
							}
						} catch (SQLException sqlException) {
							vConnections.removeElementAt(i);
							i--;
							pmConnection = null;
							continue;
						}
						// Return the JDBC connection
						return pmConnection.getConnection();
					}
				} else {
					// Remember the last available slot
					lastAvailableSlot = i;
				}
			}

			// There are no connections available; create another one.

			// Fixup URL to match cac sub protocol
			String sSubURL = url.substring(url.indexOf(":") + 1);
			// When nothing is free, the pool grows by one connection, with no upper bound. The URL
			// is rewritten as above.
			String sSubURL2 = sSubURL.substring(sSubURL.indexOf(":") + 1);
			String sDatabase = sSubURL2.substring(sSubURL2.indexOf(":") + 1);

			String cacUrl = new StringBuffer(this.sUrl_)
					.append(sDatabase).toString();

			// Create the physical jdbc connection.
			physicalConnection = java.sql.DriverManager.getConnection(
					cacUrl, username, passwd);

			// Replace the last available slot or add one to the end of our
			// vector.
			if (lastAvailableSlot >= 0) {
				Connection pmConnection = new Connection(physicalConnection,
						url);
				pmConnection.setInUse(true);

				// Insert the connection into the Vector
				vConnections.insertElementAt(pmConnection, lastAvailableSlot);

				return pmConnection.getConnection();
			} else {
				Connection pmConnection = new Connection(physicalConnection,
						url);
				pmConnection.setInUse(true);

				// Add the connection to the end of the Vector
				vConnections.addElement(pmConnection);

				return pmConnection.getConnection();
			}
		}
	}
}
