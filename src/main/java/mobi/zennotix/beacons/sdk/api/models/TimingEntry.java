/*
 * Describes a time window made of three parts: an absolute date range, a per-weekday on/off list
 * and daily start and end time strings. containsTime tests whether a Calendar moment falls inside
 * all three, and any missing part makes it return false. constructFromJsonReader and getJson use
 * the same keys, with the days as an array of booleans.
 */
package mobi.zennotix.beacons.sdk.api.models;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mobi.zennotix.beacons.sdk.CalendarUtils;
import mobi.zennotix.beacons.sdk.JsonHelper;
import mobi.zennotix.beacons.sdk.JsonModel;
import mobi.zennotix.beacons.sdk.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimingEntry implements JsonModel {

    private static final String TAG = "Harald-" + TimingEntry.class.getSimpleName();

    private static final String JSON_KEY_DAYS = "days";
    private static final String JSON_KEY_START_DATE = "startDate";
    private static final String JSON_KEY_END_DATE = "endDate";
    private static final String JSON_KEY_START_TIME = "startTime";
    private static final String JSON_KEY_END_TIME = "endTime";

    //private fields
    private Date startDate;
    private Date endDate;
    private String startTime;
    private String endTime;

    /**
     * Package-private. Indexed by CalendarUtils.getDayIndex, and an index past the end of the list
     * counts as a day that is off.
     */
    List<Boolean> days = new ArrayList<>();

    //Getters & setters
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Boolean> getDays() {
        return days;
    }

    public void setDays(List<Boolean> days) {
        this.days = days;
    }

    /**
     * Checks in order: the date range, then the weekday, then the time of day. Bounds are
     * inclusive, because before and after return false on equal times. A null calendar returns
     * false.
     */
    public boolean containsTime(Calendar calendar) {
        if (calendar == null) {
            return false;
        }

        // Check the absolute dates
        Date timingDate = calendar.getTime();
        // With no start date, or likewise no end date, the entry never matches.
        if (startDate == null) {
            return false;
        } else if (timingDate.before(startDate)) {
            return false;
        }

        if (endDate == null) {
            return false;
        } else if (timingDate.after(endDate)) {
            return false;
        }

        // Check the weekday
        int dayIndex = CalendarUtils.getDayIndex(calendar);
        // Rejects a negative index, an index beyond the list, or a false flag. With seven flags
        // where index 3 is false, an index of 3 returns false.
        if (dayIndex < 0 || dayIndex >= days.size() || !days.get(dayIndex)) {
            return false;
        }

        // Check the date hours and minutes
        if (startTime == null) {
            return false;
        }

        if (endTime == null) {
            return false;
        }

        // These locals shadow the date fields. Each holds a time string placed on the calendar's
        // day by CalendarUtils.parseTime, and from here on the absolute dates are no longer used.
        Date startDate = CalendarUtils.parseTime(calendar, startTime);
        Date endDate = CalendarUtils.parseTime(calendar, endTime);

        // A moment equal to the parsed start or end time still passes, since before and after are
        // strict.
        if (timingDate.before(startDate)) {
            return false;
        }

        if (timingDate.after(endDate)) {
            return false;
        }

        return true;
    }

    //Json parsing
    @Override
    public void constructFromJsonReader(JsonReader reader) {
        try {
            reader.beginObject();
            String name;
            while (reader.hasNext()) {
                name = reader.nextName();
                if (JSON_KEY_DAYS.equals(name)) {
                    if (JsonHelper.isNotNull(reader)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Each element is read as a boolean and appended, so parsing into a
                            // list that already has entries makes it longer.
                            this.days.add(reader.nextBoolean());
                        }
                        reader.endArray();
                    }
                } else if (JSON_KEY_START_DATE.equals(name)) {
                    this.startDate = JsonHelper.parseDate(JsonHelper.readString(reader));
                } else if (JSON_KEY_END_DATE.equals(name)) {
                    this.endDate = JsonHelper.parseDate(JsonHelper.readString(reader));
                } else if (JSON_KEY_START_TIME.equals(name)) {
                    this.startTime = JsonHelper.readString(reader);
                } else if (JSON_KEY_END_TIME.equals(name)) {
                    this.endTime = JsonHelper.readString(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            Log.e(TAG, "Json parsing exception: " + e.getMessage());
        }
    }

    @Override
    public String getJson() {
        JSONObject json = new JSONObject();

        JSONArray jsonDays = new JSONArray();
        for (Boolean day : days) {
            // Each Boolean is unboxed, so the list must not contain null elements when getJson is
            // called.
            jsonDays.put(day.booleanValue());
        }

        JsonHelper.putField(json, JSON_KEY_DAYS, jsonDays);
        JsonHelper.putField(json, JSON_KEY_START_DATE, JsonHelper.formatDate(startDate));
        JsonHelper.putField(json, JSON_KEY_END_DATE, JsonHelper.formatDate(endDate));
        JsonHelper.putField(json, JSON_KEY_START_TIME, startTime);
        JsonHelper.putField(json, JSON_KEY_END_TIME, endTime);

        return json.toString();
    }
}
