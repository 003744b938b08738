/*
 * Holds one record with an id, a description, two boolean validation fields and a status int, read
 * through get and is accessors and written through setters.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Tramite implements GenericModel {
	
	private int id_tramite;
	private String tramite_descripcion;
	/**
	 * Booleans default to false, so an instance built with either constructor reports both
	 * validation fields as false until they are set.
	 */
	private boolean noeconomico_validacion;
	private boolean matricula_validacion;
	private int estatus_tramite;
	
	public Tramite() {}
	
	public Tramite(int id_tramite) {
		this();
		this.id_tramite = id_tramite;
	}
	

	public void setEstatus_tramite(int estatus_tramite) {
		this.estatus_tramite = estatus_tramite;
	}

	public void setId_tramite(int id_tramite) {
		this.id_tramite = id_tramite;
	}

	public void setMatricula_validacion(boolean matricula_validacion) {
		this.matricula_validacion = matricula_validacion;
	}

	public void setNoeconomico_validacion(boolean noeconomico_validacion) {
		this.noeconomico_validacion = noeconomico_validacion;
	}

	public void setTramite_descripcion(String tramite_descripcion) {
		this.tramite_descripcion = tramite_descripcion;
	}

	public int getEstatus_tramite() {
		return estatus_tramite;
	}

	public int getId_tramite() {
		return id_tramite;
	}

	public boolean isMatricula_validacion() {
		return matricula_validacion;
	}

	public boolean isNoeconomico_validacion() {
		return noeconomico_validacion;
	}

	/**
	 * Unlike the text getters in the sibling models, this returns the stored value unchanged, so
	 * it is null when the description was never set.
	 */
	public String getTramite_descripcion() {
		return tramite_descripcion;
	}

}
