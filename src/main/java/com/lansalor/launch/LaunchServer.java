/*
 * Starts the LansaLor server through the jminim Launcher by passing it a Properties set with the
 * config directory, an optional library extension directory and the main module pattern. main
 * works these directories out per platform. launch instead takes a config directory and streams
 * from its caller, and sets neither .libExtDir nor .mainPackage. Directory lookup errors are
 * reported through Launcher.reportError and fall back to other values instead of stopping the
 * launch.
 */
package com.lansalor.launch;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.jminim.launch.Launcher;
import org.jminim.launch.LauncherException;

public class LaunchServer {

	public static void main(String[] args) {
		// Prefer the IPv4 stack
		System.setProperty("java.net.preferIPv4Stack", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		Properties p = new Properties();
		String configDir = getConfigDir(); 
		p.setProperty(".configDir", configDir); //$NON-NLS-1$
		// The config directory must be resolved first, because the libext search starts from it.
		String libExtDir = getLibExtDir(configDir);
		// A null result means the lookup failed after reporting an error, so the property is left
		// unset.
		if (libExtDir!=null)
			p.setProperty(".libExtDir", libExtDir); //$NON-NLS-1$
		p.setProperty(".mainModule", "lansalor-*");//$NON-NLS-1$ //$NON-NLS-2$
		p.setProperty(".mainPackage", "lansalor-*");//$NON-NLS-1$ //$NON-NLS-2$
		Launcher.launch(args, p, "LansaLor", null, null);//$NON-NLS-1$
	}
	public static void launch(String[] args, String configDir, InputStream inStream, PrintStream outStream) {
		Properties p = new Properties();
		p.setProperty(".configDir", configDir); //$NON-NLS-1$
		p.setProperty(".mainModule", "lansalor-*");//$NON-NLS-1$ //$NON-NLS-2$
		Launcher.launch(args, p, "LansaLor", inStream, outStream);//$NON-NLS-1$
	}
	private static String getConfigDir() {
		try {
			if (Launcher.isMacOSX()) {
				return Launcher.getSystemProperty("user.home")+"/Library/LansaLor";//$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// APPDATA is used only when the launcher directory is the working directory; otherwise
			// control falls through to user.dir.
			if (Launcher.isWindows() && Launcher.getLauncherDir(LaunchServer.class).equals( new File( Launcher.getSystemProperty("user.dir")))) { //$NON-NLS-1$
				return Launcher.getEnv("APPDATA")+"\\LansaLor\\data";//$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (LauncherException e) {
			Launcher.reportError(e.getMessage(), "LansaLor"); //$NON-NLS-1$
		}
		
		try {
			return Launcher.getSystemProperty("user.dir");//$NON-NLS-1$
		} catch (LauncherException e) {
			Launcher.reportError(e.getMessage(), "LansaLor");//$NON-NLS-1$
			// The relative current directory is the last resort when even user.dir cannot be read.
			return ".";//$NON-NLS-1$
		}
	}
	private static String getLibExtDir(String configDir) {
		try {
			if (Launcher.isMacOSX()) {
				return Launcher.getSystemProperty("user.home")+"/Library/LansaLor/libext";//$NON-NLS-1$ //$NON-NLS-2$
			}
			
			File launcherDir = Launcher.getLauncherDir(LaunchServer.class);
			if (Launcher.isWindows() && launcherDir.equals( new File( Launcher.getSystemProperty("user.dir")))) { //$NON-NLS-1$
				return Launcher.getEnv("APPDATA")+"\\LansaLor\\libext";//$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// For configDir /opt/lansalor/data, this checks /opt/lansalor/data/libext, then
			// /opt/lansalor/libext, then the launcher default.
			File dir = new File(configDir);
			File libext = new File(dir, "libext");//$NON-NLS-1$
			if (libext.isDirectory()) {
				return libext.getPath();
			}
			
			// getParentFile returns null for a path with no parent, such as ".".
			dir = dir.getParentFile();
			if (dir!=null) {
				libext = new File(dir, "libext");//$NON-NLS-1$
				if (libext.isDirectory()) {
					return libext.getPath();
				}
			}
			
			return Launcher.getDefaultLibExtDir(launcherDir);
		} catch (LauncherException e) {
			Launcher.reportError(e.getMessage(), "LansaLor");//$NON-NLS-1$
		}
		return null;
	}
}
