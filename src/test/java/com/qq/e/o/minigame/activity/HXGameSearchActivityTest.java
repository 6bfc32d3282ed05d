/*
 * Tests the search screen: hot searches, searches sent to the server, the empty-result view,
 * search history kept across screens and cleared through a dialog, and the flow layout that holds
 * the history tags. `search` types a word and presses the search button. `history` opens a new
 * screen and reads its tags, so it shows what was stored, not what one screen holds in memory.
 */
package com.qq.e.o.minigame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qq.e.o.minigame.GameTestBase;
import com.qq.e.o.minigame.HXGameSDK;
import com.qq.e.o.minigame.R;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.views.HXFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HXGameSearchActivityTest extends GameTestBase {

    /**
     * Sets the query text and presses the search button; it does not wait for results.
     */
    private static void search(HXGameSearchActivity s, String word) {
        ((EditText) s.findViewById(R.id.et_search)).setText(word);
        s.findViewById(R.id.tv_search).performClick();
    }

    /**
     * Reads the text of each tag in the history flow of a newly opened screen.
     */
    private static List<String> history() {
        return texts(open(HXGameSearchActivity.class, null).findViewById(R.id.flow_layout));
    }

    @Test
    public void hotSearchesResultsEmptyViewAndHistory() {
        HXGameSDK.getInstance().destroy();
        HXGameHomeActivity home = open(HXGameHomeActivity.class, null);
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("个人中心"));
        home.findViewById(R.id.fl_search).performClick();
        HXGameSearchActivity s = next(home, HXGameSearchActivity.class);
        assertTrue(texts(s.findViewById(R.id.rv_hot_search)).containsAll(
                Arrays.asList("消消乐", "贪吃蛇", "2048", "五子棋", "连连看")));

        search(s, "消");
        waitFor(() -> texts(s.findViewById(R.id.rv_search_result)).contains("消消乐"));
        search(s, "zzz");
        View empty = s.findViewById(R.id.fl_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The server count stays at 2 after an empty query, so an empty word sends no request,
        // hides the empty view and is not added to the history.
        search(s, "");
        assertEquals(2, server.received(101011).size());
        assertEquals(View.GONE, empty.getVisibility());
        // History shows the newest word first.
        assertEquals(Arrays.asList("zzz", "消"), texts(s.findViewById(R.id.flow_layout)));

        HXGameSearchActivity again = open(HXGameSearchActivity.class, null);
        assertEquals(Arrays.asList("zzz", "消"), texts(again.findViewById(R.id.flow_layout)));
        again.findViewById(R.id.tv_clear_history).performClick();
        // Confirms the clear-history dialog through its start button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.flow_layout).getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test
    public void historyKeepsTenNewestWithoutRepeatsAndHotSearchesStopAtEight() {
        // Ten blank entries are enough to check that the hot-search list shows at most 8.
        List<Gs> hot = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            hot.add(new Gs());
        }
        HXGameSDK.getInstance().hotSearchList = hot;
        HXGameSearchActivity s = open(HXGameSearchActivity.class, null);
        assertEquals(8, ((android.support.v7.widget.RecyclerView) s.findViewById(R.id.rv_hot_search))
                .getAdapter().getItemCount());
        // Twelve searches with 11 distinct words: after k the list is k..b and a, the oldest, has
        // dropped out; searching c again moves it to the front without a second copy, which gives
        // c k j i h g f e d b.
        for (String word : "a b c d e f g h i j k c".split(" ")) {
            search(s, word);
        }
        assertEquals(Arrays.asList("c", "k", "j", "i", "h", "g", "f", "e", "d", "b"), history());
    }

    @Test
    public void historyFlowTakesViewsAddedWithoutMargins() {
        // An empty hot list keeps this layout test free of server data.
        HXGameSDK.getInstance().hotSearchList = new ArrayList<>();
        HXFlowLayout flow = open(HXGameSearchActivity.class, null).findViewById(R.id.flow_layout);
        TextView tag = new TextView(flow.getContext());
        tag.setText("消");
        // The tag is added with no layout params, so it has none of the margin params the flow
        // might expect.
        flow.addView(tag);
        // Measures at an exact width of 400 with no height limit, then lays out the flow inside
        // 400 by 100.
        flow.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 400, 100);
        // The tag must get its measured width at layout time, which shows the flow handled a child
        // added without margins.
        assertEquals(tag.getMeasuredWidth(), tag.getWidth());
    }
}
