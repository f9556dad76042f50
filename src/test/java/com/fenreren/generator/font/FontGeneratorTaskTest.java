/*
 * Runs Ant build files through a fresh Project and checks what the font generator targets leave
 * behind: the names in fonts.properties, the raw font files, and how errors end the build. Each
 * run passes its values as user properties, plus an "example" property holding the example folder,
 * then executes one target.
 */
package com.fenreren.generator.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FontGeneratorTaskTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void exampleBuildFindsItsListsByPattern() throws Exception {
		File out = temp.newFolder();
		// The example build's "fonts" target takes its output folder from the "output" property,
		// and the test expects its one raw font listed under both property names.
		run(new File(FontGeneratorTest.EXAMPLE, "build.xml"), "fonts", "output", out.getPath());
		Properties names = properties(new File(out, "fonts.properties"));
		assertEquals("/fonts/example.ejf_raw:", names.getProperty("ej.microui.user.fonts"));
		assertEquals("fonts/example.ejf_raw;", names.getProperty("fonts.resources"));
		assertTrue(new File(out, "fonts/example.ejf_raw").isFile());
	}

	@Test
	public void listsFoundByTheirExtension() throws Exception {
		File out = temp.newFolder();
		run(tasks(), "listExtension", "out", out.getPath());
		assertEquals("fonts/example.ejf.ejf:", properties(new File(out, "fonts.properties")).getProperty("fonts.resources"));
	}

	@Test
	public void anErrorFailsTheBuild() throws Exception {
		try {
			// The list names a font that does not exist, so the target must end with a
			// BuildException carrying this fixed message.
			run(tasks(), "missingFont", "out", temp.newFolder().getPath(), "list", list("fonts/missing.ejf").getPath());
			fail();
		} catch (BuildException expected) {
			assertEquals("Terminated with errors", expected.getMessage());
		}
	}

	@Test
	public void errorTaskContainerChecksTheExpectedError() throws Exception {
		File out = temp.newFolder();
		// Plain text is no zip and cannot be decoded, so the expectedError target receives the
		// error it declares and passes. noExpectedError then runs a valid font, and declaring an
		// error that never comes must fail; BuildException is a RuntimeException, so either kind
		// is caught.
		Files.write(new File(out, "bad.ejf").toPath(), "no zip".getBytes());
		run(tasks(), "expectedError", "out", out.getPath(), "list", list("bad.ejf").getPath());

		try {
			run(tasks(), "noExpectedError", "out", out.getPath(), "list", list("fonts/example.ejf").getPath());
			fail();
		} catch (RuntimeException expected) {
			assertTrue(expected.toString(), expected.toString().contains("Too many declared expected errors"));
		}
	}

	private File tasks() throws Exception {
		return new File(getClass().getResource("/tasks.xml").toURI());
	}

	private File list(String content) throws Exception {
		File list = temp.newFile();
		Files.write(list.toPath(), content.getBytes());
		return list;
	}

	private static Properties properties(File file) throws Exception {
		Properties properties = new Properties();
		properties.load(Files.newBufferedReader(file.toPath()));
		return properties;
	}

	/**
	 * Takes the properties as name, value pairs, so an odd count throws at properties[i + 1]; as
	 * user properties they cannot be overridden by the build file's own property tasks.
	 */
	private static void run(File buildFile, String target, String... properties) {
		Project project = new Project();
		project.init();
		// the build file's folder, not the basedir of the test run
		project.setBasedir(buildFile.getParent());
		project.setUserProperty("example", FontGeneratorTest.EXAMPLE.getPath());
		for (int i = 0; i < properties.length; i += 2) {
			project.setUserProperty(properties[i], properties[i + 1]);
		}
		ProjectHelper.configureProject(project, buildFile);
		project.executeTarget(target);
	}
}
