/*
 * Uploads the activity's avatarBitmap off the main thread, then starts the profile update with the
 * server's answer. doInBackground compresses the bitmap to JPEG of at most about 100 KB and
 * decodes it again. It writes the result as PNG to a temp file under the external storage's
 * xiaozuo folder and renames that to lastupload.png. It then frees the bitmap, posts the file and
 * parses the JSON reply into an UploadObject. onPreExecute and onPostExecute surround this with
 * loading dialogs. On success, onPostExecute passes the returned info as "picinfo" to
 * UserInfoLoaderCallbacks, which then sends a picture update.
 */
package com.example.xiaozuo_android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.UploadObject;
import com.example.xiaozuo_android.request.HttpClientRequest;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class UploadAvatarTask extends AsyncTask
{

    private UserInforActivity activity;

    UploadAvatarTask(UserInforActivity activity)
    {
        this.activity = activity;
    }

    private UploadObject uploadImage()
    {
        // No bitmap means nothing to upload, and the method returns null.
        if (activity.avatarBitmap != null)
        {
            try
            {
                File tmpFile = new File(Environment.getExternalStorageDirectory(), "xiaozuo/tmp.png");
                if (tmpFile.exists())
                {
                    tmpFile.delete();
                }
                Bitmap bitmap = activity.avatarBitmap;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // The loop's first pass recompresses at 100 before stepping down, so the qualities
                // tried are 100, 100, 90, 80 and so on. Integer division floors the size, so
                // 103,000 bytes counts as 100 KB and ends the loop.
                int quality = 100;
                // Lower the JPEG quality until the image is at most 100 KB
                while (stream.toByteArray().length / 1024 > 100)
                {
                    // reset drops the previous attempt so the stream holds only the newest
                    // encoding.
                    stream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                    quality -= 10;
                }
                // The JPEG bytes are decoded back into a bitmap so the file written below holds
                // the reduced-quality image, stored as PNG.
                Bitmap compressed = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, null);
                FileOutputStream fileStream = new FileOutputStream(tmpFile);
                compressed.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
                fileStream.close();
                File uploadFile = new File(Environment.getExternalStorageDirectory(), "xiaozuo/lastupload.png");
                if (uploadFile.exists())
                {
                    uploadFile.delete();
                }
                // Writing to a temp name first and then renaming means lastupload.png is replaced
                // only once the new file is complete.
                tmpFile.renameTo(uploadFile);
                // The source bitmap is recycled and cleared before the upload, so a second run
                // finds it null and returns null without posting.
                activity.avatarBitmap.recycle();
                activity.avatarBitmap = null;
                String response = HttpClientRequest.uploadFile("http://api.example/upload", uploadFile);
                // A null response, any exception or a missing bitmap all yield null, which
                // onPostExecute reports as a failed upload.
                if (response != null)
                {
                    return new com.google.gson.GsonBuilder().serializeNulls().create().fromJson(response, UploadObject.class);
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return uploadImage();
    }

    @Override
    protected final void onPostExecute(Object data)
    {
        UploadObject result = (UploadObject)data;
        super.onPostExecute(result);
        // Closes the upload dialog before either showing the next one or the failure toast.
        LoadingDialogUtil.dismissLoading();
        if (result != null && result.isSuccess())
        {
            // Without network the profile update is skipped after a successful upload.
            if (AppUtil.checkNetwork(activity))
            {
                LoadingDialogUtil.showLoading(activity, "\u4E2A\u4EBA\u4FE1\u606F\u66F4\u65B0\u4E2D...");
                Bundle bundle = new Bundle();
                bundle.putString("picinfo", result.getInfo());
                // Shares the loader id with UserInfoSaveClickListener; each finished update
                // destroys that loader, so this call creates a fresh request.
                activity.getSupportLoaderManager().initLoader(R.id.loader_id_update_userinfo, bundle, new UserInfoLoaderCallbacks(activity));
            }
        } else
        {
            ToastUtil.showToast(activity, "\u56FE\u7247\u4E0A\u4F20\u5931\u8D25");
        }
    }

    @Override
    protected final void onPreExecute()
    {
        LoadingDialogUtil.showLoading(activity, "\u56FE\u7247\u4E0A\u4F20\u4E2D");
        super.onPreExecute();
    }
}
