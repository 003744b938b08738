/*
 * Keeps one record in seven private fields with setters and getters that copy values in and out
 * unchanged. GetNombre maps a null name to an empty string; every other getter returns the field
 * as stored.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipounidad implements GenericModel {
    private int idtipounidad;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int idcroquis;

    public Tipounidad() {
    }
	
	/**
	 * Only idtipounidad is set here. Idcroquis, estatus and idpersonal default to 0, and fecha and
	 * hora default to null.
	 */
	public Tipounidad(int idtipounidad){
		this();
		this.idtipounidad = idtipounidad;
	}
	
	public void setIdtipounidad(int idtipounidad){
	   this.idtipounidad = idtipounidad;
	}

	public void setNombre(String nombre){
	   this.nombre = nombre;
	}

	public void setEstatus(int estatus){
	   this.estatus = estatus;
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

	public void setIdcroquis(int idcroquis){
	   this.idcroquis = idcroquis;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public String getNombre(){
		if(this.nombre == null){
			return "";
		}else{
			return this.nombre;
		}
	}

	public int getEstatus(){
		return this.estatus;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFecha(){
		return this.fecha;
	}

	public Date getHora(){
		return this.hora;
	}

	/**
	 * Idcroquis is a plain int, so 0 is both its default and a value that can be set explicitly;
	 * the two cannot be told apart.
	 */
	public int getIdcroquis(){
		return this.idcroquis;
	}

} // :~ END Tipounidad
