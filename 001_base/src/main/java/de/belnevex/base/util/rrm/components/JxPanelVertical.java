/*
 * Stacks components in one column: the TableLayout has a single fill-width column, and each add
 * appends a preferred-height row at the current row count and places the component there. With two
 * rows present, the next component gets constraint "0,2", or "0,2," plus the alignment string.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Component;

public class JxPanelVertical extends JMABPanel {

	private static final long serialVersionUID = 5736840057327647993L;
	private final JxTableLayout jxTableLayout = new JxTableLayout();

	public JxPanelVertical(RRMHandler rrmHandler) {
		super(rrmHandler);
		jxTableLayout.insertColumn(0, TableLayout.FILL);
		this.setLayout(jxTableLayout);
	}

	@Override
	public Component add(Component comp) {
		int row = jxTableLayout.getNumRow();
		jxTableLayout.insertRow(row, TableLayout.PREFERRED);
		super.add(comp, "0," + row);
		return comp;
	}

	public Component add(Component comp, String alignment) {
		int row = jxTableLayout.getNumRow();
		jxTableLayout.insertRow(row, TableLayout.PREFERRED);
		super.add(comp, "0," + row + "," + alignment);
		return comp;
	}


}
