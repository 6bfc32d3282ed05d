/*
 * Loads the current user's coin history from the server and shows it as a list, an empty-state
 * text or an error overlay. Each onResume and each tap on retry sends a new request built from
 * terminal info and a stored user id. The callback then decides which of the three views is
 * visible. The view fields are assigned in onCreateView, which the fragment lifecycle runs before
 * onResume calls initData.
 */
package com.qq.e.o.minigame.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.CoinRecordAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameCoinRecordReq;
import com.qq.e.o.minigame.data.api.GameCoinRecordResp;
import com.qq.e.o.minigame.data.model.CoinRecord;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;

public class HXGameCoinRecordFragment extends Fragment {

    private RecyclerView rvCoinRecord;
    private TextView tvNoRecord;
    private RelativeLayout rlError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static HXGameCoinRecordFragment newInstance() {
        return new HXGameCoinRecordFragment();
    }

    /**
     * Hides the empty-state text before every request so an old "no record" message does not stay
     * up while reloading.
     */
    private void initData() {
        tvNoRecord.setVisibility(View.GONE);
        GameCoinRecordReq recordReq = new GameCoinRecordReq();
        recordReq.setTerminalInfo(TInfoUtil.getTInfo(getContext()));
        // Sends the value stored under this key as the user id.
        recordReq.setUserId(Utils.getString(getContext(), "aHhfZ2FtZV91c2VyX2lk"));
        HXGHttpUtils.sendGameCoinRecordReq(recordReq, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int statusCode, Throwable error) {
                // A network failure only shows the overlay, and the list keeps whatever it showed
                // before.
                showError();
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                GameCoinRecordResp coinRecordResp = JsonUtil.parseObject(responseString, GameCoinRecordResp.class);
                // Only error code 0 counts as success. Any other code shows a toast with the
                // server message and leaves the list, the empty text and the overlay as they were.
                if (coinRecordResp.getErrorCode() == 0) {
                    rlError.setVisibility(View.GONE);
                    List<CoinRecord> recordList = coinRecordResp.getRecordList();
                    // A null list and an empty list are handled alike: both hide the list and show
                    // the empty-state text. One or more records get a fresh CoinRecordAdapter.
                    if (recordList != null && recordList.size() > 0) {
                        rvCoinRecord.setVisibility(View.VISIBLE);
                        rvCoinRecord.setAdapter(new CoinRecordAdapter(getContext(), recordList));
                    } else {
                        rvCoinRecord.setVisibility(View.GONE);
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(getContext(), "金币记录请求失败： " + coinRecordResp.getErrorMessage());
                }
            }
        });
    }

    private void showError() {
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hxg_fragment_coin_record, container, false);
        rvCoinRecord = view.findViewById(R.id.rv_coin_record);
        tvNoRecord = view.findViewById(R.id.tv_no_record);
        rlError = view.findViewById(R.id.rl_error);
        // The empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the list beneath.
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
        // A request runs on every resume, so coming back to this screen always reloads the
        // history.
        super.onResume();
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
