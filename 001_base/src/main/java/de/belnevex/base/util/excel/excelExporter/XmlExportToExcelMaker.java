/*
 * Builds an Excel .xls workbook in memory with Apache POI and can also drive a running Excel
 * instance through JACOB COM calls. Content is written through a cursor (selected sheet, row and
 * cell): addSheet advances the sheet index, insertRow opens the next row, and every writeNewCell
 * call appends the next cell to that row. writeDocument then saves the POI workbook under a unique
 * name in a "temp" directory. The methods taking a Dispatch sheet act on an Excel sheet object
 * supplied by the caller, not on the POI workbook, and need initExcel on the calling thread before
 * them and releaseExcel after them.
 */
package de.belnevex.base.util.excel.excelExporter;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComFailException;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.Icon;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps one POI workbook plus cursor state that all POI methods share, and lazily created COM
 * handles for the Excel-automation methods.
 */
@Deprecated
public class XmlExportToExcelMaker {
	private final static Logger log = LoggerFactory.getLogger(XmlExportToExcelMaker.class);
	
	/**
	 * One shared empty rich-text value that every writeCell and writeNewCell variant stores for
	 * null content, so a null yields an empty string cell that still carries the given style.
	 */
	private final static HSSFRichTextString dummyRichTextString = new HSSFRichTextString("");

	private final HSSFWorkbook workbook = new HSSFWorkbook();
	/**
	 * Counter appended to clashing sheet names; it is shared by all sheets, so the first clash
	 * gives suffix 1 and the next clash of any name gives 2.
	 */
	private int doppelte = 0;
	private String dateiname;
	private int spaltenanzahl;
	private int zeilenanzahl;
	private final AbstractExcelStyles abstractStyles;
	/**
	 * Cursor of the last created row; -1 means no row yet, so the first insertRow creates row 0.
	 */
	private int selectedRow = -1;
	/**
	 * Cursor of the last created cell in the current row; -1 so the next insertCell creates column
	 * 0.
	 */
	private int selectedCell = -1;
	/**
	 * Index of the sheet that all cursor-based POI methods use; the constructor's addSheet call
	 * raises it from -1 to 0.
	 */
	private int selectedSheet = -1;

	private ActiveXComponent excelApplication;
	private Dispatch jacobWorkbook;

	private boolean isLandscape;

	public XmlExportToExcelMaker(String dateiname, String sheetname, int spaltenanzahl, int zeilenanzahl, AbstractExcelStyles abstractStyles) {
		this(dateiname, sheetname, spaltenanzahl, zeilenanzahl, abstractStyles, false);

	}

	/**
	 * Sheet setup runs before abstractStyles is assigned, which works because addSheet does not
	 * touch the styles.
	 */
	public XmlExportToExcelMaker(String dateiname, String sheetname, int spaltenanzahl, int zeilenanzahl, AbstractExcelStyles abstractStyles,
			boolean isLandscape) {
		// A leading "temp" is taken off before cleaning the name so the separator added back
		// afterwards is not passed through the cleaning step, e.g. "tempListe" becomes "temp" +
		// separator + "Liste".
		if (dateiname.startsWith("temp")) {
			dateiname = dateiname.replaceFirst("temp", "");
			dateiname = StringUtils.replaceBadFilenameCharacter(dateiname);
			dateiname = "temp" + File.separator + dateiname;
		} else {
			dateiname = StringUtils.replaceBadFilenameCharacter(dateiname);
		}
		this.dateiname = dateiname;
		this.isLandscape = isLandscape;

		addSheet(StringUtils.replaceBadFilenameCharacter(sheetname), true, this.isLandscape);

		this.spaltenanzahl = spaltenanzahl;
		this.zeilenanzahl = zeilenanzahl;
		this.abstractStyles = abstractStyles;

		this.abstractStyles.setWorkbook(workbook);
	}

	/**
	 * Sets up COM for the current thread in multi-threaded apartment mode; it must come before any
	 * Excel call on that thread.
	 */
	public void initExcel() {
		ComThread.InitMTA();
	}

	/**
	 * Pairs with initExcel and must run on the same thread once the COM work is done.
	 */
	public void releaseExcel() {
		ComThread.Release();
	}

	public void addSheet(String sheetname, boolean selectSheet) {
		addSheet(StringUtils.replaceBadFilenameCharacter(sheetname), selectSheet, false);
	}

	/**
	 * Attaches a note to the cell one column right of the cursor, on the first selected tab rather
	 * than on selectedSheet; optional.get() throws if no tab is selected.
	 */
	@Deprecated
	public void addComment() {
        HSSFPatriarch patr = workbook.getSheetAt(workbook.getSelectedTabs().stream().findFirst().get()).createDrawingPatriarch();
        short selectedCell = (short) getSelectedCell();
        int selectedRow = getSelectedRow();

		// The anchor spans two columns and two rows from the cursor cell, which sets the size of
		// the comment box.
		HSSFComment comment = patr.createComment(new HSSFClientAnchor(
		    0,  0,  2,  2,  selectedCell,  selectedRow,  (short) (selectedCell + 2), selectedRow + 2));
		comment.setString(new HSSFRichTextString("test dsf sdf"));
		
		// getHSSFCell moves the cursor to this cell, so later insertCell calls continue after it.
		getHSSFCell(selectedRow, selectedCell + 1).setCellComment(comment);
	}
	
	/**
	 * Creates the sheet, applies print margins, and moves the cursor to it only when selectSheet
	 * is set.
	 */
	public void addSheet(String sheetname, boolean selectSheet, boolean landscape) {
		sheetname = StringUtils.replaceBadFilenameCharacter(sheetname);
		HSSFSheet sheet = null;
		try {
			// POI rejects a name that is already used with an IllegalArgumentException, which
			// triggers the renaming below.
			sheet = workbook.createSheet(sheetname);
		} catch (IllegalArgumentException e) {
						// Names of 31 or more characters are cut to 30 and get "1", keeping them
						// at 31 characters; shorter ones get the shared counter, e.g. "Daten"
						// becomes "Daten1". The second createSheet is outside the try, so a second
						// clash propagates.
						if(sheetname.length() >= 31){
							sheetname = sheetname.substring(0, 30) + "1";
						} else{
							sheetname = sheetname + ++doppelte;
						}
			sheet = workbook.createSheet(sheetname);
		}

		sheet.setHorizontallyCenter(true);
		// POI margins are in inches, so dividing by 2.54 gives centimetres: 1 cm left and right,
		// 2.25 cm top, 1.25 cm bottom.
		sheet.setMargin(Sheet.LeftMargin, 1 / 2.54);
		sheet.setMargin(Sheet.RightMargin, 1 / 2.54);
		sheet.setMargin(Sheet.TopMargin, 2.25 / 2.54);
		sheet.setMargin(Sheet.BottomMargin, 1.25 / 2.54);
		
		HSSFPrintSetup printSetup = sheet.getPrintSetup();
		// Footer 0.5 cm and header 1.5 cm from the page edge, both inside the top and bottom
		// margins set above.
		printSetup.setFooterMargin(0.5 / 2.54);
		printSetup.setHeaderMargin(1.5 / 2.54);
		printSetup.setLandscape(landscape);

		// selectedSheet is only incremented, so it matches the new sheet only while sheets are
		// appended in order and each one is selected.
		if (selectSheet) {
			selectedSheet++;
			selectedCell = -1;
			selectedRow = -1;
		}
	}
	
	/**
	 * The cursor always moves back one index, whichever sheet was removed, and that sheet becomes
	 * the selected tab.
	 */
	public void removeSheet(int removeSheet) {
		workbook.removeSheetAt(removeSheet);
		selectedSheet--;
		setAktivSheet(getSelectedSheet());
	}

	public void setSheetName(String sheetName) {
		workbook.setSheetName(getSelectedSheet(), StringUtils.replaceBadFilenameCharacter(sheetName));
	}
	
	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	/**
	 * Strips ".xls", makes sure a relative "temp" directory (with the sub-path a "temp" name keeps)
	 * exists and picks the first free name:
	 * if temp/Bericht.xls exists, temp/Bericht_2.xls, then _3, and so on.
	 */
	public void writeDocument() throws IOException {
		if (dateiname.endsWith(".xls")) {
			dateiname = dateiname.substring(0, dateiname.length() - 4);

		}
		File file = new File("temp" + File.separator + dateiname).getParentFile();

		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}

		String neuerDateiname = "temp" + File.separator + dateiname + ".xls";
		File datei = new File(neuerDateiname);
		int i = 2;

		while (datei.exists()) {
			neuerDateiname = "temp" + File.separator + dateiname + "_" + (i++) + ".xls";
			datei = new File(neuerDateiname);
		}
		// After writing, dateiname holds the full relative path actually used, so getDateiname
		// returns that path.
		dateiname = neuerDateiname;

		// The workbook is written in one go; the stream is closed even if write throws.
		BufferedOutputStream fileOut = new BufferedOutputStream(new FileOutputStream(datei));
		try {
			workbook.write(fileOut);
		} finally {
			fileOut.close();
		}
	}


	public String getDateiname() {
		return dateiname;
	}

	public void setDateiname(String dateiname) {
		this.dateiname = dateiname;
	}

	public int getSpaltenanzahl() {
		return spaltenanzahl;
	}

	public void setSpaltenanzahl(int spaltenanzahl) {
		this.spaltenanzahl = spaltenanzahl;
	}

	public int getZeilenanzahl() {
		return zeilenanzahl;
	}

	public void setZeilenanzahl(int zeilenanzahl) {
		this.zeilenanzahl = zeilenanzahl;
	}

	public HSSFFont createFont() {
		return workbook.createFont();
	}

	/**
	 * Resets the row and cell cursor but leaves selectedSheet unchanged, so later cursor writes
	 * still go to the previously selected sheet.
	 */
	public HSSFSheet createSheet() {
		selectedRow = -1;
		selectedCell = -1;
		return workbook.createSheet();
	}

	public int getSelectedSheet() {
		return selectedSheet;
	}

	public void setSelectedSheet(int sheetNumber) {
		this.selectedSheet = sheetNumber;
	}

	/**
	 * Changes only which tab is selected in the saved file, not the sheet the cursor methods write
	 * to.
	 */
	public void setAktivSheet(int selectedSheet) {
		workbook.setSelectedTab(selectedSheet);
	}

	/**
	 * Starts a new row below the last one and resets the cell cursor, so the next writeNewCell
	 * lands in column 0.
	 */
	public HSSFRow insertRow() {
		selectedCell = -1;
		return workbook.getSheetAt(getSelectedSheet()).createRow(++selectedRow);
	}

	
	public void shiftRows(int startRow, int endRow, int n) {
		workbook.getSheetAt(getSelectedSheet()).shiftRows(startRow, endRow, n);
	}
	
	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	/**
	 * Needs an existing row at selectedRow (from insertRow or getHSSFCell); otherwise getRow
	 * returns null and the call fails.
	 */
	public HSSFCell insertCell() {
		return workbook.getSheetAt(getSelectedSheet()).getRow(selectedRow).createCell(++selectedCell);
	}
	
	public int getSelectedCell() {
		return selectedCell;
	}

	public void setSelectedCell(int selectedCell) {
		this.selectedCell = selectedCell;
	}

	/**
	 * Moves the cursor to the given position and returns the cell there, creating row and cell if
	 * they are missing, so later insertCell calls continue to the right of it.
	 */
	public HSSFCell getHSSFCell(int selectedRow, int selectedCell) {
		setSelectedRow(selectedRow);
		setSelectedCell(selectedCell);
		
		HSSFRow row = workbook.getSheetAt(getSelectedSheet()).getRow(getSelectedRow());
		if(row == null) {
			row = workbook.getSheetAt(getSelectedSheet()).createRow(selectedRow);
		}
		
		HSSFCell cell = row.getCell(getSelectedCell());
		if(cell == null) {
			cell = row.createCell(getSelectedCell());
		} 
		
		return cell;
	}

	public void createFreezePane(int colSplit, int rowSplit) {
		workbook.getSheetAt(getSelectedSheet()).createFreezePane(colSplit, rowSplit);

	}

	public void createFreezePane(int colSplit, int rowSplit, int leftmostColumn, int topRow) {
		workbook.getSheetAt(getSelectedSheet()).createFreezePane(colSplit, rowSplit, leftmostColumn, topRow);

	}

	public HSSFHeader getHeader() {
		return workbook.getSheetAt(getSelectedSheet()).getHeader();
	}

	/**
	 * A one-cell range is skipped and only logged, since merging a single cell would change
	 * nothing.
	 */
	public void addMergedRegion(int startRow, int startColumn, int endRow, int endColumn) {


		if ((startColumn == endColumn) && (startRow == endRow)) {
			log.debug("addMergedRegion: identical start (row: {}, col {}) and end (row {},col {}) row and columns. No cell Merge necessary. Skipping...",
					startRow, startColumn, endRow, endColumn);
		} else {
			workbook.getSheetAt(getSelectedSheet()).addMergedRegion(new CellRangeAddress(startRow, endRow, startColumn, endColumn));
		}

	}

	/**
	 * Each writeCell variant sets the style first, then the value, on a cell the caller already
	 * has; the cursor is not moved.
	 */
	public void writeCell(HSSFCell cell, boolean content, HSSFCellStyle style) {
		cell.setCellStyle(style);
		cell.setCellValue(content);
	}

	public void writeCell(HSSFCell cell, Calendar content, HSSFCellStyle style) {
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content);
		}
	}

	public void writeCell(HSSFCell cell, Date content, HSSFCellStyle style) {
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content);
		}
	}

	public void writeCell(HSSFCell cell, Double content, HSSFCellStyle style) {
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content.doubleValue());
		}
	}

	public void writeCell(HSSFCell cell, Integer content, HSSFCellStyle style) {
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content.intValue());
		}
	}

	public void writeCell(HSSFCell cell, String content, HSSFCellStyle style) {
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(new HSSFRichTextString(content));
		}

	}

	public void writeCell(HSSFCell cell, HSSFRichTextString content, HSSFCellStyle style) {
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content);
		}
	}

	/**
	 * Each writeNewCell variant appends a cell at the cursor through insertCell and fills it, so
	 * calls made after one insertRow fill that row from left to right.
	 */
	public HSSFCell writeNewCell(boolean content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);
		cell.setCellValue(content);
		return cell;
	}

	public HSSFCell writeNewCell(Calendar content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);

		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content);
		}
		return cell;
	}

	public HSSFCell writeNewCell(Date content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);

		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content);
		}
		return cell;
	}

	public HSSFCell writeNewCell(Double content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content.doubleValue());
		}
		return cell;
	}

	public HSSFCell writeNewCell(Float content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content.floatValue());
		}
		return cell;
	}
	public HSSFCell writeNewCell(Integer content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content.intValue());
		}

		return cell;
	}

	public HSSFCell writeNewCell(Long content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(content.longValue());
		}
		return cell;
	}
	
	public HSSFCell writeNewCell(String content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			cell.setCellValue(new HSSFRichTextString(content));
		}

		return cell;
	}

	/**
	 * Paints the icon into an ARGB image of its own size, encodes it with ImageIO in formatName,
	 * and places the bytes as a picture at a newly appended cell. Any failure is wrapped in a
	 * plain Exception.
	 */
	public Cell writeNewCell(Icon content, CellStyle style, String formatName) throws Exception {
		try {
			BufferedImage img = new BufferedImage(content.getIconWidth(), content.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = img.createGraphics();
			content.paintIcon(null, g2d, 0, 0);
			g2d.dispose();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			ImageOutputStream ios = ImageIO.createImageOutputStream(baos);
			// The streams are closed in finally so the buffer is complete before toByteArray reads
			// it.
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
	 * Appends a cell, adds the image bytes to the workbook, and anchors a picture at the cursor
	 * cell.
	 */
	private Cell writeNewCell(byte[] content, CellStyle style, String formatName) throws Exception {
		try {
			Cell cell = insertCell();
			cell.setCellStyle(style);

			int pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_PNG);

			// Format names are matched case-insensitively; a null or unlisted name keeps the index
			// from the PNG addPicture call above.
			if (formatName != null) {
				if ("png".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_PNG);
				} else if ("jpeg".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_JPEG);
				} else if ("jpg".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_JPEG);
				} else if ("emf".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_EMF);
				} else if ("dib".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_DIB);
				} else if ("bmp".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_DIB);
				} else if ("pict".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_PICT);
				} else if ("pct".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_PICT);
				} else if ("wmf".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_WMF);
				} else if ("wmz".equals(formatName.toLowerCase())) {
					pictureIndex = workbook.addPicture(content, HSSFWorkbook.PICTURE_TYPE_WMF);
				}
			}

			CreationHelper helper = workbook.getCreationHelper();
			Drawing drawingPatriarch = workbook.getSheetAt(getSelectedSheet()).createDrawingPatriarch();
			ClientAnchor anchor = helper.createClientAnchor();
			anchor.setCol1(getSelectedCell());
			anchor.setRow1(getSelectedRow());
			Picture pict = drawingPatriarch.createPicture(anchor, pictureIndex);

			// resize scales the picture to the image's own size, starting at the anchor's top-left
			// cell.
			pict.resize();

			return cell;
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * Stores a duration as an Excel date-time number computed from a date base plus the duration
	 * in minutes.
	 */
	public HSSFCell writeNewCell(Duration content, HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);
		if (content == null) {
			cell.setCellValue(dummyRichTextString);
		} else {
			boolean use1904windowing = false;
			DateUtil date = new DateUtil(1900, 1, 1);
			double excelDate;
			
			// A negative duration uses its absolute value on a base moved 4 years and 1 day later,
			// is converted with 1904 windowing, and has its result negated afterwards.
			if (content.lessThan(Duration.ZERO_DURATION)) {
				use1904windowing = true;
				content = content.abs();
				date = date.addYear(4);
				date = date.addDay(1);
			}
			
			date = date.addMinute(Long.valueOf(content.getMinutenAbsolut()).intValue());
			excelDate = ExcelHelperHack.getExcelDate(date, use1904windowing);

			if (use1904windowing) {
				excelDate *=-1;
			}
			
			
			// Runs after the negation, so only non-negative results of 61 or more are reduced by
			// one day.
			if (excelDate >= 61) {
				excelDate--;
			}
			
			cell.setCellValue(excelDate);

		}
		return cell;
	}

	/**
	 * seiteXVonY is a format string with two %s slots that get POI's current-page and page-count
	 * codes, e.g. "Seite %s von %s". The right part shows the date of this call in the default
	 * locale's medium format.
	 */
	public void setStandardFooter(int sheetIndex, String seiteXVonY) {
		HSSFFooter footer = getFooter(sheetIndex);
		footer.setCenter(HSSFFooter.font("Arial", "Normal") + HSSFFooter.fontSize((short) 10) + String.format(seiteXVonY, HSSFFooter.page(), HSSFFooter
				.numPages()));
		footer.setRight(HSSFFooter.font("Arial", "Normal") + HSSFFooter.fontSize((short) 10) + " " + DateFormat.getDateInstance(DateFormat.MEDIUM)
				.format(new Date()));
	}

	public HSSFFooter getFooter(int sheetIndex) {
		return workbook.getSheetAt(sheetIndex).getFooter();
	}


	/**
	 * Starts or attaches to Excel through COM on first use and reuses that object afterwards.
	 */
	protected ActiveXComponent getExcelApplication() {
		if (excelApplication == null) {
			excelApplication = new ActiveXComponent("Excel.Application");
		}
		return excelApplication;
	}

	/**
	 * Holds Excel's Workbooks collection, fetched once from the application object.
	 */
	protected Dispatch getJacobWorkbook() {
		if (jacobWorkbook == null) {
			jacobWorkbook = getExcelApplication().getProperty("Workbooks").toDispatch();
		}
		return jacobWorkbook;
	}

	public void addComment(Dispatch sheet, String string, int spalte, int zeile) {
		addComment(sheet, string, spalte, zeile, -1, -1);
	}

	/**
	 * zeile is 0-based and is raised by one for Excel's A1 address, e.g. spalte 2, zeile 0 gives
	 * "C1". A negative width or height leaves that size unchanged, and COM failures are only
	 * logged.
	 */
	public void addComment(Dispatch sheet, String string, int spalte, int zeile, int width, int height) {
		zeile++;
		try {

			Dispatch commentPosition = Dispatch.call(sheet, "Range", new Object[] { (getSpaltenName(spalte) + zeile) }).toDispatch();
			Dispatch comment = Dispatch.call(commentPosition, "AddComment").toDispatch();
			Dispatch.call(comment, "Text", new Object[] { new Variant(string) });
			Dispatch commentShape = Dispatch.call(comment, "Shape").toDispatch();
			if (width >= 0) {
				Dispatch.put(commentShape, "Width", new Variant(width));
			}
			if (height >= 0) {
				Dispatch.put(commentShape, "Height", new Variant(height));
			}
		} catch (ComFailException e) {
			log.error("Caught Exception", e);
		}

	}

	public int getNumCellStyles() {
		return workbook.getNumCellStyles();
	}

	/**
	 * zeile is used unchanged as the Excel row number, e.g. 1 gives "$1:$1".
	 */
	public void setPrintTitleRows(Dispatch sheet, int zeile) {
		try {
			Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();
			Dispatch.put(pagesetup, "PrintTitleRows", "$" + zeile + ":$" + zeile);
		} catch (Exception e) {
			log.error("Caught Exception", e);

		}
	}

	public void setPrintTitleRows(Dispatch sheet, int startZeile, int endZeile) {
		try {
			Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();
			Dispatch.put(pagesetup, "PrintTitleRows", "$" + startZeile + ":$" + endZeile);

		} catch (Exception e) {
			log.error("Caught Exception", e);

		}
	}

	/**
	 * Turns a 0-based column index into its letters: 0 is "A", 25 is "Z", 26 is "AA" (26/26 = 1
	 * gives the first letter, 26%26 = 0 the second), and 701 is "ZZ"; a later one gives null. A negative index gives "A".
	 */
	public String getSpaltenName(int spalte) {
		String rueck = "";
		if (spalte >= 0) {
			int anzahlstellen = spalte / ((('Z' - 'A') + 1));
			if (anzahlstellen > 0) {
				rueck = "" + (char) ('@' + anzahlstellen);
			}
			int zahl = 'A' + spalte % (('Z' - 'A') + 1);
			char buchstabe = (char) zahl;
			rueck = rueck + buchstabe;
		}
		if (rueck.length() == 0) {
			rueck = "A";
		}
		if (spalte > 26 * 26 + 25) {
			rueck = null;
		}
		return rueck;
	}

	/**
	 * The end column is exclusive, e.g. 0 to 3 auto-fits A, B and C.
	 */
	public void setAutoSize(Dispatch sheet, int beginnspalte, int endspalte) {
		for (int i = beginnspalte; i < endspalte; i++) {
			setAutoSize(sheet, i);
		}
	}

	public void setAutoSize(Dispatch sheet, int spalte) {
		String spaltenname = getSpaltenName(spalte);
		Dispatch range = Dispatch.call(sheet, "Range", new Object[] { spaltenname + ":" + spaltenname }).toDispatch();
		range = Dispatch.get(range, "Columns").toDispatch();
		Dispatch.call(range, "AutoFit");

	}

	public void setAutoSizeForColumn(Dispatch sheet) {
		Dispatch range = Dispatch.get(sheet, "Cells").toDispatch();
		range = Dispatch.get(range, "Columns").toDispatch();
		Dispatch.call(range, "AutoFit");

	}

	public void setAutoSizeForRow(Dispatch sheet) {
		Dispatch range = Dispatch.get(sheet, "Cells").toDispatch();
		range = Dispatch.get(range, "Rows").toDispatch();
		Dispatch.call(range, "AutoFit");

	}

	/**
	 * Shorthand that sets no error title or error message.
	 */
	public void addComboBox(Dispatch sheet, int startSpalte, int startZeile, int endSpalte, int endZeile, List<? extends Object> list,
			String informationTitle, String information) throws ComFailException {
		addComboBox(sheet, startSpalte, startZeile, endSpalte, endZeile, list, informationTitle, information, null, null);
	}

	/**
	 * Adds list validation with an in-cell dropdown to a 0-based range, raised by one per row for
	 * Excel. Entries are their toString() values joined with ";", and an empty list gives an empty
	 * string. information must not be null.
	 */
	public void addComboBox(Dispatch sheet, int startSpalte, int startZeile, int endSpalte, int endZeile, List<? extends Object> list,
			String informationTitle, String information, String errorTitle, String errorInformation) throws ComFailException {

		startZeile++;
		endZeile++;
		String startSpaltenNamen = getSpaltenName(startSpalte);
		String endSpaltenNamen = getSpaltenName(endSpalte);
		Dispatch range;
		range = Dispatch.call(sheet, "Range", new Object[] { (startSpaltenNamen + startZeile) + ":" + (endSpaltenNamen + endZeile) }).toDispatch();

		Dispatch validation = Dispatch.get(range, "Validation").toDispatch();

		String valuesForComboBox = "";

		for (Object object : list) {
			String string = object.toString();

			valuesForComboBox += string + ";";
		}
		if (!valuesForComboBox.isEmpty()) {
			valuesForComboBox = valuesForComboBox.substring(0, valuesForComboBox.lastIndexOf(";"));
		}
		Dispatch.call(validation, "Add", new Object[] { 3, 1, 3, valuesForComboBox });
		Dispatch.put(validation, "InputTitle", informationTitle);
		// Long texts are cut to 250 characters plus " ...", 254 in all.
		if (information.length() > 255) {
			information = information.substring(0, 250);
			information += " ...";
		}
		Dispatch.put(validation, "InputMessage", information);

		if (errorTitle != null && errorInformation != null) {
			Dispatch.put(validation, "ErrorTitle", errorTitle);
			// The error message is cut at a lower limit: 220 characters plus " ...".
			if (errorInformation.length() > 225) {
				errorInformation = errorInformation.substring(0, 220);
				errorInformation += " ...";
			}
			Dispatch.put(validation, "ErrorMessage", errorInformation);
		}
		Dispatch.put(validation, "InCellDropdown", new Variant(true));
	}

	public void setAutoFilter(Dispatch sheet, int beginnspalte, int endeSpalte) {
		setAutoFilter(sheet, beginnspalte, endeSpalte, 1);
	}

	/**
	 * zeile is used as the Excel row number unchanged, and AutoFilter is called on the single cells
	 * from beginnspalte to endeSpalte inclusive while the sheet has no filter yet.
	 */
	public void setAutoFilter(Dispatch sheet, int beginnspalte, int endeSpalte, int zeile) {
		String rangeString;
		Dispatch range;
		for (int i = beginnspalte; i <= endeSpalte; i++) {
			rangeString = getSpaltenName(i) + String.valueOf(zeile) + ":" + getSpaltenName(i) + String.valueOf(zeile);
			range = Dispatch.call(sheet, "Range", new Object[] { rangeString }).toDispatch();
			if (!Dispatch.get(sheet, "AutoFilterMode").getBoolean()) {
				Dispatch.call(range, "AutoFilter");
			}
		}
	}

	/**
	 * Unlike setAutoFilter, calls AutoFilter once over the whole header range.
	 */
	public void setAutoFilter2(Dispatch sheet, int beginnspalte, int endeSpalte, int zeile) {
		String rangeString;
		Dispatch range;
		rangeString = getSpaltenName(beginnspalte) + String.valueOf(zeile) + ":" + getSpaltenName(endeSpalte) + String.valueOf(zeile);
		range = Dispatch.call(sheet, "Range", new Object[] { rangeString }).toDispatch();
		Dispatch.call(range, "AutoFilter");
	}

	/**
	 * Draws an outer border with the given weight, then sets the weight of the inner vertical and
	 * horizontal lines on a 0-based range that is converted to Excel rows.
	 */
	public void setBorderOnZellen(Dispatch sheet, int startSpalte, int startZeile, int endSpalte, int endZeile, int weight) throws ComFailException {
		startZeile++;
		endZeile++;
		String startSpaltenNamen = getSpaltenName(startSpalte);
		String endSpaltenNamen = getSpaltenName(endSpalte);
		Dispatch range;
		range = Dispatch.call(sheet, "Range", new Object[] { (startSpaltenNamen + startZeile) + ":" + (endSpaltenNamen + endZeile) }).toDispatch();
		Dispatch.call(range, "BorderAround", new Object[] { new Variant(1), new Variant(weight) });
		Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
		Dispatch borderInsideVertical = Dispatch.call(borders, "Item", new Object[] { new Variant(11) }).toDispatch();
		Dispatch borderxlInsideHorizontal = Dispatch.call(borders, "Item", new Object[] { new Variant(12) }).toDispatch();
		Dispatch.put(borderInsideVertical, "Weight", new Variant(weight));
		Dispatch.put(borderxlInsideHorizontal, "Weight", new Variant(weight));
		// The horizontal inner line style is only set when the range spans at least three rows,
		// e.g. rows 0 to 2 become 1 to 3, a difference of 2.
		if (endZeile - startZeile > 1)
			Dispatch.put(borderxlInsideHorizontal, "LineStyle", new Variant(1));

	}

	/**
	 * Sets weight and line style only on the bottom border of a 0-based range converted to Excel
	 * rows.
	 */
	public void setBorderOnZellenBottom(Dispatch sheet, int startSpalte, int startZeile, int endSpalte, int endZeile, int weight)
			throws ComFailException {
		startZeile++;
		endZeile++;
		String startSpaltenNamen = getSpaltenName(startSpalte);
		String endSpaltenNamen = getSpaltenName(endSpalte);
		Dispatch range;
		range = Dispatch.call(sheet, "Range", new Object[] { (startSpaltenNamen + startZeile) + ":" + (endSpaltenNamen + endZeile) }).toDispatch();
		Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
		Dispatch borderBottom = Dispatch.call(borders, "Item", new Object[] { new Variant(9) }).toDispatch();
		Dispatch.put(borderBottom, "Weight", new Variant(weight));
		Dispatch.put(borderBottom, "LineStyle", new Variant(1));
	}

	/**
	 * Outer border only, on a 0-based range converted to Excel rows.
	 */
	public void setBorderOnZellenAußen(Dispatch sheet, int startSpalte, int startZeile, int endSpalte, int endZeile, int weight) {
		startZeile++;
		endZeile++;
		String startSpaltenNamen = getSpaltenName(startSpalte);
		String endSpaltenNamen = getSpaltenName(endSpalte);
		Dispatch range;
		range = Dispatch.call(sheet, "Range", new Object[] { (startSpaltenNamen + startZeile) + ":" + (endSpaltenNamen + endZeile) }).toDispatch();
		Dispatch.call(range, "BorderAround", new Object[] { new Variant(1), new Variant(weight) });


	}

	/**
	 * Passes b as red and r as blue, so b ends up in bits 16 to 23 and r in bits 0 to 7; Color's
	 * alpha byte is masked off, as Excel wants plain BGR.
	 */
	private int getRGB(int r, int g, int b) {
		return new Color(b, g, r).getRGB() & 0xFFFFFF;

	}

	/**
	 * Grows by one with every setFormatCondition call on this instance, whatever the sheet or
	 * range, and counts the conditions added so far.
	 */
	public int anzahlFormatConditions = 0;

	/**
	 * Row numbers are used as given, with no +1. Adds a condition of kind variante with operand
	 * 0.0 and colours its font.
	 */
	public void setFormatCondition(Dispatch sheet, int startSpalte, int startZeile, int endSpalte, int endZeile, int r, int g, int b, int variante) {
		String startSpaltenNamen = getSpaltenName(startSpalte);
		String endSpaltenNamen = getSpaltenName(endSpalte);
		Dispatch range;
		range = Dispatch.call(sheet, "Range", new Object[] { (startSpaltenNamen + startZeile) + ":" + (endSpaltenNamen + endZeile) }).toDispatch();
		Dispatch formatConditions = Dispatch.call(range, "FormatConditions").toDispatch();

		Dispatch formatCondition = Dispatch.call(formatConditions, "Add", new Object[] { new Variant(1), new Variant(variante), new Variant(0.0) }).toDispatch();
		anzahlFormatConditions++;
		Dispatch font = Dispatch.get(formatCondition, "Font").toDispatch();
		Dispatch.put(font, "Color", new Variant(getRGB(r, g, b)));

	}

	/**
	 * Turns off fixed zoom and fits the sheet to one page wide and any number of pages tall;
	 * spaltenAnzahl is not read.
	 */
	public void zoomWidhtToOnePage(Dispatch sheet, int spaltenAnzahl) {
		try {
			Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();
			Dispatch.put(pagesetup, "Zoom", new Variant(false));
			Dispatch.put(pagesetup, "FitToPagesWide", new Variant(1));
			Dispatch.put(pagesetup, "FitToPagesTall", new Variant(false));
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Groups the rows and collapses the group only when the cursor has already moved past
	 * zeileVon.
	 */
	public void gruppiereZeilenGestaucht(int zeileVon, int zeileBis) {
		workbook.getSheetAt(getSelectedSheet()).groupRow(zeileVon, zeileBis);
		if (getSelectedRow() > zeileVon) {
			workbook.getSheetAt(getSelectedSheet()).setRowGroupCollapsed(zeileVon, true);
		}
	}

	public void gruppiereZeilen(int zeileVon, int zeileBis) {
		workbook.getSheetAt(getSelectedSheet()).groupRow(zeileVon, zeileBis);
	}

	public void gruppiereSpalten(int spalteVon, int spalteBis) {
		workbook.getSheetAt(getSelectedSheet()).groupColumn(spalteVon, spalteBis);
	}

	/**
	 * The int and double overloads differ only in the Variant type passed to COM.
	 */
	public void setCellBreite(Dispatch sheet, int spalte, double breite) {
		setCellBreite(sheet, spalte, spalte, breite);
	}

	public void setCellBreite(Dispatch sheet, int spalte, int breite) {
		setCellBreite(sheet, spalte, spalte, breite);
	}

	public void setCellBreite(Dispatch sheet, int beginnspalte, int endspalte, double breite) {

		String spaltenNamenbeginn = getSpaltenName(beginnspalte);
		String spaltenNamenende = getSpaltenName(endspalte);
		Dispatch range = Dispatch.call(sheet, "Range", new Object[] { spaltenNamenbeginn + ":" + spaltenNamenende }).toDispatch();
		Dispatch.put(range, "ColumnWidth", new Variant(breite));
	}

	public void setCellBreite(Dispatch sheet, int beginnspalte, int endspalte, int breite) {
		String spaltenNamenbeginn = getSpaltenName(beginnspalte);
		String spaltenNamenende = getSpaltenName(endspalte);
		Dispatch range = Dispatch.call(sheet, "Range", new Object[] { spaltenNamenbeginn + ":" + spaltenNamenende }).toDispatch();
		Dispatch.put(range, "ColumnWidth", new Variant(breite));
	}

	/**
	 * Row numbers are used directly in Excel's "3:5" form; the value named breite sets the row
	 * height.
	 */
	public void setCellHoehe(Dispatch sheet, int beginnZeile, int endZeile, int breite) {
		Dispatch range = Dispatch.call(sheet, "Range", new Object[] { beginnZeile + ":" + endZeile }).toDispatch();
		Dispatch.put(range, "RowHeight", new Variant(breite));
	}

	public void setCellHoehe(Dispatch sheet, int beginnZeile, int endZeile, double breite) {
		Dispatch range = Dispatch.call(sheet, "Range", new Object[] { beginnZeile + ":" + endZeile }).toDispatch();
		Dispatch.put(range, "RowHeight", new Variant(breite));
	}

	private int coloranzahl = 0;

	private static final int SECONDS_PER_MINUTE = 60;
	private static final int MINUTES_PER_HOUR = 60;
	private static final int HOURS_PER_DAY = 24;
	private static final int SECONDS_PER_DAY = (HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE);
	private static final int BAD_DATE = -1;
	private static final long DAY_MILLISECONDS = 24L * 60L * 60L * 1000L;

	/**
	 * Returns the palette's existing entry for the RGB value when there is one; otherwise it
	 * writes the colour into the custom palette and returns that entry, or null for a null colour.
	 */
	public HSSFColor createAndGetNewColor(Color col) {
		if (col != null) {
			HSSFPalette palette = workbook.getCustomPalette();
			// byteValue wraps values above 127 into negative bytes, e.g. 200 becomes -56, which is
			// the signed form POI's palette methods take.
			Integer i = new Integer(col.getRed());
			byte r = i.byteValue();
			i = new Integer(col.getGreen());
			byte g = i.byteValue();
			i = new Integer(col.getBlue());
			byte b = i.byteValue();
			HSSFColor gefundende = palette.findColor(r, g, b);
			if (gefundende != null)
				return gefundende;



			// New colours take palette indexes 46, 47 and so on, counted per instance, so each
			// call that finds no match uses the next index.
			short temp = 46;
			temp += coloranzahl++;
			palette.setColorAtIndex(temp, r, g, b);
			return palette.getColor(temp);

		}
		return null;
	}


	public void aktiviereschutz(Dispatch sheet) {
		Dispatch.call(sheet, "Protect", new Object[] { "", new Variant(true), new Variant(true), new Variant(true), new Variant(true), new Variant(
				false), new Variant(true), new Variant(true) });
		Dispatch.call(sheet, "Protection").toDispatch();

	}

	/**
	 * Copies the date into a new calendar so that dayStart's changes do not touch the caller's
	 * object.
	 */
	public static double getExcelDate(Date date, boolean use1904windowing) {
		Calendar calStart = new GregorianCalendar();
		calStart.setTime(date);
		return internalGetExcelDate(calStart, use1904windowing);
	}

	/**
	 * Years before 1900, or before 1904 with 1904 windowing, give -1. Otherwise the result is
	 * whole days plus the time of day as a fraction, e.g. 12:00 adds 0.5.
	 */
	private static double internalGetExcelDate(Calendar date, boolean use1904windowing) {
		if ((!use1904windowing && date.get(Calendar.YEAR) < 1900) || (use1904windowing && date.get(Calendar.YEAR) < 1904)) {
			return BAD_DATE;
		} else {
			double fraction = (((date.get(Calendar.HOUR_OF_DAY) * MINUTES_PER_HOUR + date.get(Calendar.MINUTE)) * SECONDS_PER_MINUTE + date
					.get(Calendar.SECOND)) * 1000 + date.get(Calendar.MILLISECOND))
					/ (double) DAY_MILLISECONDS;
			// dayStart changes the calendar it gets, so the fraction has to be read first.
			Calendar calStart = dayStart(date);

			double value = fraction + (double) absoluteDay(calStart, use1904windowing);

			// With 1900 windowing a day count of 60 or more is raised by one, e.g. 1900-03-01 at
			// noon gives 59.5 and stays, while 1900-03-02 gives 60 and becomes 61. With 1904
			// windowing every value is lowered by one.
			if (!use1904windowing && value >= 60) {
				value++;
			} else if (use1904windowing) {
				value--;
			}

			return value;
		}
	}

	/**
	 * Sets the calendar's time to midnight in place and returns that same object.
	 */
	private static Calendar dayStart(Calendar cal) {
		// get() forces the calendar to recompute its fields before and after resetting the time
		cal.get(Calendar.HOUR_OF_DAY);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.get(Calendar.HOUR_OF_DAY);
		return cal;
	}

	/**
	 * Days counted from January 1 of the base year, e.g. 1900-01-01 gives 0 and 1900-03-01 gives
	 * 59.
	 */
	private static int absoluteDay(Calendar cal, boolean use1904windowing) {
		return cal.get(Calendar.DAY_OF_YEAR) - 1 + daysInPriorYears(cal.get(Calendar.YEAR), use1904windowing);

	}

	/**
	 * Counts leap days from 1900 to yr-1: for 1900, yr1 = 1899 gives 474 - 18 + 4 - 460 = 0, and
	 * for 1905 it gives 1 (1904). The same count serves 1904 windowing, since 1900 to 1903 have no
	 * leap day.
	 */
	private static int daysInPriorYears(int yr, boolean use1904windowing) {
		if ((!use1904windowing && yr < 1900) || (use1904windowing && yr < 1900)) {
			throw new IllegalArgumentException("'year' must be 1900 or greater");
		}

		int yr1 = yr - 1;
		int leapDays = yr1 / 4
				- yr1 / 100
				+ yr1 / 400
				- 460;

		// 365 days per year since the base year plus the leap days above, e.g. 1901 with 1900
		// windowing gives 365.
		return 365 * (yr - (use1904windowing ? 1904 : 1900)) + leapDays;
	}

	/**
	 * Uses the cursor's sheet index, which may differ from the selected tab set through
	 * setAktivSheet.
	 */
	public String getSelectedSheetName() {
		return workbook.getSheetName(selectedSheet);
	}

	public String getSheetNameAt(int index) {
		return workbook.getSheetName(index);
	}

	/**
	 * rowIndex is 0-based and raised by one for the Excel address, e.g. row 0, column 1 gives
	 * "B1".
	 */
	public void insertIndent(Dispatch sheet, int rowIndex, int columnIndex, int indent) {
		String columnName = getSpaltenName(columnIndex);
		Dispatch range = Dispatch.call(sheet, "Range", new Object[] { columnName + (rowIndex + 1) }).toDispatch();
		Dispatch.put(range, "IndentLevel", new Variant(indent));
	}

	public HSSFHyperlink createHyperlink(HyperlinkType type) {
		return workbook.getCreationHelper().createHyperlink(type);
	}
}
