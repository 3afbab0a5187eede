/*
 * Rebuilds this driver's data source objects from a JNDI Reference. getObjectInstance matches the
 * reference's class name against three pairs of accepted names, instantiates the named class
 * reflectively, then copies each string address it finds onto the new object through its setters,
 * leaving any setter for an absent address uncalled. All three branches read the same address keys
 * in the same order, so where two keys feed one setter the later key wins. The name, context and
 * environment arguments are never read.
 */
package com.ibm.cac.jdbc;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;

/**
* JNDI object factory for the data sources of this driver.
* getObjectInstance receives a JNDI Reference and rebuilds the DataSource,
* ConnectionPoolDataSource or XADataSource object from the reference addresses.
*/

public class ObjectFactory implements javax.naming.spi.ObjectFactory
{

/**
 * JNDI creates the factory reflectively from its class name, which needs this public no-argument
 * constructor.
 */
public ObjectFactory() 
{

}

/** Creates the data source object described by the given Reference.
	Returns null if the class name of the reference is not one of the
	data source classes of this driver.
*/ 

public Object getObjectInstance(Object refObj,
                                Name   name, 
                                Context nameCtx,
                                Hashtable env ) throws Exception
{
	// refObj must be a Reference; any other object raises ClassCastException here, before any
	// class name is compared.
	Reference ref = (Reference)refObj;
	RefAddr ref_addr = null;

	// Both accepted names are loaded by Class.forName below, so whichever one the reference
	// carries must be on the classpath.
	if (ref.getClassName().equals("com.ibm.cac.jdbc.DataSource") || ref.getClassName().equals("com.privitra.jdbc.DataSource") ) 
	{
		// newInstance runs the named class's no-argument constructor, and the cast requires that
		// class to be DataSource or a subclass of it.
		DataSource ds = (DataSource)Class.forName(ref.getClassName()).newInstance();
		// Reference.get returns null when no address has this type, so the setter is skipped; a
		// present address whose content is not a String raises ClassCastException.
		ref_addr = ref.get("serverName");
		if(  ref_addr != null )
            ds.setServerName((String)ref_addr.getContent());

		ref_addr = ref.get("databaseName");
		if(  ref_addr != null )
            ds.setDatabaseName((String)ref_addr.getContent());

                ref_addr = ref.get("port");
                if( ref_addr != null )
            ds.setPortNumber((String)ref_addr.getContent());

                // PortNumber is applied after port, so when both exist the PortNumber value is
                // kept, e.g. port=5001 with PortNumber=5002 leaves 5002.
                ref_addr = ref.get("PortNumber");
                if( ref_addr != null )
            ds.setPortNumber((String)ref_addr.getContent());

       	ref_addr = ref.get("user");
		if(  ref_addr != null )
            ds.setUser((String)ref_addr.getContent());

       	ref_addr = ref.get("password");
		if(  ref_addr != null )
            ds.setPassword((String)ref_addr.getContent());

       	ref_addr = ref.get("description");
		if(  ref_addr != null )
            ds.setDescription((String)ref_addr.getContent());    

       	ref_addr = ref.get("dataSourceName");
		if(  ref_addr != null )
            ds.setDataSourceName((String)ref_addr.getContent());            

       	ref_addr = ref.get("URL");
		if(  ref_addr != null )
            ds.setURL((String)ref_addr.getContent());

                // Address types are compared exactly, so URL and url are separate keys; url is
                // applied last and wins when both are present.
                ref_addr = ref.get("url");
                if(  ref_addr != null )
            ds.setURL((String)ref_addr.getContent());

        ref_addr = ref.get("codepage");
		if(  ref_addr != null )
			ds.setCodepageName((String)ref_addr.getContent());

        // CODEPAGE is read after codepage and overrides it when both are present.
        ref_addr = ref.get("CODEPAGE");
		if(  ref_addr != null )
			ds.setCodepageName((String)ref_addr.getContent());

		// Returned as soon as it is filled, so the later class-name checks are never reached for a
		// DataSource reference.
		return ds;
	}

	if (ref.getClassName().equals("com.ibm.cac.jdbc.ConnectionPoolDataSource") || ref.getClassName().equals("com.privitra.jdbc.ConnectionPoolDataSource") ) 
	{
		// Same construction rule as the DataSource branch, but the named class must be
		// ConnectionPoolDataSource or a subclass.
		ConnectionPoolDataSource cpds = (ConnectionPoolDataSource)Class.forName(ref.getClassName()).newInstance();
		ref_addr = ref.get("serverName");
		if(  ref_addr != null )
            cpds.setServerName((String)ref_addr.getContent());

		ref_addr = ref.get("databaseName");
		if(  ref_addr != null )
            cpds.setDatabaseName((String)ref_addr.getContent());

                ref_addr = ref.get("port");
                if( ref_addr != null )
            cpds.setPortNumber((String)ref_addr.getContent());

                ref_addr = ref.get("PortNumber");
                if( ref_addr != null )
            cpds.setPortNumber((String)ref_addr.getContent());

       	ref_addr = ref.get("user");
		if(  ref_addr != null )
            cpds.setUser((String)ref_addr.getContent());

       	ref_addr = ref.get("password");
		if(  ref_addr != null )
            cpds.setPassword((String)ref_addr.getContent());

       	ref_addr = ref.get("description");
		if(  ref_addr != null )
            cpds.setDescription((String)ref_addr.getContent());    

       	// In this branch dataSourceName is passed to setDatabaseName, so it replaces any
       	// databaseName value set above.
       	ref_addr = ref.get("dataSourceName");
		if(  ref_addr != null )
            cpds.setDatabaseName((String)ref_addr.getContent());            

       	ref_addr = ref.get("URL");
		if(  ref_addr != null )
            cpds.setURL((String)ref_addr.getContent());

                ref_addr = ref.get("url");
                if(  ref_addr != null )
            cpds.setURL((String)ref_addr.getContent());

       	ref_addr = ref.get("codepage");
		if(  ref_addr != null )
            cpds.setCodepageName((String)ref_addr.getContent());

       	ref_addr = ref.get("CODEPAGE");
		if(  ref_addr != null )
            cpds.setCodepageName((String)ref_addr.getContent());

		return cpds;
	}

	if (ref.getClassName().equals("com.ibm.cac.jdbc.XADataSource") || ref.getClassName().equals("com.privitra.jdbc.XADataSource") ) 
	{
		// Same construction rule again, with XADataSource or a subclass as the required type.
		XADataSource xads = (XADataSource)Class.forName(ref.getClassName()).newInstance();
		ref_addr = ref.get("serverName");
		if(  ref_addr != null )
            xads.setServerName((String)ref_addr.getContent());

		ref_addr = ref.get("databaseName");
		if(  ref_addr != null )
            xads.setDatabaseName((String)ref_addr.getContent());

                ref_addr = ref.get("port");
                if( ref_addr != null )
            xads.setPortNumber((String)ref_addr.getContent());

                ref_addr = ref.get("PortNumber");
                if( ref_addr != null )
            xads.setPortNumber((String)ref_addr.getContent());

       	ref_addr = ref.get("user");
		if(  ref_addr != null )
            xads.setUser((String)ref_addr.getContent());

       	ref_addr = ref.get("password");
		if(  ref_addr != null )
            xads.setPassword((String)ref_addr.getContent());

       	ref_addr = ref.get("description");
		if(  ref_addr != null )
            xads.setDescription((String)ref_addr.getContent());    

       	// As in the pooled branch, dataSourceName goes to setDatabaseName and overrides
       	// databaseName.
       	ref_addr = ref.get("dataSourceName");
		if(  ref_addr != null )
            xads.setDatabaseName((String)ref_addr.getContent());            

       	ref_addr = ref.get("URL");
		if(  ref_addr != null )
            xads.setURL((String)ref_addr.getContent());

                ref_addr = ref.get("url");
                if(  ref_addr != null )
            xads.setURL((String)ref_addr.getContent());

       	ref_addr = ref.get("codepage");
		if(  ref_addr != null )
            xads.setCodepageName((String)ref_addr.getContent());

       	ref_addr = ref.get("CODEPAGE");
		if(  ref_addr != null )
            xads.setCodepageName((String)ref_addr.getContent());

		return xads;
	}
	// Returning null tells the JNDI caller that this factory does not recognize the reference's
	// class name.
	return null;
}

}
