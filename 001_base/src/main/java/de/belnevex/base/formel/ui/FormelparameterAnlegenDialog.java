/*
 * Modal dialog that collects a formula parameter's name, datatype and value, with the caller
 * reading the results through the getters once setVisible(true) returns. The datatype combo box
 * lists the controller's shared datatype prototypes after a leading null entry. Committing a
 * choice switches a CardLayout to the value panel that was registered for that datatype's
 * identifier in getCardPanel. OK hides the dialog only when a name and a datatype are present,
 * while Cancel clears the OK flag and hides it; disposing is left to the caller. When pre-filling,
 * call setDatatype before setValue, because getValue and setValue find their panel through the
 * selected datatype.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.document.CheckedDocument;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class FormelparameterAnlegenDialog extends JMABDialog {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final Environment environment;
	private final FormeleditorControllerInterface formeleditorController;

	/**
	 * Maps a datatype identifier to its value panel, filled only in getCardPanel and only for
	 * identifiers that produced a non-null panel instance.
	 */
	private final Map<String, DatatypeValuePanelInterface<Object>> map = new HashMap<String, DatatypeValuePanelInterface<Object>>();

	private AscTextField<String> nameTextField;
	private AscComboBox datatypeComboobx;

	private TableLayout tableLayout;
	private CardLayout cardLayout;
	private JMABPanel cardPanel;
	private JMABPanel buttonPanel;

	/**
	 * Read by the caller after the modal setVisible(true) returns; it is true only when the OK
	 * action passed its check.
	 */
	private boolean isOkButtonPressed;

	public FormelparameterAnlegenDialog(Window parentWindow, RRMHandler rrmHandler, Environment environment, FormeleditorControllerInterface formeleditorController) {
		// DOCUMENT_MODAL makes setVisible(true) block the caller until the dialog is hidden again,
		// which is how callers know when to read the results.
		super(rrmHandler, parentWindow, Dialog.ModalityType.DOCUMENT_MODAL);

		this.parentWindow = parentWindow;
		this.environment = environment;
		this.formeleditorController = formeleditorController;

		this.isOkButtonPressed = false;

		// The four components fill the four rows of the table layout in order; pack() follows the
		// adds so the size fits their preferred sizes.
		super.setLayout(getTableLayout());
		super.add(getNameTextField(), "0,0");
		super.add(getDatatypeComboobx(), "0,1");
		super.add(getCardPanel(), "0,2");
		super.add(getButtonPanel(), "0,3");
		super.pack();
		super.setResizable(false);
		super.setLocationRelativeTo(this.parentWindow);
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public FormeleditorControllerInterface getFormeleditorController() {
		return formeleditorController;
	}

	public boolean isOkButtonPressed() {
		return isOkButtonPressed;
	}

	public void setOkButtonPressed(boolean isOkButtonPressed) {
		this.isOkButtonPressed = isOkButtonPressed;
	}

	public Translator getTranslator() {
		return getEnvironment().getTranslator();
	}

	public String translate(String text) {
		return getTranslator().translate(text);
	}

	public MeisGraphic getGraphic() {
		return getEnvironment().getGraphic();
	}

	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// One filling column and four preferred-height rows, one row for each component added
			// in the constructor.
			double[][] layout = new double[][] {
					{TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
					};
			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AscTextField<String> getNameTextField() {
		if(nameTextField == null) {
			nameTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator(), 50).caption(translate("Name")).mandatory().leftJustify().get();
			nameTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			// The pattern admits ASCII letters, digits and underscores only, because the nested
			// [_] is a union inside the character class.
			nameTextField.setDocument(new CheckedDocument("[A-Za-z0-9[_]]*"));
		}
		return nameTextField;
	}

	private AscComboBox getDatatypeComboobx() {
		if(datatypeComboobx == null) {
			ListComboBoxModel<DatatypeObjectInterface> listComboBoxModel = new ListComboBoxModel<DatatypeObjectInterface>() {
				private static final long serialVersionUID = 1L;
				@Override
				protected String getDisplayStringForItem(DatatypeObjectInterface item) {
					// The leading null entry yields a null display string.
					if(item != null) {
						return item.getName();
					}
					return null;
				}
			};
			// The null entry lets the combo box start with no datatype, which the OK check
			// rejects.
			listComboBoxModel.add(null);
			listComboBoxModel.addAll(getFormeleditorController().getAllDatatypeDummies());

			datatypeComboobx = new AscComboBox(getRRMHandler(), listComboBoxModel);
			// A prototype display value makes the combo box size itself from this string instead
			// of measuring every item.
			datatypeComboobx.setPrototypeDisplayValue("irgendein Text");
			datatypeComboobx.setCaption(translate("Datentyp"));
			datatypeComboobx.setIsPflichtFeld(true);
			datatypeComboobx.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			datatypeComboobx.addCommitListener(new ComboBoxCommitListener() {

				public void valueCommited(AscComboBox comboBox) {
					// Any other selection, including the leading null entry, shows the empty
					// "leer" card.
					if(comboBox.getSelectedItem() instanceof DatatypeObjectInterface) {
						updateCardPanel((DatatypeObjectInterface)comboBox.getSelectedItem());
					}
					else {
						updateCardPanel(null);
					}
				}
			});
		}
		return datatypeComboobx;
	}

	private CardLayout getCardLayout() {
		if(cardLayout == null) {
			cardLayout = new CardLayout();
		}
		return cardLayout;
	}

	private JMABPanel getCardPanel() {
		if(cardPanel == null) {
			cardPanel = new JMABPanel(getRRMHandler());
			cardPanel.setBorder(new CaptionBorder(translate("Wert")));
			cardPanel.setLayout(getCardLayout());

			// Cleared so the map holds exactly the panels added as cards below.
			map.clear();

			// The "leer" card is added first, so CardLayout shows it initially; updateCardPanel
			// falls back to it when no datatype is chosen.
			cardPanel.add(new JMABPanel(getRRMHandler()), "leer");

			// For each identifier the controller knows, the enum is searched for a matching
			// identifier. A matching non-null panel is stored in the map and added as a card under
			// that same identifier, so updateCardPanel can show it by name. Identifiers without a
			// match get no card, and CardLayout.show ignores unknown names.
			for (String datatypeIdentifier : getFormeleditorController().getAllDatatypeIdentifier()) {
				AscDatatypeIdentifier[] values = AscDatatypeIdentifier.values();
				for (AscDatatypeIdentifier ascDatatypeIdentifier : values) {
					if(ascDatatypeIdentifier.getIdentifier().equals(datatypeIdentifier)) {
						DatatypeValuePanelInterface<Object> datentypPanelInstance = (DatatypeValuePanelInterface<Object>)ascDatatypeIdentifier.getDatentypPanelInstance(getRRMHandler(), getTranslator(), getGraphic());
						if(datentypPanelInstance != null) {
							map.put(datatypeIdentifier, datentypPanelInstance);
							cardPanel.add(datentypPanelInstance.getPanel(), datatypeIdentifier);
						}
					}
				}
			}
		}
		return cardPanel;
	}

	private JMABPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JMABPanel(getRRMHandler());
			// The two outer 0.5 columns share the leftover width, which centers the two 100-wide
			// button columns 1 and 2.
			TableLayout buttonPanelLayout = new TableLayout(new double[][]{{0.5, 100, 100, 0.5}, {TableLayout.PREFERRED}});
			buttonPanelLayout.setVGap(3);
			buttonPanelLayout.setHGap(3);
			buttonPanel.setLayout(buttonPanelLayout);

			AbstractMabAction okAction = new AbstractMabAction(getRRMHandler()) {
				private static final long serialVersionUID = 1L;
				public void actionPerformed(ActionEvent e) {
					// Only the name and the datatype selection are checked, not the value; on
					// failure the dialog stays open behind the error message.
					if(getNameTextField().getValue() != null && !getNameTextField().getValue().isEmpty() && getDatatypeComboobx().getSelectedItem() != null) {
						setOkButtonPressed(true);
						// Hiding ends the blocking setVisible(true) in the caller; the dialog is
						// not disposed here, so its values stay readable.
						FormelparameterAnlegenDialog.this.setVisible(false);
					}
					else {
						JOptionPane.showMessageDialog(FormelparameterAnlegenDialog.this, IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString(), translate("Fehler"), JOptionPane.ERROR_MESSAGE);
					}
				}

				@Override
				public boolean hasEllipsis() {
					return false;
				}
			};
			okAction.putValue(Action.NAME, translate("OK"));
			buttonPanel.add(new JMABButton(getRRMHandler(), okAction), "1,0");
			AbstractMabAction cancelAction = new AbstractMabAction(getRRMHandler()) {
				private static final long serialVersionUID = 1L;
				public void actionPerformed(ActionEvent e) {
					setOkButtonPressed(false);
					FormelparameterAnlegenDialog.this.setVisible(false);
				}

				@Override
				public boolean hasEllipsis() {
					return false;
				}
			};
			cancelAction.putValue(Action.NAME, translate("Abbrechen"));
			buttonPanel.add(new JMABButton(getRRMHandler(), cancelAction), "2,0");

		}
		return buttonPanel;
	}

	private void updateCardPanel(DatatypeObjectInterface object) {
		// A null datatype selects the "leer" card, and otherwise the card name is the datatype
		// identifier used in getCardPanel.
		String layoutName = "leer";
		if(object != null) {
			layoutName = object.getIdentifier();
		}
		getCardLayout().show(getCardPanel(), layoutName);
	}

	public String getNameUnique() {
		return getNameTextField().getValue();
	}

	public void setNameUnique(String nameUnique) {
		getNameTextField().setValue(nameUnique);
	}

	/**
	 * @return ein neues Objekt des gewählten Datentyps (nicht der gemeinsame Prototyp der Auswahlliste)
	 */
	public DatatypeObjectInterface getDatatype() {
		DatatypeObjectInterface prototyp = (DatatypeObjectInterface)getDatatypeComboobx().getSelectedItem();
		// Each call goes back to the controller, so nothing is cached here and two calls are two
		// separate controller lookups.
		return prototyp == null ? null : getFormeleditorController().getDatentyp(prototyp.getIdentifier());
	}

	public void setDatatype(DatatypeObjectInterface datatype) {
		// den Prototyp desselben Datentyps in der Auswahlliste wählen
		DatatypeObjectInterface prototyp = null;
		// Matching is by identifier because the model holds the shared dummies, not the caller's
		// object; a null datatype leaves prototyp null, which selects the empty entry.
		for (DatatypeObjectInterface dummy : getFormeleditorController().getAllDatatypeDummies()) {
			if (datatype != null && dummy.getIdentifier().equals(datatype.getIdentifier())) {
				prototyp = dummy;
			}
		}
		getDatatypeComboobx().setSelectedItem(prototyp);
		// The card is switched directly here, so the matching value panel is showing before a
		// following setValue call.
		updateCardPanel(prototyp);
	}

	public Object getValue() {
		// Precondition: a datatype is selected and has a panel in the map. For example, after
		// setDatatype with an integer-typed parameter, the integer panel's value is returned.
		return map.get(getDatatype().getIdentifier()).getValue();
	}

	public void setValue(Object value) {
		// Must follow setDatatype, since the panel is chosen by the currently selected datatype.
		map.get(getDatatype().getIdentifier()).setValue(value);
	}
}
