/*
 * Mutable record that pairs an int key with idzonaoperativa, a text idoficina and an int
 * porcentaje_mespecialp. Only getIdoficina substitutes a value, returning "" when idoficina is
 * null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Man_especialp_zonaoperativa implements GenericModel {

	private int idman_especialp;
	private int idzonaoperativa;
	private String idoficina;
	/**
	 * Stored as a plain int with no range check, so any int, including a negative one, is accepted
	 * and returned as given.
	 */
	private int porcentaje_mespecialp;
	
	
	public Man_especialp_zonaoperativa() {
		super();
	}


	public Man_especialp_zonaoperativa(int idman_especialp) {
		this();
		
		this.idman_especialp = idman_especialp;
	}


	public void setIdman_especialp(int idman_especialp) {
		this.idman_especialp = idman_especialp;
	}


	public void setIdzonaoperativa(int idzonaoperativa) {
		this.idzonaoperativa = idzonaoperativa;
	}


	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}


	public void setPorcentaje_mespecialp(int porcentaje_mespecialp) {
		this.porcentaje_mespecialp = porcentaje_mespecialp;
	}


	public int getIdman_especialp() {
		return idman_especialp;
	}


	public int getIdzonaoperativa() {
		return idzonaoperativa;
	}


	public String getIdoficina() {
		if (idoficina == null) return "";
		return idoficina;
	}


	public int getPorcentaje_mespecialp() {
		return porcentaje_mespecialp;
	}
}
