package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain holder implementing GenericModel. Setters accept any value, so an unset id reads 0 and
 * unset dates read null.
 */
public class Tipotrasladista implements GenericModel {
	private int idtipotrasladista;
	private String nombre;
	private Date fechamod;
	private Date horamod;
	
	public Tipotrasladista() {
	}

	/**
	 * @param idtipotrasladista
	 */
	public Tipotrasladista(int idtipotrasladista) {
		// The no-argument constructor sets nothing, so only the id differs from a default
		// instance.
		this();
		this.idtipotrasladista=idtipotrasladista;
	}

	/**
	 * @param idtipotrasladista the idtipotrasladista to set
	 */
	public void setIdtipotrasladista(int idtipotrasladista) {
		this.idtipotrasladista = idtipotrasladista;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	
	/**
	 * @param fechamod the fechamod to set
	 */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	/**
	 * @param horamod the horamod to set
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	/**
	 * @return the idtipotrasladista
	 */
	public int getIdtipotrasladista() {
		return idtipotrasladista;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		// A null name comes back as an empty string.
		if (nombre==null) return "";
		return nombre;
	}

	

	/**
	 * @return the fechamod
	 */
	public Date getFechamod() {
		return fechamod;
	}

	/**
	 * @return the horamod
	 */
	public Date getHoramod() {
		return horamod;
	}
	
	
}
