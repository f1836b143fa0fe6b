/*
 * Builds the modeless "Bitte warten" dialog for WaitingDialogThreadProgressBar: a centred animated
 * label and, in progress-bar mode, a JProgressBar along the bottom row that carries the title text
 * instead of the label. Whether the user may close it is fixed at construction. When closing is
 * allowed, it calls interrupt on the owning thread; otherwise the close operation is disabled and
 * the listener ignores the event. The owning thread sends text and progress updates through
 * setLoadingText, setStringPainted and setProgressStatus, and the text setters resize the window
 * to the content's new preferred width.
 */
package de.belnevex.base.ui.waitingDialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Klasse um "Bitte warten" Fenster anzuziegen, um nicht durchzuarbeiten.
 */
class ExtendedWaitingDialogProgressBar extends JDialog {
	private final Translator dict;
	private JPanel jContentPane;
	private WaitingLabel aniLabel;
	private String loadedName;
	private final WaitingDialogThreadProgressBar parentThread;
	private WindowAdapter windowAdapter;
	private JProgressBar progressBar;
	private final boolean isProgressbar;
	private final boolean allowInterrupt;
	/**
	 * Last width passed to setSize; it starts at 0, so the first handleSize call always sizes the
	 * window.
	 */
	private int oldWidth;
	private JPanel aniLabelPanel;
	private JPanel progressBarPanel;

	protected ExtendedWaitingDialogProgressBar(Window gui, Translator dict, WaitingDialogThreadProgressBar thread,
			String title, boolean isProgressbar, boolean allowInterrupt) {
		super(gui, Dialog.ModalityType.MODELESS);
		this.dict = dict;
		if (gui != null) {
			// Reuses the owner's first icon image, or sets no icon if the owner has none.
			this.setIconImage(gui.getIconImages() != null && !gui.getIconImages().isEmpty() ? gui.getIconImages().get(0)
					: null);
		}
		this.parentThread = thread;
		this.isProgressbar = isProgressbar;
		this.allowInterrupt = allowInterrupt;
		if (dict != null && title != null) {
			this.loadedName = dict.translate(title);
		} else {
			this.loadedName = title;
		}
		initialize();
		setLocationRelativeTo(gui);
		setResizable(false);
	}

	private void initialize() {
		toFront();
		if (dict != null) {
			setTitle(dict.translate("Bitte warten"));
		} else {
			setTitle("Bitte warten");
		}

		// Without this, the default close operation of a JDialog would hide the dialog while the
		// worker keeps running.
		if (!allowInterrupt) {
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		}

		addWindowListener(getWindowAdapter());
		setContentPane(getJContentPane());
		handleSize();
	}

	/**
	 * Width is the content pane's preferred width plus 5, with 200 as the floor, and height is
	 * fixed at 235; setSize is skipped when the width is unchanged. Example: a preferred width of
	 * 300 gives 305x235, and a later call that again yields 305 leaves the window alone.
	 */
	private void handleSize() {
		// An dieser Stelle wird mit Rand gearbeitet
		final int h = 235;
		int w = 200;
		if (getJContentPane() != null) {
			w = getJContentPane().getPreferredSize().width + 5;
		}
		if (w < 200) {
			w = 200;
		}
		if (oldWidth != w) {
			oldWidth = w;
			setSize(new Dimension(w, h));
		}
	}

	private WindowAdapter getWindowAdapter() {
		if (windowAdapter == null) {
			windowAdapter = new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					if (allowInterrupt) {
						parentThread.interrupt();
					}
				}
			};
		}
		return windowAdapter;
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setBackground(Color.WHITE);

			// Columns are a 3-pixel margin, fill, preferred, fill and a 3-pixel margin; rows are
			// fill, preferred for the label, fill, preferred for the bar and a 3-pixel margin.
			jContentPane
					.setLayout(new JxTableLayout(new double[][] {
							{ 3, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, 3 },
							{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, 3 } }));

			aniLabel = new WaitingLabel();

			if (loadedName != null) {
				aniLabel.setText(loadedName + "..."); //$NON-NLS-1$
			} else {
				aniLabel.setText(dict != null ? dict.translate("Laden ...") : "Laden ...");
			}

			jContentPane.add(aniLabel, "2,1"); //$NON-NLS-1$

			progressBar = new JProgressBar();
			if (isProgressbar) {
				// In progress-bar mode the label is emptied and the title moves onto the bar.
				aniLabel.setText(null);
				if (loadedName != null) {
					progressBar.setString(loadedName + "..."); //$NON-NLS-1$
				} else {
					progressBar.setString(dict != null ? dict.translate("Laden ...") : "Laden ...");
				}
				// Spans columns 1 to 3 of row 3, which is the full width between the two margins.
				jContentPane.add(progressBar, "1,3,3,3"); //$NON-NLS-1$
			}
		}
		return jContentPane;
	}

	protected void setStringPainted(boolean b) {
		if (b) {
			aniLabel.setText(loadedName != null ? loadedName + "..." : (dict != null ? dict.translate("Laden ...") : "Laden ...")); //$NON-NLS-1$
		} else {
			aniLabel.setText(""); //$NON-NLS-1$
		}
		handleSize();
	}

	protected void setLoadingText(String text) {
		aniLabel.setText(text);
		handleSize();
	}

	/**
	 * Turns string painting on at every call so the text is visible; the value is read in the
	 * bar's model range, which is 0 to 100 by default.
	 */
	protected void setProgressStatus(String text, int value) {
		if (progressBar != null) {
			progressBar.setStringPainted(true);
			progressBar.setString(text);
			progressBar.setValue(value);
		}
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

	/**
	 * Gives the label and the bar the same tip.
	 */
	public void setToolTipText(String text) {
		aniLabel.setToolTipText(text);
		progressBar.setToolTipText(text);
	}
}
