/*
 * Adds placeholder handling and a plain-text mode to the editor panel. Each panel owns a
 * PlatzhalterManagerForUSE that holds the expected placeholder list. setText writes that list into
 * the editor when the given text has no visible content. pruefeObAllePlatzhalterImTextSind passes
 * the current text to the manager and shows a dialog when the result is -1 or 1. The htmlMode flag
 * controls the editor: setHtmlMode and updateActions enable the full action set only in HTML mode
 * and otherwise only cut, copy, paste and select all, and a key listener swallows plain Enter
 * outside HTML mode.
 */
package de.belnevex.base.ui.editor;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.util.PlatzhalterManagerForUSE;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscEditorPanelMitPlatzhalter extends AscEditorPanel {

	private static final long serialVersionUID = 5524704868559392904L;
	private final static Logger log = LoggerFactory.getLogger(AscEditorPanelMitPlatzhalter.class);
	private final Translator translator;
	private final PlatzhalterManagerForUSE platzhalterManagerForUSE;
	/**
	 * Defaults to false, which updateActions and the Enter key listener both treat as plain-text
	 * mode until setHtmlMode(true) is called.
	 */
	private boolean htmlMode;


	public AscEditorPanelMitPlatzhalter(RRMHandler rrmHandler, Translator translator, MeisGraphic meisGraphic) {
		super(rrmHandler, translator, meisGraphic);

		this.translator = translator;
		platzhalterManagerForUSE = new PlatzhalterManagerForUSE();
		
		// Field initialisers run right after super(), so keyListener is already set here; it is
		// registered on the inner editor because that component receives the key presses.
		super.getEditor().addKeyListener(keyListener);
	}
	
    public PlatzhalterManagerForUSE getPlatzhalterManagerForUSE() {
		return platzhalterManagerForUSE;
	}
	
	/**
	 * Prüft, ob alle Platzhalter im Text vorhanden sind, und zeigt bei Abweichungen einen Hinweis an.
	 * 
	 * @return -1 wenn Platzhalter fehlen, 1 wenn zu viele Platzhalter im Text sind,
	 *         sonst das Ergebnis des PlatzhalterManagers.
	 */
	public int pruefeObAllePlatzhalterImTextSind(){
		// The manager's code is returned unchanged; only -1 and 1 produce a dialog, any other
		// value passes silently.
		int ergebnis = getPlatzhalterManagerForUSE().pruefeObAllePlatzhalterImTextSind(getText());

		if(ergebnis == -1){
			// The missing placeholders are read from the manager after the check above, so they
			// describe this same text.
			JOptionPane.showMessageDialog(this,
					translator.translate("Sie müssen dem Text folgende Platzhalter hinzufügen")+": \n" +
					getPlatzhalterManagerForUSE().getFehlendePlatzhalter(), translator.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);

		} else if(ergebnis == 1){
			JOptionPane.showMessageDialog(this,
					translator.translate("Es sind zu viele Platzhalter im Text")+"\n"+translator.translate("Entfernen Sie die überflüssigen Platzhalter"), translator.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
		}

		return ergebnis;
	}

	public void setPlatzhalterList(List<String> platzhalterList) {
	    getPlatzhalterManagerForUSE().setPlatzhalterList(platzhalterList);
    }
	
	public void setPlatzhalterList(String text) {
		getPlatzhalterManagerForUSE().setPlatzhalterList(text);
	}
	
	@Override
	public String getText() {
		return super.getText();
	}
	
	public String getPlainText() {
		// Starts empty so that a BadLocationException yields "" instead of null.
		String text = "";
		
		try {
	        // Reads from the document model rather than getText, so the result holds the visible
	        // characters without markup.
	        text = super.getDocument().getText(0, super.getDocument().getLength());
	        // Newlines become spaces and outer whitespace is dropped, e.g. "Hello\nWorld\n"
	        // becomes "Hello World".
	        text = text.replaceAll("\n", " ").trim();
        } catch (BadLocationException e) {
        	log.error("Caught Exception", e);
        }
		
		return text;
	}
	
	
	
	/**
	 * Setzt den Text. Ist er ohne HTML-Tags und Whitespaces leer,
	 * werden stattdessen die Platzhalter in den Text geschrieben.
	 */
	@Override
	public void setText(String text) {
		// t is used only to decide emptiness; the original text is what gets cached and shown.
		// Example: "<html><body> </body></html>" loses every "<...>" run and then all whitespace,
		// leaving "", so the placeholder list is shown instead.
		String t = text;
		if(text != null) {
		    // Entferne alle HTMLTags...
			t = text.replaceAll("<[^<]*>", "");
			// Entferne alle Whitespaces...
		    t = t.replaceAll("\\p{Space}", "");
		}
		else {
			t = "";
		}
		
		// The cache receives the caller's text, possibly null, before any substitution, so it
		// never holds the placeholder string.
		super.setCachedEditorText(text);

		// Sollte der Text leer sein, dann schreibe die Textplatzhalter
		// in den Text
		if(t.isEmpty()){
			text = getPlatzhalterManagerForUSE().getPlatzhalterListAsString();
		}
		super.setText(text);
	}
	
	public String getTextMitMarkiertenPlatzhaltern(String text) {
		return getPlatzhalterManagerForUSE().getTextMitMarkiertenPlatzhaltern(text);
	}
	
	public boolean isHtmlMode() {
		return htmlMode;
	}
	
	public void setHtmlMode(boolean htmlMode) {
		this.htmlMode = htmlMode;
		
		if (isEnabled()) {
			if (isHtmlMode()) {
				super.getActionList().updateEnabledForAll();
			}
			else {
				// The plain-text branch is queued on the event thread and runs after pending
				// events, while the HTML branch updates the actions at once.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						getActionList().setEnabledForAll(false);
						enableCutCopyPaste();
					}
				});
			}
		}
	}
	
	@Override
	protected void updateActions() {
		try {
			// Gives every action the current editor as context before enabling; any failure is
			// ignored so the enabling logic below still runs.
			getActionList().putContextValueForAll("editor", getEditor());
		}
		catch (Exception e) {}
		
		// Full enabling by the superclass needs both an enabled panel and HTML mode; a disabled
		// panel ends with every action off.
		if (isEnabled() && isHtmlMode()) {
			super.updateActions();
		}
		else {
			getActionList().setEnabledForAll(false);
			
			if (isEnabled()) {
				enableCutCopyPaste();
			}
		}
	}
	
	/**
	 * Each id is looked up separately and an id without an action is skipped.
	 */
	private void enableCutCopyPaste() {
		Action actionById = getActionList().getActionById("CUT");

		if (actionById != null) {
			actionById.setEnabled(true);
		}
		
		actionById = getActionList().getActionById("COPY");

		if (actionById != null) {
			actionById.setEnabled(true);
		}
		
		actionById = getActionList().getActionById("PASTE");

		if (actionById != null) {
			actionById.setEnabled(true);
		}
		
		actionById = getActionList().getActionById("SELECT_ALL");

		if (actionById != null) {
			actionById.setEnabled(true);
		}
	}

	private final KeyListener keyListener = new KeyListener() {


		@Override
		public void keyPressed(KeyEvent ke) {
			// Im Nicht-HTML-Modus wird Enter (ohne Strg) umgeschrieben und verbraucht,
			// damit kein Zeilenumbruch im Editor entsteht.
			if (!ke.isControlDown() && ke.getKeyCode() == KeyEvent.VK_ENTER) {
				if (!isHtmlMode()) {
					// Changing the key code and consuming the event keeps the editor from acting
					// on Enter.
					ke.setKeyCode(KeyEvent.VK_CANCEL);
					ke.consume();
				}
			}
		}

		@Override
		public void keyReleased(KeyEvent e) {}

		@Override
		public void keyTyped(KeyEvent e) {}

	};

	/**
	 * Main fuer Testzwecke.
	 * 
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}
		
		NullRRMHandler rrmHandler = new NullRRMHandler();
		NullTranslator translator = new NullTranslator();
		MeisGraphic meisGraphic = null;
		
		String FILE_SEP =  System.getProperties().getProperty("file.separator");
		String APP_PATH =  System.getProperties().getProperty("user.dir");
		String RES_PATH = APP_PATH + FILE_SEP + "res";
		// Icons come from res/icons.jar under the working directory; without that file the graphic
		// is created from null.
		File file = new File(RES_PATH + FILE_SEP + "icons.jar");
		if (file.exists()) {
			meisGraphic = MeisGraphic.createGraphic(file);
		}
		else {
			meisGraphic = MeisGraphic.createGraphic(null);
		}
		
		AscEditorPanelMitPlatzhalter ascEditorPanel = new AscEditorPanelMitPlatzhalter(rrmHandler, translator, meisGraphic);

		ascEditorPanel.setMaxZeichen(2000);
		ascEditorPanel.setMaxZeichen(-1);
		ascEditorPanel.setMaxZeichen(1500);

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		frame.getContentPane().setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}}));
		frame.getContentPane().add(ascEditorPanel, "0,0");
		
		
		frame.setSize(new Dimension(400, 350));
		frame.setVisible(true);
		
		String text = "<html><head></head><body>The qualification %1$s "
				+ "is already assigned to person %2$s</body></html>";
		// The sample has visible text, so setText shows it as given rather than the placeholder
		// list.
		ascEditorPanel.setText(text);
	}

}
