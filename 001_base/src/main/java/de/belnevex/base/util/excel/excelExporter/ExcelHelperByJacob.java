/*
 * Drives a running Excel instance over COM through JACOB to format worksheets: comments, print
 * title rows, column widths, row heights, drop-down validation lists, autofilters, borders,
 * conditional font colours, indents, protection and selection. Callers run initExcel on the thread
 * first, reach the application and its Workbooks collection through lazily cached getters, pass
 * worksheet Dispatch objects to the formatting methods, and end with releaseExcel. Every cell
 * address is built by getColumnName from a 0-based column index, while rows are 0-based in some
 * methods and 1-based in others. Most COM failures propagate as ComFailException; a few methods
 * only log them.
 */
package de.belnevex.base.util.excel.excelExporter;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComFailException;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.awt.Color;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelHelperByJacob {

	private static final Logger log = LoggerFactory.getLogger(ExcelHelperByJacob.class);

	/**
	 * Excel.Application component and its Workbooks collection, both created on first use and
	 * cleared again by releaseExcel.
	 */
	private ActiveXComponent excelApplication;
	private Dispatch jacobWorkbook;

	/**
	 * Construction touches no COM object; Excel is started only when getExcelApplication is first
	 * called, which has to follow initExcel.
	 */
	public ExcelHelperByJacob() {
		ExcelUtils excelUtils = new ExcelUtils();
		excelUtils.printVersionInfoToSystemOut();
	}

	public void initExcel() {
		// Joins the calling thread to the COM multithreaded apartment; this must happen before any
		// Dispatch call this helper makes.
		ComThread.InitMTA();
	}

	public void releaseExcel() {
		// Releases the thread's COM resources, then drops the cached objects so a later getter
		// creates a new Excel application instead of handing out a released one.
		ComThread.Release();
		excelApplication = null;
		jacobWorkbook = null;
	};

	/**
	 * Starts Excel on the first call and returns the same component afterwards; synchronized so
	 * two threads cannot each start an instance.
	 */
	protected synchronized ActiveXComponent getExcelApplication() {
		if (excelApplication == null) {
			excelApplication = new ActiveXComponent("Excel.Application");
		}
		return excelApplication;
	}

	protected synchronized Dispatch getJacobWorkbook() {
		if (jacobWorkbook == null) {
			// This is the Workbooks collection of the shared application, not a single workbook;
			// it is rebuilt only after releaseExcel has cleared it.
			jacobWorkbook = getExcelApplication().getProperty("Workbooks").toDispatch();
		}
		return jacobWorkbook;
	}

	/**
	 * fuegt einem bestimmter String zu einer bestimmten Spalte und Zeile in dem Tabellenblatt einen Kommentar hinzu
	 *
	 * @param sheet
	 *            Tabellenblatt
	 * @param string
	 *            Text des Kommentars
	 * @param spalte
	 *            Spalte
	 * @param zeile
	 *            Zeile
	 */
	public void addComment(Dispatch sheet, String string, int spalte, int zeile) {
		addComment(sheet, string, spalte, zeile, -1, -1);
	}

	/**
	 * fuegt einem bestimmter String zu einer bestimmten Spalte und Zeile in dem Tabellenblatt einen Kommentar hinzu
	 *
	 * @param sheet
	 *            Tabellenblatt
	 * @param string
	 *            Text des Kommentars
	 * @param spalte
	 *            Spalte
	 * @param zeile
	 *            Zeile
	 * @param width
	 *            Waagerechte der Kommentarbox (-1 für automatisch)
	 * @param height
	 *            Senkrechte der Kommentarbox (-1 für automatisch)
	 */
	public void addComment(Dispatch sheet, String string, int spalte, int zeile, int width,
			int height) {
		// Callers pass a 0-based row while Excel addresses are 1-based, so spalte 0 and zeile 0
		// become "A1".
		zeile++;

		try {
			// A ComFailException from any of these calls is only logged, so a failed comment does
			// not interrupt the caller.
			Dispatch commentPosition = Dispatch.call(sheet, "Range", getColumnName(spalte) + zeile).toDispatch();

			Dispatch comment = Dispatch.call(commentPosition, "AddComment").toDispatch();
			Dispatch.call(comment, "Text", new Object[] { new Variant(string) });

			// Falls der Kommentar zu gross ist, kann er über width/height in der Groesse angepasst werden
			Dispatch commentShape = Dispatch.call(comment, "Shape").toDispatch();
			// Only non-negative sizes are applied; -1, the default from the shorter overload,
			// keeps Excel's own size for that dimension.
			if (width >= 0) {
				Dispatch.put(commentShape, "Width", new Variant(width));
			}
			if (height >= 0) {
				Dispatch.put(commentShape, "Height", new Variant(height));
			}
		}
		catch (ComFailException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Setzt bei einem Ausdruck die angegebenenen Zeilen als Wiederholungszeilen auf jeder neuen Seite
	 *
	 * @param sheet
	 *            Tabellenblatt
	 * @param zeile
	 *            zeile, dessen Inhalt auf jeder neuen Seite wiederholt werden soll (1-basierend)
	 */
	public void setPrintTitleRows(Dispatch sheet, int zeile) {
		try {
			Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();
			// The row is used as given, 1-based: zeile 3 yields the absolute reference "$3:$3".
			// Any exception, not only a COM failure, is logged and swallowed.
			Dispatch.put(pagesetup, "PrintTitleRows", "$" + zeile + ":$" + zeile);
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Setzt bei einem Ausdruck die angegebenenen Zeilen als Wiederholungszeilen auf jeder neuen Seite
	 *
	 * @param sheet
	 *            Tabellenblatt
	 * @param startZeile
	 *            Startzeile, Beginn des bereiches, dessen Inhalt auf jeder neuen Seite wiederholt werden soll (1-basierend)
	 * @param endZeile
	 *            Endzeile, Ende des bereiches, dessen Inhalt auf jeder neuen Seite wiederholt werden soll (1-basierend)
	 */
	public void setPrintTitleRows(Dispatch sheet, int startZeile,
			int endZeile) {
		try {
			Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();
			// startZeile 1 and endZeile 2 give "$1:$2", repeating both rows at the top of every
			// printed page.
			Dispatch.put(pagesetup, "PrintTitleRows", "$" + startZeile + ":$" + endZeile);
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Passt die Breite der Spalten von beginnspalte bis ausschliesslich endspalte an den Inhalt an
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 * @param beginnspalte
	 *            Start, 0-basierend.
	 * @param endspalte
	 *            Ziel (exklusiv), 0-basierend.
	 */

	public void setAutoSize(Dispatch sheet,
			int beginnspalte, int endspalte) {
		// endspalte is exclusive: 0 to 3 fits columns A, B and C, and equal bounds fit nothing.
		for (int i = beginnspalte; i < endspalte; i++) {
			setAutoSize(sheet, i);
		}
	}

	/**
	 * Passt die Breite der angegebenen Spalte an den Inhalt an
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 * @param spalte
	 *            Spalten-position (0-basierend)
	 */
	public void setAutoSize(Dispatch sheet, int spalte) {

		String spaltenname = getColumnName(spalte);
		// A whole-column range such as "C:C" for spalte 2, narrowed to its Columns so AutoFit
		// adjusts the column width.
		Dispatch range = Dispatch.call(sheet, "Range",
				spaltenname + ":" + spaltenname).toDispatch();
		range = Dispatch.get(range, "Columns").toDispatch();

		Dispatch.call(range, "AutoFit");
	}

	/**
	 * Setzt die Breite aller Spalten des Sheets entsprechend des Inhaltes
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 */
	public void setAutoSizeForColumn(Dispatch sheet) {
		// Cells covers the whole sheet, so every column width is fitted in a single COM call.
		Dispatch range = Dispatch.get(sheet, "Cells").toDispatch();
		range = Dispatch.get(range, "Columns").toDispatch();
		Dispatch.call(range, "AutoFit");
	}

	/**
	 * Setzt die Hoehe aller Zeilen des Sheets entsprechend des Inhaltes
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 */
	public void setAutoSizeForRow(Dispatch sheet) {
		// Same as setAutoSizeForColumn but through Rows, fitting every row height of the sheet.
		Dispatch range = Dispatch.get(sheet, "Cells").toDispatch();
		range = Dispatch.get(range, "Rows").toDispatch();
		Dispatch.call(range, "AutoFit");
	}

	/**
	 * Hinzufügt eine Combo-Box zu einer Zelle oder mehreren
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 * @param startSpalte
	 * @param startZeile
	 * @param endSpalte
	 * @param endZeile
	 * @param list
	 *            Liste mit Inhalten zu der Combo-Box
	 * @param informationTitle
	 *            Bezeichnung des Infofeldes
	 * @param information
	 *            Inhaltstext der Info
	 *
	 * @throws ComFailException
	 */
	public void addComboBox(Dispatch sheet, int startSpalte,
			int startZeile, int endSpalte, int endZeile, List<Object> list,
			String informationTitle, String information)
			throws ComFailException {
		// Passing null for both error texts makes the full overload switch the error alert off.
		addComboBox(sheet, startSpalte, startZeile, endSpalte, endZeile, list,
				informationTitle, information, null, null);

	}

	/**
	 * Hinzufügt eine Combo-Box zu einer Zelle oder mehreren. Benötigt <B><u>keinen</u></B> Sheet-Manager.
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 * @param startSpalte
	 * @param startZeile
	 * @param endSpalte
	 * @param endZeile
	 * @param list
	 *            Liste mit Inhalten zu der Combo-Box
	 * @param informationTitle
	 *            Bezeichnung des Infofeldes
	 * @param information
	 *            Inhaltstext der Info
	 * @param errorTitle
	 *            Bezeichnung
	 * @param errorInformation
	 *            Inhaltstext
	 *
	 * @throws ComFailException
	 */
	public void addComboBox(Dispatch sheet, int startSpalte,
			int startZeile, int endSpalte, int endZeile, List<Object> list,
			String informationTitle, String information, String errorTitle,
			String errorInformation) throws ComFailException {

		// Rows arrive 0-based and are shifted to Excel's 1-based rows, so columns 0 to 2 with rows
		// 0 to 4 address "A1:C5".
		startZeile++;
		endZeile++;

		String startSpaltenNamen = getColumnName(startSpalte);
		String endSpaltenNamen = getColumnName(endSpalte);

		// Find range
		Dispatch range = Dispatch.call(
				sheet,
				"Range",
				startSpaltenNamen + startZeile + ":" + endSpaltenNamen + endZeile)
				.toDispatch();

		// get Validation object for this range.
		Dispatch validation = Dispatch.get(range, "Validation").toDispatch();
		// Parameter für Combo-box
		String valuesForComboBox = "";
		// Null entries are skipped and the rest joined with ';', e.g. ["a", null, "b"] gives
		// "a;b;" before the trailing separator is cut.
		for (Object object : list) {
			if (object == null) {
				continue;
			}
			else
			{
				String string = object.toString();
				valuesForComboBox += string + ";";
			}
		}

		if (!valuesForComboBox.isEmpty()) {
			// Cuts only the last ';'; an empty or all-null list stays an empty string and still
			// reaches the Add call.
			valuesForComboBox = valuesForComboBox.substring(0,	valuesForComboBox.lastIndexOf(";"));
		}

		// With 255 or more characters no validation is added at all, and the method returns before
		// any message or drop-down setting is applied.
		if (valuesForComboBox == null || valuesForComboBox.length() < 255)// Wenn
																			// mehr
																			// als
																			// 255
																			// fehler
		{
			// We can only insert limited characters in the "Add" method.
			// 3 = xlValidateList, 1 = xlValidAlertStop, 3 = xlBetween
			Dispatch
					.call(validation, "Add", new Object[] {
							Integer.valueOf(3),
							Integer.valueOf(1),
							Integer.valueOf(3), valuesForComboBox });
		}
		else {
			log.warn("Der Inhalt der Auswahlliste in Excel wäre länger als 255 Zeichen, daher kann die Auswahlliste nicht angezeigt werden.");
			return;
		}

		// Hint for the cell. Shows info about valid entries.
		if (information != null) {
			// Activate the input message
			Dispatch.put(validation, "InputTitle", informationTitle);
			// Es kommt bei dem Excel Aufruf zu Problemen wenn die information
			// laenger als 255 Zeichen wird
			if (information.length() > 255) {
				// A 255-character text passes untouched; a longer one becomes 250 characters plus
				// " ..." = 254.
				information = information.substring(0, 250);
				information += " ...";
			}
			Dispatch.put(validation, "InputMessage", information);
		}
		else {
			// skip the message
			Dispatch.put(validation, "ShowInput", new Variant(false));
		}

		// Message that appears if a invalid entry was entered or someone pastes
		// something invalid into the cell.
		if (errorTitle != null && errorInformation != null) {
			// Title and text are set only when both are present; if either is null the error alert
			// is switched off.
			Dispatch.put(validation, "ErrorTitle", errorTitle);
			// Es kommt bei dem Excel Aufruf zu Problemen wenn die information
			// laenger als 255 Zeichen wird
			if (errorInformation.length() > 225) {
				// The error text has a lower threshold: above 225 characters it is cut to 220 plus
				// " ..." = 224.
				errorInformation = errorInformation.substring(0, 220);
				errorInformation += " ...";
			}

			Dispatch.put(validation, "ErrorMessage", errorInformation);
		}
		else {
			// skip the message
			Dispatch.put(validation, "ShowError", new Variant(false));
		}

		// Show the drop down arrow
		Dispatch.put(validation, "InCellDropdown", new Variant(true));
	}

	/**
	 * Method to present a row of filters for the entire range of columns to be
	 * exported excel can unfortunately only apply filters to all columns ...
	 * this method generates a filter for a single column.
	 *
	 * @param sheet
	 *            Excel-Sheet to apply the filter to
	 * @param beginnspalte
	 *            Start-Column (0-based)
	 * @param endeSpalte
	 *            End-Column (0-based)
	 */
	public void setAutoFilter(Dispatch sheet,
			int beginnspalte, int endeSpalte) {
		// Defaults the filter row to 1, the first sheet row, because rows are 1-based here.
		setAutoFilter(sheet, beginnspalte, endeSpalte, 1);
	}

	/**
	 * Method to present a row of filters for the entire range of columns to be
	 * exported excel can unfortunately only apply filters to all columns ...
	 * this method generates a filter for a single column.
	 *
	 * @param sheet
	 *            Excel-Sheet to apply the filter to
	 * @param beginnspalte
	 *            Start-Column (0-based)
	 * @param endeSpalte
	 *            End-Column (0-based)
	 * @param zeile
	 *            row the filter(drop-down) is shown (1-based)
	 */
	public void setAutoFilter(Dispatch sheet,
			int beginnspalte, int endeSpalte, int zeile) {
		String temp = "";
		try {
			// Both column bounds are inclusive and each column gets its own single-cell range such
			// as "B1:B1"; temp keeps the address so the log names the cell that failed, and a
			// failure skips the remaining columns.
			for (int i = beginnspalte; i <= endeSpalte; i++) {
				String rangeString = getColumnName(i) + String.valueOf(zeile) + ":"
						+ getColumnName(i) + String.valueOf(zeile);
				temp = rangeString;
				Dispatch range = Dispatch.call(sheet, "Range", rangeString).toDispatch();
				if (!Dispatch.get(sheet, "AutoFilterMode").getBoolean()) {
					Dispatch.call(range, "AutoFilter");
				}
			}
		}
		catch (ComFailException e) {
			log.error("Fehler beim Setzen des Autofilters: " + temp,
					e);
		}
	}

	/**
	 * Method to present a row of filters for the entire range of columns to be
	 * exported excel can unfortunately only apply filters to all columns ...
	 * this method sets the filter on the whole range of columns at once.
	 *
	 * @param sheet
	 *            Excel-Sheet to apply the filter to
	 * @param beginnspalte
	 *            Start-Column (0-based)
	 * @param endeSpalte
	 *            End-Column (0-based)
	 * @param zeile
	 *            row the filter(drop-down) is shown (1-based)
	 */
	public void setAutoFilter2(Dispatch sheet,
			int beginnspalte, int endeSpalte, int zeile) {
		// One AutoFilter call over the whole span, e.g. columns 0 to 3 in row 1 give "A1:D1".
		String rangeString = getColumnName(beginnspalte) + String.valueOf(zeile)
				+ ":" + getColumnName(endeSpalte) + String.valueOf(zeile);
		Dispatch range = Dispatch.call(sheet, "Range", rangeString).toDispatch();
		Dispatch.call(range, "AutoFilter");
	}

	/**
	 * Setzt an die Umrandung der angegebenen Zellen einen Rahmen
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 * @param startSpalte
	 * @param startZeile
	 * @param endSpalte
	 * @param endZeile
	 * @param weight
	 *            0=Hairline, 1=Thin, 2=Medium, 3=Thick, -4138=Double
	 *
	 * @throws ComFailException
	 */
	public void setBorderOnZellen(Dispatch sheet, int startSpalte,
			int startZeile, int endSpalte, int endZeile, int weight)
			throws ComFailException {

		startZeile++;
		endZeile++;

		String startSpaltenNamen = getColumnName(startSpalte);
		String endSpaltenNamen = getColumnName(endSpalte);

		// Find range
		Dispatch range = Dispatch.call(
				sheet,
				"Range",
				startSpaltenNamen + startZeile + ":" + endSpaltenNamen
						+ endZeile).toDispatch();

		// BorderAround draws the outer frame with line style 1, a continuous line, at the given
		// weight.
		Dispatch.call(range, "BorderAround", new Object[] { new Variant(1),
				new Variant(weight) });

		// Inner borders are taken from the range's Borders collection by Excel index; only their
		// weight is set here.
		Dispatch borders = Dispatch.get(range, "Borders").toDispatch();

		// 11 = xlInsideVertical
		Dispatch borderInsideVertical = Dispatch.call(borders, "Item",
				new Object[] { new Variant(11) }).toDispatch();

		// 12 = xlInsideHorizontal
		Dispatch borderxlInsideHorizontal = Dispatch.call(borders, "Item",
				new Object[] { new Variant(12) }).toDispatch();

		Dispatch.put(borderInsideVertical, "Weight", new Variant(weight));

		Dispatch.put(borderxlInsideHorizontal, "Weight", new Variant(weight));
		// Compared after the 1-based shift: the inner horizontal line style is set only for at
		// least three rows, e.g. rows 0 to 2 become 1 to 3, a difference of 2.
		if (endZeile - startZeile > 1) {
			Dispatch.put(borderxlInsideHorizontal, "LineStyle", new Variant(1));

		}
	}

	/**
	 * Setzt an den Boden der bereiche einen Rahmen
	 *
	 * @param sheet
	 *            Tabellenblatt
	 * @param startSpalte
	 * @param startZeile
	 * @param endSpalte
	 * @param endZeile
	 * @param weight
	 *            0=Hairline, 1=Thin, 2=Medium, 3=Thick, -4138=Double
	 *
	 * @throws ComFailException
	 */
	public void setBorderOnZellenBottom(Dispatch sheet,
			int startSpalte, int startZeile, int endSpalte, int endZeile,
			int weight) throws ComFailException {

		startZeile++;
		endZeile++;

		String startSpaltenNamen = getColumnName(startSpalte);
		String endSpaltenNamen = getColumnName(endSpalte);

		// Find range
		Dispatch range = Dispatch.call(
				sheet,
				"Range",
				startSpaltenNamen + startZeile + ":" + endSpaltenNamen
						+ endZeile).toDispatch();

		// Only the bottom edge of the whole range is changed; inner and other outer borders keep
		// their settings.
		Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
		// 9 = xlEdgeBottom
		Dispatch borderBottom = Dispatch.call(borders, "Item",	new Object[] { new Variant(9) }).toDispatch();
		Dispatch.put(borderBottom, "Weight", new Variant(weight));
		Dispatch.put(borderBottom, "LineStyle", new Variant(1));
	}

	/**
	 * Setzt an die Umrandung der angegebenen Zellen einen Rahmen
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 * @param startSpalte
	 * @param startZeile
	 * @param endSpalte
	 * @param endZeile
	 * @param weight
	 *            0=Hairline, 1=Thin, 2=Medium, 3=Thick, -4138=Double
	 */
	public void setBorderOnZellenAußen(Dispatch sheet,
			int startSpalte, int startZeile, int endSpalte, int endZeile,
			int weight) {
		// Same 0-based row shift as the other border methods, but only the outer frame is drawn,
		// with no inner lines.
		startZeile++;
		endZeile++;

		String startSpaltenNamen = getColumnName(startSpalte);
		String endSpaltenNamen = getColumnName(endSpalte);

		// Find range
		Dispatch range = Dispatch.call(
				sheet,
				"Range",
				startSpaltenNamen + startZeile + ":" + endSpaltenNamen
						+ endZeile).toDispatch();

		Dispatch.call(range, "BorderAround", new Object[] { new Variant(1),
				new Variant(weight) });
	}

	/**
	 * Formatiert bestimmte Zellen auf Excel nach bestimmten Kriterien (Wertbedingung, Vergleich mit 0). Die Schriftfarbe
	 * wird bei erfuellter Bedingung gesetzt.
	 *
	 * @param sheet
	 *            Ziel-Sheet
	 * @param startSpalte
	 * @param startZeile
	 * @param endSpalte
	 * @param endZeile
	 * @param r
	 * @param g
	 * @param b
	 * @param variante
	 *            Operator der Bedingung
	 */

	public int anzahlFormatConditions = 0;

	/**
	 * Rows are used as passed, 1-based, unlike the border methods. Each cell's value is compared
	 * with 0 using the operator variante, and the font colour goes on the condition returned by
	 * Add; the instance-wide counter only counts the calls on this helper.
	 */
	public void setFormatCondition(Dispatch sheet,
			int startSpalte, int startZeile, int endSpalte, int endZeile, int r, int g, int b, int variante) {
		String startSpaltenNamen = getColumnName(startSpalte);
		String endSpaltenNamen = getColumnName(endSpalte);

		// Find range
		Dispatch range = Dispatch.call(
				sheet,
				"Range",
				startSpaltenNamen + startZeile + ":" + endSpaltenNamen
						+ endZeile).toDispatch();

		Dispatch formatConditions = Dispatch.call(range, "FormatConditions")
				.toDispatch();

		// Type 1 makes this a cell-value condition, with 0.0 as its only comparison value.
		Dispatch formatCondition = Dispatch.call(formatConditions, "Add", new Object[] { new Variant(1), new Variant(variante), new Variant(0.0) })
				.toDispatch();
		anzahlFormatConditions++;
		Dispatch font = Dispatch.get(formatCondition, "Font").toDispatch();
		Dispatch.put(font, "Color", new Variant(getRGB(r, g, b)));
	}

	/**
	 * Setzt ein Zoom-Verhältnis der Zellen, sodass die übergebenen Spaltenanzahl auf die Breite eine einzigen Seite passen
	 *
	 * @param sheet
	 *            Tabellenblatt
	 * @param spaltenAnzahl
	 */
	public void zoomWidhtToOnePage(Dispatch sheet, int spaltenAnzahl) {
		try {
			Dispatch pagesetup = Dispatch.get(sheet, "PageSetup").toDispatch();

			// Zoom is switched off so the FitToPages settings take effect: one page wide, and
			// FitToPagesTall false lets the height run over as many pages as needed.
			Dispatch.put(pagesetup, "Zoom", new Variant(false));
			Dispatch.put(pagesetup, "FitToPagesWide", new Variant(1));
			Dispatch.put(pagesetup, "FitToPagesTall", new Variant(false));
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Allgemeine Methode zum setzten der Zellenbreite für einzelne Zellen
	 *
	 * @param sheet
	 * @param spalte
	 * @param breite
	 */
	public void setCellBreite(Dispatch sheet,
			int spalte, double breite) {
		// Uses the same column as start and end, so exactly one column gets the width; this
		// overload keeps fractional widths.
		setCellBreite(sheet, spalte, spalte, breite);

	}

	/**
	 * Allgemeine Methode zum setzten der Zellenbreite für einzelne Zellen
	 *
	 * @param sheet
	 * @param spalte
	 * @param breite
	 */
	public void setCellBreite(Dispatch sheet,
			int spalte, int breite) {
		setCellBreite(sheet, spalte, spalte, breite);
	}

	/**
	 * Allgemeine Methode zum setzten der Zellenbreite für mehrere Spalten
	 *
	 * @param sheet
	 * @param beginnspalte
	 * @param endspalte
	 * @param breite
	 */
	public void setCellBreite(Dispatch sheet,
			int beginnspalte, int endspalte, double breite) {
		// Builds a whole-column span such as "B:D" for columns 1 to 3, both ends inclusive, and
		// gives all of them the same ColumnWidth.
		String spaltenNamenbeginn = getColumnName(beginnspalte);
		String spaltenNamenende = getColumnName(endspalte);

		Dispatch range = Dispatch.call(sheet, "Range",
				spaltenNamenbeginn + ":" + spaltenNamenende).toDispatch();
		Dispatch.put(range, "ColumnWidth", new Variant(breite));
	}

	/**
	 * Allgemeine Methode zum setzten der Zellenbreite für mehrere Spalten
	 *
	 * @param sheet
	 * @param beginnspalte
	 * @param endspalte
	 * @param breite
	 */
	public void setCellBreite(Dispatch sheet,
			int beginnspalte, int endspalte, int breite) {
		// Integer twin of the method above; it builds the same span and passes the width as an int
		// Variant.
		String spaltenNamenbeginn = getColumnName(beginnspalte);
		String spaltenNamenende = getColumnName(endspalte);

		Dispatch range = Dispatch.call(sheet, "Range",
				spaltenNamenbeginn + ":" + spaltenNamenende).toDispatch();
		Dispatch.put(range, "ColumnWidth", new Variant(breite));
	}

	/**
	 * Allgemeine Methode zum setzten maximaler Zellenbreite für mehrere Zellen
	 * - Fügt keine neuen hinzu
	 *
	 * @param sheet
	 *            Tabellenblatt
	 * @param startColumn
	 * @param endColumn
	 * @param maxWidth
	 */
	public void setMaxColumnWidth(Dispatch sheet,
			int startColumn, int endColumn, double maxWidth) {
		String spaltenName;
		// Both ends are inclusive, and each column is read and checked on its own.
		for (Integer columndIndex = startColumn; columndIndex <= endColumn; columndIndex++) {
			spaltenName = getColumnName(columndIndex);

			Dispatch range = Dispatch.call(sheet, "Range",
					spaltenName + ":" + spaltenName).toDispatch();

			Variant variant = Dispatch.get(range, "ColumnWidth");
			// Only a Double width is compared, any other Variant type leaves the column alone, and
			// widths are only ever reduced: with maxWidth 40, a width of 55.5 becomes 40 while 12
			// stays 12.
			if (variant.toJavaObject() instanceof Double) {
				Double currentWidth = (Double) variant.toJavaObject();
				if (currentWidth > maxWidth) {
					Dispatch.put(range, "ColumnWidth", new Variant(maxWidth));
				}
			}
		}
	}

	/**
	 * Allgemeine Methode zum Anpassen der Ausrichtung von Zellen
	 *
	 * Zentriert den Inhalt über die Spalten startColumn bis endColumn der angegebenen Zeile.
	 *
	 * @param sheet
	 * @param zeile
	 *            Zeile (1-basierend)
	 * @param startColumn
	 * @param endColumn
	 */

	public void setCenterAcrossSelection(Dispatch sheet, int zeile, int startColumn, int endColumn) {

		// The row is used as given, 1-based: zeile 1 with columns 0 to 4 addresses "A1:E1".
		Dispatch range = Dispatch.call(sheet, "Range", getColumnName(startColumn)+zeile+":"+getColumnName(endColumn)+zeile).toDispatch();
		// 7 = xlCenterAcrossSelection
		Dispatch.put(range, "HorizontalAlignment", new Variant(7));
	}

	/**
	 * Allgemeine Methode zum setzten der Zeilenhöhe für mehrere Zeilen
	 *
	 * @param sheet
	 * @param beginnZeile
	 * @param endZeile
	 * @param breite
	 *            Höhe der Zeilen
	 */

	public void setCellHoehe(Dispatch sheet, int beginnZeile, int endZeile, int breite) {
		// A rows-only address such as "3:5" covers whole rows, taken 1-based as given, and sets
		// one height on all of them.
		Dispatch range = Dispatch.call(sheet, "Range", "" + beginnZeile + ":" + endZeile).toDispatch();
		Dispatch.put(range, "RowHeight", new Variant(breite));
	}

	/**
	 * Allgemeine Methode zum setzten der Zeilenhöhe für mehrere Zeilen
	 *
	 * @param sheet
	 * @param beginnZeile
	 * @param endZeile
	 * @param breite
	 *            Höhe der Zeilen
	 */

	public void setCellHoehe(Dispatch sheet, int beginnZeile, int endZeile, double breite) {
		Dispatch range = Dispatch.call(sheet, "Range", beginnZeile + ":" + endZeile).toDispatch();
		Dispatch.put(range, "RowHeight", new Variant(breite));
	}

	public void aktiviereschutz(Dispatch sheet) {
		// Protects the sheet with an empty password and boolean options passed by position, of
		// which only the sixth is false.
		Dispatch.call(sheet, "Protect", new Object[] { "", new Variant(true), new Variant(true), new Variant(true), new Variant(true), new Variant(false), new Variant(true), new Variant(true) });
		Dispatch.call(sheet, "Protection").toDispatch();
	}

	/**
	 * Maps a 0-based column index to Excel letters, the inverse of ExcelUtils.stringCode: 0 gives
	 * "A", 25 "Z", 26 "AA", 27 "AB".
	 */
	public String getColumnName(int columnIndex) {
		String rueck = "";

		if (columnIndex >= 0) {
			// falls mehr als 26 Spalten
			int anzahlstellen = columnIndex / 26;

			// The quotient picks the leading letter, 64 + 1 being 'A', so indices 26 to 51 start
			// with A and 52 to 77 with B.
			if (anzahlstellen > 0) {
				// 64 da ASCI Code von @ 64 ist und ich danach um eines
				// verschoben werde
				rueck = "" + (char) (64 + anzahlstellen);
			}

			// Aktuelle Wert ist 01-26.
			int zahl = 65 + (columnIndex % 26);
			// TODO: Unschön aber richtig.
			// Format nur mit großen Buchstaben möglich.
			char buchstabe = (char) zahl;
			// The remainder picks the last letter, counted from 65 ('A'): 27 % 26 = 1 gives 'B',
			// completing "AB".
			rueck += buchstabe;
		}

		// A negative index appends nothing, so it falls back to column "A".
		if (rueck.length() == 0) {
			rueck = "A";
		}

		// falls Spalte länger als gedacht (nach ZZ, Index 701), wird diese nicht angenommen
		if (columnIndex > 26 * 26 + 25) {
			rueck = null;
		}

		return rueck;
	}

	// Hilfsfunktion um Farbe zu übernehmen
	private int getRGB(int r, int g, int b) {

		// Excel erwartet die Farbe in umgekehrter Reihenfolge (BGR)
		Color col = new Color(b, g, r);

		// Color takes red, green, blue, so passing b first puts the requested red into the low
		// byte; the alpha byte that getRGB fills in is masked off, so r=255, g=0, b=0 yields 0x0000FF.
		return col.getRGB() & 0xFFFFFF;
	}

	/**
	 * Fügt einer Zelle einen Einzug hinzu. Zeile und Spalte müssen jenseits des eventuell schon vorhandenen Headers
	 * sein.
	 *
	 * @param sheet
	 * @param rowIndex
	 * @param columnIndex
	 * @param indent
	 */
	public void insertIndent(Dispatch sheet, int rowIndex, int columnIndex, int indent) {
		String columnName = getColumnName(columnIndex);
		// rowIndex is 0-based, so rowIndex 0 with columnIndex 2 addresses "C1".
		Dispatch range = Dispatch.call(sheet, "Range", columnName + (rowIndex + 1)).toDispatch();
		Dispatch.put(range, "IndentLevel", new Variant(indent));
	}

	/**
	 * Selektiert eine spezielle Zelle
	 *
	 * @param sheet
	 * @param rowIndex
	 * @param columnIndex
	 */
	public void selectCell(Dispatch sheet, int rowIndex, int columnIndex) {
		String columnName = getColumnName(columnIndex);
		// Same 0-based addressing as insertIndent; Select moves Excel's selection to that single
		// cell.
		Dispatch range = Dispatch.call(sheet, "Range", columnName + (rowIndex + 1)).toDispatch();
		Dispatch.call(range, "Select");
	}
}
