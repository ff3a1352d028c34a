package jumi.timetable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that also tells a listener about horizontal swipes.
 */
public class CustomScrollView extends ScrollView
{
	public interface OnHorizSwipeListener
	{
		void onHorizSwipe();
	}

	private OnHorizSwipeListener mListener;
	private float mDownX, mDownY;

	public CustomScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnHorizSwipeListener(OnHorizSwipeListener listener)
	{
		mListener = listener;
	}

	/**
	 * A swipe is a release at least a third of the width away sideways, and more sideways than
	 * up or down.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch(ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				float dx = Math.abs(ev.getX() - mDownX);
				if(mListener != null && dx > getWidth() / 3 && dx > Math.abs(ev.getY() - mDownY))
					mListener.onHorizSwipe();
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
