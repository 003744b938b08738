/*
 * A mutable holder that pairs idrecepcion with idconceptochecklist and carries observaciones text
 * plus fechamod and horamod Dates. It can be built empty, with the id pair only, or with all five
 * values, and every field has a setter and getter. Only getObservaciones alters what it returns.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Conceptorecepcion implements GenericModel
{
	private int idrecepcion;
	private int idconceptochecklist;
	private String observaciones;
	private Date fechamod;
	private Date horamod;
	
	public Conceptorecepcion(){}
	
	public Conceptorecepcion( int idrcpcn,int idcncptckl ){
		this();
		idrecepcion = idrcpcn;
		idconceptochecklist = idcncptckl;
	}
	
	/**
	 * Sets all five fields directly, with no check on the ids or the Dates.
	 */
	public Conceptorecepcion( int idrcpcn,int idccnpckl,String obsvrcons, Date fchamd, Date hrmd ){
		idrecepcion = idrcpcn;
		idconceptochecklist = idccnpckl;
		observaciones = obsvrcons;
		fechamod = fchamd;
		horamod = hrmd;
	}
	
	/*************************SETTERS***************************/
	public void setIdrecepcion( int idrcpcn ){idrecepcion = idrcpcn;}
	public void setIdconceptochecklist( int cncptckl ){idconceptochecklist = cncptckl;}
	public void setObservaciones( String obsvrcons ){observaciones = obsvrcons;}
	public void setFechamod( Date fchmd ){fechamod = fchmd;}
	public void setHoramod( Date hramod ){horamod = hramod;}
	/*************************GETTERS***************************/
	public int getIdrecepcion(){return idrecepcion;}
	public int getIdconceptochecklist(){return idconceptochecklist;}
	/**
	 * Returns "" for a null observaciones, so a caller cannot tell an unset value from an empty
	 * string.
	 */
	public String getObservaciones(){
		
		if( observaciones == null )
			return "";
		
		return observaciones;
	}
	public Date getFechamod(){return fechamod;}
	public Date getHoramod(){return horamod;}
}
