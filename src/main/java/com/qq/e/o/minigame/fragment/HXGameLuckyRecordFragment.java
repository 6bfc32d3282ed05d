/*
 * Shows the current user's lucky-draw records in a RecyclerView, with an empty-state text and an
 * error overlay that has a retry button. initData builds a request from terminal info and a stored
 * user id and sends it through HXGHttpUtils. Its callback then shows the list, the empty text or
 * the error overlay, depending on the outcome. The views are looked up in onCreateView and used by
 * initData, so a request only runs once they exist. Both onResume and the retry button lead there,
 * so the data reloads each time the fragment resumes.
 */
package com.qq.e.o.minigame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.LuckyRecordAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameLuckyRecordReq;
import com.qq.e.o.minigame.data.api.GameLuckyRecordResp;
import com.qq.e.o.minigame.data.model.LuckyRecord;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;

public class HXGameLuckyRecordFragment extends Fragment {


    private RecyclerView rvLuckyRecord;
    private TextView tvNoRecord;
    private RelativeLayout rlError;

    private void initData() {
        // Hidden up front so an empty message from an earlier load cannot stay next to a freshly
        // filled list, since the success branch with records never touches this view.
        tvNoRecord.setVisibility(View.GONE);
        GameLuckyRecordReq gameLuckyRecordReq = new GameLuckyRecordReq();
        gameLuckyRecordReq.setTerminalInfo(TInfoUtil.getTInfo(getContext()));
        // The user id is read through Utils.getString under the key exactly as written.
        gameLuckyRecordReq.setUserId(Utils.getString(getContext(), "aHhfZ2FtZV91c2VyX2lk"));
        HXGHttpUtils.sendGameLuckyRecordReq(gameLuckyRecordReq, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int what, Throwable exception) {
                showError();
            }

            @Override
            public void onSuccess(int what, String response) {
                GameLuckyRecordResp gameLuckyRecordResp = JsonUtil.parseObject(response, GameLuckyRecordResp.class);
                // Only error code 0 counts as success. Any other code shows a toast with the
                // server's message and leaves the list, empty text and error overlay as they were.
                if (gameLuckyRecordResp.getErrorCode() == 0) {
                    rlError.setVisibility(View.GONE);
                    List<LuckyRecord> list = gameLuckyRecordResp.getRecordList();
                    // A null or empty list takes the empty-state branch instead of showing a blank
                    // list.
                    if (list != null && list.size() > 0) {
                        rvLuckyRecord.setVisibility(View.VISIBLE);
                        rvLuckyRecord.setAdapter(new LuckyRecordAdapter(getContext(), list));
                    } else {
                        rvLuckyRecord.setVisibility(View.GONE);
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(getContext(), "中奖记录请求失败： " + gameLuckyRecordResp.getErrorMessage());
                }
            }
        });
    }

    public static HXGameLuckyRecordFragment newInstance() {
        return new HXGameLuckyRecordFragment();
    }

    private void showError() {
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hxg_fragment_lucky_record, container, false);
        rvLuckyRecord = view.findViewById(R.id.rv_lucky_record);
        tvNoRecord = view.findViewById(R.id.tv_no_record);
        rlError = view.findViewById(R.id.rl_error);
        // Setting a click listener, even an empty one, makes the overlay clickable, so taps on it
        // are consumed instead of reaching the views underneath.
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to this fragment always refreshes the records.
        updateData();
    }

    public void updateData() {
        initData();
    }
}
