/*
 * Builds, finds and caches Apache POI fonts, cell styles, colours and number formats for one
 * workbook, in either the binary HSSF format or the XML XSSF/SXSSF formats. A workbook must be set
 * before use: getWorkbook throws a NullPointerException when none is set, and the number-format
 * getters read the field directly. In the generic path, getCellStyle calls createFont and then
 * createStyle, and both resolve colours through createAndGetNewColor, which picks the HSSF custom
 * palette or an in-memory list of XSSF colours depending on the workbook type. Both colour paths
 * advance the same colorIndex counter. Fonts and styles in that path are first searched among
 * those already in the workbook and are created only when nothing matches, while the many fixed
 * getters each build their own style once on first call and return it afterwards.
 */
package de.belnevex.base.util.excel.excelExporter;

import de.belnevex.base.util.ObjectUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every instance keeps per-workbook state: cached format indices, the colour counter and list, and
 * the lazily built styles. setWorkbook replaces only the workbook reference and none of this
 * state, so an instance should serve a single workbook; after a switch, the cached styles and
 * format indices still belong to the old one.
 */
public abstract class AbstractExcelStyles2 {
	private static final Logger log = LoggerFactory.getLogger(AbstractExcelStyles2.class);

	// --------------- GROESSEN-------------------------
	/**
	 * Schriftgroesse, die der Normalerweise in den Zellen verwendet wird.
	 * Hier steht noch nicht die Schriftart die verwendet wird.
	 */
	public static final int ZELLEN_SCHRIFTGROESSE = 8;
	/**
	 * Header getters use this 10-point size, and every body-cell getter uses ZELLEN_SCHRIFTGROESSE
	 * (8 points).
	 */
	public static final int HAEDER_SCHRIFTGROESSE = 10;

	/** Das aktuelle Workbook */
	private Workbook workbook;

	/**
	 * Each of these format fields holds a data-format index that its getter fetches on first use.
	 * The default 0 means "not fetched yet", and a getter queries the workbook again whenever its
	 * cached value is 0 or less.
	 */
	private short integerFormat;
	private short percentFormat;
	private short doubleFormat;
	private short dateFormat;
	private short tagDateFormat;
	private short timeFormat;
	private short durationFormat;
	private short dateTimeFormat;
	private short monthYearFormat;

	/**
	 * The cast only selects the HSSFWorkbook constructor for a null argument, so the workbook
	 * stays null until setWorkbook is called.
	 */
	public AbstractExcelStyles2() {
		this((HSSFWorkbook) null);
	}

	/**
	 * Only an HSSFWorkbook can be passed here; XSSF or SXSSF workbooks have to be supplied through
	 * setWorkbook.
	 */
	public AbstractExcelStyles2(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	/**
	 * Nearly every method goes through this guard, so using the class without a workbook fails
	 * early with a readable message rather than at some later dereference.
	 */
	protected Workbook getWorkbook() throws NullPointerException {
		if (workbook == null) {
			throw new NullPointerException("Das Workbook ist null.");
		}

		return workbook;
	}

	/**
	 * Only the reference changes; fonts, styles, colours and formats cached for an earlier
	 * workbook are kept as they are.
	 */
	public void setWorkbook(Workbook workbook) {
		this.workbook = workbook;
	}

	/** Index für neue Farben */
	private short colorIndex = 0;

	// legt eigene Farben in der Palette eines HSSFWorkbook an
	public HSSFColor createAndGetNewHSSFColor(
			Color color) throws Exception {

		// Returns null for a null colour or a non-HSSF workbook. getWorkbook itself throws when no
		// workbook has been set.
		if (color != null && getWorkbook() instanceof HSSFWorkbook) {
			HSSFPalette palette = ((HSSFWorkbook) getWorkbook()).getCustomPalette();

			// The components 0..255 are narrowed to signed bytes as the palette methods expect, so
			// values above 127 wrap while keeping the same eight bits: red 200 becomes -56.
			byte r = new Integer(color.getRed()).byteValue();
			byte g = new Integer(color.getGreen()).byteValue();
			byte b = new Integer(color.getBlue()).byteValue();

			// findColor searches the whole palette, so an exact RGB match, whether built in or set
			// by an earlier call, is returned without using up a new slot.
			HSSFColor gefundendeColor = palette.findColor(r, g, b);

			if (gefundendeColor != null) {
				// Die Farbe wurde schon angelegt und kann so zurückgegeben
				// werden
				return gefundendeColor;
			}

			HSSFColor hssfColor = null;

			// Custom colours are placed from index 26 upward: with colorIndex 0 the first new
			// colour goes to 26 and the next to 27. The XSSF path below also advances colorIndex,
			// so the two paths share the count.
			short temp = 26; // erster Index für eigene Farben

			temp += colorIndex++;

			// The check admits indices 26 through 64, which is 39 new colours. For example,
			// colorIndex 38 gives 64 and is accepted, while the 40th new colour computes 65 and
			// throws. The counter has already been incremented by then, so every later new colour
			// throws as well.
			if (temp > 64) {
				throw new Exception("POI unterstützt maximal 64 Farben. Es wurden mehr als 64 Farben angelegt.");
			}

			// The entry at this index is overwritten with the requested RGB and then read back, so
			// the caller gets an HSSFColor that carries the palette index.
			palette.setColorAtIndex(temp, r, g, b);

			hssfColor = palette.getColor(temp);
			return hssfColor;
		}

		// createAndGetNewColorIndex dereferences this result for HSSF workbooks, so a null colour
		// there ends in a NullPointerException, which createFont catches and logs.
		return null;
	}

	// wird zum verwalten von eigenen Farben für XSSFCellStyle benötigt
	private final List<XSSFColorIndexed> xssfColorList = new ArrayList<XSSFColorIndexed>();

	/**
	 * XSSF colours are stored as RGB, so no palette is involved and no upper limit is enforced.
	 * The list makes the same java.awt.Color always return the same XSSFColor object. This method
	 * does not check the workbook type.
	 */
	public XSSFColor createAndGetNewXSSFColor(
			Color color) throws Exception {
		if (color != null) {
			// The cache is looked up by a linear scan, so the cost grows with the number of
			// distinct colours used.
			XSSFColorIndexed colorIndexed = getXSSFColorIndexedByColor(color);

			if (colorIndexed != null) {
				return colorIndexed.getXSSFColor();
			} else {
				XSSFColor xssfColor = new XSSFColor(color, new DefaultIndexedColorMap());
				// The index only tells the own colours apart; the colour is written as RGB alone,
				// since every small index names a colour of the built-in palette.
				xssfColorList.add(new XSSFColorIndexed(color, xssfColor, colorIndex++));
				// The new entry's index is the colorIndex value before the increment, so the first
				// XSSF colour of a fresh instance gets index 0.
				return xssfColor;
			}
		}
		return null;
	}

	/**
	 * Dispatches on the workbook type. SXSSFWorkbook does not extend XSSFWorkbook and so is
	 * checked on its own. Any other Workbook implementation gets null.
	 */
	@SuppressWarnings("deprecation")
	public org.apache.poi.ss.usermodel.Color createAndGetNewColor(
			Color color) throws Exception {
		if (getWorkbook() instanceof HSSFWorkbook) {
			return createAndGetNewHSSFColor(color);
		} else if ((getWorkbook() instanceof XSSFWorkbook) || (getWorkbook() instanceof SXSSFWorkbook)) {
			return createAndGetNewXSSFColor(color);
		}
		return null;
	}

	/**
	 * Returns a short colour index. For HSSF it is a real palette index. For XSSF/SXSSF it is this
	 * class's own counter value from the list entry, and for other workbook types it is 0.
	 * createFont passes this value to Font.setColor.
	 */
	@SuppressWarnings("deprecation")
	public short createAndGetNewColorIndex(
			Color color) throws Exception {
		if (getWorkbook() instanceof HSSFWorkbook) {
			return createAndGetNewHSSFColor(color).getIndex();
		} else if ((getWorkbook() instanceof XSSFWorkbook) || (getWorkbook() instanceof SXSSFWorkbook)) {
			createAndGetNewXSSFColor(color);
			// The create call guarantees an entry for any non-null colour, so the lookup finds it.
			// For a null colour the lookup returns null and getIndex throws a
			// NullPointerException; createFont catches this, logs it and keeps index 0.
			return getXSSFColorIndexedByColor(color).getIndex();
		}
		return 0;
	}

	/**
	 * Matching uses java.awt.Color.equals, which compares the packed RGB and alpha value, so two
	 * colours that differ only in alpha are kept as separate entries.
	 */
	private XSSFColorIndexed getXSSFColorIndexedByColor(
			Color color) {
		for (XSSFColorIndexed xssfColorIndexed : xssfColorList) {
			if (xssfColorIndexed.getColor().equals(color)) {
				return xssfColorIndexed;
			}
		}
		return null;
	}

	/**
	 * Pairs the requested AWT colour with its XSSFColor and the counter value assigned at
	 * creation. It is a non-static inner class, so every entry also refers to its enclosing styles
	 * instance.
	 */
	class XSSFColorIndexed {
		private Color color;
		private XSSFColor xssfColor;
		private short index;

		public XSSFColorIndexed(
				Color color,
				XSSFColor xssfColor,
				short index) {
			setColor(color);
			setXssfColor(xssfColor);
			setIndex(index);
		}

		public Color getColor() {
			return color;
		}

		public void setColor(
				Color color) {
			this.color = color;
		}

		public XSSFColor getXSSFColor() {
			return xssfColor;
		}

		public void setXssfColor(
				XSSFColor xssfColor) {
			this.xssfColor = xssfColor;
		}

		public short getIndex() {
			return index;
		}

		public void setIndex(
				short index) {
			this.index = index;
		}

	}

	/**
	 * Resolves the foreground to an index, looks for an existing font with the same eight
	 * attributes, and creates a new font only if none exists. The font name is always Arial, so
	 * callers cannot choose a typeface here.
	 */
	private Font createFont(
			Color foreground,
			short fontheight,
			boolean boldweight,
			boolean italic,
			boolean strikeout,
			short typeOffset,
			byte underline) {

		Font findFont = null;
		short color = 0;
		try {
			// If resolving the colour throws, for example for a null foreground, the error is only
			// logged and the font is searched and created with colour index 0.
			color = createAndGetNewColorIndex(foreground);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

		// Standardwerte
		String fontname = "Arial";

		// Suche nach Font
		findFont = findFont(color, fontheight, fontname, boldweight, italic, strikeout, typeOffset, underline);

		// Anlage neuer Font
		if (findFont == null) {
			// A font is added to the workbook only on this branch, so repeated requests with
			// identical attributes reuse the first font created.
			findFont = getWorkbook().createFont();

			findFont.setFontName(fontname);
			findFont.setFontHeightInPoints(fontheight);
			findFont.setBold(boldweight);
			findFont.setItalic(italic);
			findFont.setStrikeout(strikeout);
			findFont.setTypeOffset(typeOffset);
			findFont.setUnderline(underline);

			// Farbe
			findFont.setColor(color);

			// An XSSFFont additionally gets the full RGB XSSFColor, because the index set above is
			// only this class's counter for XSSF. HSSF fonts keep the palette index.
			if (findFont instanceof XSSFFont) {
				try {
					((XSSFFont) findFont).setColor(createAndGetNewXSSFColor(foreground));
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
			} else {
				findFont.setColor(color);
			}

		}

		return findFont;
	}

	/**
	 * Lookup happens in two stages: POI's own findFont first, then a manual scan of all fonts
	 * comparing the same attributes, so a font counts as found only if every attribute matches.
	 */
	private Font findFont(
			short color,
			short fontheight,
			String fontname,
			boolean bold,
			boolean italic,
			boolean strikeout,
			short typeOffset,
			byte underline) {

		// Suche style nach bestimmten Attributen
		Font findFont = getWorkbook().findFont(bold, color, fontheight, fontname, italic, strikeout, typeOffset,
				underline);

		// The scan compares the font name with equals and all other attributes with ==, and it
		// stops at the first font that matches.
		if (findFont == null) { // ansonsten alle Fonts des Workbooks einzeln vergleichen

			for (short i = 0; i < getWorkbook().getNumberOfFonts(); i++) {
				Font fontAt = getWorkbook().getFontAt(i);

				boolean tempBoldweight = fontAt.getBold();
				short tempColor = fontAt.getColor();
				short tempFontheight = fontAt.getFontHeightInPoints();
				String tempFontname = fontAt.getFontName();
				boolean tempItalic = fontAt.getItalic();
				boolean tempStrikeout = fontAt.getStrikeout();
				short tempTypeOffset = fontAt.getTypeOffset();
				byte tempUnderline = fontAt.getUnderline();

				if (tempBoldweight == bold
						&& tempColor == color
						&& tempFontheight == fontheight
						&& tempFontname.equals(fontname)
						&& tempItalic == italic
						&& tempStrikeout == strikeout
						&& tempTypeOffset == typeOffset
						&& tempUnderline == underline) {

					findFont = fontAt;
					break;
				}

			}
		}

		return findFont;
	}

	/**
	 * Reuses an existing workbook style when font, both alignments, wrapping, background, fill
	 * pattern and data format all match; otherwise it creates one new style. Existing styles are
	 * never modified.
	 */
	private CellStyle createStyle(
			Font font,
			HorizontalAlignment alignment,
			VerticalAlignment verticalAlignment,
			boolean wrapText,
			Color background,
			FillPatternType fillPattern,
			int dataFormat) {

		CellStyle style = null;
		org.apache.poi.ss.usermodel.Color backgroundColor = null;
		try {
			backgroundColor = createAndGetNewColor(background);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		// A null background on an HSSF workbook becomes the predefined AUTOMATIC colour, so the
		// HSSF branch below always has a colour object to take an index from. On XSSF the
		// background can stay null.
		if (backgroundColor == null && getWorkbook() instanceof HSSFWorkbook) {
			backgroundColor = HSSFColor.HSSFColorPredefined.AUTOMATIC.getColor();
		}

		// suche nach Style mit diesen eigenschaften
		for (short i = 0; i < getWorkbook().getNumCellStyles(); i++) {
			CellStyle cellStyleAt = getWorkbook().getCellStyleAt(i);

			Font tempFont = getWorkbook().getFontAt(cellStyleAt.getFontIndex());

			// Each style's font is run through findFont again with that font's own attributes. If
			// that finds nothing, the style is skipped, and otherwise the font found here is the
			// one compared with the requested font.
			if ((tempFont = findFont(tempFont.getColor(), tempFont.getFontHeight(), tempFont.getFontName(),
					tempFont.getBold(), tempFont.getItalic(), tempFont.getStrikeout(), tempFont.getTypeOffset(),
					tempFont.getUnderline())) == null) {
				continue;
			}

			HorizontalAlignment tempAlignment = cellStyleAt.getAlignment();
			VerticalAlignment tempVerticalAlignment = cellStyleAt.getVerticalAlignment();
			boolean tempWrapText = cellStyleAt.getWrapText();
			org.apache.poi.ss.usermodel.Color tempBackground = cellStyleAt.getFillForegroundColorColor();
			FillPatternType tempFillPattern = cellStyleAt.getFillPattern();
			short tempDataFormat = cellStyleAt.getDataFormat();

			// If comparing a style throws, the exception is logged and the scan moves on to the
			// next style rather than aborting.
			try {
				// The font is compared with equals on the Font objects, and the background is
				// compared through ObjectUtils.equals against the resolved colour object, not the
				// AWT colour.
				if (tempFont.equals(font)
						&& tempAlignment == alignment
						&& tempVerticalAlignment == verticalAlignment
						&& tempWrapText == wrapText
						&& ObjectUtils.equals(tempBackground, backgroundColor)
						&& tempFillPattern == fillPattern
						&& tempDataFormat == dataFormat) {

					style = cellStyleAt;
					break;
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}

		}

		// No match was found, so a new style is built from exactly the requested attributes.
		if (style == null) {// Style nicht vorhanden, daher neuen style anlegen

			CellStyle cellStyle = getWorkbook().createCellStyle();

			cellStyle.setFont(font);
			cellStyle.setAlignment(alignment);
			cellStyle.setVerticalAlignment(verticalAlignment);
			cellStyle.setWrapText(wrapText);

			try {
				if (getWorkbook() instanceof HSSFWorkbook) {
					// HSSF styles take the palette index of the resolved colour. XSSF/SXSSF styles
					// take the RGB XSSFColor, which the cache returns as the same object that was
					// resolved above.
					cellStyle.setFillForegroundColor(((HSSFColor) backgroundColor).getIndex());
				} else if ((getWorkbook() instanceof XSSFWorkbook) || (getWorkbook() instanceof SXSSFWorkbook)) {
					// Set the foreground fill for this style to the specified color.
					((XSSFCellStyle) cellStyle).setFillForegroundColor(createAndGetNewXSSFColor(background));
				}
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}

			cellStyle.setFillPattern(fillPattern);
			// The int data format is narrowed to short, so values above 32767 wrap: 40000 becomes
			// -25536.
			cellStyle.setDataFormat((short) dataFormat);

			style = cellStyle;
		}

		return style;
	}

	/**
	 * Erstellt eine CellStyle ohne vorhandene Styles zu verändern
	 *
	 * @param foreground
	 * @param fontheight
	 * @param boldweight
	 * @param italic
	 * @param strikeout
	 * @param typeOffset
	 * @param underline
	 * @param alignment
	 * @param verticalAlignment
	 * @param wrapText
	 * @param background
	 * @param fillPattern
	 * @param dataFormat
	 * @return
	 */
	protected CellStyle getCellStyle(
			Color foreground,
			short fontheight,
			boolean boldweight,
			boolean italic,
			boolean strikeout,
			short typeOffset,
			byte underline,
			HorizontalAlignment alignment,
			VerticalAlignment verticalAlignment,
			boolean wrapText,
			Color background,
			FillPatternType fillPattern,
			int dataFormat) {

		// The font is resolved first because createStyle needs the font object both to assign it
		// and to compare it with existing styles.
		Font font = createFont(foreground, fontheight, boldweight, italic, strikeout, typeOffset, underline);
		CellStyle createStyle = createStyle(font, alignment, verticalAlignment, wrapText, background, fillPattern,
				dataFormat);

		return createStyle;
	}

	/**
	 * Erstellt eine neue cell style aus dem vorhandenen style.
	 * Es wird nur die Vordergrundfarbe und Hintergrundfarbe geändert.
	 *
	 * @param foreground
	 * @param background
	 * @param style
	 * @return
	 */
	public CellStyle getNewCellStyle(
			Color foreground,
			Color background,
			CellStyle style) {

		// Keeps the boldness of the source style's font and delegates to the overload below.
		return getNewCellStyle(foreground, background, getWorkbook().getFontAt(style.getFontIndex()).getBold(), style);
	}

	/**
	 * Erstellt eine neue cell style aus dem vorhandenen style.
	 * Hier wird auch die Schriftart geändert.
	 *
	 * @param foreground
	 * @param background
	 * @param boldweight
	 * @param style
	 * @return
	 */
	public CellStyle getNewCellStyle(
			Color foreground,
			Color background,
			boolean boldweight,
			CellStyle style) {

		// ----------------font einstellungen-------------------------------------------------

		Font font = getWorkbook().getFontAt(style.getFontIndex());

		// Size, italic, strikeout, type offset and underline are copied from the source font. The
		// font name is not copied because createFont always uses Arial, and the font colour is
		// replaced by the given foreground.
		short fontheight = font.getFontHeightInPoints();
		boolean italic = font.getItalic();
		boolean strikeout = font.getStrikeout();
		short typeOffset = font.getTypeOffset();
		byte underline = font.getUnderline();

		// ----------------style einstellungen-------------------------------------------------
		HorizontalAlignment alignment = style.getAlignment();
		VerticalAlignment verticalAlignment = style.getVerticalAlignment();
		boolean wrapText = style.getWrapText();

		// neue style mit neuem hintergrund
		FillPatternType fillPattern = FillPatternType.SOLID_FOREGROUND;
		// The fill pattern above is forced to solid foreground so the new background colour
		// actually shows, while the data format is carried over from the source style.
		int dataFormat = style.getDataFormat();

		// The source style is left unchanged. The returned style may be an existing one already
		// used by other cells, so changing it afterwards affects those cells too.
		return getCellStyle(foreground, fontheight, boldweight, italic, strikeout, typeOffset, underline, alignment,
				verticalAlignment, wrapText, background, fillPattern, dataFormat);
	}

	/**
	 * Unlike createFont, this always adds a new font to the workbook without searching, so every
	 * call grows the workbook's font table.
	 */
	public Font createNormalFont(
			int schriftgroesse) {
		Font font = getWorkbook().createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short) schriftgroesse);
		return font;
	}

	public Font createBoldNormalFont(
			int schriftgroesse) {
		Font font = getWorkbook().createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short) schriftgroesse);
		font.setBold(true);
		return font;
	}

	public Font createKursivFont(
			int schriftgroesse) {
		Font font = getWorkbook().createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short) schriftgroesse);
		font.setItalic(true);
		return font;
	}

	/**
	 * Delegates with italic and bold both false.
	 */
	public Font createNormalFontMitFarbe(
			int schriftgroesse,
			org.apache.poi.ss.usermodel.Color schriftFarbe) {
		return createNormalFontMitFarbe(schriftgroesse, schriftFarbe, false, false);
	}

	public Font createNormalFontMitFarbe(
			int schriftgroesse,
			org.apache.poi.ss.usermodel.Color schriftFarbe,
			boolean italic,
			boolean bold) {
		Font font = getWorkbook().createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short) schriftgroesse);

		// An HSSFColor is applied through its palette index, and an XSSFColor only when the font
		// is an XSSFFont. Any other combination, including a null colour, leaves the font at its
		// default colour.
		if (schriftFarbe instanceof HSSFColor) { // HSSF_COLOR
			font.setColor(((HSSFColor) schriftFarbe).getIndex());
		} else if (schriftFarbe instanceof XSSFColor && font instanceof XSSFFont) { // XSSF_COLOR
			((XSSFFont) font).setColor((XSSFColor) schriftFarbe);
		}
		font.setItalic(italic);
		font.setBold(bold);

		return font;
	}

	/**
	 * getFormat returns the index of an existing format string or registers a new one, and the
	 * result is cached. These format getters read the field without the getWorkbook guard.
	 */
	public short getDateFormat() {
		// Built-in format 0 is "General", so no requested pattern maps to 0, which lets 0 serve as
		// the "not fetched" marker.
		if (dateFormat <= 0) {
			dateFormat = workbook.createDataFormat().getFormat("dd/mm/yyyy");
		}

		return dateFormat;
	}

	/**
	 * In this pattern, "ddd" places the abbreviated weekday name in front of the date.
	 */
	public short getTagDateFormat() {
		if (tagDateFormat <= 0) {
			tagDateFormat = workbook.createDataFormat().getFormat("ddd. dd/mm/yyyy");
		}

		return tagDateFormat;
	}

	/**
	 * Month and year only, for values where the day is irrelevant.
	 */
	public short getMonthYearFormat() {
		if (monthYearFormat <= 0) {
			monthYearFormat = workbook.createDataFormat().getFormat("mm/yyyy");
		}

		return monthYearFormat;
	}

	/**
	 * Date followed by hours and minutes, with the hour not padded to two digits.
	 */
	public short getDateTimeFormat() {
		if (dateTimeFormat <= 0) {
			dateTimeFormat = workbook.createDataFormat().getFormat("dd/mm/yyyy h:mm");
		}

		return dateTimeFormat;
	}

	/**
	 * Thousands separator and two decimals; separator characters follow the display locale.
	 */
	public short getDoubleFormat() {
		if (doubleFormat <= 0) {
			doubleFormat = workbook.createDataFormat().getFormat("#,##0.00");
		}

		return doubleFormat;
	}

	/**
	 * Thousands separator with no decimals, so 1234.6 is shown rounded as 1,235.
	 */
	public short getIntegerFormat() {
		if (integerFormat <= 0) {
			integerFormat = workbook.createDataFormat().getFormat("#,##0");
		}

		return integerFormat;
	}

	/**
	 * The cell value is multiplied by 100 on display, so 0.25 shows as 25%.
	 */
	public short getPercentFormat() {
		if (percentFormat <= 0) {
			percentFormat = workbook.createDataFormat().getFormat("0%");
		}

		return percentFormat;
	}

	/**
	 * Das Zeitformat bezeichnet wie viele Stunden, Minuten nach jeweils
	 * 24Stunden.
	 * Für die Darstellung von abweichenden Dauern wird das Dauerformat
	 * verwendet.
	 *
	 * @return
	 */
	public short getTimeFormat() {
		// Plain h wraps at 24 hours: a value of 1.25 days shows as 6:00. Use the duration format
		// for totals.
		if (timeFormat <= 0) {
			timeFormat = workbook.createDataFormat().getFormat("h:mm");
		}

		return timeFormat;
	}

	/**
	 * Dauerformat für Zeitbereiche
	 *
	 * @return
	 */
	public short getDurationFormat() {
		// The bracketed [h] does not wrap, so the same 1.25 days shows as 30:00.
		if (durationFormat <= 0) {
			durationFormat = workbook.createDataFormat().getFormat("[h]:mm");
		}

		return durationFormat;
	}

	/**
	 * Always creates a new, unshared style without searching the existing ones. Every fixed getter
	 * below starts from here.
	 */
	public CellStyle createCellStyle() {
		return getWorkbook().createCellStyle();
	}

	/**
	 * Each cached style stays null until its getter first runs, after which the getter returns the
	 * same object on every call.
	 */
	private CellStyle normalLeftStyle;
	private CellStyle normalLeftWrapStyle;
	private CellStyle normalHochkantCenterBottomStyle;
	private CellStyle normalCenterStyle;
	private CellStyle normalRightStyle;
	private CellStyle normalRightWrapStyle;
	private CellStyle boldLeftStyle;
	private CellStyle boldCenterStyle;
	private CellStyle boldHochkantCenterBottomStyle;
	private CellStyle boldRightStyle;
	private CellStyle datumNormalRightStyle;
	private CellStyle datumBoldRightStyle;
	private CellStyle timeBoldRightStyle;
	private CellStyle timeNormalRightStyle;
	private CellStyle durationBoldRightStyle;
	private CellStyle durationNormalRightStyle;
	private CellStyle doubleNormalRightStyle;
	private CellStyle doubleBoldRightStyle;
	private CellStyle integerNormalRightStyle;
	private CellStyle integerNormalCenterStyle;
	private CellStyle integerBoldRightStyle;
	private CellStyle percentNormalRightStyle;
	private CellStyle percentBoldRightStyle;
	private CellStyle stundenDezimalNormalStyle;
	private CellStyle stundenDezimalBoldStyle;
	private CellStyle headerBoldNormalLeftTop;
	private CellStyle headerBoldNormalCenterTop;
	private CellStyle headerBoldNormalCenterCenter;
	private CellStyle headerBoldNormalRightTop;
	private CellStyle headerBoldNormalCenterBottom;

	/**
	 * Erstellt einen Style mit Alignment links und vertical align top
	 *
	 * @return
	 */
	public CellStyle getNormalLeftStyle() {
		// Because the style is shared once built, a caller that changes the returned style changes
		// every cell already using it.
		if (normalLeftStyle == null) {
			normalLeftStyle = createCellStyle();
			normalLeftStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalLeftStyle.setAlignment(HorizontalAlignment.LEFT);
			normalLeftStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}

		return normalLeftStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment links und vertical align top
	 * und wrapText ein
	 *
	 * @return
	 */
	public CellStyle getNormalLeftWrapStyle() {
		// Same as the left style, plus wrapping, so long text grows the row height instead of
		// spilling into neighbouring cells.
		if (normalLeftWrapStyle == null) {
			normalLeftWrapStyle = createCellStyle();
			normalLeftWrapStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalLeftWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			normalLeftWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			normalLeftWrapStyle.setWrapText(true);
		}

		return normalLeftWrapStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment centert und vertical align
	 * bottom
	 * Zusätzlich wird der Text um 90° gedreht
	 *
	 * @return
	 */
	public CellStyle getNormalHochkantCenterBottomStyle() {
		// A rotation of 90 degrees makes the text run vertically, and the bottom alignment keeps
		// it anchored at the lower edge of the cell.
		if (normalHochkantCenterBottomStyle == null) {
			normalHochkantCenterBottomStyle = createCellStyle();
			normalHochkantCenterBottomStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalHochkantCenterBottomStyle.setAlignment(HorizontalAlignment.CENTER);
			normalHochkantCenterBottomStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
			normalHochkantCenterBottomStyle.setRotation((short) 90);
		}

		return normalHochkantCenterBottomStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment centert und vertical align
	 * top
	 *
	 * @return
	 */
	public CellStyle getNormalCenterStyle() {
		// Centred text with the normal font and top alignment.
		if (normalCenterStyle == null) {
			normalCenterStyle = createCellStyle();
			normalCenterStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalCenterStyle.setAlignment(HorizontalAlignment.CENTER);
			normalCenterStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}

		return normalCenterStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment rechts und vertical align top
	 *
	 * @return
	 */
	public CellStyle getNormalRightStyle() {
		// Right-aligned text without a number format, so numbers shown with it keep the General
		// format.
		if (normalRightStyle == null) {
			normalRightStyle = createCellStyle();
			normalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			normalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}

		return normalRightStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment rechts und vertical align top
	 * und wrapText ein
	 *
	 * @return
	 */
	public CellStyle getNormalRightWrapStyle() {
		// Right-aligned, top-anchored and wrapping text in the normal font.
		if (normalRightWrapStyle == null) {
			normalRightWrapStyle = createCellStyle();
			normalRightWrapStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalRightWrapStyle.setAlignment(HorizontalAlignment.RIGHT);
			normalRightWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			normalRightWrapStyle.setWrapText(true);
		}

		return normalRightWrapStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment links und vertical align top
	 *
	 * @return
	 */
	public CellStyle getBoldLeftStyle() {
		// Bold counterpart of the normal left style. It gets its own newly created bold font.
		if (boldLeftStyle == null) {
			boldLeftStyle = createCellStyle();
			boldLeftStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			boldLeftStyle.setAlignment(HorizontalAlignment.LEFT);
			boldLeftStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}

		return boldLeftStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment centert und vertical align
	 * top
	 *
	 * @return
	 */
	public CellStyle getBoldCenterStyle() {
		// Bold, centred and top-anchored.
		if (boldCenterStyle == null) {
			boldCenterStyle = createCellStyle();
			boldCenterStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			boldCenterStyle.setAlignment(HorizontalAlignment.CENTER);
			boldCenterStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}

		return boldCenterStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment centert und vertical align
	 * bottom
	 * Zusätzlich wird der Text um 90° gedreht
	 *
	 * @return
	 */
	public CellStyle getBoldHochkantCenterBottomStyle() {
		// Bold version of the vertical 90-degree header-like style.
		if (boldHochkantCenterBottomStyle == null) {
			boldHochkantCenterBottomStyle = createCellStyle();
			boldHochkantCenterBottomStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			boldHochkantCenterBottomStyle.setAlignment(HorizontalAlignment.CENTER);
			boldHochkantCenterBottomStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
			boldHochkantCenterBottomStyle.setRotation((short) 90);
		}

		return boldHochkantCenterBottomStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment rechts und vertical align top
	 *
	 * @return
	 */
	public CellStyle getBoldRightStyle() {
		// Bold and right-aligned without a number format.
		if (boldRightStyle == null) {
			boldRightStyle = createCellStyle();
			boldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			boldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			boldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}

		return boldRightStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment rechts und vertical align top
	 *
	 * @return
	 */
	public CellStyle getDatumNormalRightStyle() {
		if (datumNormalRightStyle == null) {
			datumNormalRightStyle = createCellStyle();
			datumNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			datumNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			datumNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Fetching the date format here registers dd/mm/yyyy on the first call, so this getter
			// works even if getDateFormat was never called before.
			datumNormalRightStyle.setDataFormat(getDateFormat());
		}

		return datumNormalRightStyle;
	}

	/**
	 * Erstellt einen Style mit Alignment rechts und vertical align top
	 *
	 * @return
	 */
	public CellStyle getDatumBoldRightStyle() {
		if (datumBoldRightStyle == null) {
			datumBoldRightStyle = createCellStyle();
			datumBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			datumBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			datumBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Shares the cached dd/mm/yyyy format index with the normal date style.
			datumBoldRightStyle.setDataFormat(getDateFormat());
		}

		return datumBoldRightStyle;
	}

	/**
	 * getStyle für ein Zeitformat, rechtsbündig
	 *
	 * @return
	 */
	public CellStyle getTimeNormalRightStyle() {
		if (timeNormalRightStyle == null) {
			timeNormalRightStyle = createCellStyle();
			timeNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			timeNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			timeNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Uses the 24-hour-wrapping h:mm format, so it suits times of day rather than summed
			// durations.
			timeNormalRightStyle.setDataFormat(getTimeFormat());
		}

		return timeNormalRightStyle;
	}

	public CellStyle getTimeBoldRightStyle() {
		if (timeBoldRightStyle == null) {
			timeBoldRightStyle = createCellStyle();
			timeBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			timeBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			timeBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Bold variant with the same cached h:mm index.
			timeBoldRightStyle.setDataFormat(getTimeFormat());
		}

		return timeBoldRightStyle;
	}

	/**
	 * getStyle für ein Dauerformat, rechtsbündig
	 *
	 * @return
	 */
	public CellStyle getDurationNormalRightStyle() {
		if (durationNormalRightStyle == null) {
			durationNormalRightStyle = createCellStyle();
			durationNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			durationNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			durationNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Uses the non-wrapping [h]:mm format, suited to totals of 24 hours or more.
			durationNormalRightStyle.setDataFormat(getDurationFormat());
		}

		return durationNormalRightStyle;
	}

	public CellStyle getDurationBoldRightStyle() {
		if (durationBoldRightStyle == null) {
			durationBoldRightStyle = createCellStyle();
			durationBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			durationBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			durationBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Bold variant of the duration style.
			durationBoldRightStyle.setDataFormat(getDurationFormat());
		}

		return durationBoldRightStyle;
	}

	/**
	 * Erstellt einen Style mit double-Format und Alignment rechts und
	 * vertical align top
	 *
	 * @return
	 */
	public CellStyle getDoubleNormalRightStyle() {
		if (doubleNormalRightStyle == null) {
			doubleNormalRightStyle = createCellStyle();
			doubleNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			doubleNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			doubleNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Uses the two-decimal #,##0.00 format, so 1234.5 shows as 1,234.50.
			doubleNormalRightStyle.setDataFormat(getDoubleFormat());
		}

		return doubleNormalRightStyle;
	}

	/**
	 * Erstellt einen Style mit double-Format und Alignment rechts und
	 * vertical align top
	 *
	 * @return
	 */
	public CellStyle getDoubleBoldRightStyle() {
		if (doubleBoldRightStyle == null) {
			doubleBoldRightStyle = createCellStyle();
			doubleBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			doubleBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			doubleBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Bold variant sharing the same double format index.
			doubleBoldRightStyle.setDataFormat(getDoubleFormat());
		}

		return doubleBoldRightStyle;
	}

	/**
	 * Erstellt einen Style mit integer-Format und Alignment rechts und
	 * vertical align top
	 *
	 * @return
	 */
	public CellStyle getIntegerNormalRightStyle() {
		if (integerNormalRightStyle == null) {
			integerNormalRightStyle = createCellStyle();
			integerNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			integerNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			integerNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Uses #,##0, which rounds on display only; the stored cell value keeps its decimals.
			integerNormalRightStyle.setDataFormat(getIntegerFormat());
		}

		return integerNormalRightStyle;
	}

	/**
	 * Erstellt einen Style mit integer-Format und Alignment centert und
	 * vertical align top
	 *
	 * @return
	 */
	public CellStyle getIntegerNormalCenterStyle() {
		if (integerNormalCenterStyle == null) {
			integerNormalCenterStyle = createCellStyle();
			integerNormalCenterStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			integerNormalCenterStyle.setAlignment(HorizontalAlignment.CENTER);
			integerNormalCenterStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Same integer format, but centred.
			integerNormalCenterStyle.setDataFormat(getIntegerFormat());
		}

		return integerNormalCenterStyle;
	}

	/**
	 * Erstellt einen Style mit integer-Format und Alignment rechts und
	 * vertical align top
	 *
	 * @return
	 */
	public CellStyle getIntegerBoldRightStyle() {
		if (integerBoldRightStyle == null) {
			integerBoldRightStyle = createCellStyle();
			integerBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			integerBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			integerBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Bold variant of the integer style.
			integerBoldRightStyle.setDataFormat(getIntegerFormat());
		}

		return integerBoldRightStyle;
	}

	/**
	 * getStyle für ein Prozant-Format, rechtsbündig
	 *
	 * @return
	 */
	public CellStyle getPercentNormalRightStyle() {
		if (percentNormalRightStyle == null) {
			percentNormalRightStyle = createCellStyle();
			percentNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			percentNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			percentNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Uses 0%, so 0.125 is displayed as 13%.
			percentNormalRightStyle.setDataFormat(getPercentFormat());
		}

		return percentNormalRightStyle;
	}

	public CellStyle getPercentBoldRightStyle() {
		if (percentBoldRightStyle == null) {
			percentBoldRightStyle = createCellStyle();
			percentBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			percentBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			percentBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Bold variant with the same percent format index.
			percentBoldRightStyle.setDataFormat(getPercentFormat());
		}

		return percentBoldRightStyle;
	}

	/**
	 * Erstellt einen Style rechts und vertical align top
	 * in dem Stunden dezimal dargestellt werden (8.75 Stunden)
	 * Dieser Style formatiert die Daten als double
	 *
	 * @return
	 */
	public CellStyle getStundenDezimalNormalStyle() {
		if (stundenDezimalNormalStyle == null) {
			stundenDezimalNormalStyle = createCellStyle();
			stundenDezimalNormalStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			stundenDezimalNormalStyle.setAlignment(HorizontalAlignment.RIGHT);
			stundenDezimalNormalStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Shares the double format with getDoubleNormalRightStyle, so 8.75 hours shows as
			// 8.75, but it is kept as a separate style object.
			stundenDezimalNormalStyle.setDataFormat(getDoubleFormat());
		}

		return stundenDezimalNormalStyle;
	}

	/**
	 * Erstellt einen Style rechts und vertical align top
	 * in dem Stunden dezimal dargestellt werden (8.75 Stunden)
	 * Dieser Style formatiert die Daten als double
	 *
	 * @return
	 */
	public CellStyle getStundenDezimalBoldStyle() {
		if (stundenDezimalBoldStyle == null) {
			stundenDezimalBoldStyle = createCellStyle();
			stundenDezimalBoldStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			stundenDezimalBoldStyle.setAlignment(HorizontalAlignment.RIGHT);
			stundenDezimalBoldStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Bold variant of the decimal-hours style.
			stundenDezimalBoldStyle.setDataFormat(getDoubleFormat());
		}

		return stundenDezimalBoldStyle;
	}

	/**
	 * Erstellt einen Header Style.
	 *
	 * @return
	 */
	public CellStyle getHeaderBoldNormalLeftTopStyle() {
		if (headerBoldNormalLeftTop == null) {
			headerBoldNormalLeftTop = createCellStyle();
			// Header styles use the 10-point bold font and all wrap text, so long header captions
			// enlarge the row instead of being cut off.
			headerBoldNormalLeftTop.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalLeftTop.setAlignment(HorizontalAlignment.LEFT);
			headerBoldNormalLeftTop.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalLeftTop.setWrapText(true);
		}

		return headerBoldNormalLeftTop;
	}

	/**
	 * Erstellt einen Header Style.
	 *
	 * @return
	 */
	public CellStyle getHeaderBoldNormalCenterBottomStyle() {
		if (headerBoldNormalCenterBottom == null) {
			headerBoldNormalCenterBottom = createCellStyle();
			// Centred horizontally and anchored to the bottom, with wrapping.
			headerBoldNormalCenterBottom.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalCenterBottom.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalCenterBottom.setVerticalAlignment(VerticalAlignment.BOTTOM);
			headerBoldNormalCenterBottom.setWrapText(true);
		}

		return headerBoldNormalCenterBottom;
	}

	/**
	 * Erstellt einen Header Style.
	 * Mit Text ahngeordnet am oberen Rand.
	 *
	 * @return
	 */
	public CellStyle getHeaderBoldNormalCenterTopStyle() {
		if (headerBoldNormalCenterTop == null) {
			headerBoldNormalCenterTop = createCellStyle();
			// Centred horizontally, anchored at the top, with wrapping.
			headerBoldNormalCenterTop.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalCenterTop.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalCenterTop.setWrapText(true);
		}

		return headerBoldNormalCenterTop;
	}

	public CellStyle getHeaderBoldNormalCenterCenterStyle() {
		if (headerBoldNormalCenterCenter == null) {
			headerBoldNormalCenterCenter = createCellStyle();
			// Centred both horizontally and vertically, with wrapping.
			headerBoldNormalCenterCenter.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalCenterCenter.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalCenterCenter.setVerticalAlignment(VerticalAlignment.CENTER);
			headerBoldNormalCenterCenter.setWrapText(true);
		}

		return headerBoldNormalCenterCenter;
	}

	/**
	 * Erstellt einen Header Style.
	 * Mit Test ahngeordnet am rechten Rand und oben.
	 *
	 * @return
	 */
	public CellStyle getHeaderBoldNormalRightTopStyle() {
		if (headerBoldNormalRightTop == null) {
			headerBoldNormalRightTop = createCellStyle();
			// Right-aligned and top-anchored header with wrapping.
			headerBoldNormalRightTop.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalRightTop.setAlignment(HorizontalAlignment.RIGHT);
			headerBoldNormalRightTop.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalRightTop.setWrapText(true);
		}

		return headerBoldNormalRightTop;
	}
}
