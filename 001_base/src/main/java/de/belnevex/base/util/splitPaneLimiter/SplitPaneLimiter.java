package de.belnevex.base.util.splitPaneLimiter;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Limitiert die Size des unteren bzw. rechten Components 
 * Um bspw. sicherzustellen, dass ein Button untern weiterhin bedienbar ist  
 * (also nicht komplett in die untere ScrollPane reingeschoben werden kann)
 * TODO funktioniert nicht für die Größe vom oberen bzw. linken Component 
 * @see {@link SplitPaneInterface}
 *
 */
public class SplitPaneLimiter implements ComponentListener  {
	
	private final SplitPaneInterface splitPaneInterface;		//SplitPaneInterface 
	private final Component defaultBottomComponent;				//Notnagel für noch nicht gesetzte Komponenten
	private int minimumSplitfaktor;								//muss zwischen (SplitGröße) / (minimumSplitfaktor) liegen

	public SplitPaneLimiter(final SplitPaneInterface splitPaneInterface) {
		if(splitPaneInterface == null)
			throw new NullPointerException("Das SplittPaneInterface darf nicht null sein.");
		
		this.splitPaneInterface = splitPaneInterface;
		this.defaultBottomComponent = new JPanel();
		this.minimumSplitfaktor = 5;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		int splitPaneFullSize = 0;				//gesamte Größe der SplitPane z.B. Height oder Width
		int bottomOrRightComponentSize = 0;		//Größe des untern bzw. rechten Components
		JSplitPane splitPane = splitPaneInterface.getSplitPane();
		
		if(splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT){
			splitPaneFullSize = splitPane.getWidth();
			bottomOrRightComponentSize = (splitPane.getRightComponent() == null) ? defaultBottomComponent.getWidth() : splitPane.getRightComponent().getWidth(); 
		}else if(splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT){
			splitPaneFullSize = splitPane.getHeight();
			bottomOrRightComponentSize = (splitPane.getBottomComponent() == null) ? defaultBottomComponent.getHeight() : splitPane.getBottomComponent().getHeight();
		}
		
		if(bottomOrRightComponentSize > (minimumSplitfaktor - 1) * (splitPaneFullSize / minimumSplitfaktor)){		//muss zwischen (SplitGröße) / (minimumSplitfaktor) liegen
			splitPane.setDividerLocation(splitPaneFullSize / minimumSplitfaktor);
		} 

		
		if(bottomOrRightComponentSize < splitPaneFullSize / minimumSplitfaktor){		//muss zwischen (SplitGröße) / (minimumSplitfaktor) liegen
			splitPane.setDividerLocation((minimumSplitfaktor - 1) * (splitPaneFullSize / minimumSplitfaktor));
		} 
	}

	
	@Override
	public void componentShown(ComponentEvent e) {	}
	@Override
	public void componentHidden(ComponentEvent e) {	}
	@Override
	public void componentMoved(ComponentEvent e) { }
	
	/**
	 * @return the minimumSplitfaktor
	 */
	public int getMinimumSplitfaktor() {
		return minimumSplitfaktor;
	}

	/**
	 * setzt den minimumSplitfaktor
	 * @param minimumSplitfaktor, min. >= 3 sonst 3
	 */
	public void setMinimumSplitfaktor(int minimumSplitfaktor) {
		if(minimumSplitfaktor >= 3)
			this.minimumSplitfaktor = minimumSplitfaktor;
		else
			 this.minimumSplitfaktor = 3;
	}

}
