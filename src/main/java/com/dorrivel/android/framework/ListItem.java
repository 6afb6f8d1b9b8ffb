/*
 * Mutable holder for one list row: its view, a free tag object, a label and a position. All start
 * null or zero and are read and written through plain accessors.
 */
package com.dorrivel.android.framework;

import android.view.View;

public class ListItem
{
	private View itemView = null;
	private Object tag = null;
	private String label = null;
	private int position = 0;

	//get item view
	public View getView()
	{
		return itemView;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setView(View v)
	{
		itemView = v;
	}

	public void setTag(Object tag)
	{
		this.tag = tag;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public Object getTag()
	{
		return tag;
	}

	public String getLabel()
	{
		return label;
	}
	
	public int getPosition()
	{
		return position;
	}
}
