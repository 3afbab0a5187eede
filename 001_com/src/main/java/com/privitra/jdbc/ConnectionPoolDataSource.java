/*
 * Exposes the parent connection pool data source under this package, adding no behaviour.
 */
package com.privitra.jdbc;

import java.io.Serializable;

import javax.naming.Referenceable;

public class ConnectionPoolDataSource
extends com.ibm.cac.jdbc.ConnectionPoolDataSource
implements javax.sql.ConnectionPoolDataSource, Referenceable, Serializable
{
}
