package de.belnevex.base.ui.gantt;

import de.belnevex.base.ui.gantt.event.TimeUnitChangeEvent;
import de.belnevex.base.ui.gantt.event.TimeUnitChangeListener;
import de.belnevex.base.ui.gantt.ui.TimeUnit;
import de.belnevex.base.ui.gantt.ui.timeaxis.TimeAxisUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.LocalDateTime;

import javax.swing.JComponent;

/**
 * Gemeinsame Basis von Zeitachse und Diagramm: beide zeigen totalSteps Schritte der Zeiteinheit,
 * beginnend blankStepsToKickoffTime Schritte vor dem Kickoff. Schritte außerhalb des Projektzeitraums
 * werden grau hinterlegt. Änderungen der Konfiguration oder der Zeiteinheit berechnen die Schritte neu.
 */
abstract class StepView extends JComponent implements PropertyChangeListener, TimeUnitChangeListener {

	private static final long serialVersionUID = 1L;

	protected static final Color INVALID_AREA_COLOR = new Color(230, 230, 230);
	protected static final Color GRID_COLOR = new Color(210, 210, 210);

	protected final ChartViewInterface chart;

	protected int totalSteps = 0;
	protected int totalScheduleSteps = 0;
	/**
	 * Versatz durch horizontales Scrollen (0 oder negativ)
	 */
	protected int offsetX = 0;

	StepView(ChartViewInterface chart) {
		this.chart = chart;
		setOpaque(true);
		chart.addTimeUnitChangeListener(this);
	}

	public void setTotalSteps(int totalSteps) {
		this.totalSteps = totalSteps;
	}

	public void setTotalScheduleSteps(int totalScheduleSteps) {
		this.totalScheduleSteps = totalScheduleSteps;
	}

	public void setX(int x) {
		this.offsetX = x;
	}

	public void refreshDisplay() {
		revalidate();
		repaint();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		recalculate();
	}

	@Override
	public void timeUnitChanged(TimeUnitChangeEvent e) {
		recalculate();
	}

	private void recalculate() {
		if (chart.getModel() != null) {
			chart.recalculateSteps();
		}
		refreshDisplay();
	}

	/**
	 * Beginn des Schritts step der Zeitachse
	 */
	protected LocalDateTime getStepTime(int step) {
		TimeUnit unit = chart.getTimeUnit();
		return TimeAxisUtils.getStartOfUnit(unit, chart.getModel().getKickoffTime())
				.plus(step - chart.getConfig().getBlankStepsToKickoffTime(), unit.getChronoUnit());
	}

	protected int getFirstVisibleStep() {
		return Math.max(0, -offsetX / chart.getConfig().getTimeUnitWidth());
	}

	protected int getLastVisibleStep() {
		int last = getFirstVisibleStep() + chart.getViewport().getWidth() / chart.getConfig().getTimeUnitWidth() + 1;
		return Math.min(totalSteps - 1, last);
	}

	/**
	 * Hintergrund des Bandes von y bis y + height: graue Schritte außerhalb des Projektzeitraums und
	 * Trennlinien zwischen den Schritten.
	 */
	protected void paintSteps(Graphics g, int y, int height) {
		int width = chart.getConfig().getTimeUnitWidth();
		int blank = chart.getConfig().getBlankStepsToKickoffTime();
		for (int step = getFirstVisibleStep(); step <= getLastVisibleStep(); step++) {
			if (step < blank || step >= blank + totalScheduleSteps) {
				g.setColor(INVALID_AREA_COLOR);
				g.fillRect(step * width, y, width, height);
			}
			g.setColor(GRID_COLOR);
			g.drawLine(step * width, y, step * width, y + height);
		}
	}
}
