/*
 * Tooltip UI that lays out an optional bold title and wrapped HTML content at most 300 pixels
 * wide. getToolTipText joins title and content with the character code 29, and getPreferredSize
 * splits them again. getPreferredSize then measures both parts with labels, builds a JEditorPane
 * at the chosen width and stores it in a static field. paint draws that editor through the
 * CellRendererPane added in installUI, so it relies on getPreferredSize having run first.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.util.StringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

public class MultiLineToolTipUI
		extends BasicToolTipUI {
	/**
	 * createUI returns this one object for every tooltip, so all instance fields below are shared
	 * among them.
	 */
	static MultiLineToolTipUI sharedInstance = new MultiLineToolTipUI();
	static JToolTip tip;
	protected CellRendererPane rendererPane;
	private final Color col = new Color(255, 255, 225);
	/**
	 * Upper bound on the tooltip width, in pixels.
	 */
	private final int fixedWidth;
	private int w;
	private JLabel lc;
	private JLabel lt;
	/**
	 * Built by getPreferredSize and drawn by paint.
	 */
	private static JEditorPane text;

	public static ComponentUI createUI(JComponent c) {
		return sharedInstance;
	}

	private MultiLineToolTipUI() {
		super();
		fixedWidth = 300;
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		tip = (JToolTip) c;
		// A CellRendererPane paints the editor without adding it to the tooltip's hierarchy.
		rendererPane = new CellRendererPane();
		c.add(rendererPane);
	}

	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);

		if (rendererPane != null) {
			c.remove(rendererPane);
		}

		rendererPane = null;

	}

	@Override
	public void paint(Graphics g, JComponent c) {
		// Draws the editor built by the last getPreferredSize, inset by one pixel.
		Dimension size = c.getSize();
		rendererPane.paintComponent(g, text, c, 1, 1,
				size.width - 1, size.height - 1, true);
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		String tipText = ((JToolTip) c).getTipText();
		// Blank tips return 0x0, so no tooltip box appears.
		if (tipText == null || tipText.trim().isEmpty()) {
			return new Dimension(0, 0);
		}

		String title = null;
		String content = null;

		// "Info", separator, "Details" yields a title and content. A tip without separator, or
		// with nothing after it, splits into one part, because split drops trailing empty strings;
		// that part is shown as content without a title.
		String[] split = tipText.split(String.valueOf((char) 29));
		if (split.length == 1) {
			content = StringUtils.entferneTagHtml(split[0]);
			content = content.replaceAll("<div.*?>", "");
			content = content.replaceAll("</div>", "");
		} else {
			title = StringUtils.entferneTagHtml(split[0]);
			title = title.replaceAll("<div.*?>", "");
			title = title.replaceAll("</div>", "");
			content = StringUtils.entferneTagHtml(split[1]);
			content = content.replaceAll("<div.*?>", "");
			content = content.replaceAll("</div>", "");
		}

		Font font = null;
		lt = new JLabel(String.format("<html><b>%1s</b></html>", title));
		lc = new JLabel(content);
		// A fresh JToolTip supplies the default tooltip font for the measuring labels and the
		// stylesheet.
		font = new JToolTip().getFont();
		lt.setFont(font);
		lc.setFont(font);

		text = new JEditorPane();
		text.setBackground(col);
		text.setContentType("text/html");

		Document document = text.getDocument();
		if (document instanceof HTMLDocument) {
			HTMLDocument doc = (HTMLDocument) document;
			StyleSheet styleSheet = doc.getStyleSheet();
			// The body rule makes the editor render in the same family, size and style as the
			// measuring labels.
			styleSheet.addRule(String.format("body { font-family: %s; font-size: %s; %s %s }",
					font.getFamily(), font.getSize(), font.isBold() ? "font-weight: bold;" : "", font.isItalic() ? "font-style: italic;" : ""));
		}

		text.setText(null);
		lt.setText(String.format("<html><b>%1s</b></html>", title));
		lc.setText(content);

		// Example: title label 180 and content label 400 give max(205, 425) = 425, capped at 300.
		// Short parts of 100 and 60 give 125.
		int minimumWidth = Math.max(lt.getPreferredSize().width + 25,
				lc.getPreferredSize().width + 25);
		w = Math.min(minimumWidth, fixedWidth);

		text.setText("<html>"
				+ (title != null ? "<b>" + title + "</b><br>" : "") + content
				+ "</html>");

		// Fixing the width with unbounded height makes the preferred height reflect text wrapped
		// at w.
		text.setSize(w, Integer.MAX_VALUE);
		text.setPreferredSize(new Dimension(w,
				text.getPreferredSize().height + 2));

		rendererPane.removeAll();
		rendererPane.add(text);
		Dimension dim = text.getPreferredSize();
		dim.height++;
		dim.width++;

		return dim;
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		// Minimum and maximum equal the preferred size, so the tooltip cannot be resized.
		return getPreferredSize(c);
	}

	@Override
	public Dimension getMaximumSize(JComponent c) {
		return getPreferredSize(c);
	}

	/**
	 * Wandelt Titel und Inhalt in einen ToolTipText um, damit dieser von der UI
	 * korrekt dargestellt werden kann.
	 * 
	 * @param title
	 *            der Titel des ToolTipText, darf <code>null</code> / leer sein
	 * @param text
	 *            der Text des ToolTipText, darf <code>null</code> / leer sein
	 * @return gibt den ToolTipText zurück bzw. <code>null</code> wenn Titel und
	 *         Text <code>null</code> / leer sind
	 */
	public static String getToolTipText(String title, String text) {
		// A whitespace-only title with empty text returns null; text is not trimmed, so " " still
		// produces a tip.
		if ((title == null || title.trim().isEmpty())
				&& (text == null || text.isEmpty())) {
			return null;
		}

		return (title != null ? title : "") + (char) 29
				+ (text != null ? text : "");
	}
}
