/*
 * A mutable holder identified by the String numcotizacion rather than an int. It carries nombre, a
 * double costo, an int incluyeiva, a double ivadecuacion, an int financiada, idpersonal and two
 * modification Dates. It can be built empty, with numcotizacion only, or with all nine values, and
 * setters reach every field. Both String getters return "" in place of null, while the numeric and
 * Date getters return stored values unchanged.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Cotizacionadecuaciones implements GenericModel
{
	private String numcotizacion;
	private String nombre;
	private double costo;
	/**
	 * incluyeiva and financiada are ints, not booleans, so any int value is stored; nothing here
	 * ties incluyeiva to ivadecuacion or costo.
	 */
	private int incluyeiva;
	private double ivadecuacion;
	private int financiada;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Cotizacionadecuaciones(){}
	
	/**
	 * Leaves every other field at 0, 0.0 or null until set.
	 */
	public Cotizacionadecuaciones(String ncotizcn ){
		this();
		numcotizacion = ncotizcn;
	}
	
	public Cotizacionadecuaciones(String ncotizcn, String nmbr, double csct, int incliva
			, double idvdcn, int fnccd, int idprsnl, Date fahmd, Date hrmd){
		numcotizacion = ncotizcn;
		nombre = nmbr;
		costo = csct;
		incluyeiva = incliva;
		ivadecuacion = idvdcn;
		financiada = fnccd;
		idpersonal = idprsnl;
		fechamod = fahmd;
		horamod = hrmd;
	}
	
	/**************************SETTERS***************************/
	public void setNumcotizacion( String ncotizcn ){numcotizacion = ncotizcn;}
	public void setNombre( String nmbr ){nombre = nmbr;}
	public void setCosto( double cst ){costo = cst;}
	public void setIncluyeiva( int incliva ){incluyeiva = incliva;}
	public void setIvadecuacion( double idvdcn ){ivadecuacion = idvdcn;}
	public void setFinanciada( int fnncd ){financiada = fnncd;}
	public void setIdpersonal( int idprsnl ){idpersonal = idprsnl;}
	public void setFechamod( Date fcmd){fechamod = fcmd;}
	public void setHoramod( Date hrmd ){horamod = hrmd;}
	/**************************GETTERS****************************/
	public String getNumcotizacion(){
		
		if( numcotizacion == null )
			return "";
		
		return numcotizacion;
	}
	/**
	 * A null nombre reads back as "".
	 */
	public String getNombre(){
		
		if( nombre == null )
			return "";
		
		return nombre;
	}
	public double getCosto(){return costo;}
	public int getIncluyeiva(){return incluyeiva;}
	public double getIvadecuacion(){return ivadecuacion;}
	public int getFinanciada(){return financiada;}
	public int getIdpersonal(){return idpersonal;}
	public Date getFechamod(){return fechamod;}
	public Date getHoramod(){return horamod;}
}
