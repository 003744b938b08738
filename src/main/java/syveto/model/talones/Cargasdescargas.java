/*
 * Holds one row identified by idoficina, idcargasdescargas and cla_talon, the three values the
 * constructor takes. It adds an amount, importe, along with the ints tipo_importe, no_importe and
 * estatus. It implements GenericModel, has no Date fields, and performs no arithmetic or checks on
 * the amount.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Cargasdescargas implements GenericModel {
	private String idoficina;
	private int idcargasdescargas;
	private String cla_talon;
	/**
	 * importe is a double, so sums of many amounts can carry binary rounding error. The setter
	 * accepts any value, including zero or negative ones.
	 */
	private double importe;
	private int tipo_importe;
	private int no_importe;
	private int estatus;
	
	public Cargasdescargas(){}
	public Cargasdescargas(String idoficina, int idcargasdescargas, String cla_talon){
		this();
		this.idoficina = idoficina;
		this.idcargasdescargas = idcargasdescargas;
		this.cla_talon = cla_talon;
	}


	public void setIdoficina( String idoficina ) {
		this.idoficina = idoficina;
	}


	public void setIdcargasdescargas( int idcargasdescargas ) {
		this.idcargasdescargas = idcargasdescargas;
	}


	public void setCla_talon( String cla_talon ) {
		this.cla_talon = cla_talon;
	}


	public void setImporte( double importe ) {
		this.importe = importe;
	}


	public void setTipo_importe( int tipo_importe ) {
		this.tipo_importe = tipo_importe;
	}


	public void setNo_importe( int no_importe ) {
		this.no_importe = no_importe;
	}


	public void setEstatus( int estatus ) {
		this.estatus = estatus;
	}

	// getters
	public String getIdoficina(){
		// idoficina and cla_talon return "" when null, so an empty result cannot tell an unset key
		// from one set to an empty string.
		if (this.idoficina==null)
			return "";
		return this.idoficina;
	}


	public int getIdcargasdescargas(){
		return this.idcargasdescargas;
	}


	public String getCla_talon(){
		if (this.cla_talon==null)
			return "";
		return this.cla_talon;
	}


	public double getImporte(){
		return this.importe;
	}


	public int getTipo_importe(){
		return this.tipo_importe;
	}


	public int getNo_importe(){
		return this.no_importe;
	}


	public int getEstatus(){
		return this.estatus;
	}

	
}
