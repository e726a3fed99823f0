package com.zalvaro.whats.auto.responder.activity;

/**
 * Listener that ignores completion. The loader passed to the constructor is not kept.
 */
public class AdCallbackStub implements OpenAdsMAnager.OnAdCompleteListener {
    public AdCallbackStub(OpenAdsMAnager.AppOpenAdLoader adLoader){

        // Nothing to do here
    }
    @Override
    public void onComplete() {
        // Nothing to do here
    }
}
