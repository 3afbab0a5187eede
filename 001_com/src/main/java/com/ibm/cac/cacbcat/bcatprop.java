/*
 * Turns one message catalog, args[0]+args[1], into a properties file named
 * args[2]_args[3].properties, writing a key=value line for each line that starts with a digit;
 * every other line is skipped.
 */
package com.ibm.cac.cacbcat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.PropertyResourceBundle;

public class bcatprop {
	
	 static	PropertyResourceBundle bundle = null ;
	
public static  void main (String args []){
	String sline = null ;
	String s1 = null;
	String s2 = null ;
	int index = 0 ;
	FileInputStream inp = null;
    LineNumberReader bd = null ;
	
	try {
		 PrintWriter out = new PrintWriter ( new BufferedWriter( new FileWriter(  args[2]+"_"+args[3]+".properties")));		 
			 
			 System.out.println("Processing ....... "+args[1]);
			 inp = new FileInputStream(args[0]+args[1].trim());
		 	 bd = new LineNumberReader( new BufferedReader(new InputStreamReader(inp)));
			 
			 
		 while ( (sline = bd.readLine() ) != null ){
		 if (sline.length() == 0  ) continue ;
		 if ( sline.charAt(0) == '*' ||  sline.charAt(0) == '$')continue ;
		 if ( sline.charAt(0) < '0' ||  sline.charAt(0) > '9')continue ;
		
			// the number ends at the first space or tab, or at the end of the line
			for ( index = 0 ; index < sline.length(); index++ )
			  if ( sline.charAt(index)==' ' || sline.charAt(index)=='\t' )
				break;
			s1 = sline.substring(0,index);
			// The value is the rest of the line after the first quote minus its last character, so
			// 12 "Open failed" becomes 12=Open failed; with no quote it is the trimmed text after
			// the number.
			index = sline.indexOf('"');
			if ( index == -1 )
				s2 = sline.substring(s1.length()).trim();
			else
				s2 = sline.substring(index+1,sline.length()-1);
			
			out.print(s1+"=");
			out.println(s2);
		 	
	 }
		 out.close();
		 // Exit status is 0 on success and 1 after any error caught below.
		 System.exit(0);
		}
	
		catch ( IOException e ){
		System.out.println("Error in IO "+e.toString() );
		System.exit(1);
		}
		catch ( Exception e ) {
			System.out.println("Exception"+e.toString() );
			System.exit(1);
		}
	
}
}
