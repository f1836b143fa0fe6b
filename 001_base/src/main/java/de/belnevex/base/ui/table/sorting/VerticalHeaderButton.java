package de.belnevex.base.ui.table.sorting;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.LabelUI;

/**
 * <p>
 * Inkapsuliert die vertikale Darstellung auf dem HeaderButton.
 * </p>
 */

class VerticalHeaderButton extends HeaderButtonBase
{
	private final JLabel intLabel;

	/**
	 * Creates a new VerticalHeaderButton with a text.
	 * 
	 * @param text
	 *            the text of the button
	 */
	public VerticalHeaderButton(String text)
	{
		super("");
		intLabel = new JLabel(text);
		intLabel.setOpaque(true);

		updatePrefSize();

	}

	private void updatePrefSize()
	{
		if (intLabel != null)
		{
			Dimension dim = getPreferredSize();
			super.setPreferredSize(dim);
			super.setMinimumSize(dim);
		}
	}

	@Override
	public void setIcon(Icon icon)
	{
		super.setIcon(icon);
		updatePrefSize();
	}

	/**
	 * Returns the VerticalHeaderButton's preferred size.
	 * 
	 * @return the preferred Dimension of the VerticalHeaderButton
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension dim = intLabel.getPreferredSize();
		if (getInsets() != null)
		{
			dim.width += getInsets().bottom + getInsets().top;
		}
		if (getBorder() != null)
		{
			dim.width += getBorder().getBorderInsets(this).bottom + getBorder().getBorderInsets(this).top;
		}
		dim = new Dimension(dim.height, dim.width);
		if (getIcon() != null)
		{
			dim.width += getIcon().getIconWidth() + getIconTextGap();
			dim.height = Math.max(dim.height, getIcon().getIconHeight());

		}
		return dim;
	}

	@Override
	public Dimension getMinimumSize()
	{
		Dimension dim = intLabel.getMinimumSize();
		return new Dimension(dim.height, dim.width);
	}

	@Override
	public String getText()
	{
		return intLabel != null ? intLabel.getText() : "";
	}

	/**
	 * Paints the label of this Button rotated, then the icon unrotated.
	 * 
	 * @param g
	 *            the Graphics object with which to paint this button
	 */
	@Override
	public void paintComponent(Graphics g)
	{ // paints a rotated version of the label
		Dimension dim = getSize();
		BufferedImage img = new BufferedImage(dim.height, dim.width, BufferedImage.TYPE_INT_RGB);

		Graphics grImg = img.getGraphics();

		intLabel.setSize(dim.height, dim.width);
		intLabel.paint(grImg);

		AffineTransform affine = new AffineTransform(0, -1, 1, 0, intLabel.getPreferredSize().height / 2, dim.height);
		int i = 0;
		if (this.getInsets() != null)
		{
			i += this.getInsets().bottom;
		}
		if (this.getBorder() != null)
		{
			i += this.getBorder().getBorderInsets(this).bottom;

		}
		affine.translate(i, 0);

		Graphics2D g2 = (Graphics2D) g;
		g2.drawImage(img, affine, this);

		// Bild des Ascending/Descending Pfeils muss noch gedreht werden

		i = 0;
		if (this.getInsets() != null)
		{
			i += this.getInsets().bottom;
		}

		if (getIcon() != null)
		{
			getIcon().paintIcon(this, g2, getWidth() / 2 - intLabel.getPreferredSize().height, getHeight()
					- getIcon().getIconHeight() - i);
		}
	}

	@Override
	public void setFont(Font font)
	{
		super.setFont(font);
		if (intLabel != null)
		{
			intLabel.setFont(font);
		}
	}

	@Override
	public void setText(String text)
	{
		if (intLabel != null)
		{
			intLabel.setText(text);
		}
	}

	/**
	 * @param c
	 *            the UI delegate to use.
	 */
	@Override
	public void setUI(LabelUI c)
	{
		super.setUI(c);
		if (intLabel != null)
		{
			intLabel.setUI(c);
		}
	}
}
