/*
 * Holds an int identifier, a name and an int status with no logic; the name getter returns an
 * empty string when null, while status keeps any int given and defaults to 0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Folios_concepto implements GenericModel {

	private int idconcepto;
	private String nombre;
	private int estatus;
	
	public Folios_concepto() {}
	
	public Folios_concepto(int idconcepto) {
		this();
		this.idconcepto = idconcepto;
	}

	public void setIdconcepto(int idconcepto) { this.idconcepto = idconcepto; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public void setEstatus(int estatus) { this.estatus = estatus; }
	
	public int getIdconcepto() { return this.idconcepto; }
	public String getNombre() { return (nombre == null) ? "" : this.nombre; }
	public int getEstatus() { return this.estatus; }
	
}
