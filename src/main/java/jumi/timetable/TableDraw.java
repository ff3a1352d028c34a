package jumi.timetable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.Time;

import java.util.HashMap;

public class TableDraw {
	/*
	 * yToMinRatio - number of pixels per minute
	 * mBorderH/W - horizontal/vertical border from the edge of the screen
	 * mIs1DayView - distinguishes between one day view and the whole week
	 * mToday - holds the weekday number as in Time class 0-6 (Sunday = 0)
	 */
	private double mYtoMinRatio = 1; 
	private double mBorderH;
	private double mBorderW;
	private boolean mIs1DayView;
	private int mToday;
	private Bitmap mBackgroundImage;
	
	private int mCanvasW, mCanvasH;
	/*
	 * mLeftOffset - space for the hour labels
	 * mColWidth - days column width
	 * mStartDay - number of first day shown, 0- 6 (Sunday = 0)
	 * mEndDay - number of last day shown, same as above
	 * mStartTime - time of first class, in minutes, for example 07:20 -> 440
	 * mEndTime - time of end of last class, in minutes, same as above
	 * mTime - holds current time
	 * mDaysRects - holds the rectangle of each day
	 * 
	 */
	private int mLeftOffset;
	private int mColWidth;
	private int mStartDay;
	private int mEndDay;
	private double mStartTime; 
	private double mEndTime; 
	private Time mTime;
	public long timeToStopDrawing;
	private HashMap<Integer,Rect> mDaysRects = new HashMap<Integer,Rect>();
	
	/**
	 * 0 sets no minimum day length.
	 */
	private int mMinHoursPerDay = 0;
	
	private Context context;
	private ClassesList classesList;
	
	public TableDraw(Context context) {
		this.context = context;
		classesList = ClassesList.GetListObject(context);
	}
	
	/**
	 * Must run before doDraw and DrawHead, which read the day rectangles, column width and time
	 * range it sets.
	 */
	void CalcLocations(Canvas canvas, Boolean is1DayView) {
		mIs1DayView = is1DayView;
		
		long now = System.currentTimeMillis();

		mCanvasW = canvas.getWidth();
		mCanvasH = canvas.getHeight();
		// Padding around 1/100 width
		mBorderW = mCanvasW / 100;
		// Make 0 for start of screen 
		mBorderH = 0;

		Paint txtPaint;
		txtPaint = new Paint();
		// Sets start and end time by first and last times
		mStartTime = classesList.getMinTime();
		mEndTime = classesList.getMaxTime();

		// Stretches short days to at least mMinHoursPerDay hours, e.g. 8 hours with 480-720 gives
		// an end of 960.
		if(mEndTime - mStartTime < mMinHoursPerDay*60) //if range is less than the minimum hours per day
			mEndTime = mStartTime + mMinHoursPerDay*60;
		
		// Pixels per minute, e.g. height 800 over 08:00-14:40 (480-880, 400 minutes) gives 2.
		mYtoMinRatio = (mCanvasH - 2.0 * mBorderH) / (mEndTime - mStartTime);

		
		mTime = new Time();
		mTime.setToNow();
		mToday = mTime.weekDay;

		if(mIs1DayView) {
			int selDay;
			if (TimeTableActivity.mSelDay >= 0)
				selDay = TimeTableActivity.mSelDay;
			else
				selDay = mToday;
			mEndDay = selDay;
			mStartDay = selDay;
			txtPaint.setTextSize(mCanvasW / 20 );
		} else {
			mStartDay = classesList.getFirstDay();
			mEndDay = classesList.getLastDay();
			txtPaint.setTextSize(mCanvasW / 40 );
		}
		
		// space for the times column
		mLeftOffset = (int) txtPaint.measureText("024:00");
		// Splits the width left after borders and labels among the shown days, e.g. (1000 - 20 -
		// 60) / 5 days = 184.
		mColWidth = (int) ((mCanvasW - 2.0*mBorderW - mLeftOffset) / (mEndDay - mStartDay + 1)); 

		// calculates location of each day rectangle 
		mDaysRects.clear();
		Rect r;
		float startX, endX;
		for(int i=mStartDay; i<=mEndDay; i++) {
			startX = (float) ((i-mStartDay) * mColWidth + mBorderW + mLeftOffset);
			// The -1 leaves a one-pixel gap before the next column.
			endX = (float) ((i-mStartDay+1) * mColWidth + mBorderW - 1 + mLeftOffset);
			r = new Rect((int)startX,(int)mBorderH,(int)endX,(int)(mCanvasH-mBorderH));
			mDaysRects.put(i, r);
		}
		
		
		// Calculates rectangle for each class
		int minute, endMinute;
		int day;
		Rect dRect;
				
		for(int i=0; i<classesList.size(); i++) {
			ClassItem item = classesList.get(i);
			
			day = item.getDay();
			
			// Class is moved -> recalculate day and start to close milestone
			if(i == TimeTableActivity.mToEdit && TimeTableActivity.mTimeToMove < now) {
				day = xToDay(TimeTableActivity.lastPoint.x);
				// doesn't save day if out of bounds
				if(day >= 0)
					item.setDay(day);
				// Length is read before the start changes, so the new end keeps the class
				// duration.
				int classLength = item.getClassLength();
				minute = yToMinutes(TimeTableActivity.lastPoint.y);
				item.setStart(minute);
				item.setEnd(item.getStart() + classLength);
				SnapToCloseClass(item);
			} 
			
			if (day >= mStartDay && day <= mEndDay) {
			
				minute = item.getStart();
				endMinute = item.getEnd();
				day = item.getDay();
				// Inset by 1 pixel on the sides and 2 at the top so adjacent classes stay visibly
				// separate.
				dRect = new Rect(mDaysRects.get(day).left + 1, (int) ((minute - mStartTime)*mYtoMinRatio + mBorderH + 2), mDaysRects.get(day).right - 1, (int) ((endMinute - mStartTime)*mYtoMinRatio + mBorderH));
				item.setRect(dRect);
			} else 
				item.setRect(null);
				
		}	
	}
	

	// snaps to a class starting within 5 minutes, otherwise to 15 minute intervals
	private void SnapToCloseClass(ClassItem item) {	
	
		ClassItem thisItem;
		int start, start2nd;
		for(int i=0; i<classesList.size(); i++) {
			thisItem = classesList.get(i);
			if(thisItem != item) {
				
				start = item.getStart();
				start2nd = thisItem.getStart();
				// A start less than 5 minutes from another class copies both its start and end, so
				// the moved class takes that class's length. Otherwise both ends round to the
				// nearest 15 minutes, e.g. 487 -> 480 and 548 -> 555.
				if(Math.abs(start - start2nd) < 5) {
					item.setStart(thisItem.getStart());
					item.setEnd(thisItem.getEnd());
					return;
				}
			}
		}	
		item.setStart(Math.round(item.getStart()/15f)*15);
		item.setEnd(Math.round(item.getEnd()/15f)*15);
	}
	
	// Input x pixels, returns the day number
	private int xToDay(int x) {
		Rect r;
		for(int i=mStartDay; i<=mEndDay; i++) {
			if(mDaysRects.containsKey(i)) {
				r = mDaysRects.get(i);
				if(r.left <= x && r.right >= x) 
					return i;
			}		
		}
		return -1;
	}
	
	// returns minutes according to y pixels
	private int yToMinutes(int y) {
		// Inverse of the minute-to-pixel mapping in CalcLocations; the cast truncates toward zero.
		return (int) ((y - mBorderH)/mYtoMinRatio + mStartTime);
	}
	
	void doDraw(Canvas canvas) {
				
		DrawTable(canvas);
		
		for(int i=0; i<classesList.size(); i++) {
			ClassItem item = classesList.get(i);
			int day = item.getDay();
			if(day >= mStartDay && day <= mEndDay  && item.getRect() != null)
				DrawClassInRect(item,canvas,item.getRect());
		}
	}
	
	private void DrawClassInRect(ClassItem item, Canvas canvas, Rect rect) {
		int rnd;
		if(mIs1DayView)
			rnd = mColWidth / 70;
		else
			rnd = mColWidth / 30;
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(item.getColor());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		
		// Draws rectangle
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(item.getColor());
		RectF fRect = new RectF(rect);
		canvas.drawRoundRect(	fRect
								, rnd, rnd
								, p);

		//Draw surrounding square
		p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		
		// Forces full opacity and clears the 0x55 bits of each colour channel to darken the
		// border, e.g. fill 0xffffffff gives border 0xffaaaaaa.
		int clrBorder = 0xff000000 | (item.getColor() & (~0x00555555));
		
		// The class under the last touch point gets a thicker border.
		if(rect.contains(TimeTableActivity.lastPoint.x, TimeTableActivity.lastPoint.y)) {
			p.setColor(clrBorder);
			p.setStrokeWidth(3);
			canvas.drawRoundRect(fRect,rnd,rnd,p);
		}
		else {
			p.setColor(clrBorder);
			p.setStrokeWidth(1);
			canvas.drawRoundRect(fRect,rnd,rnd,p);
		}
		float txtSize;
		if(mIs1DayView)
			txtSize = rect.width()/17;
		else
			txtSize = rect.width()/6;
		paint.setTextSize(txtSize);
		
		// Draws class name
		paint.setColor(Color.BLACK);
		float x, y;
		x = rect.left - paint.getFontMetrics().top/2;
		y = rect.top - paint.getFontMetrics().top;
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		Paint paint2 = new Paint(paint);
		paint2.setTextSize((float) (txtSize*0.8));
		String sName = item.getName();
		String sTime = item.getStartAsString() + ":" + item.getEndAsString();
								
		// If enough room to print time and name in two rows
		if(rect.height() > -2*paint.getFontMetrics().top) {
			
			// Write class name
			while(paint.measureText(sName) > rect.width()+paint.getFontMetrics().top/2)
				sName = sName.substring(0,sName.length()-2);
			
			canvas.drawText(sName, x, y, paint);
			
			// Write class time
			canvas.drawText(sTime, x, y + txtSize, paint2);
			return;
		}
		
		// Adjust text size to fit a single row
		if(txtSize > rect.height()) {
			txtSize = rect.height();
			paint.setTextSize(txtSize);
			paint2.setTextSize((float) (txtSize*0.8));
		}
		y = rect.bottom - rect.height()/2 - paint.getFontMetrics().top/2;
		
		// If class name and time won't fit show short name
		while(paint.measureText(sName) + paint2.measureText(sTime) 
				> rect.width()+paint.getFontMetrics().top/2) {
			if(sName.length() > 5) 
				sName = sName.substring(0,sName.length()-2);
			else 
				sTime = sTime.substring(0,sTime.length()-3);
		}
		
		canvas.drawText(sName, x , y, paint);
		// Write class time
		canvas.drawText(sTime, paint.measureText(sName)+x+4, y, paint2);
		return;
	}
	
	private void DrawTable(Canvas canvas){
		canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		
		int lineClr = 0xff5cdcc1, txtClr = 0xff056d5b;
			
		paint.setColor(lineClr);
		
		paint.setStrokeWidth(0.3f);
		paint.setStyle(Paint.Style.STROKE);
		
		Rect tableRect = new Rect((int) mBorderW, (int) mBorderH, (int) (mCanvasW - mBorderW), (int) (mCanvasH - mBorderH));
		
		int i;
		
		//Draws square for each day  
		for(i=mStartDay; i<=mEndDay; i++) {
			canvas.drawRect(mDaysRects.get(i), paint);
		}
		
		//Draws horizontal lines to mark hours and half hours
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0.3f);
		float y, y1;
		String sH,sTime;
		for(i=(int) mStartTime; i < mEndTime; i=i+60) {
			
			paint.setColor(lineClr);
			y = (float) ((i-mStartTime) / (mEndTime - mStartTime) * tableRect.height() + tableRect.top + 1);
			y1 = (float) ((i+30-mStartTime) / (mEndTime - mStartTime) * tableRect.height() + tableRect.top + 1 );
			canvas.drawLine((int) mBorderW + mLeftOffset - 10, y, (int) (mCanvasW - mBorderW), y, paint);
			canvas.drawLine((int) mBorderW + mLeftOffset - 10, y1, (int) (mCanvasW - mBorderW), y1, paint);
				
				
			// Write time
			int x = (int) (( (int) mBorderW) * 1.2);
			// i in minutes -> generate hours
			sH = (i/60<10) ? "0"+(i/60) : ""+(i/60);
			sTime = " " +  sH + ":00";
			int txtSize;
			if(mIs1DayView)
				txtSize = mCanvasW / 30;
			else
				txtSize = mCanvasW / 50;
			paint.setColor(txtClr);
			paint.setTextSize(txtSize);
			canvas.drawText(sTime, x, y + txtSize/3, paint);
		}

		// draw red line to indicate current time
		double time = mTime.hour*60 + mTime.minute;
		time = (time - mStartTime)*mYtoMinRatio + mBorderH;
		if( time >= mBorderH && time <= mCanvasH - mBorderH) {
			
			paint.setStrokeWidth(1);
			paint.setColor(Color.RED);
		
			canvas.drawLine(0, (float) time, mCanvasW, (float) time, paint);
		}

		// Draws transparent coloring in back of current day's column
		paint.setColor(0x33ffffff);
		paint.setStyle(Paint.Style.FILL);
		// Today has no rectangle when it lies outside the shown day range.
		if(mDaysRects.get(mToday) != null)
			canvas.drawRect(mDaysRects.get(mToday), paint);

		return;
	}
	
	/*
	 * DrawHead(Canvas headCanvas)
	 * Purpose: Draws days of week and their borders
	 */
	void DrawHead(Canvas headCanvas) {
		headCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		
		int w = headCanvas.getWidth();
		int h = headCanvas.getHeight() / 13; 
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeWidth(0.5f);
		paint.setStyle(Paint.Style.FILL);
		int txtSize = (int) (h * 0.70);
		paint.setTextSize(txtSize);
		
		// if text is wider than cell
		while(paint.measureText("Wednesday") > mColWidth) {
			paint.setTextSize(--txtSize);
		}

		Rect bounds = new Rect();
		paint.getTextBounds("Wednesday", 0, 9, bounds);
		
		// The header band is twice the height of the measured text.
		h = bounds.height() * 2;
				
		//draws translucent rectangle for title bottom
		Paint p = new Paint();
		p.setColor(0xaaffffff);
		headCanvas.drawRect(0,0,w,h,p);
		
		for(int i=mStartDay; i<=mEndDay; i++) {
			paint.setColor(	(i == mToday) 
					? Color.rgb(17,187,136) 
					: Color.DKGRAY);
			headCanvas.drawText((mIs1DayView) 
					? ClassesList.getDayAsString(i)
					: ClassesList.getDayAsString(i)
				, (float) (mBorderW+mLeftOffset + (i-mStartDay + 0.5) * mColWidth)
				, h*0.75f - paint.getFontMetrics().bottom
				, paint);
		}
		paint.setColor(Color.BLUE);
	
		paint.setStrokeWidth(0.1f);
		
		// Draws a line at the left border of each day
		Rect rect;
		for(int i=mStartDay; i<=mEndDay; i++){
			rect = mDaysRects.get(i);
			headCanvas.drawLine(rect.left, 0, rect.left, h, paint);
		}
		headCanvas.drawLine(0, h, w, h, paint);

		return;
	}
	
	public void setMinHoursPerDay(int i) {
		mMinHoursPerDay = i;
	}
}
