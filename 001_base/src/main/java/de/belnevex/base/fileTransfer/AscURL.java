/*
 * Splits a transfer URL "protocol://[domain;][user[:password]@]host[:port][/path]" into its parts.
 * java.net.URL knows no handler for sftp, scp or smb, so the URL is taken apart here. User, password
 * and domain are URL-decoded (UTF-8), as the protocol infos encode them.
 */
package de.belnevex.base.fileTransfer;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;

public class AscURL {
	private final String protocol;
	private final String host;
	private final int port;
	private final String path;
	private String domain;
	private String user;
	private String password;

	public AscURL(String url) throws MalformedURLException, UnsupportedEncodingException {
		// A null URL gives -1 and a URL starting with "://" gives 0; both are rejected, so the
		// protocol is never empty.
		final int schemeEnd = url == null ? -1 : url.indexOf("://");
		if (schemeEnd <= 0) {
			throw new MalformedURLException("No protocol: " + url);
		}
		protocol = url.substring(0, schemeEnd).toLowerCase();
		String authority = url.substring(schemeEnd + 3);
		// The path starts at the first '/' after the scheme and keeps that slash; it is empty when
		// there is none.
		final int pathStart = authority.indexOf('/');
		if (pathStart >= 0) {
			path = authority.substring(pathStart);
			authority = authority.substring(0, pathStart);
		} else {
			path = "";
		}

		// The last '@' splits the user info from the host, so an unencoded '@' in the password
		// stays in the user info.
		final int at = authority.lastIndexOf('@');
		if (at >= 0) {
			String userInfo = authority.substring(0, at);
			authority = authority.substring(at + 1);
			final int semicolon = userInfo.indexOf(';');
			if (semicolon >= 0) {
				domain = decode(userInfo.substring(0, semicolon));
				userInfo = userInfo.substring(semicolon + 1);
			}
			// Once the domain is cut off, the first ':' ends the user name, so the password may
			// contain further ':'.
			final int colon = userInfo.indexOf(':');
			if (colon >= 0) {
				password = decode(userInfo.substring(colon + 1));
				userInfo = userInfo.substring(0, colon);
			}
			user = decode(userInfo);
		}

		// The last ':' marks the port; "host:" or "host:ab" fail in parseInt and are rethrown as
		// MalformedURLException.
		final int colon = authority.lastIndexOf(':');
		if (colon >= 0) {
			host = authority.substring(0, colon);
			try {
				port = Integer.parseInt(authority.substring(colon + 1));
			} catch (NumberFormatException e) {
				throw new MalformedURLException("Invalid port: " + url);
			}
		} else {
			host = authority;
			port = -1;
		}
	}

	/**
	 * URLDecoder also turns '+' into a space.
	 */
	private static String decode(String s) throws UnsupportedEncodingException {
		return URLDecoder.decode(s, "UTF-8");
	}

	public String getHost() {
		return host;
	}

	/**
	 * @return -1 if the URL names no port
	 */
	public int getPort() {
		return port;
	}

	public String getPath() {
		return path;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getDomain() {
		return domain;
	}

	public boolean isSMB() {
		return "smb".equals(protocol);
	}
}
