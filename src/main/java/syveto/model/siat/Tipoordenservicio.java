/*
 * Holds one record as five private fields behind setters and getters. Unlike the sibling classes
 * here, its last three fields carry a mod suffix.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipoordenservicio implements GenericModel {
    private int idtipoordenservicio;
	private String nombre;
	private int idpersonalmod;
	private Date fechamod;
	private Date horamod;

    public Tipoordenservicio() {
    }
	
	/**
	 * Sets only the id. Idpersonalmod reads 0, and fechamod and horamod read null until set.
	 */
	public Tipoordenservicio(int idtipoordenservicio){
		this();
		this.idtipoordenservicio = idtipoordenservicio;
	}
	
	public void setIdtipoordenservicio(int idtipoordenservicio){
	   this.idtipoordenservicio = idtipoordenservicio;
	}

	public void setNombre(String nombre){
	   this.nombre = nombre;
	}

	public void setIdpersonalmod(int idpersonalmod){
	   this.idpersonalmod = idpersonalmod;
	}

	public void setFechamod(Date fechamod){
	   this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
	   this.horamod = horamod;
	}

	public int getIdtipoordenservicio(){
		return this.idtipoordenservicio;
	}

	public String getNombre(){
		if(this.nombre == null){
			return "";
		}else{
			return this.nombre;
		}
	}

	public int getIdpersonalmod(){
		return this.idpersonalmod;
	}

	/**
	 * Returns the stored Date object itself, so changing it also changes this record. The same
	 * holds for horamod and for a Date passed to either setter.
	 */
	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

} // :~ END Tipoordenservicio
