/*
 * Formula function that answers whether its single argument is a number. It tests the first
 * parameter for the Zahl type and wraps the outcome in a Wahrheitswert. The constructor clears two
 * check flags of the base class, the attribute-count check and the first-attribute validity check.
 * The count methods still declare exactly one attribute.
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionIsNumber extends Funktion {

    public FunktionIsNumber(Translator translator) {
        super(translator);
        super.setCheckNumberOfAttribute(false);
        // Clearing the first-attribute check flag is the only difference from the FunktionIsError
        // constructor.
        super.setCheckIsFirstAttributeValid(false);
    }

    @Override
    public String getNameUnique() {
        return "isnumber";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: " +
                "0\" align=\"left\">Pr&#252;ft, ob der &#252;bergebene Wert eine Zahl ist. Liefert wahr, wenn es eine Zahl ist sonst falsch.</p><p style" +
                "=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=" +
                "\"margin-top: 0\" align=\"left\">ISNUMBER(<i>wert</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0" +
                "\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>wert</i>: Wert der " +
                "darauf gepr&#252;ft werden soll, ob es sich um eine Zahl handelt</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: " +
                "</b></p><p style=\"margin-top: 0\" align=\"left\">ISNUMBER() = Fehler</p><p style=\"margin-top: 0\" align=\"left\">ISNUMBER(1) = " +
                "true</p><p style=\"margin-top: 0\" align=\"left\">ISNUMBER(-1) = true</p><p style=\"margin-top: 0\" align=\"left\">ISNUMBER(&quot;1" +
                "&quot;) = false</p><p style=\"margin-top: 0\" align=\"left\">ISNUMBER(&quot;&quot;) = false</p><p style=\"margin-top: 0\" " +
                "align=\"left\">ISNUMBER(true) = false</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(
            List<DatatypeObjectInterface> params) {
        // Only the first parameter is read, and List.get throws IndexOutOfBoundsException if the
        // list is empty. A null entry fails instanceof and gives false, as does any object that is
        // not a Zahl, such as a Wahrheitswert. Any Zahl, including -1, gives true.
        return new Wahrheitswert(params.get(0) instanceof Zahl);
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
