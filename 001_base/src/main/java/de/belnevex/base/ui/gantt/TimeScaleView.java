/*
 * Paints the chart's two-row time header. The lower row shows one label per step. The upper row
 * shows a group label only at a step whose group text differs from the step before it. StepView
 * supplies the step range, positions and the grey shading outside the schedule. Until a model is
 * set and totalSteps is nonzero, only the background is drawn.
 */
package de.belnevex.base.ui.gantt;

import de.belnevex.base.ui.gantt.ui.timeaxis.TimeAxis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Zeitachse über dem Diagramm: oben die Gruppe (Monat bzw. Tag), darunter die einzelnen Schritte.
 */
public class TimeScaleView extends StepView implements TimeAxis {

	private static final long serialVersionUID = 1L;

	/**
	 * Höhe einer der beiden Beschriftungszeilen
	 */
	private static final int LINE_HEIGHT = 18;

	public TimeScaleView(ChartViewInterface chart) {
		super(chart);
	}

	@Override
	public Dimension getPreferredSize() {
		// The preferred width spans every step, not just the visible ones, so an enclosing scroll
		// pane can scroll the whole axis: 40 steps of width 30 give 1200 x 36.
		return new Dimension(totalSteps * chart.getConfig().getTimeUnitWidth(), 2 * LINE_HEIGHT);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		if (chart.getModel() == null || totalSteps == 0) {
			return;
		}
		// Only the lower row gets grid lines and grey out-of-schedule steps; the upper row is kept
		// for group labels.
		paintSteps(g, LINE_HEIGHT, LINE_HEIGHT);

		int width = chart.getConfig().getTimeUnitWidth();
		DateTimeFormatter stepFormat = DateTimeFormatter.ofPattern(chart.getTimeUnit().getStepPattern());
		DateTimeFormatter groupFormat = DateTimeFormatter.ofPattern(chart.getTimeUnit().getGroupPattern());
		int first = getFirstVisibleStep();
		// When scrolled, lastGroup starts with the group of the step just left of the view, so no
		// label is drawn at the left edge unless a group really begins there.
		String lastGroup = first == 0 ? null : groupFormat.format(getStepTime(first - 1));
		for (int step = first; step <= getLastVisibleStep(); step++) {
			LocalDateTime time = getStepTime(step);
			g.setColor(getForeground());
			// The baseline sits 5 px above the bottom (2 * 18 - 5 = 31), and the text is indented
			// 3 px from the step's grid line.
			g.drawString(stepFormat.format(time), step * width + 3, 2 * LINE_HEIGHT - 5);
			// Beginn einer neuen Gruppe
			String group = groupFormat.format(time);
			if (!group.equals(lastGroup)) {
				// überdeckt den Rest der Beschriftung der vorigen Gruppe
				g.setColor(getBackground());
				g.fillRect(step * width, 0, g.getFontMetrics().stringWidth(group) + 6, LINE_HEIGHT);
				g.setColor(getForeground());
				g.drawString(group, step * width + 3, LINE_HEIGHT - 5);
				g.setColor(Color.GRAY);
				g.drawLine(step * width, 0, step * width, LINE_HEIGHT);
				lastGroup = group;
			}
		}
		g.setColor(Color.GRAY);
		// One line divides the two rows; the bottom line is at height - 1 so it stays inside the
		// component.
		g.drawLine(0, LINE_HEIGHT, getWidth(), LINE_HEIGHT);
		g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
	}
}
