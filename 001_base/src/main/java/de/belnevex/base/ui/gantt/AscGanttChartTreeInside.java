/*
 * Gantt chart view that shows the tasks as a tree in the row header beside the chart, so each tree
 * row lines up with one chart row. Selection flows both ways: picking rows in the tree stores the
 * matching tasks as the chart selection, and every selection change re-selects the tree rows whose
 * tasks share the selected ids. setModel must be called before the tree shows anything, because it
 * installs the model's task tree model and sets the tree row height from the chart config. The
 * tree and its scroll pane are created lazily on first access and then reused.
 */
package de.belnevex.base.ui.gantt;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.gantt.common.Time;
import de.belnevex.base.ui.gantt.event.SelectionChangeEvent;
import de.belnevex.base.ui.gantt.model.GanttModel;
import de.belnevex.base.ui.gantt.model.Task;
import de.belnevex.base.ui.gantt.ui.TimeUnit;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GUI-Komponente für das Anzeigen des Gantt. Beinhaltet die Baumansicht von
 * Tasks.
 *
 */
public class AscGanttChartTreeInside extends AscGanttChartWithoutTree {

	private static final long serialVersionUID = 3282544294340629703L;
	private static final Logger log = LoggerFactory.getLogger(AscGanttChartTreeInside.class);

	/**
	 * Created lazily by getTaskTree; always reach it through that getter so the listener and
	 * renderer are attached.
	 */
	private AscTree taskTree;

	/**
	 * Einfacher Konstruktor. Initialisiert den Baum und die Vorgaben für das
	 * Gantt.
	 * @param rrmHandler
	 *
	 */
	public AscGanttChartTreeInside(RRMHandler rrmHandler) {
		super(rrmHandler);
		
		// Using the tree as row header makes it scroll vertically together with the chart body,
		// keeping task names beside their bars.
		setRowHeaderView(getTaskTree());
		setCorner(LOWER_LEFT_CORNER, getTaskTreeScrollPane());

	}

	/**
	 * Liefert den Organisationsbaum als JTree.
	 *
	 * @return Organisationsbaum
	 */
	private AscTree getTaskTree() {
		if (taskTree == null) {
			taskTree = new AscTree();
			taskTree.setAutoscrolls(true);
			taskTree.setRootVisible(false);

			taskTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// Read from the tree rather than the event so that every selected path is
					// collected, not only the ones that changed.
					TreePath[] selectionPaths = taskTree.getSelectionPaths();
					List<Task> taskList = new LinkedList<Task>();
					// Nothing selected leaves the chart selection unchanged.
					if (selectionPaths == null) {
						return;
					}
					for (TreePath path : selectionPaths) {
						Object lastPathComponent = path.getLastPathComponent();
						// Only Task nodes are passed on; any other node type in a selected path is
						// skipped.
						if (lastPathComponent instanceof Task) {
							taskList.add((Task) lastPathComponent);
						}
					}
					setSelectedTasks(taskList);
					// Routing through selectionChanged pushes the new selection to the chart and
					// maps it back onto the tree rows.
					selectionChanged(null);
				}
			});

			// Zugeklappte Tasks verschwinden auch aus dem Chart, so bleiben Baum- und Chartzeilen nebeneinander
			zeilenAnBaumKoppeln(taskTree);

			taskTree.setCellRenderer(new DefaultTreeCellRenderer() {
				@Override
				public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
						boolean hasFocus) {
					Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
					// Only a JLabel can take the custom text, so any other renderer component is
					// returned as the superclass built it.
					if (!(component instanceof JLabel)) {
						return component;
					}
					JLabel label = (JLabel) component;
					if (value instanceof Task) {
						Task task = (Task) value;
						String text = task.getName();
						// Containers show their child count, so a task with three children renders
						// as "Aufgaben Sub [3]".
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

	private JMABScrollPane taskTreeScrollPane;

	private JMABScrollPane getTaskTreeScrollPane() {
		if (taskTreeScrollPane == null) {
			taskTreeScrollPane = new JMABScrollPane(getRRMHandler());
		}
		return taskTreeScrollPane;
	}


	/**
	 * Reagiert auf Änderungen der Selektion: Setzt die selektierten Tasks im
	 * Baum.
	 */
	@Override
	public void selectionChanged(SelectionChangeEvent ev) {
		super.selectionChanged(ev);
		List<Task> selectedTasks = super.getSelectedTasks();
		// Sized for the worst case where every selected task is visible; x counts the rows really
		// found, e.g. 3 selected tasks with 2 visible rows give x = 2.
		int[] selectionRows = new int[selectedTasks.size()];
		int x = 0;
		for (Task task : selectedTasks) {
			for (int row = 0; row < getTaskTree().getRowCount(); row++) {
				TreePath path = getTaskTree().getPathForRow(row);
				Object lastPathComponent = path.getLastPathComponent();
				if (lastPathComponent instanceof Task && ((Task) lastPathComponent).getId() == task.getId()) {
					selectionRows[x++] = row;
					// Stops at the first matching row so one task adds at most one row.
					break;
				}
			}
		}
		// only the rows actually found in the tree
		getTaskTree().setSelectionRows(Arrays.copyOf(selectionRows, x));
	}

	/**
	 * Setzt ein Task-Modell für das Gantt.
	 *
	 * @param ganttModel
	 */
	@Override
	public void setModel(GanttModel ganttModel) {
		super.setModel(ganttModel);
		// The tree shares the model's task tree model, so adding or removing tasks in the model
		// changes the tree rows and the chart rows alike.
		getTaskTree().setModel(ganttModel.getTaskTreeModel());
		refreshTaskTree();
	}

	/**
	 * Passt den Organisationsbaum an die Einstellungen an.
	 */
	private void refreshTaskTree() {
		super.getModel().getTaskTreeModel();
		getSize();
		// Falls back to 24 pixels when no config is set; the tree rows must match the chart row
		// height or names and bars drift apart.
		int rowHeight = (super.getConfig() == null) ? 24 : super.getConfig().getGanttChartRowHeight();

		getTaskTree().setRowHeight(rowHeight);
		// Ganz aufgeklappt entspricht jede Zeile des Baums einer Zeile des Charts
		getTaskTree().oeffneTeilbaumKomplett(new TreePath(getModel().getTaskTreeModel().getRoot()));
	}

	/**
	 * Simple Prüfung der Komponenten.
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

		RRMHandler rrmHandler = new NullRRMHandler();
		new NullTranslator();
		MeisGraphic graphic = null;
		String FILE_SEP = System.getProperties().getProperty("file.separator");
		String APP_PATH = System.getProperties().getProperty("user.dir");
		String RES_PATH = APP_PATH + FILE_SEP + "res";
		// The icon archive is looked up in the res folder under the working directory; without it
		// the graphic is created from null.
		File file = new File(RES_PATH + FILE_SEP + "icons.jar");
		if (file.exists()) {
			graphic = MeisGraphic.createGraphic(file);
		} else {
			graphic = MeisGraphic.createGraphic(null);
		}

		AscGanttChartTreeInside component = new AscGanttChartTreeInside(rrmHandler);
		component.setTimeUnit(TimeUnit.Day);
		component.getConfig();

		GanttModel model = new GanttModel();
		model.setKickoffTime(new Time(new DateUtil().addDay(-30)));
		model.setDeadline(new Time(new DateUtil().addDay(200)));

		Task aufgabenContainer = new Task("Aufgaben-Container", "Enthält mehrere Aufgaben", new Time(new DateUtil().addDay(-5)),
				new Time(new DateUtil().addDay(15)), 0, null);
		Task aufgaben1 = new Task("Aufgaben 1", "Aufgaben 1...", new Time(new DateUtil().addDay(-3)), new Time(new DateUtil().addDay(0)), 0, null);
		Task aufgaben2 = new Task("Aufgaben 2", "Aufgaben 2...", new Time(new DateUtil().addDay(2)), new Time(new DateUtil().addDay(7)), 0,
				Arrays.asList(aufgaben1));
		Task aufgaben3 = new Task("Aufgaben 3ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff", "Aufgaben 3...", new Time(
				new DateUtil().addDay(-3)), new Time(new DateUtil().addDay(0)), 0, null);
		Task aufgaben4 = new Task("Aufgaben 4", "Aufgaben 4...", new Time(new DateUtil().addDay(4)), new Time(new DateUtil().addDay(7)), 0,
				Arrays.asList(aufgaben3));
		Task aufgabenSubContainer = new Task("Aufgaben Sub", "Aufgaben Sub...", new Time(new DateUtil().addDay(-3)), new Time(new DateUtil().addDay(0)), 0, null);
		Task aufgabenA = new Task("Aufgaben A", "Aufgaben A...", new Time(new DateUtil().addDay(2)), new Time(new DateUtil().addDay(7)), 0, null);
		Task aufgabenB = new Task("Aufgaben B", "Aufgaben B...", new Time(new DateUtil().addDay(-3)), new Time(new DateUtil().addDay(0)), 0, Arrays.asList(aufgabenA));
		Task aufgabenC = new Task("Aufgaben C", "Aufgaben C...", new Time(new DateUtil().addDay(4)), new Time(new DateUtil().addDay(7)), 0,
				Arrays.asList(aufgabenB));

		// Children are attached after construction; the last constructor argument only takes a
		// list of other tasks.
		aufgabenSubContainer.add(new Task[] { aufgabenA, aufgabenB, aufgabenC });
		aufgabenContainer.add(new Task[] { aufgaben1, aufgaben2, aufgaben3, aufgaben4, aufgabenSubContainer });

		model.addTask(aufgabenContainer);
		// The model is set after all tasks are added, so the tree and chart are built from the
		// finished hierarchy.
		component.setModel(model);

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		frame.getContentPane().add(component, "0,0");
		frame.setSize(new Dimension(400, 350));
		frame.setVisible(true);
	}



}
