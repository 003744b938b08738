/*
 * A mutable holder with idconcepto, idpersonal, fechacreacion, nombre, estatus and two
 * modification Dates. Besides the empty and id-only constructors, two six-argument constructors
 * differ in their first arguments. One takes (int, int, String, …) and sets idconcepto while
 * leaving fechacreacion null. The other takes (int, Date, String, …) and sets fechacreacion while
 * leaving idconcepto at 0.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Conceptos implements GenericModel
{
	private int idconcepto;
	private int idpersonal;
	private Date fechacreacion;
	private String nombre;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	
	public Conceptos(){}
	
	public Conceptos( int idcnc ){
		this();
		idconcepto = idcnc;
	}
	
	public Conceptos( int idcnc,int idprs,String nmbr,int extts,Date fchmd,Date hrmd ){
		idconcepto = idcnc;
		idpersonal = idprs;
		nombre = nmbr;
		estatus = extts;
		fechamod = fchmd;
		horamod = hrmd;
	}
	
	/**
	 * idconcepto stays 0 here until setIdconcepto is called, and this is the only constructor that
	 * fills fechacreacion.
	 */
	public Conceptos(int idprsnl, Date fcha_cmccn, String nmbr, int extts ,Date fshmd ,Date hrMd){
		idpersonal = idprsnl;
		fechacreacion = fcha_cmccn;
		nombre = nmbr;
		estatus = extts;
		fechamod = fshmd;
		horamod = hrMd;
	}
	
	
	/******************SETTERS*****************/
	public void setIdconcepto( int idcnc ){idconcepto = idcnc;}
	public void setIdpersonal( int idprs ){idpersonal = idprs;}
	public void setFechacreacion( Date fechaCOnfeccn ){fechacreacion = fechaCOnfeccn;}
	public void setNombre( String nmbr ){nombre = nmbr;}
	public void setEstatus( int extts ){estatus = extts;}
	public void setFechamod( Date fechamd ){fechamod = fechamd;}
	public void setHoramod( Date hmd ){horamod = hmd;}
	/******************GETTERS*****************/
	public int getIdconcepto(){return idconcepto;}
	public int getIdpersonal(){return idpersonal;}
	public Date getFechacreacion(){return fechacreacion;}
	/**
	 * A null nombre reads back as "".
	 */
	public String getNombre(){
		if( nombre == null )
			return "";
		return nombre;
	}
	public int getEstatus(){return estatus;}
	public Date getFechamod(){return fechamod;}
	public Date getHoramod(){return horamod;}
}
