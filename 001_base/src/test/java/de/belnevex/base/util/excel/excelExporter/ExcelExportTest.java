/*
 * Covers the spreadsheet export helpers. ExcelMaker writes an .xlsx through POI, ExcelReader reads
 * it back, and a JACOB step reopens the saved file over COM. XmlExportToExcelMaker and Excel write
 * sheets with text, dates, durations and colour styles. ExcelPointer, AbstractExcelStyles and
 * ExcelHelperByJacob are checked for sheet naming, style reuse, column names and
 * conditional-format colours. Durations are stored as fractions of a day, so N minutes read back
 * as N / 1440, and COM colours are expected in BGR order.
 */
package de.belnevex.base.util.excel.excelExporter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.excel.Excel;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelExportTest {

	/**
	 * One shared date for every date cell; each check compares the value read back with this same
	 * instance.
	 */
	private final Date datum = new GregorianCalendar(2024, 2, 15).getTime();

	@Test
	void excelMakerSchreibtXlsxUndExcelReaderLiestEsZurueck(@TempDir File dir) throws Exception {
		// The POI step puts a header in row 0 and, in rows 1 to 3, a text, date, number and
		// duration cell. The JACOB step marks row 1 as the print title of the active sheet.
		ExcelMaker maker = new ExcelMaker() {
			@Override
			public void editFileWithPoi() {
				AbstractExcelStyles2 styles = getExcelStyles();
				addSheet("Liste", true);
				insertRow();
				writeNewCell("Name", styles.getHeaderBoldNormalLeftTopStyle());
				for (int i = 1; i <= 3; i++) {
					insertRow();
					// The first colour becomes the font colour and the second the fill, as the red
					// font and yellow fill asserted below show.
					writeNewCell("Zeile " + i, styles.getNewCellStyle(Color.RED, Color.YELLOW, styles.getNormalLeftStyle()));
					writeNewCell(datum, styles.getDatumNormalRightStyle());
					writeNewCell(1.5 * i, styles.getDoubleNormalRightStyle());
					writeNewCell(new Duration(90 * i), styles.getDurationNormalRightStyle());
				}
			}

			@Override
			public void editFileWithJacob(Dispatch workbook) {
				setPrintTitleRows(Dispatch.get(workbook, "ActiveSheet").toDispatch(), 1);
			}
		};
		// These three calls run in this order: the path is set first, and the reader below opens
		// the file only after writeAndCloseWorkbookOfPoi has written it.
		maker.initializeWorkbookOfPoi(new File(dir, "liste.xlsx").getPath());
		maker.editFileWithPoi();
		maker.writeAndCloseWorkbookOfPoi();

		ExcelReader reader = new ExcelReader() {
		};
		reader.initializeWorkbookOfPoi(new File(maker.getPath()));
		Sheet sheet = reader.getWorkbook().getSheetAt(0);
		assertEquals("Name", reader.getCellValue(sheet.getRow(0).getCell(0)));
		assertEquals("Zeile 3", reader.getCellValue(sheet.getRow(3).getCell(0)));
		assertEquals(datum, sheet.getRow(2).getCell(1).getDateCellValue());
		// Row 2 holds i = 2, so the number cell is 1.5 * 2 = 3.0 and the duration is 90 * 2 = 180
		// minutes.
		assertEquals(3.0, reader.getCellValue(sheet.getRow(2).getCell(2)));
		// 180 Minuten = 3/24 Tag
		assertEquals(0.125, (Double) reader.getCellValue(sheet.getRow(2).getCell(3)), 1e-9);
		XSSFCellStyle style = (XSSFCellStyle) sheet.getRow(1).getCell(0).getCellStyle();
		// Color.YELLOW is RGB 255, 255, 0, and the fill is stored as exactly that RGB value.
		assertArrayEquals(new byte[] { (byte) 255, (byte) 255, 0 }, style.getFillForegroundColorColor().getRGB());
		// ein eigener Farbindex wäre eine Farbe der eingebauten Palette
		assertFalse(style.getFillForegroundColorColor().isIndexed());
		assertArrayEquals(new byte[] { (byte) 255, 0, 0 }, style.getFont().getXSSFColor().getRGB());
		reader.closeWorkbookOfPoi();
		// Once the workbook is closed, opening a file that does not exist must raise IOException
		// rather than fail quietly.
		assertThrows(IOException.class, () -> reader.initializeWorkbookOfPoi(new File(dir, "fehlt.xlsx")));

		// danach öffnet Excel (über COM) die Datei, bearbeitet und speichert sie
		maker.editFileWithJacob();
		// The running COM application is looked up after editFileWithJacob. Its state shows what
		// that call did: the print title is set, the workbook got exactly one Save() and the
		// application is left visible.
		Dispatch excel = ActiveXComponent.getRunning("Excel.Application");
		Dispatch workbook = (Dispatch) ((Dispatch) excel.getProperties().get("Workbooks")).getProperties().get("OpenXML(" + maker.getPath() + ")");
		Dispatch pageSetup = (Dispatch) ((Dispatch) workbook.getProperties().get("ActiveSheet")).getProperties().get("PageSetup");
		// setPrintTitleRows(sheet, 1) yields the absolute row reference $1:$1.
		assertEquals("$1:$1", pageSetup.getProperties().get("PrintTitleRows"));
		assertEquals(List.of("Save()"), workbook.getCalls());
		assertEquals(true, excel.getProperties().get("Visible"));
	}

	@Test
	void xmlExportToExcelMakerSchreibtXls() throws Exception {
		AbstractExcelStyles styles = new AbstractExcelStyles() {
		};
		XmlExportToExcelMaker maker = new XmlExportToExcelMaker("ExcelExportTest", "Liste", 3, 3, styles);
		// Blue font on orange fill; the .xls palette entries checked below come from these two
		// colours.
		HSSFCellStyle farbig = styles.getNewCellStyle(Color.BLUE, Color.ORANGE, styles.getNormalLeftStyle());
		for (int i = 1; i <= 3; i++) {
			maker.insertRow();
			maker.writeNewCell("Zeile " + i, farbig);
			maker.writeNewCell(datum, styles.getDatumNormalRightStyle());
			// Negative durations: for i = 2 the cell holds -180 minutes.
			maker.writeNewCell(new Duration(-90 * i), styles.getDurationNormalRightStyle());
		}
		// writeDocument saves the workbook to the file named by getDateiname, which is read back
		// further down.
		maker.writeDocument();
		Dispatch jacobSheet = new Dispatch("Sheet");
		// Column index 7 with rows 1 to 3 maps to the range H1:H3, and red 255, 0, 0 becomes 255
		// in BGR order.
		maker.setFormatCondition(jacobSheet, 7, 1, 7, 3, 255, 0, 0, 6);
		Dispatch conditions = Dispatch.call(Dispatch.call(jacobSheet, "Range", "H1:H3").toDispatch(), "FormatConditions").toDispatch();
		assertEquals(255, Dispatch.get(Dispatch.call(conditions, "Item", 1).toDispatch(), "Font").toDispatch().getProperties().get("Color"));
		// Column indices count from zero: 0 is A, 25 is Z, and 26 + 26 * 26 - 1 = 701 is ZZ, the
		// last two-letter name. 727 lies beyond it and gives null.
		assertEquals("ZZ", maker.getSpaltenName(701));
		assertNull(maker.getSpaltenName(727));

		File file = new File(maker.getDateiname());
		try (Workbook workbook = WorkbookFactory.create(file)) {
			Sheet sheet = workbook.getSheet("Liste");
			// There is no header row here, so row 1 holds i = 2.
			Cell cell = sheet.getRow(1).getCell(0);
			assertEquals("Zeile 2", cell.getStringCellValue());
			assertEquals(datum, sheet.getRow(2).getCell(1).getDateCellValue());
			// negative Dauer: -180 Minuten = -3/24 Tag
			assertEquals(-0.125, sheet.getRow(1).getCell(2).getNumericCellValue(), 1e-9);
			HSSFWorkbook hssf = (HSSFWorkbook) workbook;
			HSSFCellStyle style = (HSSFCellStyle) cell.getCellStyle();
			// Color.ORANGE is RGB 255, 200, 0. The fill index must point to a palette entry
			// holding exactly that triplet, and the font index to 0, 0, 255.
			assertArrayEquals(new short[] { 255, 200, 0 }, hssf.getCustomPalette().getColor(style.getFillForegroundColor()).getTriplet());
			assertArrayEquals(new short[] { 0, 0, 255 }, hssf.getCustomPalette().getColor(style.getFont(hssf).getColor()).getTriplet());
		} finally {
			// The file and its parent directory are removed even when an assertion fails.
			file.delete();
			file.getParentFile().delete();
		}
	}

	@Test
	void excelSchreibtDauerUeber60Tage() {
		Excel excel = new Excel("Dauer");
		excel.createSheet("Dauer");
		// 1500 * 60 minutes are 1500 hours, which as days is 1500 / 24 = 62.5.
		excel.writeCelle(0, 0, new Duration(1500 * 60), excel.createStyle());
		// 1500 Stunden = 62,5 Tage, ohne den Schalttag 1900
		assertEquals(62.5, excel.getSheet().getRow(0).getCell(0).getNumericCellValue(), 1e-9);
		assertEquals("ZZ", excel.getSpaltenName(701));
		// 702 is the first index past ZZ, so the column name is null.
		assertNull(excel.getSpaltenName(702));
	}

	@Test
	void excelSchreibtNachNeuemSheetInDasNeueSheet() {
		Excel excel = new Excel("Sheets");
		excel.createSheet("Erstes");
		excel.writeCelle(0, 0, "eins", excel.createStyle());
		excel.createSheet("Zweites");
		// writeCelle writes to the sheet created last, so this value lands in Zweites while Erstes
		// keeps its own.
		excel.writeCelle(0, 0, "zwei", excel.createStyle());
		assertEquals("eins", excel.getWorkbook().getSheet("Erstes").getRow(0).getCell(0).getStringCellValue());
		assertEquals("zwei", excel.getWorkbook().getSheet("Zweites").getRow(0).getCell(0).getStringCellValue());
		// A string shaped like a date or a number stays a string cell.
		excel.writeCelle(1, 0, "12-34-56", excel.createStyle());
		assertEquals("12-34-56", excel.getSheet().getRow(1).getCell(0).getStringCellValue());
	}

	@Test
	void excelPointerBenenntGleichnamigeSheetsUm() {
		ExcelPointer pointer = new ExcelPointer();
		pointer.setWorkbook(new XSSFWorkbook());
		pointer.addSheet("Liste", true, false);
		// Sheet names clash regardless of case, so the second sheet gets the suffix _x.
		assertEquals("liste_x", pointer.addSheet("liste", true, false).getSheetName());
		String lang = "Mitarbeiterliste der Abteilung Vertrieb";
		pointer.addSheet(lang, true, false);
		// The 39-character name is cut to 29 characters before _x is added, 31 in all, which is
		// the sheet name limit of the workbook format.
		assertEquals("Mitarbeiterliste der Abteilun_x", pointer.addSheet(lang, true, false).getSheetName());
	}

	@Test
	void abstractExcelStylesLegtOhneHintergrundKeineWeiterenStylesAn() {
		AbstractExcelStyles styles = new AbstractExcelStyles() {
		};
		HSSFWorkbook workbook = new HSSFWorkbook();
		styles.setWorkbook(workbook);
		HSSFCellStyle normal = styles.getNormalLeftStyle();
		// The first two calls with the same font colour, no fill and the same base style may
		// create styles. The third must reuse them, so the style count stays the same.
		styles.getNewCellStyle(Color.RED, null, normal);
		styles.getNewCellStyle(Color.RED, null, normal);
		int anzahl = workbook.getNumCellStyles();
		styles.getNewCellStyle(Color.RED, null, normal);
		assertEquals(anzahl, workbook.getNumCellStyles());
	}

	@Test
	void excelHelperByJacobFarbeUndSpaltenname() {
		ExcelHelperByJacob helper = new ExcelHelperByJacob();
		Dispatch sheet = new Dispatch("Sheet");
		// Column 0 with rows 1 to 3 is the range A1:A3.
		helper.setFormatCondition(sheet, 0, 1, 0, 3, 255, 0, 0, 3);
		Dispatch conditions = Dispatch.call(Dispatch.call(sheet, "Range", "A1:A3").toDispatch(), "FormatConditions").toDispatch();
		// Excel erwartet BGR ohne Alpha: Rot ist 0x0000FF
		assertEquals(255, Dispatch.get(Dispatch.call(conditions, "Item", 1).toDispatch(), "Font").toDispatch().getProperties().get("Color"));
		assertEquals("ZZ", helper.getColumnName(701));
		assertNull(helper.getColumnName(702));
	}

	@Test
	void excelHelperByJacobFarbeAufZweitemBereich() {
		ExcelHelperByJacob helper = new ExcelHelperByJacob();
		Dispatch sheet = new Dispatch("Sheet");
		helper.setFormatCondition(sheet, 0, 1, 0, 3, 255, 0, 0, 3);
		// The second condition on column 1 (B1:B3) must carry its own blue, not the red set for
		// column A.
		helper.setFormatCondition(sheet, 1, 1, 1, 3, 0, 0, 255, 3);
		Dispatch conditions = Dispatch.call(Dispatch.call(sheet, "Range", "B1:B3").toDispatch(), "FormatConditions").toDispatch();
		// Blau in BGR ist 0xFF0000
		assertEquals(0xFF0000, Dispatch.get(Dispatch.call(conditions, "Item", 1).toDispatch(), "Font").toDispatch().getProperties().get("Color"));
	}

	@Test
	void excelHelperByJacobAutofilterBeiGeraderSpaltenzahl() {
		Dispatch sheet = new Dispatch("Sheet");
		// The test checks only that AutoFilterMode reads true afterwards.
		new ExcelHelperByJacob().setAutoFilter(sheet, 0, 3);
		assertEquals(true, Dispatch.get(sheet, "AutoFilterMode").getBoolean());
	}

	@Test
	void xmlExportToExcelMakerFarbeAufZweitemBereich() {
		XmlExportToExcelMaker maker = new XmlExportToExcelMaker("ExcelExportTest", "Liste", 3, 3, new AbstractExcelStyles() {
		});
		Dispatch sheet = new Dispatch("Sheet");
		// As with ExcelHelperByJacob, each range keeps its own font colour; blue 0, 0, 255 is
		// 0xFF0000 in BGR order.
		maker.setFormatCondition(sheet, 0, 1, 0, 3, 255, 0, 0, 6);
		maker.setFormatCondition(sheet, 1, 1, 1, 3, 0, 0, 255, 6);
		Dispatch conditions = Dispatch.call(Dispatch.call(sheet, "Range", "B1:B3").toDispatch(), "FormatConditions").toDispatch();
		assertEquals(0xFF0000, Dispatch.get(Dispatch.call(conditions, "Item", 1).toDispatch(), "Font").toDispatch().getProperties().get("Color"));
	}
}
