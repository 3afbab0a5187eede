/*
 * Treats each command-line argument as a query id, runs it through ConsultaService and prints each
 * result in order.
 */
package org.velronix.aplbackinfrapmt;

import org.velronix.aplbackinfrapmt.service.ConsultaService;

public class Aplicacao {

    public static void main(String[] args) {
        ConsultaService consultaService = new ConsultaService();
        for (String idConsulta : args)
            System.out.println(consultaService.EfetuarConsulta(idConsulta));
    }
}
