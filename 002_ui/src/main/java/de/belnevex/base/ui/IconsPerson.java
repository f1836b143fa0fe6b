/*
 * Supplies the person-area icons to UI code through one getter per icon, each loading its image
 * once and keeping it in a field for later calls. Every load goes through getURL, which looks the
 * file name up in the map given to create and falls back to IconCreator with a class-path resource
 * under image/icons/persons. The constructor is private, so an instance comes only from create;
 * each call to create builds a fresh object with empty caches and stores it in the static field.
 * Several getters load the same file into separate fields, and some getters only forward to
 * another getter.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

import javax.swing.Icon;

/**
 * Beinhaltet die Icons für den Bereich Personen Zeit.
 */
public class IconsPerson {

	/**
	 * Set by each call to create to the object just built, replacing the previous one.
	 */
	private static IconsPerson instance;

	/**
	 * Each icon field starts null and is filled by its getter on first use; if getURL yields null
	 * the field stays null and the next call looks the icon up again.
	 */
	private JxImageIcon schichtplan;
	private JxImageIcon person_add;
	private JxImageIcon person_away;
	private JxImageIcon teamContract;
	private JxImageIcon personMessage;
	private JxImageIcon personAccept;
	private JxImageIcon title;
	private JxImageIcon man;
	private JxImageIcon workContract;
	private JxImageIcon resource;
	private JxImageIcon ibreak;
	private JxImageIcon manExtern;
	private JxImageIcon holidayQuery;
	private JxImageIcon holidayPerson;
	private JxImageIcon holidayDismiss;
	private JxImageIcon flextime;
	private JxImageIcon fixtime;
	private JxImageIcon company;
	private JxImageIcon holiday;
	private JxImageIcon teamExtern;
	private JxImageIcon team;
	private JxImageIcon ressource;
	private JxImageIcon rol;
	private JxImageIcon person;
	private JxImageIcon woman;
	private JxImageIcon womanExtern;
	private JxImageIcon teamData;
	private JxImageIcon personTime;
	private JxImageIcon holidayAccept;
	private JxImageIcon holidayDenied;
	private JxImageIcon personAdvanced;
	private JxImageIcon skills;
	private JxImageIcon skillsClass;
	private JxImageIcon personData;
	private JxImageIcon personPrivate;
	private JxImageIcon structure;
	private JxImageIcon holidayAllow;
	private JxImageIcon personExtern;
	private JxImageIcon personStatus;
	private JxImageIcon costCentre;
	private JxImageIcon personLogin;
	/**
	 * Icons supplied from outside, keyed by backslash-separated paths such as
	 * image\icons\persons\orga_person.png; it may be null, and it is only read after construction.
	 */
	private final HashMap<String, JxImageIcon> hm;
	private JxImageIcon key;
	private JxImageIcon keyColored;
	private JxImageIcon angemeldeteUser;
	private JxImageIcon bewerbung;
	private JxImageIcon skillsPerson;
	private JxImageIcon skillsTeam;
	private JxImageIcon personVerstorben;
	private JxImageIcon activity;
	private JxImageIcon stundensatz;
	private JxImageIcon unscharfe_suche;
	private JxImageIcon firmenmitarbeiter;
	private JxImageIcon personaleinsatzProjekt;
	private JxImageIcon personalProjektZuweisen;
	private JxImageIcon personaleinsatz;
	private JxImageIcon zukunftsorganisation;
	private JxImageIcon handDoppelt;

	/**
	 * Each call returns a new instance over the given map; an instance made earlier keeps its own
	 * map and its already cached icons.
	 */
	public static IconsPerson create(final HashMap<String, JxImageIcon> hm) {
		instance = new IconsPerson(hm);
		if (instance == null) {
			return null;
		}

		return instance;
	}

	/**
	 * Private, so code outside this class can get an instance only through create.
	 */
	private IconsPerson(final HashMap<String, JxImageIcon> hm) {
		this.hm = hm;
	}

	/**
	 * Pattern shared by the getters below: the first call finds schichtplan null and runs
	 * getURL("orga_schichtplan.png"), and later calls return the stored icon without another
	 * lookup.
	 */
	public JxImageIcon getSchichtplan() {
		if (schichtplan == null) {
			this.schichtplan = getURL("orga_schichtplan.png");
		}
		return schichtplan;
	}

	/**
	 * For "orga_man.png" the map key is image\icons\persons\orga_man.png and the fallback resource
	 * is image/icons/persons/orga_man.png; having no leading slash, the resource is resolved
	 * relative to the package of MeisGraphic.
	 */
	private JxImageIcon getURL(final String string) {
		JxImageIcon ii = null;
		// With no map, the lookup is skipped and the class-path fallback is used directly.
		if (hm != null) {
			ii = hm.get("image\\icons\\persons\\" + string);
		}
		// Reached both when the map has no such key and when it maps the key to null.
		if (ii == null) {
			ii = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/persons/" + string));
		}
		return ii;
	}

	public JxImageIcon getPersonAdd() {
		if (person_add == null) {
			this.person_add = getURL("orga_person_add.png");
		}
		return person_add;
	}

	/**
	 * Loads orga_holiday_braun.png, a file not named after this getter.
	 */
	public JxImageIcon getPersonAway() {
		if (person_away == null) {
			this.person_away = getURL("orga_holiday_braun.png");
		}
		return person_away;
	}

	public JxImageIcon getTeamContract() {
		if (teamContract == null) {
			this.teamContract = getURL("orga_team_contract.png");
		}
		return teamContract;
	}

	public JxImageIcon getIPersonMessage() {
		if (personMessage == null) {
			this.personMessage = getURL("orga_person_message.png");
		}
		return personMessage;
	}

	/**
	 * Loads the same file as getPerson_Login but caches it in its own field, so each of the two
	 * getters does its own first lookup.
	 */
	public JxImageIcon getIPersonAccept() {
		if (personAccept == null) {
			this.personAccept = getURL("orga_person_login.png");
		}
		return personAccept;
	}

	public JxImageIcon getITitle() {
		if (title == null) {
			this.title = getURL("orga_person_title.png");
		}
		return title;
	}

	public JxImageIcon getMan() {
		if (man == null) {
			this.man = getURL("orga_man.png");
		}
		return man;
	}

	/**
	 * Backed by the workContract field and the file orga_contract.png.
	 */
	public JxImageIcon getIWorkContact() {
		if (workContract == null) {
			this.workContract = getURL("orga_contract.png");
		}
		return workContract;
	}

	public JxImageIcon getIBreak() {
		if (ibreak == null) {
			this.ibreak = getURL("orga_break.png");
		}
		return ibreak;
	}

	/**
	 * getIResource and getRessource both load orga_resource.png into separate fields;
	 * getBewertungsVorlage returns this getter's icon.
	 */
	public JxImageIcon getIResource() {
		if (resource == null) {
			this.resource = getURL("orga_resource.png");
		}
		return resource;
	}

	public JxImageIcon getManExtern() {
		if (manExtern == null) {
			this.manExtern = getURL("orga_man_ex.png");
		}
		return manExtern;
	}

	public JxImageIcon getHolidayQuery() {
		if (holidayQuery == null) {
			this.holidayQuery = getURL("holiday_query.png");
		}
		return holidayQuery;
	}

	public JxImageIcon getHolidayPerson() {
		if (holidayPerson == null) {
			this.holidayPerson = getURL("holiday_person.png");
		}
		return holidayPerson;
	}

	/**
	 * getHolidayDenied loads the same holiday_dismiss.png into its own field.
	 */
	public JxImageIcon getHolidayDismiss() {
		if (holidayDismiss == null) {
			this.holidayDismiss = getURL("holiday_dismiss.png");
		}
		return holidayDismiss;
	}

	/**
	 * getBewertung returns this getter's icon, so both share one cached object.
	 */
	public JxImageIcon getPerson_Login() {
		if (personLogin == null) {
			this.personLogin = getURL("orga_person_login.png");
		}
		return personLogin;
	}

	public JxImageIcon getCompany() {
		if (company == null) {
			this.company = getURL("orga_company.png");
		}
		return company;
	}

	public JxImageIcon getZukunftsorganisation() {
		if (zukunftsorganisation == null) {
			this.zukunftsorganisation = getURL("zukunftsorganisation.png");
		}
		return zukunftsorganisation;
	}

	public JxImageIcon getHandDoppelt() {
		if (handDoppelt == null) {
			this.handDoppelt = getURL("hand_doppelt.png");
		}
		return handDoppelt;
	}

	public JxImageIcon getFixTime() {
		if (fixtime == null) {
			this.fixtime = getURL("orga_fixtime.png");
		}
		return fixtime;
	}

	public JxImageIcon getFlexTime() {
		if (flextime == null) {
			this.flextime = getURL("orga_flextime.png");
		}
		return flextime;
	}

	public JxImageIcon getHoliday() {
		if (holiday == null) {
			this.holiday = getURL("orga_holiday.png");
		}
		return holiday;
	}

	public JxImageIcon getTeam() {
		if (team == null) {
			this.team = getURL("orga_team.png");
		}
		return team;
	}

	public JxImageIcon getTeamExtern() {
		if (teamExtern == null) {
			this.teamExtern = getURL("orga_team_ex.png");
		}
		return teamExtern;
	}

	public JxImageIcon getRessource() {
		if (ressource == null) {
			this.ressource = getURL("orga_resource.png");
		}
		return ressource;
	}

	public JxImageIcon getPersonRol() {
		if (rol == null) {
			this.rol = getURL("orga_person_rol.png");
		}
		return rol;
	}

	public JxImageIcon getPerson() {
		if (person == null) {
			this.person = getURL("orga_person.png");
		}
		return person;
	}

	public JxImageIcon getWoman() {
		if (woman == null) {
			this.woman = getURL("orga_woman.png");
		}
		return woman;
	}

	public JxImageIcon getWomanExtern() {
		if (womanExtern == null) {
			this.womanExtern = getURL("orga_woman_ex.png");
		}
		return womanExtern;
	}

	public JxImageIcon getTeamData() {
		if (teamData == null) {
			this.teamData = getURL("orga_team_data.png");
		}
		return teamData;
	}

	/**
	 * Fills the personTime field from orga_timebooking.png.
	 */
	public JxImageIcon getTimeBooking() {
		if (personTime == null) {
			this.personTime = getURL("orga_timebooking.png");
		}
		return personTime;
	}

	/**
	 * Same file as getHolidayAllow, each getter keeping its own cached field.
	 */
	public JxImageIcon getHolidayAccept() {
		if (holidayAccept == null) {
			this.holidayAccept = getURL("holiday_allow.png");
		}
		return holidayAccept;
	}

	public JxImageIcon getHolidayDenied() {
		if (holidayDenied == null) {
			this.holidayDenied = getURL("holiday_dismiss.png");
		}
		return holidayDenied;
	}

	public JxImageIcon getPersonAdvanced() {
		if (personAdvanced == null) {
			this.personAdvanced = getURL("orga_person_advanced.png");
		}
		return personAdvanced;
	}

	/**
	 * getSkill loads orga_quali2.png while getSkillClass loads orga_quali1.png.
	 */
	public JxImageIcon getSkill() {
		if (skills == null) {
			this.skills = getURL("orga_quali2.png");
		}
		return skills;
	}

	public JxImageIcon getSkillClass() {
		if (skillsClass == null) {
			this.skillsClass = getURL("orga_quali1.png");
		}
		return skillsClass;
	}

	public JxImageIcon getPersonData() {
		if (personData == null) {
			this.personData = getURL("orga_person_data.png");
		}
		return personData;
	}

	public JxImageIcon getPersonPrivate() {
		if (personPrivate == null) {
			this.personPrivate = getURL("orga_person_private.png");
		}
		return personPrivate;
	}

	public JxImageIcon getStructure() {
		if (structure == null) {
			this.structure = getURL("orga_structure.png");
		}
		return structure;
	}

	public JxImageIcon getHolidayAllow() {
		if (holidayAllow == null) {
			this.holidayAllow = getURL("holiday_allow.png");
		}
		return holidayAllow;
	}

	public JxImageIcon getPersonExtern() {
		if (personExtern == null) {
			this.personExtern = getURL("orga_person_ex.png");
		}
		return personExtern;
	}

	/**
	 * Loads orga_person_data2.png, which getBewerbung also loads into a separate field.
	 */
	public JxImageIcon getPersonStatus() {
		if (personStatus == null) {
			this.personStatus = getURL("orga_person_data2.png");
		}
		return personStatus;
	}

	public JxImageIcon getCostCentre() {
		if (costCentre == null) {
			this.costCentre = getURL("orga_kst.png");
		}
		return costCentre;
	}

	public JxImageIcon getKeyColored() {
		if (keyColored == null) {
			this.keyColored = getURL("orga_key_colored.png");
		}
		return keyColored;
	}

	/**
	 * Erzeugt ein Icon eines Schlüssels
	 */
	public JxImageIcon getKey() {
		// getKeyColored loads a different file, orga_key_colored.png, into its own field.
		if (key == null) {
			this.key = getURL("orga_key.png");
		}
		return key;
	}

	public JxImageIcon getAngemeldeteUser() {
		if (angemeldeteUser == null) {
			this.angemeldeteUser = getURL("orga_loggedon_user.png");
		}
		return angemeldeteUser;
	}

	/**
	 * Icon für eine Stellenausschreibung
	 */
	public JxImageIcon getStellenausschreibung() {
		// Has no field of its own: returns the icon cached by getPersonData, loading it on first
		// use, so both getters hand out the same object.
		return getPersonData();
	}

	/**
	 * Icon für ein Auswahlverfahren (das persönliche Gespräch)
	 */
	public JxImageIcon getAuswahlverfahren() {
		// Forwards to getIBreak and so shares that getter's cached icon from orga_break.png.
		return getIBreak();
	}

	/**
	 * Icon für eine Bewerbung
	 */
	public JxImageIcon getBewerbung() {
		// Kept in its own field although getPersonStatus loads the same file.
		if (bewerbung == null) {
			this.bewerbung = getURL("orga_person_data2.png");
		}
		return bewerbung;
	}

	/**
	 * Icon für eine Bewertung
	 */
	public Icon getBewertung() {
		// Declared as javax.swing.Icon, so callers see only that interface although the object is
		// the JxImageIcon cached by getPerson_Login.
		return getPerson_Login();
	}

	/**
	 * Icon für eine Bewertungsvorlage
	 */
	public JxImageIcon getBewertungsVorlage() {
		// Forwards to getIResource, sharing its cached icon.
		return getIResource();
	}

	public JxImageIcon getSkillsPerson() {
		if (skillsPerson == null) {
			this.skillsPerson = getURL("orga_quali_person.png");
		}
		return skillsPerson;
	}

	public JxImageIcon getSkillsTeam() {
		if (skillsTeam == null) {
			this.skillsTeam = getURL("orga_quali_team.png");
		}
		return skillsTeam;
	}

	/**
	 * Resolved through getURL like the orga_ files, so the map key and resource path both sit
	 * under the persons folder.
	 */
	public JxImageIcon getVerstorben() {
		if (personVerstorben == null) {
			this.personVerstorben = getURL("verstorben.png");
		}
		return personVerstorben;
	}

	public JxImageIcon getActivity() {
		if (activity == null) {
			this.activity = getURL("activity.png");
		}
		return activity;
	}

	public JxImageIcon getStundensatz() {
		if (stundensatz == null) {
			this.stundensatz = getURL("stundensatz.png");
		}
		return stundensatz;
	}

	public JxImageIcon getUnscharfeSuche() {
		if (unscharfe_suche == null) {
			this.unscharfe_suche = getURL("unscharfe_suche.png");
		}
		return unscharfe_suche;
	}

	public JxImageIcon getFirmenmitarbeiter() {
		if (firmenmitarbeiter == null) {
			this.firmenmitarbeiter = getURL("firmenmitarbeiter.png");
		}
		return firmenmitarbeiter;
	}

	/**
	 * The staffing getters use hyphenated file names; getPersonaleinsatz loads
	 * personal-projekt.png.
	 */
	public JxImageIcon getPersonaleinsatzProjekt() {
		if (personaleinsatzProjekt == null) {
			this.personaleinsatzProjekt = getURL("personal-einsatz-projekt.png");
		}
		return personaleinsatzProjekt;
	}

	public JxImageIcon getPersonalProjektZuweisen() {
		if (personalProjektZuweisen == null) {
			this.personalProjektZuweisen = getURL("personal-projekt-zuweisen.png");
		}
		return personalProjektZuweisen;
	}

	public JxImageIcon getPersonaleinsatz() {
		if (personaleinsatz == null) {
			this.personaleinsatz = getURL("personal-projekt.png");
		}
		return personaleinsatz;
	}
}
