package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Hexadezimalzahl;
import de.belnevex.base.formel.model.datentypen.Menge;
import de.belnevex.base.formel.model.datentypen.Oktalzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValueDummyPanel;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.formel.ui.datentypPanel.DezimalzahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.GanzeZahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.HexadezimalzahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.OktalzahlPanel;
import de.belnevex.base.formel.ui.datentypPanel.TextPanel;
import de.belnevex.base.formel.ui.datentypPanel.WahrheitswertPanel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dieses {@link Enum} repräsentiert eine Liste der zur Verfügung stehenden Datentypobjekte der Formelparser-Bibliothek.
 * Jedem Eintrag der Liste ist ein Identifikator (wird durch den Parser verwendet), der Datentyp-Klasse und die 
 * Bezeichnung der Klasse eines Panel, mit welchem der konkrete Datentyp (Wert + Art) erstellt werden kann, hinterlegt.
 */
public enum AscDatatypeIdentifier {
	
	DEZIMALZAHL(new Dezimalzahl().getIdentifier(), Dezimalzahl.class, DezimalzahlPanel.class), 
	GANZE_ZAHL(new Ganzzahl().getIdentifier(), Ganzzahl.class, GanzeZahlPanel.class), 
	HEXADEZIMALZAHL(new Hexadezimalzahl().getIdentifier(), Hexadezimalzahl.class, HexadezimalzahlPanel.class), 
	MENGE(new Menge<DatatypeObjectInterface>().getIdentifier(), Menge.class, DatatypeValueDummyPanel.class), 
	OKTALZAHL(new Oktalzahl().getIdentifier(), Oktalzahl.class, OktalzahlPanel.class), 
	TEXT(new Text().getIdentifier(), Text.class, TextPanel.class), 
	WAHRHEITSWERT(new Wahrheitswert().getIdentifier(), Wahrheitswert.class, WahrheitswertPanel.class);
	
	private static final Logger log = LoggerFactory.getLogger(AscDatatypeIdentifier.class);
	
	private final String identifier;
	private final Class<?> datatypeClass;
	private final Class<?> datatypePanelClass;
	
	AscDatatypeIdentifier(String identifier, Class<?> datatypeClass, Class<?> datatypePanelClass) {
		this.identifier = identifier;
		this.datatypeClass = datatypeClass;
		this.datatypePanelClass = datatypePanelClass;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	public Class<?> getDatatypeClass() {
		return datatypeClass;
	}
	
	public Class<?> getDatatypePanelClass() {
		return datatypePanelClass;
	}
	
	/**
	 * <p>
	 * Holt die Klasse des <code>identifiers</code> und erstellt mithilfe des Reflection-Mechanismus eine Instanz.
	 * </p>
	 * 
	 * @return Das Datentyp-Objekt erstellt durch den <code>identifier</code> im "leeren" Zustand
	 */
	@SuppressWarnings("unchecked")
	public DatatypeObjectInterface getDatentypInstance() {
		DatatypeObjectInterface datentypInterface = null;
		try {
			if(getDatatypeClass() != null) {
				@SuppressWarnings("rawtypes")
				Constructor constructor = getDatatypeClass().getConstructor();
				datentypInterface = (DatatypeObjectInterface)constructor.newInstance();
			}
		} catch (InstantiationException e) {
			log.error("Instantiation Exception", e);
		} catch (IllegalAccessException e) {
			log.error("Illegal Access Exception", e);
		} catch (SecurityException e) {
			log.error("Security Exception", e);
		} catch (NoSuchMethodException e) {
			log.error("No Such Method Exception", e);
		} catch (IllegalArgumentException e) {
			log.error("Illegal Argument Exception", e);
		} catch (InvocationTargetException e) {
			log.error("Invocation Target Exception", e);
		}
		return datentypInterface;
	}
	
	/**
	 * <p>
	 * Holt die Klasse des <code>identifiers</code> und erstellt mithilfe des Reflection-Mechanismus eine Instanz. Ist der
	 * <code>identifier</code> auf {@link #MENGE} gesetzt, dann wird eine Instanz des {@link DatatypeValuePanelInterface} zurückgegeben.
	 * </p>
	 * 
	 * @return Das Panel zur Erstellung der Datentyp-Objekte erstellt durch den <code>identifier</code> im "leeren" Zustand
	 */
	@SuppressWarnings("unchecked")
	public DatatypeValuePanelInterface<?> getDatentypPanelInstance(RRMHandler rrmHandler,
			Translator translator, final MeisGraphic meisGraphic) {
		DatatypeValuePanelInterface<?> datatypePanel = null;
		try {
			if(getDatatypePanelClass() != null) {
				@SuppressWarnings("rawtypes")
				Constructor constructor = getDatatypePanelClass()
							.getConstructor(RRMHandler.class, Translator.class, MeisGraphic.class);
				datatypePanel = (DatatypeValuePanelInterface<?>)constructor.newInstance(rrmHandler, translator, meisGraphic);
			}
		} catch (InstantiationException e) {
			log.error("Instantiation Exception", e);
		} catch (IllegalAccessException e) {
			log.error("Illegal Access Exception", e);
		} catch (SecurityException e) {
			log.error("Security Exception", e);
		} catch (NoSuchMethodException e) {
			log.error("No Such Method Exception", e);
		} catch (IllegalArgumentException e) {
			log.error("Illegal Argument Exception", e);
		} catch (InvocationTargetException e) {
			log.error("Invocation Target Exception", e);
		}
		return datatypePanel;
	}
}
