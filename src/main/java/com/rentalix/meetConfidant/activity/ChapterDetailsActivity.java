/*
 * Plays the audio of one course chapter and shows the course's chapter list under the player. The
 * launcher passes a chapter list, a start index, a page number and the course. The screen fetches
 * the detail of the chapter at that index, and startPlayback prepares the MediaPlayer
 * asynchronously. The prepared listener then starts playback along with a PlayProgressTask thread,
 * which feeds the position every 500 ms into the seek bar and, through the Handler, into the time
 * text. The previous/next buttons, the list rows and the paging callback all share index,
 * currentId and courseInfos: each moves index, sets currentId and calls loadCurrentChapter. On
 * finish, the last currentId is returned to the caller.
 */
package com.rentalix.meetConfidant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.CourseEntity;
import com.rentalix.meetConfidant.entity.CourseInfoEntity;
import com.rentalix.meetConfidant.entity.FjHttpDecryptEntity;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ImageUtils;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterDetailsActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private View titleBg;
    private RatioImageView cover;
    private TextView titleView;
    private TextView viewNumView;
    private TextView totalTimeView;
    private TextView currentTimeView;
    private TextView speedView;
    private View lastButton;
    private View nextButton;
    private View speedButton;
    private ImageView playButton;
    private SeekBar seekBar;
    private View courseButton;
    private View bottomView;
    private RecyclerView recyclerView;

    private RecyclerViewTool listTool;
    private ChapterAdapter adapter;

    private List<CourseEntity> items;
    /**
     * Chapters the index points into; after a page load its contents are replaced by the
     * accumulated list held by listTool, so indexes stay valid across pages.
     */
    private List<CourseInfoEntity> courseInfos;
    /**
     * One player for the screen's whole life: it is reset for each chapter and released in
     * onDestroy.
     */
    private MediaPlayer player = new MediaPlayer();
    /**
     * True while the user drags the seek bar and after onDestroy; any running PlayProgressTask
     * loop ends as soon as it sees true.
     */
    private boolean seeking = false;
    /**
     * Cycles 1.0, 1.5, 2.0 on the speed button and goes back to 1.0 whenever a chapter is
     * prepared.
     */
    private float playbackSpeed = 1.0f;

    /**
     * Position of the current chapter in courseInfos, starting from the launcher's index extra.
     */
    private int index;
    private int page;
    /**
     * Id of the chapter being loaded or played; finish hands it back to the caller.
     */
    private String currentId;
    /**
     * Detail returned by the server for currentId; it stays null until the first detail request
     * succeeds.
     */
    private CourseInfoEntity currentInfo;
    private CourseEntity course;

    private Thread playThread;

    public ChapterDetailsActivity() {
        listTool = new RecyclerViewTool();
    }

    // what == 1: 更新当前播放时间；what == 2: 设置模糊的标题背景
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        Bundle bundle;

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    bundle = msg.getData();
                    // The position arrives in milliseconds and is turned into whole seconds before
                    // formatting, e.g. 83500 ms becomes 83 s.
                    currentTimeView.setText(DateUtils.formatDuration(bundle.getLong("duration") / 1000));
                    break;
                case 2:
                    try {
                        // A missing payload leaves the title background unchanged.
                        if (msg.obj == null) return;
                        Object[] objects = (Object[]) msg.obj;
                        try {
                            ByteArrayOutputStream baos = (ByteArrayOutputStream) objects[0];
                            Bitmap bitmap = ImageUtils.streamToBitmap(baos);
                            if (bitmap != null) {
                                // The cover downloaded in initView is blurred and set as the title
                                // background.
                                titleBg.setBackground(new BitmapDrawable(ImageUtils.blurBitmap(getSelf(), bitmap, 20, 0.1f)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The context is cast to Activity, so it must be one. The result comes back through finish
     * with the id of the last chapter, and the list is passed as a Serializable extra.
     */
    public static void start2(Context context, List<CourseInfoEntity> items, String groupTitle, int index, int page, CourseEntity course) {
        Intent intent = new Intent();
        intent.setClass(context, ChapterDetailsActivity.class);
        intent.putExtra("data", (Serializable) items);
        intent.putExtra("title", groupTitle);
        intent.putExtra("index", index);
        intent.putExtra("page", page);
        intent.putExtra("entity", course);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.CHAPTER_DETAILS_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_details;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            index = getIntent().getIntExtra("index", 0);
            // Defaults: chapter 0 and page 1 when the extras are absent.
            page = getIntent().getIntExtra("page", 1);
            courseInfos = (List<CourseInfoEntity>) getIntent().getSerializableExtra("data");
            course = (CourseEntity) getIntent().getSerializableExtra("entity");
            // The data extra must be present and index must be inside it, or this lookup throws.
            currentId = courseInfos.get(index).getId();
            if (!StringUtils.isEmpty(currentId)) {
                loadCurrentChapter();
            }
            if (course != null) {
                if (!StringUtils.isEmpty(course.getCover())) {
                    // The callback wraps the downloaded data in a what == 2 message, so the
                    // handler turns it into the blurred background.
                    ImageUtils.downloadToStream(course.getCover(), new ImageUtils.DataCallback() {
                        @Override
                        public void onData(Object data) {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = new Object[]{data};
                            handler.sendMessage(message);
                        }
                    });
                }
            }
            // A list of two or fewer chapters is fetched again with mode 5, the same mode
            // pull-to-refresh uses. A longer list is adopted as the paging state at the launcher's
            // page.
            if (courseInfos.size() <= 2) {
                loadChapters(5, 0);
            } else {
                listTool.setData(courseInfos, 5);
                listTool.page = page;
            }
        }
    }

    @Override
    public void initData() {
        titleBg = findView(R.id.title_bg);
        cover = findView(R.id.thumb);
        titleView = findView(R.id.title);
        viewNumView = findView(R.id.view_num);
        totalTimeView = findView(R.id.time_end);
        currentTimeView = findView(R.id.time);
        speedView = findView(R.id.tvSpeed);
        lastButton = findView(R.id.last);
        nextButton = findView(R.id.next);
        speedButton = findView(R.id.speed);
        playButton = findView(R.id.start);
        courseButton = findView(R.id.course);
        // Stays disabled until a chapter detail arrives in loadCurrentChapter.
        courseButton.setEnabled(false);
        items = new ArrayList<>();
        adapter = new ChapterAdapter();
        listTool.init(this, null, adapter);
        listTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChapters(5, 0);
            }
        });
        listTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling stops, the list shows its loading state and requests the
                // next page with mode 4; next is 0, so playback does not move.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    listTool.adapter.setLoadState(1);
                    loadChapters(4, 0);
                }
            }
        });
        seekBar = findView(R.id.seekbar);
        //设置进度条的颜色
        seekBar.getThumb().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        //禁止父容器拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because the max is set in milliseconds, e.g. 125000
                // shows as 125 seconds.
                int mm = progress / 1000;
                currentTimeView.setText(DateUtils.formatDuration(mm));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Ends the polling loop so it stops moving the thumb while the finger drags it.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The old polling thread exited when seeking became true, so a new one is started
                // after the seek.
                player.seekTo(seekBar.getProgress());
                playThread = new Thread(new PlayProgressTask());
                playThread.start();
                // Dropping the thumb at the very end shows the start icon; pressing play then
                // prepares the chapter again.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    playButton.setImageResource(R.mipmap.ic_courser_start);
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //设置阻塞
                playButton.setEnabled(false);
                speedButton.setEnabled(false);
                try {
                    player.start();
                    // Each newly prepared chapter starts at normal speed, whatever speed the
                    // previous one used.
                    playbackSpeed = 1.0f;
                    applySpeed(1.0f);
                    playButton.setImageResource(R.mipmap.ic_courser_pause);
                    // Marks the row of the chapter now playing in the list.
                    updatePlayingState(currentInfo.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If starting failed, the player is not playing and the task returns at once.
                playThread = new Thread(new PlayProgressTask());
                playThread.start();
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                //解除阻塞
                playButton.setEnabled(true);
                speedButton.setEnabled(true);

            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon changes; the polling loop ends on its own once the player stops
                // playing.
                playButton.setImageResource(R.mipmap.ic_courser_start);
            }
        });
        setClickListeners(courseButton, lastButton, nextButton, playButton, speedButton);
    }

    @Override
    public String getSubtitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * mode is passed to listTool for both the page number and how the data is merged. With next ==
     * 1, playback moves to the first chapter of the newly loaded page. Pages hold 10 chapters.
     */
    private void loadChapters(final int mode, final int next) {
        ApiRequests.getCourseInfoList(getSelf(), course.getId(), listTool.getPage(mode), 10, new ResponseCallback<FjHttpDecryptEntity<List<CourseInfoEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<List<CourseInfoEntity>>> response) {
                try {
                    // A true result means the base class has already handled an error body, so
                    // nothing is applied.
                    if (handleDecryptEntity(response.body(), getSelf())) return;
                    listTool.setData(response.body().getData(nestedType), mode);
                    // Cleared and refilled in place, so courseInfos matches the list the adapter
                    // shows.
                    courseInfos.clear();
                    courseInfos.addAll(listTool.data);
                    // Example: index 9 is the last of 10 loaded chapters; the next page adds 10
                    // more, index becomes 10, and its chapter starts. An empty page leaves index
                    // unchanged.
                    if (mode == 4 && next == 1 && response.body().getData(nestedType) != null && response.body().getData(nestedType).size() > 0) {
                        //下一页加载成功后，顺延播放下一个章节
                        index++;
                        currentId = courseInfos.get(index).getId();
                        loadCurrentChapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Ends the loading indicator whether the data was applied or an exception was
                    // caught.
                    listTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpDecryptEntity<List<CourseInfoEntity>>> response) {
                super.onError(response);
                listTool.hiLoad();
            }
        });
    }

    /**
     * The old audio stops and both times reset before the request, so the previous chapter is not
     * heard while the new detail loads.
     */
    private void loadCurrentChapter() {
        player.stop();
        currentTimeView.setText("00:00");
        totalTimeView.setText("00:00");
        ApiRequests.getCourseDetail(this, currentId, new ResponseCallback<FjHttpDecryptEntity<CourseInfoEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpDecryptEntity<CourseInfoEntity>> response) {
                if (handleDecryptEntity(response.body(), getSelf()))
                    return;
                // Without data the player stays stopped and the previous chapter's title and cover
                // remain.
                if (response.body().getData(nestedType) == null) {
                    return;
                }
                currentInfo = response.body().getData(nestedType);
                loadImage(cover, currentInfo.getImage());
                titleView.setText(currentInfo.getTitle());
                viewNumView.setText(currentInfo.getAudience_num() + "次播放");
                // From now on currentInfo is set, which the prepared listener relies on.
                courseButton.setEnabled(true);
                startPlayback();
            }
        });
    }

    private void startPlayback() {
        // The audio length is in seconds and the seek bar works in milliseconds, e.g. 300 s gives
        // a max of 300000, matching getCurrentPosition.
        seekBar.setMax(currentInfo.getAudio_length() * 1000);
        totalTimeView.setText(DateUtils.formatDuration(currentInfo.getAudio_length()));
        try {
            // Returns the player to its idle state, so setDataSource is accepted after a stop, a
            // completion or an earlier chapter.
            player.reset();
            player.setDataSource(currentInfo.getAudio_url());
            // Play and speed wait for the stream, as they did while prepare() blocked.
            playButton.setEnabled(false);
            speedButton.setEnabled(false);
            // Playback starts in the prepared listener once the stream is ready.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the play flag on every other row that has it, sets it on the row with this id, and
     * notifies each row it touches. It does nothing for an empty id or when the adapter has no
     * data.
     */
    private void updatePlayingState(String id) {
        if (StringUtils.isEmpty(id)) return;
        if (adapter == null || adapter.data == null) {
            return;
        }
        for (int i = 0; i < adapter.data.size(); i++) {
            if (adapter.data.get(i).isPlay() && !id.equals(adapter.data.get(i).getId())) {
                adapter.data.get(i).setPlay(false);
                adapter.notifyItemChanged(i);
            } else if (id.equals(adapter.data.get(i).getId())) {
                adapter.data.get(i).setPlay(true);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Takes effect only on API 23 and later; below that the speed and its label stay as they were.
     * The label is set only for 1.0, 1.5 and 2.0, the values the speed button produces.
     */
    private void applySpeed(float speed) {
        if (Build.VERSION.SDK_INT >= 23) {
            PlaybackParams playbackParams = player.getPlaybackParams();
            playbackParams.setSpeed(speed);
            player.setPlaybackParams(playbackParams);
            if (speed == 1.0f) {
                speedView.setText("1X");
            } else if (speed == 1.5f) {
                speedView.setText("1.5X");
            } else if (speed == 2.0f) {
                speedView.setText("2X");
            }
        }
    }

    @Override
    public void finish() {
        // Every way of leaving the screen returns the last chapter id, with the request code as
        // the result code.
        Intent intent = new Intent();
        intent.putExtra("id", currentId);
        setResult(ErrorCodes.CHAPTER_DETAILS_CODE, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful purchase sets the course's auth to 1 locally, so the next button and the
        // list rows stop sending the user to the purchase screen.
        if (requestCode == ErrorCodes.COURSE_PAY_CODE && resultCode == ErrorCodes.COURSE_PAY_CODE) {
            if (course != null) {
                course.setAuth(1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == courseButton) {

        } else if (view == lastButton) {
            // Stops at the first chapter, and also when index lies beyond the list.
            if (index - 1 < 0) return;
            if (courseInfos.size() <= index) return;
            index -= 1;
            currentId = courseInfos.get(index).getId();
            loadCurrentChapter();
        } else if (view == nextButton) {
            // A course with auth 0 cannot move forward; instead the user is offered the purchase
            // screen.
            if (course.getAuth() == 0) {
                DialogUtil.showConfirmDialog(this, "您还未购买本课程，是否前往购买本课程？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CoursePayActivity.start(getSelf(), course);
                    }
                });
                return;
            }
            // Inside the loaded list, step to the next chapter. From the last loaded one, fetch
            // the next page with next = 1, and loadChapters advances once it arrives.
            if (index < courseInfos.size() - 1) {
                index += 1;
                currentId = courseInfos.get(index).getId();
                loadCurrentChapter();
            } else {
                loadChapters(4, 1);
            }
        } else if (view == playButton) {
            if (player.isPlaying()) {
                player.pause();
                playButton.setImageResource(R.mipmap.ic_courser_start);
            } else {
                // At the end of the track the chapter is prepared again from the start. Otherwise
                // playback resumes and polling restarts.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    startPlayback();
                } else {
                    player.start();
                    playThread = new Thread(new PlayProgressTask());
                    playThread.start();
                    playButton.setImageResource(R.mipmap.ic_courser_pause);
                }
            }
        } else if (view == speedButton) {
            // Steps 1.0 → 1.5 → 2.0 → 1.0.
            if (playbackSpeed == 2f) {
                playbackSpeed = 1;
            } else {
                playbackSpeed += 0.5f;
            }
            applySpeed(playbackSpeed);


        }
    }

    /**
     * Runs off the main thread, polling every 500 ms while the player is playing and no drag is in
     * progress. It sets the seek bar directly and sends the position to the handler as a what == 1
     * message.
     */
    class PlayProgressTask implements Runnable {
        /**
         * One Bundle per task is reused for every message it sends.
         */
        Bundle extras = new Bundle();

        @Override
        public void run() {
            try {
                while (!seeking && player.isPlaying()) {
                    seekBar.setProgress(player.getCurrentPosition());
                    extras.putLong("duration", player.getCurrentPosition());
                    Message msg = new Message();
                    msg.setData(extras);
                    msg.what = 1;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IllegalStateException e) {
                // The player was released when the screen closed, so the loop ends here.
            }
        }
    }

    /**
     * List rows for the course's chapters, showing lock or playing state and switching chapters on
     * tap.
     */
    public class ChapterAdapter extends MyBaseAdapter<CourseInfoEntity, BaseViewHolder> {
        public ChapterAdapter() {
            super(R.layout.item_dialog_course);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final CourseInfoEntity info) {
            ImageView typeView = helper.getView(R.id.iv_type);
            // A row can be played when the course is bought (auth 1) or the chapter is unlocked
            // (unlock 1). Such rows show an icon only while playing, and all other rows show the
            // lock.
            if (course.getAuth() == 1 || info.getUnlock() == 1) {
                if (info.isPlay()) {
                    typeView.setVisibility(View.VISIBLE);
                    typeView.setImageResource(R.mipmap.ic_course_playing);
                } else {
                    typeView.setVisibility(View.GONE);
                }
            } else {
                typeView.setVisibility(View.VISIBLE);
                typeView.setImageResource(R.mipmap.ic_lock);
            }
            helper.setText(R.id.title, info.getTitle());
            helper.setText(R.id.duration, DateUtils.formatDuration(info.getAudio_length()));
            helper.setText(R.id.view_num, info.getAudience_num() + "");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the chapter already playing does nothing.
                    if (info.isPlay()) {
                        return;
                    }
                    // Locked chapters open the purchase screen instead of playing.
                    if (course.getAuth() != 1 && info.getUnlock() != 1) {
                        CoursePayActivity.start(getSelf(), course);
                        return;
                    }
                    // index comes from the row's position in the adapter data, and the
                    // previous/next buttons then use it against courseInfos.
                    index = adapter.data.indexOf(info);
                    currentId = info.getId();
                    loadCurrentChapter();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Setting seeking first ends the polling loop. A loop still inside an iteration ends
        // through the IllegalStateException caught in PlayProgressTask.
        seeking = true;
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses playback, and the polling loop ends because the player is no
        // longer playing. The user resumes with the play button.
        if (player.isPlaying()) {
            player.pause();
            playButton.setImageResource(R.mipmap.ic_courser_start);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
