/*
 * Converts a whole number into hexadecimal, optionally with a minimum digit count, and returns a
 * Hexadezimalzahl or a DatatypeException. calculate checks the first argument and then the
 * optional second. Each one's value is turned into text and parsed with Zahl.getDoubleOrLong, and
 * only results that come back as Long are accepted. The conversion itself is Long.toHexString, and
 * the digit count is handed on through setAnzahlZeichen. A problem in either argument returns at
 * once, before any conversion takes place.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Hexadezimalzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionDec2Hex extends Funktion {

    public FunktionDec2Hex(Translator translator) {
        super(translator);
    }

    @Override
    public String getNameUnique() {
        return "dec2hex";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Diese Funktion wandelt eine Dezimalzahl in eine Hexadezimalzahl um</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(<i>zahl</i>; [<i>anzahl</i>])</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
                + "<ul><li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Dezimalzahl, die in eine Hexadezimalzahl umgewandelt werden soll.</p></li>"
                + "<li><p style=\"margin-top: 0\" align=\"left\"><i>anzahl</i> (optional): Gibt an wie viele Zeichen mindestens im R&#252;ckgabewert enthalten sein soll. Fehlende Zeichen werden mit Nullen gef&#252;llt.</p></li></ul>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX() = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(123) = 7B</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(123.45) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(123; 6) = 00007B</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(123; 6.7) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(&quot;123&quot;) = 7B</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(&quot;123&quot;; &quot;6&quot;) = 00007B</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(a) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(&quot;123&quot;; &quot;6a&quot;) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2HEX(&quot;123a&quot;; &quot;6&quot;) = Fehler</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
        // The Long holders stay null until parsing succeeds. The empty strings are overwritten
        // before they are read.
        Long zahl = null;
        String zahlString = "";
        // Reads index 0 without a size check, so the list must hold at least one entry. A null
        // argument or null value yields an error whose class is null when the argument itself is
        // null.
        if (params.get(0) == null || params.get(0).getValue() == null) {
            return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                    params.get(0) == null ? null : params.get(0).getClass()));
        }
        // An incoming error result is passed through unchanged rather than wrapped again.
        if (params.get(0) instanceof DatatypeException) {
            return params.get(0);
        }
        zahlString = params.get(0).getValue().toString();

        // Because the value is read from its text, a quoted "123" converts just like 123. Anything
        // other than a Long result ends in an error naming the argument's class.
        Object o = Zahl.getDoubleOrLong(zahlString);
        if (o instanceof Long) {
            zahl = (Long) o;
        }
        else {
            return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                    params.get(0).getClass()));
        }

        Long anzahl = null;
        String anzahlString = "";
        // The second argument is optional. When present, it goes through the same null, error and
        // Long checks as the first.
        if (params.size() > 1) {
            if (params.get(1) == null || params.get(1).getValue() == null) {
                return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                        params.get(1) == null ? null : params.get(1).getClass()));
            }
            if (params.get(1) instanceof DatatypeException) {
                return params.get(1);
            }
            anzahlString = params.get(1).getValue().toString();

            // A count that does not parse to a Long is rejected exactly as the number would be.
            Object x = Zahl.getDoubleOrLong(anzahlString);
            if (x instanceof Long) {
                anzahl = (Long) x;
            }
            else {
                return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                        params.get(1).getClass()));
            }
        }

        Hexadezimalzahl hexadezimalzahl = null;
        if (zahl != null) {
            // Long.toHexString works on the unsigned 64-bit pattern. So 123 becomes "7b", and -1
            // becomes sixteen f digits.
            hexadezimalzahl = new Hexadezimalzahl(Long.toHexString(zahl));
        }
        if (anzahl != null) {
            // zahl is always set once this point is reached, so hexadezimalzahl is never null
            // here. The width is stored on the result; by the description text, 123 with a count
            // of 6 reads 00007B.
            hexadezimalzahl.setAnzahlZeichen(anzahl);
        }
        return hexadezimalzahl;
    }

    @Override
    public int getNumberOfObligatoryAttributes() {
        return 1;
    }

    @Override
    public int getNumberOfMaximalAttributes() {
        // Together with the single obligatory attribute, this allows one or two arguments.
        return 2;
    }

}
