/*
 * Composes and sends an email, either new or as a reply whose subject and recipient come from the
 * launching intent. Attachments come from two sources: document and image paths returned by picker
 * activities, appended to the comma-terminated string attc, and picture paths from the
 * multi-picker, held in resource and shown in a grid whose checkboxes edit checkedPaths. On send,
 * the form fields and the joined attachment paths are passed as a five-element array to
 * MailSendTask. That task calls MailTool.send on a background thread behind a cancellable progress
 * dialog and closes the screen on success.
 */
package com.cytarix.mjida.mail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.R;
import com.cytarix.mjida.mail.utils.FSExplorer;
import com.cytarix.mjida.mail.utils.MailTool;
import com.cytarix.mjida.photoutil.ImageLoader;
import com.cytarix.mjida.photoutil.MainActivity;
import com.cytarix.mjida.photoutil.MyImageView;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;

public class MailSend extends BaseActivity implements View.OnClickListener, ImgOrDocFragment.ImgOrDocListener {

    private Button btnAddAttach;
    private Button btnSend;
    private EditText etSub;
    private EditText etTo;
    private EditText etContent;
    private EditText etCc;
    private GridView gridview;
    private MyAdapter adapter;
    private ProgressDialog progress;
    private boolean isReply;
    private String sub;
    private String to;

    /**
     * Size last reported by a grid image's measure callback and passed to ImageLoader as the
     * decode size; both stay 0 until some cell has been measured.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    // 附件路径
    private String attc = "";

    /**
     * checkedPaths is the part of resource whose checkboxes are ticked; only these picture paths
     * are added to the attachments on send.
     */
    private List<String> checkedPaths = new ArrayList<String>();
    /**
     * resource holds every path returned by the picture picker and is the data of the grid
     * adapter.
     */
    private List<String> resource = new ArrayList<String>();

    @Override
    public void initView() {
        this.initTopTitleMenu();
        this.etSub = (EditText) findViewById(R.id.et_sub);
        this.etTo = (EditText) findViewById(R.id.et_to);
        this.etContent = (EditText) findViewById(R.id.et_content);
        this.etCc = (EditText) findViewById(R.id.et_cc);
        this.btnSend = (Button) findViewById(R.id.btn_send);
        this.btnAddAttach = (Button) findViewById(R.id.btn_add_attach);
        this.gridview = (GridView) findViewById(R.id.gridatt);
        adapter = new MyAdapter();
        gridview.setAdapter(adapter);

        btnAddAttach.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // isReply, sub and to are set in setContentView, so it must have run before initView for
        // the form to be prefilled.
        if (this.isReply) {
            this.initReply();
        }
    }

    /**
     * 根据原邮件发送人设置回复邮件信息
     */
    private void initReply() {
        this.etSub.setText(sub);
        this.etTo.setText(to);
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_sendmail);

        // 根据intent区分是新邮件还是回复邮件
        Intent it = this.getIntent();
        // The presence of a 'sub' extra alone marks a reply; 'to' is read alongside it and may be
        // null, which setText shows as an empty field.
        if (it.hasExtra("sub")) {
            this.isReply = true;
            this.sub = it.getStringExtra("sub");
            this.to = it.getStringExtra("to");
        }
    }

    private Button titleLeftBtn;
    private Button titleRightBtn;
    private TextView title;
    private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();

            switch (vid) {
                case R.id.title_left_btn:
                    MailSend.this.finish();
                    MailSend.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                    break;
            }
        }
    };

    private void initTopTitleMenu() {
        this.titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
        this.titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
        this.titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        this.titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        this.title = (TextView) findViewById(R.id.title);

        this.titleLeftBtn.setVisibility(View.VISIBLE);
        this.titleRightBtn.setVisibility(View.GONE);
        this.title.setText("新建邮件");
    }

    class MailSendTask extends AsyncTask<String, Void, Boolean> {
        private boolean isCancel = false;
        boolean sent;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // send receives the array built in onClick, in the order recipient, subject,
                // content, cc, attachments.
                return MailTool.getInstance().send(params);
            } catch (MessagingException e) {
                sent = false;
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                sent = false;
            }
            // sent is never set to true, so any exception makes the task report failure.
            return sent;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            isCancel = true;
            progress.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(MailSend.this, "", MailSend.this.getText(R.string.msg_please_wait));
            progress.setCancelable(true);
            // Cancelling the dialog cancels this task; onPostExecute is then skipped, so neither
            // toast appears and the screen stays open.
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    MailSendTask.this.cancel(true);
                }
            });
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!isCancel) {
                if (result) {
                    Toast.makeText(MailSend.this, "发送成功", Toast.LENGTH_SHORT).show();
                    // 退出当前页面
                    MailSend.this.finish();
                } else {
                    Toast.makeText(MailSend.this, "邮件发送失败，请检查！", Toast.LENGTH_SHORT).show();
                }
                // On failure the screen stays open with the form intact, so the user can correct
                // it and send again.
                progress.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_add_attach:
                // 添加附件
                new ImgOrDocFragment().show(getFragmentManager(), "");
                break;
            case R.id.btn_send:
                // 取出内容

                String sub = this.etSub.getText().toString();
                String to = this.etTo.getText().toString();
                String cc = this.etCc.getText().toString();
                String content = this.etContent.getText().toString();

                // Only subject and recipient are required; content and cc may be empty strings.
                if (TextUtils.isEmpty(sub)) {
                    Toast.makeText(this, "主题不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(to)) {
                    Toast.makeText(this, "收件人不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Example: attc of 'a.pdf,' and checkedPaths [p1.jpg, p2.jpg] give
                // 'a.pdf,p1.jpg,p2.jpg,', so every path ends with a comma; with nothing picked the
                // string stays empty.
                String attachments = attc;
                for (int i = 0; i < checkedPaths.size(); i++) {
                    attachments += checkedPaths.get(i) + ",";
                }

                // This array is passed unchanged to MailTool.send, so the order of its five
                // entries has to stay as it is.
                String[] sendStrs = { to, sub, content, cc, attachments };

                this.sendMailBack(sendStrs);
                break;

            default:
                break;
        }
    }

    private void sendMailBack(String[] strs) {
        // Before starting the task, sets the calling thread's context class loader to the one that
        // loaded this activity.
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        MailSendTask task = new MailSendTask();
        task.execute(strs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {

            if (requestCode == 101) {
                // A new picture selection replaces the previous one instead of adding to it, and
                // every returned path starts out checked.
                resource.clear();
                // The picker's result must carry an ArrayList of path strings under the 'data'
                // extra.
                ArrayList<String> paths = (ArrayList<String>) data.getExtras().get("data");
                resource.addAll(paths);
                checkedPaths.clear();
                checkedPaths.addAll(paths);
                gridview.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            // 获取图片与文档信息
            if (requestCode == 2) {
                Uri mImageUri = data.getData();
                System.out.println("选中图片==>" + mImageUri.toString());
                // 根据url，取出对应的真实图片路径
                String photo_path = MailTool.getInstance().getRealFilePath(this, mImageUri);
                // Paths added to attc are not shown in the grid and cannot be unticked; picking
                // the same file twice lists it twice.
                attc += photo_path + ",";

            } else if (requestCode == 3) {
                String path = data.getStringExtra("filepath");
                System.out.println("选中文件==>" + path);
                attc += path + ",";
            }
        }
    }

    @Override
    public void deal(int op) {
        Intent intent = null;
        switch (op) {
            // Positive opens the document browser (result code 3), negative the picture picker
            // (result code 101).
            case DialogInterface.BUTTON_POSITIVE:
                intent = new Intent(this, FSExplorer.class);
                // The 'doc' type goes to FSExplorer, whose chosen path comes back under the
                // 'filepath' extra for request code 3.
                intent.putExtra("type", "doc");
                this.startActivityForResult(intent, 3);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                intent = new Intent(this, MainActivity.class);
                startActivityForResult(intent, 101);
                break;

            default:
                break;
        }
    }

    /**
     * Grid adapter over resource; each cell shows a thumbnail of the path and a checkbox bound to
     * checkedPaths.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return resource.size();
        }

        @Override
        public Object getItem(int position) {
            return resource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String path = resource.get(position);
            ViewHolder viewHolder;
            // New cells get a ViewHolder and the measure listener; recycled cells are reset to the
            // placeholder so the previous picture does not show while the new one loads.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(MailSend.this, R.layout.grid_child_item, null);
                viewHolder.image = (MyImageView) convertView.findViewById(R.id.child_image);
                viewHolder.check = (CheckBox) convertView.findViewById(R.id.child_checkbox);
                viewHolder.check.setChecked(true);
                convertView.setTag(viewHolder);
                viewHolder.image.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                    @Override
                    public void onMeasureSize(int width, int height) {
                        viewWidth = width;
                        viewHeight = height;
                    }
                });
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.image.setImageResource(R.drawable.friends_sends_pictures_no);
            }

            // Tagging the image with its path lets the loader callback find the cell by path; once
            // a cell has been recycled for another path, the lookup no longer finds it, so a late
            // bitmap is not drawn into the wrong cell.
            viewHolder.image.setTag(path);
            // The old listener captured the previous path, so it is removed first; otherwise
            // restoring the check state below would add or remove that path instead of this one.
            viewHolder.check.setOnCheckedChangeListener(null);
            viewHolder.check.setChecked(checkedPaths.contains(path));
            // When loadImage returns a bitmap it is shown at once below; when it returns null the
            // placeholder stays until onImageLoaded sets the picture.
            Bitmap bitmap = ImageLoader.getInstance().loadImage(path, viewWidth, viewHeight, new ImageLoader.OnCallBackListener() {
                @Override
                public void onImageLoaded(Bitmap bitmap, String mPath) {
                    ImageView imageView = (ImageView) gridview.findViewWithTag(mPath);
                    if (imageView != null && bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
            viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    // checkedPaths holds the checked paths without duplicates. Unchecking removes the path
                    // from the attachments built on send.
                    if (checked) {
                        if (!checkedPaths.contains(path))
                            checkedPaths.add(path);
                    } else {
                        if (checkedPaths.contains(path))
                            checkedPaths.remove(path);
                    }
                }
            });
            if (bitmap != null) {
                viewHolder.image.setImageBitmap(bitmap);
            } else {
                viewHolder.image.setImageResource(R.drawable.friends_sends_pictures_no);
            }
            return convertView;
        }
    }

    /**
     * Caches a cell's image and checkbox so that recycled views skip the findViewById lookups.
     */
    private static class ViewHolder {
        public MyImageView image;
        public CheckBox check;
    }

}
