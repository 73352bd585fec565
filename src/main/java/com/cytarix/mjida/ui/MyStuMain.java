/*
 * Shows a fixed menu of four student groups and opens MyStuList filtered to the chosen group.
 * getData builds one map per row with the label under "item", and SimpleAdapter puts that label
 * into the MyStuMain_item view. A tap turns the label into a bybz and bsflag pair, which is sent
 * as intent extras. The labels in getData and in the click handler must match exactly, and the
 * pair values must equal what MyStuList compares against each student.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStuMain extends BaseActivity{
	
	private List<HashMap<String, Object>> listD;	
	private ListView dListView;	
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
	}

	private void initTopTitleMenu(){
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		
		
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xsxx);
	}
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {			
			int vid = v.getId();
			switch(vid){
			case R.id.title_left_btn://返回按钮
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			default:
				break;
			}
			
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {     
         
        // Back leaves with the same slide as the title back button. Other keys, such as volume,
        // are left to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {  
              finish();
              overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }   
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_mystumain);
	}

	@Override
	public void initView() {
		
		dListView = (ListView) findViewById(android.R.id.list);
		// Kept in a field because the click handler looks up the tapped row's label in this same
		// list.
		listD = getData();
		SimpleAdapter adapter =  new SimpleAdapter(this ,listD , R.layout.listview_item_mysrumain ,
				new String[]{"item"} ,new int[]{R.id.MyStuMain_item});
		dListView.setAdapter(adapter); 
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String bybz="";
				String bsflag="";
				// The position indexes listD, the same list the adapter shows, in the same order.
				String item = (String)listD.get(position).get("item");
				// Example: tapping "已结业硕士研究生" gives bybz "已毕业" and bsflag "硕士". A label that
				// matches none of the four leaves both as empty strings.
				if(item.equals("在读硕士研究生")){
					bybz="在籍";
					bsflag="硕士";
				}else if(item.equals("已结业硕士研究生")){
					bybz="已毕业";
					bsflag="硕士";
				}else if(item.equals("在读博士研究生")){
					bybz="在籍";
					bsflag="博士";
				}else if(item.equals("已结业博士研究生")){
					bybz="已毕业";
					bsflag="博士";
				}
				
				
				// Both extras are always sent, and MyStuList reads them with getStringExtra.
				Intent intent = new Intent();
				intent.setClass(MyStuMain.this, MyStuList.class);
				intent.putExtra("bybz", bybz);
				intent.putExtra("bsflag", bsflag);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

			}

		});    
	}	
	
	private void initContent() {
		
	}
	
	/**
	 * Row order on screen follows the order of the adds below. Each map holds only the "item" key.
	 */
	private List<HashMap<String, Object>> getData(){
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("item", "在读硕士研究生");
		list.add(map);
		
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("item", "已结业硕士研究生");
		list.add(map1);
		                                 
		HashMap<String, Object> map2 = new HashMap<String, Object>();                 
		map2.put("item", "在读博士研究生");                                           
		list.add(map2);	
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("item", "已结业博士研究生");
		list.add(map3);
		
		return list;
	}


}
