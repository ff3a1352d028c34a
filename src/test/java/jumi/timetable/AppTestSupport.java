package jumi.timetable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the app's tests: a fresh database and state, classes stored as the editor
 * stores them, touches, and the frame that a real surface would draw.
 */
final class AppTestSupport
{
	private AppTestSupport()
	{
	}

	/**
	 * Forgets the singletons and the main screen's static state, so that each test starts on an
	 * empty database, as a first start of the app does.
	 */
	static void resetApp() throws Exception
	{
		for(Class<?> c : new Class<?>[] {ClassesList.class, HomeworkList.class})
		{
			Field f = c.getDeclaredField("thisObj");
			f.setAccessible(true);
			f.set(null, null);
		}
		TimeTableActivity.mToEdit = -1;
		TimeTableActivity.mTimeToMove = 0;
		TimeTableActivity.lastPoint.set(0, 0);
	}

	/**
	 * The classes as a new start of the app reads them from the database.
	 */
	static ClassesList storedClasses() throws Exception
	{
		resetApp();
		return ClassesList.GetListObject(RuntimeEnvironment.getApplication());
	}

	static ClassesList storeClasses(ClassItem... items)
	{
		ClassesList classes = ClassesList.GetListObject(RuntimeEnvironment.getApplication());
		for(ClassItem item : items)
			classes.add(item);
		classes.SaveClasses();
		return classes;
	}

	/**
	 * Sets the clock to a UTC date and time, e.g. "2026-12-19T10:00" (a Saturday).
	 */
	static void setNow(String dateTime)
	{
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		SystemClock.setCurrentTimeMillis(LocalDateTime.parse(dateTime).toInstant(ZoneOffset.UTC).toEpochMilli());
	}

	static void touch(View view, int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Plays the drawing host's part: one CalcLocations on a canvas of the surface's size, which
	 * gives each shown class its rectangle.
	 */
	static void drawFrame(TimeTableActivity activity, boolean oneDayView)
	{
		View surface = activity.findViewById(R.id.SurfaceBG);
		Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
		new TableDraw(activity).CalcLocations(new Canvas(bitmap), oneDayView);
	}
}
