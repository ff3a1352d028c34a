/*
 * Keeps one shared map from class name to homework entry, backed by the jumi_homework table in the
 * jumiDB SQLite database. ReadHomework rebuilds the map: ClearTable seeds an empty entry for
 * "General" and for each class name, then every stored row is merged into its class's entry.
 * SaveHW writes an entry back by inserting or updating a row, and DelItem removes the entry along
 * with all rows of its class. Index lookups use the map's key-set order.
 */
package jumi.timetable;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeworkList
{
	// Homework array
	private static ArrayList<TaskItem> homeworkArray = new ArrayList<TaskItem>();
    public HashMap<String,TaskItem> hwList = new HashMap<String,TaskItem>();

	/****************************************************************************************
	 *	Homework uses database
	 ****************************************************************************************/
    private static HomeworkList thisObj = null;
	private final String DB_NAME = "jumiDB";
	private final String TABLE_NAME = "jumi_homework";
	SQLiteDatabase database = null;
	
	private ClassesList classList;

	/**
	 * One homework entry. An id of 0 means it has no database row yet; any other value is that
	 * row's id.
	 */
	public class TaskItem
	{
		public int id = 0;
		String mName = "";
		String mTask = "";
		int mDue = 1;
		int mRemind = 0;

		public TaskItem(String cName, int nDue, int nRemind, String task)
		{
			mName = cName;
			mTask = task;
			mDue = nDue;
			mRemind = nRemind;
		}
	}

    /**
     * Built only through GetListObject. The table is created if absent, and the database opened,
     * whenever the object is built.
     */
    private HomeworkList(Context context)
    {
		classList = ClassesList.GetListObject(context);
		database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		CreateHWTable(); // TODO dont need to do this everytime
    }

    /**
     * The first caller's context opens the database; later contexts are ignored while the object
     * exists.
     */
    public static HomeworkList GetListObject(Context context)
    {
    	if(thisObj == null)
    	{
    		thisObj = new HomeworkList(context);
    	}
    	return thisObj;
    }

	/***********************************************************
	 *	Read a string column of the current cursor row
	 ***********************************************************/
	private String getDbVal(Cursor c, String val)
	{
		return c.getString(c.getColumnIndex(val));
	}

	// TODO when creating record need to check if ID 1 or greater and dont save or create general cname
	public void ReadHomework()
	{		
		// Starting from the seeded map gives classes with no stored rows an entry too.
		ClearTable();

		// TODO need to order tasks by DUE time
		try
		{
			String sql = "SELECT *  FROM " + TABLE_NAME + " WHERE 1 ";
			Cursor c = database.rawQuery(sql, null);
			if (c != null )
			{
				if  (c.moveToFirst())
				{
					do
					{
						TaskItem task = new TaskItem(getDbVal(c, "cname"), 
													 c.getInt(c.getColumnIndex("duedate")), 
													 c.getInt(c.getColumnIndex("reminder")), 
													 getDbVal(c, "task"));
						task.id = c.getInt(c.getColumnIndex("id"));
						// Rows with the same cname merge into one entry, which keeps the id of the
						// last row read.
						add(task);

					}while (c.moveToNext());
				}
				c.close();
			}
		}
		catch(SQLiteException se)
		{
			Log.e(this.getClass().getSimpleName(), "DB Read HW problem " + se.getMessage());
		}
	}

	public void add(String cName, int nDue, int nRemind, String task)
	{
		add(new TaskItem(cName, nDue, nRemind, task));
	}

	public void add(TaskItem taskItem)
	{
		// Merging puts the newer text first: after the seed "", rows "x" and then "y" give "x" and
		// then "yx".
		if(hwList.get(taskItem.mName) != null)
		{
			TaskItem d = hwList.get(taskItem.mName);
			taskItem.mTask += d.mTask;
		}
		hwList.put(taskItem.mName, taskItem);
	}
	
	public void ClearTable()
	{
		hwList.clear();
		List<String> namesList = classList.GetClassesNames();
		// Seeded first, so a class also named "General" replaces it with an equal empty entry.
		// Duplicate class names collapse to one key.
		hwList.put("General", new TaskItem("General", 1, 0, ""));

		for(int i=0; i<namesList.size(); i++)
		{
			String name = namesList.get(i);
			hwList.put(name, new TaskItem(name, 1, 0, ""));
		}
	}

	public void DropHWTable()
	{
		try
		{
			database.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
		}
		catch (SQLiteException e)
		{
			Log.e(this.getClass().getSimpleName(), "Drop Task table problem");
		}
	}

	/****************************************************
	 * cname - class name
	 * duedate - due date
	 * reminder - reminder
	 * task - the task
	 ****************************************************/
	public void CreateHWTable()
	{
		try
		{
	   		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + 
	   			" (id INTEGER PRIMARY KEY AUTOINCREMENT, "+
	   			"cname VARCHAR, duedate INT, reminder INT, task VARCHAR, "+
	   			" UNIQUE(id, cname) ON CONFLICT REPLACE);";
			database.execSQL(sql);
		}
		catch (SQLiteException e)
		{
			Log.e(this.getClass().getSimpleName(), "create HW database problem");
		}
	}

	public void SaveHW(TaskItem item)
	{
		String sql = "";
		Object[] args;
		if(item.id == 0)
		{
			// Passing null for id lets SQLite assign it. The values follow the column order id,
			// cname, duedate, reminder, task.
			sql = "INSERT INTO " + TABLE_NAME + " Values (null, ?, ?, ?, ?);";
			args = new Object[] {item.mName, item.mDue, item.mRemind, item.mTask};
		}
		else
		{
			sql = "UPDATE " + TABLE_NAME + " set " +
					"cname=?,"+
					"duedate=?,"+
					"reminder=?,"+
					"task=?" +
							" WHERE id = ?";
			args = new Object[] {item.mName, item.mDue, item.mRemind, item.mTask, item.id};
		}
		
		// A failing statement is only logged. If an insert fails, id stays 0 and the next save
		// inserts again.
		try
		{
			database.execSQL(sql, args);
			// The entry holds the text of every row of its class, so the class's other rows go.
			if(item.id != 0)
				database.execSQL("DELETE FROM " + TABLE_NAME + " WHERE cname = ? AND id <> ?", new Object[] {item.mName, item.id});
			else
				item.id = (int) DatabaseUtils.longForQuery(database, "SELECT last_insert_rowid()", null);
		}
		catch (SQLiteException e)
		{
			Log.i("JumiLog", "Could not create records ->" + sql);
		}
	}
	
	public void DeleteHW(int id)
	{
		String sql = "delete from " + TABLE_NAME + " where id=" + id;
		
		try
		{
			database.execSQL(sql);
		}
		catch (SQLiteException e)
		{
			Log.e(this.getClass().getSimpleName(), "Could not delete HW record ->" + sql);
		}
	}

	public void SaveHWs()
	{
		for(String name : hwList.keySet())
		{
			TaskItem item = hwList.get(name);
			// Entries with id 0, including the seeded empty ones, are inserted as new rows and take
			// their ids, so a later save updates them.
			SaveHW(item);
		}
	}

	public void DelItem(TaskItem item)
	{
		// For an entry that was never stored (id 0), this matches no row, since SQLite
		// autoincrement ids start at 1.
		DeleteHW(item.id);
		// The entry merged every row of its class, so all of them go.
		database.execSQL("DELETE FROM " + TABLE_NAME + " WHERE cname = ?", new Object[] {item.mName});
		hwList.remove(item.mName);
	}

	public TaskItem get(String name)
	{
		return hwList.get(name);
	}

	/**
	 * idx is a position in HashMap key-set order, which is neither insertion nor name order and
	 * can shift when keys change. An out-of-range idx throws ArrayIndexOutOfBoundsException.
	 */
	public TaskItem get(int idx)
	{
		return hwList.get(hwList.keySet().toArray()[idx]);
	}

	public int size()
	{
		return hwList.size();
	}
	
	public int getIdxOf(TaskItem item)
	{
		// Names match case-insensitively, unlike get(String). The result is the first match in the
		// same key order that get(int) uses, or -1 if none matches.
		String[] names = hwList.keySet().toArray(new String[0]);
		for(int i=0; i<names.length; i++)
		{
			if(names[i].compareToIgnoreCase( item.mName) == 0)
				return i;
		}
		return -1;
	}
	
	public int getIdxOf(String itemName)
	{
		// The same search by plain name, with the key set copied to an array on every check.
		for(int i=0; i<hwList.keySet().toArray().length; i++)
		{
			if(((String)hwList.keySet().toArray()[i]).compareToIgnoreCase( itemName) == 0)
				return i;
		}
		return -1;
	}
}
