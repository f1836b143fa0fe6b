/*
 * Supplies the split pane that SplitPaneLimiter reads and resizes on each resize event.
 */
package de.belnevex.base.util.splitPaneLimiter;

import javax.swing.JSplitPane;

/**
 * Interface für die J{Vertical|Horizontal}Split{LeftRight|TopBottom}
 */
public interface SplitPaneInterface {
	public JSplitPane getSplitPane();	
}
