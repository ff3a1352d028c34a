package jumi.timetable;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, run by name (mvn -q test -Dtest=StartApp): launches the activity that the
 * manifest's launcher intent names and says what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("jumi.timetable");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, launch).setup();
		ClassesList classes = ClassesList.GetListObject(TimeTableActivity.getContext());
		int shown = 0;
		for(int i = 0; i < classes.size(); i++)
			if(classes.get(i).getDay() == TimeTableActivity.mSelDay)
				shown++;
		System.out.println(launcher.getSimpleName() + " started: showing " + ClassesList.getDayAsString(TimeTableActivity.mSelDay) + ", " + shown + " classes");
	}
}
