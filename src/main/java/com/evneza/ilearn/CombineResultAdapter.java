/*
 * Shows each cursor row of saved results as a list item with the subject, chapter title, question
 * type, correct and incorrect counts, a percentage and a coloured status bar. CursorAdapter calls
 * newView to inflate a row and bindView to fill it from the row the cursor points at.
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

public class CombineResultAdapter extends CursorAdapter {

	Cursor oCursor;
	Context oContext;
	
	public CombineResultAdapter(Context context, Cursor c) {
		super(context, c);
		this.oContext = context;
		this.oCursor = c;		
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		Typeface oTF = Typeface.createFromAsset(context.getAssets(),
				"varelaround_regular.otf");

		TextView oTVSubject = (TextView) view.findViewById(R.id.tvSubject);
		TextView oTVChapterTitle = (TextView) view.findViewById(R.id.tvResultChapterTitle);
		TextView oTVType = (TextView) view.findViewById(R.id.tvResultType);
		TextView oTVCorrect = (TextView) view.findViewById(R.id.tvResultCorrect);
		TextView oTVInCorrect = (TextView) view.findViewById(R.id.tvResultIncorrect);
		TextView oTVPercentage = (TextView) view.findViewById(R.id.tvPercentage);
		View oView = view.findViewById(R.id.vStatus);

		oTVSubject.setTypeface(oTF);
		oTVChapterTitle.setTypeface(oTF);
		oTVType.setTypeface(oTF);
		oTVCorrect.setTypeface(oTF);
		oTVInCorrect.setTypeface(oTF);
		oTVPercentage.setTypeface(oTF);
		
		
		// Columns are read by index: 1 is the subject, 2 the chapter title, 4 the question type, 5
		// the correct count and 6 the incorrect count. Columns 3 and 7 are only logged.
		System.out.println("<>Results "+cursor.getString(1)+"  "+cursor.getString(2)+"  "+cursor.getString(3)+"   "+cursor.getString(4)+"   "+cursor.getString(5)+"  "+
				cursor.getString(6)+"  "+cursor.getString(7));
		
		oTVSubject.setText((cursor.getString(1).toUpperCase()));
		oTVChapterTitle.setText(cursor.getString(2));
		oTVType.setText(cursor.getString(4));
		// "%7d" pads each count to seven characters so the numbers line up across rows.
		oTVCorrect.setText(String.format("%7d", cursor.getInt(5)));
		oTVInCorrect.setText(String.format("%7d", cursor.getInt(6)));
		// The fraction is correct / (correct + incorrect). The check on correct > 0 means a zero
		// total never reaches the division. For example, 7 correct and 3 incorrect gives 0.7,
		// shown as "70.00 %" with a green bar. Zero correct shows 0.00 with a red bar.
		int iTotal  = (cursor.getInt(5))+ (cursor.getInt(6));
		float fPercent = 0;
		if (cursor.getInt(5) > 0)
			fPercent = (float) cursor.getInt(5)/iTotal;

		oTVPercentage
				.setText(String.format("%7.2f", 100 * fPercent)+" %");
		// status colour: green from 70%, amber from 40%, red below
		if (fPercent >= 0.7f)
			oView.setBackgroundColor(Color.rgb(133, 201, 2));
		else if (fPercent >= 0.4f)
			oView.setBackgroundColor(Color.rgb(250, 187, 11));
		else
			oView.setBackgroundColor(Color.rgb(255, 56, 4));

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		// Inflated with no parent, so the layout params on the row XML's root are not applied.
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_combine_resultitem, null);	

		return view;
	}

}
