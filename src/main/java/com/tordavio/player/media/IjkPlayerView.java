/*
 * Wraps one MediaPlayer at a time around a SurfaceView. setVideoUri and start go through
 * openVideo, which replaces any earlier player and prepares it asynchronously; onPrepared, onInfo,
 * onCompletion and onError then drive the status views and the play button. The prepared and
 * startWhenPrepared fields together let start() be called before preparation finishes. The surface
 * and the player can appear in either order, so both the surface callback and openVideo attach the
 * display. Cast mode stops local playback, and dropPlaying and dropRestart choose what the cast
 * panel's button does.
 */
package com.tordavio.player.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordavio.player.R;
import com.tordavio.player.util.TimeFormats;

import java.io.IOException;
import java.util.Map;

/**
 * The app's video view, over android.media.MediaPlayer: plays the URI given to setVideoUri (with
 * its HTTP headers), shows loading, buffering, no-source and cast-failed states, a control bar
 * (play/stop, switch source, cast, full screen) and, while casting, the cast panel. It serves two
 * generations of callers: the home page's init().setOn...Listener() and showNoSource() names, and
 * the player page's getConfig().getBuilder().set...Listener() and showNoSourceView() names.
 */
public class IjkPlayerView extends FrameLayout {

    /**
     * The play/stop button: onStart when pressed while nothing plays, onStop while it plays.
     */
    public interface OnPlayControlListener {
        void onStart();

        void onStop();
    }

    public interface PlayControlListener extends OnPlayControlListener {
    }

    public interface OnFullScreenClickListener {
        void onFullScreenClick();
    }

    public interface OnSwitchSourceListener {
        void onSwitchSource();
    }

    /**
     * A tap on the no-source view.
     */
    public interface OnReplayListener {
        void onReplay(MediaPlayer media);
    }

    /**
     * The cast button, the cast panel's buttons, the volume keys while casting, and a tap on the
     * cast-failed view (onDropScreenFailed).
     */
    public interface DropScreenListener {
        void onCastRequested();

        void onDropScreenPlaying();

        void onVolumeUp();

        void onVolumeDown();

        void onPause();

        void onStart();

        void onDropScreenFailed();
    }

    private final TextView titleView;
    private final TextView timeShiftView;
    private final View loadingView;
    private final TextView loadingText;
    private final View bufferingView;
    private final View noSourceView;
    private final View dropFailedView;
    private final View dropScreenPanel;
    private final TextView dropName;
    private final TextView dropStatus;
    private final Button dropPlayButton;
    private final Button playButton;
    private final View switchSourceButton;
    private final View castButton;

    /**
     * Null whenever no source is open. prepared is true only between onPrepared and the next
     * releasePlayer, so prepared implies a live player.
     */
    private MediaPlayer player;
    /**
     * Set and cleared by the surface callbacks. openVideo attaches it when the surface already
     * exists; surfaceCreated attaches it to a player made earlier.
     */
    private SurfaceHolder holder;
    private Uri uri;
    private Map<String, String> headers;
    private boolean prepared;
    /**
     * Records a start() made before preparation ends, and onPrepared consumes it. pause, stop,
     * setVideoUri and onError clear it, so a new source never plays just because of an older
     * request.
     */
    private boolean startWhenPrepared;
    private boolean liveMode;
    private boolean fullScreen;
    /**
     * Layout height saved on entering full screen and restored on leaving. For example, a view 200
     * px high gets MATCH_PARENT and then 200 again.
     */
    private int normalHeight;
    /**
     * Gates the volume keys in onKeyDownEvent. Only setDropScreenMode changes it.
     */
    private boolean dropScreening;
    private boolean dropPlaying;
    /**
     * When true, the panel button recasts whatever dropPlaying says.
     */
    private boolean dropRestart;

    private OnPlayControlListener controlListener;
    private OnFullScreenClickListener fullScreenClickListener;
    private OnSwitchSourceListener switchSourceListener;
    private OnReplayListener replayListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private DropScreenListener dropScreenListener;

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_ijk_player, this);
        setBackgroundColor(Color.BLACK);
        titleView = findViewById(R.id.player_title);
        timeShiftView = findViewById(R.id.player_time_shift);
        loadingView = findViewById(R.id.player_loading);
        loadingText = findViewById(R.id.player_loading_text);
        bufferingView = findViewById(R.id.player_buffering);
        noSourceView = findViewById(R.id.player_no_source);
        dropFailedView = findViewById(R.id.player_drop_screen_failed);
        dropScreenPanel = findViewById(R.id.player_drop_screen);
        dropName = findViewById(R.id.player_drop_name);
        dropStatus = findViewById(R.id.player_drop_status);
        dropPlayButton = findViewById(R.id.player_drop_play);
        playButton = findViewById(R.id.player_play);
        switchSourceButton = findViewById(R.id.player_switch_source);
        castButton = findViewById(R.id.player_cast);
        ((SurfaceView) findViewById(R.id.player_surface)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                holder = surfaceHolder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                holder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        playButton.setOnClickListener(v -> {
            if (controlListener == null) {
                return;
            }
            // running() counts a pending start, so a press while the source is still preparing
            // calls onStop rather than onStart.
            if (running()) {
                controlListener.onStop();
            } else {
                controlListener.onStart();
            }
        });
        findViewById(R.id.player_full_screen).setOnClickListener(v -> {
            // With a listener the caller decides what full screen means; without one the view
            // enters it itself.
            if (fullScreenClickListener != null) {
                fullScreenClickListener.onFullScreenClick();
            } else {
                enterFullScreen();
            }
        });
        switchSourceButton.setOnClickListener(v -> switchSourceListener.onSwitchSource());
        castButton.setOnClickListener(v -> dropScreenListener.onCastRequested());
        noSourceView.setOnClickListener(v -> {
            if (replayListener != null) {
                replayListener.onReplay(player);
            }
        });
        dropFailedView.setOnClickListener(v -> {
            if (dropScreenListener != null) {
                dropScreenListener.onDropScreenFailed();
            }
        });
        dropPlayButton.setOnClickListener(v -> {
            // Restart takes precedence over playing, matching the label refreshDropButton shows.
            if (dropRestart) {
                dropScreenListener.onDropScreenPlaying();
            } else if (dropPlaying) {
                dropScreenListener.onPause();
            } else {
                dropScreenListener.onStart();
            }
        });
        findViewById(R.id.player_drop_volume_down).setOnClickListener(v -> dropScreenListener.onVolumeDown());
        findViewById(R.id.player_drop_volume_up).setOnClickListener(v -> dropScreenListener.onVolumeUp());
    }

    // ---- set-up, home page generation: init().setLiveMode(..).setOn...Listener(..) ----

    /**
     * The view is set up when built; this starts the home page's set-up chain.
     */
    public IjkPlayerView init() {
        return this;
    }

    /**
     * In live mode no time-shift bar is shown, whatever the stream's duration.
     */
    public IjkPlayerView setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
        return this;
    }

    public IjkPlayerView setOnPlayControlListener(OnPlayControlListener listener) {
        controlListener = listener;
        return this;
    }

    public IjkPlayerView setOnFullScreenClickListener(OnFullScreenClickListener listener) {
        fullScreenClickListener = listener;
        return this;
    }

    public IjkPlayerView setOnSwitchSourceListener(OnSwitchSourceListener listener) {
        switchSourceListener = listener;
        // The button only shows while someone handles it.
        switchSourceButton.setVisibility(listener == null ? GONE : VISIBLE);
        return this;
    }

    public IjkPlayerView setOnReplayListener(OnReplayListener listener) {
        replayListener = listener;
        return this;
    }

    // ---- set-up, player page generation: getConfig().getBuilder().set...(..) ----

    /**
     * The view keeps its own settings: getConfig().getBuilder() reach its setters.
     */
    public IjkPlayerView getConfig() {
        return this;
    }

    public IjkPlayerView getBuilder() {
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public IjkPlayerView setControlListener(PlayControlListener listener) {
        // PlayControlListener adds nothing to OnPlayControlListener, so both generations share
        // controlListener.
        return setOnPlayControlListener(listener);
    }

    public IjkPlayerView setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        return this;
    }

    /**
     * The listener's answer true means handled; otherwise the no-source view shows.
     */
    public IjkPlayerView setErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public IjkPlayerView setDropScreenListener(DropScreenListener listener) {
        dropScreenListener = listener;
        castButton.setVisibility(listener == null ? GONE : VISIBLE);
        return this;
    }

    // ---- playback ----

    /**
     * Opens the URI, sending the headers with its HTTP requests; start() plays it once prepared.
     */
    public void setVideoUri(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
        // Cleared before openVideo so the new source waits for start(). For example, setVideoUri
        // then start() leaves prepared false and sets startWhenPrepared, and onPrepared then
        // plays.
        startWhenPrepared = false;
        openVideo();
    }

    /**
     * Plays, or resumes after pause(); after stop() the same URI is opened again.
     */
    public void start() {
        // After stop() the player is null but the URI remains, so the same source is reopened and
        // the start becomes pending.
        if (player == null && uri != null) {
            openVideo();
        }
        // After pause() the player is still prepared and resumes at once.
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
        refreshPlayButton();
    }

    public void pause() {
        startWhenPrepared = false;
        // isPlaying is false while preparing, so pausing then only cancels the pending start.
        if (isPlaying()) {
            player.pause();
        }
        refreshPlayButton();
    }

    /**
     * Ends playback and frees the player; the URI is kept for start().
     */
    public void stop() {
        startWhenPrepared = false;
        releasePlayer();
        refreshPlayButton();
    }

    /**
     * Back to the empty view: no player, no URI, no status shown.
     */
    public void reset() {
        // stop() frees the player before the URI and headers are dropped, and the play button
        // reads play again.
        stop();
        uri = null;
        headers = null;
        showStatus(null);
        timeShiftView.setVisibility(GONE);
    }

    public void release() {
        releasePlayer();
    }

    public void onDestroy() {
        release();
    }

    public boolean isPlaying() {
        // prepared is checked first because player is null after releasePlayer.
        return prepared && player.isPlaying();
    }

    private boolean running() {
        // A pending start counts, so the play button already reads stop while the source prepares.
        return isPlaying() || startWhenPrepared;
    }

    private void openVideo() {
        // Only one MediaPlayer is ever alive. The buffering view stays until onPrepared or onError
        // hides it.
        releasePlayer();
        showStatus(bufferingView);
        player = new MediaPlayer();
        player.setOnPreparedListener(this::onPrepared);
        player.setOnInfoListener(this::onInfo);
        player.setOnCompletionListener(this::onCompletion);
        player.setOnErrorListener(this::onError);
        if (holder != null) {
            player.setDisplay(holder);
        }
        try {
            player.setDataSource(getContext(), uri, headers);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when no player existed, so isPlaying stays false.
        prepared = false;
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        showStatus(null);
        // A stream with a length is a time-shift (playback) stream; live streams have none.
        if (!liveMode && mp.getDuration() > 0) {
            timeShiftView.setText(getContext().getString(R.string.player_time_shift, TimeFormats.formatDuration(mp.getDuration())));
            timeShiftView.setVisibility(VISIBLE);
        }
        // Consumes the start requested during preparation.
        if (startWhenPrepared) {
            startWhenPrepared = false;
            mp.start();
        }
        refreshPlayButton();
    }

    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showStatus(bufferingView);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            showStatus(null);
        }
        // Returning true marks every info event as handled.
        return true;
    }

    private void onCompletion(MediaPlayer mp) {
        refreshPlayButton();
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    /**
     * The failed player is freed before the listener runs, so a new URI it sets is kept.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {
        // The status is cleared before the listener runs. A view the listener shows stays when it
        // returns true, and returning false replaces it with the no-source view.
        startWhenPrepared = false;
        releasePlayer();
        showStatus(null);
        refreshPlayButton();
        if (errorListener == null || !errorListener.onError(mp, what, extra)) {
            showStatus(noSourceView);
        }
        // Returning true tells MediaPlayer the error was handled, so it does not also call the
        // completion listener.
        return true;
    }

    private void refreshPlayButton() {
        playButton.setText(running() ? R.string.player_stop : R.string.player_play);
    }

    // ---- status views ----

    private void showStatus(View shown) {
        // The four status views are mutually exclusive. Passing null hides them all, as after
        // preparation or at the end of buffering.
        for (View view : new View[]{loadingView, bufferingView, noSourceView, dropFailedView}) {
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
    }

    public void showLoadingView(String text) {
        loadingText.setText(text);
        showStatus(loadingView);
    }

    /**
     * Each show/hide method has a second name, one for each caller generation; both do the same.
     */
    public void showLoading(String text) {
        showLoadingView(text);
    }

    public void showBufferingView() {
        showStatus(bufferingView);
    }

    public void showBuffering() {
        showBufferingView();
    }

    public void showNoSourceView() {
        showStatus(noSourceView);
    }

    public void showNoSource() {
        showNoSourceView();
    }

    public void showDropScreenFailedView() {
        showStatus(dropFailedView);
    }

    public void showDropScreenFailed() {
        showDropScreenFailedView();
    }

    public void hideTimeShiftView() {
        timeShiftView.setVisibility(GONE);
    }

    public void hideTimeShift() {
        hideTimeShiftView();
    }

    // ---- full screen, keys, back ----

    /**
     * Landscape, no status bar, the view filling its parent's height; back leaves it.
     */
    public void enterFullScreen() {
        setFullScreen(true);
    }

    public boolean onBackPressed() {
        // Returns false when nothing was consumed, so the activity handles the press itself.
        if (!fullScreen) {
            return false;
        }
        setFullScreen(false);
        return true;
    }

    /**
     * Follows a rotation: landscape fills the height, portrait gives the view its own height back.
     */
    public void onConfigChanged(Configuration newConfig) {
        // Because applyFullScreen ignores repeats, a rotation that follows setFullScreen changes
        // nothing more.
        applyFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void configurationChanged(Configuration newConfig) {
        onConfigChanged(newConfig);
    }

    /**
     * While casting, the volume keys set the renderer's volume.
     */
    public boolean onKeyDownEvent(int keyCode) {
        // Returns false when not casting or for other keys, so the caller lets the system handle
        // them.
        if (dropScreening && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            dropScreenListener.onVolumeUp();
            return true;
        }
        if (dropScreening && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            dropScreenListener.onVolumeDown();
            return true;
        }
        return false;
    }

    private void setFullScreen(boolean full) {
        // Orientation and window flags need an Activity. The height is applied in any case.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (full) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        applyFullScreen(full);
    }

    private void applyFullScreen(boolean full) {
        // Without this check, entering twice would save MATCH_PARENT as normalHeight. For example,
        // enterFullScreen followed by a rotation to landscape would otherwise lose the original
        // 200 px.
        if (full == fullScreen) {
            return;
        }
        fullScreen = full;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (full) {
            normalHeight = params.height;
        }
        params.height = full ? ViewGroup.LayoutParams.MATCH_PARENT : normalHeight;
        setLayoutParams(params);
    }

    // ---- casting ----

    public boolean isDropScreening() {
        return dropScreening;
    }

    /**
     * On: the renderer plays, so local playback stops and the cast panel shows. Off: the panel hides.
     */
    public void setDropScreenMode(boolean on) {
        dropScreening = on;
        if (on) {
            // Turning cast mode off does not restart local playback; the caller calls start again.
            stop();
        }
        dropScreenPanel.setVisibility(on ? VISIBLE : GONE);
    }

    public void setDropScreenName(String name) {
        dropName.setText(name);
    }

    public void setDropScreenStatus(String status) {
        dropStatus.setText(status);
    }

    /**
     * Playing: the panel's button pauses; otherwise it plays.
     */
    public void setDropScrennPlayStatus(boolean playing) {
        dropPlaying = playing;
        refreshDropButton();
    }

    /**
     * After a stop or failure the panel's button casts again (onDropScreenPlaying).
     */
    public void setDropScrennPlayRestartStatus(boolean restart) {
        dropRestart = restart;
        refreshDropButton();
    }

    /**
     * Leaves cast mode and clears the panel.
     */
    public void releaseDropScreenView() {
        // Everything is reset so the next cast starts with an empty panel whose button reads play.
        setDropScreenMode(false);
        dropName.setText(null);
        dropStatus.setText(null);
        dropPlaying = false;
        dropRestart = false;
        refreshDropButton();
    }

    private void refreshDropButton() {
        // dropRestart wins, then dropPlaying decides between pause and play.
        dropPlayButton.setText(dropRestart ? R.string.player_drop_restart
                : dropPlaying ? R.string.player_pause : R.string.player_play);
    }
}
