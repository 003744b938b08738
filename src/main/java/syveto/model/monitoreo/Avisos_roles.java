/*
 * Holds one Avisos_roles record that pairs id_aviso with id_rol and an accion value, set and read
 * through plain accessors. id_rol is a long while the other three fields are int. An object built
 * with the no-arg constructor reads 0 for every field.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Avisos_roles implements GenericModel {

	private int id_aviso_rol;
	private int id_aviso;
	private long id_rol;
	private int accion;

	public Avisos_roles() {

	}

	public Avisos_roles(int id_aviso_rol) {
		this();

		this.id_aviso_rol = id_aviso_rol;
	}

	public void setId_aviso_rol(int id_aviso_rol) {
		this.id_aviso_rol = id_aviso_rol;
	}

	public void setId_aviso(int id_aviso) {
		this.id_aviso = id_aviso;
	}

	public void setId_rol(long id_rol) {
		this.id_rol = id_rol;
	}

	public void setAccion(int accion) {
		this.accion = accion;
	}

	public int getId_aviso_rol() {
		return id_aviso_rol;
	}

	public int getId_aviso() {
		return id_aviso;
	}

	public long getId_rol() {
		return id_rol;
	}

	public int getAccion() {
		return accion;
	}

}
