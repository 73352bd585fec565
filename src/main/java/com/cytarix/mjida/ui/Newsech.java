/*
 * Collects a search type from a spinner and a keyword, then starts Newsslist with them as the
 * "type" and "key" extras. The spinner listener keeps the chosen entry's text in search_type.
 * openSearchResult and both keyword-field listeners read that value to decide what to do. When the
 * date entry is selected, touching the keyword field opens a DatePickerDialog that writes the
 * picked date into the field as year-month-day with a two-digit month and day. initView creates
 * the adapter, binds the listeners and sets the picker's starting date.
 */
package com.cytarix.mjida.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

import java.util.Calendar;

public class Newsech extends BaseActivity {
	Spinner      new_search_type;
	EditText     search_key;
	
	String       search_key_text;
	/**
	 * Text of the spinner entry selected last; it stays null until the spinner reports its first
	 * selection.
	 */
	String       search_type;
	
	/**
	 * Today's date, read once in initView and used as the picker's starting value. Picking a date
	 * does not change these fields, because onDateSet's parameters shadow them, so the picker
	 * reopens at today.
	 */
	int          year;
	int          month;
	int          day;
	
	ArrayAdapter typeAdapter;
	
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	
	private void initTopTitleMenu(){
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);

		title.setText("信息检索");
	}

	
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {  
		  
	    public void onClick(View v) {  
	    	switch (v.getId()) {  
	        case R.id.title_left_btn:  
	            finish();  
	            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	            break;  
	        default:  
	            break;  
	        } 
	    } 
	};  
	/**
	 * Checks run in order: the spinner's prompt entry stops with a toast, then an empty keyword
	 * does. The display text is then mapped to the value passed on: the title, content and date
	 * entries become title, content and posttime, and any other entry leaves type empty.
	 */
	public void openSearchResult(View view){
		search_key_text = search_key.getText().toString();
		if(search_type != null && !search_type.equals("") && search_type.equals("--选择搜索类型--")){
			Toast.makeText(this, "未选择搜索类型", Toast.LENGTH_SHORT).show();
			return ;
		}
		if(search_key_text == null || search_key_text.equals("")){
			Toast.makeText(this, "关键字必须选择,", Toast.LENGTH_SHORT).show();
			return ;
		}
		Intent newsList = new Intent(this,Newsslist.class);
		String type = "";
		if(search_type.equals("标题")){
			type = "title";
		} else if(search_type.equals("内容")){
			type = "content";
		} else if(search_type.equals("日期")){
			type = "posttime";
		}
		newsList.putExtra("type", type);
		newsList.putExtra("key", search_key_text);
		startActivity(newsList);
	}

	@Override
	public void initView() {
		//日期选择初始化
		final Calendar calendar = Calendar.getInstance();
	    year = calendar.get(Calendar.YEAR);
	    // Calendar.MONTH is zero-based, the same as the month DatePickerDialog takes and returns,
	    // so it is passed through unchanged.
	    month = calendar.get(Calendar.MONTH);
	    day = calendar.get(Calendar.DAY_OF_MONTH);
		//title
		initTopTitleMenu(); 
	    new_search_type = (Spinner) findViewById(R.id.new_search_type);

	    search_key = (EditText) findViewById(R.id.search_key);

		// Entries come from the new_search1 array resource. The selected text is what the equals
		// checks in this class compare against, so those strings must match the array entries
		// exactly.
		typeAdapter = ArrayAdapter.createFromResource(this, R.array.new_search1, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		new_search_type.setAdapter(typeAdapter);
		new_search_type.setOnItemSelectedListener(new Search_Type_Listener());
		search_key.setOnFocusChangeListener(new Search_Key_Listener());
		search_key.setOnClickListener(new Search_Key_Click_Listener());
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newsearch);
	}
	//类型选择控件
	private final class Search_Type_Listener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			search_type = (String) typeAdapter.getItem(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {}
		
	}
	//关键字控件，点击打开日期输入框
	private final class Search_Key_Listener implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			// This listener handles the tap that first gives the field focus, which on Android
			// does not also fire the click listener. Later taps while the field has focus go to
			// Search_Key_Click_Listener. Both open the same picker.
			if(hasFocus && search_type != null && !search_type.equals("")){
				if(search_type.equals("--选择搜索类型--")){
					Toast.makeText(Newsech.this, "未选择搜索类型", Toast.LENGTH_SHORT).show();
					return ;
				} else if(search_type.equals("日期")){
					DatePickerDialog datePicker = new DatePickerDialog(Newsech.this, 
					new DatePickerDialog.OnDateSetListener(){
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							String m = "";
							// monthOfYear is zero-based, so 1 is added and single digits get a
							// leading zero: index 8 becomes 09 and index 9 becomes 10. Days below
							// 10 are padded the same way, so 5 becomes 05.
							if(monthOfYear < 9){
								m = "0"+(monthOfYear+1);
							} else {
								m = ""+(monthOfYear+1);
							}
							String d = "";
							if(dayOfMonth < 10){
								d = "0"+dayOfMonth;
							} else {
								d = ""+dayOfMonth;
							}
							// Replaces whatever keyword was typed with the formatted date.
							search_key.setText(new StringBuilder().append(year).append("-")
									.append(m).append("-").append(d).toString());
						}
						
					}, year, month, day);
					datePicker.show();
				}
			}
			
		}
		
	}
	
	private final class Search_Key_Click_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Uses the same picker and formatting as the focus listener. The prompt entry only
			// shows a toast, and any other type lets the tap edit the field normally.
			if(search_type.equals("日期")){
				DatePickerDialog datePicker = new DatePickerDialog(Newsech.this, 
				new DatePickerDialog.OnDateSetListener(){
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String m = "";
						if(monthOfYear < 9){
							m = "0"+(monthOfYear+1);
						} else {
							m = ""+(monthOfYear+1);
						}
						String d = "";
						if(dayOfMonth < 10){
							d = "0"+dayOfMonth;
						} else {
							d = ""+dayOfMonth;
						}
						
						search_key.setText(new StringBuilder().append(year).append("-")
								.append(m).append("-").append(d).toString());
					}
					
				}, year, month, day);
				datePicker.show();
			} else if(search_type.equals("--选择搜索类型--")){
				Toast.makeText(Newsech.this, "未选择搜索类型", Toast.LENGTH_SHORT).show();
				return ;
			}
		}
		
	}
}
