/*
 * Holds one correosaperturaunidades row as a mutable bean keyed by the pair idunidad and
 * idtipounidad, which the two-argument constructor sets together. countcorreo, estatus and both
 * dates are filled only through setters and default to 0 and null. No getter in this class
 * substitutes a default, so getFechamod and getHoramod return null when unset.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa un registro de la tabla correosaperturaunidades en el modelo de dominio.<br>
 * En la tabla correosaperturaunidades  se muestran las reglas del catalogo de correos de apertura.
 * 
 */
public class Correosaperturaunidades implements GenericModel{

private int idunidad;
private int idtipounidad;
private int countcorreo;
private int estatus;
private Date fechamod;
private Date horamod;

public Correosaperturaunidades(){}

	public Correosaperturaunidades(int idunidad,int idtipounidad){
		// Both key fields are given together here, and countcorreo, estatus and the dates keep
		// their defaults afterwards.
		this();
		this.idunidad= idunidad;
		this.idtipounidad= idtipounidad;
	}

	public void setIdunidad(int idunidad){
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad = idtipounidad;
	}

	public void setCountcorreo(int countcorreo){
		this.countcorreo = countcorreo;
	}

	public void setEstatus(int estatus){
		this.estatus = estatus;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public int getIdunidad(){
		return this.idunidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getCountcorreo(){
		return this.countcorreo;
	}

	public int getEstatus(){
		return this.estatus;
	}

	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

}
