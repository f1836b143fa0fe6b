/*
 * Defines what a plan view reads: the persons and their attributes, the activities per person and
 * date with their colour, icon and category, per-person and per-activity visibility switches, the
 * plan period, no-work days, and listener registration for change notices.
 */
package de.belnevex.base.pep.model;

import de.belnevex.base.pep.base.Activity;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface PEPModel {

	List<String> getPersons();
	String getTeam(String person);
	boolean isFemale(String person);
	boolean isExternal(String person);
	boolean isPersonVisible(String person);
	void setPersonVisible(String person, boolean visible);
	
	List<Activity> getActivitiesOnDate(String person, Date date);
	/**
	 * PEPConfigTreeModel reads this as activity name to the persons who have that activity.
	 */
	Map<String, List<String>> getActivitiesForPerson();
	Color getActivityColor(String activity);
	String getActivityIconKey(String activity);
	public String getActivityShortName(String longName);
	String getActivityCategory(String activity);
	String getCategoryIconKey(String activityCategory);
	boolean isActivityVisible(String activity, String person);
	void setActivityVisible(String activity, String person, boolean visible);
	
	Date getStartDate();
	Date getEndDate();
	
	boolean isNoWorkDay(Date date);

	/**
	 * AbstractPEPModel notifies registered listeners whenever a person's visibility actually
	 * changes.
	 */
	void addPEPModelListener(PEPModelListener listener);
	void removePEPModelListener(PEPModelListener listener);
	
	public void release();

	/**
	 * Überprüft, ob der übergebene String eine Abwesenheit ist.
	 */
	public boolean isAbsence(String name);

	boolean isBuchungspflicht(String person);
	
    void setSortByOrga(boolean sortByOrga);

}
