/*
 * Holds one access-statistics row for a public URL, filled from a column map keyed by uppercase
 * names such as DOMAIN_NAME and TOTAL_VIEWS. Missing numeric columns become -1. When no month,
 * year or week column was given, those values are computed from the access-date milliseconds in
 * the default calendar.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Calendar;
import java.util.Map;

/**
 * ZPFSURLAccessInfo - VO Class for Public File API
 */
public class ZPFSURLAccessInfo extends VO {
    private String domain = null;
    private String url = null;
    private long date = -1;
    private int hits = -1;
    private long bytes_in = -1;
    private long bytes_out = -1;
    private int month = -1;
    private int year = -1;
    private int weekOfYear = -1;

    public ZPFSURLAccessInfo() {

    }

    public ZPFSURLAccessInfo(Map<String, Object> map) throws Exception {
        super(map);
        initialize(map);
    }

    /**
     * Own fields are filled before super.initialize is called with the same map.
     */
    @Override
    public void initialize(Map<String, Object> map) {
        this.domain = (String) map.get("DOMAIN_NAME");
        this.url = (String) map.get("URL");
        this.date = this.getLongValue(map, "ACCESS_DATE", -1);
        this.hits = getValue(map.get("TOTAL_VIEWS"));
        this.bytes_in = this.getLongValue(map, "BYTES_IN", -1);
        this.bytes_out = this.getLongValue(map, "BYTES_OUT", -1);
        this.month = getValue(map.get("MONTH"));
        this.year = getValue(map.get("YEAR"));
        this.weekOfYear = getValue(map.get("WEEK_OF_YEAR"));
        super.initialize(map);
    }

    /**
     * An Integer is used as it is, null becomes -1 and anything else is parsed from its text; a
     * Long 7 gives 7, the string "12" gives 12, and non-numeric text throws NumberFormatException.
     */
    private int getValue(Object value){
        return value instanceof Integer?(int)value: value == null? -1 : Integer.parseInt(value.toString());
    }

    /**
     * A computed month comes from Calendar and is zero-based, so January gives 0; a stored MONTH
     * value is returned unchanged. If date is also -1, the computation uses one millisecond before
     * the epoch.
     */
    public int getMonth() {
        if (month == -1) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(this.date);
            return cal.get(Calendar.MONTH);
        }
        return month;
    }

    public int getYear() {
        if (year == -1) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(this.date);
            return cal.get(Calendar.YEAR);
        }
        return year;
    }

    public int getWeekOfYear() {
        if (weekOfYear == -1) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(this.date);
            return cal.get(Calendar.WEEK_OF_YEAR);
        }
        return weekOfYear;
    }

    /**
     * Returns the day of the month taken from the access date, not the date itself, or -1 when no
     * access date was set.
     */
    public int getDate() {
        if (this.date != -1) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(this.date);
            return cal.get(Calendar.DATE);
        }
        return -1;
    }

    public String getDomainName() {
        return domain;
    }

    public String getUrl() {
        return url;
    }

    public long getDateInMillis() {
        return this.date;
    }

    public int getHits() {
        return hits;
    }

    public long getBytesIn() {
        return bytes_in;
    }

    public long getBytesOut() {
        return bytes_out;
    }
}
