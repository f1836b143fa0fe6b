/*
 * Style set that passes the HSSF workbook to AbstractExcelStyles and adds nothing of its own.
 */
package de.belnevex.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class DefaultExcelStyles extends AbstractExcelStyles {

    public DefaultExcelStyles(HSSFWorkbook workbook) {
        super(workbook);
    }
}
