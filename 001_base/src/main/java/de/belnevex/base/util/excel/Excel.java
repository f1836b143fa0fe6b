/*
 * Builds .xls workbooks in memory with Apache POI and writes them to disk, and also drives a
 * workbook already open in Excel through JACOB Dispatch objects for autosize, zoom, filters,
 * freezing, grouping and borders. Formatting setters gather font, border, fill, alignment,
 * rotation and wrap state that createStyle turns into a cell style, after which part of that state
 * is reset, so setters must be called again before each createStyle. A sheet must be created or
 * set first, because all cell writes target the current sheet, either by coordinates through
 * writeCelle and its variants or by a row/column cursor through insertRow, insertCell and
 * writeNewCell. writeDocument and writeDocumentWithFileDialog save the workbook and replace
 * dateiname with the path actually written.
 */
package de.belnevex.base.util.excel;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;

import java.awt.Color;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**Diese Klasse erzeugt Excel-Dokumente mit Apache POI.
 * Einige Methoden bearbeiten ein ge&ouml;ffnetes Excel-Dokument zus&auml;tzlich &uuml;ber JACOB.
 */
@Deprecated
public class Excel {
	private final static Logger log = LoggerFactory.getLogger(Excel.class);

	/**
	 * Number-format pattern used for Date cells and for date-only strings in writeCelle;
	 * setDateFormat changes it for all later writes, not for cells already written.
	 */
	private String dateFormat = "d/m/yyyy";
	/**
	 * The brackets around h let the hour count go past 24 in the spreadsheet display, so durations
	 * longer than a day are not wrapped back to the time of day.
	 */
	private final String durationFormat = "[h]:mm";
	private String dateiname;
	/**
	 * Number of palette slots already filled by createAndGetNewColor; it is added to the start
	 * index there so that each new color gets its own slot.
	 */
	private short coloranzahl = 0;


	private final HSSFWorkbook workbook;
    private HSSFFont schrift;
    private BorderStyle borderBottom;
    private BorderStyle borderLeft;
    private BorderStyle borderRight;
    private BorderStyle borderTop;
    private FillPatternType fuellArt;
    private HSSFColor backgroundColor;
    private HSSFColor foregroundColor;
    /**
     * Caches each row created by the coordinate-based write methods, keyed by row index, so a
     * second cell in the same row reuses the row instead of creating it anew. It is keyed only by
     * index, so a cached row is used only while it belongs to the current sheet; insertRow does
     * not add to it.
     */
    private final TreeMap<Integer, HSSFRow> rows = new TreeMap<>();
    /**
     * Current target of every HSSF write; set by createSheet or setSheet. While it is null the
     * coordinate-based write methods return without doing anything.
     */
    private HSSFSheet sheet;
    private HorizontalAlignment alignment;
    /**
     * Boxed so null means "not set" and createStyle skips it; after the first createStyle it is
     * reset to 0 rather than null, so later styles get rotation 0 set explicitly.
     */
    private Short rotation;
    private boolean wrap;
    private boolean landscape;
    private VerticalAlignment valignment;
    private final HSSFDataFormat format;
    /**
     * This and the other styleFormat fields hold the copy most recently derived in writeCelle;
     * every typed write overwrites them with a fresh copy of the caller's style.
     */
    private HSSFCellStyle styleFormatDatumUhrzeit;


	private HSSFCellStyle styleFormatDatum;
    private HSSFCellStyle styleFormatDouble;

	private HSSFCellStyle styleFormatInteger;
    /**
     * In writeCelle this picks between a whole-number format and a two-decimal format for strings
     * recognised as numbers.
     */
    private boolean showStringDoubleMitNksInExport;
	/**
	 * Read only by createSheet, so it must be set before the sheet is created for the header to
	 * appear.
	 */
	private String headerTextCenter = null;
	private HSSFCellStyle styleFormatText;


	/**Erzegt ein Excel Objekt und init workbook
	 * @param dateiname Der Name der zu erzeugenden Datei
	 */
	@Deprecated
	public Excel(String dateiname) {
		// The cleaned name is both the base name for writeDocument and the left footer text
		// written by createSheet.
		this.dateiname = StringUtils.replaceBadFilenameCharacter(dateiname);
		workbook = new HSSFWorkbook();
		// One data-format table serves every format lookup in this class; getFormat returns the
		// index of a pattern and registers it on first use.
		format = workbook.createDataFormat();
		// Default font that createStyle puts on every style until setSchrift replaces it.
		schrift = createSchrift("Arial", (short) 10, false);
		// Solid fill is the default so that a foreground color given through setForegroundColor is
		// actually shown by createStyle.
		setFuellArt(FillPatternType.SOLID_FOREGROUND);
	}

	@Deprecated
	public void releaseExcel(){
		// Releases the JACOB COM state of the calling thread; call it on the same thread after the
		// Dispatch-based methods are done.
		ComThread.Release();
	}

	@Deprecated
	public void setLandscape(boolean wert){
		// Read by createSheet for the print setup and by zoomWidhtToOnePage for the page width, so
		// set it before those calls.
		this.landscape = wert;
	}

	/**
	 * Diese Methode gibt das verwendete Workbook zurück
	 *
	 * @return HSSFWorkbook Dieses Objekt wurde zum Excel export verwendet
	 */
	@Deprecated
	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	/**
	 * Diese Methode gibt das aktuelle Sheet zurück
	 *
	 * @return HSSFSheet das zuletzt erzeugte bzw. gesetzte Sheet
	 */
	@Deprecated
	public HSSFSheet getSheet() {
		return sheet;
	}

	/**Methode zum ausrichten der Zelle
	 * @param align Ausrichtung der Zelle
	 */
	@Deprecated
	public void setAlignment(HorizontalAlignment align) {
		this.alignment = align;
	}

	/**Methode zum ausrichten der Zelle
	 * @param align Ausrichtung der Zelle
	 */
	@Deprecated
	public void setVAlignment(VerticalAlignment align) {
		this.valignment = align;
	}


	/**
	 * Methode zum drehen/rotieren einer Zelle
	 *
	 * @param rot Rotationswinkel
	 */
	@Deprecated
	public void setRotation(short rot) {
		this.rotation = rot;
	}



	/**Methode um festzulegen ob eine Zelle einen automatischen Umbruch besitzen soll
	 * @param wrap true für Zeilenumbruch sonst false
	 */
	@Deprecated
	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}



	/**Methode um festzulegen wie die Zellen mit einer Farbe gefüllt werden sollen
	 * @param art Füllart der Zellen
	 */
	@Deprecated
	public void setFuellArt(FillPatternType art) {
		fuellArt = art;
	}

	/**
	 * @param color Hintergrundfarbe des Objekts
	 */
	@Deprecated
	public void setBackgroundColor(HSSFColor color) {
		this.backgroundColor = color;
	}

	/**Methode um den Dateinamen des zuerstellenden Dokuments auszugeben
	 * @return dateiname Name des zu erstellenden Dokuments
	 */
	@Deprecated
	public String getDateiname() {
		return dateiname;
	}

	/**
	 * @param color Vordergrundfarbe des Objekts
	 */
	@Deprecated
	public void setForegroundColor(HSSFColor color) {
		this.foregroundColor = color;
	}

	@Deprecated
	public void setDateiName(String name){
		// A null name is ignored so writeDocument always has a name to work with; unlike the
		// constructor, the name is not cleaned here.
		if(name != null) {
			this.dateiname = name;
		}
	}

	/**Erzeugt eine neue Farbe f&uuml;r das zu erzeugende Dokument wird die gew&uuml;nschte Farbe nicht
	 * gefunden erzeugt diese Methode eine neue Farbe
	 * @param col Farbe die beschrieben werden soll
	 * @return HSSFColor Diese Farbe wurde beschrieben
	 */
	@Deprecated
	public HSSFColor createAndGetNewColor(Color col) {
		// A null color gives null, which the style setters treat as "no color".
		if (col != null) {
			HSSFPalette palette = workbook.getCustomPalette();
			// byteValue keeps the low eight bits, so a component such as 200 becomes the signed
			// byte -56 with the same bit pattern, which is the form the palette methods take.
			byte r = (new Integer(col.getRed())).byteValue();
			byte g = (new Integer(col.getGreen())).byteValue();
			byte b = (new Integer(col.getBlue())).byteValue();
			// An existing palette entry with exactly these RGB values is reused, so asking twice
			// for the same color uses no extra slot.
			HSSFColor gefundende = palette.findColor(r, g, b);
			if (gefundende != null) {
				return gefundende;
			} else {
				// Otherwise the palette slot at 46 plus the count of earlier new colors is
				// overwritten: the first new color goes to 46, the second to 47, and so on.
				short temp = 46;
				temp += coloranzahl++;
				palette.setColorAtIndex(temp, r, g, b);
				return palette.getColor(temp);
			}
		}
		return null;
	}



	/**
	 * Methode zum setzen der Schriftart der Standardzelle
	 *
	 * @param schrift Eine Excelschriftart die Gesetzt werden soll
	 */
	@Deprecated
	public void setSchrift(HSSFFont schrift) {
		this.schrift = schrift;
	}

    /** Erzeugt eine Schrift
    * @param schriftName Name der Zeichnkette
    * @param groesse Zeichengr&ouml;&szlig;e in Points
    * @param bold true f&uuml;r Fett
    * @param color Farbe der zu erzeugenden Schrift
    * @return HSSFFont Die so erzeugte Schrift
    */
	@Deprecated
	public HSSFFont createSchrift(String schriftName, short groesse, boolean bold, HSSFColor.HSSFColorPredefined color) {
		// Every call registers another font in the workbook, so callers should keep and reuse the
		// returned font rather than creating one per cell.
		HSSFFont tempschrift = workbook.createFont();
		tempschrift.setFontName(schriftName);
		tempschrift.setFontHeightInPoints(groesse);
		tempschrift.setBold(bold);
		// Without a color the font keeps POI's default color.
		if (color != null) {
			tempschrift.setColor(color.getIndex());
		}
		return tempschrift;
	}


	/**Erzeugt eine neue Schrift
	 * @param schriftName Name der Zeichnkette
	 * @param groesse Zeichengr&ouml;&szlig;e in Points
	 * @param bold true f&uuml;r Fett
	 * @return HSSFFont Die so erzeugte Schrift
	 */
	@Deprecated
	public HSSFFont createSchrift(String schriftName, short groesse, boolean bold) {
		return createSchrift(schriftName, groesse, bold, null);
	}

	/**
	 * Diese Methode legt das Raster für die folgenden Zellen fest, also den Rahmen
	 *
	 * @param bottom unteres Zellelement
	 * @param left   linkes Zellelement
	 * @param right  rechtes Zellelement
	 * @param top    oberes Zellelement
	 */
	@Deprecated
	public void setBorderStyle(BorderStyle bottom, BorderStyle left, BorderStyle right, BorderStyle top) {
		borderBottom = bottom;
		borderLeft = left;
		borderRight = right;
		borderTop = top;
	}

	/** Erzeugt ein neues Sheet
	 * @param name
	 * @return HSSFSheet Das so erzeugte Sheet
	 */
	@Deprecated
	public HSSFSheet createSheet(String name) {
		// Names of 31 characters or more are cut to their first 30 characters plus "1", so a
		// 40-character name becomes 31 characters long; this happens before the characters below
		// are removed, so the result can end up shorter.
		if (name.length() >= 31) {
			name = name.substring(0, 30) + "1";
		}
		// Removes the characters / \ * ? [ ] which spreadsheet sheet names may not contain.
		name = name.replaceAll("(/|\\\\|\\*|\\?|\\[|\\])", "");
		// The new sheet becomes the current sheet, so all later cell writes go to it.
		sheet = workbook.createSheet(name);
		sheet.setHorizontallyCenter(true);
		// Indices 0 to 3 are POI's left, right, top and bottom margins, given in inches.
		sheet.setMargin((short) 0, 0.39370078740157477);
		sheet.setMargin((short) 1, 0.39370078740157477);
		sheet.setMargin((short) 2, 0.8858267716535433);
		sheet.setMargin((short) 3, 0.4921259842519685);
		HSSFPrintSetup printSetup = sheet.getPrintSetup();
		printSetup.setFooterMargin(0.19685039370078738);
		printSetup.setHeaderMargin(0.5905511811023622);
		// The landscape flag is read only here, so setLandscape after createSheet has no effect on
		// this sheet.
		printSetup.setLandscape(this.landscape);
		printSetup.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
		// Footer: left is the file name as it stands now, center is "page X of Y", right is the
		// creation time in the default locale's short date-time format.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		HSSFFooter footer = sheet.getFooter();
		footer.setLeft(HSSFFooter.font("Arial", "Plain") + HSSFFooter.fontSize((short) 8) + this.dateiname);
		footer.setCenter(HSSFFooter.font("Arial", "Plain") + HSSFFooter.fontSize((short) 8) + HSSFFooter.page() + " von " + HSSFFooter.numPages());
		footer.setRight(HSSFFooter.font("Arial", "Plain") + HSSFFooter.fontSize((short) 8) + " " + df.format(new Date()));
		// The centered header is set only when setHeaderTextCenter was called before this sheet
		// was created.
		if (headerTextCenter != null) {
			HSSFHeader header = sheet.getHeader();
			header.setCenter(HSSFFooter.font("Arial", "Plain") + HSSFFooter.fontSize((short) 10) + headerTextCenter);
		}

		return sheet;
	}


	/** Methode zum speichern des eigentlichen Dokuments in einem temporären Ordner
	 * @throws IOException
	 */
	@Deprecated
	public void writeDocument() throws IOException {
		try {
			// The extension is cut off so it is not doubled when ".xls" is added below.
			if(dateiname.endsWith(".xls")){
				this.dateiname = this.dateiname.substring(0, (this.dateiname.length() - 4));
			}
			String neuerDateiname;
			// The relative "temp" directory under the working directory is created if missing; the
			// result of mkdir is not checked.
			File file = new File("temp");
			if (!file.exists() || !file.isDirectory()) {
				file.mkdir();
			}
			neuerDateiname = "temp" + File.separator + dateiname + ".xls";
			File datei = new File(neuerDateiname);
			int i = 2;
			// Existing files are never overwritten: if temp/Bericht.xls exists,
			// temp/Bericht__2.xls, then __3 and so on are tried until a free name is found.
			while (datei.exists()) {
				neuerDateiname = "temp" + File.separator + dateiname + "__" + i++ + ".xls";
				datei = new File(neuerDateiname);
			}
			// From here on dateiname is the relative path that was written, so callers can open
			// the file afterwards.
			dateiname = neuerDateiname;
			try (FileOutputStream fileOut = new FileOutputStream(neuerDateiname)) {
				workbook.write(fileOut);
			}
		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e);
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e1) {
				log.error("Caught Exception", e1);
			}
			String eingabe = JOptionPane.showInputDialog("Diese Datei ist bereits ge\u00f6ffnet bitte geben Sie einen anderen Namen ein:");
			if (eingabe == null) {
				throw e;
			}
			dateiname = eingabe;

			writeDocument();
		}
	}


	/**Methode um das Dokument mit einem FileDialog zu schreiben
	 * @return String Gibt den vom Benutzer eingegebenen Dateinamen zur&uuml;ck
	 * @throws IOException
	 */
	@Deprecated
	public String writeDocumentWithFileDialog() throws IOException {
		FileDialog fileDialog;
		FileOutputStream fileOut = null;
		String filename = null;
		String dir = null;
		try {
			// The AWT save dialog is modal, so setVisible blocks until the user closes it.
			fileDialog = new FileDialog((JFrame) null, "Speichern", FileDialog.SAVE);
			fileDialog.setFile("*.xls");
			fileDialog.setVisible(true);
			filename = fileDialog.getFile();
			dir = fileDialog.getDirectory();
			fileDialog.dispose();
			// Both values are null when the user cancels, in which case nothing is written.
			if (filename != null && dir != null) {
				dateiname = filename;
				if (!dateiname.endsWith(".xls")) {
					dateiname = dateiname + ".xls";
				}
				// The chosen directory and file name become the full path that is written and
				// returned.
				dateiname = dir + File.separator + dateiname;
				fileOut = new FileOutputStream(dateiname);
				workbook.write(fileOut);
				fileOut.close();
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
			dateiname = "";
		} finally {
			// An empty string is returned both on cancel and on error; a non-empty value is the
			// path of the written file.
			if (filename == null || dir == null) {
				dateiname = "";
			}
			// Closing again after a successful write; an IOException from this close is the only
			// one that reaches the caller.
			if (fileOut != null) {
				fileOut.close();
			}
		}
		return dateiname;
	}

	/**Festlegung Autosize auf Spaltenbereich
	 * @param sheet Seite auf der sich die Spalte befindet
	 * @param beginnspalte Beginn der zu ver&auml;ndernden Spaltenbreite
	 * @param endspalte Ende der zu ver&auml;ndernden Spaltenbreite
	 */
	@Deprecated
	public void setAutoSize(Dispatch sheet, int beginnspalte, int endspalte) {
		// The end column is exclusive: beginnspalte 0 and endspalte 3 autofit columns A, B and C.
		for (int i = beginnspalte; i < endspalte; i++) {
			setAutoSize(sheet, i);
		}
	}

	/**Festlegung Autosize auf Spalte
	 * @param sheet Dispatchobjekt auf dem die Bearbeitung stattfinden soll
	 * @param spalte Spalte auf die AutoSize gesetzt werden soll
	 */
	@Deprecated
	public void setAutoSize(Dispatch sheet, int spalte) {
		// Column numbers are zero-based; column 2 becomes the whole-column range "C:C".
		String spaltenname = getSpaltenName(spalte);
		Dispatch range = Dispatch.call(sheet, "Range", spaltenname + ":" + spaltenname).toDispatch();
		range = Dispatch.get(range, "Columns").toDispatch();
		Dispatch.call(range, "AutoFit");
	}

	/**Festlegung Autosize auf ein ganzes Sheet
	 * @param sheet sheetobjekt auf dem die Bearbeitung stattfindet
	 */
	@Deprecated
	public void setAutoSize(Dispatch sheet) {
		// Cells covers the whole sheet, so every column is autofitted in a single call.
		Dispatch range = Dispatch.get(sheet, "Cells").toDispatch();
		range = Dispatch.get(range, "Columns").toDispatch();
		Dispatch.call(range, "AutoFit");
	}

	/**Festlegung auf Autozeilengr&ouml;&szlig;e auf das Dokument,
	 * Die ZeilenGr&ouml;&szlig;e passt sich der Textlage an
	 * @param sheet sheetobjekt auf dem die Bearbeitung stattfindet
	 */
	@Deprecated
	public void setAutoSizeRows(Dispatch sheet) {
		// EntireRow of all cells autofits the height of every row, which makes wrapped text fully
		// visible.
		Dispatch range = Dispatch.get(sheet, "Cells").toDispatch();
		range = Dispatch.get(range, "EntireRow").toDispatch();
		Dispatch.call(range, "AutoFit");
	}

	/** Diese Methode erzeugt einen Zellstyle aus den aktuell gesetzten Eigenschaften
	 * und setzt Umbruch, Farben, Ausrichtung und Rotation danach zur&uuml;ck
	 * @return der erzeugte Zellstyle
	 */
	@Deprecated
	public HSSFCellStyle createStyle() {
		// Each call adds a new style to the workbook's style table, so build one style per look
		// and reuse it for many cells.
		HSSFCellStyle cellstyle = workbook.createCellStyle();


		// Borders left null keep POI's default of no border.
		if (borderBottom != null) {
			cellstyle.setBorderBottom(borderBottom);
		}
		if (borderTop != null) {
			cellstyle.setBorderTop(borderTop);
		}
		if (borderLeft != null) {
			cellstyle.setBorderLeft(borderLeft);
		}
		if (borderRight != null) {
			cellstyle.setBorderRight(borderRight);
		}
		cellstyle.setFont(schrift);
		// The fill pattern is applied only when a color is set, so a style without colors keeps no
		// fill even though fuellArt is always set.
		if (foregroundColor != null) {
			cellstyle.setFillPattern(fuellArt);
			cellstyle.setFillForegroundColor(foregroundColor.getIndex());
		}
		if (backgroundColor != null) {
			cellstyle.setFillPattern(fuellArt);
			cellstyle.setFillBackgroundColor(backgroundColor.getIndex());
		}
		if (alignment != null) {
			cellstyle.setAlignment(alignment);
		}
		if (valignment != null) {
			cellstyle.setVerticalAlignment(valignment);
		}
		if (rotation != null) {
			cellstyle.setRotation(rotation);
		}
		// After the style is built, wrap, both colors, horizontal alignment and rotation are
		// reset; borders, font, vertical alignment and fill pattern stay in effect for later
		// styles.
		cellstyle.setWrapText(wrap);
		setWrap(false);
		setForegroundColor(null);
		setBackgroundColor(null);
		setAlignment(null);
		setRotation((short) 0);
		return cellstyle;
	}

	private HSSFRow getOrCreateRow(int zeile) {
		// A cached row of another sheet is replaced by the current sheet's row.
		HSSFRow row = rows.get(zeile);
		if (row == null || row.getSheet() != sheet) {
			row = sheet.getRow(zeile);
			if (row == null) {
				row = sheet.createRow(zeile);
			}
			rows.put(zeile, row);
		}
		return row;
	}

	/**Schreibt eine Zelle mit Inhalt
     * @param zeile
     * @param spalte
	 */
	@Deprecated
	public void writeCelle(int zeile, int spalte, Object inhalt, HSSFCellStyle cellstyle) {
		// Values above these limits are rejected before any row or cell is created.
		if (zeile > 65536) {
			throw new IllegalArgumentException("Fehler! Es sind in Exccel max. 65536 Zeilen erlaubt");
		}
		if (spalte > 255) {
			throw new IllegalArgumentException("Fehler! Es sind in Exccel max. 255 Spalten erlaubt");
		}

		// Without a current sheet the call does nothing and throws nothing.
		if (sheet != null) {
			HSSFRow row = getOrCreateRow(zeile);

			HSSFCell cell = row.createCell(spalte);
			// The caller's style object itself is switched to the text format "@", which changes
			// every cell that already uses that style.
			cellstyle.setDataFormat(format.getFormat("@"));
			cell.setCellStyle(cellstyle);

			boolean writeText = false;
			if (inhalt != null) {
				String value = inhalt.toString();

				// Whole numbers are written through their string form: 1234 becomes 1234.0, shown
				// right-aligned with thousands grouping by the format "0,0".
				if (inhalt instanceof Integer || inhalt instanceof Long) { //Es handelt sich um einen Ganzzahlwert
					this.styleFormatInteger = copyStyle(cellstyle);
					styleFormatInteger.setAlignment(HorizontalAlignment.RIGHT);
					styleFormatInteger.setDataFormat(format.getFormat("0,0"));
					cell.setCellStyle(styleFormatInteger);
					cell.setCellValue(Double.parseDouble(value));
				} else if (inhalt instanceof Double || inhalt instanceof Float) {
					this.styleFormatDouble = copyStyle(cellstyle);
					styleFormatDouble.setDataFormat(format.getFormat("#,#0.00"));
					styleFormatDouble.setAlignment(HorizontalAlignment.RIGHT);
					cell.setCellStyle(styleFormatDouble);
					cell.setCellValue(Double.parseDouble(value));
				} else if (inhalt instanceof Duration) {
					Duration duration = (Duration) inhalt;
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.YEAR, 1900);
					calendar.set(Calendar.MONTH, Calendar.JANUARY);
					calendar.set(Calendar.DAY_OF_YEAR, 1);
					calendar.set(Calendar.HOUR_OF_DAY, (int) duration.getStunden());
					calendar.set(Calendar.MINUTE, (int) duration.getMinuten());
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					this.styleFormatDatum = copyStyle(cellstyle);
					styleFormatDatum.setAlignment(HorizontalAlignment.RIGHT);
					styleFormatDatum.setDataFormat(format.getFormat(this.durationFormat));
					cell.setCellStyle(styleFormatDatum);
					// getExcelDate zählt ab 60 Tagen den Schalttag 1900 mit, den eine Dauer nicht hat
					double excelDate = getExcelDate(calendar.getTime(), false);
					cell.setCellValue(excelDate >= 61 ? excelDate - 1 : excelDate);
				} else if (inhalt instanceof Date) {
					this.styleFormatDatum = copyStyle(cellstyle);
					styleFormatDatum.setDataFormat(format.getFormat(this.dateFormat));
					cell.setCellStyle(styleFormatDatum);
					cell.setCellValue((Date) inhalt);
				} else if (this.parseTextToDouble && couldBeParsedToDouble(inhalt)) {  // EUROS oder Zahl mit Komma
					this.styleFormatDouble = copyStyle(cellstyle);
					styleFormatDouble.setAlignment(HorizontalAlignment.RIGHT);
					if (!this.showStringDoubleMitNksInExport) {
						styleFormatDouble.setDataFormat(format.getFormat("#,##0"));
					} else {
						styleFormatDouble.setDataFormat(format.getFormat("###,###,##0.00"));
					}
					cell.setCellStyle(styleFormatDouble);
					writeText = false;
					try {
						cell.setCellValue(FormatUtils.DECIMAL_MIT_NKS.parse(value.replaceAll("\\\n", "")).doubleValue());
					} catch (ParseException e) {
					}
				} else {
					// Only strings that start with a line feed are tried as date-time, then as
					// date, then as a number; every other string is written as text.
					if (value.indexOf('\n') == 0) { //Es handelt sich um ein Datum
						DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
						try {
							Date date = df.parse(value);
							this.styleFormatDatumUhrzeit = copyStyle(cellstyle);
							styleFormatDatumUhrzeit.setDataFormat(format.getFormat("d/m/yyyy h:mm"));
							setForeGroundColorOnStyle(styleFormatDatumUhrzeit, cellstyle.getFillForegroundColor(), cellstyle.getFillPattern());
							cell.setCellStyle(styleFormatDatumUhrzeit);
							cell.setCellValue(date);
						} catch (ParseException e) {
							df = DateFormat.getDateInstance(DateFormat.SHORT);
							try {
								Date date = df.parse(value);
								this.styleFormatDatum = copyStyle(cellstyle);
								styleFormatDatum.setDataFormat(format.getFormat(this.dateFormat));
								cell.setCellStyle(styleFormatDatum);
								cell.setCellValue(date);
							} catch (ParseException e2) {
								df = DateFormat.getTimeInstance(DateFormat.SHORT);
								// A string with a colon after its first character that did not
								// parse as a date is kept as text, so times are not read as
								// numbers.
								if (value.indexOf(':') > 0) {
									writeText = true;
								} else {
									//Nun wird getestet ob es sich um eine Integerzahl handelt
									try {
										int tempint = Integer.parseInt(value);
										this.styleFormatInteger = copyStyle(cellstyle);
										styleFormatInteger.setDataFormat(format.getFormat("0"));

										setForeGroundColorOnStyle(styleFormatDouble, cellstyle.getFillForegroundColor(), cellstyle.getFillPattern());
										cell.setCellStyle(styleFormatInteger);
										cell.setCellValue(tempint);
									} catch (NumberFormatException e3) {

										//Es handelt sich hier um eine Fließkommazahl
										try {
											double temp = Double.parseDouble(value);
											this.styleFormatDouble = copyStyle(cellstyle);
											styleFormatDouble.setDataFormat(format.getFormat("0.00"));
											setForeGroundColorOnStyle(styleFormatDouble, cellstyle.getFillForegroundColor(), cellstyle.getFillPattern());
											cell.setCellStyle(styleFormatDouble);
											cell.setCellValue(temp);
										} catch (NumberFormatException ex) {
											writeText = true;
										}
									}
								}
							}
						}
					} else { //Es muss der String geschrieben werden
						writeText = true;
					}
				}
				// Every "~" is removed, and text longer than the 32767-character cell limit is cut
				// to 32760 characters plus " ...", giving 32764 characters.
				if (writeText) {
					value = value.replaceAll("~", "");
					if (value.length() > 32767) {
						value = value.substring(0, 32760) + " ...";
					}
					HSSFRichTextString text = new HSSFRichTextString(value);
					// Text always ends up left-aligned in its own copy of the style, whatever
					// alignment the caller's style had.
					this.styleFormatText = copyStyle(cellstyle);
					styleFormatText.setAlignment(HorizontalAlignment.LEFT);
					cell.setCellStyle(styleFormatText);
					cell.setCellValue(text);
				}
			} else {
				// Null content becomes an empty text cell that keeps the caller's style with the
				// text format.
				HSSFRichTextString text = new HSSFRichTextString("");
				cell.setCellValue(text);
			}
		}
	}

	/**Schreibt eine Zelle mit einem String
	 * @param zeile
	 * @param spalte
	 */
	@Deprecated
	public void writeCelleText(int zeile, int spalte, String value, HSSFCellStyle cellstyle) {
		// The same limits as writeCelle, but no type detection: the style is used as given,
		// without a copy and without a format change.
		if (zeile > 65536) {
			throw new IllegalArgumentException("Fehler! Es sind in Exccel max. 65536 Zeilen erlaubt");
		}
		if (spalte > 255) {
			throw new IllegalArgumentException("Fehler! Es sind in Exccel max. 255 Spalten erlaubt");
		}
		if (sheet != null) {
			HSSFRow row = getOrCreateRow(zeile);
			HSSFCell cell = row.createCell(spalte);
			HSSFRichTextString text;

			if (value != null) {
				value = value.replaceAll("~", "");
				if (value.length() > 32767) {
					value = value.substring(0, 32760) + " ...";
				}
				text = new HSSFRichTextString(value);
			} else {
				text = new HSSFRichTextString("");
			}
			cell.setCellStyle(cellstyle);
			cell.setCellValue(text);
		}
	}

	/**Schreibt eine Zelle mit einem Double
	 * @param zeile
	 * @param spalte
	 */
	@Deprecated
	public void writeCelleDouble(int zeile, int spalte, Double value, HSSFCellStyle cellstyle) {
		// The value must not be null, because it is unboxed with doubleValue.
		if (zeile > 65536) {
			throw new IllegalArgumentException("Fehler! Es sind in Exccel max. 65536 Zeilen erlaubt");
		}
		if (spalte > 255) {
			throw new IllegalArgumentException("Fehler! Es sind in Exccel max. 255 Spalten erlaubt");
		}
		if (sheet != null) {
			HSSFRow row = getOrCreateRow(zeile);
			HSSFCell cell = row.createCell(spalte);
			cell.setCellStyle(cellstyle);
			cell.setCellValue(value.doubleValue());
		}
	}

	private boolean couldBeParsedToDouble(Object inhalt) {
		if (inhalt instanceof String) {
			// Line breaks are removed first, so a value with a marker line feed can still count as
			// a number.
			String str = ((String) inhalt).replaceAll("\\\n", "");
			// Text with a dot, two digits and another dot, such as "1.23.4", is treated as a date
			// and rejected.
			if (!Pattern.matches(".*\\.\\d\\d\\..*", str)) { // Datum nicht
				// Only digits, '.', ',', 'e', 'E', '+', '-' and ';' may occur, so "12,5" passes
				// and "12 €" fails; an empty string passes here but is rejected by the parse
				// below.
				if (Pattern.matches("[0-9;.;,;e;E;+;-]*", str)) { // ! Punkt ist zahlentrennzeichen
					// The final decision rests on whether FormatUtils.DECIMAL_MIT_NKS accepts
					// the whole text, so "12-34-56" or "1.2." stays text.
					ParsePosition position = new ParsePosition(0);
					return FormatUtils.DECIMAL_MIT_NKS.parse(str, position) != null && position.getIndex() == str.length();
				}
			}
		}
		return false;
	}

	/**wandelt einen Zahlenspaltenwert in einen Buchstabenwert um
	 * @param spalte Spalte zu der der Wert ermittelt werden soll
	 * @return String Spaltenwert als Buchstabe
	 */
	@Deprecated
	public String getSpaltenName(int spalte) {
		String rueck = "";
		// Columns are zero-based: 0 gives "A", 25 gives "Z", 26 gives "AA", 27 gives "AB", 52
		// gives "BA". A negative column gives "A".
		if (spalte >= 0) {
			int anzahlstellen = spalte / 26;
			if (anzahlstellen > 0) {
				rueck = rueck + (char) (64 + anzahlstellen);
			}
			int zahl = 65 + spalte % 26;
			char buchstabe = (char) zahl;
			rueck = rueck + buchstabe;
		}
		if (rueck.length() == 0) {
			rueck = "A";
		}
		// past ZZ (index 701) the column is not accepted
		if (spalte > 26 * 26 + 25) {
			rueck = null;
		}
		return rueck;
	}


	/**Diese Methode legt die Zoomstufe des Dokuments so fest
	 * das die Spaltenanzahl auf eine Seite passt
	 * @param sheet
	 * @param spaltenAnzahl
	 */
	@Deprecated
	public void zoomWidhtToOnePage(Dispatch sheet, int spaltenAnzahl) {
		// The page widths 21 and 16 are chosen by the landscape flag, which should match the
		// orientation set in createSheet.
		int pagesize = 21;
		if (!this.landscape) {
			pagesize = 16;
		}
		Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		String spaltenname = "";
		double spaltenbreite = 0;
		// Sums the widths that Excel reports for the first spaltenAnzahl columns.
		for (int i = 0; i < spaltenAnzahl; i++) {
			spaltenname = this.getSpaltenName(i);
			Dispatch range = Dispatch.call(sheet, "Range", spaltenname + ":" + spaltenname).toDispatch();
			spaltenbreite = spaltenbreite + Dispatch.get(range, "Width").getDouble();
		}
		// When the columns have no width, the zoom stays unchanged.
		if (spaltenbreite > 0) {
			double rand = (Dispatch.get(pagesetup, "LeftMargin").getDouble() * 0.035278) + (Dispatch.get(pagesetup, "RightMargin").getDouble() * 0.035278);
			spaltenbreite = (spaltenbreite * 0.035278);
			double zoom = (100 / spaltenbreite) * pagesize;
			// 100 / pagesize is integer division, giving 4 in landscape and 6 in portrait.
			zoom = zoom + ((100 / pagesize) * rand);
			// Only a zoom strictly between 0 and 100 is applied, so the page is never enlarged.
			if (zoom > 0 && zoom < 100) {
				Dispatch.put(pagesetup, "Zoom", new Variant(zoom));
			}
		}
	}

	/**
	 * Diese Methode aktiviert den Schutz der angegebenen Tabelle
	 *
	 * @param sheet Tabelle die gechsützt werden soll
	 */
	@Deprecated
	public void aktiviereschutz(Dispatch sheet) {
		// Protects the sheet with the fixed password in the code and the four following flags set
		// to true; the AllowEditRanges result is not used.
		Dispatch.call(sheet, "Protect", new Object[]{"ichbins", new Variant(true), new Variant(true), new Variant(true), new Variant(true)});
		Dispatch protection = Dispatch.call(sheet, "Protection").toDispatch();
		Dispatch.call(protection, "AllowEditRanges").toDispatch();
	}

	/**diese Methode legt fest welche Spalten bzw. welche Teile des Sheets
	 * fixiert werden sollen.
	 * Die linke obere Spalte die Fixiert wird  ist spalte-1  und zeile-1
	 * @param sheet Exceldokument
	 * @param zeile fixierte Zeile
	 * @param spalte fixierte spalte
	 */
	@Deprecated
	public void setFixierung(Dispatch sheet, int zeile, int spalte) {
		// FreezePanes works on the active window, so the sheet must be activated and the cell
		// selected first; panes freeze above and to the left of that cell.
		Dispatch.call(sheet, "Activate");

		// The column is zero-based and the row one-based: spalte 1 and zeile 2 give "B2", which
		// freezes row 1 and column A.
		Dispatch range = Dispatch.call(sheet, "Range", getSpaltenName(spalte) + zeile).toDispatch();
		Dispatch.call(range, "Select");
		Dispatch application = Dispatch.get(sheet, "Application").toDispatch();
		Dispatch activeWindow = Dispatch.get(application, "ActiveWindow").toDispatch();
		Dispatch.put(activeWindow, "FreezePanes", new Variant(true));
	}

	/**Setzt den Autofilter
	 * @param sheet
	 * @param spalte  Spalte in der der Filter gesetzt werden soll
	 */
	@Deprecated
	public void setAutoFilter(Dispatch sheet, int spalte) {
		// Searches the first 20 rows of the current HSSF sheet, not the Dispatch sheet, for the
		// first existing row; i++ turns its zero-based index into Excel's one-based row number, so
		// a first row at index 3 gives row 4. If none is found, i stays 20.
		int i = 0;
		for (i = 0; i < 20; i++) {
			HSSFRow row2 = this.sheet.getRow(i);
			if (row2 != null) {
				i++;
				break;
			}
		}
		Dispatch range = Dispatch.call(sheet, "Range", getSpaltenName(spalte) + i).toDispatch();
		Dispatch.call(range, "AutoFilter");
	}

	/**Setzt den Autofilter
	 * @param sheet
	 * @param beginnspalte  erste Spalte in der der Filter gesetzt werden soll
	 * @param endeSpalte  letzte Spalte in der der Filter gesetzt werden soll
	 */
	@Deprecated
	public void setAutoFilter(Dispatch sheet, int beginnspalte, int endeSpalte) {
		// Same row search as the single-column variant; the filter range spans both columns on
		// that row.
		int i = 0;
		for (i = 0; i < 20; i++) {
			HSSFRow row2 = this.sheet.getRow(i);
			if (row2 != null) {
				i++;
				break;
			}
		}
		Dispatch range = Dispatch.call(sheet, "Range", getSpaltenName(beginnspalte) + i + ":" + getSpaltenName(endeSpalte) + i).toDispatch();
		Dispatch.call(range, "AutoFilter");
	}

	/**setzt die Zeile, die auf jeder Seite ausgegeben wird
	 * @param sheet
	 * @param zeile Zeile die ausgegeben werden soll
	 */
	@Deprecated
	public void setPrintTitleRows(Dispatch sheet, int zeile) {
		Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		// Rows are one-based Excel numbers: zeile 3 gives "$3:$3", repeated on every printed page.
		Dispatch.put(pagesetup, "PrintTitleRows", "$" + zeile + ":$" + zeile);
	}

	/**setzt alle Zeilen die auf jeder Seite ausgegeben werden sollen
	 * @param sheet
	 * @param beginnZeile erste Zeile die ausgegeben werden soll
	 * @param endZeile letzte Zeile die ausgegeben werden soll
	 */
	@Deprecated
	public void setPrintTitleRows(Dispatch sheet, int beginnZeile, int endZeile) {
		Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		// Sets the title rows from beginnZeile through endZeile, for example "$1:$2", repeated on
		// every printed page.
		Dispatch.put(pagesetup, "PrintTitleRows", "$" + beginnZeile + ":$" + endZeile);
	}

	/**   Setzt in einer Zelle eine Formel
	 * @param spalte
	 * @param zeile
	 * @param formel fertige Formel die gesetzt werden soll
	 * @param style
	 */
	@Deprecated
	public void setCellFormel(int spalte, int zeile, String formel, HSSFCellStyle style) {
		// Column comes before row here, unlike writeCelle, and there is no bounds check.
		if (sheet != null) {
			HSSFRow row = getOrCreateRow(zeile);
			HSSFCell cell = row.createCell(spalte);
			// The caller's style is changed to the two-decimal format, which affects every cell
			// using that style.
			style.setDataFormat(format.getFormat("0.00"));
			cell.setCellStyle(style);
			cell.setCellFormula(formel);
		}
	}

	/**Diese Methode gruppiert Zeilen entsprechend der Tabelle
	 * <Ebene, Zeilen> Beispiel 1:   0,2,5,6,7,9,10,12,17,19
	 * Ebene0:  Zeile 2-6
	 * Ebene1: Zeile 7-9
	 * Ebene2: Zeile 10-11
	 * @param sheet
	 * @param gruppenzeilen HashMap mit den Beschriebenen Inhalten
	 */
	@Deprecated
	public void addGruppierungenZeilen(Dispatch sheet, HashMap<Integer, Queue<Integer>> gruppenzeilen) {
		// Each key is a grouping level and its queue holds boundary rows; keys run in HashMap
		// order and levels of 8 or more are skipped.
		Set<Integer> key_set = gruppenzeilen.keySet();
		for (Integer key : key_set) {
			if (key < 8) { // mehr als 8 Gruppierungsebenen werden nicht verarbeitet
				Queue<Integer> queueZeilenEbenen = gruppenzeilen.get(key);
				if (queueZeilenEbenen != null) {
					// The first value opens a group; each following value ends it one row earlier,
					// unless the Range read in column key-1 gives a non-empty string, in which
					// case the group ends on that row. The next group starts two rows after the
					// end.
					Integer zeile = queueZeilenEbenen.poll();
					int beginn = zeile;
					while ((zeile = queueZeilenEbenen.peek()) != null) {
						zeile = queueZeilenEbenen.poll();
						int ende = zeile;
						ende = ende - 1;
						String spaltenNamen = getSpaltenName(key - 1);
						String rangeNeben = Dispatch.call(sheet, "Range", spaltenNamen + (ende + 2) + ":" + spaltenNamen + (ende + 2)).toString();
						if (rangeNeben.length() > 0) {// es gibt eine Gruppe mit einer Ebene höher
							ende = zeile;
						}
						spaltenNamen = getSpaltenName(key + 1);
						rangeNeben = Dispatch.call(sheet, "Range", spaltenNamen + beginn).toString();

						Dispatch range = Dispatch.call(sheet, "Range", beginn + ":" + ende).toDispatch();
						Dispatch.call(range, "Group");
						beginn = ende + 2;
					}
				}
			}
		}
	}
	/**Gruppiert Zeilen mit HSSF
	 * @param zeileVon
	 * @param zeileBis
	 */
	@Deprecated
	public void addGruppierungenZeilen(int zeileVon, int zeileBis) {
		// POI row indices are zero-based, unlike the one-based rows of the Dispatch variant.
		getSheet().groupRow(zeileVon, zeileBis);
	}
	/**Diese Methode verbindet Zellen
	 * @param rowFrom
	 * @param colFrom
	 * @param rowTo
	 * @param colTo
	 * @return Index der verbundenen Region
	 */
	@Deprecated
	public int addMergedRegion(int rowFrom, int colFrom, int rowTo, int colTo) {
		// CellRangeAddress takes the rows first and then the columns, while this method takes its
		// arguments interleaved; the returned value is the index of the new merged region.
		CellRangeAddress region = new CellRangeAddress(rowFrom, rowTo, colFrom, colTo);
		return getSheet().addMergedRegion(region);
	}
	/**   Zusammenfassen von Spalten
	 * @param sheet
	 * @param gruppenspalten
	 */
	@Deprecated
	public void addGruppierungenSpalten(Dispatch sheet, List<Integer> gruppenspalten) {
		// The list is read in pairs of start and end column: [0, 2, 5, 6] groups A:C and F:G. The
		// loop advances i a second time inside its body, so the list must have an even length.
		for (int i = 0; i < gruppenspalten.size(); i++) {
			String spaltenNameBeginn = getSpaltenName(gruppenspalten.get(i));
			String spaltenNameEnde = getSpaltenName(gruppenspalten.get(++i));
			Dispatch range = Dispatch.call(sheet, "Range", spaltenNameBeginn + ":" + spaltenNameEnde).toDispatch();
			Dispatch.call(range, "Group");
		}
	}
	/**setzt einen Rahmen um den Bereich A1:GestezteSpalte+Zeile
	 * Um den Bereich rum
	 * @param sheet
	 * @param endspalte
	 * @param endzeile
	 */
	@Deprecated
	public void setBorderOnZellen(Dispatch sheet, int endspalte, int endzeile) {
		// The range runs from A1 to the zero-based endspalte and one-based endzeile, and gets
		// inner lines as well as the outer edge.
		String spaltenNamen = getSpaltenName(endspalte);
		Dispatch range = Dispatch.call(sheet, "Range", "A1:" + spaltenNamen + endzeile).toDispatch();

		Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
		//Rand links
		Dispatch borderLeft = Dispatch.call(borders, "Item", new Variant(7)).toDispatch();
		//Rand rechts
		Dispatch borderRight = Dispatch.call(borders, "Item", new Variant(10)).toDispatch();
		//Rand oben
		Dispatch borderTop = Dispatch.call(borders, "Item", new Variant(8)).toDispatch();
		//Rand unten
		Dispatch borderBottom = Dispatch.call(borders, "Item", new Variant(9)).toDispatch();

		Dispatch borderInsideVertical = Dispatch.call(borders, "Item", new Variant(11)).toDispatch(); // senkrechter Rand
		Dispatch borderxlInsideHorizontal = Dispatch.call(borders, "Item", new Variant(12)).toDispatch(); // Waagerechter Rand
		Dispatch.put(borderLeft, "Weight", new Variant(2));
		Dispatch.put(borderRight, "Weight", new Variant(2));
		Dispatch.put(borderTop, "Weight", new Variant(2));
		Dispatch.put(borderBottom, "Weight", new Variant(2));
		Dispatch.put(borderInsideVertical, "Weight", new Variant(2));
		Dispatch.put(borderxlInsideHorizontal, "Weight", new Variant(2));
		Dispatch.put(borderRight, "LineStyle", new Variant(1));
		Dispatch.put(borderTop, "LineStyle", new Variant(1));
		Dispatch.put(borderBottom, "LineStyle", new Variant(1));
		Dispatch.put(borderLeft, "LineStyle", new Variant(1));
		Dispatch.put(borderInsideVertical, "LineStyle", new Variant(1));
		Dispatch.put(borderxlInsideHorizontal, "LineStyle", new Variant(1));
	}
	/**setzt einen Rahmen um den angegebenen Bereich
	 * Um den Bereich rum
	 * @param sheet
	 * @param beginnspalte
	 * @param beginnzeile
	 * @param endspalte
	 * @param endzeile
	 * @param weight
	 */
	@Deprecated
	public void setBorderOnZellenBereich(Dispatch sheet, int beginnspalte, int beginnzeile, int endspalte, int endzeile, int weight) {
		String spaltenNamenbeginn = getSpaltenName(beginnspalte);
		String spaltenNamenende = getSpaltenName(endspalte);
		// Only the four outer edges get the given weight; no lines are drawn inside the range.
		Dispatch range = Dispatch.call(sheet, "Range", spaltenNamenbeginn + beginnzeile + ":" + spaltenNamenende + endzeile).toDispatch();

		Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
		//Rand links
		Dispatch borderLeft = Dispatch.call(borders, "Item", new Variant(7)).toDispatch();
		//Rand rechts
		Dispatch borderRight = Dispatch.call(borders, "Item", new Variant(10)).toDispatch();
		//Rand oben
		Dispatch borderTop = Dispatch.call(borders, "Item", new Variant(8)).toDispatch();
		//Rand unten
		Dispatch borderBottom = Dispatch.call(borders, "Item", new Variant(9)).toDispatch();

		Dispatch.put(borderLeft, "Weight", new Variant(weight));
		Dispatch.put(borderRight, "Weight", new Variant(weight));
		Dispatch.put(borderTop, "Weight", new Variant(weight));
		Dispatch.put(borderBottom, "Weight", new Variant(weight));

		Dispatch.put(borderRight, "LineStyle", new Variant(1));
		Dispatch.put(borderTop, "LineStyle", new Variant(1));
		Dispatch.put(borderBottom, "LineStyle", new Variant(1));
		Dispatch.put(borderLeft, "LineStyle", new Variant(1));
	}

	/** legt das untere Raster fest, mit diesem Raster werden alle folgenden
	 * Zellstyles erzeugt
	 * @param border Raster das festgelegt werden soll
	 */
	@Deprecated
	public void setBorderBottom(BorderStyle border) {
		// Only the bottom border changes; the other borders set by setBorderStyle stay as they
		// are.
		this.borderBottom = border;
	}

	/** Diese Methode erzeugt eine Kopie des angegebenen Zellstyles
	 * @param style der zu kopierende Zellstyle
	 * @return der neu erzeugte Zellstyle
	 */
	@Deprecated
	public HSSFCellStyle copyStyle(HSSFCellStyle style) {
		// Copies borders, font, fill, alignment, rotation and wrap, but not the data format;
		// writeCelle sets its own format on each copy.
		HSSFCellStyle cellstyle = workbook.createCellStyle();
		cellstyle.setBorderBottom(style.getBorderBottom());
		cellstyle.setBorderTop(style.getBorderTop());
		cellstyle.setBorderLeft(style.getBorderLeft());
		cellstyle.setBorderRight(style.getBorderRight());
		// The font is looked up by index, so the copy shares the same font object and adds no new
		// font.
		HSSFFont font = workbook.getFontAt(style.getFontIndex());
		cellstyle.setFont(font);
		cellstyle.setFillPattern(style.getFillPattern());
		cellstyle.setFillForegroundColor(style.getFillForegroundColor());
		cellstyle.setFillBackgroundColor(style.getFillBackgroundColor());
		cellstyle.setAlignment(style.getAlignment());
		cellstyle.setVerticalAlignment(style.getVerticalAlignment());
		cellstyle.setRotation(style.getRotation());
		cellstyle.setWrapText(style.getWrapText());
		return cellstyle;
	}

	@Deprecated
	public HSSFCellStyle copyStyleAndAddColor(HSSFCellStyle style, HSSFColor color, FillPatternType fuellArt) {
		// The color must not be null; its palette index becomes the solid or patterned foreground
		// of the copy.
		HSSFCellStyle cellstyle = copyStyle(style);
		cellstyle.setFillPattern(fuellArt);
		cellstyle.setFillForegroundColor(color.getIndex());
		return cellstyle;
	}



	/** Setzt die Breite der Zelle
	 * @param sheet Tabellenobjekt dem man die Breite übergeben soll
	 * @param beginnspalte Erste Spalte die beschrieben werden soll
	 * @param endspalte Letzte Spalte der beschrieben werden soll
	 * @param breite In dieser Breite sollt ein Zellenbereich gesetzt werden
	 */
	@Deprecated
	public void setCellBreite(Dispatch sheet, int beginnspalte, int endspalte, double breite) {
		String spaltenNamenbeginn = getSpaltenName(beginnspalte);
		String spaltenNamenende = getSpaltenName(endspalte);
		Dispatch range = Dispatch.call(sheet, "Range", spaltenNamenbeginn + ":" + spaltenNamenende).toDispatch();
		// ColumnWidth is given in Excel's character-width units, not in points.
		Dispatch.put(range, "ColumnWidth", new Variant(breite));
	}

	@Deprecated
	public void setCellBreite(Dispatch sheet, int beginnspalte, int endspalte, int breite) {
		String spaltenNamenbeginn = getSpaltenName(beginnspalte);
		String spaltenNamenende = getSpaltenName(endspalte);
		Dispatch range = Dispatch.call(sheet, "Range", spaltenNamenbeginn + ":" + spaltenNamenende).toDispatch();
		Dispatch.put(range, "ColumnWidth", new Variant(breite));
	}

	/**Setzt die Vordergrundfarbe auf dem angegebenen Zellstyle
	 * @param style Zellstyle der ver&auml;ndert werden soll
	 * @param color Vordergrundfarbe
	 * @param fuellArt Art wie die Farbe eingetragen werden soll
	 */
	@Deprecated
	public HSSFCellStyle setForeGroundColorOnStyle(HSSFCellStyle style, short color, FillPatternType fuellArt) {
		// A null style is returned unchanged as null.
		if (style != null) {
			style.setFillPattern(fuellArt);
			style.setFillForegroundColor(color);
		}
		return style;
	}

	/**setzt einen Rahmen um den angegebenen Bereich
	 * Um den Bereich rum innerhalb des Bereichs erfolgt kein Rahmen
	 * @param sheet Seite auf der der Bereich liegt
	 * @param range Bereichsobjekt mit einem Bereich
	 * @param weight Stärke der Linie
	 */
	@Deprecated
	public void setBorderOnZellenAussen(Dispatch sheet, Dispatch range, int weight) {
		// Only the four outer edges of the given range are set; cells inside it get no lines.
		Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
		//Rand links
		Dispatch borderLeft = Dispatch.call(borders, "Item", new Variant(7)).toDispatch();
		//Rand rechts
		Dispatch borderRight = Dispatch.call(borders, "Item", new Variant(10)).toDispatch();
		//Rand oben
		Dispatch borderTop = Dispatch.call(borders, "Item", new Variant(8)).toDispatch();
		//Rand unten
		Dispatch borderBottom = Dispatch.call(borders, "Item", new Variant(9)).toDispatch();

		Dispatch.put(borderLeft, "Weight", new Variant(weight));
		Dispatch.put(borderRight, "Weight", new Variant(weight));
		Dispatch.put(borderTop, "Weight", new Variant(weight));
		Dispatch.put(borderBottom, "Weight", new Variant(weight));

		Dispatch.put(borderRight, "LineStyle", new Variant(1));
		Dispatch.put(borderTop, "LineStyle", new Variant(1));
		Dispatch.put(borderBottom, "LineStyle", new Variant(1));
		Dispatch.put(borderLeft, "LineStyle", new Variant(1));
	}

	@Deprecated
	public void setSheet(HSSFSheet sheet) {
		this.sheet = sheet;
	}

	@Deprecated
	public void setShowStringDoubleMitNksInExport(boolean showStringDoubleMitNksInExport) {
		// Takes effect only for numeric strings written by later writeCelle calls.
		this.showStringDoubleMitNksInExport = showStringDoubleMitNksInExport;
	}

	@Deprecated
	public void setHeaderTextCenter(String head) {
		headerTextCenter = head;
	}

	/**Gibt Das Format der Datumzelle wieder
	 * @return
	 */
	@Deprecated
	public String getDateFormat() {
		return dateFormat;
	}

	/**Setzt das Dateformat
	 * @param dateFormat
	 */
	@Deprecated
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * Shared empty text that the writeNewCell methods write for null content.
	 */
	private static final HSSFRichTextString dummyRichTextString = new HSSFRichTextString("");
	/**
	 * Cursor for insertCell and insertRow: selectedCell starts at -1 so the first insertCell fills
	 * column 0.
	 */
	private int selectedRow = 0;
	private int selectedCell = -1;
	/**
	 * When false, writeCelle writes numeric-looking strings as text instead of numbers.
	 */
	private boolean parseTextToDouble = true;
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int MINUTES_PER_HOUR = 60;
	private static final int HOURS_PER_DAY = 24;
	private static final int SECONDS_PER_DAY = (HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE);
	/**
	 * Returned by internalGetExcelDate for years before the base year.
	 */
	private static final int BAD_DATE = -1; // used to indicate error on date conversion
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
	 */
	private static final long DAY_MILLISECONDS = SECONDS_PER_DAY * 1000L;

	@Deprecated
	public HSSFCell writeNewCell(boolean content, HSSFCellStyle style) {
		// Each writeNewCell appends one cell to the right of the previous one in the row at
		// selectedRow.
		HSSFCell cell = insertCell();
		cell.setCellStyle(style);
		cell.setCellValue(content);
		return cell;
	}

	@Deprecated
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

	@Deprecated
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

	@Deprecated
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

	@Deprecated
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

	@Deprecated
	public HSSFCell insertCell() {
		// The row at selectedRow must already exist: insertRow creates it, otherwise it must have
		// been created before setSelectedRow points to it. The pre-increment moves the cursor
		// before the cell is made.
		return this.sheet.getRow(selectedRow).createCell(++selectedCell);
	}

	@Deprecated
	public int getSelectedCell() {
		return selectedCell;
	}

	@Deprecated
	public HSSFRow insertRow() {
		// Resets the column cursor and creates the next row; this row is not recorded in the rows
		// map used by writeCelle.
		selectedCell = -1;
		return sheet.createRow(++selectedRow);
	}

	@Deprecated
	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	@Deprecated
	public void setParseTextToDouble(boolean parseTextToDouble) {
		// Affects only the numeric-string branch of writeCelle.
		this.parseTextToDouble = parseTextToDouble;
	}

	@Deprecated
	public static double getExcelDate(Date date, boolean use1904windowing) {
		Calendar calStart;
		// A fresh calendar in the default time zone, so the caller's Date is not changed by
		// dayStart.
		calStart = new GregorianCalendar();
		calStart.setTime(date);
		return internalGetExcelDate(calStart, use1904windowing);
	}

	private static double internalGetExcelDate(Calendar date, boolean use1904windowing) {
		// Years before the base year give BAD_DATE (-1) instead of a serial.
		if (  (!use1904windowing && date.get(Calendar.YEAR) < 1900) ||
				( use1904windowing && date.get(Calendar.YEAR) < 1904) ) {
			return BAD_DATE;
		}
		// Time of day as a fraction of a day: 06:00 gives 21,600,000 / 86,400,000 = 0.25.
		double fraction = (((date.get(Calendar.HOUR_OF_DAY) * 60 + date
				.get(Calendar.MINUTE))
				* 60 + date.get(Calendar.SECOND))
				* 1000 + date.get(Calendar.MILLISECOND))
				/ ((double) DAY_MILLISECONDS);
		Calendar calStart = dayStart(date);
		double value = fraction + absoluteDay(calStart, use1904windowing);
		// In the 1900 system, a day count of 60 or more gets one extra day; in the 1904 system one
		// day is subtracted instead.
		if (!use1904windowing && value >= 60) {
			value++;
		} else if (use1904windowing) {
			value--;
		}
		return value;
	}

	private static Calendar dayStart(final Calendar cal) {
		// Changes the passed calendar in place and returns that same calendar.
		cal.get(Calendar.HOUR_OF_DAY); // force recalculations
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.get(Calendar.HOUR_OF_DAY); // force recalculations
		return cal;
	}

	private static int absoluteDay(Calendar cal, boolean use1904windowing) {
		// Zero-based day of the year plus the days of all earlier years since the base year; the
		// first day of 1900 gives 0.
		return cal.get(Calendar.DAY_OF_YEAR)-1 + daysInPriorYears(cal.get(Calendar.YEAR), use1904windowing);
	}

	private static int daysInPriorYears(int yr, boolean use1904windowing) {
		// Both branches require a year of at least 1900; internalGetExcelDate has already rejected
		// years before 1904 for the 1904 system.
		if ((!use1904windowing && yr < 1900) || (use1904windowing && yr < 1900)) {
			throw new IllegalArgumentException("'year' must be 1900 or greater");
		}

		int yr1 = yr - 1;
		// Counts Gregorian leap days in all years before yr and subtracts the 460 leap days before
		// 1900: for yr 1900, yr1 is 1899 and 474 - 18 + 4 - 460 = 0. For yr 1905 in the 1900
		// system this gives 1, so the result is 365 * 5 + 1 = 1826.
		int leapDays = yr1 / 4 // plus julian leap days in prior years
		- yr1 / 100 // minus prior century years
		+ yr1 / 400 // plus years divisible by 400
		- 460; // leap days in previous 1900 years
		return 365 * (yr - (use1904windowing ? 1904 : 1900)) + leapDays;
	}
}
