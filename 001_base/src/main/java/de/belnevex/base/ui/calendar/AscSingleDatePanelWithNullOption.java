/*
 * A variant of the date panel adds an "offen" check box on its right that mirrors whether the date
 * is empty. The check box is ticked exactly when there is no date and can be clicked only while a
 * date is present, so a click clears the date. Every date change, whether through setDate, a
 * commit or a popup pick, resyncs the box, and ticking it also notifies the listeners. hasValue
 * always reports true, so an empty date still counts as a value.
 */
package de.belnevex.base.ui.calendar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class AscSingleDatePanelWithNullOption extends AscSingleDatePanel {

	private final JCheckBox checkBoxOffen;

	
	public AscSingleDatePanelWithNullOption(RRMHandler rrmHandler, Translator translator, MeisGraphic meisGraphic, Colors colors, String caption) {
		super(rrmHandler, translator, meisGraphic, colors, caption);
		
		checkBoxOffen = new JCheckBox(translator.translate("offen"));
		// Starts disabled until the first sync in init sets the real state.
		checkBoxOffen.setEnabled(false);
		init();
	}
	
	public AscSingleDatePanelWithNullOption(RRMHandler rrmHandler, Translator translator, MeisGraphic meisGraphic, Colors colors) {
		this(rrmHandler, translator, meisGraphic, colors, null);
	}

	private void init(){
		JPanel borderPanel = new JPanel(new BorderLayout());
		borderPanel.add(checkBoxOffen, BorderLayout.NORTH);
		
		JPanel spacer = new JPanel();
		borderPanel.add(spacer, BorderLayout.CENTER);
		// The zero-size spacer keeps the check box pinned to the top of the east panel.
		spacer.setPreferredSize(new Dimension(0,0));
		add(borderPanel, BorderLayout.EAST);
		
		// leere Caption, damit die Checkbox auf Höhe des Textfelds bleibt
		if (getCaption() != null) {
			borderPanel.setBorder(new CaptionBorder(" "));
		}
		
		
		checkBoxOffen.addItemListener(new ItemListener() {
			
			public void itemStateChanged(ItemEvent e) {
				if(checkBoxOffen.isSelected()){
					// Clearing the date here resyncs the box, which is then ticked and disabled,
					// so it cannot be unticked by hand; only entering a date does that.
					setDate(null);
				}
				updateOffenCheckBox();
				fireDateChanged();
			}
		});
		
		SingleDateListener dateListener = new SingleDateListener() {
			
			public void dateSelected(DateUtil date) {
				updateOffenCheckBox();
			}

		};
		
		
		addSingleDateListener(dateListener);
		// Syncs the check box once with the date the field already holds.
		dateListener.dateSelected(getDate());
	}

	@Override
	public void setDate(DateUtil object) {
		super.setDate(object);
		updateOffenCheckBox();
	}

	private void updateOffenCheckBox(){
		checkBoxOffen.setSelected(getDate() == null);
		checkBoxOffen.setEnabled(getDate() != null);
	}

	@Override
	public boolean hasValue() {
		return true;
	}
}
