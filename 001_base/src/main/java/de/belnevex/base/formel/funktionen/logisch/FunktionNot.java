/*
 * Formula function that inverts a truth value and also accepts numbers as truth values. calculate
 * reads only the first parameter and branches on its type. A Wahrheitswert is negated. A Zahl is
 * treated as false when zero and true otherwise, and then negated. Any other type yields a
 * DatatypeException value instead of throwing, so the error travels on as a formula result.
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

/**
 * Funktion NOT() der Formel, die den binären Wert in einem Funktionsparameter umkehrt.
 * <p>
 * Eine gängige Schreibweise der Funktion sieht beispielsweise wie folgt aus:
 * <code>NOT(true) = false</code>
 * </p>
 *
 */
public class FunktionNot extends Funktion {

    public FunktionNot(Translator translator) {
        super(translator);
    }

    @Override
    public String getNameUnique() {
        return "not";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style" +
                "=\"margin-top: 0\" align=\"left\">Wandelt eine wahr in ein falsch um und ein falsch in ein wahr.</p><p style=\"margin-top: 0\" " +
                "align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style" +
                "=\"margin-top: 0\" align=\"left\">NOT(<i>wahrheitswert</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=" +
                "\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>" +
                "wahrheitswert</i>: Wert der umgekehrt werden soll</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>" +
                "<p style=\"margin-top: 0\" align=\"left\">NOT() = Fehler</p><p style=\"margin-top: 0\" align=\"left\">NOT(true) = false</p><p " +
                "style=\"margin-top: 0\" align=\"left\">NOT(false) = true</p><p style=\"margin-top: 0\" align=\"left\">NOT(123) = false</p><p " +
                "style=\"margin-top: 0\" align=\"left\">NOT(&quot;123&quot;) = Fehler</p><p style=\"margin-top: 0\" align=\"left\">NOT(0) = true" +
                "</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
        // Only index 0 is used, because the count methods fix the attribute count at exactly one.
        DatatypeObjectInterface datatypeObject = params.get(0);
        
        if (datatypeObject instanceof Wahrheitswert) {
            Wahrheitswert wahrheitswert = (Wahrheitswert) datatypeObject;
            // getValue returns a boxed Boolean, which is unwrapped with booleanValue before it is
            // negated.
            return new Wahrheitswert(!wahrheitswert.getValue().booleanValue());
        } else if (datatypeObject instanceof Zahl) {
            Zahl zahl = (Zahl) datatypeObject;
            // Zero is tested on the double value, so integral and fractional zeros both count.
            // Example: NOT(0) gives true and NOT(123) gives false. Because the comparison uses ==,
            // -0.0 also counts as zero.
            if (zahl.getDoubleValue() == 0d)
                return new Wahrheitswert(true);
            else
                return new Wahrheitswert(false);
        } else if (datatypeObject instanceof DatatypeException) {
            // An error in the argument is passed on unchanged.
            return datatypeObject;
        } else {
            // Any other type, such as text, is not converted. The error is returned as a
            // DatatypeException holding an InvalidFunctionAttributeTypeException, which names this
            // function and the runtime class of the parameter.
            return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, datatypeObject == null ? null : datatypeObject.getClass()));
        }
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
