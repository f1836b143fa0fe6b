/*
 * Provides a minimal settings model whose settings are plain strings, all edited in one lazily
 * created text field. New entries start as "Default". Leaving a tab reads the field's value back,
 * and showing an entry writes its string into the field. Persistence comes from
 * AbstractDynamicTabbedPaneModel.
 */
package de.belnevex.base.ui.dynamicTabbedPane.demo;

import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.dynamicTabbedPane.model.AbstractDynamicTabbedPaneModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicTabbedPaneDemoModel extends AbstractDynamicTabbedPaneModel<String> implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(DynamicTabbedPaneDemoModel.class);
	/**
	 * Marked transient because the field is rebuilt on demand by getTextField rather than
	 * serialized with the model.
	 */
	private transient AscTextField<String> view;

	public DynamicTabbedPaneDemoModel(Properties saveProperties, String saveKey) {
		super(saveProperties, saveKey);
	}

	/**
	 * Builds the field on first use and returns the same instance afterward, so all tabs share one
	 * view. A build failure is logged and rethrown as IllegalStateException.
	 */
	private AscTextField<String> getTextField() {
		if (view == null) {
			try {
					view = new TextFieldBuilderText(
							new NullRRMHandler(),
							TranslatorFactory.createTranslator(null))
							.get();
			}
			catch (IOException e) {
				log.error("Caught Exception", e);
				throw new IllegalStateException("Could not create text field", e);
			}
		}
		return view;
	}

	@Override
	public JComponent getView() {
		return getTextField();
	}

	@Override
	protected String createDefaultSettings(String name) {
		return "Default";
	}

	@Override
	protected String createCurrentSettingsFromView(String name) {
		return getTextField().getValue();
	}

	@Override
	protected void showSettings(String t) {
		getTextField().setValue(t);
	}

	@Override
	protected String safeCloneSettings(String t) {
		// Strings are immutable, so a new String with the same characters serves as the deep copy.
		return new String(t);
	}

}
