package com.ibm.cac.jdbc;

import com.ibm.cac.cacapi.CXErr;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * JDBC driver for the Classic server.<br>
 * <br>
 * A static instance is created when the class is loaded, and its constructor registers
 * the driver with the DriverManager.<br>
 * <br>
 * The default constructor registers the driver with the DriverManager. Success is noted in
 * the bRegistered variable so that the driver is not registered a second time.<br>
 * <br>
 * acceptsURL(String url) tells whether the url belongs to this driver. The url has the form
 * jdbc:cac:&lt;data_source&gt;:&lt;protocol&gt;/&lt;host&gt;/&lt;port&gt; followed by optional
 * :NAME=value properties.<br>
 * <br>
 * connect(String url,Properties info) parses the url, reads further properties from the
 * properties object, passes them to a new connection object and connects it to the data source.<br>
 * <br>
 * getMajorVersion() returns the major portion of the driver version.<br>
 * <br>
 * getMinorVersion() returns the minor version of the driver.<br>
 * <br>
 * jdbcCompliant() simply returns true.
 */
public class Driver implements java.sql.Driver 
{
  /**
   * The MAJOR_VERSION for the driver
   */
  static final int MAJOR_VERSION = 3;
  /**
   * The MINOR_VERSION of the driver
   */
  static final int MINOR_VERSION = 0;

  static final String CROSSACCESS_PROTOCOL = "cac";
  static final String CROSSACCESS_DRIVER_NAME = "IBM InfoSphere Classic JDBC Driver";
  static final String CROSSACCESS_PRODUCT = "IBM InfoSphere Classic Integration"; 

  /**
   * Error codes 
   */
  static final int MALFORMED_URL_ERR           = 1;
  static final int CONNECTION_ERR              = 2;
  static final int PROTOCOL_STRING_ERR         = 3;
  static final int PORT_NUMBER_ERR             = 4;
  static final int CONNECTION_CLOSE_ERR        = 5;

//----Property Names ---

/**
 * DRIVER PROPERTY - USERID
 */
public final String szUserID = "user";
/**
 * DRIVER PROPERTY - USERPASS
 */
public final String szUserPassword = "password";
/**
 * DRIVER PROPERTY - PROTOCOLSTRING
 */
public final String szProtocolString = "PROTOCOLSTRING";
/**
 * DRIVER PROPERTY - CATALOG FILE NAME
 */
public final String szCat = "MESSAGECATALOGNAME";
/**
 * DRIVER PROPERTY - FETCHBUFFERSIZE
 */
public final String szFetchBufferSize = "FETCHBUFFERSIZE";
/**
 * DRIVER PROPERTY - CODEPAGE
 */
public final String szCodePage = "CODEPAGE";

/**
 * DRIVER PROPERTY - RESPONSE TIMEOUT
 */
public final String szResponseTimeOut = "RESPONSETIMEOUT";
/**
 * DRIVER PROPERTY - TRACE LEVEL
 */
public final String szTraceLevel = "TRACELEVEL";

/**
 * DRIVER PROPERTY - OEMPASSWORD
 */
public final String szOEMPassword = "OEMPASSWORD";

/**
 * DRIVER PROPERTY - PACING
 */
public final String szPacing = "PACING";

/**
 * DRIVER PROPERTY - ENABLETLS
 */
public final String szEnableTLS = "ENABLETLS";

  private static boolean bRegistered = false;//The driver registers itself once

//---- property descriptions
/**
 * Description of the PROTOCOLSTRING property.
 */
  public final String szDescProtocolString = "Three part string <protocol>/hostname/portnumber specifies the protocol ( tcp ) the hostname and the tcp port number for the server";
/**
 * Description of the FETCHBUFFERSIZE property.
 */
  public final String szDescFetchBufferSize = "Fetch ahead buffer used for buffering the data to be fetched";
/**
 * Description of the CODEPAGE property.
 */

  public final String szDescCodePage = "Java codepage name eg:- Cp500 to convert EBCDIC to ASCII and vice versa";
/**
 * Description of the RESPONSETIMEOUT property.
 */

  public final String szDescResponseTimeOut = "Time for which the Driver waits for a response from a server before timing out";
/**
 * Description of the MESSAGECATALOGNAME property.
 */

  public final String szDescCat = "Message catalog for Driver Error Messages";
/**
 * Description of the PACING property.
 */

  public final String szDescPacing = "Pacing parameter is used for flow control between the client and Classic Federation Server";


/**

The Driver class is instantiated using this static block.
*/
    static 
    {
      // Loading the class, for example through Class.forName, is enough to register the driver,
      // because this instance's constructor does it.
      new Driver();
    }

/**

The Driver constructor has to register the Driver in the DriverManager.
bRegistered makes sure that the driver is registered only once with the
DriverManager. A message is printed in case the registration fails.
If successfull, the DriverManager has this driver available to it.<br>
<b>Pre Condition : None </b><br>
<b> Impacts : None</b>
 * 
 */

   public Driver() 
   {
	    try 
		{
          
            DriverManager.println("Registering the CrossAccess JDBC Driver");
			// bRegistered is static, so only the first instance, the one from the static block,
			// registers; later instances only log. If registration throws, the flag stays false
			// and the next instance tries again.
			if (!bRegistered) 
			{
			  DriverManager.registerDriver(this);
			  bRegistered = true;
			}
            DriverManager.println("Registered");
		} 
		catch (SQLException e2)
         {
    		System.out.println("Cannot register the driver with the Manager ");
         }
   }

//--------------------------------------
//JDBC 1.0 api :- acceptXXX

/**
Returns true if the given url is parseable by this driver, that is if it
starts with jdbc:cac.<br>

Parameters:
url - the url string

Preconditions:None.

Returns:
the boolean result

*/

public boolean acceptsURL(String url) throws SQLException 
{
    if ( CXAErr.TraceLevel != 0 ) 
     CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,"Entered: acceptsURL()");
	
    // A driver url is at least "jdbc:cac:" long, nine characters with the colon at index 8.
    // Shorter strings are rejected before the substrings below could index past the end.
    if (url.length() < 9 || url.charAt(8) != ':')
      return false;
    // Characters 0-3 and 5-7 are compared case-insensitively, so "JDBC:CAC:" is accepted too.
    String prefix = url.substring(0,4);
    String stemp = url.substring(5,8);
    stemp = stemp.toLowerCase();
    prefix = prefix.toLowerCase();
    if (prefix.equals("jdbc")) 
    {
      if ( stemp.equals(CROSSACCESS_PROTOCOL) ) 
      {
       if( CXAErr.TraceLevel != 0 )
        CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,"Exiting: acceptsURL()");
        return true;
      } 
      else 
      {
        if( CXAErr.TraceLevel != 0 )
          CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,"Invalid Url");
        return false;
      }
    }	
//---- the string is not a jdbc url
    return false;
}


/**
Parses the url and the given properties, creates a Connection object with them
and connects it to the data source.<br>

Parameters:
url - the url of the data source<br>
info - properties such as user, password and the driver properties

Preconditions:None.

Returns:
the connection, or null if the url does not belong to this driver
Throws:
SQLException,
	if the url is malformed or the connection fails

*/

public java.sql.Connection connect(String url, Properties info) throws SQLException 
{

  if ( CXAErr.TraceLevel != 0 )
     CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,new StringBuffer("connect(").append(url).append(")").toString());

  Connection connObject = new Connection();
  connObject.setUrl(url);

  String     dataSourceName = null;
  String     protocolS = null;
  String     userId = null;
  String     userPassword = null;

  String     codePage = null;
  String     fetchBufferSize = null;
  String     traceLevel = null;
  String     responseTimeOut = null;
  String     pacing = null;
  String	 enableTLS = null;
  String     engcat = null;
  String     urlprot = null,urlip = null,urlport = null;



  // The default catalog is loaded before parsing so that the INVALID_URL messages below can be
  // looked up.
  CXErr.readErrorCatalog("engcat");

	String stemp1 = null;
  // Under the java.sql.Driver contract, a url belonging to another driver yields null rather than
  // an exception, so DriverManager can try the next driver.
  if ( acceptsURL(url) ) 
   {
     //The URL has to be valid
 
     stemp1 = url.substring(9,url.length());
     int colonIndex = stemp1.indexOf(':');
     if( colonIndex == -1 ) 
     {
       //The URL is invalid. Throw an exception
       DriverManager.println(CXErr.getErrorString(CXErr.INVALID_URL) + url);
       throw new SQLException(CXErr.getErrorString(CXErr.INVALID_URL),CXState.getSQLState(CXErr.CONNECT),CXErr.INVALID_URL);
     }

     // The data source name runs to the first colon. An empty name, from two colons in a row, is
     // not rejected here.
     dataSourceName     = stemp1.substring(0,colonIndex);

	 connObject.setDataSourceName(dataSourceName);

	 stemp1 = stemp1.substring(colonIndex + 1,stemp1.length());

	 int slashIndex = stemp1.indexOf('/');
     if( slashIndex == -1 ) 
     {
       //The URL is invalid. Throw an exception
       DriverManager.println(CXErr.getErrorString(CXErr.INVALID_URL) + url);
       throw new SQLException(CXErr.getErrorString(CXErr.INVALID_URL),CXState.getSQLState(CXErr.CONNECT),CXErr.INVALID_URL);
     }

	urlprot = stemp1.substring(0,slashIndex);

	 stemp1 = stemp1.substring(slashIndex + 1,stemp1.length());

	 slashIndex = stemp1.indexOf('/');
     if( slashIndex == -1 ) 
     {
       //The URL is invalid. Throw an exception
       DriverManager.println(CXErr.getErrorString(CXErr.INVALID_URL) + url);
       throw new SQLException(CXErr.getErrorString(CXErr.INVALID_URL),CXState.getSQLState(CXErr.CONNECT),CXErr.INVALID_URL);
     }

	urlip = stemp1.substring(0,slashIndex);


	 stemp1 = stemp1.substring(slashIndex + 1,stemp1.length());

	 // The port ends at the next colon, or at the end of the url when no properties follow. The
	 // protocol string is rebuilt as "tcp/host1/5001", the same form as the PROTOCOLSTRING
	 // property.
	 slashIndex = stemp1.indexOf(':');
     if( slashIndex == -1 ) 
     {
		urlport = stemp1.substring(0,stemp1.length());
		protocolS = urlprot + "/" + urlip + "/" + urlport;
        connObject.setProtocolString(protocolS);
		stemp1 = null;
     }
	 else
	 {
		urlport = stemp1.substring(0,slashIndex);
		protocolS = urlprot + "/" + urlip + "/" + urlport;
        connObject.setProtocolString(protocolS);	 
		// A url ending in ':' leaves an empty remainder, and no properties are parsed.
		stemp1 = stemp1.substring(slashIndex + 1,stemp1.length());
	 }


//----The rest of the url holds optional NAME=value properties separated by colons

	 if (( stemp1 == null ) || (stemp1.length() == 0 )) 
	 {
	// Do Nothing
	 }
	 else
	 {
	 	String stemp2 = null;
	     while (true)
		 {
		 
		 	// Each pass takes one NAME=value pair up to the next colon, so a value cannot contain
		 	// a colon. The value is everything after the first '=', so "A=b=c" gives the value
		 	// "b=c". Names are compared upper-cased, so case does not matter, and unknown names
		 	// are ignored. A name given twice is applied twice, in url order.
		 	int colonPos = stemp1.indexOf(':');
			if (colonPos == -1 )
			{
				//No colon is found - process the remaining string here.
				int equalPos = stemp1.indexOf('=');
				// The last pair must contain '='. Without it the whole connect fails with
				// INVALID_URL.
				if (equalPos == -1 ) 
				{
 			    	//The url is not proper
 
		       		//The URL is invalid. Throw an exception
       				DriverManager.println(CXErr.getErrorString(CXErr.INVALID_URL) + url);
       				throw new SQLException(CXErr.getErrorString(CXErr.INVALID_URL),CXState.getSQLState(CXErr.CONNECT),CXErr.INVALID_URL);
				}
				stemp2 = stemp1;
			    String stemp3 = stemp2.substring(0,equalPos);
				String stemp4 = stemp2.substring(equalPos + 1,stemp2.length());
				stemp3 = stemp3.toUpperCase();


				if (stemp3.toUpperCase().equals(szCat) == true ) 
				{
					//--- Set the message catalog
					connObject.setEngCat(stemp4);
			    }

				if (stemp3.toUpperCase().equals(szCodePage) == true ) 
				{
        				//--- Set the code Page.
                        connObject.setCodePage(stemp4);
			   }

			   if (stemp3.toUpperCase().equals(szFetchBufferSize) == true ) 
			   {

				//--- Set the fetch buffer size
                connObject.setFetchBufferSize(stemp4);


			   }

			   if (stemp3.toUpperCase().equals(szResponseTimeOut) == true ) 
			   {
				//--- Set the response timeout
                connObject.setResponseTimeOut(stemp4);
			   }

			   if (stemp3.toUpperCase().equals(szTraceLevel) == true ) 
			   {
				//--- Set the trace level
                connObject.setTraceLevel(stemp4);
			   }
			   if (stemp3.toUpperCase().equals(szPacing) == true ) 
			   {
				//--- Set the pacing
                connObject.setPacing(stemp4);
			   }
			   if (stemp3.toUpperCase().equals(szEnableTLS) == true ) 
			   {
				//--- Set the TLS flag
                connObject.setEnableTLS(stemp4);
			   }
			   break;
			}  //----- colpos == -1
			else
			{
				stemp2 = stemp1.substring(0,colonPos);
				stemp1 = stemp1.substring(colonPos + 1,stemp1.length());
				int equalPos = stemp2.indexOf('=');
				int innerColonPos = stemp2.indexOf(':');
				// A pair without '=' before the last one is only logged. Parsing stops there and
				// the pairs after it are dropped, but the connection still proceeds.
				if (( equalPos == -1 ) || ((innerColonPos != -1 ) && (equalPos > innerColonPos )))
				{
 			    	//The url is not proper
 
		       		//Report the malformed url and stop parsing
       				DriverManager.println(CXErr.getErrorString(CXErr.INVALID_URL) + url);
       				break;

				}
			    String stemp3 = stemp2.substring(0,equalPos);
				String stemp4 = stemp2.substring(equalPos + 1,stemp2.length());
				stemp3.toUpperCase();


				if (stemp3.toUpperCase().equals(szCat) == true ) 
				{
					//--- Set the message catalog
					connObject.setEngCat(stemp4);
			    }

				if (stemp3.toUpperCase().equals(szCodePage) == true ) 
				{
        				//--- Set the code Page.
                        connObject.setCodePage(stemp4);
			   }

			   if (stemp3.toUpperCase().equals(szFetchBufferSize) == true ) 
			   {

				//--- Set the fetch buffer size
                connObject.setFetchBufferSize(stemp4);


			   }

			   if (stemp3.toUpperCase().equals(szResponseTimeOut) == true ) 
			   {
				//--- Set the response timeout
                connObject.setResponseTimeOut(stemp4);
			   }

			   if (stemp3.toUpperCase().equals(szTraceLevel) == true ) 
			   {
				//--- Set the trace level
                connObject.setTraceLevel(stemp4);
			   }
			   if (stemp3.toUpperCase().equals(szPacing) == true ) 
			   {
				//--- Set the pacing
                connObject.setPacing(stemp4);
			   }
			   if (stemp3.toUpperCase().equals(szEnableTLS) == true ) 
			   {
				//--- Set the TLS flag
                System.out.println("Enable TLS in Driver is: "+stemp4);
                connObject.setEnableTLS(stemp4);
			   }




			   // An empty remainder after a colon, as in "...:CODEPAGE=Cp500:", ends the loop
			   // without error.
			   if (stemp1 != null )
			   {
				if (stemp1.length() != 0 )
			   	{
			     //Do nothing - continue
				 }
				 else
					 break;
			   }
			   else
 				break;
			}
		 }
//---- All the property names and values are extracted. Now load the info properties
	 }
        // The info properties are applied after the url properties, so where both give a value the
        // info one is set last.
        if ( info != null ) 
		{
      		this.szUserID.toLowerCase();
      		this.szUserPassword.toLowerCase();
 
			// User and password are passed only as a pair, joined as "user/password". One without
			// the other is ignored.
			if (((userId = info.getProperty(szUserID)) != null ) && (( userPassword = info.getProperty(szUserPassword)) != null))
          	{
    			//---- Save them in the URL instance variables
    			connObject.setUserIDAndPassword(userId + "/" + userPassword);
          	}

        	if ((fetchBufferSize = info.getProperty(szFetchBufferSize)) != null )
        	{
          		connObject.setFetchBufferSize(fetchBufferSize);
			}        

        	if ((codePage = info.getProperty(szCodePage)) != null ) 
        	{
				// An empty code page, or one starting with a blank, keeps any code page already
				// taken from the url.
				if  (( codePage.length() != 0 ) && (codePage.charAt(0) != ' '))
          			connObject.setCodePage(codePage);
      		}

        	if ((responseTimeOut = info.getProperty(szResponseTimeOut)) != null )
        	{
				connObject.setResponseTimeOut(responseTimeOut);
      		}

        	// engcat is filled only from info. A catalog named in the url reaches the connection
        	// but does not change the catalog reread after connecting.
        	if ((engcat = info.getProperty(szCat)) != null )
        	{
				connObject.setEngCat(engcat);
      		}

        	if ((traceLevel = info.getProperty(szTraceLevel)) != null )
        	{
				connObject.setTraceLevel(traceLevel);
      		}

        	if ((pacing = info.getProperty(szPacing)) != null )
        	{
				connObject.setPacing(pacing);
      		}
        	if ((enableTLS = info.getProperty(szEnableTLS)) != null )
        	{
				System.out.println("Line 554 enableTLS is: "+enableTLS);
				connObject.setEnableTLS(enableTLS);
      		}
	 }// info not nulls

	//Now to try for connection
     if ( CXAErr.TraceLevel != 0 )
        CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,"Connection.connectToDataSource())");

	connObject.connectToDataSource();

     if ( CXAErr.TraceLevel != 0 )
        CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,"Connection.connectToDataSource())");

	 // After connecting, the catalog named in info replaces the default for later messages.
	 // Without one, the default "engcat" is read again. If the connect above throws, this reread
	 // does not happen.
	 if (engcat == null) 
	   CXErr.readErrorCatalog("engcat");
	 else 
	   CXErr.readErrorCatalog(engcat);

     if ( CXAErr.TraceLevel != 0 )
          CXAErr.printTraceInformation(this,CXAErr.CONNECTION_OBJECT,null,new StringBuffer("connect(").append(url).append(")").toString());

	return(connObject);
  }
  else
  {
          if( CXAErr.TraceLevel != 0 )
               CXAErr.printTraceInformation(this,CXAErr.DRIVER_OBJECT,null,new StringBuffer("Error  connect(").append(url).append(",").append(info.keySet().toString()).append(")").append(": Invalid URL").toString());
	 return (null);//Invalid url
  }
	
}

/**

Returns the major version of the Driver.<br>

Parameters:None.

Preconditions:None.
Returns:
the major version

*/

   public int getMajorVersion()
   {
     return MAJOR_VERSION;
   }

   /**

Returns the minor version of the Driver.<br> 

Parameters:None.

Preconditions:None.

Returns:
the minor version

*/
   public int getMinorVersion()
   {
     return MINOR_VERSION;
   }

   /** Get the properties for the Driver.

Gets information about the properties that this driver accepts.
<br>

Parameters:
url - the url of the database<br>
info - a proposed list of tag/value pairs that will be sent on connect open

Preconditions:None.

Returns:
an array of DriverPropertyInfo objects describing properties missing from info

*/

public DriverPropertyInfo[] getPropertyInfo(String url,Properties info) throws SQLException 
{
     // At most nine properties can be reported, so ten slots suffice. copyOf trims the array to
     // the i entries actually filled.
     DriverPropertyInfo di[] = new DriverPropertyInfo[10];
	
     FileOutputStream fi = null;

     int i = 0;
     //Creates an empty c:ff.log file
     try 
     {
        fi = new FileOutputStream("c:ff.log");
        fi.close();
     } 
     catch (Exception fu) 
      	{
      }

  if ( info == null )
  {
    if ( url.indexOf(":tcp") == -1 ) 
       return new DriverPropertyInfo[0];
    else
       return java.util.Arrays.copyOf(di, i);
  }
  else
    if( info != null )
    {
        // Only properties absent from info are listed, so a caller can call again with its answers
        // filled in until nothing is returned. PROTOCOLSTRING is the only required one.
        if (info.getProperty(szProtocolString) == null ) 
        {
            di[i] = new DriverPropertyInfo(szProtocolString,"");
            di[i].required = true;
            di[i].description = szDescProtocolString;
            i++;
        }

        if (info.getProperty(szFetchBufferSize) == null ) 
        {
         	// The suggested values "64000", "0" and "engcat" are defaults shown to the caller, not
         	// values applied by this method.
         	di[i] = new DriverPropertyInfo(szFetchBufferSize,"64000");
			di[i].required = false;
         	di[i].description = this.szDescFetchBufferSize;
         
			i = i + 1;
		}

        if (info.getProperty(szUserID) == null ) 
        {
         	di[i] = new DriverPropertyInfo(szUserID,"");
          	di[i].required = false;
         	di[i].description = "";
         	i++;
        }

        if (info.getProperty(szUserPassword) == null ) 
        {
          	di[i] = new DriverPropertyInfo(szUserPassword,"");
          	di[i].required = false;
         	di[i].description = "";
         	i++;
        }
        
		if (info.getProperty(szCodePage) == null ) 
        {
          	di[i] = new DriverPropertyInfo(szCodePage,"");
          	di[i].required = false;
          	di[i].description = this.szDescCodePage;
         	i++;
        }

        if (info.getProperty(szResponseTimeOut) == null ) 
        {
        	di[i] = new DriverPropertyInfo(szResponseTimeOut,"0");
          	di[i].required = false;
         	di[i].description = szDescResponseTimeOut;
         	i++;
        }

        if (info.getProperty(szCat) == null ) 
        {
        	di[i] = new DriverPropertyInfo(szCat,"engcat");
          	di[i].required = false;
         	di[i].description = szDescCat;
         	i++;
        }
        if (info.getProperty(szPacing) == null ) 
        {
        	di[i] = new DriverPropertyInfo(szPacing,"");
          	di[i].required = false;
         	di[i].description = szDescPacing;
         	i++;
        }
        if (info.getProperty(szEnableTLS) == null ) 
        {
        	di[i] = new DriverPropertyInfo(szEnableTLS,"");
          	di[i].required = false;
         	di[i].description = szEnableTLS;
         	i++;
        }
      }
     return java.util.Arrays.copyOf(di, i);
   }

   public boolean jdbcCompliant()
   {   
     return true;
   }

   /**
    * Reads "<datasource>.prp" as one serialized Properties object. Returns null, never an empty
    * set, when the file is missing, unreadable or holds another type.
    */
   public Properties loadProperties(String datasource)
   {
     FileInputStream fin = null;
     ObjectInputStream oin = null;
     Properties temp = new Properties();

     try
     {
       fin = new FileInputStream(datasource + ".prp");
       oin = new ObjectInputStream(fin);
       // The filter admits only Properties, Hashtable and String, and "!*" rejects every other
       // class, so any other content makes readObject throw and null is returned.
       oin.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
           "java.util.Properties;java.util.Hashtable;java.lang.String;!*"));
       temp = (Properties)oin.readObject();
       fin.close();
       return temp;
     }
     catch (Exception ex)
     {
       //---- Properties could not be loaded
       if (fin != null) try { fin.close(); } catch (Exception e) {}
     }
     return null;
   }

   public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
   {
     // The driver does not log through java.util.logging, so it reports the feature as
     // unsupported, as the interface permits.
     throw new java.sql.SQLFeatureNotSupportedException("Driver does not support this function", "IM001");
   }

   }
