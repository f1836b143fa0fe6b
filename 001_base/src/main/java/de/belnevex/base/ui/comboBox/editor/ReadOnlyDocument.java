/*
 * PlainDocument whose text is fixed when it is constructed. insertString, remove and replace are
 * no-ops, so typing, pasting or setText leave the content unchanged and throw nothing.
 */
package de.belnevex.base.ui.comboBox.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ReadOnlyDocument extends PlainDocument {

	private static final Logger log = LoggerFactory.getLogger(ReadOnlyDocument.class);
	
	private static final long serialVersionUID = 2037396079565403648L;

	public ReadOnlyDocument(String data) {
		super();
		
		// Calls the super methods directly because the overrides below ignore every change. On a
		// new document the remove covers zero characters.
		try {
            super.remove(0, getLength());
            super.insertString(0, data, null);
        } catch (BadLocationException e) {
            log.error("Caught Exception", e);
        }
	}

    @Override
    public void insertString(int offs, String str,
            AttributeSet a) throws BadLocationException {
    }

    @Override
    public void remove(int offs, int len)
            throws BadLocationException {
    }

    @Override
    public void replace(int offset,
            int length, String text,
            AttributeSet attrs)
            throws BadLocationException {
    }
}
