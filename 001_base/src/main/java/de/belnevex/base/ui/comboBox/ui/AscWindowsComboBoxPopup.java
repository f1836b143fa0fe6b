/*
 * Popup whose list is reloaded from the combo model each time it opens, and which only opens for
 * an AscComboBox that is really enabled and shows its arrow. setFilter swaps the list model for a
 * FilteredComboBoxModelProxy over the combo model. The select methods then move within that
 * filtered list and push the value into an auto-complete filtered editor. The inner list strips
 * Ctrl from mouse events and, while a mouse release is handled, maps its selected index back to
 * the unfiltered combo model.
 */
package de.belnevex.base.ui.comboBox.ui;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.editor.ComboBoxAutoCompleteFilteredEditor;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicComboPopup;

final class AscWindowsComboBoxPopup extends BasicComboPopup {

	private static final long serialVersionUID = 3637541315452749953L;

	AscWindowsComboBoxPopup(JComboBox cBox) {
		super(cBox);
	}

	@Override
	public void show() {
		// Replaces any filtered proxy left by setFilter, so the popup always opens with the full
		// list.
		list.setModel(comboBox.getModel());

		Object selectedItem = comboBox.getSelectedItem();

		list.setSelectedValue(selectedItem, true);

		list.setSelectionBackground(UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE);
		list.setSelectionForeground(Color.BLACK);

		boolean doShow = true;

		if (comboBox instanceof AscComboBox) {
			AscComboBox box = (AscComboBox)comboBox;
			doShow = box.isRealEnabled() && box.isArrowVisible();
		}

		if (doShow) {
			super.show();
		}
	}


	@Override
	protected JList createList() {
		JList list = new JList(comboBox.getModel()) {

			private boolean transformSelectedIndex;

			@SuppressWarnings("rawtypes")
			@Override
			public int getSelectedIndex() {
				// During a mouse release only, the selected value is looked up in the unfiltered
				// combo model by comparing String.valueOf forms, so code reading the index gets a
				// position in the combo model rather than the filtered list. The first element
				// with equal text wins; without a match, the list's own index is returned.
				if (transformSelectedIndex) {
					for (int i = 0; i < comboBox.getModel().getSize(); i++) {
						if (String.valueOf(comboBox.getModel().getElementAt(i)).equals(String.valueOf(getSelectedValue()))) {
							return i;
						}
					}
				}
				return super.getSelectedIndex();
			}

			@SuppressWarnings("deprecation")
			@Override
			public void processMouseEvent(MouseEvent e) {

				// Clearing Ctrl from the modifiers makes a Ctrl-click act as a plain click, so it
				// does not toggle or extend the list selection.
				if (e.isControlDown()) {
					//Strg rausnehmen
					e = new MouseEvent((Component) e.getSource(),
							e.getID(),
							e.getWhen(),
							e.getModifiers()^InputEvent.CTRL_MASK,
							e.getX(),
							e.getY(),
							e.getXOnScreen(),
							e.getYOnScreen(),
							e.getClickCount(),
							e.isPopupTrigger(),
							MouseEvent.NOBUTTON);

				}

				if (e.getID() == MouseEvent.MOUSE_RELEASED) {
					transformSelectedIndex = true;
				}
				super.processMouseEvent(e);
				// Reset after handling so ordinary getSelectedIndex calls return the list's own
				// index.
				transformSelectedIndex = false;
			}

			@Override
			public javax.swing.JToolTip createToolTip() {
				JMultiLineToolTip tip = new JMultiLineToolTip();
				tip.setComponent(this);
				return tip;
			};
		};
		return list;
	}

	public void setFilter(String text, boolean isFulltextSearch) {
		if (list != null) {
			list.setModel(new FilteredComboBoxModelProxy(comboBox.getModel(), text, isFulltextSearch));
			// Preselects the first match; on an empty filtered list this index is out of range and
			// JList leaves the selection unchanged.
			list.setSelectedIndex(0);
		}
	}

	public void selectNextPossibleValue() {
		if (list != null) {
			// Clamped at the last row; with nothing selected (-1) it moves to row 0, and on an
			// empty list min(-1, 0) clears the selection.
			list.setSelectedIndex(Math.min(list.getModel().getSize() - 1, list.getSelectedIndex() + 1));
		}
		updateValueFromList();
	}

	public void selectPreviousPossibleValue() {
		if (list != null) {
			// From row 0 or from no selection (-1) the result is row 0.
			list.setSelectedIndex(Math.max(0, list.getSelectedIndex() - 1));
		}
		updateValueFromList();
	}

	/**
	 * Scrolls to the selected row and writes the value into the editor without selecting its text;
	 * with no selection the editor is left alone.
	 */
	protected void updateValueFromList() {
		Object value = list.getSelectedValue();
		list.ensureIndexIsVisible(list.getSelectedIndex());
		if (value != null && comboBox.getEditor() instanceof ComboBoxAutoCompleteFilteredEditor) {
			ComboBoxAutoCompleteFilteredEditor filteredEditor = (ComboBoxAutoCompleteFilteredEditor) comboBox.getEditor();
			filteredEditor.setValueNoSelection(value);
		}
	}

	public Object getSelection() {
		if (list != null) {
			return list.getSelectedValue();
		}
		// Null before the list has been created.
		return null;
	}

}
