/*
 * FTP variant of the username/password protocol, using the shared field set.
 */
package de.belnevex.base.fileTransfer.ui.protocols;

import de.belnevex.base.multilingual.TranslatableString;

class FTPProtocolInfo extends AbstractUsernamePasswordProtocolInfo {
    @Override
    public String getName() {
        return new TranslatableString("File Transfer Protocol (FTP)").toString();
    }

    @Override
    protected String getProtocolPrefix() {
        return "ftp";
    }
}
