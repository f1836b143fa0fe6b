/*
 * A check box menu item that installs MyWindowsCheckBoxMenuItemUI and routes icons in two
 * directions. setIcon hands the caller's icon to that UI and keeps it in defaultIcon. The item's
 * own icon becomes a CheckBoxIcon, which paints a prerendered snapshot of a real JCheckBox
 * matching the item's selection. init gives each item a blank 23x23 icon when none was passed, so
 * a CheckBoxIcon is always present. setUI passes defaultIcon again whenever a UI of that type is
 * installed later.
 */
package de.belnevex.base.ui.menuitem;

import de.belnevex.base.ui.UIKonstanten;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.MenuItemUI;

/**
 * Korrigiert den Darstellungsfehler bei Checkbox-MenuItems
 */
public class AscCheckBoxMenuItem extends JCheckBoxMenuItem{

	/**
	 * The icon the caller asked for; kept so that setUI can pass it to a newly installed UI.
	 */
	private Icon defaultIcon;

	private final class CheckBoxIcon implements Icon{
		private final BufferedImage notSelectedImage;
		private final BufferedImage selectedImage;

		@SuppressWarnings("unused")
		private CheckBoxIcon() {
			// Both states are rendered once, when the icon is built, at BUTTON_DIMENSION size and
			// transparent, so only the check box itself lands in the images.
			JCheckBox checkBox = new JCheckBox();
			checkBox.setSize(UIKonstanten.BUTTON_DIMENSION);
			checkBox.setOpaque(false);

			notSelectedImage = new BufferedImage(checkBox.getWidth(), checkBox.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics g = notSelectedImage.getGraphics();
			checkBox.setSelected(false);
			checkBox.paint(g);
			g.dispose();

			selectedImage = new BufferedImage(checkBox.getWidth(), checkBox.getHeight(), BufferedImage.TYPE_INT_ARGB);
			g = selectedImage.getGraphics();
			checkBox.setSelected(true);
			checkBox.paint(g);
			g.dispose();
		}
		
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// isSelected is the enclosing menu item's state, so the snapshot is chosen at each
			// repaint.
			g.drawImage(
					isSelected()?
							selectedImage
							:notSelectedImage,
							x, y, c);
		}
		@Override
		public int getIconWidth() {
			// Reports a fixed 23x23 size, independent of the snapshot size.
			return 23;
		}
		@Override
		public int getIconHeight() {
			return 23;
		}

	}

	//	Konstruktoren
	public AscCheckBoxMenuItem(){
		super();
		this.init();
	}
	public AscCheckBoxMenuItem(final Action a) {
		super(a);
		this.init();
	}
	public AscCheckBoxMenuItem(final Icon icon) {
		super(icon);
		this.init();
	}
	public AscCheckBoxMenuItem(final String text, final boolean b) {
		super(text, b);
		this.init();
	}
	public AscCheckBoxMenuItem(final String text, final Icon icon,final boolean b) {
		super(text, icon, b);
		this.init();
	}
	public AscCheckBoxMenuItem(final String text, final Icon icon) {
		super(text, icon);
		this.init();
	}
	public AscCheckBoxMenuItem(final String text) {
		super(text);
		this.init();
	}


	/**
	 * A null icon clears defaultIcon but leaves the current displayed icon in place.
	 */
	public void setIcon(Icon icon) {
		defaultIcon = icon;
		if(defaultIcon != null) {
			ButtonUI ui = getUI();
			if(ui instanceof MyWindowsCheckBoxMenuItemUI) {
				((MyWindowsCheckBoxMenuItemUI) ui).setIcon(icon);
			}
			// Each call builds a new CheckBoxIcon and renders both snapshots again.
			super.setIcon(new CheckBoxIcon());
		}

	};

	private void init() {
		// An icon given to a constructor reaches setIcon before this UI is installed, so setUI
		// hands the stored defaultIcon over here.
		this.setUI(new MyWindowsCheckBoxMenuItemUI());
		if(getIcon() == null){
			// The blank icon becomes defaultIcon for the UI and still triggers installation of the
			// check box snapshot icon.
			setIcon(new Icon() {
				@Override
				public void paintIcon(Component c, Graphics g, int x, int y) {
				}
				@Override
				public int getIconWidth() {
					return 23;
				}
				@Override
				public int getIconHeight() {
					return 23;
				}
			});
		}
	}

	@Override
	public void setUI(MenuItemUI ui){
		super.setUI(ui);
		// Keeps the caller's icon when the UI is replaced, for example on a look-and-feel update.
		if(ui instanceof MyWindowsCheckBoxMenuItemUI && defaultIcon != null){
			((MyWindowsCheckBoxMenuItemUI)ui).setIcon(defaultIcon);
		}
	}
}
