package de.belnevex.base.ui.minmaxpanel;

import de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface;
import de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public abstract class AbstractSimpleMinMaxComponent extends JPanel implements MinMaxComponentInterface {
	private static final long serialVersionUID = -6843294447605218314L;
	private static final int S = 3;

	private boolean istAufgeklappt = false;
	
	/**
	 * Eine der 'Axis'-Angaben aus {@link BoxLayout}
	 */
	private int orientation;
	
	private JButton aufZuKlappenBtn;
	
	private JPanel panelKlappt;
	private ArrayList<MinMaxListener> minMaxListener;
	
	private JPanel neuerTitel;
	
	
	
	
	public AbstractSimpleMinMaxComponent(int axis) {
		switch (axis) {
			case BoxLayout.Y_AXIS:	// vertikal gestapelte Elemente
			case BoxLayout.PAGE_AXIS:
				this.orientation = BoxLayout.PAGE_AXIS;
				break;
			default:	// alle anderen Angaben ergeben eine horizontale Anordnung
				this.orientation = BoxLayout.LINE_AXIS;
				break;
		}
		
	}
	
	/**
	 * muss von d. konkreten Kinder-Klasse aufgerufen werden, wenn diese 'fertig' ist und bevor es zum 'addMinMaxListener'/'addMinMaxPanel' kommt!
	 */
	public void iniGui() {
		String borderConst;
		
		if (orientation == BoxLayout.PAGE_AXIS) {
			borderConst = BorderLayout.BEFORE_LINE_BEGINS;
		} else {
			borderConst = BorderLayout.PAGE_START;
		}
		
		this.setLayout(new BorderLayout());
		this.add(getMinPanel(), borderConst);
	}
	
	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#getMinPanel()
	 */
	public JPanel getMinPanel() {
		if (neuerTitel == null) {
			neuerTitel = new JPanel();
			neuerTitel.setLayout(new BoxLayout(neuerTitel, orientation));
			neuerTitel.add(getAufZuKlappenBtn());
			neuerTitel.add(Box.createRigidArea(new Dimension(S,S)));
			// der Rest des 'MinPanel' wird dann von dem konkreten Kind durch die Implementation
			// von {@link getMinComponent(int)} geliefert
			// var für die Bearbeitung
			int i = 0;
			// hole die 1. komp von evtl. mehreren
			JComponent nextComp = getMinComponent(i);
			while (nextComp != null) {
				neuerTitel.add(nextComp);
				neuerTitel.add(Box.createRigidArea(new Dimension(S,S)));
				// naechste komponente
				nextComp = getMinComponent(++i);
			}
		}
		
		return neuerTitel;
	}
	
	/**
	 * diese Methode muss im Kindelement implementiert werden für das Hinzufuegen von Elementen
	 * ans Platzierte <b>MinPanel</b> (wenn dieses 'zugeklammert' (minimerized) ist):
	 * 
	 * IMMER wenn diese Methode 'null' als return-Wert liefert gilt sie als abgearbeitet
	 */
	protected abstract JComponent getMinComponent(int i);

	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#getIsExpanded()
	 */
	public boolean getIsExpanded() {
		return istAufgeklappt;
	}
	
	private JPanel getAndRememberMaxPanel() {
		if(panelKlappt == null) {
			panelKlappt = getMaxPanel();
		}
		return panelKlappt;
	}
	
	public void resetMaxPanel() {
		if(panelKlappt != null) {
			if(istAufgeklappt) {
				this.remove(panelKlappt);
			}
		}
		
		panelKlappt = null;
		if(istAufgeklappt) {
			this.add(getAndRememberMaxPanel());
		}
		fireExpansionStateChanged();
	}
	
	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#getMaxPanel()
	 */
	public abstract JPanel getMaxPanel();
	
	
	private JButton getAufZuKlappenBtn() {
		if (aufZuKlappenBtn == null) {
			aufZuKlappenBtn = new JButton();
			aufZuKlappenBtn.setSize(23, 23);
			aufZuKlappenBtn.setPreferredSize(new Dimension(23, 23));
			aufZuKlappenBtn.setVerticalAlignment(SwingConstants.BOTTOM);
			aufZuKlappenBtn.setToolTipText(getAusklappenTooltipText());
			Icon icon = getAusklappenIcon();
			
			if (icon == null) {
				aufZuKlappenBtn.setText("+");
			} else {
				aufZuKlappenBtn.setIcon(icon);
			}
			
			
			aufZuKlappenBtn.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					toggleExpandedState();
				}
			});
		}
		
		return aufZuKlappenBtn;
	}
	
	/**
	 *  Icon fuer ausklappern
	 *  
	 *  @return kann 'null' sein
	 */
	protected abstract Icon getAusklappenIcon();
	
	/**
	 *  Icon fuer einklappern
	 *  
	 *  @return kann 'null' sein
	 */
	protected abstract Icon getEinklappenIcon();
	
	/**
	 *  Tooltip Text fof ausklappern
	 *  
	 *  @return kann 'null' sein
	 */
	protected abstract String getAusklappenTooltipText();
	
	/**
	 *  Tooltip Text fof einklappern
	 *  
	 *  @return kann 'null' sein
	 */
	protected abstract String getEinklappenTooltipText();
	
	
	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#setExpanded(boolean)
	 */
	public void setExpanded(boolean istAufgeklappt) {
		if (istAufgeklappt != this.istAufgeklappt) {
			this.istAufgeklappt = istAufgeklappt;
			
			if (this.istAufgeklappt) {
				getAufZuKlappenBtn().setToolTipText(getEinklappenTooltipText());
				Icon icon = getEinklappenIcon();
				
				if (icon == null) {
					getAufZuKlappenBtn().setText("-");
				} else {
					getAufZuKlappenBtn().setIcon(icon);
				}
				
				this.add(getAndRememberMaxPanel(), BorderLayout.CENTER);
			} else {
				getAufZuKlappenBtn().setToolTipText(getAusklappenTooltipText());
				Icon icon = getAusklappenIcon();
				
				if (icon == null) {
					getAufZuKlappenBtn().setText("+");
				} else {
					getAufZuKlappenBtn().setIcon(icon);
				}
								
				this.remove(getAndRememberMaxPanel());
			}
			
			fireExpansionStateChanged();
		}
	}


	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#toggleExpandedState()
	 */
	public void toggleExpandedState() {
		setExpanded(!istAufgeklappt);
	}
	
	
	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#getMinMaxListener()
	 */
	public List<MinMaxListener> getMinMaxListener() {
		if (minMaxListener == null) {
			minMaxListener = new ArrayList<MinMaxListener>();
		}
		
		return minMaxListener;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#fireExpansionStateChanged()
	 */
	public void fireExpansionStateChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				AbstractSimpleMinMaxComponent.this.validate();
				AbstractSimpleMinMaxComponent.this.setVisible(false);
				AbstractSimpleMinMaxComponent.this.setVisible(true);
							
				for (MinMaxListener l : getMinMaxListener()) {
					l.expansionStateChanged(AbstractSimpleMinMaxComponent.this, istAufgeklappt);
				}
			}
		});
		
	}

	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#addMinMaxListener(de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxListener)
	 */
	public void addMinMaxListener(MinMaxListener l) {
		getMinMaxListener().add(l);
	}
	
	/* (non-Javadoc)
	 * @see de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface#removeMinMaxListener(de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxListener)
	 */
	public void removeMinMaxListener(MinMaxListener l) {
		getMinMaxListener().remove(l);
	}
	
	
	public int getAxis() {
		return orientation;
	}
}
