package com.zenvania.android.entity;

import com.objsp.framework.orm.annotation.Column;
import com.objsp.framework.orm.annotation.Id;
import com.objsp.framework.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "proinfo")
public class ProCache implements Serializable {
	/**
	 * 实现Serializable序列化，可以把对象保存到本地上，持久化
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * pid is the key column. As an int it is 0, never null, until set.
	 */
	@Id(column = "pid")
	private int pid;

	public String pic_w = "53";
	public String pic_h = "53";

	@Column(column = "proname")
	private String proName;

	@Column(column = "proimg")
	private String proimg;

	@Column(column = "proprice")
	private String proprice;

	@Column(column = "prosave")
	private String prosave;
	
	@Column(column = "specialname")
	private String specialname;
	@Column(column = "commodityid")
	private String commodityid;
	
	/**
	 * endtime is kept as a String, and no format is checked here.
	 */
	@Column(column = "endtime")
	private String endtime;
	
	@Column(column = "specialid")
	private String specialid;
	
	public ProCache() {
	}

	/**
	 * @param proName
	 * @param proimg
	 * @param proprice
	 * @param prosave
	 */
	public ProCache(String proName, String proimg, String proprice,
			String prosave, String specialname,String commodityid,String endtime,String specialid) {
		// Sets every column but pid, which stays 0 until setPid is called. Arguments go by
		// position and all are Strings, so swapping two, such as commodityid and specialid,
		// compiles without error.
		super();
		this.proName = proName;
		this.proimg = proimg;
		this.proprice = proprice;
		this.prosave = prosave;
		this.specialname = specialname;
		this.commodityid = commodityid;
		this.endtime = endtime;
		this.specialid = specialid;
	}

	/**
	 * @return the pid
	 */
	public int getPid() {
		return pid;
	}

	/**
	 * @param pid
	 *            the pid to set
	 */
	public void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * @return the proName
	 */
	public String getProName() {
		return proName;
	}

	/**
	 * @param proName
	 *            the proName to set
	 */
	public void setProName(String proName) {
		this.proName = proName;
	}

	/**
	 * @return the proimg
	 */
	public String getProimg() {
		return proimg;
	}

	/**
	 * @param proimg
	 *            the proimg to set
	 */
	public void setProimg(String proimg) {
		this.proimg = proimg;
	}

	/**
	 * @return the proprice
	 */
	public String getProprice() {
		return proprice;
	}

	/**
	 * @param proprice
	 *            the proprice to set
	 */
	public void setProprice(String proprice) {
		this.proprice = proprice;
	}

	/**
	 * @return the prosave
	 */
	public String getProsave() {
		return prosave;
	}

	/**
	 * @param prosave
	 *            the prosave to set
	 */
	public void setProsave(String prosave) {
		this.prosave = prosave;
	}

	/**
	 * @return the specialname
	 */
	public String getSpecialname() {
		return specialname;
	}

	/**
	 * @param specialname the specialname to set
	 */
	public void setSpecialname(String specialname) {
		this.specialname = specialname;
	}

	/**
	 * @return the commodityid
	 */
	public String getCommodityid() {
		return commodityid;
	}

	/**
	 * @param commodityid the commodityid to set
	 */
	public void setCommodityid(String commodityid) {
		this.commodityid = commodityid;
	}

	/**
	 * @return the endtime
	 */
	public String getEndtime() {
		return endtime;
	}

	/**
	 * @param endtime the endtime to set
	 */
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	/**
	 * @return the specialid
	 */
	public String getSpecialid() {
		return specialid;
	}

	/**
	 * @param specialid the specialid to set
	 */
	public void setSpecialid(String specialid) {
		this.specialid = specialid;
	}
	
}
