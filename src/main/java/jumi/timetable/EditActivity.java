/*
 * Edits one class from the shared ClassesList in a form. onCreate picks the item named by the
 * "idx" extra, or appends a new one, and SetClassValue copies it into the text fields, time
 * buttons, colour button and day spinner. Edits stay in the form until SaveChanges copies every
 * field back, checks them and saves the whole list; meanwhile the time buttons hold the times as
 * text and mClr holds the chosen colour. Previous and next move mClassIdx through the list with
 * wrap-around. Every exit goes through onBackPressed.
 */
package jumi.timetable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;


public class EditActivity extends Activity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener
{
	/**
	 * Palette for the colour dialog. Entry i colours the i-th button in ShowClrDlg, so its length
	 * must match the 16 button ids listed there.
	 */
	static final int[] colors = {-1148880932, -1148936741, -1147292454, -1146504490, -1147547498, -1145577368,
		-1145971056, -1144722494, -1141581450, -1141640852, -1142101114, -1142565739,
		-1142265217, -1142652490, -1142447417, -1141591070,};
    // The different dialogs we support
    private static final int TIME_DIALOG_ID     = 0;
	private ClassesList classes;
	private AutoCompleteTextView mAcName, mAcRoom, mAcTeacher;
    private ImageButton mBtnDel, mBtnNext, mBtnPrev;
	private Button mBtnStart, mBtnEnd, mBtnSave, mBtnSaveNew, mBtnClr;
	/**
	 * mClassIdx is the position of mCurItem in classes. mClr is the colour picked in the form and
	 * reaches the item only through SaveChanges.
	 */
	private int mClassIdx, mClr;
	Spinner mSpnDays;
	ClassItem mCurItem = null;
	/**
	 * The start and end buttons set this before showDialog, and the dialog callbacks read it to
	 * know which of the two times is being edited.
	 */
	private boolean mIsStartBtn = false;
	AlertDialog alertDialog;  

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		classes = ClassesList.GetListObject(this);

		mBtnStart     = (Button) findViewById(R.id.btnStart);
    	mBtnEnd       = (Button) findViewById(R.id.btnEnd);
    	mBtnSave      = (Button) findViewById(R.id.btnSave);
    	mBtnSaveNew   = (Button) findViewById(R.id.btnSaveNew);
    	mBtnDel       = (ImageButton) findViewById(R.id.btnDel);
    	mBtnClr       = (Button) findViewById(R.id.btnClr);
    	mBtnPrev      = (ImageButton) findViewById(R.id.btnPrevClass);
    	mBtnNext      = (ImageButton) findViewById(R.id.btnNextClass);
    	mSpnDays      = (Spinner) findViewById(R.id.spnDays);
		mAcName       = (AutoCompleteTextView) findViewById(R.id.classname1);
		mAcRoom       = (AutoCompleteTextView) findViewById(R.id.classroom);
		mAcTeacher    = (AutoCompleteTextView) findViewById(R.id.classteacher);
		mAcName.setSingleLine();
		mAcRoom.setSingleLine();
		mAcTeacher.setSingleLine();

		Bundle b = getIntent().getExtras();
		// A negative index means a new class, which is added at the end of the list; otherwise it
		// is the position in the classes list.
		mClassIdx = b.getInt("idx");				 

        if(mClassIdx >= 0)
        {
        	mCurItem = classes.get(mClassIdx);
        	// A placeholder item named "New Class" opens with an empty name, and Save New is
        	// hidden for it.
        	if("New Class".equals(mCurItem.getName()))
        	{
                mCurItem.setName("");
                mBtnSaveNew.setVisibility(View.INVISIBLE);
        	};
        }
        else
		{
			// A new class starts at minute 480 (8*60) and ends at 525 (8*60+45), on day 2.
			// classes.add returns its position, which becomes mClassIdx.
			mCurItem = new ClassItem("", 2, 8*60, 8*60+45, "", "",0xF80);
			mClassIdx = classes.add(mCurItem);
		};

		// Setup button listeners
		mBtnStart.setOnClickListener(this);
		mBtnEnd.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		mBtnSaveNew.setOnClickListener(this);
		mBtnDel.setOnClickListener(this);
		mBtnClr.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mBtnPrev.setOnClickListener(this);

		// Day Spinner
		String[] data = {"sunday", "Munday", "Thusday", "wedensday", "Thursday", "Friday", "Suterday"};
		// The array only fixes the row count at seven. SpinnerAdapter replaces each row's text
		// with ClassesList's day name for that position.
		SpinnerAdapter adapter = new SpinnerAdapter(this,
			    android.R.layout.simple_spinner_item, data 
			    );
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnDays.setAdapter(adapter);
    	mSpnDays.setPrompt("Select Day");
    	// Selection changes need no handling here, because SaveChanges reads the spinner position
    	// directly.
    	mSpnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    	{
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
            {
            }

            public void onNothingSelected(AdapterView<?> parent) 
            {

            }
    	});

        SetClassValue(mCurItem);
	}

	/**
	 * Update the time in the TimePickerDialog
	 */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
	{
    	// showDialog builds the dialog only once, in onCreateDialog, and reuses it afterwards. The
    	// picker is therefore reset here on every showing, from the item's stored start or end as
    	// chosen by mIsStartBtn.
    	int minutes = 0;
    	if(mIsStartBtn)
    		minutes = mCurItem.getStart();
    	else
    		minutes = mCurItem.getEnd();
	   	
	   	Pair<Integer, Integer> t = mCurItem.Time2Pair(minutes);
	    ((TimePickerDialog) dialog).updateTime(t.first, t.second);
	}

    /**
     * Create dialogs
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        int minutes = 0;
    	if(mIsStartBtn)
    		minutes = mCurItem.getStart();
    	else
    		minutes = mCurItem.getEnd();

    	Pair<Integer, Integer> t = mCurItem.Time2Pair(minutes);

        switch (id)
        {
            case TIME_DIALOG_ID:
                // A 24-hour picker; this activity receives the chosen time in onTimeSet.
                dialog = new TimePickerDialog(this, this, t.first, t.second, true);
                break;
        }
        return dialog;
    }

    public void onClick(View v)
    {
        switch(v.getId())
   		{
   			// Stepping back from 0 wraps to the last index: with 5 classes, 0 goes to 4. Loading
   			// the next item overwrites any unsaved form edits.
   			case R.id.btnPrevClass:
   				mClassIdx--;
   				if(mClassIdx < 0)
   					mClassIdx = classes.size()-1;
   				mCurItem = classes.get(mClassIdx);
   				SetClassValue(mCurItem);
   				break;

   			// Stepping past the last index wraps to 0: with 5 classes, 4 goes to 0.
   			case R.id.btnNextClass:
   				mClassIdx++;
   				if(mClassIdx > classes.size()-1)
   					mClassIdx = 0;
   				mCurItem = classes.get(mClassIdx);
   				SetClassValue(mCurItem);
   				break;

        	// The flag must be set before showDialog so that onPrepareDialog and onTimeSet act on
        	// the start time.
        	case R.id.btnStart:
	    		mIsStartBtn = true;
        		showDialog(TIME_DIALOG_ID);
        		break;
        		
        	case R.id.btnEnd:
	    		mIsStartBtn = false;
        		showDialog(TIME_DIALOG_ID);
        		break;

    		case R.id.btnClr:
                ShowClrDlg();
    			break;

    		case R.id.btnSave:
    			SaveChanges();
    			break;
    			
    		// The form's contents go into a fresh ClassItem appended after ReadClasses, and
    		// SaveChanges fills that item. The previously shown mCurItem object is not written.
    		case R.id.btnSaveNew:
    			classes.ReadClasses();
				mCurItem = new ClassItem();
				classes.add(mCurItem);
    			SaveChanges();
    			break;
    			
    		case R.id.btnDel:

    			// Only Yes acts: it removes the item from the list and leaves the screen. No just
    			// closes the dialog.
    			DialogInterface.OnClickListener dialogClickListener = 
    				new DialogInterface.OnClickListener()
    			{
        			@Override
        			public void onClick(DialogInterface dialog, int which) 
        			{
        				switch (which)
        				{
        					case DialogInterface.BUTTON_POSITIVE:
        						classes.DelItem(mCurItem);
            					onBackPressed();
        						break;

        					case DialogInterface.BUTTON_NEGATIVE:
        						break;
        				}
        			}
        		};

    			// Del
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        		builder.setMessage("Are you sure you want to delete '"+
        				mCurItem.getName() + "'?")
        			.setPositiveButton("Yes", dialogClickListener)
        			.setNegativeButton("No", dialogClickListener)
        			.show();

            	break;
        }
    }

	/**
	 * mClr is loaded here as well, so saving without opening the colour dialog keeps the class's
	 * current colour.
	 */
	private void SetClassValue(ClassItem c)
	{
		mAcName.setText(c.getName());
		mAcRoom.setText(c.getRoom());
		mAcTeacher.setText(c.getTeacher());
		mBtnStart.setText(c.getStartAsString());
		mBtnEnd.setText(c.getEndAsString());
    	mClr = c.getColor();
		mBtnClr.setBackgroundColor(c.getColor());
    	mSpnDays.setSelection(c.getDay());
	}

    /**
     * Only the button text changes here; the item takes the new times when SaveChanges parses that
     * text. Choosing a start also moves the end to start plus getClassLength(). With a 45-minute
     * length, 9:00 gives 9*60+0+45 = 585 minutes for the end.
     */
    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    {
    	String sTime = mCurItem.HnM2String(hourOfDay, minute);
    	String sEnd = mCurItem.time2String(hourOfDay*60 + minute + mCurItem.getClassLength());
    	if(mIsStartBtn)
    	{
    		mBtnEnd.setText(sEnd);
    		mBtnStart.setText(sTime);
    	}
    	else
    		mBtnEnd.setText(sTime);
    }
    
	@Override
	public void onBackPressed()
	{
		// This runs on every exit, including after a save or a delete, because both of those end
		// by calling this method.
		TimeTableActivity.mToEdit = -1;
		classes.ReadClasses();

		super.onBackPressed();
	}


	/**
	 * The form values are written into mCurItem before the checks, so a rejected save still leaves
	 * them in the in-memory item. Only a save that passes both checks calls SaveClasses and closes
	 * the screen.
	 */
	private void SaveChanges()
	{
		mCurItem.setName(mAcName.getText().toString());
		mCurItem.setRoom(mAcRoom.getText().toString());
		mCurItem.setTeacher(mAcTeacher.getText().toString());
		mCurItem.setStartAsString(mBtnStart.getText().toString());
		mCurItem.setEndAsString(mBtnEnd.getText().toString());
		mCurItem.setColor(mClr);
		mCurItem.setDay(mSpnDays.getSelectedItemPosition());

		// The span must exceed 10 minutes: 480 to 490 is rejected, while 480 to 491 passes.
		if(mCurItem.getEnd() - mCurItem.getStart() > 10)
		{
			if(mCurItem.getName().length() > 0)
			{
				classes.SaveClasses();
				onBackPressed();
			}
			else
			{
				Toast.makeText(EditActivity.this, "Class must have a name.", 3000).show();
			}
		}
		else
		{
    		Toast.makeText(EditActivity.this, "Check your start end times.\nAtleast 10 min.", 3000).show();
		}
	}


    /**
     * The closed spinner shows short day names in upper case. The drop-down shows full day names
     * in blue with padding, and each row's text is chosen by position, not taken from the
     * constructor's array.
     */
    private class SpinnerAdapter extends ArrayAdapter<String>
    {
        Context context; 

        public SpinnerAdapter(Context context, int textViewResourceId,   String[] objects) 
        {
            super(context, textViewResourceId, objects);
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView,  ViewGroup parent) 
        {   
            if(convertView == null) 
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }

            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(ClassesList.getDayAsString(position));
            tv.setTextColor(0xFF0000FF);
            tv.setPadding(10,10,10,10);
        return convertView;
        }

        @Override
        public View getView(int position, View convertView,  ViewGroup parent) 
        {
            if(convertView == null) 
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }

            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(ClassesList.getShortDayAsString(position).toUpperCase());
        return convertView;
        }

    }

	/**
	 * Builds a new palette dialog on each call. Each of the 16 buttons gets its loop index as tag
	 * and its colour from colors, so one shared listener can map any click back to its colour.
	 */
	private void ShowClrDlg()
	{
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.colors, (ViewGroup) findViewById(R.id.mylinearLayout1));

        View.OnClickListener ocl = new View.OnClickListener() 
        {
			
			public void onClick(View v)
			{
				Button b = (Button) v;
				int clr = colors[(Integer)b.getTag()];
				EditActivity.this.mBtnClr.setBackgroundColor(clr);
				EditActivity.this.mClr = clr;
				// The choice only updates mClr and the button background; the item itself changes
				// on save.
				alertDialog.cancel();
			}
		};

		int[] btnIds = {R.id.btnClr1, R.id.btnClr2, R.id.btnClr3, R.id.btnClr4, 
				R.id.btnClr5, R.id.btnClr6, R.id.btnClr7, R.id.btnClr8,
				R.id.btnClr9, R.id.btnClr10, R.id.btnClr11, R.id.btnClr12,
				R.id.btnClr13, R.id.btnClr14, R.id.btnClr15, R.id.btnClr16,};
		for(int i=0; i<btnIds.length; i++)
		{
			Button btn = (Button) layout.findViewById(btnIds[i]);
			btn.setTag(i);
			btn.setOnClickListener(ocl);
			btn.setBackgroundColor(colors[i]);
		}

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
         
        alertDialog = builder.create();         
        alertDialog.show();
	}

}
