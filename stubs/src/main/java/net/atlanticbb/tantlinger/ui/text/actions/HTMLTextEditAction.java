/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): the common base of its
 * editing actions. execute() takes the editor from the context value "editor" (or the event's
 * source) and hands it to wysiwygEditPerformed; updateEnabled() enables the action while that
 * editor can be edited and lets it show its state at the caret (bold, alignment, ...).
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.text.html.HTMLDocument;

import net.atlanticbb.tantlinger.ui.DefaultAction;

public abstract class HTMLTextEditAction extends DefaultAction {
	private static final long serialVersionUID = 1L;

	protected HTMLTextEditAction(String name, String symbol) {
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, name);
		if (symbol != null) {
			putValue(SMALL_ICON, new SymbolIcon(symbol));
		}
	}

	protected void setAccelerator(int keyCode) {
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, KeyEvent.CTRL_DOWN_MASK));
	}

	protected JEditorPane getCurrentEditor(ActionEvent e) {
		Object editor = getContextValue(EDITOR);
		if (editor instanceof JEditorPane) {
			return (JEditorPane) editor;
		}
		if (e != null && e.getSource() instanceof JEditorPane) {
			return (JEditorPane) e.getSource();
		}
		return null;
	}

	@Override
	protected void execute(ActionEvent e) throws Exception {
		JEditorPane editor = getCurrentEditor(e);
		if (editor != null) {
			wysiwygEditPerformed(e, editor);
		}
	}

	protected abstract void wysiwygEditPerformed(ActionEvent e, JEditorPane editor);

	/** Whether the action changes the text; those are off while the editor is read-only. */
	protected boolean isEditing() {
		return true;
	}

	@Override
	public void updateEnabled() {
		JEditorPane editor = getCurrentEditor(null);
		setEnabled(editor != null && (editor.isEditable() || !isEditing()));
		if (editor != null && editor.getDocument() instanceof HTMLDocument) {
			updateWysiwygContextState(editor);
		}
	}

	/** Shows the state at the caret through setSelected; nothing by default. */
	protected void updateWysiwygContextState(JEditorPane editor) {
	}

	/** Event for the Swing text actions: the editor as source, no command that would override their value. */
	protected static ActionEvent event(JEditorPane editor) {
		return new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, null);
	}

	/** Small icon drawing a short symbol, as this stand-in ships no pictures. */
	private static class SymbolIcon implements Icon {
		private final String symbol;

		SymbolIcon(String symbol) {
			this.symbol = symbol;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setColor(c != null && !c.isEnabled() ? Color.GRAY : Color.BLACK);
			g2.setFont(new Font(Font.SANS_SERIF, Font.BOLD, symbol.length() > 2 ? 8 : 11));
			int width = g2.getFontMetrics().stringWidth(symbol);
			g2.drawString(symbol, x + (getIconWidth() - width) / 2, y + 12);
			g2.dispose();
		}

		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 16;
		}
	}
}
