/*
 * Fetches the user's exchange history and shows it as a list, an empty-state text or an error
 * overlay. It follows the same flow as the coin-record screen, but with a different request,
 * response type and adapter. onResume and the retry button both call initData, which builds the
 * request from terminal info and a stored user id and hands it to HXGHttpUtils. The response
 * callback then sets visibility. The view fields are assigned in onCreateView, which the lifecycle
 * runs before onResume.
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
import com.qq.e.o.minigame.adapter.ExchangeRecordAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameExchangeRecordReq;
import com.qq.e.o.minigame.data.api.GameExchangeRecordResp;
import com.qq.e.o.minigame.data.model.ExchangeRecord;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.List;

public class HXGameExchangeRecordFragment extends Fragment {

    private RecyclerView rvExchangeRecord;
    private TextView tvNoRecord;
    private RelativeLayout rlError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static HXGameExchangeRecordFragment newInstance() {
        return new HXGameExchangeRecordFragment();
    }

    /**
     * The empty-state text is hidden up front, and only a successful response with no records
     * turns it on again.
     */
    private void initData() {
        tvNoRecord.setVisibility(View.GONE);
        GameExchangeRecordReq recordReq = new GameExchangeRecordReq();
        recordReq.setTerminalInfo(TInfoUtil.getTInfo(getContext()));
        // Sends the string stored under this key as the user id, using the same key the
        // coin-record screen uses.
        recordReq.setUserId(Utils.getString(getContext(), "aHhfZ2FtZV91c2VyX2lk"));
        HXGHttpUtils.sendGameExchangeRecordReq(recordReq, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int statusCode, Throwable error) {
                showError();
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                GameExchangeRecordResp recordResp = JsonUtil.parseObject(responseString, GameExchangeRecordResp.class);
                // Error code 0 means success. Any other code only shows a toast with the server
                // message, and the list, overlay and empty text keep their visibility.
                if (recordResp.getErrorCode() == 0) {
                    rlError.setVisibility(View.GONE);
                    List<ExchangeRecord> recordList = recordResp.getRecordList();
                    // For example, a null list or zero records both hide the list and show the
                    // empty text, while one or more records get a new ExchangeRecordAdapter.
                    if (recordList != null && recordList.size() > 0) {
                        rvExchangeRecord.setVisibility(View.VISIBLE);
                        rvExchangeRecord.setAdapter(new ExchangeRecordAdapter(getContext(), recordList));
                    } else {
                        rvExchangeRecord.setVisibility(View.GONE);
                        tvNoRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(getContext(), "兑换记录请求失败： " + recordResp.getErrorMessage());
                }
            }
        });
    }

    private void showError() {
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hxg_fragment_exchange_record, container, false);
        rvExchangeRecord = view.findViewById(R.id.rv_exchange_record);
        tvNoRecord = view.findViewById(R.id.tv_no_record);
        rlError = view.findViewById(R.id.rl_error);
        // Giving the overlay a listener makes it clickable, so touches stop at it rather than
        // passing to the list below.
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
        // The history is reloaded on each resume, so it is current when the user comes back.
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
