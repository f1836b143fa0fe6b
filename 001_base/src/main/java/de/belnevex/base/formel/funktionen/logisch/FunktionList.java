/*
 * Formula function that gathers all its evaluated parameters into one Menge and returns that set
 * as its result.
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Menge;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionList extends Funktion {

    public FunktionList(Translator translator) {
        super(translator);
    }

    @Override
    public String getNameUnique() {
        return "list";
    }

    @Override
    public String getBeschreibung() {
        return super.translate("Fasst alle Parameter in einer Menge zusammen.");
    }

    @Override
    protected DatatypeObjectInterface calculate(
            List<DatatypeObjectInterface> params) {
        // A new Menge is built on every call and filled in parameter order; with no parameters the
        // result is an empty Menge.
        Menge<DatatypeObjectInterface> menge = new Menge<DatatypeObjectInterface>();
        for (DatatypeObjectInterface datentyp : params) {
            menge.addToMenge(datentyp);
        }
        return menge;
    }

    @Override
    public int getNumberOfObligatoryAttributes() {
        // Both counts are -1, the same value FunktionOr uses for its open maximum.
        return UNBESCHRAENKTE_PARAMETERANZAHL;
    }

    @Override
    public int getNumberOfMaximalAttributes() {
        return UNBESCHRAENKTE_PARAMETERANZAHL;
    }

}
