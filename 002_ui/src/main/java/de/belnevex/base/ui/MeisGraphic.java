/*
 * Loads image entries from a JAR file into a name-to-icon map, builds themed icon groups from that
 * map on demand, and exposes a static registry that maps string keys to icons. The constructor
 * first reads every JAR entry into allIconsFromKunde, then, only if the static registry is still
 * null, fills it through the group getters. Most getters create their group once from
 * allIconsFromKunde and cache it on the instance. Because the registry is static and filled once,
 * its icons come from whichever instance was constructed first, while later instances still build
 * their own groups through their getters. getIconByName looks names up in that registry, or asks
 * the platform file-system view for a file extension's icon when the name starts with a dot.
 */
package de.belnevex.base.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeisGraphic
{
	private final static Logger log = LoggerFactory.getLogger(MeisGraphic.class);

	/**
	 * Always constructs a new instance from the given JAR file. A null file skips loading, and the
	 * groups then receive a null map.
	 */
	public static MeisGraphic createGraphic(File dir)
	{
		MeisGraphic gra = new MeisGraphic(dir);
		if (gra == null)
		{
			return null;
		}
		return gra;
	}

	/**
	 * Shared by all instances. It stays null until the first constructor run fills it and is never
	 * rebuilt afterwards.
	 */
	private static HashMap<String, JxImageIcon> icons = null;

	private IconsProject iconsProject;
	private IconsPerson iconsPerson;
	private IconsNavigation iconsNavigation;
	private IconsFlag iconsFlag;
	private IconsEditor iconsEditor;
	private IconsAnything iconsAnything;
	private IconsDokumentenmanagement iconsDokumentenmanagement;
	private IconsLocation iconsLocation;
	private IconsSKM iconsskm;
	private GraphicsDialog graphicsDialog;
	private IconsWorkFlow graphicsWorkFlow;
	private IconsQueryChange graphicsQueryChange;
	/**
	 * Maps each JAR entry name to an icon decoded from that entry's bytes. It stays null when the
	 * constructor gets a null file.
	 */
	private HashMap<String, JxImageIcon> allIconsFromKunde;
	private JxImageIcon logo;
	private JxImageIcon adm;
	private Pictures iconsPictures;
	private IconsPaam iconsPaam;
	private IconsBerichtswesen iconsBerichtswesen;
	private IconsFormeleditor iconsFormeleditor;
	private IconsWerkzeugbau iconsWerkzeugbau;

	public static final String PROJEKT = "projekt";
	public static final String INFORMATION = "information";
	public static final String INFOKASTEN = "infokasten";
	public static final String PROJEKT_TEMPLATE = "projektelementtemplate";
	public static final String PROJEKT_TEMPLATE_ZUKUNFT = "projektelementtemplatezukunft";
	public static final String PROJEKT_TEMPLATE_KOSTENSTELLE = "projektelementtemplatekostenstelle";
	public static final String TOPDOWNPLANUNG = "topdownplanung";
	public static final String ORDNUNGSKNOTEN_BLUE = "ordnungsknoten";
	public static final String ORDNUNGSKNOTEN_RED = "ordnungsknoten_archiv";
	public static final String BOTTOMUPPLANUNG = "bottomupplanung";
	public static final String ARROWUPRED = "arrowupred";
	public static final String ARROWRIGHTBLUE = "arrowrightblue";
	public static final String ARROWDOWNGREEN = "arrowdowngreen";
	public static final String JOURFIXE = "jourfixe";
	public static final String ORGA_PERSON_ROL = "orga_person_rol";


	/**
	 * Returns the shared registry, which is null if no instance has been constructed yet.
	 */
	public static HashMap<String, JxImageIcon> getIcons()
	{
		return icons;
	}

	private MeisGraphic(File dir)
	{
		if (dir != null)
		{
			allIconsFromKunde = new HashMap<String, JxImageIcon>();
			// Both streams are closed by try-with-resources even when reading fails. The parameter
			// is opened as a single JAR file, not as a directory.
			try (FileInputStream fis = new FileInputStream(dir); JarInputStream inp = new JarInputStream(fis))
			{
				JarEntry entry = null;
				boolean abbruch = false;

				// getNextJarEntry returns null after the last entry, which sets the flag and ends
				// the loop.
				while (!abbruch)
				{
					entry = inp.getNextJarEntry();
					if (entry != null)
					{
						// Each entry gets a fresh buffer, so an icon holds only its own entry's
						// bytes.
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte buffer[] = new byte[4096];

						// JarInputStream reports 0 available once the current entry's end is
						// reached, which stops the copy for this entry. Each read copies at most
						// 4096 bytes, so a 10000-byte entry needs at least three reads.
						while (inp.available() > 0)
						{
							int read = inp.read(buffer, 0, 4096);
							if (read > 0)
							{
								out.write(buffer,0,read);
							}
						}
						// If an entry name repeats, the later entry's icon replaces the earlier
						// one.
						allIconsFromKunde.put(entry.getName(), new JxImageIcon(out.toByteArray()));
					}
					else
					{
						abbruch = true;
					}
				}
			}
			catch (FileNotFoundException e)
			{
				// Entries read before the failure stay in the map, and construction goes on to
				// fill the registry.
				log.error("Caught Exception", e);
			}
			catch (IOException e)
			{
				log.error("Caught Exception", e);
			}
		}
		// Only the first constructed instance fills the registry, using the groups built from its
		// own JAR map.
		if(icons ==null)
		{
			icons = new HashMap<String, JxImageIcon>();
			// Several keys share one icon. For example, "team16" and "team" both map to getTeam(),
			// and "orga", "industrie16" and "company" all map to getCompany().
			icons.put("bewerbung", 				getIconsForPerson().getPersonStatus());
			icons.put("team16", 				getIconsForPerson().getTeam());
			icons.put("team", 					getIconsForPerson().getTeam());
			icons.put("team_extern", 			getIconsForPerson().getTeamExtern());
			icons.put("orga", 					getIconsForPerson().getCompany());
			icons.put("industrie16", 			getIconsForPerson().getCompany());
			icons.put("women16", 				getIconsForPerson().getWoman());
			icons.put("woman", 					getIconsForPerson().getWoman());
			icons.put("woman_extern", 			getIconsForPerson().getWomanExtern());
			icons.put("man16", 					getIconsForPerson().getMan());
			icons.put("man", 					getIconsForPerson().getMan());
			icons.put("man_extern", 			getIconsForPerson().getManExtern());
			icons.put("away", getIconsForPerson().getPersonAway());
			icons.put("koffer16", getIconsForPerson().getPersonAway());
			icons.put("folder", 				getIconsForAnything().getFolder());
			icons.put("calendar", getIconsForNavigation().getCalendar());
			icons.put(INFORMATION,getIconsForNavigation().getInformation());
			icons.put(INFOKASTEN,getIconsForNavigation().getInfoKasten());
			icons.put("log", getIconsForNavigation().getLogbook());
			icons.put("standort", getIconsForLocation().getLocation());
			icons.put("location", getIconsForLocation().getLocation());
			icons.put("phone", 					getIconsForAnything().getPhone());
			icons.put("kst", 					getIconsForPerson().getCostCentre());
			icons.put("noicon",					getIconsForAnything().getEmpty());
			icons.put("company", 				getIconsForPerson().getCompany());
			icons.put("structure", 				getIconsForPerson().getStructure());
			icons.put("costcentre", 			getIconsForPerson().getCostCentre());
			icons.put("clock", getIconsForAnything().getClock());
			icons.put("clock2", getIconsForAnything().getClock());
			icons.put("calendar_day", getIconsForNavigation().getCalendar());
			icons.put("calendar2", getIconsForNavigation().getCalendar2());
			icons.put("timemanagement", getIconsForPerson().getTimeBooking());
			icons.put("skill", 					getIconsForPerson().getSkill());
			icons.put("skillclass", 			getIconsForPerson().getSkillClass());

			// From here on the project group supplies most entries. Its getter creates that group
			// once, on this first call.
			icons.put("blv", 					getIconsForProject().getApBestellungLieferungVersand());

			icons.put("workpackage_green", 		getIconsForProject().getPackageGreen());
			icons.put("workpackage_white", 		getIconsForProject().getPackageWhite());
			icons.put("workpackage_blue", 		getIconsForProject().getPackageBlue());
			icons.put("workpackage_yellow", 	getIconsForProject().getPackageYellow());
			icons.put("workpackage_orange", 	getIconsForProject().getPackageOrange());
			icons.put("virtual_ap",				getIconsForProject().getVirtuellesArbeitspaket());
			icons.put("virtual_group", 			getIconsForProject().getVirtuelleGruppe());
			icons.put(ORDNUNGSKNOTEN_BLUE, getIconsForProject().getOrdnungsknotenBlau());
			icons.put(ORDNUNGSKNOTEN_RED, getIconsForProject().getOrdnungsknotenBraun());
			icons.put("portfolio_knoten", getIconsForProject().getPersoenlicherOrdnungsknoten());
			icons.put("tabOperativ", getIconsForProject().getTabOperativ());

			// Both planning states use the same blue project icon, so the "abgeschlossen" variant
			// does not look different.
			icons.put("nicht_planbar", getIconsForProject().getProjectBlau());
			icons.put("nicht_planbar_abgeschlossen", getIconsForProject().getProjectBlau());

			icons.put("bestellungabgeschlossen", getIconsForProject().getBuchungAbgeschlossen());
			icons.put("bestellungoffen", getIconsForProject().getBuchungOffen());
			icons.put("eigenerechnungabgeschlossen", getIconsForProject().getZahlungAbgeschlossen());
			icons.put("eigenerechnungoffen", getIconsForProject().getZahlungOffen());

			// Final invoices reuse the closed-booking icon from "bestellungabgeschlossen", and
			// final payments reuse the closed-payment icon from "eigenerechnungabgeschlossen".
			icons.put("endrechnung", getIconsForProject().getBuchungAbgeschlossen());
			icons.put("teilrechnung", getIconsForProject().getBuchungTeilrechnung());
			icons.put("gutschrift", getIconsForProject().getBuchungGutschrift());
			icons.put("erloesgutschrift", getIconsForProject().getBuchungGutschriftErloes());
			icons.put("endzahlungseingang", getIconsForProject().getZahlungAbgeschlossen());
			icons.put("teilzahlungseingang", getIconsForProject().getZahlungTeilrechnung());

			icons.put("storniert", getIconsForProject().getBuchungStorno());


			icons.put("IPseudoKunde", getIconsForProject().getKundeExtern());
			icons.put("IKundeExtern", getIconsForProject().getKundeExtern());
			icons.put("Angebotskunde", getIconsForProject().getKundeExternAngebot());
			icons.put("Lieferant", getIconsForProject().getLieferant());
			icons.put("Lieferantrem", getIconsForProject().getLieferantRem());
			icons.put("Lieferantflm", getIconsForProject().getLieferantFlm());
			icons.put("zukunftsprojekt", getIconsForProject().getZukunftsProject());
			// Keys that are public constants let callers look up these icons without repeating the
			// string literal.
			icons.put(PROJEKT, 			getIconsForProject().getProjectGray());
			icons.put("prj_personalvermittlung", getIconsForProject().getProjectGruen());


			icons.put("lla", getIconsForProject().getLieferUndLeistungsart());

			icons.put(PROJEKT_TEMPLATE, getIconsForProject().getTemplateElementAktiv());
			icons.put(PROJEKT_TEMPLATE_ZUKUNFT, getIconsForProject().getTemplateElementZukunft());
			icons.put(PROJEKT_TEMPLATE_KOSTENSTELLE, getIconsForProject().getTemplateElementKostenstelle());
			icons.put(TOPDOWNPLANUNG, getIconsForProject().getTopDownPlanung());
			icons.put(BOTTOMUPPLANUNG, getIconsForProject().getBottomUpPlanung());
			icons.put("sdbeleg", getIconsForProject().getContract());
			icons.put("orga_quali1",			getIconsForPerson().getSkillClass());
			icons.put("orga_quali2",			getIconsForPerson().getSkill());

			icons.put("merkmal",				getIconsForAnything().getMerkmal());
			icons.put("merkmalklasse",			getIconsForAnything().getMerkmalKlasse());

			icons.put("stellenausschreibung",	getIconsForPerson().getStellenausschreibung());
			icons.put("lebenslauf",				getIconsForPerson().getPersonData());

			// These keys are the only registry entries that come from the query-change group. Its
			// getter also builds that group from allIconsFromKunde.
			icons.put("query_anfrage",			getGraphicsQueryChange().getIconAnfrage());
			icons.put("query_quali",			getGraphicsQueryChange().getIconQualitaet());
			icons.put("query_mehrung",			getGraphicsQueryChange().getIconMehrung());
			icons.put("query_minderung",		getGraphicsQueryChange().getIconMinderung());
			icons.put("query_claim",			getGraphicsQueryChange().getIconClaim());
			icons.put("query_intern",			getGraphicsQueryChange().getIconInterneAenderung());
			icons.put("query_risiko",			getGraphicsQueryChange().getIconRisiko());
			icons.put("query_chance",			getGraphicsQueryChange().getIconChance());
			icons.put("query_vorgang",			getGraphicsQueryChange().getIconVorgang());
			icons.put("piechart", getIconsForAnything().getPieChart());
			icons.put(ARROWUPRED,			getIconsForProject().getArrowUpRed());

			icons.put(ARROWDOWNGREEN,			getIconsForProject().getArrowDownGreen());
			icons.put(ARROWRIGHTBLUE,			getIconsForProject().getArrowRightBlue());
			icons.put(JOURFIXE,			getIconsForProject().getJourfixe());
			icons.put("animlabel", getIconsForAnything().getAnimIcon());
			icons.put("bow", getIconsForAnything().getBowIcon());
			icons.put("modultoolbar_dialog",			getIconsForNavigation().getModultoolbarDialog());
			icons.put("modultoolbar_dialog2",			getIconsForAnything().getAdmileoLogo());
			icons.put("admileo0013",			getIconsForAnything().getAdmileo0013());

			icons.put("admileologo",			getIconsForNavigation().getAdmileoLogo());

			icons.put("konto",					getIconsForProject().getAccount());
			icons.put("konto_dl_intern",		getIconsForProject().getAccountDlIntern());
			icons.put("konto_dl_extern", 		getIconsForProject().getAccountDlExtern());
			icons.put("kontogruppe", 			getIconsForProject().getAccountGroup());
			icons.put("konto_rechen", 			getIconsForProject().getAccountGroupRechen());
			icons.put("konto_virtual", 			getIconsForProject().getAccountGroupVirtual());
			icons.put(ORGA_PERSON_ROL, 			getIconsForPerson().getPersonRol());

			icons.put("icon_status_green",	getIconsForAnything().getStatusGreen());
			icons.put("icon_status_yellow",	getIconsForAnything().getStatusYellow());
			icons.put("icon_status_red",	getIconsForAnything().getStatusRed());
			icons.put("icon_status_gray",	getIconsForAnything().getStatusGray());

			icons.put("icon_summe",	getIconsForAnything().getSumme());

			// Tool-shop entries use the "wpm_" prefix and all come from the Werkzeugbau group.
			icons.put("wpm_maschinengruppe", getIconsForWerkzeugbau().getMaschinengruppe());
			icons.put("wpm_maschine", getIconsForWerkzeugbau().getMaschine());
			icons.put("wpm_werkzeugplanungsgruppe", getIconsForWerkzeugbau().getWerkzeugplanungsgruppe());
			icons.put("wpm_planungsprojekt", getIconsForWerkzeugbau().getPlanungsprojekt());
			icons.put("wpm_strukturelement", getIconsForWerkzeugbau().getStrukturelement());
			icons.put("wpm_einzelteil", getIconsForWerkzeugbau().getEinzelteil());
			icons.put("wpm_fertigungsverfahren", getIconsForWerkzeugbau().getFertigungsverfahren());
			icons.put("wpm_kapazitaet", getIconsForWerkzeugbau().getKapazitaet());

			icons.put("navi_achtung_gruen",	getIconsForNavigation().getAttentionGreen());

		}
	}


	/**
	 * Creates the group from this instance's JAR map on the first call and returns the cached
	 * object after that. The getters below follow the same pattern.
	 */
	public IconsQueryChange getGraphicsQueryChange()
	{
		if (graphicsQueryChange == null)
		{
			graphicsQueryChange = IconsQueryChange.create(allIconsFromKunde);
		}
		return graphicsQueryChange;
	}


	public IconsWorkFlow getGraphicsWorkFlow()
	{
		if (graphicsWorkFlow == null)
		{
			graphicsWorkFlow = IconsWorkFlow.create(allIconsFromKunde);
		}
		return graphicsWorkFlow;
	}

	public IconsAnything getIconsForAnything()
	{
		if (iconsAnything == null)
		{
			iconsAnything = IconsAnything.create(allIconsFromKunde);
		}
		return iconsAnything;
	}

	public IconsDokumentenmanagement getIconsForDokumentenmanagement()
	{
		if (iconsDokumentenmanagement == null)
		{
			iconsDokumentenmanagement = IconsDokumentenmanagement.create(allIconsFromKunde);
		}
		return iconsDokumentenmanagement;
	}


	/**
	 * Returns null for a null or empty name, and also for an unknown key, because HashMap.get
	 * returns null for missing keys.
	 */
	public JxImageIcon getIconByName(String name)
	{
		if (name == null || name.length() == 0)
		{
			return null;
		}
		// A leading dot marks a file extension. For example, ".pdf" is passed on as "pdf" to
		// getSystemIcon.
		if (name.charAt(0) == '.')
		{
			JxImageIcon systemIcon = getSystemIcon(name.substring(1));
			return systemIcon;
		}
		return getIcons().get(name);
	}


	public IconsProject getIconsForProject()
	{
		if (iconsProject == null)
		{
			iconsProject = IconsProject.create(allIconsFromKunde);
		}
		return iconsProject;
	}

	public IconsEditor getIconsForEditor()
	{
		if (iconsEditor == null)
		{
			iconsEditor = IconsEditor.create(allIconsFromKunde);
		}
		return iconsEditor;
	}

	/**
	 * Unlike most groups, the dialog group is created without the JAR map.
	 */
	public GraphicsDialog getGraphicsDialog()
	{
		if (graphicsDialog == null)
		{
			graphicsDialog = GraphicsDialog.create();
		}
		return graphicsDialog;
	}

	public IconsFlag getIconsForFlag()
	{
		if (iconsFlag == null)
		{
			iconsFlag = IconsFlag.create(allIconsFromKunde);
		}
		return iconsFlag;
	}

	public IconsLocation getIconsForLocation()
	{
		if (iconsLocation == null)
		{
			iconsLocation = IconsLocation.create(allIconsFromKunde);
		}
		return iconsLocation;
	}

	public IconsNavigation getIconsForNavigation()
	{
		if (iconsNavigation == null)
		{
			iconsNavigation = IconsNavigation.create(allIconsFromKunde);
		}
		return iconsNavigation;
	}

	public IconsPerson getIconsForPerson()
	{
		if (iconsPerson == null)
		{
			iconsPerson = IconsPerson.create(allIconsFromKunde);
		}
		return iconsPerson;
	}

	/**
	 * Pictures.create returns one shared object, so every MeisGraphic instance gets the same
	 * Pictures.
	 */
	public Pictures getPictures()
	{
		if (iconsPictures == null)
		{
			iconsPictures = Pictures.create();
		}
		return iconsPictures;
	}

	public IconsSKM getIconsForSKM()
	{
		if (iconsskm == null)
		{
			iconsskm = IconsSKM.create(allIconsFromKunde);
		}
		return iconsskm;
	}

	public IconsPaam getIconsForPaam()
	{
		if (iconsPaam == null)
		{
			iconsPaam = IconsPaam.create(allIconsFromKunde);
		}
		return iconsPaam;
	}


	public IconsBerichtswesen getIconsForBerichtswesen()
	{
		if (iconsBerichtswesen == null)
		{
			iconsBerichtswesen = IconsBerichtswesen.create(allIconsFromKunde);
		}
		return iconsBerichtswesen;
	}

	public IconsFormeleditor getIconsForFormeleditor()
	{
		if (iconsFormeleditor == null)
		{
			iconsFormeleditor = IconsFormeleditor.create(allIconsFromKunde);
		}
		return iconsFormeleditor;
	}

	public IconsWerkzeugbau getIconsForWerkzeugbau()
	{
		if (iconsWerkzeugbau == null)
		{
			iconsWerkzeugbau = IconsWerkzeugbau.create(allIconsFromKunde);
		}
		return iconsWerkzeugbau;
	}

	/**
	 * Returns the platform's 16x16 icon for the given file extension, or null when the extension
	 * is null or the temporary file can't be created. Each call creates a new temporary file and a
	 * new icon, and nothing is cached.
	 */
	public JxImageIcon getSystemIcon(String dateiEndung)
	{
		if (dateiEndung == null)
		{
			return null;
		}
		JxImageIcon xIcon = null;
		try
		{
			// a temporary file with the extension lets the system report its icon
			File file = File.createTempFile("icon", "."+dateiEndung);
			// deleteOnExit is a fallback in case the explicit delete below does not remove the
			// file.
			file.deleteOnExit();
			FileSystemView view = FileSystemView.getFileSystemView();
			Icon icon = view.getSystemIcon(file);
			xIcon = new JxImageIcon(icon);
			file.delete();
		}
		catch (IOException e)
		{
			log.error("Caught Exception", e);
		}
		// xIcon stays null only when createTempFile threw an IOException.
		if (xIcon == null)
		{
			return null;
		}
		return xIcon.scaleIcon16x16();
	}

	/**
	 * The logo is the navigation group's module toolbar icon, the same one registered under
	 * "modultoolbar_dialog". It is cached on first use.
	 */
	public JxImageIcon getLogo()
	{
		if (logo == null)
		{
			logo = getIconsForNavigation().getModultoolbarDialog();
		}
		return logo;
	}

	public JxImageIcon getModulADM()
	{
		if (adm == null)
		{
			// getResource resolves this relative path against MeisGraphic's package, so the image
			// is looked up under de/belnevex/base/ui/image/icons/module/.
			URL url = MeisGraphic.class.getResource("image/icons/module/ADM.png");
			adm = new JxImageIcon(url);
		}
		return adm;
	}
}
