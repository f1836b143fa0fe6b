/*
 * Edits a formula as free text and re-evaluates it on every change of the text area. A document
 * listener calls parseAtChange, which strips line breaks and tabs and parses the text into formel
 * and tree. It then computes a result through the parser and writes either the value or an error
 * type into the read-only result field. The parser's error texts go both into a local list and
 * into FormelFehlerHilfeAction, whose button and a double click on the result field show them.
 * updateEnabled sets which controls are usable from the panel's enabled state and from whether a
 * tree exists, and insertText and insertFormelparameter splice text in at the selection, which
 * itself triggers a re-parse.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.FormeleditorParser;
import de.belnevex.base.formel.controll.Node;
import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.exceptions.InvalidNumberOfBrackets;
import de.belnevex.base.formel.exceptions.MissingParameterException;
import de.belnevex.base.formel.exceptions.UnknownExpressionException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.Formel;
import de.belnevex.base.formel.model.FormelparameterGetter;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FormelEditor-TableLayout-Panel
 *
 * Beinhaltet die GUI für den Formeleditor
 */
public class FormelEingabePanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(FormelEingabePanel.class);

	// AscTextField für die Anzeige des Ergebnisses der Formel
	private AscTextField<String> ergebnisTextField;

	/**
	 * Holds its own copy of the current error texts and is enabled only while that copy is
	 * non-empty; it is cleared and filled together with fehlerList.
	 */
	private FormelFehlerHilfeAction fehlerHilfeAction;
	private JMABButton fehlerHilfeButton;

	private AscTextField<String> formelTextField;
	private JMABButton baumansichtButton;
	private JMABButtonLesendGleichKeinRecht funktionsbibliothekButton;

	private DialogFunktionsBibliothek dialogFunktionsBibliothek;
	/**
	 * Error texts of the last parse; whether it is empty decides if a double click on the result
	 * field opens the error dialog.
	 */
	private FehlerList fehlerList;
	/**
	 * Set by parseAtChange; it is null while the text is empty or could not be parsed, and the
	 * tree-view button reads it.
	 */
	private Formel formel;
	private FormeleditorParser parser;
	/**
	 * Parse tree of formel; the tree-view button is enabled only while this is non-null.
	 */
	private Node tree;

	private JMABLabel gleichheitsLabel;
	private JTextArea textArea;
	private JScrollPane textAreaScroller;

	private final Window parentWindow;
	private final Environment environment;
	private final FormelparameterGetter formelparameterGetter;
	private final FormeleditorControllerInterface formeleditorController;

	public FormelEingabePanel(Window parentWindow, RRMHandler rrmHandler, Environment environment, FormelparameterGetter formelparameterGetter, FormeleditorControllerInterface formeleditorController) {
		super(rrmHandler);
		this.environment = environment;
		this.parentWindow = parentWindow;
		this.formelparameterGetter = formelparameterGetter;
		this.formeleditorController = formeleditorController;

		// One column 23 pixels wide; an 11-pixel first row leaves a gap above three 23-pixel rows
		// that hold the three buttons at rows 1 to 3.
		double[][] sizeStackPanel = {{23},{11,+23,+23,+23}};
		TableLayout tableLayout = new TableLayout(sizeStackPanel);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		JMABPanel buttonLeiste = new JMABPanel(getRRMHandler(), tableLayout);

		buttonLeiste.add(getFunktionsbibliothekButton(),"0,1");
		buttonLeiste.add(getFehlerHilfeButton(),"0,2");
		buttonLeiste.add(getBaumansichtButton(),"0,3");

		// The text area takes all remaining height and the result field its preferred height below
		// it.
		double[][] sizeIntern = {{TableLayout.FILL},{TableLayout.FILL,TableLayout.PREFERRED}};
		tableLayout = new TableLayout(sizeIntern);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		JMABPanel workspace = new JMABPanel(getRRMHandler(), tableLayout);
		workspace.add(getTextAreaScroller(), "0,0");
		workspace.add(getErgebnisTextField(),"0,1");

		// The workspace fills the width and the button strip sits at the right in a fixed 23-pixel
		// column.
		double[][] size = {{TableLayout.FILL,23},{TableLayout.FILL}};
		tableLayout = new TableLayout(size);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		super.setLayout(tableLayout);
		super.add(workspace, "0,0");
		super.add(buttonLeiste, "1,0");

		// Runs before any parse, so tree is still null and the tree-view button starts disabled.
		updateEnabled();
	}

	public Environment getEnvironment() {
		return environment;
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public FormelparameterGetter getFormelparameterGetter() {
		return formelparameterGetter;
	}

	public MeisGraphic getGraphic() {
		return getEnvironment().getGraphic();
	}

	public Translator getTranslator() {
		return getEnvironment().getTranslator();
	}

	public String translate(String text) {
		return getTranslator().translate(text);
	}

	/**
	 * Created once and reused, so getFehlerInformation always refers to the latest parse and
	 * getResult run.
	 */
	private FormeleditorParser getParser() {
		if (parser == null) {
			parser = new FormeleditorParser(formeleditorController, getTranslator());
		}
		return parser;
	}

	private FehlerList getFehlerList() {
		if (fehlerList == null) {
			fehlerList = new FehlerList(getTranslator());
		}
		return fehlerList;
	}

	/**
	 * Both lists are emptied together; the action's clear also disables the help button until new
	 * errors arrive.
	 */
	private void clearFehlerList() {
		getFehlerList().clear();
		getFehlerHilfeAction().clear();
	}

	/**
	 * Copies the parser's current error texts into both lists so they stay identical.
	 */
	private void addAllToFehlerlist(List<String> fehlerInformation) {
		getFehlerList().addAll(getParser().getFehlerInformation());
		getFehlerHilfeAction().addAll(getParser().getFehlerInformation());
	}

	private DialogFunktionsBibliothek getDialogFunktionsBibliothek() {
		if(dialogFunktionsBibliothek == null){
			dialogFunktionsBibliothek = new DialogFunktionsBibliothek(getParentWindow(), getEnvironment(), formeleditorController);
		}
		return dialogFunktionsBibliothek;
	}

	private AscTextField<String> getErgebnisTextField() {
		if (ergebnisTextField == null) {
			ergebnisTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(translate("Ergebnis")).leftJustify().get();
			ergebnisTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			ergebnisTextField.setEditable(false);
			ergebnisTextField.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					// Only a left double click opens the error dialog, and only when the last
					// parse left errors; the result field is passed as the event source.
					if (e.getButton() == MouseEvent.BUTTON1) {
						if (e.getClickCount() == 2) {
							if (!getFehlerList().isEmpty()) {
								getFehlerHilfeAction().actionPerformed(new ActionEvent(ergebnisTextField, -1, "DOPPELKLICK_MIT_DER_LINKEN_MAUSTASTE"));
							}
						}
					}
				}
			});

		}
		return ergebnisTextField;
	}

	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			// Borrows the single-line text field font so the multi-line area matches the other
			// inputs.
			textArea.setFont(new JTextField().getFont());
			textArea.setTabSize(2);

			// Every edit re-parses immediately, including those made by setFormelString and
			// insertText; replacing text through the document can fire this twice, once for the
			// removal and once for the insertion.
			textArea.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					parseAtChange();
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					parseAtChange();
				}
				@Override
				public void changedUpdate(DocumentEvent e) {
					parseAtChange();
				}
			});
		}
		return textArea;
	}

	private JScrollPane getTextAreaScroller() {
		if (textAreaScroller == null) {
			textAreaScroller = new JScrollPane(getTextArea());
			textAreaScroller.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(getTranslator().translate("Formel")), new JTextField().getBorder()));
		}
		return textAreaScroller;
	}

	private JMABButton getFehlerHilfeButton() {
		if (fehlerHilfeButton == null) {
			fehlerHilfeButton = new JMABButton(getRRMHandler(), getFehlerHilfeAction());
			fehlerHilfeButton.setHideActionText(true);
		}
		return fehlerHilfeButton;
	}

	private FormelFehlerHilfeAction getFehlerHilfeAction() {
		if (fehlerHilfeAction == null) {
			fehlerHilfeAction = new FormelFehlerHilfeAction(getParentWindow(), getRRMHandler(), getTranslator(), getGraphic());
		}
		return fehlerHilfeAction;
	}

	public JMABButton getBaumansichtButton() {
		if (baumansichtButton == null) {
			baumansichtButton = new JMABButton(getRRMHandler(), getGraphic().getIconsForFormeleditor().getBaumdiagramm());
			baumansichtButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each click opens a new frame, disposed on close, with a header picture
					// showing the formula text above a scrollable view of the last parse tree.
					JFrame frame = new JFrame();
					frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

					frame.setLayout(new BorderLayout());
					// Adds all current parameters to formel before building TreePanel, so the view
					// uses the parameter set known at the time of the click.
					for (FormelparameterInterface parameter : getFormelparameterGetter().getAllFormelparameter()) {
						formel.addParameter(parameter);
					}
					JxImageIcon baumdiagramm = getGraphic().getIconsForFormeleditor().getBaumdiagramm();
					TreePanel treePanel = new TreePanel(tree, formel, getEnvironment(), formeleditorController);

					JPanel dialogPicture = getGraphic().getGraphicsDialog().getDialogPicture(baumdiagramm, new Dimension(400, 100), formel.getFormel(), JxHintergrundPanel.PICTURE_GREY);
					dialogPicture.setBackground(Color.DARK_GRAY);

					frame.add(dialogPicture, BorderLayout.NORTH);
					frame.add(new JScrollPane(treePanel), BorderLayout.CENTER);

					frame.setIconImage(baumdiagramm.getImage());
					frame.setTitle(translate("Baumansicht"));

					frame.setResizable(false);
					frame.pack();
					frame.setLocationRelativeTo(getParentWindow());
					frame.setVisible(true);

				}
			});
			// Starts disabled; updateEnabled enables it once a parse has produced a tree.
			baumansichtButton.setEnabled(false);
		}
		return baumansichtButton;
	}

	private JMABButtonLesendGleichKeinRecht getFunktionsbibliothekButton() {
		if(funktionsbibliothekButton == null){
			funktionsbibliothekButton = new JMABButtonLesendGleichKeinRecht(getRRMHandler(), getGraphic().getIconsForFormeleditor().getFunktionsbibliothek());
			funktionsbibliothekButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					// The chosen function is read after setVisible returns; a null function
					// inserts nothing.
					getDialogFunktionsBibliothek().setLocationRelativeTo(getParentWindow());
					getDialogFunktionsBibliothek().setVisible(true);

					Funktion funktion = getDialogFunktionsBibliothek().getFunktion();
					addFunktionToFormeltext(funktion);
				}

				public void addFunktionToFormeltext(Funktion funktion) {
					if (funktion != null) {
						// Goes through insertText, so the function replaces the current selection
						// or lands at the caret.
						insertText(funktion.getFunktionAlsKomplettenString());
					}
				}
			});
			// Starts disabled; updateEnabled enables it whenever the panel itself is enabled.
			funktionsbibliothekButton.setEnabled(false);
		}
		return funktionsbibliothekButton;
	}

	/**
	 * Rebuilds formel, tree, the result field and both error lists from the current text, then
	 * refreshes the enabled states.
	 */
	public void parseAtChange() {
		String formeltext = getTextArea().getText();
		if ((formeltext != null) && !formeltext.isEmpty()) {
			// Line breaks and tabs only lay out the text: "1 +", a line break, a tab and "2"
			// become "1 +2" before parsing.
			formeltext = formeltext.replace("\n", "").replace("\r", "").replace("\t", "");
		}

		// The old errors, formula and tree are dropped first, so a failed parse never leaves
		// values from the previous text behind.
		clearFehlerList();
		formel = null;
		tree = null;
		if ((formeltext != null) && !formeltext.isEmpty()) {
			try {
				// An unknown expression leaves formel null; the result and the error texts below
				// are still taken from the parser.
				formel = getParser().parse(formeltext);
			} catch (UnknownExpressionException e) {
				// hier nicht relevant
			}
			// Evaluates the same text again, this time with all current parameters and the
			// controller's node decoders, to get a value rather than a structure.
			DatatypeObjectInterface result = getParser().getResult(formeltext, getTranslator(), getFormelparameterGetter().getAllFormelparameter(), formeleditorController.getAllNodeDecoder(getTranslator()));
			if ((result != null) && (result.getValue() != null)) {
				String value = null;
				// Error values are shown by their error type; any other value, such as a number,
				// is shown through toString.
				if (result.getValue() instanceof DatatypeException) {
					DatatypeException datatypeException = (DatatypeException) result.getValue();
					value = datatypeException.getErrorType();
				} else if (result.getValue() instanceof FormeleditorException) {
					FormeleditorException formeleditorException = (FormeleditorException) result.getValue();
					value = formeleditorException.getErrorType();
				} else {
					value = result.getValue().toString();
				}
				getErgebnisTextField().setValue(value);
			} else {
				// A missing result or a result without a value empties the field.
				getErgebnisTextField().setValue(null);
			}

			// The parser's error texts are collected after getResult, so they cover this
			// evaluation.
			addAllToFehlerlist(getParser().getFehlerInformation());
			try {
				// Any of the caught exceptions leaves tree null, which keeps the tree-view button
				// disabled.
				tree = formel.getTree(formel, formel, true);
			} catch (MissingParameterException | InvalidNumberOfBrackets |NullPointerException e) {
			}
		} else {
			// Empty text shows the fixed LEER text instead of a result, and the error lists stay
			// empty.
			getErgebnisTextField().setText(FormeleditorException.LEER);
		}
		// Runs after tree is settled so the tree-view button reflects this parse.
		updateEnabled();
	}

	/**
	 * Shows the panel alone in a window with a NullTranslator, a NullRRMHandler and an empty
	 * parameter list; a failure to set the system look and feel is only logged.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Exception", e);
		}
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new TableLayout(new double[][]{{3,TableLayout.FILL,3},{3,TableLayout.PREFERRED,3}}));
		Environment environment = new Environment() {
			@Override
			public Translator getTranslator() {
				return new NullTranslator();
			}

			@Override
			public MeisGraphic getGraphic() {
				return MeisGraphic.createGraphic(null);
			}

			@Override
			public Colors getColors() {
				return null;
			}
		};
		FormelEingabePanel formelEingabePanel = new FormelEingabePanel(frame, new NullRRMHandler(), environment, new FormelparameterGetter() {
			@Override
			public List<FormelparameterInterface> getAllFormelparameter() {
				return Collections.emptyList();
			}
		}, new AscFormeleditorController());
		frame.getContentPane().add(formelEingabePanel, "1,1");
		frame.pack();
		frame.setSize(new Dimension(500,82));

		frame.setVisible(true);
	}

	public void setFormelString(String formel) {
		// Unchanged text is skipped because setText fires the document listener and re-parses; the
		// caret moves to the start so a long formula shows from its beginning.
		if (!ObjectUtils.equals(formel, getTextArea().getText())) {
			getTextArea().setText(formel);
			getTextArea().setCaretPosition(0);
		}
	}

	public String getFormelString() {
		return getTextArea().getText();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Called after super.setEnabled so that isEnabled in updateEnabled already sees the new
		// value.
		super.setEnabled(enabled);
		updateEnabled();
	}

	private void updateEnabled() {
		// Both buttons are switched off first; if the panel is disabled they stay off, together
		// with the text area and the result field.
		getBaumansichtButton().setEnabled(false);
		getFunktionsbibliothekButton().setEnabled(false);

		if (!super.isEnabled()) {
			getErgebnisTextField().setEnabled(false);
			getTextArea().setEnabled(false);
			return;
		}
		getErgebnisTextField().setEnabled(true);
		getTextArea().setEnabled(true);

		// The tree view needs a tree from the last parse; the function library only needs the
		// panel to be enabled.
		if (tree != null) {
			getBaumansichtButton().setEnabled(true);
		}
		getFunktionsbibliothekButton().setEnabled(true);
	}

	public void insertFormelparameter(FormelparameterInterface formelparameter) {
		if (formelparameter != null) {
			// Inserts the unique name with a leading #, so a parameter named x becomes #x; a null
			// or empty name inserts nothing.
			String name = formelparameter.getNameUnique();
			if ((name != null) && !name.isEmpty()) {
				insertText("#" + name);
			}
		}
	}

	public void insertText(String text) {
		if (text != null && !text.isEmpty()) {
			try {
				JTextArea textField = getTextArea();
				int selectionStart = textField.getSelectionStart();
				int selectionEnd = textField.getSelectionEnd();
				// Start and end are swapped if needed so that start is the lower index.
				if (selectionEnd < selectionStart) {
					int temp = selectionStart;
					selectionStart = selectionEnd;
					selectionEnd = temp;
				}
				// Replaces the selection: a selection from 3 to 7 removes 4 characters at index 3
				// and inserts the text there, and with no selection the length is 0 and the text
				// goes in at the caret.
				textField.getDocument().remove(selectionStart, selectionEnd - selectionStart);
				textField.getDocument().insertString(selectionStart, text, null);
			} catch (BadLocationException e) {
				// A bad position is only logged, and the text is then not inserted.
				log.error("Bad Location Exception",e);
			}
		}
	}
}
