/*
 * A header cell that spans a group of columns (and nested groups) in a GroupableTableHeader.
 */
package de.belnevex.base.ui.table.groupableHeader;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class ColumnGroup {
	private final String text;
	private final List<Object> children = new ArrayList<Object>();

	public ColumnGroup(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * @param child
	 *            eine {@link TableColumn} oder eine weitere {@link ColumnGroup}
	 */
	public void add(Object child) {
		if (child instanceof TableColumn || child instanceof ColumnGroup) {
			children.add(child);
		}
	}

	/**
	 * Liefert die Gruppen von dieser bis zu der, die die Spalte direkt enthaelt (aussen zuerst),
	 * oder null, wenn die Spalte nicht in dieser Gruppe liegt.
	 */
	List<ColumnGroup> getPath(TableColumn column) {
		for (Object child : children) {
			List<ColumnGroup> path = null;
			if (child == column) {
				path = new ArrayList<ColumnGroup>();
			} else if (child instanceof ColumnGroup) {
				path = ((ColumnGroup) child).getPath(column);
			}
			if (path != null) {
				path.add(0, this);
				return path;
			}
		}
		return null;
	}
}
