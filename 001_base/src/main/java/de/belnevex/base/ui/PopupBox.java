/*
 * Provides an undecorated, modeless dialog that closes itself when focus moves elsewhere in its
 * owner window, and that moves back onto the screens when it gains focus. While it is visible, a
 * listener on the global KeyboardFocusManager watches changes of the focus owner. A change to a
 * JComponent in the owner window that lies outside the box and outside the logical parent calls
 * windowFocusLost, which disposes and hides the box. Subclasses implement windowGainedFocus and
 * may override windowFocusLost.
 */
package de.belnevex.base.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Eine leichte Popup-Box Implementierung.<br>
 * Ein kleiner, rahmenloser Dialog, der geschlossen wird, sobald eine andere
 * Komponente im selben Fenster den Fokus erhaelt, und der beim Fokuserhalt
 * in den sichtbaren Bildschirmbereich verschoben wird.
 * 
 */
public abstract class PopupBox
		extends JDialog
{

	/**
	 * Registered as a vetoable listener only to observe focus changes; it never throws
	 * PropertyVetoException, so focus always moves.
	 */
	VetoableChangeListener disposeListener = new VetoableChangeListener()
	{
		public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
		{
			// Focus changes are ignored while the box is not on screen.
			if (!isShowing())
			{
				return;
			}
			if (evt.getNewValue() instanceof JComponent)
			{
				JComponent newComponent = (JComponent)evt.getNewValue();
				if (PopupBox.this == evt.getNewValue())
				{
					return;
				}

				// Focus on a component inside the box, on the logical parent, or inside the
				// logical parent keeps the box open.
				boolean isNewOwnerParent = PopupBox.this.isAncestorOf(newComponent);
				if (PopupBox.this.getLogicalParent() != null)
				{
					isNewOwnerParent |= PopupBox.this.getLogicalParent() == newComponent;
					isNewOwnerParent |= PopupBox.this.getLogicalParent().isAncestorOf(newComponent);
				}

				// Only focus changes within the owner window close the box; focus moving to
				// another window, or to something that is not a JComponent, leaves it open.
				if (!isNewOwnerParent && PopupBox.this.getOwner() == newComponent.getTopLevelAncestor())
				{
					windowFocusLost();
				}
			}

		}
	};

	private javax.swing.JComponent logicalParent;

	/**
	 * Construct a modeless PopupBox without a specified title.
	 * 
	 * @param owner
	 *            Dialog from which the dialog is displayed or null if this
	 *            dialog has no owner
	 * @exception IllegalArgumentException
	 *                if the <code>owner</code>'s <code>GraphicsConfiguration</code>
	 *                is not from a screen device
	 */
	public PopupBox(final Dialog owner)
	{
		super(owner);
		init();
	}

	/**
	 * Construct a modeless PopupBox without a specified title.
	 * 
	 * @param owner
	 *            Frame from which the dialog is displayed or null if this dialog
	 *            has no owner
	 * @exception IllegalArgumentException
	 *                if the <code>owner</code>'s <code>GraphicsConfiguration</code>
	 *                is not from a screen device
	 */
	public PopupBox(final Frame owner)
	{
		super(owner);
		init();
	}

	/**
	 * Construct a modeless PopupBox without a specified title.
	 * 
	 * @param owner
	 *            <code>Window</code> from which the dialog is displayed or null if
	 *            this dialog has no owner
	 * @exception IllegalArgumentException
	 *                if the <code>owner</code>'s <code>GraphicsConfiguration</code>
	 *                is not from a screen device
	 */
	public PopupBox(final Window owner)
	{
		super(owner);
		init();
	}

	private void init()
	{
		setUndecorated(true);
		setModal(false);

		setResizable(true);

		setFocusableWindowState(true);

		// Default Border
		((JComponent)getContentPane()).setBorder(new CompoundBorder(new LineBorder(SystemColor.windowText), new EmptyBorder(3, 3, 3, 3)));

		addWindowFocusListener(new WindowFocusListener()
		{
			public void windowLostFocus(WindowEvent e)
			{}

			public void windowGainedFocus(WindowEvent e)
			{
				handleWindowGainedFocus();
			}
		});
	}

	/**
	 * @return the component considered the logical parent.
	 *         <code>KeyBoardFocusManager</code> will be prevented from disposing
	 *         this POPUP when one of its components or the logical parent get the
	 *         focus.
	 */
	public javax.swing.JComponent getLogicalParent()
	{
		return logicalParent;
	}

	/**
	 * Sets the component to be considered the logical parent.
	 * <code>KeyBoardFocusManager</code> will be prevented from disposing this
	 * POPUP when one of its components or the logical parent get the focus.
	 * 
	 * @param logicalParent
	 */
	public void setLogicalParent(javax.swing.JComponent logicalParent)
	{
		this.logicalParent = logicalParent;
	}

	public void setVisible(boolean b)
	{
		super.setVisible(b);

		toFront();

		if (b)
		{
			// dispose, sobald der Fokus im Owner-Fenster woandershin wechselt.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addVetoableChangeListener("focusOwner", disposeListener);

		} else
		{
			// Hiding removes the listener, so a hidden box no longer reacts to the shared focus
			// manager.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeVetoableChangeListener("focusOwner", disposeListener);
		}
	}

	private void handleWindowGainedFocus()
	{

		/*
		 * Minimum von x bzw. y aller Bildschirmgeraete, sowie das Maximum davon
		 */
		int xMin = 0, xMax = 0, yMin = 0, yMax = 0;

		/*
		 * Raender der Box.
		 */
		int xLinks = getBounds().x, xRechts = xLinks + getBounds().width, xOben = getBounds().y, xUnten = xOben + getBounds().height;

		Point location = getLocation();

		// Builds one bounding box over all screen devices; because the bounds start at 0, the
		// origin always stays inside that box.
		for (GraphicsDevice screen : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
		{
			Rectangle bounds = screen.getDefaultConfiguration().getBounds();

			xMin = Math.min(xMin, bounds.x);
			xMax = Math.max(xMax, bounds.x + bounds.width);

			yMin = Math.min(yMin, bounds.y);
			yMax = Math.max(yMax, bounds.y + bounds.height);
		}

		/*
		 * Box in den Bereich der Bildschirme zurueckschieben.
		 */
		if (xRechts > xMax)
		{
			// Example: with one 1920x1080 screen at 0,0, a box at x 1850 with width 200 has its
			// right edge at 2050, so it moves by 1920 - 2050 = -130 to x 1720. The left check runs
			// after this one, so a box wider than the screens ends with its left edge at xMin.
			location.translate(xMax - xRechts, 0);
		}
		if (xLinks < xMin)
		{
			location.translate(xMin - xLinks, 0);
		}
		// Same for the vertical direction: first the bottom edge is pulled up, then the top edge
		// is pushed down.
		if (xUnten > yMax)
		{
			location.translate(0, yMax - xUnten);
		}
		if (xOben < yMin)
		{
			location.translate(0, yMin - xOben);
		}
		setLocation(location);

		// The subclass hook runs only after the box has been moved.
		windowGainedFocus();
	}

	/**
	 * called when this window has been focused
	 */
	protected abstract void windowGainedFocus();

	/**
	 * Called when the elsewhere is focused. Disposes this popup-box and setzt es
	 * unsichtbar.
	 * <p>
	 * May be overridden to prevent disposing if the popup is still used in any
	 * way.
	 */
	protected void windowFocusLost()
	{
		// setVisible(false) goes through the override, which removes disposeListener from the
		// focus manager.
		dispose();
		setVisible(false);
	}

}
