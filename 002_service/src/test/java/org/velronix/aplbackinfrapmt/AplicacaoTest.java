/*
 * Runs the application's main against a local data server and a Mongo server seeded from
 * consultas.json, then checks three things: the printed results of the two named queries, that the
 * consultas collection is empty afterwards, and that asking again for empregados fails with
 * IllegalArgumentException. Both servers reach the application only through the System properties
 * mongo.uri and mainframe.url, so these must be set before main runs.
 */
package org.velronix.aplbackinfrapmt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.velronix.standin.dataserver.DataServer;
import org.velronix.standin.mongo.MongoStandIn;

class AplicacaoTest {

    @Test
    void efetuaConsultasArmazenadasERemoveAsConsultas() throws Exception {
        Properties propriedades = new Properties();
        // Port 0 lets the ServerSocket take any free port; getPort then reads the chosen one,
        // which goes into mainframe.url below.
        propriedades.setProperty("port", "0");
        DataServer dataServer = DataServer.start(propriedades);
        MongoStandIn mongo = new MongoStandIn();
        try {
            String uri = "mongodb://127.0.0.1:" + mongo.start(0);
            System.setProperty("mongo.uri", uri);
            System.setProperty("mainframe.url", "jdbc:cac:CACSAMP:tcp/127.0.0.1/" + dataServer.getPort());
            mongo.insert("aplbackinfrapmt", "consultas", Files.readString(Path.of("../stubs/mongo/consultas.json")));

            PrintStream saida = System.out;
            ByteArrayOutputStream capturada = new ByteArrayOutputStream();
            // The data server logs to the same System.out, so the assertion keeps only the lines
            // that start with RetornoConsulta.
            System.setOut(new PrintStream(capturada, true, StandardCharsets.UTF_8));
            try {
                Aplicacao.main(new String[] {"departamentos", "empregados"});
            } finally {
                // Restored in finally, so a failing main does not leave System.out redirected.
                System.setOut(saida);
            }
            // CHAR columns keep their padding, as in 'NEW YORK  ' and 'E002  ', and a NULL
            // LOCATION prints as null.
            assertEquals(List.of(
                    "RetornoConsulta[linhas=[{DEPTNO=10, DEPTNAME=Accounting, LOCATION=NEW YORK  }, "
                            + "{DEPTNO=20, DEPTNAME=Research, LOCATION=DALLAS    }, {DEPTNO=30, DEPTNAME=Sales, LOCATION=null}]]",
                    "RetornoConsulta[linhas=[{EMPNO=E002  , NAME=Bob Jones, SALARY=4100.00}, {EMPNO=E003  , NAME=Carol White, SALARY=-12.75}]]"),
                    capturada.toString(StandardCharsets.UTF_8).lines().filter(linha -> linha.startsWith("RetornoConsulta")).toList());
            try (MongoClient cliente = MongoClients.create(uri)) {
                assertEquals(0, cliente.getDatabase("aplbackinfrapmt").getCollection("consultas").countDocuments());
            }

            // The first run left the collection empty, so this lookup finds nothing.
            IllegalArgumentException erro = assertThrows(IllegalArgumentException.class, () -> Aplicacao.main(new String[] {"empregados"}));
            assertEquals("Não foi encontrada Busca para o ID informado - empregados", erro.getMessage());
        } finally {
            mongo.close();
            dataServer.close();
        }
    }
}
