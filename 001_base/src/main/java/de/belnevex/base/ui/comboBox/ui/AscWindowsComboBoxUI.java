/*
 * Combo box UI that adapts SteppedComboBoxUI to AscComboBox: the arrow button exists and the popup
 * opens only while the box is really enabled and its arrow is visible. installUI registers a
 * listener that adds or removes the button when "enabled" or "arrowVisible" change, and
 * uninstallUI removes it again. Without a button, the value area and its background take the full
 * inner width. In auto-complete-filtered and full-text-search modes with the popup open, arrow
 * keys move the selection inside the popup's filtered list instead of changing the combo
 * selection. Filtering and paging are handed to AscWindowsComboBoxPopup, which createPopup must
 * keep returning because several methods cast to it.
 */
package de.belnevex.base.ui.comboBox.ui;

import de.belnevex.base.ui.SteppedComboBoxUI;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboPopup;

public class AscWindowsComboBoxUI extends SteppedComboBoxUI {

	/**
	 * Kept so uninstallUI removes exactly the listener that installUI registered.
	 */
	private PropertyChangeListener arrowStateListener;

	public static ComponentUI createUI(JComponent c) {
		return new AscWindowsComboBoxUI();
	}

	@Override
	protected JButton createArrowButton() {
		JButton button = new BasicArrowButton(BasicArrowButton.SOUTH,
				UIManager.getColor("ComboBox.buttonBackground"),
				UIManager.getColor("ComboBox.buttonShadow"),
				UIManager.getColor("ComboBox.buttonDarkShadow"),
				UIManager.getColor("ComboBox.buttonHighlight")) {

					@Override
					public javax.swing.JToolTip createToolTip() {
						JMultiLineToolTip tip = new JMultiLineToolTip();
						tip.setComponent(this);
						return tip;
					};
		};
		button.setName("ComboBox.arrowButton");
		// A new button changes the minimum size, so the cached one is marked for recalculation.
		isMinimumSizeDirty = true;
		return button;
	}

	@Override
	protected BasicComboPopup createPopup() {
		return new AscWindowsComboBoxPopup(comboBox);
	}

	public void setFilter(String text, boolean isFulltextSearch) {
		if (popup != null) {
			((AscWindowsComboBoxPopup)popup).setFilter(text, isFulltextSearch);
		}
	}

	@Override
	protected void selectPreviousPossibleValue() {
		if (!isSpecialCursorProcessing()) {
			super.selectPreviousPossibleValue();
		} else {
			if (popup != null) {
				((AscWindowsComboBoxPopup)popup).selectPreviousPossibleValue();
			}
		}
	}

	@Override
	protected Dimension getDisplaySize() {
		Dimension displaySize = super.getDisplaySize();
		// Below a height of 23, the width grows by the missing height; for example, a display size
		// of 100x18 becomes 105x18.
		if ((arrowButton != null) && (23 > displaySize.height)) {
			displaySize.width = (displaySize.width + (23 - displaySize.height));
		}
		return displaySize;
	}

	@Override
	protected void selectNextPossibleValue() {
		if (!isSpecialCursorProcessing()) {
			super.selectNextPossibleValue();
		} else {
			if (popup != null) {
				((AscWindowsComboBoxPopup)popup).selectNextPossibleValue();
			}
		}
	}

	/**
	 * True only for an AscComboBox in one of the two filtering modes while its popup is showing;
	 * otherwise the superclass key handling applies.
	 */
	protected boolean isSpecialCursorProcessing() {
		boolean specialProcessing = false;
		if (comboBox instanceof AscComboBox) {
			AscComboBox box = (AscComboBox)comboBox;
			if (Arrays.asList(ComboBoxEditMode.EDIT_AUTO_COMPLETE_FILTERED, ComboBoxEditMode.EDIT_FULLTEXT_SEARCH).contains(box.getEditMode())) {
				specialProcessing = comboBox.isPopupVisible();
			}
		}
		return specialProcessing;
	}

	@Override
	protected Rectangle rectangleForCurrentValue() {
		// With the arrow button hidden or the box disabled, the value fills the whole area inside
		// the insets; for example, a 120x24 box with 2-pixel insets gets a 116x20 rectangle at
		// (2,2).
		if (comboBox instanceof AscComboBox &&
				(!((AscComboBox)comboBox).isRealEnabled() || !((AscComboBox)comboBox).isArrowVisible())) {
			int width = comboBox.getWidth();
			int height = comboBox.getHeight();
			Insets insets = getInsets();
			return new Rectangle(insets.left, insets.top,
					width - (insets.left + insets.right),
					height - (insets.top + insets.bottom));

		} else {
			return super.rectangleForCurrentValue();
		}
	}

	@Override
	public void setPopupVisible(JComboBox c, boolean v) {
		// While the arrow is hidden, the request is ignored in both directions, so the popup is
		// neither opened nor closed here.
		boolean handle = true;
		if (c instanceof AscComboBox) {
			AscComboBox box = (AscComboBox)c;
			handle = box.isArrowVisible();
		}
		if (handle) {
			super.setPopupVisible(c, v);
		}
	}

	@Override
	public void paintCurrentValueBackground(Graphics g, Rectangle bounds,
			boolean hasFocus) {
		// The current graphics colour is saved so it can be restored after the fill.
		Color t = g.getColor();

		if (comboBox instanceof AscComboBox) {

			AscComboBox box = (AscComboBox)comboBox;
			if (box.isRealEnabled()) {
				g.setColor(comboBox.getBackground());
			} else {
				g.setColor(AdmileoJavaLegacyUtils.getDisabledColor(comboBox));
			}
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
			g.setColor(t);
		} else {
			super.paintCurrentValueBackground(g, bounds, hasFocus);
		}
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		PropertyChangeListener pcl = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (comboBox instanceof AscComboBox) {
					AscComboBox box = (AscComboBox)comboBox;

					// Acts only on a change of state: it removes an existing button when the box
					// is disabled or the arrow hidden, and creates, configures and adds one when
					// both allow it and none exists. Repeated events in the same state do nothing.
					// The field is assigned before configureArrowButton, which works on the field.
					if (!(box.isRealEnabled() && box.isArrowVisible()) && arrowButton != null) {
						box.remove(arrowButton);
						arrowButton = null;
					} else if (box.isRealEnabled() && box.isArrowVisible() && arrowButton == null) {
						arrowButton = createArrowButton();
						configureArrowButton();
						box.add(arrowButton);

					}
				}
			}
		};
		// The listener reads the box's current state rather than the event values, so one instance
		// serves both properties.
		c.addPropertyChangeListener("enabled", pcl); //$NON-NLS-1$
		c.addPropertyChangeListener("arrowVisible", pcl); //$NON-NLS-1$
		arrowStateListener = pcl;

	}

	@Override
	public void uninstallUI(JComponent c) {
		// Removed before the superclass uninstalls, while the same component is still attached.
		if (arrowStateListener != null) {
			c.removePropertyChangeListener("enabled", arrowStateListener); //$NON-NLS-1$
			c.removePropertyChangeListener("arrowVisible", arrowStateListener); //$NON-NLS-1$
			arrowStateListener = null;
		}
		super.uninstallUI(c);
	}

	public Object getPopupSelection() {
		// Returns null when the popup is of another type.
		if (popup instanceof AscWindowsComboBoxPopup && popup instanceof AscWindowsComboBoxPopup) {
			AscWindowsComboBoxPopup boxPopup = (AscWindowsComboBoxPopup) popup;
			return boxPopup.getSelection();
		}
		return null;
	}

	/**
	 * Pages by a single row, using the popup's clamped selection and editor update.
	 */
	public void pageDown() {
		((AscWindowsComboBoxPopup)popup).selectNextPossibleValue();
	}
	public void pageUp() {
		((AscWindowsComboBoxPopup)popup).selectPreviousPossibleValue();
	}
}
