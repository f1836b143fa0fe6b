/*
 * Button bar that records how its window was left. OK sets okButtonPressed. Abbrechen, the
 * window's close box and an optional Escape binding set abbrechenButtonPressed, hide the window
 * and notify every registered DialogAbbrechenListener. OK hides the window only while
 * closeAfterOkButtonPressed is true. Buttons start without text, so callers set labels or actions
 * afterwards. The Abbrechen button exists only when withAbbrechenButton is true, and the methods
 * that touch it need that.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.event.AncestorEvent;

public class OkAbbrechenButtonPanel extends JMABPanel {
	private final JButton ok;
	private JButton abbrechen;

	private final boolean withAbbrechenButton;
	/**
	 * Both flags start false. After the window is hidden, reading them tells the caller whether OK
	 * or a cancel path ran, and both false means neither did.
	 */
	private boolean okButtonPressed;
	private boolean abbrechenButtonPressed;
	private boolean closeAfterOkButtonPressed;

	private final Window window;
	/**
	 * Created lazily by getDialogClosingListenerList, so always go through that method rather than
	 * this field.
	 */
	private ArrayList<DialogAbbrechenListener> dialogClosingListenerList;

    public OkAbbrechenButtonPanel(RRMHandler rrmHandler, final Window window, boolean withAbbrechenButton) {
    	this(rrmHandler, window, withAbbrechenButton, true);
    }

    public OkAbbrechenButtonPanel(RRMHandler rrmHandler, final Window window, boolean withAbbrechenButton, boolean closeAfterOkButtonPressed) {
		super(rrmHandler);

		this.window = window;
		this.withAbbrechenButton = withAbbrechenButton;
		this.closeAfterOkButtonPressed = closeAfterOkButtonPressed;

		setOkButtonPressed(false);
		setAbbrechenButtonPressed(false);

		double sizes[][] = {{0.5, 100, 0.5}, {5, TableLayout.PREFERRED, 5}};
		double sizesWithAbbrechenButton[][] = {{0.5, 100, 5, 100, 0.5}, {5, TableLayout.PREFERRED, 5}};
		setLayout(new TableLayout(sizes));
		setBorder(BorderFactory.createTitledBorder(null, ""));

		ok = new JButton();
		ok.setPreferredSize(new Dimension(100, 23));
		// This listener stays on the button even after setOKButtonAction, because
		// JButton.setAction replaces only a previous Action, so the flags are still set when an
		// action is installed.
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setOkButtonPressed(true);
				setAbbrechenButtonPressed(false);
				if(isCloseAfterOkButtonPressed()) {
					window.setVisible(false);
				}
			}
		});
		// Closing the window from its frame counts as cancelling. Besides setting the flags, it
		// runs an Action installed on Abbrechen with a null event, so such an action has to cope
		// with a null argument.
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setOkButtonPressed(false);
				setAbbrechenButtonPressed(true);
				if (abbrechen != null && abbrechen.getAction() != null) {
					abbrechen.getAction().actionPerformed(null);
				}
				window.setVisible(false);
				meldeDialogWirdAbgebrochen();
			}
		});

		add(ok, "1,1");
		if (withAbbrechenButton) {
			abbrechen = new JButton();
			abbrechen.setPreferredSize(new Dimension(100, 23));
			abbrechen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setOkButtonPressed(false);
					setAbbrechenButtonPressed(true);
					window.setVisible(false);
					meldeDialogWirdAbgebrochen();
				}
			});

			// The wider layout puts OK and Abbrechen in two 100 pixel columns with a 5 pixel gap,
			// centred by the two half-width outer columns.
			setLayout(new TableLayout(sizesWithAbbrechenButton));

			add(ok, "1,1");
			add(abbrechen, "3,1");
		} else {
			setLayout(new TableLayout(sizes));
			add(ok, "1,1");
		}
	}
	public boolean getOkButtonPressed() {
		return okButtonPressed;
	}

	public void setOkButtonPressed(boolean okButtonPressed) {
		this.okButtonPressed = okButtonPressed;
	}

	public boolean isAbbrechenButtonPressed() {
		return abbrechenButtonPressed;
	}

	public void setAbbrechenButtonPressed(boolean abbrechenButtonPressed) {
		this.abbrechenButtonPressed = abbrechenButtonPressed;
	}
	public void setOKButtonAction(AbstractAction action){
		ok.setAction(action);

	}

	public void setAbbrechenButtonAction(AbstractAction action){
		// Without an Abbrechen button the action is ignored.
		if(withAbbrechenButton){
			abbrechen.setAction(action);
		}
	}

	public boolean isCloseAfterOkButtonPressed() {
		return closeAfterOkButtonPressed;
	}

	public void setCloseAfterOkButtonPressen(boolean close) {
		this.closeAfterOkButtonPressed = close;
	}

	public void setOKButtonEnabled(boolean enabled){
		ok .setEnabled(enabled);
	
	}

	public JButton getOkButton(){
		return ok;
	}

	public JButton getAbbrechenButton() {
		return abbrechen;
	}

	public void setAbbrechenButtonText(String text){
		// Needs a panel built with withAbbrechenButton, otherwise abbrechen is null.
		abbrechen.setText(text);
	}

	public void setOkButtonText(String text){
		ok.setText(text);
	}

	/**
	 * Makes OK the default button of whatever root pane container the given panel is added to, or
	 * Abbrechen when isOkButtonForDefault is false, and binds Escape to the cancel path. The
	 * Escape binding is registered only if the panel already has a root pane when this is called,
	 * so call it after the panel is placed in its window.
	 */
	public void registerPanelForDefaultButtonAndESC(final JPanel panel, final boolean isOkButtonForDefault){
		panel.addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorAdded(AncestorEvent event) {
				if (event.getAncestor() instanceof RootPaneContainer) {
					if(isOkButtonForDefault){
						((RootPaneContainer)event.getAncestor()).getRootPane().setDefaultButton(getOkButton());
					}else{
						((RootPaneContainer)event.getAncestor()).getRootPane().setDefaultButton(getAbbrechenButton());
					}

				}
			}
		});

		if(panel.getRootPane() != null){
			panel.getRootPane().registerKeyboardAction(new AbstractAction() {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					setOkButtonPressed(false); // esc wie abbrechen
					setAbbrechenButtonPressed(true);
					window.setVisible(false);
					meldeDialogWirdAbgebrochen();
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * Registriert einen Listener, der beim Abbrechen des Dialogs benachrichtigt wird.
	 *
	 * @param dialogClosingListener
	 */
	public void addDialogClosingListener(DialogAbbrechenListener dialogClosingListener) {
		// ArrayList allows duplicates, so a listener added twice is notified twice, and
		// removeAbbrechenListener removes one occurrence.
		getDialogClosingListenerList().add(dialogClosingListener);
	}

	public void removeAbbrechenListener(DialogAbbrechenListener dialogClosingListener) {
		getDialogClosingListenerList().remove(dialogClosingListener);
	}
	public void meldeDialogWirdAbgebrochen() {
		// Runs on every cancel path, after the window has been hidden and the flags set.
		for (DialogAbbrechenListener listener : getDialogClosingListenerList()) {
			listener.dialogWirdAbgebrochen();
		}
	}

	public ArrayList<DialogAbbrechenListener> getDialogClosingListenerList() {
		if(dialogClosingListenerList == null) {
			dialogClosingListenerList = new ArrayList<DialogAbbrechenListener>();
		}

		return dialogClosingListenerList;
	}

	public static interface DialogAbbrechenListener {
		public void dialogWirdAbgebrochen();
	}

	/**
	 * Rebuilds the bar from scratch for one of four cases: both buttons, only Abbrechen, only OK,
	 * or none with an empty TableLayout. Asking to show OK when there is no Abbrechen button gives
	 * the single-button layout.
	 */
	public void setOkButtonVisible(boolean isOkButtonVisible){
		if(withAbbrechenButton && isOkButtonVisible){
			removeAll();
			setLayout(null);
			double sizesWithAbbrechenButton[][] = {{0.5, 100, 5, 100, 0.5}, {5, TableLayout.PREFERRED, 5}};
			setLayout(new TableLayout(sizesWithAbbrechenButton));
			add(ok, "1,1");
			add(abbrechen, "3,1");

		}else if(withAbbrechenButton && !isOkButtonVisible){
			removeAll();
			setLayout(null);
			double sizes[][] = {{0.5, 100, 0.5}, {5, TableLayout.PREFERRED, 5}};
			setLayout(new TableLayout(sizes));
			add(abbrechen, "1,1");
		}else if(!withAbbrechenButton && isOkButtonVisible){
			removeAll();
			setLayout(null);
			double sizes[][] = {{0.5, 100, 0.5}, {5, TableLayout.PREFERRED, 5}};
			setLayout(new TableLayout(sizes));
			add(ok, "1,1");
		}else {
			removeAll();
			setLayout(null);
			setLayout(new TableLayout());
		}
	}
}
