/*
 * Holds a current and a previous set of position values for one key, each field with its own
 * setter and getter. Nothing here copies the current values into the _ant fields, so callers must
 * set both groups themselves. String getters return an empty string for null, and double fields
 * read as 0.0 until set.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

public class Ctg_posiciones implements GenericModel {
	private String  veh_eco;
	private String  veh_uposicion;
	private double  veh_latitud;
	private double  veh_longitud;
	/**
	 * Paired with veh_uposicion, but setting either one leaves the other untouched.
	 */
	private String  veh_uposicion_ant;
	private double  veh_latitud_ant;
	private double  veh_longitud_ant;

	public Ctg_posiciones() {
	}

	/**
	 * Sets only the key after running the empty constructor, so all position fields stay null or
	 * 0.0.
	 */
	public Ctg_posiciones(String veh_eco) {
		this();
		this.veh_eco = veh_eco;
	}

	/* Setter section */
	
	public void setVeh_eco(String veh_eco) {
		this.veh_eco = veh_eco;
	}

	public void setVeh_uposicion(String veh_uposicion) {
		this.veh_uposicion = veh_uposicion;
	}

	public void setVeh_latitud(double veh_latitud) {
		this.veh_latitud = veh_latitud;
	}

	public void setVeh_longitud(double veh_longitud) {
		this.veh_longitud = veh_longitud;
	}

	public void setVeh_uposicion_ant(String veh_uposicion_ant) {
		this.veh_uposicion_ant = veh_uposicion_ant;
	}

	public void setVeh_latitud_ant(double veh_latitud_ant) {
		this.veh_latitud_ant = veh_latitud_ant;
	}

	public void setVeh_longitud_ant(double veh_longitud_ant) {
		this.veh_longitud_ant = veh_longitud_ant;
	}

	/* Getter section */
	
	public String getVeh_eco() {
		return (veh_eco == null ? "" : veh_eco);
	}

	public String getVeh_uposicion() {
		return (veh_uposicion == null ? "" : veh_uposicion);
	}

	public double getVeh_latitud() {
		return veh_latitud;
	}

	public double getVeh_longitud() {
		return veh_longitud;
	}

	public String getVeh_uposicion_ant() {
		return (veh_uposicion_ant == null ? "" : veh_uposicion_ant);
	}

	public double getVeh_latitud_ant() {
		return veh_latitud_ant;
	}

	public double getVeh_longitud_ant() {
		return veh_longitud_ant;
	}

}
