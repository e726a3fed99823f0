/*
 * Its b() override opens the add-reply dialog for the outer Exact_Match_Reply_List, then zeroes
 * addClickCount, clears interstitialAd and loads a new interstitial; a() and c() do nothing.
 */
package com.zalvaro.whats.auto.responder.activity;

import b2.a_2;
import b2.j_2;

public class ExactMatchReplyAction extends j_2 {
    public final Exact_Match_Reply_List.AddReplyClickListener owner;

    public ExactMatchReplyAction(Exact_Match_Reply_List.AddReplyClickListener owner){
        this.owner = owner;
    }

    @Override
    public void b() {
        Exact_Match_Reply_List.showAddReplyDialog(owner.outer);
        owner.outer.addClickCount = 0;
        owner.outer.interstitialAd = null;
        owner.outer.loadAdmobInterstitial();
    }

    @Override
    public void a() {

    }

    @Override
    public void c(a_2 error) {

    }
}
