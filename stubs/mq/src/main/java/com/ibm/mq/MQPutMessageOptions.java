// Stand-in for the IBM MQ client class of the same name (VciMQ sets no put option).
package com.ibm.mq;

/**
 * This stub has no fields; the IBM MQ class has options, among others.
 */
public class MQPutMessageOptions {
}
