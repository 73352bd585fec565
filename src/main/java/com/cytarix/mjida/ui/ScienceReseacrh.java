/*
 * Collects paper search criteria (a title, a year range and a category) and opens
 * ScienceResearchList with them. initView fills three spinners from string-array resources. Their
 * selection listeners copy the chosen text into the paper_*_text fields, and openSearchResult
 * validates those fields and packs them into intent extras. The name field is prefilled with the
 * current user's name, and the end year is preselected to the current calendar year.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

import java.util.Calendar;

public class ScienceReseacrh extends BaseActivity {
	TextView paper_name;
	Spinner paper_start, paper_end, paper_category ;
    ArrayAdapter startAdapter, endAdapter, categoryAdapter, unitAdapter;
	/**
	 * These stay empty until a spinner reports a selection, and openSearchResult treats an empty
	 * start or end year as missing.
	 */
	private String paper_name_text = "",
			paper_start_text = "", 
			paper_end_text = "",
			paper_category_text = ""
			;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};
	/**
	 * The View parameter matches the signature Android needs for a click handler named in a
	 * layout. Checks run in order and stop at the first failure: missing start year, then missing
	 * end year, then end before start. Example: start 5 and end 3 give 3-5 = -2, which is
	 * rejected, while equal years give 0 and pass. Years go through Integer.parseInt, so the
	 * start_year entries must be numeric text.
	 */
	public void openSearchResult(View view) {
		paper_name_text = paper_name.getText().toString();
		if (paper_start_text.equals("")){
			Toast.makeText(this, R.string.startTimeNotNull, Toast.LENGTH_SHORT).show();									
		}else if(paper_end_text.equals("")){
			Toast.makeText(this, R.string.endTimeNotNull, Toast.LENGTH_SHORT).show();									
		}else if(Integer.parseInt(paper_end_text)-Integer.parseInt(paper_start_text)<0){
			Toast.makeText(this, R.string.endLessThanStart, Toast.LENGTH_SHORT).show();									
		}else{														
			Intent scienceReseacrh = new Intent(this,ScienceResearchList.class);
			scienceReseacrh.putExtra("name", paper_name_text);
			scienceReseacrh.putExtra("beginyear", paper_start_text);
			scienceReseacrh.putExtra("endyear", paper_end_text);
			// The category list's catch-all entry is sent as "all", and any other category is sent
			// as its display text. The field itself is overwritten, so it holds "all" until
			// another category is picked.
			if(paper_category_text.equals("--全部--")){
				paper_category_text="all";
			}
			scienceReseacrh.putExtra("lunwen_type", paper_category_text);
						
			startActivity(scienceReseacrh);
		}
	}
	public void initView() {
		initTopTitleMenu();
		paper_name = (TextView)findViewById(R.id.paper_name);
        paper_start = (Spinner)findViewById(R.id.paper_start);
        paper_end = (Spinner)findViewById(R.id.paper_end);
        paper_category = (Spinner)findViewById(R.id.paper_category);          
        // Worked out before the adapters exist and applied to the end spinner only after it has
        // its adapter.
        int position = getShowPosition();
        paper_name.setText(CommAppConstants.USER_USERINFO.getName());
        startAdapter = ArrayAdapter.createFromResource(this, R.array.start_year, android.R.layout.simple_spinner_item);
        startAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both year spinners use the start_year array, so start and end offer the same years.
        endAdapter = ArrayAdapter.createFromResource(this, R.array.start_year, android.R.layout.simple_spinner_item);
        endAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	categoryAdapter = ArrayAdapter.createFromResource(this, R.array.paper_category , android.R.layout.simple_spinner_item);
    	categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitAdapter = ArrayAdapter.createFromResource(this, R.array.paper_unit, android.R.layout.simple_spinner_item);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paper_start.setAdapter(startAdapter);               
        paper_start.setOnItemSelectedListener(new Paper_Start_Listener());
        paper_end.setAdapter(endAdapter);               
        paper_end.setOnItemSelectedListener(new Paper_End_Listener());
        // Preselects the current year as the end year, while the start spinner keeps its default
        // first entry.
        paper_end.setSelection(position);
        paper_category.setAdapter(categoryAdapter);        
        paper_category.setOnItemSelectedListener(new Paper_Category_Listener());
	}
	/**
	 * Scans start_year for the current calendar year as text and returns its index, or -1 when
	 * nothing matches; if several entries match, the last one wins. Example: if that year is the
	 * third entry, the result is 2.
	 */
	private int getShowPosition() {
		int position=-1;
		String[] beginYears=getResources().getStringArray(R.array.start_year);
		Calendar cal=Calendar.getInstance();
	    String year=cal.get(Calendar.YEAR)+"";
	    for(int i=0;i<beginYears.length;i++){
			if(beginYears[i].equals(year)){
				position=i;
			}
		}
		return position;
	}
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("理科科研");
	}
	public void setContentView() {
		setContentView(R.layout.activity_papersearch);
	}
    /**
     * Each listener stores the selected entry's text in its field. Spinner also calls
     * onItemSelected for its initial selection, so the fields usually get filled without a tap.
     */
    private final class Paper_Start_Listener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			paper_start_text = (String) startAdapter.getItem(position);
		}
		/**
		 * Nothing selected leaves the field's previous text in place.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		    
		}
	
    }
    private final class Paper_End_Listener implements AdapterView.OnItemSelectedListener{
    	@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
    		// The end year is read from endAdapter, whose position lines up with the index
    		// getShowPosition returned.
    		paper_end_text = (String) endAdapter.getItem(position);
		}
    	@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		    
		}
	
    }
    private final class Paper_Category_Listener implements AdapterView.OnItemSelectedListener{
    	@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
    		// Holds display text, which openSearchResult converts only for the catch-all entry.
    		paper_category_text = (String) categoryAdapter.getItem(position);
		}
    	@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		    
		}
	
    }

}
