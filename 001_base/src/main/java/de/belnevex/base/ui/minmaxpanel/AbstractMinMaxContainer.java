/*
 * Keeps a registry of collapsible components and leaves their placement on screen to subclasses.
 * Adding a component subscribes this container to the component's expand and collapse events,
 * places it through addToGui and then records it. Removing one reverses those steps. Subclasses
 * react to each change through expansionStateChanged.
 */
package de.belnevex.base.ui.minmaxpanel;

import de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface;
import de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxPanelContainerInterface;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public abstract class AbstractMinMaxContainer extends JPanel implements MinMaxPanelContainerInterface {

	private List<MinMaxComponentInterface> components;
	
	/**
	 * The list is created on first use, so a container that never registers anything keeps a null
	 * field.
	 */
	private List<MinMaxComponentInterface> getMinMaxComponents() {
		if (components == null) {
			components = new ArrayList<MinMaxComponentInterface>();
		}
		
		return components;
	}

	
	/**
	 * Subscribes before the component is placed and recorded, so the container is already a
	 * listener by the time the component shows.
	 */
	public void addMinMaxComponent(AbstractSimpleMinMaxComponent comp) {
		comp.addMinMaxListener(this);
		
		addToGui(comp);
		
		getMinMaxComponents().add(comp);
	}

	
	/**
	 * Unsubscribing and the GUI removal run even for a component that was never registered; only
	 * the returned flag shows whether it was in the list.
	 */
	public boolean removeMinMaxComponent(AbstractSimpleMinMaxComponent comp) {
		comp.removeMinMaxListener(this);
		
		removeFromGui(comp);
		
		return getMinMaxComponents().remove(comp);
	}

	
	public abstract void expansionStateChanged(MinMaxComponentInterface source, boolean isExpanded);
	
	public abstract void addToGui(MinMaxComponentInterface component);
	
	public abstract void removeFromGui(MinMaxComponentInterface component);
}
