/*
 * Holds one record with an id, a client id and office string, an idcuentapadre number, status,
 * staff id and two Date fields. The three-argument constructor presets the first three values.
 * getIdoficinafilial returns an empty string for a null office, and the other getters return
 * stored values unchanged.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla filial*/

public class Filial implements GenericModel {
	private int idfilial;
	private int idclientefilial;
	private String idoficinafilial;
	private int idcuentapadre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Filial(){
	}
	
	/**
	 * After this constructor, idcuentapadre and estatus read 0 until their setters run.
	 */
	public Filial(int idfilial, int idclientefilial, String idoficinafilial){
		this();
		this.idfilial = idfilial;
		this.idclientefilial = idclientefilial;
		this.idoficinafilial = idoficinafilial;
	}
	
	//Sets
	public void setIdfilial(int idfilial){
		this.idfilial = idfilial;	
	}
	
	public void setIdclientefilial(int idclientefilial){
		this.idclientefilial = idclientefilial;
	}
	
	public void setIdoficinafilial(String idoficinafilial){
		this.idoficinafilial = idoficinafilial;
	}
	
	/**
	 * Same name and type as the id field of Cuentapadre; this class only stores the int and
	 * performs no lookup or check against it.
	 */
	public void setIdcuentapadre(int idcuentapadre){
		this.idcuentapadre = idcuentapadre;
	}
	
	public void setEstatus(int estatus){
		this.estatus = estatus;
	}
	
	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}
	
	//Gets
	public int getIdfilial(){
		return idfilial;
	}
	
	public int getIdclientefilial(){
		return idclientefilial;
	}
	
	public String getIdoficinafilial(){
		if(this.idoficinafilial == null){
			return "";
		}
		return idoficinafilial;
	}
	
	public int getIdcuentapadre(){
		return idcuentapadre;
	}
	
	public int getEstatus(){
		return estatus;
	}
	
	public int getIdpersonal(){
		return idpersonal;
	}
	
	public Date getFechamod(){
		return fechamod;
	}
	
	public Date getHoramod(){
		return horamod;
	}
}
