package de.belnevex.base.util.excel.excelExporter;

import de.belnevex.base.util.excel.Excel;

import java.util.Date;

/**
 * Rechnet ein Datum in den Excel-Datumswert um, wie Excel.getExcelDate: der 01.01.1900 (bzw. im
 * 1904-Datumssystem der 02.01.1904) ergibt 0, so dass writeNewCell(Duration) eine Dauer als Tage
 * ab diesem Tag schreiben kann.
 */
public class ExcelHelperHack {

	@SuppressWarnings("deprecation")
	public static double getExcelDate(Date date, boolean use1904windowing) {
		return Excel.getExcelDate(date, use1904windowing);
	}
}
