/*
 * Holds ventaacumulada and incentivo amounts keyed by idoficina together with a mes and anio pair,
 * plus idpersonal and two Date fields. The three-argument constructor sets only the key, and the
 * remaining fields come through setters.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Importescomision_agencia implements GenericModel {

	private String idoficina;
	/**
	 * mes and anio are plain ints with no range check, so a month of 13 or 0 is stored as given.
	 * Both are 0 if the no-argument constructor is used and no setter runs.
	 */
	private int mes;
	private int anio;
	private double ventaacumulada;
	private double incentivo;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Importescomision_agencia(){
	}

	public Importescomision_agencia(String idoficina, int mes, int anio){
		this();
		this.idoficina = idoficina;
		this.mes = mes;
		this.anio = anio;
	}

	public void setIdoficina(String idoficina){
		this.idoficina = idoficina;
	}

	public void setMes(int mes){
		this.mes = mes;
	}

	public void setAnio(int anio){
		this.anio = anio;
	}

	public void setVentaacumulada(double ventaacumulada){
		this.ventaacumulada = ventaacumulada;
	}

	public void setIncentivo(double incentivo){
		this.incentivo = incentivo;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public String getIdoficina(){
		if(idoficina==null)
			return "";
		return idoficina;
	}

	public int getMes(){
		return mes;
	}

	public int getAnio(){
		return anio;
	}

	public double getVentaacumulada(){
		return ventaacumulada;
	}

	public double getIncentivo(){
		return incentivo;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public Date getFechamod(){
		return fechamod;
	}

	public Date getHoramod(){
		return horamod;
	}

}
