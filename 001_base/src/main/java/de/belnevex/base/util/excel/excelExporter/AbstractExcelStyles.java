/*
 * Builds and caches Apache POI cell styles, fonts, data formats and palette colors for one HSSF
 * (.xls) workbook. The workbook is either passed to the constructor or set later, and is read
 * through getWorkbook. There are two paths. The lazy getters create a fixed style on their first
 * call and keep it in a field for later calls. getCellStyle and getNewCellStyle instead search the
 * workbook's existing fonts and styles for an exact attribute match, and create new ones only when
 * none is found. Custom colors go through createAndGetNewColor, which reuses a matching palette
 * entry or writes the color into the next slot from index 26 upward. The workbook must be set
 * before any method that creates fonts, styles, formats or colors is called.
 */
package de.belnevex.base.util.excel.excelExporter;

import java.awt.Color;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Verwalten der Excel Styles.
 */
public abstract class AbstractExcelStyles {

	private static final Logger log = LoggerFactory.getLogger(AbstractExcelStyles.class);

	/**
	 * Point size of the font used by the plain and bold body-cell styles; the header styles use
	 * the 10-point size on the next line instead.
	 */
	public static final short ZELLEN_SCHRIFTGROESSE = 8;
	public static final short HAEDER_SCHRIFTGROESSE = 10;

	/**
	 * Workbook in which every font, style, format and color is created; it stays null after the
	 * no-argument constructor until setWorkbook is called.
	 */
	private HSSFWorkbook hssfWorkbook;
	/* Formate */
	private short integerFormat;
	/**
	 * These format fields, together with integerFormat, cache data-format indexes, one per number
	 * or date pattern. A value of 0 means not yet looked up, and each getter fills its field on
	 * the first call.
	 */
	private short percentFormat;
	private short doubleFormat;
	private short dateFormat;
	private short tagDateFormat;
	private short timeFormat;
	private short durationFormat;
	private short dateTimeFormat;
	private short monthYearFormat;


	/* Zellenstyles */
	private HSSFCellStyle normalLeftStyle;
	/**
	 * Each style field is filled by its getter on the first call and then returned unchanged on
	 * every later call, so it stays tied to the workbook that was set when it was first built.
	 */
	private HSSFCellStyle normalLeftWrapStyle;
	private HSSFCellStyle normalCenterStyle;
	private HSSFCellStyle normalRightStyle;
	private HSSFCellStyle normalRightWrapStyle;
	private HSSFCellStyle boldLeftStyle;
	private HSSFCellStyle boldCenterStyle;
	private HSSFCellStyle boldRightStyle;
	private HSSFCellStyle datumNormalRightStyle;
	private HSSFCellStyle datumBoldRightStyle;
	private HSSFCellStyle timeBoldRightStyle;
	private HSSFCellStyle timeNormalRightStyle;
	private HSSFCellStyle durationBoldRightStyle;
	private HSSFCellStyle durationNormalRightStyle;
	private HSSFCellStyle doubleNormalRightStyle;
	private HSSFCellStyle doubleBoldRightStyle;
	private HSSFCellStyle integerNormalRightStyle;
	private HSSFCellStyle integerBoldRightStyle;
	private HSSFCellStyle percentNormalRightStyle;
	private HSSFCellStyle percentBoldRightStyle;
	private HSSFCellStyle stundenDezimalNormalStyle;
	private HSSFCellStyle stundenDezimalBoldStyle;

	/* Headerstyles */
	private HSSFCellStyle headerBoldNormalLeftTop;
	/**
	 * Header styles are filled lazily like the cell styles above, and all of them use a bold font
	 * at the header size with text wrapping switched on.
	 */
	private HSSFCellStyle headerBoldNormalCenterTop;
	private HSSFCellStyle headerBoldNormalCenterCenter;
	private HSSFCellStyle headerBoldNormalRightTop;
	private HSSFCellStyle headerBoldNormalCenterBottom;

	/**
	 * Leaves the workbook null, so setWorkbook has to run before any font, style, color or format
	 * method is called.
	 */
	public AbstractExcelStyles() {
		this(null);
	}

	public AbstractExcelStyles(HSSFWorkbook workbook) {
		hssfWorkbook = workbook;
	}

	/**
	 * @return das HSSFWorkbook
	 */
	protected HSSFWorkbook getWorkbook() throws NullPointerException {
		// Fails at once with a message instead of letting a later POI call fail on a null
		// workbook. The font, style and color paths all go through here, while the format getters
		// read the field directly.
		if(hssfWorkbook == null) {
			throw new NullPointerException("Das HSSFWorkbook ist null.");
		}
		return hssfWorkbook;
	}
	
	/**
	 * Setzt das Workbook
	 * @param workbook
	 */
	public void setWorkbook(HSSFWorkbook workbook) {
		// Replacing the workbook does not clear the cached styles, the format indexes or the color
		// counter, so values cached earlier still belong to the previous workbook.
		this.hssfWorkbook = workbook;
	}

	// Anzahl der bereits selbst in der Palette angelegten Farben
	private short colorIndex = 0;

	/**
	 * Erzeugt eine Farbe für die Palette im HSSFWorkbook.
	 * 
	 * @param color
	 * @return
	 * @throws Exception  
	 */
	public HSSFColor createAndGetNewColor(Color color) throws Exception {
		// A null color returns null without touching the palette or the counter.
		if (color != null) {
			HSSFPalette palette = getWorkbook().getCustomPalette();
			// Channels in the range 0..255 are narrowed to signed bytes that keep the same 8 bits,
			// so red 200 becomes -56; the HSSF palette takes its components in this form.
			byte r = new Integer(color.getRed()).byteValue();
			byte g = new Integer(color.getGreen()).byteValue();
			byte b = new Integer(color.getBlue()).byteValue();
			// An exact RGB match already in the palette, whether built in or added earlier, is
			// reused, so asking for the same color twice uses no new slot.
			HSSFColor gefundendeColor = palette.findColor(r, g, b);
			if (gefundendeColor != null) {
				return gefundendeColor;
			}

			HSSFColor hssfColor = null;
			// neue Farben werden ab Palettenindex 26 angelegt
			short temp = 26;
			// colorIndex counts the slots this instance has handed out: the first new color goes
			// to index 26, the second to 27, and so on. The counter is raised before the limit
			// check below.
			temp += colorIndex++;
			// das Limit für POI Farbpalette ist 64
			if (temp > 64) {
				// Index 64 is still accepted, so 39 new colors fit (26 to 64). The 40th request
				// computes 65 and throws. Because the counter was already raised, every later
				// request for a color not yet in the palette throws as well.
				throw new Exception("POI unterstützt maximal 64 Farben. Es wurden mehr als 64 Farben angelegt.");
			}
			// Overwrites whatever color was at that index, then reads the entry back as the
			// HSSFColor to return.
			palette.setColorAtIndex(temp, r, g, b);
			hssfColor = palette.getColor(temp);
			return hssfColor;
		}
		return null;
	}

	/**
	 * Returns an Arial font with exactly these attributes. It reuses a font that findFont finds in
	 * the workbook, and otherwise creates and registers a new one.
	 */
	private HSSFFont createFont(Color foreground, short fontheight, boolean boldweight, boolean italic, boolean strikeout,
			short typeOffset, byte underline) {
		short color = 0;
		// With a null foreground, createAndGetNewColor returns null and getIndex throws. That
		// exception, and the one for a full palette, is caught and logged, and the font then keeps
		// color index 0.
		try {
			color = createAndGetNewColor(foreground).getIndex();
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}
		String fontname = "Arial";
		HSSFFont findFont = findFont(color, fontheight, fontname, boldweight, italic, strikeout, typeOffset, underline);

		// Only a miss adds a font, which keeps repeated getCellStyle calls with the same arguments
		// from growing the workbook's font table.
		if (findFont == null) {
			findFont = getWorkbook().createFont();
			findFont.setFontName(fontname);
			findFont.setFontHeightInPoints(fontheight);
			findFont.setBold(boldweight);
			findFont.setItalic(italic);
			findFont.setStrikeout(strikeout);
			findFont.setTypeOffset(typeOffset);
			findFont.setUnderline(underline);
			findFont.setColor(color);
		}
		return findFont;
	}

	/**
	 * Looks a font up by all eight attributes. It first asks the workbook's own findFont, then
	 * scans every font in the workbook and compares each attribute, returning the first match or
	 * null.
	 */
	private HSSFFont findFont(short color, short fontheight, String fontname, boolean boldweight, boolean italic,
			boolean strikeout, short typeOffset, byte underline) {
		HSSFFont findFont = getWorkbook().findFont(boldweight, color, fontheight, fontname, italic, strikeout, typeOffset, underline);
		if (findFont == null) {
			for (short i = 0; i < getWorkbook().getNumberOfFonts(); i++) {
				HSSFFont fontAt = getWorkbook().getFontAt(i);
				boolean tempBoldweight = fontAt.getBold();
				short tempColor = fontAt.getColor();
				short tempFontheight = fontAt.getFontHeightInPoints();
				String tempFontname = fontAt.getFontName();
				boolean tempItalic = fontAt.getItalic();
				boolean tempStrikeout = fontAt.getStrikeout();
				short tempTypeOffset = fontAt.getTypeOffset();
				byte tempUnderline = fontAt.getUnderline();

				// Every attribute must be equal. The name is compared with equals, so a font whose
				// name differs only in letter case does not match.
				if (tempBoldweight == boldweight && tempColor == color && tempFontheight == fontheight
						&& tempFontname.equals(fontname) && tempItalic == italic && tempStrikeout == strikeout
						&& tempTypeOffset == typeOffset && tempUnderline == underline) {
					findFont = fontAt;
					break;
				}
			}
		}
		return findFont;
	}

	/**
	 * Returns the first workbook style whose font, both alignments, wrap flag, fill color, fill
	 * pattern and data format all equal the requested ones. When no style matches, it creates a
	 * new style with these settings.
	 */
	private HSSFCellStyle createStyle(HSSFFont font, HorizontalAlignment alignment, VerticalAlignment verticalAlignment,
			boolean wrapText, Color background, FillPatternType fillPattern, int dataFormat) {
		HSSFCellStyle style = null;
		// AUTOMATIC stays the fill color when background is null or its color could not be
		// created, so such a request matches existing styles that have the automatic fill.
		short backgroundIndex = HSSFColor.HSSFColorPredefined.AUTOMATIC.getIndex();
		try {
			HSSFColor backgroundColor = createAndGetNewColor(background);
			if (backgroundColor != null) {
				backgroundIndex = backgroundColor.getIndex();
			}
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}
		// Scans every style in the workbook. Each style's font is looked up again by its
		// attributes and compared to the requested font with equals, so a style only matches when
		// its font matches as well.
		for (short i = 0; i < getWorkbook().getNumCellStyles(); i++) {
			HSSFCellStyle cellStyleAt = getWorkbook().getCellStyleAt(i);
			HSSFFont tempFont = cellStyleAt.getFont(getWorkbook());
			tempFont = findFont(tempFont.getColor(), tempFont.getFontHeight(), tempFont.getFontName(), tempFont.getBold(),
					tempFont.getItalic(), tempFont.getStrikeout(), tempFont.getTypeOffset(), tempFont.getUnderline());

			// A style whose font findFont cannot find again is skipped and never matches.
			if (tempFont != null) {
				HorizontalAlignment tempAlignment = cellStyleAt.getAlignment();
				VerticalAlignment tempVerticalAlignment = cellStyleAt.getVerticalAlignment();
				boolean tempWrapText = cellStyleAt.getWrapText();
				short tempBackground = cellStyleAt.getFillForegroundColor();
				FillPatternType tempFillPattern = cellStyleAt.getFillPattern();
				short tempDataFormat = cellStyleAt.getDataFormat();
				try {
					if (tempFont.equals(font) && tempAlignment == alignment && tempVerticalAlignment == verticalAlignment
							&& tempWrapText == wrapText && tempBackground == backgroundIndex
							&& tempFillPattern == fillPattern && tempDataFormat == dataFormat) {
						style = cellStyleAt;
						break;
					}
				}
				catch (Exception e) {
					log.error("Caught Exception", e);
				}
			}
		}
		// On a miss a new style is built. dataFormat is narrowed to short, so it has to be a
		// format index such as those the format getters return.
		if (style == null) {
			style = getWorkbook().createCellStyle();
			style.setFont(font);
			style.setAlignment(alignment);
			style.setVerticalAlignment(verticalAlignment);
			style.setWrapText(wrapText);
			try {
				style.setFillForegroundColor(backgroundIndex);
			}
			catch (Exception e) {
				log.error("Caught Exception", e);
			}
			style.setFillPattern(fillPattern);
			style.setDataFormat((short) dataFormat);
		}
		return style;
	}

	/**
	 * Entry point for attribute-based styles: it resolves the font first and then a style using
	 * that font. Identical arguments therefore lead back to the same workbook style instead of
	 * adding duplicates.
	 */
	protected HSSFCellStyle getCellStyle(Color foreground, short fontheight, boolean boldweight, boolean italic,
			boolean strikeout, short typeOffset, byte underline, HorizontalAlignment alignment, VerticalAlignment verticalAlignment,
			boolean wrapText, Color background, FillPatternType fillPattern, int dataFormat) {
		HSSFFont font = createFont(foreground, fontheight, boldweight, italic, strikeout, typeOffset, underline);
		return createStyle(font, alignment, verticalAlignment, wrapText, background, fillPattern, dataFormat);
	}

	/**
	 * Takes the bold flag from the given style's font and otherwise works like the overload below.
	 */
	public HSSFCellStyle getNewCellStyle(Color foreground, Color background, HSSFCellStyle style) {
		return getNewCellStyle(foreground, background, style.getFont(getWorkbook()).getBold(), style);
	}

	/**
	 * Builds a recolored variant of style. Font size, italic, strikeout, type offset, underline,
	 * both alignments, wrap flag and data format are copied, the font name becomes Arial, and
	 * foreground and background are replaced. The fill pattern is forced to SOLID_FOREGROUND so
	 * the background color is drawn. For example, getBoldRightStyle() with new colors gives a bold
	 * 8-point right-aligned style in those colors, and a second call reuses that style.
	 */
	public HSSFCellStyle getNewCellStyle(Color foreground, Color background, boolean boldweight, HSSFCellStyle style) {
		short fontheight = style.getFont(getWorkbook()).getFontHeightInPoints();
		boolean italic = style.getFont(getWorkbook()).getItalic();
		boolean strikeout = style.getFont(getWorkbook()).getStrikeout();
		short typeOffset = style.getFont(getWorkbook()).getTypeOffset();
		byte underline = style.getFont(getWorkbook()).getUnderline();
		HorizontalAlignment alignment = style.getAlignment();
		VerticalAlignment verticalAlignment = style.getVerticalAlignment();
		boolean wrapText = style.getWrapText();
		FillPatternType fillPattern = FillPatternType.SOLID_FOREGROUND;
		int dataFormat = style.getDataFormat();

		return getCellStyle(foreground, fontheight, boldweight, italic, strikeout, typeOffset, underline, alignment, verticalAlignment,
				wrapText, background, fillPattern, dataFormat);
	};

	
	
	
	
	/**
	 * Unlike the lookup path, these font factories never search the workbook: each call adds a new
	 * Arial font. The int size is cast to short.
	 */
	public HSSFFont createNormalFont(int schriftgroesse) {
		HSSFFont font = getWorkbook().createFont();
		font.setFontName( "Arial");
		font.setFontHeightInPoints((short)schriftgroesse);
		return font;
	}

	public HSSFFont createBoldNormalFont(int schriftgroesse) {
		HSSFFont font = getWorkbook().createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short)schriftgroesse);
		font.setBold(true);
		return font;
	}

	public HSSFFont createKursivFont(int schriftgroesse) {
		HSSFFont font = getWorkbook().createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short)schriftgroesse);
		font.setItalic(true);
		return font;
	}

	/**
	 * Plain variant of the overload below, with italic and bold both off.
	 */
	public HSSFFont createNormalFontMitFarbe(short schriftgroesse, HSSFColor.HSSFColorPredefined schriftFarbe) {
		return createNormalFontMitFarbe(schriftgroesse, schriftFarbe, false, false);
	}

	/**
	 * Uses a predefined POI color through its palette index, so no custom palette slot is used.
	 */
	public HSSFFont createNormalFontMitFarbe(short schriftgroesse, HSSFColor.HSSFColorPredefined schriftFarbe, boolean italic, boolean bold) {
		HSSFFont font = getWorkbook().createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints(schriftgroesse);
		font.setColor(schriftFarbe.getIndex());
		font.setItalic(italic);
		font.setBold(bold);
		return font;
		
	}
	
	
	/**
	 * Each format getter turns its pattern into a workbook format index on the first call and
	 * keeps it, treating a stored value of 0 or less as not yet resolved. These getters use the
	 * workbook field directly, so a workbook must be set before their first call.
	 */
	public short getDateFormat() {
		if(dateFormat <= 0) {
		dateFormat = hssfWorkbook.createDataFormat().getFormat("dd/mm/yyyy");
		}
		return dateFormat;
	}
	
	public short getTagDateFormat() {
		if(tagDateFormat <= 0) {
		// The leading ddd adds the abbreviated weekday name in front of the day/month/year date.
		tagDateFormat = hssfWorkbook.createDataFormat().getFormat("ddd. dd/mm/yyyy");
		}
		return tagDateFormat;
	}

	public short getMonthYearFormat() {
		if (monthYearFormat <= 0) {
			monthYearFormat = hssfWorkbook.createDataFormat().getFormat("mm/yyyy");
		}
		return monthYearFormat;
	}
	
	public short getDateTimeFormat() {
		if(dateTimeFormat <= 0) {
		dateTimeFormat = hssfWorkbook.createDataFormat().getFormat("dd/mm/yyyy h:mm");
		}
		return dateTimeFormat;
	}

	public short getDoubleFormat() {
		if(doubleFormat <= 0) {
			// Thousands separators and exactly two decimals, so a stored 1234.5 is shown as
			// 1,234.50 with the default separators.
			doubleFormat = hssfWorkbook.createDataFormat().getFormat("#,##0.00");
		}
		return doubleFormat;
	}

	public short getIntegerFormat() {
		
		if(integerFormat <= 0) {
			integerFormat = hssfWorkbook.createDataFormat().getFormat("#,##0");
		}
		return integerFormat;
	}

	public short getPercentFormat() {
		
		if(percentFormat <= 0) {
			// The 0% pattern multiplies by 100 for display without decimals, so a stored 0.25 is
			// shown as 25%.
			percentFormat = hssfWorkbook.createDataFormat().getFormat("0%");
		}
		return percentFormat;
	}
	
	public short getTimeFormat() {

		if(timeFormat <= 0) {
			// h:mm shows a time of day and wraps at 24 hours, unlike the duration format below.
			timeFormat = hssfWorkbook.createDataFormat().getFormat("h:mm");
		}
		return timeFormat;
	}

	public short getDurationFormat() {

		if(durationFormat <= 0) {
			// The brackets let the hour count run past 24, so a stored 1.5 days is shown as 36:00
			// rather than 12:00.
			durationFormat = hssfWorkbook.createDataFormat().getFormat("[h]:mm");
		}
		return durationFormat;
	}
	
	
	/**
	 * Creates a fresh style with no lookup; every lazy getter below builds its style on top of
	 * this one.
	 */
	public HSSFCellStyle createCellStyle() {
		return getWorkbook().createCellStyle();
	}
	
	/**
	 * Lazy getters: the first call builds the style with a newly created font and stores it, and
	 * later calls return the stored style. All body styles use the 8-point font and top vertical
	 * alignment.
	 */
	public HSSFCellStyle getNormalLeftStyle() {
		if(normalLeftStyle == null) {
			normalLeftStyle = createCellStyle();
			normalLeftStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalLeftStyle.setAlignment(HorizontalAlignment.LEFT);
			normalLeftStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}
		return normalLeftStyle;
	}

	/**
	 * Same as getNormalLeftStyle, but long text wraps onto several lines inside the cell.
	 */
	public HSSFCellStyle getNormalLeftWrapStyle() {
		if (normalLeftWrapStyle == null) {
			normalLeftWrapStyle = createCellStyle();
			normalLeftWrapStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalLeftWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			normalLeftWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			normalLeftWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			normalLeftWrapStyle.setWrapText(true);
		}
		return normalLeftWrapStyle;
	}

	public HSSFCellStyle getNormalCenterStyle() {
		if (normalCenterStyle == null) {
			normalCenterStyle = createCellStyle();
			normalCenterStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalCenterStyle.setAlignment(HorizontalAlignment.CENTER);
			normalCenterStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}
		return normalCenterStyle;
	}

	public HSSFCellStyle getNormalRightStyle() {
		if (normalRightStyle == null) {
			normalRightStyle = createCellStyle();
			normalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			normalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}
		return normalRightStyle;
	}

	public HSSFCellStyle getNormalRightWrapStyle() {
		if (normalRightWrapStyle == null) {
			normalRightWrapStyle = createCellStyle();
			normalRightWrapStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			normalRightWrapStyle.setAlignment(HorizontalAlignment.RIGHT);
			normalRightWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			normalRightWrapStyle.setWrapText(true);
		}
		return normalRightWrapStyle;
	}

	public HSSFCellStyle getBoldLeftStyle() {
		if (boldLeftStyle == null) {
			boldLeftStyle = createCellStyle();
			boldLeftStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			boldLeftStyle.setAlignment(HorizontalAlignment.LEFT);
			boldLeftStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}
		return boldLeftStyle;
	}

	public HSSFCellStyle getBoldCenterStyle() {
		if (boldCenterStyle == null) {
			boldCenterStyle = createCellStyle();
			boldCenterStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			boldCenterStyle.setAlignment(HorizontalAlignment.CENTER);
			boldCenterStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}
		return boldCenterStyle;
	}

	public HSSFCellStyle getBoldRightStyle() {
		if (boldRightStyle == null) {
			boldRightStyle = createCellStyle();
			boldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			boldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			boldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
		}
		return boldRightStyle;
	}

	/**
	 * Both date styles share the single cached date format index, so they differ only in the
	 * weight of the font.
	 */
	public HSSFCellStyle getDatumNormalRightStyle() {
		if (datumNormalRightStyle == null) {
			datumNormalRightStyle = createCellStyle();
			datumNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			datumNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			datumNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			datumNormalRightStyle.setDataFormat(getDateFormat());
		}
		return datumNormalRightStyle;
	}

	public HSSFCellStyle getDatumBoldRightStyle() {
		if (datumBoldRightStyle == null) {
			datumBoldRightStyle = createCellStyle();
			datumBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			datumBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			datumBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			datumBoldRightStyle.setDataFormat(getDateFormat());
		}
		return datumBoldRightStyle;
	}

	/**
	 * Time styles use h:mm and so show the time of day, whereas the duration styles further down
	 * can show more than 24 hours.
	 */
	public HSSFCellStyle getTimeNormalRightStyle() {
		if (timeNormalRightStyle == null) {
			timeNormalRightStyle = createCellStyle();
			timeNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			timeNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			timeNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			timeNormalRightStyle.setDataFormat(getTimeFormat());
		}
		return timeNormalRightStyle;
	}

	public HSSFCellStyle getTimeBoldRightStyle() {
		if (timeBoldRightStyle == null) {
			timeBoldRightStyle = createCellStyle();
			timeBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			timeBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			timeBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			timeBoldRightStyle.setDataFormat(getTimeFormat());
		}
		return timeBoldRightStyle;
	}

	public HSSFCellStyle getDurationNormalRightStyle() {
		if (durationNormalRightStyle == null) {
			durationNormalRightStyle = createCellStyle();
			durationNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			durationNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			durationNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			durationNormalRightStyle.setDataFormat(getDurationFormat());
		}
		return durationNormalRightStyle;
	}

	public HSSFCellStyle getDurationBoldRightStyle() {
		if (durationBoldRightStyle == null) {
			durationBoldRightStyle = createCellStyle();
			durationBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			durationBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			durationBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			durationBoldRightStyle.setDataFormat(getDurationFormat());
		}
		return durationBoldRightStyle;
	}

	/**
	 * Double styles show two decimals with thousands separators; the integer styles below use the
	 * same layout without decimals.
	 */
	public HSSFCellStyle getDoubleNormalRightStyle() {
		if (doubleNormalRightStyle == null) {
			doubleNormalRightStyle = createCellStyle();
			doubleNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			doubleNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			doubleNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			doubleNormalRightStyle.setDataFormat(getDoubleFormat());
		}
		return doubleNormalRightStyle;
	}

	public HSSFCellStyle getDoubleBoldRightStyle() {
		if (doubleBoldRightStyle == null) {
			doubleBoldRightStyle = createCellStyle();
			doubleBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			doubleBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			doubleBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			doubleBoldRightStyle.setDataFormat(getDoubleFormat());
		}
		return doubleBoldRightStyle;
	}

	public HSSFCellStyle getIntegerNormalRightStyle() {
		if (integerNormalRightStyle == null) {
			integerNormalRightStyle = createCellStyle();
			integerNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			integerNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			integerNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			integerNormalRightStyle.setDataFormat(getIntegerFormat());
		}
		return integerNormalRightStyle;
	}

	public HSSFCellStyle getIntegerBoldRightStyle() {
		if (integerBoldRightStyle == null) {
			integerBoldRightStyle = createCellStyle();
			integerBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			integerBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			integerBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			integerBoldRightStyle.setDataFormat(getIntegerFormat());
		}
		return integerBoldRightStyle;
	}

	/**
	 * A percent style expects fractions as values, so 1 is shown as 100%.
	 */
	public HSSFCellStyle getPercentNormalRightStyle() {
		if (percentNormalRightStyle == null) {
			percentNormalRightStyle = createCellStyle();
			percentNormalRightStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			percentNormalRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			percentNormalRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			percentNormalRightStyle.setDataFormat(getPercentFormat());
		}
		return percentNormalRightStyle;
	}

	public HSSFCellStyle getPercentBoldRightStyle() {
		if (percentBoldRightStyle == null) {
			percentBoldRightStyle = createCellStyle();
			percentBoldRightStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			percentBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			percentBoldRightStyle.setVerticalAlignment(VerticalAlignment.TOP);
			percentBoldRightStyle.setDataFormat(getPercentFormat());
		}
		return percentBoldRightStyle;
	}
	
	/**
	 * Decimal hours reuse the two-decimal double format, so 7.5 hours is shown as 7.50 rather than
	 * as a clock time.
	 */
	public HSSFCellStyle getStundenDezimalNormalStyle() {
		if (stundenDezimalNormalStyle == null) {
			stundenDezimalNormalStyle = createCellStyle();
			stundenDezimalNormalStyle.setFont(createNormalFont(ZELLEN_SCHRIFTGROESSE));
			stundenDezimalNormalStyle.setAlignment(HorizontalAlignment.RIGHT);
			stundenDezimalNormalStyle.setVerticalAlignment(VerticalAlignment.TOP);
			stundenDezimalNormalStyle.setDataFormat(getDoubleFormat());
		}
		return stundenDezimalNormalStyle;
	}

	public HSSFCellStyle getStundenDezimalBoldStyle() {
		if (stundenDezimalBoldStyle == null) {
			stundenDezimalBoldStyle = createCellStyle();
			stundenDezimalBoldStyle.setFont(createBoldNormalFont(ZELLEN_SCHRIFTGROESSE));
			stundenDezimalBoldStyle.setAlignment(HorizontalAlignment.RIGHT);
			stundenDezimalBoldStyle.setVerticalAlignment(VerticalAlignment.TOP);
			stundenDezimalBoldStyle.setDataFormat(getDoubleFormat());
		}
		return stundenDezimalBoldStyle;
	}
	
	/**
	 * Header getters use the bold 10-point font and wrap text; they differ only in horizontal and
	 * vertical alignment.
	 */
	public HSSFCellStyle getHeaderBoldNormalLeftTopStyle() {
		if (headerBoldNormalLeftTop == null) {
			headerBoldNormalLeftTop = createCellStyle();
			headerBoldNormalLeftTop.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalLeftTop.setAlignment(HorizontalAlignment.LEFT);
			headerBoldNormalLeftTop.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalLeftTop.setWrapText(true);
		}
		return headerBoldNormalLeftTop;
	}

	/**
	 * Bottom alignment places wrapped header text of different line counts on the lower edge of
	 * the row.
	 */
	public HSSFCellStyle getHeaderBoldNormalCenterBottomStyle() {
		if (headerBoldNormalCenterBottom == null) {
			headerBoldNormalCenterBottom = createCellStyle();
			headerBoldNormalCenterBottom.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalCenterBottom.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalCenterBottom.setVerticalAlignment(VerticalAlignment.BOTTOM);
			headerBoldNormalCenterBottom.setWrapText(true);
		}
		return headerBoldNormalCenterBottom;
	}
	
	public HSSFCellStyle getHeaderBoldNormalCenterTopStyle() {
		if (headerBoldNormalCenterTop == null) {
			headerBoldNormalCenterTop = createCellStyle();
			headerBoldNormalCenterTop.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalCenterTop.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalCenterTop.setWrapText(true);
		}
		return headerBoldNormalCenterTop;
	}

	public HSSFCellStyle getHeaderBoldNormalCenterCenterStyle() {
		if (headerBoldNormalCenterCenter == null) {
			headerBoldNormalCenterCenter = createCellStyle();
			headerBoldNormalCenterCenter.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalCenterCenter.setAlignment(HorizontalAlignment.CENTER);
			headerBoldNormalCenterCenter.setVerticalAlignment(VerticalAlignment.CENTER);
			headerBoldNormalCenterCenter.setWrapText(true);
		}
		return headerBoldNormalCenterCenter;
	}

	/**
	 * Right-aligned header, in line with the right-aligned numeric and date body styles.
	 */
	public HSSFCellStyle getHeaderBoldNormalRightTopStyle() {
		if (headerBoldNormalRightTop == null) {
			headerBoldNormalRightTop = createCellStyle();
			headerBoldNormalRightTop.setFont(createBoldNormalFont(HAEDER_SCHRIFTGROESSE));
			headerBoldNormalRightTop.setAlignment(HorizontalAlignment.RIGHT);
			headerBoldNormalRightTop.setVerticalAlignment(VerticalAlignment.TOP);
			headerBoldNormalRightTop.setWrapText(true);
		}
		return headerBoldNormalRightTop;
	}
}
