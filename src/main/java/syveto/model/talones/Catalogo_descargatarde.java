/*
 * Holds one short record: an int id, a descripcion text and a single Date, with plain getters and
 * setters and no further logic.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_descargatarde  implements GenericModel{
private int idcat_descargatarde;
private String descripcion;
private Date fecha_mod;
	
	public Catalogo_descargatarde() {

	
	}

	public Catalogo_descargatarde(
		int idcat_descargatarde
	) {
		this();
		this.idcat_descargatarde=idcat_descargatarde;
	}	

	public void setIdcat_descargatarde(int idcat_descargatarde) {
		this.idcat_descargatarde = idcat_descargatarde;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setFecha_mod(Date fecha_mod) {
		this.fecha_mod = fecha_mod;
	}

	public int getIdcat_descargatarde() {
		return this.idcat_descargatarde;
	}
				
	public String getDescripcion() {
		// Null descripcion is returned as an empty string; fecha_mod below is returned as stored
		// and may be null.
		return (descripcion == null ? "" : descripcion);
	}

	public Date getFecha_mod() {
				
		return this.fecha_mod;
	}
			
}
