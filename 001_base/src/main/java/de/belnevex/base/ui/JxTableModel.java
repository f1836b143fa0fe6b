/*
 * Columns are registered through addSpalte into parallel lists of translated names, classes and
 * tooltips, and a map from untranslated name to model index. Rows are never stored; each call asks
 * getData, and getValueAt passes the row object and a model column index to getValue. Hidden
 * columns are kept as model indices in a set. Every view-facing column method turns a visible
 * index into a model index with transformColumn. A non-null Translator is needed before addSpalte
 * is called.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * Die Klasse JxTableModel ersetzt das AbstractTableModel. Sie besitzt aber keine Daten-Speicherung mehr.
 * Der Ansatz ist der, dass je nach Anwendungssituation sich die Daten aus unterschiedlichen Quellen
 * beziehen. Sie werden einfach von der Implementierung von getData() geliefert.
 */
public abstract class JxTableModel<T> extends AbstractTableModel
{

	protected Translator dict = null;

	protected ArrayList<Class> klassen = new ArrayList<Class>();
	protected ArrayList<String> spaltennamen = new ArrayList<String>();
	protected ArrayList<String> spaltentooltip = new ArrayList<String>();

	/**
	 * Maps the untranslated column name to its model index, as returned by addSpalte.
	 */
	protected HashMap<String, Integer> spalten = new HashMap<String, Integer>();

	/**
	 * An empty model with no rows and no columns; its translator is null, so addSpalte on it
	 * fails.
	 */
	public static JxTableModel NULL_MODEL = new JxTableModel(null) {

		@Override
		protected List getData() {
			return Collections.EMPTY_LIST;
		}

		@Override
		protected Object getValue(Object obj, int col) {
			return null;
		}
	};

    /**
     * Buffered row count filled by updateRowCount and set to -1 by resetRowCount; getRowCount does
     * not read it and calls getData instead.
     */
    private int rowCount;

	protected JxTableModel(Translator dict)
	{
		super();
		this.dict = dict;
	}

	protected void updateRowCount() {
	    List<? extends T> dataList = getData();
	    if (dataList != null)
	        rowCount = dataList.size();
	    else 
            rowCount = 0;
	}

	protected void resetRowCount() {
	    rowCount = -1;
	}

    /**
     * @return Returns the rowCount.
     */
    protected int getBufferedRowCount()
    {
        return rowCount;
    }

    /* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	@Override
    public final Class<?> getColumnClass(int columnIndex) {
		return klassen.get(transformColumn(columnIndex));
	}

	@Override
    public final int getColumnCount() {
		// Counts registered columns minus hidden ones, for example 5 registered and 2 hidden gives
		// 3.
		return spaltennamen.size() - invisibleColumns.size();
	}

	@Override
    public final String getColumnName(int columnIndex)
	{
		// An out-of-range index yields null instead of an exception.
		try {
			return spaltennamen.get(transformColumn(columnIndex));
		}
		catch (IndexOutOfBoundsException e) {
			// ungueltiger Index: Fehler ignorieren
		}

		return null;
	}

	public final int addSpalte(String spaltenName, String spaltenTooltip, Class klasse)
	{
		// The new index is the map's current size, so column names must be unique for indices to
		// match list positions.
		final int index = spalten.size();
		spalten.put(spaltenName, Integer.valueOf(index));
		spaltennamen.add(this.dict.translate(spaltenName));
		klassen.add(klasse);

		// A null tooltip is stored as a null entry so the three lists stay aligned by index.
		this.spaltentooltip.add(spaltenTooltip != null ? this.dict.translate(spaltenTooltip) : null);
		return index;

	}

	public final void removeSpalte(String spaltenName)
	{
		// An unknown name makes the unboxing fail; all three lists drop the entry at that
		// position, and the name map and the hidden-column set drop it and move later indices
		// down by one.
		final int spaltenNummer = spalten.remove(spaltenName).intValue();
		for (Map.Entry<String, Integer> e : spalten.entrySet())
			if (e.getValue().intValue() > spaltenNummer)
				e.setValue(Integer.valueOf(e.getValue().intValue() - 1));
		final Set<Integer> verbleibend = new HashSet<Integer>();
		for (Integer i : invisibleColumns)
			if (i.intValue() != spaltenNummer)
				verbleibend.add(Integer.valueOf(i.intValue() > spaltenNummer ? i.intValue() - 1 : i.intValue()));
		invisibleColumns.clear();
		invisibleColumns.addAll(verbleibend);
		spaltennamen.remove(spaltenNummer);
		klassen.remove(spaltenNummer);
		spaltentooltip.remove(spaltenNummer);
	}

	/**
	 * The name map and the hidden-column set are cleared as well.
	 */
	public final void removeAllSpalten(){
		spalten.clear();
		invisibleColumns.clear();
		spaltennamen.clear();
		klassen.clear();
		spaltentooltip.clear();
	}
	
	public final String getColumnHeaderTooltip(int columnIndex)
	{
		// A visible index beyond the tooltip list returns an empty string.
		if (spaltentooltip.size() > transformColumn(columnIndex))
			return StringUtils.toolTipTextHMTL(spaltentooltip.get(transformColumn(columnIndex)));
		return "";
	}

	public T getObjectAtRow(int row)
	{
	    List<? extends T> dataList = getData();
		// Returns null for negative or too-large rows and when getData returns null.
		if (dataList != null && row >= 0 && dataList.size() > row){
		    return dataList.get(row);
		}
		return null;
	}

    protected abstract List<? extends T> getData();

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        List<? extends T> dataList = getData();
        if (dataList != null)
            return dataList.size();
        return 0;
    }

    public boolean getValueAtEvenForNullObjects = false;

    public int getRowForObject(T obj)
	{
		// Matches by identity (==), not equals, and calls getRowCount and getData again on every
		// step; -1 means not found.
		for (int row = 0; row < getRowCount(); row++)
		{
			final T element = getObjectAtRow(row);

			if (obj == element) return row;
		}

		return -1;
	}


    /**
     *
     * @param obj
     * @param col Spaltenindex im Modell (unsichtbare Spalten mitgezaehlt)
     * @return
     */
    protected abstract Object getValue(T obj, int col);

	public void setGetValueAtEvenForNullObjects(boolean getValueAtEvenForNullObjects) {
		this.getValueAtEvenForNullObjects = getValueAtEvenForNullObjects;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col) {
		// Rows outside 0..getRowCount()-1 return null before getData is indexed.
		if(getRowCount() <= row || row < 0) {			
			return null;
		}
		
		Object ret = null;

	    //get Object of row
		T theObj = getData().get(row);

		// null-Objekte nur, wenn ausdruecklich erlaubt
		if (theObj != null || this.getValueAtEvenForNullObjects)
		{
			// getValue always receives the model index, so hidden columns still count in its
			// numbering.
			ret = getValue(theObj, transformColumn(col));
		}

		return ret;
	}

	private final Set<Integer> invisibleColumns = new HashSet<Integer>();
	/**
	 * The column is a model index; the structure-change event makes the JTable rebuild its columns
	 * from the new visible count.
	 */
	public void setColumnVisible(int column, boolean visible){
		if (visible)
			invisibleColumns.remove(column);
		else
			invisibleColumns.add(column);
		fireTableStructureChanged();
	}
	
	/**
	 * Wandelt einen sichtbaren Spaltenindex in den Modellindex um,
	 * indem unsichtbare Spalten uebersprungen werden.
	 */
	private int transformColumn(int col){
		// Every hidden index at or before the running position pushes the target one further. With
		// hidden {1,3} and visible column 2: i=1 gives sub=1 and limit 3, i=3 gives sub=2 and
		// limit 4, so the result is model column 4.
		if (invisibleColumns.size() == 0)
			return col;
		int colTmp = col;
		int sub = 0;
		for (int i = 0; i <= colTmp; i++)
			if (invisibleColumns.contains(i)) {
				sub++;
				colTmp++;
			}
		
		return col + sub;
	}
}
