/*
 * Re-exports the parent JDBC driver class under this package, unchanged.
 */
package com.privitra.jdbc;

public class Driver
extends com.ibm.cac.jdbc.Driver
implements java.sql.Driver
{
}
