/*
 * Shows a weekly class timetable drawn on a surface inside a scroll view and turns touches on that
 * surface into actions. onTouch runs for every event and records the finger position in lastPoint,
 * which FindTouchedClass then uses to pick the class under the finger. Taps open a detail dialog
 * for that class. Long presses choose a class, or create a new one, to drag and then edit.
 * Two-finger pinches change the zoom factor, which resizes the scrollable area and is saved to
 * preferences. The options menu locks editing, opens other screens, or saves the table as a JPEG
 * and offers it for mailing.
 */
package jumi.timetable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import jumi.timetable.CustomScrollView.OnHorizSwipeListener;

/**
 * The activity is its own listener for clicks, touches, long clicks, preference changes and
 * horizontal swipes, so all input state lives in the fields below.
 */
public class TimeTableActivity extends Activity implements OnClickListener, OnTouchListener, OnLongClickListener, OnSharedPreferenceChangeListener, OnHorizSwipeListener {

	ClassSurface surface;
	SurfaceView surfaceHead;
	/**
	 * Set by onLongClick; cleared on touch down, touch up and during a pinch.
	 */
	boolean isLongClick = false;
	/**
	 * Last touch position in surface coordinates, overwritten on every non-pinch event;
	 * FindTouchedClass tests class rectangles against it.
	 */
	public static Point lastPoint = new Point(0, 0);
	/**
	 * Weekday index 0..6 as in Time.weekDay; the prev/next buttons wrap it around.
	 */
	static int mSelDay = -1;
	ClassesList classes;
	private View mBtnPrev, mBtnNext;
	private Toast mClassToast;
	private boolean mLockClasses = false;
	/**
	 * Multiplier applied to the screen height to size the scrollable area; a pinch keeps it within
	 * 1..5, and setSurfaceSize lowers it so the zoomed height never exceeds 2048.
	 */
	private double mZoomFactor = 2;
	/**
	 * Finger distance at the previous pinch event; zero means no pinch is in progress, which
	 * onLongClick requires.
	 */
	private double mLastDist;
	/**
	 * True for 3.5 s after the last pinch event, so lifting the fingers does not count as a tap or
	 * a long press.
	 */
	private boolean mDisableClicks = false;
	/**
	 * Set to now + 2000 ms for an existing class picked by long press, and to now for a newly
	 * created one.
	 */
	public static long mTimeToMove = 0;
	/**
	 * Index into classes of the class picked by a long press, or -1 when none is picked.
	 */
	public static int mToEdit = -1;
	private static Context context = null;
	/**
	 * The class dialog currently on screen, kept so that opening another one dismisses it first.
	 */
	Dialog alertDialog;
	static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdView adView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table);
		// This is kept static so that other classes can reach a Context through getContext().
		context = this;
		mZoomFactor = 2.0;

		Time time = new Time();
		time.setToNow();
		// Starts the one-day view on today.
		mSelDay = time.weekDay;
		classes = ClassesList.GetListObject(this);

		surface = (ClassSurface) findViewById(R.id.SurfaceBG);
		surface.setOnClickListener(this);
		surface.setOnTouchListener(this);
		surface.setOnLongClickListener(this);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);
		// Stored values replace the defaults; the zoom may still be lowered by setSurfaceSize.
		mLockClasses = sharedPrefs.getBoolean("LockClasses", false);
		mZoomFactor = sharedPrefs.getFloat("ZoomFactor", 2);

		mBtnPrev = findViewById(R.id.btnPrev);
		mBtnNext = findViewById(R.id.btnNext);
		mBtnPrev.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		CustomScrollView scroll = (CustomScrollView) findViewById(R.id.scrlMain);
		scroll.setOnHorizSwipeListener(this);

		// On top with a translucent format, the surface lets the frame's background image show
		// through the drawn table.
		surface.setZOrderOnTop(true);
		surface.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		surfaceHead = (SurfaceView) findViewById(R.id.SurfaceHead);
		surfaceHead.setZOrderOnTop(true);
		surfaceHead.getHolder().setFormat(PixelFormat.TRANSPARENT);

		surfaceHead = (SurfaceView) findViewById(R.id.SurfaceHead2);
		surfaceHead.setZOrderOnTop(true);
		surfaceHead.getHolder().setFormat(PixelFormat.TRANSPARENT);

		// //////////////////////////////////////////////////
		// Ad
		// //////////////////////////////////////////////////
		Window window = this.getWindow();

		// The banner sits at the bottom edge and is added over the existing content rather than
		// into the table layout.
		RelativeLayout adsLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		adsLayout.setGravity(Gravity.BOTTOM);

		// Create the adView
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		adsLayout.addView(adView);

		AdRequest newAdReq = new AdRequest();
		adView.loadAd(newAdReq);
		window.addContentView(adsLayout, lp);

	}

	private void SetBGFromSettings() {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		String bgid = myPrefs.getString("background_image", "");
		// "0" to "5" select bg0 to bg5; any other value, including the default, falls through to
		// bg6.
		setBgResId(bgid.equals("0") ? R.drawable.bg0 : bgid.equals("1") ? R.drawable.bg1 : bgid.equals("2") ? R.drawable.bg2 : bgid.equals("3") ? R.drawable.bg3 : bgid
				.equals("4") ? R.drawable.bg4 : bgid.equals("5") ? R.drawable.bg5 : R.drawable.bg6);
	}

	/**
	 * Size of the last backing bitmap, so setSurfaceSize rebuilds it only when the size actually
	 * changes.
	 */
	int lastWidth = 0, lastHeight = 0;

	public void setBgResId(int id) {
		FrameLayout frame = (FrameLayout) findViewById(R.id.Frame);
		frame.setBackgroundResource(id);
	}

	void setSurfaceSize() {
		Display display = getWindowManager().getDefaultDisplay();
		LinearLayout surfaceLinearView = (LinearLayout) findViewById(R.id.surfacaeLinearLayout);
		int width = display.getWidth(); // deprecated
		int height = display.getHeight(); // deprecated

		// Example: a 1280 px tall display at zoom 2 would give 2560, so zoom becomes 1.6 and the
		// height 2048.
		if (height * mZoomFactor > 2048)
			mZoomFactor = 2048.0F / height;
		height = (int) (height * mZoomFactor);

		if (lastHeight != height || lastWidth != width) {
			// A blank bitmap of the zoomed size, set as the layout's background, makes the layout
			// at least that tall, and that height is what the scroll view scrolls over.
			BitmapDrawable bmp = new BitmapDrawable(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444));
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			// Matching the display density stops the bitmap from being rescaled, which would
			// change the layout size.
			bmp.setTargetDensity(outMetrics);
			surfaceLinearView.setBackgroundDrawable(bmp);

			lastHeight = height;
			lastWidth = width;
			// The zoom, possibly lowered above, is saved only when the size changed.
			SetZoom(mZoomFactor);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setSurfaceSize();
		// Portrait turns on the one-day view and shows the day buttons; any other orientation
		// turns it off and hides them.
		Boolean show = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
		surface.set1DayView(show);
		SetNextPrevVisibility(show);
		surface.UpdateView(10);
	}

	private void SetNextPrevVisibility(Boolean show) {
		mBtnPrev.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		// Brought to front so the buttons stay above the surfaces.
		mBtnPrev.bringToFront();
		mBtnNext.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		mBtnNext.bringToFront();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPrev:
			mSelDay--;
			if (mSelDay < 0)
				mSelDay = 6;
			break;
		case R.id.btnNext:
			mSelDay++;
			if (mSelDay > 6)
				mSelDay = 0;
			break;
		}
		surface.UpdateView();
	}

	public boolean onLongClick(View v) {
		// A long press acts only when editing is unlocked, no pinch is running and clicks are not
		// suppressed.
		if (!mLockClasses && mLastDist == 0 && !mDisableClicks) {
			long now = System.currentTimeMillis();
			isLongClick = true;
			StopScrolling(true);
			Toast.makeText(this, "Drag to set Day and Time\nRelease to Edit.", Toast.LENGTH_LONG).show();
			// Relies on lastPoint, which onTouch recorded for this same gesture.
			mToEdit = FindTouchedClass();
			mTimeToMove = 2000 + now;
			if (mToEdit < 0) {
				// With no class under the finger, a new class is added, and the index returned by
				// add becomes the one to edit without the 2 s wait.
				ClassItem newClass = new ClassItem("New Class", 2, 480, 525, "", "", EditActivity.colors[0]);
				mToEdit = classes.add(newClass);
				mTimeToMove = now;
			}
		}
		surface.UpdateView();
		// Returning false reports the long click as not consumed.
		return false;
	}

	public boolean onTouch(View arg0, MotionEvent ev) {
		int historySize = ev.getHistorySize();
		int pointerCount = ev.getPointerCount();
		double dist;
		// Any pointer count other than exactly two is handled as a single-finger gesture.
		if (pointerCount != 2) {
			mLastDist = 0;
			// Both loops overwrite lastPoint, so it ends at the last pointer's current position.
			for (int h = 0; h < historySize; h++) {
				for (int p = 0; p < pointerCount; p++) {
					lastPoint.set((int) ev.getHistoricalX(p, h), (int) ev.getHistoricalY(p, h));
				}
			}
			for (int p = 0; p < pointerCount; p++) {
				lastPoint.set((int) ev.getX(p), (int) ev.getY(p));
			}

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each new touch clears the previous pick and lets the scroll view scroll again.
				mToEdit = -1;
				StopScrolling(false);
				isLongClick = false;
				break;
			case MotionEvent.ACTION_UP:
				StopScrolling(false);
				isLongClick = false;
				// On release, a class picked by a long press opens in the editor; otherwise the
				// tap shows details for the class under the finger, if any.
				if (!mDisableClicks) {
					if (mToEdit >= 0) {
						EditClass(mToEdit);
					} else {
						ShowTipForClass(FindTouchedClass());
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}
		} else
		{
			// two fingers: pinch zoom
			int x1 = (int) ev.getX(0);
			int y1 = (int) ev.getY(0);
			int x2 = (int) ev.getX(1);
			int y2 = (int) ev.getY(1);
			// Straight-line distance between the first two pointers.
			dist = Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
			DisableClicks();
			isLongClick = false;
			mToEdit = -1;
			StopScrolling(true);

			// The first pinch event only records the starting distance.
			if (mLastDist == 0) {
				mLastDist = dist;
			} else {
				// Example: fingers moving from 200 to 300 px apart multiply the zoom by 1.5,
				// taking 2 to 3; the result is then clamped to 1..5.
				mZoomFactor *= (dist / mLastDist);
				mZoomFactor = mZoomFactor < 1 ? 1 : mZoomFactor > 5 ? 5 : mZoomFactor;
				setSurfaceSize();
			}
			mLastDist = dist;
		}
		surface.UpdateView();
		// The activity's own touch handling decides whether this listener reports the event as
		// consumed.
		return super.onTouchEvent(ev);
	}

	Timer timer = null;

	/**
	 * Each call cancels the pending timer and starts a new one, so suppression lasts 3.5 s after
	 * the last pinch event; the flag is cleared on the timer's background thread.
	 */
	private void DisableClicks() {
		int delay; // re-enable clicks after 3.5 sec.
		if (timer != null)
			timer.cancel();
		mDisableClicks = true;
		delay = 3500;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mDisableClicks = false;
			}
		}, delay);
	}

	/**
	 * An index below zero, meaning nothing was touched, only cancels the toast.
	 */
	private void ShowTipForClass(int idx) {
		if (mClassToast != null) {
			mClassToast.cancel();
		}
		if (idx >= 0) {
			ClassItem item = classes.get(idx);
			ShowClassDialog(item);
		}
	}

	private void ShowClassDialog(final ClassItem item) {
		Time time = new Time();
		time.setToNow();
		int today = time.weekDay;
		// Days until the class's weekday, 0..6. Example: today Friday (5), class on Monday (1)
		// gives -4 + 7 = 3.
		int days = item.getDay() - today;
		days = days < 0 ? days + 7 : days;
		int mins = item.getStart() - (time.hour * 60 + time.minute);
		// If the start time has already passed, count to the next occurrence instead. Example:
		// class Monday at 540 minutes, now Monday at 600, gives mins 1380 and days 6.
		if (mins < 0) {
			mins += 24 * 60;
			if (--days < 0)
				days = 6;
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.classview, (ViewGroup) findViewById(R.id.ClassLinearLayout1));
		Dialog dlg = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

		((TextView) layout.findViewById(R.id.txtClassName)).setText(item.getName());
		((TextView) layout.findViewById(R.id.txtRoom)).setText(item.getRoom());
		((TextView) layout.findViewById(R.id.txtTeacher)).setText(item.getTeacher());
		((TextView) layout.findViewById(R.id.txtDay)).setText(ClassesList.getDayAsString(item.getDay()));
		((TextView) layout.findViewById(R.id.txtTime)).setText(item.getStartAsString() + "-" + item.getEndAsString() + " (" + item.getClassLength() + "m)");
		// The pieces are printed as hours and minutes, and zero days or zero hours are left out.
		Pair<Integer, Integer> t = item.Time2Pair(mins);
		((TextView) layout.findViewById(R.id.txtTime2Class)).setText("Starts in " + (days > 0 ? days + " days, " : "") + (t.first > 0 ? t.first + "h, " : "") + t.second
				+ "m.");
		// Two equal colour stops give a solid fill with rounded corners.
		GradientDrawable d = new GradientDrawable(Orientation.TL_BR, new int[] { item.getColor(), item.getColor() });
		d.setCornerRadius(10.0f);
		layout.findViewById(R.id.LinearLayout2).setBackgroundDrawable(d);
		OnClickListener ocl = new OnClickListener() {

			public void onClick(View v) {
				alertDialog.cancel();
			}
		};

		// A tap anywhere on the dialog's layout closes it.
		layout.setOnClickListener(ocl);
		// Prev and next open a dialog for the neighbouring class; ShowClassDialog dismisses the
		// current one before showing it.
		layout.findViewById(R.id.btnPrevClass).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowClassDialog(classes.getPrevClass(item));
			}
		});
		layout.findViewById(R.id.btnNextClass).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowClassDialog(classes.getNextClass(item));
			}
		});
		layout.findViewById(R.id.btnClassHW).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.cancel();
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				bun.putString("name", item.getName());
				intent.setClass(TimeTableActivity.this, HomeworkActivity.class);
				intent.putExtras(bun);
				startActivity(intent);
			}
		});

		dlg.setContentView(layout);
		// Only one class dialog is shown at a time.
		if (alertDialog != null)
			alertDialog.dismiss();
		alertDialog = dlg;
		alertDialog.show();
	}

	/**
	 * Searches from last to first, so where rectangles overlap the later class wins; classes
	 * without a rectangle are skipped, and -1 means none was hit.
	 */
	private int FindTouchedClass() {
		ClassItem item;
		for (int i = classes.size() - 1; i >= 0; i--) {
			item = classes.get(i);
			if (item.getRect() != null) {
				if (item.getRect().contains(lastPoint.x, lastPoint.y)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	protected void onResume() {
		// Rebuilds the size, restarts the drawing thread that EditClass stopped, and reapplies the
		// orientation view and the background, so changes made in other screens take effect on
		// return.
		setSurfaceSize();
		surface.StartThread();
		surface.UpdateView();
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// The rotation index is 0 for the natural rotation, so after adding 1 the one-day view is
		// shown only when the screen is unrotated.
		int rotation = display.getOrientation() + 1;
		Boolean show = (rotation == 1);
		SetNextPrevVisibility(show);
		surface.set1DayView(show);
		SetBGFromSettings();
		super.onResume();
	}

	public void EditClass(int idx) {
		// Drawing stops while the editor is open; onResume starts it again.
		surface.StopThread();
		Intent intent = new Intent();
		Bundle bun = new Bundle();
		// The editor receives the class index in the "idx" extra.
		bun.putInt("idx", idx);
		intent.setClass(this, EditActivity.class);
		intent.putExtras(bun);
		startActivity(intent);
	}

	/**
	 * When stop is true, a listener that consumes every touch keeps the scroll view still during
	 * drags and pinches; false removes it so scrolling works again.
	 */
	private void StopScrolling(boolean stop) {
		ScrollView myScroll = (ScrollView) findViewById(R.id.scrlMain);
		if (stop) {
			myScroll.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		} else
			myScroll.setOnTouchListener(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.conextmenu, menu);
		// Only the item that matches the current lock state is marked checked.
		if (mLockClasses)
			menu.findItem(R.id.LockC).setChecked(mLockClasses);
		else
			menu.findItem(R.id.UnlockC).setChecked(!mLockClasses);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (mLockClasses)
			menu.findItem(R.id.LockC).setChecked(mLockClasses);
		else
			menu.findItem(R.id.UnlockC).setChecked(!mLockClasses);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.mainmenu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unhandled ids return false after a redraw.
		boolean retVal = true;
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case R.id.SendTable:
			SendMail();
			break;
		case R.id.Homework:
			startActivity(new Intent(this, HomeworkActivity.class));
			break;
		case R.id.LockC:
			SetLock(true);
			item.setChecked(true);
			break;
		case R.id.UnlockC:
			SetLock(false);
			item.setChecked(true);
			break;
		case R.id.AppSettings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.Help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		default:
			retVal = false;
			surface.UpdateView();
			break;
		}
		return retVal;
	}

	private void SendMail() {
		// The table is drawn into a 420x500 bitmap, and the 40 px header is drawn over its top.
		Bitmap b = Bitmap.createBitmap(420, 500, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(b);
		TableDraw td = new TableDraw(this);
		td.CalcLocations(canvas, true);
		td.doDraw(canvas);
		Bitmap headB = Bitmap.createBitmap(420, 40, Bitmap.Config.ARGB_4444);
		Canvas headCanvas = new Canvas(headB);
		td.DrawHead(headCanvas);
		canvas.drawBitmap(headB, 0, 0, null);
		File file = null;
		try {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			// Saved to a fixed path on external storage, replacing any earlier export.
			path += "/TimeTable/Table.jpg";

			file = new File(path);
			file.getParentFile().mkdirs();
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			try {
				b.compress(CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// The mail is sent only if the picture was saved.
			e.printStackTrace();
			// No mail without the picture.
			Toast.makeText(this, "Could not save the table picture.", Toast.LENGTH_LONG).show();
			return;
		}

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Timetable");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Checkout my timetable\nI'm using an app named 'TimeTable' on my Android by Rowan\n");
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
		// The type set last, image/jpeg, is the one the chooser sees.
		emailIntent.setType("image/jpeg");
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Saving the value also triggers onSharedPreferenceChanged, which reads the same value back.
	 */
	private void SetLock(boolean LockClasses) {
		mLockClasses = LockClasses;

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor prefEditor = sharedPrefs.edit();
		prefEditor.putBoolean("LockClasses", mLockClasses);
		prefEditor.commit();
	}

	private void SetZoom(double zoomFactor) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor prefEditor = sharedPrefs.edit();
		// Stored as a float, the same type onCreate reads back.
		prefEditor.putFloat("ZoomFactor", (float) zoomFactor);
		prefEditor.commit();
	}

	/**
	 * Returns the most recently created instance, or null before any onCreate has run.
	 */
	public static Context getContext() {
		return context;
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
		// Keeps mLockClasses in step when the setting is changed elsewhere; the default true
		// applies only if the key is absent.
		if (key.compareTo("LockClasses") == 0)
			mLockClasses = sharedPrefs.getBoolean("LockClasses", true);
	}

	/**
	 * Horizontal swipes on the scroll view are received but do nothing.
	 */
	public void onHorizSwipe() {
	}

}
