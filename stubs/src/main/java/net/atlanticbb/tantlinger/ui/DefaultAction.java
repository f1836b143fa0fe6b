/*
 * Stand-in for the DefaultAction of the SHEF HTML editor (not on Maven Central): a BasicAction whose
 * actionPerformed runs execute(ActionEvent) and logs what it throws. Subclasses find the editor they
 * work on through the context value "editor". updateEnabled() enables the action again.
 */
package net.atlanticbb.tantlinger.ui;

import java.awt.event.ActionEvent;

import org.bushe.swing.action.BasicAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAction extends BasicAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(DefaultAction.class);

	public static final String EDITOR = "editor";

	public DefaultAction() {
	}

	public DefaultAction(String id) {
		super(id);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			execute(e);
		} catch (Exception ex) {
			log.error("Aktion {} fehlgeschlagen", getId(), ex);
		}
	}

	protected void execute(ActionEvent e) throws Exception {
	}

	@Override
	public void updateEnabled() {
		setEnabled(true);
	}
}
