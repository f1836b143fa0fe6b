package de.archimeodon.java.legacy;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.MenuItemUI;
import javax.swing.plaf.TabbedPaneUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicMenuItemUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Look-and-feel helper of the product: UI delegates and icons built on the Swing look and feels that exist on
 * every JDK (Basic and the current look and feel's defaults), so the components also run where the Windows
 * look and feel is missing.
 */
public final class AdmileoJavaLegacyUtils {

	private static final String DYNAMIC_TABBED_PANE_UI_CLASS = "de.belnevex.base.ui.dynamicTabbedPane.ui.WindowsCustomTabbedPaneUI";

	private AdmileoJavaLegacyUtils() {
		// nur statische Methoden
	}

	/**
	 * UI of a tabbed pane whose tabs with an index in {@code invisible} take no space and are not painted. The
	 * list is read on every layout, so the caller changes it and lays the pane out again.
	 */
	public static TabbedPaneUI createWindowsTabbedPaneUI(JTabbedPane pane, List<Integer> invisible) {
		return createBasicTabbedPaneUI(pane, invisible);
	}

	public static TabbedPaneUI createBasicTabbedPaneUI(JTabbedPane pane, final List<Integer> invisible) {
		return new BasicTabbedPaneUI() {
			private boolean isHorizontal(int tabPlacement) {
				return tabPlacement == SwingConstants.TOP || tabPlacement == SwingConstants.BOTTOM;
			}

			@Override
			protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
				return isHorizontal(tabPlacement) && invisible.contains(tabIndex) ? 0 : super.calculateTabWidth(tabPlacement, tabIndex, metrics);
			}

			@Override
			protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
				return !isHorizontal(tabPlacement) && invisible.contains(tabIndex) ? 0 : super.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
			}

			@Override
			protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) {
				if (!invisible.contains(tabIndex)) {
					super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
				}
			}
		};
	}

	/** Plain menu item UI for menus and menu items shown as toolbar buttons. */
	public static MenuItemUI createMenuItemUI() {
		return new BasicMenuItemUI();
	}

	public static Color getDisabledColor(JComboBox<?> comboBox) {
		Color color = UIManager.getColor("ComboBox.disabledBackground");
		return color != null ? color : comboBox.getBackground();
	}

	public static Icon createCheckboxIcon() {
		return UIManager.getIcon("CheckBox.icon");
	}

	public static Icon createCollapsedIcon() {
		return UIManager.getIcon("Tree.collapsedIcon");
	}

	public static Icon createExpandedIcon() {
		return UIManager.getIcon("Tree.expandedIcon");
	}

	/** Class name of the UI of the dynamic tabbed pane. */
	public static String getDynamicTabbedPaneUIClass() {
		return DYNAMIC_TABBED_PANE_UI_CLASS;
	}

	/** A flat button UI without rollover effects, as the Motif look and feel draws buttons. */
	public static ButtonUI createMotifButtonUI() {
		return new BasicButtonUI();
	}
}
