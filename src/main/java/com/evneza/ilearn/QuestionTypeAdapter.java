/*
 * List adapter over question type names. Each row shows the name beside an icon: the
 * multiple-choice icon when the name equals "objective" ignoring case, and the true/false icon for
 * any other name. A fresh row is inflated, and the font loaded from assets, on every getView call.
 */
package com.evneza.ilearn;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class QuestionTypeAdapter extends BaseAdapter{
	ArrayList<String> oAL;
	Context oC;
	
	public QuestionTypeAdapter(ArrayList<String> oAl, Context oc){
		oAL=oAl;
		oC=oc;
	}
	
	@Override
	public int getCount() {
		return oAL.size();
	}

	@Override
	public Object getItem(int position) {
		return oAL.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View oView;
		oView= LayoutInflater.from(oC).inflate(R.layout.layout_questiontype, null);
		TextView oTV=(TextView) oView.findViewById(R.id.tvQuestionType);
		ImageView oIV=(ImageView) oView.findViewById(R.id.ivQuestionType);
		Typeface oTF = Typeface.createFromAsset(oC.getAssets(), "varelaround_regular.otf");
		oTV.setTypeface(oTF);
		oTV.setText(oAL.get(position).toString());
		// "OBJECTIVE" or "Objective" also matches; any other name, including an empty one, gets
		// the true/false icon.
		if(oAL.get(position).toString().equalsIgnoreCase("objective")){
			oIV.setBackgroundResource(R.drawable.multiplechoice);
		}else{
			oIV.setBackgroundResource(R.drawable.truefalse);
		}
		
		return oView;
	}
}
