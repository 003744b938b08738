/*
 * Holds one Cfdi row: the long idfacturaselectronicas and the uuid taken by the two-argument
 * constructor, plus nocertificadosat, sellosat and fechatimbrado. Values are stored as given and
 * returned unchanged, except that String fields read back as "" when null.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Cfdi implements GenericModel {
	
	private long idfacturaselectronicas;
	private String uuid;
	private String nocertificadosat;
	private String sellosat;
	private Date fechatimbrado;

	// costructores
	public Cfdi(){}
	public Cfdi(long idfacturaselectronicas,String uuid){
		this();
		this.idfacturaselectronicas=idfacturaselectronicas;
		this.uuid=uuid;
	}
	
	// sets
	public void setIdfacturaselectronicas(long idfacturaselectronicas){
		this.idfacturaselectronicas=idfacturaselectronicas;
	}
	public void setUuid(String uuid){
		this.uuid=uuid;
	}
	public void setNocertificadosat(String nocertificadosat){
		this.nocertificadosat=nocertificadosat;
	}
	public void setSellosat(String sellosat){
		this.sellosat=sellosat;
	}
	public void setFechatimbrado(Date fechatimbrado){
		this.fechatimbrado=fechatimbrado;
	}
	
	// gets
	public long getIdfacturaselectronicas(){
		return idfacturaselectronicas;
	}
	public String getUuid(){
		// new Cfdi(5, null) therefore yields getUuid() "" and getIdfacturaselectronicas() 5, while
		// getFechatimbrado() stays null until set.
		if (uuid==null) return "";
		return uuid;
	}
	public String getNocertificadosat(){
		if (nocertificadosat==null) return "";
		return nocertificadosat;
	}
	public String getSellosat(){
		if (sellosat==null) return "";
		return sellosat;
	}
	public Date getFechatimbrado(){
		return fechatimbrado;
	}
}
