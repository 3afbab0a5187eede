// Stand-in for the IBM MQ client class of the same name: options 1 waits, waitInterval in milliseconds (-1 without limit).
package com.ibm.mq;

/**
 * Only options and waitInterval exist here; the IBM MQ class has more fields, such as
 * matchOptions.
 */
public class MQGetMessageOptions {
	public int options = 0;
	public int waitInterval = 0;
}
