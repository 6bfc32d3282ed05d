/*
 * Runs a daily lucky-draw wheel. Each resume fetches the draw configuration, which fills the
 * prize, fragment and winner lists and redraws the screen through updateUI. Tapping start goes
 * through getLuckyData: it checks the draws left today and the gold balance, requests a draw, maps
 * the returned prize id to a wheel slot and spins the wheel. When the spin ends, the listener
 * picks a dialog by prize type. That dialog either collects contact details, which startExchange
 * sends against the draw's record id, or offers another draw, with the config and draw responses
 * leaving their values in shared fields between these steps.
 */
package com.qq.e.o.minigame.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.adapter.ChipAdapter;
import com.qq.e.o.minigame.data.HXGHttpUtils;
import com.qq.e.o.minigame.data.HXGHttpUtilsCallback;
import com.qq.e.o.minigame.data.api.BaseResp;
import com.qq.e.o.minigame.data.api.GameLuckyConfigReq;
import com.qq.e.o.minigame.data.api.GameLuckyConfigResp;
import com.qq.e.o.minigame.data.api.GameLuckyExchangeReq;
import com.qq.e.o.minigame.data.api.GameLuckyReq;
import com.qq.e.o.minigame.data.api.GameLuckyResp;
import com.qq.e.o.minigame.data.model.Fragment;
import com.qq.e.o.minigame.data.model.Prize;
import com.qq.e.o.minigame.data.model.Winning;
import com.qq.e.o.minigame.dialog.HXBaseDialog;
import com.qq.e.o.minigame.dialog.InformationDialog;
import com.qq.e.o.minigame.dialog.LuckyType1Dialog;
import com.qq.e.o.minigame.dialog.LuckyType2Dialog;
import com.qq.e.o.minigame.dialog.LuckyType3Dialog;
import com.qq.e.o.minigame.dialog.LuckyType4Dialog;
import com.qq.e.o.minigame.dialog.LuckyType5Dialog;
import com.qq.e.o.minigame.views.HXLuckyViewZ;
import com.qq.e.o.minigame.views.HXScrollView;
import com.qq.e.o.tools.HXADTool;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ToastUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HXGameLuckyActivity extends AppCompatActivity {

    private FrameLayout flNull;
    private RelativeLayout rlTitleBar;
    private HXScrollView scrollView;
    private TextView tvTitle;
    private ImageView ivReturn;
    private ImageView ivRule;
    private ImageView ivRecord;
    private TextView tvStart;
    private TextView tvConsumeGold;
    private FrameLayout flLuckyList;
    private TextView tvLuckyList;
    private TextView tvCoinCount;
    private TextView tvMakeCoin;
    private HXLuckyViewZ luckyView;

    private RecyclerView rvChip;

    /**
     * Gold cost of one draw, taken from the config response; it is shown in tvConsumeGold and
     * compared with HXGameSDK.goldNumber before each paid draw.
     */
    private int singleConsumeGold;
    /**
     * Daily draw allowance from the config. When it equals dailyJoinRemainNumber, no draw has been
     * used today, so the next draw is free and the free-draw dialog may appear.
     */
    private int dailyJoinNumber;
    /**
     * Draws left today. It stays 0 until the config arrives, so a tap before then shows the
     * out-of-draws dialog. getLuckyData lowers it on each request and raises it again on failure.
     */
    private int dailyJoinRemainNumber;
    private String luckyRule;
    /**
     * Wheel slots in order. updateUI reads indexes 0 to 8, so the config must supply at least nine
     * prizes, and a draw result is matched to its slot by prize id.
     */
    private List<Prize> prizeList;
    private List<Fragment> fragmentList;
    private List<Winning> winningList;
    /**
     * This field and the four below are set by the last draw response and read when the spin ends:
     * prizeType picks the result dialog, recordId identifies the win in startExchange, and the
     * rest feed the fragment dialog.
     */
    private int prizeType;
    private String prizeIcon;
    private int recordId;
    private int fragmentNo;
    private int countFragmentNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxg_activity_game_lucky);

        // On API 23 and up, content is laid out behind the status bar with stable insets, and the
        // scroll listener later colours flNull and the title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Views must be bound before initData and initListener use them.
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the wheel animation when the activity is destroyed.
        if (luckyView != null) {
            luckyView.stopAnim();
        }
    }

    /**
     * Reloads the config on every resume, so returning from another screen refreshes the draw
     * counts and prize lists, and updateUI re-reads the gold balance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 获取抽奖配置信息
        getLuckyConfigData();
    }

    private void initViews() {
        flNull = findViewById(R.id.fl_null);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        scrollView = findViewById(R.id.scroll_view);
        tvTitle = findViewById(R.id.tv_title);
        ivReturn = findViewById(R.id.iv_return);
        ivRule = findViewById(R.id.iv_rule);
        ivRecord = findViewById(R.id.iv_record);
        tvStart = findViewById(R.id.tv_start);
        tvConsumeGold = findViewById(R.id.tv_consume_gold);
        flLuckyList = findViewById(R.id.fl_lucky_list);
        tvLuckyList = findViewById(R.id.tv_lucky_list);
        tvCoinCount = findViewById(R.id.tv_coin_count);
        tvMakeCoin = findViewById(R.id.tv_make_coin);
        luckyView = findViewById(R.id.lucky_view);
        rvChip = findViewById(R.id.rv_chip);
    }

    private void initData() {
        tvTitle.setText("幸运抽奖");
        ivRule.setVisibility(View.VISIBLE);
        ivRecord.setVisibility(View.VISIBLE);
        luckyRule = "";

        // 设置转盘大小
        int width = DisplayUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, 16);
        // The wheel is square, with each side the screen width minus 16dp. For example, a
        // 1080px-wide screen at density 3 gives about 1080 - 48 = 1032px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.BELOW, R.id.tv_coin_count);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = DisplayUtil.dp2px(this, 8);
        params.bottomMargin = DisplayUtil.dp2px(this, 8);
        luckyView.setLayoutParams(params);

        // 设置列表滑动监听
        scrollView.setOnScrollChanged(new HXScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldL, int oldT) {
                // Bars stay transparent while the scroll offset is under 50 and turn solid from 50
                // on; for example, t = 49 is transparent and t = 50 is coloured.
                if (t < 50) {
                    flNull.setBackgroundResource(android.R.color.transparent);
                    rlTitleBar.setBackgroundResource(android.R.color.transparent);
                } else {
                    flNull.setBackgroundResource(R.color.hxg_color_1166ff);
                    rlTitleBar.setBackgroundResource(R.color.hxg_color_1166ff);
                }
            }
        });
    }

    private void initListener() {
        // 点击返回
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击规则
        ivRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the rule text from the last config; before any config has loaded, it is
                // the empty string set in initData.
                HXGameRuleActivity.actionStart(HXGameLuckyActivity.this, luckyRule);
            }
        });

        // 点击记录
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameCommonActivity.actionStart(HXGameLuckyActivity.this, HXGameCommonActivity.TYPE_LUCKY_RECORD);
            }
        });

        // 点击抽奖
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button and the draw-again actions in the dialogs all go through the
                // same checks in getLuckyData.
                getLuckyData();
            }
        });

        // 点击列表
        flLuckyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXGameCommonActivity.actionStart(HXGameLuckyActivity.this, HXGameCommonActivity.TYPE_LUCKY_LIST);
            }
        });

        // 点击赚金币
        tvMakeCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HXGameLuckyActivity.this, HXGameMakeCoinActivity.class));
            }
        });

        // 抽奖结束回调
        luckyView.setLuckAnimationEndListener(new HXLuckyViewZ.OnLuckAnimationEndListener() {
            @Override
            public void onLuckAnimationEnd(int num, String name) {
                // The button was disabled when the draw began and is re-enabled here. The balance
                // text picks up the gold value the draw response wrote to HXGameSDK.goldNumber.
                tvStart.setEnabled(true);
                updateRemainGold();
                // Once the activity is finishing, no dialog is shown, but the button and balance
                // above are still updated.
                if (isFinishing()) {
                    return;
                }
                HXBaseDialog dlg;
                // The prize type from the draw response selects the dialog. Types 1, 2 and 5
                // collect contact details and submit them against recordId, types 3 and 4 offer
                // another draw, and any other type ends without a dialog.
                if (prizeType == 1) {
                    final LuckyType1Dialog luckyType1Dialog = new LuckyType1Dialog(HXGameLuckyActivity.this);
                    luckyType1Dialog.setPrizeName(name);
                    luckyType1Dialog.then(new HXBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCloseClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStartClick(Dialog dialog) {
                            String phone = luckyType1Dialog.getEtPhone();
                            // Because of the short-circuit, Utils.isPhoneNumber only sees
                            // non-empty input. The dialog stays open until the number passes.
                            if (phone.isEmpty() || !Utils.isPhoneNumber(phone)) {
                                ToastUtil.show(HXGameLuckyActivity.this, "请输入正确的手机号码");
                            } else {
                                // Only the phone is sent; the empty strings tell startExchange to
                                // leave the other contact fields unset.
                                startExchange(phone, "", "", "");
                                dialog.dismiss();
                            }
                        }
                    });
                    dlg = luckyType1Dialog;
                } else if (prizeType == 2) {
                    final LuckyType2Dialog luckyType2Dialog = new LuckyType2Dialog(HXGameLuckyActivity.this);
                    luckyType2Dialog.setPrizeName(name);
                    luckyType2Dialog.then(new HXBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCloseClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStartClick(Dialog dialog) {
                            String name = luckyType2Dialog.getEtName();
                            String phone = luckyType2Dialog.getEtPhone();
                            String address = luckyType2Dialog.getEtAddress();
                            // Fields are checked in the order name, phone, address, and only the
                            // first failing one is reported.
                            if (name.isEmpty()) {
                                ToastUtil.show(HXGameLuckyActivity.this, "请输入您的姓名");
                            } else if (phone.isEmpty() || !Utils.isPhoneNumber(phone)) {
                                ToastUtil.show(HXGameLuckyActivity.this, "请输入正确的手机号码");
                            } else if (address.isEmpty()) {
                                ToastUtil.show(HXGameLuckyActivity.this, "请输入您的地址");
                            } else {
                                startExchange(phone, name, address, "");
                                dialog.dismiss();
                            }
                        }
                    });
                    dlg = luckyType2Dialog;
                } else if (prizeType == 3) {
                    final LuckyType3Dialog luckyType3Dialog = new LuckyType3Dialog(HXGameLuckyActivity.this);
                    // Shows the remaining draw count, which was already lowered when this draw
                    // began.
                    luckyType3Dialog.setPrizeName(name).setDailyJoinRemainNumber(dailyJoinRemainNumber);
                    luckyType3Dialog.then(new HXBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCloseClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStartClick(Dialog dialog) {
                            // Starts the next draw through the same checks as the start button.
                            getLuckyData();
                            dialog.dismiss();
                        }
                    });
                    dlg = luckyType3Dialog;
                } else if (prizeType == 4) {
                    final LuckyType4Dialog luckyType4Dialog = new LuckyType4Dialog(HXGameLuckyActivity.this);
                    // Fragment prizes show the icon plus fragmentNo and countFragmentNumber from
                    // the draw response.
                    luckyType4Dialog.setPrizeIcon(prizeIcon).setPrizeName(name).setFragmentNo(fragmentNo).setCountFragmentNumber(countFragmentNumber).setDailyJoinRemainNumber(dailyJoinRemainNumber);
                    luckyType4Dialog.then(new HXBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCloseClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStartClick(Dialog dialog) {
                            getLuckyData();
                            dialog.dismiss();
                        }
                    });
                    dlg = luckyType4Dialog;
                } else if (prizeType == 5) {
                    final LuckyType5Dialog luckyType5Dialog = new LuckyType5Dialog(HXGameLuckyActivity.this);
                    luckyType5Dialog.setPrizeName(name);
                    luckyType5Dialog.then(new HXBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onCloseClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStartClick(Dialog dialog) {
                            String remark = luckyType5Dialog.getEtRemark();
                            if (remark.isEmpty()) {
                                ToastUtil.show(HXGameLuckyActivity.this, "请输入您的收货信息");
                            } else {
                                startExchange("", "", "", remark);
                                dialog.dismiss();
                            }
                        }
                    });
                    dlg = luckyType5Dialog;
                } else {
                    return;
                }
                // Not cancelable, so the dialog closes only through its close or action buttons.
                dlg.setCancelable(false);
                dlg.show();
            }
        });
    }

    // 抽奖
    private void getLuckyData() {
        // The button is disabled first to block repeated taps. Every early return and failure path
        // enables it again, while a successful request leaves it disabled until the spin ends.
        tvStart.setEnabled(false);
        // 次数判断
        if (dailyJoinRemainNumber <= 0) {
            InformationDialog dlg = new InformationDialog(HXGameLuckyActivity.this);
            dlg.setMsgText("当日抽奖次数不足");
            dlg.setBtnText("确定");
            dlg.show();
            tvStart.setEnabled(true);
            return;
        }

        // 金币判断
        if (singleConsumeGold > HXGameSDK.goldNumber && dailyJoinNumber != dailyJoinRemainNumber) {
            InformationDialog dlg = new InformationDialog(HXGameLuckyActivity.this);
            dlg.setMsgText("金币不足");
            dlg.setBtnText("去赚金币");
            dlg.setOnDialogClickListener(new HXBaseDialog.OnDialogClickListener() {
                @Override
                public void onCloseClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onStartClick(Dialog dialog) {
                    startActivity(new Intent(HXGameLuckyActivity.this, HXGameMakeCoinActivity.class));
                }
            });
            dlg.show();
            tvStart.setEnabled(true);
            return;
        }

        // 第一次抽奖
        Utils.setBoolean(HXGameLuckyActivity.this, "first-lucky", true);

        // The local count drops before the server answers, so the free-draw and gold checks above
        // see the draw as used; a failed draw gives it back. The next resume replaces it with the
        // server's value.
        dailyJoinRemainNumber--;

        // The user id is the value stored under that preference key; the media user id and extra
        // come from static fields of HXGameSDK.
        GameLuckyReq req = new GameLuckyReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        req.setMediaUserId(HXGameSDK.mediaUserId);
        req.setExtra(HXGameSDK.extra);
        HXGHttpUtils.sendGameLuckyReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int errorCode, Throwable error) {
                dailyJoinRemainNumber++;
                tvStart.setEnabled(true);
                ToastUtil.show(HXGameLuckyActivity.this, "抽奖失败：" + error.getMessage());
            }

            @Override
            public void onSuccess(int responseCode, String responseBody) {
                GameLuckyResp resp = JsonUtil.parseObject(responseBody, GameLuckyResp.class);
                if (resp.getErrorCode() == 0) {
                    // The server's balance replaces the local one, but the balance text is updated
                    // only when the spin ends.
                    HXGameSDK.goldNumber = resp.getGoldNumber();
                    int prizeId = resp.getPrizeId();
                    prizeIcon = resp.getPrizeIcon();
                    prizeType = resp.getPrizeType();
                    recordId = resp.getRecordId();
                    fragmentNo = resp.getFragmentNo();
                    countFragmentNumber = resp.getCountFragmentNumber();
                    // Finds the prize id's index in prizeList, which is its wheel slot. For
                    // example, an id matching the fourth prize gives position 3, and an id not in
                    // the list leaves position 0, the first slot.
                    int position = 0;
                    for (int i = 0; i < prizeList.size(); i++) {
                        Prize prize = prizeList.get(i);
                        if (prizeId == prize.getPrizeId()) {
                            position = i;
                            break;
                        }
                    }
                    // The slot must be set before startAnim, because the end listener reports the
                    // result of the spin.
                    luckyView.setLuckNum(position);
                    luckyView.startAnim();
                } else {
                    // When the server refuses the draw, the draw taken before the request is given
                    // back, the same as on a network failure.
                    dailyJoinRemainNumber++;
                    tvStart.setEnabled(true);
                    ToastUtil.show(HXGameLuckyActivity.this, "抽奖失败：" + resp.getErrorMessage());
                }
            }
        });
    }

    // 获取抽奖配置信息
    private void getLuckyConfigData() {
        GameLuckyConfigReq req = new GameLuckyConfigReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(HXGameLuckyActivity.this, "aHhfZ2FtZV91c2VyX2lk"));
        HXGHttpUtils.sendGameLuckyConfigReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int errorCode, Throwable error) {
                ToastUtil.show(HXGameLuckyActivity.this, "获取抽奖配置失败：" + error.getMessage());
            }

            @Override
            public void onSuccess(int responseCode, String responseBody) {
                GameLuckyConfigResp resp = JsonUtil.parseObject(responseBody, GameLuckyConfigResp.class);
                if (resp.getErrorCode() == 0) {
                    // Overwrites every value the draw checks depend on, including
                    // dailyJoinRemainNumber, so any local decrement is replaced by the server's
                    // count.
                    singleConsumeGold = resp.getSingleConsumeGold();
                    dailyJoinNumber = resp.getDailyJoinNumber();
                    dailyJoinRemainNumber = resp.getDailyJoinRemainNumber();
                    luckyRule = resp.getPrizeRule();
                    prizeList = resp.getPrizeList();
                    fragmentList = resp.getFragmentList();
                    winningList = resp.getWinningList();
                    // updateUI runs only on success; on failure the screen keeps the previous
                    // config, or stays unfilled on the first load.
                    updateUI();
                } else {
                    ToastUtil.show(HXGameLuckyActivity.this, "获取抽奖配置失败：" + resp.getErrorMessage());
                }
            }
        });
    }

    // 提交
    private void startExchange(String phone, String name, String address, String remark) {
        // Submits contact details for the prize won in the most recent successful draw, identified
        // by the recordId that draw's response set.
        GameLuckyExchangeReq req = new GameLuckyExchangeReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(this));
        req.setUserId(Utils.getString(this, "aHhfZ2FtZV91c2VyX2lk"));
        req.setRecordId(recordId);
        // Empty arguments are skipped, so each prize type sends only the fields its dialog
        // collected.
        if (!phone.isEmpty()) req.setContactPhone(phone);
        if (!name.isEmpty()) req.setContactName(name);
        if (!address.isEmpty()) req.setContactAddress(address);
        if (!remark.isEmpty()) req.setContactRemark(remark);
        HXGHttpUtils.sendGameLuckyExchangeReq(req, new HXGHttpUtilsCallback() {
            @Override
            public void onFailed(int errorCode, Throwable error) {
                ToastUtil.show(HXGameLuckyActivity.this, "提交失败：" + error.getMessage());
            }

            @Override
            public void onSuccess(int responseCode, String responseBody) {
                BaseResp resp = JsonUtil.parseObject(responseBody, BaseResp.class);
                if (resp.getErrorCode() == 0) {
                    ToastUtil.show(HXGameLuckyActivity.this, "提交成功");
                } else {
                    ToastUtil.show(HXGameLuckyActivity.this, "提交失败：" + resp.getErrorMessage());
                }
            }
        });
    }

    // 更新剩余金币数
    private void updateRemainGold() {
        // Reads the static SDK balance, so the text shows whatever value was last written there,
        // such as by a draw response.
        tvCoinCount.setText(Utils.formatDouble(HXGameSDK.goldNumber));
    }

    // 更新界面
    private void updateUI() {
        // Formats the cost with the default locale; for example, 100 becomes "100金币/次".
        tvConsumeGold.setText(String.format(Locale.getDefault(), "%d金币/次", singleConsumeGold));
        updateRemainGold();
        // 第一个弹窗
        if (dailyJoinNumber == dailyJoinRemainNumber && !Utils.getBoolean(this, "first-lucky")) {
            final InformationDialog freeDrawDialog = new InformationDialog(HXGameLuckyActivity.this);
            freeDrawDialog.setMsgText("恭喜你获得每日免费抽奖机会一次");
            freeDrawDialog.setBtnText("立即抽取");
            freeDrawDialog.setOnDialogClickListener(new HXBaseDialog.OnDialogClickListener() {
                @Override
                public void onCloseClick(Dialog dialog) {
                    Utils.setBoolean(HXGameLuckyActivity.this, "first-lucky", true);
                    dialog.dismiss();
                }

                @Override
                public void onStartClick(Dialog dialog) {
                    getLuckyData();
                }
            });
            freeDrawDialog.setCancelable(false);
            freeDrawDialog.show();
        }

        // 中奖列表
        StringBuilder sb = new StringBuilder();
        // Joins all winners into one line, with wide gaps between entries, for tvLuckyList.
        sb.append("中奖名单：");
        for (Winning winning : winningList) {
            sb.append(winning.getUserInfo()).append("  ").append(winning.getPrizeName()).append("  ").append(winning.getCreateTime()).append("        ");
        }
        tvLuckyList.setText(sb.toString());
        // The wheel takes exactly nine names, read from prizeList indexes 0 to 8.
        luckyView.setPrizeDescription(new String[]{prizeList.get(0).getPrizeName(), prizeList.get(1).getPrizeName(),
                prizeList.get(2).getPrizeName(), prizeList.get(3).getPrizeName(), prizeList.get(4).getPrizeName(),
                prizeList.get(5).getPrizeName(), prizeList.get(6).getPrizeName(), prizeList.get(7).getPrizeName(),
                prizeList.get(8).getPrizeName()});
        // Pre-sized with nine nulls so that set(index, ...) works no matter which callback arrives
        // first.
        final List<Bitmap> bitmapList = new ArrayList<>(Collections.<Bitmap>nCopies(9, null));
        // A one-element array lets the anonymous callbacks update a shared count, since captured
        // locals must be effectively final.
        final int[] loaded = {0};
        // The nine icons load asynchronously, and the wheel gets the list only after all nine
        // callbacks have answered. Each bitmap is set at its own prize index, in whatever order.
        for (int i = 0; i < 9; i++) {
            final int index = i;
            HXADTool.getURLImageBitmapAsync(this, prizeList.get(index).getPrizeIcon(), new HXADTool.Task.InterfaceIMG() {
                @Override
                public void result(Bitmap obj) {
                    bitmapList.set(index, obj);
                    // Every callback counts, so the wheel gets the list only after all nine have
                    // answered. For example, after callbacks for indexes 4, 0 and 7 the count is 3
                    // and the wheel still has no images.
                    if (++loaded[0] == 9) {
                        luckyView.setBitmapList(bitmapList);
                    }
                }
            });
        }

        // 碎片列表
        ChipAdapter chipAdapter = new ChipAdapter(HXGameLuckyActivity.this, fragmentList);
        // Each config load gives the fragment list to a new adapter.
        rvChip.setAdapter(chipAdapter);
    }
}
