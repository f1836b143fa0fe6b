/*
 * Holds the "only visible elements" flag shared by the configuration panels. The flag is set
 * either through setConfigObject or through a checkbox that is built lazily. Either way it is
 * stored in showOnlyVisible and handed to the subclass hook setShowOnlyVisible, and
 * getConfigObject returns that same flag.
 */
package de.belnevex.base.ui.table.filtering.dataTypes;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public abstract class AbstractConfigurationPanel implements ConfigurationPanel {
	private JMABCheckBox checkBoxOnlyVisible;
	private boolean showOnlyVisible;
	private final Translator translator;
	
	
	public AbstractConfigurationPanel(Translator translator) {
		this.translator = translator;
	}
	
	protected JCheckBox getCheckBoxOnlyVisible() {
		// The checkbox is built only on the first call, so every later call returns the same
		// instance with a single listener.
		if (checkBoxOnlyVisible == null) {
			checkBoxOnlyVisible = new JMABCheckBox(new NullRRMHandler(), translator.translate("Nur sichtbare Elemente anzeigen"));
			checkBoxOnlyVisible.setToolTipText(checkBoxOnlyVisible.getText(),
					translator.translate("Wenn der Haken gesetzt ist, werden nur Elemente zur Auswahl angeboten, die in " +
							"der momentanen Ansichtskonfiguration aufgrund der Filter- und Sucheinstellungen der Tabelle sichtbar sind."));
			checkBoxOnlyVisible.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Reads the box's current state instead of the event, so the stored flag
					// always matches what the checkbox shows.
					showOnlyVisible = getCheckBoxOnlyVisible().isSelected();
					setShowOnlyVisible(showOnlyVisible);
				}
			});
			// The listener is already attached here, so if the flag is true the change from false
			// fires the hook at once.
			checkBoxOnlyVisible.setSelected(showOnlyVisible);
		}
		
		return checkBoxOnlyVisible;
	}
	
	@Override
	public void setConfigObject(Object configObject) {
		// Null and non-Boolean values are ignored, which leaves the flag unchanged.
		if (configObject instanceof Boolean) {
			showOnlyVisible = (Boolean) configObject;
			setShowOnlyVisible(showOnlyVisible);
		}
	}
	
	@Override
	public Object getConfigObject() {
		// Autoboxed Boolean, false until something sets it.
		return showOnlyVisible;
	}
	
	/**
	 * Diese Methode muss in Implementierungen die entsprechende Einstellung setzen / das entsprechende Funktionsfeld aktualisieren.
	 */
	protected abstract void setShowOnlyVisible(boolean showOnlyVisible);

}
