/*
 * Mutable record of an int identifier, two strings, an int modifier id, a Date, an int status and
 * an int category id, each with one setter and one getter. Setters store arguments unchanged. Both
 * string getters replace null with an empty string, while the Date getter can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivos_baja_personal implements GenericModel{

	private int idmotivo_baja;
	private String concepto_baja;
	private String descripcion_concepto;
	private int idpersonalmod;
	private Date fechahoramod;
	private int estatus;
	private int idcategoria;
	
	public Motivos_baja_personal(){
	
	}
	
	/**
	 * Only idmotivo_baja is set; every other int reads 0 and the strings read "" until set.
	 */
	public Motivos_baja_personal(int _idmotivo_baja){
		this();
		this.idmotivo_baja=_idmotivo_baja;
	}

	public void setIdmotivo_baja(int _idmotivo_baja){
		this.idmotivo_baja=_idmotivo_baja;
	}

	public void setConcepto_baja(String _concepto_baja){
		this.concepto_baja=_concepto_baja;
	}

	public void setDescripcion_concepto(String _descripcion_concepto){
		this.descripcion_concepto=_descripcion_concepto;
	}

	public void setIdpersonalmod(int _idpersonalmod){
		this.idpersonalmod=_idpersonalmod;
	}

	public void setFechahoramod(Date _fechahoramod){
		this.fechahoramod=_fechahoramod;
	}

	public void setEstatus(int _estatus){
		this.estatus=_estatus;
	}

	public void setIdcategoria(int _idcategoria){
		this.idcategoria=_idcategoria;
	}

	public int getIdmotivo_baja(){
		return this.idmotivo_baja;
	}

	public String getConcepto_baja(){
		if(this.concepto_baja==null)
			return "";
		return this.concepto_baja;
	}

	public String getDescripcion_concepto(){
		if(this.descripcion_concepto==null)
			return "";
		return this.descripcion_concepto;
	}

	public int getIdpersonalmod(){
		return this.idpersonalmod;
	}

	/**
	 * Returns the stored Date instance, not a copy, so changes made through it show in this
	 * object.
	 */
	public Date getFechahoramod(){
		return this.fechahoramod;
	}

	public int getEstatus(){
		return this.estatus;
	}

	public int getIdcategoria(){
		return this.idcategoria;
	}

}
