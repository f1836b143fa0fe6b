/*
 * A radio button menu item that installs MyWindowsRadioButtonMenuItemUI and routes icons in two
 * directions. setIcon hands the caller's icon to that UI and keeps it in defaultIcon. The item's
 * own icon becomes a RadioButtonIcon, which paints a prerendered snapshot of a real JRadioButton
 * matching the item's selection. init supplies a blank 23x23 icon when none was passed, so the
 * snapshot icon is always installed. setUI passes defaultIcon again whenever a UI of that type is
 * installed later.
 */
package de.belnevex.base.ui.menuitem;

import de.belnevex.base.ui.UIKonstanten;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.MenuItemUI;

/**
 * Korrigiert den Darstellungsfehler bei RadioButton-MenuItems
 */
public class AscRadioButtonMenuItem extends JRadioButtonMenuItem {

	/**
	 * The icon the caller asked for; kept so that setUI can pass it to a newly installed UI.
	 */
	private Icon defaultIcon;

	private final class RadioButtonIcon implements Icon{
		private final BufferedImage notSelectedImage;
		private final BufferedImage selectedImage;

		@SuppressWarnings("unused")
		private RadioButtonIcon() {
			// Snapshots are rendered once per icon at BUTTON_DIMENSION size with opacity off, so
			// only the radio button itself is drawn into the transparent images.
			JRadioButton radioButton = new JRadioButton();
			radioButton.setSize(UIKonstanten.BUTTON_DIMENSION);
			radioButton.setOpaque(false);

			notSelectedImage = new BufferedImage(radioButton.getWidth(), radioButton.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics g = notSelectedImage.getGraphics();
			radioButton.setSelected(false);
			radioButton.paint(g);
			g.dispose();

			
			// The selected snapshot is painted from a second, freshly created radio button with
			// the same size and opacity, rather than from the first one.
			radioButton = new JRadioButton();
			radioButton.setOpaque(false);
			radioButton.setSize(UIKonstanten.BUTTON_DIMENSION);
			selectedImage = new BufferedImage(radioButton.getWidth(), radioButton.getHeight(), BufferedImage.TYPE_INT_ARGB);
			g = selectedImage.getGraphics();
			radioButton.setSelected(true);
			radioButton.paint(g);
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
	
	public AscRadioButtonMenuItem() {
		super();
		this.init();
	}
	public AscRadioButtonMenuItem(final Action a) {
		super(a);
		this.init();
	}
	public AscRadioButtonMenuItem(final Icon icon) {
		super(icon);
		this.init();
	}
	public AscRadioButtonMenuItem(final String text, final boolean b) {
		super(text, b);
		this.init();
	}
	public AscRadioButtonMenuItem(final String text, final Icon icon, final boolean b) {
		super(text, icon, b);
		this.init();
	}
	public AscRadioButtonMenuItem(final String text, final Icon icon) {
		super(text, icon);
		this.init();
	}
	public AscRadioButtonMenuItem(final String text) {
		super(text);
		this.init();
	}


	/**
	 * A null icon clears defaultIcon but leaves the current displayed icon in place; each non-null
	 * call renders new snapshots.
	 */
	public void setIcon(Icon icon) {
		defaultIcon = icon;
		if(this.defaultIcon != null) {
			ButtonUI ui = this.getUI();
			if(ui instanceof MyWindowsRadioButtonMenuItemUI) {
				((MyWindowsRadioButtonMenuItemUI)ui).setIcon(icon);
			}
			super.setIcon(new RadioButtonIcon());
		}

	}

	private void init() {
		// An icon given to a constructor reaches setIcon before this UI exists, so setUI hands the
		// stored defaultIcon over here.
		this.setUI(new MyWindowsRadioButtonMenuItemUI());
		if(this.getIcon() == null){
			// The blank icon becomes defaultIcon for the UI and still triggers installation of the
			// radio button snapshot icon.
			setIcon(new Icon() {
				@Override
				public void paintIcon(Component c, Graphics g, int x, int y) {}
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
		if(ui instanceof MyWindowsRadioButtonMenuItemUI && defaultIcon != null){
			((MyWindowsRadioButtonMenuItemUI)ui).setIcon(defaultIcon);
		}
	}
}
