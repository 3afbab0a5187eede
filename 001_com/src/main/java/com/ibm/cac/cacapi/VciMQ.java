package com.ibm.cac.cacapi;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.io.Serializable;

/**
 * MQSeries transport for the Virtual Connector API (VCI).
 * Messages are put on a remote queue and replies are read from a
 * dynamic local queue.
 * The API provides methods to:
 *
 * <ul><li> connect to the queue managers and open the queues </li>
 *     <li> send data to the remote queue </li>
 *     <li> recieve data from the local queue </li>
 *     <li> disconnect from the queue managers </li>
 * </ul>
 *
 * These methods are described below. All methods indicate errors by
 * throwing IOExceptions.
 */
public final class VciMQ implements Serializable,VciInterface {

  public MQQueueManager qMgr = null;
  public MQQueueManager qSndMgr = null;
  public MQQueue lclQueue = null;
  public MQQueue rmtQueue = null;
  /** Queue Manager name */
  public String queueManagerName = null;
  /** Remote Queue Name to which the transport sends messages */
  public String queueName = null;
  /** Queue Manager on which the dynamic queue is created which is used by the
      transport to recieve messages. */
  public String lclQueueManagerName = null;
  /** Dynamic Queue Name defined on the same Queue Manager as that of
      lclQueueManagerName */
  public String lclDynamQueueName = null;
  /** Dynamic Queue Name which gets assigned to lclDynamQueueName after opening
      the Queue */
  public String lclQueueName = null;
  /** Channel */
  public String channel = null;
  /** host name */
  public String hostname = null;
  /** MQ message currently being read */
  public MQMessage retrievedMessage = null;
  /** bytes yet to be read from the MQ message */
  public int retrievedMessageLength = 0;

  public  boolean enableTLS = false;


/**
 * Constructor
 */
  public VciMQ()
  {
  }

/**
 * Constructor
 */
  public VciMQ(String Src, String Dest)
  {
  this();
  }

/**
 * Parses the compound address and opens the local and remote queues.
 */
  public void connect(String address, String portnum, boolean enableTLS)throws IOException
  {
      {

      try
      {
        try
        {
          // The first four characters are a transport prefix and are not checked. The rest must be
          // lclQueueManager/dynamicQueue/queueManager/queue/, optionally followed by host/channel.
          int index = 4;  // skip the transport prefix
          int index2 = 0;

          // When a '/' is missing, indexOf returns -1 and substring throws. The catch below
          // reports that as "Address not fully qualified", so each of the first four fields needs
          // a trailing '/'.
          index2 = address.indexOf("/", index);
          lclQueueManagerName = address.substring(index, index2);

          index = index2+1;
          index2 = address.indexOf("/", index);
          lclDynamQueueName = address.substring(index, index2);

          index = index2+1;  // the Destination Service Name
          index2 = address.indexOf("/", index);
          queueManagerName = address.substring(index, index2);

          index = index2+1;  // the Destination Service Name
          index2 = address.indexOf("/", index);
          queueName = address.substring(index, index2);

          index = index2+1;
          index2 = address.indexOf("/", index);
          // Host and channel are optional. With no further '/' (index2 is -1) or an empty host
          // (index equals index2), MQEnvironment is left as it was.
          if (index < index2 ) {
              hostname = address.substring(index, index2);
              index = index2+1;

              // The channel is only taken when text follows the host's slash. With just "host/",
              // hostname is stored but MQEnvironment is not changed.
              if ( index < address.length() ) {
                  channel = address.substring(index);
                  // MQEnvironment fields are static. These values apply to every queue manager
                  // connection created later in the JVM, not just this instance.
                  MQEnvironment.hostname = hostname;
                  MQEnvironment.channel = channel;
              }
          }

        }
        catch (Exception ex)
        {
          // If we get to here, then the destination was not a compound
          //  address.
          throw new IOException("Address not fully qualified: <"+ex.toString()+">");
        }

        // The connections must be made after the MQEnvironment assignments above, because a
        // connection takes those settings when it is created.
        qMgr = new MQQueueManager(lclQueueManagerName);
        qSndMgr = new MQQueueManager(queueManagerName);
        //  Create a local temporary queue (ie one that
        //   will disappear when we are destroyed) to listen for
        //   data on.
        int openOptions = 8204;  // browse, exclusive input, fail if quiescing

        // The queue actually opened is named by "*" as the dynamic name, so the real name is read
        // back from lclQueue.name. Every put uses it as the reply-to queue.
        lclQueue = qMgr.accessQueue(lclDynamQueueName,openOptions,lclQueueManagerName,"*",null);
        lclQueueName = lclQueue.name;
        // open the remote queue where we will write to

        openOptions = 8208;  // output, fail if quiescing
        rmtQueue = qSndMgr.accessQueue(queueName,openOptions);

      }
     catch ( MQException ex ) {
        // References are reset so a later disConnect skips the closing put and the closes.
        queueManagerName = null;
        queueName = null;
        qMgr = null;
        qSndMgr = null;
        lclQueue = null;
        rmtQueue = null;
        throw new IOException(
          "An MQSeries error occurred : Completion code "
          + ex.completionCode
          + " Reason code "
          + ex.reasonCode);
     }
      }
  }

/**
 * Sends a closing message to the remote queue, closes the queues and
 * disconnects from the queue managers.
 *
 * @throws IOException
 *                A problem occurred disconnecting.
 */
  public void disConnect() throws IOException
  {
      try {
        // The closing message has no body and a distinct message type. It must be put before
        // rmtQueue is closed.
        if (rmtQueue != null) {
          MQMessage myMsg = new MQMessage();
          myMsg.messageType = 999999999; // CXA message type
          myMsg.report = 2097152;
          myMsg.encoding = 273;
          myMsg.userId = "CXA_TRANSPORT";
          myMsg.putApplicationName = "CrossAccess";
          myMsg.replyToQueueName = lclQueueName;
          myMsg.replyToQueueManagerName = lclQueueManagerName;
          MQPutMessageOptions pmo =
            new MQPutMessageOptions();
          rmtQueue.put(myMsg,pmo);
          rmtQueue.close();
        }

        // Queues are closed before their queue managers disconnect. If any step throws, the
        // remaining steps are skipped and the fields keep their values.
        if (lclQueue != null) lclQueue.close();
        if (qMgr != null) qMgr.disconnect();
        if (qSndMgr != null) qSndMgr.disconnect();

        queueManagerName = null;
        queueName = null;
        qMgr = null;
        qSndMgr = null;
        lclQueue = null;
        rmtQueue = null;
      }
      catch ( MQException ex ) {
        throw new IOException(
          "An MQSeries error occurred : Completion code "
          + ex.completionCode
          + " Reason code "
          + ex.reasonCode);
      }

  }

/**
 * Does nothing; every message is put on the queue when it is sent.
 *
 * @throws IOException
 *                  A problem occurred flushing.
 */
  public void flush() throws IOException
  {
  }

/**
 * Receive a number of bytes from the local queue (will block until
 * a message arrives or the receive times out).
 *
 * @param bytetmp   Reference to the buffer into which the bytes received
 *                  will be placed.
 * @param offset    Offset into the buffer to start placing the bytes into
 * @param length    Length of the byte array to be placed into the buffer
 * @returns         The number of chars that was received, 0 on a timeout
 *
 * @throws IOException
 *                  A problem occurred receiving the data.
 */
  public int receive ( byte[] bytetmp, int offset, int length, int rcvTimeOut ) throws IOException
  {
      boolean done = false;
      try {
        // A message can be consumed across several calls. retrievedMessageLength counts its unread
        // bytes, and a nonzero value serves the read without a new get. Example: a 100-byte
        // message read as 20 then 80 leaves 80, then 0, and is then dropped.
        if (this.retrievedMessageLength != 0) {
          this.retrievedMessage.readFully(bytetmp,offset,length);
          this.retrievedMessageLength -= length;
          if (this.retrievedMessageLength == 0) this.retrievedMessage = null;
          return (length);
        }

        // ok retrieve message from queue
        this.retrievedMessage = new MQMessage();
        // -1 stands until a get succeeds and sets the real length.
        this.retrievedMessageLength = -1;    /* get message data */
        MQGetMessageOptions gmo =
          new MQGetMessageOptions();
        // Zero-length messages are skipped and the loop waits again with the full interval, so the
        // total wait can exceed rcvTimeOut.
        while (!done) {
          //  Set the get message options
          gmo.options = 1; /* Wait for new messages */
          // A rcvTimeOut of zero or less means waiting without a limit.
          if (rcvTimeOut > 0 ) {
              gmo.waitInterval = rcvTimeOut;    /* wait at most rcvTimeOut */
          } else {
            gmo.waitInterval = -1;    /* wait without limit */
          }

          // Get message sent to lclQueue
          this.lclQueue.get(this.retrievedMessage,gmo);
          this.retrievedMessageLength = this.retrievedMessage.getMessageLength();
          // ignore messages which are just signalling purpose without any data
          if (this.retrievedMessageLength > 0) {
            done = true;
          }
        }
        this.retrievedMessage.format =  "MQSTR   ";
        this.retrievedMessage.readFully(bytetmp,offset,length);
        this.retrievedMessageLength -= length;
        return (length);
      }
      catch ( MQException ex ) {
         // The count is cleared so the next call does a fresh get. Reason 2033 is mapped to a
         // return of 0, which the method doc describes as a timeout; any other reason becomes an
         // IOException.
         this.retrievedMessageLength = 0;
         if ( ex.reasonCode == 2033 )
                   return (0);
         else
               throw new IOException(
              "An MQSeries error occurred : Completion code "
              + ex.completionCode
              + " Reason code "
              + ex.reasonCode);

      }
  }

/**
 * Sends data as one message to the remote queue. No errors can occur or an
 * exception is thrown.
 *
 * @param bytetmp   Reference to the buffer containing the data to send
 * @param offset    Offset into the buffer to start placing the bytes into
 * @param length    Length of the byte array to be placed into the buffer
 * @returns         The number of chars that was written to
 *
 * @throws IOException
 *                  A problem occurred sending the data.
 */
  public int sendWFlush ( byte[] bytetmp, int offset, int length ) throws IOException
  {
      try {
        // Each call puts exactly one message. The reply-to fields name the dynamic local queue
        // that receive reads from.
        MQMessage myMsg = new  MQMessage();
        myMsg.messageType = 1;
        myMsg.report = 50331648;
        myMsg.encoding = 273;
        myMsg.userId = "CXA_TRANSPORT";
        myMsg.putApplicationName = "CrossAccess";
        myMsg.replyToQueueName = lclQueueName;
        myMsg.replyToQueueManagerName = lclQueueManagerName;

        myMsg.write(bytetmp,offset,length);
        MQPutMessageOptions pmo =
            new MQPutMessageOptions();
        this.rmtQueue.put(myMsg,pmo);
        return (length);
      }
      catch ( MQException ex ) {
          throw new IOException(
            "An MQSeries error occurred : Completion code "
            + ex.completionCode
            + " Reason code "
            + ex.reasonCode);
       }

  }
  

/**
 * Returns a dummy value since MQ does not have an IP Address.
 *
 * @returns         Returns a dummy value
 *
 */

  public String getszIPAddress(){
    return ("n/a");
  }
 

}
