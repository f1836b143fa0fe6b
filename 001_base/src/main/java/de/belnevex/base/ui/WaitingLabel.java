/*
 * Shows a busy indicator: an image with a line of text beneath it, over which a translucent
 * rectangle in the opaque colour fades in and out on one quarter of the image at a time. A Swing
 * timer drives the fade every 25 ms and moves to another quarter each time the fade reaches its
 * bottom. paint draws the image, text and overlay itself and never calls the JLabel painting.
 * setText recomputes the centring offset and the fixed size from the text and image widths.
 */
package de.belnevex.base.ui;

import de.belnevex.base.util.ImageUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.Timer;

public class WaitingLabel extends JLabel {
	
	/**
	 * Started in the constructor, stopped by its own tick once the label is no longer showing, and
	 * restarted from paint.
	 */
	private final Timer timer;
	/**
	 * Overlay alpha. Steps of 8 from 11 reach 243 after 29 ticks, turn, and fall to 3 after 30
	 * more, so one fade takes 59 ticks, about 1.5 s at 25 ms. It stays within 3..243, inside the
	 * 0..255 range a Color accepts.
	 */
	int alpha=11;
    /**
     * Index 0..3 of the covered quarter; oldQuadrant keeps the previous index so that nextQuadrant
     * never repeats it.
     */
    private int quadrant;
    private final int xOffset;
    private final int yOffSet;
	private final BufferedImage modulImage;
	private final int modulImageWidth;
	private final int modulImageHeight;
	private String textToDisplay;
	private int textWidth=0;
	private final int fontheight;
	private int textOffset=0;
	private final Random random;
	private int oldQuadrant;

	private final Color textColor;
	private Color opaqueColor; 

	public WaitingLabel(){
		xOffset = 10;
		yOffSet = 10;
		textColor = new Color(0,0,0);
		setOpaqueColor(Color.WHITE);

		random = new Random(System.currentTimeMillis());

		setHorizontalAlignment(JLabel.CENTER);
		setHorizontalTextPosition(JLabel.CENTER);
		setVerticalTextPosition(JLabel.BOTTOM);


		setHorizontalAlignment(JLabel.CENTER);
		setHorizontalTextPosition(JLabel.CENTER);
		fontheight = getFont().getSize();

		// Without the icon map the image stays null and its sizes stay zero, so setText sizes the
		// label from the text alone.
		JxImageIcon modulIcon = null;
		HashMap<String, JxImageIcon> icons = MeisGraphic.getIcons();
		if (icons != null) {
			modulIcon = icons.get("modultoolbar_dialog2");
			modulImage = ImageUtils.toBufferedImage(ImageUtils.toImage(modulIcon));
			modulImageHeight = modulImage.getHeight();
			modulImageWidth = modulImage.getWidth();
		} else {
			modulImage = null;
			modulImageHeight = 0;
			modulImageWidth = 0;
		}

		setText("");

		oldQuadrant = 0;
		quadrant  = 0;

		timer = new Timer(25, new ActionListener(){
			private int vorzeichen = 1;
			public void actionPerformed(ActionEvent e) {
				// The sign flips at the top of the fade. At the bottom it flips back and a new
				// quarter is picked, so the quarter only changes while the overlay is nearly
				// transparent.
				alpha = alpha+vorzeichen*8;
				if (alpha>= 240) {
					vorzeichen = -1;
				}
				if (alpha <= 10){
					vorzeichen = 1;
					nextQuadrant();
				}
				// Ticks stop once the label is off screen, and paint starts the timer again.
				if (!isShowing()) {
					timer.stop();
				}
				repaint();
			}
		});
		timer.start();
		setOpaque(false);
	}

	public Color getOpaqueColor() {
		return opaqueColor;
	}

	public void setOpaqueColor(Color opaqueColor) {
		this.opaqueColor = opaqueColor;
		updateUI();
	}

	protected void nextQuadrant() {
		// Draws again until the value differs from the previous one. Both are equal on entry (0 at
		// start, then made equal below), so each call moves to one of the other three quarters.
		while (oldQuadrant == quadrant) {
			quadrant = random.nextInt(4);
		}
		oldQuadrant = quadrant;
	}

	public void paint(Graphics g) {
		// The timer stops while the label is not showing; being painted, it shows again.
		if (!timer.isRunning()) {
			timer.start();
		}
		// Everything below is shifted 10 pixels right and down, and all overlay and text
		// coordinates are relative to that origin.
		Graphics2D graphics = (Graphics2D)g;
		graphics.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		AffineTransform at = new AffineTransform();
		at.translate(xOffset, yOffSet);
		graphics.transform(at);

		// The overlay colour is the opaque colour with the current alpha. The text branch sets it
		// again after drawing the text in black.
		graphics.setColor(new Color(getOpaqueColor().getRed(), getOpaqueColor().getGreen(), getOpaqueColor().getBlue(),  alpha));
		graphics.drawImage(modulImage, textOffset+0, 3, modulImageWidth, modulImageHeight, this);

		if (textToDisplay != null) {
			graphics.setColor(textColor);			
			// The baseline sits 3 pixels below the image plus one font height, at x 0 rather than
			// at textOffset.
			graphics.drawString(textToDisplay, 0, 3+modulImageHeight+3+fontheight);
			graphics.setColor(new Color(getOpaqueColor().getRed(), getOpaqueColor().getGreen(), getOpaqueColor().getBlue(), alpha));
		}
		// Quarter 0 fills at (textOffset+4, 7), 1 at (+50, 7), 2 at (+50, 53) and 3 at (+4, 53).
		// Each rectangle is half the image size less 6 pixels.
		if (quadrant == 0) {
			fillLinksOben(graphics);
		}
		else if (quadrant == 1) {
			fillRechtsOben(graphics);
		}
		else if (quadrant == 2) {
			fillRechtsUnten(graphics);
		}
		else if (quadrant == 3) {
			fillLinksUnten(graphics);
		}
	}

	public void setText(String text) {
		this.textToDisplay = text;
		this.textWidth = new JLabel(text).getPreferredSize().width;
		// Centres the image above wider text: text 120 wide over an image 96 wide gives an offset
		// of 12. Narrower text clamps to 0, so the image starts at the left.
		this.textOffset = (this.textWidth - modulImageWidth) / 2;
		if (this.textOffset <0) {
			this.textOffset = 0;
		}
		// With a 96x96 image, text 120 wide and font 12, the width is 3+120+3+20 = 146 and the
		// height is 6+96+3+12+3+20 = 140. Setting preferred, minimum and actual size makes layouts
		// see one size.
		Dimension dim = new Dimension(3+Math.max(this.modulImageWidth, this.textWidth)+3+20,6+this.modulImageHeight+3+this.fontheight+3+20);
		setPreferredSize(dim);
		setMinimumSize(dim);
		setSize(dim);
		// Keeps getText in step with the drawn text. Because paint does not call the JLabel
		// painting, the label's own rendering of this text does not appear.
		super.setText(text);
	}

	private void fillLinksOben(Graphics2D graphics) {
		graphics.fillRect(this.textOffset+4, 7, modulImageWidth/2-6, modulImageHeight/2-6);
	}

	private void fillRechtsOben(Graphics2D graphics) {
		graphics.fillRect(this.textOffset+50, 7, modulImageWidth/2-6, modulImageHeight/2-6);
	}
	private void fillLinksUnten(Graphics2D graphics) {
		graphics.fillRect(this.textOffset+4, 53, modulImageWidth/2-6, modulImageHeight/2-6);
	}
	private void fillRechtsUnten(Graphics2D graphics) {
		graphics.fillRect(this.textOffset+50, 53, modulImageWidth/2-6, modulImageHeight/2-6);
	}

}
