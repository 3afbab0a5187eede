package com.ibm.cac.poolmgr;

import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The CAC Connection Pooling Driver.
 * Hands out connections from a pool so that a subsequent
 * connect request for the same URL can reuse a free
 * connection instead of creating a new one.
 */

public class Driver implements java.sql.Driver {
	/**
	 * Only URLs with this prefix are handled. connect returns null for any other URL so that
	 * DriverManager can try other drivers.
	 */
	private static final String driverURL = "jdbc:cac:poolmgr:";

	private static PoolManager poolManager = null;

	/**
	 * Pool size used when the single PoolManager is first created. Later changes do not resize an
	 * existing pool.
	 */
	private static int iConnections = 1;

	private static boolean bRegistered = false;

	// static Driver registration
	static {
		try {
			// Registers one instance with DriverManager when the class loads; a registration
			// failure is ignored.
			if (!bRegistered) {
				DriverManager.registerDriver(new Driver());
				bRegistered = true;
			}
		} catch (SQLException e) {
		}
	}

	public Driver() {
		super();
	}

	/**
	 * Returns true if the driver thinks it can open a connection
	 * to the given URL.
	 */
	public boolean acceptsURL(String url) {
		// return true if the URL starts with jdbc:cac:poolmgr:
		return url.startsWith(this.driverURL);
	}

	/**
	 * Attempts to make a database connection to the given URL.
	 */
	public java.sql.Connection connect(String url, Properties info)
			throws SQLException {
		try {
			// One PoolManager is shared by all Driver instances. It is created lazily under the
			// class lock, even for a URL that is then rejected.
			synchronized (Driver.class) {
				if (poolManager == null) {
					poolManager = new PoolManager(iConnections);
				}
			}

			if (url.startsWith(driverURL, 0) == false) {
				return null;
			}

			// A null info fails here and surfaces as an SQLException from the catch below.
			String sUsername = info.getProperty("user");
			String sPassword = info.getProperty("password");

			return poolManager.getConnection(url, sUsername, sPassword);

		} catch (Exception e1) {
			throw new SQLException(e1.getMessage());
		}

	}

	/**
	 * Gets the initial pool size.
	 */
	public int getInitialPoolSize() {
		return iConnections;
	}

	/**
	 * Gets the driver's major version number.
	 */
	public int getMajorVersion() {
		// Until the pool exists, the version is reported as 1.0 from these fixed values.
		if (poolManager != null && poolManager.dx != null) {
			return poolManager.dx.getMajorVersion();
		}
		return 1;
	}

	/**
	 * Gets the driver's minor version number.
	 */
	public int getMinorVersion() {
		if (poolManager != null && poolManager.dx != null) {
			return poolManager.dx.getMinorVersion();
		}
		return 0;
	}

	/**
	 * Gets the property information of the underlying CAC driver, or an
	 * empty array if there is none.
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
			throws SQLException {
		if (poolManager != null && poolManager.dx != null) {
			return poolManager.dx.getPropertyInfo(url, info);
		}
		return new DriverPropertyInfo[0];
	}

	/**
	 * Reports whether the underlying CAC driver is JDBC compliant.
	 */
	public boolean jdbcCompliant() {
		if (poolManager != null && poolManager.dx != null) {
			return poolManager.dx.jdbcCompliant();
		}
		return false;
	}

	/**
	 * Sets the initial pool size.
	 */
	public void setInitialPoolSize(int poolSize) throws SQLException {
		// The new size takes effect only if no pool has been created yet.
		iConnections = poolSize;

		synchronized (Driver.class) {
			if (poolManager == null) {
				poolManager = new PoolManager(iConnections);
			}
		}
	}

	public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
		throw new java.sql.SQLFeatureNotSupportedException("Driver does not support this function", "IM001");
	}
}
