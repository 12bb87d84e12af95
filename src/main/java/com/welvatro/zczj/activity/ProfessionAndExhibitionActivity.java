/*
 * Hosts two swipeable pages in a ViewPager, industry news at index 0 and exhibitions at index 1,
 * and keeps the two tab marker views in step with the page on screen. initView finds the views and
 * must run before initData, because initData sets its adapter on the pager found there.
 * setListener then attaches the page listener. The markers change both when a page is swiped to
 * and when a tab title is tapped. The network callbacks are empty because this screen makes no
 * request.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.fragment.ExhibitionFragment;
import com.welvatro.zczj.fragment.ProfessionFragment;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
  * Description: 行业资讯和展会活动主类
  * Hosts two swipeable pages, industry news and exhibitions, with a tab flag above each that
  * marks the current page.
  */
public class ProfessionAndExhibitionActivity extends BaseFragmentActivity{

    ProfessionAndExhibitionActivity mThis = this;

    //view
    public static ViewPager viewPager = null;
    private ViewPagerAdapter viewPagerAdapter = null;
    /**
     * Order in this list is the pager index: index 0 holds the news fragment and index 1 the
     * exhibition fragment. The tab markers and the click handler both rely on that order.
     */
    private List<Fragment> fragmentLists = null;
    private ProfessionFragment professionFragment = null;
    private ExhibitionFragment exhibitionFragment = null;

    private View professionSelectFlagView = null;//行业资讯选中标示View
    private View exhibitSelectFlagView = null;//会展活动选中标示View

    private TextView professionTV = null;
    private TextView exhibitTV = null;
    private ImageButton backIB = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profession_and_exhibition);
        viewPager = (ViewPager) findViewById(R.id.vp_profession_and_exhibition);

        //顶部行业资讯和会展活动双选择View
        professionSelectFlagView = findViewById(R.id.view_professionExhibit_profession);
        exhibitSelectFlagView = findViewById(R.id.view_professionExhibit_exhibit);

        professionTV = (TextView) findViewById(R.id.tv_professionExhibit_profession);
        professionTV.setOnClickListener(this);
        exhibitTV = (TextView) findViewById(R.id.tv_professionExhibit_exhibit);
        exhibitTV.setOnClickListener(this);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setOnClickListener(this);
    }

    @Override
    public void initData() {
        fragmentLists = new ArrayList<Fragment>();
        professionFragment = new ProfessionFragment();
        exhibitionFragment = new ExhibitionFragment();
        fragmentLists.add(professionFragment);
        fragmentLists.add(exhibitionFragment);
        // Uses the support fragment manager, which FragmentStatePagerAdapter needs to add and
        // remove the page fragments.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void refreshNetworkData() {
    }

    @Override
    public void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only indexes 0 and 1 are handled. The list holds exactly two fragments, so no
                // other position is selected.
                if (position == 0){
                    professionSelectFlagView.setVisibility(View.VISIBLE);
                    exhibitSelectFlagView.setVisibility(View.INVISIBLE);
                }else if (position == 1){
                    professionSelectFlagView.setVisibility(View.INVISIBLE);
                    exhibitSelectFlagView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * ViewPager页面内容适配器类
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter{
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call for a position returns the same instance held in the list, not a new
            // fragment.
            return fragmentLists.get(position);
        }

        @Override
        public int getCount() {
            // Two once initData has run. The adapter reads fragmentLists directly, so it must not
            // be asked for pages before that list exists.
            return fragmentLists.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Only delegates to the base class and adds no behaviour.
            super.finishUpdate(container);
        }
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {

    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left://返回按钮
                // mThis is this activity, so this is the same as calling finish().
                mThis.finish();
                break;

            case R.id.tv_professionExhibit_profession:
                // The markers are set here as well as in onPageSelected. setCurrentItem(0) also
                // fires onPageSelected when the page actually changes, and both paths end in the
                // same marker state. A tap on the tab that is already shown still sets them.
                professionSelectFlagView.setVisibility(View.VISIBLE);
                exhibitSelectFlagView.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_professionExhibit_exhibit:
                // Mirror of the news tab: the exhibition marker is shown and the pager moves to
                // index 1.
                professionSelectFlagView.setVisibility(View.INVISIBLE);
                exhibitSelectFlagView.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
