/*
 * Menu whose own visibility follows its children: visibilityChanged hides it when no item in its
 * popup is visible, unless alwaysVisible is set, and otherwise restores the visibility last
 * requested through setVisible. Items added through add get listeners for enabled changes and for
 * being shown or hidden, and each of these calls visibilityChanged again. A state that is not
 * readable hides the menu and drops its mouse events; a null state counts as readable.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.MenuElement;
import javax.swing.border.BevelBorder;

public class JMABMenu extends JMenu implements MabInterface, DisplaysMultilineTooltip {

	private boolean debug;
	private String empsModulAbbildId;
	private ReadWriteState rwState;
	private ModulabbildArgs[] args;
	private boolean alwaysVisible;
	private final Set<JMenuItem> listening = Collections.newSetFromMap(new WeakHashMap<JMenuItem, Boolean>());
	private final RRMHandler rrmHandler;

	public JMABMenu(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABMenu(RRMHandler rrmHandler, final String title) {
		super(title);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABMenu(RRMHandler rrmHandler, Action a) {
		super(a);
		this.rrmHandler = rrmHandler;
		init();
	}

	public JMABMenu(RRMHandler rrmHandler, String s, boolean b) {
		super(s, b);
		this.rrmHandler = rrmHandler;
		init();
	}

	private void init(){
		visibilityChanged();
	}

	@Override
	protected JMenuItem createActionComponent(Action a)
	{
		// Menu items created for actions are JMABMenuItems sharing this menu's handler. Their
		// action listener comes from createActionChangeListener, falling back to the item's own
		// when that returns null.
		JMenuItem mi = new JMABMenuItem(rrmHandler) {
			@Override
			protected PropertyChangeListener
			createActionPropertyChangeListener(Action a) {
				PropertyChangeListener pcl = createActionChangeListener(this);
				if (pcl == null) {
					pcl = super.createActionPropertyChangeListener(a);
				}
				return pcl;
			}
		};
		// Text after the icon, vertically centred.
		mi.setHorizontalTextPosition(JButton.TRAILING);
		mi.setVerticalTextPosition(JButton.CENTER);
		return mi;
	}

	@Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        if(this.args != null) {
        	if(args == null || args.length == 0) {
        		args = this.args;
        	}
        } else {
        	this.args = args;
        }
        // The id is stored before asking the handler, so it is kept whatever the handler returns.
        this.empsModulAbbildId = id;
        if(rrmHandler.handleVisibility(this, this.empsModulAbbildId, args)) {
            this.empsModulAbbildId = id;
        }
	}

	@Override
    public String getEMPSModulAbbildId() {
        return empsModulAbbildId;
    }

	public JMABMenu makeButtonView(){
        setBorderPainted(true);
        // In button view the menu has no text, is transparent and is 24 by 23 pixels with a
        // 2-pixel left inset. A raised bevel appears only while the mouse is over an enabled menu.
        // Each call adds another mouse listener.
        setText(null);
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        setUI(AdmileoJavaLegacyUtils.createMenuItemUI());
        setPreferredSize(new Dimension(24,23));

        addMouseListener(new MouseAdapter(){
            @Override
			public void mouseEntered(MouseEvent event) {
               if(isEnabled()){
                   setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                }

            }
            @Override
			public void mouseExited(MouseEvent event) {
                setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
            }
        });

		return this;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		rwState = state;
		// There is no equality check, so every call fires the event and recomputes visibility; the
		// menu is hidden through setVisible when the state is not readable.
		firePropertyChange("enabled", !isEnabled(), isEnabled());
		visibilityChanged();
	}

	/**
	 * Holds the last visibility requested by callers, kept apart from the actual visibility so it
	 * can be restored once children reappear or the state becomes readable.
	 */
	private boolean externalIsVisible = isVisible();
	private boolean allChildrenInvisible;
	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	protected void processMouseEvent(MouseEvent ev) {
		// When not readable, mouse events are dropped, so the menu cannot be opened by clicking.
		if(isReadable()) {
			super.processMouseEvent(ev);
		}
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

    /**
     * Wenn der Menuintrag nicht sichtbar ist und in dem sich Elemente befinden, die nicht sichtbar sind,
     * wird das Menu selbst unsichtbar.
     * Mit dieser Methode kann dies verhindert werden.
     * @param alwaysVisible
     */
    public void setAlwaysVisible(boolean alwaysVisible) {
    	this.alwaysVisible = alwaysVisible;
    	visibilityChanged();
    }

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public void setVisible(boolean visible) {
		// Effective visibility needs the request, a readable state, and a visible child unless
		// alwaysVisible is set. For example, setVisible(true) while not readable leaves the menu
		// hidden but records true, so a later readable state shows it.
		super.setVisible(visible && isReadable() && (alwaysVisible || !allChildrenInvisible));
		externalIsVisible = visible;
	}

	@Override
    public void addSeparator() {
       	add(new AscMenuSeparator(getPopupMenu()));
    }

    @Override
    public JMenuItem add(JMenuItem newItem) {
    	// The set keeps an item that is added again from getting a second enabled listener.
    	if(!listening.contains(newItem)) {
    		listening.add(newItem);
    		newItem.addPropertyChangeListener("enabled", new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					visibilityChanged();
					// While the menu is shown, the popup is repacked so its size fits items that
					// appeared or disappeared.
					if(isVisible() && getPopupMenu() != null) {
						getPopupMenu().pack();
						getPopupMenu().invalidate();
						getPopupMenu().repaint();
					}
				}
			});
    	}

        JMenuItem ret = super.add(newItem);
        visibilityChanged();

        // PropertyChangeListener hört nicht, wenn das Objekt unsichtbar wird:
        // Suche alle untergeordneten Elemente und höre, bis eines verschwindet.
        ret.addComponentListener(new ComponentAdapter() {
        	@Override
		    public void componentShown(ComponentEvent e) {
        		visibilityChanged();
        	}

        	@Override
        	public void componentHidden(ComponentEvent e) {
        		visibilityChanged();
        	}
		});

        return ret;
    }

    void visibilityChanged() {
    	JPopupMenu popupMenu = getPopupMenu();
		// An empty popup leaves the flag true, so a menu without items is hidden unless
		// alwaysVisible is set.
		this.allChildrenInvisible = true;
		if(popupMenu != null && !alwaysVisible) {
			for(MenuElement element : popupMenu.getSubElements()) {
				if(element.getComponent().isVisible()) {
					allChildrenInvisible = false;
					break;
				}
			}
		}

		if(allChildrenInvisible && !alwaysVisible) {
			// super.setVisible bypasses the override, so externalIsVisible keeps the caller's
			// request.
			super.setVisible(false);
		} else {
			setVisible(externalIsVisible);
		}

		Container parent = getParent();
		if(parent != null) {
			Rectangle r = getBounds();
			parent.repaint(r.x, r.y, r.width, r.height);
		}

		// Listeners get an enabled event carrying the visibility, with an opposite old value so
		// the event is always fired.
		this.firePropertyChange("enabled", !isVisible(), isVisible());
		revalidate();
    }

    private boolean isReadable() {
        return rwState == null || rwState.isReadable();
    }

    private boolean automaticToolTipWrap;

    @Override
	public void setToolTipText(String title, String text) {
		this.automaticToolTipWrap = true;
        super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
    }

    @Override
	public JToolTip createToolTip() {
		if (this.automaticToolTipWrap) {
			JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		}
		else {
			return super.createToolTip();
		}
	}

	@Override
	public RRMHandler getRRMHandler() {
		return this.rrmHandler;
	}
	@Override
    public void setText(String text) {
        super.setText(text);
        super.setName(text);
    }
}
