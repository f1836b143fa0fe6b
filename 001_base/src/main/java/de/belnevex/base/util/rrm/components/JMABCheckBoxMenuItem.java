/*
 * Check-box menu item that applies a read/write state to visibility and enablement, and re-applies
 * its module id to the RRMHandler after hierarchy changes. Visibility is the caller's requested
 * value combined with readability. setVisible and setReadWriteState each store their part and
 * recompute, so hiding by state can be undone. Only a null or WRITEABLE state leaves it enabled,
 * and an unreadable one also blocks mouse events and tooltips. makeButtonView restyles it as a
 * small toolbar-like button, and main opens a demo frame with two popup menus.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.menuitem.AscCheckBoxMenuItem;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class JMABCheckBoxMenuItem extends AscCheckBoxMenuItem implements MabInterface, DisplaysMultilineTooltip

{
	private static Boolean signalUsedElements;


	private boolean used = false;

    private final RRMHandler rrmHandler;

	public JMABCheckBoxMenuItem(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
		init();
	}


	public JMABCheckBoxMenuItem(RRMHandler rrmHandler, Icon icon)
	{
		super(icon);
		this.rrmHandler = rrmHandler;
		init();
	}


	public JMABCheckBoxMenuItem(RRMHandler rrmHandler, String text)
	{
		super(text);
		this.rrmHandler = rrmHandler;
		init();
	}


    public JMABCheckBoxMenuItem(RRMHandler rrmHandler, Action a)
    {
        super(a);
		this.rrmHandler = rrmHandler;
		init();
    }


	public JMABCheckBoxMenuItem(RRMHandler rrmHandler, String text, Icon icon)
	{
		super (text, icon);
		this.rrmHandler = rrmHandler;
		init();
	}

	private void init() {
		// re-applies the module mapping whenever the component hierarchy changes
		hierarchyListener = (hierarchyEvent) -> {
			// Does nothing until the handler has accepted an id once. The listener removes itself
			// and is re-added only after the deferred call, so visibility changes made while
			// re-applying, which can raise more hierarchy events, do not trigger it again.
			if (empsModulAbbildId != null) {
				removeHierarchyListener(hierarchyListener);
				// Deferred to a later event-dispatch turn, so the handler runs after the current
				// hierarchy change has finished.
				SwingUtilities.invokeLater(() -> {
					setEMPSModulAbbildId(empsModulAbbildId, args);
					addHierarchyListener(hierarchyListener);
				});
			}
		};
		addHierarchyListener(hierarchyListener);
	}

	private HierarchyListener hierarchyListener;


	private String empsModulAbbildId = null;
	private ModulabbildArgs[] args = null;

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ... args) {
		// Set before anything else, even if the handler then refuses the id.
		used = true;
		// Arguments are stored on the first call and reused whenever a call passes none; the
		// hierarchy listener hands the stored ones back, so it repeats the accepted call.
		if (this.args != null) {
			if ((args == null) || (args.length == 0)) {
				args = this.args;
			}
		}
		else {
			this.args = args;
		}
		if (rrmHandler.handleVisibility(this, empsModulAbbildId, args)) {
			this.empsModulAbbildId = empsModulAbbildId;
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}


	@Override
	public void setReadWriteState(ReadWriteState rws) {
		rwState = rws;
		// Old and new values are opposite and both read after the update, so "enabled" listeners
		// are always told to re-read.
		firePropertyChange("enabled", !isEnabled(), isEnabled());
		final boolean visible = rws == null || rws.isReadable();
		// Example: after setVisible(true), an unreadable state hides the item; a later readable
		// state shows it again, because externalIsVisible still holds true.
		super.setVisible(externalIsVisible && visible);
	}


	private ReadWriteState rwState = ReadWriteState.WRITEABLE;

	/**
	 * Caller's requested visibility. Field initialisers run after the superclass constructor, so
	 * this starts from whatever visibility that constructor left.
	 */
	private boolean externalIsVisible = this.isVisible();

	public boolean isAutomaticToolTipWrap() {
		return automaticToolTipWrap;
	}

	public void setAutomaticToolTipWrap(boolean automaticToolTipWrap) {
		this.automaticToolTipWrap = automaticToolTipWrap;
	}

	private boolean automaticToolTipWrap;

	@Override
	protected void processMouseEvent(final MouseEvent e) {
		// There is no enabled filter here: a readable item forwards all mouse events, an
		// unreadable one none.
		if (isReadable())  {
			super.processMouseEvent(e);
		}
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// Stricter than the check box: only exactly WRITEABLE or null keeps the item enabled, and
		// any other state disables it, even a readable one.
		ret &= (rwState == null) || (rwState == ReadWriteState.WRITEABLE);
		return ret;
	}

	@Override
	public void setVisible(boolean aFlag) {
		// The request is stored unconditionally, but the item appears only while readable.
		super.setVisible(aFlag && this.isReadable());
		this.externalIsVisible = aFlag;
	}

	/**
	 * Turns the item into a 24x23 toolbar-style button and returns it for chaining; setText(null)
	 * also clears the name through the override below.
	 */
	public JMABCheckBoxMenuItem makeButtonView(){
		this.setBorderPainted(true);
        this.setText(null);
        this.setOpaque(false);
        this.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        this.setUI(AdmileoJavaLegacyUtils.createMenuItemUI());
        this.setPreferredSize(new Dimension(24, 23));
        this.addMouseListener(new MouseAdapter() {
            @Override
			public void mouseEntered(MouseEvent e) {
                // The hover styling applies only when enabled, but leaving always restores the
                // flat look, including the same 2-pixel left empty border set above.
                if (isEnabled())  {
                	setOpaque(true);
                	setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                	setBackground(new Color(239, 239, 239));
                	setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                }
            }
            @Override
			public void mouseExited(MouseEvent e) {
            	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            	setOpaque(false);
            	setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
			}
        });

		return this;
	}

    @Override
    public void setToolTipText(String text) {
    	super.setToolTipText(StringUtils.toolTipTextHMTL(text));
    }

    @Override
	public String getToolTipText(MouseEvent event) {
		// Tooltip text is given only for a null or readable state, matching the mouse blocking.
		if (isReadable()) {
			return super.getToolTipText(event);
		}
		else {
			return null;
		}
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	@Override
	public String toString() {
		// Example: "Open id: null visible: true" for an item labelled Open with no accepted id.
		return getText() + " id: " + getEMPSModulAbbildId() + " visible: " + isVisible();
	}

	private boolean isReadable() {
		return (rwState == null) || (rwState.isReadable());
	}

	public ReadWriteState getRwState(){
		// Unlike getReadWriteState, null is reported as WRITEABLE, the value the other checks
		// treat it as.
		return ObjectUtils.coalesce(rwState, ReadWriteState.WRITEABLE);

	}

	@Override
	public void setToolTipText(String title, String text) {
		setAutomaticToolTipWrap(true);
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));

	}

	@Override
	public JToolTip createToolTip() {
		if (isAutomaticToolTipWrap() == true) {

			JMultiLineToolTip toolTip = new JMultiLineToolTip();
			toolTip.setComponent(this);
			return toolTip;
		}
		else {
		 	return super.createToolTip();
		}
	}

	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		super.setName(text);
	}

	/**
	 * Demo: the popup trigger on the red north panel opens a JMABPopupMenu with each item type,
	 * and on the blue south panel a plain popup menu; both use a NullRRMHandler.
	 */
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		JFrame dlg = new JFrame("Test");
		dlg.setSize(400,  400);
		dlg.setLayout(new BorderLayout());
		JPanel northPanel = new JPanel();

		dlg.add(northPanel, BorderLayout.NORTH);
		JPanel southPanel = new JPanel();
		dlg.add(southPanel, BorderLayout.SOUTH);
		dlg.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		dlg.setLocationRelativeTo(null);

		RRMHandler rrmHandler = new NullRRMHandler();

		JPopupMenu popup = new JMABPopupMenu(rrmHandler);
		popup.add(new JMABMenuItem(rrmHandler, "Normales Menüitem"));
		popup.add(new JMABMenuItem(rrmHandler, "Normales Menüitem mit Icon", MeisGraphic.createGraphic(null).getIconsForAnything().getBrowser()));
		popup.addSeparator();
		popup.add(new JMABCheckBoxMenuItem(rrmHandler, "Normales Checkitem"));
		popup.add(new JMABCheckBoxMenuItem(rrmHandler, "Normales Checkitem mit Icon", MeisGraphic.createGraphic(null).getIconsForAnything().getBrowser()));
		JMABCheckBoxMenuItem menuItem = new JMABCheckBoxMenuItem(rrmHandler, new AbstractAction("Normales Checkitem mit Icon 2") {

			@Override
			public void actionPerformed(ActionEvent e) {
			}

		});
		popup.add(menuItem);
		popup.addSeparator();
		popup.add(new JMABRadioMenuItem(rrmHandler, "Normales Radioitem"));
		popup.add(new JMABRadioMenuItem(rrmHandler, "Normales Radioitem mit Icon", MeisGraphic.createGraphic(null).getIconsForAnything().getBrowser()));

		northPanel.setComponentPopupMenu(popup);

		popup = new JPopupMenu();
		popup.add(new JMABMenuItem(rrmHandler, "Normales Menüitem"));
		popup.add(new JMABMenuItem(rrmHandler, "Normales Menüitem mit Icon", MeisGraphic.createGraphic(null).getIconsForAnything().getBrowser()));
		// popup.add returns the added item, so the chained setIcon applies to this action-based
		// item.
		popup.add(new JMABMenuItem(rrmHandler, new AbstractAction("Normales Menüitem mit Icon 2") {

			@Override
			public void actionPerformed(ActionEvent e) {
			}

		}))
		.setIcon(MeisGraphic.createGraphic(null).getIconsForAnything().getBrowser());
		popup.addSeparator();
		southPanel.setComponentPopupMenu(popup);;

		northPanel.setBackground(Color.red);

		southPanel.setBackground(Color.blue);

		dlg.setVisible(true);


	}
}
