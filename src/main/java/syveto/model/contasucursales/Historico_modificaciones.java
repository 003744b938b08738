/*
 * Holds one record: a long id, a client id and office, an int idcampo, the old and new values as
 * Strings, observaciones, a staff id and separate fecha and hora Dates. Its four String getters
 * each return an empty string for null, so comparing getValor_old with getValor_new treats an
 * unset value and an empty one as equal.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla historico_modificaciones*/

public class Historico_modificaciones implements GenericModel {
	/**
	 * A long, unlike the int ids in the other fields, so values above 2147483647 fit here.
	 */
	private long idmodificacion;
	private int idcliente;
	private String idoficinacliente;
	private int idcampo;
	private String valor_old;
	private String valor_new;
	private String observaciones;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	
	public Historico_modificaciones(){
	}
	
	public Historico_modificaciones(long idmodificacion){
		this();
		this.idmodificacion = idmodificacion;
	}
	
	//Sets
	public void setIdmodificacion(long idmodificacion){
		this.idmodificacion = idmodificacion;	
	}
	
	public void setIdcliente(int idcliente){
		this.idcliente = idcliente;
	}
	
	public void setIdoficinacliente(String idoficinacliente){
		this.idoficinacliente = idoficinacliente;
	}
	
	public void setIdcampo(int idcampo){
		this.idcampo = idcampo;
	}
	
	/**
	 * Values are kept as Strings whatever they describe; this class stores the text without
	 * conversion.
	 */
	public void setValor_old(String valor_old){
		this.valor_old = valor_old;
	}
	
	public void setValor_new(String valor_new){
		this.valor_new = valor_new;
	}
	
	public void setObservaciones(String observaciones){
		this.observaciones = observaciones;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFecha(Date fecha){
		this.fecha = fecha;
	}
	
	public void setHora(Date hora){
		this.hora = hora;
	}
	
	//Gets
	public long getIdmodificacion(){
		return idmodificacion;
	}
	
	public int getIdcliente(){
		return idcliente;
	}
	
	public String getIdoficinacliente(){
		if(this.idoficinacliente == null){
			return "";
		}
		return idoficinacliente;
	}
	
	public int getIdcampo(){
		return idcampo;
	}
	
	/**
	 * For example, after setValor_old(null) this returns "", the same as after setValor_old("").
	 */
	public String getValor_old(){
		if(this.valor_old == null){
			return "";
		}
		return valor_old;
	}
	
	public String getValor_new(){
		if(this.valor_new == null){
			return "";
		}
		return valor_new;
	}
	
	public String getObservaciones(){
		if(this.observaciones == null){
			return "";
		}
		return observaciones;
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
}
