/*
 * Holds one record of four int identifiers and two Date fields, set through setters or the
 * constructor and read back unchanged. The date and time live in separate Date fields, fecha and
 * hora, which the class neither combines nor checks against each other, so either can be null
 * while the other is set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Foliopermisosoperador implements GenericModel {

	private int idfolio;
	private int idpermisooperador;
	private int idpersonal;
	private int idoficina;
	private Date fecha;
	private Date hora;
	
	public Foliopermisosoperador() {}
	
	public Foliopermisosoperador(int idfolio) {
		this();
		this.idfolio = idfolio;
	}

	public void setIdfolio(int idfolio) { this.idfolio = idfolio; }
	public void setIdpermisooperador(int idpermisooperador) { this.idpermisooperador = idpermisooperador; }
	public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
	public void setIdoficina(int idoficina) { this.idoficina = idoficina; }
	public void setFecha(Date fecha) { this.fecha = fecha; }
	public void setHora(Date hora) { this.hora = hora; }
	
	public int getIdfolio() { return this.idfolio; }
	public int getIdpermisooperador() { return this.idpermisooperador; }
	public int getIdpersonal() { return this.idpersonal; }
	public int getIdoficina() { return this.idoficina; }
	public Date getFecha() { return this.fecha; }
	public Date getHora() { return this.hora; }
	
}
