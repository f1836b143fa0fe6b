/*
 * A scroll pane that shows a Gantt chart without its task tree: a time scale sits in the column
 * header and a chart view fills the viewport. Both views are created lazily and scroll
 * horizontally together. Setting a model pushes the time unit into the task tree model,
 * recalculates it, and derives the step counts that both views receive before they repaint.
 * Time-unit and selection listeners live in the inherited listenerList, and the component listens
 * to its own selection events so it can repaint the chart. The model starts out null, so setModel
 * must run before any method that reads the model.
 */
package de.belnevex.base.ui.gantt;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.gantt.common.Time;
import de.belnevex.base.ui.gantt.event.SelectionChangeEvent;
import de.belnevex.base.ui.gantt.event.SelectionChangeListener;
import de.belnevex.base.ui.gantt.event.TimeUnitChangeEvent;
import de.belnevex.base.ui.gantt.event.TimeUnitChangeListener;
import de.belnevex.base.ui.gantt.model.GanttModel;
import de.belnevex.base.ui.gantt.model.GanttModelChangeEvent;
import de.belnevex.base.ui.gantt.model.GanttModelListener;
import de.belnevex.base.ui.gantt.model.Task;
import de.belnevex.base.ui.gantt.ui.TimeUnit;
import de.belnevex.base.ui.gantt.ui.timeaxis.TimeAxisUtils;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABScrollPane;

import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscGanttChartWithoutTree extends JMABScrollPane implements GanttModelListener, PropertyChangeListener, SelectionChangeListener, ChartViewInterface {

	private static final long		serialVersionUID	= -7444478616064853153L;
	private static final Logger	log					= LoggerFactory.getLogger(AscGanttChartWithoutTree.class);

	/**
	 * Always read through getTimeScaleView and getChartView, which create these views on first
	 * use; the fields stay null until then.
	 */
	private TimeScaleView				timeScaleView;

	private ChartView						chartView;
	private TimeUnit								timeUnit;
	private Config											config;

	private GanttModel										model;

	/**
	 * totalScheduleSteps spans kickoff to the effective deadline; totalSteps adds the blank steps
	 * on both sides and may be raised to fill the viewport.
	 */
	protected int			totalSteps				= 0;
	protected int			totalScheduleSteps		= 0;

	/**
	 * Copied from the task tree model in setModel; setTasksCount overwrites it without any check
	 * against the model.
	 */
	private int tasksCount = 0;

	public AscGanttChartWithoutTree(RRMHandler rrmHandler) {
		super(rrmHandler);

		// These entries are put before the views are created further down, so any UIManager lookup
		// for these IDs during view construction finds them.
		UIManager.put("TimeScaleUI", "de.belnevex.base.ui.gantt.ui.TimeScaleUI");
		UIManager.put("GanttChartViewUI", "de.belnevex.base.ui.gantt.ui.ChartViewUI");

		// Fires a time-unit event, but this class has registered no TimeUnitChangeListener at this
		// point.
		setTimeUnit(TimeUnit.defaultUnit);

		setColumnHeaderView(getTimeScaleView());
		setViewportView(getChartView());

		// Self-registration routes fireSelectionChange into selectionChanged, which repaints the
		// chart.
		addSelectionChangeListener(this);

		// Horizontal scrollen
		getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			// Both views shift by the negative scroll value, so a value of 120 gives setX(-120)
			// and keeps the axis columns over the chart columns.
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Zeitachse
				getTimeScaleView().setX(0 - e.getValue());

				// Diagramm
				getChartView().setX(0 - e.getValue());
			}
		});

		// Vertikal scrollen
		getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			// Only the chart moves vertically, so the time scale header stays fixed above it.
			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// Diagramm
				getChartView().setY(0 - e.getValue());
			}
		});
	}

	private TimeScaleView getTimeScaleView() {
		if (timeScaleView == null) {
			timeScaleView = new TimeScaleView(this);
		}
		return timeScaleView;
	}

	private ChartView getChartView() {
		if (chartView == null) {
			chartView = new ChartView(this);
		}
		return chartView;
	}

	/**
	 * Created on first call, including indirect calls through calcTotalSteps. Both views and this
	 * component are registered for its property changes.
	 */
	@Override
	public Config getConfig() {
		if (config == null) {
			config = new Config();
			config.addPropertyChangeListener(getTimeScaleView());
			config.addPropertyChangeListener(getChartView());
			config.addPropertyChangeListener(this);
		}
		return config;
	}

	@Override
	public TimeUnit getTimeUnit() {
		return timeUnit;
	}

	/**
	 * Fires even if the unit is unchanged. It neither recomputes steps nor updates the task tree
	 * model, so follow it with setModel or recalculateSteps.
	 */
	public void setTimeUnit(TimeUnit timeUnit) {
		TimeUnit oldTime = this.timeUnit;
		this.timeUnit = timeUnit;

		fireTimeUnitChange(this, oldTime, this.timeUnit);
	}

	public int getTaskCount() {
		return tasksCount;
	}

	public void setTasksCount(int tasksCount) {
		this.tasksCount = tasksCount;
	}

	@Override
	public GanttModel getModel() {
		return model;
	}

	/**
	 * The model must be non-null. The time unit is set before recalculate, and recalculate runs
	 * before calcTotalSteps, which reads the end time of the latest task.
	 */
	public void setModel(GanttModel ganttModel) {
		this.model = ganttModel;
		this.model.addGanttModelListener(this);
		this.model.getTaskTreeModel().setTimeUnit(this.timeUnit);
		this.model.recalculate();
		calcTotalSteps(model.getKickoffTime(), model.getDeadline());
		tasksCount = model.getTaskTreeModel().getTasksCount();
		getTimeScaleView().setTotalSteps(totalSteps);
		getChartView().setTotalSteps(totalSteps);
		getTimeScaleView().setTotalScheduleSteps(totalScheduleSteps);
		getChartView().setTotalScheduleSteps(totalScheduleSteps);
		// Passes null in place of a row list, replacing any list a coupled tree set earlier.
		getChartView().setRows(null);

		getTimeScaleView().refreshDisplay();
		getChartView().refreshDisplay();
	}

	/**
	 * Zeigt als Zeilen die Tasks der sichtbaren Zeilen des Taskbaums, in seiner Reihenfolge, auch nach jedem Auf- und
	 * Zuklappen.
	 */
	void zeilenAnBaumKoppeln(final JTree taskTree) {
		// Expanding and collapsing rebuild the rows the same way, so expansion simply delegates.
		taskTree.addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				treeCollapsed(event);
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				List<Task> rows = new ArrayList<>();
				// Walks the model's tasks in their own order and keeps those whose path is
				// visible, so children of a collapsed container drop out.
				for (Task task : getModel().getTaskTreeModel().getTasks()) {
					if (taskTree.isVisible(new TreePath(task.getPath()))) {
						rows.add(task);
					}
				}
				getChartView().setRows(rows);
				getChartView().refreshDisplay();
			}
		});
	}

	/**
	 * Config changes arrive here but change nothing; the views are registered with the config
	 * directly.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

	}

	/**
	 * Model changes do not trigger a recalculation here; callers use recalculateSteps.
	 */
	@Override
	public void ganttModelChanged(GanttModelChangeEvent e) {

	}

	/**
	 * Repeats the step part of setModel, without recalculating the model, updating the task count
	 * or repainting.
	 */
	@Override
	public void recalculateSteps() {
		calcTotalSteps(model.getKickoffTime(), model.getDeadline());
		getTimeScaleView().setTotalSteps(totalSteps);
		getChartView().setTotalSteps(totalSteps);
		getTimeScaleView().setTotalScheduleSteps(totalScheduleSteps);
		getChartView().setTotalScheduleSteps(totalScheduleSteps);
	}

	/**
	 * The deadline is only ever extended to the latest task end, and the kickoff is never moved.
	 * For example, a kickoff at day -30, a deadline at day 200 and a latest end at day 210 use day
	 * 210. If the interval returned is 240 and there are 2 and 3 blank steps, totalSteps is 245.
	 * With fillInvalidArea, an 800-pixel viewport and a unit width of 20 give 41, so 245 stays. A
	 * unit width of zero would throw an ArithmeticException.
	 */
	private void calcTotalSteps(Time kickoffTime, Time deadline) {
		int ret = 0;

		Time endTimeOfLatestTask = getModel().getTaskTreeModel().getEndTimeOfLatestTask();
		if (endTimeOfLatestTask != null && deadline.before(endTimeOfLatestTask)) {
			deadline = endTimeOfLatestTask;
		}

		totalScheduleSteps = TimeAxisUtils.getTimeIntervalByTimeUnit(this.getTimeUnit(), kickoffTime, deadline);
		Config config = getConfig();
		totalSteps = totalScheduleSteps + config.getBlankStepsToKickoffTime();
		totalSteps += config.getBlankStepsToDeadline();

		if (config.isFillInvalidArea()) {
			// Berechnen, wieviele Zeitachseneinheiten man bei aktueller
			// Flächengröße anzeigen könnte

			// Größe des Viewports (hier: Fläche des Charts)
			int vSteps = (this.getViewportBorderBounds().width / config.getTimeUnitWidth()) + 1;

			// Wenn der kalkulierte Wert größer als der vordefinierte ist:
			// Zeitachse vergrößern
			if (totalSteps < vSteps) {
				totalSteps = vSteps;
			}
		}
	}

	/*
	 * event TimeUnitChangeEvent
	 */
	@Override
	public void addTimeUnitChangeListener(TimeUnitChangeListener l) {
		listenerList.add(TimeUnitChangeListener.class, l);
	}

	/**
	 * The listener array holds class and listener pairs; a fresh event is built for each matching
	 * listener, in registration order.
	 */
	@Override
	public void fireTimeUnitChange(Object source, Object oldTimeUnit, Object newTimeUnit) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == TimeUnitChangeListener.class) {
				TimeUnitChangeEvent e = new TimeUnitChangeEvent(source, oldTimeUnit, newTimeUnit);
				((TimeUnitChangeListener) listeners[i + 1]).timeUnitChanged(e);
			}
		}
	}

	/**
	 * A null id array gives an empty list, and ids without a matching task are skipped.
	 */
	public List<Task> getSelectedTasks() {
		List<Task> taskList = new ArrayList<Task>();
		int[] selectedIds = this.getModel().getSelectedIds();
		if (selectedIds != null) {
			for (int id : selectedIds) {
				Task task = this.getModel().getTask(id);
				if (task != null) {
					taskList.add(task);
				}
			}
		}
		return taskList;
	}

	/**
	 * Order and duplicates are passed through unchanged to the model's selected ids.
	 */
	public void setSelectedTasks(Task... tasks) {
		int[] ids = new int[tasks.length];
		for (int i = 0; i < tasks.length; i++) {
			Task t = tasks[i];
			ids[i] = t.getId();
		}
		this.getModel().setSelectedIds(ids);
	}

	/**
	 * Same conversion as the varargs form, for a list.
	 */
	public void setSelectedTasks(List<Task> tasks) {
		int[] ids = new int[tasks.size()];
		for (int i = 0; i < tasks.size(); i++) {
			Task t = tasks.get(i);
			ids[i] = t.getId();
		}
		this.getModel().setSelectedIds(ids);
	}


	/**
	 * Only repaints; the selection itself is read from the model during painting.
	 */
	@Override
	public void selectionChanged(SelectionChangeEvent e) {
		this.getChartView().refreshDisplay();
	}

	/*
	 * event SelectionChangeEvent
	 */
	public void addSelectionChangeListener(SelectionChangeListener l) {
		listenerList.add(SelectionChangeListener.class, l);
	}

	/**
	 * Notifies the listeners, including this component, with the selected task as the event
	 * payload.
	 */
	@Override
	public void fireSelectionChange(Object source, Task selection) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == SelectionChangeListener.class) {
				SelectionChangeEvent e = new SelectionChangeEvent(source, selection);
				((SelectionChangeListener) listeners[i + 1]).selectionChanged(e);
			}
		}
	}

	/**
	 * A demo that builds a nested sample model with dates relative to today, in hours, and shows
	 * it in a 400 by 350 frame.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

		RRMHandler rrmHandler = new NullRRMHandler();
		new NullTranslator();

		MeisGraphic meisGraphic = null;
		String FILE_SEP = System.getProperties().getProperty("file.separator");
		String APP_PATH = System.getProperties().getProperty("user.dir");
		String RES_PATH = APP_PATH + FILE_SEP + "res";

		// The icons.jar file is looked up under res in the working directory, and createGraphic
		// receives null if it is missing.
		File file = new File(RES_PATH + FILE_SEP + "icons.jar");
		if (file.exists()) {
			meisGraphic = MeisGraphic.createGraphic(file);
		}
		else {
			meisGraphic = MeisGraphic.createGraphic(null);
		}

		final AscGanttChartWithoutTree component = new AscGanttChartWithoutTree(rrmHandler);
		component.setTimeUnit(TimeUnit.Hour);

		// Creates the config and its listeners before the model is set.
		component.getConfig();

		GanttModel model = new GanttModel();
		model.setKickoffTime(new Time(new DateUtil().addDay((-30))));
		model.setDeadline(new Time(new DateUtil().addDay(200)));

		Task aufgabenContainer = new Task("Aufgaben-Container", "Enthält mehrere Aufgaben", new Time(new DateUtil().addDay(-5)), new Time(new DateUtil().addDay(15)), 0, null);
		Task aufgaben1 = new Task("Aufgaben 1", "Aufgaben 1...", new Time(new DateUtil().addDay(-3)), new Time(new DateUtil().addDay(0)), 0, null);

		/*
		 * SubContainer mit gegenseitig referenzierten Sub-Tasks und mit
		 * eigenen, im Container liegenden, sub-tasks
		 */
		Task aufgaben2 = new Task("Aufgaben 2", "Aufgaben 2...", new Time(new DateUtil().addDay(2)), new Time(new DateUtil().addDay(7)), 0, Arrays.asList(new Task[] {
				aufgaben1
		}));

		Task aufgaben3 = new Task("Aufgaben 3", "Aufgaben 3...", new Time(new DateUtil().addDay(-3)), new Time(new DateUtil().addDay(0)), 0, null);
		Task aufgaben4 = new Task("Aufgaben 4", "Aufgaben 4...", new Time(new DateUtil().addDay(4)), new Time(new DateUtil().addDay(7)), 0, Arrays.asList(new Task[] {
				aufgaben3
		}));

		// SubSub-Tasks
		Task aufgabenSubContainer = new Task("Aufgaben 1", "Aufgaben 1...", new Time(new DateUtil().addDay(-3)), new Time(new DateUtil().addDay(0)), 0, null);
		Task aufgabenA = new Task("Aufgaben 2", "Aufgaben 2...", new Time(new DateUtil().addDay(2)), new Time(new DateUtil().addDay(7)), 0, null);
		Task aufgabenB = new Task("Aufgaben 3", "Aufgaben 3...", new Time(new DateUtil().addDay(-3)), new Time(new DateUtil().addDay(0)), 0, Arrays.asList(new Task[] {
				aufgabenA
		}));
		Task aufgabenC = new Task("Aufgaben 4", "Aufgaben 4...", new Time(new DateUtil().addDay(4)), new Time(new DateUtil().addDay(7)), 0, Arrays.asList(new Task[] {
				aufgabenB
		}));
		// Children are attached after construction, in addition to the task lists passed to the
		// constructors.
		aufgabenSubContainer.add(aufgabenA, aufgabenB, aufgabenC);

		aufgabenContainer.add(aufgaben1, aufgaben2, aufgaben3, aufgaben4, aufgabenSubContainer);

		model.addTask(aufgabenContainer);

		// Must follow addTask so that the step and task counts include the sample tasks.
		component.setModel(model);

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new TableLayout(new double[][] {
				{
						TableLayout.FILL
				}, {
						TableLayout.FILL
				}
		}));
		frame.getContentPane().add(component, "0,0");
		frame.setSize(new Dimension(400, 350));
		frame.setVisible(true);
	}

	/**
	 * The time scale's preferred height plus one pixel.
	 */
	public int getColumnHeaderHeight() {
		return getTimeScaleView().getPreferredSize().height + 1;
	}
}
