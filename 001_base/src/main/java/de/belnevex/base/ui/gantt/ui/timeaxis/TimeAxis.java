/*
 * Marks a paintable time axis; it declares nothing beyond what Paintable requires.
 */
package de.belnevex.base.ui.gantt.ui.timeaxis;

import de.belnevex.base.ui.gantt.ui.Paintable;

public interface TimeAxis extends Paintable {

}
