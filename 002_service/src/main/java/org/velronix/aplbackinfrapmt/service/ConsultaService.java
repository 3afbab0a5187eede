/*
 * Runs a stored query by id: loads it from Mongo, executes it on the mainframe, deletes the stored
 * copy and returns the mainframe result.
 */
package org.velronix.aplbackinfrapmt.service;

import org.velronix.aplbackinfrapmt.model.ConsultaModel;
import org.velronix.aplbackinfrapmt.model.RetornoConsulta;
import org.velronix.aplbackinfrapmt.repository.MainframeRepository;
import org.velronix.aplbackinfrapmt.repository.MongoRepository;

public class ConsultaService {

    MongoRepository mongoRepository = new MongoRepository();
    MainframeRepository mainframeRepository = new MainframeRepository();

    public Object EfetuarConsulta(String idConsulta) {

        ConsultaModel consulta = mongoRepository.BuscarConsulta(idConsulta);

        // A missing id throws before the mainframe is contacted.
        if (consulta == null)
            throw new IllegalArgumentException("Não foi encontrada Busca para o ID informado - " + idConsulta);

        RetornoConsulta retorno = mainframeRepository.EfetuarConsulta(consulta);

        // Removal runs only after the mainframe call returns, so a failing call leaves the query
        // stored.
        mongoRepository.RemoverConsulta(consulta);

        return retorno;
    }
}
