package jumi.timetable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface that shows the timetable. Its drawing thread draws a frame through TableDraw when
 * asked by UpdateView, and keeps drawing until TableDraw.timeToStopDrawing.
 */
public class ClassSurface extends SurfaceView implements Runnable
{
	private static final int FRAME_DELAY = 40;
	private final TableDraw mTableDraw;
	private volatile Thread mThread;
	private volatile boolean mRedraw = true;
	private volatile boolean m1DayView = true;

	public ClassSurface(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mTableDraw = new TableDraw(context);
	}

	/**
	 * Starts the drawing thread unless it already runs.
	 */
	public void StartThread()
	{
		if(mThread == null)
		{
			mThread = new Thread(this);
			mThread.start();
		}
	}

	/**
	 * Ends the drawing thread and waits for the frame it may be drawing.
	 */
	public void StopThread()
	{
		Thread thread = mThread;
		mThread = null;
		if(thread != null)
		{
			thread.interrupt();
			try
			{
				thread.join();
			}
			catch(InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	public void UpdateView()
	{
		mRedraw = true;
	}

	/**
	 * Keeps redrawing for the given number of seconds, e.g. while the surface settles after a
	 * rotation.
	 */
	public void UpdateView(int seconds)
	{
		mTableDraw.timeToStopDrawing = System.currentTimeMillis() + seconds * 1000L;
		mRedraw = true;
	}

	public void set1DayView(boolean oneDayView)
	{
		m1DayView = oneDayView;
		mRedraw = true;
	}

	public void run()
	{
		while(mThread == Thread.currentThread())
		{
			if(mRedraw || System.currentTimeMillis() < mTableDraw.timeToStopDrawing)
			{
				mRedraw = false;
				DrawFrame();
			}
			try
			{
				Thread.sleep(FRAME_DELAY);
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}

	private void DrawFrame()
	{
		SurfaceHolder holder = getHolder();
		// There is no canvas before the surface exists.
		Canvas canvas = holder.lockCanvas();
		if(canvas == null)
			return;
		try
		{
			mTableDraw.CalcLocations(canvas, m1DayView);
			mTableDraw.doDraw(canvas);
		}
		finally
		{
			holder.unlockCanvasAndPost(canvas);
		}
		SurfaceHolder headHolder = ((SurfaceView) ((Activity) getContext()).findViewById(R.id.SurfaceHead)).getHolder();
		Canvas headCanvas = headHolder.lockCanvas();
		if(headCanvas != null)
		{
			mTableDraw.DrawHead(headCanvas);
			headHolder.unlockCanvasAndPost(headCanvas);
		}
	}
}
