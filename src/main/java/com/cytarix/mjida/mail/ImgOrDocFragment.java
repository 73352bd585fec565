/*
 * Dialog offering a choice between documents and images, reachable either through the dialog's own
 * buttons or by tapping one of two images in the layout. Both routes go through one shared
 * listener, which passes an AlertDialog button constant to the host activity's
 * ImgOrDocListener.deal. BUTTON_POSITIVE means document and BUTTON_NEGATIVE means image. The host
 * must implement the interface, or the cast fails.
 */
package com.cytarix.mjida.mail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytarix.mjida.R;

public class ImgOrDocFragment extends DialogFragment implements
		View.OnClickListener {
	ImageView img;
	ImageView doc;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.imgordoc, null);
		// Both branches make the same call, so the int passed to deal is the only thing that tells
		// the host which choice was made.
		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case AlertDialog.BUTTON_POSITIVE:
					ImgOrDocListener l = (ImgOrDocListener) getActivity();
					l.deal(which);
					break;
				case AlertDialog.BUTTON_NEGATIVE:
					ImgOrDocListener l1 = (ImgOrDocListener) getActivity();
					l1.deal(which);
					break;
				default:
					break;
				}
			}
		};
		builder.setView(view)
		// Add action buttons
				.setPositiveButton("GO_DOC", listener)
				.setNegativeButton("GO_IMG", listener);
		initMembers(view);
		initListeners();
		return builder.create();
	}

	private void initListeners() {
		// Must run after initMembers, or img and doc would still be null.
		img.setOnClickListener(this);
		doc.setOnClickListener(this);
	}

	private void initMembers(View view) {
		img = (ImageView) view.findViewById(R.id.go_img);
		doc = (ImageView) view.findViewById(R.id.go_doc);
	}

	private DialogInterface.OnClickListener listener;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_img:
			// A tap on an image is not a dialog button, so it calls the shared listener with the
			// matching constant and then dismisses the dialog itself, which AlertDialog does
			// automatically only for its own buttons.
			listener.onClick(getDialog(), AlertDialog.BUTTON_NEGATIVE);
			getDialog().dismiss();
			break;
		case R.id.go_doc:
			listener.onClick(getDialog(), AlertDialog.BUTTON_POSITIVE);
			getDialog().dismiss();
			break;
		}
	}

	public interface ImgOrDocListener {
		void deal(int type);
	}
}
