/*
 * Query result: one map per row, keyed by column name.
 */
package org.velronix.aplbackinfrapmt.model;

import java.util.List;
import java.util.Map;

public record RetornoConsulta(List<Map<String, Object>> linhas) {
}
