/*
 * Demo window that builds 8 rows of 4 collapsible test components inside a scroll pane. The window
 * registers itself as container and listener for each of them. When a component expands, every
 * other registered component collapses, so at most one stays open. Each collapse fires its own
 * event, but with false, and that event only triggers a new layout.
 */
package de.belnevex.base.ui.minmaxpanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxComponentInterface;
import de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxListener;
import de.belnevex.base.ui.minmaxpanel.interfaces.MinMaxPanelContainerInterface;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinMaxCompTestGui extends JFrame implements MinMaxPanelContainerInterface, MinMaxListener {
	private static final Logger log = LoggerFactory.getLogger(MinMaxCompTestGui.class);
	private JPanel contentPane;
	private final JScrollPane scrollPane;

	public MinMaxCompTestGui() {
		super("TestGui");
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack() at the end of the constructor resizes the frame to its contents' preferred size.
		setSize(new Dimension(300, 400));
		
		
		scrollPane = new JScrollPane(getMainPane());
		this.setContentPane(scrollPane);
		
		pack();
	}
	
	public JPanel getMainPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
			
			contentPane.add(Box.createVerticalStrut(10));
		
			// Each row adds 4 components, so the pane registers 32 components in total, with
			// 10-pixel struts between the rows.
			for (int i = 0; i < 8; i++) {
				contentPane.add(getHorPanel());
				contentPane.add(Box.createVerticalStrut(10));
			}
		}
		
		return contentPane;
	}
		
	private JPanel getHorPanel() {
		JPanel horPanel = new JPanel();
		horPanel.setLayout(new BoxLayout(horPanel, BoxLayout.LINE_AXIS));
		
		horPanel.add(Box.createHorizontalStrut(10));
		
		for (int i = 0; i < 4; i++) {
			horPanel.add(createTestComponent());
			horPanel.add(Box.createHorizontalStrut(10));
		}
		
		return horPanel;
	}
	
	/**
	 * Y_AXIS maps to PAGE_AXIS in the base class, so the min panel goes on the left side. The null
	 * icons and tooltips make the toggle button show "+" or "-" as text.
	 */
	private AbstractSimpleMinMaxComponent createTestComponent() {
		AbstractSimpleMinMaxComponent ret = new AbstractSimpleMinMaxComponent(BoxLayout.Y_AXIS) {
			@Override
			public JPanel getMaxPanel() {
				
				// Two fill columns and two fill rows are separated by a narrow fixed strip, and
				// the four widgets go into the fill cells.
				double[][] sizes = {{TableLayout.FILL, 5, TableLayout.FILL}, 
									{TableLayout.FILL, 5, TableLayout.FILL}};
				
				JPanel maxPanel = new JPanel(new TableLayout(sizes));
				
				maxPanel.add(new JTextField("TextFeld"), "0,0");
				maxPanel.add(new JLabel("Label"), "0,2");
				maxPanel.add(new JCheckBox("CheckBox"), "2,0");
				maxPanel.add(new JButton("Button"), "2,2");
				
				return maxPanel;
			}
			
			
			
			@Override
			protected JComponent getMinComponent(int i) {
				// For i = 0 and 1 this returns labels "minLabel #0" and "minLabel #1". For 2 and 3
				// it returns fields "miniTf1" and "miniTf2". At 4 it returns null, which ends the
				// loop in getMinPanel after four components.
				if (i > 3) {
					return null;
				} else if (i <= 1) {
					return new JLabel("minLabel #" + i);
				} else {
					return new JTextField("miniTf" + (i-1));
				}
			}
			
			@Override
			protected String getEinklappenTooltipText() {
				return null;
			}
			
			@Override
			protected String getAusklappenTooltipText() {
				return null;
			}
			
			@Override
			protected Icon getAusklappenIcon() {
				return null;
			}
			
			@Override
			protected Icon getEinklappenIcon() {
				return null;
			}

		};
		
		// iniGui must run before registration, because it builds the min panel from
		// getMinComponent.
		ret.iniGui();
		
		ret.setBorder(BorderFactory.createTitledBorder("Test"));

		addMinMaxComponent(ret);
		
		return ret;
	}	
	

	  /**
	   * Look-and-feel failures are only logged, and the demo then starts with the default look.
	   */
	  public static void main(String[] args) {
		    
		  	try {
		  		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (ClassNotFoundException e) {
				log.error("Caught Exception", e); //$NON-NLS-1$
			} catch (InstantiationException e) {
				log.error("Caught Exception", e); //$NON-NLS-1$
			} catch (IllegalAccessException e) {
				log.error("Caught Exception", e); //$NON-NLS-1$
			} catch (UnsupportedLookAndFeelException e) {
				log.error("Caught Exception", e); //$NON-NLS-1$
			}
		  	
	    JFrame frame = new MinMaxCompTestGui();
	    frame.setVisible(true);
	  }

		
/**
 * Field initializers run before the constructor body, so this list already exists when getMainPane
 * registers components.
 */
private final List<MinMaxComponentInterface> listOfMinMaxComps = new ArrayList<MinMaxComponentInterface>();

public void addMinMaxComponent(MinMaxComponentInterface comp) {
	listOfMinMaxComps.add(comp);
	
	comp.addMinMaxListener(this);
}

public boolean removeMinMaxComponent(MinMaxComponentInterface comp) {
	comp.removeMinMaxListener(this);
	
	return listOfMinMaxComps.remove(comp);
}


public void expansionStateChanged(MinMaxComponentInterface source, boolean isExpanded) {
	if (isExpanded) {
		for (MinMaxComponentInterface compo : listOfMinMaxComps) {
			// The source itself is skipped so that it stays expanded.
			if (!compo.equals(source)) {
				compo.setExpanded(false);
			}
		}
	}
	
	// Both the content and the scroll pane are laid out again so the scroll range follows the new
	// size.
	getContentPane().validate();
	scrollPane.revalidate();
}

}
