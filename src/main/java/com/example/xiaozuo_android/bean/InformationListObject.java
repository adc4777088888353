/*
 * Holds a list of information entries in plain mutable fields: each item has an id, title, detail
 * text, add and edit timestamps and an isread value, all read and written through unchecked
 * getters and setters.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;
import java.util.List;

public class InformationListObject {

	private List<InformationListItem> list;

	public List<InformationListItem> getList() {
		return list;
	}

	public void setList(List<InformationListItem> list) {
		this.list = list;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * InformationListObject and can only be created through one.
	 */
	public class InformationListItem implements Serializable {

		private static final long serialVersionUID = -8628865128071904830L;

		private long addtime;

		private String detail;

		private long edittime;

		private int id;

		private int isread;

		private String title;

		/**
		 * id starts at -1 instead of Java's default 0, so an item that still reports -1 never had
		 * setId called, unless -1 was set on purpose.
		 */
		public InformationListItem() {
			this.id = -1;
		}

		public long getAddtime() {
			return addtime;
		}

		public String getDetail() {
			return detail;
		}

		public long getEdittime() {
			return edittime;
		}

		public int getId() {
			return id;
		}

		public int getIsread() {
			return isread;
		}

		public String getTitle() {
			return title;
		}

		public void setAddtime(long addtime) {
			this.addtime = addtime;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setEdittime(long edittime) {
			this.edittime = edittime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIsread(int isread) {
			this.isread = isread;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}
}
