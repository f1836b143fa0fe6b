/*
 * Shows a JavaHelp HelpSet in a window with a small menu bar. Both the three-argument constructor
 * and setHelpGui build a model and a JHelp from the HelpSet and then call initialize, which sets
 * the icon, size, close handling, content and menu. The JHelp sits in a static field, so each new
 * HelpSet replaces it for every instance. ShowElementTreeListener shows the viewer's text
 * component in a separate frame.
 */
package de.belnevex.base.ui.help;

import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;

import javax.help.DefaultHelpModel;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.JHelpContentViewer;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.text.JTextComponent;

public class HelpGui extends JFrame {

	/**
	 * Static and shared: the latest constructor or setHelpGui call decides what getJHelp returns
	 * for all instances.
	 */
	private static JHelp jh = null;
	private JFrame elementTreeFrame;
    private MeisGraphic graphic;
    private JMenuBar menuBar;

	/**
	 * Leaves graphic and jh unset; setHelpGui must run before the frame is used.
	 */
	public HelpGui() {
	}

	public HelpGui(String t, MeisGraphic g, HelpSet hs) {
		super(t);

		this.graphic = g;

		DefaultHelpModel m = new DefaultHelpModel(hs);
		jh = new JHelp(hs);
		jh.setModel(m);

		initialize();
	}

	class ShowElementTreeListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			// Reset on each action, so every invocation builds a new frame instead of reusing the
			// last one.
			elementTreeFrame = null;
			// Create the frame
			if (elementTreeFrame == null) {
				try {
					String title = "Hilfe";
					elementTreeFrame = new JFrame(title);
				} catch (MissingResourceException mre) {
					elementTreeFrame = new JFrame();
				}

				elementTreeFrame.addWindowListener(new WindowAdapter() {

					public void windowClosing(WindowEvent weeee) {
						elementTreeFrame.setVisible(false);

					}
				});

				Container fContentPane = elementTreeFrame.getContentPane();
				fContentPane.setLayout(new BorderLayout());
				JPanel compo = new JPanel();

				// A Swing component has a single parent, so adding the editor here moves it out of
				// the help viewer.
				compo.add(getEditor());

				fContentPane.add(compo);

				// pack the frame
				elementTreeFrame.pack();
			}

			// Show the frame
			elementTreeFrame.setVisible(true);
		}
	}

	private JMenuBar getTheMenuBar() {

		menuBar = new JMenuBar();

		JMenu file = menuBar.add(new JMenu("Datei"));
		file.setMnemonic('F');
		JMenuItem mi = file.add(new JMenuItem("Datei \u00f6ffnen"));
		mi = file.add(new JMenuItem("Exit"));
		mi.setMnemonic('x');
		// Exit closes the frame the same way as the window's close button.
		mi.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				HelpGui.this.setVisible(false);
				HelpGui.this.dispose();
			}
		});

		JMenu options = menuBar.add(new JMenu("Optionen"));
		options.setMnemonic('O');

		return menuBar;
	}

	private JTextComponent getEditor() {

		JHelpContentViewer viewer = jh.getContentViewer();

		// The casts assume the viewer's first child is a JScrollPane whose view is a text
		// component; any other layout throws ClassCastException.
		JScrollPane sp = (JScrollPane) viewer.getComponent(0);
		JViewport vp = sp.getViewport();
		JTextComponent tc = (JTextComponent) vp.getView();
		return tc;
	}

	public JHelp getJHelp() {
		return jh;
	}

	public void initialize() {
		// Needs graphic set beforehand, or this line throws NullPointerException.
		setIconImage(graphic.getIconsForNavigation().getHelp().getImage());

		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				HelpGui.this.setVisible(false);
				HelpGui.this.dispose();
			}
		});

		// Opens at 600 by 400 pixels, placed at screen position (200, 100).
		setSize(new Dimension(600, 400));
		setLocation(200, 100);
		setForeground(Color.black);
		setBackground(Color.lightGray);
		getContentPane().add(jh);
		setJMenuBar(getTheMenuBar());
		toFront();
	}

	/**
	 * This method initializes this
	 * 
	 */
	public void setHelpGui(MeisGraphic g, HelpSet helpSet) {

		// Does the same work as the three-argument constructor, minus the title, for a frame built
		// with the no-argument constructor.
		this.graphic = g;

		DefaultHelpModel m = new DefaultHelpModel(helpSet);
		jh = new JHelp(helpSet);
		jh.setModel(m);

		initialize();
	}
}
