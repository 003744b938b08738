package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Links an idfichatecnica to an idevidencia. Both are set together by the second constructor.
 */
public class Evidenciasfichatecnica implements GenericModel{

	private int idfichatecnica;
	private int idevidencia;
	/**
	 * The Date setters keep the caller's object, not a copy.
	 */
	private Date fechamod;    /*Date*/
	private Date horamod;    /*Date*/
	private int idpersonal;

	public Evidenciasfichatecnica()
	{
		super();
	}

	/**
	 * Fills both ids. idpersonal stays 0, and fechamod and horamod stay null until set.
	 */
	public Evidenciasfichatecnica(int idfichatecnica, int idevidencia)
	{
		this();
		this.idfichatecnica = idfichatecnica;
		this.idevidencia = idevidencia;
	}

	public void setIdfichatecnica(int idfichatecnica){this.idfichatecnica = idfichatecnica;}    /*int*/
	public void setIdevidencia(int idevidencia){this.idevidencia = idevidencia;}    /*int*/
	public void setFechamod(Date fechamod){this.fechamod = fechamod;}    /*Date*/
	public void setHoramod(Date horamod){this.horamod = horamod;}    /*Date*/
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}    /*int*/

	/**
	 * Regresa el valor del atributo : idfichatecnica
	 * @return
	 */	
	public int getIdfichatecnica(){return this.idfichatecnica;}

	/**
	 * Regresa el valor del atributo : idevidencia
	 * @return
	 */	
	public int getIdevidencia(){return this.idevidencia;}

	/**
	 * Regresa el valor del atributo : fechamod
	 * @return
	 */	
	public Date getFechamod(){return this.fechamod;}

	/**
	 * Regresa el valor del atributo : horamod
	 * @return
	 */	
	public Date getHoramod(){return this.horamod;}

	/**
	 * Regresa el valor del atributo : idpersonal
	 * @return
	 */	
	public int getIdpersonal(){return this.idpersonal;}

}
