package de.belnevex.base.ui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that draws an image at natural size at its top-left corner and then its child components
 * over it, which LoginGen uses as its login background.
 */
class MyIconPanel extends JPanel
{
    final private Icon aIcon;

    /**
     * Konstruktor
     * @param ii Hintergrundbild des Panels
     */
    public MyIconPanel(Image ii)
    {
        aIcon = new ImageIcon(ii);
    }

    /**
     * Zeichnet das Hintergrundbild und darüber die Kindkomponenten
     * @param g Grafik
     */
    @Override
    public void paint(Graphics g)
    {
        aIcon.paintIcon(this, g, 0, 0);
        paintChildren(g);
    }
}
