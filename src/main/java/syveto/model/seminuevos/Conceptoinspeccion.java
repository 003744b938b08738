/*
 * A mutable holder that pairs idinspeccion with idconceptochecklist and carries an int
 * cumplenocumple, an idsolicitud, free-text observaciones and two Date stamps, fechamod and
 * horamod. It implements GenericModel, and its only code is constructors, setters and getters.
 * Callers can build it empty, with just the two ids, or with every field, then fill the rest
 * through setters in any order.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Conceptoinspeccion implements GenericModel
{
	private int idinspeccion;
	private int idconceptochecklist;
	private int cumplenocumple;
	private int idsolicitud;
	private String observaciones;
	private Date fechamod;
	private Date horamod;
	
	public Conceptoinspeccion(){}
	
	/**
	 * Leaves cumplenocumple and idsolicitud at 0, and observaciones, fechamod and horamod null,
	 * until their setters run.
	 */
	public Conceptoinspeccion( int idinsp,int idcptocl ){
		this();
		idinspeccion = idinsp;
		idconceptochecklist = idcptocl;
	}
	
	public Conceptoinspeccion(int idins,int idcptocl, int cmplnn, int idscitud
			,String obsrv ,java.util.Date fmdf ,java.util.Date hmdf){
		idinspeccion = idins;
		idconceptochecklist = idcptocl;
		cumplenocumple = cmplnn;
		idsolicitud = idscitud;
		observaciones = obsrv;
		fechamod = fmdf;
		horamod = hmdf;
	}
	
	
	/*******************LISTAS DE SETTERS*******************/
	public void setIdinspeccion( int i_insp ){idinspeccion = i_insp;}
	public void setIdconceptochecklist( int i_cncptckl ){idconceptochecklist = i_cncptckl;}
	public void setCumplenocumple( int cmplnn ){cumplenocumple = cmplnn;}
	public void setIdsolicitud( int isltd ){idsolicitud = isltd;}	
	public void setObservaciones( String obj ){observaciones = obj;}
	public void setFechamod( Date fmd ){fechamod = fmd;}
	public void setHoramod( Date hmd ){horamod = hmd;}
	/*******************LISTAS DE GETTERS********************/
	public int getIdinspeccion(){return idinspeccion;}
	public int getIdconceptochecklist(){return idconceptochecklist;}
	public int getCumplenocumple(){return cumplenocumple;}
	public int getIdsolicitud(){return idsolicitud;}	
	/**
	 * A null observaciones, whether never set or set to null, reads back as "", so callers can
	 * concatenate or compare without a null check.
	 */
	public String getObservaciones(){
		
		if( observaciones == null )
			return "";
		
		return observaciones;
	}
	/**
	 * The Date getters return the stored reference itself, so changing a returned Date changes
	 * this object's stamp.
	 */
	public Date getFechamod(){return fechamod;}
	public Date getHoramod(){return horamod;}
}
