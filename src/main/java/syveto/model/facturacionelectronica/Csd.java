/*
 * Holds one Csd row keyed by the String no_serie rather than by a number. It adds a start and end
 * Date, an RFC string and an edo_certificado string, with the String getters mapping null to "".
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Csd implements GenericModel {
	
	private String no_serie;
	private Date fecha_inicial_cert;
	private Date fecha_final_cert;
	private String RFC;
	private String edo_certificado;

	// costructores
	public Csd(){}
	/**
	 * Unlike the int-keyed models, the key here can be null: new Csd(null) gives getNo_serie() "",
	 * just as new Csd() does.
	 */
	public Csd(String no_serie){
		this();
		this.no_serie=no_serie;
	}
	
	// sets
	public void setNo_serie(String no_serie){
		this.no_serie=no_serie;
	}
	public void setFecha_inicial_cert(Date fecha_inicial_cert){
		this.fecha_inicial_cert=fecha_inicial_cert;
	}
	public void setFecha_final_cert(Date fecha_final_cert){
		this.fecha_final_cert=fecha_final_cert;
	}
	public void setRFC(String RFC){
		this.RFC=RFC;
	}
	public void setEdo_certificado(String edo_certificado){
		this.edo_certificado=edo_certificado;
	}
	
	// gets
	public String getNo_serie(){
		if (no_serie==null) return "";
		return no_serie;
	}
	public Date getFecha_inicial_cert(){
		return fecha_inicial_cert;
	}
	public Date getFecha_final_cert(){
		return fecha_final_cert;
	}
	public String getRFC(){
		if (RFC==null) return "";
		return RFC;
	}
	public String getEdo_certificado(){
		if (edo_certificado==null) return "";
		return edo_certificado;
	}
}
