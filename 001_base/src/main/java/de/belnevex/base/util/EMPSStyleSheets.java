/*
 * Builds Swing HTML style sheets. One method adds zero-margin Tahoma 11pt rules for body and p to
 * the caller's sheet; the others return new sheets, one that sets the body font and one with Arial
 * report table rules.
 */
package de.belnevex.base.util;

import javax.swing.text.html.StyleSheet;

public class EMPSStyleSheets {

	/**
	 * Changes the sheet passed in and returns that same object, so calls can be chained. A null
	 * argument fails on the first addRule.
	 */
	public StyleSheet addRuleCSS4DescriptionPanelToStyleSheet(StyleSheet styleSheet) {
		styleSheet.addRule(
				"body { margin-top:0; margin-bottom:0; margin-left:0; margin-right:0; font-family: Tahoma; color: black; font-size: 11pt; }");
		styleSheet.addRule(
				"p { margin-top:0; margin-bottom:0; margin-left:0; margin-right:0; font-family: Tahoma; color: black; font-size: 11pt; }");

		return styleSheet;
	}

	public StyleSheet getCSS4TagesmodellPruefen() {
		StyleSheet myStyle = new StyleSheet();

		myStyle.addRule("body { font-family: Tahoma; font-size: 11pt;}");

		return myStyle;

	}

	/**
	 * Header cells get a grey background and centred text. Data cells get a one-pixel black
	 * border, top alignment and hidden overflow.
	 */
	public StyleSheet getCSS4Report() {
		StyleSheet myStyle = new StyleSheet();

		myStyle.addRule(
				"body { font-family: Arial; font-size: 11pt; color: black; background-color: white;text-align: left; }");

		myStyle.addRule("h3 {font-family: Arial; font-size: 14pt; color: black; text-align: center; }");

		myStyle.addRule("table { width: 100%; }");

		myStyle.addRule(
				"th {  font-family: Arial; font-size: 11pt; color: black; background-color: #DDDDDD; text-align: center; }");

		myStyle.addRule(
				"td { border:1px solid #000; vertical-align:top; overflow:hidden; font-family: Arial; font-size: 11pt; color: black; background-color: white; text-align: left; }");

		myStyle.addRule("a { color: #cc0066; text-decoration: underline; }");

		return myStyle;
	}
}
