/*
 * Wraps another alignment-aware renderer and lets a FormattedValue carry its own styling. The
 * target renders the raw value first. For a FormattedValue, the inner object, or its text from the
 * attached number or date format, is then rendered again through this method. After that, the
 * wrapper's colours, alignment, font and enabled state are applied to the component returned by
 * the first call. A vertical alignment set on this wrapper is stored and also forwarded to the
 * target.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class FormattedValueRenderer implements TableCellRendererWithAlignment{

	private final TableCellRendererWithAlignment targetRenderer;
	/**
	 * -1 means unset; only TOP, CENTER or BOTTOM are ever applied to labels.
	 */
	private int verticalAlignment = -1;

	public FormattedValueRenderer(TableCellRendererWithAlignment targetRenderer) {
		this.targetRenderer= targetRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component  ret  =targetRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        //Richte vertikale Achse aus
        if(ret instanceof JLabel){
        	JLabel jLabel = (JLabel)ret;
            if (Arrays.asList(SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM).contains(verticalAlignment)) {
                jLabel.setVerticalAlignment(verticalAlignment);
            }
        }


		if(value instanceof FormattedValue && ret instanceof JComponent ) {
			FormattedValue renderedObject = (FormattedValue) value;
			// Rendering again through this method, not through targetRenderer, unwraps a nested
			// FormattedValue too. The nested results are discarded, so their text reaches ret only
			// when targetRenderer returns the same component each time, as DefaultRenderer and its
			// subclasses here do.
			getTableCellRendererComponent(table, renderedObject.getTheObject(), isSelected, hasFocus, row, column);

			if(value instanceof FormattedNumber) {
				NumberFormat nf = ((FormattedNumber) value).getNumberFormat();
				if(nf != null && renderedObject.getTheObject() != null) {
						// This later rendering wins, so the formatted string replaces the plain
						// text of the inner object.
						getTableCellRendererComponent(table, nf.format(renderedObject.getTheObject()), isSelected, hasFocus, row, column);
				}
			}

			if(value instanceof FormattedDate) {
				DateFormat df = ((FormattedDate) value).getDateFormat();
				if(df != null && renderedObject.getTheObject() != null) {
					getTableCellRendererComponent(table,df.format(renderedObject.getTheObject()) , isSelected, hasFocus, row, column);
				}
			}

			if(renderedObject.getForeGround()!= null) {
				((JComponent)ret).setForeground(renderedObject.getForeGround());
			}

			if(renderedObject.getBackGround()!= null) {
				((JComponent)ret).setBackground(isSelected?renderedObject.getBackGround().darker():renderedObject.getBackGround());
			}

			if(renderedObject.getJustification() != null && ret instanceof JLabel) {
				((JLabel)ret).setHorizontalAlignment(renderedObject.getJustification());
			}

			if(renderedObject.getFontStyle()!= null) {
				((JComponent)ret).setFont(((JComponent)ret).getFont().deriveFont(renderedObject.getFontStyle().intValue()));
			}

			if(renderedObject.getFontSize() != null) {
				((JComponent)ret).setFont(((JComponent)ret).getFont().deriveFont(renderedObject.getFontSize().floatValue()));
			}
			((JComponent)ret).setEnabled(table.isEnabled());
		}

		return ret;
	}

	@Override
	public void setVerticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
		targetRenderer.setVerticalAlignment(verticalAlignment);
	}
}
