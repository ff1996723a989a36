// Stand-in for the Croshe base framework's AIntent: starts the album and crop screens, shows images full
// screen, opens the browser and the map, picks a phone contact (posted on EventBus as a ContactEntity), and
// alerts or shows progress on the screen in front.
package com.croshe.android.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.croshe.android.base.activity.CrosheBaseActivity;
import com.croshe.android.base.activity.image.CrosheAlbumActivity;
import com.croshe.android.base.activity.image.CrosheCropImageActivity;
import com.croshe.android.base.entity.ContactEntity;
import com.croshe.android.base.utils.ExitApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AIntent {

    /** Extras: "EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT / EXTRA_VIDEO (see CrosheAlbumActivity). */
    public static void startAlbum(Context context, Bundle extras) {
        context.startActivity(new Intent(context, CrosheAlbumActivity.class).putExtras(extras));
    }

    public static void startCropImage(Context context, String imagePath) {
        context.startActivity(new Intent(context, CrosheCropImageActivity.class)
                .putExtra(AConstant.CrosheCropImageActivity.EXTRA_IMAGE_PATH.name(), imagePath));
    }

    public static void startShowImage(Context context, String url) {
        startShowImage(context, url, new String[]{url});
    }

    /** The images full screen, paged, starting at url; a tap closes them. */
    public static void startShowImage(Context context, String url, final String[] urls) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(container.getContext()).load(urls[position]).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Arrays.asList(urls).indexOf(url)));
        dialog.setContentView(pager);
        dialog.show();
    }

    public static void startBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startLocationInMap(Context context, double latitude, double longitude, String address) {
        start(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(address) + ")")));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Lists the phone's contacts; the one chosen is posted on EventBus as a ContactEntity. */
    public static void startLocalContact(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, 0);
            return;
        }
        final List<ContactEntity> contacts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        while (cursor != null && cursor.moveToNext()) {
            contacts.add(new ContactEntity(cursor.getString(0), cursor.getString(1)));
            names.add(cursor.getString(0) + "  " + cursor.getString(1));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (contacts.isEmpty()) {
            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context).setTitle("选择联系人")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(contacts.get(which));
                    }
                }).show();
    }

    /** The base screen in front, or null. */
    private static CrosheBaseActivity front() {
        int count = ExitApplication.ACTIVITIES.size();
        return count == 0 ? null : (CrosheBaseActivity) ExitApplication.ACTIVITIES.get(count - 1);
    }

    public static void doAlert(String message) {
        if (front() != null) {
            front().alert(message);
        }
    }

    public static void doShowProgress(String message) {
        if (front() != null) {
            front().showProgress(message);
        }
    }

    public static void doHideProgress() {
        if (front() != null) {
            front().hideProgress();
        }
    }
}
