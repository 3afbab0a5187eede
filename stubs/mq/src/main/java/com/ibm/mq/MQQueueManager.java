// Stand-in for the IBM MQ client class of the same name: a connection to the ActiveMQ broker at MQEnvironment.hostname
// and the port of the system property com.ibm.mq.port (MQ's usual 1414 by default).
package com.ibm.mq;

import jakarta.jms.Connection;
import jakarta.jms.JMSException;
import jakarta.jms.Session;
import jakarta.jms.TemporaryQueue;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.thread.TaskRunnerFactory;

public class MQQueueManager {
	Connection connection;
	Session session;

	public MQQueueManager(String queueManagerName) throws MQException {
		String host = MQEnvironment.hostname == null ? "localhost" : MQEnvironment.hostname;
		try {
			ActiveMQConnectionFactory f = new ActiveMQConnectionFactory("tcp://" + host + ":" + Integer.getInteger("com.ibm.mq.port", 1414) + "?daemon=true");
			f.setSessionTaskRunner(new TaskRunnerFactory("ActiveMQ Session Task", Thread.NORM_PRIORITY, true, 1000, false)); // daemon threads, as the transport's
			connection = f.createConnection();
			connection.start();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		} catch (JMSException e) {
			throw new MQException(2, 2059, this);
		}
	}

	/** Opens a dynamic queue: the "*" name asks for a temporary queue, which ends with this queue manager. */
	public MQQueue accessQueue(String modelQueueName, int openOptions, String queueManagerName, String dynamicQueueName, String alternateUserId) throws MQException {
		try {
			TemporaryQueue q = session.createTemporaryQueue();
			return new MQQueue(session, q, q.getQueueName());
		} catch (JMSException e) {
			throw new MQException(2, 2085, this);
		}
	}

	public MQQueue accessQueue(String queueName, int openOptions) throws MQException {
		return new MQQueue(session, MQQueue.destination(queueName), queueName);
	}

	public void disconnect() throws MQException {
		try {
			connection.close();
		} catch (JMSException e) {
			throw new MQException(2, 2009, this);
		}
	}
}
