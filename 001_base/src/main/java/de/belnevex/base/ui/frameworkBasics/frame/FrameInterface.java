/*
 * Declares one close method returning boolean; AscFrame passes an instance of it on to its
 * superclass.
 */
package de.belnevex.base.ui.frameworkBasics.frame;

public interface FrameInterface {

	public boolean close();

}
