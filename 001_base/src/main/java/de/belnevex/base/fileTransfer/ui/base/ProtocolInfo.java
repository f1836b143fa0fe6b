/*
 * Describes one transfer protocol: its editable fields, and conversion between a URL string and a
 * map of field values.
 */
package de.belnevex.base.fileTransfer.ui.base;

import java.util.List;
import java.util.Map;

public interface ProtocolInfo {
    String getName();
    List<ProtocolAttribute> getFields();
    String createURL(Map<ProtocolAttribute, ? extends Object> values);
    String createDisplayURL(Map<ProtocolAttribute, ? extends Object> values);
    Map<ProtocolAttribute, ? extends Object> parseURL(String url);
}
