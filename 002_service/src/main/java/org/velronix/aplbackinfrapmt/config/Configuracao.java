/*
 * Reads aplbackinfrapmt.properties from the classpath once, at class initialization; Obter returns
 * a same-named JVM system property if set, else the file's value, else null.
 */
package org.velronix.aplbackinfrapmt.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Configuracao {

    static final Properties propriedades = new Properties();

    static {
        try (InputStream entrada = Configuracao.class.getResourceAsStream("/aplbackinfrapmt.properties")) {
            propriedades.load(entrada);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String Obter(String nome) {
        return System.getProperty(nome, propriedades.getProperty(nome));
    }
}
