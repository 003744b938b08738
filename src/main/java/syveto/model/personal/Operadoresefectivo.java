/*
 * Holds a record keyed by idpersonalOperador, together with a nombre, a unidad, a long status, an
 * idpersona and modification date and time. The one-argument constructor sets only the key.
 * getNombre maps null to "", numeric getters return 0 when unset, and the Date getters return the
 * stored object or null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Operadoresefectivo implements GenericModel{
	private int idpersonalOperador;
	private String nombre;
	private int unidad;
	/**
	 * A long, unlike the int status in Nominas, so it accepts values beyond the int range; it
	 * reads back as 0 when unset.
	 */
	private long status;
	private int idpersona;
	private java.util.Date fechamod;
	private java.util.Date horamod;

	public Operadoresefectivo(){

	}

	public Operadoresefectivo(int idpersonalOperador){
		this();
		this.idpersonalOperador = idpersonalOperador;
	}

	public void setIdpersonalOperador(int idpersonalOperador){
		this.idpersonalOperador = idpersonalOperador;
	}

	public void setNombre(String nombre){
		this.nombre = nombre;
	}

	public void setUnidad(int unidad){
		this.unidad = unidad;
	}

	public void setStatus(long status){
		this.status = status;
	}

	public void setIdpersona(int idpersona){
		this.idpersona = idpersona;
	}

	public void setFechamod(java.util.Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(java.util.Date horamod){
		this.horamod = horamod;
	}

	public int getIdpersonalOperador(){
		return this.idpersonalOperador;
	}

	public String getNombre(){
		if(this.nombre==null)
			return "";
		else
			return this.nombre;
	}

	public int getUnidad(){
		return this.unidad;
	}

	public long getStatus(){
		return this.status;
	}

	public int getIdpersona(){
		return this.idpersona;
	}

	public java.util.Date getFechamod(){
		return this.fechamod;
	}

	public java.util.Date getHoramod(){
		return this.horamod;
	}

} // Fin de la clase Operadoresefectivo
