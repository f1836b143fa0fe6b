/*
 * Copy-only drag source for the parameter table: dragging a selected Formelparameter exports "#"
 * followed by its unique name as plain text, while any other component or selection falls back to
 * the default TransferHandler behaviour.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.model.Formelparameter;
import de.belnevex.base.ui.table.AscTable;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class TransferHandlerParameter extends TransferHandler{
	private static final long serialVersionUID = -6671013941699377469L;

	@Override
	public int getSourceActions(JComponent c) {
		return COPY;
	}
	@Override
	protected Transferable createTransferable(JComponent c) {
		if(c instanceof AscTable) {
			AscTable<?> jTable = (AscTable<?>)c;
			Object selectedValue = jTable.getSelectedObject();
			if(selectedValue instanceof Formelparameter) {
				Formelparameter formelparameter = (Formelparameter)selectedValue;
				// For example, a parameter named rate is exported as "#rate".
				return new StringSelection("#" + formelparameter.getNameUnique());
			}
		}
		return super.createTransferable(c);
	}
	@Override
	public boolean canImport(TransferSupport support) {
		return super.canImport(support);
	}
	@Override
	public boolean importData(TransferSupport support) {
		return super.importData(support);
	}
}
