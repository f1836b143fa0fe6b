/*
 * Shared URL logic for the host/port/user/password/path protocols; subclasses supply only a name
 * and a scheme prefix. The five attributes are rebuilt on every call, so every map lookup depends
 * on ProtocolAttribute equality rather than object identity. createURL turns a value map into a
 * URL, encoding the user part or, for display, masking the password. parseURL goes the other way
 * through AscURL and returns null for URLs of another scheme.
 */
package de.belnevex.base.fileTransfer.ui.protocols;

import de.belnevex.base.fileTransfer.AscURL;
import de.belnevex.base.fileTransfer.ui.base.ProtocolAttribute;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfo;
import de.belnevex.base.fileTransfer.ui.base.ProtocolInfoFieldType;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractUsernamePasswordProtocolInfo implements ProtocolInfo {
    private static final Logger log = LoggerFactory.getLogger(AbstractUsernamePasswordProtocolInfo.class);

    /**
     * Scheme written into built URLs, also matched case-insensitively against the start of URLs to
     * parse.
     */
    protected abstract String getProtocolPrefix();

    @Override
    public List<ProtocolAttribute> getFields() {
        // This order is the panel's layout order; SMB inserts its domain at index 2.
        return Arrays.asList(getHostField(), getPortField(), getUsernameField(), getPasswordField(), getPathField());
    }

    private ProtocolAttribute getPasswordField() {
        return new ProtocolAttribute(new TranslatableString("Passwort").toString(), ProtocolInfoFieldType.PASSWORD, false, 2);
    }

    private ProtocolAttribute getPathField() {
        return new ProtocolAttribute(new TranslatableString("Pfad").toString(), ProtocolInfoFieldType.STRING, false, 4);
    }

    private ProtocolAttribute getUsernameField() {
        return new ProtocolAttribute(new TranslatableString("Benutzername").toString(), ProtocolInfoFieldType.STRING, false, 2);
    }

    private ProtocolAttribute getPortField() {
        return new ProtocolAttribute(new TranslatableString("Port").toString(), ProtocolInfoFieldType.NUMBER, false, 1);
    }

    private ProtocolAttribute getHostField() {
        return new ProtocolAttribute(new TranslatableString("Host").toString(), ProtocolInfoFieldType.STRING, true, 3);
    }

    /**
     * Returns "user@", "user:password@", or "" when no username is set, so a password without a
     * username is dropped. Both parts are URL-encoded as UTF-8. In display mode each password
     * character becomes "*", so "bob" with "pw" gives "bob:**@".
     */
    protected String getUserPassword(Map<ProtocolAttribute, ? extends Object> values, boolean display) {
        final Object username = values.get(getUsernameField());
        final Object password = values.get(getPasswordField());
        String ret = "";
        if (username != null) {
            ret += encode(username.toString());
            if (password != null) {
                if (display) {
                    ret += ":"+password.toString().replaceAll(".","*");
                } else {
                    ret += ":"+encode(password.toString());
                }
            }
            ret += "@";
        }
        return ret;
    }

    private String encode(String source){
        try {
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.error("Unsupported Encoding Exception", e);
        }
        return "";
    }

    /**
     * Unchecked cast: a value of the wrong type fails only where the caller uses it, for example
     * at getPort's unboxing to int.
     */
    private static <T> T getValue(Object value, T defaultValue) {
        if (value != null) {
            return (T) value;
        }
        return defaultValue;
    }

    private String getHost(Map<ProtocolAttribute, ? extends Object> values) {
        return getValue(values.get(getHostField()), "");
    }

    private String getPath(Map<ProtocolAttribute, ? extends Object> values) {
        return getValue(values.get(getPathField()), "");
    }

    /**
     * -1 tells java.net.URL to leave the port out.
     */
    private int getPort(Map<ProtocolAttribute, ? extends Object> values) {
        return getValue(values.get(getPortField()), -1);
    }

    @Override
    public String createURL(Map<ProtocolAttribute, ? extends Object> values) {
        return createURL(values, false);
    }

    @Override
    public String createDisplayURL(Map<ProtocolAttribute, ? extends Object> values) {
        return createURL(values, true);
    }

    private String createURL(Map<ProtocolAttribute, ? extends Object> values, boolean display) {
        try {
            String pathObject = getPath(values);
            String path;
            // Non-blank paths get a leading "/" because the URL constructor appends the file part
            // directly after host and port.
            if (pathObject != null && !pathObject.trim().isEmpty()) {
                path = "/"+pathObject;
            } else {
                path = "";
            }
            String url = new URL("ftp", "USER_PASS"+getHost(values), getPort(values), path).toExternalForm();
            return url.replaceFirst("ftp", getProtocolPrefix()).replaceFirst("USER_PASS", getUserPassword(values, display));
        } catch (MalformedURLException e) {
            log.error("Malformed URL Exception", e);
        }
        return "";
    }

    @Override
    public Map<ProtocolAttribute, ? extends Object> parseURL(String url) {
        Map<ProtocolAttribute, Object> parsedURL = null;
        // Null and URLs of other schemes return null, which Protocols uses to find the protocol a
        // URL belongs to.
        if (url != null && url.toLowerCase().startsWith(getProtocolPrefix().toLowerCase() + ":")) {
            try {
                AscURL urlObject = new AscURL(url);
                parsedURL = new HashMap<>();
                parsedURL.put(getHostField(), urlObject.getHost());
                Integer port = urlObject.getPort();
                // A negative port means no port was given; it is stored as null so the optional
                // number field stays empty.
                if (port != null && port < 0) {
                    port = null;
                }
                parsedURL.put(getPortField(), port);
                // Username and password are stored only when present, so absent entries read as
                // null in createURL.
                if (urlObject.getPassword() != null) {
                    parsedURL.put(getPasswordField(), urlObject.getPassword());
                }
                if (urlObject.getUser() != null) {
                    parsedURL.put(getUsernameField(), urlObject.getUser());
                }
                // The path passes through StringUtils.trim with "/", the counterpart of createURL
                // prepending a slash.
                parsedURL.put(getPathField(), StringUtils.trim(urlObject.getPath(), "/"));
            } catch (MalformedURLException e) {
                log.error("Malformed URL Exception", e);
            } catch (UnsupportedEncodingException e) {
                log.error("Unsupported Encoding Exception", e);
            }
        }
        return parsedURL;
    }

    @Override
    public boolean equals(Object obj) {
        // All instances of the same concrete class compare equal, since they hold no state.
        if (obj == null) {
            return false;
        }
        return getClass() == obj.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
