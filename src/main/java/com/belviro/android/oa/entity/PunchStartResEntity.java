/*
 * Carries the punch-start payload and, in the nested TeamRuleBean, the team's clock rule: start
 * and end times as text, a coordinate pair, a location text, a range and a work-day text. Both
 * classes are plain Serializable holders with getter and setter pairs and no checks, so any value,
 * including a null string, passes through unchanged. The outer object refers to one TeamRuleBean,
 * which stays null until setTeamRule is called.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Today's punch state: the team rule, server time (ms), status (0 none, 1 checked in, 2/3 checked out), range, work day, overtime.
 */
public class PunchStartResEntity implements Serializable {
    private TeamRuleBean teamRule;
    /**
     * Kept as a long, so a large count fits without overflow; it reads 0 until set.
     */
    private long nowDate;
    /**
     * A new object starts at 0, the value the class comment gives for none, so an unset status
     * reads the same as that state.
     */
    private int status;
    /**
     * The three flags are primitive booleans, so each reads false until set and an absent value
     * cannot be told apart from false.
     */
    private boolean ifInRange;
    private boolean workDay;
    private boolean haveOverTime;

    public TeamRuleBean getTeamRule() {
        return teamRule;
    }

    public void setTeamRule(TeamRuleBean teamRule) {
        this.teamRule = teamRule;
    }

    public long getNowDate() {
        return nowDate;
    }

    public void setNowDate(long nowDate) {
        this.nowDate = nowDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIfInRange() {
        return ifInRange;
    }

    public void setIfInRange(boolean ifInRange) {
        this.ifInRange = ifInRange;
    }

    public boolean isWorkDay() {
        return workDay;
    }

    public void setWorkDay(boolean workDay) {
        this.workDay = workDay;
    }

    public boolean isHaveOverTime() {
        return haveOverTime;
    }

    public void setHaveOverTime(boolean haveOverTime) {
        this.haveOverTime = haveOverTime;
    }

    public static class TeamRuleBean implements Serializable {
        private int id;
        /**
         * Times are kept as text and never parsed here, so whatever format the sender uses is
         * stored as given.
         */
        private String clockStartTime;
        private String clockEndTime;
        /**
         * Latitude and longitude are doubles that read 0.0 when unset, and 0.0, 0.0 is itself a
         * valid coordinate pair.
         */
        private double clockLatitude;
        private double clockLongitude;
        private String clockLocation;
        /**
         * A plain int; nothing here checks that it is positive, and it reads 0 when unset.
         */
        private int clockRange;
        /**
         * Text here, while the outer class has a boolean of the same name; the two are separate
         * fields and nothing keeps them in step.
         */
        private String workDay;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClockStartTime() {
            return clockStartTime;
        }

        public void setClockStartTime(String clockStartTime) {
            this.clockStartTime = clockStartTime;
        }

        public String getClockEndTime() {
            return clockEndTime;
        }

        public void setClockEndTime(String clockEndTime) {
            this.clockEndTime = clockEndTime;
        }

        public double getClockLatitude() {
            return clockLatitude;
        }

        public void setClockLatitude(double clockLatitude) {
            this.clockLatitude = clockLatitude;
        }

        public double getClockLongitude() {
            return clockLongitude;
        }

        public void setClockLongitude(double clockLongitude) {
            this.clockLongitude = clockLongitude;
        }

        public String getClockLocation() {
            return clockLocation;
        }

        public void setClockLocation(String clockLocation) {
            this.clockLocation = clockLocation;
        }

        public int getClockRange() {
            return clockRange;
        }

        public void setClockRange(int clockRange) {
            this.clockRange = clockRange;
        }

        public String getWorkDay() {
            return workDay;
        }

        public void setWorkDay(String workDay) {
            this.workDay = workDay;
        }

    }
}
