/*
 * Popup for choosing a transfer protocol and editing its settings. A combo box lists the
 * protocols, and a card layout holds one ProtocolConfigPanel per protocol, keyed by protocol name.
 * Switching protocols carries the entered values from the old card to the new one. OK takes the
 * URL from the visible card, disposes the popup and then notifies the listeners. Cancel sets the
 * URL to null and notifies no one.
 */
package de.belnevex.base.fileTransfer.ui;

import de.belnevex.base.fileTransfer.ui.base.ProtocolAttribute;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfo;
import de.belnevex.base.fileTransfer.ui.protocols.Protocols;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.PopupBox;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;

class ProtocolConfigDialog extends PopupBox {

	private OkAbbrechenButtonPanel okAbbrechenPanel;
	private String url;
	private final Translator translator;
	private JPanel mainPanel;
	private AscComboBox protocolComboBox;
	private final List<ProtocolConfigDialogListener> listeners = new ArrayList<ProtocolConfigDialogListener>();
	private CardLayout mainPanelCardLayout;
	private final boolean includeHTTP;

	public ProtocolConfigDialog(JComponent parent, Translator translator, String url, boolean includeHTTP) {
		// The popup is owned by the parent's top-level window, or has no owner when the parent is
		// null.
		super(parent == null ? null : (Window)parent.getTopLevelAncestor());
		this.translator = translator;
		this.includeHTTP = includeHTTP;
		setLayout(new BorderLayout(3, 3));
		add(getProtokollComboBox(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getOKAbbrechenPanel(), BorderLayout.SOUTH);
		// setURL runs only after all parts are added, because it selects a card and fills it.
		setURL(url);

		pack();
		setLocationRelativeTo(getParent());
	}

	@Override
	protected void windowGainedFocus() {
	}

	public boolean addProtocolConfigDialogListener(ProtocolConfigDialogListener e) {
		return listeners.add(e);
	}

	public boolean removeProtocolConfigDialogListener(ProtocolConfigDialogListener o) {
		return listeners.remove(o);
	}

	public void setURL(String url) {
		// Unlike AscTextFieldFileTransfer.setURL, this loop does not stop at the first match. When
		// several protocols parse the URL, the last match in reverse order, which is the earliest
		// in the list, ends up selected and filled.
		for(ProtocolInfo protocol : new ReverseListWrapper<ProtocolInfo>(Protocols.getProtocols(includeHTTP))) {
			Map<ProtocolAttribute, ? extends Object> parsedURL = protocol.parseURL(url);
			if(parsedURL != null) {
				getProtokollComboBox().setSelectedItem(protocol);
				updateProtocolSelection();
				getVisibleProtocolConfigPanel().setURL(url);
			}
		}
	}

	private AscComboBox getProtokollComboBox() {
		if(protocolComboBox == null) {
			protocolComboBox = new AscComboBox(new NullRRMHandler());
			protocolComboBox.setModel(new ListComboBoxModel<ProtocolInfo>(Protocols.getProtocols(includeHTTP)) {
				@Override
				protected String getDisplayStringForItem(ProtocolInfo item) {
					return item.getName();
				}
			});
			protocolComboBox.setCaption(translator.translate("Protokoll"));
			protocolComboBox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					updateProtocolSelection();
				}
			});
		}
		return protocolComboBox;
	}

	private void updateProtocolSelection() {
		ProtocolInfo selectedItem = (ProtocolInfo)getProtokollComboBox().getSelectedItem();
		// Values are read from the card shown before the switch and written into the newly shown
		// card, so entries survive a protocol change.
		Map<ProtocolAttribute, Object> url = getVisibleProtocolConfigPanel().getCurrentValues();
		// Cards are looked up by protocol name, so each protocol name has to be unique.
		getMainPanelCardLayout().show(getMainPanel(), selectedItem.getName());
		getVisibleProtocolConfigPanel().setCurrentValues(url);
	}

	private ProtocolConfigPanel getVisibleProtocolConfigPanel() {
		// CardLayout keeps only the current card visible, so the first visible child is the shown
		// panel. The result is null only when no child is visible.
		for(Component component : getMainPanel().getComponents()) {
			if(component.isVisible()) {
				return (ProtocolConfigPanel)component;
			}
		}
		return null;
	}

	private JPanel getMainPanel() {
		if(mainPanel == null) {
			mainPanel = new JPanel(getMainPanelCardLayout());
			for(ProtocolInfo protocol : Protocols.getProtocols(includeHTTP)) {
				mainPanel.add(new ProtocolConfigPanel(protocol, translator), protocol.getName());
			}
		}
		return mainPanel;
	}

	private CardLayout getMainPanelCardLayout() {
		if(mainPanelCardLayout == null) {
			mainPanelCardLayout = new CardLayout();
		}
		return mainPanelCardLayout;
	}

	private OkAbbrechenButtonPanel getOKAbbrechenPanel() {
		if(okAbbrechenPanel == null) {
			okAbbrechenPanel = new OkAbbrechenButtonPanel(new NullRRMHandler(), this, true);
			okAbbrechenPanel.setAbbrechenButtonAction(new AbstractAction(translator.translate("Abbrechen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A null url marks cancellation for anyone calling getURL afterwards.
					url = null;
					dispose();
				}
			});
			okAbbrechenPanel.setOKButtonAction(new AbstractAction(translator.translate("OK")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The URL is stored before dispose and before listeners run, so listeners read
					// it through getURL.
					url = getVisibleProtocolConfigPanel().getURL();
					dispose();
					for(ProtocolConfigDialogListener listener : listeners) {
						listener.protocolConfigurationCommitted(ProtocolConfigDialog.this);
					}
				}
			});
			okAbbrechenPanel.registerPanelForDefaultButtonAndESC(okAbbrechenPanel, true);
			// Cancel still works when an input verifier would reject the focused field's current
			// entry.
			okAbbrechenPanel.getAbbrechenButton().setVerifyInputWhenFocusTarget(false);
		}
		return okAbbrechenPanel;
	}

	public String getURL() {
		return url;
	}
}
