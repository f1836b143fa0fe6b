/*
 * Builds composite Swing icons by laying a small overlay image over a base image, and derives
 * brighter, grayed, shifted, scaled and faded copies. Each operation returns a new JxImageIcon.
 * The overlay sits in the type field and paintIcon draws it at the corner chosen by position,
 * while getImage flattens base and overlay into a fresh image so the result can feed the next
 * step. The overlay helpers shift base and overlay by the public static offsets before combining
 * them; the yellow-dot variants first compose the symbol with a yellow point on a transparent
 * canvas. Equality and hashing rest on a cached sum of pixel values, and the image can be exported
 * as PNG bytes.
 */
package de.belnevex.base.ui;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Menü-Icons-Klasse <br>
 * Erbt von ImageIcon
 */
public class JxImageIcon extends ImageIcon {
	
	private static final long serialVersionUID = 6328214820075292126L;

	private static final Logger log = LoggerFactory.getLogger(JxImageIcon.class);

	/** Position des überlagerten Bildes */
	public enum POSITION {
		/**
		 * Read by paintIcon to place the overlay relative to the base's width and height, and by
		 * move to pick a fixed 6-pixel translation.
		 */
		LINKS_OBEN, RECHTS_OBEN, LINKS_UNTEN, RECHTS_UNTEN;
	}
	
	/** Vorderbild horizontal verschieben */
	public static int HORIZONTALE_VERSCHIEBUNG_FRONT = 6;

	/** Vorderbild vertikal verschieben */
	public static int VERTIKALE_VERSCHIEBUNG_FRONT = 3;

	/** Hintergrundbild horizontal verschieben */
	public static int HORIZONTALE_VERSCHIEBUNG_BACK = -3;

	/** Hintergrundbild vertikal verschieben */
	public static int VERTIKALE_VERSCHIEBUNG_BACK = 0;

	/**
	 * Set only by the URL constructor; getPath depends on it.
	 */
	private URL url;

	/**
	 * Overlay image; while it is null the icon behaves like a plain ImageIcon, otherwise getImage
	 * and paintIcon combine it with the base image.
	 */
	private Image type;
	/**
	 * Corner for the overlay; helpers that build through getAddImage or addFrontPicture keep this
	 * default, and addVerwendetImage changes it afterwards.
	 */
	private POSITION position = POSITION.RECHTS_UNTEN;

	/** Prüft Bilder auf Gleichheit */
	private Long checksum;	

	public JxImageIcon() {
		super();
	}
	
	/** Konstruktor mit Bytearray */
	public JxImageIcon(byte[] bytes) {
		super(bytes);
	}

	/**
	 * erstellt aus einem ICON ein (Buffered-)Image
	 */
	public JxImageIcon(Icon icon) {
		/* Icon zu Image machen */
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		// A throwaway JPanel serves as the component argument. The buffer has the icon's own size,
		// so an icon with zero width or height makes the BufferedImage constructor throw
		// IllegalArgumentException.
		icon.paintIcon(new JPanel(), image.getGraphics(), 0, 0);
		setImage(image);
	}

	/** Konstruktor mit Image */
	public JxImageIcon(Image image) {
		super(image);
	}

	/** Konstruktor mit URL */
	public JxImageIcon(URL url) {
		super(url);
		this.url = url;
	}
	
	/** 10 Prozent heller*/
	public JxImageIcon brighter() {
	    // A brighter filter at 10 percent moves each channel 10 percent of the way toward 255; for
	    // example red 100 becomes 255 - 155*90/100 = 255 - 139 = 116.
	    HighlightFilter filter = new HighlightFilter(true, 10);
	    FilteredImageSource f = new FilteredImageSource(getImage().getSource(), filter);
	    JFrame frame = new JFrame();
	    // The JFrame is only used as a Component to turn the filtered producer into an Image; the
	    // filter runs when that image is produced, not here.
	    Image img = frame.createImage(f);
	    return new JxImageIcon(img);
	}

	/** heller*/
	public JxImageIcon brighter(int value) {
		// Values above 100 are capped at 100, which turns every channel fully white. Lower values
		// pass through unchanged, and a negative value darkens the image the same way darker does.
		if(value > 100)
			value = 100;
		
	    HighlightFilter filter = new HighlightFilter(true, value);
	    FilteredImageSource f = new FilteredImageSource(getImage().getSource(), filter);
	    JFrame frame = new JFrame();
	    Image img = frame.createImage(f);
	    return new JxImageIcon(img);
	}
	
	/** Filter für heller in grau */
	public JxImageIcon brighterGray() {
		// GrayFilter with brighten set and 60 percent gives a lighter gray image than darkerGray's
		// 40 percent.
		GrayFilter gray = new GrayFilter(true, 60);
		FilteredImageSource f = new FilteredImageSource(getImage().getSource(), gray);
		JFrame frame = new JFrame();
		Image img = frame.createImage(f);
		return new JxImageIcon(img);
	}
	
	/** 10 Prozent dunkler*/
	public JxImageIcon darker() {
	    // A negative percent on the brighter branch pushes channels away from 255: red 200 gives
	    // 255 - 55*110/100 = 195, and red 0 gives 255 - 280 = -25, which the filter clamps to 0.
	    HighlightFilter filter = new HighlightFilter(true, -10);
	    FilteredImageSource f = new FilteredImageSource(getImage().getSource(), filter);
	    JFrame frame = new JFrame();
	    Image img = frame.createImage(f);
	    return new JxImageIcon(img);
	}

	/** dunkler*/
	public JxImageIcon darkerGray() {
		GrayFilter filter = new GrayFilter(true, 40);
		FilteredImageSource f = new FilteredImageSource(getImage().getSource(), filter);
		JFrame frame = new JFrame();
		Image img = frame.createImage(f);
		return new JxImageIcon(img);
	}

	/** rechts unten zusammen packen*/
	private JxImageIcon getAddImageRechtsunten(Image image) {
		// The overlay is shrunk to 8x8 before combining. Its position field is set, but
		// getAddImage builds a new icon from its flattened image, so the returned icon keeps the
		// default corner.
		JxImageIcon add = new JxImageIcon(image).scaleIcon(8, 8);
		add.position = POSITION.RECHTS_UNTEN;
		return new JxImageIcon(getImage()).getAddImage(add.getImage());
	}

	/** Makro für disabled */
	public JxImageIcon getIconDisabled() {
		// Uses Swing's standard disabled-look conversion on the flattened image, so any overlay is
		// grayed as well.
		return new JxImageIcon(GrayFilter.createDisabledImage(getImage()));
	}

	public JxImageIcon getIconAdd() {
		// All these getIcon helpers load a fixed resource relative to MeisGraphic. The Disabled
		// variants differ only in the flag that grays base and overlay.
		return addFrontPicture("image/icons/navigation/navi_add.png", false);
	}

	public JxImageIcon getIconAddDisabled() {
		return addFrontPicture("image/icons/navigation/navi_add.png", true);
	}

	public JxImageIcon getIconEdit() {
		return addFrontPicture("image/icons/navigation/navi_edit.png", false);
	}

	public JxImageIcon getIconEditDisabled() {
		return addFrontPicture("image/icons/navigation/navi_edit.png", true);
	}

	public JxImageIcon getIconDelete() {
		return addFrontPicture("image/icons/navigation/navi_cancel.png", false);
	}

	public JxImageIcon  getIconDeleteDisabled() {
		return addFrontPicture("image/icons/navigation/navi_cancel.png", true);
	}

	public JxImageIcon  getIconSave() {
		// These variants put the symbol on a yellow dot first (see getAddImageYellow) and only
		// then combine it with this icon.
		return getAddImageYellow("image/icons/navigation/floppydisk.png", false);
	}

	public JxImageIcon  getIconFragezeichen() {
		return addFrontPicture("image/icons/navigation/fragezeichen_yellow.png", false);
	}
	
	public JxImageIcon  getIconFuture() {
		return getAddImageYellow("image/icons/anything/clock.png", false);
	}

	public JxImageIcon  getIconArrowLeft() {
		return getAddImageYellow("image/icons/navigation/arrow_right.png", false);
	}

	public JxImageIcon  getIconArrowLeftDisabled() {
		return getAddImageYellow("image/icons/navigation/arrow_right.png", true);
	}

	public JxImageIcon  getIconArrowRight() {
		return getAddImageYellow("image/icons/navigation/arrow_left.png", false);
	}

	public JxImageIcon  getIconArrowRightDisabled() {
		return getAddImageYellow("image/icons/navigation/arrow_left.png", true);
	}

	public JxImageIcon getIconCopy() {
		return getAddImageYellow("image/icons/navigation/navi_copy.png", false);
	}

	public JxImageIcon getIconCut() {
		return getAddImageYellow("image/icons/navigation/navi_cut.png", false);
	}

	public JxImageIcon getIconPaste() {
		return getAddImageYellow("image/icons/navigation/navi_insert.png", false);
	}
	
	public JxImageIcon getIconSearch() {
		return getAddImageYellow("image/icons/navigation/navi_search.png", false);
	}
	
	public JxImageIcon getIconSearchDisabled() {
		return getAddImageYellow("image/icons/navigation/navi_search.png", true);
	}

	public JxImageIcon getIconVerwendet() {
		return addFrontPicture("image/icons/navigation/verwendet_yellow.png", false);
	}

	public JxImageIcon getIconNichtVerwendet() {
		return addFrontPicture("image/icons/navigation/nicht_verwendet_yellow.png", false);
	}

	public JxImageIcon addVerwendetImage(boolean verwendet) {
		JxImageIcon icon = null;
		if(verwendet) {
			icon = getIconVerwendet();
		} else {
			icon	= getIconNichtVerwendet();
		}
		// The chosen marker is flattened and shrunk to 8x8, then combined through getAddImage, so
		// base and marker both receive the standard shifts.
		JxImageIcon imgNeu = new JxImageIcon(getImage()).getAddImage(icon.scaleIcon(8, 8).getImage());
		// Set after construction so paintIcon draws the marker at the bottom-left instead of the
		// default bottom-right.
		imgNeu.position = POSITION.LINKS_UNTEN;
		return imgNeu;
	}

	public JxImageIcon getIconArrowFromExtern() {
		// Unlike the other helpers, no shift or scaling is applied: the arrow image becomes the
		// overlay as loaded and is drawn at the default bottom-right corner.
		JxImageIcon ret = new JxImageIcon(getImage());
		ret.type = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/arrow_from_extern.png")).getImage();
		return ret;
	}

	public JxImageIcon getIconArrowFromExternBig() {
		JxImageIcon ret = new JxImageIcon(getImage());
		ret.type = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/arrow_from_extern_big.png")).getImage();
		return ret;
	}

	public JxImageIcon getIconArrowToExtern() {
		JxImageIcon ret = new JxImageIcon(getImage());
		ret.type = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/arrow_to_extern.png")).getImage();
		return ret;
	}
	
	public JxImageIcon getIconArrowToExternBig() {
		JxImageIcon ret = new JxImageIcon(getImage());
		ret.type = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/arrow_to_extern_big.png")).getImage();
		return ret;
	}

	public JxImageIcon getAddImageOriginal(JxImageIcon image) {
		return getAddImageOriginal(image, false);
	}

	/**
	 * Fügt Image als Vorderbildchen ein
	 * @param image
	 * @param isBackPictureMove das Hintergbildchen moven
	 * @return
	 */
	public JxImageIcon getAddImageOriginal(JxImageIcon image, boolean isBackPictureMove) {
		// Works on a flattened copy, so an existing overlay on this icon becomes part of the new
		// base and the original icon is left unchanged.
		JxImageIcon ret = new JxImageIcon(getImage());
		if(isBackPictureMove) {
			ret = ret.standardBackPictureMove();
		}
		// The given icon is flattened with getImage and becomes the overlay without being shifted.
		ret.type = image.getImage();
		return ret;
	}

	public JxImageIcon getAddImage(Image image) {
		return getAddImage(new JxImageIcon(image));
	}
	
	/** Fügt das Bild verschoben als Vorderbild ein */
	public JxImageIcon getAddImage(JxImageIcon image) {
		// The base is shifted by the BACK offsets and the overlay by the FRONT offsets. Each keeps
		// its own canvas size, so shifted pixels that leave the canvas are cut off.
		JxImageIcon ret = new JxImageIcon(getImage()).standardBackPictureMove();
		// das Icon an das Standardformat anpassen
		ret.type = image.standardFrontPictureMove().getImage();
		return ret;
	}
	
	/** Der Gelbe Punkt unterlegt*/
	public JxImageIcon getAddImageYellow(String imagePath, boolean disabled) {
		// Loads the symbol from a resource path relative to MeisGraphic and passes it to the
		// icon-based variant.
		return getAddImageYellow(new JxImageIcon(MeisGraphic.class.getResource(imagePath)), disabled);
	}

	/** Der Gelbe Punkt unterlegt*/
	public JxImageIcon getAddImageYellow(JxImageIcon image, boolean disabled) {
		// Both helper images are reloaded from resources on every call.
		JxImageIcon yellowPoint = new JxImageIcon(MeisGraphic.class.getResource("image/icons/anything/serverstatus_yellow.png"));
		JxImageIcon durchsichtig = new JxImageIcon(MeisGraphic.class.getResource("image/icons/anything/durchsichtig.png"));
		
		// Wraps the caller's icon through the Image constructor so the caller's object is not
		// changed.
		JxImageIcon frontPicture = new JxImageIcon(image);
		// standardgröße
		frontPicture = frontPicture.scaleIcon(11, 11);
		// durchsichtigen Hintergrund
		frontPicture = durchsichtig.getAddImageOriginal(frontPicture);
		// moven
		frontPicture = frontPicture.moveHorizontalUndVertikal(-3, -3);
		// gelber Punkt
		frontPicture = yellowPoint.getAddImageOriginal(frontPicture);
		// The yellow-dot composite is now treated like any other front picture.
		return addFrontPicture(frontPicture, disabled);
	}
	
	/**
	 * Makro zum fügt vordergrund picture
	 * @param imagePath
	 * @param disabled
	 * @return
	 */
	private JxImageIcon addFrontPicture(String imagePath, boolean disabled) {
		// Resolves the path relative to MeisGraphic; a missing resource yields a null URL, which
		// goes straight to the ImageIcon URL constructor.
		return addFrontPicture(new JxImageIcon(MeisGraphic.class.getResource(imagePath)), disabled);
	}

	/**
	 * Fügt vordergrund Bild an das Vorder Bild an die Rechtsunten angeordnet werden muss
	 */
	private JxImageIcon addFrontPicture(JxImageIcon image, boolean disabled) {
		// Bild
		image = image.standardFrontPictureMove();		// das Icon an das Standardformat anpassen
		// ICON wird aktuell auf vorderBild gebaut, wobei das muss sich immer auf den Icon bezogen werden
		JxImageIcon ret = null;
		if(disabled) {
			// In the disabled case base and overlay are grayed separately, so the overlay keeps
			// its own transparency; the base is first shifted by the BACK offsets.
			ret = new JxImageIcon(GrayFilter.createDisabledImage(standardBackPictureMove().getImage()));
			ret.type = GrayFilter.createDisabledImage(image.getImage());
		} else {
			// With a 16x16 base and a 16x16 overlay, paintIcon's corner offsets are 0, so only the
			// shifts place the overlay: 6 right and 3 down, while the base moves 3 left.
			ret = new JxImageIcon(standardBackPictureMove().getImage());
			ret.type = image.getImage();
		}
		return ret;
	}

	/**
	 * setzt den Alphawert
	 * @param alphaValue
	 */
	public JxImageIcon changeAlphaValue(float alphaValue) {
		/* Bild in ein BufferedImage casten */
	    BufferedImage aimg = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
	    // The premultiplied ARGB target keeps the faded transparency for later drawing.
	    Graphics2D g = aimg.createGraphics();
	    /* Alpha in graphics einstellen */
	    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alphaValue));
	    // SRC_OVER on an empty buffer scales every source pixel's alpha by alphaValue;
	    // AlphaComposite.getInstance throws IllegalArgumentException when the value lies outside 0
	    // to 1.
	    g.drawImage(getImage(), 0, 0, getImageObserver());
	    /* transformiertes Bild in ein ImageIcon casten */
	    return new JxImageIcon(aimg);
	}

	/** Bild in Horizontal und vertikal moven */
	public JxImageIcon moveHorizontalUndVertikal(int horizontal, int vertikal) {
		/* Bild in ein BufferedImage casten */
		BufferedImage aimg = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		// The output keeps the icon's size, so a shift of (-3, -3) drops the top three rows and
		// the left three columns and leaves a transparent band at the bottom and right.
		Graphics2D createGraphics = aimg.createGraphics();
		createGraphics.getTransform();
	    AffineTransform translateInstance = null;
	    // Positive horizontal moves right and positive vertikal moves down, in Java2D's coordinate
	    // system.
	    translateInstance = AffineTransform.getTranslateInstance(horizontal, vertikal);
	    /* Bild transformed zeichnen */
       createGraphics.drawImage(getImage(), translateInstance, getImageObserver());
       /* transformiertes Bild in ein ImageIcon casten */
	    return new JxImageIcon(aimg);
	}

	/** Standard Verschiebung für das Vorderbild */
	public JxImageIcon standardFrontPictureMove() {
		// Reads the public static FRONT offsets on every call, so changing them alters all
		// overlays built afterwards.
		return moveHorizontalUndVertikal(HORIZONTALE_VERSCHIEBUNG_FRONT, VERTIKALE_VERSCHIEBUNG_FRONT);
	}

	/** Standard Verschiebung für das Hintergrundbild */
	public JxImageIcon standardBackPictureMove() {
		// Reads the BACK offsets, which by default shift the base 3 pixels left and not
		// vertically.
		return moveHorizontalUndVertikal(HORIZONTALE_VERSCHIEBUNG_BACK, VERTIKALE_VERSCHIEBUNG_BACK);
	}
	
	/** Bild Verschieben */
	public JxImageIcon move(POSITION position) {
		/* Bild in ein BufferedImage casten */
		BufferedImage aimg = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D createGraphics = aimg.createGraphics();
		createGraphics.getTransform();
	    AffineTransform translateInstance = null;
	    // Each position maps to one fixed translation of 6 pixels along a single axis; the switch
	    // covers all four enum values.
	    switch (position) {
		case LINKS_OBEN:
			translateInstance = AffineTransform.getTranslateInstance(0, -6);
			break;
		case LINKS_UNTEN:
			translateInstance = AffineTransform.getTranslateInstance(-6, 0);
			break;
		case RECHTS_OBEN:
			translateInstance = AffineTransform.getTranslateInstance(6, 0);
			break;
		case RECHTS_UNTEN:
			translateInstance = AffineTransform.getTranslateInstance(0, 6);
			break;
		default:
			break;
	    }
       // The moved image keeps the original size, so pixels pushed past the edge are lost.
       createGraphics.drawImage(getImage(), translateInstance, getImageObserver());
       /* transformiertes Bild in ein ImageIcon casten */
	    return new JxImageIcon(aimg);
	}

	/**
	 * The result comes from getScaledInstance on the flattened image, so the overlay is scaled
	 * along with the base. The buffer painted into just before is not part of the returned icon.
	 */
	public JxImageIcon scaleIcon(int sizeX, int sizeY) {
		BufferedImage bi = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR) ;
		paintIcon( null, bi.getGraphics(), 0, 0) ;
		return new JxImageIcon(getImage().getScaledInstance(sizeX, sizeY, Image.SCALE_DEFAULT));
	}

	public JxImageIcon scaleIcon16x16() {
		// A fixed 16x16 shortcut, with no regard to proportions.
		Image image = getImage().getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		return new JxImageIcon(image);
	}

	/**
	 * Liefert ein Scaliertes Icon mit entsprechender Vergrößerung
	 * @param icon - das Icon
	 * @param maxIconWidth - größe des Icons
	 * @param maxIconHeight - größe des Icons
	 * @param proportional - skalierung
	 * @param multiplicator - kleine skalierung, insbesondere für 2, 3, 4 facher endfaktor
	 * @return
	 */
	public static JxImageIcon scaleIcon(Image icon, int maxIconWidth,
			int maxIconHeight, boolean proportional, double multiplicator) {
		// A null input yields null instead of an icon.
		if(icon != null) {
			ImageIcon tmp = new ImageIcon(icon);
			JxImageIcon i = new JxImageIcon(tmp);
			int h = i.getIconHeight();
			int w = i.getIconWidth();
			// nur Bilder die größer sind werden verändert
			// je nach multiplier soll das Image größer sein
			if(i.getIconWidth() > (maxIconWidth * multiplicator) || i.getIconHeight() > (maxIconHeight * multiplicator)) {
				if(proportional) {
					// Verhältnis Höhe zu Breite
					double proportion = (double)h / w;
					int newHeight = 1;
					int newWidth = (int) (maxIconWidth * multiplicator);
					// For proportional scaling, whichever side is relatively longer is pinned to
					// the limit. With a 100x50 image, a 16x16 limit and multiplicator 1, the ratio
					// 0.5 is not above 1, so the width stays 16 and the height becomes 8. A 50x100
					// image instead gets height 16 and width 8.
					if(proportion > (double) maxIconHeight / maxIconWidth) {
						newHeight = (int) (maxIconHeight * multiplicator);
						newWidth = (int) (newHeight / proportion);
					} else {
						newHeight = (int) (newWidth * proportion);
					}
					return i.scaleIcon(
							newWidth
							, newHeight);
				} else {
					// Non-proportional scaling uses both limits directly, stretching the image if
					// its ratio differs.
					return i.scaleIcon((int)(maxIconWidth * multiplicator), (int)(maxIconHeight * multiplicator));
				}
			} else
				return i;
		} else
			return null;
	}

	private long getChecksum() {
		// Computed on first use and then kept, so later changes to type or position do not alter
		// the value used by equals and hashCode.
		if(checksum == null) {
			checksum = new Long(0);
			Image image = getImage();
			BufferedImage bi = null;
			if(image instanceof BufferedImage) {
				bi = (BufferedImage)image;
			} else if(image != null){
				// Non-buffered images are drawn into an opaque RGB buffer, so transparency does
				// not enter the sum. A buffered image is read as is, including alpha.
				bi = new BufferedImage(image.getWidth(getImageObserver()),
						image.getHeight(getImageObserver()), BufferedImage.TYPE_INT_RGB);
				Graphics g = bi.getGraphics();
				g.drawImage(image, 0, 0, getImageObserver());
				g.dispose();
			}
			if(bi != null) {
				for(int x = 0; x < bi.getWidth(); x++) {
					for(int y = 0; y < bi.getHeight(); y++) {
						// getRGB returns packed ARGB ints, often negative, and they are summed
						// into a long. Different images with the same pixel sum therefore get the
						// same checksum.
						checksum += bi.getRGB(x, y);
					}
				}
			}
		}
		return checksum;
	}

	/**
	 * Standard getImage Holt alle neuen Dynamischen Bilder oder bei keinem das Alte
	 * @return
	 */
	@Override
	public Image getImage() {
		// With no overlay the base image is returned as stored.
		if(type == null) {
			return super.getImage();
		} else {
			// With an overlay a new flattened image of the base's size is drawn on every call,
			// which is how composites pass on to the next operation.
			BufferedImage image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR) ; 
			Graphics g = image.getGraphics(); 
			paintIcon(null, g, 0, 0);
			return image;
		}
	}

	/**
	 * Liefert den Pfad
	 * @return
	 */
	public String getPath() {
		// Only icons built with the URL constructor have a url; for the others this call throws a
		// NullPointerException.
		return url.getPath();
	}

	/**
	 * Liefert das Rohe getImage ohne zusammengebaute Bilder
	 * @return
	 */
	private Image getPlainImage() {
		// Bypasses the override so paintIcon can draw the base without recursing into the
		// flattening in getImage.
		return super.getImage();
	}
	
	/**
	 * Bedingugne wie mann zwei ImageIcon übereinanderlegt
	 * ^ oben - unten
	 * < links - rechts
	 */
	@Override
	public void paintIcon(Component c, Graphics graphics, int x, int y) {
		Graphics g = graphics;
		// The base is always drawn first, so the overlay appears on top of it.
		g.drawImage(getPlainImage(), x, y, getImageObserver());
		if (type != null) {
			int w = getIconWidth(); // Breite
			int h = getIconHeight(); // Hoehe
			int wi = type.getWidth(null); // Breite vom Overlay
			int hi = type.getHeight(null); // Hoehe vom Overlay
			// Corner offsets come from the base size minus the overlay size: a 16x16 base with an
			// 8x8 overlay gives 8 and 8, so RECHTS_UNTEN draws at x+8, y+8. An overlay larger than
			// the base gives negative offsets and is drawn partly outside.
			int rechts = w - wi;
			int unten = h - hi;
			
			switch (position) {
			case LINKS_OBEN:
				g.drawImage(type, x, y, getImageObserver());
				break;
			case LINKS_UNTEN:
				g.drawImage(type, x, y + unten, getImageObserver());
				break;
			case RECHTS_OBEN:
				g.drawImage(type, x + rechts, y, getImageObserver());
				break;
			case RECHTS_UNTEN:
				g.drawImage(type, x + rechts, y + unten, getImageObserver());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public int hashCode() {
		final long checksum = getChecksum();
		// intValue keeps only the low 32 bits of the pixel sum, which still agrees with equals
		// since equal checksums give equal hashes.
		return new Long(checksum).intValue(); 
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		JxImageIcon other = (JxImageIcon) obj;
		// Identity of pixels is not checked; two icons of the same class compare equal whenever
		// their checksums match.
		return getChecksum() == other.getChecksum();
	}

	/**
	 * Wandelt das Image als Bytearray
	 * @return
	 */
	public byte[] getByte() {
		File tmp = null;
		try {
			// The image is written as PNG to a temporary file and read back. Every failure is only
			// logged, and the method then returns null.
			tmp = File.createTempFile("bild2upload",null);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		try {
			BufferedImage bufferedImage = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = bufferedImage.createGraphics(); 
			g2d.drawImage(getImage(), 0, 0, null);
			ImageIO.write(bufferedImage, "png", tmp);		
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		byte[] fileToByte = null;
		try {
			BufferedInputStream is = new BufferedInputStream(new FileInputStream(tmp));		
			long length = tmp.length();
			byte[] bytes = new byte[(int) length];
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked for, so the loop keeps reading until the
			// buffer is full or the stream ends.
			while (offset < bytes.length
					&& (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
				offset += numRead;
			}
			// A stream that ends early gives an IOException, which the catch below logs, so null
			// is returned.
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file "+tmp.getName());
			}
			is.close();
			fileToByte = bytes;
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		// If immediate deletion fails, the file is removed when the JVM exits.
		if (!tmp.delete()) {
			tmp.deleteOnExit();
		}
		return fileToByte;
	}

	/**
	 * Per-pixel brightness filter: with brighter set, channels move percent of the way toward 255;
	 * otherwise they shrink by percent toward 0. Alpha is kept unchanged.
	 */
	private class HighlightFilter extends RGBImageFilter {
		boolean brighter;
		int percent;

		public HighlightFilter(boolean brighter, int percent) {
			this.brighter = brighter;
			this.percent = percent;
			// Allows RGBImageFilter to filter the palette of indexed images once instead of every
			// pixel.
			canFilterIndexColorModel = true;
		}

		@Override
		public int filterRGB(int x, int y, int rgb) {
			// Get the red, grean, blue components from the current pixel.
			int r = (rgb >> 16) & 0xFF; // Bit-shift right 16 bits to get the value for the red component.
			int g = (rgb >> 8)  & 0xFF; // Bit-shift right  8 bits to get the value for the grean component.
			int b = (rgb >> 0)  & 0xFF; // Bit-shift right  0 bits to get the value for the blue component.

			// Example of what bit-shifting works for the red value:
			//
			// Original color value = 1111 0000 1010 1111 0101 1111(Binary value)
			// Bit-shift right 16 bits:
			// Result = 1111 0000(Binary value)

			// Increase or decrease the RGB value by a percentage.
			if (brighter) {
				// Integer division truncates, which rounds toward 0 for these non-negative
				// products.
				r = 255 - (255 - r) * (100 - percent) / 100;
				g = 255 - (255 - g) * (100 - percent) / 100;
				b = 255 - (255 - b) * (100 - percent) / 100;
			} else {
				r = r * (100 - percent) / 100;
				g = g * (100 - percent) / 100;
				b = b * (100 - percent) / 100;
			}

			// Don't let the RGB value go above 255 or below 0.
			if (r < 0)
				r = 0;
			if (r > 255)
				r = 255;

			if (g < 0)
				g = 0;
			if (g > 255)
				g = 255;

			if (b < 0)
				b = 0;
			if (b > 255)
				b = 255;

			// Reset original color components with the modified color
			// components.
			rgb = (rgb & 0xFF000000) | (r << 16) | (g << 8) | (b << 0);
			return rgb;
		}
	}

	/**
	 * An action with no behaviour; main uses it only to place a label and an icon into a menu
	 * entry.
	 */
	private class MyTestAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public MyTestAction(String string, Icon icon) {
			super(string, icon);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame("Bildertest...");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenuBar menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);
		// Builds four menus, one per base icon, each showing the derived icon variants side by
		// side for visual inspection.
		for (int u = 1; u <= 4; u++) {
			JMenu menu = new JMenu("Icon-Demo " + u);
			menuBar.add(menu);
			JxImageIcon baseIcon = null;
			if(u == 1)
				baseIcon = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/reset_freeze_cell.png"));
			else if(u == 2)
				baseIcon = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/navi_settings.png"));
			else if(u == 3)
				baseIcon = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/phone_gruen.png"));
			else
				baseIcon = new JxImageIcon(MeisGraphic.class.getResource("image/icons/navigation/phone_rot.png"));

			//add,del,searchundpaste
			menu.add(baseIcon.new MyTestAction("Add", baseIcon.getIconAdd()));
			menu.add(baseIcon.new MyTestAction("Add disabled", baseIcon.getIconAddDisabled()));
			menu.add(baseIcon.new MyTestAction("Edit", baseIcon.getIconEdit()));
			menu.add(baseIcon.new MyTestAction("Edit disabled", baseIcon.getIconEditDisabled()));
			menu.add(baseIcon.new MyTestAction("Delete", baseIcon.getIconDelete()));
			menu.add(baseIcon.new MyTestAction("Delete disabled", baseIcon.getIconDeleteDisabled()));
			menu.add(baseIcon.new MyTestAction("Delete", baseIcon.getIconDelete()));
			menu.add(baseIcon.new MyTestAction("Delete disabled", baseIcon.getIconDeleteDisabled()));
			menu.add(baseIcon.new MyTestAction("Save", baseIcon.getIconSave()));
			menu.add(baseIcon.new MyTestAction("Future", baseIcon.getIconFuture()));
			menu.add(baseIcon.new MyTestAction("Arrow Left", baseIcon.getIconArrowLeft()));
			menu.add(baseIcon.new MyTestAction("Arrow Left disabled", baseIcon.getIconArrowLeftDisabled()));
			menu.add(baseIcon.new MyTestAction("Arrow Right", baseIcon.getIconArrowRight()));
			menu.add(baseIcon.new MyTestAction("Arrow Right disabled", baseIcon.getIconArrowRightDisabled()));
			
			menu.add(baseIcon.new MyTestAction("Copy", baseIcon.getIconCopy()));
			menu.add(baseIcon.new MyTestAction("Cut", baseIcon.getIconCut()));
			menu.add(baseIcon.new MyTestAction("Insert", baseIcon.getIconPaste()));
			menu.add(baseIcon.new MyTestAction("Search", baseIcon.getIconSearch()));
			menu.add(baseIcon.new MyTestAction("Search disabled", baseIcon.getIconSearchDisabled()));
			
			menu.add(baseIcon.new MyTestAction("Verwendet", baseIcon.getIconVerwendet()));
			menu.add(baseIcon.new MyTestAction("Nicht Verwendet", baseIcon.getIconNichtVerwendet()));
			
			menu.add(baseIcon.new MyTestAction("Arrow From Extern (nicht verschoben)", baseIcon.getIconArrowFromExtern()));
			menu.add(baseIcon.new MyTestAction("Arrow To Extern (nicht verschoben)", baseIcon.getIconArrowToExtern()));
			menu.add(baseIcon.new MyTestAction("Arrow To Extern Big (nicht verschoben)", baseIcon.getIconArrowToExternBig()));
		}
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Wandelt das Bild in ein PNG-Bytearray um
	 * 
	 * @return
	 */
	public byte[] toByteArray() {
		byte[] ret = null;
		try {
			// Unlike getByte, the PNG is encoded in memory. Its size comes from the flattened
			// image, and each getImage call rebuilds that image when an overlay is present.
			BufferedImage image = new BufferedImage(getImage().getWidth(null), getImage().getHeight(null), BufferedImage.TYPE_4BYTE_ABGR);
			Graphics2D g2d = image.createGraphics();
			g2d.drawImage(getImage(), 0, 0, null);
			g2d.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// ImageIO finds a PNG writer for the "PNG" format name; an IOException is logged and
			// null is returned.
			ImageIO.write(image, "PNG", baos);

			ret = baos.toByteArray();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return ret;
	}
}
