/*
 * Feeds the homework ListView one row per HomeworkList entry, inflating hw_item and filling its
 * class-name and task text views from that entry. The shared HomeworkList object is read on every
 * call, so the count and the rows follow whatever the list holds when the view asks.
 */
package jumi.timetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The homework list's rows: one per HomeworkList entry, in the list's own order.
 */
public class HWAdapter extends BaseAdapter
{
	private final Context context;
	private final HomeworkList hwList;

	public HWAdapter(Context context)
	{
		this.context = context;
		hwList = HomeworkList.GetListObject(context);
	}

	public int getCount()
	{
		return hwList.size();
	}

	public Object getItem(int position)
	{
		return hwList.get(position);
	}

	public long getItemId(int position)
	{
		// The id is just the position, so an entry's id changes whenever entries before it move.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as is and only its texts are replaced; a new one is inflated
		// without attaching, since the ListView adds it.
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.hw_item, parent, false);
		HomeworkList.TaskItem item = hwList.get(position);
		((TextView) convertView.findViewById(R.id.txtItemClassName)).setText(item.mName);
		((TextView) convertView.findViewById(R.id.txtItemTasks)).setText(item.mTask);
		return convertView;
	}
}
