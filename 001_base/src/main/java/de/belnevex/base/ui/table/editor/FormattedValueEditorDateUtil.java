/*
 * Cell editor for DateUtil values. It is built on a given AscTextField or on one made by
 * TextFieldBuilderDatum. It adds a default time setting, which works only when the field is an
 * AscTextFieldDate.
 */
package de.belnevex.base.ui.table.editor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.AscTextFieldDate;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.RRMHandler;

public class FormattedValueEditorDateUtil extends FormattedValueEditor<DateUtil> {

    private static final long serialVersionUID = 97605886797798385L;

    public FormattedValueEditorDateUtil(RRMHandler rrmHandler, Translator translator) {
        // Builds a date text field from the handler and translator and passes it to the other
        // constructor.
        this(new TextFieldBuilderDatum(rrmHandler, translator).get());
    }

    public FormattedValueEditorDateUtil(AscTextField<DateUtil> asc) {
        super(asc);
    }

    /**
     * @param defaultTime Die Defaultzeit im Millisekunden Absolut Format {@link TimeUtil#getMilliSekundenAbsolut()}
     */
    public void setDefaultTime(long defaultTime) {
        if (getTextField() instanceof AscTextFieldDate) {
            AscTextFieldDate ascTextFieldDate = (AscTextFieldDate) getTextField();
            ascTextFieldDate.setDefaultTime(defaultTime);
        } else {
            // Any other kind of field throws, so callers must supply an AscTextFieldDate before
            // they set a default time.
            throw new RuntimeException("Default Time only possible with AscTextFieldDate");
        }
    }

    public void setDefaultTime(TimeUtil defaultTime) {
        // The TimeUtil is turned into absolute milliseconds and passed to the long overload.
        setDefaultTime(defaultTime.getMilliSekundenAbsolut());
    }
}
