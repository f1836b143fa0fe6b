/*
 * HTTP variant of the username/password protocol; Protocols offers it only when HTTP is requested.
 */
package de.belnevex.base.fileTransfer.ui.protocols;

import de.belnevex.base.multilingual.TranslatableString;

class HTTPProtocolInfo extends AbstractUsernamePasswordProtocolInfo {
    @Override
    public String getName() {
        return new TranslatableString("Hypertext Transfer Protocol (HTTP)").toString();
    }

    @Override
    protected String getProtocolPrefix() {
        return "http";
    }
}
