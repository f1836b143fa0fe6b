/*
 * Date cell editor that adds a DatePicker popup to the date text field. Picking a date stops
 * editing and Escape cancels it. The picker is reported as the editor popup, so moving focus into
 * it does not end the edit.
 */
package de.belnevex.base.ui.table.editor;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.DateUtil;

import java.awt.Component;
import java.awt.Window;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTable;

public class FormattedValueEditorDatePicker extends FormattedValueEditorDateUtil {

    private static final long serialVersionUID = 5724211687528235157L;
    private final DatePickerForTextField datePicker;

    public FormattedValueEditorDatePicker(AscTextField<DateUtil> asc, Window owner, Colors colors) {
        super(asc);

        datePicker = new DatePickerForTextField(asc, colors) {
            @Override
            protected void submit() {
                stopCellEditing();
            }

            @Override
            protected void cancel() {
                cancelCellEditing();
            }
        };
    }

    @Override
    protected JComponent getEditorPopup() {
        return datePicker.getDatePicker();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Object object = value;
        if (object instanceof FormattedDate) {
            FormattedDate formattedDate = (FormattedDate) value;
            // A FormattedDate is unwrapped to its date; any other value is used as it is.
            object = formattedDate.getTheObject();
        }
        if (object == null) {
            // With no date, the picker gets a fresh DateUtil instead of null.
            object = new DateUtil();
        }

        // fire is off while the date is set, so that setting it neither writes text nor calls
        // submit, which would end the edit as it starts.
        datePicker.setFire(false);
        datePicker.setDate((Date) object);
        datePicker.setFire(true);
        // The original cell value goes to the superclass, so the text field still shows the
        // wrapped value, or stays empty for null, even when the picker got a fresh DateUtil.
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
