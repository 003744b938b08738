/*
 * Holds one record whose constructor takes office, type and year but not idfolio, which stays 0
 * until setIdfolio is called.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Foliosvales implements GenericModel {

	private int idfolio;
	private String idoficina;
	private int tipo;
	private String anio;
	
	public Foliosvales() {}
	
	/**
	 * Stores the three arguments as given; idoficina and anio are Strings, so passing null here is
	 * later read back as an empty string.
	 */
	public Foliosvales(String idoficina,int tipo,String anio) {
		this();
		this.idoficina = idoficina;
		this.tipo = tipo;
		this.anio = anio;
	}

	public void setIdfolio(int idfolio) { this.idfolio = idfolio; }
	public void setIdoficina(String idoficina) { this.idoficina = idoficina; }
	public void setTipo(int tipo) { this.tipo = tipo; }
	public void setAnio(String anio) { this.anio = anio; }
	
	public int getIdfolio() { return this.idfolio; }
	public String getIdoficina() { return (idoficina == null) ? "" : this.idoficina; }
	public int getTipo() { return this.tipo; }
	public String getAnio() { return (anio == null) ? "" : this.anio; }
	
}
