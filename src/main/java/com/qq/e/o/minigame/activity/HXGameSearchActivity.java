/*
 * Runs a game search screen: a text field sends keyword searches to the server and shows matching
 * games in a list, while the idle screen shows up to eight hot-search entries from the SDK
 * singleton and a chip list of recent searches. Recent searches live in one SharedPreferences
 * string as comma-terminated entries, newest first, capped at ten. Each search saves its keyword
 * before the request goes out. Clearing the field hides results and the empty view and redraws
 * history, and onResume redraws history each time the screen returns to the foreground.
 */
package com.qq.e.o.minigame.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.Style1Adapter;
import com.qq.e.o.minigame.adapter.Style4Adapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.GameSearchReq;
import com.qq.e.o.minigame.data.api.GameSearchResp;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.dialog.HXBaseDialog;
import com.qq.e.o.minigame.dialog.InformationDialog;
import com.qq.e.o.minigame.views.HXFlowLayout;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HXGameSearchActivity extends HXBaseActivity {
    /**
     * Preference key under which the comma-joined history string is stored, e.g. "a,b,c,".
     */
    private static final String SEARCH_HISTORY = "search_history";

    private ImageView ivReturn;
    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvHistoryLabel;
    private RecyclerView rvHotSearch;
    private HXFlowLayout flowLayout;
    private RecyclerView rvSearchResult;
    private TextView tvClearHistory;
    private FrameLayout flEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_search);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the layout-fullscreen and
        // dark-icon flags are applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Views must be bound before initData and initListener touch them, so this order is
        // required.
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        ivReturn = findViewById(R.id.iv_return);
        etSearch = findViewById(R.id.et_search);
        ivClear = findViewById(R.id.iv_clear);
        tvHistoryLabel = findViewById(R.id.tv_history_label);
        rvHotSearch = findViewById(R.id.rv_hot_search);
        flowLayout = findViewById(R.id.flow_layout);
        rvSearchResult = findViewById(R.id.rv_search_result);
        tvClearHistory = findViewById(R.id.tv_clear_history);
        flEmpty = findViewById(R.id.fl_empty);

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSearchData(etSearch.getText().toString());
            }
        });

        // The history is wiped only after the user confirms in the dialog; closing it leaves the
        // stored list untouched.
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InformationDialog informationDialog = new InformationDialog(HXGameSearchActivity.this);
                informationDialog.setMsgText("清空历史后将不会恢复哦!");
                informationDialog.setBtnText("确定清理");
                informationDialog.setOnDialogClickListener(new HXBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onStartClick(Dialog targetDialog) {
                        clearHistory(HXGameSearchActivity.this);
                        // Redraw right after clearing so the label, chips and clear button hide at
                        // once, since the now-empty list takes the else branch of showHistory.
                        showHistory();
                    }

                    @Override
                    public void onCloseClick(Dialog targetDialog) {
                    }
                });
                informationDialog.show();
            }
        });
    }

    private void initData() {
        ivClear.setVisibility(View.GONE);
        flEmpty.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);

        // Takes at most the first eight hot-search entries, e.g. 12 entries give subList(0, 8) and
        // 5 entries give subList(0, 5).
        int hotListSize = Math.min(HXGameSDK.getInstance().hotSearchList.size(), 8);

        Style1Adapter style1Adapter = new Style1Adapter(this, HXGameSDK.getInstance().hotSearchList.subList(0, hotListSize));
        rvHotSearch.setAdapter(style1Adapter);
    }

    private void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Setting empty text fires afterTextChanged, which then hides results and brings history
        // back.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than the Editable argument; an empty field returns the
                // screen to its idle state, while any text only reveals the clear icon and leaves
                // current results on screen.
                if (etSearch.getText().toString().isEmpty()) {
                    ivClear.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.GONE);
                    rvSearchResult.setVisibility(View.GONE);
                    showHistory();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchData(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shared by onResume, the text watcher and the clear-history dialog to sync history visibility
     * with the stored list.
     */
    private void showHistory() {
        List<String> searchHistory = getSearchHistory(this);
        if (searchHistory.size() > 0) {
            tvHistoryLabel.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            tvClearHistory.setVisibility(View.VISIBLE);
            showFlow(searchHistory);
        } else {
            tvHistoryLabel.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            tvClearHistory.setVisibility(View.GONE);
        }
    }

    private void getSearchData(String searchString) {
        // An empty keyword neither hides the keyboard, saves history nor sends a request.
        if (searchString.isEmpty()) {
            return;
        }

        closeKeyboard();
        // The keyword is recorded before the request, so it appears in history even when the
        // search fails.
        saveSearchHistory(this, searchString);

        GameSearchReq gameSearchReq = new GameSearchReq();
        gameSearchReq.setTerminalInfo(TInfoUtil.getTInfo(getApplicationContext()));
        gameSearchReq.setKeywords(searchString);
        HXGHttpUtils.sendGameSearchReq(gameSearchReq, new HXGHttpUtilsCallback() {
            @Override
            public void onSuccess(int reqType, String responseString) {
                GameSearchResp gameSearchResp = JsonUtil.parseObject(responseString, GameSearchResp.class);
                // A nonzero error code returns without touching the views, so whatever results or
                // empty view were showing stay as they were.
                if (gameSearchResp.getErrorCode() != 0) {
                    return;
                }
                List<Gs> gameInfos = gameSearchResp.getGameList();
                // An empty game list shows the empty view but does not hide the previous result
                // list.
                if (gameInfos.size() > 0) {
                    flEmpty.setVisibility(View.GONE);
                    updateUI(gameInfos);
                } else {
                    flEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int reqType, Throwable throwable) {
                flEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a fresh adapter for every result set instead of updating the previous one.
     */
    private void updateUI(List<Gs> gameInfos) {
        rvSearchResult.setVisibility(View.VISIBLE);

        Style4Adapter style4Adapter = new Style4Adapter(this, gameInfos);
        rvSearchResult.setAdapter(style4Adapter);
    }

    /**
     * Moves the keyword to the front of the stored list, removing an earlier copy and dropping the
     * oldest entry past ten. Example: stored "b,a,c," and search "a" split to [b, a, c], the match
     * at index 1 is removed, "a" is inserted at 0, and "a,b,c," is written back.
     */
    private void saveSearchHistory(Context context, String searchString) {
        if (TextUtils.isEmpty(searchString)) {
            return;
        }

        SharedPreferences sp = getSP(context);

        String history = sp.getString(SEARCH_HISTORY, "");
        // String.split drops trailing empty strings, so the trailing comma of each entry adds no
        // blank element.
        String[] histories = history.split(",");
        List<String> oldHistories = new ArrayList<>(Arrays.asList(histories));


        SharedPreferences.Editor editor = sp.edit();

        if (oldHistories.size() > 0) {
            int repetition = -1;
            for (int i = 0; i < oldHistories.size(); i++) {
                String oldString = oldHistories.get(i);
                if (searchString.equals(oldString)) {
                    repetition = i;
                    break;
                }
            }
            // Only the first match is removed; the loop breaks at the first equal entry.
            if (repetition != -1) {
                oldHistories.remove(repetition);
            }
            oldHistories.add(0, searchString);

            // A single removal suffices because each call adds at most one entry to a list already
            // capped at ten, e.g. eleven entries lose only the last.
            if (oldHistories.size() > 10) {
                oldHistories.remove(oldHistories.size() - 1);
            }

            // Every entry, including the last, is followed by a comma, matching the format the
            // readers split on.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < oldHistories.size(); i++) {
                stringBuilder.append(oldHistories.get(i));
                stringBuilder.append(",");
            }
            editor.putString(SEARCH_HISTORY, stringBuilder.toString());
            editor.apply();
            return;
        }

        editor.putString(SEARCH_HISTORY, searchString + ",");
        editor.commit();
    }

    /**
     * Returns the stored keywords newest first, or an empty list when nothing is stored.
     */
    private List<String> getSearchHistory(Context context) {
        SharedPreferences sp = getSP(context);
        String history = sp.getString(SEARCH_HISTORY, "");
        String[] histories = history.split(",");
        List<String> searchHistory = new ArrayList<>(Arrays.asList(histories));
        // Splitting the default "" yields one empty element, which is cleared so callers see size
        // 0 and hide the history section.
        if (searchHistory.size() == 1 && searchHistory.get(0).equals("")) {
            searchHistory.clear();
        }
        return searchHistory;
    }

    /**
     * Removes the key entirely; later reads fall back to the "" default and yield an empty list.
     */
    private void clearHistory(Context context) {
        SharedPreferences sp = getSP(context);
        sp.edit().remove(SEARCH_HISTORY).apply();
    }

    /**
     * Both reads and writes of history go through this one preferences file obtained from the
     * application context.
     */
    private SharedPreferences getSP(Context context) {
        return context.getApplicationContext().getSharedPreferences(Utils.getString("aHhfbWluaV9nYW1l"), Context.MODE_PRIVATE);
    }

    /**
     * Rebuilds the history chips from scratch, one single-line TextView per keyword, in list order
     * so the newest search comes first.
     */
    private void showFlow(List<String> list) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int paddingH = DisplayUtil.dp2px(this, 16);
        int paddingV = DisplayUtil.dp2px(this, 8);
        int paddingS = DisplayUtil.dp2px(this, 4);

        // Chip margins reuse the 8dp value horizontally and the 4dp value vertically; one
        // LayoutParams instance is shared by every chip.
        layoutParams.setMargins(paddingV, paddingS, paddingV, paddingS);

        // Old chips are removed first so repeated calls from onResume or the text watcher do not
        // append duplicates.
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }

        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(this);
            tv.setPadding(paddingH, paddingV, paddingH, paddingV);
            tv.setText(list.get(i));
            // Long keywords are limited to ten ems on one line.
            tv.setMaxEms(10);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tv.setTextColor(ContextCompat.getColor(this, R.color.hxg_color_666));
            tv.setBackgroundResource(R.drawable.hxg_bg_btn_task_start);
            tv.setLayoutParams(layoutParams);
            flowLayout.addView(tv, layoutParams);
        }
    }

    /**
     * Hides the soft keyboard using the window token of whichever view currently has focus.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs after onCreate and on every return to the screen, so the first history display and
     * later refreshes both happen here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showHistory();
    }
}
