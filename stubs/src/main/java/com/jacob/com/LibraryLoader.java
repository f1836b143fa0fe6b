/*
 * Stand-in for JACOB's LibraryLoader (see Dispatch): the in-memory objects need no native jacob DLL,
 * so there is nothing to load.
 */
package com.jacob.com;

public class LibraryLoader {

	public static void loadJacobLibrary() {
	}
}
