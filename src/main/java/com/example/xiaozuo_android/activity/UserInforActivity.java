/*
 * Edits the signed-in user's profile. onCreate fills the nickname, qq, weixin, email and
 * description fields from UserLoginManager and shows the stored avatar, and it pairs each field
 * with its close icon. The avatar flow runs through onClick and onActivityResult: tapping the icon
 * opens a picture-source dialog, camera or album results go to cropImage, and the cropped bitmap
 * is shown, stored in avatarBitmap and passed to UploadAvatarTask. The header's confirm button
 * hands saving to UserInfoSaveClickListener.
 */
package com.example.xiaozuo_android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.example.xiaozuo_android.view.PopupDialog;

import java.io.File;

/**
 * 用户详细信息
 */
public class UserInforActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout headerLayout;
	private ImageView userIcon;
	EditText nicknameEdit;
	private ImageView nicknameClose;
	EditText qqEdit;
	private ImageView qqClose;
	EditText emailEdit;
	private ImageView emailClose;
	EditText descEdit;
	private ImageView descClose;
	EditText weixinEdit;
	private ImageView weixinClose;
	private Dialog pictureDialog;
	/**
	 * Set when the camera is launched and read when its result returns, because with EXTRA_OUTPUT
	 * the capture is written to this file instead of being returned in the result intent.
	 */
	private Uri cameraImageUri = null;
	/**
	 * Holds the latest cropped avatar and is set before the upload task starts.
	 */
	Bitmap avatarBitmap = null;

	/** 清空头像位图，始终返回 null */
	static Bitmap clearAvatarBitmap(UserInforActivity activity, Bitmap bitmap) {
		// The bitmap argument is not read; only the activity's field is cleared.
		activity.avatarBitmap = null;
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		userIcon.setOnClickListener(this);
		nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
		nicknameClose = (ImageView) findViewById(R.id.nickname_close);
		qqEdit = (EditText) findViewById(R.id.qq_edit);
		qqClose = (ImageView) findViewById(R.id.qq_close);
		emailEdit = (EditText) findViewById(R.id.email_edit);
		emailClose = (ImageView) findViewById(R.id.email_close);
		descEdit = (EditText) findViewById(R.id.desc_edit);
		descClose = (ImageView) findViewById(R.id.desc_close);
		weixinEdit = (EditText) findViewById(R.id.weixin_edit);
		weixinClose = (ImageView) findViewById(R.id.weixin_close);

		// Each edit field is paired with its own close icon: the watcher is given the icon, and
		// the click handler on that icon is given the field.
		nicknameEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this, nicknameClose));
		nicknameClose.setOnClickListener(new ClearTextClickListener(this, nicknameEdit));
		qqEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this, qqClose));
		qqClose.setOnClickListener(new ClearTextClickListener(this, qqEdit));
		emailEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this, emailClose));
		emailClose.setOnClickListener(new ClearTextClickListener(this, emailEdit));
		descEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this, descClose));
		descClose.setOnClickListener(new ClearTextClickListener(this, descEdit));
		weixinEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this, weixinClose));
		weixinClose.setOnClickListener(new ClearTextClickListener(this, weixinEdit));

		HeaderBarUtil.setHeaderTitleRes(this, headerLayout, R.string.userinfo_title);
		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
		HeaderBarUtil.setHeaderConfirm(this, headerLayout).setOnClickListener(new UserInfoSaveClickListener(this));
		// 用户头像
		String headpic = UserLoginManager.getInstance().getHeadPic(this);
		// Only a non-empty stored path is passed to the image loader; otherwise the icon from the
		// layout stays.
		if (!headpic.equals("")) {
			MyApplication.getImageLoader().displayImage(headpic, userIcon);
		}
		// 昵称 qq 微信 邮箱等等
		nicknameEdit.setText(UserLoginManager.getInstance().getNickname(this));
		qqEdit.setText(UserLoginManager.getInstance().getQq(this));
		weixinEdit.setText(UserLoginManager.getInstance().getWx(this));
		emailEdit.setText(UserLoginManager.getInstance().getEmail(this));
		descEdit.setText(UserLoginManager.getInstance().getDetails(this));

	}
	
	/**
	 * 裁剪图片
	 * @param uri 图片路径URI
	 */
	private void cropImage(Uri uri){
		// Asks an external crop screen for a 1:1 crop scaled to 300x300 pixels. return-data asks
		// for the bitmap inside the result intent, which case 2 reads from the extras under
		// "data"; request code 2 sends the result to that case.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 2);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request codes: 0 is an album pick, 1 is a camera capture, 2 is a crop result. Codes 0
		// and 1 both lead into cropImage; a null intent on code 0 or a cancelled capture skips it.
		switch (requestCode) {
		case 0://相册
			if (intent != null) {
				// The picked image's Uri arrives as the result intent's data.
				cropImage(intent.getData());
			}
			break;	
		case 1: // 拍照
			// A capture is cropped only with RESULT_OK and a stored Uri. A cancelled capture
			// starts no crop and leaves cameraImageUri set.
			if (cameraImageUri != null && resultCode == RESULT_OK) {
				cropImage(cameraImageUri);
			}
			break;
			
		case 2: // 裁剪返回后的结果
			if ( intent != null) {
				Bundle extras = intent.getExtras();
				if(extras != null){
					Bitmap bitmap = extras.getParcelable("data");
					if(bitmap != null){
						// The bitmap is stored and shown before the task starts, so avatarBitmap
						// already holds it when the task, built with this activity, runs.
						avatarBitmap = bitmap;
						userIcon.setImageBitmap(bitmap);
						new UploadAvatarTask(this).execute();
					}
					// The source dialog closes once a crop result with extras arrives, even if
					// those extras held no bitmap.
					if (pictureDialog != null) {
						pictureDialog.dismiss();
					}
				}
				
			}
			break;
		default:
			break;
		}
		// super runs after the local handling for every request code.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_icon:
			// The dialog is built on the first tap and reused afterwards, and its camera, album
			// and close buttons send their clicks back into this same onClick.
			if (pictureDialog != null) {
				pictureDialog.show();
			} else {
				View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_pic_from, null);
				TextView textCamera = (TextView) dialogLayout.findViewById(R.id.camera);
				TextView textAlbum = (TextView) dialogLayout.findViewById(R.id.album);
				TextView textClose = (TextView) dialogLayout.findViewById(R.id.close);
				textCamera.setOnClickListener(this);
				textAlbum.setOnClickListener(this);
				textClose.setOnClickListener(this);
				pictureDialog = new PopupDialog(this, dialogLayout, R.style.dialog_anim_style);
				pictureDialog.setCanceledOnTouchOutside(true);
				pictureDialog.show();
			}
			break;
		case R.id.close:
			if (pictureDialog != null) {
				pictureDialog.dismiss();
			}
			break;
		case R.id.camera: // 拍照
			// Creates xiaozuo/camera under external storage if it is missing. Every capture goes
			// to the same tempxiaozuo.jpg there and replaces the previous one.
			File allPicturePath = new File(Environment.getExternalStorageDirectory(),
					"xiaozuo/camera/");
			if (!allPicturePath.exists()) {
				allPicturePath.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					"xiaozuo/camera/" + "tempxiaozuo" + ".jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			startActivityForResult(intent, 1);
			break;
		case R.id.album: // 相册
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			// Request code 0 sends the picked image to the album case in onActivityResult.
			startActivityForResult(pickIntent, 0);
			break;
		default:
			break;
		}
	}
}
