/*
 * Renders panel elements as Swing buttons placed absolutely, with a null layout, on a grid of
 * GRIDSPACE-pixel cells. createElement, clear and setGridHeight queue their work on the event
 * dispatch thread, so those calls take effect in the order made. preferredGridSize grows to the
 * largest grid extent seen. paint draws movable three-pixel indicators and fixed vertical
 * indicator lines over the buttons, and finish tells component listeners about the new size.
 */
package de.belnevex.base.pep.view.swing;

import de.belnevex.base.pep.view.PEPPanel;
import de.belnevex.base.pep.view.PEPTooltip;
import de.belnevex.base.pep.view.PEPTooltipElement;
import de.belnevex.base.pep.view.VerticalIndicatorLine;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.text.DateFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class JPEPPanel extends JPanel implements PEPPanel {
    public static final int GRIDSPACE = 18;

    private Dimension preferredGridSize;
    /**
     * Pixel position of the movable indicator; a negative value hides it.
     */
    private int verticalIndicator = -1;
    private int horizontalIndicator = -1;
    private final List<VerticalIndicatorLine> verticalIndicatorLines = new CopyOnWriteArrayList<VerticalIndicatorLine>();

    /**
     * clear sets preferredGridSize to 0x0 only when its queued task runs, which is ahead of any
     * later queued createElement task.
     */
    public JPEPPanel() {
        setLayout(null);
        clear();
    }

    @Override
    public int getPreferredGridWidth(final String label) {
        // Example: a button 40 pixels wide gives 40 / 18 = 2, plus 1, so 3 cells; the extra cell
        // is added even when the width is an exact multiple.
        return createButton(label).getPreferredSize().width / GRIDSPACE + 1;
    }

    @Override
    public void createElement(final String label, final PEPTooltip tooltip, final int x1, final int y1, final int x2, final int y2, final Color backGroundColor, final Color foreGroundColor, final boolean center) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JButton jButton = createButton(label);
                jButton.setVerticalAlignment(SwingConstants.TOP);
                jButton.setHorizontalAlignment(center ? SwingConstants.CENTER : SwingConstants.LEFT);
                // Bounds are one pixel smaller than the cells, so neighbouring buttons leave a
                // gap. Example: x1 2, x2 5 gives x 36 and width 53.
                jButton.setBounds(x1 * GRIDSPACE, y1 * GRIDSPACE, (x2 - x1) * GRIDSPACE - 1, (y2 - y1) * GRIDSPACE - 1);
                jButton.setBackground(backGroundColor);
                jButton.setForeground(foreGroundColor);
                setPreferredGridSize(new Dimension(Math.max(preferredGridSize.width, x2), Math.max(preferredGridSize.height, y2)));
                add(jButton);
                // The HTML tooltip replaces the plain label tooltip set in createButton.
                if (tooltip != null) {
                    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    StringBuilder text = new StringBuilder("<html>");
                    text.append("<b>").append(tooltip.getName()).append("</b><br><hr>");
                    for (PEPTooltipElement element : tooltip.getElements()) {
                        text.append("<b>").append(element.getName()).append(": </b>").append(df.format(element.getStartDate())).append(" - ").append(df.format(element.getEndDate())).append("<br>");
                    }
                    text.append("</html>");
                    jButton.setToolTipText(text.toString());
                }
            }
        });
    }

    @Override
    public void paint(Graphics g) {
        // Indicators are drawn after the children so they appear above the buttons, each as
        // adjacent white, gray and black one-pixel lines.
        super.paint(g);
        if (horizontalIndicator >= 0) {
            g.setColor(Color.white);
            g.drawLine(0, horizontalIndicator - 1, getWidth(), horizontalIndicator - 1);
            g.setColor(Color.gray);
            g.drawLine(0, horizontalIndicator, getWidth(), horizontalIndicator);
            g.setColor(Color.black);
            g.drawLine(0, horizontalIndicator + 1, getWidth(), horizontalIndicator + 1);
        }
        if (verticalIndicator >= 0) {
            g.setColor(Color.white);
            g.drawLine(verticalIndicator - 1, 0, verticalIndicator - 1, getHeight());
            g.setColor(Color.gray);
            g.drawLine(verticalIndicator, 0, verticalIndicator, getHeight());
            g.setColor(Color.black);
            g.drawLine(verticalIndicator + 1, 0, verticalIndicator + 1, getHeight());
        }
        for (VerticalIndicatorLine line : verticalIndicatorLines) {
            g.setColor(line.getColor());
            // Lines sit at the centre of their grid column and are two pixels wide; getX 3 gives x
            // = 3.5 * 18 = 63.
            int x = (int) ((0.5 + line.getX()) * GRIDSPACE);
            g.drawLine(x, 0, x, getHeight());
            g.drawLine(x + 1, 0, x + 1, getHeight());
        }
    }

    private void setPreferredGridSize(Dimension dimension) {
        preferredGridSize = dimension;
        // Preferred and minimum size are both the grid size converted to pixels.
        setPreferredSize(new Dimension(preferredGridSize.width * GRIDSPACE, preferredGridSize.height * GRIDSPACE));
        setMinimumSize(new Dimension(preferredGridSize.width * GRIDSPACE, preferredGridSize.height * GRIDSPACE));
    }

    @Override
    public void clear() {
        // Indicator lines are cleared at once on the calling thread, while removing buttons waits
        // for the event dispatch thread; the movable indicator positions are kept.
        verticalIndicatorLines.clear();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                removeAll();
                setPreferredGridSize(new Dimension(0, 0));
            }
        });
    }

    /**
     * Not part of PEPPanel. Listeners are called synchronously on the calling thread, without
     * waiting for queued createElement tasks.
     */
    public void finish() {
        // Listener direkt ueber die geaenderte Groesse informieren
        ComponentEvent e = new ComponentEvent(JPEPPanel.this, ComponentEvent.COMPONENT_RESIZED);
        for (ComponentListener l : getComponentListeners()) {
            l.componentResized(e);
        }
    }

    JButton createButton(final String label) {
        JButton jButton = new JButton(label) {
            @Override
            public Insets getInsets() {
                return transformInsets(super.getInsets());
            }

            @Override
            public Insets getInsets(Insets insets) {
                return transformInsets(super.getInsets(insets));
            }

            // haelt den Text im sichtbaren Bereich, wenn der Button links angeschnitten ist
            private Insets transformInsets(Insets insets) {
                // visibleRect.x is the width hidden on the left, so adding it to the left inset
                // moves the label into view; paint clips to the same rectangle.
                Rectangle visibleRect = getVisibleRect();
                return new Insets(insets.top, insets.left + visibleRect.x, insets.bottom, insets.right);
            }

            @Override
            public void paint(Graphics g) {
                g.setClip(getVisibleRect());
                super.paint(g);
            }
        };
        // Each cell gets a 9-point font, a tooltip defaulting to the label, and a black line
        // border.
        jButton.setUI(AdmileoJavaLegacyUtils.createMotifButtonUI());
        jButton.setToolTipText(label);
        jButton.setFont(jButton.getFont().deriveFont(9f));
        jButton.setBorder(new LineBorder(SystemColor.BLACK));
        return jButton;
    }

    public void setVerticalIndicatorPosition(int x) {
        int oldIndicator = this.verticalIndicator;
        this.verticalIndicator = x;
        // Repainting a three-pixel strip at the old and new positions erases the previous
        // indicator and draws the new one.
        repaint(oldIndicator - 1, 0, 3, getHeight());
        repaint(x - 1, 0, 3, getHeight());
    }

    public void setHorizontalIndicatorPosition(int y) {
        int oldIndicator = this.horizontalIndicator;
        this.horizontalIndicator = y;
        // Repaints the old strip and a band starting just above the new y.
        repaint(0, oldIndicator - 1, getWidth(), 3);
        repaint(0, y - 1, getWidth(), y + 1);
    }

    @Override
    public void addVerticalIndicatorLine(VerticalIndicatorLine line) {
        verticalIndicatorLines.add(line);
        repaint();
    }

    @Override
    public void setGridHeight(final int gridHeight) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Keeps the width and only ever grows the height: from 10x4, gridHeight 7 gives
                // 10x7, while gridHeight 3 leaves 10x4.
                Dimension oldPreferredSize = (preferredGridSize != null ? preferredGridSize : new Dimension(0, 0));
                setPreferredGridSize(new Dimension(oldPreferredSize.width, Math.max(oldPreferredSize.height, gridHeight)));
            }
        });
    }
}
