/*
 * Builds on TableLayout so that each instance starts with both cell gaps set to 3 pixels unless a
 * gap is given, and setGap sets both gaps to one value.
 */
package de.belnevex.base.ui.layout;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;

public class JxTableLayout extends TableLayout {

	public JxTableLayout() {
		super();

		this.setHGap(3);
		this.setVGap(3);
	}

	public JxTableLayout(double[][] size) {
		super(size);

		this.setHGap(3);
		this.setVGap(3);
	}

	/**
	 * The parameter order is vertical gap first, then horizontal gap.
	 */
	public JxTableLayout(double[][] size, int vGap, int hGap) {
		super(size);

		this.setHGap(hGap);
		this.setVGap(vGap);
	}

	public JxTableLayout(double[][] size, int gap) {
		super(size);

		this.setHGap(gap);
		this.setVGap(gap);
	}
	
	public void setGap(int gap){
		this.setHGap(gap);
		this.setVGap(gap);
	}
}
