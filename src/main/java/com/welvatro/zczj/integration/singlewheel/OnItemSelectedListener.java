/*
 * Callback taking the index of an item chosen on a wheel view.
 */
package com.welvatro.zczj.integration.singlewheel;

public interface OnItemSelectedListener
{
    void onItemSelected(int index);
}
