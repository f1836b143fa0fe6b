/*
 * createTransferable records the selected range and the source component. exportDone removes that
 * range after a move and then clears the record. importData uses the same record to ignore a drop
 * onto the dragged text itself. Data formats, copying and pasting are delegated to the handler of
 * a plain JTextPane.
 */
package de.belnevex.base.ui.ascTextPanHtml;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kopieren, Ausschneiden, Einf&uuml;gen und Ziehen von Text in die HTML-Textfelder. Die Daten
 * (HTML und reiner Text) liefert und liest die Standardbehandlung von Swing f&uuml;r Textkomponenten;
 * beim Ausschneiden und Verschieben wird der markierte Text danach entfernt.
 */
public class TextTransferHandler extends TransferHandler {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(TextTransferHandler.class);

	/**
	 * One handler of an ordinary JTextPane, shared by all instances and used only for its standard
	 * text behaviour on whichever component is passed in.
	 */
	private static final TransferHandler SWING_TEXT_HANDLER = new JTextPane().getTransferHandler();

	/**
	 * Document Positions rather than int offsets, so the range still covers the same text if the
	 * document changes before exportDone.
	 */
	private Position exportStart;
	private Position exportEnd;
	private JComponent exportComponent;

	@Override
	public int getSourceActions(JComponent c) {
		return SWING_TEXT_HANDLER.getSourceActions(c);
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		if (!(c instanceof JTextComponent)) {
			return null;
		}
		JTextComponent textComponent = (JTextComponent) c;
		exportComponent = c;
		try {
			exportStart = textComponent.getDocument().createPosition(textComponent.getSelectionStart());
			exportEnd = textComponent.getDocument().createPosition(textComponent.getSelectionEnd());
		} catch (BadLocationException e) {
			log.error("Caught Exception", e);
		}
		// The standard handler's data is obtained through a private clipboard, whose contents
		// become the Transferable. Passing COPY keeps that handler from removing the selection
		// itself; exportDone does that for moves.
		Clipboard clipboard = new Clipboard("TextTransferHandler");
		SWING_TEXT_HANDLER.exportToClipboard(c, clipboard, COPY);
		return clipboard.getContents(null);
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		if (action == MOVE && source instanceof JTextComponent && exportStart != null
				&& exportEnd.getOffset() > exportStart.getOffset()) {
			try {
				((JTextComponent) source).getDocument().remove(exportStart.getOffset(),
						exportEnd.getOffset() - exportStart.getOffset());
			} catch (BadLocationException e) {
				log.error("Caught Exception", e);
			}
		}
		exportStart = null;
		exportEnd = null;
		exportComponent = null;
	}

	@Override
	public boolean canImport(TransferSupport support) {
		return SWING_TEXT_HANDLER.canImport(support);
	}

	@Override
	public boolean importData(TransferSupport support) {
		// A drop back into the source inside the dragged range, e.g. selection 10 to 20 dropped at
		// 15, changes nothing. Clearing the positions here keeps exportDone from deleting the
		// text.
		if (support.isDrop() && exportStart != null && support.getComponent() == exportComponent) {
			int index = ((JTextComponent.DropLocation) support.getDropLocation()).getIndex();
			if (index >= exportStart.getOffset() && index <= exportEnd.getOffset()) {
				exportStart = null;
				exportEnd = null;
				return true;
			}
		}
		return SWING_TEXT_HANDLER.importData(support);
	}
}
