/*
 * Binds each row of a result cursor to one inflated result item view. newView only inflates the
 * layout. bindView fills subject, chapter title and type from string columns 1, 2 and 4, and shows
 * the correct and incorrect counts from int columns 5 and 6. It then derives a percentage that
 * also picks one of three colours for a status view.
 */
package com.evneza.ilearn;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class ResultAdapter extends CursorAdapter {

	Context oContext;
	Cursor oCursor;

	public ResultAdapter(Context context, Cursor c) {
		super(context, c);
		this.oContext = context;
		this.oCursor = c;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Typeface oTF = Typeface.createFromAsset(context.getAssets(),"varelaround_regular.otf"); 

		TextView oTVSubject,oTVChapterTitle,oTVType,oTVCorrect,oTVInCorrect,oTVPercentage;
		View oView;
		
		oTVSubject = (TextView)view.findViewById(R.id.tvSubject);
		oTVChapterTitle = (TextView)view.findViewById(R.id.tvResultChapterTitle);
		oTVType = (TextView)view.findViewById(R.id.tvResultType);
		oTVCorrect = (TextView)view.findViewById(R.id.tvResultCorrect);
		oTVInCorrect = (TextView)view.findViewById(R.id.tvResultIncorrect);
		oTVPercentage = (TextView)view.findViewById(R.id.tvPercentage);
		oView = view.findViewById(R.id.vStatus);

		oTVSubject.setTypeface(oTF);
		oTVChapterTitle.setTypeface(oTF);
		oTVType.setTypeface(oTF);
		oTVCorrect.setTypeface(oTF);
		oTVInCorrect.setTypeface(oTF);
		oTVPercentage.setTypeface(oTF);

		oTVSubject.setText(cursor.getString(1));
		oTVChapterTitle.setText(cursor.getString(2));
		oTVType.setText(cursor.getString(4));
		// "%7d" pads the count on the left to seven characters, so that counts line up down the
		// list.
		oTVCorrect.setText(String.format("%7d", cursor.getInt(5)));
		oTVInCorrect.setText(String.format("%7d", cursor.getInt(6)));
		
		int iTotal = cursor.getInt(5)+cursor.getInt(6); 
		// The fraction stays 0 when column 5 (correct) is 0, so a row with 0 correct and 0
		// incorrect never divides 0 by 0. Example: 7 correct and 3 incorrect give 7/10 = 0.7,
		// shown as "  70.00 %".
		float fPercent = 0;
		if(cursor.getInt(5)>0){
			fPercent = (float)cursor.getInt(5)/iTotal;
		}
		
		oTVPercentage.setText(String.format("%7.2f", fPercent*100)+" %");
		
		// The bands apply to the 0..1 fraction: 0.7 and above, 0.4 up to 0.7, and below 0.4. The
		// 0.7 example above falls in the first band.
		if(fPercent>=0.7f)
			oView.setBackgroundColor(Color.rgb(133,201,2));
		else if(fPercent>=0.4f)
			oView.setBackgroundColor(Color.rgb(250,187,11));
		else 
			oView.setBackgroundColor(Color.rgb(255,56,4));
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_single_subject_resultitem,null);
		return view;
	}

}
