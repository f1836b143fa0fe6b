package de.belnevex.base.ui;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Basis der Combobox-UIs (z.B. {@link de.belnevex.base.ui.comboBox.ui.AscWindowsComboBoxUI}), auf dem
 * Basic-Look-and-Feel, das es in jedem JDK gibt.
 */
public class SteppedComboBoxUI extends BasicComboBoxUI {
}
