/*
 * Collects a search type from a spinner and a keyword, then starts NewsSearchList with them.
 * Search_Type_Listener keeps the selected label in search_type. When that label is 日期, focusing or
 * clicking the keyword field opens a date picker, which writes a year-MM-dd date into the field.
 * openSearchResult checks the choices and maps the label to a searchlx code. It then forwards that
 * code, the keyword and this screen's own "searchType" extra. When the placeholder label is
 * selected, a toast is shown instead.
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

/**
 * 消息检索
 *
 */
public class NewsSearch extends BaseActivity{
	
	 /**
	  * Holds the spinner label selected last. It stays null until the spinner reports its first
	  * selection.
	  */
	 String search_type;
	
	 String search_key_text;
	
     private TextView title;
     private Button titleLeftBtn,titleRightBtn;
     /**
      * 顶部标题栏右侧动态设置事件
      */
     private View.OnClickListener onTopTitleMenuClick=new View.OnClickListener() {
         
         @Override
         public void onClick(View v) {
             int vid=v.getId();
             switch (vid) {
             case R.id.title_left_btn:
                 NewsSearch.this.finish();
                 overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
                 break;
             default:
                 break;
             }           
         }
     };
     
     private void initTopTitleMenu() {
         titleLeftBtn=(Button) findViewById(R.id.title_left_btn);
         titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
         
         titleRightBtn=(Button) findViewById(R.id.title_right_btn);
         titleRightBtn.setOnClickListener(onTopTitleMenuClick);
         title=(TextView) findViewById(R.id.title);
         
         titleLeftBtn.setVisibility(View.VISIBLE);
         titleRightBtn.setVisibility(View.GONE);
        
         title.setText("通知检索");
     }
     
	/**
	 * 搜索类型
	 */	
    Spinner new_search_type;
    
    EditText search_key;
    
    ArrayAdapter<CharSequence> typeAdapter;
    
    /**
     * year, month and day hold today's date from initView and seed every date picker. month is
     * zero-based like Calendar.MONTH, which is what DatePickerDialog expects.
     */
    int year;
    
    int month;
    
    int day;
    
    public void openSearchResult(View view) {
  	  
  	  search_key_text = search_key.getText().toString();
  	  
  	  // The placeholder label blocks the search. The null and empty checks only guard the equals
  	  // call.
  	  if (search_type!=null && !search_type.equals("") && search_type.equals("--选择搜索类型--")){
  		  
  		  Toast.makeText(this, "未选择搜索类型", Toast.LENGTH_SHORT).show();
  	  }
  	  else if (search_key_text!=null && !search_key_text.equals("")){
  		  
  		  Intent newsList = new Intent(NewsSearch.this, NewsSearchList.class);
  		  
  		  // A label outside the four known ones leaves searchlx empty, and it is sent as "".
  		  String searchlx = "";
  		  if (search_type.equals("标题"))
  		  {
  			  searchlx = "0";
  		  }
  		  else if (search_type.equals("内容"))
  		  {
  			  searchlx = "2";
  		  }
  		  else if (search_type.equals("提交部门"))
  		  {
  			  searchlx = "1";
  		  }
  		  else if (search_type.equals("日期"))
  		  {
  			  searchlx = "3";
  		  }
  		  
  		  // The int "searchType" this screen was opened with, default 1, is passed through
  		  // unchanged.
  		  newsList.putExtra("searchType", getIntent().getIntExtra("searchType", 1));
  		  newsList.putExtra("key", search_key_text);
  		  newsList.putExtra("searchlx", searchlx);
  		  startActivity(newsList);
  	  }
  	  else
  	  {
  		  Toast.makeText(this, "关键字必须选择,", Toast.LENGTH_SHORT).show();
  	  }
    }  

	@Override
	public void initView() {
		
		// Read once when the view is built, so the date pickers open on the day this screen was
		// created.
		Calendar c = Calendar.getInstance();
		
		year = c.get(Calendar.YEAR);
		
		month = c.get(Calendar. MONTH); 
		
		day = c.get(Calendar.DAY_OF_MONTH);
		
		initTopTitleMenu();
		
		new_search_type = (Spinner) findViewById(R.id.new_search_type);
		
	    search_key = (EditText) findViewById(R.id.search_key);
	    
		// Spinner items come from the new_search array resource. Their labels must match the
		// strings compared in this class, such as 日期 and the placeholder.
		typeAdapter = ArrayAdapter.createFromResource(this, R.array.new_search, android.R.layout.simple_spinner_item);
		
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
	
	private final class  Search_Type_Listener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores the label text itself, not the position. Every later check compares this
			// string.
			search_type = (String) typeAdapter.getItem(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	
	private final class  Search_Key_Click_Listener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			
			// A click does something only for two labels: 日期 opens the picker and the placeholder
			// shows a toast. Any other label leaves the click without effect.
			if (search_type.equals("日期"))
			{
				DatePickerDialog datePicker = new DatePickerDialog(NewsSearch.this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						
						String m = "";
						// monthOfYear is zero-based, so values 0 to 8 are months 1 to 9 and get a
						// leading zero. For example, 2 gives "03" and 10 gives "11".
						if (monthOfYear < 9)
						{
							m = "0" + (monthOfYear + 1);
						}
						else
						{
							m = "" + (monthOfYear + 1);
						}
						
						String d = "";
						// dayOfMonth is one-based. 5 gives "05" and 12 stays "12", so the day part
						// always has two digits.
						if (dayOfMonth < 10)
						{
							d = "0" + dayOfMonth;
						}
						else
						{
							d = "" + dayOfMonth;
						}
						
						search_key.setText(year + "-" + m + "-" + d);
					}
				}, year, month ,day);
				
				datePicker.show();
				
			}
			else if (search_type.equals("--选择搜索类型--"))
			{
				Toast.makeText(NewsSearch.this, "未选择搜索类型", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	private final  class Search_Key_Listener implements View.OnFocusChangeListener
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			// Only gaining focus reacts. The null and empty checks keep this quiet until a
			// selection has been made.
			if (hasFocus && search_type!= null && !search_type.equals(""))
			{
				if (search_type.equals("--选择搜索类型--"))
				{
					Toast.makeText(NewsSearch.this, "未选择搜索类型", Toast.LENGTH_SHORT).show();
				}
				
				else if (search_type.equals("日期"))
				{
					// Same picker and formatting as the click listener. Focusing the field while
					// 日期 is selected shows the picker without a further tap.
					DatePickerDialog datePicker = new DatePickerDialog(NewsSearch.this, new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear,
								int dayOfMonth) {
							
							String m = "";
							if (monthOfYear < 9)
							{
								m = "0" + (monthOfYear + 1);
							}
							else
							{
								m = "" + (monthOfYear + 1);
							}
							
							String d = "";
							if (dayOfMonth < 10)
							{
								d = "0" + dayOfMonth;
							}
							else
							{
								d = "" + dayOfMonth;
							}
							
							search_key.setText(year + "-" + m + "-" + d);
						}
					}, year, month ,day);
					
					datePicker.show();
				}
			}
		}
		
	}
}
