/*
 * One editable field of a protocol: its caption, kind, whether it must be filled and how many of
 * the config panel's four columns it spans. Protocols rebuild their attributes on every call, so
 * attributes are compared by value (they are map keys).
 */
package de.belnevex.base.fileTransfer.ui.base;

import java.util.Objects;

public class ProtocolAttribute {
    private final String name;
    private final ProtocolInfoFieldType type;
    private final boolean mandatory;
    private final int displayWidth;

    public ProtocolAttribute(String name, ProtocolInfoFieldType type, boolean mandatory, int displayWidth) {
        this.name = name;
        this.type = type;
        this.mandatory = mandatory;
        this.displayWidth = displayWidth;
    }

    public String getName() {
        return name;
    }

    public ProtocolInfoFieldType getType() {
        return type;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, mandatory, displayWidth);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtocolAttribute)) {
            return false;
        }
        final ProtocolAttribute other = (ProtocolAttribute) obj;
        return Objects.equals(name, other.name) && type == other.type && mandatory == other.mandatory
                && displayWidth == other.displayWidth;
    }

    @Override
    public String toString() {
        return name;
    }
}
