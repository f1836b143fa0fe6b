package de.belnevex.base.ui.bubbleChart;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class AscBubbleChartAxis extends JPanel {

	public enum ORIENTATION {
		HORIZONTAL, VERTIKAL
	};

	private int numLabel = 0;
	private final List<AscBubbleChartAxisLabel> labels;
	private final ORIENTATION orientation;
	private final AscBubbleChartDiagramGrid diagramGrid;

	/**
	 * Konstruktor
	 *
	 * @param diagramGrid Gitter
	 * @param orientation Richtung bezüglich der Hauptachsen
	 */
	public AscBubbleChartAxis(final AscBubbleChartDiagramGrid diagramGrid, final ORIENTATION orientation) {
		this.diagramGrid = diagramGrid;
		this.orientation = orientation;
		this.labels = new LinkedList<AscBubbleChartAxisLabel>();
		this.setLayout(null);
	}

	/**
	 * Updated die Liste der Labels an der Achse
	 *
	 * @param axisDivisions Anzahl der Labels auf der Achse
	 */
	public void updateLabelList(final int axisDivisions) {
		while (this.numLabel > axisDivisions) {
			final AscBubbleChartAxisLabel removed = this.labels.remove(this.labels.size() - 1);
			this.remove(removed);
			this.numLabel--;
		}
		while (this.numLabel <= axisDivisions) {
			final AscBubbleChartAxisLabel newLabel = new AscBubbleChartAxisLabel(this.getDiagramGrid(), this.orientation);
			this.labels.add(newLabel);
			this.add(newLabel);
			this.numLabel++;
		}
	}

	private AscBubbleChartDiagramGrid getDiagramGrid() {
		return this.diagramGrid;
	}

	/**
	 * Liefert das i-te Label von oben/links an der Achse
	 *
	 * @param i
	 * @return
	 */
	public AscBubbleChartAxisLabel getLabel(final int i) {
		if (0 <= i && i < this.numLabel) {
			return this.labels.get(i);
		} else {
			return null;
		}
	}
}
