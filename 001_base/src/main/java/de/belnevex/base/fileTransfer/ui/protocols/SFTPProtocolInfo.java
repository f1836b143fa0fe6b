/*
 * SFTP variant of the username/password protocol, using the shared field set.
 */
package de.belnevex.base.fileTransfer.ui.protocols;

import de.belnevex.base.multilingual.TranslatableString;

class SFTPProtocolInfo extends AbstractUsernamePasswordProtocolInfo {
    @Override
    public String getName() {
        return new TranslatableString("Secure File Transfer Protocol (SFTP)").toString();
    }

    @Override
    protected String getProtocolPrefix() {
        return "sftp";
    }
}
