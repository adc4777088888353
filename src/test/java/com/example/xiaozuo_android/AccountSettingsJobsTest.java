/*
 * Robolectric tests for a logged-in user, covering password change, logout, profile edits and
 * avatar changes by camera or album. Each test starts from TestSupport.loginNewUser. Screens are
 * chained by replaying the intent the previous screen started, so extras arrive as the app sent
 * them. Native graphics mode gives bitmaps real pixels, which isRed reads to confirm the uploaded
 * picture is shown. The server's effects are proven by clearing the local login and logging in
 * again.
 */
package com.example.xiaozuo_android;

import static com.example.xiaozuo_android.AccountJobsTest.clickForToast;
import static com.example.xiaozuo_android.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.activity.ModifyPasswordActivity;
import com.example.xiaozuo_android.activity.SettingActivity;
import com.example.xiaozuo_android.activity.UserInforActivity;
import com.example.xiaozuo_android.util.CartCountManager;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.example.xiaozuo_android.view.MainTabTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 11, part 2 (logged in): change password, log out, edit the profile, change the avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsJobsTest extends TestSupport {

	/** MainActivity on the "me" tab, as a logged-in user sees it. */
	private static MainActivity meTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(3);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static View myFragmentView(MainActivity main, int id) {
		// The me tab's views live in the fragment tagged mMyFragment, not in the activity's own
		// layout.
		return main.getSupportFragmentManager().findFragmentByTag("mMyFragment").getView().findViewById(id);
	}

	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Takes the next started intent off the queue and checks its target class. It then builds
		// that activity from the same intent so its extras arrive.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static SettingActivity settingsFrom(MainActivity main) {
		myFragmentView(main, R.id.head_left).performClick();
		return follow(main, SettingActivity.class);
	}

	@Test
	public void changePasswordFromSettings() {
		// loginNewUser returns the phone, which is needed later to log in again.
		String phone = TestSupport.loginNewUser();
		SettingActivity settings = settingsFrom(meTab());
		settings.findViewById(R.id.setting_modifypsw_rlayout).performClick();
		ModifyPasswordActivity a = follow(settings, ModifyPasswordActivity.class);

		clickForToast(a, R.id.head_right, a.getString(R.string.toast_oldpsw_empty));
		type(a, R.id.modifypsw_old_edt, "not-my-password");
		// The wrong old password passes every local check. Only the server refuses it, after the
		// new passwords agree.
		clickForToast(a, R.id.head_right, a.getString(R.string.toast_newpsw_empty));
		type(a, R.id.modifypsw_new_edt, "changed789");
		clickForToast(a, R.id.head_right, a.getString(R.string.toast_newpsw_again_empty));
		type(a, R.id.modifypsw_new_again_edt, "changed780");
		clickForToast(a, R.id.head_right, a.getString(R.string.toast_newpsw_not_equal));
		type(a, R.id.modifypsw_new_again_edt, "changed789");
		clickForToast(a, R.id.head_right, "原密码错误");
		type(a, R.id.modifypsw_old_edt, TestSupport.PASSWORD);
		clickForToast(a, R.id.head_right, a.getString(R.string.toast_modifypsw_success));
		assertTrue(a.isFinishing());
		// On success the locally stored password is replaced too.
		assertEquals("changed789", UserLoginManager.getPassword(a));

		UserLoginManager.clearLoginInfo(a);
		// Clearing the local login first means this login can only succeed if the server took the
		// new password.
		TestSupport.login(phone, "changed789");
	}

	@Test
	public void logoutFromSettingsResetsMeTabAndCartAndOpensLogin() {
		String phone = TestSupport.loginNewUser();
		MainActivity main = meTab();
		CartCountManager.getInstance().saveCartCount(main, 2);
		// Idling delivers the cart count to the tab badge before its visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		View badge = ((MainTabTool) main.findViewById(R.id.main_mtabtool)).getCartItem()
				.findViewById(R.id.maintabtool_item_btn_tips);
		assertEquals(View.VISIBLE, badge.getVisibility());
		SettingActivity settings = settingsFrom(main);

		settings.findViewById(R.id.setting_loginout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The confirmation message is formatted with the user's phone.
		assertEquals(settings.getString(R.string.login_out, phone), shadowOf(dialog).getMessage().toString());
		// In this dialog the negative button is the one that performs the logout.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(settings.isFinishing());
		assertEquals(LoginAndRegisterActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals(main.getString(R.string.setting_un_login),
				((TextView) myFragmentView(main, R.id.my_tv_username)).getText().toString());
		// Logging out also resets the cart count to 0, and the badge hides with it.
		assertEquals(0, CartCountManager.getCartCount(main));
		assertEquals(View.GONE, badge.getVisibility());
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A fresh settings screen hides the logout row once no one is logged in.
		assertEquals(View.GONE, again.findViewById(R.id.setting_loginout).getVisibility());
	}

	@Test
	public void editProfileIsSavedOnServerAndShownOnReopen() {
		String phone = TestSupport.loginNewUser();
		MainActivity main = meTab();
		myFragmentView(main, R.id.my_information).performClick();
		UserInforActivity a = follow(main, UserInforActivity.class);
		type(a, R.id.nickname_edit, "小左");
		type(a, R.id.qq_edit, "123456");
		type(a, R.id.weixin_edit, "wx_xiaozuo");
		type(a, R.id.email_edit, "me@example.com");
		type(a, R.id.desc_edit, "喜欢短发");
		clickForToast(a, R.id.head_right, "操作成功");
		// The me tab shows the new nickname right after the save, without being reopened.
		assertEquals("小左", ((TextView) myFragmentView(main, R.id.my_tv_username)).getText().toString());

		// a new login takes the profile from the server
		UserLoginManager.clearLoginInfo(a);
		TestSupport.login(phone, TestSupport.PASSWORD);
		// The reopened editor must show every field exactly as it was typed, now read from the
		// login that just came from the server.
		UserInforActivity reopened = Robolectric.buildActivity(UserInforActivity.class).setup().get();
		int[] ids = { R.id.nickname_edit, R.id.qq_edit, R.id.weixin_edit, R.id.email_edit, R.id.desc_edit };
		String[] want = { "小左", "123456", "wx_xiaozuo", "me@example.com", "喜欢短发" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(want[i], ((EditText) reopened.findViewById(ids[i])).getText().toString());
		}
	}

	/** What the system crop app hands back: the picture, 300x300, in the "data" extra. */
	private static Intent cropped(int color) {
		// The whole bitmap is one colour, so any pixel isRed samples has that colour.
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return new Intent().putExtra("data", bitmap);
	}

	@Test
	public void changeAvatarByCameraAndCropUploadsAndShowsIt() throws Exception {
		String phone = TestSupport.loginNewUser();
		MainActivity main = meTab();
		// The capture file is written under this folder; the album test shows an upload failing
		// when it is missing.
		new File(Environment.getExternalStorageDirectory(), "xiaozuo/").mkdirs(); // as the splash does
		myFragmentView(main, R.id.my_information).performClick();
		UserInforActivity a = follow(main, UserInforActivity.class);
		a.findViewById(R.id.user_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
		// a capture cancelled in the camera crops nothing; the user tries again
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// After a cancelled capture, the next requested activity must not be the crop action.
		assertFalse("com.android.camera.action.CROP".equals(shadowOf(a).peekNextStartedActivityForResult().intent.getAction()));
		ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();

		// the camera writes its picture where the app asked
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// EXTRA_OUTPUT holds the file URI the app chose. The test writes a red 640x480 JPEG there,
		// as the camera would.
		Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is asked for the same URI the camera wrote.
		assertEquals(photo, crop.getData());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, cropped(Color.RED));

		// The stored head picture turning into a URL from the API host marks the end of the
		// upload.
		TestSupport.waitUntil(() -> UserLoginManager.getHeadPic(a).startsWith("http://api.example/"));
		ImageView icon = (ImageView) myFragmentView(main, R.id.my_iv_icon);
		// The me tab's icon is redrawn from the uploaded picture, not only the editor's.
		TestSupport.waitUntil(() -> isRed(icon.getDrawable()));

		// the profile on the server holds the returned URL: a new login brings it back
		String url = UserLoginManager.getHeadPic(a);
		UserLoginManager.clearLoginInfo(a);
		TestSupport.login(phone, TestSupport.PASSWORD);
		// The login comes from the server after the local clear, so the URL matching proves the
		// server kept it.
		assertEquals(url, UserLoginManager.getHeadPic(a));
		UserInforActivity reopened = Robolectric.buildActivity(UserInforActivity.class).setup().get();
		TestSupport.waitUntil(() -> isRed(((ImageView) reopened.findViewById(R.id.user_icon)).getDrawable()));
	}

	private static boolean isRed(Drawable d) {
		// A drawable that is not a bitmap, such as one still loading, counts as not red.
		if (!(d instanceof BitmapDrawable)) {
			return false;
		}
		int p = ((BitmapDrawable) d).getBitmap().getPixel(10, 10);
		// Ranges rather than exact values allow for JPEG and scaling shifts. Pure red (255, 0, 0)
		// passes, and the blue crop used in the album test fails.
		return Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60;
	}

	@Test
	public void avatarFromAlbumWhoseUploadFailsToasts() {
		TestSupport.loginNewUser();
		// no splash ran, so the storage folder the upload file is written to is missing
		assertFalse(new File(Environment.getExternalStorageDirectory(), "xiaozuo/").exists());
		UserInforActivity a = Robolectric.buildActivity(UserInforActivity.class).setup().get();
		a.findViewById(R.id.user_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The album reply only needs a content URI; it is handed on unchanged as the crop's data.
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(chosen, crop.getData());
		ShadowToast.reset();
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, cropped(Color.BLUE));
		TestSupport.waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failed upload stores no head picture.
		assertEquals("", UserLoginManager.getHeadPic(a));
	}
}
