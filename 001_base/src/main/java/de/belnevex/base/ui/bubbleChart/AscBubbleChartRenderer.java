/*
 * Draws a bubble chart out of Swing components: each bubble object from the model gets a pair of
 * labels, one for the bubble and one for its name, kept in a map keyed by the bubble. On each
 * paint, render clears the diagram grid, lays out the axis strip and axis name labels, maps each
 * bubble's data coordinates onto grid pixels, and adds the labels back. The value range on each
 * axis comes either from overrides in the render settings or from the model's extents plus
 * padding. Model change events and updateBubble keep the map and the label data in step with the
 * model, and the colour legend is filled once from the bubbles' colours on the first render.
 */
package de.belnevex.base.ui.bubbleChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;

/**
 *
 * Renderer, welcher den Bubble Chart zeichnet
 *
 */
public class AscBubbleChartRenderer extends JLabel implements IAscBubbleChartModelChangeListener {
    /**
     * Alpha (out of 255) for the name label background, so the bubble beneath stays partly
     * visible.
     */
    private static final int nameLabelAlpha = 200;

    //Das Model (Aus welchem die Werte gelesen werden)
    private final AscBubbleChartModel model;
    //die Settings des Renderers
    private AscBubbleChartRenderSettings settings;
    //ein Zoom-Faktor (wird nicht verwendet)
    private final double zoomFactor = 1;

    //Eine Zuordnungstabelle von Bubbles und AscBubbleLabel Objekten
    private final HashMap<Object, BubbleComponents> bubbleLabels;

    //das Panel welches den Chart beinhaltet
    private AscBubbleChartDiagramGrid diagramGrid;

    //der AscBubbleChart. Wird hier nur gehalten für Passthrough Events etc.
    private final AscBubbleChart bubbleChart;

    //das Label mit dem Namen der X-Achse
    private JLabel xAxisNameLabel;
    //das Label mit dem Namen der Y-Achse
    private JLabel yAxisNameLabel;

    //ein Sidepanel für die Beschriftung der Farben
    private BubbleChartLegende legendeLabel;
    /**
     * Makes render fill the legend only on its first pass; later refreshes must call updateLegende
     * directly.
     */
    private boolean legendeInitialized = false;

    /**
     * Konstruktor
     * @param bubbleChart der Chart für den gezeichnet werden soll
     * @param model das Model in welchem die Daten stehen
     * @param renderSettings die Settings für den Renderer
     */
    public AscBubbleChartRenderer(AscBubbleChart bubbleChart, AscBubbleChartModel model, AscBubbleChartRenderSettings renderSettings) {
        //Den Bubble Chart zwischenspeichern
        this.bubbleChart = bubbleChart;
        //das Model speichern
        this.model = model;
        //Settings setzen
        this.settings = renderSettings;
        //die HashMap initalisieren
        this.bubbleLabels = new HashMap<Object, BubbleComponents>();
        //Initalisieren
        setLayout(new BorderLayout());
        //Das DiagramGrid der Mitte hinzufügen
        add(getDiagramGrid(), BorderLayout.CENTER);
        //Die Achsen beschriftungen Hinzufügen
        add(getYAxisLabel(), BorderLayout.WEST);
        // The settings, model and map are assigned before this point because initLabels, called
        // next, reads the model and fills the map.
        add(getXAxisLabel(), BorderLayout.SOUTH);
        //alle Bubble-Labels initialisieren
        initLabels();
    }


    BubbleChartLegende getLegendeLabel() {
        // Created lazily so the legend exists only once something asks for it.
        if(null == legendeLabel) {
            legendeLabel = new BubbleChartLegende(this);
        }
        return legendeLabel;
    }


    AscBubbleChart getBubbleChart() {
        return bubbleChart;
    }

    AscBubbleChartRenderSettings getRenderSettings() {
        return settings;
    }

    //Labels
    public AscBubbleChartAxis getYAxisLabel() {
        // The axis components are owned by the diagram grid; the renderer only hands them to its
        // own BorderLayout.
        return getDiagramGrid().getyAxis();
    }

    public AscBubbleChartAxis getXAxisLabel() {
        return getDiagramGrid().getxAxis();
    }

    //Grid
    public AscBubbleChartDiagramGrid getDiagramGrid() {
        // Lazily created so the constructor and every later caller share one grid, and the bubble
        // chart's mouse listener is attached exactly once.
        if (null == diagramGrid) {
            diagramGrid = new AscBubbleChartDiagramGrid(this);
            diagramGrid.addMouseListener(getBubbleChart());
        }
        return diagramGrid;
    }

    //INIT
    private void initLabels() {
        // Gives every bubble already in the model its labels before the first paint; bubbles added
        // later arrive through bubbleChartModelChanged or are created on demand in render.
        List<Object> bubbles = this.model.getBubbles();
        for(Object bubble: bubbles) {
            createAndAddBubbleLabels(bubble);
        }
    }

    private void createAndAddBubbleLabels(Object bubble) {
        // A bubble that already has labels is ignored, so duplicate add events do not replace
        // labels that are already placed.
        if(!bubbleLabels.containsKey(bubble)) {
            AscBubbleLabel label = new AscBubbleLabel(bubble);
            bubbleLabels.put(bubble, new BubbleComponents(label, new AscBubbleNameLabel()));
            // Runs after the put because updateBubble looks the bubble up in the map and would do
            // nothing otherwise.
            updateBubble(bubble);
            label.addMouseListener(getBubbleChart());
        }
    }

    @Override
    public void paint(Graphics g) {
        // Layout runs before super.paint so that the child labels already have their new bounds
        // when Swing paints them.
        render(g);
        super.paint(g);
    }
    //PAINTEN!
    public void render(Graphics g) {
        if(null == g) {
            return;
        }
        //das Grid löschen
        getDiagramGrid().removeAll();
        getDiagramGrid().repaint();

        //Die Größe des Chartes holen
        final Rectangle gridBounds = getDiagramGrid().getBounds();
        final Rectangle yAxisBounds = getYAxisLabel().getBounds();
        Rectangle xAxisBounds = getXAxisLabel().getBounds();

        // The x-axis strip starts right of the y-axis strip and spans exactly the grid width, so
        // its ticks line up with the bubbles above it.
        xAxisBounds.x = yAxisBounds.width;
        xAxisBounds.width = gridBounds.width;
        getXAxisLabel().setBounds(xAxisBounds.x, xAxisBounds.y, xAxisBounds.width, xAxisBounds.height);

        //Die Dimension holen und die Achsenbeschriftungen positionieren
        Dimension xAxisNameDim = getTextDimension(g, getXAxisName());
        // The leading space matches the text given to the y-axis name label, so the measured width
        // fits the label's text.
        Dimension yAxisNameDim = getTextDimension(g, ' ' + getYAxisName());

        // Places the x-axis name in the grid's bottom-right corner with a small inset, and the
        // y-axis name at the top-left.
        getXAxisNameLabel().setBounds(gridBounds.width - xAxisNameDim.width - 2, (gridBounds.height) - xAxisNameDim.height - 1, xAxisNameDim.width, xAxisNameDim.height);
        getYAxisNameLabel().setBounds(1, 0, yAxisNameDim.width, yAxisNameDim.height);

        //Die beiden Achsenbeschriftungen dem Grid hinzufügen
        getDiagramGrid().add(getXAxisNameLabel());
        getDiagramGrid().add(getYAxisNameLabel());

        //Alle Bubbles holen
        List<Object> bubbles = model.getBubblesOrderedByDiameter();

        final List<Component> nameComponents = new LinkedList<Component>();
        final List<Component> bubbleComponents = new LinkedList<Component>();

        //alle Bubbles durchlaufen
        for(Object bubble: bubbles) {
            if(!bubbleLabels.containsKey(bubble)) {
                createAndAddBubbleLabels(bubble);
            }
            BubbleComponents components = bubbleLabels.get(bubble);
            // A missing entry or label ends the whole pass here, before the collected labels are
            // added to the grid.
            if (null == components) {
                return;
            }
            AscBubbleLabel bubbleLabel = (AscBubbleLabel) components.bubbleLabel;
            AscBubbleNameLabel nameLabel = (AscBubbleNameLabel) components.nameLabel;
            if (null == bubbleLabel || null == nameLabel) return;

            final boolean selected = getBubbleChart().isSelected(bubble);

            //alle benötigten Daten holen
            double bubbleX =  bubbleLabel.getBubbleX();
            double bubbleY =  bubbleLabel.getBubbleY();
            int bubbleDiameter = getBubbleRenderDiameter(bubbleLabel.getBubbleDiameter()) ;

            //Faktoren ermitteln (wie weit muss von der Y(0)-Achse entfernt sein (0 bis 1))
            double xFactor =  (bubbleX - getValueXMin()) / (getValueXMax() - getValueXMin());
            double yFactor = (bubbleY - getValueYMin()) / (getValueYMax() - getValueYMin());

            //Render-Werte berechnen
            int renderXCenter = (int) (gridBounds.width * xFactor );
            // Swing's y axis points down, so the factor is measured from the bottom: with a height
            // of 200 and yFactor 0.25 the centre is at y 150.
            int renderYCenter = (int) (gridBounds.height - (gridBounds.height * yFactor));

            //Namenslabel um den Mittelpunkt positionieren
            if(settings.isShowNameLabels()) {
                // The name is measured with the grid's own graphics, and that temporary graphics
                // object is disposed right after.
                Graphics gridGraphics = diagramGrid.getGraphics();
                Dimension nameLabelDim = getTextDimension(gridGraphics, nameLabel.getText());
                gridGraphics.dispose();
                // The name label is centred on the bubble's centre point, independent of the
                // bubble diameter.
                int renderX = (int) (renderXCenter -  (nameLabelDim.getWidth() / 2));
                int renderY = (int) (renderYCenter - (nameLabelDim.getHeight() / 2));

                nameLabel.setBounds(renderX, renderY, nameLabelDim.width, nameLabelDim.height);
                nameLabel.setBorderColor(selected ? settings.getBubbleSelectColor() : settings.getBubbleBorderColor());
                nameComponents.add(nameLabel);
            }

            //Render-Werte setzen
            int renderX = renderXCenter - (bubbleDiameter / 2);
            int renderY = renderYCenter - (bubbleDiameter / 2);

            //Bounds und Rahmenfarbe der Bubble setzen
            bubbleLabel.setBounds(renderX, renderY, bubbleDiameter, bubbleDiameter);
            // The foreground carries the border colour, switched to the select colour while the
            // chart reports this bubble as selected.
            bubbleLabel.setForeground(selected? settings.getBubbleSelectColor(): settings.getBubbleBorderColor());
            bubbleComponents.add(bubbleLabel);
        }

        // Name labels are added before bubble labels; Swing paints the earliest-added child last,
        // so names appear on top of every bubble.
        for(Component c: nameComponents) {
            getDiagramGrid().add(c);
        }

        for(Component c: bubbleComponents) {
            getDiagramGrid().add(c);
        }
        // Marks the grid's layout as out of date after its children were replaced.
        getDiagramGrid().invalidate();

        if(!legendeInitialized) {
            legendeInitialized = true;
            updateLegende();
        }

    }

    void updateLegende() {
        //Alle verwendeten Farben sammeln
        List<Color> legendeColors = new LinkedList<Color>();

        getLegendeLabel().removeAll();

        //um die Legende zu aktualisieren und es auch stimmt, durch alle Farben iterieren
        for(BubbleComponents bubbleComponents: bubbleLabels.values()) {
            final Color color = bubbleComponents.bubbleLabel.getBackground();

            //wenn es die Farbe noch nicht gibt...
            if(!legendeColors.contains(color)) {
               legendeColors.add(color);
           }
        }

        for(final Color color: legendeColors) {
           getLegendeLabel().addColor(color);
        }
    }
    //COMPONENTS

    public JLabel getXAxisNameLabel() {
        if(null == xAxisNameLabel) {
            xAxisNameLabel = new JLabel(getXAxisName()) {
                @Override
                public void paintComponent(Graphics g) {
                    // JLabel paints no background unless opaque, so the anonymous subclass fills
                    // its own bounds with the translucent background colour before drawing the
                    // text.
                    g.setColor(getBackground());
                    final Rectangle bounds = getBounds();
                    g.fillRect(0, 0, bounds.width, bounds.height);
                    super.paintComponent(g);
                }
            };

            xAxisNameLabel.setLayout(null);
            // The background is read from the settings once, when the label is first created.
            xAxisNameLabel.setBackground(settings.getAxisNameBGColor());
        }
        return xAxisNameLabel;
    }

    public JLabel getYAxisNameLabel() {
        if(null == yAxisNameLabel) {
            yAxisNameLabel = new JLabel(' ' + getYAxisName()) {
                @Override
                public void paintComponent(Graphics g) {
                    g.setColor(getBackground());
                    final Rectangle bounds = getBounds();
                    g.fillRect(0, 0, bounds.width, bounds.height);
                    super.paintComponent(g);
                }
            };
            yAxisNameLabel.setLayout(null);
            yAxisNameLabel.setBackground(settings.getAxisNameBGColor());
        }
        return yAxisNameLabel;
    }

    //Settings

    public double getValueXRange() {
        // Absolute span of the model's x extents; the auto bounds use it as the base for padding.
        return Math.abs(model.getDimensionXMax() - model.getDimensionXMin());
    }

    public double getValueYRange() {
        return Math.abs(model.getDimensionYMax() - model.getDimensionYMin());
    }

    public double getValueXMax() {
        // An override from the settings takes precedence; only without one is the padded bound
        // from the model used.
        if(null != settings.getOverwriteXMax()) {
            return settings.getOverwriteXMax();
        }
        return getAutoValueXMax();
    }

    public double getAutoValueXMax() {
        double paddingValue = getValueXRange();
        // When all x values are equal the span is zero, so the padding base falls back to the
        // magnitude of the value, and to 10 if that is zero too. Example with padding 0.1: extents
        // 10 to 50 give a max of 50 + 40 * 0.1 = 54; extents 5 and 5 give 5.5; extents 0 and 0
        // give 1.0.
        if(0 == paddingValue) {
            paddingValue = Math.abs(model.getDimensionXMax());
        }

        if(0 == paddingValue) {
            paddingValue = 10;
        }
        return (model.getDimensionXMax() + (paddingValue * settings.getAxisPadding()));
    }


    public double getValueXMin() {
        if(null != settings.getOverwriteXMin()) {
            return settings.getOverwriteXMin();
        }
        return getAutoValueXMin();
    }

    public double getAutoValueXMin() {
        double paddingValue = getValueXRange();
        if(0 == paddingValue) {
            paddingValue = Math.abs(model.getDimensionXMin());
        }

        if(0 == paddingValue) {
            paddingValue = 10;
        }
        // Mirrors getAutoValueXMax, subtracting the padding instead: extents 10 to 50 with padding
        // 0.1 give 10 - 4 = 6.
        return (model.getDimensionXMin() - (paddingValue * settings.getAxisPadding()));
    }

    public double getValueYMax() {
        if(null != settings.getOverwriteYMax()) {
            return settings.getOverwriteYMax();
        }
        return getAutoValueYMax();
    }

    public double getAutoValueYMax() {
        // Same fallback chain as the x axis, applied to the model's y extents.
        double paddingValue = getValueYRange();
        if(0 == paddingValue) {
            paddingValue = Math.abs(model.getDimensionYMax());
        }

        if(0 == paddingValue) {
            paddingValue = 10;
        }
        return (model.getDimensionYMax() + (paddingValue * settings.getAxisPadding()));
    }


    public double getValueYMin() {
        if(null != settings.getOverwriteYMin()) {
            return settings.getOverwriteYMin();
        }
        return getAutoValueYMin();
    }

    public double getAutoValueYMin() {
        double paddingValue = getValueYRange();
        if(0 == paddingValue) {
            paddingValue = Math.abs(model.getDimensionYMin());
        }

        if(0 == paddingValue) {
            paddingValue = 10;
        }
        // Mirrors getAutoValueYMax downward from the lowest y value.
        return (model.getDimensionYMin() - (paddingValue * settings.getAxisPadding()));
    }

    public boolean isOverwritingXAxis() {
        // True as soon as either bound of the axis is overridden; the other bound may still be
        // automatic.
        return null != settings.getOverwriteXMin() || null != settings.getOverwriteXMax();
    }

    public boolean isOverwritingYAxis() {
        return null != settings.getOverwriteYMin() || null != settings.getOverwriteYMax();
    }

    //Properties
    public String getXAxisName() {
        return model.getXAxisName();
    }

    public String getYAxisName() {
        return model.getYAxisName();
    }

    public int getNumBubbles() {
        return model.getNumBubbles();
    }


    @Override
    public void bubbleChartModelChanged(AscBubbleChartModel model, AscBubbleChartModel.MODELCHANGEMODE mode, Object bubble) {
        // Only these three modes change the map; all other modes leave it alone. The grid itself
        // is refreshed on the next render.
        switch (mode) {
            case ALL_BUBBLES_REMOVED:
                bubbleLabels.clear();
                break;
            case BUBBLE_ADDED:
                createAndAddBubbleLabels(bubble);
                break;
            case BUBBLE_REMOVED:
                // Removing a bubble that has no entry leaves the map unchanged.
                bubbleLabels.remove(bubble);
                break;
            default:
                break;
        }
    }

    int getBubbleRenderDiameter(final double bubbleDiameter) {
        //Durchmesser auf den Bereich zwischen minimalem und maximalem Render-Durchmesser skalieren
        int offset = settings.getBubbleDiameterMax() - settings.getBubbleDiameterMin();
        // Scales the data diameter linearly from zero up to the model's largest diameter onto the
        // settings' min to max range: with min 10, max 50 and a model maximum of 20, a diameter of
        // 5 gives 5 / 20 * 40 + 10 = 20 pixels.
        return (int) ((1.0 * bubbleDiameter) / (model.getDimensionDiameterMax()) * offset) + settings.getBubbleDiameterMin();
    }

    Dimension getTextDimension(final Graphics g, final String text) {
        final FontMetrics fontMetrics = g.getFontMetrics();
        // The width is the string's advance width and the height is the font's full line height,
        // so every label of one font gets the same height.
        int width = fontMetrics.stringWidth(text);
        int height = fontMetrics.getHeight();
        return new Dimension(width, height);

    }

    public Object getBubbleAt(final Point p) {

        // Returns the first bubble whose label reports the point as inside it; HashMap order
        // decides among overlapping bubbles, and null means no bubble was hit.
        for(BubbleComponents components: bubbleLabels.values()) {
            AscBubbleLabel ascLabel = (AscBubbleLabel) components.bubbleLabel;
            if(ascLabel.isInsideBubble(p)) {
                return ascLabel.getBubble();
            }
        }
        return null;
    }

    public void updateBubble(Object bubble) {
        // Bubbles without labels are ignored, so callers may pass any object.
        BubbleComponents components = bubbleLabels.get(bubble);
        if(null == components) {
            return;
        }
        AscBubbleLabel bubbleLabel = (AscBubbleLabel) components.bubbleLabel;
        // Copies position, diameter, colour and tooltip from the model into the label; render
        // reads them back from the label, so a model change shows only after this call.
        bubbleLabel.setBubbleX(model.getBubbleXData(bubble));
        bubbleLabel.setBubbleY(model.getBubbleYData(bubble));
        bubbleLabel.setBubbleDiameter(model.getBubbleDiameter(bubble));
        bubbleLabel.setBackground(model.getBubbleColor(bubble));
        bubbleLabel.setToolTipText(model.getBubbleTooltipText(bubble));

        AscBubbleNameLabel nameLabel = (AscBubbleNameLabel) components.nameLabel;
        // The spaces pad the name inside its bordered label.
        nameLabel.setText(' ' + model.getBubbleName(bubble) + ' ');
        nameLabel.setBackground(getNameLabelColor(model.getBubbleColor(bubble)));
    }

    static Color getNameLabelColor(Color bubbleColor) {
        //Die Farbe aufhellen, damit sie nicht zu dunkel wird
        int offset = 220;
        int offsetInv = 255 - offset;

        final int r = Math.min(255, ((bubbleColor.getRed() * offsetInv) / 255) + offset);
        final int g = Math.min(255, ((bubbleColor.getGreen() * offsetInv) / 255) + offset);
        final int b = Math.min(255, ((bubbleColor.getBlue() * offsetInv) / 255) + offset);

        return new Color(r, g, b, nameLabelAlpha);

    }

    public AscBubbleChartRenderSettings getSettings(){

        return this.settings;
    }

    public void setSettings(AscBubbleChartRenderSettings settings){

        // Replacing the settings does not repaint; the axis name labels keep the background they
        // were created with.
        this.settings = settings;
    }

    public String getColorDescription(Color color) {
        // Used by the legend to label each colour, delegating the text to the model.
        return model.getColorDescription(color);
    }
}
