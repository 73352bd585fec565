/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.Toast;

/** A toast that can play a raw sound when it shows; a sound of -1 plays nothing. */
public class AppToast extends Toast {

    private final Context context;
    private int soundSource = -1;

    public AppToast(Context context) {
        super(context);
        this.context = context;
    }

    public static AppToast makeText(Context context, String msg, int soundSource) {
        AppToast toast = new AppToast(context);
        TextView view = new TextView(context);
        view.setText(msg);
        toast.setView(view);
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.soundSource = soundSource;
        return toast;
    }

    public static AppToast makeText(Context context, String msg, int soundSource, int time, int position,
            int xOffset, int yOffset) {
        AppToast toast = makeText(context, msg, soundSource);
        toast.setDuration(time);
        toast.setGravity(position, xOffset, yOffset);
        return toast;
    }

    @Override
    public void show() {
        super.show();
        if (soundSource != -1) {
            MediaPlayer player = MediaPlayer.create(context, soundSource);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
    }
}
