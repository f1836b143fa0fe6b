/*
 * Formula function that reports whether its argument is an error value: calculate scans the
 * evaluated parameters for a DatatypeException and answers with a Wahrheitswert. The constructor
 * passes false to the base class's attribute-count check flag, while the two count methods still
 * declare exactly one attribute.
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

/**
 * {@link Funktion}, die prüft, ob ein übergebener Parameter ein Fehler (DatatypeException) ist.
 */
public class FunktionIsError  extends Funktion {

    public FunktionIsError(Translator translator) {
        super(translator);
        super.setCheckNumberOfAttribute(false);
    }

    @Override
    public String getNameUnique() {
        return "iserror";
    }

    @Override
    public String getBeschreibung() {
        return super.translate(
                "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Pr&#252;ft, ob das " +
                "&#252;bergebenen Attribut einen Fehler ist.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>" +
                "Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">ISERROR(<i>attribut</i>)</p><p style=\"margin-top: 0\" " +
                "align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" " +
                "align=\"left\"><i>attribut</i>: Dieses Attribut wird auf einen Fehler gepr&#252;ft</p></li></ul><p style=\"margin-top: 0\" align=\"left\">" +
                "<b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">ISERROR(ISEMPTY()) = true</p><p style=\"margin-top: 0\" align=\"left\">" +
                "ISERROR() = Fehler</p><p style=\"margin-top: 0\" align=\"left\">ISERROR(&quot;&quot;) = false</p><p style=\"margin-top: 0\" " +
                "align=\"left\">ISERROR(1) = false</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
        // Checks every parameter and stops at the first DatatypeException; an empty list falls
        // through to false. Example: a single parameter holding the error from a failed nested
        // call gives true, while a Zahl 1 or an empty text gives false.
        for (DatatypeObjectInterface datatypeObjectInterface : params) {
            if(datatypeObjectInterface  instanceof DatatypeException) {
                return new Wahrheitswert(true);
            }
        }
        return  new Wahrheitswert(false);
    }

    /**
     * Obligatory and maximal counts are both 1, which declares exactly one attribute even though
     * the loop above would also handle more.
     */
    @Override
    public int getNumberOfObligatoryAttributes() {
        return 1;
    }

    @Override
    public int getNumberOfMaximalAttributes() {
        return 1;
    }
}
