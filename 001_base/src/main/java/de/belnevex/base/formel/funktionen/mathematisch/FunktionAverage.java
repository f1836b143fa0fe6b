/*
 * Computes the arithmetic mean of any number of formula arguments and returns it as a Dezimalzahl,
 * or returns a DatatypeException. calculate walks the argument list once, keeping a running double
 * sum and a count. It stops at the first null, failed or unusable argument. Each argument's value
 * is turned into text and parsed with Zahl.getDoubleOrLong, so a quoted number such as "3" counts
 * the same as a plain 3. The name, description and arity methods give the formula framework what
 * it needs to list and call the function.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionAverage extends Funktion {

    public FunktionAverage(Translator translator) {
        super(translator);
    }

    @Override
    public String getNameUnique() {
        return "average";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Berechnet aus den &#252;bergabewerten den Mittelwert.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">AVERAGE(<i>wert</i>; [<i>wert</i>];...)</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
                + "<ul><li><p style=\"margin-top: 0\" align=\"left\"><i>wert</i>: Ein Wert der in die Berechnung des Mittelwertes einbezogen wird</p></li>"
                + "<li><p style=\"margin-top: 0\" align=\"left\"><i>wert</i> (optional): Weiter Werte zur Berechnung des Mittelwertes k&#246;nnen hinterlegt werden</p></li></ul>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">AVERAGE() = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">AVERAGE(1;2;3;4;5;6) = 3,5</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">AVERAGE(1;2;3;4;5) = 3</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">AVERAGE(1;2;3;4;5;) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">AVERAGE(1;2;3;4;5;a) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">AVERAGE(1;2;&quot;3&quot;;4;5;6) = 3,5</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
        // Sum and count are both doubles, so the final division is floating point. Long inputs are
        // widened, so values beyond 2^53 may lose precision.
        double wert = 0;
        double wertAnzahl = 0;

        for (DatatypeObjectInterface datatypeObject : params) {
            // A null argument, or one with no value, ends the whole calculation with an
            // attribute-type error. The class passed to the error is null when the argument itself
            // is null.
            if (datatypeObject == null || datatypeObject.getValue() == null) {
                return new DatatypeException(
                        new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                                datatypeObject == null ? null : datatypeObject.getClass()));
            }
            else if (datatypeObject instanceof DatatypeException) {
                // An argument that already holds an error is returned unchanged, so the first
                // failure inside a nested expression propagates out as is.
                return datatypeObject;
            }
            else {
                // The result depends on the value's text, not on the argument's declared type. A
                // Long and a Double are each added to the sum and raise the count by one.
                Object o = Zahl.getDoubleOrLong(datatypeObject.getValue().toString());
                if (o instanceof Long) {
                    wert += (Long) o;
                    wertAnzahl++;
                }
                else if (o instanceof Double) {
                    wert += (Double) o;
                    wertAnzahl++;
                }
                else if (datatypeObject instanceof Text) {
                    Text text = (Text) datatypeObject;
                    // Reached only when the text parsed to neither Long nor Double. A Text with an
                    // empty value raises the count without adding to the sum. Any other such Text
                    // changes neither sum nor count.
                    if (text.getValue() == null || text.getValue().isEmpty()) {
                        wertAnzahl++;
                    }
                }
                else {
                    // A non-Text argument whose value parses to neither Long nor Double is
                    // rejected, with its class named in the error.
                    return new DatatypeException(
                            new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                                    datatypeObject.getClass()));
                }
            }
        }

        // Returns an error when nothing was counted, which also keeps the division below from
        // dividing by zero.
        if (wertAnzahl == 0) {
            return new DatatypeException(
                    new InvalidFunctionAttributeTypeException(super.getTranslator(), this, null));
        }

        // Worked example: 1;2;3;4;5;6 sums to 21 over a count of 6, giving 3.5.
        return new Dezimalzahl((wert / wertAnzahl));

    }

    @Override
    public int getNumberOfObligatoryAttributes() {
        return 1;
    }

    @Override
    public int getNumberOfMaximalAttributes() {
        return UNBESCHRAENKTE_PARAMETERANZAHL;
    }

}
