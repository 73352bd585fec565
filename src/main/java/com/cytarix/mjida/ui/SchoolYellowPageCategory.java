/*
 * Shows a two-level phone-book category list for the department named by the "name" extra that
 * SchoolYellowPageMain sends. initView starts an XLoaderThread running CategoryLoader. Its execute
 * posts the response to the handler as message 1, and that response may be null. updateView reads
 * it from msg.obj, splits it into the shared father (group) and son (children per group) lists,
 * then builds myExpandList over them. The two lists are index-aligned, so son.get(i) holds the
 * rows shown under father.get(i), and tapping a child opens SchoolYellowPage with that child.
 */
package com.cytarix.mjida.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.XBaseApplication;
import com.common.net.XLoader;
import com.common.net.XResponse;
import com.common.net.impl.XLoaderThread;
import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.PhoneBookCategory;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolYellowPageCategory extends BaseActivity {
	private ExpandableListView dListView;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private myExpandList listItemAdapter;
	/**
	 * Group rows; the entry at index i has its child list at the same index in son, so the two
	 * lists must always be appended together.
	 */
	private List<PhoneBookCategory> father = new ArrayList<PhoneBookCategory>();
	private List<List<PhoneBookCategory>> son = new ArrayList<List<PhoneBookCategory>>();
	TextView groupName;
	String deptName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// CategoryLoader later puts this value into the request parameters as deptName.
		deptName = this.getIntent().getStringExtra("name");
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
		dListView = (ExpandableListView) findViewById(R.id.yellowpage_expendlist);
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xyhy);
	}

	private void initContent() {

	}

	/**
	 * Only the left title button has a case, and it closes the screen with the slide-back
	 * animation; the right button shares this listener but is hidden and matches no case.
	 */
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same animation as the left title button and returns true, so the
		// key is consumed; any other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads father and son directly instead of holding its own lists, so what it shows is whatever
	 * those lists contain when the view is drawn.
	 */
	class myExpandList extends BaseExpandableListAdapter {
		private LayoutInflater mInflater;

		/** Creates the listview adapter. */
		public myExpandList(Activity current) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = (LayoutInflater) current
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getGroupCount() {
			return father.size();
		}

		/**
		 * Needs son to have an entry at every group index, which updateView keeps by adding
		 * exactly one child list per group.
		 */
		public int getChildrenCount(int groupPosition) {
			return son.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return father.get(groupPosition);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return son.get(groupPosition).get(childPosition);
		}

		/**
		 * Ids are plain positions: group i has id i and each child has its index within its group,
		 * so children of different groups share ids.
		 */
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Inflates a fresh row on every call, ignoring convertView, and fills it with the child's
		 * name.
		 */
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(
					R.layout.listview_item_yellowpagecategorychild, null);
			TextView childName = (TextView) view
					.findViewById(R.id.yellowpage_category_child_name);
			childName
					.setText(son.get(groupPosition).get(childPosition).getName());
			return view;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = mInflater.inflate(
					R.layout.listview_item_yellowpagecategorygroup, null);
			TextView groupName = (TextView) view
					.findViewById(R.id.yellowpage_category_group_name);
			groupName.setText(father.get(groupPosition).getName());
			ImageView groupImg = (ImageView) view
					.findViewById(R.id.yellowpage_category_group_img);
			// The arrow follows expansion state: the down drawable while expanded, the up drawable
			// while collapsed.
			if (isExpanded) {
				groupImg.setImageDrawable(getResources().getDrawable(R.drawable.down));
			} else {
				groupImg.setImageDrawable(getResources().getDrawable(R.drawable.up));
			}
			return view;
		}

		/**
		 * Returning true lets child taps reach ContactOnChildClickListener.
		 */
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}



	private final class ContactOnChildClickListener implements
			ExpandableListView.OnChildClickListener {

		public boolean onChildClick(ExpandableListView elv, View rowView,
				int groupPosi, int childPosi, long rowPosi) {
			PhoneBookCategory father = (PhoneBookCategory) listItemAdapter
					.getGroup(groupPosi);
			PhoneBookCategory son = (PhoneBookCategory) listItemAdapter
					.getChild(groupPosi, childPosi);
			Intent intent = new Intent(SchoolYellowPageCategory.this,
					SchoolYellowPage.class);
			Bundle bundle = new Bundle();
			// The child is stored in a Bundle under "son" and that bundle goes in the extra
			// "sonCategory", so the receiving screen must read the bundle before the category.
			bundle.putSerializable("son", son);
			intent.putExtra("sonCategory", bundle);
			startActivity(intent);
			// true tells the list the click has been handled.
			return true;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_schoolyellowpagecategory);

	}


	@Override
	public void initView() {
		new Thread(new XLoaderThread(this, new CategoryLoader(), "正在加载数据......"))
				.start();
	}

	private ProgressDialog progress;

	private class CategoryLoader implements XLoader {

		@Override
		public void execute(Handler handler) {
			// Stays null if loadDataList throws; the exception is only printed and the null is
			// still posted, so updateView still runs.
			XResponse<PhoneBookCategory> response = null;
			String path = "https://ms.campus.example:18080/webservice/m/api/getPhoneBookCategoryList";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("deptName", deptName);
			try {
				response = XBaseApplication.getService().loadDataList(
						SchoolYellowPageCategory.this, path, params,
						PhoneBookCategory.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendMessage(handler.obtainMessage(1, response));
		}

		@Override
		public void updateView(Message msg) {
			XResponse<PhoneBookCategory> response = (XResponse<PhoneBookCategory>) msg.obj;
			// A null response shows nothing and an unsuccessful one shows its message as a toast;
			// either way the adapter below is still attached, over whatever the lists hold.
			if (response != null && response.isSuccess()) {
				// 成功加载数据
				List<PhoneBookCategory> categories= response.getDatas();
				// Each level "3" category becomes a group. Its children are collected by a second
				// pass over the same response, so they keep response order.
				for(PhoneBookCategory category:categories){
					if(category.getLevel().equals("3")){
						String name = category.getName();
						String id = category.getId();
						father.add(category);
						List<PhoneBookCategory> phoneBookCategories=new ArrayList<PhoneBookCategory>();
						for(PhoneBookCategory phoneBookCategory:categories){
							// A row joins the group either by being the group itself (same name
							// and id) or by being level "4" with pid equal to the group's id.
							// Example: A(id 10, level 3), B(id 11, level 4, pid 10) and C(id 12,
							// level 4, pid 99) give group A with children [A, B], and C lands in
							// no group.
							if(phoneBookCategory.getName().equals(name)
									&&phoneBookCategory.getId().equals(id)){
								phoneBookCategories.add(phoneBookCategory);
							}else if(phoneBookCategory.getLevel().equals("4")
									&&phoneBookCategory.getPid().equals(id)){
								phoneBookCategories.add(phoneBookCategory);
							}
						}
						// Added straight after father.add so that index i in both lists refers to
						// the same group.
						son.add(phoneBookCategories);
					}
				}
			} else if (response != null) {
				Toast.makeText(SchoolYellowPageCategory.this,
						response.getMsg(), Toast.LENGTH_LONG).show();

			}
			// 刷新listview
			listItemAdapter = new myExpandList(SchoolYellowPageCategory.this);
			// listItemAdapter is only created here, so it exists only after a response has been
			// handled; ContactOnChildClickListener reads groups and children through it.
			dListView.setAdapter(listItemAdapter);
			dListView.setOnChildClickListener(new ContactOnChildClickListener());
		}
	}
}
