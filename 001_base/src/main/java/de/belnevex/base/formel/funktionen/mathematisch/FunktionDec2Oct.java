/*
 * Converts a whole number into octal, optionally with a minimum digit count, and returns an
 * Oktalzahl or a DatatypeException. calculate validates the first argument and then the optional
 * second, in that order. It reads each value as text, parses it with Zahl.getDoubleOrLong and
 * accepts only a Long result. Long.toOctalString does the conversion, and the count is passed to
 * setAnzahlZeichen on the result. Any failing argument returns an error before conversion.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Oktalzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionDec2Oct extends Funktion {

    public FunktionDec2Oct(Translator translator) {
        super(translator);
    }

    @Override
    public String getNameUnique() {
        return "dec2oct";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Diese Funktion wandelt eine Dezimalzahl in eine Oktalzahl um</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(<i>zahl</i>; [<i>anzahl</i>])</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
                + "<ul><li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Dezimalzahl, die in eine Oktalzahl umgewandelt werden soll.</p></li>"
                + "<li><p style=\"margin-top: 0\" align=\"left\"><i>anzahl</i> (optional): Gibt an wie viele Zeichen mindestens im R&#252;ckgabewert enthalten sein soll. Fehlende Zeichen werden mit Nullen gef&#252;llt.</p></li></ul>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT() = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(123) = 173</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(123.45) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(123; 6) = 000173</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(123; 6.7) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(&quot;123&quot;) = 173</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(&quot;123&quot;; &quot;6&quot;) = 000173</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(a) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(&quot;123&quot;; &quot;6a&quot;) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">DEC2OCT(&quot;123a&quot;; &quot;6&quot;) = Fehler</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
        // The Long holders stay null until a successful parse. The empty strings are replaced
        // before use.
        Long zahl = null;
        String zahlString = "";
        // Index 0 is read without a size check, so at least one entry must be in the list. A null
        // argument or missing value gives an error whose class is null when the argument itself is
        // null.
        if (params.get(0) == null || params.get(0).getValue() == null) {
            return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                    params.get(0) == null ? null : params.get(0).getClass()));
        }
        // An error coming from a nested expression is handed back unchanged.
        if (params.get(0) instanceof DatatypeException) {
            return params.get(0);
        }
        zahlString = params.get(0).getValue().toString();

        // Since the text form is parsed, a quoted "123" is accepted like 123. Any result other
        // than a Long is rejected with the argument's class in the error.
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
        // The optional second argument passes through the same null, error and Long checks as the
        // first.
        if (params.size() > 1) {
            if (params.get(1) == null || params.get(1).getValue() == null) {
                return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                        params.get(1) == null ? null : params.get(1).getClass()));
            }
            if (params.get(1) instanceof DatatypeException) {
                return params.get(1);
            }
            anzahlString = params.get(1).getValue().toString();

            // Only a whole Long is kept as the count. Any other parse result returns an error.
            Object x = Zahl.getDoubleOrLong(anzahlString);
            if (x instanceof Long) {
                anzahl = (Long) x;
            }
            else {
                return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                        params.get(1).getClass()));
            }
        }

        Oktalzahl oktalzahl = null;
        if (zahl != null) {
            // Long.toOctalString treats the value as unsigned 64 bits. So 123 becomes "173", and
            // -1 becomes a 22-digit string starting with 1.
            oktalzahl = new Oktalzahl(Long.toOctalString(zahl));
        }
        if (anzahl != null) {
            // oktalzahl is always non-null here because zahl was set or the method already
            // returned. Per the description text, 123 with a count of 6 reads 000173.
            oktalzahl.setAnzahlZeichen(anzahl);
        }
        return oktalzahl;
    }

    @Override
    public int getNumberOfObligatoryAttributes() {
        return 1;
    }

    @Override
    public int getNumberOfMaximalAttributes() {
        // Paired with one obligatory attribute, this allows one or two arguments.
        return 2;
    }

}
