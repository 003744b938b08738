/*
 * Holds one record keyed by idclase_aut, and adds a lazily loaded Personal object found by this
 * record's idpersonal. The Personal is fetched through a PersonalDao taken from InjectorContainer
 * on first use and cached in objPersonal. Later calls reuse the cached object unless the caller
 * asks for a reload.
 */
package syveto.model.talones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Personal;

import java.util.Date;

public class Clase_autorizacion implements GenericModel {
	private int idclase_aut;
	private String clase_aut;
	private Date fecha;
	private Date hora;
	private int idpersonal;
	private Personal objPersonal;

	public Clase_autorizacion() {
	}

	public Clase_autorizacion(int idclase_aut) {
		this();
		this.idclase_aut = idclase_aut;
	}

	public void setIdclase_aut(int idclase_aut) {
		this.idclase_aut = idclase_aut;
	}

	public void setClase_aut(String clase_aut) {
		this.clase_aut = clase_aut;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public void setHora(Date hora) {
		this.hora = hora;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public int getIdclase_aut() {
		return this.idclase_aut;
	}

	public String getClase_aut() {
		if (clase_aut == null) {
			return "";
		}
		return this.clase_aut;
	}

	public Date getFecha() {
		return this.fecha;
	}

	public Date getHora() {
		return this.hora;
	}

	public int getIdpersonal() {
		return this.idpersonal;
	}

	/**
	 * Queries the DAO when nothing is cached or when recargar is true. A null result is cached as
	 * null, so the next call queries again. Calling setIdpersonal does not clear the cache, so
	 * after changing the id, pass true to load the matching Personal.
	 */
	public Personal getObjPersonal(boolean recargar) {
		if (this.objPersonal == null || recargar) {
			PersonalDao d = InjectorContainer.getInject().getInstance(PersonalDao.class);
			this.objPersonal = d.findByidpersonal(getIdpersonal());
		}
		return this.objPersonal;

	}

	/**
	 * Returns the cached Personal, loading it only on first use.
	 */
	public Personal getObjPersonal() {
		return getObjPersonal(false);

	}

}
