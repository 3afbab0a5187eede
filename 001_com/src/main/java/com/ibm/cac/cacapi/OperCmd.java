package com.ibm.cac.cacapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class OperCmd { 
	// Connects to the operator interface, performs the OPER bind and
	// sends operator commands over the established connection.

	DataOutputStream out;
	DataInputStream in;
	Object vci = null; 
	MsgHdr msg =  null;
    /**
     * Closes output, input, then the connection; exceptions are swallowed, so close is usable
     * after a partial Connect.
     */
    public void close() { 
        try { 
            if(out != null)out.close();
            if(in != null)in.close();
            if(vci != null)((VciInterface)vci).disConnect();
        } catch(Exception e) { 
        } 
    } 
	public void Connect(String address, String portnumber, String UID, String Password) throws Exception { 
		// Create Instance get the ipaddress and port Number 
		try { 
			boolean enableTLS = false;
			vci = new VciSocket();
			((VciInterface)vci).connect(address, portnumber, enableTLS);
		} catch (IOException e) {
			throw new CXException("Cannot Connect to Operator");
		}

		// Send BindHdr
		try { 
			// Binds with an eight-blank user ID; the send must be flushed before recvBindHdr waits
			// for the reply.
			BindHdr bindhdr = new BindHdr("        ", "OPER", 0);
            out = bindhdr.sendBindHdr(vci);
            bindhdr.flushMsgHdr(vci); 
            in = bindhdr.recvBindHdr(vci);
            msg = bindhdr.CopyMsgHdr("        ", "OPER");
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Needs a completed Connect, otherwise msg is null.
	 */
	public String getData(String command) throws CXException { 
		
		out = msg.sendData(vci, command, command.length());
		msg.flushMsgHdr(vci);
	
		String recv = msg.recvData(vci);	
		
			return recv;
		
	}

}
