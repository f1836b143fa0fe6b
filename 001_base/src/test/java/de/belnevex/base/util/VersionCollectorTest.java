/*
 * Compiles a small version class at run time and packs it into a jar placed next to a non-jar
 * file. It then checks that VersionCollector reads the name, major and minor version and date from
 * the jar and ignores the other file.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersionCollectorTest {

	/** a folder with a jar that holds version/TestVersion.class, as built by the jar tool */
	@Test
	void readsVersionClassOfEachJar(@TempDir Path dir) throws Exception {
		final Path source = Files.writeString(Files.createDirectories(dir.resolve("src/version")).resolve("TestVersion.java"),
				"package version; public class TestVersion { public static int getMinorVersion() { return 7; }"
						+ " public static String getDate() { return \"18.12.2026\"; } public static String getMajorVersion() { return \"2.1\"; }"
						+ " public static String getName() { return \"Base\"; } }");
		// Needs a JDK, because getSystemJavaCompiler returns null when no compiler is present; run
		// returns 0 on success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.resolve("classes").toString(), source.toString()));
		final Path jars = Files.createDirectories(dir.resolve("jars"));
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(jars.resolve("base.jar").toFile()))) {
			jar.putNextEntry(new JarEntry("version/TestVersion.class"));
			jar.write(Files.readAllBytes(dir.resolve("classes/version/TestVersion.class")));
		}
		// A plain text file in the folder must not produce an entry.
		Files.writeString(jars.resolve("readme.txt"), "no jar");

		// The expected layout is the name, the major version, "Build" with the minor version, and
		// the date in parentheses.
		assertEquals("[Base 2.1 Build 7 (18.12.2026)]", VersionCollector.getVersions(jars.toString()).toString());
	}
}
