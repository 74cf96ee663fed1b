package com.sytatro.quanliao.ui.main.mine.collect;

/**
 * A collection entry; MineContract.View.showCollectInfo takes it, and nothing fills it yet.
 */
public class CollectBean {
}
