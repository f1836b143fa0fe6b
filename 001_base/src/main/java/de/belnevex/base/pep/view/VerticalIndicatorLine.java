/*
 * A vertical marker line in a PEPPanel (e.g. today), in the given colour through grid column x.
 */
package de.belnevex.base.pep.view;

import java.awt.Color;

public class VerticalIndicatorLine {

    private final Color color;
    private final int x;

    public VerticalIndicatorLine(Color color, int x) {
        this.color = color;
        this.x = x;
    }

    public Color getColor() {
        return color;
    }

    public int getX() {
        return x;
    }
}
