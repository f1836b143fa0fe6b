/*
 * Hands out the navigation, table and toolbar icons of the Swing interface, loading each image on
 * first request and keeping it for later calls. The static create method builds the object around
 * an optional preloaded map and remembers it in a static field. Each public getter checks its own
 * cache field and, on a miss, calls getURL with a file name. getURL asks the map first, under a
 * backslash-separated key, and otherwise loads the file as a classpath resource beside
 * MeisGraphic. A null result is not cached, so the next call simply repeats the lookup.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

import javax.swing.Icon;

public class IconsNavigation {

	/**
	 * Matches the stem of the file that getAttentionGreen loads, navi_achtung_gruen.png, without
	 * the extension and without the folder prefix that getURL adds.
	 */
	public static final String ICON_ACHTUNG_GRUEN = "navi_achtung_gruen";
	/**
	 * Set by every call to create, which replaces any earlier object; icons cached by a replaced
	 * object are not carried over to the new one.
	 */
	private static IconsNavigation instance;


	/**
	 * Each of the icon fields below is a per-object cache filled by exactly one getter; null means
	 * the icon has not been requested yet, or the last lookup found nothing. Different fields may
	 * hold separate loads of the same file, for example navi_cancel.png for both getCancel and
	 * getDelete.
	 */
	private JxImageIcon  attentionGreen;
	private JxImageIcon  attentionRed;
	private JxImageIcon  print;
	private JxImageIcon  history;
	private JxImageIcon  menu;
	private JxImageIcon  delete;
	private JxImageIcon  cut;
	private JxImageIcon  copy;
	private JxImageIcon  paste;
	private JxImageIcon  help;
	private JxImageIcon  ok;
	private JxImageIcon  navi_sort91;
	private JxImageIcon  navi_sort19;
	private JxImageIcon  navi_refresh;
	private JxImageIcon  navi_sortZA;
	private JxImageIcon  navi_sortAZ;
	private JxImageIcon  navi_cancel;
	private JxImageIcon  home;
	private JxImageIcon  add;
	private JxImageIcon  calendar2;
	private JxImageIcon  calendar;
	private JxImageIcon  search;
	private JxImageIcon  arrowUp;
	private JxImageIcon  arrowRight;
	private JxImageIcon  arrowLeft;
	private JxImageIcon  arrowDown;
	private JxImageIcon  statistics;
	private JxImageIcon  settings;
	private JxImageIcon  logbook;
	private JxImageIcon achtung_gruen48;
	private JxImageIcon help48;
	private JxImageIcon achtung_rot48;	
	
	/**
	 * Preloaded icons passed to create. It may be null, in which case getURL goes straight to the
	 * classpath. Only the reference is stored, so entries the caller adds to the same map later
	 * are still seen by any getter that has not cached its icon yet.
	 */
	private final HashMap<String, JxImageIcon> hm;

	private JxImageIcon printOption;
	private JxImageIcon printPreview;
	private JxImageIcon arrow2Left;
	private JxImageIcon arrow2Right;
	private JxImageIcon arrow2Next;
	private JxImageIcon arrow2Preview;
	private JxImageIcon helpwhatis;
	private JxImageIcon helpwhatisCursor;
	private JxImageIcon unsorted;
	private JxImageIcon sort_down;
	private JxImageIcon sort_up;
	private JxImageIcon calendar_month;
	private JxImageIcon calendar_year;
	private JxImageIcon calendar_quarter;
	private JxImageIcon calendar_week;

	private JxImageIcon colorPalette;

	private JxImageIcon edit;

	private JxImageIcon login;
	private JxImageIcon logout;
	private JxImageIcon ogmpsm;
	private JxImageIcon mmm_zuordnung;
	private JxImageIcon mmm_quelle;
	private JxImageIcon mmm_betroffen;

	private JxImageIcon cursorStandard;
	private JxImageIcon tree_collapse;
	private JxImageIcon tree_open;

	private JxImageIcon arrow_extern;

	private JxImageIcon arrowDownBroken;

	private JxImageIcon texteditor;
	
	private JxImageIcon naviEinblenden;
	private JxImageIcon naviAusblenden;
	private JxImageIcon naviAusblendenUnten;
	
	private JxImageIcon wartung_einzeln;

	private JxImageIcon wartung_kasten;
	
	private JxImageIcon info_einzeln;

	private JxImageIcon info_kasten_blue;

	private JxImageIcon info_kasten_green;
	private JxImageIcon info_kasten_yellow;
	
	private JxImageIcon info_kasten_red;
	
	private JxImageIcon infoKasten;

	private JxImageIcon floppydisk;
	
	private JxImageIcon xml;

	private JxImageIcon save;

	private JxImageIcon minimieren;
	private JxImageIcon maximieren;
	
	private JxImageIcon phone_auflegen;
	private JxImageIcon phone_abnehmen;
	
	private JxImageIcon favoriten;
	
	private JxImageIcon ctiPopupArrowLeft;

	private JxImageIcon ctiPopupArrowRight;

	private JxImageIcon sort1up;
	private JxImageIcon sort2up;
	private JxImageIcon sort3up;
	
	private JxImageIcon sort1down;
	private JxImageIcon sort2down;
	private JxImageIcon sort3down;
	
	private JxImageIcon autoColumnWidth;
	private JxImageIcon resetColumnOrder;
	private JxImageIcon resetSortOrder;
	private JxImageIcon freezeCell;
	private JxImageIcon resetFreezeCell;
	
	private JxImageIcon rename;
	
	private JxImageIcon spaltenAusblenden;
	private JxImageIcon spaltenEinblenden;
	private JxImageIcon toolbarMenu;

	private JxImageIcon eingehend;
	private JxImageIcon eingehend2;
	private JxImageIcon ausgehend;
	private JxImageIcon ausgehend2;
	private JxImageIcon navi_ok75;
	private JxImageIcon navi_achtung75;
	private JxImageIcon navi_stop75;
	private JxImageIcon modultoolbar;
	private JxImageIcon modultoolbarDialog;
	private JxImageIcon admileoLogo;

	private JxImageIcon clockYellow;

	/**
	 * Each call builds a fresh object around hm and overwrites the static instance, so icons
	 * already cached by an earlier object are loaded again through the new one.
	 */
	public static IconsNavigation create(HashMap<String, JxImageIcon> hm) {
		IconsNavigation.instance = new IconsNavigation(hm);
		if(IconsNavigation.instance == null){
			return null;
		}
		return IconsNavigation.instance;
	}

	/**
	 * Sucht das Icon zuerst in der uebergebenen Map, sonst als Ressource
	 */
	private JxImageIcon getURL(String fileName) {
		// The map is consulted first so that callers can preload or replace any icon; when hm is
		// null or has no entry for the name, the resource fallback runs.
		JxImageIcon ii = null;
		if(hm != null){
			// At runtime the key reads image\icons\navigation\ followed by the file name, with
			// single backslashes. For calendar.png the map must therefore hold the key
			// image\icons\navigation\calendar.png; a key written with forward slashes would not
			// match.
			ii = hm.get("image\\icons\\navigation\\" + fileName);
		}
		if(ii == null){
			// The path has no leading slash, so Class.getResource resolves it relative to the
			// package of MeisGraphic. For example, calendar.png is looked up as
			// image/icons/navigation/calendar.png under that package directory.
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/navigation/" + fileName));
		}
		return ii;
	}

	/**
	 * Private, so create is the only way to build an object of this class.
	 */
	private IconsNavigation(HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}
	public JxImageIcon getCalendar() {
		// Lazy load: the first call resolves calendar.png through getURL and later calls return
		// the cached icon. Every getter below repeats this pattern with its own field and file
		// name.
		if( calendar == null){
			calendar = getURL("calendar.png");
		}
		return calendar;
	}
	public JxImageIcon getCalendar2() {
		if( calendar2 == null){
			calendar2 = getURL("calendar2.png");
		}
		return calendar2;
	}
	public JxImageIcon getAdd() {
		if( add == null){
			add = getURL("navi_add.png");
		}
		return add;
	}
	/**
	 * The arrow icons use the arrow_ prefix rather than navi_, and a map override must use exactly
	 * these file names in its key.
	 */
	public JxImageIcon getArrowDown() {
		if( arrowDown == null){
			arrowDown = getURL("arrow_down.png");
		}
		return arrowDown;
	}
	public JxImageIcon getArrowDownBroken() {
		if( arrowDownBroken == null){
			arrowDownBroken = getURL("arrow_down_broken.png");
		}
		return arrowDownBroken;
	}
	public JxImageIcon getArrowLeft() {
		if( arrowLeft == null){
			arrowLeft = getURL("arrow_left.png");
		}
		return arrowLeft;
	}
	/**
	 * Logbook and statistics follow the navi_ prefix used by most menu icons.
	 */
	public JxImageIcon getLogbook() {
		if( logbook == null){
			logbook = getURL("navi_logbook.png");
		}
		return logbook;
	}
	
	public JxImageIcon getStatistics() {
		if( statistics == null){
			statistics = getURL("navi_statistics.png");
		}
		return statistics;
	}
	
	public JxImageIcon getArrowRight() {
		if( arrowRight == null){
			arrowRight = getURL("arrow_right.png");
		}
		return arrowRight;
	}
	public JxImageIcon getArrowUp() {
		if( arrowUp == null){
			arrowUp = getURL("arrow_up.png");
		}
		return arrowUp;
	}
	public JxImageIcon getHome() {
		if( home == null){
			home = getURL("navi_home.png");
		}
		return home;
	}
	public JxImageIcon getSearch() {
		if( search == null){
			search = getURL("navi_search.png");
		}
		return search;
	}
	/**
	 * Loads the same file as getDelete but caches it in its own field, so the image can be loaded
	 * twice and the two getters can return different objects.
	 */
	public JxImageIcon getCancel() {
		if( navi_cancel == null){
			navi_cancel = getURL("navi_cancel.png");
		}
		return navi_cancel;
	}
	public JxImageIcon getSortAZ() {
		if( navi_sortAZ == null){
			navi_sortAZ = getURL("navi_a-z.png");
		}
		return navi_sortAZ;
	}
	public JxImageIcon getSortZA() {
		if( navi_sortZA == null){
			navi_sortZA = getURL("navi_z-a.png");
		}
		return navi_sortZA;
	}
	public JxImageIcon getRefresh() {
		if( navi_refresh == null){
			navi_refresh = getURL("navi_refresh.png");
		}
		return navi_refresh;
	}
	/**
	 * Loads navi_one.png, a name that does not follow the a-z pattern, so a replacement in hm must
	 * use that file name in its key.
	 */
	public JxImageIcon getSort19() {
		if( navi_sort19 == null){
			navi_sort19 = getURL("navi_one.png");
		}
		return navi_sort19;
	}
	/**
	 * Loads navi_z_a.png, spelled with an underscore. That is a different file name from
	 * navi_z-a.png, which getSortZA uses, and the map key differs in the same way.
	 */
	public JxImageIcon getSort91() {
		if( navi_sort91 == null){
			navi_sort91 = getURL("navi_z_a.png");
		}
		return navi_sort91;
	}
	public JxImageIcon getOk() {
		if( ok == null){
			ok = getURL("navi_ok.png");
		}
		return ok;
	}
	public JxImageIcon getHelp() {
		if( help == null){
			help = getURL("navi_help.png");
		}
		return help;
	}
	public JxImageIcon getCopy() {
		if( copy == null){
			copy = getURL("navi_copy.png");
		}
		return copy;
	}
	/**
	 * The paste icon is stored under the file name navi_insert.png.
	 */
	public JxImageIcon getPaste() {
		if( paste == null){
			paste = getURL("navi_insert.png");
		}
		return paste;
	}
	public JxImageIcon getCut() {
		if( cut == null){
			cut = getURL("navi_cut.png");
		}
		return cut;
	}
	/**
	 * Shares navi_cancel.png with getCancel but has a separate cache field. Supplying that file
	 * name in hm therefore changes the cancel icon and the delete icon together.
	 */
	public JxImageIcon getDelete() {
		if( delete == null){
			delete = getURL("navi_cancel.png");
		}
		return delete;
	}
	/**
	 * Returns the icon cached in the field named menu, which is loaded from navi_menu.png.
	 */
	public JxImageIcon getInformation() {
		if( menu == null){
			menu = getURL("navi_menu.png");
		}
		return menu;
	}
	public JxImageIcon getHistory() {
		if( history == null){
			history = getURL("navi_history.png");
		}
		return history;
	}
	public JxImageIcon getPrint() {
		if( print == null){
			print = getURL("navi_print.png");
		}
		return print;
	}
	public JxImageIcon getAttentionRed() {
		if( attentionRed == null){
			attentionRed = getURL("navi_achtung_rot.png");
		}
		return attentionRed;
	}
	public JxImageIcon getAttentionGreen() {
		if( attentionGreen == null){
			attentionGreen = getURL("navi_achtung_gruen.png");
		}
		return attentionGreen;
	}

	public JxImageIcon getTextEditor() {
		if( texteditor == null){
			texteditor = getURL("navi_texteditor.png");
		}
		return texteditor;
	}
	
	public JxImageIcon getSettings( ) {
		if( settings == null){
			settings = getURL("navi_settings.png");
		}
		return settings;
	}

	public JxImageIcon getAttentionRed48x48() {
		if( achtung_rot48 == null){
			achtung_rot48 = getURL("navi_achtung_rot48.png");
		}
		return achtung_rot48;	
	}

	/**
	 * The variants with the 48 suffix use their own files and fields, so asking for both the small
	 * and the large help icon loads two images.
	 */
	public JxImageIcon geHelp48x48() {
		if( help48 == null){
			help48 = getURL("navi_help48.png");
		}
		return help48;	
	}

	public JxImageIcon getAttentionGreen48x48() {
		if( achtung_gruen48 == null){
			achtung_gruen48 = getURL("navi_achtung_gruen48.png");
		}
		return achtung_gruen48;	
	}

	public JxImageIcon getPrintOption() {
		if( printOption == null){
			printOption = getURL("navi_print_option.png");
		}
		return printOption;	
	}

	/**
	 * Icon für die Druck Vorschau
	 * @return
	 */
	public Icon getPrintPreview() {
		if( printPreview == null){
			printPreview = getURL("navi_print_preview.png");
		}
		return printPreview;	
	}

	/**
	 * Übergibt ein Icon mit einem Doppelten Pfeil nach links
	 * @return
	 */
	public JxImageIcon getArrow2_Left() {
		// The double-arrow, next and preview icons share the navi_arrow2_ prefix, and each has its
		// own cache field.
		if( arrow2Left == null){
			arrow2Left = getURL("navi_arrow2_left.png");
		}
		return arrow2Left;	
	}

	/**
	 * Übergibt ein Icon mit einem Doppelten Pfeil nach rechts
	 * @return
	 */
	public JxImageIcon getArrow2_Right() {
		if( arrow2Right == null){
			arrow2Right = getURL("navi_arrow2_right.png");
		}
		return arrow2Right;	
	}

	/**
	 * Übergibt ein Icon mit einer Waagerechten Linie und einem Pfeil nach rechts
	 * @return
	 */
	public JxImageIcon getArrow2_Next() {
		if( arrow2Next == null){
			arrow2Next = getURL("navi_arrow2_next.png");
		}
		return arrow2Next;	
	}

	/**
	 * Übergibt ein Icon mit einer Waagerechten Linie und einem Pfeil nach links
	 * @return
	 */
	public JxImageIcon getArrow2_Preview() {
		if( arrow2Preview == null){
			arrow2Preview = getURL("navi_arrow2_preview.png");
		}
		return arrow2Preview;	
	}

	/**
	 * Übergibt ein Icon mit einem Fragezeichen und einem Pfeil in der Bewegung
	 * @return
	 */
	public JxImageIcon getHelpWasIst() {
		// The what-is icon and its cursor form are separate files, navi_whatis.png and
		// whatis_cursor.gif.
		if( helpwhatis == null){
			helpwhatis = getURL("navi_whatis.png");
		}
		return helpwhatis;	
	}

	/**
	 * Übergibt ein Icon mit nur einem Fragezeichen für den Cursor
	 * @return
	 */
	public JxImageIcon getHelpWasIstCursor() {
		// This icon is a GIF, unlike the PNG files used by the other getters, so a map override
		// must use the .gif name in its key.
		if( helpwhatisCursor == null){
			helpwhatisCursor = getURL("whatis_cursor.gif");
		}
		return helpwhatisCursor;	
	}

	/**
	 * Unsortiert
	 * @return
	 */
	public JxImageIcon getSort_Unsorted() {
		if( unsorted == null){
			unsorted = getURL("arrow_sort_neutral.png");
		}
		return unsorted;	
	}

	/**
	 * Übergibt ein Icon mit Nach Unten Sortiert
	 * @return
	 */
	public JxImageIcon getSort_Up() {
		if( sort_up == null){
			sort_up = getURL("arrow_sort_up.png");
		}
		return sort_up;	
	}

	/**
	 * Übergibt ein Icon mit Nach Oben Sortiert
	 * @return
	 */
	public JxImageIcon getSort_Down() {
		if( sort_down == null){
			sort_down = getURL("arrow_sort_down.png");
		}
		return sort_down;	
	}

	/**
	 * Icon für die Anzeige von einem Monat
	 * @return
	 */
	public JxImageIcon getCalendar_Month() {
		if( calendar_month == null){
			calendar_month = getURL("navi_calendar_month.png");
		}
		return calendar_month;	
	}
	
	/**
	 * Icon für die Anzeige von einer Woche
	 * @return
	 */
	public JxImageIcon getCalendar_Week() {
		if( calendar_week == null){
			calendar_week = getURL("navi_calendar_week.png");
		}
		return calendar_week;	
	}

	/**
	 * The quarter and year views follow the same file naming as month and week: navi_calendar_
	 * plus the period name.
	 */
	public JxImageIcon getCalendar_Quarter() {
		if( calendar_quarter == null){
			calendar_quarter = getURL("navi_calendar_quarter.png");
		}
		return calendar_quarter;	
	}

	public JxImageIcon getCalendar_Year() {
		if( calendar_year == null){
			calendar_year = getURL("navi_calendar_year.png");
		}
		return calendar_year;	
	}

	public JxImageIcon getColorPalette() {
		if( colorPalette == null){
			colorPalette = getURL("navi_color_palette.png");
		}
		return colorPalette;	
	}

	public JxImageIcon getEdit() {
		if( edit == null){
			edit = getURL("navi_edit.png");
		}
		return edit;	
	}

	public JxImageIcon getLogin() {
		if( login == null){
			login = getURL("navi_login.png");
		}
		return login;	
	}

	public JxImageIcon getLogout() {
		if( logout == null){
			logout = getURL("navi_logout.png");
		}
		return logout;	
	}

	/**
	 * The standard cursor image is loaded through getURL like the other icons, so it can also be
	 * preloaded in hm under cursor_standard.png.
	 */
	public JxImageIcon getCursorStandard() {
		if(cursorStandard == null){
			cursorStandard = getURL("cursor_standard.png");
		}
		return cursorStandard;
	}

	/**
	 * Cached in the field ogmpsm; the file is navi_ogm_pjm.png.
	 */
	public JxImageIcon getAnsichtOGM_PJM() {
		if( ogmpsm == null){
			ogmpsm = getURL("navi_ogm_pjm.png");
		}
		return ogmpsm;	
	}

	/**
	 * Bild für ein Zuordnungsknopf im MMM Dialog
	 * @return
	 */
	public JxImageIcon getMMMZuordnung() {
		// The three MMM images are named mmm_ plus the button role, with no navi_ prefix.
		if( mmm_zuordnung == null){
			mmm_zuordnung = getURL("mmm_zuordnung.png");
		}
		return mmm_zuordnung;	
	}

	/**
	 * Bild für einen Knopf im MMM Dialog
	 * @return
	 */
	public JxImageIcon getMMMQuelle() {
		if( mmm_quelle == null){
			mmm_quelle = getURL("mmm_quelle.png");
		}
		return mmm_quelle;	
	}

	/**
	 * Bild für einen Knopf im MMM Dialog
	 * @return
	 */
	public JxImageIcon getMMMBetroffen() {
		if( mmm_betroffen == null){
			mmm_betroffen = getURL("mmm_betroffen.png");
		}
		return mmm_betroffen;	
	}

	/**
	 * Reuses arrow_left.png, the same file as getArrowLeft, in a separate field. Replacing that
	 * file or its map entry changes the tree icon and the arrow icon together.
	 */
	public JxImageIcon getTreeCollapse() {
		if( tree_collapse == null){
			tree_collapse = getURL("arrow_left.png");
		}
		return tree_collapse;	
	}

	/**
	 * Likewise reuses arrow_right.png from getArrowRight, cached separately.
	 */
	public JxImageIcon getTreeOpen() {
		if( tree_open == null){
			tree_open = getURL("arrow_right.png");
		}
		return tree_open;	
	}

	public JxImageIcon getArrowExtern() {
		if( arrow_extern == null){
			arrow_extern = getURL("arrow_from_extern.png");
		}
		return arrow_extern;	
	}

	/**
	 * Showing and hiding the navigation map to navi_open.png and navi_collapse.png; the variant
	 * for the bottom has its own file.
	 */
	public JxImageIcon getNaviEinblenden() {
		if( naviEinblenden == null){
			naviEinblenden = getURL("navi_open.png");
		}
		return naviEinblenden;
	}

	public JxImageIcon getNaviAusblenden() {
		if( naviAusblenden == null){
			naviAusblenden = getURL("navi_collapse.png");
		}
		return naviAusblenden;
	}
	
	public JxImageIcon getNaviAusblendenUnten() {
		if( naviAusblendenUnten == null){
			naviAusblendenUnten = getURL("navi_collapse_bottom.png");
		}
		return naviAusblendenUnten;
	}
	
	/**
	 * The maintenance icons come in a single form and a box form, wartung_einzeln.png and
	 * wartung_kasten.png.
	 */
	public JxImageIcon getWartungEinzeln() {
		if( wartung_einzeln == null){
			wartung_einzeln = getURL("wartung_einzeln.png");
		}
		return wartung_einzeln;
	}
	
	public JxImageIcon getWartungKasten() {
		if( wartung_kasten == null){
			wartung_kasten = getURL("wartung_kasten.png");
		}
		return wartung_kasten;
	}

	/**
	 * @return Ein Infofenster
	 */
	public JxImageIcon getInfoEinzeln() {
		if( info_einzeln == null){
			info_einzeln = getURL("info_einzeln.png");
		}
		return info_einzeln;
	}

	/**
	 * @return Ein Infofenster mit nur blauen Pixeln 
	 */
	public JxImageIcon getInfoKasten() {
		// This getter fills info_kasten_blue from info_kasten.png, while the similarly named field
		// infoKasten belongs to getInfoFenster and holds info_fenster.png.
		if( info_kasten_blue == null){
			info_kasten_blue = getURL("info_kasten.png");
			}
		return info_kasten_blue;
	}
	

	/**
	 * @return Ein Infofenster mit nur grünen Pixeln 
	 */
	public JxImageIcon getInfoKastenGreen() {
		// The green, yellow and red boxes use German colour suffixes in the file names (gruen,
		// gelb, rot), while the fields use English ones.
		if( info_kasten_green == null){
			info_kasten_green = getURL("info_kasten_gruen.png");
		}
		return info_kasten_green;
	}
	
	/**
	 * @return Ein Infofenster mit nur gelben Pixeln 
	 */
	public JxImageIcon getInfoKastenYellow() {
		if( info_kasten_yellow == null){
			info_kasten_yellow = getURL("info_kasten_gelb.png");
		}
		return info_kasten_yellow;
	}
	
	/**
	 * @return Ein Infofenster mit nur roten Pixeln 
	 */
	public JxImageIcon getInfoKastenRed() {
		if( info_kasten_red == null){
			info_kasten_red = getURL("info_kasten_rot.png");
		}
		return info_kasten_red;
	}

	/**
	 * @return Ein altes Diskettensymbol
	 */
	public JxImageIcon getFloppyDisk() {
		if( floppydisk == null){
			floppydisk = getURL("floppydisk.png");
		}
		return floppydisk;
	}

	/**
	 * @return Ein Icon mit einem Rechteck mit blauem Rand und Absatz Oberhalb
	 */
	public JxImageIcon getInfoFenster() {
		// Fills the field infoKasten, not info_kasten_blue, with info_fenster.png.
		if( infoKasten == null){
			infoKasten = getURL("info_fenster.png");
		}
		return infoKasten;
	}
	
	/**
	 * @return Gibt das Xml Icon zurück
	 */
	public JxImageIcon getXml() {
		if( xml == null){
			xml = getURL("xml.png");
		}
		return xml;
	}

	/**
	 * Diskettensymbol zum Speichern
	 * @return
	 */
	public JxImageIcon getSave() {
		// Loads floppydisk.png like getFloppyDisk, but into the save field, so each of the two
		// getters keeps its own icon object.
		if( save == null){
			save = getURL("floppydisk.png");
		}
		return save;
	}

	public JxImageIcon getMinimieren() {
		if( minimieren == null){
			minimieren = getURL("minimieren.png");
		}
		return minimieren;
	}

	public JxImageIcon getMaximieren() {
		if( maximieren == null){
			maximieren = getURL("maximieren.png");
		}
		return maximieren;
	}
	
	/**
	 * Telefonhörer Symbol, um aufzulegen
	 * @return
	 */
	public JxImageIcon getTelefonierenAuflegen() {
		// The hang-up and pick-up icons load telefon_auflegen.png and telefon_abnehmen.png; the
		// fields use the phone_ prefix instead.
		if( phone_auflegen == null){
			phone_auflegen = getURL("telefon_auflegen.png");
		}
		return phone_auflegen;
	}
	
	/**
	 * Telefonhörer Symbol, um abzunehmen
	 * @return
	 */
	public JxImageIcon getTelefonierenAbnehmen() {
		if( phone_abnehmen == null){
			phone_abnehmen = getURL("telefon_abnehmen.png");
		}
		return phone_abnehmen;
	}
	
	
	/**
	 * Das Symbol für Favoriten.
	 * @return
	 */
	public JxImageIcon getFavoriten() {
		if( favoriten == null){
			favoriten = getURL("favoriten.png");
		}
		return favoriten;
	}

	/**
	 * @return Linker Pfeil für Ctipopup
	 */
	public JxImageIcon getCtiPopupArrowLeft() {
		// The two CTI popup arrows use camel-case file names. HashMap keys are case-sensitive, so
		// an override in hm must match this spelling exactly.
		if(ctiPopupArrowLeft == null){
			ctiPopupArrowLeft = getURL("ctiPopupArrowLeft.png");
		}
		
		return ctiPopupArrowLeft;
	}

	/**
	 * @return Rechter Pfeil für Ctipopup
	 */
	public JxImageIcon getCtiPopupArrowRight() {
		if(ctiPopupArrowRight == null){
			ctiPopupArrowRight = getURL("ctiPopupArrowRight.png");
		}
		
		return ctiPopupArrowRight;
	}

	/**
	 * @return Grauer abwärtspfeil mit roter Zahl 1
	 */
	public JxImageIcon getSort1Up() {
		// The numbered sort icons pair up as sort1up to sort3up and sort1down to sort3down, each
		// number with its own file and cache field.
		if(sort1up == null){
			sort1up = getURL("sort1up.png");
		}
		
		return sort1up;
	}

	/**
	 * @return Grauer abwärtspfeil mit roter Zahl 2
	 */
	public JxImageIcon getSort2Up() {
		if(sort2up == null){
			sort2up = getURL("sort2up.png");
		}
		
		return sort2up;
	}

	/**
	 * @return Grauer abwärtspfeil mit roter Zahl 3
	 */
	public JxImageIcon getSort3Up() {
		if(sort3up == null){
			sort3up = getURL("sort3up.png");
		}
		
		return sort3up;
	}

	/**
	 * @return Grauer aufwärtspfeil mit roter Zahl 1
	 */
	public JxImageIcon getSort1Down() {
		if(sort1down == null){
			sort1down = getURL("sort1down.png");
		}
		
		return sort1down;
	}

	/**
	 * @return Grauer aufwärtspfeil mit roter Zahl 2
	 */
	public JxImageIcon getSort2Down() {
		if(sort2down == null){
			sort2down = getURL("sort2down.png");
		}
		
		return sort2down;
	}

	/**
	 * @return Grauer aufwärtspfeil mit roter Zahl 3
	 */
	public JxImageIcon getSort3Down() {
		if(sort3down == null){
			sort3down = getURL("sort3down.png");
		}
		
		return sort3down;
	}

	/**
	 * @return rechts und links Pfeile mit auf dem Kopf liegenden kleinem T
	 */
	public JxImageIcon getAutomaticColumnWidth() {
		// The table column actions (width, column order, sort reset and freezing) each load a file
		// named after the action.
		if(autoColumnWidth == null){
			autoColumnWidth = getURL("auto_column_width.png");
		}
		
		return autoColumnWidth;
	}

	/**
	 * @return verschlungener Pfeil mit kleinem a
	 */
	public JxImageIcon getResetColumnOrder() {
		if(resetColumnOrder == null){
			resetColumnOrder = getURL("reset_column_order.png");
		}
		
		return resetColumnOrder;
	}

	/**
	 * @return zwei Pfeile, die entcheiden sich nach voneinander
	 */
	public JxImageIcon getResetSortOrder() {
		if(resetSortOrder == null){
			resetSortOrder = getURL("reset_sort_order.png");
		}
		
		return resetSortOrder;
	}

	/**
	 * @return Icon für fixiere Spalte
	 */
	public JxImageIcon getFreezeCell() {
		if(freezeCell == null){
			freezeCell = getURL("freeze_cell.png");
		}
		
		return freezeCell;
	}

	/**
	 * @return Verschlungener Pfeil mit kleinem a
	 */
	public JxImageIcon getResetFreezeCell() {
		if(resetFreezeCell == null){
			resetFreezeCell = getURL("reset_freeze_cell.png");
		}
		
		return resetFreezeCell;
	}

	/**
	 * @return Bild mit F und Ausrufezeichen
	 */
	public JxImageIcon getRename() {
		if(rename == null){
			rename = getURL("rename.png");
		}
		
		return rename;
	}

	/**
	 * @return Spalte mit nem kleinen - in der mitte +-/ 
	 */
	public JxImageIcon getSpaltenAusblenden() {
		if(spaltenAusblenden == null){
			spaltenAusblenden = getURL("spalten_ausblenden.png");
		}
		
		return spaltenAusblenden;
	}

	/**
	 * @return Spalte mit nem kleinen + in der mitte +-/ 
	 */
	public JxImageIcon getSpaltenEinblenden() {
		if(spaltenEinblenden == null){
			spaltenEinblenden = getURL("spalten_einblenden.png");
		}
		
		return spaltenEinblenden;
	}
	
	
	
	/**
	 * @return Kleiner Pfeil mit Linie darunter
	 */
	public JxImageIcon getToolbarMenu() {
		// Loads mini_down_arrow.png. The getter name does not appear in the file name, so
		// replacing this icon means using that file name in hm.
		if(toolbarMenu == null){
			toolbarMenu = getURL("mini_down_arrow.png");
		}
		
		return toolbarMenu;
	}

	/**
	 * @return Grüner Pfeil nach rechts bei telefonat
	 */
	public JxImageIcon getEingehend() {
		// The incoming and outgoing call icons come in two variants each; the second variant has a
		// 2 suffix in both its field name and its file name.
		if(eingehend == null){
			eingehend = getURL("eingehend.png");
		}
		
		return eingehend;
	}

	/**
	 * @return zwei Grüne tropfenförmige Pfeile nach rechts
	 */
	public JxImageIcon getEingehend2() {
		if(eingehend2 == null){
			eingehend2 = getURL("eingehend2.png");
		}
		
		return eingehend2;
	}

	/**
	 * @return Grüner Pfeil nach unten bei telefonat
	 */
	public JxImageIcon getAusgehend() {
		if(ausgehend == null){
			ausgehend = getURL("ausgehend.png");
		}
		
		return ausgehend;
	}

	/**
	 * @return zwei Grüne tropfenförmige Pfeile nach dunten
	 */
	public JxImageIcon getAusgehend2() {
		if(ausgehend2 == null){
			ausgehend2 = getURL("ausgehend2.png");
		}
		
		return ausgehend2;
	}

	/**
	 * @return Grünes Haeckchen
	 */
	public JxImageIcon getOk75() {
		// The variants with the 75 suffix have their own files and fields, separate from those of
		// getOk and getAttentionRed.
		if(navi_ok75 == null){
			navi_ok75 = getURL("navi_ok75.png");
		}
		
		return navi_ok75;
	}

	/**
	 * @return rotes !
	 */
	public JxImageIcon getAchtung75() {
		if(navi_achtung75 == null){
			navi_achtung75 = getURL("navi_achtung75.png");
		}
		
		return navi_achtung75;
	}

	/**
	 * @return rotes stop zeichen
	 */
	public JxImageIcon getStop75() {
		if(navi_stop75 == null){
			navi_stop75 = getURL("navi_stop75.png");
		}
		
		return navi_stop75;
	}

	/**
	 * @return Graues 3d Snake Icon
	 */
	public JxImageIcon getModultoolbar() {
		// The toolbar and dialog versions are separate files with separate cache fields.
		if(modultoolbar == null){
			modultoolbar = getURL("modultoolbar.png");
		}
		
		return modultoolbar;
	}

	/**
	 * @return Dunkelgraues 3d Snake Icon
	 */
	public JxImageIcon getModultoolbarDialog() {
		if(modultoolbarDialog == null){
			modultoolbarDialog = getURL("modultoolbar_dialog.png");
		}
		
		return modultoolbarDialog;
	}

	/** 
	 * @return Admileo Logo, klein und in grau
	 */
	public JxImageIcon getAdmileoLogo() {
		// Loaded from admileo_logo.png like any other icon, so it can be overridden through hm as
		// well.
		if(admileoLogo == null){
			admileoLogo = getURL("admileo_logo.png");
		}
		
		return admileoLogo;
	}

	/** 
	 * @return Gelbe Uhr
	 */
	public JxImageIcon getClockYellow() {
		// Like every other getter, this one repeats the lookup on each call for as long as getURL
		// keeps returning null.
		if(clockYellow == null){
			clockYellow = getURL("clock_yellow.png");
		}
		
		return clockYellow;
	}



}
