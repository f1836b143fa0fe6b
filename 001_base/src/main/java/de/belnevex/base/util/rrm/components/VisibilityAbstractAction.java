/*
 * Swing action that keeps a set of registered menu items and buttons in step. The read/write
 * state, the module id with its args, and the visibility set on the action are pushed to every
 * registered component. Components registered later receive whatever id and state are already
 * stored. Tooltips are built from the action's name plus optional extra text and stored as the
 * action's short description.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class VisibilityAbstractAction extends AbstractAction implements DisplaysMultilineTooltip, MabInterface
{
	/**
	 * Registered components are kept in registration order; duplicates are not filtered, so a
	 * component added twice is updated twice.
	 */
	private final List<JMABMenuItem> menuItems = new LinkedList<JMABMenuItem>();
	private final List<JMABButton> buttons = new LinkedList<JMABButton>();
	private String id;
	private ModulabbildArgs[] args;
	private ReadWriteState state;
	private final RRMHandler rrmHandler;

	public VisibilityAbstractAction(RRMHandler rrmHandler)  
	{
		this.rrmHandler = rrmHandler;
	}
	
	public void addMenuItem(final JMABMenuItem menuItem)
	{
		if(menuItem != null)
		{
			menuItems.add(menuItem);
			
			// The id is copied only when id and args are both non-null; a component added before
			// that waits for the next setEMPSModulAbbildId call.
			if(id != null && args != null)
			{
				menuItem.setEMPSModulAbbildId(id, args);
			}
			if(state != null)
			{
				menuItem.setReadWriteState(state);
			}
		}
	}
	
	public void addButton(final JMABButton jmabButton)
	{
		if(jmabButton != null)
		{
			buttons.add(jmabButton);
			
			if(id != null && args != null)
			{
				jmabButton.setEMPSModulAbbildId(id, args);
			}
			if(state != null)
			{
				jmabButton.setReadWriteState(state);
			}
		}
	}

	@Override
	public RRMHandler getRRMHandler()
	{
		return rrmHandler;
	}

	@Override
	public void setReadWriteState(ReadWriteState state)
	{
		this.state = state;
		for(JMABMenuItem item : menuItems)
		{
			item.setReadWriteState(state);
		}
		for(JMABButton button : buttons)
		{
			button.setReadWriteState(state);
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return state;
	}

	@Override
	public String getEMPSModulAbbildId()
	{
		return id;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs()
	{
		return args;
	}

	/**
	 * This affects only the registered components; the action itself and its enabled flag are
	 * unchanged.
	 */
	public void setVisible(boolean aFlag) {
		for(JMABMenuItem item : menuItems)
		{
			item.setVisible(aFlag);
		}
		for(JMABButton button : buttons)
		{
			button.setVisible(aFlag);
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
	{
		this.id = id;
		this.args = args;
		
		for(JMABMenuItem item : menuItems)
		{
			item.setEMPSModulAbbildId(id, args);
		}
		for(JMABButton button : buttons)
		{
			button.setEMPSModulAbbildId(id, args);
		}
	}
	
	public void setDefaultTooltip()
	{
		// String concatenation turns a missing name into the text "null" rather than failing.
		setToolTipText(""+getValue(Action.NAME), null);
	}
	
 	public void setExtendedTooltip(String str)
	{
		setToolTipText(""+getValue(Action.NAME), str);
	}

	@Override
	public void setToolTipText(String title, String text)
	{
		putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(title, text));
	}

}
