package de.belnevex.base.util.excel.excelExporter;

import de.belnevex.base.util.StringUtils;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Hilfs-Klasse, welche Methoden bereit stellt um in einem Workbook
 * durch dessen Sheets navigieren zu können.
 *
 */
public class ExcelPointer {
	private static final int NO_SHEET_AVAILABLE= -1;
	private static final int FIRST_SHEET_INDEX= 0;
	private static final int NO_ROW_AVAILABLE= -1;
	private static final int NO_CELL_AVAILABLE= -1;

	private Workbook workbook;

	private int selectedSheetIndex= NO_SHEET_AVAILABLE;
	private int selectedRowIndex= NO_ROW_AVAILABLE;
	private int selectedCellIndex= NO_CELL_AVAILABLE;

	public Workbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(Workbook workbook) {
		this.workbook= null;
		this.workbook= workbook;
	}

	public int getSelectedSheetIndex() {
		return selectedSheetIndex;
	}

	public void setSelectedSheetIndex(int sheetIndex) {
		selectedSheetIndex= sheetIndex;
	}

	public int getSelectedRowIndex() {
		return selectedRowIndex;
	}

	public void setSelectedRowIndex(int rowIndex) {
		selectedRowIndex= rowIndex;
	}

	public int getSelectedCellIndex() {
		return selectedCellIndex;
	}

	public void setSelectedCellIndex(int cellIndex) {
		selectedCellIndex= cellIndex;
	}

	public Sheet addSheet(String sheetname, boolean selectSheet, boolean landscape) { //Add sheet after all other sheets
		Sheet addedSheet= null;

		if(sheetname == null)
			return addedSheet;

		sheetname= StringUtils.replaceBadFilenameCharacter(sheetname);
		if(sheetname.length() >= 31) {
			sheetname= sheetname.substring(0, 30) + "1"; //workbook.createSheet(sheetname) throws IllegalArgumentException when sheetname longer than 31 characters.
		}
		String baseName= sheetname;
		String suffix= "";

		/*
		 * Sheetnames must be unique. A suffix is appended to the name
		 * until no existing sheet carries it.
		 */
		if(getWorkbook().getNumberOfSheets() >= 1) { //only check sheet names when there are any sheets
			for(int index= 0; index < getWorkbook().getNumberOfSheets(); index++) {
				Sheet sheet= getWorkbook().getSheetAt(index);
				if(sheet == null)
					break;

				if(sheet.getSheetName() == null)
					continue;

				if(sheet.getSheetName().equalsIgnoreCase(sheetname)) { //sheet with name sheetname already in Workbook
					suffix+= "_x";
					sheetname= baseName.substring(0, Math.min(baseName.length(), 31 - suffix.length())) + suffix;
					index= -1; //resetting loop avoids naming error
				}
			}
		}

		addedSheet= getWorkbook().createSheet(sheetname);
		addedSheet.getPrintSetup().setLandscape(landscape);

		if(selectSheet) {
			//Select the new sheet
			int sheetNumber= getWorkbook().getSheetIndex(addedSheet);
			setSelectedSheetIndex(sheetNumber);
			setSelectedRowIndex(NO_ROW_AVAILABLE);
			setSelectedCellIndex(NO_CELL_AVAILABLE);
		}

		return addedSheet;
	}

	public boolean removeSheetAt(int sheetIndex) {
		boolean removed= false;

		Sheet sheetToRemove= getWorkbook().getSheetAt(sheetIndex);
		if(sheetToRemove != null) {
			getWorkbook().removeSheetAt(sheetIndex);
			removed= true;
			//after removal update active sheet to next sheet or close to it
			if(sheetIndex == FIRST_SHEET_INDEX) { //is first sheet
				Sheet nextActiveSheet= getWorkbook().getNumberOfSheets() > 0 ? getWorkbook().getSheetAt(FIRST_SHEET_INDEX) : null;
				if(nextActiveSheet != null)
					setSelectedSheetIndex(FIRST_SHEET_INDEX);
				else
					setSelectedSheetIndex(NO_SHEET_AVAILABLE);
			}
			else if(sheetIndex > FIRST_SHEET_INDEX) { //is not first sheet
				Sheet nextActiveSheet= getWorkbook().getSheetAt(sheetIndex - 1);
				if(nextActiveSheet != null)
					setSelectedSheetIndex(sheetIndex - 1);
				else
					setSelectedSheetIndex(NO_SHEET_AVAILABLE);
			}
			else
				setSelectedSheetIndex(NO_SHEET_AVAILABLE);

		}
		if(getSelectedSheetIndex() != NO_SHEET_AVAILABLE)
			setActiveSheet(getSelectedSheetIndex());

		return removed;
	}

	public void setActiveSheet(int selectedSheet) {
		setSelectedSheetIndex(selectedSheet);
		getWorkbook().setSelectedTab(getSelectedSheetIndex());
		getWorkbook().setActiveSheet(getSelectedSheetIndex());
		setSelectedRowIndex(NO_ROW_AVAILABLE);
		setSelectedCellIndex(NO_CELL_AVAILABLE);
	}

	public Sheet getSelectedSheet() {
		return getWorkbook().getSheetAt(getSelectedSheetIndex());
	}

	/**
	 * Erzeugt im ausgewählten Sheet eine neue Row unterhalb der aktuell ausgewählten Row
	 * und wählt diese aus.
	 *
	 * @return die neu erzeugte Row
	 */
	public Row insertRow() {
		setSelectedCellIndex(NO_CELL_AVAILABLE);
		setSelectedRowIndex(getSelectedRowIndex() + 1);

		return getWorkbook().getSheetAt(getSelectedSheetIndex()).createRow(getSelectedRowIndex());
	}

	public Cell insertCell() {
		setSelectedCellIndex(getSelectedCellIndex() + 1);

		return getWorkbook().getSheetAt(getSelectedSheetIndex()).getRow(getSelectedRowIndex()).createCell(getSelectedCellIndex());
	}

	public Cell getCell(int selectedRow, int selectedCell) {
		setSelectedRowIndex(selectedRow);
		setSelectedCellIndex(selectedCell);

		Row row= getWorkbook().getSheetAt(getSelectedSheetIndex()).getRow(getSelectedRowIndex());
		if(row == null) {
			row= getWorkbook().getSheetAt(getSelectedSheetIndex()).createRow(getSelectedRowIndex());
		}

		Cell cell= row.getCell(getSelectedCellIndex());
		if(cell == null) {
			cell= row.createCell(getSelectedCellIndex());
		}

		return cell;
	}
}
