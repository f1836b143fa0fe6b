/*
 * Icon that draws the image of a supplied ImageIcon at the requested position while always
 * reporting a fixed 16 by 16 size, whatever the image's real dimensions.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.AbstractProjektIcon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class NichtPlanbarIcon extends AbstractProjektIcon
{
    private final ImageIcon npbIcon;
    private boolean isAbgeschlossen;
    private boolean isBuchbar;

    public NichtPlanbarIcon(ImageIcon nPbIcon)
    {
        npbIcon = nPbIcon;
    }

    public void paintIconImplementation(Component c, Graphics graphics, int x, int y)
    {
        // == Bild

        final java.awt.Image image = npbIcon.getImage();

        Graphics g = graphics.create();
        // Passing the component as image observer lets it be repainted once a still-loading image
        // arrives.
        g.drawImage(image, x, y, c);
        g.dispose();
    }

    @Override
    public int getIconWidth()
    {
        return 16;
    }

    @Override
    public int getIconHeight()
    {
        return 16;
    }

}
