/*
 * Formula function that is true when at least one of its evaluated parameters is true. calculate
 * walks the parameters in order, derives a boolean for each from its type and returns on the first
 * true one; reaching the end gives false. At least one attribute is required, and the maximum is
 * open (-1).
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionOr extends Funktion {

    public FunktionOr(Translator translator) {
        super(translator);
    }

    @Override
    public String getNameUnique() {
        return "or";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: " +
                "0\" align=\"left\">Pr&#252;ft ob mindestens eines der &#252;bergebenen Argumente wahr ist. Ist das der Fall, dann wird &quot;true&quot; " +
                "zur&#252;ckgegeben. Sind alle Elemente falsch, dann wird &quot;false&quot; zur&#252;ckgegeben. 0 ist falsch, alle anderen Zahlen sind wahr.</p>" +
                "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p " +
                "style=\"margin-top: 0\" align=\"left\">OR(<i>wert</i>; [<i>wert</i>]; ...)</p><p style=\"margin-top: 0\" align=\"left\"></p><p " +
                "style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>" +
                "wert</i>: Bedingung die auf wahr oder falsch gepr&#252;ft wird.</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>wert</i> (" +
                "optional): Es k&#246;nnen beliebig viele weitere Bedingungen angegeben werden, die auf wahr oder falsch gepr&#252;ft werden sollen.</p>" +
                "</li></ul><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p " +
                "style=\"margin-top: 0\" align=\"left\">OR(true; 1) = true</p><p style=\"margin-top: 0\" align=\"left\">OR(true; 0) = true</p>" +
                "<p style=\"margin-top: 0\" align=\"left\">OR(false; 1) = true</p><p style=\"margin-top: 0\" align=\"left\">OR(false; 0) = " +
                "false</p></body></html>");
    }

    @Override
    protected DatatypeObjectInterface calculate(
            List<DatatypeObjectInterface> params) {
        for (DatatypeObjectInterface object : params) {
            // wahr is declared inside the loop, so each parameter starts as false. Null and any
            // type other than Wahrheitswert or Zahl, including a DatatypeException, stay false and
            // are skipped rather than reported.
            boolean wahr = false;
            if (object == null) {
                wahr = false;
            } else if (object instanceof Wahrheitswert) {
                // The Boolean from getValue is auto-unboxed here.
                wahr = ((Wahrheitswert) object).getValue();
            } else if (object instanceof Zahl) {
                Object value = ((Zahl) object).getValue();
                // Zero is recognised by equals against a boxed Integer 0, Double 0.0 and Long 0,
                // so the match depends on the boxed type that getValue holds; any other value
                // counts as true. Example: OR(false; 1) sees false, then Zahl 1, which equals none
                // of the zeros, giving true.
                if (value.equals(0) || value.equals(0d) || value.equals(0L)) {
                    wahr = false;
                } else {
                    wahr = true;
                }
            }
            // Short-circuit: parameters after the first true one are never examined.
            if (wahr) {
                return new Wahrheitswert(true);
            }
        }
        return new Wahrheitswert(false);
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
