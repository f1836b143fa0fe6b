/*
 * Local directory protocol: a single mandatory "Verzeichnis" field whose value is the URL itself,
 * passed through unchanged in both directions.
 */
package de.belnevex.base.fileTransfer.ui.protocols;

import de.belnevex.base.fileTransfer.ui.base.ProtocolAttribute;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfo;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfoFieldType;
import de.belnevex.base.multilingual.TranslatableString;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class LocalProtocolInfo implements ProtocolInfo {
    @Override
    public String getName() {
        return new TranslatableString("Lokales Dateisystem").toString();
    }

    @Override
    public List<ProtocolAttribute> getFields() {
        return Collections.singletonList(new ProtocolAttribute(new TranslatableString("Verzeichnis").toString(),ProtocolInfoFieldType.STRING, true, 4));
    }

    @Override
    public String createURL(Map<ProtocolAttribute, ? extends Object> values) {
        // The map's first value is taken as the directory. A null or empty map gives "", and a
        // non-String value fails the cast.
        if (values != null && !values.isEmpty()) {
            return (String) values.values().iterator().next();
        }
        return "";
    }

    @Override
    public String createDisplayURL(Map<ProtocolAttribute, ? extends Object> values) {
        return createURL(values);
    }

    @Override
    public Map<ProtocolAttribute, ? extends Object> parseURL(String url) {
        return Collections.singletonMap(getFields().iterator().next(), url);
    }
}
