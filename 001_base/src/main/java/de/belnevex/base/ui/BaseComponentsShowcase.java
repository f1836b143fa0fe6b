/*
 * Opens a demo window that shows base input components in one column. Each text field, date panel
 * and combo box appears once editable and once not editable. Each factory method sets a caption
 * and a value on a component built with null handlers and translators. main first switches to the
 * system look and feel and then adds each component in order.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class BaseComponentsShowcase {

	public static void main(String[] args) throws Exception {
		javax.swing.UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		JFrame frame = new JFrame();
		frame.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		// With gridx fixed at 0 and gridy left at RELATIVE, each added component goes below the
		// previous one. fill BOTH stretches it across the column.
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.BOTH;

		// Textfelder
		frame.add(BaseComponentsShowcase.createTextField("Textfeld", true, "Test", false), gbc);
		frame.add(BaseComponentsShowcase.createTextField("Textfeld nicht editierbar", false, "Test", false), gbc);
		frame.add(BaseComponentsShowcase.createTextField("Textfeld rechtsbündig", true, "Test", true), gbc);
		frame.add(BaseComponentsShowcase.createTextField("Textfeld rechtsbündig nicht editierbar", false, "Test", true), gbc);
		frame.add(BaseComponentsShowcase.createDatePanel("Datumsfeld", true, new DateUtil()), gbc);
		frame.add(BaseComponentsShowcase.createDatePanel("Datumsfeld nicht editierbar", false, new DateUtil()), gbc);

		// The first flag chooses between SELECT_ONLY and EDIT_AUTO_COMPLETE mode; the second
		// enables or disables the box.
		frame.add(BaseComponentsShowcase.createComboBox("Combobox select", true, true, "Test"), gbc);
		frame.add(BaseComponentsShowcase.createComboBox("Combobox select nicht editierbar", true, false, "Test"), gbc);
		frame.add(BaseComponentsShowcase.createComboBox("Combobox edit", false, true, "Test"), gbc);
		frame.add(BaseComponentsShowcase.createComboBox("Combobox edit nicht editierbar", false, false, "Test"), gbc);

		frame.pack();
		frame.setVisible(true);
		// This is called after pack, so the final size is known when the frame is centred on
		// screen.
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	}

	private static AscComboBox createComboBox(String caption, boolean select, boolean editable, String value) {
		AscComboBox ret = new AscComboBox(new NullRRMHandler());
		// The model holds only the single given value, which is then set as the selected item.
		ret.setModel(new ListComboBoxModel<String>(Collections.singletonList(value)));
		ret.setCaption(caption);
		ret.setEditMode(select ? ComboBoxEditMode.SELECT_ONLY : ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		ret.setEnabled(editable);
		ret.setSelectedItem(value);
		return ret;
	}

	private static AscSingleDatePanel createDatePanel(String caption, boolean editable, DateUtil value) {
		AscSingleDatePanel ret = new AscSingleDatePanel(new NullRRMHandler(), new NullTranslator(), MeisGraphic.createGraphic(null), Colors.createColor(null));
		ret.setCaption(caption);
		ret.setEditable(editable);
		ret.setDate(value);
		return ret;
	}

	private static AscTextField<?> createTextField(String caption, boolean editable, String value, boolean rightJustify) {
		// The builder sets the caption before get() creates the field. The editable state and
		// value are applied afterwards.
		AscTextField<String> textField = new TextFieldBuilderText(new NullRRMHandler(), new NullTranslator()).caption(caption).get(); 
		textField.setEditable(editable);
		textField.setValue(value);
		// Right alignment is applied only on request; otherwise the field keeps its default
		// alignment.
		if (rightJustify) {
			textField.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		return textField;
	}
}
