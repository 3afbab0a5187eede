// Stand-in for the IBM MQ client class of the same name: the client connection settings that VciMQ sets.
package com.ibm.mq;

/**
 * Unlike the IBM MQ class, there are no port, userID or password fields here.
 */
public class MQEnvironment {
	public static String hostname = null;
	public static String channel = null;
}
