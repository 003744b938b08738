/*
 * Holds one Bancoproveedor row keyed by a long idbancoproveedor. It links an idproveedor and
 * idbanco with cuenta, clabe, conveniocie and referenciacie strings, an idpersonal, fecha and hora
 * Dates, and two int fields, modificado and enviado. It is a plain mutable holder: setters store
 * what they receive and getters return it, with the String getters mapping null to "".
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Bancoproveedor implements GenericModel {
	
	/**
	 * Only this key is a long; idproveedor and idbanco are int. The key alone therefore allows
	 * values beyond 2147483647.
	 */
	private long idbancoproveedor;
	private int idproveedor;
	private int idbanco;
	private String cuenta;
	private String clabe;
	private String conveniocie;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	/**
	 * modificado and enviado accept any int. Nothing here limits them to particular values or ties
	 * one to the other.
	 */
	private int modificado;
	private int enviado;
	private String referenciacie;

	// costructores
	public Bancoproveedor(){}
	public Bancoproveedor(long idbancoproveedor){
		this();
		this.idbancoproveedor=idbancoproveedor;
	}
	
	// sets
	public void setIdbancoproveedor(long idbancoproveedor){
		this.idbancoproveedor=idbancoproveedor;
	}
	public void setIdproveedor(int idproveedor){
		this.idproveedor=idproveedor;
	}
	public void setIdbanco(int idbanco){
		this.idbanco=idbanco;
	}
	public void setCuenta(String cuenta){
		this.cuenta=cuenta;
	}
	public void setClabe(String clabe){
		this.clabe=clabe;
	}
	public void setConveniocie(String conveniocie){
		this.conveniocie=conveniocie;
	}
	public void setIdpersonal(int idpersonal){
		this.idpersonal=idpersonal;
	}
	public void setFecha(Date fecha){
		this.fecha=fecha;
	}
	public void setHora(Date hora){
		this.hora=hora;
	}
	public void setModificado(int modificado){
		this.modificado=modificado;
	}
	public void setEnviado(int enviado){
		this.enviado=enviado;
	}
	public void setReferenciacie(String referenciacie){
		this.referenciacie=referenciacie;
	}
	
	// gets
	public long getIdbancoproveedor(){
		return idbancoproveedor;
	}
	public int getIdproveedor(){
		return idproveedor;
	}
	public int getIdbanco(){
		return idbanco;
	}
	public String getCuenta(){
		if (cuenta==null) return "";
		return cuenta;
	}
	public String getClabe(){
		if (clabe==null) return "";
		return clabe;
	}
	public String getConveniocie(){
		if (conveniocie==null) return "";
		return conveniocie;
	}
	public int getIdpersonal(){
		return idpersonal;
	}
	public Date getFecha(){
		return fecha;
	}
	public Date getHora(){
		return hora;
	}
	public int getModificado(){
		return modificado;
	}
	public int getEnviado(){
		return enviado;
	}
	public String getReferenciacie(){
		if (referenciacie==null) return "";
		return referenciacie;
	}
}
