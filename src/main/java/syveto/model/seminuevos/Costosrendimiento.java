/*
 * A mutable holder identified by idcostorendimiento that carries idpersonal, fechactualizacion,
 * two double costs (costodiesel, costogasolina), an int ivaoperacion, three float rend values and
 * modification Dates. The ten-argument constructor sets everything except idcostorendimiento. The
 * eight-argument one sets the id but leaves both double costs at 0.0 and fechactualizacion null.
 * No value is derived or validated; setters and getters copy straight through.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Costosrendimiento implements GenericModel
{
	private int idcostorendimiento;
	private int idpersonal;
	private Date fechactualizacion;
	private double costodiesel;
	private double costogasolina;
	private int ivaoperacion;
	/**
	 * The rend fields are float while the costs are double, so a literal such as 3.7 must be
	 * written 3.7f to reach these setters, and a float keeps only about seven significant digits.
	 */
	private float rendtracto;
	private float rendtorton;
	private float rendutilitario;
	private Date fechamod;
	private Date horamod;
	
	public Costosrendimiento(){}
	
	public Costosrendimiento( int idcstrdmnt ){
		this();
		idcostorendimiento = idcstrdmnt;
	}
	
	/**
	 * idcostorendimiento stays 0 here and must be assigned through setIdcostorendimiento if the
	 * caller needs it.
	 */
	public Costosrendimiento(int idprs,Date fchctzn,double csdsl,double csgsln,int ivap,float rndmt,float rndmnto,float rdmtu, Date fchamd, Date hmd){
		idpersonal = idprs;
		fechactualizacion = fchctzn;
		costodiesel = csdsl;
		costogasolina = csgsln;
		ivaoperacion = ivap;
		rendtracto = rndmt;
		rendtorton = rndmnto;
		rendutilitario = rdmtu;
		fechamod = fchamd;
		horamod = hmd;
	}
	
	
	/**
	 * Does not touch costodiesel, costogasolina or fechactualizacion, so they remain 0.0, 0.0 and
	 * null unless set separately afterwards.
	 */
	public Costosrendimiento(int idcstrdml,int idprs,int ivap,float rndmt,float rndmnto,float rdmtu,Date fchmd,Date hmd){
		idcostorendimiento = idcstrdml;
		idpersonal = idprs;
		ivaoperacion = ivap;
		rendtracto = rndmt;
		rendtorton = rndmnto;
		rendutilitario = rdmtu;
		fechamod = fchmd;
		horamod = hmd;
	}
	
	
	/************************SETTERS**************************/
	public void setIdcostorendimiento( int dcstrdnto ){idcostorendimiento = dcstrdnto;}
	public void setIdpersonal( int idprsnl ){idpersonal = idprsnl;}
	public void setFechactualizacion( Date fshctzcn ){fechactualizacion = fshctzcn;}
	public void setCostodiesel( double cstdsl ){costodiesel = cstdsl;}
	public void setCostogasolina( double cstgsln ){costogasolina = cstgsln;}
	/**
	 * Accepts any int, negative included; nothing here relates ivaoperacion to the two cost
	 * values.
	 */
	public void setIvaoperacion( int vp ){ivaoperacion = vp;}
	public void setRendtracto( float rdmtt ){rendtracto = rdmtt;}
	public void setRendtorton( float rdmt ){rendtorton = rdmt;}
	public void setRendutilitario( float rndmt){rendutilitario = rndmt;}
	public void setFechamod( Date Fchmd ){fechamod = Fchmd;}
	public void setHoramod( Date hmd ){horamod = hmd;}
	/************************GETTERS**************************/
	public int getIdcostorendimiento(){return idcostorendimiento;}
	public int getIdpersonal(){return idpersonal;}
	public Date getFechactualizacion(){return fechactualizacion;}
	public double getCostodiesel(){return costodiesel;}
	public double getCostogasolina(){return costogasolina;}
	public int getIvaoperacion(){return ivaoperacion;}
	public float getRendtracto(){return rendtracto;}
	public float getRendtorton(){return rendtorton;}
	public float getRendutilitario(){return rendutilitario;}
	public Date getFechamod(){return fechamod;}
	public Date getHoramod(){return horamod;}
}
