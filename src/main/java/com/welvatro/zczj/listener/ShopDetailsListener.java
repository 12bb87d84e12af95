/*
 * Callback that receives a height value for the fragment container.
 */
package com.welvatro.zczj.listener;

/**
 * 供应商详情页设置浮动框高度
 */
public interface ShopDetailsListener {
    void setFragmentContainerHeight(int height);
}
