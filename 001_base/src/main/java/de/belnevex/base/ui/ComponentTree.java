/*
 * Builds a panel of collapsible groups, where each group has a toggle arrow, a header row and one
 * content component. The root node holds one master node per group, and each master holds exactly
 * one slave that carries the content component. Every change calls updatePanel, which rebuilds the
 * whole TableLayout on the event thread from the root's master list. The expanded flag of each
 * group is persisted as comma-separated booleans in the given Properties under id. Stored flags
 * are applied when a node is inserted at the last position.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ImageUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public class ComponentTree extends JMABPanel {
	/**
	 * Only master nodes are stored here; the root itself is never displayed.
	 */
	private final ComponentTreeNode root;
	private final String id;
	private Properties properties;
	/**
	 * One "true"/"false" entry per master index, read from properties.get(id) split at commas;
	 * stays null when id, props or the entry is missing.
	 */
	private String[] storedStates;
	TableLayout layout;
	/**
	 * Wraps a custom-painted label. With showName the label paints a gradient header with the name
	 * and icon; without it, the label paints only the expand or collapse arrow. The node toggles
	 * on a single click in arrow mode and on a double click in header mode.
	 */
	private class ComponentTreeNodeLabel extends JPanel {
		private final JLabel comp = new JLabel();
		/**
		 * An ImageIcon yields its image directly; any other icon is painted into a
		 * screen-compatible BufferedImage of its own size, with comp as the paint target.
		 */
		private Image iconToImage(Icon icon) {
		    if (icon instanceof ImageIcon) {
		        return ((ImageIcon)icon).getImage();
		    }
		    else {
		        int w = icon.getIconWidth();
		        int h = icon.getIconHeight();
		        GraphicsEnvironment ge = 
		            GraphicsEnvironment.getLocalGraphicsEnvironment();
		        GraphicsDevice gd = ge.getDefaultScreenDevice();
		        GraphicsConfiguration gc = gd.getDefaultConfiguration();
		        BufferedImage image = gc.createCompatibleImage(w, h);
		        Graphics2D g = image.createGraphics();
		        icon.paintIcon(comp, g, 0, 0);
		        g.dispose();
		        return image;
		    }
		}
		/**
		 * comp is declared above, so it already exists when these initializers call iconToImage.
		 */
		private final Image collapsed = iconToImage(AdmileoJavaLegacyUtils.createCollapsedIcon());
		private final Image expanded = iconToImage(AdmileoJavaLegacyUtils.createExpandedIcon());
		private final JLabel label;
		private ComponentTreeNodeLabel(final ComponentTreeNode ctn, final boolean showName) {
			super(new BorderLayout(5,5));
			Font font = new JLabel().getFont().deriveFont(Font.BOLD, 11);
			// The gradient runs from the darker colour at y=30 to the brighter one at y=0, so the
			// header is lightest at its top edge.
			final Color darker = getColor().darker().darker();
			final Color brighter = getColor().brighter();
			final Point p1 = new Point(0, 30);
			final Point p2 = new Point(0, 0);
			label = new JLabel() {
				@Override
				public String getToolTipText() {
					// The tooltip text must be non-null for ToolTipManager to show a tooltip at
					// all; createToolTip then decides which kind is shown.
					return ctn.getName();
				}
				@Override
				public Icon getIcon() {
					return ctn.getIcon();
				}
				@Override
				 public JToolTip createToolTip() {
					 // A collapsed node with preview turned on shows its hidden content as an
					 // image. The image uses the tree's width and the component's preferred
					 // height, or the tree's height when the component is null.
					 if(ctn.getShowVorschau() && !ctn.isExpanded()) {
						 Component component = ctn.getChildren().get(0).getComponent();
						 // The root's componentTree is set by the first insertNode call, which is
						 // also what creates any master that owns such a label.
						 ComponentTree componentTree = getRootNode().getComponentTree();
						 final Dimension size = componentTree.getSize();
						 int height = size.height;
						 if(component != null){
							  height = component.getPreferredSize().height;
						 }
						 int width = size.width;
						 final Dimension layoutDim = new Dimension(width, height);
						 BufferedImage img = ImageUtils.paintNotVisibleComponent(component, 0.5f, false, layoutDim);
						 return new ImageTooltip(img);
					 }
					 return super.createToolTip();
				 }
				@Override
				public void paint(Graphics g) {
					Graphics2D g2 = (Graphics2D)g;
				    GradientPaint gp = new GradientPaint(p1, darker, p2, brighter);
				    Rectangle rect = new Rectangle(0,0,getWidth(),30);
				    g2.setPaint(gp);
				    g2.fill(rect);
				    g2.setColor(Color.BLACK);
				    if (showName) {
				    	g2.setFont(font);
				    	//hint zum glätten, so dass die schrift keine zacken hat
			    		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				    	g2.setColor(Color.darkGray);
				    	Icon icon = ctn.getIcon();
				    	if(icon == null){
				    		// Without an icon the name starts at x=5. With one, the icon sits at
				    		// (5,2) and the name moves to x=25, leaving 20 pixels for the icon.
				    		g2.drawString(ctn.getName(), 5, 15);
				    	} else{
				    		Image iconToImage = iconToImage(icon);
					    	g2.drawImage(iconToImage, 5, 2, new JLabel());
				    		g2.drawString(ctn.getName(), 25, 15);
				    	}
				    } else {
				    	 if (ctn.isExpanded) {
				 			g2.drawImage(expanded, 5, 6, new JLabel()); 
				    	 } else {
				 			g2.drawImage(collapsed, 5, 6, new JLabel()); 
				    	 }
				    }
				  }
			}; 
			// The empty north and south labels, together with the 5-pixel BorderLayout gaps, pad
			// the label vertically.
			add(new JLabel(), BorderLayout.NORTH);
			add(label, BorderLayout.CENTER);
			add(new JLabel(), BorderLayout.SOUTH);
			label.setOpaque(true);
			// Fixes the height at 20 while keeping the label's natural width.
			label.setPreferredSize(new Dimension(label.getPreferredSize().width, 20));
			label.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// In arrow mode every click toggles; in header mode only a double click does.
					if ((showName && e.getClickCount() == 2) || !showName) {
						if (ctn.isExpanded()) {
							ctn.collapse();
						} else {
							ctn.expand();
						}
						// expand and collapse only schedule a rebuild; this line also persists the
						// new flags.
						updateAndSaveStoredStates();
					}
				}
			});
			// Registration is needed because the text comes from an override of getToolTipText,
			// not from setToolTipText.
			ToolTipManager.sharedInstance().registerComponent(label);
		}
	}
	/**
	 * One class serves three roles: the root, whose children are masters; a master, with a name,
	 * an expanded flag and a single slave; and a slave, which holds the content component and no
	 * name.
	 */
	public class ComponentTreeNode {
		private String name = null;
		private Component component = null;
		/**
		 * Passed to layout.insertRow as the size of this node's row.
		 */
		private final double constraint;
		private final List<ComponentTreeNode> children = new ArrayList<ComponentTreeNode>();
		/**
		 * Package visible, because insertNode and updatePanel set it directly without triggering a
		 * rebuild.
		 */
		boolean isExpanded = false;
		private boolean showVorschau;
		private Icon icon;
		private ComponentTreeNode master;
		private ComponentTreeNode slave;
		private boolean useRightPadding;
		private ComponentTree componentTree;
		private ComponentAdapter componentListener;
		private PropertyChangeListener propertyChangeListener;
		private ComponentTreeNode(String name, Component component, double constraint) {
			this.name = name;
			this.component = component;
			this.constraint = constraint;
			// Showing or hiding the content component rebuilds the panel, so the master row
			// appears or disappears with it (see isVisible).
			if (component!=null) {
				componentListener = new ComponentAdapter() {
					@Override
					public void componentShown(ComponentEvent e) {
						updatePanel(false);
					};
					@Override
					public void componentHidden(ComponentEvent e) {
						updatePanel(false);
					};
				};
				component.addComponentListener(componentListener);
			}
		}
		
		/**
		 * Called on the root. It throws before changing any children if component is null, though
		 * componentTree is already assigned by then. It returns the new master, which callers use
		 * for setName, setIcon, setVisible and setRightPadding.
		 */
		public ComponentTreeNode insertNode(String name, Component component, boolean expandThisNode, boolean showVorschau, double constraint, int index, ComponentTree componentTree) {
			this.componentTree = componentTree;
			if (component==null) {
				throw new IllegalArgumentException("Die übergebene Komponente darf nicht null sein. Ohne Inhalt macht der Node keinen Sinn und die Komponente kann nicht geändert werden");
			}
			master = new ComponentTreeNode(name, null, -2.0);
			master.setComponentTree(componentTree);
			master.isExpanded = expandThisNode;
			master.setShowVorschau(showVorschau);
			// Property names are compared in lower case, and only changes to "enabled" rebuild the
			// panel.
			final PropertyChangeListener enabledListener = new PropertyChangeListener() {
				
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					final String propertyName = evt.getPropertyName();
					if (propertyName.toLowerCase().equals("enabled")) {
						updatePanel(false);
					}
				}
			};
			component.addPropertyChangeListener(enabledListener);
			
			slave = new ComponentTreeNode(null, component, constraint);
			slave.propertyChangeListener = enabledListener;
			slave.setShowVorschau(showVorschau);
			master.addChild(0, slave);
			addChild(index, master);
			// An insert at the last position reuses a stored flag when one exists for that index.
			// Example: stored "true,false" and a first node at index 0 gives size 1 == 0+1 and
			// length 2 > 0, so "true" is applied at once (a later save must see it). Inserting
			// anywhere else shifts the indices, so the flags are rewritten from the current state.
			if (getRootNode().getChildren().size() == index+1) {
				if (storedStates==null || storedStates.length<=index) {
					updatePanel(false);
					updateAndSaveStoredStates();
				} else {
					master.isExpanded = Boolean.valueOf(storedStates[index]);
					updatePanel(true);
				}
			} else  {
				updatePanel(false);
				updateAndSaveStoredStates();
			}
			return master;
		}
		private void setComponentTree(ComponentTree componentTree) {
			this.componentTree = componentTree;
		}
		private void releaseListeners() {
			for (ComponentTreeNode child : getChildren()) {
				if (child.component != null) {
					child.component.removeComponentListener(child.componentListener);
					child.component.removePropertyChangeListener(child.propertyChangeListener);
				}
			}
		}
		public void removeNode(Component component) {
			synchronized (children) {
				ComponentTreeNode removed = getNodeForComponent(component);
				children.remove(removed);
				if (removed != null) {
					removed.releaseListeners();
				}
				updatePanel(false);
				updateAndSaveStoredStates();
			}
		}
		public void removeNode(int index) {
			synchronized (children) {
				children.remove(index).releaseListeners();
				updatePanel(false);
				updateAndSaveStoredStates();
			}
		}
		/**
		 * The stored states are not rewritten here, so nodes added again at the same positions
		 * pick up their old flags.
		 */
		private void clearChildren() {
			synchronized (children) {
				for (ComponentTreeNode child : children) {
					child.releaseListeners();
				}
				children.clear();
				updatePanel(false);
			}
		}
		private void addChild(int index, ComponentTreeNode slave) {
			synchronized (children) {
				children.add(index, slave);
				updatePanel(false);
			}
		}
		private void setShowVorschau(boolean showVorschau) {
			this.showVorschau = showVorschau;
		}
		/**
		 * Returns a copy, so callers can iterate without holding the lock while the list changes.
		 */
		private List<ComponentTreeNode> getChildren() {
			synchronized (children) {
				return new ArrayList<ComponentTreeNode>(children);
			}
		}
		private Component getDisplay() {
			// A master gets a fresh header label on every rebuild, while a slave returns its
			// content component itself.
			return (getName()!=null) ? new ComponentTreeNodeLabel(this, true) : getComponent();
		}
		private String getName() {
			return name;
		}
		private double getConstraint() {
			return constraint;
		}
		public void setName(String name ) {
			this.name = name;
			updatePanel(false);
		}
		private Component getComponent() {
			return component;
		}
		private boolean isExpanded() {
			return isExpanded;
		}
		
		public void expand() {
			this.isExpanded = true;
			updatePanel(false);
		}
		public void collapse() {
			this.isExpanded = false;
			updatePanel(false);
		}
		private boolean getShowVorschau() {
			return showVorschau;
		}
		private boolean isVisible() {
			synchronized (children) {
				// A master is hidden when its content component is invisible, or when that
				// component is a MabInterface that is not readable. A node without children counts
				// as visible.
				if (!children.isEmpty() && children.get(0) != null && children.get(0).getComponent()!=null) {
					final Component comp = children.get(0).getComponent();
					if (comp instanceof MabInterface) {
						final MabInterface mabInterface = (MabInterface)comp;
						return mabInterface.getReadWriteState().isReadable() && comp.isVisible();
					} else {
						return comp.isVisible();
					}
				} else {
					return true;
				}
			}
		}
		public void setIcon(Icon icon) {
			// There is no rebuild here; the header reads the icon each time it paints.
			this.icon= icon;
		}
		public Icon getIcon() {
			return icon;
		}
		/**
		 * Unlike toggling by click, expanding or collapsing through these methods does not write
		 * the stored states.
		 */
		public void expandNode(int index) {
			synchronized (children) {
				children.get(index).expand();
				updatePanel(false);
			}
		}
		public void expandNode(Component component) {
			synchronized (children) {
				getNodeForComponent(component).expand();
				updatePanel(false);
			}
		}
		public void collapseNode(int index) {
			synchronized (children) {
				children.get(index).collapse();
				updatePanel(false);
			}
		}
		public void collapseNode(Component component) {
			synchronized (children) {
				getNodeForComponent(component).collapse();
				updatePanel(false);
			}
		}
		private ComponentTreeNode getNodeForComponent(Component component) {
			// A linear search returns the first master whose slave holds the argument, or null if
			// there is none.
			ComponentTreeNode ctn = null;
			Iterator<ComponentTreeNode> iter = children.iterator();
			while (iter.hasNext()) {
				ComponentTreeNode next = iter.next();
				if (next.getChildren().get(0).getComponent().equals(component)) {
					ctn = next;
					break;
				}
			}
			return ctn;
		}
		public List<ComponentTreeNode> getExpandedNodes() {
			synchronized (children) {
				List<ComponentTreeNode> retNodes = new ArrayList<ComponentTreeNode>();
				for (int i=0; i<children.size(); i++) {
					if (children.get(i).isExpanded()) {
						retNodes.add(children.get(i));
					}
				}
				return retNodes;
			}
		}
		public List<Integer> getExpandedNodesIndices() {
			synchronized (children) {
				List<Integer> retInts = new ArrayList<Integer>();
				for (int i=0; i<children.size(); i++) {
					if (children.get(i).isExpanded()) {
						retInts.add(i);
					}
				}
				return retInts;
			}
		}
		/**
		 * On a master this hides or shows the content component itself, which also fires the
		 * component listener and drops or restores the master's rows.
		 */
		public void setVisible(boolean aFlag) {
			if(!children.isEmpty())
				children.get(0).getDisplay().setVisible(aFlag);
			updatePanel(false);
		}
		public void setRightPadding(boolean useRightPadding) {
			this.useRightPadding = useRightPadding;
			updatePanel(false);
		}
		private boolean isRightPadding() {
			return useRightPadding;
		}
		public ComponentTree getComponentTree() {
			return componentTree;
		}
	}
	/**
	 * When true, every slave row spans only column 3 and leaves column 4 empty.
	 */
	boolean rightPaddingInComponentTree = false;
	public ComponentTree(RRMHandler rrmHandler, String id, Properties props) {
		this(rrmHandler, 30, id, props);
	}
	private ComponentTree(RRMHandler rrmHandler, int nodeLabelHeight,String id, Properties props) {
		super(rrmHandler);
		this.id = id;
		// Without an id, properties stays null and nothing is ever saved.
		if (id!=null) {
			this.properties = props;
			if (properties!=null) {
				Object object = properties.get(id);
				if (object!=null) {
					storedStates = ((String)object).split(","); 
				}
			}
		}
		root = new ComponentTreeNode("root", null, -2.0);
	}
	private TableLayout getNewLayout() {
		// Columns 1 (15 px) and 3/4 are used: toggle arrows go in column 1, and headers and
		// content span columns 3 to 4. Rows start empty and are inserted on each rebuild.
		layout = new TableLayout(new double[][]{
				new double[]{0.0, 15, 0.0, TableLayout.FILL, 3},
				new double[]{}
		});
		setLayout(layout);
		return layout;
	}
	private void updateAndSaveStoredStates() {
		if (properties!=null) {
			// Example: three masters that are expanded, collapsed and expanded are stored under id
			// as "true,false,true".
			storedStates = new String[root.getChildren().size()];
			int i = -1;
			for (ComponentTreeNode master : root.getChildren()) {
				i++;
				storedStates[i] = Boolean.toString(master.isExpanded());
			}
			StringBuffer toStore = new StringBuffer();
			boolean isFirst = true;
			for (String boolString : storedStates) {
				if (!isFirst) {
					toStore.append(",");
				}
				toStore.append(Boolean.valueOf(boolString));
				isFirst = false;
			}
			properties.put(id, toStore.toString());
		}
	}
	public void updateGruppenleisten(){
		updatePanel(false);
	}
	/**
	 * Queues a complete rebuild and then a separate revalidate and repaint on the event thread,
	 * which runs them in that order. Each call rebuilds again from scratch.
	 */
	private void updatePanel(final boolean applyUserStates) {
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				removeAll();
				layout = getNewLayout();
				int tableLayoutypos = 0;
				int masterNodeCount = 0;
				for (ComponentTreeNode master : root.getChildren()) {
					// Restores flags by master position for as many masters as there are stored
					// entries, counting hidden masters as well.
					if (applyUserStates && storedStates!=null && storedStates.length>masterNodeCount) {
						master.isExpanded = Boolean.valueOf(storedStates[masterNodeCount]);
						masterNodeCount++;
					}
					// Example: two masters with the first expanded give row 0 for the first
					// header, row 1 for its content and row 2 for the second header.
					if (master.isVisible()) {
						layout.insertRow(tableLayoutypos, master.getConstraint());
						add(new ComponentTreeNodeLabel(master, false), "1,"+tableLayoutypos);
						add(master.getDisplay(), "3,"+tableLayoutypos+", 4,"+tableLayoutypos);
						if (master.isExpanded()) {
							tableLayoutypos++;
							// insertNode always places the slave at index 0.
							ComponentTreeNode slave = master.getChildren().get(0);
							layout.insertRow(tableLayoutypos, slave.getConstraint());
							if (!rightPaddingInComponentTree && !master.isRightPadding()) {
								add(slave.getDisplay(), "3,"+tableLayoutypos+", 4,"+tableLayoutypos);
							} else {
								add(slave.getDisplay(), "3,"+tableLayoutypos);
							}
						} 
						tableLayoutypos++;
					}
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				revalidate();
				repaint();
			}
		});
	}
	public ComponentTreeNode addNode(String name, Component component) {
		// Defaults to expanded, with preview and a row constraint of -2.0.
		return addNode(name, component, true, true, -2.0);
	}
	public ComponentTreeNode addNode(String name, Component component, double constraint) {
		return addNode(name, component, true, true, constraint);
	}
	public ComponentTreeNode addNode(String name, Component component, boolean expandThisNode, boolean showVorschau) {
		return addNode(name, component, expandThisNode, showVorschau, -2.0);
	}
	public ComponentTreeNode addNode(String name, Component component, boolean expandThisNode, boolean showVorschau, double constraint) {
		// Appending at index size makes insertNode take its last-position branch.
		return insertNode(name, component, expandThisNode, showVorschau, constraint, root.getChildren().size());
	}
	public ComponentTreeNode insertNode(String name, Component component, boolean expandThisNode, boolean showVorschau, double constraint, int position) {
		return getRootNode().insertNode(name, component, expandThisNode, showVorschau, constraint, position, this);
	}
	public void removeAllNodes() {
		getRootNode().clearChildren();
		updatePanel(false);
	}
	public void removeNode(int index) {
		getRootNode().removeNode(index);
	}
	public void removeNode(Component component) {
		getRootNode().removeNode(component);
	}
	public void expandNode(int index) {
		getRootNode().expandNode(index);
	}
	public void expandNode(Component component) {
		getRootNode().expandNode(component);
	}
	public void collapseNode(int index) {
		getRootNode().collapseNode(index);
	}
	public void collapseNode(Component component) {
		getRootNode().collapseNode(component);
	}
	public List<Integer> getExpandedNodeIndices() {
		return getRootNode().getExpandedNodesIndices();
	}
	public List<ComponentTreeNode> getExpandedNodes() {
		return getRootNode().getExpandedNodes();
	}
	private ComponentTreeNode getRootNode() {
		return root;
	}
	private Color getColor() {
		// Takes the "window" colour from the UI defaults and falls back to gray.
		Object object = UIManager.getDefaults().get("window");
		if (object instanceof Color) {
			return (Color)object;
		}
		return(Color.gray);
	}
	public static void main(String[] args) {
		String content = "hj fjsfh s hgs lsög ow gwgpowg rgreg erpghwr ghreg";
		// The search string is used as a regular expression; the number of pieces minus one is
		// printed as the match count.
		String searchstring = "fjsfh s hgs \\\\s ghreg";
		String[] split = content.split(searchstring);
		System.out.println("ergebnisanzahl: " + (split.length-1) );
	}
}
