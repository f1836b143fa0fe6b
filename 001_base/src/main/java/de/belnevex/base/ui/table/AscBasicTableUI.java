/*
 * The UI delegate that AscTable registers for its "AscTableUI" class id; it paints like
 * BasicTableUI, which already follows AscTable's getCellRect for merged (filler) cells.
 */
package de.belnevex.base.ui.table;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class AscBasicTableUI extends BasicTableUI {

	public static ComponentUI createUI(JComponent c) {
		return new AscBasicTableUI();
	}
}
