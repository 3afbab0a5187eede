/*
 * Runs each tool as a separate JVM, in a temporary directory that JUnit creates fresh for each
 * test. The tests write the tools' input files there and read the outputs back from the same
 * place. run() reads the child's merged output completely before waitFor, so the child cannot
 * stall on a full pipe. The exit code is not checked.
 */
package com.ibm.cac.cacbcat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.cac.cacapi.CXErr;

/** The tools that need no server, each run as its user starts it: java <class> <args>. */
class ToolsTest {

	@TempDir
	Path dir;

	String run(String main, String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = main;
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	@Test
	void cacversionPrintsTheDriverVersion() throws Exception {
		// The version text begins with the source path of cacversion.
		assertTrue(run("com.ibm.cac.jdbc.cacversion").startsWith("jdbc21/com/ibm/cac/jdbc/cacversion.java, JDBCDRIVER"));
	}

	@Test
	void bcatKeepsTheLastMessageOfEveryFile() throws Exception {
		// msgs.lst names the header files to read, one per line.
		Files.writeString(dir.resolve("msgs.lst"), "* message files\none.h\ntwo.h\n");
		// A line starting with "/" continues the message above it. As the assertion below shows,
		// it is joined with a newline, and key 0x00130004 becomes "130004".
		Files.writeString(dir.resolve("one.h"), "#define CONNECT_ERROR 0x00130004\n1 \"Connect failed\"\n"
				+ "/ \"second line\"\n#define SESSION_REJECTED 0x00130005\n1 \"Session rejected\"\n");
		Files.writeString(dir.resolve("two.h"), "#define INVALID_URL 0x00130008\n1 \"Invalid URL %1$s\"\n");
		// bcat writes engcat into the directory given, as a serialized Hashtable.
		run("com.ibm.cac.cacbcat.bcat", "msgs.lst", dir + File.separator);
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dir.resolve("engcat").toFile()))) {
			Hashtable<?, ?> cat = (Hashtable<?, ?>) in.readObject();
			assertEquals("Connect failed\nsecond line", cat.get("130004"));
			assertEquals("Session rejected", cat.get("130005"));
			assertEquals("Invalid URL %1$s", cat.get("130008"));
		}
	}

	@Test
	void bcatpropWritesABundleThatCXErrLoads() throws Exception {
		// The message number may be followed by a space or a tab, and the $set and * lines carry
		// no message.
		Files.writeString(dir.resolve("cac.msg"), "$set 1\n* comment\n00000204 \"%1$s is an undefined name\"\n00000205\t\"%1$s is not a column\"\n");
		// The arguments are the source directory, the message file, the bundle's base path and the
		// locale "fr".
		run("com.ibm.cac.cacbcat.bcatprop", dir + File.separator, "cac.msg", dir.resolve("cacmsg").toString(), "fr");
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toUri().toURL() })) {
			// CXErr.bundle is static, so it is reset to null in finally to keep this bundle out of
			// other tests.
			CXErr.bundle = (PropertyResourceBundle) ResourceBundle.getBundle("cacmsg", Locale.FRENCH, loader);
			Vector<String> tokens = new Vector<String>();
			tokens.add("CAC.NOTABLE");
			// The expected text has the token substituted and ends with a period that the stored
			// message at key 00000205 lacks.
			assertEquals("CAC.NOTABLE is an undefined name.", CXErr.getErrorString(-204, tokens));
			assertEquals("%1$s is not a column", CXErr.bundle.getString("00000205")); // a tab after the number
		} finally {
			CXErr.bundle = null;
		}
	}
}
