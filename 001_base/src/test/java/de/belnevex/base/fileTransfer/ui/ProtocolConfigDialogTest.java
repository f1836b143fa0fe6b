package de.belnevex.base.fileTransfer.ui;

import static org.junit.jupiter.api.Assertions.*;

import de.belnevex.base.fileTransfer.ui.base.ProtocolInfo;
import de.belnevex.base.fileTransfer.ui.protocols.Protocols;
import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProtocolConfigDialogTest {
	private static final NullTranslator TRANSLATOR = new NullTranslator();

	/** one URL per protocol, in the order of Protocols.getProtocols(true) */
	@Test
	void dialogShowsEachProtocolAndBuildsItsUrl() throws Exception {
		final List<String> urls = List.of("/srv/daten", "ftp://bob:pw@127.0.0.1:2121/in", "sftp://bob:pw@127.0.0.1:2222/in/sub",
				"scp://bob@127.0.0.1/in", "smb://CORP;bob:pw@127.0.0.1/share/in", "http://127.0.0.1:8080/in");
		final List<ProtocolInfo> protocols = Protocols.getProtocols(true);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < urls.size(); i++) {
				final ProtocolConfigDialog dialog = new ProtocolConfigDialog(null, TRANSLATOR, urls.get(i), true);
				assertEquals(protocols.get(i).getName(), ((ProtocolInfo) ((JComboBox<?>) find(dialog, JComboBox.class::isInstance)).getSelectedItem()).getName());
				((AbstractButton) find(dialog, c -> c instanceof AbstractButton b && "OK".equals(b.getText()))).doClick();
				assertEquals(urls.get(i), dialog.getURL());
			}

			// the host is mandatory
			final ProtocolConfigDialog dialog = new ProtocolConfigDialog(null, TRANSLATOR, "ftp://127.0.0.1/in", false);
			final AscTextField<?> host = field(dialog, "Host");
			host.setText("");
			assertFalse(host.getInputVerifier().verify(host));
			host.setText("127.0.0.1");
			assertTrue(host.getInputVerifier().verify(host));
			dialog.dispose();
		});
	}

	/** the field shows the URL without its password; its button opens the dialog, whose OK commits the new URL */
	@Test
	void textFieldEditsUrlThroughDialog() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			final AscTextFieldFileTransfer field = new AscTextFieldFileTransfer(new NullRRMHandler(), TRANSLATOR, MeisGraphic.createGraphic(null), false);
			field.setURL("sftp://bob:pw@127.0.0.1/in");
			assertEquals("sftp://bob:**@127.0.0.1/in", ((AscTextField<?>) find(field, AscTextField.class::isInstance)).getText());
			final List<String> committed = new ArrayList<>();
			field.addCommitListener(source -> committed.add(field.getURL()));
			final JFrame frame = new JFrame();
			frame.add(field);
			frame.pack();
			frame.setVisible(true);
			try {
				((AbstractButton) find(field, AbstractButton.class::isInstance)).doClick();
				final Window dialog = Arrays.stream(Window.getWindows()).filter(w -> w instanceof ProtocolConfigDialog && w.isShowing()).findFirst().orElseThrow();
				field(dialog, new TranslatableString("Pfad").toString()).setText("out");
				((AbstractButton) find(dialog, c -> c instanceof AbstractButton b && "OK".equals(b.getText()))).doClick();
				assertEquals(List.of("sftp://bob:pw@127.0.0.1/out"), committed);
			} finally {
				frame.dispose();
			}
		});
	}

	/** the field with this caption on the protocol card shown */
	private static AscTextField<?> field(final Container dialog, final String caption) {
		final Container card = (Container) find(dialog, c -> c instanceof ProtocolConfigPanel && c.isVisible());
		return (AscTextField<?>) find(card, c -> c instanceof AscTextField<?> f && caption.equals(f.getCaption()));
	}

	private static Component find(final Container container, final Predicate<Component> test) {
		for (final Component c : container.getComponents()) {
			if (test.test(c)) {
				return c;
			}
			if (c instanceof Container inner) {
				final Component found = find(inner, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
