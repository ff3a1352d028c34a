/*
 * Drives the timetable's main activity through Robolectric, with a fixed Saturday 13:00 clock and
 * two stored classes, then checks what the screen, dialogs, preferences and started intents show.
 * setUp resets the app, stores Art and Math, and builds the activity; every synthetic touch goes
 * to its SurfaceBG view. The private helpers turn gestures into MotionEvents and menu clicks into
 * the next started Intent. Robolectric's getNextStartedActivity consumes that intent, so each test
 * reads it once. Most gesture tests call drawFrame first so the class rectangles they aim at are
 * laid out. Rotating to landscape gives the week view, and portrait gives the one-day view.
 */
package jumi.timetable;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static jumi.timetable.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeTableActivityTest
{
	/**
	 * The list returned by storeClasses. Tests read its size after gestures to see the classes the
	 * activity adds or drops.
	 */
	private ClassesList classes;
	private ClassItem art, math;
	private ActivityController<TimeTableActivity> controller;
	private TimeTableActivity activity;
	private View surface;

	/**
	 * Saturday 13:00, with Art on Monday 09:00-09:45 and Math on Saturday 12:00-12:45.
	 */
	@Before
	public void setUp() throws Exception
	{
		resetApp();
		setNow("2026-12-19T13:00");
		// Day 1 is Monday, 540 minutes is 09:00 and 585 is 09:45. Math is on day 6, Saturday, from
		// 720 (12:00) to 765 (12:45).
		art = new ClassItem("Art", 1, 540, 585, "R2", "Mrs. Lee", EditActivity.colors[1]);
		math = new ClassItem("Math", 6, 720, 765, "R1", "Mr. Smith", EditActivity.colors[0]);
		classes = storeClasses(art, math);
		controller = Robolectric.buildActivity(TimeTableActivity.class).setup();
		activity = controller.get();
		surface = activity.findViewById(R.id.SurfaceBG);
	}

	private void rotate(String orientation)
	{
		// The leading "+" adds the orientation to the current qualifiers instead of replacing
		// them. configurationChange then sends the new configuration to the running activity.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		controller.configurationChange();
		idle(100);
	}

	private void longPress(float x, float y)
	{
		// No ACTION_UP follows here. Holding still for the idled second is what these tests treat
		// as a long press, so callers send the release themselves when they need one.
		touch(surface, MotionEvent.ACTION_DOWN, x, y);
		idle(1000);
	}

	private void tap(Rect r)
	{
		touch(surface, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(surface, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
		idle(100);
	}

	/** The y of a time in a range that starts at the first class and ends at 13:00. */
	private float yOf(int minutes, int rangeStart)
	{
		// 780 is 13:00, the clock time. For example, 10:07 in a range starting at Art's 09:00
		// gives (607 - 540) * height / 240, about 0.28 of the surface height.
		return (minutes - rangeStart) * surface.getHeight() / (780f - rangeStart);
	}

	private Intent clickMenu(int id)
	{
		shadowOf(activity).clickMenuItem(id);
		return shadowOf(activity).getNextStartedActivity();
	}

	private void pinch(float distance)
	{
		// Pointer 0 keeps the default id 0, and pointer 1 gets id 1. Both sit at y 0, so the gap
		// between them is exactly distance.
		MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		props[1].id = 1;
		coords[0].x = 10;
		coords[1].x = 10 + distance;
		long now = SystemClock.uptimeMillis();
		// A single two-pointer ACTION_MOVE. Zoom follows the ratio of gaps between successive
		// calls, so pinch(1000) then pinch(10) shrinks the view by a factor of 100.
		MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		surface.dispatchTouchEvent(ev);
	}

	@Test
	public void startsFromTheLauncherOnTodayInOneDayView()
	{
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage("jumi.timetable");
		assertEquals(TimeTableActivity.class.getName(), launch.getComponent().getClassName());
		TimeTableActivity started = Robolectric.buildActivity(TimeTableActivity.class, launch).setup().get();
		// Day 6 is Saturday, the clock's day, so the launch opens on today.
		assertEquals(6, TimeTableActivity.mSelDay);
		assertEquals(View.VISIBLE, started.findViewById(R.id.btnNext).getVisibility());
		assertEquals(R.drawable.bg6, shadowOf(started.findViewById(R.id.Frame).getBackground()).getCreatedFromResId());
	}

	@Test
	public void settingsChangeTheBackgroundAndLockTheClasses()
	{
		Intent intent = clickMenu(R.id.AppSettings);
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		ListPreference background = (ListPreference) settings.findPreference("background_image");
		assertEquals(7, background.getEntries().length);
		background.setValueIndex(2);
		((CheckBoxPreference) settings.findPreference("LockClasses")).setChecked(true);
		// Pausing and resuming makes the activity pick up the preferences changed in the settings
		// screen.
		controller.pause().resume();

		assertEquals(R.drawable.bg2, shadowOf(activity.findViewById(R.id.Frame).getBackground()).getCreatedFromResId());
		longPress(5, 5);
		// With LockClasses checked, the long press on an empty spot adds nothing.
		assertEquals(2, classes.size());
	}

	@Test
	public void helpShowsItsText()
	{
		Intent intent = clickMenu(R.id.Help);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		WebView webView = (WebView) help.findViewById(R.id.webView);
		assertTrue(shadowOf(webView).getLastLoadData().data.contains("long-press an empty spot"));
	}

	@Test
	public void dayButtonsWrapAndTurningShowsTheWeek()
	{
		View prev = activity.findViewById(R.id.btnPrev), next = activity.findViewById(R.id.btnNext);
		// Next from Saturday (6) wraps to 0. Prev twice then gives 6 and then 5.
		next.performClick();
		assertEquals(0, TimeTableActivity.mSelDay);
		prev.performClick();
		prev.performClick();
		assertEquals(5, TimeTableActivity.mSelDay);

		rotate("land");
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(View.INVISIBLE, prev.getVisibility());
		rotate("port");
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	@Test
	public void tapOnAClassShowsItsDetailsAcrossTheWeek()
	{
		drawFrame(activity, true);
		// Art is on Monday, so the Saturday view never gives it a rectangle.
		assertNull(art.getRect());
		tap(math.getRect());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Math", ((TextView) dialog.findViewById(R.id.txtClassName)).getText().toString());
		assertEquals("Saturday", ((TextView) dialog.findViewById(R.id.txtDay)).getText().toString());
		assertEquals("12:00-12:45 (45m)", ((TextView) dialog.findViewById(R.id.txtTime)).getText().toString());
		// Earlier today: next week.
		assertEquals("Starts in 6 days, 23h, 0m.", ((TextView) dialog.findViewById(R.id.txtTime2Class)).getText().toString());

		dialog.findViewById(R.id.btnNextClass).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("Art", ((TextView) dialog.findViewById(R.id.txtClassName)).getText().toString());
		// From Saturday 13:00 to Monday 09:00 is 1 day and 20 hours.
		assertEquals("Starts in 1 days, 20h, 0m.", ((TextView) dialog.findViewById(R.id.txtTime2Class)).getText().toString());
		dialog.findViewById(R.id.btnPrevClass).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("Math", ((TextView) dialog.findViewById(R.id.txtClassName)).getText().toString());

		// The homework button starts HomeworkActivity for the class shown and closes the dialog.
		dialog.findViewById(R.id.btnClassHW).performClick();
		Intent hw = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeworkActivity.class.getName(), hw.getComponent().getClassName());
		assertEquals("Math", hw.getStringExtra("name"));
		assertFalse(dialog.isShowing());

		tap(math.getRect());
		dialog = ShadowDialog.getLatestDialog();
		// A click on the dialog's layout closes it as well.
		dialog.findViewById(R.id.ClassLinearLayout1).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tapWhereThereIsNoClassShowsNothing()
	{
		drawFrame(activity, true);
		tap(new Rect(0, 0, 10, 10));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void longPressOnNoClassAddsOneAndBackingOutDropsIt()
	{
		drawFrame(activity, true);
		longPress(5, 5);
		// The class is added during the hold, before any release. It is appended at index 2 with
		// default times 08:00-08:45.
		assertEquals(3, classes.size());
		ClassItem added = classes.get(2);
		assertEquals("New Class", added.getName());
		assertEquals(2, added.getDay());
		assertEquals("08:00", added.getStartAsString());
		assertEquals("08:45", added.getEndAsString());
		touch(surface, MotionEvent.ACTION_UP, 5, 5);

		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		// The editor receives the new class's index in the list.
		assertEquals(2, edit.getIntExtra("idx", -1));
		EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
		assertEquals("", ((TextView) editor.findViewById(R.id.classname1)).getText().toString());
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.btnSaveNew).getVisibility());
		editor.onBackPressed();
		// Backing out of the editor with the name still empty removes the class that was just
		// added.
		assertEquals(2, classes.size());
	}

	@Test
	public void heldClassIsDraggedToTheDayAndQuarterHourUnderTheFinger() throws Exception
	{
		rotate("land");
		drawFrame(activity, false);
		Rect r = art.getRect();
		longPress(r.centerX(), r.centerY());
		// An existing class is held for over two seconds before it moves. The added class in the
		// snap test moves after 5 ms.
		Thread.sleep(2100);
		// Two columns on, from Monday to Wednesday, at 10:07.
		touch(surface, MotionEvent.ACTION_MOVE, r.centerX() + 2 * (r.width() + 3), yOf(607, 540));
		drawFrame(activity, false);
		touch(surface, MotionEvent.ACTION_UP, r.centerX() + 2 * (r.width() + 3), yOf(607, 540));

		// 10:07 falls to the quarter hour 10:00, and the 45-minute length is kept, giving 10:45.
		assertEquals(3, art.getDay());
		assertEquals("10:00", art.getStartAsString());
		assertEquals("10:45", art.getEndAsString());
		// Dropping the class opens the editor for Art, which is at index 0.
		assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("idx", -1));
	}

	@Test
	public void draggedClassSnapsToAClassStartingWithinFiveMinutes() throws Exception
	{
		rotate("land");
		drawFrame(activity, false);
		Rect r = art.getRect();
		longPress(5, 5);
		// A new class moves at once: to Tuesday, 09:03, beside Art's 09:00 start. Its 08:00 start
		// begins the range now.
		touch(surface, MotionEvent.ACTION_MOVE, r.centerX() + r.width() + 3, yOf(543, 480));
		Thread.sleep(5);
		drawFrame(activity, false);
		ClassItem added = classes.get(2);
		assertEquals(2, added.getDay());
		// 09:03 lies within five minutes of Art's 540 (09:00) start, so it snaps to 540. The
		// 45-minute length then gives 585.
		assertEquals(540, added.getStart());
		assertEquals(585, added.getEnd());
	}

	@Test
	public void pinchZoomIsClampedStoredAndIgnoresTaps()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		pinch(1000);
		pinch(10);
		// Zooming out stops at 1.0, however far the fingers close.
		assertEquals(1.0f, prefs.getFloat("ZoomFactor", 0), 0.001);
		pinch(10);
		pinch(1000);
		// Zoom 5 is over the 2048 pixel height cap of the 470 pixel screen.
		assertEquals(2048f / 470, prefs.getFloat("ZoomFactor", 0), 0.001);

		drawFrame(activity, true);
		tap(math.getRect());
		// With the zoom applied, the test expects taps and long presses on the surface to do
		// nothing.
		assertNull(ShadowDialog.getLatestDialog());
		longPress(5, 5);
		assertEquals(2, classes.size());

		// A fresh activity reads the stored ZoomFactor. Its background bitmap comes out at the
		// 2048 pixel cap, within one pixel.
		TimeTableActivity next = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
		BitmapDrawable bg = (BitmapDrawable) next.findViewById(R.id.surfacaeLinearLayout).getBackground();
		assertEquals(2048, bg.getBitmap().getHeight(), 1);
	}

	@Test
	public void menuLocksTheClassesAcrossARestart()
	{
		Menu menu = new PopupMenu(activity, surface).getMenu();
		// A PopupMenu supplies a Menu object, so the options menu can be inflated and checked
		// outside an action bar.
		activity.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.UnlockC).isChecked());
		activity.onOptionsItemSelected(menu.findItem(R.id.LockC));
		assertTrue(menu.findItem(R.id.LockC).isChecked());
		assertFalse(menu.findItem(R.id.UnlockC).isChecked());

		// The lock has to survive a new activity instance, so the menu and the gestures are
		// checked again on a freshly built one.
		controller = Robolectric.buildActivity(TimeTableActivity.class).setup();
		activity = controller.get();
		surface = activity.findViewById(R.id.SurfaceBG);
		menu = new PopupMenu(activity, surface).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.LockC).isChecked());
		longPress(5, 5);
		touch(surface, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(2, classes.size());
		// While the classes are locked, the released long press adds no class and opens no editor.
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertEquals(HomeworkActivity.class.getName(), clickMenu(R.id.Homework).getComponent().getClassName());
	}

	@Test
	public void sendTableMailsAPictureOfTheTable()
	{
		Intent chooser = clickMenu(R.id.SendTable);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent as its EXTRA_INTENT. The stream Uri's path points to
		// the saved picture, which must be a non-empty file named Table.jpg.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("My Timetable", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("image/jpeg", mail.getType());
		File picture = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("Table.jpg", picture.getName());
		assertTrue(picture.length() > 0);
	}
}
