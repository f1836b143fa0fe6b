/*
 * Starts the showcase through its main method, takes the visible JFrame it opened, and checks each
 * AscTextField in the content pane. The editable flags must come out in the order true, false,
 * true, false. Fields whose name contains "rechtsbündig" must be right aligned, and all others
 * leading.
 */
package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.ui.textfield.AscTextField;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class BaseComponentsShowcaseTest {

	@Test
	void textFieldsAreEditableAsTheirCaptionSays() throws Exception {
		BaseComponentsShowcase.main(new String[0]);
		JFrame frame = null;
		for (Frame f : Frame.getFrames()) {
			if (f.isVisible() && f instanceof JFrame) {
				frame = (JFrame) f;
			}
		}
		List<Boolean> editable = new ArrayList<>();
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof AscTextField<?> field) {
				editable.add(field.isEditable());
				assertEquals(field.getName().contains("rechtsbündig") ? SwingConstants.RIGHT : SwingConstants.LEADING, field.getHorizontalAlignment());
			}
		}
		frame.dispose();
		// The frame is disposed before the comparison, so a failed check does not leave the window
		// open.
		assertEquals(List.of(true, false, true, false), editable);
	}
}
