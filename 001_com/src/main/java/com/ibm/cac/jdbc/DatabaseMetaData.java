/*
 * Answers JDBC metadata calls for one bound Connection. The catalog methods build SELECT text over
 * the SYSIBM tables and hand it to query along with a query-type constant. Filters are added with
 * cond: a null argument adds no condition, and quotes inside a value are doubled. All other
 * methods return fixed capabilities, terms and limits, or read versions, the URL and the user from
 * the connection and its SqlCli. setConnection must come first, because connection starts as null
 * and most of these methods dereference it.
 */
package com.ibm.cac.jdbc;

import com.ibm.cac.sqlcli.SqlCli;

import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Information about the data source of a Connection. The catalog calls run a SELECT
 * through the connection's own Statement and tag the ResultSet with its query type,
 * which ResultSet and ResultSetMetaData post-process. They read these DB2 for z/OS
 * style catalog tables (columns used, with their types):
 *   SYSIBM.SYSTABLES   CREATOR VARCHAR(128), NAME VARCHAR(128), TYPE CHAR(1) 'T' table/'V' view, REMARKS VARCHAR(762)
 *   SYSIBM.SYSCOLUMNS  TBCREATOR VARCHAR(128), TBNAME VARCHAR(128), NAME VARCHAR(128), COLNO SMALLINT,
 *                      COLTYPE CHAR(8) blank-padded ('CHAR    ','VARCHAR ','INTEGER ','SMALLINT','DECIMAL ','FLOAT   ',
 *                      'VARBIN  ',...), LENGTH SMALLINT, SCALE SMALLINT, NULLS CHAR(1) 'Y'/'N', REMARKS VARCHAR(762),
 *                      DEFAULTVALUE VARCHAR(1536)
 *   SYSIBM.SYSINDEXES  CREATOR VARCHAR(128), NAME VARCHAR(128), TBCREATOR VARCHAR(128), TBNAME VARCHAR(128),
 *                      UNIQUERULE CHAR(1) 'D' duplicates allowed/'U' unique/'P' primary key
 *   SYSIBM.SYSKEYS     IXCREATOR VARCHAR(128), IXNAME VARCHAR(128), COLNAME VARCHAR(128), COLSEQ SMALLINT, ORDERING CHAR(1) 'A'/'D'
 *   SYSIBM.SYSROUTINES SCHEMA VARCHAR(128), NAME VARCHAR(128), ROUTINETYPE CHAR(1) 'P' procedure, REMARKS VARCHAR(762)
 *   SYSIBM.SYSPARMS    SCHEMA VARCHAR(128), NAME VARCHAR(128), ROUTINETYPE CHAR(1), PARMNAME VARCHAR(128),
 *                      ROWTYPE CHAR(1) 'P' in/'O' out/'B' inout, ORDINAL SMALLINT, TYPENAME VARCHAR(128), LENGTH INTEGER, SCALE SMALLINT
 *   SYSIBM.SYSDUMMY1   IBMREQD CHAR(1), one row (getTableTypes, and getTypeInfo's built-in type list)
 * The queries also use CAST(NULL AS VARCHAR(128)|INTEGER|SMALLINT), CAST(x AS CHAR(8)), RTRIM, LIKE,
 * UNION ALL, a nested SELECT with a column list, and column aliases (the JDBC column names).
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
	/**
	 * A typed null for JDBC columns that have no value in this catalog. The cast gives each such
	 * column a VARCHAR(128) type in the result description.
	 */
	static final String NUL = "CAST(NULL AS VARCHAR(128))";
	// getTypeInfo rows: type name, java.sql.Types code, precision
	static final String[] TYPES = { "'CHAR', 1, 255", "'VARCHAR', 12, 32704", "'LONG VARCHAR', -1, 32704",
		"'GRAPHIC', 1, 127", "'VARGRAPHIC', 12, 16352", "'LONG VARGRAPHIC', -1, 16352", "'SMALLINT', 5, 5",
		"'INTEGER', 4, 10", "'REAL', 7, 7", "'FLOAT', 6, 15", "'DOUBLE', 8, 15", "'DECIMAL', 3, 31",
		"'BINARY', -2, 255", "'VARBINARY', -3, 32704" };

	/**
	 * Null until setConnection is called. Every catalog query and every version, URL, user or
	 * read-only getter dereferences it.
	 */
	Connection connection = null;

	/**
	 * Creates an unbound instance. setConnection has to follow before any catalog or connection
	 * method is used.
	 */
	public DatabaseMetaData()
	{
	}

	/**
	 * Binds the connection that all later catalog queries and connection getters use. A second
	 * call redirects them.
	 */
	public void setConnection(Connection con)
	{
		connection = con;
	}

	// " AND col op 'value'" or nothing when value is null (null = all)
	static String cond(String col, String op, String value)
	{
		// Builds a single filter term, for example cond("NAME", "LIKE", "EMP%") gives " AND NAME
		// LIKE 'EMP%'". Quotes inside value are doubled, so O'BRIEN becomes 'O''BRIEN' and stays
		// one literal. With LIKE, the % and _ wildcards are passed through unchanged.
		return value == null ? "" : " AND " + col + " " + op + " '" + value.replace("'", "''") + "'";
	}

	// runs a catalog query on a new statement of the connection and tags the result with its query type
	java.sql.ResultSet query(String sql, int queryType) throws SQLException
	{
		// Any nonzero trace level logs the query type and the full SQL text.
		if (CXAErr.TraceLevel != 0)
			CXAErr.printTraceInformation(this, CXAErr.CONNECTION_OBJECT, null, "DatabaseMetaData query type " + queryType + ", SQL :" + sql);
		// Each call opens a new Statement on the connection and does not keep a reference to it.
		// The cast requires that statement's executeQuery to return this package's ResultSet.
		ResultSet rs = (ResultSet)connection.createStatement().executeQuery(sql);
		// The tag chooses how ResultSet and ResultSetMetaData post-process these rows.
		// getPrimaryKeys passes 0 so that its rows get none of the catalog handling.
		rs.setResultType(queryType);
		return rs;
	}

	// Catalog calls
	public java.sql.ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
	{
		// catalog is ignored because TABLE_CAT is always a typed null. WHERE 1=1 lets every cond
		// add an AND term without checking whether it is the first.
		String sql = "SELECT " + NUL + " AS TABLE_CAT, CREATOR AS TABLE_SCHEM, NAME AS TABLE_NAME, TYPE AS TABLE_TYPE, REMARKS"
			+ " FROM SYSIBM.SYSTABLES WHERE 1=1" + cond("CREATOR", "LIKE", schemaPattern) + cond("NAME", "LIKE", tableNamePattern);
		// A null types array means all types. Each requested name is cut down to its first
		// character to match the one-letter TYPE column.
		if (types != null) {
			String in = "";
			for (String t : types) in += ", '" + t.charAt(0) + "'";   // TABLE 'T', VIEW 'V', ALIAS 'A', ...
			// The list opens with '' so each entry can carry a leading comma: {"TABLE", "VIEW"}
			// gives TYPE IN ('', 'T', 'V').
			sql += " AND TYPE IN (''" + in + ")";
		}
		// Orders by type first, then by schema and name. The catalog column is constant and adds
		// nothing to the order.
		return query(sql + " ORDER BY TYPE, CREATOR, NAME", ResultSet.QUERY_TABLE);
	}

	/**
	 * DATA_TYPE holds the raw blank-padded COLTYPE, such as 'VARCHAR ', and NULLABLE and
	 * IS_NULLABLE hold the raw 'Y' or 'N'. Turning these into JDBC codes is left to the
	 * QUERY_TABLE_COLUMNS post-processing. LENGTH fills COLUMN_SIZE, BUFFER_LENGTH and
	 * CHAR_OCTET_LENGTH alike. Ordering by COLNO lists each table's columns in their defined
	 * order.
	 */
	public java.sql.ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
	{
		return query("SELECT " + NUL + " AS TABLE_CAT, TBCREATOR AS TABLE_SCHEM, TBNAME AS TABLE_NAME, NAME AS COLUMN_NAME,"
			+ " COLTYPE AS DATA_TYPE, RTRIM(COLTYPE) AS TYPE_NAME, LENGTH AS COLUMN_SIZE, LENGTH AS BUFFER_LENGTH,"
			+ " SCALE AS DECIMAL_DIGITS, 10 AS NUM_PREC_RADIX, NULLS AS NULLABLE, REMARKS, DEFAULTVALUE AS COLUMN_DEF,"
			+ " 0 AS SQL_DATA_TYPE, 0 AS SQL_DATETIME_SUB, LENGTH AS CHAR_OCTET_LENGTH, COLNO AS ORDINAL_POSITION,"
			+ " NULLS AS IS_NULLABLE, " + NUL + " AS SCOPE_CATLOG, " + NUL + " AS SCOPE_SCHEMA, " + NUL + " AS SCOPE_TABLE,"
			+ " CAST(NULL AS SMALLINT) AS SOURCE_DATA_TYPE FROM SYSIBM.SYSCOLUMNS WHERE 1=1"
			+ cond("TBCREATOR", "LIKE", schemaPattern) + cond("TBNAME", "LIKE", tableNamePattern)
			+ cond("NAME", "LIKE", columnNamePattern) + " ORDER BY TBCREATOR, TBNAME, COLNO", ResultSet.QUERY_TABLE_COLUMNS);
	}

	// a plain result (no catalog query type): the primary index's keys
	public java.sql.ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
	{
		// Joins each index to its key columns on creator and name, keeping only the primary-key
		// index, where UNIQUERULE is 'P'. schema and table are matched exactly with =, not as
		// patterns, and a null drops its condition, so (null, null, null) lists the key columns of
		// every primary key. KEY_SEQ gives each column's place within its key.
		return query("SELECT " + NUL + " AS TABLE_CAT, I.TBCREATOR AS TABLE_SCHEM, I.TBNAME AS TABLE_NAME,"
			+ " K.COLNAME AS COLUMN_NAME, K.COLSEQ AS KEY_SEQ, I.NAME AS PK_NAME FROM SYSIBM.SYSINDEXES I, SYSIBM.SYSKEYS K"
			+ " WHERE K.IXCREATOR = I.CREATOR AND K.IXNAME = I.NAME AND I.UNIQUERULE = 'P'"
			+ cond("I.TBCREATOR", "=", schema) + cond("I.TBNAME", "=", table) + " ORDER BY K.COLNAME", 0);
	}

	public java.sql.ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
	{
		// NON_UNIQUE holds the raw UNIQUERULE letter rather than a boolean, and ASC_OR_DESC holds
		// the raw ORDERING 'A' or 'D'. TYPE is the constant 3, which is tableIndexOther. With
		// unique set, indexes that allow duplicates ('D') are dropped, leaving 'U' and 'P'.
		// approximate is ignored, and CARDINALITY and PAGES are typed nulls, so no statistics row
		// is ever produced.
		return query("SELECT " + NUL + " AS TABLE_CAT, I.TBCREATOR AS TABLE_SCHEM, I.TBNAME AS TABLE_NAME,"
			+ " I.UNIQUERULE AS NON_UNIQUE, I.CREATOR AS INDEX_QUALIFIER, I.NAME AS INDEX_NAME, 3 AS TYPE,"
			+ " K.COLSEQ AS ORDINAL_POSITION, K.COLNAME AS COLUMN_NAME, K.ORDERING AS ASC_OR_DESC,"
			+ " CAST(NULL AS INTEGER) AS CARDINALITY, CAST(NULL AS INTEGER) AS PAGES, " + NUL + " AS FILTER_CONDITION"
			+ " FROM SYSIBM.SYSINDEXES I, SYSIBM.SYSKEYS K WHERE K.IXCREATOR = I.CREATOR AND K.IXNAME = I.NAME"
			+ cond("I.TBCREATOR", "=", schema) + cond("I.TBNAME", "=", table) + (unique ? " AND I.UNIQUERULE <> 'D'" : "")
			+ " ORDER BY I.CREATOR, I.NAME, K.COLSEQ", ResultSet.QUERY_TABLE_INDEXES);
	}

	/**
	 * Delegates with no filter, so every creator that owns a SYSTABLES row is listed.
	 */
	public java.sql.ResultSet getSchemas() throws SQLException
	{
		return getSchemas(null, null);
	}

	public java.sql.ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
	{
		// Schemas are taken as the distinct creators in SYSTABLES, so a schema that owns only
		// routines or indexes does not appear. DISTINCT removes the repeats that a creator with
		// many tables would give.
		return query("SELECT DISTINCT CREATOR AS TABLE_SCHEM, " + NUL + " AS TABLE_CATALOG FROM SYSIBM.SYSTABLES WHERE 1=1"
			+ cond("CREATOR", "LIKE", schemaPattern) + " ORDER BY TABLE_SCHEM", ResultSet.QUERY_SCHEMAS);
	}

	public java.sql.ResultSet getTableTypes() throws SQLException
	{
		// SYSDUMMY1 has one row, so the result is the single type TABLE, even though getTables
		// also filters on other letters such as 'V'.
		return query("SELECT 'TABLE' AS TABLE_TYPE FROM SYSIBM.SYSDUMMY1", ResultSet.QUERY_TABLE_TYPES);
	}

	// the built-in types; AUTO_INCREMENT carries the type code, LOCAL_TYPE_NAME the full name (ResultSet maps both)
	public java.sql.ResultSet getTypeInfo() throws SQLException
	{
		// Builds one SELECT for each TYPES entry, joined with UNION ALL: " SELECT 'CHAR', 1, 255
		// FROM SYSIBM.SYSDUMMY1 UNION ALL SELECT 'VARCHAR', 12, 32704 FROM ...". The first entry
		// gets no UNION ALL because rows is still empty at that point.
		String rows = "";
		for (String t : TYPES) rows += (rows.length() == 0 ? "" : " UNION ALL") + " SELECT " + t + " FROM SYSIBM.SYSDUMMY1";
		// The column list T (TYPE_NAME, DATA_TYPE, PREC) names the unnamed literal columns so the
		// outer SELECT can refer to them. PREC becomes PRECISION in the output. '''' is a
		// one-quote literal used for LITERAL_PREFIX and LITERAL_SUFFIX on every row, numeric types
		// included. ORDER BY DATA_TYPE puts VARBINARY -3, BINARY -2 and the two LONG types at -1
		// first. The order within ties such as CHAR and GRAPHIC, both 1, is not fixed.
		return query("SELECT TYPE_NAME, DATA_TYPE, PREC AS PRECISION, '''' AS LITERAL_PREFIX, '''' AS LITERAL_SUFFIX,"
			+ " " + NUL + " AS CREATE_PARAMS, 1 AS NULLABLE, 1 AS CASE_SENSITIVE, 3 AS SEARCHABLE, 0 AS UNSIGNED_ATTRIBUTE,"
			+ " 0 AS FIXED_PREC_SCALE, DATA_TYPE AS AUTO_INCREMENT, TYPE_NAME AS LOCAL_TYPE_NAME, 0 AS MINIMUM_SCALE,"
			+ " 10 AS MAXIMUM_SCALE, 0 AS SQL_DATA_TYPE, 0 AS SQL_DATETIME_SUB, 10 AS NUM_PREC_RADIX FROM (" + rows
			+ ") AS T (TYPE_NAME, DATA_TYPE, PREC) ORDER BY DATA_TYPE", ResultSet.QUERY_TYPE_INFO);
	}

	public java.sql.ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
	{
		// Only routines with ROUTINETYPE 'P' qualify, so functions are left out. PROCEDURE_TYPE
		// holds that raw 'P' rather than a JDBC procedure-result code.
		return query("SELECT " + NUL + " AS PROCEDURE_CAT, SCHEMA AS PROCEDURE_SCHEM, NAME AS PROCEDURE_NAME, " + NUL
			+ " AS RESERVED1, " + NUL + " AS RESERVED2, " + NUL + " AS RESERVED3, REMARKS, ROUTINETYPE AS PROCEDURE_TYPE"
			+ " FROM SYSIBM.SYSROUTINES WHERE ROUTINETYPE = 'P'" + cond("SCHEMA", "LIKE", schemaPattern)
			+ cond("NAME", "LIKE", procedureNamePattern) + " ORDER BY SCHEMA, NAME", ResultSet.QUERY_STORED_PROCEDURES);
	}

	// DATA_TYPE is TYPENAME as CHAR(8), the COLTYPE form getTypeFromString reads
	public java.sql.ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException
	{
		// COLUMN_TYPE holds the raw ROWTYPE letter ('P', 'O' or 'B'), and NULLABLE is the constant
		// 'Y' for every parameter. The CHAR(8) cast blank-pads shorter names, so INTEGER becomes
		// 'INTEGER '. ROUTINETYPE 'P' keeps function parameters out, and ORDER BY ORDINAL lists
		// each procedure's parameters in declaration order.
		return query("SELECT " + NUL + " AS PROCEDURE_CAT, SCHEMA AS PROCEDURE_SCHEM, NAME AS PROCEDURE_NAME,"
			+ " PARMNAME AS COLUMN_NAME, ROWTYPE AS COLUMN_TYPE, CAST(TYPENAME AS CHAR(8)) AS DATA_TYPE, TYPENAME AS TYPE_NAME,"
			+ " LENGTH AS PRECISION, LENGTH, SCALE, 10 AS RADIX, 'Y' AS NULLABLE, " + NUL + " AS REMARKS"
			+ " FROM SYSIBM.SYSPARMS WHERE ROUTINETYPE = 'P'" + cond("SCHEMA", "LIKE", schemaPattern)
			+ cond("NAME", "LIKE", procedureNamePattern) + cond("PARMNAME", "LIKE", columnNamePattern)
			+ " ORDER BY SCHEMA, NAME, ORDINAL", ResultSet.QUERY_STORED_PROCEDURES_COLUMNS);
	}

	// Catalog calls not supported
	public java.sql.ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	/**
	 * Each call here throws SQLException with SQLSTATE IM001 and vendor code 0, instead of
	 * returning an empty result set.
	 */
	public java.sql.ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getCatalogs() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getClientInfoProperties() throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }
	public java.sql.ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { throw new SQLException("Driver does not support this function", "IM001", 0); }

	// Product, driver and connection
	public java.sql.Connection getConnection() throws SQLException { return connection; }
	/**
	 * The URL, the user and the read-only state are read from the bound Connection on every call;
	 * nothing is cached here.
	 */
	public String getURL() throws SQLException { return connection.getUrl(); }
	public String getUserName() throws SQLException { return connection.getUserName(); }
	public boolean isReadOnly() throws SQLException { return connection.isReadOnly(); }
	/**
	 * A constant from Driver, the same for every connection.
	 */
	public String getDatabaseProductName() throws SQLException { return Driver.CROSSACCESS_PRODUCT; }
	// product version and catalog version received at BIND, as major.minor
	public String getDatabaseProductVersion() throws SQLException { SqlCli cli = connection.getCliObject(); return cli.iProductVersion + "." + cli.iCatalogVersion; }
	/**
	 * The same two numbers that form getDatabaseProductVersion: product 5 with catalog 2 gives
	 * major 5, minor 2 and the string "5.2".
	 */
	public int getDatabaseMajorVersion() throws SQLException { return connection.getCliObject().iProductVersion; }
	public int getDatabaseMinorVersion() throws SQLException { return connection.getCliObject().iCatalogVersion; }
	public String getDriverName() throws SQLException { return Driver.CROSSACCESS_DRIVER_NAME; }
	/**
	 * Built from the same constants that the two int getters below return, so constants 3 and 1
	 * would give "3.1".
	 */
	public String getDriverVersion() throws SQLException { return Driver.MAJOR_VERSION + "." + Driver.MINOR_VERSION; }
	public int getDriverMajorVersion() { return Driver.MAJOR_VERSION; }
	public int getDriverMinorVersion() { return Driver.MINOR_VERSION; }
	/**
	 * A fixed JDBC level of 3.0, reported the same for every connection.
	 */
	public int getJDBCMajorVersion() throws SQLException { return 3; }
	public int getJDBCMinorVersion() throws SQLException { return 0; }
	/**
	 * The sqlStateSQL constant is inherited from java.sql.DatabaseMetaData.
	 */
	public int getSQLStateType() throws SQLException { return sqlStateSQL; }
	/**
	 * No RowId support; getRowId in CallableStatement throws as well.
	 */
	public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_UNSUPPORTED; }

	// Names and terms (no catalogs: getCatalog() is null; no escape functions: escape processing is ignored)
	public String getCatalogSeparator() throws SQLException { return ""; }
	/**
	 * No catalog level is used, so the term and separator are empty and every catalog argument of
	 * the query methods is ignored.
	 */
	public String getCatalogTerm() throws SQLException { return ""; }
	public String getSchemaTerm() throws SQLException { return "SCHEMA"; }
	public String getProcedureTerm() throws SQLException { return "PROCEDURE"; }
	/**
	 * Characters accepted in unquoted names besides letters, digits and underscore.
	 */
	public String getExtraNameCharacters() throws SQLException { return "#@$"; }
	public String getIdentifierQuoteString() throws SQLException { return "\""; }
	/**
	 * No escape character is offered, and cond writes LIKE without an ESCAPE clause, so a _ or %
	 * in a name passed as a pattern always acts as a wildcard.
	 */
	public String getSearchStringEscape() throws SQLException { return ""; }
	public String getSQLKeywords() throws SQLException { return ""; }
	public String getNumericFunctions() throws SQLException { return ""; }
	public String getStringFunctions() throws SQLException { return ""; }
	public String getSystemFunctions() throws SQLException { return ""; }
	public String getTimeDateFunctions() throws SQLException { return ""; }
	public boolean isCatalogAtStart() throws SQLException { return false; }
	public boolean supportsCatalogsInDataManipulation() throws SQLException { return false; }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
	public boolean supportsSchemasInDataManipulation() throws SQLException { return true; }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { return true; }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return true; }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { return true; }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { return true; }

	// Identifiers and nulls, as DB2 does
	public boolean storesUpperCaseIdentifiers() throws SQLException { return true; }
	/**
	 * Unquoted names are folded to upper case while quoted ones keep their case, so patterns for
	 * unquoted names should be given to getTables and getColumns in upper case.
	 */
	public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseIdentifiers() throws SQLException { return false; }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return true; }
	public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return true; }
	/**
	 * Nulls sort as the highest value: last in ascending order and first in descending order.
	 */
	public boolean nullsAreSortedHigh() throws SQLException { return true; }
	public boolean nullsAreSortedLow() throws SQLException { return false; }
	public boolean nullsAreSortedAtStart() throws SQLException { return false; }
	public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
	public boolean nullPlusNonNullIsNull() throws SQLException { return true; }
	public boolean supportsNonNullableColumns() throws SQLException { return true; }

	// SQL
	public boolean allProceduresAreCallable() throws SQLException { return false; }
	/**
	 * false tells callers that getTables may list tables or procedures that the current user
	 * cannot use.
	 */
	public boolean allTablesAreSelectable() throws SQLException { return false; }
	public boolean supportsMinimumSQLGrammar() throws SQLException { return true; }
	public boolean supportsCoreSQLGrammar() throws SQLException { return true; }
	public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return true; }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
	public boolean supportsANSI92FullSQL() throws SQLException { return false; }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
	/**
	 * No ALTER TABLE column changes are reported.
	 */
	public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
	public boolean supportsColumnAliasing() throws SQLException { return true; }
	public boolean supportsConvert() throws SQLException { return false; }
	public boolean supportsConvert(int fromType, int toType) throws SQLException { return false; }
	public boolean supportsTableCorrelationNames() throws SQLException { return true; }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
	public boolean supportsExpressionsInOrderBy() throws SQLException { return true; }
	public boolean supportsOrderByUnrelated() throws SQLException { return true; }
	public boolean supportsGroupBy() throws SQLException { return true; }
	public boolean supportsGroupByUnrelated() throws SQLException { return true; }
	public boolean supportsGroupByBeyondSelect() throws SQLException { return true; }
	/**
	 * Caller SQL may use LIKE ... ESCAPE, although the catalog queries here do not.
	 */
	public boolean supportsLikeEscapeClause() throws SQLException { return true; }
	public boolean supportsOuterJoins() throws SQLException { return true; }
	public boolean supportsFullOuterJoins() throws SQLException { return true; }
	public boolean supportsLimitedOuterJoins() throws SQLException { return true; }
	public boolean supportsSubqueriesInComparisons() throws SQLException { return true; }
	public boolean supportsSubqueriesInExists() throws SQLException { return true; }
	public boolean supportsSubqueriesInIns() throws SQLException { return true; }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { return true; }
	public boolean supportsCorrelatedSubqueries() throws SQLException { return true; }
	public boolean supportsUnion() throws SQLException { return true; }
	public boolean supportsUnionAll() throws SQLException { return true; }
	/**
	 * No WHERE CURRENT OF and no FOR UPDATE cursors are reported.
	 */
	public boolean supportsPositionedDelete() throws SQLException { return false; }
	public boolean supportsPositionedUpdate() throws SQLException { return false; }
	public boolean supportsSelectForUpdate() throws SQLException { return false; }
	/**
	 * Procedures are run with CALL through CallableStatement, with parameters by position only, as
	 * supportsNamedParameters states.
	 */
	public boolean supportsStoredProcedures() throws SQLException { return true; }
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
	public boolean supportsNamedParameters() throws SQLException { return false; }
	public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
	public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
	public boolean supportsBatchUpdates() throws SQLException { return true; }
	/**
	 * One result per execution; CallableStatement.execute likewise reports at most one result set.
	 */
	public boolean supportsMultipleResultSets() throws SQLException { return false; }
	public boolean supportsMultipleOpenResults() throws SQLException { return false; }
	public boolean supportsStatementPooling() throws SQLException { return false; }
	public boolean usesLocalFiles() throws SQLException { return false; }
	public boolean usesLocalFilePerTable() throws SQLException { return false; }
	public boolean locatorsUpdateCopy() throws SQLException { return false; }

	// Transactions: the isolation level is passed on to the data server (SqlCli's default is 1)
	public boolean supportsTransactions() throws SQLException { return true; }
	public boolean supportsMultipleTransactions() throws SQLException { return true; }
	public boolean supportsSavepoints() throws SQLException { return false; }
	/**
	 * READ_UNCOMMITTED is reported as the default. The next line accepts the four standard levels
	 * and refuses TRANSACTION_NONE.
	 */
	public int getDefaultTransactionIsolation() throws SQLException { return java.sql.Connection.TRANSACTION_READ_UNCOMMITTED; }
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException { return level == java.sql.Connection.TRANSACTION_READ_UNCOMMITTED || level == java.sql.Connection.TRANSACTION_READ_COMMITTED || level == java.sql.Connection.TRANSACTION_REPEATABLE_READ || level == java.sql.Connection.TRANSACTION_SERIALIZABLE; }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return true; }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
	/**
	 * Cursors close at commit and rollback while statements stay open, matching the
	 * CLOSE_CURSORS_AT_COMMIT holdability below.
	 */
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return true; }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return true; }

	// Result sets: forward-only read-only, or scroll-insensitive read-only or updatable,
	// whose own changes show in the rows it holds
	public boolean supportsResultSetType(int type) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY || type == ResultSet.TYPE_SCROLL_INSENSITIVE; }
	/**
	 * READ_ONLY is allowed with either supported type, and UPDATABLE only with
	 * TYPE_SCROLL_INSENSITIVE. FORWARD_ONLY with UPDATABLE gives false, and so does any other
	 * concurrency value.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
	{
		return concurrency == ResultSet.CONCUR_READ_ONLY ? supportsResultSetType(type)
			: concurrency == ResultSet.CONCUR_UPDATABLE && type == ResultSet.TYPE_SCROLL_INSENSITIVE;
	}
	public boolean supportsResultSetHoldability(int holdability) throws SQLException { return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT; }
	public int getResultSetHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
	/**
	 * A result set's own changes are visible only when it is scroll-insensitive. Other
	 * transactions' changes are never visible, and because the three detected methods return
	 * false, no row is ever flagged as updated, deleted or inserted.
	 */
	public boolean ownUpdatesAreVisible(int type) throws SQLException { return type == ResultSet.TYPE_SCROLL_INSENSITIVE; }
	public boolean ownDeletesAreVisible(int type) throws SQLException { return type == ResultSet.TYPE_SCROLL_INSENSITIVE; }
	public boolean ownInsertsAreVisible(int type) throws SQLException { return type == ResultSet.TYPE_SCROLL_INSENSITIVE; }
	public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
	public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
	public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
	public boolean updatesAreDetected(int type) throws SQLException { return false; }
	public boolean deletesAreDetected(int type) throws SQLException { return false; }
	public boolean insertsAreDetected(int type) throws SQLException { return false; }

	// Limits (0 = none or unknown): 601 columns described (SqlCli MAX_NUMBER_COLS), 1024 statements
	// per connection (SqlCli STMT_ARRAY_SIZE), a 32-byte user in the BIND, a statement length in a short
	public int getMaxColumnsInSelect() throws SQLException { return 601; }
	/**
	 * Both figures follow the SqlCli limits named above; the columns limit counts described
	 * columns, not table columns.
	 */
	public int getMaxStatements() throws SQLException { return 1024; }
	public int getMaxUserNameLength() throws SQLException { return 32; }
	/**
	 * 32767 is the largest value a signed 16-bit short can hold.
	 */
	public int getMaxStatementLength() throws SQLException { return 32767; }
	public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
	public int getMaxCharLiteralLength() throws SQLException { return 0; }
	public int getMaxCatalogNameLength() throws SQLException { return 0; }
	public int getMaxSchemaNameLength() throws SQLException { return 0; }
	public int getMaxTableNameLength() throws SQLException { return 0; }
	public int getMaxColumnNameLength() throws SQLException { return 0; }
	public int getMaxProcedureNameLength() throws SQLException { return 0; }
	public int getMaxCursorNameLength() throws SQLException { return 0; }
	public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
	public int getMaxColumnsInIndex() throws SQLException { return 0; }
	public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
	public int getMaxColumnsInTable() throws SQLException { return 0; }
	public int getMaxIndexLength() throws SQLException { return 0; }
	public int getMaxRowSize() throws SQLException { return 0; }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
	public int getMaxTablesInSelect() throws SQLException { return 0; }
	public int getMaxConnections() throws SQLException { return 0; }

	/**
	 * Unwraps only to a type this object already is, such as java.sql.DatabaseMetaData or this
	 * class; there is no wrapped delegate to return.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("Driver does not support this function", "IM001", 0);
	}
	/**
	 * True exactly when unwrap would succeed for the same class.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
