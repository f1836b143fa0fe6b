/*
 * Makes a JxImageIcon from a URL, or an empty one when the URL is null.
 */
package de.belnevex.base.ui;

import java.net.URL;

public class IconCreator {


	public static JxImageIcon getIcon(final URL url) {
		if(url != null) {
			return new JxImageIcon(url);
		}

		return new JxImageIcon();
	}

}
