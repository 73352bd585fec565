/*
 * Shows a dialog with one text field for recipient addresses and passes them to the hosting
 * activity when the positive button is pressed. The text is split on semicolons and handed to
 * AddTosListener.deal on the activity, so the host must implement that interface or the cast
 * throws ClassCastException.
 */
package com.cytarix.mjida.mail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cytarix.mjida.R;

public class AddToFragment extends DialogFragment {
	private EditText etTos;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.addto,
				null);
		listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case AlertDialog.BUTTON_POSITIVE:
					String to = etTos.getText().toString();
					String[] tos = null;
					// Empty input leaves tos null and deal is never called. "a;b" gives ["a","b"],
					// a trailing ";" is dropped by split, "a;;b" keeps an empty middle entry, and
					// entries are not trimmed.
					if (!TextUtils.isEmpty(to)) {
						tos = to.split(";");
					}
					if (tos != null) {
						AddTosListener l = (AddTosListener) getActivity();
						l.deal(tos);
					}
					break;
				default:
					break;
				}
			}
		};
		builder.setView(view)
		// Add action buttons
				.setPositiveButton("确定", listener);
		// etTos must be looked up here, before the dialog can be clicked, because the listener
		// reads it when the button is pressed.
		initMembers(view);
		initListeners();
		return builder.create();
	}

	private void initListeners() {

	}

	private void initMembers(View view) {
		etTos = (EditText) view.findViewById(R.id.et_tos);
	}

	private DialogInterface.OnClickListener listener;

	public interface AddTosListener {
		void deal(String[] tos);
	}

}
