package de.belnevex.base.ui.editor.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * Panel zum Einfügen eines Hyperlinks.
 * 
 */
public class HyperlinkEinfuegenPanel extends JMABPanel {

	private static final long serialVersionUID = 9161793071022903950L;
	private final Translator translator; // Übersetzer
	private final MeisGraphic meisGraphic;

	/**
	 * Static, so the last chosen file is remembered across every panel instance and preselected
	 * when the path field is empty.
	 */
	private static File selectedFile; // gewählte Datei
	private JFileChooser fileChooser; // Filechooser für Dateien
	private JRadioButton webRadioButton; // Links zur Webseite
	private JRadioButton fileRadioButton; // Links zu einer Datei
	private JRadioButton objectRadioButton; // Link zu einem Objekt
	private AscTextField<String> nameOfLinkTextField; // Textfeld, wo der Name
														// des Links steht
	private AscTextField<String> documentPathTextField; // Textfeld, wo der
														// Pfad des Links steht
	private JMABButton documentPathBrowserButton; // Button um Datei
													// auszuwählen.
	private JMABPanel documentPathTextFieldInclBrowseButtonPanel; // Panel auf
																	// dem
																	// documentPathTextField
																	// und
																	// documentPathBrowserButton
																	// liegen.

	private ChangeListener changeListener;

	public HyperlinkEinfuegenPanel(RRMHandler rrmHandler, Translator translator, final MeisGraphic meisGraphic) {
		super(rrmHandler);
		this.translator = translator;
		this.meisGraphic = meisGraphic;
		layoutIt();
	}

	/**
	 * The ButtonGroup makes the radio buttons mutually exclusive, so selecting one through a
	 * setIs...Selected(true) helper deselects the other two. Row 0 holds the three buttons; rows 1
	 * and 2 span all three columns ("0,1,2,1", "0,2,2,2").
	 */
	private void layoutIt() {

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getFileRadioButton());
		buttonGroup.add(getWebRadioButton());
		buttonGroup.add(getObjectRadioButton());

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteEditor.HYPERLINK_DATEN(true)));

		TableLayout tableLayout = new TableLayout(new double[][] {
				{ 0.33, 0.34, 0.33 },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.setLayout(tableLayout);

		this.add(getFileRadioButton(), "0,0");
		this.add(getWebRadioButton(), "1,0");
		this.add(getObjectRadioButton(), "2,0");

		this.add(getNameOfLinkTextField(), "0,1,2,1");
		this.add(getDocumentPathTextFieldInclBrowseButtonPanel(), "0,2,2,2");
	}

	private Translator getTranslator() {
		return translator;
	}

	private MeisGraphic getMeisGraphic() {
		return meisGraphic;
	}

	public ChangeListener getChangeListener() {
		return changeListener;
	}

	/**
	 * Only one listener is kept; a second call replaces the first.
	 */
	public void setChangeListener(ChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	private JRadioButton getWebRadioButton() {
		if (webRadioButton == null) {
			webRadioButton = new JRadioButton(TranslatorTexteEditor.WEBSEITE(true));
			webRadioButton.setToolTipText(TranslatorTexteEditor.WEBSEITE_INKL_BESCHREIBUNG(true));
		}
		return webRadioButton;
	}

	private JRadioButton getFileRadioButton() {
		if (fileRadioButton == null) {
			fileRadioButton = new JRadioButton(TranslatorTexteEditor.DATEI_LINK(true));
			fileRadioButton.setToolTipText(TranslatorTexteEditor.DATEI_LINK_INKL_BESCHREIBUNG(true));
			fileRadioButton.setSelected(true);
		}
		return fileRadioButton;
	}

	private JRadioButton getObjectRadioButton() {
		if (objectRadioButton == null) {
			objectRadioButton = new JRadioButton(TranslatorTexteEditor.OBJEKT_LINK(true));
			objectRadioButton.setToolTipText(TranslatorTexteEditor.OBJEKT_LINK_INKL_BESCHREIBUNG(true));
		}
		return objectRadioButton;
	}

	private AscTextField<String> getNameOfLinkTextField() {
		if (nameOfLinkTextField == null) {
			nameOfLinkTextField = new TextFieldBuilderText(super.getRRMHandler(), getTranslator()).caption(
					TranslatorTexteEditor.NAME_DES_LINKS(true)).get();

			// Every insert, remove or attribute change in the name re-runs the check and
			// notification.
			nameOfLinkTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}
			});
			nameOfLinkTextField.setIsPflichtFeld(true);
		}
		return nameOfLinkTextField;
	}

	private AscTextField<String> getDocumentPathTextField() {
		if (documentPathTextField == null) {
			documentPathTextField = new TextFieldBuilderText(super.getRRMHandler(), translator).caption(
					TranslatorTexteEditor.PFAD_DES_DOKUMENTE__DER_WEBSEITE_ODER_DES_OBJEKTS(true)).get();
			// Path edits also re-run the check, which can switch the selected radio button from
			// the typed prefix.
			documentPathTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					checkAndInformChangeListener();
				}
			});
			documentPathTextField.setIsPflichtFeld(true);
		}
		return documentPathTextField;
	}

	protected void checkAndInformChangeListener() {
		if (getChangeListener() != null) {
			// Bei Änderungen am Feld solle der Button für das richtige Doc-Typ
			// gewählt werden
			if (getDocumentPathTextField().getValue() != null
					&& !getDocumentPathTextField().getValue().isEmpty()) {
				// Objekt
				if (getDocumentPathTextField().getValue().startsWith("objectLink://")) {
					setIsObjektButtonSelected(true);
				}
				else// Web
				if (getDocumentPathTextField().getValue().startsWith("http://")
						|| getDocumentPathTextField().getValue().startsWith("https://")) {
					setIsWebButtonSelected(true);
				}
				// File
				else if (getDocumentPathTextField().getValue().startsWith("file://")) {
					setIsDateiButtonSelected(true);
				}
			}
			changeListener.stateChanged(new ChangeEvent(this));
		}
	}

	private JMABButton getDocumentPathBrowserButton() {
		if (documentPathBrowserButton == null) {
			documentPathBrowserButton = new JMABButton(super.getRRMHandler(), getMeisGraphic().getIconsForAnything()
					.getBrowser());
			// 23 by 23 pixels matches the fixed 23-pixel column and row of the wrapper panel.
			documentPathBrowserButton.setPreferredSize(new Dimension(23, 23));
			documentPathBrowserButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					JFileChooser fc = getFileChooser();

					// der neue Dateienauswahldialog sollte die zuvor
					// ausgewählte Datei als
					// selektierte enthalten
					// wenn die Datei ausgewählt wurde, dann selektiere diese
					if (getDocumentPathTextField().getValue() != null
							&& !getDocumentPathTextField().getValue().equals("")) {
						File file = new File(getDocumentPathTextField().getValue());
						fc.setSelectedFile(file);
						selectedFile = file;
					}// wenn nicht, dann selektiere in der Datenauswahl die, die
						// am Anfang ausgewählt wurde
					else {
						fc.setSelectedFile(selectedFile);
					}

					// Cancelling or closing the chooser returns without touching the path or the
					// selection.
					int openDialog = fc.showOpenDialog(HyperlinkEinfuegenPanel.this);

					if (openDialog == JFileChooser.APPROVE_OPTION)
						selectedFile = fc.getSelectedFile();
					else
						return;
					if (selectedFile == null)
						return;

					// Datei einfügen
					getDocumentPathTextField().setValue(selectedFile.getAbsolutePath());
					setIsDateiButtonSelected(true);
				}
			});
		}
		return documentPathBrowserButton;
	}

	private JMABPanel getDocumentPathTextFieldInclBrowseButtonPanel() {
		if (documentPathTextFieldInclBrowseButtonPanel == null) {
			documentPathTextFieldInclBrowseButtonPanel = new JMABPanel(super.getRRMHandler());
			// Column 0 fills the width and column 1 is 23 pixels. The text field spans both rows
			// of column 0 ("0,0,0,1"), and the button sits in the bottom 23-pixel cell of column
			// 1.
			TableLayout tableLayout = new TableLayout(new double[][] {

					{ TableLayout.FILL, 23 },
					{ TableLayout.PREFERRED, 23 } });
			tableLayout.setHGap(3);
			documentPathTextFieldInclBrowseButtonPanel.setLayout(tableLayout);

			documentPathTextFieldInclBrowseButtonPanel.add(getDocumentPathTextField(), "0,0,0,1");
			documentPathTextFieldInclBrowseButtonPanel.add(getDocumentPathBrowserButton(), "1,1");

		}
		return documentPathTextFieldInclBrowseButtonPanel;
	}

	private JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();

			// With the accept-all filter turned off, only the DateiFormatFilter is offered.
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(new DateiFormatFilter(null, TranslatorTexteEditor.WEBSEITE(true)));
		}
		return fileChooser;
	}

	/**
	 * A null field value comes back as "", so callers only need to test for empty.
	 */
	public String getNameOfLink() {
		String nameDesLinks = getNameOfLinkTextField().getValue();
		if (nameDesLinks == null) {
			nameDesLinks = "";
		}
		return nameDesLinks;
	}

	public void setNameOfLink(String nameDesLinks) {
		getNameOfLinkTextField().setText(nameDesLinks);
	}

	public String getDocumentType() {
		if (isHtmlButtonSelected()
				&& getDocumentPathTextField().getValue().startsWith("https://")) {
			// für https - Hyperlinks darf dem Pfad kein http:// davorgeschoben werden...
			return "";
		}
		else if (isHtmlButtonSelected()) {
			return "http://";
		}
		if (isFileButtonSelected()) {
			return "file://";
		}
		if (isObjectButtonSelected()) {
			return "";
		} else {
			return "";
		}
	}

	public void setDocumentType(String href) {
		if (href.startsWith("file://")) {
			setIsDateiButtonSelected(true);
		} else if (href.startsWith("http://") || href.startsWith("https://")) {
			setIsWebButtonSelected(true);
		}
		else if (href.startsWith("objectLink://")) {
			setIsObjektButtonSelected(true);
		}
		else
			setIsWebButtonSelected(true);
	}

	public String getDocumentPath() {
		String dokumentenPfad = getDocumentPathTextField().getValue();

		if (dokumentenPfad != null) {
			dokumentenPfad = dokumentenPfad.replace("http://", "");
			dokumentenPfad = dokumentenPfad.replace("file://", "");
			dokumentenPfad = dokumentenPfad.replaceAll("\\\\", "/");
		} else {
			dokumentenPfad = "";
		}

		return dokumentenPfad;
	}

	/**
	 * Strips the same two schemes but keeps backslashes. Because the prefix is gone, the path text
	 * no longer selects web or file; setDocumentType or setHyperlinkType sets that.
	 */
	public void setDocumentPath(String dokumentenPfad) {
		dokumentenPfad = dokumentenPfad.replace("http://", "");
		dokumentenPfad = dokumentenPfad.replace("file://", "");
		getDocumentPathTextField().setText(dokumentenPfad);
	}

	/**
	 * 
	 * @return The type of the hyperlink specified.
	 */
	public AscHyperlinkEinfuegenDialog.HyperlinkType getHyperlinkType() {
		if (this.getDocumentPath().startsWith("objectLink://"))
			return AscHyperlinkEinfuegenDialog.HyperlinkType.OBJECT_LINK;
		if (this.isHtmlButtonSelected())
			return AscHyperlinkEinfuegenDialog.HyperlinkType.WEB_LINK;
		else if (this.isFileButtonSelected())
			return AscHyperlinkEinfuegenDialog.HyperlinkType.FILE_LINK;
		else if (this.isObjectButtonSelected())
			return AscHyperlinkEinfuegenDialog.HyperlinkType.OBJECT_LINK;
		return null;
	}

	/**
	 * Null or any other value leaves the selection unchanged.
	 */
	public void setHyperlinkType(AscHyperlinkEinfuegenDialog.HyperlinkType hyperlinkTypEnum) {
		if (AscHyperlinkEinfuegenDialog.HyperlinkType.FILE_LINK.equals(hyperlinkTypEnum))
			setIsDateiButtonSelected(true);
		else if (AscHyperlinkEinfuegenDialog.HyperlinkType.WEB_LINK.equals(hyperlinkTypEnum))
			setIsWebButtonSelected(true);
		else if (AscHyperlinkEinfuegenDialog.HyperlinkType.OBJECT_LINK.equals(hyperlinkTypEnum))
			setIsObjektButtonSelected(true);

	}

	private boolean isFileButtonSelected() {
		return getFileRadioButton().isSelected();
	}

	/**
	 * The setIs...Selected helpers are called with true; through the shared ButtonGroup, that also
	 * deselects the other two buttons.
	 */
	private void setIsDateiButtonSelected(boolean isDateiButtonSelected) {
		getFileRadioButton().setSelected(isDateiButtonSelected);
	}

	private boolean isHtmlButtonSelected() {
		return getWebRadioButton().isSelected();
	}

	private void setIsWebButtonSelected(boolean isWebButtonSelected) {
		getWebRadioButton().setSelected(isWebButtonSelected);
	}

	private boolean isObjectButtonSelected() {
		return getObjectRadioButton().isSelected();
	}

	private void setIsObjektButtonSelected(boolean isObjectButtonSelected) {
		getObjectRadioButton().setSelected(isObjectButtonSelected);
	}

}
