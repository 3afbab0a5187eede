// Stand-in for the IBM MQ client class of the same name: puts and gets messages on an ActiveMQ queue.
package com.ibm.mq;

import jakarta.jms.BytesMessage;
import jakarta.jms.Destination;
import jakarta.jms.JMSException;
import jakarta.jms.Message;
import jakarta.jms.MessageConsumer;
import jakarta.jms.MessageProducer;
import jakarta.jms.Queue;
import jakarta.jms.Session;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTempQueue;

public class MQQueue {
	public String name;
	Session session;
	Destination destination;
	MessageConsumer consumer;
	MessageProducer producer;

	MQQueue(Session session, Destination destination, String name) {
		this.session = session;
		this.destination = destination;
		this.name = name;
	}

	/** The queue a reply-to name stands for: a dynamic (temporary) queue's name begins with "ID:". */
	static Destination destination(String name) {
		return name.startsWith("ID:") ? new ActiveMQTempQueue(name) : new ActiveMQQueue(name);
	}

	public void put(MQMessage message, MQPutMessageOptions pmo) throws MQException {
		try {
			if (producer == null)
				producer = session.createProducer(destination);
			BytesMessage m = session.createBytesMessage();
			m.writeBytes(message.data.toByteArray());
			// In this stub only messageType and the reply-to queue travel with the body, whereas
			// the real MQ client carries the whole descriptor, including format, encoding and
			// report.
			m.setIntProperty("messageType", message.messageType);
			if (message.replyToQueueName != null && message.replyToQueueName.trim().length() > 0)
				m.setJMSReplyTo(destination(message.replyToQueueName.trim()));
			producer.send(m);
		} catch (JMSException e) {
			// Every JMS failure becomes reason 2009 here, where the real client reports the
			// specific reason.
			throw new MQException(2, 2009, this);
		}
	}

	public void get(MQMessage message, MQGetMessageOptions gmo) throws MQException {
		Message m;
		try {
			if (consumer == null)
				consumer = session.createConsumer(destination);
			if ((gmo.options & 1) == 0)
				m = consumer.receiveNoWait();
			else
				m = gmo.waitInterval < 0 ? consumer.receive() : consumer.receive(Math.max(gmo.waitInterval, 1));
			if (m == null)
				throw new MQException(2, 2033, this);
			byte[] b = new byte[(int) ((BytesMessage) m).getBodyLength()];
			((BytesMessage) m).readBytes(b);
			message.data.reset();
			message.data.write(b, 0, b.length);
			message.cursor = 0;
			message.messageType = m.getIntProperty("messageType");
			message.replyToQueueName = m.getJMSReplyTo() == null ? "" : ((Queue) m.getJMSReplyTo()).getQueueName();
		} catch (JMSException e) {
			throw new MQException(2, 2009, this);
		}
	}

	public void close() throws MQException {
		try {
			if (consumer != null)
				consumer.close();
			if (producer != null)
				producer.close();
		} catch (JMSException e) {
			throw new MQException(2, 2009, this);
		}
	}
}
