/*
 * Builds and manages a main Swing window. A subclass supplies the menubar and toolbar objects, and
 * this class assembles them into a JMABFrame together with a status bar and a central content
 * panel. The frame is created lazily by start, which getJFrame, getMainPanel, getDefaultStatusbar
 * and saveProperties all reach when no frame exists yet, so the first of these calls builds it.
 * Once the frame is built, a task queued on the event thread sets its size and position, either
 * from the optional Properties or centred at four fifths of the screen. Closing the window is
 * handed to the FrameInterface.
 */
package de.belnevex.base.ui.frameworkBasics.frame;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubarInterface;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultStatusbar;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbarInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the menubar and toolbar interfaces only by forwarding, so subclasses decide their
 * content through getDefaultMenubar and getDefaultToolbar; the BorderLayout aliases let callers
 * name regions without importing BorderLayout.
 */
public abstract class AbstractFrame<A extends Action> implements WindowConstants, DefaultMenubarInterface<A>, DefaultToolbarInterface<A>, UIKonstanten {
	private final static Logger log = LoggerFactory.getLogger(AbstractFrame.class);

	public final static String NORTH = BorderLayout.NORTH;
	public final static String EAST = BorderLayout.EAST;
	public final static String SOUTH = BorderLayout.SOUTH;
	public final static String WEST = BorderLayout.WEST;
	public final static String CENTER = BorderLayout.CENTER;


	/**
	 * Receives close() when the user tries to close the window, since the frame itself does
	 * nothing on close.
	 */
	private final FrameInterface frameInterface;
	private final String title;


	private final Image image;
	/**
	 * May be null; then resetWindowState reads no stored window state and saveProperties does
	 * nothing.
	 */
	private final Properties properties;

	private JMABFrame frame;

	private DefaultStatusbar defaultStatusbar;
	private JPanel mainPanel;

	/**
	 * Lower bound on the frame size, enforced by the component listener added in start.
	 */
	private final static int minimumWidth = 400;
	private final static int minimumHeight = 300;

	public AbstractFrame(FrameInterface frameInterface) {
		this(frameInterface, null, null, null);
	}

	public AbstractFrame(FrameInterface frameInterface, String title) {
		this(frameInterface, title, null, null);
	}

	public AbstractFrame(FrameInterface frameInterface, Image image) {
		this(frameInterface, null, image, null);
	}

	public AbstractFrame(FrameInterface frameInterface, String title, Image image) {
		this(frameInterface, title, image, null);
	}

	public AbstractFrame(FrameInterface frameInterface, Properties properties) {
		this(frameInterface, null, null, properties);
	}

	public AbstractFrame(FrameInterface frameInterface, String title, Properties properties) {
		this(frameInterface, title, null, properties);
	}

	public AbstractFrame(FrameInterface frameInterface, Image image, Properties properties) {
		this(frameInterface, null, image, properties);
	}


	/**
	 * Only stores the arguments; no Swing component exists until start or getJFrame is called, and
	 * a null title or image is passed on to the frame unchanged.
	 */
	public AbstractFrame(FrameInterface frameInterface, String title, Image image,	Properties properties) {

		this.frameInterface = frameInterface;
		this.title = title;
		this.image = image;
		this.properties = properties;
	}

	/**
	 * Methode erzeugt den Frame und erzeugt die Statusbar (kann per Overriding abgeändert werden).
	 */
	public JMABFrame start() {
		// Builds the frame once; later calls skip the setup and return the same frame.
		if(frame == null){
			frame = new JMABFrame();

			frame.setTitle(title);
			frame.setIconImage(image);

			frame.setLayout(new BorderLayout());
			frame.addComponentListener(new MinimumFrameSizeComponentListener(minimumWidth, minimumHeight));


			// The close button alone leaves the window open; the listener below passes the
			// decision to frameInterface.close().
			frame.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(final WindowEvent e) {
					frameInterface.close();
				}
			});

			getDefaultMenubar();
			frame.setJMenuBar(getDefaultMenubar().getJMenuBar());

			DefaultToolbarInterface<A> defaultToolbar = getDefaultToolbar();
			// The subclass's toolbar takes NORTH; the main panel takes CENTER and the status bar
			// SOUTH.
			frame.add(defaultToolbar.getJToolBar(), NORTH);

			// Called for its side effect of creating the status bar and adding it at SOUTH; frame
			// is already assigned above, so the getJFrame call inside does not re-enter start.
			getDefaultStatusbar();

			// The window state is applied later on the event thread, after the components added
			// above; the 50 ms pause runs on that thread and blocks it for that time.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// kurz warten, bevor der Fensterzustand gesetzt wird
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}

					resetWindowState();
				}
			});
		}

		return this.frame;
	}

	/**
	 * Uses the stored window state when the Properties yield one, otherwise centres the frame at
	 * 80 percent of the screen. For a 1920 by 1080 screen: width 1536, height 864, x = 960 - 768 =
	 * 192, y = 540 - 432 = 108. Needs the frame to exist, as it uses the field directly.
	 */
	public void resetWindowState(){
		WindowState windowState = null;
		if(getProperties()!=null){
			windowState = WindowState.create(getProperties());
		}
		if(windowState != null){
			windowState.apply(frame);
		}else{

			int width= frame.getWidth();
			int height= frame.getHeight();
			int locationX = 0;
			int locationY = 0;
			Toolkit defaultToolkit = Toolkit.getDefaultToolkit();

			double w = defaultToolkit.getScreenSize().getWidth();
			double h = defaultToolkit.getScreenSize().getHeight();

			width= (int)(w/10*8);
			height= (int)(h/10*8);
			locationX = (int)(w/2 - width/2.0);
			locationY= (int)(h/2 - height/2.0);

			frame.setBounds(locationX, locationY, width, height);
		}
	}

	/**
	 * The first call runs start, which builds the whole frame.
	 */
	public JMABFrame getJFrame(){
		if(frame == null){
			return start();
		}else return frame;
	}

	/**
	 * Created on first use and placed at CENTER of the frame, building the frame first if needed.
	 */
	public JPanel getMainPanel(){
		if(mainPanel == null){
			mainPanel = new JPanel(new BorderLayout());
			getJFrame().add(mainPanel, CENTER);
		}
		return mainPanel;
	}

	public void addToMainPanel(JComponent component){
		addToMainPanel(component,CENTER);
	}
	/**
	 * positionInBorderLayout is a BorderLayout constraint such as the NORTH to CENTER constants
	 * above.
	 */
	public void addToMainPanel(JComponent component, String positionInBorderLayout){
		getMainPanel().add(component, positionInBorderLayout);
	}

	/** MenuBar Start ************************************************/
	public abstract DefaultMenubarInterface<A> getDefaultMenubar();
	public abstract void setDefaultMenubar(DefaultMenubarInterface<A> defaultMenubar);

	/**
	 * Each menubar method calls getDefaultMenubar again, so the subclass getter decides which
	 * menubar receives the change.
	 */
	@Override
	public JMenuBar getJMenuBar() {

		return getDefaultMenubar().getJMenuBar();
	}

	@Override
	public void addMenubarJMenu(JMenu jMenu) {
		getDefaultMenubar().addMenubarJMenu(jMenu);
	}

	@Override
	public void addMenubarJMenu(Component component) {
		getDefaultMenubar().addMenubarJMenu(component);
	}

	@Override
	public void addMenubarJMenu(A parentAction, Component component) {
		getDefaultMenubar().addMenubarJMenu(parentAction,component);
	}

	@Override
	public JMenu addMenubarJMenu(A action) {
		return getDefaultMenubar().addMenubarJMenu(action);
	}

	@Override
	public JMenu insertMenubarJMenu(A parentAction, A action) {
		return getDefaultMenubar().insertMenubarJMenu(parentAction,action);
	}

	@Override
	public void insertMenubarJMenu(A parentAction, JMenu jMenu) {
		getDefaultMenubar().insertMenubarJMenu(parentAction, jMenu);
	}

	@Override
	public JMenuItem insertMenubarJMenuItem(A parentAction, A action) {
		return getDefaultMenubar().insertMenubarJMenuItem(parentAction, action);
	}

	@Override
	public JMenuItem insertMenubarJMenuItem(A parentAction, JMenuItem jMenuItem) {
		return getDefaultMenubar().insertMenubarJMenuItem(parentAction, jMenuItem);
	}

	@Override
	public JCheckBoxMenuItem insertMenubarJCheckBoxMenuItem(A parentAction, A action) {
		return getDefaultMenubar().insertMenubarJCheckBoxMenuItem(parentAction, action);
	}

	@Override
	public JRadioButtonMenuItem insertMenubarJRadioButtonMenuItem(A parentAction, A action) {
		return getDefaultMenubar().insertMenubarJRadioButtonMenuItem(parentAction, action);
	}

	@Override
	public void insertMenubarJSeparator(A parentAction) {
		getDefaultMenubar().insertMenubarJSeparator(parentAction);

	}

	/** MenuBar End ************************************************/

	/** ToolBar Start ************************************************/

	public abstract DefaultToolbarInterface<A> getDefaultToolbar();
	public abstract void setDefaultToolbar(DefaultToolbarInterface<A> defaultToolbar);

	/**
	 * Hides or shows the toolbar component without removing it from the frame.
	 */
	public void setToolbarVisibility(boolean toolbarVisibility) {

		getDefaultToolbar().getJToolBar().setVisible(toolbarVisibility);
	}

	@Override
	public JToolBar getJToolBar() {
		return getDefaultToolbar().getJToolBar();
	}

	@Override
	public void setToolbarFloatable(boolean isFloatable) {
		getDefaultToolbar().setToolbarFloatable(isFloatable);
	}

	@Override
	public JButton insertToolbarJButton(A action) {
		return getDefaultToolbar().insertToolbarJButton(action);
	}

	@Override
	public JToggleButton insertToolbarJToggleButton(A action) {
		return getDefaultToolbar().insertToolbarJToggleButton(action);
	}

	@Override
	public void insertToolbarComponent(Component component) {
		getDefaultToolbar().insertToolbarComponent(component);
	}

	@Override
	public void insertToolbarJSeparator() {
		getDefaultToolbar().insertToolbarJSeparator();

	}

	@Override
	public JMenu insertToolbarJMenu(A action) {
		return getDefaultToolbar().insertToolbarJMenu(action);
	}

	@Override
	public JMenuItem insertToolbarJMenuItem(A parentAction, A action) {
		return getDefaultToolbar().insertToolbarJMenuItem(parentAction, action);
	}

	@Override
	public JCheckBoxMenuItem insertToolbarJCheckBoxMenuItem(A parentAction,  A action) {
		return getDefaultToolbar().insertToolbarJCheckBoxMenuItem(parentAction, action);
	}

	@Override
	public JRadioButtonMenuItem insertToolbarJRadioButtonMenuItem(A parentAction, A action) {
		return getDefaultToolbar().insertToolbarJRadioButtonMenuItem(parentAction,action);
	}

	/** Toolbar End ************************************************/


	/** StatusBar Start ************************************************/

	public DefaultStatusbar getDefaultStatusbar() {
		// Created once; the first call also builds the frame if necessary and adds the bar at
		// SOUTH.
		if(defaultStatusbar == null){
			defaultStatusbar = new DefaultStatusbar();
			getJFrame().add(defaultStatusbar.getStatusbar(), SOUTH);
		}
		return defaultStatusbar;
	}

	/** StatusBar End ************************************************/


	/** Properties Start ************************************************/
	public Properties getProperties(){
		return this.properties;
	}
	/**
	 * Writes the frame's current state into the Properties object when one was given; the frame is
	 * built first if it does not exist yet.
	 */
	public void saveProperties(){
		if(getProperties()!=null){
			WindowState windowState = WindowState.create(getJFrame());
			windowState.save(getProperties());
		}
	}
	/** Properties End ************************************************/

}
