/*
 * Holds one timetable class (name, room, teacher, weekday, start and end minutes, colour and drawn
 * rectangle) and converts its minute values to and from "HH:MM" text. The string setters parse
 * through string2Time, and the string getters format through time2String, which splits minutes by
 * 60 the same way Time2Pair does, so text written by one reads back unchanged through the other.
 */
package jumi.timetable;

import android.graphics.Rect;
import android.util.Pair;

/**
 * One class in the timetable: day 0-6 (Sunday = 0, as Time.weekDay), start and end in minutes
 * from midnight (480 = 08:00), and the rectangle TableDraw last gave it (null when not shown).
 */
public class ClassItem
{
	/**
	 * The text fields start as "" so the no-argument constructor gives no null name, room or
	 * teacher; day, times and colour start at 0 and the rectangle at null.
	 */
	private String mName = "";
	private String mRoom = "";
	private String mTeacher = "";
	private int mDay;
	private int mStart;
	private int mEnd;
	private int mColor;
	private Rect mRect;

	public ClassItem()
	{
	}

	public ClassItem(String name, int day, int start, int end, String room, String teacher, int color)
	{
		mName = name;
		mDay = day;
		mStart = start;
		mEnd = end;
		mRoom = room;
		mTeacher = teacher;
		mColor = color;
	}

	public String getName() { return mName; }
	public void setName(String name) { mName = name; }
	public String getRoom() { return mRoom; }
	public void setRoom(String room) { mRoom = room; }
	public String getTeacher() { return mTeacher; }
	public void setTeacher(String teacher) { mTeacher = teacher; }
	public int getDay() { return mDay; }
	public void setDay(int day) { mDay = day; }
	public int getStart() { return mStart; }
	public void setStart(int start) { mStart = start; }
	public int getEnd() { return mEnd; }
	public void setEnd(int end) { mEnd = end; }
	public int getColor() { return mColor; }
	public void setColor(int color) { mColor = color; }
	public Rect getRect() { return mRect; }
	public void setRect(Rect rect) { mRect = rect; }

	/**
	 * Length in minutes taken straight from the two fields, e.g. start 540 and end 585 give 45.
	 */
	public int getClassLength()
	{
		return mEnd - mStart;
	}

	public String getStartAsString()
	{
		return time2String(mStart);
	}

	public String getEndAsString()
	{
		return time2String(mEnd);
	}

	public void setStartAsString(String time)
	{
		mStart = string2Time(time);
	}

	public void setEndAsString(String time)
	{
		mEnd = string2Time(time);
	}

	/**
	 * Minutes to (hours, minutes), e.g. 525 -> (8, 45).
	 */
	public Pair<Integer, Integer> Time2Pair(int minutes)
	{
		return new Pair<Integer, Integer>(minutes / 60, minutes % 60);
	}

	public String HnM2String(int hours, int minutes)
	{
		// "%02d" pads each part to two digits, so (8, 5) gives "08:05"; hours are not wrapped at
		// 24, so 1500 minutes gives "25:00".
		return String.format("%02d:%02d", hours, minutes);
	}

	public String time2String(int minutes)
	{
		return HnM2String(minutes / 60, minutes % 60);
	}

	/**
	 * "HH:MM" back to minutes, e.g. "08:45" -> 525.
	 */
	private static int string2Time(String time)
	{
		// Each side of the colon is trimmed and parsed, so " 8:45" also gives 8*60+45 = 525; text
		// with no colon throws ArrayIndexOutOfBoundsException on hm[1], and non-digits throw
		// NumberFormatException.
		String[] hm = time.split(":");
		return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
	}
}
