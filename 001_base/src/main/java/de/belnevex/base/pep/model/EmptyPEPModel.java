/*
 * Implements PEPModel with no persons and no activities for a fixed period. List and map queries
 * return empty collections, per-person flags are false and the setters here do nothing. Only the
 * two constructor dates and a weekend rule carry data. Listener handling and person visibility
 * come from AbstractPEPModel, so setPersonVisible still fires modelUpdated even though getPersons
 * is empty.
 */
package de.belnevex.base.pep.model;

import de.belnevex.base.pep.base.Activity;
import de.belnevex.base.util.DateUtil;

import java.awt.Color;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EmptyPEPModel extends AbstractPEPModel {

	private final Date startDate;
	private final Date endDate;

	/**
	 * Both dates are stored as passed in and returned unchanged by getStartDate and getEndDate.
	 */
	public EmptyPEPModel(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public List<String> getPersons() {
		return Collections.emptyList();
	}

	@Override
	public List<Activity> getActivitiesOnDate(String person, Date date) {
		return Collections.emptyList();
	}

	@Override
	public Map<String, List<String>> getActivitiesForPerson() {
		return Collections.emptyMap();
	}

	@Override
	public Color getActivityColor(String activity) {
		return Color.black;
	}

	@Override
	public String getActivityIconKey(String activity) {
		return "";
	}

	@Override
	public String getActivityCategory(String activity) {
		return "";
	}

	/**
	 * Every activity counts as visible, and setActivityVisible below records nothing, so this
	 * result does not change.
	 */
	@Override
	public boolean isActivityVisible(String activity, String person) {
		return true;
	}

	@Override
	public void setActivityVisible(String activity, String person, boolean visible) {
		// nothing
	}
	
	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Saturday and Sunday are the only no-work days: a Sunday gives true and a Wednesday false,
	 * and no other calendar is consulted.
	 */
	@Override
	public boolean isNoWorkDay(Date date) {
		return new DateUtil(date).getDayOfWeek()==Calendar.SUNDAY ||
			   new DateUtil(date).getDayOfWeek()==Calendar.SATURDAY;
	}
	
	@Override
	public String getTeam(String person) {
		return "";
	}
	
	@Override
	public boolean isFemale(String person) {
		return false;
	}
	
	@Override
	public boolean isExternal(String person) {
		return false;
	}

	/**
	 * Überprüft, ob der übergebene String eine Abwesenheit ist.
	 */
	@Override
	public boolean isAbsence(String name) {
		return false;
	}
	
	
	@Override
	public boolean isBuchungspflicht(String person) {
		return false;
	}

	@Override
	public void setSortByOrga(boolean sortByOrga) {
		// nothing
	}

	
	

}
