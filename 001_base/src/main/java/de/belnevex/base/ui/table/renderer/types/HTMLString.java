/*
 * Holds a string that may contain HTML, together with an enabled flag and a background colour.
 * getNoHtmlString strips the markup once with StringUtils.entferneHTML and caches the result; the
 * source string is final, so the cache always matches it. Sorting compares the stripped text first
 * and uses the raw string only to break ties. Equality and hashing instead use the raw string, the
 * enabled flag and the colour.
 */
package de.belnevex.base.ui.table.renderer.types;

import de.belnevex.base.util.StringUtils;

import java.awt.Color;
import java.io.Serializable;

/**
 * Kapselt einen String, der HTML enthalten kann, für die Darstellung in Tabellen.
 *
 */
public class HTMLString implements Comparable<HTMLString>, Serializable {
	private static final long serialVersionUID = 4370974231188437620L;
	private final String htmlString;
	private String noHtmlString;

	private boolean enabled = true;
	private Color backgroundColor;

	public HTMLString(String htmlString) {
		this.htmlString=htmlString;
	}

	public HTMLString() {
		// The default is the empty string, not null.
		this("");
	}

	public boolean isHtml() {
		// Only a leading lowercase "<html>" tag after trimming counts, so " <html>x" is HTML,
		// while "<HTML>x" and "<b>x</b>" are not.
		return getHtmlString() != null && getHtmlString().trim().startsWith("<html>");
	}

	public String getNoHtmlString() {
		// Computed on the first call and reused on every later one.
		if(noHtmlString == null){
			noHtmlString=StringUtils.entferneHTML(getHtmlString());
		}
		return noHtmlString;
	}

	public String getHtmlString() {
		return this.htmlString;
	}

	@Override
	public String toString() {
		return this.getHtmlString();
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color color) {
		this.backgroundColor = color;

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses the same three fields as equals, so equal objects hash alike.
		result = prime * result + ((backgroundColor == null) ? 0 : backgroundColor.hashCode());
		result = prime * result + (enabled ? 1231 : 1237);
		result = prime * result + ((htmlString == null) ? 0 : htmlString.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HTMLString other = (HTMLString) obj;
		if (backgroundColor == null) {
			if (other.backgroundColor != null)
				return false;
		} else if (!backgroundColor.equals(other.backgroundColor))
			return false;
		if (enabled != other.enabled)
			return false;
		if (htmlString == null) {
			if (other.htmlString != null)
				return false;
		} else if (!htmlString.equals(other.htmlString))
			return false;
		return true;
	}

	@Override
	public int compareTo(HTMLString o) {
		int iRet = 0;
		// If the other object or its text is null, this one sorts after it, unless this text is
		// null too, which gives 0.
		if (o == null || o.getHtmlString() == null) {
			iRet = (this.getHtmlString() == null ? 0 : 1);
		} else if (this.getHtmlString() == null) {
			iRet = -1;
		} else {
			iRet = StringUtils.entferneHTML(this.getHtmlString()).compareTo(StringUtils.entferneHTML(o.getHtmlString()));

			// When the stripped texts are equal, the raw strings decide, so texts that differ only
			// in their markup still get a fixed order.
			if (iRet == 0) {
				iRet = this.getHtmlString().compareTo(o.getHtmlString());
			}
		}

		return iRet;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
