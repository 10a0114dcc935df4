// Stand-in for the launcher library, which no registry serves: it reads the platform and folders
// for real, and reports a launch instead of loading the main module.
package org.jminim.launch;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeMap;

public class Launcher {

	public static boolean isMacOSX() {
		return System.getProperty("os.name", "").startsWith("Mac"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	public static boolean isWindows() {
		return System.getProperty("os.name", "").startsWith("Windows"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	public static String getSystemProperty(String name) throws LauncherException {
		return notNull(System.getProperty(name), "System property " + name); //$NON-NLS-1$
	}
	public static String getEnv(String name) throws LauncherException {
		return notNull(System.getenv(name), "Environment variable " + name); //$NON-NLS-1$
	}
	private static String notNull(String value, String what) throws LauncherException {
		if (value==null)
			throw new LauncherException(what+" is not set"); //$NON-NLS-1$
		return value;
	}
	public static File getLauncherDir(Class<?> c) throws LauncherException {
		try {
			return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsoluteFile().getParentFile();
		} catch (Exception e) {
			throw new LauncherException("No code location for "+c.getName()); //$NON-NLS-1$
		}
	}
	public static String getDefaultLibExtDir(File launcherDir) {
		return new File(launcherDir, "libext").getPath(); //$NON-NLS-1$
	}
	public static void reportError(String message, String title) {
		System.err.println(title+": "+message); //$NON-NLS-1$
	}
	// Stands in for loading and running the main module: prints what would be launched.
	public static void launch(String[] args, Properties p, String name, InputStream inStream, PrintStream outStream) {
		PrintStream out = outStream!=null ? outStream : System.out;
		out.println(name+" "+Arrays.toString(args)+" "+new TreeMap<Object, Object>(p)); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
