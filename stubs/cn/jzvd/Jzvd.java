// Stand-in for JiaoZiVideoPlayer's Jzvd: there is no video device here, so it is a view that takes the
// URL and title, shows them over the thumbnail with its state text, and "plays" when started.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class Jzvd extends FrameLayout {
    private static WeakReference<Jzvd> current = new WeakReference<>(null);
    public final ImageView thumbImageView;
    public final ImageView startButton;
    protected final TextView titleTextView, stateTextView;
    protected String url;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = text(Gravity.TOP);
        stateTextView = text(Gravity.BOTTOM);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
    }

    private TextView text(int gravity) {
        TextView t = new TextView(getContext());
        t.setTextColor(Color.WHITE);
        t.setPadding(16, 16, 16, 16);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    /** screen: how the player is shown (accepted; this view has one look). */
    public void setUp(String url, String title, int screen) {
        this.url = url;
        titleTextView.setText(title == null || title.isEmpty() ? url : title + "\n" + url);
        stateTextView.setText("未播放");
    }

    public void startVideo() {
        if (TextUtils.isEmpty(url)) {
            stateTextView.setText("没有视频地址");
            return;
        }
        releaseAllVideos();
        current = new WeakReference<>(this);
        stateTextView.setText("播放中");
    }

    /** True when the player took the back press (leaving full screen); this one never goes full screen. */
    public static boolean backPress() {
        return false;
    }

    /** Stops the player that is playing, if any. */
    public static void releaseAllVideos() {
        Jzvd playing = current.get();
        if (playing != null) playing.stateTextView.setText("已停止");
        current.clear();
    }
}
