/*
 * Turns a hexadecimal value into a whole number and returns a Ganzzahl or a DatatypeException.
 * calculate branches on the argument's runtime type. A Zahl (other than a Ganzzahl) is taken by its
 * numeric value, while a Text or Ganzzahl is wrapped in a Hexadezimalzahl and read back through getDoubleValue. Anything else,
 * including a null argument, yields an attribute-type error.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Hexadezimalzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionHex2Dec extends Funktion {

    public FunktionHex2Dec(Translator translator) {
        super(translator);
    }

    @Override
    public String getNameUnique() {
        return "hex2dec";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Diese Funktion wandelt eine Hexadezimalzahl in eine Dezimalzahl um.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">HEX2DEC(<i>zahl</i>)</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
                + "<ul><li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Hexadezimalzahl, die in eine Dezimalzahl umgewandelt werden soll</p></li></ul>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">HEX2DEC() = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">HEX2DEC(7) = 7</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">HEX2DEC(7B) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">HEX2DEC(&quot;7B&quot;) = 123</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">HEX2DEC(&quot;7BW&quot;) = Fehler</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
        // Only index 0 is read; both arity methods return 1, allowing exactly one argument.
        DatatypeObjectInterface zahl = params.get(0);
        if (zahl instanceof Zahl && !(zahl instanceof Ganzzahl)) {
            // A Zahl other than a plain whole number is not reread as hexadecimal. Its double value
            // is truncated toward zero by longValue, so a value of 2.9 gives 2.
            Double doubleValue = ((Zahl) zahl).getDoubleValue();
            return new Ganzzahl(doubleValue.longValue());
        }
        else if (zahl instanceof Text || zahl instanceof Ganzzahl) {
            // A Text or a plain whole number is read as hexadecimal digits. Only getDoubleValue sits
            // inside the try, and any exception it throws becomes an error naming the argument's
            // class. Per the description, "7B" yields 123, 10 yields 16 and "7BW" yields an error.
            Hexadezimalzahl hexadezimalzahl = new Hexadezimalzahl(String.valueOf(zahl.getValue()));
            try {
                Double doubleValue = hexadezimalzahl.getDoubleValue();
                return new Ganzzahl(doubleValue.longValue());
            } catch (Exception e) {
                return new DatatypeException((new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                        zahl.getClass())));
            }
        }
        // Reached for null and for every type that is neither Zahl nor Text. The error's class is
        // null when the argument is null.
        return new DatatypeException((new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                zahl == null ? null : zahl.getClass())));
    }

    @Override
    public int getNumberOfObligatoryAttributes() {
        return 1;
    }

    @Override
    public int getNumberOfMaximalAttributes() {
        return 1;
    }

}
