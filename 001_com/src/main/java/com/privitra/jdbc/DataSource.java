/*
 * Re-exports the parent DataSource under this package, unchanged.
 */
package com.privitra.jdbc;

import java.io.Serializable;

import javax.naming.Referenceable;

public class DataSource
extends com.ibm.cac.jdbc.DataSource
implements javax.sql.DataSource, Referenceable, Serializable
{
}
