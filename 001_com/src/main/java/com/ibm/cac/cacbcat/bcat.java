/*
 * Builds one message table from a list of catalog files and serializes it to a file named engcat.
 * The list file is args[1]+args[0], and each line of it that is not blank and does not start with
 * '*' names a catalog under the args[1] prefix. In each catalog, a '#' line with a hex number
 * opens an entry and later lines give its text. The entry is stored in outHash when the next '#'
 * line or the end of that file is reached.
 */
package com.ibm.cac.cacbcat;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

public class bcat {
	
	/**
	 * Maps hex-string keys to message text, filled across all catalogs and written once at the
	 * end.
	 */
	static 	Hashtable outHash = null ;
	
public static void main (String args []){
	outHash = new Hashtable ();
	String sline = null ;
	String s2 = null ;
	String s3 = null ;
	int numlines = 0;
	boolean inres = false;
	int resvalue = 0;
	FileInputStream inp = null;
    LineNumberReader bd = null ;
	
	try {
		 
		 FileInputStream inpall = new FileInputStream(args[1]+args[0]);
		 LineNumberReader bdall = new LineNumberReader( new BufferedReader(new InputStreamReader(inpall)));
		 FileOutputStream out = new FileOutputStream ( "engcat");
		 ObjectOutputStream ostream = new ObjectOutputStream (out);
		 
		 while ( (sline = bdall.readLine() ) != null ){
			 if (sline.length()== 0) continue ;
			 if ( sline.charAt(0) =='*' ) continue ;
			 System.out.println("Processing ....... "+sline);
			 inp = new FileInputStream(args[1]+sline.trim());
		 	 bd = new LineNumberReader( new BufferedReader(new InputStreamReader(inp)));
			 
			 
		 while ( (sline = bd.readLine() ) != null ){
		 if (sline.length() == 0 ) continue ;
		 if ( sline.charAt(0) == '*' ) continue ;
		 if ( sline.charAt(0) == '#' ){
			 
			 // Store the entry still open before this header starts a new one.
			 if ( inres ) {
	    outHash.put(Integer.toHexString(resvalue),s2);		 
		System.out.println(Integer.toHexString(resvalue));
			 }
			 
			
			 int i = sline.indexOf("0x");
			 if ( i == -1 ){
				 i= sline.indexOf("0X");
				 if ( i == -1 ) {
					 System.out.println("Error in line ");
					 inres = false;
					 continue;
				 }
			 }
		  // Keep the digits after 0x up to the first space or tab, so "#define X 0x1A2B text"
		  // gives "1A2B", value 6699, key "1a2b"; leading zeros and letter case therefore never
		  // reach the keys.
		  s2 = sline.substring(i+2,sline.length());
		  for ( i = 0 ; i < s2.length(); i++)
			  if ( s2.charAt(i)==' ' || s2.charAt(i)=='\t')
				break;
		  sline = s2.substring( 0,i );
		  inres = true;
		  resvalue = Integer.parseInt( sline , 16);
		  continue ;
		 }
		 
	
		 if ( inres ) {
			 // A '/' line appends a newline and its quoted text to the open entry.
			 if ( sline.charAt(0) =='/'){
				 int i = sline.indexOf('"');
				 s3 = sline.substring(i+1,sline.length() );
				 int j = s3.indexOf('"');
				 if ( j == -1 )
					 j = s3.length();
				 s2 = s2+"\n"+s3.substring(0,j);
				 continue ;
			 }
			int i ;
			for ( i = 0 ; i < sline.length(); i++ )
			  if ( sline.charAt(i)==' ' || sline.charAt( i)=='\t' )
				break;
			        s2 = sline.substring( 0,i);
			      
			      // A non-numeric leading field throws here, which ends the run with exit status
			      // 1.
			      numlines = new Integer(s2).intValue();
			      
		// With no opening quote i is -1, so the text starts at column 0.
		i = sline.indexOf('"');
		if ( i == -1 )System.out.println("Error");
				 s3 = sline.substring(i+1,sline.length() );
				 int j = s3.indexOf('"');
				 if ( j == -1 )
					 j = s3.length();
				 s2 = s3.substring(0,j);
			 
		
		 }
		 
	 }
		 if ( inres )
	    outHash.put(Integer.toHexString(resvalue),s2);
		 System.out.println("Done");
		 bd.close();
		 // Keeps the next catalog's lines from extending this file's last entry.
		 inres = false ;
		 } // while .. catname
	
		
		 bdall.close();
		 ostream.writeObject(outHash);
		 ostream.flush();
		 out.close();
	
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
