package com.sysaria.sdk.external.mvp;

/**
 * Holds the view a presenter answers; answers arriving after detachView are dropped.
 */
public class BasePresenter<V> {

    /**
     * Null before attachView and after detachView, so check it before each use.
     */
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
