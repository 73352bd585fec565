/*
 * Lets the user pick a .doc file from external storage and returns its path to the caller.
 * initView starts a background scan that walks the storage tree and fills the shared list field,
 * with a cancelable progress dialog shown meanwhile. When the scan finishes without being
 * cancelled, the file names are shown through a SimpleAdapter. A tap puts that entry's path under
 * the "filepath" extra with RESULT_OK and finishes.
 */
package com.cytarix.mjida.mail.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FSExplorer extends BaseActivity implements AdapterView.OnItemClickListener {
	
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private static final String DOC_PATH = Environment.getExternalStorageDirectory().getPath();
	private ListView itemlist;
	private ProgressDialog progress;
	

	@Override
	public void initView() {
		itemlist = (ListView) findViewById(R.id.itemlist);
		
		new AsyncTask<Void, Void, Void>() {
			// Set when the dialog is cancelled; the list is attached only while this stays false.
			private boolean isCancel = false;
			@Override
			protected Void doInBackground(Void... params) {
				scanFile(new File(DOC_PATH));
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				progress.dismiss();
				if(!isCancel){
					SimpleAdapter sa = new SimpleAdapter(FSExplorer.this, list,
							R.layout.itemlist, new String[] { "filename" },
							new int[] { R.id.item });
					itemlist.setAdapter(sa);
					itemlist.setOnItemClickListener(FSExplorer.this);
				}
			}
			@Override
			protected void onCancelled() {
				isCancel = true;
				progress.dismiss();
			}
			@Override
			protected void onPreExecute() {
				progress = ProgressDialog.show(FSExplorer.this, "", getText(R.string.msg_please_wait));
				progress.setCancelable(true);
				progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog cancels the task, so onCancelled dismisses the
						// dialog in place of onPostExecute building the list.
						cancel(true);
					}
				});
			}
			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
			}
		}.execute();
		
	}

	private List<Map<String, String>> getDOC(File fl) {
		// This local list shadows the field, and scanFile merges it in.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String[] docNames = fl.list(new DocFilter());
		// list returns null when fl is not a directory or cannot be read, which gives an empty
		// result.
		if (docNames != null && docNames.length > 0) {
			File[] names = fl.listFiles(new DocFilter());
			for(File f : names){
				Map<String, String> map = new HashMap<String, String> ();
				map.put("filename", f.getName());
				map.put("filepath", f.getPath());
				list.add(map);
			}
			return list;
		} else {
			return list;
		}
	}

	class DocFilter implements FilenameFilter {
		public boolean accept(File dir, String filename) {
			// Only the exact suffixes .doc and .DOC match, so a name like report.Doc is skipped,
			// and directories with a matching name also pass.
			return ((filename.endsWith(".DOC") || filename.endsWith(".doc")));
		}
	}
	private void scanFile(File fl){
		if(fl.isDirectory()){
			// The matches among this directory's direct children are added first, then each child
			// is scanned in turn, so results come out in pre-order.
			list.addAll(getDOC(fl));
			File[] childs = fl.listFiles();
			if(childs == null){
				return;
			}
			for(int i=0; i<childs.length; i++){
				File tmp = childs[i];  
				scanFile(tmp);
			}
		}else{
			return;
		}
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.files);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions map straight onto list because the adapter was built over that same list.
		String filepath = list.get(position).get("filepath");
		setResult(RESULT_OK, new Intent().putExtra("filepath", filepath));
		finish();
	}


}
