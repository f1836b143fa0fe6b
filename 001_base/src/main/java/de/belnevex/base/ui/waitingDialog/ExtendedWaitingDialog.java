/*
 * Shows a modeless, non-resizable "Bitte warten" dialog with an animated label centred in a white
 * panel, and a WaitingDialogThread owns and drives it. The constructor translates the title and
 * the optional name, installs a close listener and builds the content pane before sizing, so
 * handleSize can read the label's preferred width. Closing the window calls interrupt on the
 * owning thread, which then hides and disposes this dialog. dispose removes the same cached
 * listener instance that the constructor added.
 */
package de.belnevex.base.ui.waitingDialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Klasse um "Bitte warten" Fenster anzuziegen, um nicht durchzuarbeiten.
 */
class ExtendedWaitingDialog extends JDialog {
	private static final long serialVersionUID = -4136363213281688994L;
	private final Translator dict;
	private JPanel jContentPane;
	private WaitingLabel aniLabel;
	/**
	 * Holds the name after translation; when set it is shown with "..." appended instead of the
	 * generic loading text.
	 */
	private String loadedName;
	private final WaitingDialogThread parentThread;
	private WindowAdapter windowAdapter;

	protected ExtendedWaitingDialog(Window parentWindow, Translator dict, WaitingDialogThread thread) {
		this(parentWindow, dict, thread, null);
	}

	protected ExtendedWaitingDialog(Window parentWindow, Translator dict, WaitingDialogThread thread, String name) {
		super(parentWindow, Dialog.ModalityType.MODELESS);
		this.dict = dict;
		this.parentThread = thread;
		if (dict != null && name != null) {
			loadedName = dict.translate(name);
		} else {
			loadedName = name;
		}
		if (dict != null) {
			super.setTitle(dict.translate("Bitte warten"));
		} else {
			super.setTitle("Bitte warten");
		}
		super.addWindowListener(getWindowAdapter());
		super.setContentPane(getJContentPane());

		handleSize();
		super.toFront();
		super.setResizable(false);
		super.setLocationRelativeTo(parentWindow);
	}

	/**
	 * Height stays at 200 while width follows the label, with 200 as the floor: a label preferring
	 * 340 pixels gives 340x200, and one preferring 120 gives 200x200.
	 */
	private void handleSize() {
		final int h = 200;
		int w = 200;
		if (aniLabel != null) {
			w = aniLabel.getPreferredSize().width;
		}
		if (w < 200) {
			w = 200;
		}
		this.setSize(new Dimension(w, h));
	}

	@Override
	public void setSize(Dimension d) {
		super.setSize(d);
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
	}

	/**
	 * Created once and cached, so dispose removes exactly the instance that the constructor added.
	 */
	private WindowAdapter getWindowAdapter() {
		if (windowAdapter == null) {
			windowAdapter = new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					parentThread.interrupt();
				}
			};

		}
		return windowAdapter;
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// Three-by-three grid whose outer rows and columns take the spare space, so the label
			// in cell 1,1 stays centred at its preferred size.
			jContentPane = new JPanel(new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } }));
			jContentPane.setBackground(Color.WHITE);
			aniLabel = new WaitingLabel();
			aniLabel.setBackground(Color.WHITE);
			if (loadedName != null) {
				aniLabel.setText(loadedName + "..."); //$NON-NLS-1$
			} else {
				aniLabel.setText(dict != null ? dict.translate("Laden ...") : "Laden ...");
			}
			jContentPane.add(aniLabel, "1,1"); //$NON-NLS-1$
		}
		return jContentPane;
	}


	/**
	 * True restores the name or the loading text, and false blanks the label; the window size is
	 * not recalculated here.
	 */
	protected void setStringPainted(boolean b) {
		if (b) {
			aniLabel.setText(loadedName != null ? loadedName + "..." : (dict != null ? dict.translate("Laden ...") : "Laden ...")); //$NON-NLS-1$
		} else {
			aniLabel.setText(""); //$NON-NLS-1$
		}

	}

	/**
	 * Resizes after the text change so that a longer text widens the dialog.
	 */
	protected void setLoadingText(String text) {
		aniLabel.setText(text);
		handleSize();
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		super.toFront();
	}

	@Override
	public void dispose() {
		removeWindowListener(getWindowAdapter());
		super.dispose();
	}

}
