/*
 * Opens a modal directory chooser and writes the chosen folder's absolute path into a text
 * component. The field's current text is used as the chooser's initial selection, so whatever path
 * the user typed is where browsing starts.
 */
package de.belnevex.base.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

public class BrowseForFolderAction extends AbstractAction {
	private final Component parent;
	private final JTextComponent target;

	public BrowseForFolderAction(Component parent, JTextComponent target) {
		this.parent = parent;
		this.target = target;
	}

	public BrowseForFolderAction(String name, Component parent, JTextComponent target) {
		super(name);
		this.parent = parent;
		this.target = target;
	}

	public BrowseForFolderAction(String name, Icon icon, Component parent, JTextComponent target) {
		super(name, icon);
		this.parent = parent;
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser f = new JFileChooser();
		f.setSelectedFile(new File(target.getText()));
		f.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The dialog blocks until it closes. The field is changed only when the user approves with
		// a directory selected, so cancelling keeps the typed text.
		int result = f.showOpenDialog(parent);
		File dir = f.getSelectedFile();
		if (result == JFileChooser.APPROVE_OPTION && dir != null) {
			target.setText(dir.getAbsolutePath());
		}

	}

}
