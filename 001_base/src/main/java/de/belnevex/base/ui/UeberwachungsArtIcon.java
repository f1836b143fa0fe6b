/*
 * Paints a monitoring-kind indicator: a 6 x 16 bar split into coloured bands whose number depends
 * on art, with colours taken from the Colors object. The static factory keeps one icon per kind.
 * getImage renders the same painting into an image, for callers that need an Image rather than an
 * Icon.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

public class UeberwachungsArtIcon extends JxImageIcon{
	
	public static final int ART_KEINE_UEBERWACHUNG = -1;
	public static final int ART_NUR_ENDWERT = 0;
    public static final int ART_EIN_VORALARM = 1;
    public static final int ART_ZWEI_VORALARME = 2;
    
    /**
     * Sizes of the bar graphic. The icon itself is one pixel larger in each direction.
     */
    private static final int width = 6;
    private static final int height = 16;
    
    private final int art;

    private final Colors colors;

	
    
    private static UeberwachungsArtIcon iconKeineUeberwachung;
    private static UeberwachungsArtIcon iconNurEndwert;
    private static UeberwachungsArtIcon iconEinVoralarm;
    private static UeberwachungsArtIcon iconZweiVoralarme;
    
  
	   /**
     * Liefert <code>width+1</code> zurück, da das Icon breiter ist als die Grafik.
     *
     */
    @Override
	public int getIconWidth() {
        // drawRect(x, y, w, h) covers w + 1 columns, so the final 6 px-wide outline needs 7 px.
        return width + 1;
    }

    /**
     * Liefert <code>height+1</code> zurück, da das Icon höher ist als die Grafik.
     *
     */
    @Override
	public int getIconHeight() {
        return height + 1;
    }
    
    public UeberwachungsArtIcon(int ueberWachungsart, Colors colors) {
        super();
        this.art = ueberWachungsart;
        this.colors = colors;
    }

    public UeberwachungsArtIcon(byte[] b, int ueberWachungsart,
            Colors colors) {
        super(b);
        this.art = ueberWachungsart;
        this.colors = colors;
    }

    public UeberwachungsArtIcon(Image image, int ueberWachungsart,
            Colors colors) {
        super(image);
        this.art = ueberWachungsart;
        this.colors = colors;
    }

    public UeberwachungsArtIcon(URL url, int ueberWachungsart, Colors colors) {
        super(url);
        this.art = ueberWachungsart;
        this.colors = colors;
    }
    
    /**
     * Creates each kind's icon once and caches it in a static field. Later calls return the cached
     * icon and ignore their colors argument, so the first Colors passed for a kind wins. Unknown
     * values fall back to the no-monitoring icon.
     */
    public static UeberwachungsArtIcon getUeberwachungsArtIcon(int ueberWachungsart, Colors colors) {
        switch (ueberWachungsart) {
        case ART_KEINE_UEBERWACHUNG:
            if (iconKeineUeberwachung == null) {
                iconKeineUeberwachung = new UeberwachungsArtIcon(ART_KEINE_UEBERWACHUNG, colors);
            }
            return iconKeineUeberwachung;
        case ART_NUR_ENDWERT:
            if (iconNurEndwert == null) {
                iconNurEndwert = new UeberwachungsArtIcon(ART_NUR_ENDWERT, colors);
            }
            return iconNurEndwert;
        case ART_EIN_VORALARM:
            if (iconEinVoralarm == null) {
                iconEinVoralarm = new UeberwachungsArtIcon(ART_EIN_VORALARM, colors);
            }
            return iconEinVoralarm;
        case ART_ZWEI_VORALARME:
            if (iconZweiVoralarme == null) {
                iconZweiVoralarme = new UeberwachungsArtIcon(ART_ZWEI_VORALARME, colors);
            }
            return iconZweiVoralarme;

        default:
            if (iconKeineUeberwachung == null) {
                iconKeineUeberwachung = new UeberwachungsArtIcon(ART_KEINE_UEBERWACHUNG, colors);
            }
            return iconKeineUeberwachung;
        }
    }
    
    @Override
    public Image getImage() {
        // Draws into a 7 x 17 ABGR image. A null component is passed, so no image observer is set
        // from here.
        BufferedImage bufferedImage = new BufferedImage(
                getIconWidth(), getIconHeight(),
                BufferedImage.TYPE_4BYTE_ABGR);
        paintIcon(null, bufferedImage.getGraphics(), 0, 0);
        return bufferedImage;
    }
    

    @Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
    	// Paints any image held by the superclass first. The bands below are drawn over it.
    	super.paintIcon(c, g, x, y);
        if (getImageObserver() == null && c != null) {
            setImageObserver(c);
        }
        Graphics2D g2d = (Graphics2D) g.create();
        switch (art) {
        case ART_KEINE_UEBERWACHUNG:
            g2d.setColor(colors.getProjektUeberwachung_keineUeberwachung());
            g2d.fillRect(x, y, width, height);
            break;
        case ART_NUR_ENDWERT:
            g2d.setColor(colors.getProjektUeberwachung_Ueberschreitung());
            // Two 8 px halves (16 / 2): exceeded colour on top, all-ok colour below.
            g2d.fillRect(x, y, width, height / 2);

            g2d.setColor(colors.getProjektUeberwachung_allesOk());
            g2d.fillRect(x, y + height / 2, width, height / 2);
            
            g2d.setColor(Color.BLACK);
            g2d.drawRect(x, y, width, height/2);
            g2d.drawRect(x, y + height / 2, width, height / 2);
            break;
        case ART_EIN_VORALARM:
            g2d.setColor(colors.getProjektUeberwachung_Ueberschreitung());
            // Three bands of 6, 5 and 6 rows fill rows 0 to 16: exceeded, second pre-alarm,
            // all-ok.
            g2d.fillRect(x, y, width, 6);

            g2d.setColor(colors.getProjektUeberwachung_zweiterVoralarm());
            g2d.fillRect(x, y + 6, width, 5);

            g2d.setColor(colors.getProjektUeberwachung_allesOk());
            g2d.fillRect(x, y + 11, width, 6);

            g2d.setColor(Color.BLACK);
            g2d.drawRect(x, y, width, 6);
            g2d.drawRect(x, y + 11, width, 5);
            break;
        case ART_ZWEI_VORALARME:
            // Four bands of 5, 4, 4 and 4 rows fill rows 0 to 16, top to bottom: exceeded, second
            // pre-alarm, first pre-alarm, all-ok.
            g2d.setColor(colors.getProjektUeberwachung_Ueberschreitung());
            g2d.fillRect(x, y, width, 5);

            g2d.setColor(colors.getProjektUeberwachung_zweiterVoralarm());
            g2d.fillRect(x, y + 5, width, 4);

            g2d.setColor(colors.getProjektUeberwachung_ersterVoralarm());
            g2d.fillRect(x, y + 9, width, 4);

            g2d.setColor(colors.getProjektUeberwachung_allesOk());
            g2d.fillRect(x, y + 13, width, 4);

            g2d.setColor(Color.BLACK);
            g2d.drawRect(x, y, width, 4);
            g2d.drawRect(x, y + 8, width, 4);
            break;
        }
        g2d.setColor(Color.BLACK);
        // Outer outline covering all 7 x 17 pixels, drawn for every kind.
        g2d.drawRect(x, y, width, height);
        g2d.dispose();
    }

}
