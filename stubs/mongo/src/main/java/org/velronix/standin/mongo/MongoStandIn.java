// Stand-in for MongoDB: mongo-java-server (in-memory backend) on a loopback port, loaded from a JSON array of documents.
package org.velronix.standin.mongo;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bson.BsonArray;
import org.bson.BsonDocument;
import org.bson.BsonValue;

public class MongoStandIn implements AutoCloseable {
	private final MongoServer server = new MongoServer(new MemoryBackend());
	private MongoClient client;

	/** Binds 127.0.0.1:port (0 = a free port) and returns the bound port. */
	public int start(int port) {
		server.bind("127.0.0.1", port);
		port = server.getLocalAddress().getPort();
		client = MongoClients.create("mongodb://127.0.0.1:" + port);
		return port;
	}

	/** Inserts the documents of a JSON array into database.collection. */
	public void insert(String database, String collection, String json) {
		client.getDatabase(database).getCollection(collection, BsonDocument.class)
				.insertMany(BsonArray.parse(json).stream().map(BsonValue::asDocument).toList());
	}

	public void close() {
		client.close();
		server.shutdownNow();
	}

	/** Arguments: file.json [port=27017] [database=aplbackinfrapmt] [collection=consultas]. */
	public static void main(String[] args) throws IOException {
		MongoStandIn standIn = new MongoStandIn();
		int port = standIn.start(args.length > 1 ? Integer.parseInt(args[1]) : 27017);
		standIn.insert(args.length > 2 ? args[2] : "aplbackinfrapmt", args.length > 3 ? args[3] : "consultas",
				Files.readString(Path.of(args[0])));
		System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port);
	}
}
