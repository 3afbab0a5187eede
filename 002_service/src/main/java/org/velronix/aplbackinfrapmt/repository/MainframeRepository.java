/*
 * Runs a query's SQL over JDBC with the URL, user and password from Configuracao and returns every
 * row, fully read into memory. The driver class is loaded by name first. Connection, statement and
 * result set close in reverse order when the try block ends. A missing driver or any SQL error is
 * rethrown unchecked as IllegalStateException.
 */
package org.velronix.aplbackinfrapmt.repository;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.velronix.aplbackinfrapmt.config.Configuracao;
import org.velronix.aplbackinfrapmt.model.ConsultaModel;
import org.velronix.aplbackinfrapmt.model.RetornoConsulta;

public class MainframeRepository {

    public RetornoConsulta EfetuarConsulta(ConsultaModel consulta) {
        Properties propriedades = new Properties();
        propriedades.setProperty("user", Configuracao.Obter("mainframe.usuario"));
        propriedades.setProperty("password", Configuracao.Obter("mainframe.senha"));
        try {
            // Loading the class lets the driver register itself with DriverManager before
            // getConnection is called.
            Class.forName("com.privitra.jdbc.Driver");
            try (Connection conexao = DriverManager.getConnection(Configuracao.Obter("mainframe.url"), propriedades);
                 Statement comando = conexao.createStatement();
                 ResultSet resultado = comando.executeQuery(consulta.sql())) {
                ResultSetMetaData metadados = resultado.getMetaData();
                List<Map<String, Object>> linhas = new ArrayList<>();
                while (resultado.next()) {
                    // LinkedHashMap keeps columns in result-set order; when two columns share a
                    // name, only the later value is kept.
                    Map<String, Object> linha = new LinkedHashMap<>();
                    for (int i = 1; i <= metadados.getColumnCount(); i++)
                        linha.put(metadados.getColumnName(i), resultado.getObject(i));
                    linhas.add(linha);
                }
                return new RetornoConsulta(linhas);
            }
        } catch (ClassNotFoundException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
