package de.belnevex.base.formel.model;

/**
 * Ein Element mit Namen und (HTML-)Beschreibung, z.B. eine Funktion in der Funktionsbibliothek.
 */
public interface HasBeschreibungInterface {

	String getNameUnique();

	String getBeschreibung();

}
