/*
 * Removes the hyperlink at the caret in the editor's HTML document. execute returns early unless
 * the caret listener reports the caret on an anchor. It then finds the character element under the
 * caret and asks for confirmation. On yes it replaces the element with its plain text, so only the
 * link markup is lost. With the action command "unsave_remove", which the insert action sends, the
 * confirmation is skipped and the text is deleted as well.
 */
package de.belnevex.base.ui.editor.action;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.editor.listener.WoBinIchCaretListener;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

import net.atlanticbb.tantlinger.ui.DefaultAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscHyperlinkLoeschen extends DefaultAction {

	private static final long serialVersionUID = -1349553459672056484L;
	private final static Logger log = LoggerFactory.getLogger(AscHyperlinkLoeschen.class);

	private final AscEditorPanel editorPanel;
	
	/**
	 * Konstruktor
	 * 
	 */
	public AscHyperlinkLoeschen(MeisGraphic meisGraphic, AscEditorPanel editorPanel) {

		this.editorPanel   	= editorPanel;
		
		putValue(NAME, 				TranslatorTexteEditor.HYPERLINK_LOESCHEN(true));
        putValue(SMALL_ICON, 	 	meisGraphic.getIconsForAnything().getBrowser().getIconDelete());
        putValue(SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINK_LOESCHEN(true));
	}
	
	@Override
	protected void execute(ActionEvent evt) throws Exception {
			
		String actionCommand = evt.getActionCommand();

		if(!getWoBinIchCaretListener().isCaretAtA()){
			return;
		}
		String text = "";
		// The full text is only checked for null before the removal.
		text = getTextPane().getText();

		Element characterElement = null;
		// At the last character of a link the caret sits just after it, so the element at caret -
		// 1 is used; e.g. a link on 10 to 14 with the caret at 14 reads position 13.
		if(getWoBinIchCaretListener().isLastCharacterOfATag()){
			characterElement = getDocument().getCharacterElement(getTextPane().getCaretPosition()-1);
		}
    	else{
    		characterElement = getDocument().getCharacterElement(getTextPane().getSelectionStart());
    	}

		String hyperlinkName = "";
		// The character element's bounds serve as the link range: the run of text sharing the same
		// attributes.
		int hyperlinkStart = characterElement.getStartOffset();
		int hyperlinkEnd = characterElement.getEndOffset();
		
		try {
			hyperlinkName = getDocument().getText(hyperlinkStart, hyperlinkEnd-hyperlinkStart);
		} catch (BadLocationException e1) {
			log.error("Caught Exception", e1);
		}
		
		// 0 equals JOptionPane.OK_OPTION and YES_OPTION, so skipping the dialog counts as
		// confirmed.
		int result = 0;
		if(actionCommand == null || !actionCommand.equals("unsave_remove")){
			result =
				JOptionPane.showConfirmDialog(getTextPane(), TranslatorTexteEditor.WOLLEN_SIE_DEN_HYPERLINK_XYZ_WIRKLICH_LOESCHEN(true, hyperlinkName),
						TranslatorTexteEditor.HYPERLINK_LOESCHEN_(true), JOptionPane.YES_NO_OPTION);
		}

		if( result == JOptionPane.OK_OPTION ){
			if(text != null) {
	        	try {
	        		getDocument().remove(hyperlinkStart, hyperlinkEnd-hyperlinkStart);
	        		
	        		if(actionCommand == null || !actionCommand.equals("unsave_remove")){
	        			// Reinserting with null attributes brings back the visible text without
	        			// the anchor.
	        			getDocument().insertString(hyperlinkStart, hyperlinkName, null);
	        		}
	
				} catch (BadLocationException ble) { log.error("Caught Exception", ble);	}
	        }
		}
		getTextPane().requestFocusInWindow();

	}
	

	  public AscEditorPanel getEditorPanel() {
		return editorPanel;
	}
	  
	  private AscTextPaneHtml getTextPane()
	  {
		  return getEditorPanel().getEditor();
	  }


	  private HTMLDocument getDocument()
	  {
		  return (HTMLDocument)getTextPane().getDocument();
	  }
	  
	  private WoBinIchCaretListener getWoBinIchCaretListener() {
		  return getEditorPanel().getWoBinIchCaretListener();
	  }
}
