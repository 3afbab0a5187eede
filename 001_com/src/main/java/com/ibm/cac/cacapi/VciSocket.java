package com.ibm.cac.cacapi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Make calls on a Socket object to send and receive messages from the
 * Socket object.
 * Socket functionality is accessed through the Virtual Connector API (VCI).
 * The API provides methods to:
 *
 * <ul><li> connect to a remote socket </li>
 *     <li> send data on the socket connection </li>
 *     <li> recieve data on the socket connection </li>
 *     <li> disconnect from the remote socket </li>
 * </ul>
 *
 * These methods are described below. All methods indicate errors by
 * throwing IOExceptions.
 */
public final class VciSocket implements Serializable,VciInterface {

  /** The socket to send data across. */
  public Socket socket = null;
  /** IP Address to contact */
  public String address = null;
  /** Port number to which to connect */
  public String portnum = null;
  /** Data buffer to read data from the socket */
  public DataInputStream in = null;
  /** Data buffer to write data to the socket */
  public DataOutputStream out = null;
  /** Data buffer to read data from the socket */
  public BufferedInputStream buffDataIn = null;
  /** Data buffer to write data to the socket */
  public BufferedOutputStream buffDataOut = null;


/* default time out for a response from the socket in milliseconds */
/* We make it sufficiently large to receive data back from the other engine */
  public static final int DEFAULT_RESPONSE_TIMEOUT = 10*60*1000;
/**
 * Constructor
 */
  public VciSocket()
  {
  }

/**
 * Constructor
 */
  public VciSocket(String Src, String Dest)
  {
  this();
  }

/**
 * Connects to a remote socket using the details provided as parameters.
 *
 * @param address   IP Address of the remote socket
 * @param portnum   Port number of the socket to connect to
 *
 * @throws IOException
 *                  A problem occurred connecting
 */
  public void connect(String address, String portnum, boolean enableTLS) throws IOException
  {
    System.out.println("Enable TLS in Driver VCISocket is: " + enableTLS);
    try
    {
      // A "tcp/" prefix in any letter case selects the compound form "tcp/host/port", and the
      // portnum argument is then ignored. Example: "tcp/dbhost/5001" gives address "dbhost" and
      // port "5001".
      if ( "tcp/".regionMatches(true,0,address,0,4) ){
          try
          {
              int index = 4;  // skip the 'tcp/' prefix
              int index2 = 0;

              // Without a second '/', indexOf returns -1 and substring throws. That is reported as
              // "Compound Address not fully qualified".
              index2 = address.indexOf("/", index);
              this.address = address.substring(index, index2);

              index = index2+1;
              // The port is everything after the second '/'. A non-numeric port makes
              // Integer.parseInt throw NumberFormatException, which the IOException handler below
              // does not catch.
              this.portnum = address.substring(index);
          }
          catch (Exception ex)
          {
              // If we get to here, then the destination was not a compound
              //  address.
              throw new IOException("Compound Address not fully qualified: <"+ex.toString()+">");
          }
      }
      else // not a compound address
      {
        this.address = address;
        this.portnum = portnum;
      }

      if (enableTLS) {
          SocketFactory factory = SSLSocketFactory.getDefault();
          this.socket = factory.createSocket(this.address, Integer.parseInt(this.portnum));
          SSLSocket sslSocket = (SSLSocket)this.socket;
          SSLParameters sslParameters = sslSocket.getSSLParameters();
          // Endpoint identification "HTTPS" makes the handshake check the server certificate's
          // host name against this.address.
          sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
          sslSocket.setSSLParameters(sslParameters);

          System.out.println("Connected on SSL Socket from driver: " + sslSocket.isConnected());

          // The handshake is started explicitly so that certificate and host name failures throw
          // here in connect rather than on the first read or write.
          sslSocket.startHandshake();

          System.out.println("Start Handshake on SSL Socket from driver: ");

      } else {

          // and now request the socket connection from the OS
          this.socket = new Socket(this.address,Integer.parseInt(this.portnum));
      }

      // This fixed limit of 10*60*1000 = 600000 ms bounds every blocking read in receive.
      // Exceeding it throws SocketTimeoutException, an InterruptedIOException.
      this.socket.setSoTimeout( DEFAULT_RESPONSE_TIMEOUT );

      // Writes stay in the buffered stream until flushed, which is why sendWFlush flushes after
      // every block.
      this.buffDataIn = new BufferedInputStream(this.socket.getInputStream());

      this.buffDataOut = new BufferedOutputStream(this.socket.getOutputStream());
      this.in = new DataInputStream(this.buffDataIn);
      this.out = new DataOutputStream(this.buffDataOut);

    }
    catch ( IOException e )
    {
      // All fields are cleared so a failed connect leaves no partial state.
      this.address = null;
      this.portnum = null;
      this.socket = null;
      this.buffDataIn = null;
      this.buffDataOut = null;
      this.in = null;
      this.out = null;
      throw e;
    }
  }

/**
 * Disconnects from the remote socket.
 *
 * @throws IOException
 *                A problem occurred disconnecting.
 */
  public void disConnect() throws IOException
  {
    try {

      if (this.socket != null) {
         // Closing the socket also closes its input and output streams.
         this.socket.close();
      }

      this.address = null;
      this.portnum = null;

      this.buffDataIn = null;
      this.buffDataOut = null;
      this.in = null;
      this.out = null;
      this.socket = null;

    }
    catch (IOException e) {
        throw e;
    }

  }

/**
 * Flush the socket.
 *
 * @throws IOException
 *                  A problem occurred flushing.
 */
  public void flush() throws IOException
  {
    try
    {
      this.out.flush();
    }
    catch (IOException e)
    {
      throw e;
    }

  }

/**
 * Receive a number of bytes from the socket connection (will block until
 * no error occurs or the receive times out.
 *
 * @param bytetmp   Reference to the buffer into which the bytes received
 *                  will be placed.
 * @param offset    Offset into the buffer to start placing the bytes into
 * @param length    Length of the byte array to be placed into the buffer
 * @returns         The number of chars that was received
 *
 * @throws IOException
 *                  A problem occurred receiving the data. This could be a timeout.
 */
  public int receive (
          byte[] bytetmp,
          int offset,
          int length,
          int rcvTimeOut
                    ) throws IOException
  {
    try
    {
      // readFully blocks until exactly length bytes arrive. End of stream first gives
      // EOFException.
      this.in.readFully(bytetmp,offset,length);
      return (length);
    }
    catch (InterruptedIOException ie)
    {
      throw ie;
    }
    catch (IOException e)
    {
      throw e;
    }

  }

/**
 * Sends data over the socket connection. No errors can occur or an
 * exception is thrown. Once it is written it is flushed immediately
 * to the socket.
 *
 * @param bytetmp   Reference to the buffer containing the data to send
 * @param offset    Offset into the buffer to start placing the bytes into
 * @param length    Length of the byte array to be placed into the buffer
 * @returns         The number of chars that was written
 *
 * @throws IOException
 *                  A problem occurred sending the data.
 */
  public int sendWFlush ( byte[] bytetmp, int offset, int length ) throws IOException
  {
    try
    {
      // write the entire block in one go
      this.out.write(bytetmp,offset,length);
      this.out.flush();
      return (length);
    }
    catch (IOException e)
    {
      throw e;
    }
  }

/**
 * Returns a reference to the socket object.
 *
 * @returns         Returns a reference to the socket
 *
 */

  public Socket getSocket(){
    return (this.socket);
  }
  public String getszIPAddress(){
    InetAddress iaddr = this.socket.getLocalAddress();
    String szIPAddress = iaddr.toString();

    // replace the leading '/' with the IP version
    if (iaddr instanceof Inet4Address) {
      StringBuffer temp = new StringBuffer(szIPAddress);
      temp.setCharAt(0,'4');
      szIPAddress = temp.toString();
    } else {
      StringBuffer temp = new StringBuffer(szIPAddress);
      temp.setCharAt(0,'6');
      szIPAddress = temp.toString();
    }
    return (szIPAddress);
  }
}
