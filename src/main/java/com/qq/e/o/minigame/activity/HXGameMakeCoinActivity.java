/*
 * Shows the daily coin-earning task list and fetches it from the server each time the screen
 * resumes. onCreate binds the views and sets the title once. Both onResume and the retry button
 * call getTaskList, which builds a request from terminal info and the stored user id and parses
 * the JSON reply. An error code of 0 hides the error layer and shows either the task list or the
 * empty-task text. Any other code, or a network failure, shows the error layer, which stays up
 * until a later request succeeds.
 */
package com.qq.e.o.minigame.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.TaskAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameDailyTaskReq;
import com.qq.e.o.minigame.data.api.GameDailyTaskResp;
import com.qq.e.o.minigame.data.model.Task;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;

public class HXGameMakeCoinActivity extends HXBaseActivity {
    private TextView tvTitle;
    private ImageView ivReturn;
    private TextView tvNoTask;
    private RecyclerView rvTask;
    private RelativeLayout rlError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_make_coin);
        // The flags draw the layout under the status bar with dark status icons; older devices
        // keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load happens here. Reloading on every
        // resume refreshes task progress when the user comes back from a task.
        getTaskList();
    }

    private void initViews() {
        tvTitle=findViewById(R.id.tv_title);
        ivReturn=findViewById(R.id.iv_return);
        tvNoTask=findViewById(R.id.tv_no_task);
        rvTask = findViewById(R.id.rv_task);
        rlError=findViewById(R.id.rl_error);
        // The empty-task text starts hidden so it does not appear before the first response
        // decides between list and empty state.
        tvNoTask.setVisibility(View.GONE);

        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTaskList();
            }
        });

        // Setting a listener makes the error layer clickable, so taps on it are consumed instead
        // of reaching the list beneath; the same holds for the empty-task text below.
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvNoTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void initData(){
        tvTitle.setText("赚金币");
    }

    private void initListener(){
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameMakeCoinActivity.this.finish();
            }
        });
    }

    private void getTaskList(){
        GameDailyTaskReq req=new GameDailyTaskReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        // The user id is read from local storage under a fixed key, and whatever that lookup
        // returns is sent as is.
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGHttpUtils.sendGameDailyTaskReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int status, String response) {
                GameDailyTaskResp resp = JsonUtil.parseObject(response, GameDailyTaskResp.class);
                // Only error code 0 counts as success; every other code is treated like a network
                // failure.
                if (resp.getErrorCode()==0){
                    rlError.setVisibility(View.GONE);
                    int duration=resp.getTodayDuration();
                    int watchVideoNum=resp.getTodayWatchVideoNumber();
                    List<Task> taskList=resp.getTaskList();
                    if (taskList!=null&&taskList.size()>0){
                        // A new adapter is built for every response, with today's duration and
                        // video count, so the rows reflect the latest server numbers.
                        TaskAdapter taskAdapter=new TaskAdapter(HXGameMakeCoinActivity.this, taskList, duration, watchVideoNum);
                        rvTask.setAdapter(taskAdapter);
                        rvTask.setVisibility(View.VISIBLE);
                        tvNoTask.setVisibility(View.GONE);
                    }else{
                        // A null list and an empty list both end here and show the no-task text.
                        rvTask.setVisibility(View.GONE);
                        tvNoTask.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    showError();
                }
            }

            @Override
            public void onFailed(int status, Throwable throwable) {
                showError();
            }
        });
    }

    /**
     * Only the error layer is shown; the list and the empty text keep whatever visibility they had
     * before.
     */
    private void showError(){
        rlError.setVisibility(View.VISIBLE);
    }
}
