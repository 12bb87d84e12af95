/*
 * Shows, in a grid, every image path that MediaStore reports, newest modified first, and returns
 * the chosen paths to the caller. onCreate reads the mode and the limit from the intent and shows
 * the confirm button only in multi-select mode. It then hands the paths and the limit to
 * AlbumAdapter, and selectOK returns the adapter's selection under images.
 */
package com.welvatro.zczj.integration.select_img;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welvatro.zczj.R;

import java.util.ArrayList;

/**
 * 相册：以格子列出手机里的图片（MediaStore，新的在前），选中后以 "images"（ArrayList&lt;String&gt; 路径）返回 RESULT_OK。
 * Intent参数：limitCount 最多可选张数（≤0 不限），model 0 单选（点一张即返回）/ 1 多选（点确定返回）。
 */
public class AlbumActivity extends Activity implements View.OnClickListener {
    /** 0 单选，1 多选；AlbumAdapter 读取 */
    int model;
    private AlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        model = getIntent().getIntExtra("model", 0);
        // Missing extras default to single select and a limit of 0.
        int limitCount = getIntent().getIntExtra("limitCount", 0);

        ((TextView) findViewById(R.id.tv_title)).setText("相册");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("确定");
        tvRight.setVisibility(model == 1 ? View.VISIBLE : View.GONE);
        tvRight.setOnClickListener(this);
        findViewById(R.id.imgbtn_left).setOnClickListener(this);

        GridView grid = (GridView) findViewById(R.id.gv_album);
        // The empty view appears when the query finds no images.
        grid.setEmptyView(findViewById(R.id.tv_album_empty));
        adapter = new AlbumAdapter(this, queryImages(), limitCount);
        grid.setAdapter(adapter);
    }

    /**
     * 手机里全部图片的路径，按修改时间倒序
     */
    private ArrayList<String> queryImages() {
        ArrayList<String> paths = new ArrayList<>();
        // Only the file path column is requested, so it is read as column 0 below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty list, and therefore the empty view.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            selectOK();
        } else {
            // The back button finishes without setResult, so the caller gets RESULT_CANCELED.
            finish();
        }
    }

    /**
     * 以已选图片返回
     */
    void selectOK() {
        Intent data = new Intent();
        data.putStringArrayListExtra("images", adapter.mSelectedImage);
        setResult(RESULT_OK, data);
        finish();
    }
}
