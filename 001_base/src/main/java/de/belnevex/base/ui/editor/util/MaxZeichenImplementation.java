package de.belnevex.base.ui.editor.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MaxZeichenImplementation implements MaxZeichenInterface {
	private static final Logger log = LoggerFactory.getLogger(MaxZeichenImplementation.class);

	private final RRMHandler rrmHandler;
	private final JTextPane textPane;
	private final Translator translator;

	private int maxZeichen = UNBEGRENZTE_ZEICHEN_ANZAHL;
	private JMABLabel maxZeichenLabel = null;
	private volatile boolean blinkt = false;


	public MaxZeichenImplementation(RRMHandler rrmHandler, JTextPane textPane, Translator translator) {
		this.rrmHandler = rrmHandler;
		this.textPane = textPane;
		this.translator = translator;
	}

	private RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	private JTextPane getTextPane() {
		return textPane;
	}

	private Translator getTranslator() {
		return translator;
	}

	private String translate(String text) {
		return getTranslator().translate(text);
	}


	/**
	 * Methode, die abfragen soll, ob bei dem gerade erfolgenden Einf&uuml;gen eines Textes
	 * das Maximum an einzuf&uuml;genden Zeichen &uuml;berschritten worden ist. Ist dies der Fall, liefert die Methode
	 * <b>false</b>, die Tastatureinf&uuml;gung wird nicht vorgenommen und es gibt visuelles Feedback &uuml;ber die
	 * &Uuml;berschreitung. Das Label, das die verbleibenden Zeichen anzeigt, wird rot dargestellt, der Rahmen der TextPane
	 * blinkt rot auf.
	 * 
	 * @param einzufuegenderText
	 * 				Der Text, der eingef&uuml;gt werden soll
	 * @param textPane
	 * 				the JTextPane
	 * @return <b>true</b>, wenn noch Zeichen verf&uuml;gbar sind; <b>false</b>, wenn die maximale Zeichenanzahl &uuml;berschritten wird.
	 */
	@Override
	public boolean getDarfTextEingefuegtWerden(String einzufuegenderText, final JTextPane textPane) {
		einzufuegenderText = einzufuegenderText.replaceAll("<[^<]*>", "");
		einzufuegenderText = einzufuegenderText.replaceAll("\\p{Space}", "");
		final String selText = textPane.getSelectedText();
		final int lengthSel = selText == null ? 0 : selText.replaceAll("\\p{Space}", "").length();
		final int lengthText = einzufuegenderText.length();

		if (getMaxZeichen() == UNBEGRENZTE_ZEICHEN_ANZAHL)
			return true;

		if (getAnzahlSichtbarerZeichen() - lengthSel + lengthText > getMaxZeichen()) {
			final String text = getMaxZeichenLabel().getText();

			Toolkit.getDefaultToolkit().beep();
			if (blinkt)
				return false;
			blinkt = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getMaxZeichenLabel().setText("<html><font color=ff0000>" + text + "</font></html>");
						}
					});
					Color paintColor = new Color(255, 0, 0);
					for (int i = 0; i < 40; i++) {
						if (i > 20)
							paintColor = new Color(255, i * 8 - 80, i * 8 - 80);
						else
							paintColor = new Color(255, 0, 0);
						final Color borderColor = paintColor;
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								textPane.setBorder(BorderFactory.createLineBorder(borderColor, 1));
							}
						});
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							log.error("Caught Exception", e);
						}
					}
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getMaxZeichenLabel().setText(text);
							textPane.setBorder(null);
							blinkt = false;
						}
					});
				}
			}).start();
			return false;
		}
		return true;
	}

	@Override
	public int getMaxZeichen() {
		return maxZeichen;
	}

	@Override
	public void setMaxZeichen(int maxZeichen) {
		if (getMaxZeichen() != maxZeichen) {
			boolean rebuild = false;

			if (getMaxZeichen() == UNBEGRENZTE_ZEICHEN_ANZAHL || maxZeichen == UNBEGRENZTE_ZEICHEN_ANZAHL)
				rebuild = true;

			this.maxZeichen = maxZeichen;

			if (rebuild)
				rebuildGui();
			else
				updateMaxZeichenLabel();
		}
	}

	public abstract void rebuildGui();


    /**
     * Liefert das Label, auf das mehrere Komponenten in ihrer NorthPane eingestellt werden k&ouml;nnen, damit man
     * das Label immer am selben Platz in der GUI hat.
     * 
     * @return			Das Label, das die verbleibenden Zeichen f&uuml;r das Textfeld anzeigt.
     */
	@Override
	public JMABLabel getMaxZeichenLabel() {
		if (maxZeichenLabel == null)
			maxZeichenLabel = new JMABLabel(getRRMHandler(), translate(MAX_ZEICHEN_PREFIX) + ": ");
		return maxZeichenLabel;
	}


	/**
	 * Liefert die Anzahl der sichtbaren Zeichen der TextPane zur&uuml;ck, also ohne HTML-Tags und ohne Leerraumzeichen.
	 * 
	 * @return the anzahl sichtbarer zeichen
	 */
	@Override
	public int getAnzahlSichtbarerZeichen() {
		String text = getTextPane().getText();
		text = text.replaceAll("<[^<]*>", "");
		text = text.replaceAll("&#?[a-zA-Z0-9]+;", "x");
		text = text.replaceAll("\\p{Space}", "");
		int eingegebeneZeichenAnzahl = text.length();
		return eingegebeneZeichenAnzahl;
	}

    /**
     * Schreibt die Anzahl der noch verf&uuml;gbaren Zeichen in das Label, sofern das Maximum gesetzt ist [&ne; UNBEGRENZTE_ZEICHEN_ANZAHL].<br>
     * Text wird gel&ouml;scht, sofern {@link #getMaxZeichen()} = {@link #UNBEGRENZTE_ZEICHEN_ANZAHL} ist.
     */
	@Override
	public void updateMaxZeichenLabel() {
		int nochVerfuegbareZeichen = getMaxZeichen() - getAnzahlSichtbarerZeichen();

		if (getMaxZeichen() == UNBEGRENZTE_ZEICHEN_ANZAHL)
			getMaxZeichenLabel().setText("");
		else {
			if (nochVerfuegbareZeichen > getMaxZeichen())
				nochVerfuegbareZeichen = getMaxZeichen();
			if (nochVerfuegbareZeichen > 0) {
				getMaxZeichenLabel().setText(TranslatorTexteEditor.translate(MAX_ZEICHEN_PREFIX, true) + ": " + nochVerfuegbareZeichen);
			} else {
				getMaxZeichenLabel().setText("<html><font color=ff0000>" + TranslatorTexteEditor.translate(MAX_ZEICHEN_PREFIX, true) + ": " + nochVerfuegbareZeichen + "</font></html>");
			}
		}
	}
}
