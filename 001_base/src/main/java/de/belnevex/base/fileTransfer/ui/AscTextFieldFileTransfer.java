/*
 * A read-only text field with an edit button that holds a file-transfer URL and shows it in a
 * protocol-specific display form. The edit button opens a ProtocolConfigDialog placed at the
 * panel's right edge. When that dialog commits a URL, the URL is stored through setURL and every
 * registered CommitListener is notified. Components are created lazily by their getters. Since the
 * text field cannot be typed into, the dialog is the only way a user changes the value.
 */
package de.belnevex.base.fileTransfer.ui;

import de.belnevex.base.fileTransfer.ui.base.ProtocolAttribute;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfo;
import de.belnevex.base.fileTransfer.ui.protocols.Protocols;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AscTextFieldFileTransfer extends JMABPanel {

	private static final long serialVersionUID = 4116209556087783871L;

	private final List<CommitListener<String>> commitListeners = new ArrayList<CommitListener<String>>();
	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final MeisGraphic graphic;
	private AscTextField<String> textField;
	private TextFieldButtonDecorator buttonDecorator;
	private Action editAction;
	private String url;
	private JMABButton editButton;
	private boolean editable = true;
	/**
	 * Passed to Protocols.getProtocols here and to the dialog, so both offer the same protocol
	 * set.
	 */
	private final boolean includeHTTP;

	public AscTextFieldFileTransfer(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, boolean includeHTTP) {
		super(rrmHandler);
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.graphic = graphic;
		this.includeHTTP = includeHTTP;
		setLayout(new BorderLayout());
		add(getButtonDecorator(), BorderLayout.CENTER);
	}

	/**
	 * getButtonDecorator and getEditButton call each other. The decorator field is assigned before
	 * getEditButton runs, so the nested call returns the existing decorator instead of recursing
	 * again.
	 */
	private TextFieldButtonDecorator getButtonDecorator() {
		if(buttonDecorator == null) {
			buttonDecorator = new TextFieldButtonDecorator(getTextField());
			getEditButton();
		}
		return buttonDecorator;
	}

	private JMABButton getEditButton() {
		if(editButton == null) {
			editButton = getButtonDecorator().addButton(rrmHandler, getEditAction());
			editButton.setVisible(editable);
		}
		return editButton;
	}

	public void setEditable(boolean editable) {
		getEditButton().setVisible(editable);
		this.editable = editable;
	}

	private Action getEditAction() {
		if(editAction == null) {
			editAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String caption = getTextField().getCaption();
					if(caption == null) {
						caption = translator.translate("Bearbeiten");
					}
					final ProtocolConfigDialog dlg = new ProtocolConfigDialog(AscTextFieldFileTransfer.this, translator, getURL(), includeHTTP);
					Point locationOnScreen = getLocationOnScreen();
					// The dialog's right edge is aligned with the panel's right edge and its top
					// with the panel's bottom. For example, a 300x25 panel at (100,200) and a
					// 400-wide dialog give x = 100 + 300 - 400 = 0 and y = 225.
					Rectangle bounds = new Rectangle(locationOnScreen, new Dimension(dlg.getPreferredSize()));
					bounds.y += getHeight();
					bounds.x += getWidth() - bounds.width;

					for(GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
						Rectangle monitorBounds = device.getDefaultConfiguration().getBounds();
						Rectangle intersection = monitorBounds.intersection(bounds);
						// If the dialog overlaps some screen but runs past that screen's bottom
						// edge, it is flipped above the field. It moves up by its own height plus
						// the edit button's height, and the first such screen decides.
						if(!intersection.isEmpty() && intersection.y + intersection.height < bounds.y + bounds.height) {
							bounds.y -= bounds.height;
							bounds.y -= getEditButton().getHeight();
							break;
						}
					}
					dlg.setBounds(bounds);

					dlg.setVisible(true);

					dlg.addProtocolConfigDialogListener(new ProtocolConfigDialogListener() {

						@Override
						public void protocolConfigurationCommitted(ProtocolConfigDialog dialog) {
							// A cancelled dialog reports a null URL, so nothing is stored and no
							// listener fires.
							if(dlg.getURL() != null) {
								setURL(dlg.getURL());
								for(CommitListener<String> commitListener : commitListeners) {
									commitListener.valueCommited(getTextField());
								}
							}
						}
					});
				}
			};
			editAction.putValue(AbstractAction.SMALL_ICON, graphic.getIconsForAnything().getBrowser());
		}
		return editAction;
	}

	private AscTextField<String> getTextField() {
		if(textField == null) {
			textField = new TextFieldBuilderText(rrmHandler, translator).get();
			textField.setEditable(false);
		}
		return textField;
	}

	public void setCaption(String caption) {
		getTextField().setCaption(caption);
	}

	public String getCaption() {
		return getTextField().getCaption();
	}

	public void addCommitListener(CommitListener<String> commitListener) {
		commitListeners.add(commitListener);
	}

	public void removeCommitListener(CommitListener<String> commitListener) {
		commitListeners.remove(commitListener);
	}

	public String getURL() {
		return url;
	}

	/**
	 * Protocols are tried in reverse list order, and the first one that can parse the URL supplies
	 * the display text. If none parses it, both the shown text and the stored URL stay unchanged.
	 */
	public void setURL(String url) {
		for(ProtocolInfo protocol : new ReverseListWrapper<ProtocolInfo>(Protocols.getProtocols(includeHTTP))) {
			Map<ProtocolAttribute, ? extends Object> data = protocol.parseURL(url);
			if(data != null) {
				getTextField().setValue(protocol.createDisplayURL(data));
				this.url = url;
				break;
			}
		}
	}

	@Override
	public void setToolTipText(String title, String text) {
		super.setToolTipText(title, text);
		getTextField().setToolTipText(title, text);
		getEditButton().setToolTipText(title, text);
	}

	public void setVisibleColumns(int columns) {
		getTextField().setColumns(columns);
	}
}
