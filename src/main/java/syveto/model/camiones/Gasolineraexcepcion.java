/*
 * Holds one record identified by a gasolinera id and an office String, both set by the
 * two-argument constructor; periodo and cantvales stay 0 until their setters run.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Gasolineraexcepcion implements GenericModel {

	private int idgasolinera;
	private String idoficina;
	private int periodo;
	private int cantvales;
	
	public Gasolineraexcepcion() {}
	
	/**
	 * Takes idoficina as a String, so a null passed here is later read back as an empty string by
	 * getIdoficina.
	 */
	public Gasolineraexcepcion(int idgasolinera,String idoficina) {
		this();
		this.idgasolinera = idgasolinera;
		this.idoficina = idoficina;
	}

	public void setIdgasolinera(int idgasolinera) { this.idgasolinera = idgasolinera; }
	public void setIdoficina(String idoficina) { this.idoficina = idoficina; }
	public void setPeriodo(int periodo) { this.periodo = periodo; }
	public void setCantvales(int cantvales) { this.cantvales = cantvales; }
	
	public int getIdgasolinera() { return this.idgasolinera; }
	public String getIdoficina() { return (idoficina == null) ? "" : this.idoficina; }
	public int getPeriodo() { return this.periodo; }
	public int getCantvales() { return this.cantvales; }
	
}
