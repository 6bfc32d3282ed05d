/*
 * Home page response with three lists: the Hxms sections, the Glas items and the recent games as
 * Gs entries. Any of the lists may be null if the data leaves it out.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Glas;
import com.qq.e.o.minigame.data.model.Gs;
import com.qq.e.o.minigame.data.model.Hxms;

import java.util.List;

public class GameHomeResp extends BaseResp {

    private List<Hxms> hxms;
    private List<Glas> glas;
    private List<Gs> recentGameList;

    public List<Hxms> getHxms() {
        return hxms;
    }

    public List<Glas> getGlas() {
        return glas;
    }

    public List<Gs> getRecentGameList() {
        return recentGameList;
    }
}
