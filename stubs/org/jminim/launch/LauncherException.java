// Stand-in for the launcher library's exception: no registry serves that library.
package org.jminim.launch;

public class LauncherException extends Exception {

	public LauncherException(String message) {
		super(message);
	}
}
