/*
 * Lists a fixed set of format labels in an AdapterView and styles one as selected. The constructor
 * copies the array into items, and resetItems rebuilds items from that stored array and refreshes.
 * getView draws the selected label with a blue background and white text, and the others gray.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qj.aicze.R;

import java.util.ArrayList;

public class FormatAdapter extends BaseAdapter
{

	LayoutInflater inflater = null ;
	Context context;
	String[] sourceItems;
	ArrayList items ;

	public FormatAdapter(Context context, String[] items)
	{
		this.context = context ;
        sourceItems= items;
		this.items = new ArrayList();
		// Copies element by element, so later changes to items leave sourceItems as it was given.
		for (int i = 0 ; i < items.length ; i++)
		{
			this.items.add(items[i]);
		}
	}

    public void resetItems(String[] str)
    {
        items.clear();
        // The refill reads sourceItems, the array stored at construction, and not the argument
        // passed to this method.
        for (int i = 0 ; i < sourceItems.length ; i++)
        {
            this.items.add(sourceItems[i]);
        }
        notifyDataSetChanged();
    }

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		// Only stores the index; views show it after the next notifyDataSetChanged or redraw.
		this.selectedPosition = selectedPosition;
	}
	/**
	 * Defaults to 0, so the first label starts selected.
	 */
	private int selectedPosition = 0;

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size() ;
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position) ;
	}

	@Override
	public long getItemId(int position)
	{
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
			convertView = inflater.inflate(R.layout.adapter_format , null) ;
		}

		TextView contentBtn = convertView.findViewById(R.id.content_btn) ;
		// Appending "" turns the raw list element into a string for setText.
		contentBtn.setText(items.get(position) + "") ;

		if (position == selectedPosition)
		{
			contentBtn.setBackgroundResource(R.drawable.rect_blue_6) ;
			contentBtn.setTextColor(Color.WHITE) ;
		}
		else
		{
			contentBtn.setBackgroundResource(R.drawable.rect_gray_6) ;
			contentBtn.setTextColor(ContextCompat.getColor(context, R.color.title_color)) ;
		}

		return convertView ;
	}

}
