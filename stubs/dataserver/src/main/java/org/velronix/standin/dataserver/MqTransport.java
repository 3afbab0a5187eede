// Stand-in for the Classic data server's MQ transport: an embedded ActiveMQ broker; requests come on one queue, replies go to each reply-to queue.
package org.velronix.standin.dataserver;

import jakarta.jms.BytesMessage;
import jakarta.jms.Connection;
import jakarta.jms.Destination;
import jakarta.jms.JMSException;
import jakarta.jms.Message;
import jakarta.jms.MessageProducer;
import jakarta.jms.Session;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;

/** One SqlSession per reply-to queue; UNBIND (disconnect, cancel) at once, other requests in order; messageType 999999999 (VciMQ.disConnect) ends it. */
class MqTransport {
	static final int CLOSING = 999999999, REPLY = 2;

	/** A session and the worker that runs its requests in order. */
	record Client(SqlSession session, ExecutorService worker) {
	}

	private final DataServer server;
	private final BrokerService broker = new BrokerService();
	private final Map<String, Client> clients = new ConcurrentHashMap<>();
	private Connection connection;
	private Session out;
	private MessageProducer producer;
	private int port;

	MqTransport(DataServer server, String host, int port, String queue, String name) throws Exception {
		this.server = server;
		broker.setBrokerName(name);
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.setUseShutdownHook(false);
		TransportConnector c = broker.addConnector("tcp://" + host + ":" + port);
		broker.start();
		broker.waitUntilStarted();
		this.port = c.getConnectUri().getPort();
		connection = new ActiveMQConnectionFactory("vm://" + name + "?create=false").createConnection();
		Session in = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		out = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		producer = out.createProducer(null);
		in.createConsumer(in.createQueue(queue)).setMessageListener(this::receive);
		connection.start();
	}

	int getPort() {
		return port;
	}

	private void receive(Message m) {
		try {
			Destination replyTo = m.getJMSReplyTo();
			if (replyTo == null)
				return;
			String key = replyTo.toString();
			if (m.getIntProperty("messageType") == CLOSING) {
				Client c = clients.remove(key);
				if (c != null)
					end(c);
				return;
			}
			byte[] msg = new byte[(int) ((BytesMessage) m).getBodyLength()];
			((BytesMessage) m).readBytes(msg);
			Client c = clients.computeIfAbsent(key, k -> new Client(new SqlSession(server, "mq " + k),
					Executors.newSingleThreadExecutor(r -> {
						Thread t = new Thread(r, "dataserver-mq-" + k);
						t.setDaemon(true);
						return t;
					})));
			server.sessions.add(c.session);
			if (SqlSession.isUnbind(msg))
				reply(replyTo, c.session.handle(msg));
			else
				c.worker.execute(() -> reply(replyTo, c.session.handle(msg)));
		} catch (JMSException | RuntimeException e) {
			server.log("mq request failed: " + e);
		}
	}

	/** One reply message per reply (the client reads the length and the rest from one message). */
	private void reply(Destination to, byte[] r) {
		if (r == null)
			return;
		try {
			synchronized (out) {
				BytesMessage b = out.createBytesMessage();
				b.writeBytes(r);
				b.setIntProperty("messageType", REPLY);
				producer.send(to, b);
			}
		} catch (JMSException e) {
			server.log("mq reply to " + to + " failed: " + e);
		}
	}

	private void end(Client c) {
		server.sessions.remove(c.session);
		c.session.close();
		c.worker.shutdown();
	}

	void close() {
		try {
			if (connection != null)
				connection.close();
		} catch (JMSException e) {
		}
		clients.values().forEach(this::end);
		try {
			broker.stop();
		} catch (Exception e) {
		}
	}
}
