/*
 * Plain holder for one picture entry: id, number, URLs, text content, title, title colour and an
 * open type code.
 */
package com.solronex.lvtu.model;

public class DialyPictureInfo {
	private int Id;
	private int Num;
	/**
	 * String fields start as empty strings rather than null, though the setters accept null and
	 * store it unchanged.
	 */
	private String Url = "";
	private String Content = "";
	private String Title = "";
	/**
	 * The open type starts at 0 and, like the id and number, is stored with no range check.
	 */
	private int OpenType = 0;
	private String MiniUrl = "";
	private String TitleColor = "";
	public String getContent() {
		return Content;
	}
	public int getId() {
		return Id;
	}
	public String getMiniUrl() {
		return MiniUrl;
	}
	public int getNum() {
		return Num;
	}
	public int getOpenType() {
		return OpenType;
	}
	public String getTitle() {
		return Title;
	}
	public String getTitleColor() {
		return TitleColor;
	}
	public String getUrl() {
		return Url;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setId(int id) {
		Id = id;
	}
	public void setMiniUrl(String miniUrl) {
		MiniUrl = miniUrl;
	}
	public void setNum(int num) {
		Num = num;
	}
	public void setOpenType(int openType) {
		OpenType = openType;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setTitleColor(String titleColor) {
		TitleColor = titleColor;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
}
