/*
 * Builds the formula editor window: a frame whose content pane stacks three panels in one column,
 * each created lazily by its getter and given the same parent window, rights handler and
 * environment. The parameter table panel and the input panel talk to each other in both
 * directions. The input panel reads the current parameters through a FormelparameterGetter that
 * asks the table panel. The table panel's listener pushes insertions to the input panel and
 * triggers a reparse after any parameter is deleted, added or edited. The main method starts the
 * editor standalone with stub services.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.model.FormelparameterGetter;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Das Haupt-{@link JFrame} des Formeleditors. Hier befinden sich alle Panels des Formeleditors.
 * Dazu gehören: <br/>
 * <ul>
 * 		<li>{@link FormelBasicPanel}</li>
 * 		<li>{@link FormelEingabePanel}</li>
 * 		<li>{@link FormelparameterTablePanel}</li>
 * </ul>
 */
public class AscFormeleditor extends JFrame implements UIKonstanten {

	private static final long serialVersionUID = 1L;
	
	/**
	 * May be null; getParentWindow then substitutes this frame, so the panels always receive a
	 * non-null window.
	 */
	private final Window parentWindow;
	
	private final RRMHandler rrmHandler;
	private final Environment environment;
	
	private final FormeleditorControllerInterface formeleditorController;
	/**
	 * Created on first use by getFormelparameterGetter and reused afterwards.
	 */
	private FormelparameterGetter formelparameterGetter;

	private TableLayout tableLayout;
	
	private FormelBasicPanel formelBasicPanel;
	private FormelEingabePanel formelEingabePanel;
	private FormelparameterTablePanel formelparameterTablePanel;
	
	
	/**
	 * 
	 * @param rrmHandler
	 * 			Rechteverwaltung
	 * @param environment
	 * 			Stellt Zugriff auf {@link Translator}, {@link MeisGraphic}, {@link Colors} zur
	 * 			Verfügung
	 * @param formeleditorController
	 * 			Interface um an die Formeln zu gelangen, welche gespeichert und bearbeitet werden sollen 
	 */
	public AscFormeleditor(final Window parentWindow, final RRMHandler rrmHandler, final Environment environment,
			final FormeleditorControllerInterface formeleditorController) {
		
		this.parentWindow = parentWindow;
		
		this.rrmHandler = rrmHandler;
		this.environment = environment;
		
		this.formeleditorController = formeleditorController;
		
		// Eigene Einstellungen an diesem Frame vornehmen
		super.setTitle("Formel-Editor");
		// Reads the icon through the environment's graphic, so the environment must already
		// provide a working MeisGraphic when the frame is constructed.
		super.setIconImage(environment.getGraphic().getIconsForFormeleditor().getFormeleditor().getImage());
		// Closing disposes only this frame and does not exit the JVM, so the editor can be opened
		// from a host window.
		super.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		super.setLocationByPlatform(true);
		
		
		/* Panels einrichten */
		super.getContentPane().setLayout(getTableLayout());
		// The constraint string is "column,row": the basic panel takes row 0, the input panel row
		// 1 and the parameter table row 2, which receives the remaining height.
		super.getContentPane().add(getFormelBasicPanel(), "0,0");
		super.getContentPane().add(getFormelEingabePanel(), "0,1");
		super.getContentPane().add(getFormelparameterTablePanel(), "0,2");
		
		// pack lays out the children first; the fixed size of 800 by 550 set next then replaces
		// the packed size.
		super.pack();
		
		// Größe setzen
		super.setSize(new Dimension(800, 550));
	}
	
	public Window getParentWindow() {
		if(parentWindow == null) {
			return this;
		}
		
		return parentWindow;
	}
	
	public RRMHandler getRrmHandler() {
		return rrmHandler;
	}
	
	public Environment getEnvironment() {
		return environment;
	}
	
	public FormeleditorControllerInterface getFormeleditorController() {
		return formeleditorController;
	}
	
	public FormelparameterGetter getFormelparameterGetter() {
		// The anonymous getter does not store a parameter list. Each call asks the table panel
		// again, so the input panel always sees the current table contents.
		if(formelparameterGetter == null) {
			formelparameterGetter = new FormelparameterGetter() {
				@Override
				public List<FormelparameterInterface> getAllFormelparameter() {
					return getFormelparameterTablePanel().getAllFormelparameter();
				}
			};
		}
		
		return formelparameterGetter;
	}
	
	
	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			// Rows 0 and 1 get their preferred height and row 2 fills the rest; the single column
			// fills the whole width.
			double[][] layout = {	{TableLayout.FILL}, // Spalten
									{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}	 // Zeilen
							};
			
			
			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		
		return tableLayout;
	}
	
	private FormelBasicPanel getFormelBasicPanel() {
		if(formelBasicPanel == null) {
			formelBasicPanel = new FormelBasicPanel(getParentWindow(), getRrmHandler(), getEnvironment());
		}
		
		return formelBasicPanel;
	}
	
	private FormelEingabePanel getFormelEingabePanel() {
		if(formelEingabePanel == null) {
			// Receives the parameter getter, which reaches the table panel only when it is called,
			// so the table panel need not exist yet when this panel is built.
			formelEingabePanel = new FormelEingabePanel(getParentWindow(), getRrmHandler(), getEnvironment(), getFormelparameterGetter(), getFormeleditorController());
		}
		
		return formelEingabePanel;
	}
	
	private FormelparameterTablePanel getFormelparameterTablePanel() {
		if(formelparameterTablePanel == null) {
			formelparameterTablePanel = new FormelparameterTablePanel(getParentWindow(), getRrmHandler(), getEnvironment(),
								getFormeleditorController());
			
			// Wires table events into the input panel: a chosen parameter is inserted into the
			// formula text, and any deletion, addition or edit makes the formula be parsed again.
			formelparameterTablePanel.addFormelparameterTablePanelListener(new FormelparameterTablePanel.FormelparameterTablePanelListener() {
				
				@Override
				public void insertFormelparameter(FormelparameterInterface formelparameter) {
					getFormelEingabePanel().insertFormelparameter(formelparameter);
				}
				
				@Override
				public void formelparameterDeleted(FormelparameterInterface formelparameter) {
					getFormelEingabePanel().parseAtChange();
				}

				@Override
				public void formelparameterAddedOrEdited(FormelparameterInterface formelparameter) {
					getFormelEingabePanel().parseAtChange();
				}
			});
		}
		
		return formelparameterTablePanel;
	}
	
	public static void main(String[] args) {
		
		// If the system look and feel cannot be set, the exception is ignored and Swing's default
		// look and feel stays in effect.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
		
		RRMHandler rrmHandler = new NullRRMHandler();
		
		// Minimal environment for standalone start: it returns a new NullTranslator on each call,
		// a graphic created with null, and no colors.
		Environment environment = new Environment() {
			
			@Override
			public Translator getTranslator() {
				return new NullTranslator();
			}
			
			@Override
			public MeisGraphic getGraphic() {
				return MeisGraphic.createGraphic(null);
			}
			
			@Override
			public Colors getColors() {
				return null;
			}
		};
		
		AscFormeleditorController formeleditorController = new AscFormeleditorController();
		
		// Passes null as parent, so every panel gets the editor frame itself as its parent window.
		AscFormeleditor formeleditor = new AscFormeleditor(null, rrmHandler, environment, formeleditorController);
		formeleditor.setVisible(true);
	}
}
