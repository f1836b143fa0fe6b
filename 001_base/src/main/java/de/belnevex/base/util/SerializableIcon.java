package de.belnevex.base.util;

import java.io.Serializable;

import javax.swing.Icon;

/**
 * Ein Icon, das serialisiert werden kann (z.B. als Tabellenwert).
 */
public interface SerializableIcon extends Icon, Serializable {
}
