/*
 * Checks which configuration LaunchServer hands to the launcher by faking os.name, user.home and
 * user.dir, running main, and comparing the trimmed printout against an expected line. Each main
 * call captures standard output afresh, but all standard error from one test collects in errors,
 * so later assertions also see earlier messages. restore puts back the properties and streams that
 * each test replaces.
 */
package com.lansalor.launch;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LaunchServerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Cloned at construction, before any test changes a property, so restore can reinstate the
	 * original set.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();
	private final PrintStream out = System.out, err = System.err;
	private final ByteArrayOutputStream errors = new ByteArrayOutputStream();
	private final String launcherDir = new File("target").getAbsolutePath();

	@After public void restore() {
		System.setProperties(saved);
		System.setOut(out);
		System.setErr(err);
	}
	private String main(String os, String dir, String... args) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		System.setErr(new PrintStream(errors));
		System.setProperty("os.name", os);
		System.setProperty("user.home", "/h");
		if (dir==null)
			System.clearProperty("user.dir");
		else
			System.setProperty("user.dir", dir);
		LaunchServer.main(args);
		return b.toString().trim();
	}
	/**
	 * Builds the expected printout: keys appear sorted because the launcher prints the properties
	 * as a TreeMap, and a null libExt drops the .libExtDir entry.
	 */
	private static String line(String args, Object dir, Object libExt) {
		return "LansaLor "+args+" {.configDir="+dir+(libExt==null ? "" : ", .libExtDir="+libExt)
				+", .mainModule=lansalor-*, .mainPackage=lansalor-*}";
	}

	@Test public void main() throws Exception {
		File libext = tmp.newFolder("d", "libext");
		assertEquals(line("[a, b]", libext.getParent(), libext), main("Linux", libext.getParent(), "a", "b"));
	}
	@Test public void launch() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		LaunchServer.launch(new String[] {"-v"}, "/x", null, new PrintStream(b));
		assertEquals("LansaLor [-v] {.configDir=/x, .mainModule=lansalor-*}", b.toString().trim());
	}
	@Test public void libExtFallsBackToParentThenDefault() throws Exception {
		String dir = tmp.newFolder("p", "c").getPath();
		// The first run finds no libext in or beside dir and falls back to target/libext; the
		// second run adds p/libext beside dir, which is then chosen.
		assertEquals(line("[]", dir, launcherDir+"/libext"), main("Linux", dir));
		assertEquals(line("[]", dir, tmp.newFolder("p", "libext")), main("Linux", dir));
	}
	@Test public void macOSUsesUserHome() {
		assertEquals(line("[]", "/h/Library/LansaLor", "/h/Library/LansaLor/libext"), main("Mac OS X", "/w"));
	}
	@Test public void errorsFallBack() {
		// With user.dir cleared, configDir falls back to "." and the missing property is reported
		// on standard error.
		assertEquals(line("[]", ".", launcherDir+"/libext"), main("Linux", null));
		assertTrue(errors.toString().startsWith("LansaLor: System property user.dir is not set"));
		// Windows from the launcher's folder, APPDATA unset
		assertEquals(line("[]", launcherDir, null), main("Windows 10", launcherDir));
		assertTrue(errors.toString().contains("APPDATA"));
	}
}
