/*
 * Checks the AscComboBox edit modes. Select mode is not editable, and auto-complete fills in and
 * selects the first match. The filtered mode shrinks the popup list from the first typed letter.
 * Full-text search bolds the typed part in rendered cells. Another test sorts a ListComboBoxModel
 * and keeps its selected item.
 */
package de.belnevex.base.ui.comboBox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class AscComboBoxTest {

	@Test
	void editModesSwitchEditorAndAutoCompleteSelects() throws Exception {
		AscComboBox box = new AscComboBox(new NullRRMHandler(), new Object[] { "Apfel", "Birne" });
		assertFalse(box.isEditable());

		box.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		assertTrue(box.isEditable());
		JTextComponent editor = (JTextComponent) box.getEditor().getEditorComponent();
		editor.selectAll();
		// Typing bi over a full selection completes to Birne, ignoring case, and also makes it the
		// box's selected item.
		editor.replaceSelection("bi");
		assertEquals("Birne", editor.getText());
		assertEquals("Birne", box.getSelectedItem());

		box.setEditMode(ComboBoxEditMode.SELECT_ONLY);
		box.setEnabled(false);
		assertFalse(box.isRealEnabled());
		assertTrue(box.isEditable()); // disabled boxes show their text in the editor
	}

	@Test
	void filteredModeFiltersFromTheFirstLetter() throws Exception {
		AscComboBox box = new AscComboBox(new NullRRMHandler(), new Object[] { "Hamburg", "Berlin", "Bremen" });
		box.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE_FILTERED);
		JFrame frame = new JFrame();
		frame.add(box);
		frame.pack();
		frame.setVisible(true);
		JTextComponent editor = (JTextComponent) box.getEditor().getEditorComponent();
		SwingUtilities.invokeAndWait(() -> {
			editor.selectAll();
			// A KEY_TYPED event for B is dispatched to the editor, so it is handled as typing.
			editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'B'));
		});
		// An empty event lets work queued by the key event finish before the popup is checked.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(box.isPopupVisible());
		// Berlin and Bremen start with B, so the filtered popup list holds 2 of the 3 items.
		assertEquals(2, ((BasicComboPopup) box.getUI().getAccessibleChild(box, 0)).getList().getModel().getSize());
		frame.dispose();
	}

	@Test
	void sortingTheListModelKeepsTheSelectedItem() {
		ListComboBoxModel<String> model = new ListComboBoxModel<>(new String[] { "Kiel", "Aachen", "Bonn" });
		model.setSelectedItem("Kiel");
		model.sort();
		// The model is compared as a List in its sorted order.
		assertEquals(List.of("Aachen", "Bonn", "Kiel"), model);
		assertEquals("Kiel", model.getSelectedItem());
	}

	@Test
	void fullTextSearchBoldsTypedPathInTheList() {
		AscComboBox box = new AscComboBox(new NullRRMHandler(), new Object[] { "C:\\Eigene Dateien", "D:\\Daten" });
		box.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
		((JTextComponent) box.getEditor().getEditorComponent()).setText("C:\\Eigene");
		JLabel cell = (JLabel) box.getRenderer().getListCellRendererComponent(new JList<>(), "C:\\Eigene Dateien", 0, false, false);
		// The typed text C:\Eigene is wrapped in b tags and the rest of the item follows
		// unchanged.
		assertEquals("<html><b>C:\\Eigene</b> Dateien", cell.getText());
	}
}
