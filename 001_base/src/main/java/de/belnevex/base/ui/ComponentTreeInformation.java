package de.belnevex.base.ui;

import java.io.Serializable;

/**
 * Eintrag der von {@link WindowState} gespeicherten Liste zu den ComponentTrees eines Fensters;
 * WindowState legt die Liste bisher leer an.
 */
public class ComponentTreeInformation implements Serializable {
	private static final long serialVersionUID = 1L;
}
