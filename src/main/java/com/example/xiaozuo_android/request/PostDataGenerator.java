/*
 * Builds the parameter maps sent with each request, with one static builder per request shape.
 * Each builder reads the clock once and puts its fields into a new Hashtable. It then puts a sign
 * entry: AppUtil.md5 over a '$'-joined string that ends with the millisecond timestamp and
 * signSalt. Most builders then log the finished map through LogUtils. signSalt is the only shared
 * state and nothing is cached, so every call returns a fresh map; fillAddressFields is the one
 * helper, shared by the two address builders.
 */
package com.example.xiaozuo_android.request;

import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LogUtils;

import java.util.Hashtable;

public final class PostDataGenerator {
	/**
	 * Joined last, after a '$', onto every sign string this class builds, so changing it changes
	 * every sign value produced. It is static and not final, so an assignment inside the class
	 * would affect every later call.
	 */
	private static String signSalt = "YOUR_SIGN_SALT";

	/**
	 * times/platform/sign
	 * @return
	 */
	public static Hashtable<Object, Object> buildBasicParams() {
		// The clock is read once, and the same value goes into both the times entry and the sign
		// string, so the two always agree. At 1000 ms the sign is the md5 of "1000$" followed by
		// signSalt.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		// times is stored as a Long and platform as the String "2". Hashtable keeps no insertion
		// order, so the order of put calls has no effect on the map or on its logged text.
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(currentTime + "$" + signSalt));
		// toString prints every entry including sign, so the whole signed map reaches the log.
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/platform/sign/版本号
	 * @return
	 */
	public static Hashtable<Object, Object> buildVersionParams(int version) {
		// Signed the same way as buildBasicParams: version and platform are in the map but not in
		// the signed string.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		// platform is the Integer 2 here, whereas buildBasicParams puts the String "2"; as
		// Hashtable values the two are not equal.
		params.put("platform", 2);
		params.put("times", currentTime);
		params.put("version", version);
		params.put("sign", AppUtil.md5(currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/page/pagesize/sign
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static Hashtable<Object, Object> buildPageParams(int page, int pageSize) {
		// The sign covers only the timestamp and salt, so page and pagesize are sent unsigned. No
		// platform entry is added.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		// page and pageSize are put as given with no range check, so zero or negative values pass
		// through.
		params.put("page", page);
		params.put("pagesize", pageSize);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/eid/page/pagesize/sign
	 * @param eid
	 * @param pageSize
	 * @param page
	 * @return
	 */
	public static Hashtable<Object, Object> buildEidPageParams(int eid,
			int pageSize, int page) {
		// The sign string starts with eid: eid 7 at 1000 ms gives "7$1000$" followed by the salt.
		// page and pagesize are unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("eid", eid);
		params.put("times", currentTime);
		params.put("page", page);
		// The parameter list takes pageSize before page, the reverse of buildPageParams, so
		// callers must pass them in that order.
		params.put("pagesize", pageSize);
		params.put("sign", AppUtil.md5(eid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 *
	 * @param clazzid
	 * @param shopid
	 * @param page
	 * @param pagesize
	 * @return
	 */
	public static Hashtable<Object, Object> buildClazzListParams(int clazzid,
			int shopid, int page, int pagesize, int eid) {
		// -1 marks an absent shopid or eid, and those keys are left out rather than sent as -1.
		// With shopid -1 and eid 3 the map has clazzid, eid, page, pagesize, times, platform and
		// sign, but no shopid.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("clazzid", clazzid);
		if (shopid != -1)
			params.put("shopid", shopid);

		if (eid != -1)
			params.put("eid", eid);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("times", currentTime);
		params.put("platform", "2");
		// The sign covers the timestamp only, so clazzid and the other list filters are not
		// signed.
		params.put("sign", AppUtil.md5(currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/type/eid/uid/sign
	 * @param eid
	 * @param type
	 * @return
	 */
	public static Hashtable<Object, Object> buildTypedUserParams(int eid, int type, String uid) {
		// The sign joins eid, uid and the time in that order: eid 4, uid "u1" at 1000 ms gives
		// "4$u1$1000$" plus the salt. type is sent but not signed.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("eid", eid);
		params.put("times", currentTime);
		params.put("type", type);
		// Hashtable rejects null values, so a null uid throws NullPointerException here, before
		// the sign is built.
		params.put("uid", uid);
		params.put("sign", AppUtil.md5(eid + "$" + uid + "$" +
				currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/eid/sign/platform
	 * @param eid
	 * @return
	 */
	public static Hashtable<Object, Object> buildEidUserParams(int eid, String uid) {
		// uid goes into the map but not into the sign, which joins only eid and the time.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("eid", eid);
		params.put("uid", uid);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(eid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/eid/page/pagesize/sign/platform
	 * @param eid
	 * @param uid
	 * @param pagesize
	 * @param page
	 * @return
	 */
	public static Hashtable<Object, Object> buildEidUserPageParams(int eid, String uid,
			int pagesize, int page) {
		// Signed like buildEidUserParams, with eid then time. The parameter list takes pagesize
		// before page.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("eid", eid);
		params.put("uid", uid);
		params.put("times", currentTime);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(eid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/id/detail/addressid/platform/sign
	 * @param addressid
	 * @param id
	 * @param detail
	 * @return
	 */
	public static Hashtable<Object, Object> buildAddressDetailParams(int addressid, String id,
			String detail) {
		// id is a String and leads the sign string; addressid and detail are sent but not signed.
		// A null id or detail makes put throw, since Hashtable takes no null values.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("id", id);
		params.put("detail", detail);
		params.put("addressid", addressid);
		params.put("platform", 2);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(id + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/province/city/region/receiver/mobile/address/sendtype/bdefault/sign
	 * @param addressObject
	 * @return
	 */
	public static Hashtable<Object, Object> buildAddressParams(AddressObject addressObject) {
		// fillAddressFields receives this same currentTime, so its String times entry and the time
		// inside the sign match.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		// The helper writes into params directly; its return value is the same map and is ignored
		// here.
		fillAddressFields(params, addressObject, currentTime);
		// The sign is built from the address's uid rather than any address field: uid "u1" at 1000
		// ms gives "u1$1000$" plus the salt.
		params.put("sign", AppUtil.md5(addressObject.getUid() + "$" + currentTime +
				"$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/platform/uid/sign
	 * @param uid
	 * @return
	 */
	public static Hashtable<Object, Object> buildUidParams(String uid) {
		// The sign joins uid and the time, and platform is the Integer 2. A null uid throws at
		// put.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("platform", 2);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/stype/mobile/sign
	 * @param mobile
	 * @param stype
	 * @return
	 */
	public static Hashtable<Object, Object> buildSmsParams(String mobile, int stype) {
		// The sign joins mobile and the time: mobile "m" at 1000 ms gives "m$1000$" plus the salt.
		// stype is sent unsigned, and no platform entry is added.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("mobile", mobile);
		params.put("stype", stype);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(mobile + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/page/pagesize/sign
	 * @param uid
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static Hashtable<Object, Object> buildUidPageParams(String uid, int page, int pageSize) {
		// Only uid and the time are signed; page and pagesize travel unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("page", page);
		params.put("pagesize", pageSize);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/flag/page/pagesize/sign
	 * @param uid
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static Hashtable<Object, Object> buildFlagPageParams(String uid, int flag,  int page, int pageSize) {
		// flag sits between uid and the time in the sign: uid "u1", flag 0 at 1000 ms gives
		// "u1$0$1000$" plus the salt. page and pagesize are not signed.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("flag", flag);
		params.put("page", page);
		params.put("pagesize", pageSize);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + flag + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/shopid/page/pagesize/platform/itype/sort/sign
	 * @param uid
	 * @param shopid
	 * @param itype
	 * @param pagesize
	 * @param page
	 * @return
	 */
	public static Hashtable<Object, Object> buildServiceListParams(String uid, int shopid,
			int itype, int pagesize, int page, int sort, int servicesId) {
		// shopid, servicesId and sort each use -1 to mean absent, and each key is left out when
		// -1. The id key here is "servicesid", spelled differently from the "serviceid" key used
		// by the booking builders.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		if (shopid != -1)
			params.put("shopid", shopid);

		if (servicesId != -1)
			params.put("servicesid", servicesId);

		params.put("platform", 2);
		params.put("itype", itype);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("times", currentTime);

		if (sort != -1)
			params.put("sort", sort);

		// The sign covers only the timestamp; uid, itype and every filter are unsigned.
		params.put("sign", AppUtil.md5(currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/shopid/eid/serviceid/usernum/date/time/score/platform/couponid/sign
	 * @param uid
	 * @param eid
	 * @param serviceId
	 * @param shopId
	 * @param couponId
	 * @param date
	 * @param score
	 * @param time
	 * @return
	 */
	public static Hashtable<Object, Object> buildServiceBookParams(String uid, int eid,
			int serviceId, int shopId, int couponId, String date, int score, int time) {
		// The sign joins uid, eid, date and the booked time before currentTime. Here time is the
		// slot argument, not the clock: uid "u1", eid 2, date "d", time 9 at 1000 ms signs
		// "u1$2$d$9$1000$" plus the salt.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("eid", eid);
		params.put("serviceid", serviceId);
		params.put("times", currentTime);
		// shopid and couponid are each omitted when -1. serviceid and score are sent but not
		// signed.
		if (shopId != -1)
			params.put("shopid", shopId);
		if (couponId != -1)
			params.put("couponid", couponId);
		// date is a String put directly, so a null date throws NullPointerException.
		params.put("date", date);
		params.put("time", time);
		params.put("score", score);
		params.put("platform", "2");
		// usernum is always 1; no argument sets it.
		params.put("usernum", 1);
		params.put("sign", AppUtil.md5(uid + "$" + eid + "$" + date
				+ "$" + time + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/eid/serviceid/shopid/date/time/sign
	 * @param uid
	 * @param eid
	 * @param serviceId
	 * @param shopId
	 * @param date
	 * @param time
	 * @return
	 */
	public static Hashtable<Object, Object> buildBookingParams(String uid, int eid,
			int serviceId, int shopId, String date, int time) {
		// Carries the same booking fields as buildServiceBookParams without coupon, score or
		// usernum. Its sign covers only uid and the timestamp, and shopid is again dropped when
		// -1.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("eid", eid);
		params.put("serviceid", serviceId);
		params.put("times", currentTime);
		if (shopId != -1)
			params.put("shopid", shopId);
		params.put("date", date);
		params.put("time", time);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/mobile/passwd/sign
	 * @param mobile
	 * @param passwd
	 * @return
	 */
	public static Hashtable<Object, Object> buildLoginParams(String mobile, String passwd) {
		// Only mobile and the time are signed; passwd is sent in the map but not signed.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("mobile", mobile);
		params.put("passwd", passwd);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(mobile + "$" + currentTime + "$" + signSalt));
		// Unlike most builders, this one returns without a LogUtils call.
		return params;
	}

	/**
	 * times/uid/products/addressid/platform/sign
	 * @param uid
	 * @param products
	 * @param addressid
	 * @return
	 */
	public static Hashtable<Object, Object> buildOrderProductsParams(String uid, String products,
			int addressid) {
		// products is one String passed through as given. Only uid and the time are signed, and
		// platform is the Integer 2.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("products", products);
		params.put("addressid", addressid);
		params.put("times", currentTime);
		params.put("platform", 2);
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/mobile/verificationCode/newPasswd/platform/sign
	 * @param mobile
	 * @param verificationCode
	 * @param newPasswd
	 * @return
	 */
	public static Hashtable<Object, Object> buildResetPasswordParams(String mobile, String verificationCode,
			String newPasswd) {
		// Signed over mobile and the time; verificationCode and newPasswd are unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("mobile", mobile);
		params.put("verificationCode", verificationCode);
		params.put("newPasswd", newPasswd);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(mobile + "$" + currentTime + "$" + signSalt));
		// Returns without logging, like the login builder.
		return params;
	}

	/**
	 * times/uid/id/platform/payorder/sign/paytype
	 * @param uid
	 * @param id
	 * @param payorder
	 * @param paytype
	 * @return
	 */
	public static Hashtable<Object, Object> buildPaymentParams(String uid, String id,
			String payorder, int paytype) {
		// A paytype of -1 is left out of the map, but the sign always includes it: id "i", uid
		// "u", paytype -1, payorder "p" at 1000 ms signs "i$u$-1$p$1000$" plus the salt.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("id", id);
		if (paytype != -1)
			params.put("paytype", paytype);
		params.put("payorder", payorder);
		params.put("times", currentTime);
		params.put("platform", "2");
		// In the sign id comes before uid, the reverse of buildUidIdPlatformParams.
		params.put("sign", AppUtil.md5(id + "$" + uid + "$"
				+ paytype + "$" + payorder
				+ "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/rootclassid/clazzid/brandid/keyword/page/pagesize/sign
	 * @param rootclassid
	 * @param clazzid
	 * @param brandid
	 * @param keyword
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static Hashtable<Object, Object> buildSearchParams(String rootclassid, String clazzid,
			String brandid, String keyword, int page, int pageSize) {
		// Each of the four String filters is put only when non-null, which also keeps Hashtable
		// from throwing. An empty string is still sent.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		if (rootclassid != null)
			params.put("rootclassid", rootclassid);
		if (clazzid != null)
			params.put("clazzid", clazzid);
		if (brandid != null)
			params.put("brandid", brandid);
		if (keyword != null)
			params.put("keyword", keyword);
		params.put("page", page);
		params.put("pagesize", pageSize);
		params.put("times", currentTime);
		// The sign covers only the timestamp, so none of the search terms are signed.
		params.put("sign", AppUtil.md5(currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/qq/wechat/email/detail/nickname/sign
	 * @param qq
	 * @param wechat
	 * @param email
	 * @param detail
	 * @param nickname
	 * @param uid
	 * @return
	 */
	public static Hashtable<Object, Object> buildProfileParams(String qq, String wechat,
			String email, String detail, String nickname, String uid) {
		// All six Strings are put unconditionally, so any null throws NullPointerException; blank
		// fields must arrive as empty strings.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("qq", qq);
		params.put("wechat", wechat);
		params.put("email", email);
		params.put("nickname", nickname);
		params.put("detail", detail);
		params.put("times", currentTime);
		// Only uid and the time are signed; the profile fields are not.
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/orderid/quality/manner/speed/express/detail/picurl/sign/platform
	 * @param uid
	 * @param orderid
	 * @param manner
	 * @param quality
	 * @param speed
	 * @param express
	 * @param detail
	 * @param picurl
	 * @return
	 */
	public static Hashtable<Object, Object> buildEvaluateParams(String uid, String orderid,
			String manner, String quality, String speed, String express, String detail,
			String picurl) {
		// The rating and text Strings are put unconditionally and throw on null.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("orderid", orderid);
		params.put("quality", quality);
		params.put("manner", manner);
		params.put("speed", speed);
		params.put("express", express);
		params.put("detail", detail);
		// picurl is dropped when it is null or empty, so the key is absent rather than sent blank.
		if (picurl != null && !picurl.equals(""))
			params.put("picurl", picurl);
		params.put("times", currentTime);
		params.put("platform", "2");
		// The sign uses orderid and the time only: orderid "o" at 1000 ms gives "o$1000$" plus the
		// salt.
		params.put("sign", AppUtil.md5(orderid + "$" + currentTime
				+ "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * Puts uid and the address fields into params and returns that same map. getCounty goes out
	 * under the key region, and a null from any getter makes put throw. It adds neither id nor
	 * sign, so each caller adds its own.
	 */
	private static Hashtable<Object, Object> fillAddressFields(Hashtable<Object, Object> params, AddressObject addressObject,
			long currentTime) {
		params.put("uid", addressObject.getUid());
		params.put("province", addressObject.getProvince());
		params.put("city", addressObject.getCity());
		params.put("region", addressObject.getCounty());
		params.put("receiver", addressObject.getReceiver());
		params.put("mobile", addressObject.getMobile());
		params.put("address", addressObject.getAddress());
		params.put("sendtype", addressObject.getSendtype());
		params.put("bdefault", addressObject.getBdefault());
		// times goes in as a String here, unlike the Long used by most builders.
		params.put("times", currentTime + "");
		return params;
	}

	public static Hashtable<Object, Object> buildHairsParams(int hairsid) {
		// The sign joins hairsid and the time, and platform is the Integer 2.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("hairsid", hairsid);
		params.put("platform", 2);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(hairsid + "$" + currentTime
				+ "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildRuleCountParams(int ruleId, int count) {
		// Reads no clock and adds no times, platform or sign; the map holds just ruleid and count.
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("ruleid", ruleId);
		params.put("count", count);
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildDefaultPageParams(int category, int page, String uid) {
		// The sign covers only the timestamp, and uid is put unchecked, so a null uid throws.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("page", page);
		// pagesize is fixed at 20 whatever the caller needs.
		params.put("pagesize", 20);
		params.put("platform", "2");
		params.put("uid", uid);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildEidUserSignParams(int eid, String uid) {
		// uid comes before eid in the sign, the reverse of buildTypedUserParams: uid "u1", eid 4
		// at 1000 ms gives "u1$4$1000$" plus the salt. The output matches buildEidUserCheckParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("eid", eid);
		params.put("times", currentTime);
		params.put("uid", uid);
		params.put("sign", AppUtil.md5(uid + "$" + eid + "$" +
				currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildAddressIdParams(AddressObject addressObject) {
		// id is put first and fillAddressFields adds the rest. A null id throws at put.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("id", addressObject.getId());
		fillAddressFields(params, addressObject, currentTime);
		// The sign is built from getId rather than uid, so the same address signs differently here
		// than in buildAddressParams.
		params.put("sign", AppUtil.md5(addressObject.getId() + "$" + currentTime +
				"$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUidBasicParams(String uid) {
		// Produces the same entries and sign as buildUidParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("platform", 2);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + currentTime +
				"$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildShopParams(String uid, int shopid) {
		// The sign joins uid, shopid and the time; the output matches buildShopUidParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("shopid", shopid);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + shopid + "$" +
				currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildRuleTotalParams(String uid, int ruleid, int total) {
		// total is sent but not signed; the sign joins uid, ruleid and the time. The output
		// matches buildRuleTotalSignParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("ruleid", ruleid);
		params.put("total", total);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + ruleid + "$" +
				currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildServiceOrderParams(String uid, int eid, int shopid, int serviceid) {
		// shopid is omitted when -1. The sign joins uid, eid and the time, leaving serviceid and
		// shopid unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("eid", eid);
		if (shopid != -1)
			params.put("shopid", shopid);
		params.put("serviceid", serviceid);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(uid + "$" + eid + "$" +
				currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUploadParams(String filePath, String uid) {
		// filePath is only sent as the filepath value; this builder does not touch the file. The
		// sign uses uid and the time.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("filepath", filePath);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildRegisterParams(String mobile, String passwd, String verificationCode) {
		// The sign covers mobile and the time; passwd and verificationCode are unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("mobile", mobile);
		params.put("passwd", passwd);
		params.put("verificationCode", verificationCode);
		// nickname is always the literal "nickname".
		params.put("nickname", "nickname");
		// times is stored as a String here, and the method returns without logging.
		params.put("times", currentTime + "");
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(mobile + "$" + currentTime + "$" + signSalt));
		return params;
	}

	public static Hashtable<Object, Object> buildServiceCommentParams(String uid, String subscribeid,
			String level, String manner, String facility, String service, String detail, String picurl) {
		// Mirrors buildEvaluateParams: picurl is dropped when null or empty, the other Strings
		// throw on null, and the sign uses subscribeid with the time.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("subscribeid", subscribeid);
		params.put("manner", manner);
		params.put("level", level);
		params.put("facility", facility);
		params.put("service", service);
		params.put("detail", detail);
		if (picurl != null && !picurl.equals(""))
			params.put("picurl", picurl);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(subscribeid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildLimitParams(int limit) {
		// limit is put but not signed, and platform is the Integer 2.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("limit", limit);
		params.put("platform", 2);
		params.put("times", currentTime);
		// The sign starts with the literal "2$", the same value as the platform entry, rather than
		// with limit: at 1000 ms it signs "2$1000$" plus the salt.
		params.put("sign", AppUtil.md5("2$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildEidUserCheckParams(int eid, String uid) {
		// Same map and sign as buildEidUserSignParams, with uid before eid in the signed string.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("eid", eid);
		params.put("times", currentTime);
		params.put("uid", uid);
		params.put("sign", AppUtil.md5(uid + "$" + eid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUidTimeParams(String uid) {
		// Minimal uid request: uid, times and a sign over uid and the time, with no platform
		// entry.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildShopUidParams(String uid, int shopid) {
		// The sign joins uid, shopid and the time, with no platform entry.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("shopid", shopid);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + shopid
				+ "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildRuleTotalSignParams(String uid, int ruleid, int total) {
		// Same entries and sign as buildRuleTotalParams; total stays unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("ruleid", ruleid);
		params.put("total", total);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + ruleid + "$"
				+ currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildDateServiceParams(String date, int eid, int serviceid, int shopid) {
		// The sign joins eid, date and then the time: eid 2, date "d" at 1000 ms gives "2$d$1000$"
		// plus the salt. serviceid and shopid (left out when -1) are unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("date", date);
		params.put("eid", eid);
		params.put("serviceid", serviceid);
		if (shopid != -1)
			params.put("shopid", shopid);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(eid + "$" + date + "$"
				+ currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildRuleIdParams(String uid, String ruleid) {
		// ruleid is a String here, but concatenation yields the same sign text as the int ruleid
		// builders for the same digits.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("ruleid", ruleid);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + ruleid + "$" +
				currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildChangePasswordParams(String uid, String oldPasswd, String newPasswd) {
		// The sign covers uid, oldPasswd, newPasswd and the time in that order. A null password
		// throws at put, and no log call is made before return.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("oldPasswd", oldPasswd);
		params.put("newPasswd", newPasswd);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + oldPasswd + "$"
				+ newPasswd + "$" + currentTime + "$" + signSalt));
		return params;
	}

	public static Hashtable<Object, Object> buildTypeParams(int typeid) {
		// The sign joins typeid and the time.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("typeid", typeid);
		params.put("platform", "2");
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(typeid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildShopUserParams(int shopid, String uid) {
		// shopid leads the sign; uid is sent but not signed.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("shopid", shopid);
		params.put("times", currentTime);
		params.put("uid", uid);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(shopid + "$" + currentTime
				+ "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildIdParams(String id){
		// Same output as buildIdOnlyParams: id, times and a sign over id and the time.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("id", id);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(id + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildSealProductParams(String uid, int sealproductid) {
		// The sign joins uid, sealproductid and the time; the output matches
		// buildSealProductUidParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("sealproductid", sealproductid);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + sealproductid + "$"
				+ currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	/**
	 * times/uid/page/pagesize/sign
	 * @param uid
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static Hashtable<Object, Object> buildUidPagedParams(String uid, int page, int pageSize) {
		// Same entries and sign as buildUidPageParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("page", page);
		params.put("pagesize", pageSize);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildStatusPageParams(String uid,
			int status, int page, int pagesize) {
		// status, page and pagesize are unsigned; the output matches buildUidStatusPageParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("status", status);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildIdUidParams(String id, String uid) {
		// id comes before uid in the sign: id "i", uid "u" at 1000 ms gives "i$u$1000$" plus the
		// salt. No platform entry is added.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("id", id);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(id + "$" + uid + "$" + currentTime +
				"$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildFeedbackParams(String uid, String detail, String contact) {
		// detail and contact are unsigned, and platform is the Integer 2.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("detail", detail);
		params.put("contact", contact);
		params.put("platform", 2);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildIdUidSignParams(int id, String uid) {
		// id is an int here. Only id and the time are signed; uid is sent unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("id", id);
		params.put("uid", uid);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(id + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildIdOnlyParams(String id) {
		// Same output as buildIdParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("id", id);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(id + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildSealProductUidParams(String uid, int sealproductid) {
		// Same entries and sign as buildSealProductParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("sealproductid", sealproductid);
		params.put("times", currentTime);
		params.put("sign", AppUtil.md5(uid + "$" + sealproductid + "$"
				+ currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUidPlatformPageParams(String uid,
			int page, int pageSize) {
		// Same entries and sign as buildUidPageSignParams and buildUidPageQueryParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("page", page);
		params.put("pagesize", pageSize);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUidStatusPageParams(String uid,
			int status, int page, int pagesize) {
		// Same entries and sign as buildStatusPageParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("status", status);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUidIdPlatformParams(String uid, String id) {
		// uid comes before id in the sign, the reverse of buildIdUidParams, so swapping these two
		// builders changes the sign.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("id", id);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(uid + "$" + id + "$"
				+ currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUidPageSignParams(String uid, int page, int pagesize) {
		// Only uid and the time are signed; page and pagesize are not range checked.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUidIdSignParams(String uid, String id) {
		// Only id and the time are signed; uid travels unsigned.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("id", id);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(id + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}

	public static Hashtable<Object, Object> buildUidPageQueryParams(String uid, int page, int pagesize) {
		// Same entries and sign as buildUidPlatformPageParams.
		long currentTime = System.currentTimeMillis();
		Hashtable<Object, Object> params = new Hashtable<>();
		params.put("uid", uid);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("times", currentTime);
		params.put("platform", "2");
		params.put("sign", AppUtil.md5(uid + "$" + currentTime + "$" + signSalt));
		LogUtils.log("PostDataGenerater", params.toString());
		return params;
	}
}
