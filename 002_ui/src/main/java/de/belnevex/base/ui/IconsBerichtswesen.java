/*
 * Supplies report icons, each loaded on first request and cached in its own field. getURL looks
 * the file up first in the given map under a backslash-separated key. If the map is null or has no
 * entry, it loads the file from the classpath next to MeisGraphic through IconCreator.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

public class IconsBerichtswesen {
	private static IconsBerichtswesen instance;

	private final HashMap<String,JxImageIcon> hm;

	private JxImageIcon berichtsvorlage;
	private JxImageIcon bericht;
	private JxImageIcon datenExportieren;

	public IconsBerichtswesen(final HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}

	public static IconsBerichtswesen create(final HashMap<String, JxImageIcon> hm) {
		instance = new IconsBerichtswesen(hm);
		if(instance == null) {
			return null;
		}
		return instance;

	}

	private JxImageIcon getURL(final String string) {
		JxImageIcon ii = null;
		if(hm != null) {
			ii = hm.get("image\\icons\\berichtswesen\\" + string);
		}
		if(ii == null) {
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/berichtswesen/" + string));
		}
		return ii;
	}

	public JxImageIcon getBerichtsvorlage() {
		if(berichtsvorlage == null) {
			berichtsvorlage = getURL("berichtsvorlage.png");
		}
		return berichtsvorlage;
	}

	public JxImageIcon getBericht() {
		if(bericht == null) {
			bericht = getURL("bericht.png");
		}
		return bericht;
	}

	public JxImageIcon getDatenExportieren() {
		if(datenExportieren == null) {
			// Read from the same bericht.png as getBericht, then replaced by the result of
			// getIconArrowToExternBig on that icon.
			datenExportieren = getURL("bericht.png");
			if(datenExportieren != null) {
				datenExportieren = datenExportieren.getIconArrowToExternBig();
			}
		}
		return datenExportieren;
	}

}
