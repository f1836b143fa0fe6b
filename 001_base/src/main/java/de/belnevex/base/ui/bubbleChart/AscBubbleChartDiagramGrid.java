package de.belnevex.base.ui.bubbleChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.DecimalFormat;

import javax.swing.JPanel;

public class AscBubbleChartDiagramGrid extends JPanel {
	private final AscBubbleChartRenderer renderer;

	private final Color achsenColor = Color.black;
	private final int dividerMarkSize = 11;
	private final Color gridColor = Color.LIGHT_GRAY;

	private Rectangle bounds;

	private final AscBubbleChartAxis xAxis;
	private final AscBubbleChartAxis yAxis;
	private double yAxisRenderX;
	private double xAxisRenderY;
	private double xAxisDividerStart;
	private double yAxisDividerStart;

	private double gridXGap;
	private double gridYGap;

	private enum Y_AXIS_CASE {
		LEFT, INNER, RIGHT
	}

	private enum X_AXIS_CASE {
		TOP, INNER, BOTTOM
	}

	public AscBubbleChartDiagramGrid(AscBubbleChartRenderer renderer) {
		this.renderer = renderer;
		setLayout(null);
		setBackground(Color.white);
		xAxis = new AscBubbleChartAxis(this, AscBubbleChartAxis.ORIENTATION.HORIZONTAL);
		yAxis = new AscBubbleChartAxis(this, AscBubbleChartAxis.ORIENTATION.VERTIKAL);
		xAxis.setPreferredSize(new Dimension(1, 20));
		yAxis.setPreferredSize(new Dimension(20, 1));
	}

	/**
	 *
	 * @return Liefert Reference auf das Achsenobjekt für die X-Achse
	 */
	public AscBubbleChartAxis getxAxis() {
		return xAxis;
	}

	/**
	 *
	 * @return Liefert Reference auf das Achsenobjekt für die Y-Achse
	 */
	public AscBubbleChartAxis getyAxis() {
		return yAxis;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (null == g) {
			return;
		}

		bounds = getBounds();

		int xAxisDivisions = getNumXAxisDivisions();
		int yAxisDivisions = getNumYAxisDivisions();

		g.setColor(gridColor); // What color for the grid lines?

		// pixel width of each horizontal divison
		gridXGap = ((double) bounds.width) / xAxisDivisions;
		// pixel height of each vertical divison
		gridYGap = ((double) bounds.height) / yAxisDivisions;

		yAxisRenderX = getYAxisRenderX();
		xAxisRenderY = getXAxisRenderY();

		AscBubbleChartAxis xAxis = getxAxis();
		AscBubbleChartAxis yAxis = getyAxis();

		xAxis.updateLabelList(xAxisDivisions);
		yAxis.updateLabelList(yAxisDivisions);

		// Startversatz der Unterteilungen, damit sie an den Achsen ausgerichtet sind
		xAxisDividerStart = yAxisRenderX % gridXGap;
		yAxisDividerStart = xAxisRenderY % gridYGap;
		double curGridXdivider = xAxisDividerStart;
		double curGridYdivider = yAxisDividerStart - gridYGap;

		// end points of the division marks on the axes
		double dividerMarkSizeHalf = 5;
		int xAxisDividerMarkY1 = (int) (xAxisRenderY - dividerMarkSizeHalf);
		int xAxisDividerMarkY2 = xAxisDividerMarkY1 + dividerMarkSize;

		int yAxisDividerMarkX1 = (int) (yAxisRenderX - dividerMarkSizeHalf);
		int yAxisDividerMarkX2 = yAxisDividerMarkX1 + dividerMarkSize;

		// value step between two divisions on each axis
		double xValueGap = (getValueXMax() - getValueXMin()) / (1.0 * xAxisDivisions);
		double yValueGap = (getValueYMax() - getValueYMin()) / (1.0 * yAxisDivisions);

		// The divisions are aligned to the y axis, whose place follows the x values, and the rows
		// to the x axis, whose place follows the y values. An axis at the right or top edge puts
		// the first division a full step in; the first row lies a step above its offset, except
		// at the bottom, where the offset is already a full step down.
		double sub = 0;
		if (Y_AXIS_CASE.INNER == getYAxisCase()) {
			sub = getValueXMin() % xValueGap;
		} else if (Y_AXIS_CASE.RIGHT == getYAxisCase()) {
			sub = -xValueGap;
		}
		double xValue = getValueXMin() - sub;

		sub = 0;
		if (X_AXIS_CASE.INNER == getXAxisCase()) {
			sub = getValueYMax() % yValueGap - yValueGap;
		} else if (X_AXIS_CASE.TOP == getXAxisCase()) {
			sub = -yValueGap;
		}
		double yValue = getValueYMax() - sub;

		// each iteration we paint a fully drawn division "row" and a division label, each axis up
		// to its own number of divisions
		for (int i = 1; i <= Math.max(xAxisDivisions, yAxisDivisions); i++) {
			boolean xDivision = i <= xAxisDivisions;
			boolean yDivision = i <= yAxisDivisions;
			// Paint grid lines
			if (renderer.getRenderSettings().isShowGrid()) {
				g.setColor(gridColor);
				// draw lightly colored vertical line
				if (xDivision) {
					g.drawLine((int) curGridXdivider, 0, (int) curGridXdivider, bounds.height);
				}
				// draw lightly colored horizontal line
				if (yDivision) {
					g.drawLine(0, (int) curGridYdivider, bounds.width, (int) curGridYdivider);
				}
			}

			g.setColor(achsenColor);

			// draw actual division for x-axis
			if (xDivision) {
				g.drawLine((int) curGridXdivider, xAxisDividerMarkY1, (int) curGridXdivider, xAxisDividerMarkY2);
			}

			// draw actual division for y-axis
			if (yDivision) {
				g.drawLine(yAxisDividerMarkX1, (int) curGridYdivider, yAxisDividerMarkX2, (int) curGridYdivider);
			}

			AscBubbleChartAxisLabel xAxisLabel = xDivision ? xAxis.getLabel(i - 1) : null;
			AscBubbleChartAxisLabel yAxisLabel = yDivision ? yAxis.getLabel(i - 1) : null;

			if (null != xAxisLabel) {
				Dimension xValueDim = getTextDimension(g, getXAxisValueFormat().format(xValue));
				xValueDim.width = (int) (xValueDim.width * 1.2);
				xAxisLabel.setValue(xValue);
				int xAxisLabelX = (int) curGridXdivider;

				if (xAxisLabelX + xValueDim.height > bounds.width) {
					xAxisLabelX -= xValueDim.height;
				}
				xAxisLabel.setBounds(xAxisLabelX, 0, xValueDim.height, xValueDim.width);
				if (xAxis.getBounds().height < xValueDim.width) {
					xAxis.setPreferredSize(new Dimension(xAxis.getPreferredSize().width, xValueDim.width));
				}
				xValue += xValueGap;
			}

			if (null != yAxisLabel) {
				Dimension yValueDim = getTextDimension(g, getYAxisValueFormat().format(yValue));
				yValueDim.width = (int) (yValueDim.width * 1.2);

				yAxisLabel.setValue(yValue);

				int yAxisLabelY = (int) curGridYdivider;

				if (yAxisLabelY + yValueDim.height > bounds.height) {
					yAxisLabelY -= yValueDim.height;
				}

				yAxisLabel.setBounds(yAxis.getBounds().width - yValueDim.width, yAxisLabelY, yValueDim.width,
						yValueDim.height);
				if (yAxis.getBounds().width < yValueDim.width) {
					yAxis.setPreferredSize(new Dimension(yValueDim.width, yAxis.getPreferredSize().height));
				}
				yValue -= yValueGap;
			}

			curGridXdivider += gridXGap;
			curGridYdivider += gridYGap;
		}

		// drawing axis lines atop the grid lines:

		g.setColor(achsenColor);

		// x-axis line
		g.drawLine(0, (int) xAxisRenderY, bounds.width, (int) xAxisRenderY);

		// y-axis line
		g.drawLine((int) yAxisRenderX, 0, (int) yAxisRenderX, bounds.height);
	}

	public double getValueXMin() {
		return renderer.getValueXMin();
	}

	public double getValueXMax() {
		return renderer.getValueXMax();
	}

	public double getValueYMin() {
		return renderer.getValueYMin();
	}

	public double getValueYMax() {
		return renderer.getValueYMax();
	}

	public double getxAxisDividerStart() {
		return xAxisDividerStart;
	}

	public double getyAxisDividerStart() {
		return yAxisDividerStart;
	}

	private double getXAxisRenderY() {
		switch (getXAxisCase()) {
		case BOTTOM:
			return bounds.height - 1;
		case INNER:
			return bounds.height - getZeroPos(bounds.height, renderer.getValueYMin(), renderer.getValueYMax());
		default:
			return 0.0;
		}
	}

	private double getYAxisRenderX() {
		switch (getYAxisCase()) {
		case INNER:
			return getZeroPos(bounds.width, renderer.getValueXMin(), renderer.getValueXMax());
		case RIGHT:
			return bounds.width - 1;
		default:
			return 0.0;
		}
	}

	private Y_AXIS_CASE getYAxisCase() {
		if (0 <= renderer.getValueXMin()) {
			return Y_AXIS_CASE.LEFT;
		} else {
			if (renderer.getValueXMax() < 0) {
				return Y_AXIS_CASE.RIGHT;
			} else {
				return Y_AXIS_CASE.INNER;
			}
		}
	}

	private X_AXIS_CASE getXAxisCase() {
		if (0 <= renderer.getValueYMin()) {
			return X_AXIS_CASE.BOTTOM;
		} else {
			if (renderer.getValueYMax() < 0) {
				return X_AXIS_CASE.TOP;
			} else {
				return X_AXIS_CASE.INNER;
			}
		}
	}

	public double getZeroPos(int pixelRange, double valueMin, double valueMax) {
		return pixelRange * Math.abs((1.0 * valueMin) / (valueMax - valueMin)); 
	}
	
	int getNumYAxisDivisions() {
		return renderer.getRenderSettings().getNumYAxisDivisions();
	}

	int getNumXAxisDivisions() {
		return renderer.getRenderSettings().getNumXAxisDivisions();
	}

	public DecimalFormat getXAxisValueFormat() {
		return renderer.getRenderSettings().getXAxisValueFormat();
	}

	public DecimalFormat getYAxisValueFormat() {
		return renderer.getRenderSettings().getYAxisValueFormat();
	}
	
	Dimension getTextDimension(Graphics g, String text) {
		return renderer.getTextDimension(g, text);
	}
}
