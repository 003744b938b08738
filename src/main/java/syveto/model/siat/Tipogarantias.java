/*
 * Carries one record as six private fields with plain setters and getters that store and return
 * values as given, without validation.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipogarantias implements GenericModel {
    private int idtipogarantia;
	private String nombre;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;

    public Tipogarantias() {
    }
	
	/**
	 * Fills in idtipogarantia only. Estatus and idpersonal stay 0, and fecha and hora stay null
	 * until their setters run.
	 */
	public Tipogarantias(int idtipogarantia){
		this();
		this.idtipogarantia = idtipogarantia;
	}
	
	public void setIdtipogarantia(int idtipogarantia){
	   this.idtipogarantia = idtipogarantia;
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

	public int getIdtipogarantia(){
		return this.idtipogarantia;
	}

	/**
	 * Returns an empty string rather than null when no name was set, so callers cannot tell an
	 * unset value from an explicit empty one.
	 */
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

} // :~ END Tipogarantias
