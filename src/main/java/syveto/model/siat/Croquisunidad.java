package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa un registro de la tabla croquisunidad en el modelo de dominio.<br>
 * En la tabla croquisunidad se registra la informacion de los diagramas de las unidades
 * 
 */
public class Croquisunidad implements GenericModel{

private int idunidad;
private int idtipounidad;
private int idcroquis;
private int idpersonal;
private Date fechamod;
private Date horamod;

public Croquisunidad(){}

	/**
	 * Fills only idunidad and idtipounidad. idcroquis and idpersonal stay 0, and fechamod and
	 * horamod stay null.
	 */
	public Croquisunidad(int idunidad,int idtipounidad){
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

	public void setIdcroquis(int idcroquis){
		this.idcroquis = idcroquis;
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

	public int getIdunidad(){
		return this.idunidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getIdcroquis(){
		return this.idcroquis;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	/**
	 * Hands out the stored Date object, so the caller and this record share it.
	 */
	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

}
