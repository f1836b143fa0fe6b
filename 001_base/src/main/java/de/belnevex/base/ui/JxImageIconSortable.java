/*
 * Attaches an integer significance to a JxImageIcon so that icons can be sorted. Each constructor
 * passes its image source to the superclass and stores the significance. compareTo orders icons by
 * ascending significance.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.JxImageIcon;

import java.awt.Image;
import java.net.URL;

public class JxImageIconSortable extends JxImageIcon implements Comparable
{
private int significance = 0;

public JxImageIconSortable(int significance) {
	super();
	this.significance = significance;
}

public JxImageIconSortable(URL url, int significance) {
	super(url);
	this.significance = significance;
}

public JxImageIconSortable(byte[] imageBytes, int significance) {
	super(imageBytes);
	this.significance = significance;
}

public JxImageIconSortable(Image image, int significance) {
	super(image);
	this.significance = significance;
}

public JxImageIconSortable(JxImageIcon jxic, int significance) {
	super(jxic.getImage());
	this.significance = significance;
}


/**
 * Equal objects and objects that are not JxImageIconSortable compare as 0; otherwise the result is
 * the difference, for example 3 versus 7 gives -4. For values far apart, such as Integer.MIN_VALUE
 * versus 1, the subtraction wraps and the sign flips.
 */
public int compareTo(Object obj) {
	if (this.equals(obj))
		return 0;
	
	if (obj instanceof JxImageIconSortable)
		return significance - ((JxImageIconSortable)obj).getSignificance();
	else
		return 0;	
}

public void setSignificance(int significance) {
	this.significance = significance;
}

public int getSignificance() {
	return significance;
}
}
