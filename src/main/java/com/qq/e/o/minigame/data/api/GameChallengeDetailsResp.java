/*
 * Response that holds the rule list of one challenge; the list may be null.
 */
package com.qq.e.o.minigame.data.api;

import com.qq.e.o.minigame.data.model.Rule;

import java.util.List;

public class GameChallengeDetailsResp extends BaseResp {

    private List<Rule> ruleList;

    public List<Rule> getRuleList() {
        return ruleList;
    }
}
