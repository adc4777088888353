/*
 * Robolectric tests for searching from the main header, scanning a QR code and sharing detail
 * screens to WeChat. Search types keywords, waits for the count line, reads rows as "title/desc"
 * and switches the category strip's tabs. Scanning writes a QR picture of a given text to external
 * storage, runs the scanner activity until it finishes, hands its result back to the main screen
 * and returns whatever that screen starts. Sharing opens each detail screen through its own start
 * method, taps share until the popup appears, then checks the last request WXAPIFactory recorded.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.HairdresserActivity;
import com.example.xiaozuo_android.activity.HairdresserDetailActivity;
import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.activity.ProductDetailActivity;
import com.example.xiaozuo_android.activity.QRCodeActivity;
import com.example.xiaozuo_android.activity.SearchActivity;
import com.example.xiaozuo_android.activity.StoreDetailsActivity;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.share.WeChatShare;
import com.example.xiaozuo_android.view.PopupDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Issue 20: search, scanning a QR code, sharing to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SearchScanShareJobsTest extends TestSupport {

	/** Types a keyword and waits for the count line to show the given text. */
	private static void searchFor(SearchActivity search, String keyword, String count) {
		((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
		// Waits for the count line to be visible and to show exactly count. A line left over from
		// an earlier search that already shows count ends the wait at once.
		TestSupport.waitUntil(() -> search.findViewById(R.id.search_count).getVisibility() == View.VISIBLE
				&& text(search, R.id.search_count).equals(count));
	}

	private static String row(ListView list, int position) {
		// Binds the row fresh and joins its title and description with "/", for example "Tony/"
		// followed by the shop name.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.search_content_title)).getText() + "/"
				+ ((TextView) row.findViewById(R.id.search_content_desc)).getText();
	}

	/** The strip builds its tab views anew on each selection. */
	private static View tab(SearchActivity search, int index) {
		// The strip's first child holds the tab views. As the test uses them, index 0 is products,
		// 1 is hairdressers and 2 is services.
		return ((ViewGroup) ((ViewGroup) search.findViewById(R.id.search_type)).getChildAt(0)).getChildAt(index);
	}

	@Test
	public void searchProductsHairdressersServicesAndOpenRows() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The header's right button opens search.
		main.findViewById(R.id.include_header).findViewById(R.id.head_right).performClick();
		Intent open = next(main);
		assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		ListView list = (ListView) search.findViewById(R.id.search_list);

		// typed fast, one keystroke after another: the list follows the last one
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		// Two quick keystrokes are followed by the final text. Only the final keyword's count, 1,
		// may end up on screen.
		edit.setText("丝");
		edit.setText("丝蕴");
		searchFor(search, "丝蕴 深", "共找到1条结果");
		searchFor(search, "沙宣", "共找到2条结果");
		// The first 10 characters are the title, "/" and the price sign that opens the
		// description.
		assertEquals("沙宣 修护润发乳/￥", row(list, 0).substring(0, 10));
		// Tapping position 1 opens the product detail screen for id 4.
		list.performItemClick(list, 1, 1);
		Intent product = next(search);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(4, product.getIntExtra("id", -1));

		searchFor(search, "Tony", "共找到0条结果");
		// Switching to the hairdresser tab searches again with the kept keyword "Tony", now with
		// one hit.
		tab(search, 1).performClick();
		TestSupport.waitUntil(() -> text(search, R.id.search_count).equals("共找到1条结果"));
		assertEquals("Tony/小左美发 中山路店", row(list, 0));
		list.performItemClick(list, 0, 0);
		Intent stylist = next(search);
		assertEquals(HairdresserDetailActivity.class.getName(), stylist.getComponent().getClassName());
		// The hairdresser detail screen receives a ServiceOrderPassModel whose eid is the
		// hairdresser's id.
		assertEquals(1, ((ServiceOrderPassModel) stylist.getSerializableExtra("module")).getEid());

		tab(search, 2).performClick();
		searchFor(search, "烫", "共找到2条结果");
		list.performItemClick(list, 0, 0);
		// Booking a service while logged out opens the login screen first.
		assertEquals(LoginAndRegisterActivity.class.getName(), next(search).getComponent().getClassName());
		TestSupport.loginNewUser();
		// Once logged in, the same tap opens booking with service 3 and its name in the model.
		list.performItemClick(list, 0, 0);
		Intent book = next(search);
		assertEquals(HairdresserActivity.class.getName(), book.getComponent().getClassName());
		ServiceOrderPassModel service = (ServiceOrderPassModel) book.getSerializableExtra("module");
		assertEquals(3, service.getServiceid());
		assertEquals("时尚烫发", service.getServicename());

		// the clear button empties the field and hides the count; an empty keyword on a tab change stays quiet
		search.findViewById(R.id.search_close).performClick();
		assertEquals("", text(search, R.id.search_edit));
		assertEquals(View.GONE, search.findViewById(R.id.search_count).getVisibility());
		assertEquals(0, list.getAdapter().getCount());
		// Calling search() directly with an empty keyword shows the prompt toast.
		search.search();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
	}

	/** Puts a QR picture of the text where the camera stand-in looks (null: no picture). */
	private static void frame(String text) throws Exception {
		// Deletes any earlier picture first, so a null text leaves no frame at all.
		File file = new File(Environment.getExternalStorageDirectory(), "xiaozuo/scan_frame.png");
		file.getParentFile().mkdirs();
		file.delete();
		if (text == null) {
			return;
		}
		// Encodes a 200 x 200 matrix and paints set modules opaque black and the rest opaque
		// white.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Taps the scan icon, lets the scanner read the frame and hands its answer back; returns what opened. */
	private static Intent scan(MainActivity main, String text) throws Exception {
		frame(text);
		// The header's left button opens the scanner.
		main.findViewById(R.id.include_header).findViewById(R.id.head_left).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals(QRCodeActivity.class.getName(), request.getComponent().getClassName());
		QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, request).setup().get();
		// The scanner finishes itself once it has read the frame or found none.
		TestSupport.waitUntil(scanner::isFinishing);
		shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(),
				shadowOf(scanner).getResultIntent());
		// Lets the main screen act on the result before checking what it started. The return value
		// is null when nothing was started.
		TestSupport.settle(50);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scanQrCodeOpensProductHairdresserOrShop() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The text's form is "xiaozuo:type|id": type 0 opens a product, 1 a hairdresser with
		// TYPE_DATE, and 2 a shop.
		Intent product = scan(main, "xiaozuo:0|3");
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(3, product.getIntExtra("id", -1));
		Intent stylist = scan(main, "xiaozuo:1|2");
		assertEquals(HairdresserDetailActivity.class.getName(), stylist.getComponent().getClassName());
		assertEquals(2, ((ServiceOrderPassModel) stylist.getSerializableExtra("module")).getEid());
		assertEquals(DateFragment.TYPE_DATE, stylist.getIntExtra("type", -1));
		Intent shop = scan(main, "xiaozuo:2|1");
		assertEquals(StoreDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(1, shop.getIntExtra("id", -1));

		assertNull(ShadowToast.getTextOfLatestToast());
		// Unrecognised text opens nothing and shows a toast.
		assertNull(scan(main, "http://example.com/other"));
		assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
		// The toast is cleared so the no-picture case can be shown to stay silent.
		ShadowToast.reset();
		assertNull(scan(main, null));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Opens a detail screen through the app's own start method; once its data is in, share opens the dialog. */
	private static Dialog openAndShare(Activity host, Class<? extends Activity> type,
			java.util.function.Consumer<Activity> start) {
		// The app's start method launches the screen from host, and its intent is taken from host.
		start.accept(host);
		Activity detail = Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
		// Clears the last dialog so a previous screen's popup cannot satisfy the wait.
		ShadowDialog.reset();
		TestSupport.waitUntil(() -> {
			// Share is tapped again on every poll until a PopupDialog appears, since earlier taps
			// may come before the data is in.
			detail.findViewById(R.id.head_right).performClick();
			return ShadowDialog.getLatestDialog() instanceof PopupDialog;
		});
		return ShadowDialog.getLatestDialog();
	}

	private static void assertShared(String url, String title, String description, int scene) {
		// Checks the last recorded request's page URL, title, description, non-empty thumbnail and
		// target scene.
		SendMessageToWX.Req req = WXAPIFactory.getLastRequest();
		assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals(title, req.message.title);
		assertEquals(description, req.message.description);
		assertTrue(req.message.thumbData.length > 0);
		assertEquals(scene, req.scene);
	}

	@Test
	public void shareShopHairdresserProductToWeChat() {
		Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With WeChat reported as absent, sharing only shows the not-installed toast.
		WXAPIFactory.setWXAppInstalled(false);
		Dialog dialog = openAndShare(host, StoreDetailsActivity.class, a -> StoreDetailsActivity.start(a, 1));
		dialog.findViewById(R.id.share_wx).performClick();
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
		try {
			// The finally block restores the not-installed flag so later tests start from it.
			WXAPIFactory.setWXAppInstalled(true);
			// share_wxfriend sends to the timeline scene, and share_wx sends to the session scene.
			dialog.findViewById(R.id.share_wxfriend).performClick();
			assertShared("http://service.salon.example/share/shop/1", "推荐门店：小左美发 中山路店", "小左美发 中山路店",
					SendMessageToWX.Req.WXSceneTimeline);

			ServiceOrderPassModel model = new ServiceOrderPassModel();
			model.setEid(1);
			dialog = openAndShare(host, HairdresserDetailActivity.class,
					a -> HairdresserDetailActivity.start(a, model, DateFragment.TYPE_DATE));
			dialog.findViewById(R.id.share_wx).performClick();
			assertShared("http://service.salon.example/share/employee/1", "推荐发型师：Tony",
					"Tony，从业9年，擅长短发设计与色彩搭配。", SendMessageToWX.Req.WXSceneSession);

			dialog = openAndShare(host, ProductDetailActivity.class, a -> ProductDetailActivity.start(a, 1));
			dialog.findViewById(R.id.share_wxfriend).performClick();
			assertShared("http://service.salon.example/share/product/1", "推荐商品：丝蕴无硅油洗发水",
					"丝蕴无硅油洗发水，沙龙同款。", SendMessageToWX.Req.WXSceneTimeline);
			// Cancel closes the share popup.
			dialog.findViewById(R.id.share_cancel).performClick();
			assertFalse(dialog.isShowing());
		} finally {
			WXAPIFactory.setWXAppInstalled(false);
		}
	}

	/** A thumbnail already 150 x 150 (the scaling answers it as it is) goes out and stays the caller's to draw. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareKeepsAThumbnailAlreadyOfThumbnailSize() {
		// copy with false yields an immutable 150 x 150 bitmap to pass as the thumbnail.
		Bitmap thumb = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
		WeChatShare.shareWebpage(org.robolectric.RuntimeEnvironment.getApplication(), "推荐", "小左", thumb,
				"http://service.salon.example/share/shop/1", false);
		assertTrue(WXAPIFactory.getLastRequest().message.thumbData.length > 0);
		// The caller's bitmap is still usable after sharing.
		assertFalse(thumb.isRecycled());
	}
}
