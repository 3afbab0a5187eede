// Stand-in for the IBM Classic data server: loopback TCP (and TLS) listener that hands the SQL to H2.
package org.velronix.standin.dataserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.h2.engine.SessionLocal;
import org.h2.jdbc.JdbcConnection;
import org.h2.jdbcx.JdbcDataSource;

public class DataServer {
	private static final AtomicInteger INSTANCES = new AtomicInteger();

	/** A data source: an H2 database in memory, and the account used for PUBLIC binds. */
	public static class Source {
		public final String name, user, password;
		public final JdbcDataSource ds = new JdbcDataSource();
		Connection admin;

		Source(String name, String user, String password) {
			this.name = name;
			this.user = user;
			this.password = password;
		}
	}

	private final Properties settings;
	private final Charset hostCodePage;
	final Map<String, Source> sources = new LinkedHashMap<>();
	private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
	final Set<SqlSession> sessions = ConcurrentHashMap.newKeySet(); // live SQL sessions, for the operator
	private final OperLog operLog = new OperLog(this);
	private ServerSocket plain, tls;
	private MqTransport mq;
	private volatile boolean closed;

	private DataServer(Properties settings) {
		this.settings = settings;
		hostCodePage = Charset.forName(settings.getProperty("codepage"));
	}

	/** Starts listening and returns at once; missing keys take the defaults of dataserver.properties. */
	public static DataServer start(Properties settings) throws Exception {
		Properties p = defaults();
		for (String k : settings.stringPropertyNames())
			p.setProperty(k, settings.getProperty(k));
		DataServer s = new DataServer(p);
		try {
			s.open();
		} catch (Exception e) {
			s.close();
			throw e;
		}
		return s;
	}

	private static Properties defaults() throws IOException {
		Properties p = new Properties();
		try (InputStream in = DataServer.class.getResourceAsStream("/dataserver.properties")) {
			p.load(in);
		}
		return p;
	}

	private void open() throws Exception {
		int id = INSTANCES.incrementAndGet();
		for (String name : settings.getProperty("datasources", "").split(",")) {
			name = name.trim().toUpperCase();
			if (name.isEmpty())
				continue;
			String k = "datasource." + name + ".";
			Source src = new Source(name, settings.getProperty(k + "user"), settings.getProperty(k + "password"));
			// Each data source here is an H2 database held in memory and filled from SQL scripts,
			// unlike the IBM Classic data server, whose data sources map onto mainframe data
			// stores; nothing is kept after close, which shuts each database down.
			String url = "jdbc:h2:mem:" + name + "_" + id;
			src.ds.setURL(url + ";MODE=DB2;DB_CLOSE_DELAY=-1"); // the first user is the administrator
			src.admin = src.ds.getConnection("DSADMIN", UUID.randomUUID().toString());
			src.ds.setURL(url);
			try (Statement st = src.admin.createStatement()) {
				for (String script : ("classpath:/catalog.sql," + settings.getProperty(k + "script", "")).split(",")) { // the catalog first
					script = script.trim();
					if (script.startsWith("classpath:") && !script.startsWith("classpath:/"))
						script = "classpath:/" + script.substring(10);
					if (!script.isEmpty())
						st.execute("RUNSCRIPT FROM '" + script.replace("'", "''") + "'");
				}
			}
			sources.put(name, src);
		}
		InetAddress addr = InetAddress.getByName(settings.getProperty("host"));
		plain = new ServerSocket(Integer.parseInt(settings.getProperty("port")), 50, addr);
		listen(plain);
		String tlsPort = settings.getProperty("tls.port");
		if (tlsPort != null && !tlsPort.isBlank()) {
			char[] pw = settings.getProperty("tls.keystore.password", "").toCharArray();
			KeyStore ks = KeyStore.getInstance(new File(settings.getProperty("tls.keystore")), pw);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			tls = ctx.getServerSocketFactory().createServerSocket(Integer.parseInt(tlsPort.trim()), 50, addr);
			listen(tls);
		}
		String mqPort = settings.getProperty("mq.port");
		if (mqPort != null && !mqPort.isBlank())
			mq = new MqTransport(this, addr.getHostAddress(), Integer.parseInt(mqPort.trim()), settings.getProperty("mq.queue"), "dataserver-" + id);
	}

	private void listen(ServerSocket ss) {
		Thread t = new Thread(() -> {
			while (!closed) {
				try {
					Socket s = ss.accept();
					Thread c = new Thread(() -> serve(s), "dataserver-" + s.getPort());
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					if (!closed)
						log("accept failed: " + e);
				}
			}
		}, "dataserver-listen-" + ss.getLocalPort());
		t.setDaemon(true);
		t.start();
	}

	/** One connection: the first message tells the service (notes/protocol.md §7). */
	private void serve(Socket s) {
		sockets.add(s);
		String peer = s.getInetAddress().getHostAddress() + ":" + s.getPort();
		try (s) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			byte[] first = read(in);
			if (first == null)
				return;
			if (first.length == 1144)
				serveSql(peer, in, out, first);
			else if (!operLog.serve(peer, in, out, first))
				log(peer + " refused: no service for a first message of " + first.length + " bytes");
		} catch (IOException e) {
			if (!closed)
				log(peer + " connection ended: " + e);
		} finally {
			sockets.remove(s);
		}
	}

	/** SQL service: UNBIND (disconnect, cancel) is handled at once, every other request in order by a worker. */
	private void serveSql(String peer, DataInputStream in, OutputStream out, byte[] bind) throws IOException {
		SqlSession session = new SqlSession(this, peer);
		sessions.add(session);
		ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "dataserver-sql-" + peer);
			t.setDaemon(true);
			return t;
		});
		try {
			write(out, session.handle(bind));
			byte[] m;
			while (!session.isClosed() && (m = read(in)) != null) {
				if (SqlSession.isUnbind(m)) {
					session.handle(m);
				} else {
					byte[] req = m;
					worker.execute(() -> {
						try {
							write(out, session.handle(req));
						} catch (IOException e) {
							session.close();
						}
					});
				}
			}
		} finally {
			sessions.remove(session);
			session.close();
			worker.shutdown();
		}
	}

	/** Reads one message (4-byte big-endian total length first); null at the end of the stream. */
	static byte[] read(DataInputStream in) throws IOException {
		int len;
		try {
			len = in.readInt();
		} catch (EOFException e) {
			return null;
		}
		if (len < 4 || len > (64 << 20))
			throw new IOException("bad message length " + len);
		byte[] m = new byte[len];
		m[0] = (byte) (len >>> 24);
		m[1] = (byte) (len >>> 16);
		m[2] = (byte) (len >>> 8);
		m[3] = (byte) len;
		in.readFully(m, 4, len - 4);
		return m;
	}

	static void write(OutputStream out, byte[] m) throws IOException {
		if (m == null)
			return;
		synchronized (out) {
			out.write(m);
			out.flush();
		}
	}

	/** Every event of the server goes through here. */
	public void log(String line) {
		System.out.println("dataserver: " + line);
		operLog.push(line);
	}

	public Source source(String name) {
		return sources.get(name);
	}

	public Charset getHostCodePage() {
		return hostCodePage;
	}

	public int getPort() {
		return plain.getLocalPort();
	}

	/** The TLS port, or -1 without TLS. */
	public int getTlsPort() {
		return tls == null ? -1 : tls.getLocalPort();
	}

	/** The MQ (ActiveMQ broker) port, or -1 without MQ. */
	public int getMqPort() {
		return mq == null ? -1 : mq.getPort();
	}

	public void close() {
		closed = true;
		for (ServerSocket ss : new ServerSocket[] { plain, tls })
			try {
				if (ss != null)
					ss.close();
			} catch (IOException e) {
			}
		for (Socket s : sockets)
			try {
				s.close();
			} catch (IOException e) {
			}
		if (mq != null)
			mq.close();
		for (Source src : sources.values())
			try (Statement st = src.admin.createStatement()) {
				st.execute("SHUTDOWN");
			} catch (SQLException e) {
			}
	}

	/** H2 function for tests of cancel: sleeps ms milliseconds unless the statement is cancelled. */
	public static int sleep(Connection conn, int ms) throws SQLException {
		SessionLocal session = (SessionLocal) ((JdbcConnection) conn).getSession();
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			session.checkCanceled();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		return ms;
	}

	/** Loads dataserver.properties, overlays the file args[0] and System properties of the same names, runs until killed. */
	public static void main(String[] args) throws Exception {
		Properties p = defaults();
		if (args.length > 0)
			try (InputStream in = new FileInputStream(args[0])) {
				p.load(in);
			}
		for (String k : System.getProperties().stringPropertyNames())
			if (p.containsKey(k) || k.startsWith("tls.") || k.startsWith("mq.") || k.startsWith("datasource."))
				p.setProperty(k, System.getProperty(k));
		DataServer s = start(p);
		System.out.println("Data server listening on " + p.getProperty("host") + " port " + s.getPort()
				+ (s.getTlsPort() < 0 ? "" : ", TLS port " + s.getTlsPort()) + (s.getMqPort() < 0 ? "" : ", MQ port " + s.getMqPort()));
		Thread.currentThread().join();
	}
}
