/*
 * Swing action behind the formula error-help button: clicking it shows the collected error texts
 * as an HTML list in an error message dialog over the parent window. The owner keeps the list in
 * step through clear and addAll, and each of them re-derives the enabled state, so the action is
 * enabled exactly while the list holds entries.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class FormelFehlerHilfeAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final Translator translator;
	private final MeisGraphic graphic;
	/**
	 * Created on first use by getFehlerList and then reused.
	 */
	private FehlerList fehlerList;

	public FormelFehlerHilfeAction(Window parentWindow, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler);
		this.parentWindow = parentWindow;
		this.translator = translator;
		this.graphic = graphic;

		putValue(AbstractAction.NAME, translate("Fehlerhilfe"));
		putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForNavigation().getHelp());
		putValue(AbstractAction.SHORT_DESCRIPTION, translate("<html><b>Fehlerhilfe</b><br>Zeigt eine detailierte Fehlermeldung an.</html>"));
		// No errors exist yet, so the action starts disabled.
		setEnabled(false);
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public Translator getTranslator() {
		return translator;
	}

	public String translate(String text) {
		return getTranslator().translate(text);
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Shows the list as it stands at the moment of the click.
		JOptionPane.showMessageDialog(getParentWindow(), getFehlerList().getHTMLFehlerList(), translate("Formelfehler"), JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public boolean hasEllipsis() {
		return true;
	}

	private FehlerList getFehlerList() {
		if (fehlerList == null) {
			fehlerList = new FehlerList(translator);
		}
		return fehlerList;
	}

	public void clear() {
		getFehlerList().clear();
		updateEnabled();
	}

	public void addAll(List<String> fehlerInformation) {
		getFehlerList().addAll(fehlerInformation);
		updateEnabled();
	}

	/**
	 * Empty disables the action; one or more entries enable it.
	 */
	private void updateEnabled() {
		if(getFehlerList().isEmpty()){
			setEnabled(false);
		} else{
			setEnabled(true);
		}

	}

}
