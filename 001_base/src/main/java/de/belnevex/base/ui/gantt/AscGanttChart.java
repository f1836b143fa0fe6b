/*
 * Shows a Gantt chart as a split pane, with a task tree on the left and an
 * AscGanttChartWithoutTree on the right. A blank label above the tree is sized to the chart's
 * column header so that tree rows line up with chart rows. All parts are created lazily by their
 * getters and wired once. The tree's scroll pane reuses the chart's vertical scroll bar, tree
 * selections are pushed into the chart, and chart selection changes are mapped back to tree rows
 * by task id. Most settings delegate to the inner chart; setModel gives the chart the model and
 * the tree its task tree model, then aligns row heights.
 */
package de.belnevex.base.ui.gantt;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.gantt.common.Time;
import de.belnevex.base.ui.gantt.event.SelectionChangeEvent;
import de.belnevex.base.ui.gantt.event.SelectionChangeListener;
import de.belnevex.base.ui.gantt.model.GanttModel;
import de.belnevex.base.ui.gantt.model.Task;
import de.belnevex.base.ui.gantt.ui.TimeUnit;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Darstellung eines Gantt Charts bestehend aus einem JTree und dem AscGanttChartWithoutTree
 *
 */
public class AscGanttChart extends JMABPanel implements SelectionChangeListener {

	private static final long serialVersionUID = -5958876150661428907L;

	private final static Logger log = LoggerFactory.getLogger(AscGanttChart.class);
	/**
	 * GanttChart
	 */
	private AscGanttChartWithoutTree ganttChart;
	/**
	 * Tree
	 */
	private AscTree taskTree;
	/**
	 * JScrollPane für Tree
	 */
	private JMABScrollPane taskTreeScrollPane;
	/**
	 * Dummy Label fuer Space oberhalb des Trees um auf hoehe der Zeiteinheiten des Ganttcharts zu kommen
	 */
	private JMABLabel dummyLabel;
	/**
	 * Das JSplitPane, welches das Tree und den GanttChart enthaelt
	 */
	private JSplitPane splitPane;

	/**
	 * Darstellung eines Gantt Charts bestehend aus einem JTree und dem AscGanttChartWithoutTree.
	 */
	public AscGanttChart(RRMHandler rrmHandler) {
		super(rrmHandler);
		setLayout(new BorderLayout());
		// The first call to getSplitPane builds the whole component tree, including chart, tree
		// and scroll pane.
		add(getSplitPane(), BorderLayout.CENTER);
	}

	/**
	 * SplitPane erzeugen
	 * @return PFAD: /
	 */
	private JSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();

			// TREE ------------------------------------------------------------------------------------------------------
			// PFAD: 0
			JMABPanel panel = new JMABPanel(getRRMHandler());
			// One column, two rows: the dummy label takes its preferred height and the tree scroll
			// pane fills the rest, which moves the tree down below the chart's header.
			panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } }));
			// PFAD: 0, 0
			panel.add(getDummyLabel(), "0,0");
			// PFAD: 0, 1
			panel.add(getTaskTreeScrollPane(), "0,1");

			splitPane.setLeftComponent(panel);


			// GANTTCHART ------------------------------------------------------------------------------------------------
			// PFAD: 1
			panel = new JMABPanel(getRRMHandler());
			panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
			// PFAD: 1, 0
			panel.add(getGanttChart(), "0,0");

			splitPane.setRightComponent(panel);
		}
		return splitPane;
	}

	/**
	 * Dummy Label
	 * @return
	 */
	private JMABLabel getDummyLabel() {
		if (dummyLabel == null) {
			// Has no text; its only role is the preferred size set in refreshTaskTree.
			dummyLabel = new JMABLabel(getRRMHandler());
		}
		return dummyLabel;
	}

	/**
	 * TaskTree erzeugen
	 * @return
	 */
	private AscTree getTaskTree() {
		if (taskTree == null) {
			taskTree = new AscTree();
			taskTree.setAutoscrolls(true);
			// With the root hidden, the first visible rows are the root's children.
			taskTree.setRootVisible(false);
			taskTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// All selected paths are read from the tree rather than from the event, so the
					// chart receives the full multi-selection.
					TreePath[] selectionPaths = taskTree.getSelectionPaths();
					List<Task> taskList = new LinkedList<>();
					if (selectionPaths == null) {
						// Null means the selection is empty; the method returns before touching
						// the chart, so the chart keeps its previous selection.
						return;
					}
					for (TreePath path : selectionPaths) {
						Object lastPathComponent = path.getLastPathComponent();
						// Nodes that are not Task objects are left out of the list given to the
						// chart.
						if (lastPathComponent instanceof Task) {
							taskList.add((Task)lastPathComponent);
						}
					}
					getGanttChart().setSelectedTasks(taskList);
					// A null event goes to the chart, and the tree rows are then re-selected from
					// the chart's selected tasks.
					selectionChanged(null);
				}
			});

			// Zugeklappte Tasks verschwinden auch aus dem Chart, so bleiben Baum- und Chartzeilen nebeneinander
			getGanttChart().zeilenAnBaumKoppeln(taskTree);

			//cellrenderer
			taskTree.setCellRenderer(new DefaultTreeCellRenderer() {
				@Override
				public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
						boolean expanded, boolean leaf, int row, boolean hasFocus) {
					// Das "default"-Element auslesen, da dieses übernommen werden soll
					Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

					/**
					 * Sofern es sich nicht um ein Label handelt, einfach das DEFAULT-JLabel setzen
					 */
					if (!(component instanceof JLabel)) {
						return component;
					}

					/*
					 * Ab jetzt wissen wir, dass es sich um ein Label handelt, und casten daher direkt auf das JLabel
					 */
					JLabel label = (JLabel) component;

					// Example: a non-leaf task named "Aufgaben-Container" with one child shows as
					// "Aufgaben-Container [1]"; a leaf shows only its name.
					if (value instanceof Task) {
						Task task = (Task)value;
						String text = task.getName();
						if (!task.isLeaf()) {
							text += " [" + task.getChildCount() + "]";
						}
						label.setText(text);
					}
					return component;
				}
			});
		}
		return taskTree;
	}

	/**
	 * JScrollPane
	 * @return
	 */
	private JMABScrollPane getTaskTreeScrollPane() {
		if (taskTreeScrollPane == null) {
			taskTreeScrollPane = new JMABScrollPane(getRRMHandler());
			taskTreeScrollPane.setViewportView(getTaskTree());
			// Sharing the chart's vertical scroll bar ties tree scrolling to chart scrolling; this
			// call also creates the chart if it does not yet exist.
			taskTreeScrollPane.setVerticalScrollBar(getGanttChart().getVerticalScrollBar());
		}
		return taskTreeScrollPane;
	}

	/**
	 * GanttChart
	 * @return
	 */
	public AscGanttChartWithoutTree getGanttChart() {
		if (ganttChart == null) {
			ganttChart = new AscGanttChartWithoutTree(getRRMHandler());
			// The wrapper listens to the chart so that selection changes made in the chart reach
			// the tree.
			ganttChart.addSelectionChangeListener(this);
		}
		return ganttChart;
	}

	@Override
	public void selectionChanged(SelectionChangeEvent e) {
		// The event is handed to the chart before the chart's selected tasks are read back.
		getGanttChart().selectionChanged(e);

		List<Task> selectedTasks = getGanttChart().getSelectedTasks();

		// The array is sized for every selected task but filled only for tasks found among the
		// visible rows; x counts the filled slots.
		int[] selectionRows = new int[selectedTasks.size()];
		int x = 0;
		for (Task task : selectedTasks) {
			// Scans the visible rows for each task; a task in a collapsed branch has no row and
			// stays unselected. Example: tasks with ids 5 and 9 where only 5 is visible, at row 2,
			// leave selectionRows as [2, 0] with x = 1, so only row 2 is selected.
			for (int row=0; row<getTaskTree().getRowCount(); row++) {
				TreePath path = getTaskTree().getPathForRow(row);
				Object lastPathComponent = path.getLastPathComponent();
				if (lastPathComponent instanceof Task) {
					// Tasks are matched by getId rather than by the Task object itself.
					if (((Task)lastPathComponent).getId() == task.getId()) {
						selectionRows[x++] = row;
						// break keeps only the first row found for that task.
						break;
					}
				}
			}
		}
		// Nur die tatsaechlich gefundenen Zeilen selektieren
		getTaskTree().setSelectionRows(Arrays.copyOf(selectionRows, x));
	}

	/**
	 * Globale Konfiguration
	 * @return
	 */
	public Config getConfig() {
		return getGanttChart().getConfig();
	}

	/**
	 * Zeiteinheit
	 * @return
	 */
	public TimeUnit getTimeUnit() {
		return getGanttChart().getTimeUnit();
	}

	/**
	 * Zeiteinheit setzen, fuer die die Zeitleiste angezeigt wird.
	 * @param timeUnit
	 */
	public void setTimeUnit(TimeUnit timeUnit) {
		getGanttChart().setTimeUnit(timeUnit);
	}

	public int getTaskCount() {
		return getGanttChart().getTaskCount();
	}

	public void setTasksCount(int tasksCount) {
		getGanttChart().setTasksCount(tasksCount);
	}

	/**
	 * Aktuelles Model
	 * @return
	 */
	public GanttModel getModel() {
		return getGanttChart().getModel();
	}

	/**
	 * Setzt das gegebene Model
	 * @param ganttModel Model
	 */
	public void setModel(GanttModel ganttModel) {
		getGanttChart().setModel(ganttModel);
		// The tree shows the model's own task tree model, so both sides present the same tasks.
		getTaskTree().setModel(ganttModel.getTaskTreeModel());
		refreshTaskTree();
	}

	/**
	 * Aktualisiert Elemente im Taskbaum
	 */
	private void refreshTaskTree() {
		// The row height comes from the chart configuration, or 24 when there is none, so that
		// each tree row is as tall as a chart row.
		int rowHeight = getGanttChart().getConfig() == null ? 24 : getGanttChart().getConfig().getGanttChartRowHeight();
		getTaskTree().setRowHeight(rowHeight);
		// Ganz aufgeklappt entspricht jede Zeile des Baums einer Zeile des Charts
		getTaskTree().oeffneTeilbaumKomplett(new TreePath(getModel().getTaskTreeModel().getRoot()));
		// The label's height equals the chart's column header height; its width is the scroll
		// pane's current width, which is 0 until the pane has been laid out.
		getDummyLabel().setPreferredSize(new Dimension(getTaskTreeScrollPane().getWidth(), getGanttChart().getColumnHeaderHeight()));
	}

	/** this is just for testing purposes */
	public static void main(String[] args) {
		// Test the look and feel on your system			
		try {
			// If the system look and feel cannot be set, the error is only logged and the default
			// stays active.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}

		RRMHandler rrmHandler = new NullRRMHandler();
		new NullTranslator();

		MeisGraphic meisGraphic = null;
		String FILE_SEP  = System.getProperties().getProperty("file.separator");
		String APP_PATH  = System.getProperties().getProperty("user.dir");
		String RES_PATH  = APP_PATH + FILE_SEP + "res";
		File file = new File(RES_PATH + FILE_SEP + "icons.jar");
		// Graphics are loaded from res/icons.jar under the working directory when that file
		// exists; otherwise createGraphic receives null.
		if(file.exists()) {
			meisGraphic = MeisGraphic.createGraphic(file);
		} else {
			meisGraphic = MeisGraphic.createGraphic(null);
		}

		AscGanttChart component = new AscGanttChart(rrmHandler);
		component.setTimeUnit(TimeUnit.Day);

		component.getConfig();

		GanttModel model = new GanttModel();
		model.setKickoffTime(new Time(2015, 3, 1, 0, 0, 0));
		model.setDeadline(new Time(2015, 5, 31, 0, 0, 0));


		// Beispiel Task mit Children
		Task aufgabenContainer = new Task("Aufgaben-Container", "Enthält mehrere Aufgaben", new Time(2015, 4, 3, 9, 15, 30), new Time(2015, 5, 25, 17, 45, 12), 0, null);
		Task aufgaben1 = new Task("Aufgaben 1", "Aufgaben 1...", new Time(2015, 4, 11, 10, 0, 0), new Time(2015, 4, 14, 10, 0, 0), 0, null);

		
		// The child is added before the container goes into the model, which gives one parent row
		// with one child row in the tree.
		aufgabenContainer.add(aufgaben1);
		model.addTask(aufgabenContainer);
		

		// Setting the model after the tasks are added lets refreshTaskTree size the tree for this
		// model.
		component.setModel(model);

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		frame.getContentPane().add(component, "0,0");
		frame.setSize(new Dimension(400, 350));
		frame.setVisible(true);
	}
}
