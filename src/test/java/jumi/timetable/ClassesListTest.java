/*
 * Checks ClassesList and ClassItem under Robolectric: time text conversion, week order with
 * wrap-around, the hour and day range of the grid, and what survives a reload from the database.
 * Each test begins with resetApp, so the list singleton is rebuilt on an empty database.
 */
package jumi.timetable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static jumi.timetable.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ClassesListTest
{
	@Before
	public void setUp() throws Exception
	{
		resetApp();
	}

	@Test
	public void timesConvertToTextAndBack()
	{
		// 485 is 8*60+5, shown as "08:05"; 530 is "08:50"; and 530-485 gives the 45-minute length.
		ClassItem item = new ClassItem("Art", 1, 485, 530, "", "", 0);
		assertEquals("08:05", item.getStartAsString());
		assertEquals("08:50", item.getEndAsString());
		assertEquals(45, item.getClassLength());
		item.setStartAsString("09:30");
		item.setEndAsString("13:05");
		// "09:30" parses to 9*60+30 = 570 and "13:05" to 785, which Time2Pair splits back into
		// (13, 5).
		assertEquals(570, item.getStart());
		assertEquals(785, item.getEnd());
		assertEquals(Integer.valueOf(13), item.Time2Pair(785).first);
		assertEquals(Integer.valueOf(5), item.Time2Pair(785).second);
		assertEquals("00:00", item.time2String(0));
	}

	@Test
	public void previousAndNextFollowTheWeekAndWrap()
	{
		ClassItem wed = new ClassItem("Wed", 3, 600, 645, "", "", 0);
		ClassItem monLate = new ClassItem("MonLate", 1, 540, 585, "", "", 0);
		ClassItem monEarly = new ClassItem("MonEarly", 1, 480, 525, "", "", 0);
		ClassItem sat = new ClassItem("Sat", 6, 720, 765, "", "", 0);
		// Stored out of week order, so only getWeekOrder's sort gives MonEarly, MonLate, Wed, Sat;
		// Saturday's next wraps to MonEarly and MonEarly's previous wraps to Saturday.
		ClassesList classes = storeClasses(wed, monLate, monEarly, sat);
		assertSame(monLate, classes.getNextClass(monEarly));
		assertSame(wed, classes.getNextClass(monLate));
		assertSame(monEarly, classes.getNextClass(sat));
		assertSame(sat, classes.getPrevClass(monEarly));
		assertSame(monLate, classes.getPrevClass(wed));
	}

	@Test
	public void rangeIsWholeHoursAndDaysThatHoldClasses()
	{
		// The earliest start, 500 (08:20), rounds down to 480, and the latest end, 845 (14:05),
		// rounds up to 900; only days 2 and 4 hold classes.
		ClassesList classes = storeClasses(new ClassItem("A", 2, 500, 545, "", "", 0), new ClassItem("B", 4, 800, 845, "", "", 0));
		assertEquals(480, classes.getMinTime());
		assertEquals(900, classes.getMaxTime());
		assertEquals(2, classes.getFirstDay());
		assertEquals(4, classes.getLastDay());
	}

	@Test
	public void emptyListStillGivesAWholeWeekGrid()
	{
		// With nothing stored, the defaults still give a non-empty whole-hour range and all days 0
		// to 6.
		ClassesList classes = storeClasses();
		assertTrue(classes.getMinTime() < classes.getMaxTime());
		assertEquals(0, classes.getMinTime() % 60);
		assertEquals(0, classes.getFirstDay());
		assertEquals(6, classes.getLastDay());
	}

	@Test
	public void storedClassesReadBackAndUnsavedChangesAreDropped() throws Exception
	{
		// storedClasses then rebuilds the singleton, so every value checked below comes from the
		// table and not from the objects passed in.
		storeClasses(new ClassItem("Art", 1, 540, 585, "R2", "Mrs. Lee", 0xbb849ddb), new ClassItem("Math", 6, 720, 765, "R1", "Mr. Smith", 0));
		ClassesList classes = storedClasses();
		assertEquals(2, classes.size());
		ClassItem art = classes.get(0);
		assertEquals("Art", art.getName());
		assertEquals(1, art.getDay());
		assertEquals(540, art.getStart());
		assertEquals(585, art.getEnd());
		assertEquals("R2", art.getRoom());
		assertEquals("Mrs. Lee", art.getTeacher());
		assertEquals(0xbb849ddb, art.getColor());
		assertEquals("[Art, Math]", classes.GetClassesNames().toString());

		// The rename and the blank class exist only in memory; ReadClasses builds new items from
		// the table, so both are gone and index 0 is "Art" again.
		art.setName("Drawing");
		classes.add(new ClassItem());
		classes.ReadClasses();
		assertEquals(2, classes.size());
		assertEquals("Art", classes.get(0).getName());

		// DelItem saves at once, so a fresh read shows only Math.
		classes.DelItem(classes.get(0));
		assertEquals("[Math]", storedClasses().GetClassesNames().toString());
	}
}
