/*
 * Renders a fixed-size grid of objects as a plain-text table with left-aligned columns of equal
 * width. Cells are stored column-first and filled with setAt. toString converts each cell through
 * the ToStringMaker and measures the column widths. It then writes an optional header line with a
 * dashed separator, followed by one line per row, each ending in CRLF.
 */
package de.belnevex.base.util;

import java.util.Arrays;
import java.util.List;

public class FormattedTableOutput {
	
	public static final ToStringMaker DEFAULT_TO_STRING_MAKER = new ToStringMaker() {
		public String stringForObject(Object object, int row) {
			return String.valueOf(object);
		}
	};

	public static interface ToStringMaker{
		/**
		 * Receives the cell object and its row index; it is called only for non-null cells.
		 */
		String stringForObject(Object object, int row);
	}
	
	private final int columns;
	private final int rows;
	private final List<String> columnHeaders;
    /**
     * Indexed [column][row], while setAt and getAt take the row before the column.
     */
    private final Object[][] cells;
    private String verticalSeparator = "|";
    private ToStringMaker toStringMaker = DEFAULT_TO_STRING_MAKER;
    
    
	public FormattedTableOutput(int columns, int rows, List<String> columnHeaders){
		this.columns = columns;
		this.rows = rows;
		this.columnHeaders = columnHeaders;
		this.cells = new Object[columns][rows];
	}
	
	public FormattedTableOutput(int columns, int rows) {
		this(columns, rows, null);
	}
	
	public void setAt(int row, int column, Object value){
		cells[column][row] = value;
	}
	
	public Object getAt(int row, int column){
		return cells[column][row];
	}
	
	public int getColumnCount(){
		return columns;
	}
	
	public int getRowCount(){
		return rows;
	}
	
	public String toString(){
		
		// KONVERTIEREN UND SPALTENBREITEN BESTIMMEN
		
		StringBuffer ret = new StringBuffer();
		
		String[][] result = new String[getColumnCount()][getRowCount()];
		int[] maxWidth  = new int[getColumnCount()];
    	Arrays.fill(maxWidth,0);
    	
   	
    	for(int i=0; i<getColumnCount(); i++){
			for(int j=0; j<getRowCount(); j++){
				Object cell = getAt(j,i);
				if(cell ==null){
					result[i][j] ="";
				}
				else {
					result[i][j] = getToStringMaker().stringForObject(cell,j);
				}
				// A column's width is its longest converted text; e.g. cells "7" and "123" give 3.
				maxWidth[i] = Math.max(maxWidth[i], result[i][j].length());
			}
		}
    	
    	if(columnHeaders!=null){
			// Headers can only widen columns. The list needs at least one entry per column, since
			// makeString reads one string per width, and no more entries than columns, since
			// maxWidth has one slot per column.
			for(int i=0; i<columnHeaders.size(); i++){
				String header = columnHeaders.get(i);
				if(header!=null){
					maxWidth[i] = Math.max(maxWidth[i],header.length());
				}
			}
			
			ret.append(makeString(maxWidth,columnHeaders.toArray(new String[0])));
			// The separator line has one run of '-' as long as each column's width, with '+' at
			// each column boundary.
			ret.append(makeSeparatorStrings(maxWidth));
		}
    	
        
    	// AUSGEBEN
    	for(int i=0;i<getRowCount();i++){
    		String[] row = new String[getColumnCount()];
    		for(int j=0; j<getColumnCount(); j++){
    			row[j] = result[j][i];
    		}
    		ret.append(makeString(maxWidth, row));
    	}
		
		return ret.toString();
	} 	
	
	
	private String makeString(int[] widths, String[] strings){
    	StringBuffer ret = new StringBuffer();
    	// Each cell is padded to its width and followed by the vertical separator, including after
    	// the last column.
    	for(int i=0; i< widths.length; i++){
    		ret.append(pad(strings[i], widths[i]));
    		ret.append(getVerticalSeparator());
    	}
    	ret.append("\r\n");
    	return ret.toString();
    }
    
    
    private String makeSeparatorStrings(int[] widths){
    	StringBuffer ret = new StringBuffer();
    	for(int i=0; i<widths.length; i++){
    		ret.append(new SingleCharSequence('-', widths[i]));
    		ret.append("+");
    	}
    	ret.append("\r\n");
    	return ret.toString();
    }
	
    
    private String pad(String s, int length){
    	// Width 0 (an all-empty column) returns the text unchanged, because "%-0s" is not a valid
    	// format. Otherwise, e.g., width 5 turns "ab" into "ab   ".
    	if(length == 0){
    		return s;
    	}
        String formatString = "%-" + length + "s";
       return String.format(formatString, s);
    }
    
	
	protected String getVerticalSeparator(){
		return verticalSeparator;
	}
	
	public void setVerticalSeparator(String verticalSeparator){
		this.verticalSeparator = verticalSeparator;
	}

	public ToStringMaker getToStringMaker() {
		return toStringMaker;
	}

	public void setToStringMaker(ToStringMaker toStringMaker) {
		this.toStringMaker = toStringMaker;
	}
	
	
	
}
