/*
 * Main screen: on creation it makes the window translucent on API 19 and up, inflates the layout,
 * and fills a gallery list with TrackParser output through TrackAdapter. It also loads a banner ad
 * and wires click handlers that open intro or GIF dialogs. It then listens for the playback
 * broadcasts PlayerService sends, loads configuration on a background thread and shows a headset
 * dialog. On destroy it drops the receiver and stops the player through PlayerServiceManager;
 * leaving with the back key needs a double press.
 */
package com.lanbetra.achievement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.lanbetra.achievement.model.TrackParser;

public class HomeActivity extends Activity implements View.OnClickListener {
    String tag = "HomeActivity";
    private LinearLayoutManager layoutManager = null;
    private GalleryRecyclerView recyclerView;
    private TrackParser trackParser;
    int playPosition, playDuration;
    private long lastBackPressTime = 0L;
    AdView mAdView;
    private LinearLayout moreLayout;
    private LinearLayout introductLayout;
    LinearLayout enjoyLayout;
    private ImageView gifImage;
    /**
     * Built with the activity, so the same receiver object is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new PlaybackReceiver(this);

    /**
     * The three action strings must match, spelling included, the ones PlayerService broadcasts
     * for position, duration and completion; any difference means those updates never arrive.
     */
    private void registerPlaybackReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("currentPostion");
        filter.addAction("currenturation");
        filter.addAction("completion");
        registerReceiver(receiver, filter);
    }

    /**
     * Must run after setContentView, since each findViewById here needs the inflated layout; the
     * enjoy button starts hidden.
     */
    private void bindViews() {
        mAdView = findViewById(R.id.adView);
        gifImage = findViewById(R.id.home_gif_img);
        moreLayout = findViewById(R.id.home_more);
        introductLayout = findViewById(R.id.home_introduct);
        enjoyLayout = findViewById(R.id.home_enjoy);
        enjoyLayout.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.home_recycler);
        trackParser = new TrackParser();
        // The adapter field declared at the bottom of the class is assigned here, before
        // setAdapter uses it.
        adapter = new TrackAdapter(trackParser.parseTracks(this), this);
        recyclerView.setAdapter(adapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations makes updated items redraw in place instead of
        // cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setOnViewSelectedListener(new ActivityPositionListener(this));
        gifImage.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        enjoyLayout.setOnClickListener(this);
        introductLayout.setOnClickListener(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdStateListener adListener = new AdStateListener(this);
        mAdView.setAdListener(adListener);
    }


    /**
     * The enjoy and more buttons both open a GifDialog in mode 1, the GIF image opens mode 2, and
     * any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        GifDialog gifDialog = null;
        switch (v.getId()) {
            case R.id.home_introduct:
                IntroDialog introDialog = new IntroDialog();
                introDialog.show(this);
                break;
            case R.id.home_enjoy:
                gifDialog = new GifDialog();
                gifDialog.show(this, 1);
                break;
            case R.id.home_more:
                gifDialog = new GifDialog();
                gifDialog.show(this, 1);
                break;
            case R.id.home_gif_img:
                gifDialog = new GifDialog();
                gifDialog.show(this, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_main);
        bindViews();

        registerPlaybackReceiver();
        LoadConfigRunnable configRunnable = new LoadConfigRunnable(this);
        // Config loading gets its own thread so it does not block onCreate.
        new Thread(configRunnable).start();
        new HeadsetDialog().show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerPlaybackReceiver in onCreate; stopping the player ends playback when
        // this screen goes away.
        unregisterReceiver(receiver);
        PlayerServiceManager.getInstance().stopPlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within two seconds to exit
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: lastBackPressTime starts at 0, so the first press always shows the toast
            // and records a time of, say, 10000. A second press at 11500 is only 1500 ms later, so
            // the activity finishes and the process is killed.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    TrackAdapter adapter;




}
