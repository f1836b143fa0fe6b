/*
 * Renders numbers with exactly two fraction digits in the default locale's format, for example 2
 * as "2.00" and 3.14159 as "3.14". Null produces no text; any other value shows its plain text.
 */
package de.belnevex.base.ui.table.renderer;

import java.text.NumberFormat;

public class FloatingPointNumberRenderer extends NumberRenderer {

	private final NumberFormat nf;
	
	public FloatingPointNumberRenderer(){
		super();
		nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
	}

	@Override
	protected String getText(Object value) {
		if (value == null) {
        	return null;
        }
        
		if (!(value instanceof Number)) {
			return super.getText(value);
		}
		return nf.format(value);
	}
}
