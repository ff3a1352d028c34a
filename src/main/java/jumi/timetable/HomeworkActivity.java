/*
 * Lists the entries of HomeworkList and edits one entry's task text in a sliding drawer. The
 * entries are reread from the database on start. A "name" extra opens the drawer on that class's
 * entry, and tapping a row does the same by position. mItemIdx marks the entry being edited and is
 * the index that Save and Clear use. Back first closes the drawer and hides the keyboard, and
 * leaves the screen only when the drawer is already closed.
 */
package jumi.timetable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

public class HomeworkActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private ListView mList;
	private HWAdapter lstAdapter;
	private HomeworkList hwList;
	private Button mBtnSave, mBtnHide, mBtnClear;
	private EditText mEdtTask;
	private SlidingDrawer mSlidingDrawer;
	private TextView mTxtClass;
	private String mClassName;
	/**
	 * -1 means no entry has been chosen, so Save and Clear skip the list.
	 */
	private int mItemIdx = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework);
		hwList = HomeworkList.GetListObject(this);
		hwList.ReadHomework();

        mList   = (ListView) findViewById(R.id.lstHomework2);
        lstAdapter = new HWAdapter(this);
        mList.setAdapter(lstAdapter);
        
        mBtnHide = (Button) findViewById(R.id.btnHide);
        mBtnSave = (Button) findViewById(R.id.btnSave);
        mBtnClear = (Button) findViewById(R.id.btnClear);
        
        mTxtClass = (TextView) findViewById(R.id.txtClass);
        mEdtTask = (EditText) findViewById(R.id.edtTask);

        mSlidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);

        mBtnSave.setOnClickListener(this);
        mBtnHide.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mList.setOnItemClickListener(this);

        Bundle b = getIntent().getExtras();
        if(b != null)
        {
        	mClassName = b.getString("name");
        	setItemInfo(mClassName);
        	mSlidingDrawer.animateOpen();
        }
	}

	
	/**
	 * Finds the entry's position by a case-insensitive name match and keeps it in mItemIdx before
	 * filling the drawer.
	 */
	public void setItemInfo(String itemName)
	{
		mItemIdx = hwList.getIdxOf(itemName);
		setItemInfo(mItemIdx);
	}
	
	public void setItemInfo(int itemIdx)
	{
		HomeworkList.TaskItem item = (HomeworkList.TaskItem) lstAdapter.getItem(itemIdx);
		mTxtClass.setText(item.mName);
		mEdtTask.setText(item.mTask);
	}
	
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btnSave:
				if(mItemIdx >= 0)
				{
					HomeworkList.TaskItem item = hwList.get(mItemIdx);
					if(item != null)
					{
						item.mTask = mEdtTask.getText().toString();
						hwList.SaveHW(item);
						lstAdapter.notifyDataSetChanged();
					}
				}
				// With the drawer open this only closes it, so the user stays on the list.
				onBackPressed();
				break;
				
			case R.id.btnHide:
				onBackPressed();
				break;
				
			case R.id.btnClear:
				if(mItemIdx >= 0)
				{
					HomeworkList.TaskItem item = hwList.get(mItemIdx);
					if(item != null)
					{
						hwList.DelItem(item);
						// Rereading seeds an empty entry for every class name, so a cleared class
						// reappears with no task.
						hwList.ReadHomework();
				        lstAdapter.notifyDataSetChanged();
						onBackPressed();
					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> aView, View view, int position, long id)
	{
		// Taps are ignored while the drawer is open, so mItemIdx stays on the entry being edited.
		if(!mSlidingDrawer.isOpened())
		{
			setItemInfo(position);
			mItemIdx = position;
			mSlidingDrawer.animateOpen();
		}
	}


	@Override
	public void onBackPressed()
	{
		if(mSlidingDrawer.isOpened())
		{
			mSlidingDrawer.animateClose();
	    	InputMethodManager imm = (InputMethodManager)getSystemService(
	    	      Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(mEdtTask.getWindowToken(), 0);
		}
		else
			super.onBackPressed();
	}
}
