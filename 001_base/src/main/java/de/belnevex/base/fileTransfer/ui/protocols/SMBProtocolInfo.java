/*
 * SMB variant that adds a Windows domain to the shared fields. In built URLs the domain goes
 * before the user info, separated by ";". It is read back through AscURL once the shared parsing
 * has succeeded.
 */
package de.belnevex.base.fileTransfer.ui.protocols;

import de.belnevex.base.fileTransfer.AscURL;
import de.belnevex.base.fileTransfer.ui.base.ProtocolAttribute;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfoFieldType;
import de.belnevex.base.multilingual.TranslatableString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SMBProtocolInfo extends AbstractUsernamePasswordProtocolInfo {
    @Override
    public String getName() {
        return new TranslatableString("Common Internet File System (CIFS/SMB)").toString();
    }

    @Override
    protected String getProtocolPrefix() {
        return "smb";
    }

    @Override
    public List<ProtocolAttribute> getFields() {
        // The copy is needed because the superclass returns a fixed-size Arrays.asList. The domain
        // goes at index 2, after Host and Port, so the panel gives it a row of its own.
        List<ProtocolAttribute> fields = new ArrayList<>(super.getFields());
        fields.add(2, getDomainField());
        return fields;
    }

    private ProtocolAttribute getDomainField() {
        return new ProtocolAttribute(new TranslatableString("Domäne").toString(), ProtocolInfoFieldType.STRING, false, 4);
    }

    @Override
    protected String getUserPassword(Map<ProtocolAttribute, ? extends Object> values, boolean display) {
        String userPasswordURLPart = super.getUserPassword(values, display);
        final Object domain = values.get(getDomainField());
        // Only a non-blank domain is added, unencoded. For example, CORP with bob and pw gives
        // "CORP;bob:pw@", and with no username just "CORP;".
        if (domain != null) {
            final String domainString = domain.toString();
            if (!domainString.trim().isEmpty()) {
                userPasswordURLPart = domainString+";"+userPasswordURLPart;
            }
        }
        return userPasswordURLPart;
    }

    @Override
    public Map<ProtocolAttribute, ? extends Object> parseURL(String url) {
        // Null here means another scheme or an unparsable URL, and is passed on unchanged.
        Map<ProtocolAttribute, ? extends Object> parsedURL = super.parseURL(url);
        if (parsedURL != null) {
            try {
                AscURL urlObject = new AscURL(url);
                // The cast works because the superclass builds a HashMap. Any failure while
                // reading the domain leaves the map without a domain entry.
                if (urlObject.isSMB()) {
                    ((Map<ProtocolAttribute, Object>) parsedURL).put(getDomainField(), urlObject.getDomain());
                }
            } catch (Exception e) {
            }
        }

        return parsedURL;
    }
}
