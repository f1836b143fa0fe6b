/*
 * Builds a flat 23x23 toolbar-style button on top of JMABButton. It has an empty 1-pixel border
 * that becomes a raised bevel while the mouse is over it and the button is enabled. Every
 * constructor sets its text or icon and then calls initialize. The Action variant keeps the text
 * empty so that only the icon shows.
 */
package de.belnevex.base.ui;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.SoftBevelBorder;

public class JxMenuButton extends JMABButton
{



	public JxMenuButton(RRMHandler rrm, String txt)
	{
		// The text is set before initialize, so the 23x23 size fixed there does not depend on it.
		super(rrm);
		super.setText(txt);
		initialize();
	}
	
	
	/**
	 * Fixed insets override whatever the current border would report, so content padding stays the
	 * same when the border switches between empty and bevel.
	 */
	public Insets getInsets(){
		return new Insets(2,1,1,1);
		
	}
		
	
	private void initialize()
	{
		
		// The preferred size is copied from the size just set, so layout managers see 23x23.
		super.setSize(new Dimension(23,23));
		super.setPreferredSize(getSize());
		
		super.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		super.setFocusPainted(false);

		// Hover feedback is skipped while the button is disabled, so a disabled button keeps its
		// flat border.
		this.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e)
			{
				if (isEnabled()) {
					setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
				}
			}
			
			public void mouseExited(MouseEvent e){
				if (isEnabled()){
					setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
				}
			}
		});
		
	}
	
	
	
	
	
	public JxMenuButton(RRMHandler rrm)
	{
		super(rrm);
		initialize();
	}
	
	public JxMenuButton(RRMHandler rrm, Action action){
		super(rrm, action);
		initialize();
		
		// The action can supply a name as text; clearing it here, and again after every property
		// change of the action, keeps the button icon-only.
		setText("");
		
		action.addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt){
				setText("");
			}
		});
	
	}
	
	
	public JxMenuButton(RRMHandler rrm, Icon icon)
	{
		super(rrm);
		super.setIcon(icon);
		initialize();
	}

	public JxMenuButton(RRMHandler rrm, String txt, Icon icon)
	{
		super(rrm);
		super.setText(txt);
		super.setIcon(icon);
		initialize();
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		// The border is reset on every enable change, so a button disabled while hovered does not
		// keep the raised bevel.
		setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
	}

}
