/*
 * Holds a record id plus two Date values with plain setters and getters and no logic. The int
 * constructor sets only the id and leaves both Dates null, and each getter returns the stored Date
 * as is.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Fechavaleslavada implements GenericModel {

	private int idregistro;

	private Date fecha;

	private Date hora;

	public Fechavaleslavada() {
	}

	public Fechavaleslavada(int idregistro) {
		this();

		this.idregistro = idregistro;
	}

	public void setIdregistro(int idregistro) {
		this.idregistro = idregistro;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}


	public int getIdregistro() {
		return this.idregistro;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}

}
