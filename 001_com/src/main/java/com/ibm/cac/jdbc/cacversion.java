package com.ibm.cac.jdbc;

/**
 *The class cacversion.<br>
 *Prints the version of the CAC JDBC driver.
 **/
public class cacversion {

	/**
	 * Printed verbatim by main; nothing else reads this string.
	 */
	static String sVersion =
		"jdbc21/com/ibm/cac/jdbc/cacversion.java, JDBCDRIVER, development,6/8/19,12:46:42";

	/**Constructor cacversion.<br>
	 *Standard constructor.
	 */	
	public cacversion() {
	}
	
	/** Main method.<br>
	 * Prints the version of the CAC JDBC driver.
	 */
	public static void main(String args[]) 
	{
		System.out.println(sVersion);
	}
}
