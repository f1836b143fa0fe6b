package de.belnevex.base.ui.bubbleChart;

import de.belnevex.base.util.FormatUtils;

import java.awt.Color;
import java.text.DecimalFormat;

public class AscBubbleChartRenderSettings {
	private int bubbleDiameterMax = 60;
	private boolean showGrid = true;

	// Einstellungen für das Rendering
	private final int bubbleDiameterMin = 20; // Wert ohne Dezimal punkt

	// Einstellungen für die Achsen-Skalierung
	private Double overwriteXMin = null; // Kann für die Ausgabe einen anderen
											// XMin Wert verwendet werden?
	private Double overwriteXMax = null; // Kann für die Ausgabe einen anderen
											// XMax Wert verwendet werden?
	private Double overwriteYMin = null; // Kann für die Ausgabe einen anderen
											// YMin Wert verwendet werden?
	private Double overwriteYMax = null; // Kann für die Ausgabe einen anderen
											// YMax Wert verwendet werden?

	// Einstellungen für die Achsen
	private boolean showNameLabels = true;
	private final double axisPadding = 0.1; // Achsenbegrentzung in +% unterhalb
											// 1
	private int xAxisDivisions = 5;
	private int yAxisDivisions = xAxisDivisions;

	private DecimalFormat xAxisValueFormat = FormatUtils.DECIMAL_OHNE_NKS; // Format
																			// für
																			// ein
																			// Wertelabel
																			// an
																			// der
																			// X-Achse
	private DecimalFormat yAxisValueFormat = xAxisValueFormat; // Format für ein
																// Wertelabel an
																// der Y-Achse

	// Sonstige Einstellungen
	private final Color bubbleSelectColor = new Color(30, 30, 30); // Farbe für
																	// die
																	// Umrandung
																	// einer
																	// ausgewählten
																	// Blase
	private final Color bubbleBorderColor = Color.LIGHT_GRAY; // Normale Umrandung
																// einer Bubble
	private final Color axisNameBGColor = new Color(1f, 1f, 1f, 0.7f);

	private boolean showLegende = false;

	public boolean isShowGrid() {
		return showGrid;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public int getxAxisDivisions() {
		return xAxisDivisions;
	}

	public void setxAxisDivisions(int xAxisDivisions) {
		this.xAxisDivisions = xAxisDivisions;
	}

	public int getyAxisDivisions() {
		return yAxisDivisions;
	}

	public void setyAxisDivisions(int yAxisDivisions) {
		this.yAxisDivisions = yAxisDivisions;
	}

	public DecimalFormat getxAxisValueFormat() {
		return xAxisValueFormat;
	}

	public void setxAxisValueFormat(DecimalFormat xAxisValueFormat) {
		this.xAxisValueFormat = xAxisValueFormat;
	}

	public DecimalFormat getyAxisValueFormat() {
		return yAxisValueFormat;
	}

	public void setyAxisValueFormat(DecimalFormat yAxisValueFormat) {
		this.yAxisValueFormat = yAxisValueFormat;
	}

	public int getBubbleDiameterMin() {
		return bubbleDiameterMin;
	}

	public Color getAxisNameBGColor() {
		return axisNameBGColor;
	}

	public Double getOverwriteYMin() {
		return overwriteYMin;
	}

	public Double getOverwriteYMax() {
		return overwriteYMax;
	}

	public Color getBubbleSelectColor() {
		return bubbleSelectColor;
	}

	public Color getBubbleBorderColor() {
		return bubbleBorderColor;
	}

	public Double getOverwriteXMin() {
		return overwriteXMin;
	}

	public Double getOverwriteXMax() {
		return overwriteXMax;
	}

	public void setOverwriteXMin(Double overwriteXMin) {
		this.overwriteXMin = overwriteXMin;
	}

	public void setOverwriteXMax(Double overwriteXMax) {
		this.overwriteXMax = overwriteXMax;
	}

	public void setOverwriteYMin(Double overwriteYMin) {
		this.overwriteYMin = overwriteYMin;
	}

	public void setOverwriteYMax(Double overwriteYMax) {
		this.overwriteYMax = overwriteYMax;
	}

	/**
	 * Anzahl der Unterteilungen bzw. Beschriftungen der Y-Achse.
	 *
	 * @see #setNumYAxisDivisions(int)
	 */
	public int getNumYAxisDivisions() {
		return yAxisDivisions;
	}

	/**
	 * Setzt die Anzahl der Unterteilungen bzw. Beschriftungen der Y-Achse.
	 *
	 * @see #getNumYAxisDivisions()
	 * @param yAxisDivisions
	 */
	public void setNumYAxisDivisions(int yAxisDivisions) {
		this.yAxisDivisions = yAxisDivisions;
	}

	/**
	 * Anzahl der Unterteilungen bzw. Beschriftungen der X-Achse.
	 *
	 * @see #setNumXAxisDivisions(int)
	 */
	public int getNumXAxisDivisions() {
		return xAxisDivisions;
	}

	/**
	 * Setzt die Anzahl der Unterteilungen bzw. Beschriftungen der X-Achse.
	 *
	 * @see #getNumXAxisDivisions()
	 * @param xAxisDivisions
	 */
	public void setNumXAxisDivisions(int xAxisDivisions) {
		this.xAxisDivisions = xAxisDivisions;
	}

	/**
	 *
	 * @return Durchmesser der maximalen Bubble ohne rand in Pixel Wert
	 */
	public int getBubbleDiameterMax() {
		return bubbleDiameterMax;
	}

	/**
	 * Sets the diameter of the largest bubble in the graph
	 *
	 * @param bubbleDiameterMax
	 *            Greatest bubble diameter possible on the graph
	 */
	public void setBubbleDiameterMax(int bubbleDiameterMax) {
		this.bubbleDiameterMax = bubbleDiameterMax;
	}

	/**
	 *
	 * @return Achsenbegrenzung in +% unterhalb 1
	 */
	double getAxisPadding() {
		return axisPadding;
	}

	/**
	 * Setzt das Zahlenformat für die WerteLables an der X-Achse
	 *
	 * @param valueFormat
	 */
	public void setXAxisValueFormat(DecimalFormat valueFormat) {
		this.xAxisValueFormat = valueFormat;
	}

	/**
	 * Liefert das Zahlenformat für die WerteLables an der X-Achse
	 *
	 * @return DecimalFormat in welchem die Lables Liegen
	 */
	public DecimalFormat getXAxisValueFormat() {
		return xAxisValueFormat;
	}

	/**
	 * Setzt das Zahlenformat für die WerteLables an der Y-Achse
	 *
	 * @param valueFormat
	 */
	public void setYAxisValueFormat(DecimalFormat valueFormat) {
		this.yAxisValueFormat = valueFormat;
	}

	/**
	 * Liefert Zahlenformat für die WerteLabel an der Y-Achse
	 *
	 * @return DecimalFormat Liefert eine Instanz des Zahlenformats der WerteLabel an der Y_Achse
	 */
	public DecimalFormat getYAxisValueFormat() {
		return yAxisValueFormat;
	}

	public boolean isShowNameLabels() {
		return showNameLabels;
	}

	public void setShowNameLabels(boolean showNameLables) {
		this.showNameLabels = showNameLables;
	}

	//Liefert ob die Legende angezeigt werden kann
	public boolean isShowLegende() {
		return showLegende;
	}

	/**
	 * Setzen ob Legende anzeigbar sein soll
	 * @param showLegende true wenn Legende sichtbar sein soll
	 */
	public void setShowLegende(boolean showLegende) {
		this.showLegende = showLegende;
	}

}
