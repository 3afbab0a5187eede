/*
 * Abstracts a host connection: callers connect once, exchange bytes through it, then call
 * disConnect, as OperCmd and Operator do with a VciSocket.
 */
package com.ibm.cac.cacapi;

import java.io.IOException;

/*!
 * Exposes the wrapper for the connection to the host.
 */
public interface VciInterface {
	/**
	 * The port arrives as a String; every caller shown passes enableTLS false.
	 */
	public void connect(String address,String portnumber,boolean enableTLS) throws IOException;
	public int receive(byte buf[], int offset, int bytesToRead, int timeout) throws IOException;
	public int sendWFlush(byte buf[], int offset, int len) throws IOException;
	public void flush() throws IOException;
	public void disConnect() throws IOException;
	public String getszIPAddress();
}
