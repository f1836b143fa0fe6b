/*
 * Shows a DatePicker as a popup under a text field for as long as the field is in a window. When
 * the field gets an ancestor, the picker goes onto the root pane's popup layer just below the
 * field, or above it if there is no room below, and Escape is bound to cancel. When the field
 * loses its ancestor, the picker is taken off again. A picked date is written into the field in
 * getDateFormat and then submit is called. Subclasses decide what cancel and submit do.
 */
package de.belnevex.base.ui.table.editor;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.DatePicker;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.AncestorEvent;

public abstract class DatePickerForTextField {
    private final DatePicker datePicker;

    /**
     * While false, picks neither change the text field nor call submit. setFire also passes the
     * flag on to the picker itself.
     */
    private boolean fire = true;

    public DatePickerForTextField(final JTextField textField, Colors colors) {
        this.datePicker = new DatePicker(colors);
        this.datePicker.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        this.datePicker.addDatePickerListener(new DatePicker.DatePickerListener() {
            @Override
            public void datePicked(Date date, boolean anpassen) {
                // Only picks that come with anpassen false are used, and only while fire is true.
                if (!anpassen && fire) {
                    textField.setText(DatePickerForTextField.this.getDateFormat().format(date));
                    DatePickerForTextField.this.submit();
                }
            }
        });

        textField.addAncestorListener(new AncestorAdapter() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                    JRootPane rootPane = textField.getRootPane();
                    // The key is bound on the root pane in WHEN_IN_FOCUSED_WINDOW mode, so Escape
                    // anywhere in that window calls cancel, not only inside the field.
                    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "STOP IT");
                    rootPane.getActionMap().put("STOP IT", new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            DatePickerForTextField.this.cancel();
                        }
                    });

                    JLayeredPane layeredPane = rootPane.getLayeredPane();
                    Point relativePoint = textField.getLocationOnScreen();
                    layeredPane.add(datePicker, JLayeredPane.POPUP_LAYER);
                    // The field's screen position is turned into layered-pane coordinates so the
                    // picker lines up with the field's left edge.
                    SwingUtilities.convertPointFromScreen(relativePoint, layeredPane);
                    Point location = new Point(relativePoint.x, relativePoint.y + textField.getHeight());
                    Rectangle datePickerBounds = new Rectangle(location, datePicker.getPreferredSize());
                    // Passt der Picker unterhalb nicht hin, wird er oberhalb des Textfelds angezeigt
                    if (layeredPane.getHeight() < location.y + datePickerBounds.height) {
                        // Example: field at y 300, height 20, picker height 150, pane height 400.
                        // Then 320 + 150 = 470 > 400, so y becomes 320 - 150 - 20 = 150, and the
                        // picker ends exactly at the field's top edge, 300.
                        location.y -= datePickerBounds.height;
                        location.y -= textField.getHeight();
                    }
                    datePicker.setLocation(location);
                    // The size is set by hand because a JLayeredPane has no layout manager to give
                    // its children a size.
                    datePicker.setSize(datePicker.getPreferredSize());
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
                JLayeredPane layeredPane = textField.getRootPane().getLayeredPane();
                textField.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(KeyStroke.getKeyStroke("ESCAPE"));
                textField.getRootPane().getActionMap().remove("STOP IT");
                layeredPane.remove(datePicker);
                // Repaint so the area the picker covered is drawn again.
                layeredPane.repaint();
            }
        });
    }

    public DateFormat getDateFormat() {
        // Makes a new medium-style date format on each call; subclasses can override this to
        // change the text that picks write.
        return DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    protected abstract void cancel();

    protected abstract void submit();

    public void setDate(Date datum) {
        datePicker.setDate(datum);
    }

    public void setFire(boolean fire) {
        this.fire = fire;
        datePicker.setFire(fire);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

}
