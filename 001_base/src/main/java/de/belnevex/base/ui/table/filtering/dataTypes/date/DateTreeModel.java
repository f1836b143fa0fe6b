/*
 * Shows a collection of dates as a checkable tree of years, months and days, and keeps the checks
 * in a DateRangeCollection. getChildren builds child nodes lazily, from either all dates or only
 * the visible ones, and caches them per parent; getChildCount, getChild, getIndexOfChild and
 * isLeaf all read through that cache. Checks are derived: a day asks the selection, the null year
 * asks whether nulls are included, and a higher level is checked when any child is. setCheck
 * updates the selection and then notifies listeners for every node whose derived check may have
 * changed.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

import de.belnevex.base.ui.tree.TreeModelWithCheck;
import de.belnevex.base.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeSet;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class DateTreeModel implements TreeModelWithCheck {

	private final Collection<Date> availableValues; // alle

	/**
	 * Built child lists, keyed by parent node. Keys match through Entry and Root equality, so a
	 * freshly created node for the same year, month or day finds the cached list.
	 */
	private final Map<Object, List<Object>> childrenBuffer = new HashMap<Object, List<Object>>();

	private DateRangeCollection selectedValues; // gewählte

	private final Collection<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

	private final Collection<Date> visibleValues;

	private boolean showVisibleOnly = false;

	/**
	 * Both date collections are kept by reference. A null selection is replaced by a new
	 * DateRangeCollection, so later calls never need to create one.
	 */
	public DateTreeModel(Collection<Date> availableValues, Collection<Date> visibleValues, DateRangeCollection selectedValues) {

		this.availableValues = availableValues;
		this.visibleValues = visibleValues;
		if(selectedValues == null) {
			this.selectedValues = new DateRangeCollection();
		} else {
			this.selectedValues = new DateRangeCollection(selectedValues);
		}
	}

	public boolean isShowVisibleOnly() {
		return showVisibleOnly;
	}

	public void setShowVisibleOnly(boolean showVisibleOnly) {
		this.showVisibleOnly = showVisibleOnly;
		// The cache must be cleared before the structure event, or listeners would read children
		// built from the other date collection.
		this.childrenBuffer.clear();
		fireCompleteStructureChange();
	}

	/**
	 * Every call creates a new Root, which works because all Root instances are equal.
	 */
	public Object getRoot() {
		return new Root();
	}

	public Object getChild(Object parent, int index) {
		return getChildren(parent).get(index);
	}

	private List<Object> getChildren(Object parent) {
		if (parent == null) {
			return Collections.emptyList();
		}
		List<Object> children = childrenBuffer.get(parent);
		if (children == null) {
			children = new ArrayList<Object>();
			Entry parentEntry = null;
			if (parent instanceof Entry) {
				parentEntry = (Entry) parent;
			}
			// Days are leaves: for them the loop is skipped and an empty list is cached.
			if (!(parent instanceof Day)) {
				Calendar cal = Calendar.getInstance();
				TreeSet<Entry> values = new TreeSet<>();
				Entry child;
				Collection<Date> valuesToShow;
				if(isShowVisibleOnly()) {
					valuesToShow = visibleValues;
				} else {
					valuesToShow = availableValues;
				}
				// Each date yields a candidate node one level below the parent, and includes
				// discards dates outside the parent's range. Example: under Year 2023 the date
				// 2024-03-05 yields Month March with that year as parent, the parent check fails
				// on the year, and the date is dropped.
				for (Date value : valuesToShow) {
					// A null date only becomes a dateless Year under the root; below a year it is
					// ignored.
					if (value == null) {
						if (parent instanceof Root) {
							child = new Year(null, parentEntry);
						} else {
							child = null;
						}
					} else {
						cal.setTime(value);
						if (parent instanceof Root) {
							child = new Year(cal.getTime(), parentEntry);
						} else if (parent instanceof Year) {
							child = new Month(cal.getTime(), parentEntry);
						} else if (parent instanceof Month) {
							child = new Day(cal.getTime(), parentEntry);
						} else {
							child = null;
						}
					}
					// Entries compare by number only, so the TreeSet drops repeated units and
					// sorts children ascending, with the null year (number -1) first.
					if (child != null && child.includes(value)) {
						values.add(child);
					}
				}
				children.addAll(values);
			}
			this.childrenBuffer.put(parent, children);
		}
		return children;
	}

	public int getChildCount(Object parent) {
		return getChildren(parent).size();
	}

	public boolean isLeaf(Object node) {
		return getChildren(node).isEmpty();
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public int getIndexOfChild(Object parent, Object child) {
		return getChildren(parent).indexOf(child);
	}

	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	public boolean isCheckEditable(Object obj) {
		return true;
	}

	public Boolean getCheck(Object obj) {
		boolean check = false;
		if (obj instanceof Day) {
			Date date = ((Day) obj).getDate();
			check = selectedValues == null || selectedValues.containsValue(date);
		} else if (obj instanceof Entry) {
			if (obj instanceof Year && ((Year) obj).getDate() == null) {
				if(selectedValues == null) {
					return true;
				}
				return selectedValues.isIncludeNull();
			} else {
				// A month or year counts as checked as soon as one of its descendant days is
				// checked.
				for (Object child : getChildren(obj)) {
					if (getCheck(child)) {
						check = true;
						break;
					}
				}
			}
		}
		return check;
	}

	public void setCheck(Object obj, boolean check) {
		if (obj instanceof Day) {
			Day day = (Day) obj;
			if (check) {
				this.selectedValues.includeDay(day.getDate());
			} else {
				this.selectedValues.excludeDay(day.getDate());
			}
		} else if (obj instanceof Month) {
			Month month = (Month) obj;
			// getChildren only creates months with a Year parent, so this cast holds for its
			// nodes.
			Year year = (Year) month.getParent();
			if (check) {
				this.selectedValues.includeMonth(month.getNumber(), year.getNumber());
			} else {
				this.selectedValues.excludeMonth(month.getNumber(), year.getNumber());
			}
		} else if (obj instanceof Year) {
			Year year = (Year) obj;
			if (check) {
				this.selectedValues.includeYear(year.getNumber());
			} else {
				this.selectedValues.excludeYear(year.getNumber());
			}
		}
		if (obj instanceof Entry) {
			// Fires a change for every node of the subtree, depth-first, because all of their
			// derived checks may have changed. It then fires up the parent chain so the ancestors
			// recompute as well.
			Stack<Entry> entries = new Stack<>();
			Entry current = (Entry) obj;
			entries.add(current);
			Entry next;
			while (!entries.isEmpty()) {
				next = entries.pop();
				fireChange(next);
				Collection<? extends Entry> children = (Collection<? extends Entry>) (Collection<?>) getChildren(next);
				entries.addAll(children);
			}

			while (current != null) {
				fireChange(current);
				current = current.getParent();
			}
		}
	}

	private void fireCompleteStructureChange() {
		for (TreeModelListener l : listeners) {
			l.treeStructureChanged(new TreeModelEvent(this, new Object[] { getRoot() }));
		}
	}

	private void fireChange(Entry entry) {

		List<Object> path = new ArrayList<Object>();
		// The path holds the root and the ancestors but not the entry. A year has no parent entry,
		// so its index is looked up under the root.
		Entry current = entry.getParent();
		while (current != null) {
			path.add(0, current);
			current = current.getParent();
		}
		path.add(0, getRoot());
		TreePath treePath = new TreePath(path.toArray());
		TreeModelEvent e = new TreeModelEvent(this, treePath,
				new int[] { getIndexOfChild(ObjectUtils.coalesce(entry.getParent(), getRoot()), entry) }, new Object[] { entry });

		for (TreeModelListener l : listeners) {
			l.treeNodesChanged(e);
		}

	}

	public DateRangeCollection getSelectedValues() {
		return selectedValues;
	}

	public boolean isIndeterminate(Object obj) {
		boolean indeterminate = false;

		// Only a checked node can be indeterminate: it needs one checked and one unchecked child,
		// or a child that is itself mixed. Days have no children, so they never are.
		if (Boolean.TRUE.equals(getCheck(obj))) {

			boolean hasUncheckedChildren = false;
			boolean hasCheckedChildren = false;
			for (Object child : getChildren(obj)) {
				if (isIndeterminate(child)) {
					hasCheckedChildren = true;
					hasUncheckedChildren = true;

				} else {
					if (Boolean.FALSE.equals(getCheck(child))) {
						hasUncheckedChildren = true;
					} else if (Boolean.TRUE.equals(getCheck(child))) {
						hasCheckedChildren = true;
					}
				}
			}
			return hasCheckedChildren && hasUncheckedChildren;
		}
		return indeterminate;
	}

	/**
	 * Walks the whole tree depth-first and stops at the first unchecked node. On the way it builds
	 * and caches every child list it visits.
	 */
	public boolean isAllSelected() {
		boolean isAllSelected = true;
		Stack<Object> workingStack = new Stack<>();
		workingStack.add(getRoot());
		Object next;
		while(!workingStack.isEmpty() && isAllSelected) {
			next = workingStack.pop();
			// Die Root hat keinen eigenen Haken und wird daher übersprungen
			isAllSelected = getRoot().equals(next) || !Boolean.FALSE.equals(getCheck(next));
			workingStack.addAll(getChildren(next));
		}
		return isAllSelected;
	}
}
