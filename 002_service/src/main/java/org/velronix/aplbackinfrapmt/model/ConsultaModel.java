/*
 * A stored query: its id and the SQL text to run.
 */
package org.velronix.aplbackinfrapmt.model;

public record ConsultaModel(String id, String sql) {
}
