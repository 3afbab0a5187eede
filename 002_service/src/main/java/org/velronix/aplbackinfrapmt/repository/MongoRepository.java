/*
 * Reads and deletes stored queries in a MongoDB collection whose URI, database and collection
 * names come from Configuracao. Each call opens its own client and closes it on return, so no
 * connection outlives a call.
 */
package org.velronix.aplbackinfrapmt.repository;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import org.bson.Document;
import org.velronix.aplbackinfrapmt.config.Configuracao;
import org.velronix.aplbackinfrapmt.model.ConsultaModel;

public class MongoRepository {

    public ConsultaModel BuscarConsulta(String idConsulta) {
        try (MongoClient cliente = MongoClients.create(Configuracao.Obter("mongo.uri"))) {
            Document documento = Colecao(cliente).find(Filters.eq("_id", idConsulta)).first();
            // When no document has a matching _id, the result is null; a found document without an
            // sql field gives a model whose sql is null.
            return documento == null ? null : new ConsultaModel(idConsulta, documento.getString("sql"));
        }
    }

    public void RemoverConsulta(ConsultaModel consulta) {
        try (MongoClient cliente = MongoClients.create(Configuracao.Obter("mongo.uri"))) {
            Colecao(cliente).deleteOne(Filters.eq("_id", consulta.id()));
        }
    }

    private MongoCollection<Document> Colecao(MongoClient cliente) {
        return cliente.getDatabase(Configuracao.Obter("mongo.database")).getCollection(Configuracao.Obter("mongo.colecao"));
    }
}
