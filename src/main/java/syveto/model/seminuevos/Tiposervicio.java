package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain holder implementing GenericModel. Nothing is checked on set, so an unset id reads 0 and
 * unset dates read null.
 */
public class Tiposervicio implements GenericModel {
	private int idtiposervicio;
	private String nombre;
	private Date fechamod;
	private Date horamod;
	
	public Tiposervicio() {
	}

	/**
	 * @param idtiposervicio
	 */
	public Tiposervicio(int idtiposervicio) {
		this();
		this.idtiposervicio=idtiposervicio;
	}

	/**
	 * @param idtiposervicio the idtiposervicio to set
	 */
	public void setIdtiposervicio(int idtiposervicio) {
		this.idtiposervicio = idtiposervicio;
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
	 * @return the idtiposervicio
	 */
	public int getIdtiposervicio() {
		return idtiposervicio;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		// A null name comes back as an empty string, so this getter never returns null.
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
