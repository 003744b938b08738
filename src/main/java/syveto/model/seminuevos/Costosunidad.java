/*
 * A mutable holder whose two-argument constructor takes idtipounidad and modelo, and which also
 * carries a double costo, idpersonal and two modification Dates. It can be created empty, with
 * that pair only (costo 0.0, idpersonal 0, Dates null), or with all six values. Setters and
 * getters copy values without any checks.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Costosunidad implements GenericModel
{
	private int idtipounidad;
	private int modelo;
	private double costo;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	public Costosunidad(){}
	
	public Costosunidad( int idtpndd,int mdlo ){
		this();
		idtipounidad = idtpndd;
		modelo = mdlo;
	}
	
	public Costosunidad(int idtpnddd,int mdlo,double cst,int idprsn, Date fchamd,Date hrmd ){
		idtipounidad = idtpnddd;
		modelo = mdlo;
		costo = cst;
		idpersonal = idprsn;
		fechamod = fchamd;
		horamod = hrmd;
	}
	
	/*****************************SETTERS*********************************/
	public void setIdtipounidad( int itpndd ){idtipounidad = itpndd;}
	public void setModelo( int mdlo ){modelo = mdlo;}
	public void setCosto(  double cstst ){costo = cstst;}
	public void setIdpersonal( int idprsnl ){ idpersonal = idprsnl;}
	public void setFechamod( Date fmd ){fechamod = fmd;}
	public void setHoramod( Date hrmd ){horamod = hrmd;}
	/*****************************GETTERS*********************************/
	public int getIdtipounidad(){return idtipounidad;}
	public int getModelo(){return modelo;}
	/**
	 * costo is a binary double, so sums of such values can drift; for example, 0.1 + 0.2 yields
	 * 0.30000000000000004.
	 */
	public double getCosto(){return costo;}
	public int getIdpersonal(){return idpersonal;}
	public Date getFechamod(){return fechamod;}
	public Date getHoramod(){return horamod;}
}
