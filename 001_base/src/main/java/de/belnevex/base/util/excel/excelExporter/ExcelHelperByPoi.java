package de.belnevex.base.util.excel.excelExporter;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.Icon;

import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Color;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Footer;
import org.apache.poi.ss.usermodel.Header;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Hilfsklasse zum Erstellen von Excel-Dateien mit <b>Apache POI</b>.<br />
 *<br />
 *
 * Das aktuelle Arbeitsblatt, die aktuelle Zeile und die aktuelle Zelle werden ueber einen
 * <b>ExcelPointer</b> gemerkt. Mit den <b>writeNewCell</b>-Methoden wird eine neue Zelle hinter der
 * aktuellen eingefuegt, mit Inhalt und Style beschrieben und zurueckgegeben.<br />
 *<br />
 *
 * <code> writeNewCell( content, style ); </code><br />
 *
 */
@SuppressWarnings("deprecation")
public class ExcelHelperByPoi extends ExcelHelperByJacob {
	private static final Logger log = LoggerFactory.getLogger(ExcelHelperByPoi.class);

	private static final String dummyString = "";


    private ExcelPointer excelPointer; // Dieses Object hat Zugriff auf die Selektierte Zelle
    private ExcelHelperHack excelHelperHack;

    public ExcelPointer getExcelPointer() {
		if (excelPointer == null) {
			excelPointer = new ExcelPointer();
		}
		return excelPointer;
	}

	public ExcelHelperHack getExcelHelperHack() {
		if (excelHelperHack == null) {
			excelHelperHack = new ExcelHelperHack();
		}
		return excelHelperHack;
	}

	public Workbook getWorkbook() {
		return getExcelPointer().getWorkbook();
	}

	public void setWorkbook(Workbook workbook) {
		getExcelPointer().setWorkbook(workbook);
	}

	public Sheet addSheet(String sheetname, boolean selectSheet) {
		return addSheet(sheetname, selectSheet, false);
	}

	public Sheet addSheet(String sheetname, boolean selectSheet, boolean landscape) {
		Sheet addedSheet = getExcelPointer().addSheet(sheetname, selectSheet, landscape);
		if (addedSheet != null) {
			addedSheet.setHorizontallyCenter(true);
			addedSheet.setMargin(Sheet.LeftMargin, 1d/2.54d);
			addedSheet.setMargin(Sheet.RightMargin, 1d/2.54d);
			addedSheet.setMargin(Sheet.TopMargin, 2.25d/2.54d);
			addedSheet.setMargin(Sheet.BottomMargin, 1.25d/2.54d);

			PrintSetup printSetup = addedSheet.getPrintSetup();

			printSetup.setFooterMargin(0.5d/2.54d);
			printSetup.setHeaderMargin(1.5d/2.54d);

			printSetup.setLandscape(landscape);
		}
		return addedSheet;
	}

	/**
	 *
	 * Setzt den Sheet-Namen des selektierten Sheets.
	 * @param sheetName
	 *
	 */
	public void setSheetName(String sheetName) {
		CellRangeAddress repeatingRows = getExcelPointer().getSelectedSheet().getRepeatingRows();
		CellRangeAddress repeatingColumns = getExcelPointer().getSelectedSheet().getRepeatingColumns();

		getWorkbook().setSheetName(getExcelPointer().getSelectedSheetIndex(), StringUtils.replaceBadFilenameCharacter(sheetName));

		getExcelPointer().getSelectedSheet().setRepeatingRows(repeatingRows);
		getExcelPointer().getSelectedSheet().setRepeatingColumns(repeatingColumns);
	}

	public String getSheetNameOfSelectedSheet() {
		return getWorkbook().getSheetName(getExcelPointer().getSelectedSheetIndex());
	}

	private Sheet getSheetAt(int index) {
		return getWorkbook().getSheetAt(index);
	}

	public String getSheetNameAt(int index) {
		return getWorkbook().getSheetName(index);
	}

	public int getSelectedSheet() {
		return getExcelPointer().getSelectedSheetIndex();
	}

	/**
	 *
	 * Selektiert ein Arbeitsblatt.
	 * @param index
	 *
	 */
	public void setSelectedSheet(int index) {
		getExcelPointer().setActiveSheet(index);
	}

	/**
	 *
	 * Fuegt eine neue Zeile hinter der aktuellen ein.
	 * @return
	 *
	 */
	public Row insertRow() {
		return getExcelPointer().insertRow();
	}

	public void shiftRows(int firstRowToShift, int lastRowToShift, int numberOfRowsToShift) {
		shiftRows(firstRowToShift, lastRowToShift, numberOfRowsToShift, false, false);
	}

	public void shiftRows(int firstRowToShift, int lastRowToShift, int numberOfRowsToShift, boolean copyRowHeight, boolean resetOriginalRowHeight) {
		getSheetAt(getExcelPointer().getSelectedSheetIndex()).shiftRows(firstRowToShift, lastRowToShift, numberOfRowsToShift, copyRowHeight, resetOriginalRowHeight);
	}

	/**
	 *
	 * Returniert den Index der Reihenachse der aktuellen Zelle
	 * @return
	 *
	 */
	public int getSelectedRowIndex() {
		return getExcelPointer().getSelectedRowIndex();
	}

	/**
	 *
	 * Setzt uebergebene Reihe zur aktuellen
	 * @param index
	 *
	 */
	public void setSelectedRowIndex(int index) {
		getExcelPointer().setSelectedRowIndex(index);
	}


	/**
	 *
	 * Fuegt eine neue Zelle hinter der aktuellen ein.
	 * @return
	 *
	 */
	public Cell insertCell() {
		return getExcelPointer().insertCell();
	}

	/**
	 * 
	 * Holt die Zelle an der gegebenen Zeile und Spalte.
	 * @param selectedRow
	 * @param selectedCell
	 * @return
	 * 
	 */
	public Cell getCell(int selectedRow, int selectedCell) {
		return getExcelPointer().getCell(selectedRow, selectedCell);
	}

	/**
	 *
	 * Setzt den uebergebenen Index als aktuelle Zelle der aktuellen Reihe
	 * @param index
	 *
	 */
	public void setSelectedCellIndex(int index) {
		getExcelPointer().setSelectedCellIndex(index);
	}

	/**
	 *
	 * Returniert den Index der aktuellen Zelle
	 * @return
	 *
	 */
	public int getSelectedCellIndex() {
		return getExcelPointer().getSelectedCellIndex();
	}

	/**
	 *
	 * Holt den Header des selektierten Sheets
	 * @return
	 *
	 */
	public Header getHeader() {
		return getExcelPointer().getSelectedSheet().getHeader();
	}

	/**
	 *
	 * Holt den Header des gesuchten Sheets
	 * @param sheetIndex
	 * @return
	 *
	 */
	public Header getHeader(int sheetIndex) {
		return getSheetAt(sheetIndex).getHeader();
	}

	/**
	 *
	 * Holt den Footer des selektierten sheets
	 * @return
	 *
	 */
	public Footer getFooter() {
		return getExcelPointer().getSelectedSheet().getFooter();
	}

	/**
	 *
	 * Holt den Footer des gesuchten sheets
	 * @param sheetIndex
	 * @return
	 *
	 */
	public Footer getFooter(int sheetIndex) {
		return getSheetAt(sheetIndex).getFooter();
	}

	/**
	 *
	 * Setzt einen formatierten Footer in eine Tabelle
	 *
	 */
	public void setStandardFooter(int sheetIndex, String seiteXVonY) {
		Footer footer = this.getFooter(sheetIndex);

		footer.setCenter(HSSFFooter.font("Arial", "Normal") + HSSFFooter.fontSize((short) 10) + String.format(seiteXVonY, new Object[]{HSSFFooter.page(), HSSFFooter.numPages()}));
		footer.setRight(HSSFFooter.font("Arial", "Normal") + HSSFFooter.fontSize((short) 10) + " " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
	}

	/**
	 *
	 * Erzeugt fixierte Spalten und Zeilen
	 * @param columnSplit Anzahl der fixierten Spalten
	 * @param rowSplit Anzahl der fixierten Zeilen
	 *
	 */
	public void createFreezePane(int columnSplit, int rowSplit) {
		getExcelPointer().getSelectedSheet().createFreezePane(columnSplit, rowSplit);
	}

	/**
	 *
	 * Erzeugt fixierte Spalten und Zeilen
	 * @param columnSplit
	 * @param rowSplit
	 * @param leftmostColumn
	 * @param topRow
	 */
	public void createFreezePane(int columnSplit, int rowSplit, int leftmostColumn, int topRow) {
		getExcelPointer().getSelectedSheet().createFreezePane(columnSplit, rowSplit, leftmostColumn, topRow);
	}

	/**
	 *
	 * Fuegt auf dem ausgewahelten Sheet zusammengefuehrte Zellen ein.
	 * @param firstRow startet bei 0
	 * @param lastRow startet bei 0
	 * @param firstColumn startet bei 0
	 * @param lastColumn startet bei 0
	 *
	 */
	public void addMergedRegion(int firstRow, int lastRow, int firstColumn, int lastColumn) {
		getExcelPointer().getSelectedSheet().addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstColumn, lastColumn));
	}

	/**
	 *
	 * Fuegt auf dem ausgewahelten Sheet eine neue Gruppe ein und kollabiert sie, wenn die aktuelle Zeile hinter firstRow liegt.
	 * @param firstRow startet bei 0
	 * @param lastRow startet bei 0
	 *
	 */
	public void gruppiereZeilenGestaucht(int firstRow, int lastRow) {
		Sheet selectedSheet = getExcelPointer().getSelectedSheet();

		selectedSheet.groupRow(firstRow, lastRow);

		int prevRowIndex = getExcelPointer().getSelectedRowIndex();
		if(prevRowIndex > firstRow) {
			selectedSheet.setRowGroupCollapsed(firstRow, true);
		}
	}

	/**
	 *
	 * Fuegt auf dem ausgewahelten Sheet eine neue Gruppe ein.
	 * @param firstRow startet bei 0
	 * @param lastRow startet bei 0
	 *
	 */
	public void gruppiereZeilen(int firstRow, int lastRow) {
		getExcelPointer().getSelectedSheet().groupRow(firstRow, lastRow);
	}

	/**
	 *
	 * Fuegt auf dem ausgewahelten Sheet eine neue Gruppe ein.
	 * @param firstColumn startet bei 0
	 * @param lastColumn startet bei 0
	 *
	 */
	public void gruppiereSpalten(int firstColumn, int lastColumn) {
		getExcelPointer().getSelectedSheet().groupColumn(firstColumn, lastColumn);
	}

	/**
	 *
	 * Erzeugt eine neue XSSFColor aus der gegebenen java.awt.Color.
	 * @param color
	 * @return null, wenn color null ist
	 *
	 */
	@Deprecated
	public Color createAndGetNewColor(java.awt.Color color) {
		if (color != null) {
			return new XSSFColor(color, new DefaultIndexedColorMap());
		}

		return null;
	}

	public int getNumCellStyles() {
		return getWorkbook().getNumCellStyles();
	}

	/**
	 *
	 * Setzt eine maximale Spaltenbreite f&uuml;r den Bereich zwischen start und end.
	 * @param fromColumnIndex
	 * @param toColumnIndex
	 * @param maxColumnWidth
	 *
	 */
	public void setMaxColumnWidth(int fromColumnIndex, int toColumnIndex, int maxColumnWidth) {
		for (int i = fromColumnIndex; i <= toColumnIndex; i++) {
			setMaxColumnWidth(i, maxColumnWidth);
		}
	}

	/**
	 *
	 * Setzt eine maximale Spaltenbreite f&uuml;r eine Spalte
	 * @param columnIndex
	 * @param maxColumnWidthInPixel
	 *
	 */
	public void setMaxColumnWidth(int columnIndex, int maxColumnWidthInPixel) {
		Sheet sheet = getExcelPointer().getSelectedSheet();

		sheet.autoSizeColumn(columnIndex);
		int actColumnWidth = sheet.getColumnWidth(columnIndex);
		short maxColumnWidth = convertPixelToWidthUnits(maxColumnWidthInPixel);

		if(actColumnWidth > maxColumnWidth) {
			sheet.setColumnWidth(columnIndex, maxColumnWidth);
		}
	}

	/**
	 *
	 * Hilfskonstanten zum Umrechnen zwischen Pixeln und Excel-Breiteneinheiten
	 *
	 */
    private static final short EXCEL_COLUMN_WIDTH_FACTOR = 256;
    private static final int UNIT_OFFSET_LENGTH = 7;
    private static final int[] UNIT_OFFSET_MAP = new int[] { 0, 36, 73, 109, 146, 182, 219 };

	/**
	 *
	 * Rechnet eine Pixel-Breite in Excel-Breiteneinheiten um.
	 * @param pixel
	 * @return
	 *
	 */
    public short convertPixelToWidthUnits(int pixel) {
        int units = EXCEL_COLUMN_WIDTH_FACTOR * (pixel / UNIT_OFFSET_LENGTH) + UNIT_OFFSET_MAP[(pixel % UNIT_OFFSET_LENGTH)];
        short widthUnits = (short) Math.min(units, Short.MAX_VALUE);

        return widthUnits;
    }

    /**
     *
     * Rechnet Excel-Breiteneinheiten in eine Pixel-Breite um.
     * @param widthUnits
     * @return
     *
     */
    public int convertWidthUnitsToPixel(short widthUnits) {
    	int pixels = (widthUnits / EXCEL_COLUMN_WIDTH_FACTOR) * UNIT_OFFSET_LENGTH;
        int offsetWidthUnits = widthUnits % EXCEL_COLUMN_WIDTH_FACTOR;
        pixels += Math.round(offsetWidthUnits / ((float) EXCEL_COLUMN_WIDTH_FACTOR / UNIT_OFFSET_LENGTH));

        return pixels;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // CellOverwrite

	/**
	 *
	 * Setzt den Style und den Inhalt in die Zelle.
	 * @param cell
	 * @param content
	 * @param style
	 *
	 */
	public void writeCell(Cell cell, boolean content, CellStyle style) {
		cell.setCellStyle(style);

		cell.setCellValue(content);
	}

	/**
	 *
	 * Setzt den Style und den Inhalt in die Zelle.
	 * @param cell
	 * @param content
	 * @param style
	 *
	 */
	public void writeCell(Cell cell, Calendar content, CellStyle style) {
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}
	}

	/**
	 *
	 * Setzt den Style und den Inhalt in die Zelle.
	 * @param cell
	 * @param content
	 * @param style
	 *
	 */
	public void writeCell(Cell cell, Date content, CellStyle style) {
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}
	}

	/**
	 *
	 * Setzt den Style und den Inhalt in die Zelle.
	 * @param cell
	 * @param content
	 * @param style
	 *
	 */
	public void writeCell(Cell cell, Double content, CellStyle style) {
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}
	}

	/**
	 *
	 * Setzt den Style und den Inhalt in die Zelle.
	 * @param cell
	 * @param content
	 * @param style
	 *
	 */
	public void writeCell(Cell cell, Integer content, CellStyle style) {
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}
	}

	/**
	 *
	 * Setzt den Style und den Inhalt in die Zelle.
	 * @param cell
	 * @param content
	 * @param style
	 *
	 */
	public void writeCell(Cell cell, String content, CellStyle style) {
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}
	}

	/**
	 *
	 * Setzt den Style und den Inhalt in die Zelle.
	 * @param cell
	 * @param content
	 * @param style
	 *
	 */
	public void writeCell(Cell cell, RichTextString content, CellStyle style) {
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}
	}

	/**
	 *
	 * Schreibt den Inhalt je nach Typ in eine neue Zelle; Icons werden als PNG eingefuegt.
	 * @param content
	 * @param style
	 * @return
	 *
	 */
	public Cell writeNewCell(Object content, CellStyle style) {
		return writeNewCell(content, style, "png");
	}

	/**
	 *
	 * Schreibt den Inhalt je nach Typ in eine neue Zelle; Icons werden im gegebenen Bildformat eingefuegt.
	 * @param content
	 * @param style
	 * @param formatName
	 * @return
	 *
	 */
	public Cell writeNewCell(Object content, CellStyle style, String formatName) {
		if(content instanceof Boolean) {
			return writeNewCell((Boolean) content, style);
		}
		if(content instanceof Calendar) {
			return writeNewCell((Calendar) content, style);
		}
		if(content instanceof Date) {
			return writeNewCell((Date) content, style);
		}
		if(content instanceof Double) {
			return writeNewCell((Double) content, style);
		}
		if(content instanceof Float) {
			return writeNewCell((Float) content, style);
		}
		if(content instanceof Integer) {
			return writeNewCell((Integer) content, style);
		}
		if(content instanceof Long) {
			return writeNewCell((Long) content, style);
		}
		if(content instanceof String) {
			return writeNewCell((String) content, style);
		}
		if(content instanceof Duration) {
			return writeNewCell((Duration) content, style);
		}
		if(content instanceof Icon) {
			int cellIndexBefore = getSelectedCellIndex();
			try {
				return writeNewCell((Icon) content, style, formatName);
			} catch (Exception e) {
				log.error("Caught Exception", e);
				if (getSelectedCellIndex() != cellIndexBefore) {
					Cell cell = getCell(getSelectedRowIndex(), getSelectedCellIndex());
					writeCell(cell, "    ", style);
					return cell;
				}
				return writeNewCell("    ", style);
			}
		}
		return writeNewCell(dummyString, style);
	}

	/**
	 *
	 * Schreibt den Inhalt in eine neue Zelle und setzt den Style.
	 * @param content
	 * @param style
	 *
	 */
	public Cell writeNewCell(Boolean content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);

		cell.setCellValue(content);

		return cell;
	}

	/**
	 *
	 * Schreibt den Inhalt in eine neue Zelle und setzt den Style.
	 * @param content
	 * @param style
	 *
	 */
	public Cell writeNewCell(Calendar content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}

		return cell;
	}

	/**
	 *
	 * Schreibt den Inhalt in eine neue Zelle und setzt den Style.
	 * @param content
	 * @param style
	 *
	 */
	public Cell writeNewCell(Date content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);


		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}

		return cell;
	}

	/**
	 *
	 * Schreibt den Inhalt in eine neue Zelle und setzt den Style.
	 * @param content
	 * @param style
	 *
	 */
	public Cell writeNewCell(Double content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);


		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}

		return cell;
	}

	/**
	 *
	 * Schreibt den Inhalt in eine neue Zelle und setzt den Style.
	 * @param content
	 * @param style
	 *
	 */
	public Cell writeNewCell(Float content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);


		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}

		return cell;
	}

	/**
	 *
	 * Schreibt den Inhalt in eine neue Zelle und setzt den Style.
	 * @param content
	 * @param style
	 *
	 */
	public Cell writeNewCell(Integer content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);


		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}

		return cell;
	}

	/**
	 *
	 * Schreibt den Inhalt in eine neue Zelle und setzt den Style.
	 * @param content
	 * @param style
	 *
	 */
	public Cell writeNewCell(Long content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);


		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}

		return cell;
	}

	/**
	 *
	 * Schreibt den Inhalt in eine neue Zelle und setzt den Style.
	 * @param content
	 * @param style
	 *
	 */
	public Cell writeNewCell(String content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			cell.setCellValue(content);
		}

		return cell;
	}

	/**
	 * 
	 * Zeichnet das Icon in ein Bild des gegebenen Formats und fuegt es an einer neuen Zelle ein.
	 * @param content
	 * @param style
	 * @param formatName
	 * @return
	 * @throws Exception 
	 * 
	 */
	public Cell writeNewCell(Icon content, CellStyle style, String formatName) throws Exception {
		try {
			BufferedImage img = new BufferedImage(content.getIconWidth(), content.getIconHeight(),
					BufferedImage.TYPE_INT_ARGB);

			Graphics2D g2d = img.createGraphics();
			content.paintIcon(null, g2d, 0, 0);
			g2d.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageOutputStream ios = ImageIO.createImageOutputStream(baos);
			try {
				if (!ImageIO.write(img, formatName, ios)) {
					throw new IOException("Kein passender ImageWriter fuer Format " + formatName);
				}
			} finally {
				ios.flush();
				ios.close();

				baos.flush();
				baos.close();
			}

			return writeNewCell(baos.toByteArray(), style, formatName);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * 
	 * Fuegt die Bilddaten als Bild an einer neuen Zelle ein.
	 * @param content
	 * @param style
	 * @param formatName
	 * @return
	 * @throws Exception 
	 * 
	 */
	private Cell writeNewCell(byte[] content, CellStyle style, String formatName) throws Exception {
		try {
			Cell cell = insertCell();
			cell.setCellStyle(style);

			int pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_PNG);

			if (formatName != null) {
				if ("png".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_PNG);
				} else if ("jpeg".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_JPEG);
				} else if ("jpg".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_JPEG);
				} else if ("emf".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_EMF);
				} else if ("dib".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_DIB);
				} else if ("bmp".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_DIB);
				} else if ("pict".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_PICT);
				} else if ("pct".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_PICT);
				} else if ("wmf".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_WMF);
				} else if ("wmz".equals(formatName.toLowerCase())) {
					pictureIndex = getWorkbook().addPicture(content, Workbook.PICTURE_TYPE_WMF);
				}
			}

			CreationHelper helper = getWorkbook().getCreationHelper();

			Drawing drawingPatriarch = getExcelPointer().getSelectedSheet().createDrawingPatriarch();

			ClientAnchor anchor = helper.createClientAnchor();

			anchor.setCol1(getSelectedCellIndex());
			anchor.setRow1(getSelectedRowIndex());

			Picture pict = drawingPatriarch.createPicture(anchor, pictureIndex);
			pict.resize();

			return cell;
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public Cell writeNewCell(Duration content, CellStyle style) {
		Cell cell = insertCell();
		cell.setCellStyle(style);

		if(content == null) {
			cell.setCellValue(dummyString);
		} else {
			// Negative Dauern werden ueber das 1904-Datumssystem abgebildet
			boolean use1904windowing = false;

			DateUtil dateUtil = new DateUtil(1900, 1, 1);
			if(content.lessThan(Duration.ZERO_DURATION)) {
				use1904windowing = true;

				content = content.abs();

				dateUtil = dateUtil.addYear(4);
				dateUtil = dateUtil.addDay(1);
			}

			dateUtil = dateUtil.addMinute(Long.valueOf(content.getMinutenAbsolut()).intValue());

			double excelDate = ExcelHelperHack.getExcelDate(dateUtil, use1904windowing);

			if (use1904windowing) {
				excelDate *= -1;
			}

			if (excelDate >= 61) {
				excelDate -= 1;
			}

			cell.setCellValue(excelDate);
		}

		return cell;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 *
	 * Schreibt das Workbook in den gegebenen Stream.
	 * @param fileOut
	 * @throws IOException
	 *
	 */
	public void write(OutputStream fileOut) throws IOException {
		getWorkbook().write(fileOut);
	}
}
