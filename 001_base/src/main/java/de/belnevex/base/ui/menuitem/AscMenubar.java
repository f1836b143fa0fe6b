/*
 * A menu bar that keeps four components at its end: the window menu, the help menu, a horizontal
 * glue and a logo link label. Every add passes through addImpl, which removes those four, adds the
 * new component and appends them again. The glue therefore pushes the logo to the right edge. The
 * menus and labels are created on first use from the graphic, translator, help and link given to
 * the constructor.
 */
package de.belnevex.base.ui.menuitem;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.ui.help.HelpJMenue;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscMenubar extends JMABMenuBar {
	/**
	 * The target opened when the logo label is clicked.
	 */
	private static final String LINK_ADMILEO = "http://www.vendor.example";
	
	private static final Logger log = LoggerFactory.getLogger(AscMenubar.class);
	
	private final MeisGraphic graphic;
	private final Translator translator;
	private final Help help;
	private final JMenu windowMenu;
	private final String hilfeLink;
	
	// Members
	private Component boxGlue;
	private JMenu helpMenu;
	private JLabel helpForMenubar;
	private JLabel singusLinkForMenubar;
	private JLabel admileoLabel;
	
	//--Konstruktoren---------------------------------------------------------------------
	
	public AscMenubar(final RRMHandler rrmHandler, final MeisGraphic graphic,final Translator translator, final Help help,
			final JMenu windowMenu, final String hilfeLink){
		super(rrmHandler);
		this.graphic = graphic;
		this.translator = translator;		
		this.help = help;
		this.windowMenu = windowMenu;
		this.hilfeLink = hilfeLink;
	}	
	
	//Getters
	
	private MeisGraphic getGraphic() {
		return graphic;
	}

	private Translator getTranslator() {
		return translator;
	}
	
	private Help getHelp() {
		return help;
	}
	
	private JMenu getWindowMenu() {
		return windowMenu;
	}

	private String getHilfeLink() {
		return hilfeLink;
	}
	
	//Komponenten
	
	private Component getBoxGlue(){
		if (boxGlue == null) {
			boxGlue = Box.createHorizontalGlue();
		}
		return boxGlue;
	}
	
	
	@Override
	public JMenu getHelpMenu() {
		if (helpMenu == null) {
			// Built once from the RRM handler, graphic, translator and help; later calls return
			// the same menu.
			helpMenu = new HelpJMenue(getRRMHandler(), getGraphic(), getTranslator(), getHelp());
		}
		return helpMenu;
	}

	
	private JLabel getHelpLinkForMenubar(){
		if(helpForMenubar == null) {
			helpForMenubar = new AscLinkLabel(getGraphic().getIconsForNavigation().getHelp(), getHilfeLink());
			helpForMenubar.setBorder(new EmptyBorder(3, 3, 3, 3));
		}
		return helpForMenubar;
	}

	private JLabel getSingusLinkForMenubar(){
		if(singusLinkForMenubar == null) {
			singusLinkForMenubar = new AscLinkLabel(getGraphic().getIconsForAnything().getSingusLogo(), "http://product.vendor.example");
			singusLinkForMenubar.setBorder(new EmptyBorder(3, 3, 3, 3));	
		}
	return singusLinkForMenubar;
	}
	
	private JLabel getAdmileoLabel(){
		if(admileoLabel == null){
			JxImageIcon icon = getGraphic().getIconsForNavigation().getAdmileoLogo();
			// The label shows the result of brighter(18) rather than the logo icon itself.
			icon = icon.brighter(18);
			admileoLabel = new AscLinkLabel(icon, LINK_ADMILEO);
			// The border is 3 pixels at top and bottom and 1 pixel at the sides.
			admileoLabel.setBorder(new EmptyBorder(3, 1, 3, 1 ));
		}
		return admileoLabel;
	}
	
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		removeLogo();
		super.addImpl(comp, constraints, index);
		addLogo();
	}
	
	private void addLogo() {
		// Calls super.addImpl directly so these adds do not re-enter the override.
		super.addImpl(getWindowMenu(), null, -1);
		super.addImpl(getHelpMenu(), null, -1);
		super.addImpl(getBoxGlue(), null, -1);
		super.addImpl(getAdmileoLabel(), null, -1);
	}
	
	private void removeLogo(){
		// Removing a component that is not a child does nothing, so the first add works on an
		// empty bar.
		remove(getWindowMenu());
		remove(getHelpMenu());
		remove(getBoxGlue());
		remove(getAdmileoLabel());
	}
}
