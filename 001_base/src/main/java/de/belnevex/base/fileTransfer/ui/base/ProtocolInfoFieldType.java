/*
 * Kinds of protocol field; the config panel picks one editor per kind.
 */
package de.belnevex.base.fileTransfer.ui.base;

public enum ProtocolInfoFieldType {
    STRING, NUMBER, PASSWORD, BOOLEAN
}
