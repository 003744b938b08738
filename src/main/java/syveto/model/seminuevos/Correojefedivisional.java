/*
 * A mutable holder of idcorreojefedivisional, idzona and correo, with a setter and getter for
 * each.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

public class Correojefedivisional implements GenericModel
{
	private int idcorreojefedivisional;
	private int idzona;
	private String correo;
	
	public Correojefedivisional(){}
	
	/**
	 * Leaves idzona at 0 and correo null until their setters run.
	 */
	public Correojefedivisional( int idcrrjfdvndl ){
		this();
		this.idcorreojefedivisional = idcrrjfdvndl;
	}
	

	public void setIdcorreojefedivisional( int dcrrjfdvndl ){idcorreojefedivisional = dcrrjfdvndl;}
	public void setIdzona( int idsp ){idzona = idsp;}
	public void setCorreo( String crro ){correo = crro;}
	

	public int getIdcorreojefedivisional(){return idcorreojefedivisional;}
	public int getIdzona(){return idzona;}
	/**
	 * Returns "" when correo is null.
	 */
	public String getCorreo(){
		if( correo == null )
			return "";
		return correo;
	}
}
