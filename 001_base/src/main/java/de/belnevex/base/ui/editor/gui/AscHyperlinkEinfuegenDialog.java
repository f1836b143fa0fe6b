/*
 * Builds a document-modal dialog that wraps one HyperlinkEinfuegenPanel above an OK/Cancel button
 * panel. Whenever the panel reports a change, the dialog re-checks whether both the link name and
 * the path are filled in, and enables OK only then. The dialog is created hidden and is centred on
 * the parent window each time it is shown. Callers supply the OK and Cancel actions, and
 * afterwards can read whether OK was pressed and read the entered values through
 * getHyperlinkEinfuegenPanel().
 */
package de.belnevex.base.ui.editor.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AscHyperlinkEinfuegenDialog extends JDialog {
	public interface HyperlinkEinfuegenDialogInterface {
		public void doIt();
	}

	/**
	 * Returned by HyperlinkEinfuegenPanel.getHyperlinkType and accepted by its setHyperlinkType to
	 * select the matching radio button.
	 */
	public enum HyperlinkType {
		FILE_LINK, WEB_LINK, OBJECT_LINK
	}

	private static final long serialVersionUID = 3010996114325061215L;

	private final MeisGraphic meisGraphic;

	private final Translator translator;

	private final RRMHandler rrmHandler;

	private final Window parentWindow;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel formular;

	private HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel;

	public AscHyperlinkEinfuegenDialog(final RRMHandler rrmHandler, final MeisGraphic meisGraphic,
			final Translator translator, final Window parentWindow,
			HyperlinkEinfuegenDialogInterface hyperlinkEinfuegenDialogInterface) {
		// DOCUMENT_MODAL blocks input to the other windows of the parent's document while this
		// dialog is visible.
		super(parentWindow, TranslatorTexteEditor.HYPERLINK_EINFUEGEN_BEARBEITEN(true), ModalityType.DOCUMENT_MODAL);

		this.rrmHandler = rrmHandler;
		this.meisGraphic = meisGraphic;
		this.translator = translator;
		this.parentWindow = parentWindow;

		setLayout(new BorderLayout());
		// The later pack() resizes the window to its preferred size, so this size only holds until
		// then.
		setSize(350, 275);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(rrmHandler, this, true);
		okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTexteEditor.ABBRECHEN(true));
		okAbbrechenButtonPanel.setOkButtonText(TranslatorTexteEditor.OK(true));

		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// A single FILL cell, addressed as "0,0", holds the hyperlink panel.
		formular = new JMABPanel(rrmHandler, new TableLayout(new double[][] { { TableLayout.FILL },
		// 0
				{ TableLayout.FILL } }// 0 -> Hyperlink
		));
		formular.setBorder(BorderFactory.createEmptyBorder());
		formular.add(getHyperlinkEinfuegenPanel(), "0,0");

		add(formular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(formular, true);
		super.pack();
		// The dialog starts hidden; callers show it through the overridden setVisible.
		super.setVisible(false);
	}

	private RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	private Translator getTranslator() {
		return translator;
	}

	private MeisGraphic getMeisGraphic() {
		return meisGraphic;
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	/**
	 * Creates the panel on first call and reuses it afterwards. The panel only notifies once a
	 * listener is set, so the explicit check after setChangeListener makes the OK state match the
	 * fields before any edit happens.
	 */
	public HyperlinkEinfuegenPanel getHyperlinkEinfuegenPanel() {
		if (hyperlinkEinfuegenPanel == null) {
			hyperlinkEinfuegenPanel = new HyperlinkEinfuegenPanel(getRRMHandler(), getTranslator(), getMeisGraphic());
			hyperlinkEinfuegenPanel.setChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					if (e.getSource() instanceof HyperlinkEinfuegenPanel) {
						HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel = (HyperlinkEinfuegenPanel) e.getSource();
						checkAndChangeOkButtonVisibility(hyperlinkEinfuegenPanel);
					}
				}
			});
			checkAndChangeOkButtonVisibility(hyperlinkEinfuegenPanel);
		}
		return hyperlinkEinfuegenPanel;
	}

	public void checkAndChangeOkButtonVisibility(HyperlinkEinfuegenPanel hyperlinkEinfuegenPanel) {
		if (hyperlinkEinfuegenPanel.getNameOfLink() != null && !hyperlinkEinfuegenPanel.getNameOfLink().equals("")
				&& hyperlinkEinfuegenPanel.getDocumentPath() != null
				&& !hyperlinkEinfuegenPanel.getDocumentPath().equals("")) {

			okAbbrechenButtonPanel.setOKButtonEnabled(true);

		} else {
			okAbbrechenButtonPanel.setOKButtonEnabled(false);
		}
	}

	public boolean getOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}

	public void setOkButtonAction(AbstractAction actionOkButton) {
		okAbbrechenButtonPanel.setOKButtonAction(actionOkButton);
	}

	public void setAbbrechenButtonAction(AbstractAction actionAbbrechenButton) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(actionAbbrechenButton);
	}

	/**
	 * Showing the dialog re-centres it on the parent window each time, before it becomes visible.
	 */
	@Override
	public void setVisible(boolean b) {
		if (!b) {
			if (isVisible())
				super.setVisible(b);
		}
		if (b)
			setLocationRelativeTo(getParentWindow());
		super.setVisible(b);

	}
}
