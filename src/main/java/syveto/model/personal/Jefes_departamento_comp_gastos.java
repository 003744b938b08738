/*
 * Mutable record of three int identifiers, a Date and an int status, with one setter and one
 * getter per field and no checks or derived values.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

public class Jefes_departamento_comp_gastos implements GenericModel{

	private int idjefe_departamento;
	private int idpersonal;
	private int idpersonalmod;
	private Date fechahoramod;
	private int estatus;
	
	public Jefes_departamento_comp_gastos(){
	
	}
	
	/**
	 * Only the first identifier is filled. idpersonal, idpersonalmod and estatus stay 0, and
	 * fechahoramod stays null until their setters are called.
	 */
	public Jefes_departamento_comp_gastos(int _idjefe_departamento){
		this();
		this.idjefe_departamento=_idjefe_departamento;
	}

	public void setIdjefe_departamento(int _idjefe_departamento){
		this.idjefe_departamento=_idjefe_departamento;
	}

	public void setIdpersonal(int _idpersonal){
		this.idpersonal=_idpersonal;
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

	public int getIdjefe_departamento(){
		return this.idjefe_departamento;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public int getIdpersonalmod(){
		return this.idpersonalmod;
	}

	/**
	 * Hands back the same Date instance that was set, not a copy.
	 */
	public Date getFechahoramod(){
		return this.fechahoramod;
	}

	public int getEstatus(){
		return this.estatus;
	}

}
