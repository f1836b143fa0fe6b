/*
 * Status bar made of a left-aligned FlowLayout panel with zero gaps and a single label, which
 * starts as " - " until setText replaces its text.
 */
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DefaultStatusbar {
	private final JPanel panel;
	private final JLabel jlFirstLabel;
	
	public DefaultStatusbar() {
		super();
		panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));		
		jlFirstLabel = new JLabel(" - ");
		panel.add(jlFirstLabel);
	}

	public final JPanel getStatusbar() {
		return panel;
	}

	public void setText(String text) {
		jlFirstLabel.setText(text);		
	}

}
