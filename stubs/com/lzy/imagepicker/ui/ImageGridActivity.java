/*
 * Replacement for ImagePicker's ImageGridActivity (com.lzy.imagepicker, not served): a grid of
 * the device's pictures (MediaStore) plus a camera button. In single mode a tap picks the image
 * (cropped to the focus ratio and output size when crop is on); in multi mode taps select up to
 * the limit and "完成" returns them. The result is RESULT_CODE_ITEMS with the ImageItem list under
 * EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片选择页：相册网格、拍照、完成。
 */
public class ImageGridActivity extends Activity {

    private static final int REQUEST_CAMERA = 1001;

    private ImagePicker imagePicker;
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private Button doneButton;
    private BaseAdapter gridAdapter;
    private int cellSize;

    /** The top bar of the picker's screens: a back button (as the back key) and the title filling the rest. */
    static LinearLayout topBar(final Activity activity, TextView titleView) {
        LinearLayout topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(Color.DKGRAY);
        Button backButton = new Button(activity);
        backButton.setText("返回");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        topBar.addView(backButton);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return topBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        float density = getResources().getDisplayMetrics().density;
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(this);
        titleView.setText("图片");
        LinearLayout topBar = topBar(this, titleView);
        if (imagePicker.isShowCamera()) {
            Button cameraButton = new Button(this);
            cameraButton.setText("拍照");
            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePicture();
                }
            });
            topBar.addView(cameraButton);
        }
        if (imagePicker.isMultiMode()) {
            doneButton = new Button(this);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnImages(selectedImages);
                }
            });
            topBar.addView(doneButton);
        }
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        images.addAll(queryImages());
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridAdapter = new ImageGridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (images.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setText("没有图片");
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setPadding(0, (int) (24 * density), 0, 0);
            root.addView(emptyView, 1);
        }
        setContentView(root);
        updateDoneButton();
    }

    /** 相册里的图片，最新的在前。 */
    private ArrayList<ImageItem> queryImages() {
        ArrayList<ImageItem> items = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path != null && new File(path).exists()) {
                    ImageItem item = new ImageItem();
                    item.name = cursor.getString(0);
                    item.path = path;
                    items.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    private void onImageClick(ImageItem item) {
        if (!imagePicker.isMultiMode()) {
            pickSingle(item);
            return;
        }
        if (selectedImages.contains(item)) {
            selectedImages.remove(item);
        } else if (selectedImages.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedImages.add(item);
        }
        gridAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    /** 单选：需要裁剪时先裁剪，然后返回这一张。 */
    private void pickSingle(ImageItem item) {
        ImageItem result = item;
        if (imagePicker.isCrop()) {
            result = crop(item);
            if (result == null) {
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(result);
        returnImages(list);
    }

    private void returnImages(ArrayList<ImageItem> list) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(list));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void updateDoneButton() {
        if (doneButton != null) {
            doneButton.setText("完成(" + selectedImages.size() + "/" + imagePicker.getSelectLimit() + ")");
            doneButton.setEnabled(!selectedImages.isEmpty());
        }
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 拍照返回：把相机给的图片存成文件，当作点选了它。 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null
                || data.getExtras() == null || !(data.getExtras().get("data") instanceof Bitmap)) {
            return;
        }
        ImageItem item = saveBitmap((Bitmap) data.getExtras().get("data"), "IMG_");
        if (item == null) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imagePicker.isMultiMode()) {
            if (selectedImages.size() < imagePicker.getSelectLimit()) {
                selectedImages.add(item);
            }
            returnImages(selectedImages);
        } else {
            pickSingle(item);
        }
    }

    /**
     * 从图片中间取裁剪框宽高比的最大区域，缩放到输出尺寸，存为新文件。
     */
    private ImageItem crop(ImageItem item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int outX = imagePicker.getOutPutX();
        int outY = imagePicker.getOutPutY();
        // 先按输出尺寸缩小解码，避免大图占满内存
        int sample = 1;
        while (options.outWidth / (sample * 2) >= outX && options.outHeight / (sample * 2) >= outY) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(item.path, options);
        if (source == null) {
            return null;
        }
        float ratio = (float) imagePicker.getFocusWidth() / imagePicker.getFocusHeight();
        int width = source.getWidth();
        int height = Math.round(width / ratio);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * ratio);
        }
        Bitmap region = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        Bitmap output = Bitmap.createScaledBitmap(region, outX, outY, true);
        return saveBitmap(output, "CROP_");
    }

    private ImageItem saveBitmap(Bitmap bitmap, String prefix) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, prefix + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return null;
        }
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        return item;
    }

    /** 网格的一格：图片，选中时盖上“已选”。 */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView imageView = new ImageView(ImageGridActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView checkView = new TextView(ImageGridActivity.this);
                checkView.setText("已选");
                checkView.setTextColor(Color.WHITE);
                checkView.setBackgroundColor(0xCC2E7D32);
                cell.addView(checkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageItem item = images.get(position);
            imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path,
                    (ImageView) cell.getChildAt(0), cellSize, cellSize);
            cell.getChildAt(1).setVisibility(selectedImages.contains(item) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
