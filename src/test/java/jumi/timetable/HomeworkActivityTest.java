/*
 * Drives HomeworkActivity under Robolectric. Its list shows a General row plus one row per stored
 * class, tapping a row opens a sliding drawer to edit that entry's task, and save, clear, hide and
 * back act on the drawer and on the jumi_homework table. Two classes are stored before each test,
 * and every open or click idles the main looper for a second so posted work runs before the
 * checks.
 */
package jumi.timetable;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static jumi.timetable.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HomeworkActivityTest
{
	private HomeworkActivity screen;

	@Before
	public void setUp() throws Exception
	{
		resetApp();
		storeClasses(new ClassItem("Art", 1, 540, 585, "R2", "Mrs. Lee", EditActivity.colors[1]),
				new ClassItem("Math", 6, 720, 765, "R1", "Mr. Smith", EditActivity.colors[0]));
		screen = open(new Intent());
	}

	private HomeworkActivity open(Intent intent)
	{
		HomeworkActivity activity = Robolectric.buildActivity(HomeworkActivity.class, intent).setup().get();
		idle(1000);
		return activity;
	}

	private String text(int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void click(int id)
	{
		screen.findViewById(id).performClick();
		idle(1000);
	}

	private boolean drawerOpen()
	{
		return ((SlidingDrawer) screen.findViewById(R.id.slidingDrawer1)).isOpened();
	}

	/** The row of an entry, as the list shows it: "name: task". */
	private String row(String name)
	{
		ListView list = (ListView) screen.findViewById(R.id.lstHomework2);
		ListAdapter adapter = list.getAdapter();
		// Builds each row through the adapter and matches on its name text, giving "name: task" or
		// null when no row has that name.
		for(int i = 0; i < adapter.getCount(); i++)
		{
			android.view.View row = adapter.getView(i, null, list);
			String rowName = ((TextView) row.findViewById(R.id.txtItemClassName)).getText().toString();
			if(rowName.equals(name))
				return rowName + ": " + ((TextView) row.findViewById(R.id.txtItemTasks)).getText();
		}
		return null;
	}

	private void tapRow(String name)
	{
		ListView list = (ListView) screen.findViewById(R.id.lstHomework2);
		for(int i = 0; i < list.getAdapter().getCount(); i++)
			if(((HomeworkList.TaskItem) list.getAdapter().getItem(i)).mName.equals(name))
				list.performItemClick(null, i, i);
		idle(1000);
	}

	private void saveTask(String name, String task)
	{
		tapRow(name);
		((TextView) screen.findViewById(R.id.edtTask)).setText(task);
		click(R.id.btnSave);
	}

	@Test
	public void listsGeneralAndEachClass()
	{
		// Three rows: General first, then Art and Math, all with empty tasks.
		assertEquals(3, ((ListView) screen.findViewById(R.id.lstHomework2)).getAdapter().getCount());
		assertEquals("General: ", row("General"));
		assertEquals("Art: ", row("Art"));
		assertEquals("Math: ", row("Math"));
	}

	@Test
	public void tapOpensTheEntryAndIsIgnoredWhileOpen()
	{
		tapRow("Math");
		assertTrue(drawerOpen());
		assertEquals("Math", text(R.id.txtClass));
		// A tap while the drawer is open is ignored, so it stays on Math.
		tapRow("Art");
		assertEquals("Math", text(R.id.txtClass));
	}

	@Test
	public void openedForAClassShowsItsEntryAtOnce()
	{
		// A "name" extra opens that class's entry in the drawer straight away.
		screen = open(new Intent().putExtra("name", "Art"));
		assertTrue(drawerOpen());
		assertEquals("Art", text(R.id.txtClass));
	}

	@Test
	public void saveStoresTheTaskAcrossVisitsAndRestarts() throws Exception
	{
		saveTask("Art", "Draw a tree");
		assertFalse(drawerOpen());
		assertEquals("Art: Draw a tree", row("Art"));
		// The task survives reopening the screen and also storedClasses, which resets both list
		// singletons, so it is read back from the table.
		screen = open(new Intent());
		assertEquals("Art: Draw a tree", row("Art"));
		storedClasses();
		screen = open(new Intent());
		assertEquals("Art: Draw a tree", row("Art"));
	}

	@Test
	public void savingTwiceKeepsOneTask()
	{
		saveTask("Art", "a");
		saveTask("Art", "ab");
		// Two extra SaveHWs still leave three rows in jumi_homework, one per entry, so saving
		// replaces rows rather than adding them.
		HomeworkList.GetListObject(screen).SaveHWs();
		HomeworkList.GetListObject(screen).SaveHWs();
		screen = open(new Intent());
		assertEquals("Art: ab", row("Art"));
		assertEquals(3, DatabaseUtils.queryNumEntries(screen.openOrCreateDatabase("jumiDB", 0, null), "jumi_homework"));
	}

	@Test
	public void classWithSeveralRowsIsSavedAndClearedAsOne()
	{
		SQLiteDatabase db = screen.openOrCreateDatabase("jumiDB", 0, null);
		// Two rows per class are inserted straight into the table; after saving Art and clearing
		// Math, Art reads back as the single task "ba" and Math as empty.
		for(String[] task : new String[][] {{"Art", "a"}, {"Art", "b"}, {"Math", "c"}, {"Math", "d"}})
			db.execSQL("INSERT INTO jumi_homework (cname, task) VALUES (?, ?)", task);
		screen = open(new Intent());
		tapRow("Art");
		click(R.id.btnSave);
		tapRow("Math");
		click(R.id.btnClear);
		screen = open(new Intent());
		assertEquals("Art: ba", row("Art"));
		assertEquals("Math: ", row("Math"));
	}

	@Test
	public void clearDeletesTheTask()
	{
		saveTask("Math", "Page 12");
		tapRow("Math");
		// Reopening an entry fills the editor with its stored task; clearing then empties it in
		// the list and in the table.
		assertEquals("Page 12", text(R.id.edtTask));
		click(R.id.btnClear);
		assertEquals("Math: ", row("Math"));
		screen = open(new Intent());
		assertEquals("Math: ", row("Math"));
	}

	@Test
	public void hideAndBackCloseTheDrawerBeforeLeaving()
	{
		tapRow("Art");
		click(R.id.btnHide);
		assertFalse(drawerOpen());
		tapRow("Art");
		// With the drawer open, the first back only closes the drawer, and the second back
		// finishes the screen.
		screen.onBackPressed();
		idle(1000);
		assertFalse(drawerOpen());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
