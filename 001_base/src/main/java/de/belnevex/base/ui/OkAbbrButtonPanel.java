/*
 * Panel with an OK and an Abbrechen button side by side. It can dispose the enclosing window on
 * either click and can make OK the default button of the frame or dialog it is placed in. The
 * shared closeParentListener is attached in the constructor. addOKButtonListener and
 * addAbbrechenButtonListener detach it from their button, so supplying a custom listener turns off
 * automatic closing for that button. The remove methods rebuild the layout to show a single
 * centred button or none.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OkAbbrButtonPanel extends JPanel {
    private static final Logger log = LoggerFactory.getLogger(OkAbbrButtonPanel.class);
	double p = TableLayout.PREFERRED;
    double f = TableLayout.FILL;


    JButton ok;
    JButton abbr;

    private boolean okButtondefault = false;
    private final ActionListener closeParentListener;

    public OkAbbrButtonPanel(boolean closeOnAbbrechen) {
    	this(closeOnAbbrechen, true);
    }

    public OkAbbrButtonPanel(boolean closeOnAbbrechen, boolean okButtonDefault) {
        okButtondefault = okButtonDefault;

        // Two equal half-width columns sit around a 20 pixel gap. OK is right-aligned in the left
        // column and Abbrechen left-aligned in the right one, so the pair stays centred on the
        // gap.
        double sizes2[][] = {{.5, 20, .5}, {5, p, 5}};

        setLayout(new TableLayout(sizes2));

        ok = new JButton("OK");
        ok.setName("OK-Button");
        ok.setPreferredSize(new Dimension(100, 23));
        abbr = new JButton("Abbrechen");
        abbr.setName("Abbrechen-Button");
        abbr.setPreferredSize(new Dimension(100, 23));

        //Listener, um Parent zu schließen
        closeParentListener = new ActionListener() {   public void actionPerformed(ActionEvent e) {
				// The root pane's parent is the window holding this panel. Closing works only once
				// the panel sits inside a Window, otherwise only a warning is logged.
				if(getRootPane().getParent() instanceof Window) {
					((Window)getRootPane().getParent()).dispose();
				} else {
					log.warn("OkAbbrButtonPanel: Parent konnte nicht ermittelt werden. Bitte in den Code einfügen.");
				}
        }};

        if(okButtonDefault) {
            // When the panel is added under a JFrame or JDialog, OK becomes that root pane's
            // default button, so Enter triggers it.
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
        	ok.addActionListener(closeParentListener);
        }

        setBorder(BorderFactory.createTitledBorder(null, ""));

        add(ok, "0,1, r,c");
        add(abbr, "2,1, l,c");

    }

    public void removeAbbrechenButton() {
        remove(ok);
        remove(abbr);
        // A single column spanning the full width, so the remaining button is centred.
        double sizes2[][] = {{f}, {5, p, 5}};
        setLayout(new TableLayout(sizes2));
        add(ok, "0,1, c,c");
    }

    public void removeOkButton() {
        remove(ok);
        remove(abbr);
        double sizes2[][] = {{f}, {5, p, 5}};
        setLayout(new TableLayout(sizes2));
        add(abbr, "0,1, c,c");
    }

    public void removeButtons() {
        remove(ok);
        remove(abbr);
    }

    public JButton getOKButton() {
		return ok;
	}

    public JButton getAbbrechenButton() {
		return abbr;
	}

	public void addOKButtonListener(ActionListener listener) {
        ok.removeActionListener(closeParentListener);
        ok.addActionListener(listener);
    }

    public void addAbbrechenButtonListener(ActionListener listener) {
        abbr.removeActionListener(closeParentListener);
        abbr.addActionListener(listener);
    }
}
