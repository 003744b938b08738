/*
 * Holds one record in nine private fields behind setters and getters that store and return values
 * unchanged. GetPassword returns an empty string when the field is null, and the three Date
 * getters return null when unset.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Usuarios implements GenericModel {
    private int idpersonal;
	private int idsistema;
	private String password;
	private Date fechapass;
	private int status;
	private int ensistema;
	private int esadmon;
	private Date fechaactivo;
	private Date horaactivo;

    public Usuarios() {
    }
	
	/**
	 * Sets idpersonal and idsistema together. Status, ensistema and esadmon stay 0, and fechapass,
	 * fechaactivo and horaactivo stay null until set.
	 */
	public Usuarios(int idpersonal, int idsistema){
		this();
		this.idpersonal = idpersonal;
		this.idsistema = idsistema;
	}
	
	public void setIdpersonal(int idpersonal){
	   this.idpersonal = idpersonal;
	}

	public void setIdsistema(int idsistema){
	   this.idsistema = idsistema;
	}

	/**
	 * Stores the string exactly as given; this class applies no transformation to it.
	 */
	public void setPassword(String password){
	   this.password = password;
	}

	public void setFechapass(Date fechapass){
	   this.fechapass = fechapass;
	}

	public void setStatus(int status){
	   this.status = status;
	}

	public void setEnsistema(int ensistema){
	   this.ensistema = ensistema;
	}

	public void setEsadmon(int esadmon){
	   this.esadmon = esadmon;
	}

	public void setFechaactivo(Date fechaactivo){
	   this.fechaactivo = fechaactivo;
	}

	public void setHoraactivo(Date horaactivo){
	   this.horaactivo = horaactivo;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public int getIdsistema(){
		return this.idsistema;
	}

	public String getPassword(){
		if(this.password == null){
			return "";
		}else{
			return this.password;
		}
	}

	public Date getFechapass(){
		return this.fechapass;
	}

	public int getStatus(){
		return this.status;
	}

	public int getEnsistema(){
		return this.ensistema;
	}

	/**
	 * Esadmon is an int and this class enforces no set of allowed values, so callers comparing it
	 * must agree on what it holds.
	 */
	public int getEsadmon(){
		return this.esadmon;
	}

	public Date getFechaactivo(){
		return this.fechaactivo;
	}

	public Date getHoraactivo(){
		return this.horaactivo;
	}

} // :~ END Usuarios
