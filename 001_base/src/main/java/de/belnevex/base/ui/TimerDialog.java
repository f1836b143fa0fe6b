/*
 * Shows a small undecorated, always-on-top message box centred over a parent window, and closes it
 * after a delay or on user input. The constructor builds the dialog and calls the overridden
 * setVisible. That starts a thread which sleeps for millis and then, on the event thread, sets
 * disposingAllowed. Unless dontDisposeTillMouseMoved is set, it also disposes the dialog.
 * Listeners on the parent keep the dialog centred and close it together with the parent.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.layout.JxTableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimerDialog extends JDialog implements UIKonstanten {

	private static final Logger log = LoggerFactory.getLogger(TimerDialog.class);

	/**
	 * Delay in milliseconds used by the two-argument show, after which that variant closes itself.
	 */
	public static final int TIME_TO_DISPOSE = 1250;

	/**
	 * Stays false until the timer thread has slept for millis, so early mouse moves or key presses
	 * never close the dialog.
	 */
	private boolean disposingAllowed = false;
	private final long millis;
	private final boolean dontDisposeTillMouseMoved;
	private GlassPane glassPane;
	private final Window ownParent;
	private final WindowAdapter windowAdapter = getWindowAdapter();
	private final ComponentListener componentAdapter = getComponentAdapter();

	/**
	 * Auto-closing variant: after 1250 ms the dialog disposes itself without any user input.
	 */
	public static void show(Window parent, String message) {
		new TimerDialog(parent, message, TIME_TO_DISPOSE, false);
	}

	/**
	 * This overload passes true, so after millis the dialog waits for a mouse move or key press
	 * instead of closing itself.
	 */
	public static void show(Window parent, String message, long millis) {
		new TimerDialog(parent, message, millis, true);
	}

	public static void show(Window parent, String message, long millis, boolean dontDisposeTillMouseMoved) {
		new TimerDialog(parent, message, millis, dontDisposeTillMouseMoved);
	}

	/**
	 * The parent must not be null, because listeners are added to it before anything else.
	 */
	private TimerDialog(Window parent, String message, long millis, boolean dontDisposeTillMouseMoved) {
		this.ownParent = parent;
		this.dontDisposeTillMouseMoved = dontDisposeTillMouseMoved;
		ownParent.addWindowListener(windowAdapter);
		ownParent.addComponentListener(componentAdapter);

		// Stays null for parents that are neither JFrame nor JDialog. Then no glass pane or input
		// listeners are set up, and the dialog can only close through the timer or the parent
		// closing.
		JRootPane rp = null;
		if (ownParent instanceof JFrame) {
			rp = ((JFrame) ownParent).getRootPane();
		} else if (ownParent instanceof JDialog) {
			rp = ((JDialog) ownParent).getRootPane();
		}

		this.millis = millis;

		setUndecorated(true);
		JLabel label = new JLabel(message);
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setOpaque(true);
		Color color = new Color(140, 160, 200);
		JPanel panel = new JPanel();
		// Five columns and three rows: 15 px margins around the icon cell (1,1) and the message
		// cell (3,1).
		panel.setLayout(new JxTableLayout(new double[][] { { 15, P, 15, P, 15 }, { 15, P, 15, } }));
		panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, color.darker(), color.darker()));
		UIDefaults uid = UIManager.getDefaults();

		JLabel iconLabel = new JLabel(
				uid.getIcon("OptionPane.informationIcon")
		);
		panel.add(iconLabel, "1,1");
		panel.add(label, "3,1");
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(ownParent);
		setAlwaysOnTop(true);
		// Goes through the overridden setVisible, so the timer starts here, before the glass pane
		// is installed.
		setVisible(true);
		if (rp != null) {
			glassPane = GlassPane.getInstance(rp, true);

			glassPane.addMouseMotionListener(getMouseMotionAdapter());
			glassPane.setVisible(true);

			// The label needs focus, or the key listener added below would never receive Esc,
			// Enter or Space.
			label.requestFocusInWindow();

			label.addKeyListener(getKeyAdapter());
		}
	}

	private ComponentListener getComponentAdapter() {
		return new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent e) {
				super.componentMoved(e);
				// Recentres the dialog whenever the parent window is moved.
				setLocationRelativeTo(ownParent);
			}
		};
	}

	private MouseMotionAdapter getMouseMotionAdapter() {
		return new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				super.mouseMoved(e);
				if (disposingAllowed) {
					dispose();
				}
			}
		};
	}

	private KeyAdapter getKeyAdapter() {
		return new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				super.keyPressed(e);
				if (disposingAllowed && (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)) {
					dispose();
				}
			}
		};
	}

	private WindowAdapter getWindowAdapter() {
		return new WindowAdapter() {
			//wenn parent geclosed wird, soll auch timerdialog geclosed werden
			@Override
			public void windowClosed(WindowEvent e) {
				super.windowClosed(e);
				dispose();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				dispose();
			}
		};
	}

	/**
	 * Hides the glass pane only while the dialog is still visible, so a second dispose does not
	 * hide it again.
	 */
	@Override
	public void dispose() {
		if (isVisible() && glassPane != null) {
			glassPane.setVisible(false);
		}
		ownParent.removeWindowListener(windowAdapter);
		ownParent.removeComponentListener(componentAdapter);
		super.dispose();
	}

	@Override
	public void setVisible(boolean b) {
		// Each call starts its own timer thread. super.setVisible runs afterwards, and the dialog
		// is modeless, so it returns at once.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
					// An interrupted sleep is only logged, and disposing is still enabled early.
					log.error("Caught Exception", e);
				}
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						disposingAllowed = true;
						// With dontDisposeTillMouseMoved true, only the flag changes, and a later
						// mouse move or key press closes the dialog.
						if (!dontDisposeTillMouseMoved) {
							if (glassPane != null) {
								glassPane.setVisible(false);
							}
							dispose();
						}
					}
				});
			}
		}.start();

		super.setVisible(b);
	}
}
