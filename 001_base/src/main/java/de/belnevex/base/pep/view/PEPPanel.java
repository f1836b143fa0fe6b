/*
 * Defines a drawing surface on an integer grid. It receives labelled, coloured rectangular
 * elements with optional tooltips and vertical marker lines, can be emptied with clear, and takes
 * a height in grid units. PEPView hands out four of these surfaces and completes them through
 * finish.
 */
package de.belnevex.base.pep.view;

import java.awt.Color;

public interface PEPPanel {
    
    int getPreferredGridWidth(String label);

    /**
     * Bis zum Aufruf von finish() werden die Werte, die als Koordinaten verwendet werden
     * einfach auf Ganzzahlen abgebildet
     * @param label
     * @param tooltip
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param backGroundColor
     * @param foreGroundColor
     * @param center
     */
    void createElement(String label, PEPTooltip tooltip, int x1, int y1, int x2, int y2, Color backGroundColor, Color foreGroundColor, boolean center);

    /**
     * Bis zum Aufruf von finish() werden die Werte, die als Koordinaten verwendet werden
     * einfach auf Ganzzahlen abgebildet
     * @param line
     */
    void addVerticalIndicatorLine(VerticalIndicatorLine line);

    void clear();

    void setGridHeight(int gridHeight);

}
