/*
 * Holds six int totals in named fields. The numbered getters and setters read and write those same
 * fields, so setFirst(5) makes yesterday 5, and the named and numbered views always agree.
 */
package app.model;

/**
 * The six energy totals an energy report carries, under record types 100 to 105: yesterday,
 * today, this week, last week, last month and this month. The energy packets that number them
 * instead of naming them use first to sixth for the same six slots.
 */
public class EnergyTotal {
    public int yesterday;
    public int today;
    public int week;
    public int lastWeek;
    public int lastMonth;
    public int month;

    /** Record type 100: {@link #yesterday}. */
    public int getFirst() { return yesterday; }
    /**
     * The setters store any int as given, with no range check.
     */
    public void setFirst(int value) { yesterday = value; }

    /** Record type 101: {@link #today}. */
    public int getSecond() { return today; }
    public void setSecond(int value) { today = value; }

    /** Record type 102: {@link #week}. */
    public int getThird() { return week; }
    public void setThird(int value) { week = value; }

    /** Record type 103: {@link #lastWeek}. */
    public int getFourth() { return lastWeek; }
    public void setFourth(int value) { lastWeek = value; }

    /** Record type 104: {@link #lastMonth}. */
    public int getFifth() { return lastMonth; }
    public void setFifth(int value) { lastMonth = value; }

    /** Record type 105: {@link #month}. */
    public int getSixth() { return month; }
    public void setSixth(int value) { month = value; }
}
