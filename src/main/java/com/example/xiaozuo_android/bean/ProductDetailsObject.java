/*
 * Describes one product's detail view as nested mutable holders. A Sealproduct carries the names,
 * text and price; a list of Picurls holds image entries with size and type; a list of
 * Sealproductrules holds priced variants. Alongside these sit int isCollection and isPraise values
 * and a shareurl string. Setters store the given references directly, with no copying or
 * validation, so callers share the same list instances they passed in.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

public class ProductDetailsObject {

	private int isCollection;

	private int isPraise;

	private List<Picurls> picurls;

	/**
	 * This is a single object, not a list like picurls and sealproductrules. It stays null until
	 * setSealproduct is called.
	 */
	private Sealproduct sealproduct;
	
	private List<Sealproductrules> sealproductrules;

	private String shareurl;
	
	public int getIsCollection() {
		return isCollection;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public List<Picurls> getPicurls() {
		return picurls;
	}

	public Sealproduct getSealproduct() {
		return sealproduct;
	}

	public List<Sealproductrules> getSealproductrules() {
		return sealproductrules;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public void setPicurls(List<Picurls> picurls) {
		this.picurls = picurls;
	}

	public void setSealproduct(Sealproduct sealproduct) {
		this.sealproduct = sealproduct;
	}

	public void setSealproductrules(List<Sealproductrules> sealproductrules) {
		this.sealproductrules = sealproductrules;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	/**
	 * Like the other two nested types here, this is a non-static inner class, so creating one
	 * needs an enclosing ProductDetailsObject.
	 */
	public class Picurls {

		private int high;

		private int id;

		private int pictype;

		private String picurl;

		private int width;
		
		public int getHigh() {
			return high;
		}

		public int getId() {
			return id;
		}

		public int getPictype() {
			return pictype;
		}

		public String getPicurl() {
			return picurl;
		}

		public int getWidth() {
			return width;
		}

		public void setHigh(int high) {
			this.high = high;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setPictype(int pictype) {
			this.pictype = pictype;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public void setWidth(int width) {
			this.width = width;
		}

	}

	public class Sealproduct {

		private String detail;

		private int id;

		/**
		 * Price is a String here, while Sealproductrules keeps float prices, so comparing or
		 * summing it needs parsing first.
		 */
		private String price;

		private String productname;

		private int rootclassid;

		private String showname;

		private String title;

		public String getDetail() {
			return detail;
		}

		public int getId() {
			return id;
		}

		public String getPrice() {
			return price;
		}

		public String getProductname() {
			return productname;
		}

		public int getRootclassid() {
			return rootclassid;
		}

		public String getShowname() {
			return showname;
		}

		public String getTitle() {
			return title;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setProductname(String productname) {
			this.productname = productname;
		}

		public void setRootclassid(int rootclassid) {
			this.rootclassid = rootclassid;
		}

		public void setShowname(String showname) {
			this.showname = showname;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

	public class Sealproductrules {

		private int id;

		/**
		 * marketprice and price are floats, so decimal amounts such as 19.9 are held as the
		 * nearest float value. Format them before display.
		 */
		private float marketprice;

		private float price;

		private String rule;

		private int sealproductid;
		
		/**
		 * Both ids start at -1 instead of 0, so a rule that still reports -1 for id or
		 * sealproductid was never given that value.
		 */
		public Sealproductrules() {
			this.id = -1;
			this.sealproductid = -1;
		}

		public int getId() {
			return id;
		}

		public float getMarketprice() {
			return marketprice;
		}

		public float getPrice() {
			return price;
		}

		public String getRule() {
			return rule;
		}

		public int getSealproductid() {
			return sealproductid;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMarketprice(float marketprice) {
			this.marketprice = marketprice;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public void setRule(String rule) {
			this.rule = rule;
		}

		public void setSealproductid(int sealproductid) {
			this.sealproductid = sealproductid;
		}

	}
}
