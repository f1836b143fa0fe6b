/*
 * Finds the largest of any number of numeric arguments and returns it as a Dezimalzahl, or returns
 * a DatatypeException at the first bad argument. calculate reads each argument's value as text and
 * parses it with Zahl.getDoubleOrLong. It folds the Long or Double results into one running
 * maximum held as a double. Quoted numbers therefore compare like plain ones, and the result is
 * decimal even when every input was whole.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionMax extends Funktion {

    public FunktionMax(Translator translator) {
        super(translator);
    }

    @Override
    public String getNameUnique() {
        return "max";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Findet aus den &#252;bergebenen Attributen das gr&#246;&#223;te Attribut und gibt dieses zur&#252;ck.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">MAX(<i>wert</i>; [<i>wert</i>]; ...)</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
                + "<ul><li><p style=\"margin-top: 0\" align=\"left\">wert: Ein Wert der bez&#252;glich der Gr&#246;&#223;e bewertet wird</p></li>"
                + "<li><p style=\"margin-top: 0\" align=\"left\">wert (optional): Weitere Werte die bez&#252;glich ihrer Gr&#246;&#223;e bewertet werden</p></li></ul>"
                + "<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">MAX() = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">MAX(1;2;3) = 3</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">MAX(&quot;1&quot;;2;3) = 3</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">MAX(1;;3) = Fehler</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">MAX(1;a;3) = Fehler</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
        // Null means no value has been seen yet. The first number seeds it, so Math.max always
        // compares two actual values.
        Double maxAsDouble = null;
        for (DatatypeObjectInterface datatypeObject : params) {
            // A null argument or null value stops the loop with an error. The class passed to the
            // error is null when the argument itself is null.
            if (datatypeObject == null || datatypeObject.getValue() == null) {
                return new DatatypeException(
                        new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                                datatypeObject == null ? null : datatypeObject.getClass()));
            }
            else if (datatypeObject instanceof DatatypeException) {
                // An error from a nested expression passes through unchanged.
                return datatypeObject;
            }
            else {
                // Parsing the text means a quoted "1" counts as 1. Each Long is widened to double
                // before comparing, so longs beyond 2^53 may round.
                Object o = Zahl.getDoubleOrLong(datatypeObject.getValue().toString());
                if (o instanceof Long) {
                    if (maxAsDouble == null) {
                        maxAsDouble = ((Long) o).doubleValue();
                    }
                    else {
                        // Trace for 1;2;3: the seed is 1.0, then max(1.0, 2.0) is 2.0, then
                        // max(2.0, 3.0) is 3.0.
                        maxAsDouble = Math.max(maxAsDouble, ((Long) o).doubleValue());
                    }
                }
                else if (o instanceof Double) {
                    if (maxAsDouble == null) {
                        maxAsDouble = ((Double) o);
                    }
                    else {
                        // Math.max returns NaN when either side is NaN, so a NaN input stays the
                        // result from then on.
                        maxAsDouble = Math.max(maxAsDouble, ((Double) o));
                    }
                }
                else {
                    // A value that parses to neither Long nor Double is rejected, whatever its
                    // type, with its class in the error.
                    return new DatatypeException(
                            new InvalidFunctionAttributeTypeException(super.getTranslator(), this,
                                    datatypeObject.getClass()));
                }
            }
        }
        return new Dezimalzahl(maxAsDouble);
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
