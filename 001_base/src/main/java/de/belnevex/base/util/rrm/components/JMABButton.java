/*
 * Swing button whose look, tooltip and mouse handling follow a read/write state, and whose
 * visibility is decided by an RRMHandler once a module id is assigned. A null or readable state
 * behaves like a normal button. An unreadable state blanks the painting, drops every mouse event,
 * returns no tooltip and makes isEnabled false. setEMPSModulAbbildId can be called directly or
 * from setAction when the action carries an id; it keeps the id only when the handler accepts it.
 * A title/text tooltip switches the button to a multi-line tooltip component.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolTip;

public class JMABButton extends JButton implements MabInterface, DisplaysMultilineTooltip {

    /**
     * setEMPSModulAbbildId dereferences this handler without a check, so it must be non-null
     * before an id is assigned.
     */
    private final RRMHandler rrmHandler;

    public JMABButton(RRMHandler rrmHandler) {
        super();
        this.rrmHandler = rrmHandler;
        init();
    }

    public JMABButton(RRMHandler rrmHandler, Icon icon) {
        super(icon);
        this.rrmHandler = rrmHandler;
        init();
    }

    public JMABButton(RRMHandler rrmHandler, String text) {
        super(text);
        this.rrmHandler = rrmHandler;
        init();
    }

    public JMABButton(RRMHandler rrmHandler, Action a) {
        super(a);
        this.rrmHandler = rrmHandler;
        init();
        // super(a) already runs the overridden setAction, but before rrmHandler is assigned, so
        // the handler-guarded registration was skipped there and is repeated here.
        if (rrmHandler != null && a != null && a instanceof VisibilityAbstractAction) {
            ((VisibilityAbstractAction) a).addButton(this);
        }
    }

    private void init() {
        // Shows the hand cursor while the pointer is over an enabled button.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                super.mouseEntered(e);
                if (isEnabled()) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                super.mouseExited(e);
                if (isEnabled()) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            };
        });
    }

    @Override
    public String getToolTipText() {

        if ((this.rwState != null) && (!this.rwState.isReadable())) {
            return null;
        } else {
            return super.getToolTipText();
        }
    }

    /**
     * Once a title/text tooltip is set, createToolTip hands out the multi-line tooltip from then
     * on; nothing here resets it.
     */
    private boolean automaticToolTipWrap = false;

    @Override
    public void setToolTipText(String title, String text) {
        automaticToolTipWrap = true;
        super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));

    }

    @Override
    public JToolTip createToolTip() {

        // The action's short description replaces the tooltip each time one is created; a string
        // containing the separator becomes a title/text pair and so switches to the multi-line
        // form.
        if (getAction() != null) {
            Object obj = getAction().getValue(Action.SHORT_DESCRIPTION);

            if (obj instanceof String) {
                // title and text are separated by the group separator character
                if (((String) obj).contains(String.valueOf((char) 29))) {
                    String titleAndText = (String) obj;
                    // split drops trailing empty strings, so "Title" plus a lone separator would
                    // give one element and split[1] would fail; the appended space yields
                    // ["Title", " "]. Parts after the second are ignored.
                    if (titleAndText.endsWith(String.valueOf((char) 29))) {
                        titleAndText = titleAndText + " ";
                    }
                    String[] split = titleAndText.split(String.valueOf((char) 29));
                    setToolTipText(split[0], split[1]);
                }
                else {
                    setToolTipText(obj.toString());
                }

            }
        }

        if (automaticToolTipWrap == true) {

            JMultiLineToolTip toolTip = new JMultiLineToolTip();
            toolTip.setComponent(this);
            return toolTip;
        }
        else {
            return super.createToolTip();
        }
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // An unreadable state swallows all mouse events. A readable but disabled button still
        // passes enter and exit on, while presses and clicks are dropped.
        if ((rwState == null) || (rwState.isReadable())) {
            if (isEnabled() || (e.getID() == MouseEvent.MOUSE_ENTERED) || (e.getID() == MouseEvent.MOUSE_EXITED)) {
                super.processMouseEvent(e);
            }
        }
    }

    public JMABButton(RRMHandler rrmHandler, String text, Icon icon) {
        super(text, icon);
        this.rrmHandler = rrmHandler;
        init();
    }

    /**
     * Initialised only after the JButton constructor has run, so it is null during that
     * constructor, which every check here treats as readable.
     */
    private ReadWriteState rwState = ReadWriteState.WRITEABLE;
    private String empsModulAbbildId;
    private ModulabbildArgs[] args;

    @Override
    public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
        // Example: a first call with (A) stores [A]; a later call with no arguments reuses [A]; a
        // later call with (B) hands [B] to the handler but keeps [A] stored.
        if (this.args != null) {
            if ((args == null) || (args.length == 0)) {
                args = this.args;
            }
        }
        else {
            this.args = args;
        }

        // Marked as used even if the handler refuses the id, so the outline in paint still
        // appears; on refusal any earlier accepted id stays.
        used = true;
        if (rrmHandler.handleVisibility(this, empsModulAbbildId, args)) {
            this.empsModulAbbildId = empsModulAbbildId;
        }
    }

    @Override
    public ModulabbildArgs[] getEMPSModulAbbildArgs() {
        return args;
    }

    @Override
    public String getEMPSModulAbbildId() {
        return empsModulAbbildId;
    }

    private boolean used;

    @Override
    public void paint(Graphics g) {
        if ((rwState == null) || (rwState.isReadable())) {
            super.paint(g);
        }
        else {
            // An unreadable button keeps its place in the layout but shows only its background
            // over the clip area.
            Rectangle r = g.getClipBounds();
            g.setColor(getBackground());
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        // The outline sits one pixel inside the clip: a 0,0,80x24 clip gives drawRect(0,0,79,23),
        // so the right and bottom edges land on pixels 79 and 23.
        if (used && MabInterfaceImpl.signalUsedElements()) {
            Rectangle r = g.getClipBounds();
            g.setColor(new Color(0xFF, 0x80, 0x80));

            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
    }

    @Override
    public void setReadWriteState(ReadWriteState rwState) {
        if (this.rwState != rwState) {
            this.rwState = rwState;
            // Both values are read after the new state is stored and are always opposite, so
            // "enabled" listeners are notified and re-read the derived value.
            firePropertyChange("enabled", !isEnabled(), isEnabled());
            invalidate();
            repaint();
        }
    }

    @Override
    public ReadWriteState getReadWriteState() {
        return rwState;
    }

    @Override
    public boolean isEnabled() {
        boolean ret = super.isEnabled();
        // A readable state that is not writeable still counts as enabled here.
        ret &= (rwState == null) || (rwState.isReadable());
        return ret;
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(StringUtils.toolTipTextHMTL(text));
    }

    @Override
    public RRMHandler getRRMHandler() {
        return rrmHandler;
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        // The component name follows the visible text.
        super.setName(text);
    }

    @Override
    public void setAction(Action a) {
        super.setAction(a);
        if (rrmHandler != null && a != null && a instanceof VisibilityAbstractAction) {
            ((VisibilityAbstractAction) a).addButton(this);
        }
        if (a instanceof AbstractMabAction && rrmHandler != null) {
            // The action's id is applied without arguments, so previously stored arguments, if
            // any, are reused.
            String mabID = ((AbstractMabAction) a).getEMPSModulAbbildId();
            if (mabID != null) {
                setEMPSModulAbbildId(mabID);
            }
        }
    }
}
