/*
 * Look-and-feel delegate for AscSearchField that changes arrow-key stepping through the list and
 * reports popup selections and mouse releases back to the field.
 */
package de.belnevex.base.ui.search;

import de.belnevex.base.ui.comboBox.ui.AscWindowsComboBoxUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;

public class AscWindowsSearchFieldUI extends AscWindowsComboBoxUI {
	public static ComponentUI createUI(JComponent c) {
		return new AscWindowsSearchFieldUI();
	}

	@Override
	protected void selectNextPossibleValue() {
		int i = listBox.getSelectedIndex();

		if (i < 0) {
			i = 0;
		}

		if (i < listBox.getModel().getSize() - 1) {
			listBox.setSelectedIndex(i + 1);
			listBox.scrollRectToVisible(listBox.getCellBounds(i + 1, i + 1));
			comboBox.getEditor().setItem(listBox.getSelectedValue());
		}
	}

	@Override
	protected void selectPreviousPossibleValue() {
		int i = listBox.getSelectedIndex();

		if (i < 0) {
			i = 0;
		}

		// Stepping up never reaches index 0: from index 3 it moves to 2, and from 1 or 0 it stays
		// put.
		if (i != 0 && i > 1) {
			listBox.setSelectedIndex(i - 1);
			listBox.scrollRectToVisible(listBox.getCellBounds(i - 1, i - 1));
			comboBox.getEditor().setItem(listBox.getSelectedValue());
		}
	}

	@Override
	protected BasicComboPopup createPopup() {
		BasicComboPopup popup = super.createPopup();
		// Each list selection is recorded on the field as the value the next search will adopt.
		popup.getList().addListSelectionListener(e -> ((AscSearchField)comboBox).setSelectedItemInList(listBox.getSelectedValue()));
		// Clearing the reminder lets a mouse pick run a search even when its text equals the last
		// searched text.
		popup.getList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				((AscSearchField) comboBox).setLastContentReminder(null);
			}
		});
		return popup;
	}
}
