/*
 * Paints the chart body from the GanttModel and Config of its ChartViewInterface. The preferred
 * size comes from totalSteps and the task count. xOf maps times to pixels from the kickoff time.
 * Rows come from setRows or, when none are set, from the task tree model; clicks and painting read
 * the same list, so they always refer to the same rows.
 */
package de.belnevex.base.ui.gantt;

import de.belnevex.base.ui.gantt.model.GanttModel;
import de.belnevex.base.ui.gantt.model.Task;
import de.belnevex.base.ui.gantt.ui.timeaxis.TimeAxisUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import de.belnevex.base.ui.gantt.common.Time;

/**
 * Diagramm des Gantt-Charts: eine Zeile je Task (in der Reihenfolge des aufgeklappten Taskbaums) mit
 * einem Balken von Beginn bis Ende, Pfeilen von den Tasks, von denen er abhängt, und hervorgehobenen
 * ausgewählten Tasks. Ein Klick in eine Zeile wählt deren Task aus.
 */
public class ChartView extends StepView {

	private static final long serialVersionUID = 1L;

	private static final Color TASK_COLOR = new Color(70, 130, 180);
	private static final Color CONTAINER_COLOR = new Color(60, 60, 60);
	private static final Color SELECTION_COLOR = new Color(190, 215, 240);

	/**
	 * Drives the preferred height; setRows keeps it equal to the row count.
	 */
	private int taskCount = 0;
	/**
	 * Zeilen des Diagramms, null: alle Tasks des voll aufgeklappten Baums
	 */
	private List<Task> rows;
	/**
	 * Versatz durch vertikales Scrollen (0 oder negativ)
	 */
	private int offsetY = 0;

	public ChartView(ChartViewInterface chart) {
		super(chart);
		setBackground(Color.WHITE);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				GanttModel model = ChartView.this.chart.getModel();
				if (model == null) {
					return;
				}
				// The row follows from the mouse y, e.g. y 47 with a row height of 20 gives row 2;
				// clicks below the last row select nothing.
				int row = e.getY() / ChartView.this.chart.getConfig().getGanttChartRowHeight();
				List<Task> tasks = getRows();
				if (row < tasks.size()) {
					Task task = tasks.get(row);
					model.setSelectedIds(new int[] { task.getId() });
					ChartView.this.chart.fireSelectionChange(ChartView.this, task);
				}
			}
		});
	}

	public void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}

	/**
	 * Setzt die Zeilen, z.B. die sichtbaren Zeilen des Taskbaums (null: alle Tasks).
	 */
	public void setRows(List<Task> rows) {
		this.rows = rows;
		setTaskCount(getRows().size());
	}

	private List<Task> getRows() {
		return rows != null ? rows : chart.getModel().getTaskTreeModel().getTasks();
	}

	public void setY(int y) {
		this.offsetY = y;
	}

	@Override
	public Dimension getPreferredSize() {
		Config config = chart.getConfig();
		return new Dimension(totalSteps * config.getTimeUnitWidth(), taskCount * config.getGanttChartRowHeight());
	}

	/**
	 * x-Position des Zeitpunkts
	 */
	private int xOf(Time time) {
		// Time units since the kickoff, plus the blank steps before it, times the unit width; e.g.
		// 2 blank steps and 3.5 units at width 20 give x 110.
		double steps = chart.getConfig().getBlankStepsToKickoffTime()
				+ TimeAxisUtils.getPosition(chart.getTimeUnit(), chart.getModel().getKickoffTime(), time);
		return (int) Math.round(steps * chart.getConfig().getTimeUnitWidth());
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		GanttModel model = chart.getModel();
		// Without a model or time steps there is nothing to lay out, so only the background is
		// filled.
		if (model == null || totalSteps == 0) {
			return;
		}
		paintSteps(g, 0, getHeight());

		int rowHeight = chart.getConfig().getGanttChartRowHeight();
		List<Task> tasks = getRows();
		// Only rows inside the viewport are painted, e.g. offsetY -95 with row height 20 starts at
		// row 4; one extra row covers a partly visible last row.
		int firstRow = -offsetY / rowHeight;
		int lastRow = Math.min(tasks.size() - 1, firstRow + chart.getViewport().getHeight() / rowHeight + 1);
		for (int row = firstRow; row <= lastRow; row++) {
			Task task = tasks.get(row);
			int y = row * rowHeight;
			if (isSelected(model, task)) {
				g.setColor(SELECTION_COLOR);
				g.fillRect(0, y, getWidth(), rowHeight);
			}
			int x1 = xOf(task.getStart());
			int x2 = xOf(task.getEnd());
			// Container als schmaler dunkler Balken
			int inset = task.isLeaf() ? rowHeight / 5 : rowHeight / 3;
			g.setColor(task.isLeaf() ? TASK_COLOR : CONTAINER_COLOR);
			// Bars are at least 2 pixels wide, so tasks of zero length stay visible. With row
			// height 20, a leaf bar is 12 pixels high and a container bar is 8.
			g.fillRect(x1, y + inset, Math.max(2, x2 - x1), rowHeight - 2 * inset);
			g.setColor(getForeground());
			g.drawString(task.getName(), x2 + 4, y + rowHeight - g.getFontMetrics().getDescent() - rowHeight / 4);
		}

		// Abhängigkeiten: Pfeil vom Ende des Vorgängers zum Beginn des Tasks
		g.setColor(Color.DARK_GRAY);
		// Arrows are drawn for all rows, not just the visible ones, so lines from tasks outside
		// the view still cross it.
		for (int row = 0; row < tasks.size(); row++) {
			Task task = tasks.get(row);
			int y2 = row * rowHeight + rowHeight / 2;
			int x2 = xOf(task.getStart());
			for (Task dependency : task.getDependencies()) {
				int depRow = tasks.indexOf(dependency);
				// Predecessors missing from the row list get no arrow.
				if (depRow < 0) {
					continue;
				}
				// The arrow leaves the predecessor's end, runs 6 pixels right, then vertically to
				// the task's row, and ends in a head at the task's start.
				int x1 = xOf(dependency.getEnd()) + 6;
				int y1 = depRow * rowHeight + rowHeight / 2;
				g.drawLine(x1 - 6, y1, x1, y1);
				g.drawLine(x1, y1, x1, y2);
				g.drawLine(x1, y2, x2, y2);
				g.fillPolygon(new int[] { x2, x2 - 5, x2 - 5 }, new int[] { y2, y2 - 4, y2 + 4 }, 3);
			}
		}
	}

	private boolean isSelected(GanttModel model, Task task) {
		if (model.getSelectedIds() != null) {
			for (int id : model.getSelectedIds()) {
				if (id == task.getId()) {
					return true;
				}
			}
		}
		return false;
	}
}
