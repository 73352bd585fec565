/*
 * Shows a fixed menu of four news categories, each with an icon, a title and a description.
 * initView builds the rows with getData and binds them to the list through a SimpleAdapter, which
 * maps each HashMap key to a view in listview_item_newstype. Tapping any row opens NewsList with a
 * slide animation. The left title button and the back key close the screen with the reverse
 * animation.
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

public class NewsType extends BaseActivity {
	private ListView                         dListView;
	private List<HashMap<String, Object>>    listD; 
	//顶部菜单，标题等UI
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTopTitleMenu();
		initContent();
	}
	
	private void initTopTitleMenu(){
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);

		// The title is fixed; nothing from the starting intent changes it.
		title.setText(R.string.menu_xw);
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
	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back is consumed and true is returned after finishing; other keys fall through to the
		  // superclass.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			  finish();  
	          overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		      };
		      return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	private void initContent(){		
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_netseries);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list); 
		listD = getData();
		// The two arrays are matched by index: "img" fills news_type_image, "title" fills
		// news_type_title and "description" fills news_type_description. The img values are
		// drawable resource ids, which SimpleAdapter sets as the ImageView's image.
		SimpleAdapter adapter = new SimpleAdapter(this, listD, R.layout.listview_item_newstype,
				new String[] {"img", "title", "description"},
				new int[] {R.id.news_type_image,R.id.news_type_title, R.id.news_type_description}
		);
		dListView.setAdapter(adapter);  
        dListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
        	{
				// The tapped position is not used and no extras are added, so all four rows open
				// the same NewsList screen.
				Intent intent = new Intent(NewsType.this, NewsList.class);
    			startActivity(intent);
    			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}  					  
        });
        
	}
	//新闻类型各项属性
	private List<HashMap<String, Object>> getData(){
		
		// Each category is its own HashMap with the same three keys the adapter reads. List order
		// is display order, so the first map becomes position 0.
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("img", R.drawable.news_xxyw);
		map.put("title", "学校要闻");
		map.put("description", "学校里发生的大事小情");
		list.add(map);
		
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("img", R.drawable.news_mtsj);
		map1.put("title", "媒体视角");
		map1.put("description", "媒体报道学校新事旧闻");
		list.add(map1);
		
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("img", R.drawable.news_xydt);
		map2.put("title", "校友动态");
		map2.put("description", "师哥师姐们的最新动态");
		list.add(map2);
		
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("img", R.drawable.news_zhxw);
		map3.put("title", "综合新闻");
		map3.put("description", "其它类别的新闻就发在这里");
		list.add(map3);
		return list;
	}
}
