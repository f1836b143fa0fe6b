/*
 * Paints a 16x16 icon made of a base person, team or skill picture with a small status badge in
 * its lower right corner. getApZuordnungIcon picks the base picture from the ApArt, extern and
 * gender flags, and paintIcon draws it. Then paintIcon adds the badge: a package coloured by the
 * work package status if buchbar, otherwise a cancel icon. getImage renders the same drawing
 * through paintIcon into a new ABGR image, sized by the fixed getIconWidth and getIconHeight. All
 * source pictures come from the MeisGraphic passed to the constructor.
 */
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class ApZuordnungIcon
		extends JxImageIcon {
	/**
	 * Status codes compared against apStausInt in paintIcon to choose the badge colour.
	 */
	public static final int AKTIV = 1;

	public static final int ERLEDIGT = 2;

	public static final int IN_PLANUNG = 3;

	public static final int RUHT = 4;

	public static final int IN_NACHARBEIT = 5;

	/**
	 * Zur Verfuegung gestellte meisGraphic-Instanz
	 */
	private final MeisGraphic graphic;

	/**
	 * Groesse des kleinen Status-Icons in der rechten unteren Ecke
	 */
	private static final int smallApIconSize = 6;

	/**
	 * Status des Arbeitspakets, bestimmt die Farbe des Paket-Icons
	 */
	private Integer apStausInt = null;

	public enum ApArt {
		MAP, TAP, QAP
	};

	private boolean isMale = false;

	private boolean isExtern = false;

	private final ApArt apArt;

	private final boolean isBuchbar;

	private final boolean geschlaechtsneutral;

	@Override
	public Image getImage() {
		// Builds a fresh buffer on every call and paints into it without a component.
		final BufferedImage bi = new BufferedImage(this.getIconWidth(), this.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		paintIcon(null, bi.getGraphics(), 0, 0);
		return bi;
	}


	public ApZuordnungIcon(MeisGraphic graphic, Integer apStatus, ApArt apArt, boolean isMale, boolean isExtern, boolean isBuchbar, boolean geschlaechtsneutral) {
		this.graphic = graphic;
		this.apStausInt = apStatus;
		this.apArt = apArt;
		this.isMale = isMale;
		this.isExtern = isExtern;
		this.isBuchbar = isBuchbar;
		this.geschlaechtsneutral = geschlaechtsneutral;
	}


	@Override
	public void paintIcon(Component component, Graphics graphics, int iconX, int iconY) {
		// Works on a copy of the graphics context so colour changes do not leak to the caller; the
		// copy is disposed at the end.
		JxImageIcon icon = null;
		Graphics g = graphics.create();

		//hier wird entweder ein Paket falls Buchbar oder ein rotes X (x,y ab wo gemalt wird
		//img,img.x,img.y+1)
		//img.x,img.y,img.width,img.height um einen 1px Rahmen darum zu malen
		if(isBuchbar) {
			// A null status is drawn white, the same as IN_PLANUNG.
			if(apStausInt == null) {
				icon = this.graphic.getIconsForProject().getPackageWhite();

			} else if(apStausInt.equals(ApZuordnungIcon.AKTIV)) {
				icon = this.graphic.getIconsForProject().getPackageYellow();

			} else if(apStausInt.equals(ApZuordnungIcon.ERLEDIGT)) {
				icon = this.graphic.getIconsForProject().getPackageGreen();

			} else if(apStausInt.equals(ApZuordnungIcon.IN_PLANUNG)) {
				icon = this.graphic.getIconsForProject().getPackageWhite();

			} else if(apStausInt.equals(ApZuordnungIcon.IN_NACHARBEIT)) {
				icon = this.graphic.getIconsForProject().getPackageOrange();

			} else if(apStausInt.equals(ApZuordnungIcon.RUHT)) {
				icon = this.graphic.getIconsForProject().getPackageBlue();

			} else {
				// Any other value, for example 7, gets the empty icon as its badge.
				icon = this.graphic.getIconsForAnything().getEmpty();
			}

			icon = icon.scaleIcon(ApZuordnungIcon.smallApIconSize, ApZuordnungIcon.smallApIconSize);

		} else {
			icon = this.graphic.getIconsForNavigation().getCancel();
			// The cancel icon is scaled to 8 pixels, two more than the package badge, but is
			// placed at the same corner.
			icon = icon.scaleIcon(ApZuordnungIcon.smallApIconSize + 2, ApZuordnungIcon.smallApIconSize + 2);
		}

		ApZuordnungIcon.this.getApZuordnungIcon().paintIcon(null, g, iconX ,iconY);

		// The badge sits flush with the base icon's lower right corner. For example, a 16 pixel
		// base icon at iconX 0 gives x = 0 + 16 - 6 = 10.
		int x = iconX + ApZuordnungIcon.this.getApZuordnungIcon().getIconWidth() - ApZuordnungIcon.smallApIconSize;
		int y = iconY + ApZuordnungIcon.this.getApZuordnungIcon().getIconHeight() - ApZuordnungIcon.smallApIconSize  ;
		// The image is drawn one pixel below y. drawRect with size 6 covers x to x+6, so the grey
		// frame spans 7 pixels around the badge.
		g.drawImage(icon.getImage(), x, y + 1, null);
		g.setColor(Color.GRAY);
		g.drawRect(x, y, ApZuordnungIcon.smallApIconSize, ApZuordnungIcon.smallApIconSize);
		// Releases the copy made at the start of paintIcon.
		g.dispose();
	}

	/**
	 * For MAP, geschlaechtsneutral takes precedence over isMale, so the neutral person icon is
	 * used whatever the gender. TAP only distinguishes extern, and QAP always shows the skill
	 * icon. A null apArt falls through to the question icon.
	 */
	private Icon getApZuordnungIcon() {

		if (apArt == ApArt.MAP) {
			if(isExtern) {
				if(geschlaechtsneutral) {
					return this.graphic.getIconsForPerson().getPersonExtern();
				} else {
					if(isMale) {
						return this.graphic.getIconsForPerson().getManExtern();
					} else {
						return this.graphic.getIconsForPerson().getWomanExtern();
					}
				}
			} else {
				if(geschlaechtsneutral){
					return this.graphic.getIconsForPerson().getPerson();
				} else {
					if(isMale) {
						return this.graphic.getIconsForPerson().getMan();
					} else {
						return this.graphic.getIconsForPerson().getWoman();
					}
				}
			}
		} else if (apArt == ApArt.TAP) {
			if (isExtern) {
				return this.graphic.getIconsForPerson().getTeamExtern();
			} else {
				return this.graphic.getIconsForPerson().getTeam();
			}
		} else if (apArt == ApArt.QAP) {
			return this.graphic.getIconsForPerson().getSkill();
		} else {
			return this.graphic.getIconsForAnything().getQuestion();
		}
	}


	/**
	 * The reported size is fixed at 16 whatever the base picture's size. It also sets the buffer
	 * size used by getImage.
	 */
	@Override
	public int getIconWidth() {
		return 16;
	}

	@Override
	public int getIconHeight() {
		return 16;
	}

}
