/*
 * Shows one network account's details on a read-only screen. onCreate wires the title bar, then
 * initContent binds fifteen text views and fills them from the Intent. The data arrives as a
 * nested Bundle under "info", which holds a ContentUserIpInfo under "ipinfo" and a separate IP
 * string under "ip". Both the title's left button and the Back key close the screen with finish()
 * and the same slide animation.
 */
package com.cytarix.mjida.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.ContentUserIpInfo;
import com.wy.ui.impl.BaseActivity;

public class NetViewDetail extends BaseActivity {
	
	TextView netview_fullname;//姓名
	TextView netview_ip_info_class;//用户类型
	TextView netview_email;//邮件
	TextView netview_net_area;//所在小区
	TextView netview_home_addr;//寝室号
	TextView netview_mac;//MAC地址
	TextView netview_left_money;//网费剩余
	TextView netview_saved_value;//网费余额
	TextView netview_create_value;//剩余金额
	TextView netview_create_time;//余额更新时间
	TextView netview_gateway;//网关
	TextView netview_mask;//子网掩码
	TextView netview_ip;//IP地址
	TextView netview_dns1;//DNS1
	TextView netview_dns2;//DNS2
	
	private TextView title; // 顶部主题
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	/**
	 * 顶部菜单“返回”及“更多”按钮事件
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the left button is handled here. The right button shares this listener but is
			// hidden in initTopTitleMenu, and any other id falls through the switch with no
			// effect.
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				NetViewDetail.this.finish();
				// Called right after finish() so that closing uses the push-left-in/push-right-out
				// animation instead of the default transition.
				NetViewDetail.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, because the findViewById lookups in both init methods return
		// null unless the activity_netview_detail layout is already set.
		initTopTitleMenu();         //添加顶部标题
		
		initContent();              //初始化内容
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_netview_detail);
	}

	/**
	 * Left empty because the views are found and filled in onCreate, through initTopTitleMenu and
	 * initContent.
	 */
	@Override
	public void initView() {
	}
	
	/**
	 * 初始化顶部的标题栏
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.netview);
	}
	
	
	/**
	 * 初始化页面内容
	 */
	private void initContent() {
		netview_fullname = (TextView)findViewById(R.id.netview_fullname);
		netview_ip_info_class = (TextView)findViewById(R.id.netview_ip_info_class);
		netview_email = (TextView)findViewById(R.id.netview_email);
		netview_net_area = (TextView)findViewById(R.id.netview_net_area);
		netview_home_addr = (TextView)findViewById(R.id.netview_home_addr);
		netview_mac = (TextView)findViewById(R.id.netview_mac);
		netview_left_money = (TextView)findViewById(R.id.netview_left_money);
		netview_saved_value = (TextView)findViewById(R.id.netview_saved_value);
		netview_create_value = (TextView)findViewById(R.id.netview_create_value);
		netview_create_time = (TextView)findViewById(R.id.netview_create_time);
		netview_gateway = (TextView)findViewById(R.id.netview_gateway);
		netview_mask = (TextView)findViewById(R.id.netview_mask);
		netview_ip = (TextView)findViewById(R.id.netview_ip);
		netview_dns1 = (TextView)findViewById(R.id.netview_dns1);
		netview_dns2 = (TextView)findViewById(R.id.netview_dns2);
		
		// Precondition: the starting Intent must carry a Bundle under "info". With no extras,
		// getExtras() returns null and this line throws. If the "ipinfo" entry is missing,
		// userIpInfo is null and the println below throws.
		Bundle bundle = (Bundle) getIntent().getExtras().get("info");
		ContentUserIpInfo userIpInfo= (ContentUserIpInfo) bundle.get("ipinfo");
		System.out.println(userIpInfo.toString());
		// The IP shown comes from this outer string, not from userIpInfo, so the caller decides
		// which address is displayed.
		String ip = bundle.getString("ip");
		
		netview_fullname.setText(userIpInfo.getFullname());
		netview_ip_info_class.setText(userIpInfo.getIp_info_class());
		netview_email.setText(userIpInfo.getEmail());
		netview_net_area.setText(userIpInfo.getNet_area());
		netview_home_addr.setText(userIpInfo.getHome_addr());
		netview_mac.setText(userIpInfo.getMac());
		// Concatenating with "" turns the value into text. An int passed straight to setText would
		// be looked up as a string resource id, so with this concatenation a value of 30 shows as
		// "30" rather than resolving resource 30.
		netview_left_money.setText(""+userIpInfo.getLeft_money());
		netview_saved_value.setText(""+userIpInfo.getSaved_value());
		netview_create_value.setText(""+userIpInfo.getCreate_value());
		netview_create_time.setText(userIpInfo.getCreate_time());
		netview_gateway.setText(userIpInfo.getGateway());
		netview_mask.setText(userIpInfo.getMask());
		netview_ip.setText(ip);
		netview_dns1.setText(userIpInfo.getDns());
		netview_dns2.setText(userIpInfo.getDns2());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Keys other than Back, such as volume, are left to the system. Only Back does
		 // anything, closing with the same slide as the title button.
		 if(keyCode == KeyEvent.KEYCODE_BACK ){
			 NetViewDetail.this.finish();
			 NetViewDetail.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
			}
			// For Back, the || short-circuits, so super.onKeyDown and its default Back handling
			// are skipped. The true result marks the key as consumed after the finish above.
			return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); 
	}

}
