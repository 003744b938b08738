/*
 * Holds one record tying an id, a parent client id and an office string to an idcuentamaestra
 * value, plus status, staff id and two Date fields. The three-argument constructor presets the
 * first three; the rest start at 0 or null and are filled through setters. getIdoficinapadre
 * returns an empty string when its field is null.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

/*Implementación para la tabla cuentapadre*/

public class Cuentapadre implements GenericModel {
	private int idcuentapadre;
	private int idclientepadre;
	private String idoficinapadre;
	private int idcuentamaestra;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Cuentapadre(){
	}
	
	/**
	 * Stores the office argument as given, so passing null is allowed and later reads back as ""
	 * through getIdoficinapadre.
	 */
	public Cuentapadre(int idcuentapadre, int idclientepadre, String idoficinapadre){
		this();
		this.idcuentapadre = idcuentapadre;
		this.idclientepadre = idclientepadre;
		this.idoficinapadre = idoficinapadre;
	}
	
	//Sets
	public void setIdcuentapadre(int idcuentapadre){
		this.idcuentapadre = idcuentapadre;	
	}
	
	public void setIdclientepadre(int idclientepadre){
		this.idclientepadre = idclientepadre;
	}
	
	public void setIdoficinapadre(String idoficinapadre){
		this.idoficinapadre = idoficinapadre;
	}
	
	public void setIdcuentamaestra(int idcuentamaestra){
		this.idcuentamaestra = idcuentamaestra;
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
	public int getIdcuentapadre(){
		return idcuentapadre;
	}
	
	public int getIdclientepadre(){
		return idclientepadre;
	}
	
	public String getIdoficinapadre(){
		if(this.idoficinapadre == null){
			return "";
		}
		return idoficinapadre;
	}
		
	/**
	 * Same name and type as the id field of Cuentamaestra; this class only stores the number and
	 * does no lookup or check against it.
	 */
	public int getIdcuentamaestra(){
		return idcuentamaestra;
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
