/*
 * Runs background work as a SwingWorker while showing a waiting indicator: a GlassPane over the
 * given root pane, or a WaitingDialog over the parent window when no root pane is given. Callers
 * invoke start instead of execute; start shows the indicator, sets the info text and then
 * executes, and done hides the indicator once the work ends. Both indicators are created lazily
 * and reused by this worker, and updateInfoText changes the shown text while the work runs. main
 * builds a demo frame with a table and two buttons that each start a five-second worker, one for
 * each indicator kind.
 */
package de.belnevex.base.ui.swingWorker;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AscSwingWorker<T, V> extends SwingWorker<T, V> {

	private static final Logger log = LoggerFactory.getLogger(AscSwingWorker.class);

	private final Window parentWindow;
	private final Translator translator;
	/**
	 * Holds the text last passed to updateInfoText or setInfoText; start shows it through
	 * updateInfoText, so a null or empty value becomes the translated default.
	 */
	private String infoText;

	/**
	 * May be null, in which case the waiting dialog is used instead of a glass pane.
	 */
	private final JRootPane rootPane;

	private WaitingDialog waitingDialog;
	private GlassPane glassPane;

	/**
	 * Konstruktor
	 * 
	 * @param parentWindow
	 *            Das Elternfenster, über dem der {@link WaitingDialog} liegt
	 * @param translator
	 * @param infoText
	 */
	public AscSwingWorker(Window parentWindow, Translator translator, String infoText) {
		this(parentWindow, translator, infoText, (JRootPane) null);
	}

	/**
	 * Konstruktor
	 * 
	 * @param parentWindow
	 *            Das Elternfenster, über dem der {@link WaitingDialog} liegt
	 * @param translator
	 * @param infoText
	 * @param rootPane
	 */
	public AscSwingWorker(Window parentWindow, Translator translator, String infoText, JRootPane rootPane) {
		this.parentWindow = parentWindow;
		this.translator = translator;
		this.infoText = infoText;
		this.rootPane = rootPane;
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public Translator getTranslator() {
		return translator;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public JRootPane getRootPane() {
		return rootPane;
	}

	/**
	 * Creates the dialog lazily on first use, so every call yields an instance, including the null
	 * checks in updateInfoText and beenden, even when the glass pane is the visible indicator.
	 */
	private WaitingDialog getWaitingDialog() {
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(getParentWindow(), getTranslator(), null, null);
		}
		return waitingDialog;
	}

	public void updateInfoText(String infoText) {
		// Null or empty text falls back to the translated default, which needs a non-null
		// translator. The plain text is stored, while both indicators receive it with a "... "
		// prefix.
		if (infoText == null || infoText.isEmpty()) {
			infoText = getTranslator().translate("Daten werden geladen");
		}

		setInfoText(infoText);

		if (getWaitingDialog() != null) {
			getWaitingDialog().updateInfoText("... " + infoText, true);
		}

		if (getGlassPane() != null) {
			getGlassPane().updateInfoText("... " + infoText);
		}
	}

	/**
	 * Returns null whenever no root pane was given, and start and beenden use this to choose
	 * between the two indicators.
	 */
	private GlassPane getGlassPane() {
		if (getRootPane() == null) {
			return null;
		} else if (glassPane == null) {
			glassPane = GlassPane.getWaitingInstance(getRootPane(), null);
		}
		return glassPane;
	}

	/**
	 * The indicator is made visible before execute so that done, which may run as soon as the work
	 * finishes, always finds it shown and can hide it.
	 */
	public void start() {
		if (getGlassPane() != null) {
			getGlassPane().setOpaque(true);
			getGlassPane().setVisible(true);
		} else {
			getWaitingDialog().setVisible(true);
		}
		updateInfoText(getInfoText());
		super.execute();
	}

	@Override
	protected void done() {
		// SwingWorker calls done on the event dispatch thread after doInBackground returns, throws
		// or is cancelled, so the indicator is hidden even when the work fails.
		beenden();
		super.done();
	}

	@Override
	protected void finalize() throws Throwable {
		// Also hides the indicators if the worker is garbage-collected before done has run; the
		// windows are touched on the event dispatch thread, not on the finalizer thread.
		SwingUtilities.invokeLater(this::beenden);
		super.finalize();
	}

	/**
	 * Hides both indicators regardless of which one was shown and also disposes the dialog.
	 * Because getWaitingDialog creates a dialog on demand, a dialog instance is created here even
	 * in the glass pane case.
	 */
	public void beenden() {
		if (getWaitingDialog() != null) {
			getWaitingDialog().setVisible(false);
			getWaitingDialog().dispose();
		}

		if (getGlassPane() != null) {
			getGlassPane().setVisible(false);
			getGlassPane().setOpaque(false);
		}
	}

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			log.error("Caught Exception", ex);
		}

		// Icons are loaded relative to the working directory, and if the file is absent the
		// ImageIcon simply has no image.
		ImageIcon imageIcon1 = new ImageIcon(System.getProperties().getProperty("user.dir") + "/../images/de/belnevex/base/ui/image/icons/navigation/navi_logout.png");
		ImageIcon imageIcon2 = new ImageIcon(System.getProperties().getProperty("user.dir") + "/../images/de/belnevex/base/ui/image/icons/navigation/navi_login.png");

		RRMHandler rrmHandler = new NullRRMHandler();
		final int space = 3;
		final Translator translator = new NullTranslator();

		/*
		 *
		 * Main-Frame
		 */
		final JMABFrame frame = new JMABFrame("Demo: AscSwingWorker");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(500, 300));
		// The outer layout is one FILL cell framed by 3-pixel margins. The inner layout has a FILL
		// column for the table and a 23-pixel button column, with two 23-pixel rows above a FILL
		// row.
		TableLayout tableLayout = new TableLayout(new double[][] { { space, TableLayout.FILL, space }, { space, TableLayout.FILL, space } });
		frame.getContentPane().setLayout(tableLayout);

		JMABPanel panel = new JMABPanel(rrmHandler);
		tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, { 23, 23, TableLayout.FILL } });
		tableLayout.setHGap(space);
		tableLayout.setVGap(space);
		panel.setLayout(tableLayout);
		frame.getContentPane().add(panel, "1,1");

		ListTableModel<Object> tableModel = new ListTableModel<Object>();
		tableModel.addColumn(new ColumnDelegate<Object>(FormattedString.class, "Name", new ColumnValue<Object>() {
			@Override
			public Object getValue(Object tableElement) {
				return new FormattedString(tableElement.toString());
			}
		}));

		tableModel.add("Zeile 1");
		tableModel.add("Zeile 2");
		tableModel.add("Zeile 3");

		AscTable<Object> table = new GenericTableBuilder<Object>(rrmHandler, translator).model(tableModel).saveColumns(true).freezable().reorderingAllowed(true).get();
		// The table spans column 0 from row 0 to row 2, beside the two buttons in column 1.
		panel.add(new JMABScrollPane(rrmHandler, table), "0,0,0,2");

		AbstractMabAction abstractMabAction = new AbstractMabAction(rrmHandler) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				AscSwingWorker<Void, Void> ascSwingWorker = new AscSwingWorker<Void, Void>(frame, translator, "SwingWorker ohne RootPane") {
					@Override
					protected Void doInBackground() throws Exception {
						// Sleeps 101 times for 50 ms each, about five seconds, which keeps the
						// indicator visible.
						for (int i = 0; i <= 100; i++) {
							Thread.sleep(50);
						}
						return null;
					}

				};
				ascSwingWorker.start();
			}

			@Override
			public boolean hasEllipsis() {
				return false;
			}
		};
		abstractMabAction.putValue(Action.SMALL_ICON, imageIcon1);
		abstractMabAction.putValue(Action.SHORT_DESCRIPTION, "SwingWorker ohne RootPane");
		JMABButton button = new JMABButton(rrmHandler, abstractMabAction);
		panel.add(button, "1,0");

		abstractMabAction = new AbstractMabAction(rrmHandler) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Passing the frame's root pane makes this worker use the glass pane instead of
				// the dialog.
				AscSwingWorker<Void, Void> ascSwingWorker = new AscSwingWorker<Void, Void>(frame, translator, "SwingWorker mit RootPane", frame.getRootPane()) {
					@Override
					protected Void doInBackground() throws Exception {
						for (int i = 0; i <= 100; i++) {
							Thread.sleep(50);
						}
						return null;
					}

				};
				ascSwingWorker.start();
			}

			@Override
			public boolean hasEllipsis() {
				return false;
			}
		};
		abstractMabAction.putValue(Action.SMALL_ICON, imageIcon2);
		abstractMabAction.putValue(Action.SHORT_DESCRIPTION, "SwingWorker mit RootPane");
		button = new JMABButton(rrmHandler, abstractMabAction);
		panel.add(button, "1,1");

		frame.setVisible(true);
	}
}
