/*
 * Action base that ties a Swing action to the rights system. It holds the RRMHandler given at
 * construction, the module-image ID with its ModulabbildArgs, and the ReadWriteState, and it
 * notifies MabIdChangedListeners when the ID changes. putValueShortDescription builds the tooltip
 * from a translated title, content and conditions. It also fills in the action name from the title
 * when no name is set yet, and that name passes through the inherited ellipsis handling.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.event.ChangeEvent;

public abstract class AbstractMabAction extends AbstractEllipsisAutomaticAction implements MabAction {

    private static final long serialVersionUID = 7404238184660439281L;

    private final RRMHandler rrmHandler;

    /**
     * Null until setReadWriteState is called; this class only stores and returns it.
     */
    private ReadWriteState readWriteState;

    private String empsModulAbbild;
    private ModulabbildArgs[] args;

    /**
     * Created on the first addMabIdChangedListener call; null means no listener was ever added.
     */
    private ArrayList<MabIdChangedListener> mabIdChangedListenerList;

    public AbstractMabAction(RRMHandler rrmHandler) {
        this.rrmHandler = rrmHandler;
    }

    public AbstractMabAction(RRMHandler rrmHandler, String name, Icon icon) {
        super(name, icon);
        this.rrmHandler = rrmHandler;
    }

    public AbstractMabAction(RRMHandler rrmHandler, String name) {
        super(name);
        this.rrmHandler = rrmHandler;
    }

    @Override
    public String getEMPSModulAbbildId() {
        return empsModulAbbild;
    }

    @Override
    public ModulabbildArgs[] getEMPSModulAbbildArgs() {
        return args;
    }

    @Override
    public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
        // The args are replaced on every call, even when the ID is unchanged and no listener is
        // notified.
        this.args = args;
        // Listeners fire only when the ID actually changes, and after the fields are updated, so
        // they read the new ID and args. Each listener gets its own ChangeEvent with this action
        // as the source.
        if (!ObjectUtils.equals(empsModulAbbild, id)) {
            this.empsModulAbbild = id;
            if (mabIdChangedListenerList != null) {
                for (MabIdChangedListener listener : mabIdChangedListenerList) {
                    listener.stateChanged(new ChangeEvent(this));
                }
            }
        }
    }

    @Override
    public ReadWriteState getReadWriteState() {
        return readWriteState;
    }

    @Override
    public void setReadWriteState(final ReadWriteState state) {
        this.readWriteState = state;
    }

    @Override
    public RRMHandler getRRMHandler() {
        return rrmHandler;
    }

    @Override
    public void addMabIdChangedListener(MabIdChangedListener mabIdChangedListener) {
        if (mabIdChangedListenerList == null) {
            mabIdChangedListenerList = new ArrayList<>();
        }
        mabIdChangedListenerList.add(mabIdChangedListener);
    }

    @Override
    public void removeMabIdChangedListener(MabIdChangedListener mabIdChangedListener) {
        // Removing a listener before any was added is a no-op rather than a NullPointerException.
        if (mabIdChangedListenerList == null) {
            return;
        }
        mabIdChangedListenerList.remove(mabIdChangedListener);
    }

    public void putValueShortDescription(String translatedTitel, String translatedNutzinhalt, String translatedBedingungen) {
        String tooltip = null;

        // Nulls become empty strings so that the emptiness checks below cover both cases.
        if (translatedTitel == null) {
            translatedTitel = "";
        }
        if (translatedNutzinhalt == null) {
            translatedNutzinhalt = "";
        }
        if (translatedBedingungen == null) {
            translatedBedingungen = "";
        }

        // All three parts give the title plus content and conditions separated by a blank line,
        // and title plus content give a two-part tooltip. A title alone is used as plain text. An
        // empty content drops the conditions, and an empty title leaves the tooltip null.
        if (!translatedTitel.isEmpty() && !translatedNutzinhalt.isEmpty() && !translatedBedingungen.isEmpty()) {
            tooltip = MultiLineToolTipUI.getToolTipText(translatedTitel, translatedNutzinhalt + "<br><br>" + translatedBedingungen);
        } else if (!translatedTitel.isEmpty() && !translatedNutzinhalt.isEmpty()) {
            tooltip = MultiLineToolTipUI.getToolTipText(translatedTitel, translatedNutzinhalt);
        } else if (!translatedTitel.isEmpty()) {
            tooltip = translatedTitel;
        }

        // The title becomes NAME only if NAME is null or an empty string. This goes through
        // putValue, so the ellipsis rule applies to it.
        if (!translatedTitel.isEmpty()) {
            Object valueName = getValue(Action.NAME);

            // Das NAME des Menupunkts wird nicht gesetzt, wenn es schon einen entsprechendes Funktionsname gesetzt wurde.
            if (valueName == null) {
                putValue(Action.NAME, translatedTitel);
            } else if (valueName instanceof String && ((String)valueName).isEmpty()) {
                putValue(Action.NAME, translatedTitel);
            }
        }

        // SHORT_DESCRIPTION is always written, so an empty title replaces any earlier tooltip with
        // null.
        super.putValue(Action.SHORT_DESCRIPTION, tooltip);
    }
}
