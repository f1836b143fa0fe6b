/*
 * Provides picture icons loaded lazily from the image/pictures resources that sit relative to
 * MeisGraphic's package. Callers get one shared instance through create, and each getter loads its
 * image on the first call and caches it.
 */
package de.belnevex.base.ui;

public class Pictures
{
	/**
	 * Set on the first create call and returned by every later call.
	 */
	private static Pictures instance;
	private JxImageIcon silhouetteWoman;
	private JxImageIcon silhouetteMan;
	private JxImageIcon login;
	private JxImageIcon iAdmileo274x74;
	private AnimationLabel admileo_animation;
	private JxImageIcon pic_login;
	private JxImageIcon templateimporttree;

	public JxImageIcon getSilhouetteWoman()
	{
		if (silhouetteWoman == null)
		{
			silhouetteWoman = new JxImageIcon(MeisGraphic.class.getResource("image/pictures/silhouette_woman.png"));
		}
		return silhouetteWoman;
	}

	public JxImageIcon getSilhouetteMan()
	{
		if (silhouetteMan == null)
		{
			silhouetteMan = new JxImageIcon(MeisGraphic.class.getResource("image/pictures/silhouette_man.png"));
		}
		return silhouetteMan;
	}

	public static Pictures create()
	{
		if (instance == null)
		{
			instance = new Pictures();
		}
		return instance;
	}

	/**
	 * Prefixes the file name with "image/pictures/" and resolves it against MeisGraphic's package.
	 */
	private JxImageIcon getURL(String string)
	{
		return new JxImageIcon(MeisGraphic.class.getResource( "image/pictures/"+string));
	}

	public JxImageIcon getAdmileo274x74()
	{
		if (iAdmileo274x74 == null)
		{
			iAdmileo274x74 = getURL("admileo_schriftzug.gif");
		}
		return iAdmileo274x74;
	}

	/**
	 * Caches the ASC90 logo in the pic_login field.
	 */
	public JxImageIcon getLogoASC90()
	{
		if (pic_login == null)
		{
			pic_login = getURL("logo_asc90.png");
		}
		return pic_login;
	}

	public JxImageIcon getTemplateImportTree()
	{
		if (templateimporttree == null)
		{
			templateimporttree = getURL("templateimporttree.png");
		}
		return templateimporttree;
	}
}
