/*
 * Plain serializable holder of nine String properties, each with a matching getter and setter. No
 * method validates, converts or links the values, so any property stays null until it is set.
 * Implementing Serializable lets an instance be written out whole.
 */
package com.mibedor.operate.rfid.ali;

import java.io.Serializable;

public class BtRfidFactoryBean implements Serializable {

	/**
	 * Fixed id, so forms stored earlier stay readable only while the field set remains compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String fuds;
	private String grti;
	private String itds;
	private String outprno;
	private String outprname;
	private String popn;
	private String prno;
	private String prolineid;
	private String uid;
	
	public void setGrti(String grti) {
		this.grti = grti;
	}
	public void setOutprno(String outprno) {
		this.outprno = outprno;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setPrno(String prno) {
		this.prno = prno;
	}
	public void setPopn(String popn) {
		this.popn = popn;
	}
	public void setOutprname(String outprname) {
		this.outprname = outprname;
	}
	public void setItds(String itds) {
		this.itds = itds;
	}
	public void setProlineid(String prolineid) {
		this.prolineid = prolineid;
	}
	public void setFuds(String fuds) {
		this.fuds = fuds;
	}
	public String getGrti() {
		return grti;
	}
	public String getOutprno() {
		return outprno;
	}
	public String getUid() {
		return uid;
	}
	public String getPrno() {
		return prno;
	}
	public String getPopn() {
		return popn;
	}
	public String getOutprname() {
		return outprname;
	}
	public String getItds() {
		return itds;
	}
	public String getProlineid() {
		return prolineid;
	}
	public String getFuds() {
		return fuds;
	}
}
