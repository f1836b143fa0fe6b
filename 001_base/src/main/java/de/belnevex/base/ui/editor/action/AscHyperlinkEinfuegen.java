/*
 * Opens a dialog to insert a hyperlink into the editor's HTML document, or to edit the link at the
 * caret. execute creates the dialog lazily, clears the panel fields and prefills them from the
 * link under the caret or from the selected text, then shows the dialog. doIt is the interface
 * method the dialog receives through this. It removes the old link or the selection, inserts an
 * anchor built from the panel values, then disposes the dialog and sets the field to null. The
 * non-null dialog field marks an open dialog, and linkBearbeiten carries the edit-or-insert choice
 * from execute to doIt.
 */
package de.belnevex.base.ui.editor.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog;
import de.belnevex.base.ui.editor.gui.HyperlinkEinfuegenPanel;
import de.belnevex.base.ui.editor.listener.WoBinIchCaretListener;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.util.HTMLTags;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import net.atlanticbb.tantlinger.ui.DefaultAction;
import net.atlanticbb.tantlinger.ui.text.HTMLUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscHyperlinkEinfuegen extends DefaultAction implements AscHyperlinkEinfuegenDialog.HyperlinkEinfuegenDialogInterface {

	private static final long serialVersionUID = 8043394929801206623L;
	private final static Logger log = LoggerFactory.getLogger(AscHyperlinkEinfuegen.class);

	private final Window parentWindow;
	private final Translator translator;
	private final MeisGraphic meisGraphic;
	private final RRMHandler rrmHandler;
	private final AscEditorPanel editorPanel;
    /**
     * Non-null exactly while a dialog is open; execute uses it to block a second dialog and doIt
     * resets it.
     */
    protected AscHyperlinkEinfuegenDialog ascHyperlinkEinfuegenDialog;
    /**
     * Set only through getAscHyperlinkEinfuegenDialog, so it stays null until the first dialog is
     * created.
     */
    private HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel = null;

    private boolean linkBearbeiten;
	
	/**
	 * Konstruktor
	 * 
	 */
	public AscHyperlinkEinfuegen(RRMHandler rrmHandler, Window window, Translator translator, MeisGraphic meisGraphic, AscEditorPanel editorPanel) {
		this.rrmHandler = rrmHandler;
		this.parentWindow	= window;
		this.translator 	= translator;
		this.meisGraphic 	= meisGraphic;
		this.editorPanel   	= editorPanel;
		this.linkBearbeiten = false;
		
		putValue(NAME, 				TranslatorTexteEditor.HYPERLINK_EINFUEGEN_BEARBEITEN(true));
        putValue(SMALL_ICON, 	 	getMeisGraphic().getIconsForAnything().getBrowser().getIconAdd());
        putValue(SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINK_EINFUEGEN_BEARBEITEN(true));
	}
	
	@Override
	protected void execute(ActionEvent evt) throws Exception {

		// A repeated invocation while the dialog is open does nothing.
		if(ascHyperlinkEinfuegenDialog != null)
		{
			return;
		}
			
		// Called for its side effect: it creates the dialog and stores its panel, which the panel
		// calls below need.
		getAscHyperlinkEinfuegenDialog();
		
		getHyperlinkEinfuegenPanel().setNameOfLink("");
		getHyperlinkEinfuegenPanel().setDocumentType("");
		getHyperlinkEinfuegenPanel().setDocumentPath("");
		getHyperlinkEinfuegenPanel().setNameOfLink("");

		getHyperlinkEinfuegenPanel().setHyperlinkType(AscHyperlinkEinfuegenDialog.HyperlinkType.FILE_LINK);
		linkBearbeiten = false;
		// Vorbereiten, wenn der Focus auf einem Link steht --> "Link Bearbeiten"
		if(getWoBinIchCaretListener().isCaretAtA()){
			// When editing, the fields are prefilled from the link's href and alt values taken
			// from the caret listener.
			getHyperlinkEinfuegenPanel().setDocumentType(getWoBinIchCaretListener().getHref());
			getHyperlinkEinfuegenPanel().setDocumentPath(getWoBinIchCaretListener().getHref());
			getHyperlinkEinfuegenPanel().setNameOfLink(getWoBinIchCaretListener().getAlt());
			
			linkBearbeiten = true;
		}
		// Kein Link, aber es wurde ein Text ausgewählt
		else if(getTextPane().getSelectedText() != null && !getTextPane().getSelectedText().equals("")){
			getHyperlinkEinfuegenPanel().setNameOfLink(getTextPane().getSelectedText());
		}

		
		getAscHyperlinkEinfuegenDialog().setVisible(true);

	}
	
	@Override
	public void doIt() {
		// The selection is captured before anything is removed; it gives both the range to delete
		// and the start for reselecting.
		int startSel = getTextPane().getSelectionStart();
		int endSel   = getTextPane().getSelectionEnd(); 
		Element characterElement = getDocument().getCharacterElement(getTextPane().getSelectionStart());
		characterElement.getStartOffset();
		
		if(getOkButtonPressed()){

			// Beim Bearbeiten wird der bestehende Link entfernt, sonst der markierte Text
			if (linkBearbeiten){
				// Editing deletes the old link through the delete action with the command
				// "unsave_remove", which skips its confirmation and does not reinsert the link
				// text.
				AscHyperlinkLoeschen ascHyperlinkLoeschen = new AscHyperlinkLoeschen(getMeisGraphic(), getEditorPanel());
				ascHyperlinkLoeschen.actionPerformed(new ActionEvent(getTextPane(), -1, "unsave_remove"));}
			else {
				String text = "";
				text = getTextPane().getSelectedText();
				if(text != null) {
		        	try {
						// Removes the selected range, e.g. selection 5 to 9 removes 4 characters
						// starting at 5.
						getDocument().remove(startSel, endSel - startSel);

					} catch (BadLocationException ble) { log.error("Caught Exception", ble);	}
				}
			}

			// Einfuegen des Links
			String docType = getHyperlinkEinfuegenPanel().getDocumentType();
			String docPath = getHyperlinkEinfuegenPanel().getDocumentPath();
			String visibleName = getHyperlinkEinfuegenPanel().getNameOfLink();
			
			// All three values are HTML-escaped; the href is the type followed directly by the
			// path.
			HTMLUtils.insertHTML("<a href=\"" + HTMLTags.escapeHtml(docType) + HTMLTags.escapeHtml(docPath) + "\">" + HTMLTags.escapeHtml(visibleName) + "</a>", HTML.Tag.A, getEditorPanel().getEditor());
			
			// Der eingefügte Link-Text wird ausgewählt
			getTextPane().setSelectionStart(startSel);
			// Selects the inserted name, e.g. the name "Docs" inserted at 5 gives the selection 5
			// to 9.
			getTextPane().setSelectionEnd(startSel+getHyperlinkEinfuegenPanel().getNameOfLink().length());
		}
		else{
			// On cancel, the original selection is restored unchanged.
			getTextPane().setSelectionStart(startSel);
			getTextPane().setSelectionEnd(endSel);
		}
		
		getAscHyperlinkEinfuegenDialog().setVisible(false);
		getAscHyperlinkEinfuegenDialog().dispose();
		// Clearing the field lets the next execute build a fresh dialog.
		ascHyperlinkEinfuegenDialog = null;
		
	}
	
	  public boolean getOkButtonPressed() {
		  // Goes through the getter, so a dialog is created if none exists.
		  return ((AscHyperlinkEinfuegenDialog)getAscHyperlinkEinfuegenDialog()).getOkButtonPressed();
	  }
	  
	
	
	public JDialog getAscHyperlinkEinfuegenDialog() {
		if(ascHyperlinkEinfuegenDialog == null){
			ascHyperlinkEinfuegenDialog = new AscHyperlinkEinfuegenDialog(rrmHandler, meisGraphic, translator, getParentWindow(), this);
			setHyperlinkEinfuegenPanel(ascHyperlinkEinfuegenDialog.getHyperlinkEinfuegenPanel());
		}
		return ascHyperlinkEinfuegenDialog;
	}


	public HyperlinkEinfuegenPanel getHyperlinkEinfuegenPanel() {
		return hyperlinkEinfuegenPanel;
	}


	public void setHyperlinkEinfuegenPanel(
			HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel) {
		this.hyperlinkEinfuegenPanel  = hyperlinkEinfuegenPanel;
	}
	  
	  public Window getParentWindow() {
	    return parentWindow;
	  }
	  private MeisGraphic getMeisGraphic() {
	    return meisGraphic;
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
		  // The cast requires the editor to hold an HTMLDocument.
		  return (HTMLDocument)getTextPane().getDocument();
	  }
	  
	  public WoBinIchCaretListener getWoBinIchCaretListener() {
		  return getEditorPanel().getWoBinIchCaretListener();
	  }
}
