/*
 * Draws a Swing tabbed pane whose last tab acts as a "plus" tab, and gives every other tab room
 * for a close icon at the right end of its label plus optional extra text from the
 * DynamicTabbedPaneComponent. Mouse listeners record the pointer position and repaint.
 * paintTabBorder then shows the close icon on hovered or selected tabs and records in
 * closeTabIndex which tab's icon is under the pointer. Clicking an already selected, focused tab
 * starts title editing, and dragging a normal tab starts a move through the pane's transfer
 * handler. Where tabs scroll, rectangles are shifted by the viewport position before they are
 * compared with mouse points.
 */
package de.belnevex.base.ui.dynamicTabbedPane.ui;

import de.archimeodon.java.legacy.ui.dynamictabbedpane.IDynamicTabbedPaneUI;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import sun.swing.SwingUtilities2;

public class WindowsCustomTabbedPaneUI extends BasicTabbedPaneUI implements IDynamicTabbedPaneUI {
	private final JxImageIcon closeIconDisabled;
	private final JxImageIcon closeIcon;
	/**
	 * Last pointer position over the pane, or null once the pointer has left; paintTabBorder reads
	 * it for hover and close-icon detection.
	 */
	private Point lastDetectedMousePosition;
	private final MouseMotionAdapter mouseMotionListener;
	private final MouseAdapter mouseListener;
	protected PopupMenuTabArea customTabbedPanePopupMenu;

	public static ComponentUI createUI(JComponent c) {
		return new WindowsCustomTabbedPaneUI();
	}

	/**
	 * Index of the tab whose close icon is under the pointer, or -1. It is updated only while
	 * painting, so it reflects the most recent paint.
	 */
	private int closeTabIndex = -1;
	private int dropHighlightTab = -1;

	private WindowsCustomTabbedPaneUI() {
		MeisGraphic graphic = MeisGraphic.createGraphic(null);
		closeIcon = graphic.getIconsForNavigation().getDelete();
		closeIconDisabled = closeIcon.getIconDisabled();
		mouseListener = new MouseAdapter() {
			private boolean doEdit;

			@Override
			public void mouseExited(MouseEvent e) {
				lastDetectedMousePosition = null;
				tabPane.repaint();
			}

			@Override
			public void mousePressed(MouseEvent e) {
				int tab = tabForCoordinate(tabPane, e.getX(), e.getY());
				// The decision is taken on press and kept for mouseClicked. A press on the close
				// icon (closeTabIndex >= 0) or on the plus tab never edits, and neither does the
				// first click that selects a tab or gives the pane focus.
				doEdit = closeTabIndex < 0 && !isPlusTab(tab)
				        && tabPane.getSelectedIndex() == tab
				        && tabPane.hasFocus();
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (doEdit) {
					// Editing is deferred until the current event has been processed; the cast
					// requires the pane to be a DynamicTabbedPaneComponent.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							((DynamicTabbedPaneComponent) tabPane)
									.startEditing();
						}
					});
				}
			}
		};
		mouseMotionListener = new MouseMotionAdapter() {

			public void mouseDragged(MouseEvent e) {
				int draggedTab = tabForCoordinate(tabPane, e.getX(), e.getY());
				// tabForCoordinate yields -1 outside any tab, so drags on empty space or on the
				// plus tab start no transfer.
				if (draggedTab >= 0 && !isPlusTab(draggedTab)) {
					tabPane.getTransferHandler().exportAsDrag(tabPane, e,
							TransferHandler.MOVE);
				}
			};

			@Override
			public void mouseMoved(MouseEvent e) {
				// Every move repaints so the hover state and close icon follow the pointer.
				lastDetectedMousePosition = e.getPoint();
				tabPane.repaint();
			}
		};
	}

	public void installUI(JComponent c) {
		((DynamicTabbedPaneComponent) c).addMouseListener(mouseListener);
		((DynamicTabbedPaneComponent) c).addMouseMotionListener(mouseMotionListener);
		super.installUI(c);
	}

	public void uninstallUI(JComponent c) {
		// Kept locally because BasicTabbedPaneUI.uninstallUI sets tabPane to null, and the
		// listeners must still be removed afterwards.
		JTabbedPane tabPaneTmp = tabPane;
		super.uninstallUI(c);
		tabPaneTmp.removeMouseListener(mouseListener);
		tabPaneTmp.removeMouseMotionListener(mouseMotionListener);
	}

	/**
	 * Ist die letzte Registerkarte gewählt (z.B. eben über den Plus-Tab hinzugefügt), wird auch der
	 * Plus-Tab in den sichtbaren Bereich geschoben; sonst läge er bei zu vielen Registerkarten unter
	 * den Scroll-Buttons, und ein Klick dorthin blättert nur, statt eine Registerkarte hinzuzufügen.
	 */
	@Override
	protected ChangeListener createChangeListener() {
		final ChangeListener selectionListener = super.createChangeListener();
		return new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				selectionListener.stateChanged(e);
				// Example: with 5 tabs the plus tab is index 4, so selecting tab 3 scrolls rect 4
				// into view. The rects.length check skips the scroll when the layout has not yet
				// produced a rectangle for it. The clone keeps scrollRectToVisible from altering
				// the cached rect.
				int plusTab = tabPane.getTabCount() - 1;
				if (tabPane.getSelectedIndex() == plusTab - 1 && plusTab < rects.length) {
					for (Component c : tabPane.getComponents()) {
						if (c instanceof JViewport) {
							((JComponent) ((JViewport) c).getView()).scrollRectToVisible((Rectangle) rects[plusTab].clone());
						}
					}
				}
			}
		};
	}

	@Override
	protected int calculateTabWidth(int tabPlacement, int tabIndex,
			FontMetrics metrics) {
		int defaultTabWidth = super.calculateTabWidth(tabPlacement, tabIndex,
				metrics);
		// Adds 24 pixels for the close icon. Together with the -12 label shift this moves the text
		// left by half the extra width, so e.g. an 80-pixel tab becomes 104 with the free space on
		// the right.
		if (!isPlusTab(tabIndex)) {
			defaultTabWidth += 24;
		}
		String additionalInfo = getAdditionalInfo(tabIndex);
		// Measured with the same leading space that getModifiedTabTitle inserts, so the width
		// matches the painted text.
		if (additionalInfo != null) {
			defaultTabWidth += SwingUtilities2.stringWidth(tabPane, metrics,
					" " + additionalInfo);
		}
		return defaultTabWidth;
	}

	@Override
	public boolean isPlusTab(int tabIndex) {
		// Every index at or beyond the last one counts as the plus tab.
		return tabIndex >= tabPane.getTabCount() - 1;
	}


	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex,
			int fontHeight) {
		// Tabs are at least 22 pixels tall, even with small fonts.
		return Math.max(22,
				super.calculateTabHeight(tabPlacement, tabIndex, fontHeight));
	}

	@Override
	protected int getTabLabelShiftX(int tabPlacement, int tabIndex,
			boolean isSelected) {
		int defaultShiftX = super.getTabLabelShiftX(tabPlacement, tabIndex,
				isSelected);
		if (!isPlusTab(tabIndex)) {
			defaultShiftX -= 12;
		}

		return defaultShiftX;
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
			int x, int y, int w, int h, boolean isSelected) {
		super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h,
				isSelected);
		// The drop target gets a 10% opaque blue overlay; the previous composite is restored so
		// later painting is unaffected.
		if (tabIndex == dropHighlightTab) {
			Graphics2D g2d = (Graphics2D) g;
			Composite oldComposite = g2d.getComposite();
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
			g.setColor(Color.blue);
			g.fillRect(x, y, w, h);
			g2d.setComposite(oldComposite);
		}

		Rectangle rolloverRect = new Rectangle(x, y, w, h);
		// Subtracting the viewport position brings the tab rectangle into the same coordinates as
		// the recorded mouse point.
		transformRectForScrollable(rolloverRect, false);

		boolean isRollover = lastDetectedMousePosition != null
				&& rolloverRect.contains(lastDetectedMousePosition);

		// More than two tabs means at least two normal tabs besides the plus tab, so the last
		// remaining normal tab never shows a close icon.
		if ((isRollover || isSelected) && !isPlusTab(tabIndex)
				&& tabPane.getTabCount() > 2) {
			Rectangle iconRect = new Rectangle();
			Rectangle textRect = new Rectangle();

			Icon theIcon = closeIconDisabled;

			Rectangle tabBounds = getTabBounds(tabPane, tabIndex);
			transformRectForScrollable(tabBounds, true);
			// The label is laid out with the disabled icon only to find the text rectangle the
			// icon is placed against.
			SwingUtilities.layoutCompoundLabel( tabPane, getFontMetrics(),
					getModifiedTabTitle(tabPane.getTitleAt(tabIndex), tabIndex),
					theIcon, 0, 0, 0, 11, tabBounds,
					iconRect, textRect, textIconGap);

			int xNudge = getTabLabelShiftX(tabPlacement, tabIndex, isSelected);
			int yNudge = getTabLabelShiftY(tabPlacement, tabIndex, isSelected);

			iconRect.x += xNudge;
			iconRect.y += yNudge;
			// The x shift applied above is overwritten here, so the icon's right edge lines up
			// with the text's right edge; only the y shift remains.
			iconRect.x = textRect.x + textRect.width - theIcon.getIconWidth();

			Rectangle checkIconRect = new Rectangle(iconRect);
			// Converted like rolloverRect so it can be tested against the mouse point.
			transformRectForScrollable(checkIconRect, false);

			if (lastDetectedMousePosition != null
					&& checkIconRect.contains(lastDetectedMousePosition)) {
				// Painting is what marks a tab's close icon as hit; getCloseTabIndex later reports
				// this index.
				closeTabIndex = tabIndex;
				theIcon = closeIcon;
			} else if (closeTabIndex == tabIndex) {
				// The pointer left this tab's icon, so the earlier hit is cleared.
				closeTabIndex = -1;
			}

			theIcon.paintIcon(tabPane, g, iconRect.x, iconRect.y);

		} else if (closeTabIndex == tabIndex) {
			// No icon is drawn for this tab now, so a hit recorded for it must not remain.
			closeTabIndex = -1;
		}
	}

	protected void transformRectForScrollable(Rectangle tabBounds,
			boolean positive) {
		// positive=true adds the view position, false subtracts it; every JViewport child of the
		// pane contributes.
		int factor = positive == true ? 1 : -1;
		for (Component c : tabPane.getComponents()) {
			if (c instanceof JViewport) {
				JViewport viewport = ((JViewport) c);
				tabBounds.x += viewport.getViewPosition().x * factor;
				tabBounds.y += viewport.getViewPosition().y * factor;
			}
		}
	}

	@Override
	protected void layoutLabel(int tabPlacement, FontMetrics metrics,
			int tabIndex, String title, Icon icon, Rectangle tabRect,
			Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		super.layoutLabel(tabPlacement, metrics, tabIndex,
				getModifiedTabTitle(title, tabIndex), icon, tabRect, iconRect,
				textRect, isSelected);
	}

	@Override
	protected void paintText(Graphics g, int tabPlacement, Font font,
			FontMetrics metrics, int tabIndex, String title,
			Rectangle textRect, boolean isSelected) {
		super.paintText(g, tabPlacement, font, metrics, tabIndex,
				getModifiedTabTitle(title, tabIndex), textRect, isSelected);
	}

	@Override
	public int getCloseTabIndex() {
		return closeTabIndex;
	}

	@Override
	public void setDropHighlightTab(int dropTab) {
		dropHighlightTab = dropTab;
		tabPane.repaint();
	}

	private String getModifiedTabTitle(String title, int tabIndex) {
		String modifiedTabTitle = title;
		String additionalInfo = getAdditionalInfo(tabIndex);
		if (additionalInfo != null) {
			modifiedTabTitle = modifiedTabTitle + " " + additionalInfo;
		}
		return modifiedTabTitle;
	}

	private String getAdditionalInfo(int tabIndex) {
		String additionalInfo = null;
		// The plus tab never gets extra text, nor does any tab in a pane that is not a
		// DynamicTabbedPaneComponent.
		if ((tabIndex < tabPane.getTabCount() - 1)
				&& (tabPane instanceof DynamicTabbedPaneComponent)) {
			DynamicTabbedPaneComponent dynamicTabbedPaneComponent = (DynamicTabbedPaneComponent) tabPane;
			additionalInfo = dynamicTabbedPaneComponent
					.getAdditionalInfo(tabIndex);
		}
		return additionalInfo;
	}
}
