/*
 * ChangeListener subtype with no added methods; MabAction registers these for id changes.
 */
package de.belnevex.base.util.rrm.components;

import javax.swing.event.ChangeListener;

public interface MabIdChangedListener extends ChangeListener {
}
