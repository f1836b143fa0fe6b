/*
 * Swing panel for editing a Boolean with two radio buttons side by side in one row: the first
 * means true and the second means false. Both buttons share a ButtonGroup, so at most one is
 * selected. Each button has an item listener that reports a newly selected value to the
 * value-changed listeners inherited from AbstractDatatypeValuePanel. getValue reads the selection
 * back and setValue writes it, while setValueWithoutListener detaches the item listeners around
 * setValue so that a change made in code notifies no one.
 */
package de.belnevex.base.formel.ui.datentypPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

public class WahrheitswertPanel extends AbstractDatatypeValuePanel<Boolean>{

	private static final long serialVersionUID = 1L;

	private TableLayout tableLayout;
	private JMABRadioButton wahrRadioButton;
	private JMABRadioButton falschRadioButton;

	private ButtonGroup buttonGroup;

	private ItemListener wahrListener;
	private ItemListener falschListener;




	public WahrheitswertPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic){
		super(rrmHandler, translator, graphic);
			// The layout is set before the buttons are added, so the "column,row" constraints
			// "0,0" and "1,0" place them in the two columns. The button group is created last,
			// once both buttons exist.
			super.setLayout(getTableLayout());
			super.add(getWahrRadioButton(), "0,0");
			super.add(getFalschRadioButton(), "1,0");

			//ButtonGroup initialisieren
			getButtonGroup();
	}


	/**
	 * Forwards the same id and args to both radio buttons as well as to the panel itself.
	 */
	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);

		getWahrRadioButton().setEMPSModulAbbildId(empsModulAbbildId, args);
		getFalschRadioButton().setEMPSModulAbbildId(empsModulAbbildId, args);
	}




	private TableLayout getTableLayout(){
		if(tableLayout == null){
			// Two columns that each take half the width and one row.
			double[][] layout = { { .5, .5 },
							      { TableLayout.PREFERRED } // bevorzugte Höhe
							    };
			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public JMABRadioButton getWahrRadioButton(){
		if(wahrRadioButton == null){
			wahrRadioButton = new JMABRadioButton(getRRMHandler(), translate("Wahr"));
			wahrRadioButton.addItemListener(getWahrListener());
		}
		return wahrRadioButton;
	}
	private ItemListener getWahrListener(){
		if(wahrListener == null){
			wahrListener = new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only selection is handled. When the ButtonGroup
					// deselects the other button, that event is ignored, which gives one
					// notification per change, and it reports true.
					if(e.getStateChange() == ItemEvent.SELECTED){
						if(getWahrRadioButton().isSelected()){
							for(ValueChangedListener<Boolean>listener : getValueChangeListenerList()){
								listener.valueChanged(getWahrRadioButton().isSelected());
							}
						}
					}
				}
			};
		}
		return wahrListener;
	}



	public JMABRadioButton getFalschRadioButton(){
		if(falschRadioButton == null){
			falschRadioButton = new JMABRadioButton(getRRMHandler(), translate("Falsch"));
			falschRadioButton.addItemListener(getFalschListener());
		}
		return falschRadioButton;
	}
	private ItemListener getFalschListener(){
		if(falschListener == null){
			falschListener = new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Same pattern for the false button: the button is selected here, so
					// !isSelected() hands false to the listeners.
					if(e.getStateChange() == ItemEvent.SELECTED){
						if(getFalschRadioButton().isSelected()){
							for(ValueChangedListener<Boolean>listener : getValueChangeListenerList()){
								listener.valueChanged(!getFalschRadioButton().isSelected());
							}
						}
					}
				}
			};
		}
		return falschListener;
	}

	public ButtonGroup getButtonGroup(){
		if(buttonGroup == null){
			buttonGroup = new ButtonGroup();
			buttonGroup.add(getWahrRadioButton());
			buttonGroup.add(getFalschRadioButton());
		}
		return buttonGroup;
	}



	@Override
	public JMABPanel getPanel() {
		return this;
	}

	@Override
	public Boolean getValue() {
		// Returns null when neither button is selected, for example after setValue(null) or before
		// any choice, even though hasValue answers true.
		if(getWahrRadioButton().isSelected()){
			return true;
		}else if(getFalschRadioButton().isSelected()){
			return false;
		}else{
			return null;
		}
	};

	@Override
	public void setValue(final Boolean wert) {
		// A ButtonGroup ignores setSelected(false) on its selected button. So both buttons are
		// taken out of the group, cleared and added back, which reaches the no-selection state
		// that getValue reports as null. Only deselection events occur, so no value listener is
		// notified.
		if(wert == null){
			getButtonGroup().remove(getWahrRadioButton());
			getButtonGroup().remove(getFalschRadioButton());
			getWahrRadioButton().setSelected(false);
			getFalschRadioButton().setSelected(false);
			getButtonGroup().add(getWahrRadioButton());
			getButtonGroup().add(getFalschRadioButton());
		}else if(!wert){
			getFalschRadioButton().setSelected(true);
		}else{
			getWahrRadioButton().setSelected(true);
		}
	}

	@Override
	public void setValueWithoutListener(Boolean value) {
		// With the item listeners detached, the selection change reaches no ValueChangedListener.
		// The listeners are attached again afterwards.
		getWahrRadioButton().removeItemListener(getWahrListener());
		getFalschRadioButton().removeItemListener(getFalschListener());
		setValue(value);
		getWahrRadioButton().addItemListener(getWahrListener());
		getFalschRadioButton().addItemListener(getFalschListener());
	}

	/**
	 * These answers are fixed: the field always counts as mandatory and as having a value,
	 * setIsPflichtFeld has no effect, and the default value is false.
	 */
	@Override
	public boolean getIsPflichtFeld() {
		return true;
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
	}

	@Override
	public boolean hasValue() {
		return true;
	}

	@Override
	public Boolean getDefaultValue() {
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The buttons are enabled explicitly because in Swing enabling or disabling a container
		// does not pass on to its children.
		super.setEnabled(enabled);

		getWahrRadioButton().setEnabled(enabled);
		getFalschRadioButton().setEnabled(enabled);
	}

}
