package de.belnevex.base.fileTransfer.ui;

/**
 * Callback run after the OK button of a ProtocolConfigDialog was pressed, when the dialog's URL is
 * available through getURL.
 */
public interface ProtocolConfigDialogListener {
	void protocolConfigurationCommitted(ProtocolConfigDialog dialog);
}
