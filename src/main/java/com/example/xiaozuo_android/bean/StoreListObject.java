/*
 * Nested beans for one shop listing row: the outer object carries the Shop, an int collection flag
 * and the list of ServicesListItem entries. Each part stays null, or 0 for ints, until its setter
 * runs, so adapters must check shop and servicesList before reading them.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

/**
 * One row of the shop search or collected-shop list: the shop, whether the user collected it, and
 * its services.
 */
public class StoreListObject {

	private Shop shop;

	private int isCollection;

	private List<ServicesListItem> servicesList;

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public List<ServicesListItem> getServicesList() {
		return servicesList;
	}

	public void setServicesList(List<ServicesListItem> servicesList) {
		this.servicesList = servicesList;
	}

	/**
	 * The shop of a row.
	 */
	public static class Shop {

		private int id;

		private String name;

		private String picurl;

		/**
		 * distance is kept as a string, so any unit or formatting comes from the server text. It
		 * cannot be sorted numerically without parsing first.
		 */
		private String distance;

		/**
		 * totalscore is a float and collectionnum an int, and neither is range-checked here.
		 */
		private float totalscore;

		private int collectionnum;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPicurl() {
			return picurl;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public float getTotalscore() {
			return totalscore;
		}

		public void setTotalscore(float totalscore) {
			this.totalscore = totalscore;
		}

		public int getCollectionnum() {
			return collectionnum;
		}

		public void setCollectionnum(int collectionnum) {
			this.collectionnum = collectionnum;
		}
	}

	/**
	 * One service shown under a shop row.
	 */
	public static class ServicesListItem {

		private int id;

		/**
		 * price and marcketprice are floats, so two-decimal amounts may not be exact and need
		 * fixed-decimal formatting for display. This class does not require price to be below
		 * marcketprice.
		 */
		private float price;

		private float marcketprice;

		private String shortname;

		private int buynumber;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public float getPrice() {
			return price;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public float getMarcketprice() {
			return marcketprice;
		}

		public void setMarcketprice(float marcketprice) {
			this.marcketprice = marcketprice;
		}

		public String getShortname() {
			return shortname;
		}

		public void setShortname(String shortname) {
			this.shortname = shortname;
		}

		public int getBuynumber() {
			return buynumber;
		}

		public void setBuynumber(int buynumber) {
			this.buynumber = buynumber;
		}
	}
}
