/*
 * Mutable holder for one row keyed by the long idpermiso, implementing GenericModel. Alongside
 * idpermisopadre, also a long, it carries descripcion, estatus, idpersonal, fechamod and horamod.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Permiso implements GenericModel {

	private long idpermiso;
	private String descripcion;
	/**
	 * Held as a long like idpermiso, so both can carry values beyond the int range; it reads 0
	 * when never set.
	 */
	private long idpermisopadre;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	public Permiso () {
		super ();
		
	}

	public Permiso (long idpermiso) {
		this ();
		this.idpermiso = idpermiso;
		
	}

	public void setIdpermiso (long idpermiso) {
		this.idpermiso = idpermiso;		
	}

	public void setDescripcion (String descripcion) {
		this.descripcion = descripcion;		
	}

	/**
	 * Stores the value as given; nothing here compares it with idpermiso or with any other record.
	 */
	public void setIdpermisopadre (long idpermisopadre) {
		this.idpermisopadre = idpermisopadre;		
	}

	public void setEstatus (int estatus) {
		this.estatus = estatus;		
	}

	public void setIdpersonal (int idpersonal) {
		this.idpersonal = idpersonal;		
	}

	public void setFechamod (Date fechamod) {
		this.fechamod = fechamod;		
	}

	public void setHoramod (Date horamod) {
		this.horamod = horamod;		
	}

	public long getIdpermiso () {
		return this.idpermiso;
	}

	public String getDescripcion () {
		if(this.descripcion == null) return "";
		return this.descripcion;
	}

	public long getIdpermisopadre () {
		return this.idpermisopadre;
	}

	public int getEstatus () {
		return this.estatus;
	}

	public int getIdpersonal () {
		return this.idpersonal;
	}

	public Date getFechamod () {
		return this.fechamod;
	}

	public Date getHoramod () {
		return this.horamod;
	}

}
