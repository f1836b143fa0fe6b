package de.belnevex.base.ui.gantt.ui;

/**
 * Kennzeichnet Teile des Gantt-Charts, die sich selbst zeichnen (siehe TimeAxis).
 */
public interface Paintable {

}
