/*
 * Registry of the available protocols, plus a helper that turns a stored URL into its display
 * form.
 */
package de.belnevex.base.fileTransfer.ui.protocols;

import de.belnevex.base.fileTransfer.ui.base.ProtocolAttribute;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfo;
import de.belnevex.base.util.ReverseListWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Protocols {
    /**
     * @param includeHTTP
     *            werden HTTP-Protokolle mitgeliefert?
     */
    public static List<ProtocolInfo> getProtocols(boolean includeHTTP) {
        // Creates new instances on every call, in a mutable list whose order is the offer order;
        // HTTP is appended last when requested.
        List<ProtocolInfo> asList = new ArrayList<>(Arrays.asList(
                new LocalProtocolInfo(),
                new FTPProtocolInfo(),
                new SFTPProtocolInfo(),
                new SCPProtocolInfo(),
                new SMBProtocolInfo()
                ));
        if (includeHTTP) {
            asList.add(new HTTPProtocolInfo());
        }
        return asList;
    }

    public static String createDisplayURL(String url) {
        // Walks the list backwards so that the local protocol, which accepts any string, is tried
        // after all scheme-based ones. The first non-null parse decides the display form, for
        // example masking the password.
        for (ProtocolInfo protocol : new ReverseListWrapper<>(Protocols.getProtocols(true))) {
            Map<ProtocolAttribute, ? extends Object> parsed = protocol.parseURL(url);
            if (parsed != null) {
                return protocol.createDisplayURL(parsed);
            }
        }
        return null;
    }
}
