/*
 * Re-exports the parent XA data source under this package, unchanged.
 */
package com.privitra.jdbc;

import java.io.Serializable;

import javax.naming.Referenceable;

public class XADataSource
extends com.ibm.cac.jdbc.XADataSource
implements javax.sql.XADataSource, Referenceable, Serializable
{
}
