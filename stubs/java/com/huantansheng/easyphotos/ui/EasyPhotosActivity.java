// Stand-in for EasyPhotos' picker screen: lists the device's images (MediaStore), lets the user tap up to
// `count` of them (or take one with the camera) and returns them under EasyPhotos.RESULT_PHOTOS with RESULT_OK.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_SHOW_CAMERA = "showCamera";
    public static final String EXTRA_ONLY_CAMERA = "onlyCamera";
    public static final String EXTRA_AUTHORITY = "fileProviderAuthority";
    private static final int REQUEST_CAMERA = 11;

    /** The engine of the last started picker (an engine can't travel in an Intent). */
    public static ImageEngine imageEngine;

    private final ArrayList<Photo> photos = new ArrayList<>();
    private final ArrayList<Photo> selected = new ArrayList<>();
    private int count;
    private File cameraFile;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        if (getIntent().getBooleanExtra(EXTRA_ONLY_CAMERA, false)) {
            if (savedInstanceState == null) openCamera();
            return;
        }
        loadPhotos();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                }
            });
            bar.addView(camera);
        }
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        bar.addView(doneButton);
        root.addView(bar);
        ListView list = new ListView(this);
        adapter = new PhotoAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDone();
    }

    /**
     * All images go into one flat list, newest first, read on the main thread, with no album
     * folders and no permission request; EasyPhotos' picker asks for storage permission and offers
     * album folders.
     */
    private void loadPhotos() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                photos.add(new Photo(cursor.getString(1), ContentUris.withAppendedId(images, cursor.getLong(0)), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
    }

    /** One tap selects or unselects a photo; with a count of one the tapped photo is returned at once. */
    private void toggle(Photo photo) {
        if (!selected.remove(photo) && selected.size() < count) selected.add(photo);
        if (count == 1 && !selected.isEmpty()) {
            finishWith(selected);
            return;
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneButton.setText("完成(" + selected.size() + "/" + count + ")");
    }

    private void openCamera() {
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getIntent().getStringExtra(EXTRA_AUTHORITY), cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            ArrayList<Photo> taken = new ArrayList<>();
            taken.add(new Photo(cameraFile.getName(), Uri.fromFile(cameraFile), cameraFile.getAbsolutePath()));
            finishWith(taken);
        } else if (getIntent().getBooleanExtra(EXTRA_ONLY_CAMERA, false)) {
            finish();
        }
    }

    private void finishWith(ArrayList<Photo> result) {
        if (!result.isEmpty()) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, new ArrayList<>(result)));
        }
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Photo getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Photo photo = getItem(position);
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(EasyPhotosActivity.this);
            ImageView thumb = new ImageView(EasyPhotosActivity.this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageEngine != null) imageEngine.loadPhoto(EasyPhotosActivity.this, photo.uri, thumb);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(EasyPhotosActivity.this);
            name.setText(photo.name);
            name.setTextColor(Color.BLACK);
            row.addView(name);
            row.setBackgroundColor(selected.contains(photo) ? Color.rgb(187, 222, 251) : Color.WHITE);
            return row;
        }
    }
}
