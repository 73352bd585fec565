/*
 * Holds one paper record parsed from a single text line of seven "<>"-separated fields in fixed
 * order: college number, title, time, publication, author, category, unit. Setters can overwrite
 * any field afterwards, and toString prints all seven.
 */
package com.cytarix.mjida.entity;

public class Paper {
	private String schoolNo; //论文所属学院的学院号
	private String paperTitle; //论文的标题
	private String paperTime; //论文引用期刊的时间
	private String paperPublication; //论文引用的期刊
	private String paperAuthor; //论文的作者
	private String paperCategory; //论文的类别
	private String paperUnit; //论文作者所属单位
	
	public Paper(String line) {
		// String.split takes a regex, but "<" and ">" are not special in it, so the line is cut on
		// the literal two-character separator. Trailing empty fields are dropped, so
		// "a<>b<>c<>d<>e<>f<>" gives six parts and reading index 6 throws
		// ArrayIndexOutOfBoundsException.
		String[] paperContents = line.split("<>");
		schoolNo = paperContents[0];
		paperTitle = paperContents[1];
		paperTime = paperContents[2];
		paperPublication = paperContents[3];
		paperAuthor = paperContents[4];
		paperCategory = paperContents[5];
		// Fields after the seventh are ignored, so "a<>b<>c<>d<>e<>f<>g<>h" stores "g" as the unit
		// and drops "h".
		paperUnit = paperContents[6];
	}

	/**
	 * 获取论文所属学院的学院号
	 * @return
	 */
	public String getSchoolNo() {
		return schoolNo;
	}

	/**
	 * 设置论文所属学院的学院号
	 * @param schoolNo
	 */
	public void setSchoolNo(String schoolNo) {
		this.schoolNo = schoolNo;
	}

	/**
	 * 获取论文的标题
	 * @return
	 */
	public String getPaperTitle() {
		return paperTitle;
	}

	/**
	 * 设置论文的标题
	 * @param paperTitle
	 */
	public void setPaperTitle(String paperTitle) {
		this.paperTitle = paperTitle;
	}

	/**
	 * 获取论文引用的期刊时间
	 * @return
	 */
	public String getPaperTime() {
		return paperTime;
	}

	/**
	 * 设置论文引用的期刊时间
	 * @param paperTime
	 */
	public void setPaperTime(String paperTime) {
		this.paperTime = paperTime;
	}

	/**
	 * 获取论文引用的期刊
	 * @return
	 */
	public String getPaperPublication() {
		return paperPublication;
	}

	/**
	 * 设置论文引用的期刊
	 * @param paperPublication
	 */
	public void setPaperPublication(String paperPublication) {
		this.paperPublication = paperPublication;
	}

	/**
	 * 获取论文的作者
	 * @return
	 */
	public String getPaperAuthor() {
		return paperAuthor;
	}

	/**设置论文的作者
	 * 
	 * @param paperAuthor
	 */
	public void setPaperAuthor(String paperAuthor) {
		this.paperAuthor = paperAuthor;
	}

	/**获取论文的类别
	 * 
	 * @return
	 */
	public String getPaperCategory() {
		return paperCategory;
	}

	/**设置论文的类别
	 * 
	 * @param paperCategory
	 */
	public void setPaperCategory(String paperCategory) {
		this.paperCategory = paperCategory;
	}

	/**获取论文作者所属单位
	 * 
	 * @return
	 */
	public String getPaperUnit() {
		return paperUnit;
	}

	/**设置论文作者所属单位
	 * 
	 * @param paperUnit
	 */
	public void setPaperUnit(String paperUnit) {
		this.paperUnit = paperUnit;
	}

	@Override
	public String toString() {
		// Fields print in declaration order; a null field appears as the text null.
		return "Paper [schoolNo=" + schoolNo + ", paperTitle=" + paperTitle
				+ ", paperTime=" + paperTime + ", paperPublication="
				+ paperPublication + ", paperAuthor=" + paperAuthor
				+ ", paperCategory=" + paperCategory + ", paperUnit="
				+ paperUnit + "]";
	}
	
	
}
