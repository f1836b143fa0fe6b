/*
 * Supplies the icons of the project screens as JxImageIcon objects. Each icon is loaded on its
 * first request and then kept in its own field. A caller first builds the object through create,
 * optionally handing in a map of preloaded icons. After that, every file-based getter goes through
 * getURL, which looks the file name up in that map under a backslash-separated key and, on a miss,
 * loads it from the classpath relative to MeisGraphic. The two tab icons are the exception: they
 * are painted at runtime from a ControlIcon instead of being read from a file, and nothing at all
 * is loaded until some getter is called.
 */
package de.belnevex.base.ui;

import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * Instances come only from create, because the constructor is private.
 */
public class IconsProject {

    /**
     * Public string keys for callers to compare against. No getter in this class reads them, and
     * their values are independent of the image file names; for example, the account icon is
     * account.png, not konto.
     */
    public static final String KONTO = "konto";
    public static final String KONTO_DL_INTERN = "konto_dl_intern";
    public static final String KONTO_DL_EXTERN = "konto_dl_extern";
    public static final String KONTO_BILANZ = "konto_virtual";
    public static final String KONTO_RECHEN = "konto_rechen";
    public static final String KONTO_GRUPPE = "kontogruppe";

    /**
     * Holds the object built by the most recent create call. A later call replaces it with a fresh
     * object whose icon fields all start out null.
     */
    private static IconsProject instance;

    /**
     * One field per icon. Null means the icon has not been loaded yet, or that the last lookup
     * produced null; the matching getter fills the field on demand.
     */
    private JxImageIcon account;
    private JxImageIcon accountDlIntern;
    private JxImageIcon accountDlExtern;
    private JxImageIcon accountGroup;
    private JxImageIcon accountGroupRechen;
    private JxImageIcon accountGroupVirtual;
    private JxImageIcon alarmSchwellenwert;
    private JxImageIcon alarmVerzoegerung;
    private JxImageIcon apBestellungLieferungVersand;
    private JxImageIcon auffuellen;
    private JxImageIcon baumProjekt;
    private JxImageIcon baumVirtuellesAP;
    private JxImageIcon blvPosition;
    private JxImageIcon bottomUp;
    private JxImageIcon buchung_abgeschlossen;
    private JxImageIcon buchung_gutschrift;
    private JxImageIcon buchung_gutschrift_erloes;
    private JxImageIcon buchung_offen;
    private JxImageIcon buchung_storno;
    private JxImageIcon buchung_teilrechnung;
    private JxImageIcon changeKunde;
    private JxImageIcon contract;
    private JxImageIcon detaillevel;
    private JxImageIcon dlKalk;
    private JxImageIcon erbt;
    private JxImageIcon erbtNicht;
    private JxImageIcon erweitern;
    private JxImageIcon favoritenAP;
    private JxImageIcon internPosRelVorher;
    /**
     * The preloaded-icon map given to create, kept by reference rather than copied. Entries its
     * owner adds later are still found by getURL for icons not cached yet. It may be null, in
     * which case getURL goes straight to the classpath.
     */
    private final HashMap<String, JxImageIcon> hm;
    private JxImageIcon internPosRelHK;
    private JxImageIcon kundeExtern;
    private JxImageIcon kundeExternOffer;
    private JxImageIcon kundeIntern;
    private JxImageIcon lieferant;
    private JxImageIcon lieferantFlm;
    private JxImageIcon lieferantRem;
    private JxImageIcon lieferundleistungsart;
    private JxImageIcon lieferundleistungsartgroup;
    private JxImageIcon order;
    private JxImageIcon order_braun;
    private JxImageIcon ordnungsmodus;
    private JxImageIcon packageBlue;
    private JxImageIcon packageBlueExtern;
    private JxImageIcon packageBlueInternExtern;
    private JxImageIcon packageGreen;
    private JxImageIcon packageGreenExtern;
    private JxImageIcon packageGreenInternExtern;
    private JxImageIcon packageOrange;
    private JxImageIcon packageOrangeExtern;
    private JxImageIcon packageOrangeInternExtern;
    private JxImageIcon packageUmbuchen;
    private JxImageIcon packageVirtuell;
    private JxImageIcon packageVirtuellGroup;
    private JxImageIcon packageWhite;
    private JxImageIcon packageWhiteExtern;
    private JxImageIcon packageWhiteInternExtern;
    private JxImageIcon packageYellow;
    private JxImageIcon packageYellowExtern;
    private JxImageIcon packageYellowInternExtern;
    private JxImageIcon portfolio;
    private JxImageIcon portfolio_gruen;
    private JxImageIcon project_blau;
    private JxImageIcon project_blue;
    private JxImageIcon project_braun;
    private JxImageIcon project_future;
    private JxImageIcon project_gelb;
    private JxImageIcon project_gray;
    private JxImageIcon project_green;
    private JxImageIcon project_gruen;
    private JxImageIcon prozent;
    private JxImageIcon tabArchiviert;
    private JxImageIcon tabOperativ;
    private JxImageIcon templateElement;
    private JxImageIcon terminPlannung;
    private JxImageIcon topDown;
    private JxImageIcon vererbungDurchbrochen;
    private JxImageIcon vererbungIntakt;
    private JxImageIcon verringern;
    private JxImageIcon zahlung_abgeschlossen;
    private JxImageIcon zahlung_offen;
    private JxImageIcon zahlung_teilrechnung;
    private JxImageIcon zukunftsProjekt;
    private JxImageIcon planaendern;
    private JxImageIcon templateelementz;
    private JxImageIcon templateelementk;
    private JxImageIcon templateelementa;
    private JxImageIcon arbeitszeitunterbrechung;
    private JxImageIcon packageMixed;
    private JxImageIcon arrowupred;
    private JxImageIcon arrowdowngreen;
    private JxImageIcon arrowrightblue;
    private JxImageIcon jourfixe;
    private JxImageIcon mta;
    private JxImageIcon meilenstein;
    private JxImageIcon osb;
    private JxImageIcon gauss;
    private JxImageIcon uniform;
    private JxImageIcon diskret;
    private JxImageIcon pportfolio;
    private JxImageIcon projektidee;
    private JxImageIcon lognormal;
    private JxImageIcon projektcontrolicon;
    private JxImageIcon chance;
    private JxImageIcon risiko;
    private JxImageIcon chancen;
    private JxImageIcon risiken;

    /**
     * Builds a new object around the given map (null is accepted), stores it in the static
     * instance field and returns it. Each call starts with an empty cache, so icons already
     * fetched through an earlier object are looked up again through the new one.
     */
    public static IconsProject create(HashMap<String, JxImageIcon> hm) {
        instance = new IconsProject(hm);
        if (instance == null) {
            return null;
        }
        return instance;
    }

    /**
     * Only keeps the map reference; no image is touched here, so every lookup happens later,
     * inside the getters.
     */
    private IconsProject(HashMap<String, JxImageIcon> hm) {
        this.hm = hm;
    }

    /**
     * Lazy pattern shared by every file-based getter below. The first call resolves account.png
     * through getURL and stores the result, and later calls return that same cached object. If
     * getURL yields null, the field stays null, so the next call repeats the whole lookup.
     */
    public JxImageIcon getAccount() {
        if (account == null) {
            account = getURL("account.png");
        }
        return account;
    }

    /**
     * Reads account_dli.png; the external counterpart below reads account_dle.png, so a renamed
     * image has to be changed in its getter.
     */
    public JxImageIcon getAccountDlIntern() {
        if (accountDlIntern == null) {
            accountDlIntern = getURL("account_dli.png");
        }
        return accountDlIntern;
    }

    public JxImageIcon getAccountDlExtern() {
        if (accountDlExtern == null) {
            accountDlExtern = getURL("account_dle.png");
        }
        return accountDlExtern;
    }

    public JxImageIcon getAccountGroup() {
        if (accountGroup == null) {
            accountGroup = getURL("account_group.png");
        }
        return accountGroup;
    }

    /**
     * The two account-group variants read account_group_rechen.png and account_group_virtual.png,
     * each into its own field.
     */
    public JxImageIcon getAccountGroupRechen() {
        if (accountGroupRechen == null) {
            accountGroupRechen = getURL("account_group_rechen.png");
        }
        return accountGroupRechen;
    }

    public JxImageIcon getAccountGroupVirtual() {
        if (accountGroupVirtual == null) {
            accountGroupVirtual = getURL("account_group_virtual.png");
        }
        return accountGroupVirtual;
    }

    /**
     * The alarm file names drop the alarm prefix: schwellenwert.png here and verzoegerung.png in
     * the next getter.
     */
    public JxImageIcon getAlarmSchwellenwert() {
        if (alarmSchwellenwert == null) {
            alarmSchwellenwert = getURL("schwellenwert.png");
        }
        return alarmSchwellenwert;
    }

    public JxImageIcon getAlarmVerzoegerung() {
        if (alarmVerzoegerung == null) {
            alarmVerzoegerung = getURL("verzoegerung.png");
        }
        return alarmVerzoegerung;
    }

    /**
     * Reads blv.png, while the position variant below reads blv_position.png from the same folder.
     */
    public JxImageIcon getApBestellungLieferungVersand() {
        if (apBestellungLieferungVersand == null) {
            apBestellungLieferungVersand = getURL("blv.png");
        }
        return apBestellungLieferungVersand;
    }

    public JxImageIcon getAuffuellen() {
        if (auffuellen == null) {
            auffuellen = getURL("auffuellen.png");
        }
        return auffuellen;
    }

    /**
     * Both tree icons use English file names (tree_project.png, tree_virtuell.png), unlike their
     * German getter names.
     */
    public JxImageIcon getBaumProjekt() {
        if (baumProjekt == null) {
            baumProjekt = getURL("tree_project.png");
        }
        return baumProjekt;
    }

    public JxImageIcon getBaumVirtuellesAP() {
        if (baumVirtuellesAP == null) {
            baumVirtuellesAP = getURL("tree_virtuell.png");
        }
        return baumVirtuellesAP;
    }

    public JxImageIcon getBlvPosition() {
        if (blvPosition == null) {
            blvPosition = getURL("blv_position.png");
        }
        return blvPosition;
    }

    /**
     * Caches into the field bottomUp and reads bottomup.png, so the getter, field and file names
     * all differ in spelling.
     */
    public JxImageIcon getBottomUpPlanung() {
        if (bottomUp == null) {
            bottomUp = getURL("bottomup.png");
        }
        return bottomUp;
    }

    /**
     * First of six booking icons; each reads its own buchung_ file and keeps its own cached field.
     */
    public JxImageIcon getBuchungAbgeschlossen() {
        if (buchung_abgeschlossen == null) {
            buchung_abgeschlossen = getURL("buchung_abgeschlossen.png");
        }
        return buchung_abgeschlossen;
    }

    public JxImageIcon getBuchungGutschrift() {
        if (buchung_gutschrift == null) {
            buchung_gutschrift = getURL("buchung_gutschrift.png");
        }
        return buchung_gutschrift;
    }

    /**
     * The file name reverses the word order of the getter: it is buchung_erloesgutschrift.png, not
     * buchung_gutschrift_erloes.png.
     */
    public JxImageIcon getBuchungGutschriftErloes() {
        if (buchung_gutschrift_erloes == null) {
            buchung_gutschrift_erloes = getURL("buchung_erloesgutschrift.png");
        }
        return buchung_gutschrift_erloes;
    }

    public JxImageIcon getBuchungOffen() {
        if (buchung_offen == null) {
            buchung_offen = getURL("buchung_offen.png");
        }
        return buchung_offen;
    }

    public JxImageIcon getBuchungStorno() {
        if (buchung_storno == null) {
            buchung_storno = getURL("buchung_storno.png");
        }
        return buchung_storno;
    }

    public JxImageIcon getBuchungTeilrechnung() {
        if (buchung_teilrechnung == null) {
            buchung_teilrechnung = getURL("buchung_teilrechnung.png");
        }
        return buchung_teilrechnung;
    }

    /**
     * Reads change_customer.png; the getter name keeps the German Kunde.
     */
    public JxImageIcon getChangeKunde() {
        if (changeKunde == null) {
            changeKunde = getURL("change_customer.png");
        }
        return changeKunde;
    }

    public JxImageIcon getContract() {
        if (contract == null) {
            contract = getURL("contract.png");
        }
        return contract;
    }

    /**
     * Caches into detaillevel from detaillevel.png.
     */
    public JxImageIcon getDetailLevel() {
        if (detaillevel == null) {
            detaillevel = getURL("detaillevel.png");
        }
        return detaillevel;
    }

    /**
     * Caches into dlKalk from dlKalk.png; both the map key and a jar resource name keep that
     * capital K.
     */
    public JxImageIcon getDlKalkulation() {
        if (dlKalk == null) {
            dlKalk = getURL("dlKalk.png");
        }
        return dlKalk;
    }

    /**
     * Reads erbt.png; its negative counterpart below reads erbtnicht.png in lower case.
     */
    public JxImageIcon getErbt() {
        if (erbt == null) {
            erbt = getURL("erbt.png");
        }
        return erbt;
    }

    public JxImageIcon getErbtNicht() {
        if (erbtNicht == null) {
            erbtNicht = getURL("erbtnicht.png");
        }
        return erbtNicht;
    }

    public JxImageIcon getErweitern() {
        if (erweitern == null) {
            erweitern = getURL("erweitern.png");
        }
        return erweitern;
    }

    public JxImageIcon getFavoritenAP() {
        if (favoritenAP == null) {
            favoritenAP = getURL("favoriten_ap.png");
        }
        return favoritenAP;
    }

    /**
     * Map keys compare case-sensitively, so the exact spellings intposRelHK.png here and
     * intPosRelVorher.png in the next getter must match the preloaded entries.
     */
    public JxImageIcon getInternPosRelHK() {
        if (internPosRelHK == null) {
            internPosRelHK = getURL("intposRelHK.png");
        }
        return internPosRelHK;
    }

    public JxImageIcon getInternPosRelVorher() {
        if (internPosRelVorher == null) {
            internPosRelVorher = getURL("intPosRelVorher.png");
        }
        return internPosRelVorher;
    }

    /**
     * The customer icons read the files ending in 2 (customer_extern2.png and, further down,
     * customer_intern2.png); the offer variant reads customer_extern_offer.png.
     */
    public JxImageIcon getKundeExtern() {
        if (kundeExtern == null) {
            kundeExtern = getURL("customer_extern2.png");
        }
        return kundeExtern;
    }

    public JxImageIcon getKundeExternAngebot() {
        if (kundeExternOffer == null) {
            kundeExternOffer = getURL("customer_extern_offer.png");
        }
        return kundeExternOffer;
    }

    public JxImageIcon getKundeIntern() {
        if (kundeIntern == null) {
            kundeIntern = getURL("customer_intern2.png");
        }
        return kundeIntern;
    }

    public JxImageIcon getLieferant() {
        if (lieferant == null) {
            lieferant = getURL("lieferant.png");
        }
        return lieferant;
    }

    /**
     * Reads customer_flm_lieferant.png; the Rem variant below reads customer_rem_lieferant.png.
     */
    public JxImageIcon getLieferantFlm() {
        if (lieferantFlm == null) {
            lieferantFlm = getURL("customer_flm_lieferant.png");
        }
        return lieferantFlm;
    }

    public JxImageIcon getLieferantRem() {
        if (lieferantRem == null) {
            lieferantRem = getURL("customer_rem_lieferant.png");
        }
        return lieferantRem;
    }

    /**
     * The group variant below appends _group to the same base file name.
     */
    public JxImageIcon getLieferUndLeistungsart() {
        if (lieferundleistungsart == null) {
            lieferundleistungsart = getURL("lieferundleistungsart.png");
        }
        return lieferundleistungsart;
    }

    public JxImageIcon getLieferUndLeistungsartGruppe() {
        if (lieferundleistungsartgroup == null) {
            lieferundleistungsartgroup = getURL("lieferundleistungsart_group.png");
        }
        return lieferundleistungsartgroup;
    }

    /**
     * Caches into the field order from order.png; the brown variant below uses order_braun.png and
     * its own field.
     */
    public JxImageIcon getOrdnungsknotenBlau() {
        if (order == null) {
            order = getURL("order.png");
        }
        return order;
    }

    public JxImageIcon getOrdnungsknotenBraun() {
        if (order_braun == null) {
            order_braun = getURL("order_braun.png");
        }
        return order_braun;
    }

    public JxImageIcon getOrdnungsmodus() {
        if (ordnungsmodus == null) {
            ordnungsmodus = getURL("ordnungsmodus.png");
        }
        return ordnungsmodus;
    }

    /**
     * Work-package icons come in five colours, each with three files: a plain one, an _ex one for
     * Extern and an _int_ext one for InternExtern. Each of the fifteen keeps a separate cached
     * field.
     */
    public JxImageIcon getPackageBlue() {
        if (packageBlue == null) {
            packageBlue = getURL("workpackage_blue.png");
        }
        return packageBlue;
    }

    public JxImageIcon getPackageBlueExtern() {
        if (packageBlueExtern == null) {
            packageBlueExtern = getURL("workpackage_blue_ex.png");
        }
        return packageBlueExtern;
    }

    public JxImageIcon getPackageBlueInternExtern() {
        if (packageBlueInternExtern == null) {
            packageBlueInternExtern = getURL("workpackage_blue_int_ext.png");
        }
        return packageBlueInternExtern;
    }

    public JxImageIcon getPackageGreen() {
        if (packageGreen == null) {
            packageGreen = getURL("workpackage_green.png");
        }
        return packageGreen;
    }

    public JxImageIcon getPackageGreenExtern() {
        if (packageGreenExtern == null) {
            packageGreenExtern = getURL("workpackage_green_ex.png");
        }
        return packageGreenExtern;
    }

    public JxImageIcon getPackageGreenInternExtern() {
        if (packageGreenInternExtern == null) {
            packageGreenInternExtern = getURL("workpackage_green_int_ext.png");
        }
        return packageGreenInternExtern;
    }

    public JxImageIcon getPackageOrange() {
        if (packageOrange == null) {
            packageOrange = getURL("workpackage_orange.png");
        }
        return packageOrange;
    }

    public JxImageIcon getPackageOrangeExtern() {
        if (packageOrangeExtern == null) {
            packageOrangeExtern = getURL("workpackage_orange_ex.png");
        }
        return packageOrangeExtern;
    }

    public JxImageIcon getPackageOrangeInternExtern() {
        if (packageOrangeInternExtern == null) {
            packageOrangeInternExtern = getURL("workpackage_orange_int_ext.png");
        }
        return packageOrangeInternExtern;
    }

    public JxImageIcon getPackageWhite() {
        if (packageWhite == null) {
            packageWhite = getURL("workpackage_white.png");
        }
        return packageWhite;
    }
    
    /**
     * Sits between the white variants but follows the same pattern, reading workpackage_mixed.png
     * into packageMixed.
     */
    public JxImageIcon getPackageMixed() {
    	if (packageMixed == null) {
    		packageMixed = getURL("workpackage_mixed.png");
    	}
    	return packageMixed;
    }

    public JxImageIcon getPackageWhiteExtern() {
        if (packageWhiteExtern == null) {
            packageWhiteExtern = getURL("workpackage_white_ex.png");
        }
        return packageWhiteExtern;
    }

    public JxImageIcon getPackageWhiteInternExtern() {
        if (packageWhiteInternExtern == null) {
            packageWhiteInternExtern = getURL("workpackage_white_int_ext.png");
        }
        return packageWhiteInternExtern;
    }

    public JxImageIcon getPackageYellow() {
        if (packageYellow == null) {
            packageYellow = getURL("workpackage_yellow.png");
        }
        return packageYellow;
    }

    public JxImageIcon getPackageYellowExtern() {
        if (packageYellowExtern == null) {
            packageYellowExtern = getURL("workpackage_yellow_ex.png");
        }
        return packageYellowExtern;
    }

    public JxImageIcon getPackageYellowInternExtern() {
        if (packageYellowInternExtern == null) {
            packageYellowInternExtern = getURL("workpackage_yellow_int_ext.png");
        }
        return packageYellowInternExtern;
    }

    /**
     * Caches into portfolio_gruen from portfolio_gruen.png. It is separate from getPortfolio,
     * which uses the field pportfolio and projektportfolio.png.
     */
    public JxImageIcon getPersoenlicherOrdnungsknoten() {
        if (portfolio_gruen == null) {
            portfolio_gruen = getURL("portfolio_gruen.png");
        }
        return portfolio_gruen;
    }

    /**
     * This getter and getProjectBlue both read project_blue.png but cache in separate fields. Each
     * therefore performs its own first lookup and keeps its own reference.
     */
    public JxImageIcon getProjectBlau() {
        if (project_blau == null) {
            project_blau = getURL("project_blue.png");
        }
        return project_blau;
    }

    public JxImageIcon getProjectBlue() {
        if (project_blue == null) {
            project_blue = getURL("project_blue.png");
        }
        return project_blue;
    }

    public JxImageIcon getProjectBraun() {
        if (project_braun == null) {
            project_braun = getURL("project_braun.png");
        }
        return project_braun;
    }

    /**
     * getZukunftsProject also reads project_future.png, into the separate field zukunftsProjekt.
     */
    public JxImageIcon getProjectFuture() {
        if (project_future == null) {
            project_future = getURL("project_future.png");
        }
        return project_future;
    }

    public JxImageIcon getProjectGelb() {
        if (project_gelb == null) {
            project_gelb = getURL("project_gelb.png");
        }
        return project_gelb;
    }

    public JxImageIcon getProjectGray() {
        if (project_gray == null) {
            project_gray = getURL("project_gray.png");
        }
        return project_gray;
    }

    public JxImageIcon getProjectGreen() {
        if (project_green == null) {
            project_green = getURL("project_green.png");
        }
        return project_green;
    }

    /**
     * Reads the same project_green.png as getProjectGreen, cached separately in project_gruen.
     */
    public JxImageIcon getProjectGruen() {
        if (project_gruen == null) {
            project_gruen = getURL("project_green.png");
        }
        return project_gruen;
    }

    public JxImageIcon getProzent() {
        if (prozent == null) {
            prozent = getURL("prozent.png");
        }
        return prozent;
    }

    /**
     * Draws instead of loading. A ControlIcon built with -1 for all three arguments and marked
     * abgeschlossen is painted at 0,0 into an image exactly its own width and height, and that
     * image is wrapped once. A new TYPE_4BYTE_ABGR image starts fully transparent, so pixels the
     * ControlIcon leaves unpainted stay see-through. Neither the map nor the classpath is
     * consulted, so no preloaded entry can replace this icon.
     */
    public JxImageIcon getTabArchiviert() {
        if (tabArchiviert == null) {
            ControlIcon controlIcon = new ControlIcon(-1, -1, -1);
            controlIcon.setAbgeschlossen(true);
            BufferedImage bi = new BufferedImage(controlIcon.getIconWidth(), controlIcon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
            controlIcon.paintIcon(null, bi.getGraphics(), 0, 0);
            tabArchiviert = new JxImageIcon(bi);
        }
        return tabArchiviert;
    }

    /**
     * Same drawing as the archived tab, except that setAbgeschlossen is never called. The two tab
     * icons differ only in that flag, so changes to the ControlIcon arguments or the image type
     * belong in both getters.
     */
    public JxImageIcon getTabOperativ() {
        if (tabOperativ == null) {
            ControlIcon controlIcon = new ControlIcon(-1, -1, -1);
            BufferedImage bi = new BufferedImage(controlIcon.getIconWidth(), controlIcon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
            controlIcon.paintIcon(null, bi.getGraphics(), 0, 0);
            tabOperativ = new JxImageIcon(bi);
        }
        return tabOperativ;
    }

    /**
     * Reads templateelement.png. The getters below read the single-letter variants:
     * templateelementa.png for Aktiv, templateelementz.png for Zukunft and templateelementk.png
     * for Kostenstelle.
     */
    public JxImageIcon getTemplateEditor() {
        if (templateElement == null) {
            templateElement = getURL("templateelement.png");
        }
        return templateElement;
    }
    public JxImageIcon getTemplateElementAktiv() {
        if (templateelementa == null) {
            templateelementa = getURL("templateelementa.png");
        }
        return templateelementa;
    }

    public JxImageIcon getTemplateElementZukunft() {
        if (templateelementz == null) {
            templateelementz = getURL("templateelementz.png");
        }
        return templateelementz;
    }
    public JxImageIcon getTemplateElementKostenstelle() {
        if (templateelementk == null) {
            templateelementk = getURL("templateelementk.png");
        }
        return templateelementk;
    }


    /**
     * Caches into terminPlannung but reads terminplanung.png, spelled with a single n.
     */
    public JxImageIcon getTerminplannung() {
        if (terminPlannung == null) {
            terminPlannung = getURL("terminplanung.png");
        }
        return terminPlannung;
    }

    public JxImageIcon getTopDownPlanung() {
        if (topDown == null) {
            topDown = getURL("topdown.png");
        }
        return topDown;
    }

    /**
     * Shared loader for every file-based getter. A non-null map entry always wins over the file,
     * and the classpath is searched only when the map is null or holds no value for the key.
     */
    private JxImageIcon getURL(String fileName) {
        JxImageIcon icon = null;
        if (hm != null) {
            // The key uses backslashes, so getAccount looks up exactly
            // image\icons\projects\account.png. An entry stored with forward slashes or another
            // prefix never matches and falls through to the classpath.
            icon = hm.get("image\\icons\\projects\\" + fileName);
        }
        if (icon == null) {
            // A relative Class.getResource path resolves against MeisGraphic's package and yields
            // null when the file is absent. What IconCreator.getIcon returns for that null decides
            // whether the getter's field stays null.
            icon = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/projects/" + fileName));
        }
        return icon;
    }

    /**
     * The inheritance icons read vererbungdurchbrochen.png here and vererbungintakt.png next, both
     * in lower case.
     */
    public JxImageIcon getVererbungDurchbrochen() {
        if (vererbungDurchbrochen == null) {
            vererbungDurchbrochen = getURL("vererbungdurchbrochen.png");
        }
        return vererbungDurchbrochen;
    }

    public JxImageIcon getVererbungIntakt() {
        if (vererbungIntakt == null) {
            vererbungIntakt = getURL("vererbungintakt.png");
        }
        return vererbungIntakt;
    }

    /**
     * Reads verringern.png, the counterpart of erweitern.png above; auffuellen.png is the third
     * icon of that kind.
     */
    public JxImageIcon getVerringern() {
        if (verringern == null) {
            verringern = getURL("verringern.png");
        }
        return verringern;
    }

    /**
     * The virtual package icons read workpackage_virtuell_group.png here and
     * workpackage_virtuell.png in the next getter.
     */
    public JxImageIcon getVirtuelleGruppe() {
        if (packageVirtuellGroup == null) {
            packageVirtuellGroup = getURL("workpackage_virtuell_group.png");
        }
        return packageVirtuellGroup;
    }

    public JxImageIcon getVirtuellesArbeitspaket() {
        if (packageVirtuell == null) {
            packageVirtuell = getURL("workpackage_virtuell.png");
        }
        return packageVirtuell;
    }

    /**
     * Reads workpackage_umbuchen.png into packageUmbuchen.
     */
    public JxImageIcon getWorkpackageUmbuchen() {
        if (packageUmbuchen == null) {
            packageUmbuchen = getURL("workpackage_umbuchen.png");
        }
        return packageUmbuchen;
    }

    /**
     * Three payment icons whose suffixes abgeschlossen, offen and teilrechnung match three of the
     * booking files, each read from its own zahlung_ file.
     */
    public JxImageIcon getZahlungAbgeschlossen() {
        if (zahlung_abgeschlossen == null) {
            zahlung_abgeschlossen = getURL("zahlung_abgeschlossen.png");
        }
        return zahlung_abgeschlossen;
    }

    public JxImageIcon getZahlungOffen() {
        if (zahlung_offen == null) {
            zahlung_offen = getURL("zahlung_offen.png");
        }
        return zahlung_offen;
    }

    public JxImageIcon getZahlungTeilrechnung() {
        if (zahlung_teilrechnung == null) {
            zahlung_teilrechnung = getURL("zahlung_teilrechnung.png");
        }
        return zahlung_teilrechnung;
    }

    /**
     * Shares project_future.png with getProjectFuture but keeps its own cached reference.
     */
    public JxImageIcon getZukunftsProject() {
        if (zukunftsProjekt == null) {
            zukunftsProjekt = getURL("project_future.png");
        }
        return zukunftsProjekt;
    }
	/**
	 * Reads planaendern.png into planaendern.
	 */
	public JxImageIcon getPlanAendern() {
        if (planaendern == null) {
            planaendern = getURL("planaendern.png");
        }
        return planaendern;
	}
	/**
	 * Reads arbeitszeitunterbrechung.png into a field of the same lower-case name.
	 */
	public JxImageIcon getArbeitszeitUnterbrechung() {
        if (arbeitszeitunterbrechung == null) {
        	arbeitszeitunterbrechung = getURL("arbeitszeitunterbrechung.png");
        }
		return arbeitszeitunterbrechung;
	}
	/**
	 * The three arrow icons each combine direction and colour in one file name: arrowupred.png,
	 * arrowdowngreen.png and arrowrightblue.png.
	 */
	public JxImageIcon getArrowUpRed() {
        if (arrowupred == null) {
            arrowupred = getURL("arrowupred.png");
        }
        return arrowupred;
	}
	public JxImageIcon getArrowDownGreen() {
        if (arrowdowngreen == null) {
            arrowdowngreen = getURL("arrowdowngreen.png");
        }
        return arrowdowngreen;
	}
	public JxImageIcon getArrowRightBlue() {
        if (arrowrightblue == null) {
            arrowrightblue = getURL("arrowrightblue.png");
        }
        return arrowrightblue;
}

	/**
	 * Reads jourfixe.png into jourfixe.
	 */
	public JxImageIcon getJourfixe() {
        if (jourfixe == null) {
        	jourfixe = getURL("jourfixe.png");
        }
		return jourfixe;
	}

	/**
	 * Reads mta.png into mta.
	 */
	public JxImageIcon getMta() {
        if (mta == null) {
        	mta = getURL("mta.png");
	}
        return mta;
	}

	/**
	 * Reads meilenstein.png into meilenstein.
	 */
	public JxImageIcon getMeilenstein() {
        if (meilenstein == null) {
        	meilenstein = getURL("meilenstein.png");
	}
        return meilenstein;
	}
	/**
	 * Reads osb.png into osb.
	 */
	public JxImageIcon getOsb() {
        if (osb == null) {
        	osb = getURL("osb.png");
	}
        return osb;
	}
	/**
	 * Reads projektidee.png into projektidee.
	 */
	public JxImageIcon getProjektIdee() {
        if (projektidee == null) {
        	projektidee = getURL("projektidee.png");
	}
        return projektidee;
	}
	/**
	 * Four distribution icons share the montecarlo_ prefix: gauss, uniform, lognormal and diskret,
	 * each cached in its own field.
	 */
	public JxImageIcon getGauss() {
        if (gauss == null) {
        	gauss = getURL("montecarlo_gauss.png");
	}
        return gauss;
	}
	
	public JxImageIcon getUniform() {
	  if (uniform == null) {
		  uniform = getURL("montecarlo_uniform.png");
	}
      return uniform;
	}

	public JxImageIcon getLognormal() {
	  if (lognormal == null) {
		  lognormal = getURL("montecarlo_lognormal.png");
	}
      return lognormal;
	
	}
	public JxImageIcon getDiskret() {
     if (diskret == null) {
   	  diskret = getURL("montecarlo_diskret.png");
   }
     return diskret;
	}

	/**
	 * Caches into pportfolio, not portfolio, and reads projektportfolio.png.
	 */
	public JxImageIcon getPortfolio() {
        if (pportfolio == null) {
        	pportfolio = getURL("projektportfolio.png");
	}
        return pportfolio;
	}

	/**
	 * Loads projekt_control_icon.png as a file. It does not go through the ControlIcon drawing
	 * that the two tab getters use.
	 */
	public JxImageIcon getProjektControlIcon() {
        if (projektcontrolicon == null) {
        	projektcontrolicon = getURL("projekt_control_icon.png");
	}
        return projektcontrolicon;
	}

	/**
	 * Singular and plural are separate files and fields: chance.png and risiko.png here,
	 * chancen.png and risiken.png further down.
	 */
	public JxImageIcon getChance() {
        if (chance == null) {
        	chance = getURL("chance.png");
	}
        return chance;
	}

	public JxImageIcon getRisiko() {
        if (risiko == null) {
        	risiko = getURL("risiko.png");
	}
        return risiko;
	}

	public JxImageIcon getChancen() {
        if (chancen == null) {
        	chancen = getURL("chancen.png");
	}
        return chancen;
	}

	/**
	 * Last icon getter; like every file-based one, it stays null and retries on the next call if
	 * getURL yields null.
	 */
	public JxImageIcon getRisiken() {
        if (risiken == null) {
        	risiken = getURL("risiken.png");
	}
        return risiken;
	}
}
