package de.belnevex.base.ui.gantt.model;

import de.belnevex.base.ui.gantt.common.Time;
import de.belnevex.base.ui.gantt.ui.TimeUnit;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Baum der Tasks unter einer unsichtbaren Wurzel. Die Zeilen des Charts sind die Tasks in der
 * Reihenfolge des voll aufgeklappten Baums.
 */
public class TaskTreeModel extends DefaultTreeModel {

	private static final long serialVersionUID = 1L;

	private final List<Task> tasks = new ArrayList<Task>();

	/**
	 * Zeiteinheit, in der das Chart die Tasks zeigt
	 */
	private TimeUnit timeUnit;

	public TaskTreeModel() {
		super(new DefaultMutableTreeNode());
	}

	void addTask(Task task) {
		insertNodeInto(task, (DefaultMutableTreeNode) getRoot(), getChildCount(getRoot()));
		recalculate();
	}

	/**
	 * Liest die Zeilen neu aus dem Baum.
	 */
	void recalculate() {
		tasks.clear();
		Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) getRoot()).preorderEnumeration();
		while (nodes.hasMoreElements()) {
			TreeNode node = nodes.nextElement();
			if (node instanceof Task) {
				tasks.add((Task) node);
			}
		}
	}

	/**
	 * Die Tasks in Zeilenreihenfolge
	 */
	public List<Task> getTasks() {
		return tasks;
	}

	public int getTasksCount() {
		return tasks.size();
	}

	/**
	 * Ende des am spätesten endenden Tasks, null ohne Tasks.
	 */
	public Time getEndTimeOfLatestTask() {
		Time latest = null;
		for (Task task : tasks) {
			if (latest == null || latest.before(task.getEnd())) {
				latest = task.getEnd();
			}
		}
		return latest;
	}

	public void setTimeUnit(TimeUnit timeUnit) {
		this.timeUnit = timeUnit;
	}
}
