package de.belnevex.base.ui.gantt.model;

import de.belnevex.base.ui.gantt.common.Time;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Ein Task des Gantt-Charts: Knoten im Taskbaum mit Zeitraum und den Tasks, von denen er abhängt.
 */
public class Task extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private static final AtomicInteger nextId = new AtomicInteger();

	private final int id = nextId.incrementAndGet();
	private final String description;
	private final Time start;
	private final Time end;
	/**
	 * Fortschritt in Prozent
	 */
	private final int progress;
	private final List<Task> dependencies;

	/**
	 * @param dependencies Tasks, die vor diesem erledigt sein müssen (null: keine)
	 */
	public Task(String name, String description, Time start, Time end, int progress, List<Task> dependencies) {
		super(name);
		this.description = description;
		this.start = start;
		this.end = end;
		this.progress = progress;
		this.dependencies = dependencies == null ? Collections.<Task> emptyList() : dependencies;
	}

	/**
	 * Eindeutige Nummer des Tasks
	 */
	public int getId() {
		return id;
	}

	public String getName() {
		return (String) getUserObject();
	}

	public Time getStart() {
		return start;
	}

	public Time getEnd() {
		return end;
	}

	public List<Task> getDependencies() {
		return dependencies;
	}

	/**
	 * Hängt die Tasks als Kinder an.
	 */
	public void add(Task... tasks) {
		for (Task task : tasks) {
			super.add(task);
		}
	}
}
