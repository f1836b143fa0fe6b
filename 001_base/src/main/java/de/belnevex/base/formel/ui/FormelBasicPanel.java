/*
 * Provides a reusable panel with a mandatory name field above a description editor, laid out in
 * one column of a table layout. The constructor stores the window and environment first, because
 * the lazily built fields read the translator and graphics from the environment. It then installs
 * the layout before adding the two components into their cells. The other getters expose the
 * environment and shortcuts to its translator and graphics.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderRegexp;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Window;

/**
 * Ein Panel welches einige grundsätzliche wiederkehrende Felder enthält oder enthalten kann.
 */
public class FormelBasicPanel extends JMABPanel{

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final Environment environment;
	
	private TableLayout tableLayout;
	private AscTextField<String> nameTextField;
	private AscEditorPanel beschreibungsPanel;
	
	public FormelBasicPanel(Window parentWindow, RRMHandler rrmHandler, Environment environment){
		super(rrmHandler);
		this.parentWindow = parentWindow;
		this.environment = environment;
		// The layout must be set before the add calls, so that the 0,0 and 0,1 cell constraints
		// are understood.
		super.setLayout(getTableLayout());
		super.add(getNameTextField(), "0,0");
		super.add(getBeschreibungsPanel(), "0,1");
	}

	public Window getParentWindow() {
		return parentWindow;
	}
	
	public Environment getEnvironment() {
		return environment;
	}
	
	public Translator getTranslator() {
		return getEnvironment().getTranslator();
	}
	
	public String translate(String text) {
		return getTranslator().translate(text);
	}

	public MeisGraphic getGraphic() {
		return getEnvironment().getGraphic();
	}
	
	private TableLayout getTableLayout(){
		if(tableLayout == null){
			// The name row takes its preferred height; the description row has the fixed editor
			// panel height.
			double[][] layout = {{TableLayout.FILL}, // Columns
								{TableLayout.PREFERRED, UIKonstanten.EDITOR_PANEL_HEIGHT} // Rows
								}; 
			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}
	
	private AscTextField<String> getNameTextField(){
		if(nameTextField == null){
			// The builder receives the pattern \\w and the limit 50, the same maximum length the
			// tooltip states. It is marked mandatory here and again through setIsPflichtFeld
			// below.
			nameTextField = new TextFieldBuilderRegexp(getRRMHandler(), getTranslator(),"\\w",50).leftJustify().caption(translate("Name")).mandatory().get();	
			nameTextField.setToolTipText("Name", translate("Der Name der Formel muss eindeutig und einmalig sein. Er darf nicht länger als 50 Zeichen sein. Der Name darf nur aus Buchstaben und Ziffern bestehen."));
			nameTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			nameTextField.setIsPflichtFeld(true);
		}
		return nameTextField;
	}
	
	private AscEditorPanel getBeschreibungsPanel(){
		if(beschreibungsPanel == null){
			beschreibungsPanel = new AscEditorPanel(getRRMHandler(), getTranslator(), getGraphic());
			beschreibungsPanel.setCaptionTranslated(translate("Beschreibung"));
			// Sets the editor's limit to 1000 through setMaxZeichen.
			beschreibungsPanel.setMaxZeichen(1000);
		}
		return beschreibungsPanel;
	}
	
	


}
