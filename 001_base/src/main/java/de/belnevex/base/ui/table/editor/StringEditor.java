/*
 * String cell editor that starts only on a double click. It builds a new AscTextField for each
 * edit, filled with the cell value's toString. A commit in the field calls stopCellEditing, which
 * tells the listeners, and the value is read from the newest field.
 */
package de.belnevex.base.ui.table.editor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JTable;

public class StringEditor extends AbstractTableCellEditor {
	private AscTextField<String> textField;
	private final Translator translator;

	public StringEditor(Translator translator) {
		// A click count of 2 means only double clicks start editing with the mouse.
		super(2);
		this.translator = translator;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// A new field is made each time; a null cell value stays null instead of turning into
		// text.
		this.textField = new TextFieldBuilderText(new NullRRMHandler(), translator).initValue(value == null ? null : value.toString()).get();
		this.textField.setMargin(new Insets(0, 0, 0, 0));
		this.textField.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				StringEditor.this.stopCellEditing();
			}
		});
		return this.textField;
	}
	
	@Override
	public Object getCellEditorValue() {
		// Before the first edit there is no field, so the value is null.
		if (this.textField != null) {
			return this.textField.getValue();
		}
		return null;
	}

}
