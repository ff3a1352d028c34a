package jumi.timetable;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The one shared list of classes, stored in its own table of the database that HomeworkList
 * opens too.
 */
public class ClassesList
{
	private static ClassesList thisObj = null;
	private final String DB_NAME = "jumiDB";
	private final String TABLE_NAME = "jumi_classes";
	/**
	 * The grid shown when there are no classes: 08:00 to 16:00.
	 */
	private static final int DEFAULT_MIN_TIME = 8 * 60, DEFAULT_MAX_TIME = 16 * 60;
	private SQLiteDatabase database = null;
	private ArrayList<ClassItem> classesArray = new ArrayList<ClassItem>();

	private ClassesList(Context context)
	{
		database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
				" (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, day INT, start INT, end INT," +
				" room VARCHAR, teacher VARCHAR, color INT);");
		ReadClasses();
	}

	/**
	 * Built once with the first context given; later contexts are ignored.
	 */
	public static ClassesList GetListObject(Context context)
	{
		if(thisObj == null)
		{
			thisObj = new ClassesList(context);
		}
		return thisObj;
	}

	/**
	 * Reloads the list from the table, dropping every change that was not saved.
	 */
	public void ReadClasses()
	{
		classesArray.clear();
		try
		{
			Cursor c = database.rawQuery("SELECT name, day, start, end, room, teacher, color FROM " + TABLE_NAME + " ORDER BY id", null);
			while(c.moveToNext())
			{
				classesArray.add(new ClassItem(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3),
						c.getString(4), c.getString(5), c.getInt(6)));
			}
			c.close();
		}
		catch(SQLiteException se)
		{
			Log.e(this.getClass().getSimpleName(), "DB Read classes problem " + se.getMessage());
		}
	}

	/**
	 * Stores the whole list in place of what the table held.
	 */
	public void SaveClasses()
	{
		database.beginTransaction();
		try
		{
			database.delete(TABLE_NAME, null, null);
			for(ClassItem item : classesArray)
			{
				database.execSQL("INSERT INTO " + TABLE_NAME + " (name, day, start, end, room, teacher, color) VALUES (?, ?, ?, ?, ?, ?, ?);",
						new Object[] {item.getName(), item.getDay(), item.getStart(), item.getEnd(),
								item.getRoom(), item.getTeacher(), item.getColor()});
			}
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
		}
	}

	public void DelItem(ClassItem item)
	{
		classesArray.remove(item);
		SaveClasses();
	}

	/**
	 * Appends the class and returns its index.
	 */
	public int add(ClassItem item)
	{
		classesArray.add(item);
		return classesArray.size() - 1;
	}

	public ClassItem get(int idx)
	{
		return classesArray.get(idx);
	}

	public int size()
	{
		return classesArray.size();
	}

	public List<String> GetClassesNames()
	{
		List<String> names = new ArrayList<String>();
		for(ClassItem item : classesArray)
			names.add(item.getName());
		return names;
	}

	/**
	 * The classes in week order: by day, then by start.
	 */
	private List<ClassItem> getWeekOrder()
	{
		List<ClassItem> week = new ArrayList<ClassItem>(classesArray);
		Collections.sort(week, new Comparator<ClassItem>()
		{
			public int compare(ClassItem a, ClassItem b)
			{
				return a.getDay() != b.getDay() ? a.getDay() - b.getDay() : a.getStart() - b.getStart();
			}
		});
		return week;
	}

	/**
	 * The class before this one in the week; the first class wraps to the last.
	 */
	public ClassItem getPrevClass(ClassItem item)
	{
		List<ClassItem> week = getWeekOrder();
		int i = week.indexOf(item);
		return week.get(i <= 0 ? week.size() - 1 : i - 1);
	}

	/**
	 * The class after this one in the week; the last class wraps to the first.
	 */
	public ClassItem getNextClass(ClassItem item)
	{
		List<ClassItem> week = getWeekOrder();
		return week.get((week.indexOf(item) + 1) % week.size());
	}

	/**
	 * The earliest start, down to the whole hour, e.g. 500 (08:20) gives 480.
	 */
	public int getMinTime()
	{
		if(classesArray.isEmpty())
			return DEFAULT_MIN_TIME;
		int min = Integer.MAX_VALUE;
		for(ClassItem item : classesArray)
			min = Math.min(min, item.getStart());
		return min / 60 * 60;
	}

	/**
	 * The latest end, up to the whole hour, e.g. 845 (14:05) gives 900.
	 */
	public int getMaxTime()
	{
		if(classesArray.isEmpty())
			return DEFAULT_MAX_TIME;
		int max = 0;
		for(ClassItem item : classesArray)
			max = Math.max(max, item.getEnd());
		return (max + 59) / 60 * 60;
	}

	/**
	 * The first weekday that holds a class; Sunday when there is none.
	 */
	public int getFirstDay()
	{
		int first = 6;
		for(ClassItem item : classesArray)
			first = Math.min(first, item.getDay());
		return classesArray.isEmpty() ? 0 : first;
	}

	/**
	 * The last weekday that holds a class; Saturday when there is none.
	 */
	public int getLastDay()
	{
		int last = 0;
		for(ClassItem item : classesArray)
			last = Math.max(last, item.getDay());
		return classesArray.isEmpty() ? 6 : last;
	}

	public static String getDayAsString(int day)
	{
		return TimeTableActivity.getContext().getResources().getStringArray(R.array.days_array)[day];
	}

	public static String getShortDayAsString(int day)
	{
		return TimeTableActivity.getContext().getResources().getStringArray(R.array.shortdays_array)[day];
	}
}
