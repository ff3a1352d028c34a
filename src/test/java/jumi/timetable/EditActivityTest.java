/*
 * Drives EditActivity under Robolectric as a user would: opening it on a class index, picking
 * times and colours through its dialogs, saving, saving as new, deleting, and stepping between
 * classes. Each test stores Art (Monday 09:00-09:45) and Math (Saturday 12:00-12:45), builds the
 * main screen, then opens the editor on index 0. Stored results are checked through storedClasses,
 * which rebuilds the list from the database.
 */
package jumi.timetable;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static jumi.timetable.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest
{
	/**
	 * Kept so tests can inspect or change the in-memory list directly, without a reload.
	 */
	private ClassesList classes;
	private EditActivity editor;

	/**
	 * Art on Monday 09:00-09:45 and Math on Saturday 12:00-12:45, stored; the editor open on Art
	 * as the main screen opens it.
	 */
	@Before
	public void setUp() throws Exception
	{
		resetApp();
		classes = storeClasses(new ClassItem("Art", 1, 540, 585, "R2", "Mrs. Lee", EditActivity.colors[1]),
				new ClassItem("Math", 6, 720, 765, "R1", "Mr. Smith", EditActivity.colors[0]));
		Robolectric.buildActivity(TimeTableActivity.class).setup();
		editor = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("idx", 0)).setup().get();
	}

	private String text(int id)
	{
		return ((TextView) editor.findViewById(id)).getText().toString();
	}

	private void setText(int id, String text)
	{
		((TextView) editor.findViewById(id)).setText(text);
	}

	private void click(int id)
	{
		editor.findViewById(id).performClick();
		// Idling the main looper lets posted work such as dialog showing and dismissal run before
		// the assertions.
		idle(100);
	}

	@Test
	public void opensOnTheClassItWasGiven() throws Exception
	{
		assertEquals("Art", text(R.id.classname1));
		assertEquals("R2", text(R.id.classroom));
		assertEquals("Mrs. Lee", text(R.id.classteacher));
		// The time buttons show the class's 540 and 585 minutes as text.
		assertEquals("09:00", text(R.id.btnStart));
		assertEquals("09:45", text(R.id.btnEnd));
		assertEquals(EditActivity.colors[1], ((ColorDrawable) editor.findViewById(R.id.btnClr).getBackground()).getColor());
		Spinner days = (Spinner) editor.findViewById(R.id.spnDays);
		// The spinner position is the day number, so 1 is Monday; the closed spinner shows the
		// short name and the drop-down row the full one.
		assertEquals(1, days.getSelectedItemPosition());
		assertEquals("MON", ((TextView) days.getSelectedView()).getText().toString());
		TextView open = (TextView) days.getAdapter().getDropDownView(1, null, days);
		assertEquals("Monday", open.getText().toString());

		// Adds a third stored class and reloads; the editor opened on index 2 then shows an empty
		// name and hides save-as-new.
		storeClasses(new ClassItem("New Class", 2, 480, 525, "", "", 0));
		storedClasses();
		editor = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("idx", 2)).setup().get();
		assertEquals("", text(R.id.classname1));
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.btnSaveNew).getVisibility());
	}

	@Test
	public void newStartKeepsTheLength()
	{
		click(R.id.btnStart);
		// The picker opens at the class's start, 9:00, in 24-hour mode.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(9, shadowOf(picker).getHourOfDay());
		assertEquals(0, shadowOf(picker).getMinute());
		assertTrue(shadowOf(picker).getIs24HourView());
		// Moving the start from 9:00 to 9:30 also moves the end from 9:45 to 10:15, keeping the
		// 45-minute length.
		picker.updateTime(9, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("09:30", text(R.id.btnStart));
		assertEquals("10:15", text(R.id.btnEnd));

		// The end button shows the same picker object again; calling onTimeSet directly then sets
		// only the end to 11:00 and leaves the start alone.
		click(R.id.btnEnd);
		assertTrue(picker.isShowing());
		editor.onTimeSet(null, 11, 0);
		assertEquals("09:30", text(R.id.btnStart));
		assertEquals("11:00", text(R.id.btnEnd));
	}

	@Test
	public void paletteSetsTheColourThatIsSaved() throws Exception
	{
		click(R.id.btnClr);
		Dialog palette = ShadowDialog.getLatestDialog();
		// The fifth palette button picks colors[4] and closes the palette; saving then stores that
		// colour.
		palette.findViewById(R.id.btnClr5).performClick();
		assertFalse(palette.isShowing());
		assertEquals(EditActivity.colors[4], ((ColorDrawable) editor.findViewById(R.id.btnClr).getBackground()).getColor());
		click(R.id.btnSave);
		assertEquals(EditActivity.colors[4], storedClasses().get(0).getColor());
	}

	@Test
	public void saveStoresTheFormAndReturns() throws Exception
	{
		setText(R.id.classname1, "Drawing");
		setText(R.id.classroom, "R9");
		setText(R.id.classteacher, "Mr. Ray");
		((Spinner) editor.findViewById(R.id.spnDays)).setSelection(4);
		setText(R.id.btnStart, "10:00");
		setText(R.id.btnEnd, "11:30");
		click(R.id.btnSave);
		assertTrue(editor.isFinishing());

		ClassItem saved = storedClasses().get(0);
		assertEquals("Drawing", saved.getName());
		assertEquals("R9", saved.getRoom());
		assertEquals("Mr. Ray", saved.getTeacher());
		assertEquals(4, saved.getDay());
		assertEquals(600, saved.getStart());
		assertEquals(690, saved.getEnd());
	}

	@Test
	public void saveRefusesNoNameAndTooShortTimes() throws Exception
	{
		// An empty name is refused with a toast, and the editor stays open.
		setText(R.id.classname1, "");
		click(R.id.btnSave);
		assertEquals("Class must have a name.", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());

		setText(R.id.classname1, "Drawing");
		// 09:00 to 09:10 is exactly 10 minutes and is still refused, so a class must last more
		// than 10 minutes; the stored Art is unchanged.
		setText(R.id.btnEnd, "09:10");
		click(R.id.btnSave);
		assertEquals("Check your start end times.\nAtleast 10 min.", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals("Art", storedClasses().get(0).getName());
	}

	@Test
	public void saveAsNewAddsAClassAndKeepsTheOpenOne() throws Exception
	{
		setText(R.id.classname1, "Drawing");
		// Save-as-new appends the form as a third class at index 2, with the form's start 540, and
		// leaves Art at index 0.
		click(R.id.btnSaveNew);
		ClassesList stored = storedClasses();
		assertEquals(3, stored.size());
		assertEquals("Art", stored.get(0).getName());
		assertEquals("Drawing", stored.get(2).getName());
		assertEquals(540, stored.get(2).getStart());
	}

	@Test
	public void deleteAsksFirst() throws Exception
	{
		// The delete confirmation names the class; the negative button keeps both classes.
		click(R.id.btnDel);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to delete 'Art'?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertEquals(2, classes.size());

		click(R.id.btnDel);
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button deletes Art, finishes the editor and leaves only Math stored.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(editor.isFinishing());
		ClassesList stored = storedClasses();
		assertEquals(1, stored.size());
		assertEquals("Math", stored.get(0).getName());
	}

	@Test
	public void previousAndNextWrapAround()
	{
		// Art is the week's first class, so previous wraps to Math on Saturday at 12:00; next
		// returns to Art, and two more presses cycle through Math back to Art.
		click(R.id.btnPrevClass);
		assertEquals("Math", text(R.id.classname1));
		assertEquals("12:00", text(R.id.btnStart));
		click(R.id.btnNextClass);
		assertEquals("Art", text(R.id.classname1));
		click(R.id.btnNextClass);
		click(R.id.btnNextClass);
		assertEquals("Art", text(R.id.classname1));
	}

	@Test
	public void newClassStepsOnAnEmptyListAndIsSaved() throws Exception
	{
		// With both classes deleted, index -1 opens the editor on a new class; stepping either way
		// on the empty list leaves the form usable, and saving stores it as the only class.
		classes.DelItem(classes.get(1));
		classes.DelItem(classes.get(0));
		editor = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("idx", -1)).setup().get();
		click(R.id.btnNextClass);
		click(R.id.btnPrevClass);
		setText(R.id.classname1, "Drawing");
		click(R.id.btnSave);
		assertEquals("Drawing", storedClasses().get(0).getName());
	}

	@Test
	public void backWithoutSavingKeepsTheStoredClasses() throws Exception
	{
		setText(R.id.classname1, "Drawing");
		// After back, neither the typed name nor the day set directly on the list item is kept, so
		// leaving without saving brings the list back to what is stored.
		classes.get(0).setDay(5);
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertEquals("Art", classes.get(0).getName());
		assertEquals(1, classes.get(0).getDay());
	}
}
