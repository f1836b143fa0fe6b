/*
 * Lays out a per-person, per-day planning grid on a PEPView with four panels: a corner header, a
 * left person list, a top calendar header and a centre area of activity bars. init() clears all
 * panels, then fills them in a fixed order, and finally calls finish() on the view.
 * addPersonenButtons() computes each visible person's band height into maxActivityCount, which
 * addActivityButtons() then uses to stack persons vertically. Every pass walks the model's date
 * range through forEachDate, so the column x of a date is its offset from the start date. The
 * column of today becomes a red vertical line.
 */
package de.belnevex.base.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.pep.base.Activity;
import de.belnevex.base.pep.model.PEPModel;
import de.belnevex.base.pep.view.PEPTooltip;
import de.belnevex.base.pep.view.PEPTooltipElement;
import de.belnevex.base.pep.view.PEPView;
import de.belnevex.base.pep.view.VerticalIndicatorLine;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PEPGenerator {

    private static final Logger log = LoggerFactory.getLogger(PEPGenerator.class);

    private final PEPModel pepModel;
    private final PEPView pepView;
    private final Translator translator;

    /**
     * Band height per visible person: the largest number of activities on any work day, and at
     * least 1. It is rebuilt by addPersonenButtons() and only holds visible persons.
     */
    private Map<String, Integer>maxActivityCount;
    /**
     * Column of today within the model range, or -1 when today lies outside it.
     */
    private int xToday;

    public PEPGenerator(PEPView pepView, PEPModel pepModel, Translator translator) {
        this.pepView = pepView;
        this.pepModel = pepModel;
        this.translator = translator;
    }

    public void init(){
        modelUpdated();
    }

    /**
     * The order matters: person rows fill maxActivityCount before the activity bars read it, and
     * the calendar pass sets xToday before the indicator line is drawn.
     */
    private void modelUpdated() {

        pepView.getCenterPanel().clear();
        pepView.getTopPanel().clear();
        pepView.getLeftPanel().clear();
        pepView.getCornerPanel().clear();

        if (getModel() != null) {
            addPersonenButtons();
            addActivityButtons();

            addCalendarButtons();

            if (xToday >= 0) {
                pepView.getCenterPanel().addVerticalIndicatorLine(new VerticalIndicatorLine(Color.red, xToday));
            }

        }

        pepView.finish();
    }

    //helper method for calender
    private int handle(Calendar cal, int x, Date d, int field, DateFormat dateFormat, int begin, int y){
        // Closes a header span for one period (week, month or year) when d is its last day. It
        // advances a copy of d by one day and tests whether that next day starts a new period.
        cal.setTime(d);
        cal.add(field, 1);
        // The week case compares with the calendar's first weekday, which depends on the locale.
        // The month and year cases compare with the field minimum, 1. Reaching the model's end
        // date also closes the span, so the last period is never left open.
        if ((field == Calendar.DAY_OF_WEEK ? cal.getFirstDayOfWeek() : cal.getActualMinimum(field)) == cal.get(field)
                || DateUtil.equals(pepModel.getEndDate(), d) //special case for model limit
                ){
            // The label is d formatted for the period, covering columns begin+1 to x inclusive.
            // For a range starting Jan 30, column 1 is Jan 31 and the next day is Feb 1. That
            // gives a "January" cell from column 0 to 2, with begin = 1, so February starts at
            // column 2. The initial begin of -1 makes the first span start at column 0.
            getPepView().getTopPanel().createElement(dateFormat.format(d), null, begin + 1, y, x + 1, y + 1, Color.LIGHT_GRAY, Color.black, false);
            begin = x;
        }
        return begin;
    }

    private void addCalendarButtons(){
        // Reset so a range without today draws no indicator line.
        xToday = -1;
        forEachDate(new CallableDate<Integer>() {
            int x = 0;

            //templates for formatting
            DateFormat dayFormat = new SimpleDateFormat("dd");
            DateFormat weekDayFormat = new SimpleDateFormat("EE");
            DateFormat yearFormat = new SimpleDateFormat("yyyy");
            DateFormat monthFormat = new SimpleDateFormat("MMMM");
            // The week pattern goes through the translator, so the label text depends on the
            // language.
            DateFormat weekFormat = new SimpleDateFormat(translator.translate("ww '. KW'"));

            Calendar cal = Calendar.getInstance();
            int yearBegin = -1;
            int monthBegin = -1;
            int weekBegin = -1;

            @Override
            public Integer call(Date d) {

                Color backGround = isWeekend(d) ? Color.GRAY : Color.LIGHT_GRAY;

                //TAGE ALS BUTTONS
                getPepView().getTopPanel().createElement(weekDayFormat.format(d), null, x, 3, x + 1, 4, backGround, Color.black, false);
                getPepView().getTopPanel().createElement(dayFormat.format(d), null, x, 4, x + 1, 5, backGround, Color.black, false);

                monthBegin = handle(cal, x, d, Calendar.DAY_OF_MONTH, monthFormat, monthBegin, 2);
                weekBegin = handle(cal, x, d, Calendar.DAY_OF_WEEK, weekFormat, weekBegin, 1);
                yearBegin = handle(cal, x, d, Calendar.DAY_OF_YEAR, yearFormat, yearBegin, 0);

                // The comparison is made per date, so the current time of day does not keep today
                // from matching.
                if (DateUtil.equals(new Date(), d)) {
                    xToday = x;
                }

                x++;
                return 0;
            }
        });
    }

    /**
     * Covers any day the model marks as a no-work day, not only weekends.
     */
    protected boolean isWeekend(Date d) {
        return getModel().isNoWorkDay(d);
    }

    //Helper method for Activities
    private void check(Date d, List<Activity>currentActivities, List<Integer>activityStartCoordinates, List<Activity>newActivities, int currentXCoordinate, int yOffset, String person, boolean ignoreWeekend) {
        // Per person and day, keeps slot lists: currentActivities[i] is the open activity in row i
        // (null when the row is free), and activityStartCoordinates[i] is its start column. On
        // no-work days nothing changes unless ignoreWeekend is set. Open bars therefore run across
        // those days, and an activity ending on a Friday is drawn up to the next work day's
        // column.
        if (!isWeekend(d) || ignoreWeekend){
            for (int i = 0; i < currentActivities.size(); i++){
                Activity theActivity = currentActivities.get(i);

                // An open activity missing from today's list has ended: its row is freed and its
                // bar is drawn from its start column to the current column.
                if (!newActivities.contains(theActivity) && theActivity != null){

                    //IF CURRENT ACTIVITY IS NOT ACTIVE ANYMORE: DISPLAY ACTIVITY ELEMENT
                    currentActivities.set(i, null);
                    PEPTooltip tt;
                    // Absences show their name and full period; other activities show their
                    // category, the current period and the project period.
                    if (pepModel.isAbsence(theActivity.getName())){
                        tt = new PEPTooltip(theActivity.getName());
                        tt.addElement(new PEPTooltipElement(translator.translate("Zeitraum"), theActivity.getTotalStartDate(), theActivity.getTotalEndDate()));
                    } else {
                        tt = new PEPTooltip(pepModel.getActivityCategory(theActivity.getName()));
                        tt.addElement(new PEPTooltipElement(translator.translate("Zeitraum"), theActivity.getStartDate(), theActivity.getEndDate()));
                        tt.addElement(new PEPTooltipElement(translator.translate("Projektlaufzeit"), theActivity.getTotalStartDate(), theActivity.getTotalEndDate()));
                    }

                    int size = 1;
                    // When this closing leaves every row free and the activity is an absence, the
                    // bar stretches to the bottom of the person's band. With a band height of 3
                    // and the absence in row 0, the height is 3 - 0 = 3.
                    if (currentActivities.equals(Collections.nCopies(currentActivities.size(), null)) && pepModel.isAbsence(theActivity.getName())){
                        size = maxActivityCount.get(person) - i;
                    }
                    getPepView().getCenterPanel().createElement(pepModel.getActivityShortName(theActivity.getName()), tt, activityStartCoordinates.get(i), yOffset + i, currentXCoordinate,  yOffset + i + size, getModel().getActivityColor(theActivity.getName()), Color.black, false);
                }
            }

            // Newly started activities take the first free row, so rows are reused. Only when none
            // is free is a row appended, with its start column kept in step.
            for (int i = 0; i < newActivities.size(); i++){
                Activity theActivity = newActivities.get(i);
                if (!currentActivities.contains(theActivity)){
                    int index = currentActivities.indexOf(null);
                    if (index >= 0){
                        currentActivities.set(index, theActivity);
                        activityStartCoordinates.set(index, currentXCoordinate);
                    } else {
                        currentActivities.add(theActivity);
                        activityStartCoordinates.add(currentXCoordinate);
                    }
                }
            }
        }
    }

    /**
     * Per-person slot state lives across all dates, so bars can span many columns.
     */
    private void addActivityButtons(){

        final Map<String, List<Activity>> currentActivities = new HashMap<String, List<Activity>>();
        final Map<String, List<Integer>> activityStartCoordinates = new HashMap<String, List<Integer>>();
        // A mutable holder for the column, because the anonymous callback cannot reassign a local
        // variable.
        AtomicInteger x = new AtomicInteger(0);

        for(String person: getModel().getPersons()){
            currentActivities.put(person, new ArrayList<Activity>());
            activityStartCoordinates.put(person, new ArrayList<Integer>());
        }

        forEachDate(new CallableDate<Integer>() {
            @Override
            public Integer call(Date d) {
                int personY = 0;
                for (String person: getModel().getPersons()){
                    if (pepModel.isPersonVisible(person)){
                        check(d, currentActivities.get(person), activityStartCoordinates.get(person), getModel().getActivitiesOnDate(person, d), x.get(), personY, person, false);
                        // Each visible person occupies maxActivityCount rows, so the next person
                        // starts below that band.
                        personY += maxActivityCount.get(person);
                    }
                }
                x.incrementAndGet();
                return null;
            }
        });

        // A final pass on the day after the end date uses an empty activity list and ignores
        // no-work days. It closes every bar still open at column x, which equals the number of
        // dates.
        int personY = 0;
        for (String person: getModel().getPersons()){
            if (pepModel.isPersonVisible(person)){
                check(new DateUtil(pepModel.getEndDate()).addDay(1), currentActivities.get(person), activityStartCoordinates.get(person), new ArrayList<Activity>(), x.get(), personY, person, true);
                personY += maxActivityCount.get(person);
            }
        }

        // The grid height is the sum of all visible persons' band heights.
        getPepView().getCenterPanel().setGridHeight(personY);
    }

    private PEPModel getModel() {
        return this.pepModel;
    }

    private PEPView getPepView() {
        return pepView;
    }

    /**
     * Visits every date from the start to the end date inclusive. The integer counter only bounds
     * the loop while d advances one day per step. An exception from one date is logged and the
     * loop continues; the last call's result is returned.
     */
    private <T> T forEachDate(CallableDate<T> callable) {
        T ret = null;
        DateUtil d = new DateUtil(getModel().getStartDate());
        for (int i = DateUtil.dateAsInt(d); i <= DateUtil.dateAsInt(getModel().getEndDate()); i++) {
            try {
                ret = callable.call(d);
            } catch (Exception e) {
                log.error("Exception", e);
            }
            d = d.addDay(1);
        }
        return ret;
    }

    private void addPersonenButtons() {
        if (getModel() != null) {
            int widthPerson = 0;
            int widthTeam = 0;
            int widthBuchungspflicht = 0;

            int numPersons = 0;
            int totalPersons = 0;
            Set<String> teams = new HashSet<String>();
            Set<String> totalTeams = new HashSet<String>();

            // This must run before addActivityButtons(), which reads these heights.
            maxActivityCount = new HashMap<String, Integer>();

            forEachDate(new CallableDate<Integer>() {

                @Override
                public Integer call(Date d) {
                    for (String person : getModel().getPersons()) {
                        if (pepModel.isPersonVisible(person)) {
                            // Starts at 1 so that even a person without activities gets a row.
                            // Activities on no-work days do not raise the height.
                            Integer max = ObjectUtils.coalesce(maxActivityCount.get(person), 1);
                            if (!isWeekend(d)) {
                                max = Math.max(getModel().getActivitiesOnDate(person, d).size(), max);
                            }
                            maxActivityCount.put(person, max);
                        }
                    }
                    return null;
                }
            });

            // Totals count every person and team; the visible counts and the column widths cover
            // only visible persons.
            for (String person : getModel().getPersons()) {
                String team = getModel().getTeam(person);
                totalPersons++;
                totalTeams.add(team);
                if (pepModel.isPersonVisible(person)){
                    numPersons++;
                    teams.add(team);

                    widthPerson = Math.max(widthPerson, getPepView().getLeftPanel().getPreferredGridWidth(person));
                    widthTeam = Math.max(widthTeam, getPepView().getLeftPanel().getPreferredGridWidth(team));
                }
            }

            // The header shows visible over total. For example, 3 of 5 persons shown gives "(3/5)"
            // after the translated text.
            String MITARBEITER = String.format(translator.translate("Mitarbeiter (%d/%d)"), numPersons, totalPersons);
            String TEAM = String.format(translator.translate("Team (%d/%d)"), teams.size(), totalTeams.size());
            String BUCHUNGSPFLICHT = translator.translate("Buchungspflicht");

            widthPerson = Math.max(widthPerson, getPepView().getLeftPanel().getPreferredGridWidth(MITARBEITER));
            widthTeam = Math.max(widthTeam, getPepView().getLeftPanel().getPreferredGridWidth(TEAM));
            widthBuchungspflicht = getPepView().getLeftPanel().getPreferredGridWidth(BUCHUNGSPFLICHT);

            int y = 0;

            for (String person : getModel().getPersons()) {
                if (getModel().isPersonVisible(person)) {

                    int y1 = y;
                    // Each person's three cells span the same rows as their activity band in the
                    // centre panel.
                    y += maxActivityCount.get(person);

                    Color color = pepModel.isExternal(person) ? Color.blue : Color.black;

                    getPepView().getLeftPanel().createElement(person, null, 0, y1, widthPerson, y, Color.LIGHT_GRAY, color, false);
                    getPepView().getLeftPanel().createElement(getModel().getTeam(person), null, widthPerson, y1, widthPerson + widthTeam, y, Color.LIGHT_GRAY, Color.black, false);
                    // The third column shows a check mark when the person is marked with
                    // Buchungspflicht, otherwise a dash.
                    getPepView().getLeftPanel().createElement(getModel().isBuchungspflicht(person) ? "\u2713" : "-", null, widthPerson + widthTeam, y1, widthPerson + widthTeam + widthBuchungspflicht, y, Color.LIGHT_GRAY, Color.black, true);
                }
            }

            // Column headers sit in row 4, the same row as the day-of-month header in the top
            // panel.
            getPepView().getCornerPanel().createElement(MITARBEITER, null, 0, 4, widthPerson, 5, Color.LIGHT_GRAY, Color.black, false);
            getPepView().getCornerPanel().createElement(TEAM, null, widthPerson, 4, widthPerson + widthTeam, 5, Color.LIGHT_GRAY, Color.black, false);
            getPepView().getCornerPanel().createElement(BUCHUNGSPFLICHT, null, widthPerson + widthTeam, 4, widthPerson + widthTeam + widthBuchungspflicht, 5, Color.LIGHT_GRAY, Color.black, false);
        }
    }
}
