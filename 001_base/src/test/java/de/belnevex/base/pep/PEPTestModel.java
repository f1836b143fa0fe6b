/*
 * Supplies a fixed plan for the PEP tests: two persons with their activities, given as day offsets
 * from a Monday start date and spanning 14 days. Each activity has one of two colours and one of
 * two categories, Saturdays and Sundays count as non-working days, and visibility is always on.
 * Each query builds its answer from one insertion-ordered map, so persons and activities always
 * come back in the order the constructor adds them.
 */
package de.belnevex.base.pep;

import de.belnevex.base.pep.base.Activity;
import de.belnevex.base.pep.model.AbstractPEPModel;
import de.belnevex.base.util.DateUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Zwei Personen, 04.03.-17.03.2024: Anna "Projekt A" 04.-08.03., Bernd "Projekt B" 06.-12.03. und "Urlaub" 13.-15.03. */
class PEPTestModel extends AbstractPEPModel {

	/**
	 * Monday 04.03.2024; adding 13 days gives the last day, Sunday 17.03.
	 */
	static final DateUtil START = new DateUtil(2024, 3, 4);

	/**
	 * Insertion order puts Anna before Bernd, which decides the row order in the views.
	 */
	private final Map<String, List<Activity>> activities = new LinkedHashMap<>();

	PEPTestModel() {
		activities.put("Anna", Arrays.asList(activity("Projekt A", 0, 4)));
		activities.put("Bernd", Arrays.asList(activity("Projekt B", 2, 8), activity("Urlaub", 9, 11)));
	}

	/**
	 * Both offsets are inclusive days from START: 0 to 4 covers 04.03 to 08.03, and every activity
	 * shares the full plan range as its total range.
	 */
	private static Activity activity(String name, int from, int to) {
		return new Activity(name, START.addDay(from), START.addDay(to), START, START.addDay(13));
	}

	/**
	 * Returns a new list on each call, so callers can change it without touching the map.
	 */
	@Override public List<String> getPersons() { return new ArrayList<>(activities.keySet()); }
	@Override public String getTeam(String person) { return "Team 1"; }
	@Override public boolean isFemale(String person) { return person.equals("Anna"); }
	@Override public boolean isExternal(String person) { return false; }

	@Override
	public List<Activity> getActivitiesOnDate(String person, Date date) {
		List<Activity> ret = new ArrayList<>();
		// An unknown person has no entry, so get returns null and the loop throws a
		// NullPointerException.
		for (Activity a : activities.get(person)) {
			if (DateUtil.between(date, a.getStartDate(), a.getEndDate())) {
				// Returns a new Activity with the same fields instead of the stored one.
				ret.add(new Activity(a.getName(), a.getStartDate(), a.getEndDate(), a.getTotalStartDate(), a.getTotalEndDate()));
			}
		}
		return ret;
	}

	@Override
	public Map<String, List<String>> getActivitiesForPerson() {
		Map<String, List<String>> ret = new LinkedHashMap<>();
		// Inverts the map to activity name → persons in order of first appearance, giving {Projekt
		// A=[Anna], Projekt B=[Bernd], Urlaub=[Bernd]}.
		activities.forEach((person, list) -> list.forEach(a -> ret.computeIfAbsent(a.getName(), k -> new ArrayList<>()).add(person)));
		return ret;
	}

	/**
	 * Orange for Urlaub is the colour the Excel export test expects on Bernd's absence range.
	 */
	@Override public Color getActivityColor(String activity) { return activity.equals("Urlaub") ? Color.ORANGE : Color.GREEN; }
	@Override public String getActivityIconKey(String activity) { return "clock"; }
	@Override public String getActivityCategory(String activity) { return activity.equals("Urlaub") ? "Abwesenheit" : "Projekte"; }
	/**
	 * Every activity reports itself visible, and the setter below stores nothing.
	 */
	@Override public boolean isActivityVisible(String activity, String person) { return true; }
	@Override public void setActivityVisible(String activity, String person, boolean visible) { }
	@Override public Date getStartDate() { return START; }
	@Override public Date getEndDate() { return START.addDay(13); }
	/**
	 * Only Saturday and Sunday are non-working days; the model knows no holidays.
	 */
	@Override public boolean isNoWorkDay(Date date) { return new DateUtil(date).getDayOfWeek() == Calendar.SATURDAY || new DateUtil(date).getDayOfWeek() == Calendar.SUNDAY; }
	@Override public boolean isAbsence(String name) { return name.equals("Urlaub"); }
	@Override public boolean isBuchungspflicht(String person) { return true; }
	@Override public void setSortByOrga(boolean sortByOrga) { }
}
