/*
 * A command-line client that connects to a host and port, sends a BIND header with client name
 * CLNT1234 and destination LOG, and then loops, printing each data string it receives. Each
 * recvData call reads one whole message; a null result, from empty data or a zero-length read,
 * prints nothing. A connection failure ends the program with status 1, and so does a CXException
 * raised while receiving.
 */
package com.ibm.cac.cacapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LogMon 
{
	public static void main(String [] arguments)
	{
		Object vci = null;
		DataInputStream in = null;
		DataOutputStream out = null;
		String ss = null;
		boolean enableTLS = false;
		boolean done = false;

		if (arguments.length < 2) {
			System.out.println("Usage: java LogMon <HOST address> <Port address>");
			return;
		}

		String address = arguments[0];
		String portnum = arguments[1];
		//Create Socket
		try {
			vci = new VciSocket();
			((VciInterface)vci).connect(address,portnum,enableTLS) ;
		} catch (IOException e) {
			System.err.println("Exception: couldn't create stream socket " + e.getMessage());
			System.exit(1);
		}
		try{
			//Signon
			MsgHdr msg = new MsgHdr("CLNT1234","LOG");
			// The command is already BIND by default; the minor command is changed from the
			// default 18 to 1.
			msg.iMsgCmd = msg.cmdBIND;
			msg.iMsgUCommand = 1;
			System.out.println("\nSending bind header\n\n");
			out = msg.sendMsgHdr(vci);
			msg.flushMsgHdr(vci);

			while (!done) {
				//Output values 
				System.out.println("\nReady for Log Message: ");

				ss = msg.recvData(vci);   
				if (ss != null){
					System.out.println("ss "+ss);
					ss = null;
				}
			}

			//CleanUp
			System.out.println("Cleaning up....");
			out.close();
			in.close();
			((VciInterface)vci).disConnect();
			System.out.println("Cleaned up!");
		} catch(IOException e) {
			System.err.println("I/O error: " + e.toString());
			done = true;
		} catch (CXException e) {
			System.err.println("Error " + e.toString());
			System.exit(1);
		}
	}
}
