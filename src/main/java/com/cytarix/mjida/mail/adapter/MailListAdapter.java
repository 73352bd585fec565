/*
 * Turns a list of mail maps into list rows, reading the keys "title", "from", "date" and the
 * Boolean "read", and adds one extra row at the end that uses the next-page layout. getCount
 * reports one more row than there are mails, and getView picks the layout by comparing the
 * position against that count. removeItem edits the caller's list and refreshes the view.
 * GetMailInfo reads subject, sender and sent date from a ReciveOneMail in the background, then
 * writes them into three TextViews on the UI thread.
 */
package com.cytarix.mjida.mail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.mail.utils.ReciveOneMail;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

public class MailListAdapter extends BaseAdapter {
	
	private List<Map<String, Object>> mailList;
	private LayoutInflater mInflater;
	
	public MailListAdapter(Activity activity,List<Map<String, Object>> mailList) {
		this.mailList = mailList;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The extra row is the next-page item: with 10 mails this returns 11, where positions 0 to
		// 9 are mails and 10 is the footer.
		return mailList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return mailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void removeItem(int position) {
		mailList.remove(position);
		notifyDataSetChanged();
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View itemView = null;
		// getCount() - 1 equals mailList.size(), which is the footer's position.
		if (position != getCount() - 1) {
			// A new view is inflated on every call, and convertView is not reused.
			itemView = mInflater.inflate(R.layout.listview_item_newslist, null);
			Map<String, Object> mail = mailList.get(position);
			TextView title = (TextView) itemView.findViewById(R.id.NewsTitle);
			TextView depart = (TextView) itemView.findViewById(R.id.NewsType);
			TextView publishdate = (TextView) itemView.findViewById(R.id.NewsTime);
			// The cast unboxes, so each map needs a non-null Boolean under "read"; unread mails
			// get black titles while read ones keep the layout's color.
			if((boolean) mail.get("read")){
				title.setText((String) mail.get("title"));
			}else{
				title.setTextColor(Color.BLACK);
				title.setText((String) mail.get("title"));
			}
			depart.setText((String) mail.get("from"));
			publishdate.setText((String) mail.get("date"));
		} else {// last row: "next page" item
			itemView = mInflater.inflate(R.layout.listview_item_nextpage, null);
		}
		
		return itemView;
	}
	
	private void getMailInfoBackground(ReciveOneMail mail, TextView title,
			TextView depart, TextView publishdate){
		// The arguments must stay in this order to match the casts in doInBackground.
		new GetMailInfo().execute(mail, title, depart, publishdate);
	}
	class GetMailInfo extends AsyncTask<Object, Void, Void>{

		ReciveOneMail mail = null;
		String subject, from, date;
		TextView title, depart, publishdate;
		@Override
		protected Void doInBackground(Object... params) {
			mail =(ReciveOneMail) params[0];
			title = (TextView) params[1];
			depart = (TextView) params[2];
			publishdate = (TextView) params[3];
			// If a getter throws, the fields after it are still null when onPostExecute writes
			// them.
			try {
				subject = mail.getSubject();
				from = mail.getFrom();
				date = mail.getSentDate();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (MessagingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			title.setText(subject);
			depart.setText(from);
			publishdate.setText(date);
		}
		
	}
	
}
