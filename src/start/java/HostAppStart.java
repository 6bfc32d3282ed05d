/*
 * Plays a host app end to end under Robolectric. It starts the game server and opens the game
 * center from a host activity. It prints what the home screen shows and saves a picture of it.
 * Then it loads the push and statistics plug-ins and prints their answers to a few calls. Posted
 * work and network answers reach the views only when the main looper is advanced, so every step
 * that waits goes through waitUntil, which moves the looper's clock while real time passes.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.EventBridge;
import com.lt.plugin.PushPlugin;
import com.lt.plugin.ResultCallback;
import com.lt.plugin.StatPlugin;
import com.lt.plugin.jpush.PPush;
import com.lt.plugin.mtastat.PMtaStat;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.activity.HXGameHomeActivity;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.interfaces.GameInfoCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/**
 * The start: does a host app's part, and no more. Robolectric stands in for the phone.
 * Run it with: mvn -B -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostAppStart {

    @Test
    public void run() throws Exception {
        GameServer.start();
        // hxgame.url is the property EncryptUtils reads for the game server's address.
        System.out.println("stand-in game server at " + System.getProperty("hxgame.url"));

        // The host app's activity opens the game center.
        ActivityBase host = Robolectric.buildActivity(ActivityBase.class).setup().get();
        // These are set before the game center opens, so its requests carry the user id and extra,
        // and the callback hears the closes.
        HXGameSDK.setCallbackParams("host-user-1", "from-host");
        HXGameSDK.setGameInfoCallback(new GameInfoCallback() {
            @Override
            public void onGameListClose() {
                System.out.println("host: the game list closed");
            }

            @Override
            public void onGameClose(int gameId, int level, double score, int duration) {
                System.out.println("host: game " + gameId + " closed, level " + level + ", score " + score
                        + ", " + duration + " s");
            }
        });
        // actionStart only asks the host to start an activity; Robolectric records the intent, and
        // the next lines take it and build the home activity from it as the system would.
        HXGameHomeActivity.actionStart(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<HXGameHomeActivity> controller =
                Robolectric.buildActivity(HXGameHomeActivity.class, intent).setup();
        Activity home = controller.get();
        RecyclerView list = home.findViewById(R.id.rv_home);
        // Waits until the home list has an adapter and at least one row, or until 20 s have
        // passed.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);

        System.out.println("\n== The home screen");
        System.out.println("title: " + text(home, R.id.tv_title) + "   [" + text(home, R.id.tv_right_text) + "]");
        System.out.println("entries: " + texts(home.findViewById(R.id.tv_game_challenge)) + " "
                + texts(home.findViewById(R.id.tv_sign)) + " " + texts(home.findViewById(R.id.tv_lucky)) + " "
                + texts(home.findViewById(R.id.tv_new_game)));
        RecyclerView recent = home.findViewById(R.id.rv_recent);
        List<String> recentNames = new ArrayList<>();
        // The names come from the SDK singleton's list, while the icon count comes from the
        // rv_recent view, so the two can be compared in the output.
        for (Gs game : HXGameSDK.getInstance().recentGameList) {
            recentNames.add(game.getGn());
        }
        System.out.println("recent games (" + recent.getChildCount() + " icons): " + recentNames);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Scrolling alone doesn't bind the row; waitUntil(() -> true) runs exactly one 50 ms
            // step of sleep and looper time, which lets layout bind it before the lookup.
            list.scrollToPosition(i);
            waitUntil(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position that hasn't been laid out gives a null holder and an empty line.
            System.out.println("section " + (i + 1) + ": " + (holder == null ? "" : texts(holder.itemView)));
        }
        list.scrollToPosition(0);
        waitUntil(() -> true);
        View screen = home.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the decor view laid out by
        // the looper passes above.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/home.png");

        // The host loads its plug-ins.
        Application app = RuntimeEnvironment.getApplication();
        // Each plug-in answer is printed, indented, under the call that asked for it.
        ResultCallback print = result -> System.out.println("  -> " + result);
        PushPlugin push = new PPush();
        EventBridge.getInstance().setPushPlugin(push);
        push.init(app);
        StatPlugin stat = new PMtaStat();
        stat.start(app, "host-app-id");
        stat.resume(app);
        PPush pPush = (PPush) push;
        System.out.println("\n== The push plug-in");
        System.out.println("getRegistrationID");
        pPush.getRegistrationID(null, host, print);
        System.out.println("setAlias {\"alias\":\"u1\"}");
        pPush.setAlias(new JSONObject("{\"alias\":\"u1\"}"), host, print);
        // One looper step after each call lets an answer posted to the main thread print before
        // the next call.
        waitUntil(() -> true);
        System.out.println("getAlias");
        pPush.getAlias(null, host, print);
        waitUntil(() -> true);
        System.out.println("addTags {\"tags\":[\"news\",\"games\"]}");
        pPush.addTags(new JSONObject("{\"tags\":[\"news\",\"games\"]}"), host, print);
        waitUntil(() -> true);
        System.out.println("getAllTags");
        pPush.getAllTags(null, host, print);
        waitUntil(() -> true);
        // Pairs with the resume at start-up; the statistics plug-in logs each pause and each
        // resume.
        stat.pause(app);
        System.out.println("\n== The user leaves the game center");
        // Takes the home activity through pause, stop and destroy, as when the user leaves.
        controller.pause().stop().destroy();
        GameServer.start().stop();
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 20 s of real time and advances the looper's clock by 50 ms each round;
        // on time-out it returns without failing, and the caller goes on with whatever state there
        // is.
        long end = System.currentTimeMillis() + 20000;
        // It is a do-while, so even a condition that already holds gets one sleep and one looper
        // step.
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Works depth first in child order; an invisible or gone view hides its whole subtree, and
     * empty texts are skipped.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
