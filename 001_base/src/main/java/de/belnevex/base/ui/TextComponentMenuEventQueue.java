/*
 * Replaces the system event queue with itself, so every event goes first to the registered
 * AWTEventListeners and then to normal dispatch. After that, a popup-trigger mouse event over a
 * text component opens a fresh context menu. The menu has cut, copy, paste, delete and select-all
 * entries, any extra items registered for that component, and a set-to-null check box. The
 * not-nullable set and the extra-item map are static and shared by all callers, keyed by
 * component. The translator given to setTranslator, which is null until set, is passed to every
 * action the menu creates.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextComponentMenuEventQueue extends EventQueue {
    private final static Logger log = LoggerFactory.getLogger(TextComponentMenuEventQueue.class);

    private Translator t;

    static List<PasteListener> listeners = new ArrayList<PasteListener>();

    private final Collection<AWTEventListener> queues = new LinkedList<AWTEventListener>();

    private static TextComponentMenuEventQueue instance = null;

    /**
     * Built lazily; the queue is pushed only on the call that creates the instance, and later
     * calls return that same instance.
     */
    public static TextComponentMenuEventQueue getInstance() {
        if (instance == null) {
            instance = new TextComponentMenuEventQueue();
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(instance);
        }
        return instance;
    }

    public static void addPasteListener(PasteListener listener) {
        listeners.add(listener);
    }

    public static void removePasteListener(PasteListener listener) {
        listeners.remove(listener);
    }

    private TextComponentMenuEventQueue() {}

    /**
     * Components in this set never get the paste, delete or set-to-null entries, whatever their
     * editable state.
     */
    private static Set<JTextComponent> notNullableComponents = new HashSet<JTextComponent>();

    public void setTranslator(final Translator t) {
        this.t = t;
    }

    public static void setComponentIsNullable(final JTextComponent tc, final boolean nullable) {
        if (nullable) {
            notNullableComponents.remove(tc);
        }
        else {
            notNullableComponents.add(tc);
        }
    }

    private static Map<JTextComponent, List<JMenuItem>> additionalItems = new HashMap<JTextComponent, List<JMenuItem>>();

    /**
     * Creates and stores an empty list on first lookup so that later additions for the same
     * component build up in one place.
     */
    private static List<JMenuItem> getAdditionalItemsFor(final JTextComponent component) {
        List<JMenuItem> list = additionalItems.get(component);
        if (list == null) {
            list = new LinkedList<JMenuItem>();
            additionalItems.put(component, list);
        }
        return list;
    }

    public static void addAditionalItem(final JTextComponent component, final JMenuItem menuItem) {
        getAdditionalItemsFor(component).add(menuItem);
    }

    @Override
    protected void dispatchEvent(AWTEvent event) {
        // Listeners see the event before normal dispatch. A NullPointerException from either is
        // logged and swallowed, so the popup check below still runs.
        try {
            for (AWTEventListener l : queues) {
                l.eventDispatched(event);
            }
            super.dispatchEvent(event);
        }
        catch (NullPointerException e) {
            log.error("Caught Exception", e);
        }
        if (!(event instanceof MouseEvent)) {
            return;
        }
        MouseEvent me = (MouseEvent)event;
        if (!me.isPopupTrigger()) {
            return;
        }

        // The deepest component under the mouse is used, so a text field nested inside panels is
        // still found.
        Component comp = SwingUtilities.getDeepestComponentAt(me.getComponent(), me.getX(), me.getY());
        if (!(comp instanceof JTextComponent)) {
            return;
        }

        // A non-empty selected path means a menu is already active, so no second popup is opened.
        if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0) {
            return;
        }

        final JTextComponent tc = (JTextComponent)comp;
        final JPopupMenu menu = new JPopupMenu();
        menu.add(new CutAction(tc, t));
        menu.add(new CopyAction(tc, t));
        // Paste needs three things: the component is not in the not-nullable set, it is editable,
        // and it is enabled.
        if (!notNullableComponents.contains(comp)) {
            if (tc.isEditable() && comp.isEnabled()) {
               menu.add(new PasteAction(tc, t));
            }
        }
        if (!notNullableComponents.contains(comp)) {
            if (tc.isEditable() && comp.isEnabled()) {
                menu.add(new DeleteAction(tc, t));
            }
        }

        menu.addSeparator();
        menu.add(new SelectAllAction(tc, t));

        // Uses get rather than getAdditionalItemsFor, so right-clicking a component with no extras
        // does not store an empty list for it.
        List<JMenuItem> additionalItemsFor = additionalItems.get(tc);
        if (additionalItemsFor != null && additionalItemsFor.size() > 0) {
            menu.addSeparator();
            for (JMenuItem item : additionalItemsFor) {
                menu.add(item);
            }
        }

        // SetToNull nur noch fuer Textcomponent, wenn notNullable-Feld nicht gesetzet ist
        boolean nullable = false;
        try {
            // Looked up by reflection; if the component has no public isNullable method or the
            // call fails, nullable stays false and no check box appears.
            final Method method = tc.getClass().getMethod("isNullable");
            if (method != null) {
                nullable = (Boolean)method.invoke(tc, null);
            }
        }
        catch (final Exception e) {
        }

        if (nullable && !notNullableComponents.contains(comp)) {
            if (comp.isEnabled()) {
                menu.addSeparator();
                final JCheckBoxMenuItem checkBoxItem = new JCheckBoxMenuItem(new SetToNullAction(tc, t));
                // The check box shows as checked while the text component is not editable.
                checkBoxItem.setSelected(!tc.isEditable());
                menu.add(checkBoxItem);
            }
        }

        // Focus goes to the component before the menu opens, and the click point is converted from
        // the event source's coordinates into the text component's.
        tc.requestFocus();
        Point pt = SwingUtilities.convertPoint(me.getComponent(), me.getPoint(), tc);
        menu.show(tc, pt.x, pt.y);
    }

    /**
     * Listeners are called in the order they were added, before every dispatched event.
     */
    public void addAWTEventListener(final AWTEventListener queue) {
        queues.add(queue);
    }
}
