/*
 * Feeds a list view one row per mail folder from a list of maps. Each row uses the platform's
 * one-line layout to show a formatted string of the folder name, its message count and its unread
 * count. The list is held by reference, so later changes to it appear after notifyDataSetChanged.
 */
package com.cytarix.mjida.mail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;

import java.util.List;
import java.util.Map;

/**
 * 邮件文件夹列表：每行显示文件夹名、邮件数和未读数(键 "folder"、"size"、"unRead")
 */
public class MailFoldersAdapter extends BaseAdapter {

	private Activity activity;
	private List<Map<String, Object>> folderList;

	public MailFoldersAdapter(Activity activity, List<Map<String, Object>> folderList) {
		this.activity = activity;
		this.folderList = folderList;
	}

	@Override
	public int getCount() {
		return folderList.size();
	}

	@Override
	public Object getItem(int position) {
		return folderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view is inflated only when there is none to reuse, and the text
		// below is always rewritten, so a reused row never keeps an old folder's counts.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		Map<String, Object> folder = folderList.get(position);
		// The "folder" value must be a String or this cast throws; "size" and "unRead" go into the
		// format string as whatever objects they are.
		String name = (String) folder.get("folder");
		// 收件箱与MailRec的标题一致
		if ("INBOX".equalsIgnoreCase(name)) {
			name = "默认收件箱";
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(activity.getString(
				R.string.mail_count_info, name, folder.get("size"), folder.get("unRead")));
		return convertView;
	}
}
