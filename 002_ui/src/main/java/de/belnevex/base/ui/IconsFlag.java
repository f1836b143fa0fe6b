/*
 * Supplies flag icons, each looked up by a file name such as "de.gif". A lookup first checks the
 * map given to create, under a backslash-separated key, and otherwise loads the file from the
 * classpath. The language getters keep their icon in a field after the first successful load, so
 * later calls return the same object. getByIso1 looks the icon up again on every call.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconsFlag{

	private static IconsFlag instance;
	private final HashMap<String, JxImageIcon> hm;

	/**
	 * Builds a new instance over the given map and stores it in the static field, replacing any
	 * earlier instance. The map may be null, in which case every lookup falls back to the
	 * classpath.
	 */
	public static IconsFlag create(final HashMap<String, JxImageIcon> hm) {
		instance = new IconsFlag(hm);
		if (instance == null) {
			return null;
		}

		return instance;
	}

	private IconsFlag(final HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}

	/**
	 * The map is tried with the key "image\icons\flags\" plus the name, and only a null result
	 * leads to loading the resource, whose path uses forward slashes. The relative name is
	 * resolved against the package of MeisGraphic.
	 */
	private JxImageIcon getURL(final String string) {
		JxImageIcon ii = null;

		if (hm != null) {
			ii = hm.get("image\\icons\\flags\\" + string);
		}

		if (ii == null)
		{
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/flags/" + string));
		}

		return ii;
	}


    /**
     * ImageIcon
     */
    private ImageIcon iFlagEnglish = null;

    /**
     * ImageIcon
     */
    private ImageIcon iFlagFrench = null;

    /**
     * ImageIcon
     */
    private ImageIcon iFlagGerman = null;

    /**
     * ImageIcon
     */
    private ImageIcon iFlagGreece = null;
    /**
     * ImageIcon
     */
    private ImageIcon iFlagItalian = null;
    /**
     * ImageIcon
     */
    private ImageIcon iFlagPolish = null;
    /**
     * ImageIcon
     */
    private ImageIcon iFlagTurkish;
    /**
     * ImageIcon
     */
    private ImageIcon iFlagSpanish = null;
    /**
     * ImageIcon
     */
    private ImageIcon iFlagSwedish = null;


    /**
     * Appends ".gif" to the code, so "fr" is looked up as "fr.gif". The result is not cached.
     */
    public ImageIcon getByIso1(final String iso1){
    	return getURL(iso1+".gif");
    }

    public ImageIcon getEnglish() {
        // A null result is not kept, so a missing icon is looked up again on each call; the other
        // getters behave the same way.
        if ( iFlagEnglish == null) {
            iFlagEnglish = getURL("en.gif");
        }
        return iFlagEnglish;
    }
    public ImageIcon getFrench() {
        if ( iFlagFrench == null) {
            iFlagFrench = getURL("fr.gif");
        }
        return iFlagFrench;
    }
    public ImageIcon getGerman() {
        if ( iFlagGerman == null) {
            iFlagGerman = getURL("de.gif");
        }
        return iFlagGerman;
    }
    public ImageIcon getGreece() {
        if ( iFlagGreece == null) {
            iFlagGreece = getURL("gr.gif");
        }
        return iFlagGreece;
    }
    public ImageIcon getItalian() {
        if ( iFlagItalian == null) {
            iFlagItalian = getURL("it.gif");
        }
        return iFlagItalian;
    }
    public ImageIcon getPolish() {
        if ( iFlagPolish == null) {
            iFlagPolish = getURL("pl.gif");
        }
        return iFlagPolish;
    }
    public ImageIcon getSpanish() {
        if ( iFlagSpanish == null) {
            iFlagSpanish = getURL("es.gif");
        }
        return iFlagSpanish;
    }
    public ImageIcon getSwedish() {
        if ( iFlagSwedish == null) {
            // Swedish uses the file "sw.gif", so getByIso1("sw") reaches the same file.
            iFlagSwedish = getURL("sw.gif");
        }
        return iFlagSwedish;
    }
	public ImageIcon getTurkish() {
        if ( iFlagTurkish == null) {
            iFlagTurkish = getURL("tr.gif");
        }
        return iFlagTurkish;
	}

}
