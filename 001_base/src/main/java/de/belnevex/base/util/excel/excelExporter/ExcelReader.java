/*
 * Loads a spreadsheet file through POI into the inherited workbook and reads cell contents back as
 * plain Java values. initializeWorkbookOfPoi has to run before any reading; it keeps its input
 * stream open until closeWorkbookOfPoi or the next initialize closes it. getCellValue turns a cell
 * into a Boolean, Double or String, or null for other types.
 */
package de.belnevex.base.util.excel.excelExporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ExcelReader extends ExcelHelperByPoi {
	private final static Logger log= LoggerFactory.getLogger(ExcelReader.class);

	private String path;
	private AbstractExcelStyles2 excelStyles;
	private FileInputStream fileInputStream;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path= path;
	}

	public AbstractExcelStyles2 getExcelStyles() {
		// On first access a default anonymous subclass is created, so this getter does not return
		// null, even after closeWorkbookOfPoi has cleared the field.
		if(excelStyles == null)
			excelStyles= new AbstractExcelStyles2() {
			};
		return excelStyles;
	}

	public void setExcelStyles(AbstractExcelStyles2 styles) {
		excelStyles= styles;
	}

	public void initializeWorkbookOfPoi(File file) throws IOException {
		try {
			// A stream left from an earlier initialize is closed first, so loading a second file
			// does not keep the first file's handle open.
			if(this.fileInputStream != null)
				this.fileInputStream.close();
			FileInputStream stream= new FileInputStream(file);
			try {
				setWorkbook(WorkbookFactory.create(stream));
			}
			catch (IOException | RuntimeException e) {
				// If POI cannot build a workbook, the new stream is closed here before the
				// exception is rethrown, so a failed parse does not leave the file open.
				stream.close();
				throw e;
			}
			// The stream stays open for as long as the workbook is in use.
			this.fileInputStream= stream;
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
			throw e;
		}
	}

	public void closeWorkbookOfPoi() throws IOException {
		setExcelStyles(null);
		super.setWorkbook(null);
		fileInputStream.close();
	}

	public Object getCellValue(Cell cell) { //Gets inserted information of cell regardless of type
		if(cell == null)
			return null;

		switch (cell.getCellType()) {
		case BOOLEAN:
			return cell.getBooleanCellValue();
		case NUMERIC:
			return cell.getNumericCellValue();
		case STRING:
			return cell.getStringCellValue();
		case FORMULA:
			// For a formula the cached result is returned, read through the accessor for its
			// cached type. A formula cached as a number yields a Double, not the formula text.
			CellType cellFormulaType= cell.getCachedFormulaResultType();
			switch (cellFormulaType) { // because POI does not evaluate every cell formula automatically if user does not choose he must know the result-type of the cell values used
			case BOOLEAN:
				return cell.getBooleanCellValue();
			case NUMERIC:
				return cell.getNumericCellValue();
			case STRING:
				return cell.getStringCellValue();
			default:
				return null; //Not CellType Boolean, Numeric, String -> Null
			}
		default:
			// Blank, error and other cell types give null, the same as a null cell.
			return null; //Not CellType BOOLEAN, NUMERIC, STRING or FORMULA -> Null
		}
	}

	public String getCellFormula(Cell cell) {
		String formel= null;
		if(cell.getCellType() == CellType.FORMULA)
			formel= cell.getCellFormula();

		return formel;
	}
}
