/*
 * Holds one record with its own id fields plus three lazily loaded related objects: a
 * Tiposolicitud, a Personal and an Oficinas. The first time each related getter runs, it asks
 * InjectorContainer for the matching DAO, looks up the object using the id field held here, and
 * caches the result in a private field. Passing true to the boolean overload forces a fresh
 * lookup. This is needed after changing an id field, because the setters do not clear the cached
 * objects.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.monitoreo.TiposolicitudDao;
import syveto.dao.personal.OficinasDao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Oficinas;
import syveto.model.personal.Personal;

import java.util.Date;

public class Tickets_ciber implements GenericModel {
	
	private int idticket_ciber;
	private String folio;
	private String idoficina;
	private String iddepartamento;
	private int idpuesto;
	private int idtiposolicitud;
	private int idpersonal;
	private String observaciones;
	private Date fechahoracaptura;
	private Date fechahoramod;
	private int estatus;
	private int idticket;
	
	/**
	 * Cache fields filled by the getObj methods. They are not cleared when idtiposolicitud,
	 * idpersonal or idoficina change, so they can go stale.
	 */
	private Tiposolicitud objTiposolicitud;
	private Personal objPersonal;
	private Oficinas objOficina;
	
	public Tickets_ciber () {}
	
	public Tickets_ciber (int idticket_ciber) {
		this();
		this.idticket_ciber = idticket_ciber;
	}

	public void setIdticket_ciber(int idticket_ciber) {
		this.idticket_ciber = idticket_ciber;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIddepartamento(String iddepartamento) {
		this.iddepartamento = iddepartamento;
	}

	public void setIdpuesto(int idpuesto) {
		this.idpuesto = idpuesto;
	}

	public void setIdtiposolicitud(int idtiposolicitud) {
		this.idtiposolicitud = idtiposolicitud;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setFechahoracaptura(Date fechahoracaptura) {
		this.fechahoracaptura = fechahoracaptura;
	}

	public void setFechahoramod(Date fechahoramod) {
		this.fechahoramod = fechahoramod;
	}

	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

	public void setIdticket(int idticket) {
		this.idticket = idticket;
	}

	public int getIdticket_ciber() {
		return idticket_ciber;
	}

	public String getFolio() {
		if (folio == null) return "";
		return folio;
	}

	public String getIdoficina() {
		if (idoficina == null) return "";
		return idoficina;
	}

	public String getIddepartamento() {
		if (iddepartamento == null) return "";
		return iddepartamento;
	}

	public int getIdpuesto() {
		return idpuesto;
	}

	public int getIdtiposolicitud() {
		return idtiposolicitud;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	public String getObservaciones() {
		if (observaciones == null) return "";
		return observaciones;
	}

	public Date getFechahoracaptura() {
		return fechahoracaptura;
	}

	public Date getFechahoramod() {
		return fechahoramod;
	}

	public int getEstatus() {
		return estatus;
	}

	public int getIdticket() {
		return idticket;
	}
	
	public Tiposolicitud getObjTiposolicitud(boolean recargar) {
		// Reloads when nothing is cached or when recargar is true. If the DAO returned null, the
		// null check makes the next call query again. The probe passed to find is built through
		// Tiposolicitud(int) and holds only the id.
		if (objTiposolicitud == null || recargar) {
			TiposolicitudDao dao = InjectorContainer.getInject().getInstance(TiposolicitudDao.class);
			objTiposolicitud = dao.find(new Tiposolicitud(this.getIdtiposolicitud()));
		}
		return objTiposolicitud;
	}
	
	/**
	 * Cached read, equal to getObjTiposolicitud(false); it hits the DAO only on the first call or
	 * while the cache is null.
	 */
	public Tiposolicitud getObjTiposolicitud() {
		return getObjTiposolicitud(false);
	}
	
	public Personal getObjPersonal(boolean recargar) {
		if (objPersonal == null || recargar) {
			PersonalDao dao = InjectorContainer.getInject().getInstance(PersonalDao.class);
			// This lookup passes the int id directly to findByidpersonal instead of building a
			// probe object.
			objPersonal = dao.findByidpersonal(this.getIdpersonal());
		}
		return objPersonal;
	}
	
	public Personal getObjPersonal() {
		return getObjPersonal(false);
	}
	
	public Oficinas getObjOficina(boolean recargar) {
		if (objOficina == null || recargar) {
			OficinasDao dao = InjectorContainer.getInject().getInstance(OficinasDao.class);
			// getIdoficina turns a null idoficina into "", so when no office is set the probe is
			// built with "" rather than null.
			objOficina = dao.find(new Oficinas(this.getIdoficina()));
		}
		return objOficina;
	}
	
	public Oficinas getObjOficina() {
		return getObjOficina(false);
	}
}
