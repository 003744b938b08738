package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds the administrative part of a ficha tecnica. Every setter stores its argument unchanged,
 * and no field is validated or checked against another.
 */
public class Fichatecnicaadministrativo implements GenericModel{

	private int idfichatecnica;
	/**
	 * concredito is a plain int. Any value is accepted, and an unset value reads as 0.
	 */
	private int concredito;
	/**
	 * horariorevision and horariopago are full Date objects stored by reference, so later changes
	 * to the caller's object show through.
	 */
	private Date horariorevision;    /*Date*/
	private Date horariopago;    /*Date*/
	private String procesocobranza;
	/**
	 * diasretornoevidencia is not checked, so it can be zero or negative.
	 */
	private int diasretornoevidencia;
	/**
	 * The sucursal fields are free strings, and nothing here relates them to idoficina_admin.
	 */
	private String sucursalretornoevi;
	private String sucursalresponsablecobro;
	private int estatus;
	/**
	 * The cancelacion and rechazar observations are separate fields, and setting one leaves the
	 * other unchanged.
	 */
	private String observacionescancelacion;
	private String observacionesrechazar;
	private Date fechamod;    /*Date*/
	private Date horamod;    /*Date*/
	private int idpersonal;
	private String glosariocobranza;
	private String idoficina_admin;

	public Fichatecnicaadministrativo()
	{
		super();
	}

	/**
	 * Fills idfichatecnica and idoficina_admin only. Ints stay 0, strings read as "", and dates
	 * stay null until set.
	 */
	public Fichatecnicaadministrativo(int idfichatecnica, String idoficina_admin)
	{
		this();
		this.idfichatecnica = idfichatecnica;
		this.idoficina_admin = idoficina_admin;
	}

	public void setIdfichatecnica(int idfichatecnica){this.idfichatecnica = idfichatecnica;}    /*int*/
	public void setConcredito(int concredito){this.concredito = concredito;}    /*int*/
	public void setHorariorevision(Date horariorevision){this.horariorevision = horariorevision;}    /*Date*/
	public void setHorariopago(Date horariopago){this.horariopago = horariopago;}    /*Date*/
	public void setProcesocobranza(String procesocobranza){this.procesocobranza = procesocobranza;}    /*String*/
	public void setDiasretornoevidencia(int diasretornoevidencia){this.diasretornoevidencia = diasretornoevidencia;}    /*int*/
	public void setSucursalretornoevi(String sucursalretornoevi){this.sucursalretornoevi = sucursalretornoevi;}    /*String*/
	public void setSucursalresponsablecobro(String sucursalresponsablecobro){this.sucursalresponsablecobro = sucursalresponsablecobro;}    /*String*/
	public void setEstatus(int estatus){this.estatus = estatus;}    /*int*/
	public void setObservacionescancelacion(String observacionescancelacion){this.observacionescancelacion = observacionescancelacion;}    /*String*/
	public void setObservacionesrechazar(String observacionesrechazar){this.observacionesrechazar = observacionesrechazar;}    /*String*/
	public void setFechamod(Date fechamod){this.fechamod = fechamod;}    /*Date*/
	public void setHoramod(Date horamod){this.horamod = horamod;}    /*Date*/
	public void setIdpersonal(int idpersonal){this.idpersonal = idpersonal;}    /*int*/
	public void setGlosariocobranza(String glosariocobranza){this.glosariocobranza = glosariocobranza;}    /*String*/
	public void setIdoficina_admin(String idoficina_admin){this.idoficina_admin = idoficina_admin;}    /*String*/

	/**
	 * Regresa el valor del atributo : idfichatecnica
	 * @return
	 */	
	public int getIdfichatecnica(){return this.idfichatecnica;}

	/**
	 * Regresa el valor del atributo : concredito
	 * @return
	 */	
	public int getConcredito(){return this.concredito;}

	/**
	 * Regresa el valor del atributo : horariorevision
	 * @return
	 */	
	public Date getHorariorevision(){return this.horariorevision;}

	/**
	 * Regresa el valor del atributo : horariopago
	 * @return
	 */	
	public Date getHorariopago(){return this.horariopago;}

	/**
	 * Regresa el valor del atributo : procesocobranza
	 * @return
	 */	
	public String getProcesocobranza(){
		// Null reads back as "", so an unset procesocobranza looks the same as an empty one.
		if(this.procesocobranza == null){
			return "";
		}
		return  this.procesocobranza;

	}

	/**
	 * Regresa el valor del atributo : diasretornoevidencia
	 * @return
	 */	
	public int getDiasretornoevidencia(){return this.diasretornoevidencia;}

	/**
	 * Regresa el valor del atributo : sucursalretornoevi
	 * @return
	 */	
	public String getSucursalretornoevi(){
		if(this.sucursalretornoevi == null){
			return "";
		}
		return  this.sucursalretornoevi;

	}

	/**
	 * Regresa el valor del atributo : sucursalresponsablecobro
	 * @return
	 */	
	public String getSucursalresponsablecobro(){
		if(this.sucursalresponsablecobro == null){
			return "";
		}
		return  this.sucursalresponsablecobro;

	}

	/**
	 * Regresa el valor del atributo : estatus
	 * @return
	 */	
	public int getEstatus(){return this.estatus;}

	/**
	 * Regresa el valor del atributo : observacionescancelacion
	 * @return
	 */	
	public String getObservacionescancelacion(){
		if(this.observacionescancelacion == null){
			return "";
		}
		return  this.observacionescancelacion;

	}

	/**
	 * Regresa el valor del atributo : observacionesrechazar
	 * @return
	 */	
	public String getObservacionesrechazar(){
		if(this.observacionesrechazar == null){
			return "";
		}
		return  this.observacionesrechazar;

	}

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

	/**
	 * Regresa el valor del atributo : glosariocobranza
	 * @return
	 */	
	public String getGlosariocobranza(){
		if(this.glosariocobranza == null){
			return "";
		}
		return  this.glosariocobranza;

	}

	/**
	 * Regresa el valor del atributo : idoficina_admin
	 * @return
	 */	
	public String getIdoficina_admin(){
		// Even when the constructor receives null, this getter returns "".
		if(this.idoficina_admin == null){
			return "";
		}
		return  this.idoficina_admin;

	}

}
