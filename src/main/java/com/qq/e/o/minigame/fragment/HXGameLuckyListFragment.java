/*
 * Shows the list of lucky-draw winners fetched from the server, with an error overlay on network
 * failure. Every onResume and every retry tap sends a request that carries only terminal info. A
 * successful response builds a new LuckyListAdapter. There is no empty-state view, so the winners
 * list goes to the adapter exactly as returned.
 */
package com.qq.e.o.minigame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.LuckyListAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameLuckyListReq;
import com.qq.e.o.minigame.data.api.GameLuckyListResp;
import com.qq.e.o.minigame.data.model.Winning;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;

import java.util.List;

public class HXGameLuckyListFragment extends Fragment {

    private RecyclerView rvLuckyList;
    private RelativeLayout rlError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static HXGameLuckyListFragment newInstance() {
        return new HXGameLuckyListFragment();
    }

    private void initData() {
        GameLuckyListReq luckyListReq = new GameLuckyListReq();
        // requireContext throws IllegalStateException if the fragment is not attached. The
        // response callback returns if the fragment was detached while the request ran.
        luckyListReq.setTerminalInfo(TInfoUtil.getTInfo(requireContext()));
        HXGHttpUtils.sendGameLuckyListReq(luckyListReq, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int statusCode, Throwable error) {
                // On failure only the overlay appears, and any earlier list stays beneath it.
                showError();
            }

            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (getContext() == null) {
                    return;
                }
                GameLuckyListResp luckyListResp = JsonUtil.parseObject(responseString, GameLuckyListResp.class);
                // Error code 0 hides the overlay and replaces the adapter. Any other code only
                // shows a toast with the server message, leaving the overlay and the list
                // unchanged.
                if (luckyListResp.getErrorCode() == 0) {
                    rlError.setVisibility(View.GONE);
                    List<Winning> winningList = luckyListResp.getWinningList();
                    // The winners list is passed as returned, even when it is null or empty.
                    rvLuckyList.setAdapter(new LuckyListAdapter(requireContext(), winningList));
                } else {
                    ToastUtil.show(getContext(), "中奖名单请求失败： " + luckyListResp.getErrorMessage());
                }
            }
        });
    }

    private void showError() {
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hxg_fragment_lucky_list, container, false);
        rvLuckyList = view.findViewById(R.id.rv_lucky_list);
        rlError = view.findViewById(R.id.rl_error);
        // The empty listener makes the overlay clickable, so it absorbs taps instead of letting
        // them reach the list.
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
        // The winners list is reloaded each time the fragment resumes.
        initData();
    }

}
