/*
 * Formats a time zone's UTC offset at a reference instant, lists time zones with duplicate display
 * names removed, and groups zones into named categories. getTimeZoneCategories builds each
 * category label from formatGMT plus the zone's long display name. Zones whose labels match share
 * one TimeZoneCategory. A category compares equal to another category with the same name, or to a
 * TimeZone whose ID it contains.
 */
package com.sap.ui.controls.swt.basic.popups;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TimeZoneHelper {	
	
	public static String formatGMT(Calendar reference, TimeZone timeZone) {
		StringBuilder sb = new StringBuilder();
		sb.append("GMT");
	    // The offset includes daylight saving at the reference instant. For example, -16200000 ms
	    // gives hours -4 (division truncates toward zero) and minutes |(-270) % 60| = 30, so the
	    // result is "GMT-04:30".
	    int utcOffset = timeZone.getOffset(reference.getTimeInMillis());
	    int hours = utcOffset / (1000 * 60 * 60);
	    int minutes = Math.abs(utcOffset / (1000 * 60) % 60);
	    if (hours > 0) {
	    	sb.append("+");
	    } else if (hours < 0) {
	    	sb.append("-");
	    }
	    // When hours is zero, nothing is appended after "GMT".
	    if (hours != 0) {
	    	sb.append(String.format("%02d:%02d", Math.abs(hours), minutes));
    	}
	    return sb.toString();
	}
	
	public static List<TimeZone> getTimeZones() {
		List<TimeZone> result = new ArrayList<TimeZone>();
		List<String> names = new ArrayList<String>();	
		// Keeps only the first zone for each display name, in the order getAvailableIDs returns
		// them.
		for (String id : TimeZone.getAvailableIDs()) {
			TimeZone timeZone = TimeZone.getTimeZone(id);
			String displayName = timeZone.getDisplayName();
			// let's filter out the default time zones(GMT...).
			if (!names.contains(displayName) && !displayName.startsWith("GMT")) {
				result.add(timeZone);
				names.add(displayName);
			}
		}
		return result;
	}
	
	/**
	 * Zones are keyed by the full label, so zones with the same offset text and the same long name
	 * merge into one category. The iteration order of the returned values is unspecified because
	 * they come from a HashMap.
	 */
	public static Collection<TimeZoneCategory> getTimeZoneCategories(Calendar reference) {
		Map<String, TimeZoneCategory> result = new HashMap<String, TimeZoneCategory>();
		for (String id : TimeZone.getAvailableIDs()) {
			// let's filter out the too generic time zones offsets.
			if (id.startsWith("Etc") || id.startsWith("SystemV")) {
				continue;
			}
			TimeZone timeZone = TimeZone.getTimeZone(id);
			
			StringBuilder displayBuffer = new StringBuilder();
			displayBuffer.append("(");
			displayBuffer.append(formatGMT(reference, timeZone));
			displayBuffer.append(") ");
			// The second argument 1 is TimeZone.LONG. The daylight flag selects the summer name
			// when the reference date is in daylight time.
			displayBuffer.append(timeZone.getDisplayName(timeZone.inDaylightTime(reference.getTime()), 1));
			
			String displayName = displayBuffer.toString();
			TimeZoneCategory category = result.get(displayName);
			if (category == null) {
				// The category's offset is taken from the first zone seen for that label.
				category = new TimeZoneCategory(displayName, timeZone.getOffset(reference.getTimeInMillis()));
				result.put(displayName, category);
			}
			category.getTimeZones().add(timeZone);
		}
		return result.values();
	}

	/**
	 * Fields are read in each calendar's own zone, and milliseconds are ignored.
	 */
	public static boolean equalsCalendars(Calendar c1, Calendar c2) {
		if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DATE) == c2.get(Calendar.DATE)
				&& c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY)
				&& c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE)
				&& c1.get(Calendar.SECOND) == c2.get(Calendar.SECOND)) {
			return true;
		}
		return false;
	}	
	
	public static class TimeZoneCategory {
		private String name = null;
		private int offset = 0;
		private List<TimeZone> timeZones = new ArrayList<TimeZone>();
		
		public TimeZoneCategory(String name, int offset) {
			this.name = name;
			this.offset = offset;
		}
		
		public String getName() {
			return this.name;
		}
		
		public int getOffset() {
			return this.offset;
		}
				
		public List<TimeZone> getTimeZones() {
			return this.timeZones;
		}
		
		/**
		 * Matches by ID, not by object identity.
		 */
		public boolean containsTimeZone(TimeZone timeZone) {
			for (TimeZone current : this.timeZones) {
				if (timeZone.getID().equals(current.getID())) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Joins the IDs with newlines and no trailing newline, so an empty list yields an empty
		 * string.
		 */
		public String getTimeZonesSummary() {
			StringBuilder result = new StringBuilder();
			for (int i=0; i<this.timeZones.size(); i++) {
				result.append(this.timeZones.get(i).getID());
				if (i < this.timeZones.size() - 1) {
					result.append("\n");
				}
			}
			return result.toString();
		}

		@Override
		public boolean equals(Object value) {
			if (value == this) {
				return true;
			} else if (value instanceof TimeZoneCategory) {
				TimeZoneCategory category = (TimeZoneCategory)value;
				return this.getName().equals(category.getName());
			} else if (value instanceof TimeZone) {
				return containsTimeZone((TimeZone)value);
			}		
			return false;
		}
	}
}
