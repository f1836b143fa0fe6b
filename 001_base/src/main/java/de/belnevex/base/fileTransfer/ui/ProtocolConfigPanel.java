/*
 * Builds a Swing form for one protocol's fields and moves values between that form and a URL
 * string. init creates one editor per ProtocolAttribute, captioned with the attribute name, on a
 * four-column grid. setURL and setCurrentValues push a parsed map into the editors, while
 * getCurrentValues and getURL read them back. Editors and attributes are matched only by that
 * caption text, so when two attributes share a name every editor maps to the first of them.
 */
package de.belnevex.base.fileTransfer.ui;

import de.belnevex.base.fileTransfer.ui.base.ProtocolAttribute;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfo;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderPassword;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ProtocolConfigPanel extends JPanel {
    private final ProtocolInfo protocol;
    private final Translator translator;

    /**
     * The editors are built once here, so the field set is fixed for the panel's lifetime.
     */
    public ProtocolConfigPanel(ProtocolInfo protocol, Translator translator) {
        this.protocol = protocol;
        this.translator = translator;
        init();
    }

    /**
     * For the username/password protocols, a URL of another scheme makes parseURL return null, and
     * setCurrentValues then clears every editor.
     */
    public void setURL(String url) {
        setCurrentValues(protocol.parseURL(url));
    }

    public void setCurrentValues(Map<ProtocolAttribute, ? extends Object> url) {
        // Null is treated as an empty map, so every editor is reset rather than left holding its
        // old value.
        if (url == null) {
            url = Collections.emptyMap();
        }
        for (Component component : getComponents()) {
            String name = null;
            Object value = null;
            if (component instanceof AscTextField<?>) {
                name = ((AscTextField<?>) component).getCaption();
            } else if (component instanceof JCheckBox) {
                name = ((JCheckBox) component).getText();
            }
            // Other component kinds keep a null name and are left untouched. An editor whose
            // caption matches no attribute or no map entry gets null, which empties a text field
            // and unticks a checkbox.
            if (name != null) {
                value = url.get(getField(name));
            }
            // Only the exact value Boolean.TRUE ticks a checkbox; any other value, including the
            // string "true", unticks it.
            if (component instanceof AscTextField<?>) {
                ((AscTextField) component).setValue(value);
            } else if (component instanceof JCheckBox) {
                ((JCheckBox) component).setSelected(Boolean.TRUE.equals(value));
            }
        }
    }

    /**
     * Linear search that returns the first attribute whose name equals the caption, or null when
     * none does.
     */
    private ProtocolAttribute getField(String name) {
        for (final ProtocolAttribute attribute : protocol.getFields()) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * Builds a fresh map keyed by the attribute objects from the current getFields call.
     * Checkboxes contribute a Boolean and text fields their typed value.
     */
    public Map<ProtocolAttribute, Object> getCurrentValues() {
        Map<ProtocolAttribute, Object> values = new HashMap<>();
        for (int i = 0; i < getComponentCount(); i++) {
            Component component = getComponent(i);
            Object value = null;
            String name = null;
            switch (component) {
                case JCheckBox jCheckBox -> {
                    value = jCheckBox.isSelected();
                    name = jCheckBox.getText();
                }
                case AscTextField<?> textField -> {
                    value = textField.getValue();
                    name = textField.getCaption();
                }
                // Other components leave name null, so the loop below matches no field and stores
                // nothing.
                default -> {
                }
            }
            // The break keeps only the first attribute with a matching name.
            for (final ProtocolAttribute field : protocol.getFields()) {
                if (field.getName().equals(name)) {
                    values.put(field, value);
                    break;
                }
            }
        }
        return values;
    }

    /**
     * Reverse of setURL: the editors' values go through the protocol's createURL, which for the
     * username/password protocols returns an empty string when the URL cannot be built.
     */
    public String getURL() {
        Map<ProtocolAttribute, Object> values = getCurrentValues();
        return protocol.createURL(values);
    }

    private void init() {
        // Clears any existing children so that a repeated build does not stack editors.
        removeAll();
        GridBagLayout mgr = new GridBagLayout();
        setLayout(mgr);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.gridx = 0;
        // Rows have four grid columns, and each editor spans its attribute's display width.
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = UIKonstanten.SPACE_INSETS;
        for (ProtocolAttribute field : protocol.getFields()) {
            Component editComponent;
            boolean mandatory = field.isMandatory();
            switch (field.getType()) {
                case BOOLEAN -> {
                    JCheckBox checkBox = new JCheckBox(field.getName());
                    editComponent = checkBox;
                }
                case NUMBER -> {
                    // Optional fields accept null, and mandatory fields are also flagged as
                    // mandatory on the editor itself.
                    AscTextField<Integer> numberField = new TextFieldBuilderInteger(new NullRRMHandler(), translator).nullAllowed(!mandatory).visibleColumns(8).caption(field.getName()).get();
                    numberField.setMandatory(mandatory);
                    editComponent = numberField;
                }
                case PASSWORD -> {
                    AscTextField<String> passwordField = new TextFieldBuilderPassword(new NullRRMHandler(), translator).nullAllowed(!mandatory).visibleColumns(16).caption(field.getName()).get();
                    passwordField.setMandatory(mandatory);
                    editComponent = passwordField;
                }
                default -> {
                    AscTextField<String> textField = new TextFieldBuilderText(new NullRRMHandler(), translator).nullAllowed(!mandatory).visibleColumns(16).caption(field.getName()).get();
                    textField.setMandatory(mandatory);
                    editComponent = textField;
                }
            }
            gbc.gridwidth = field.getDisplayWidth();
            // A width that would run past column 4 is clipped instead of wrapping to the next row.
            // For example, width 4 starting at column 2 gives ueberstand 2 and a span of 2.
            int ueberstand = gbc.gridx+gbc.gridwidth-4;
            if (ueberstand > 0) {
                gbc.gridwidth -= ueberstand;
            }
            add(editComponent, gbc);
            // Advance and wrap. With Host 3, Port 1, Username 2, Password 2 and Path 4, the rows
            // are Host|Port, Username|Password, Path. SMB's Domain (width 4) adds its own row
            // after Host|Port.
            gbc.gridx += gbc.gridwidth;
            if (gbc.gridx >= 4) {
                gbc.gridx = 0;
                gbc.gridy++;
            }
        }
        // Sets minimum sizes of 60 pixels per column and 36 per row for five rows, which covers
        // SMB's four rows.
        mgr.columnWidths = new int[]{60, 60, 60, 60};
        mgr.rowHeights = new int[]{36, 36, 36, 36, 36};
        doLayout();
    }
}
