/*
 * Shows HTMLString cells either as plain text in the inherited label or as a word-wrapping
 * JEditorPane, chosen per column. Only AscTable columns not marked HTML-multiline are flattened;
 * every other table gets the editor pane. One editor pane is cached per calling thread and
 * refilled for each cell. It takes its font from the table and its colours and border from the
 * label state DefaultRenderer set up. getPreferredWidth goes the same way to measure a cell,
 * without the selection handling.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.renderer.types.HTMLString;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

public class HTMLRenderer extends DefaultRenderer {

	/**
	 * Keyed by the calling thread, so calls from different threads each fill and measure their own
	 * pane.
	 */
	private final Map<Thread, JEditorPane> editorPanes;

	public HTMLRenderer() {
		editorPanes = new ConcurrentHashMap<Thread, JEditorPane>();
	}

	/**
	 * liefert die bevorzugte Breite des Renderers.
	 */
	public int getPreferredWidth(JTable table, Object value, int column) {

		// For values that are not HTMLString, the width is that of this label as last configured,
		// not of the value.
		Component ret = this;

		if (value instanceof HTMLString) {
			if (!isConvertToNoHtml(table, column)) {
				JEditorPane panel = createPanel(table, (HTMLString) value);
				ret = panel;

			} else {
				// In flattened mode the label text is set only for measuring; colours and border
				// stay as they were.
				super.setText(((HTMLString) value).getNoHtmlString());
			}
		}

		return ret.getPreferredSize().width;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
												   boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);

		Component ret = this;
		boolean isConvertToNoHTML = isConvertToNoHtml(table, column);

		if (value instanceof HTMLString) {
			HTMLString htmlString = (HTMLString) value;

			if (isConvertToNoHTML) {
				//**** Darstellung mit non-HTML ****
				super.setText(htmlString.getNoHtmlString());
			} else {
				//**** Darstellung als JEditorPane ****
				JEditorPane beschreibungsPanel = createPanel(table, htmlString);

				// The pane gets the column width minus the intercell spacing and unlimited height,
				// so the HTML view wraps at that width and the preferred height that follows is
				// the wrapped height. For example, a 200-pixel column with 1-pixel spacing lays
				// out at 199. The preferred size then fixes the width to the column and the height
				// to that value.
				beschreibungsPanel.setSize(table.getColumnModel().getColumn(column).getWidth()
										   - table.getIntercellSpacing().width, Integer.MAX_VALUE);
				beschreibungsPanel.setPreferredSize(new Dimension(table.getColumnModel().getColumn(column).getWidth(),
						beschreibungsPanel.getPreferredSize().height));

				ret = beschreibungsPanel;

			}//isConvertToNoHTML


			if (!htmlString.isEnabled()) {
				ret.setBackground(isSelected ? UIKonstanten.DISABLED_COLOR.darker() : UIKonstanten.DISABLED_COLOR);
			}

			// A background colour on the HTMLString overrides the disabled colour and is darkened
			// one step when selected.
			if (htmlString.getBackgroundColor() != null) {
				if (isSelected) {
					ret.setBackground(htmlString.getBackgroundColor().darker());
				} else {
					ret.setBackground(htmlString.getBackgroundColor());
				}
			}

		}

		return ret;
	}

	/**
	 * Tables that are not AscTable always get false, so they render full HTML.
	 */
	public boolean isConvertToNoHtml(JTable table, int column) {
		boolean isConvertToNoHTML = false;
		if (table instanceof AscTable) {
			isConvertToNoHTML = !((AscTable<?>) table).isHTMLMultiline(table
										.convertColumnIndexToModel(column));
		}
		return isConvertToNoHTML;
	}

	/**
	 * Liefert das pro Thread wiederverwendete Panel mit dem HTML-Inhalt.
	 *
	 * @param table liefert die Schriftart fuer das Panel
	 */
	public JEditorPane createPanel(JTable table, HTMLString htmlString) {
		JEditorPane editorPane = editorPanes.get(Thread.currentThread());
		if (editorPane == null) {
			// The pane's tooltip asks this renderer, so the tooltip for the cell recorded by the
			// last render still shows while the pane is the displayed component.
			editorPane = new JEditorPane("text/html", "") {
				@Override
				public String getToolTipText() {
					return HTMLRenderer.this.getToolTipText();
				}
			};
			editorPanes.put(Thread.currentThread(), editorPane);
		}

		// A null HTML string gives an empty HTML document instead of leaving the previous cell's
		// content.
		if (htmlString.getHtmlString() == null) {
			editorPane.setText("<html><head/><body/></html>"); //$NON-NLS-1$
		} else {
			editorPane.setText(htmlString.getHtmlString());
		}

		// Clearing the preferred size lets the next getPreferredSize follow the new content rather
		// than the size fixed for the previous cell.
		editorPane.setPreferredSize(null);

		// Schriftart setzen
		Font font = table.getFont();

		Document document = editorPane.getDocument();
		if (document instanceof HTMLDocument) {
			HTMLDocument doc = (HTMLDocument) document;
			StyleSheet styleSheet = doc.getStyleSheet();

			// The body rule copies family, size, bold and italic from the table font so HTML cells
			// match plain cells; the size is written without a unit.
			styleSheet
					.addRule("body { font-family: " + font.getFamily() + "; font-size: "
								+ font.getSize() + "; "
								+ (font.isBold() ? "font-weight: bold;" : "") + " "
								+ (font.isItalic() ? "font-style: italic;" : "") + " }");
		}
		/*
		 * Selektion der Zellen
		 */
        editorPane.setBackground(super.getBackground());
        // These getters read the label state set in the current render call, so the pane takes on
        // its selection colours and border; getPreferredWidth sees whatever the last render left.
        editorPane.setForeground(super.getForeground());
        editorPane.setBorder(super.getBorder());

		return editorPane;
	}
}
