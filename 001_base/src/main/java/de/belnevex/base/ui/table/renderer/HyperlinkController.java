/*
 * Turns clicks on <a href> links inside HTML cells of an AscTable into HyperlinkClickListener
 * calls: the cell's renderer component is laid out at the cell's size and asked which link lies
 * under the mouse.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.HyperlinkClickListener;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Each click runs a hit test only if someone is listening. The cell's renderer is rebuilt for that
 * spot and asked for the link under the mouse. The href found is passed to every listener.
 */
public class HyperlinkController extends MouseAdapter {
	private final AscTable<?> table;
	/**
	 * A copy-on-write list lets a listener add or remove listeners, itself included, while
	 * mouseClicked loops over the list, without a ConcurrentModificationException.
	 */
	private final List<HyperlinkClickListener> listeners = new CopyOnWriteArrayList<HyperlinkClickListener>();

	public HyperlinkController(AscTable<?> table) {
		this.table = table;
		// The controller registers itself on the table, so construction alone is enough before
		// listeners get clicks.
		table.addMouseListener(this);
	}

	public void addHyperlinkClickListener(HyperlinkClickListener l) {
		listeners.add(l);
	}

	public void removeHyperlinkClickListener(HyperlinkClickListener l) {
		listeners.remove(l);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!listeners.isEmpty() && SwingUtilities.isLeftMouseButton(e)) {
			String href = getHyperlinkAt(e.getPoint());
			if (href != null) {
				for (HyperlinkClickListener l : listeners) {
					l.hyperlinkClicked(href);
				}
			}
		}
	}

	/**
	 * @return das href des Links unter dem Punkt, oder null
	 */
	public String getHyperlinkAt(Point p) {
		// rowAtPoint and columnAtPoint return -1 for points outside any cell, such as empty space
		// below the last row.
		int row = table.rowAtPoint(p);
		int column = table.columnAtPoint(p);
		if (row < 0 || column < 0) {
			return null;
		}
		// prepareRenderer sets up the renderer with the cell's value and state, as painting does,
		// so the hit test sees the same content.
		Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		if (!(c instanceof JEditorPane) || !(((JEditorPane) c).getDocument() instanceof HTMLDocument)) {
			return null;
		}
		JEditorPane pane = (JEditorPane) c;
		Rectangle cell = table.getCellRect(row, column, false);
		// The renderer component is not part of the visible hierarchy, so it gets the cell's size
		// here. Text then wraps as painted, and viewToModel2D maps positions the same way.
		pane.setBounds(0, 0, cell.width, cell.height);
		// This moves table coordinates into the cell. For example, a click at (250, 40) in a cell
		// at (200, 32) becomes (50, 8).
		int pos = pane.viewToModel2D(new Point(p.x - cell.x, p.y - cell.y));
		Element element = ((HTMLDocument) pane.getDocument()).getCharacterElement(pos);
		// The HTML document stores an <a> tag as an attribute set under HTML.Tag.A on the
		// character run, and that set holds the HREF.
		Object a = element.getAttributes().getAttribute(HTML.Tag.A);
		if (a instanceof AttributeSet) {
			Object href = ((AttributeSet) a).getAttribute(HTML.Attribute.HREF);
			return href != null ? href.toString() : null;
		}
		return null;
	}
}
