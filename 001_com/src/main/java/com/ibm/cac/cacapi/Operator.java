package com.ibm.cac.cacapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*! 
 * @file
 * @addtogroup PublicClasses
 * @{
 */

 /**
  * Sample class that connects to a host and sends operator commands
  * read from the console until "quit" is entered.
  * @code
  * 	java Operator <host> <port>
  * 	host-Name or IP of the host
  * 	port-Port number of the server
  * @endcode
 */

public class Operator { 
/**
 * Operator
 *
 */	
public Operator() { 
	}
	public static void main(String arguments[]) {
		Object vci = null;
		DataInputStream in = null;
		DataOutputStream out = null;
		String response = null;
		int c;
		boolean enableTLS = false;
		boolean done = false;
		if (arguments.length < 2) {
			System.out.println("Usage: java Operator <HOST address> <Port address>");
			return;
		}
		String address = arguments[0];
		String portnum = arguments[1];
		
		try {	
			vci = new VciSocket();
			((VciInterface)vci).connect(address,portnum,enableTLS);
		} catch (IOException e) { 
			  System.err.println("Exception: couldn't create stream socket " + e.getMessage());
			  // Exit status 1 also follows a CXException below.
			  System.exit(1);
			}
	try {	
			int  count = 0;
			StringBuffer line = new StringBuffer(128);

			BindHdr msg = new BindHdr("OPUSER01","OPER",0);
			//Send bind request
			System.out.println("sending bind request");
            out = msg.sendBindHdr(vci);
            msg.flushMsgHdr(vci);
			//Receive bind response from server
			System.out.println("waiting for bind response");			
			in = msg.recvBindHdr(vci);
			MsgHdr msg2 = msg.CopyMsgHdr("OPUSER01", "OPER");	
			while(!done){
			System.out.println("\nEnter Operator Command: ");
			line.setLength(0);
			c = 0;
			count = 0;
			
				// Reads one byte at a time up to a newline or end of input; a carriage return is
				// stored as a NUL character.
				while  ( (c=System.in.read())!= '\n' && c != -1 ) {
					if(c != '\r'){
					line.append((char)c);
					}
					else
					line.append( '\0');
					count+=1;
				}
				
				System.out.println("Command = " +line);
				String instr = line.toString();
				// the end of the input quits too, after a last line without newline
				if (instr.regionMatches(true, 0, "quit", 0, 4) || (c == -1 && count == 0))
				{
					System.out.println("\nQuitting Operator!");
					done = true;
					break;
				}
				System.out.println("sending");
				out = msg2.sendData(vci, instr, instr.length());
			msg2.flushMsgHdr(vci);
		System.out.println("receiving");
			response = msg2.recvData(vci);
			if (response != null)
			System.out.println("ss " +response);
			// A last line without a newline is still sent before the loop ends here.
			done = (c == -1);
	}
			// Streams and connection are closed only on this normal path; the exception handlers
			// skip them.
			System.out.println("Cleaning up....");
			out.close();
			in.close();
			((VciInterface)vci).disConnect();
			System.out.println("Cleaned up!");
	
	} catch (IOException e) { 
			 System.err.println("I/O error: " + e.toString());
			done= true;
		}catch (CXException e) { 
			 System.err.println("Error " + e.toString());
			
			System.exit(1);
		}


	
	}

} 

/*! @}*/
