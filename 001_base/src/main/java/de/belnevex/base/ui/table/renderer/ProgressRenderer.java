/*
 * Draws Progress cells as a 0 to 100 progress bar, labelled with a percentage or with the Progress
 * info text. Cells without a progress number, and values of other types, fall back to a
 * DefaultRenderer label. The helper label is rendered first on every call so the bar can copy its
 * selection colours and border.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.renderer.types.Progress;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;

public class ProgressRenderer extends JProgressBar implements TableCellRendererWithAlignment {

	private final DefaultRenderer defaultRenderer;
	private final Translator translator;

	public ProgressRenderer(Translator translator) {

		defaultRenderer=new DefaultRenderer();
		this.translator = translator;
	}

	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		setBackground(defaultRenderer.getBackground());
		setForeground(defaultRenderer.getForeground());
		setBorder(defaultRenderer.getBorder());

		// Re-enabled on every call because the shared label may have been disabled for a previous
		// info-only cell or by its ListTableModel.
		defaultRenderer.setEnabled(true);

		if (value instanceof Progress) {
			Progress progress = (Progress) value;
			if(progress.getProgress() != null) {
				setMinimum(0);
				setMaximum(100);
				this.setStringPainted(true);
				// intValue truncates and the bar clamps its value to 100. For example, 37.8 fills
				// to 37 while the label reads 38%.
				setValue(progress.getProgress().intValue());
				// Above 100 the bar turns red; 130 shows a full bar labelled 130%.
				if(progress.getProgress() > 100.0) {
					setForeground(Color.red);
				}
				if(progress.getInfo() == null) {
					setString(NumberFormat.getPercentInstance().format(progress.getProgress().doubleValue()/100));
				}else {
					setString(progress.getInfo());
				}


				return this;
			}else {

				// Without a number, the info text is shown centred in the disabled look.
				defaultRenderer.setEnabled(false);
				defaultRenderer.setText(progress.getInfo());
				defaultRenderer.setHorizontalAlignment(JLabel.CENTER);
				return defaultRenderer;
			}

		}

		// Non-Progress values, null included, show an empty label.
		defaultRenderer.setText(null);
		return defaultRenderer;
	}

	@Override
	public void setVerticalAlignment(int verticalAlignment) {
		defaultRenderer.setVerticalAlignment(verticalAlignment);
	}
}
