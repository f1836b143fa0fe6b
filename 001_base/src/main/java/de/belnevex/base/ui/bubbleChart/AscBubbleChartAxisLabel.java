package de.belnevex.base.ui.bubbleChart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;
import java.text.DecimalFormat;

class AscBubbleChartAxisLabel extends AscBubbleChartComponent {

	private final AscBubbleChartDiagramGrid diagramGrid;
	private final boolean horizontal;
	private double value;

	/**
	 * Konstruktor
	 *
	 * @param diagramGrid Gitter
	 * @param orientation Richtung bezüglich der Hauptachsen
	 */
	public AscBubbleChartAxisLabel(final AscBubbleChartDiagramGrid diagramGrid,
			final AscBubbleChartAxis.ORIENTATION orientation) {
		this.diagramGrid = diagramGrid;
		this.horizontal = orientation.equals(AscBubbleChartAxis.ORIENTATION.HORIZONTAL);
	}

	/**
	 * Liefert den angezeigten Wert des Markers an der Achse
	 *
	 * @return
	 */
	public double getValue() {
		return this.value;
	}

	/**
	 * Setzt den angzeigten Wert des Markers an der Achse
	 *
	 * @param value
	 */
	public void setValue(final double value) {
		this.value = value;
	}

	protected void transformText(final AttributedString text) {
		if (this.horizontal) {
			final AffineTransform asAxisNameTransform = new AffineTransform();
			asAxisNameTransform.quadrantRotate(3);
			final TransformAttribute asAxisNameTransformAttribute = new TransformAttribute(asAxisNameTransform);
			text.addAttribute(TextAttribute.TRANSFORM, asAxisNameTransformAttribute);
		}
	}

	protected Dimension getTextDimension(final Graphics g, final String text) {
		return this.diagramGrid.getTextDimension(g, text);
	}

	/**
	 * Liefert die Anzahl der Markierungen auf der X-Achse
	 *
	 * @return
	 */
	public int getXAxisDivisions() {
		return this.diagramGrid.getNumXAxisDivisions();
	}

	/**
	 * Liefert die Anzahl der Markierungen auf der Y-Achse
	 *
	 * @return
	 */
	public int getYAxisDivisions() {
		return this.diagramGrid.getNumYAxisDivisions();
	}

	protected DecimalFormat getValueFormat() {
		return this.horizontal ? this.diagramGrid.getXAxisValueFormat() : this.diagramGrid.getYAxisValueFormat();
	}

	@Override
	public void paintComponent(final Graphics g) {
		final Rectangle bounds = this.getBounds();

		// Hintergrund überschreiben
		g.setColor(this.getBackground());
		g.fillRect(0, 0, bounds.width, bounds.height);
		g.setColor(this.getForeground());

		// Wert darstellen
		final String markValueText = this.getValueFormat().format(this.value);
		final AttributedString attributedValue = new AttributedString(markValueText);
		this.transformText(attributedValue);

		if (this.horizontal) {
			g.drawString(attributedValue.getIterator(), bounds.width, bounds.height);
		} else {
			g.drawString(attributedValue.getIterator(), 0, bounds.height);
		}

	}

}
