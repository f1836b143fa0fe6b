/*
 * Bar of three buttons, OK, Abbrechen and Übernehmen, whose horizontal alignment is chosen once in
 * the constructor and whose labels fall back to defaults when null. Only Abbrechen can dispose the
 * enclosing window automatically, and only until a custom listener is added through
 * addAbbrechenButtonListener. OK and Übernehmen do nothing until the caller attaches listeners. OK
 * can also become the default button of the surrounding frame or dialog.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OkAbbrechenUebernehmenButtonPanel extends JPanel {
	private static final Logger log = LoggerFactory.getLogger(OkAbbrechenUebernehmenButtonPanel.class);

	/**
	 * Buttons sit in columns 1, 3 and 5. A leading FILL column pushes them to the right, and a
	 * trailing 5 pixel column keeps them off the edge.
	 */
	private static final double sizesTrailing[][] = {{TableLayout.FILL, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5}, {5, TableLayout.PREFERRED, 5}};	// rechtsbündig
	/**
	 * FILL on both ends splits the free space evenly, centring the three buttons.
	 */
	private static final double sizesCentered[][] = {{TableLayout.FILL, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, TableLayout.FILL}, {5, TableLayout.PREFERRED, 5}};			// zentriert
	private static final double sizesLeading[][] = {{5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, TableLayout.FILL}, {5, TableLayout.PREFERRED, 5}};						// linksbündig

	double p = TableLayout.PREFERRED;
	double f = TableLayout.FILL;

	JButton ok;
	JButton abbr;
	private final JButton uebernehmen;

	private boolean okButtondefault = false;

	private final ActionListener closeParentListener;

	public OkAbbrechenUebernehmenButtonPanel(boolean closeOnAbbrechen, boolean okButtonDefault, int horPosition,
			String okStr, String abbrStr, String uebernehmenStr) {
		okButtondefault = okButtonDefault;

		// CENTER selects centred, LEADING or LEFT selects left-aligned, and every other value,
		// including RIGHT and TRAILING, selects right-aligned.
		switch (horPosition) {
			case SwingConstants.CENTER: setLayout(new TableLayout(sizesCentered)); break;
			case SwingConstants.LEADING:
			case SwingConstants.LEFT: setLayout(new TableLayout(sizesLeading)); break;
			default: setLayout(new TableLayout(sizesTrailing));
		}

		// Buttons erzeugen
		if(okStr == null) okStr = "OK";
		ok = new JButton(okStr);
		ok.setPreferredSize(new Dimension(100, 23));
		if(abbrStr == null)abbrStr = "Abbrechen";
		abbr = new JButton(abbrStr);
		abbr.setPreferredSize(new Dimension(100, 23));
		if(uebernehmenStr == null) uebernehmenStr = "Übernehmen";
		uebernehmen = new JButton(uebernehmenStr);
		uebernehmen.setPreferredSize(new Dimension(100, 23));


		//Listener, um Parent zu schließen
		closeParentListener = new ActionListener() {   public void actionPerformed(ActionEvent e) {
			// Disposes the window holding this panel's root pane if it is a JFrame, JDialog or
			// JWindow, and any other parent is only logged.
			if(getRootPane().getParent() instanceof JFrame) {
				((JFrame)getRootPane().getParent()).dispose();
			} else if(getRootPane().getParent() instanceof JDialog) {
				((JDialog)getRootPane().getParent()).dispose();
			} else if(getRootPane().getParent() instanceof JWindow) {
				((JWindow)getRootPane().getParent()).dispose();
			} else {
				log.warn("OkAbbrButtonPanel: Parent konnte nicht ermittelt werden. Bitte in den Code einfügen.");
			}
		}};

		if(okButtonDefault) {
			// OK becomes the default button when the panel is added under a JFrame or JDialog, and
			// under a JWindow no default is set.
			addAncestorListener(new AncestorAdapter() {
				@Override
				public void ancestorAdded(AncestorEvent event) {
					if(event.getAncestor() instanceof JFrame) {
						((JFrame)event.getAncestor()).getRootPane().setDefaultButton(ok);
					} else if(event.getAncestor() instanceof JDialog) {
						((JDialog)event.getAncestor()).getRootPane().setDefaultButton(ok);
					}
				}
			});
		}

		if(closeOnAbbrechen) {
			abbr.addActionListener(closeParentListener);
		}

		setBorder(BorderFactory.createTitledBorder(null, ""));

		add(ok, "1,1, c,c");
		add(abbr, "3,1, c,c");
		add(uebernehmen, "5,1, c,c");
	}

	public JButton getOKButton() {
		return ok;
	}

	public JButton getAbbrechenButton() {
		return abbr;
	}

	public JButton getUebernehmenButton() {
		return uebernehmen;
	}

	public void addOKButtonListener(ActionListener listener) {
		ok.addActionListener(listener);
	}

	public void addUebernehmenButtonListener(ActionListener listener) {
		uebernehmen.addActionListener(listener);
	}

	public void addAbbrechenButtonListener(ActionListener listener) {
		// Removing the close listener first means a custom handler replaces automatic closing
		// instead of running beside it.
		abbr.removeActionListener(closeParentListener);
		abbr.addActionListener(listener);
	}

}
